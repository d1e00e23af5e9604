/*
 * Shows a paged list of activity entries read from the network through pubapplication, with a
 * category and area filter panel, pull-to-refresh and load-more on scroll. Every load goes through
 * load_Thread, whose background thread fetches XML and posts a message whose what equals the load
 * type to load_handler. On the main thread, type 1 replaces the list, type 2 appends a page and
 * type 5 asks whether to save the current city. A fresh load resets the paging state (coefficient,
 * m_cur_listitemcount, endOfAlbums) and the scroll listener advances it; the chosen area lives in
 * the "curcityhd" preferences.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.umeng.analytics.MobclickAgent;

public class ListmainHD extends Activity implements PullRefreshLayout.OnPullListener,PullRefreshLayout.OnPullStateListener{
	/**
	 * Codes for pull_mHandler only; load_handler uses the load types 1, 2 and 5 plus MSG_LOADBK,
	 * so the two sets never share a handler.
	 */
	private static final int MSG_LOADING=1,MSG_LOADED=2;
	private View loadshowFramelayout=null;
	private View hdsortFramelayout=null;
	RadioButton chk_framehdsort_all,chk_framehdsort_a,chk_framehdsort_b,chk_framehdsort_c,chk_framehdsort_d,chk_framehdsort_e,chk_framehdsort_f,chk_framehdsort_g;
	Button btn_framehdsort_area;
	/**
	 * c_cur_tmp_sort is what the filter panel currently has selected, while c_cur_list_sort is the
	 * sort of the list on screen; load_Thread copies the first into the second on each fresh load,
	 * and next-page loads use the second.
	 */
	private String c_cur_tmp_areano="",c_cur_tmp_areaname="",c_cur_tmp_sort="",c_cur_list_sort="";
	private String cur_tmp_returnxml="";
	RelativeLayout rlay_listmainhd_footer;
	TextView txt_listmainhd_title;
	private SharedPreferences tmp_curcityhd;
	/**
	 * Page number sent with the next request: 1 after a fresh load, plus one for each extra page.
	 */
	private int coefficient=1; 
	private int m_cur_listitem = 0;
	/**
	 * Item count at which the next page is requested, growing by 20 per page: with 20 rows shown,
	 * page 2 loads when the last visible position count reaches 20, and the threshold becomes 40.
	 */
	private int m_cur_listitemcount=20;
	/**
	 * Set from pubapplication.c_pub_tmp_boolean right after each parse; while true the scroll
	 * listener requests no more pages.
	 */
	private boolean endOfAlbums = false;
	private final int MSG_LOADBK=99,RETURN_CITY_CODE=100;
	ListMasterAdapter adapter; 
	ListView mListView;
	private String tmp_city;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Must run before super.onCreate and setContentView, because a window feature cannot be
    	// requested once content has been added.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmainhd);
    	pubapplication.getInstance().addActivity(this);//加入栈管理
    	// On these API levels the thread policy logs disk and network access made on the main
    	// thread, and the VM policy ends the process when a SQLite object is leaked.
    	if (Build.VERSION.SDK_INT>10) {//防止主线程阻塞读取网络
	         StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
	                 .detectDiskReads()
	                 .detectDiskWrites()
	                 .detectNetwork()   // or .detectAll() for all detectable problems
	                 .penaltyLog()
	                 .build());
	         StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
	                 .detectLeakedSqlLiteObjects()
	                 .penaltyLog()
	                 .penaltyDeath()
	                 .build());
	     }
    	((pubapplication)this.getApplication()).c_pub_wzhb_zfvalue="0";//志愿币转帖
        onInit();
    }
    
    private void onInit() {//初始化数据
    		// checktablecolumn runs only while c_pub_cur_user is empty.
    		if (((pubapplication)this.getApplication()).c_pub_cur_user.length() == 0){((pubapplication)this.getApplication()).checktablecolumn();}//判断是否是登陆并是否需要升级表结构
    		// Both overlays are stretched over the whole root layout and start hidden;
    		// loadshowFramelayout is shown and hidden by closeloadshowpar, and hdsortFramelayout
    		// is the filter panel.
    		loadshowFramelayout= super.getLayoutInflater().inflate(R.layout.loadshow, null);//内容部分
    		RelativeLayout RLayout_listmainbk = (RelativeLayout)findViewById(R.id.listmainhd_RLayout);
    		RLayout_listmainbk.addView(loadshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);	
    		loadshowFramelayout.setVisibility(View.GONE);
    		hdsortFramelayout= super.getLayoutInflater().inflate(R.layout.framehdsort, null);//内容部分
    		RLayout_listmainbk.addView(hdsortFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);	
    		hdsortFramelayout.setVisibility(View.GONE);
    		// Must follow the inflation of hdsortFramelayout, since it finds its views inside it,
    		// and must precede the stored-area block below, which writes to btn_framehdsort_area.
    		onSortInit();
    		rlay_listmainhd_footer = (RelativeLayout)findViewById(R.id.rlay_listmainhd_footer); 
    		rlay_listmainhd_footer.setVisibility(View.GONE);
    		txt_listmainhd_title=(TextView)findViewById(R.id.txt_listmainhd_title);
    		tmp_curcityhd = getSharedPreferences("curcityhd", 0); //选取活动当前城区
    		String a1=tmp_curcityhd.getString("hd_areano","");
            String a2=tmp_curcityhd.getString("hd_areaname","");
            String a3=tmp_curcityhd.getString("hd_iscur","");
            // The saved area is used only when hd_iscur is "1", and each saved value replaces the
            // empty default only if it is longer than one character.
            if (a3.equalsIgnoreCase("1")){
            	if (a1.length()>1) {c_cur_tmp_areano=a1;}
            	if (a2.length()>1) {c_cur_tmp_areaname=a2;}
            	btn_framehdsort_area.setText(c_cur_tmp_areaname);
            }
    		if (c_cur_tmp_areaname.length()>0){txt_listmainhd_title.setText("活动"+"("+c_cur_tmp_areaname+")");}
    		
    		
    		// TOP_SHOW_HEIGHT is a static field, so it is set here and set again in onResume, in
    		// case another screen changed it meanwhile.
    		PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
            mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
            mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

           mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainhd);
            mPullLayout.setOnActionPullListener(this);
            mPullLayout.setOnPullStateChangeListener(this);

            mProgress = findViewById(android.R.id.progress);
            mActionImage = findViewById(android.R.id.icon);
            mActionText = (TextView) findViewById(R.id.pull_note);
            mTimeText = (TextView) findViewById(R.id.refresh_time);
            mActionText.setText(R.string.note_pull_down);
           
    		
             ((RelativeLayout)findViewById(R.id.ray_listmainhd_menu)).setOnClickListener(new OnClickListener() { //打开分类选择
     		public void onClick(View v) {
     			hdsortFramelayout.setVisibility(View.VISIBLE);//打开选择子类 
     		}
     		});
             
             ((ImageView)findViewById(R.id.img_listmainmy_return)).setOnClickListener(new OnClickListener() { //返回
      		public void onClick(View v) {
      			finish(); //关闭本页
      		}
      		});

        // Initialize ListView and adapter 初始化adapter
          mListView = (ListView) findViewById(R.id.lview_listmainhd);
          adapter = new ListMasterAdapter(
            null, this, mListView, null,
            loadshowFramelayout,"", ((pubapplication)this.getApplication()).c_pub_cur_displaymetrics, (pubapplication)this.getApplication());
          mListView.setAdapter(adapter);
		   mListView.setOnItemClickListener(new OnItemClickListener() {//单击显示详细图文信息
	     		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	     			// A position equal to getCount() is past the last adapter item, so there is no
	     			// model to open.
	     			if(position==adapter.getCount())
	     		    	return;  
	     			ListViewModel obj = (ListViewModel)adapter.getItem(position);
	     	        
	     	        // Only items with a non-empty id and list_model_sort 2 open anything; other
	     	        // rows ignore the click.
	     	        if (obj.list_model_id.length()>0) {
	     	        	if (obj.list_model_sort==2) {//打开图文公告信息
	     		        	if ( ((pubapplication)getApplication()).isNetworkAvailable() ) {
	     		        		closeloadshowpar(true);
	     		        		Intent intent = new Intent();
	     			            intent.setClass(ListmainHD.this, coopwebmain.class);
	     			            Bundle bundle = new Bundle();
	     			            String h5url = ((pubapplication)getApplication()).c_cur_hdshow_domain;
		 						// Falls back to c_pub_webdomain_m when no activity domain is set.
		 						if (h5url.length()==0) {h5url=((pubapplication)getApplication()).c_pub_webdomain_m;}
	     			            String urladdress = "";
	     			            // Two URL forms: with c_cur_infoshowfs 1, id 12, user u5 and
	     			            // name_lm N the result is
	     			            // h5url/huodong/info.asp?c_id=12&c_zid=u5&c_app=aN; otherwise it
	     			            // is h5url/huodong/info_12_u5~aN.html. With no logged-in user, the
	     			            // user part is left out.
	     			            if (((pubapplication)getApplication()).c_cur_infoshowfs==1) {
	     			            	urladdress = h5url+"/huodong/info.asp?c_id=" + obj.list_model_id; // 网址
	     			            	if (((pubapplication)getApplication()).c_pub_cur_user.length()!=0) {
	     			            		urladdress=urladdress+"&c_zid="+((pubapplication)getApplication()).c_pub_cur_user;
	     			            	}
	     			            	urladdress=urladdress+"&c_app=a"+getResources().getString(R.string.name_lm);
	     			            }else {
	     			            	urladdress = h5url+"/huodong/info_" + obj.list_model_id; // 网址
	     			            	if (((pubapplication)getApplication()).c_pub_cur_user.length()!=0) {
	     			            		urladdress=urladdress+"_"+((pubapplication)getApplication()).c_pub_cur_user;
	     			            	}
	     			            	urladdress=urladdress+"~a"+getResources().getString(R.string.name_lm);
	     			            	urladdress=urladdress+".html";
	     			            }
	     			            bundle.putString("c_cur_url", urladdress);
	     			            bundle.putString("c_cur_user", obj.list_model_user); //发帖ID
				      			bundle.putString("c_cur_username", obj.list_model_username); //发帖人
				      			bundle.putString("c_cur_userpic", obj.list_model_userpic); //发帖人头像
				      			bundle.putString("c_cur_usersex", obj.list_model_usersex); //发贴人性别
				      			bundle.putString("c_cur_area", ""); //坐标
				      			bundle.putString("c_cur_areaname","");  //坐标名称
								bundle.putString("c_cur_wzgrade", "0");// 文章志愿币
	     			            bundle.putInt("c_share", 1);// 是否分享
	     			            bundle.putString("c_share_pic", obj.list_model_pic);// 缩略图
	     			            // list_model_lb must hold a decimal integer, since Integer.valueOf
	     			            // parses it here.
	     			            bundle.putInt("c_share_sort", Integer.valueOf(obj.list_model_lb));// 类别	
	     			            bundle.putInt("c_share_ms", obj.list_model_isms);// 摘要
	     			            intent.putExtras(bundle);
	     			            startActivity(intent);
	     			            // The overlay shown before startActivity is hidden again one
	     			            // second later by closeloadshowpar.
	     			            closeloadshowpar(false);
	     		        	}else {
	     		        		((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
	     		        	}
	     	        	}         	  
	     	         } 
	     		}
	     	 });
		   
		   mListView.setOnScrollListener(new OnScrollListener() {
				public void onScrollStateChanged(AbsListView view, int scrollState) {}
				// onScroll fires many times per gesture, so a page is requested only when the
				// count of visible positions equals the threshold exactly, the network is up, the
				// list is not finished and this count differs from the last one that triggered a
				// load. Example: first 15 plus visible 5 makes 20, which equals the threshold, so
				// page 2 is requested and the threshold moves to 40.
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					int displayedCurrentItem = firstVisibleItem + visibleItemCount;
					if (displayedCurrentItem >0 && totalItemCount >0 && displayedCurrentItem == m_cur_listitemcount && ((pubapplication)getApplication()).isNetworkAvailable()) {
						if (!endOfAlbums) {
							if (m_cur_listitem != displayedCurrentItem) {
								m_cur_listitem = displayedCurrentItem;      
								rlay_listmainhd_footer.setVisibility(View.VISIBLE);
								m_cur_listitemcount += 20;
								coefficient+=1;
								load_Thread(2,0,c_cur_list_sort,String.valueOf(coefficient));//下一页
							}
						}            
					} 
				}
			});  
		   
		   // The first load passes an empty sort, so it may reuse the cached XML in
		   // c_cur_tmp_webhdxml instead of reading the network.
		   load_Thread(1,1,"","1"); 
		   // Type 5 reads no data; its thread only posts message 5, so the dialog opens on the
		   // main thread, and only when the network is available.
		   if (!a3.equalsIgnoreCase("1")&&((pubapplication)getApplication()).c_pub_cur_area.length()>1){//未设置默认活动城市时，询问是否使用当前城市
				  load_Thread(5,0,a3,"");//查询当前城市
			  }
	}
    
    private void onSortInit(){
    	((ImageView) hdsortFramelayout.findViewById(R.id.bth_del_framehdsort)).setOnClickListener(new OnClickListener() {//关闭分类选择
			public void onClick(View v) {
				hdsortFramelayout.setVisibility(View.GONE);
			}
		});
        ((ImageView) hdsortFramelayout.findViewById(R.id.img_del_framehdsortarea)).setOnClickListener(new OnClickListener() {//删除所选地区
			// Clears only the in-memory area and the button text; the saved preferences keep the
			// old area, and the list stays as it is until the confirm button reloads it.
			public void onClick(View v) {
				c_cur_tmp_areano="";
				c_cur_tmp_areaname="";
				btn_framehdsort_area.setText("");
			}
		});
    	// The eight buttons are made exclusive by hand: each click clears all of them through
    	// setradiofalg, checks itself and stores its sort code ("" for all, then 1 to 6, and 9).
    	chk_framehdsort_all=(RadioButton)this.hdsortFramelayout.findViewById(R.id.chk_framehdsort_all);
    	chk_framehdsort_all.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg(); 
				chk_framehdsort_all.setChecked(true); 	
				c_cur_tmp_sort="";					
			}
		});
    	chk_framehdsort_a=(RadioButton)this.hdsortFramelayout.findViewById(R.id.chk_framehdsort_a);
    	chk_framehdsort_a.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg(); 
				chk_framehdsort_a.setChecked(true); 
				c_cur_tmp_sort="1";
			}
		});
    	chk_framehdsort_b=(RadioButton)this.hdsortFramelayout.findViewById(R.id.chk_framehdsort_b);
    	chk_framehdsort_b.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg(); 
				chk_framehdsort_b.setChecked(true); 
				c_cur_tmp_sort="2";
			}
		});
    	chk_framehdsort_c=(RadioButton)this.hdsortFramelayout.findViewById(R.id.chk_framehdsort_c);
    	chk_framehdsort_c.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg(); 
				chk_framehdsort_c.setChecked(true); 
				c_cur_tmp_sort="3";
			}
		});
    	chk_framehdsort_d=(RadioButton)this.hdsortFramelayout.findViewById(R.id.chk_framehdsort_d);
    	chk_framehdsort_d.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg(); 
				chk_framehdsort_d.setChecked(true); 
				c_cur_tmp_sort="4";
			}
		});
    	chk_framehdsort_e=(RadioButton)this.hdsortFramelayout.findViewById(R.id.chk_framehdsort_e);
    	chk_framehdsort_e.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg(); 
				chk_framehdsort_e.setChecked(true); 
				c_cur_tmp_sort="5";
			}
		});
    	chk_framehdsort_f=(RadioButton)this.hdsortFramelayout.findViewById(R.id.chk_framehdsort_f);
    	chk_framehdsort_f.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg(); 
				chk_framehdsort_f.setChecked(true); 
				c_cur_tmp_sort="6";
			}
		});
    	chk_framehdsort_g=(RadioButton)this.hdsortFramelayout.findViewById(R.id.chk_framehdsort_g);
    	chk_framehdsort_g.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg(); 
				chk_framehdsort_g.setChecked(true); 
				c_cur_tmp_sort="9";
			}
		});
    	
    	btn_framehdsort_area=(Button)this.hdsortFramelayout.findViewById(R.id.btn_framehdsort_area);
    	// The chosen city comes back through onActivityResult with request code RETURN_CITY_CODE.
    	btn_framehdsort_area.setOnClickListener(new OnClickListener() {//选取城市或区域
			public void onClick(View v) {
				closeloadshowpar(true);
	    		Intent intent = new Intent();
		        intent.setClass(ListmainHD.this, citylist.class);
		        Bundle bundle = new Bundle();
		        bundle.putInt("c_go_lb", 0);//表示选取城市，显示区域
		        intent.putExtras(bundle);
		        startActivityForResult(intent,RETURN_CITY_CODE);  //跳转城市选择
		        closeloadshowpar(false);
			}
		});
    	
    	((Button)this.hdsortFramelayout.findViewById(R.id.btn_framehdsort_queren)).setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			// The title takes its name from readradioname, so an empty sort shows 广场, with the
    			// area name in brackets when one is set.
    			if (c_cur_tmp_areaname.length()>0){txt_listmainhd_title.setText(readradioname(c_cur_tmp_sort)+"("+c_cur_tmp_areaname+")");}
    			else {txt_listmainhd_title.setText(readradioname(c_cur_tmp_sort));}		
    			// Confirming always reloads from page 1 with the chosen sort and area. The cached
    			// list is dropped first, so the load bypasses the cache.
    			((pubapplication)getApplication()).c_cur_tmp_webhdxml="";
    			load_Thread(1,1,c_cur_tmp_sort,"1"); 
    			hdsortFramelayout.setVisibility(View.GONE);// 关闭选择分类（区域）
    		}
    	});
    }
    
    private void setradiofalg(){
    	chk_framehdsort_all.setChecked(false);
    	chk_framehdsort_a.setChecked(false);
    	chk_framehdsort_b.setChecked(false);
    	chk_framehdsort_c.setChecked(false);
    	chk_framehdsort_d.setChecked(false);
    	chk_framehdsort_e.setChecked(false);
    	chk_framehdsort_f.setChecked(false);
    	chk_framehdsort_g.setChecked(false);
    }
    
    /**
     * Empty or unmatched codes fall through to 广场; for example "9" gives 其它运动 and "7" gives 广场.
     */
    private String readradioname(String tmp_sort){//分类编号转分类名称
    	if (tmp_sort.length()>0) {
    		switch (Integer.valueOf(tmp_sort)) {
    			case 1:
    				return "旅游活动";
    			case 2:
    				return "闲聊小聚";
    			case 3:
    				return "体育运动";
    			case 4:
    				return "公益运动";
    			case 5:
    				return "自驾运动";
    			case 6:
    				return "商业运动";
    			case 9:
    				return "其它运动";
    		}
    	}
    	return "广场";
    }
        
    /**
     * Replaces the whole list: the adapter is cleared and the paging state goes back to page 1
     * before the new XML is parsed into the adapter, 20 rows per page.
     */
    private void refreshdklistview(String data_dkw) { //读取取惠活动的本地xml数据
    	 adapter.clean();
    	 this.coefficient=1; 
    	 m_cur_listitem = 0;
    	 m_cur_listitemcount=20;
    	((pubapplication)getApplication()).webhuodongdatatoxml(data_dkw, "20",2,adapter);
    	// c_pub_tmp_boolean is read right after webhuodongdatatoxml, so that call's result decides
    	// whether paging may continue.
    	endOfAlbums = ((pubapplication)getApplication()).c_pub_tmp_boolean; 
    	adapter.notifyDataSetChanged();
    	loadshowFramelayout.setVisibility(View.GONE);
    	// MSG_LOADBK makes load_handler call closeloadshowpar(false), which hides the loading
    	// overlay after a further one-second delay.
    	Message msg = new Message();
 		msg.what=MSG_LOADBK;
 		load_handler.sendMessage(msg);
    }
    /**
     * Appends the next page without clearing the adapter, then hides the footer that the scroll
     * listener showed.
     */
    private void refreshbknextlistview(String data_dkw) { //读取取惠活动的本地xml数据
    	((pubapplication)getApplication()).webhuodongdatatoxml(data_dkw, "20",2,adapter);
    	endOfAlbums = ((pubapplication)getApplication()).c_pub_tmp_boolean; 
    	adapter.notifyDataSetChanged();
    	rlay_listmainhd_footer.setVisibility(View.GONE);
    }
    private void chkcurcitydialog() { //询问是否设置当前城市为默认取惠城市
    	// readmorecitytoone reduces the current area name; an empty result falls back to the full
    	// name.
    	tmp_city=((pubapplication)getApplication()).readmorecitytoone(((pubapplication)getApplication()).c_pub_cur_areaname, 3); //地区当前区域名称
		if (tmp_city.length()==0) {tmp_city=((pubapplication)getApplication()).c_pub_cur_areaname;}
    	new AlertDialog.Builder(ListmainHD.this)
   	     .setTitle(R.string.hello)
   	     .setMessage("是否设置当前城市“"+tmp_city+"”作为默认活动城市？取消则不进行设置！")
   	     .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
   	      public void onClick(DialogInterface dialog, int which) {
   	    	  // Confirming saves the current area as the default and sets hd_iscur to "1", so the
   	    	  // question is not asked again. It then drops the cached XML and reloads page 1 with
   	    	  // an empty sort, which forces a network read for the new area.
   	    	  tmp_curcityhd.edit().putString("hd_areano", ((pubapplication)getApplication()).c_pub_cur_area).commit();//存储地区编号
   	    	  tmp_curcityhd.edit().putString("hd_areaname", tmp_city).commit(); //地区名称
   	    	  tmp_curcityhd.edit().putString("hd_iscur", "1").commit();
   	    	  c_cur_tmp_areano=((pubapplication)getApplication()).c_pub_cur_area;
   	    	  c_cur_tmp_areaname=tmp_city;
   	    	  btn_framehdsort_area.setText(c_cur_tmp_areaname);
          	  txt_listmainhd_title.setText("活动"+"("+c_cur_tmp_areaname+")");
          	    ((pubapplication)getApplication()).c_cur_tmp_webhdxml="";
    	    	load_Thread(1,1,"","1"); 
   	      }
  	    })
  	    .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() { //取消
  	      public void onClick(DialogInterface dialog, int which) {
  	      }
  	    })
  	   .create().show();
    }
 
    /**
     * tmp_lb is the load type and also the message code (1 fresh list, 2 next page, 5 city
     * dialog), showLoading 1 shows the overlay first, and tmp_page is the page number as text.
     * When offline, only a toast is shown and no message is posted.
     */
    private void load_Thread(final int tmp_lb,final int showLoading,final String tmp_sort,final String tmp_page) {//启动新线程读取网络数据
    	if ( ((pubapplication)getApplication()).isNetworkAvailable() ) {
    		// cur_tmp_returnxml is written by the background thread, so it is reset here before
    		// the thread starts.
    		cur_tmp_returnxml="";
    		if (showLoading==1){closeloadshowpar(true);}
    		// A fresh load clears the last-page flag so paging can run again, and records the
    		// sort that paging uses.
    		if (tmp_lb==1){endOfAlbums=false;c_cur_list_sort=tmp_sort;}
			new Thread(new Runnable() {
				public void run(){
					Looper.prepare() ;
					Message msg = new Message();msg.what=tmp_lb;
					Bundle bundle=new Bundle();
					if (tmp_lb==1||tmp_lb==2) {
						// The cache is used only by a fresh load with an empty sort. Any other
						// load, including every next page, always reads the network. An empty
						// reply is read once more with the extra "1" argument.
						if (tmp_lb==1&&tmp_sort.length()==0){
							if(((pubapplication)getApplication()).c_cur_tmp_webhdxml.length()==0) {
							cur_tmp_returnxml = ((pubapplication)getApplication()).readwebbaikedata("19",tmp_sort,"","0","","","",c_cur_tmp_areano,"","20",tmp_page,0,"","");//取惠数据				
							if (cur_tmp_returnxml.length()<1)  {//读取失败，重读一遍	
							cur_tmp_returnxml = ((pubapplication)getApplication()).readwebbaikedata("19",tmp_sort,"","0","","","",c_cur_tmp_areano,"","20",tmp_page,0,"1","");//取惠数据
				      		}	
							((pubapplication)getApplication()).c_cur_tmp_webhdxml=cur_tmp_returnxml; 
							}else {cur_tmp_returnxml=((pubapplication)getApplication()).c_cur_tmp_webhdxml;}
						}else {
							cur_tmp_returnxml = ((pubapplication)getApplication()).readwebbaikedata("19",tmp_sort,"","0","","","",c_cur_tmp_areano,"","20",tmp_page,0,"","");//取惠数据				
							if (cur_tmp_returnxml.length()<1)  {//读取失败，重读一遍	
							cur_tmp_returnxml = ((pubapplication)getApplication()).readwebbaikedata("19",tmp_sort,"","0","","","",c_cur_tmp_areano,"","20",tmp_page,0,"1","");//取惠数据
				      		}	
						}
						bundle.putString("msg_a", cur_tmp_returnxml);
						msg.setData(bundle);
					}
					// load_handler was created on the main thread with this activity, so
					// handleMessage runs there and may touch the views.
					load_handler.sendMessage(msg);
					Looper.myLooper().quit();
					Looper.loop(); 
				}
			}).start();
		}else{((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

  private Handler load_handler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			// Type 5 carries no bundle, and types 1 and 2 always carry msg_a, so only they read
			// it.
			switch (msg.what) {
	 			case 1: //刷新的到相关数据		
	 				String a_msg = msg.getData().getString("msg_a");
	 				refreshdklistview(a_msg);
	 			break;
	 			case 2: //下一页数据
	 				String u_msg = msg.getData().getString("msg_a");
	 				refreshbknextlistview(u_msg);
				break;
	 			case 5: //询问是否设置当前城市为默认取惠城市
	 				chkcurcitydialog();
	 			break;
	 			case MSG_LOADBK: //关闭读取数据
	 				 closeloadshowpar(false);
	 			break;
	      }	
		}
	};
	
	/**
	 * true shows the overlay at once; false hides it after 1000 ms, so a short load still shows it
	 * briefly.
	 */
	private void closeloadshowpar(boolean tmp_ok){
        if (tmp_ok) {loadshowFramelayout.setVisibility(View.VISIBLE);}
		else {
			new Handler().postDelayed(new Runnable() {//延时启动
   			 public void run() {
   				loadshowFramelayout.setVisibility(View.GONE);}}, 1000);
		}
    }
	
    protected void onActivityResult(final int requestCode, final int resultCode,final Intent data) {//选取城市回传数据
        if (requestCode == RETURN_CITY_CODE) {
            if (resultCode == RESULT_OK) {
                String city_name = "";
                String city_info = "";
                SharedPreferences my = getSharedPreferences("Text", 0); 
                city_name = my.getString("city_name", null);
                city_info = my.getString("city_info",null);   
                // city_info holds the area code before the first "@$@"; for example "A1@$@x" gives
                // "A1". The city is saved as the default but the list is not reloaded until the
                // panel's confirm button is pressed.
                String areana=city_info.substring(0,city_info.indexOf("@$@"));
                c_cur_tmp_areano=areana;
                c_cur_tmp_areaname=city_name;
                btn_framehdsort_area.setText(c_cur_tmp_areaname);
                tmp_curcityhd.edit().putString("hd_areano", areana).commit();//存储地区编号
    	    	tmp_curcityhd.edit().putString("hd_areaname", city_name).commit(); //地区名称
    	    	tmp_curcityhd.edit().putString("hd_iscur", "1").commit();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
	@Override
    protected void onResume() {
		PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		((pubapplication)getApplication()).c_cur_baike_wzid="";//取消
    	super.onResume();
    	// Umeng analytics needs the onResume and onPause calls paired on every visible activity to
    	// time the page session.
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
    
    
    
    /** 下拉刷新自定义开始
    */
    
	private PullRefreshLayout mPullLayout;
	private TextView mActionText;
	private TextView mTimeText;

	private View mProgress;
	private View mActionImage;

	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;
	
	/**
	 * MSG_LOADING drops the cache and reloads page 1 with the panel's current sort, then schedules
	 * MSG_LOADED one second later. That ends the pull animation after a fixed delay, whether or
	 * not the network reply has arrived.
	 */
	private Handler pull_mHandler=new Handler() {//更新内容
		public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_LOADING:
				((pubapplication)getApplication()).c_cur_tmp_webhdxml="";
            	load_Thread(1,1,c_cur_tmp_sort,"1"); 
                sendEmptyMessageDelayed(MSG_LOADED, 1000);
            	break;
            case MSG_LOADED:
            	pull_dataloaded();
            	break;
            }
		}
	};

	
	/**
	 * Runs only while a pull refresh is active. It puts back the arrow icon, shows "release" text
	 * if the view is still pulled out and otherwise "pull down", and stamps the update time from
	 * GetNowDate(2).
	 */
	private void pull_dataloaded() {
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

            String t = ((pubapplication)getApplication()).GetNowDate(2);
            mTimeText.setText(getString(R.string.note_update_at, t));
        }
    }


	@Override
	public void onHide() {

	}

	@Override
	public void onPullOut() {
		 // While a refresh is running, mInLoading keeps the pull-out and pull-in callbacks from
		 // replacing the loading text and icon.
		 if (!mInLoading) {
	            mActionText.setText(R.string.note_pull_refresh);
	            mActionImage.clearAnimation();
	            mActionImage.startAnimation(mRotateUpAnimation);
	        }
	}

	@Override
	public void onPullIn() {
		 if (!mInLoading) {
	            mActionText.setText(R.string.note_pull_down);
	            mActionImage.clearAnimation();
	            mActionImage.startAnimation(mRotateDownAnimation);
	        }
	}

	@Override
	public void onShow() {

	}

	/**
	 * Set by onSnapToTop and cleared by pull_dataloaded; it also stops a second snap from starting
	 * another refresh before the first one ends.
	 */
	private boolean mInLoading;

	@Override
	public void onSnapToTop() {
        if (!mInLoading) {
            mInLoading = true;

            // The progress view takes the place of the arrow, and stopping in the action view
            // stays enabled until pull_dataloaded turns it off.
            mPullLayout.setEnableStopInActionView(true);
            mActionImage.clearAnimation();
            mActionImage.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mActionText.setText(R.string.note_pull_loading);

            pull_mHandler.sendEmptyMessage(MSG_LOADING);	
        }
	}
	
	

    /**
     * 下拉刷新自定义 结束
     */
	
}
