package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class webeditmain extends LanBaseActivity {//编辑
	TableRow bottom_webeditmain_bar;//底部设置按钮条
	RelativeLayout ray_webeditmain_bottom;//底部布局
	LinearLayout alay_webeditmain_pznr;//配置内容

	RelativeLayout lay_webeditmain_editbottom;//编辑状态子按钮条

	LinearLayout lay_webeditmain_edittop;//编辑容器布局

	FrameLayout fray_webeditmain_zypronext,//制作页面下一步
			fray_webeditmain_zyedit,//制作页面编辑
			fray_webeditmain_cenedit;//制作页面退出编辑
	HorizontalScrollView hsview_webeditmain_pznr;

	FrameLayout flay_webeditmain_exit, flay_webeditmain_edit,flay_webeditmain_zyhelp;
	ImageView img_webeditmain_edit_js;
	TextView txt_webeditmain_edit_js,txt_webeditmain_foot_edit;
	Button btn_webeditmain_txtmb_bj;

	HorizontalScrollView lay_webeditmain_ghbg;

	EditText txt_webeditmain_edit;

	GridView mGridview_zymsgn, mGridview_ghbg;

	private WebView mWebmainView = null;
	GridView fontgridView = null;
	FontGridAdapter fontGridAdapter;
	Receiver_DownFonts downfont_receiver;
	List<Integer> m_loc_list_zymspic = new ArrayList<Integer>();
	List<String> m_loc_list_bgpic = new ArrayList<String>();

	String[] arr_pagelist;
	String[] arr_mp4pagelist;
	boolean[] arr_boollist;

	DisplayMetrics c_pub_dm;

	private String c_afferent_url = "";//url参数
	private String c_afferent_sort = "";//视频分类c_sort
	private String c_afferent_xcs = "";//是否是相册集,
	private String c_cur_tmp_islong = "0";//是否是长图,
	private int c_cur_tmp_longtopage = 0;//识别是否要是长图跳转页面，0和1,
	private int c_tmp_edit_zyflag = 0;//要是0是编辑时盖层1是配置内容时 2为缩略图编辑盖层,
	private boolean c_tmp_cur_isaddtxt = false;
	private boolean c_tmp_is_pznr = false;

	private String cur_hl_itemid = "";
	private String cur_hl_txt = "";
	private String cur_hl_txt_align = "";

	String tmp_web_bg_x;
	int c_jt_sumpagenum;//总页码
	String c_jt_sumpagelist;//总页码列表

	private int c_screen_w;
	private int c_screen_edit_h;
	private float c_webview_w;
	private float c_webview_h;
	ListView c_cur_tmp_lv;

	private Handler load_handler;
	boolean downFontReceiverRegistered;

	public class Receiver_DownFonts extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Throws if the extra is absent. Only code "5" rebuilds the grid, and the adapter is
			// cleared before reloading so rows are not duplicated.
			String code = intent.getStringExtra("c_send_text").toString();
			if (code.equalsIgnoreCase("5")) {
				fontGridAdapter.clean();
				webfontsdatatoxml(c_tmp_edit_zyflag);
				fontGridAdapter.notifyDataSetChanged();
				((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.font_downok));
			}
		}
	}

	private void onFontsGrid() {// 字体 
		fontgridView = (GridView) findViewById(R.id.gview_webeditmain_font);
		fontGridAdapter = new FontGridAdapter(webeditmain.this);
		fontgridView.setAdapter(fontGridAdapter);
		webfontsdatatoxml(1);
		try{
			downfont_receiver = new Receiver_DownFonts();
			IntentFilter itFilter = new IntentFilter();
			itFilter.addAction("com.ixvevio.zppt.action.FONT_DOWNLOADED");
			// From API 33 a runtime receiver must declare whether it is exported. The flag keeps
			// the font-downloaded broadcast limited to this app.
			if (Build.VERSION.SDK_INT >= 33) {
			    registerReceiver(downfont_receiver, itFilter,RECEIVER_NOT_EXPORTED);
			}else{
			    registerReceiver(downfont_receiver, itFilter);
			}
			// This is set only after registration succeeds, so teardown code can tell whether
			// unregistering is needed.
			downFontReceiverRegistered = true;
		}catch (Exception e) {
		}
	}

	/**
	 * Fills the font grid from the cached font XML. When the cache is empty it loads it first and
	 * defers to the handler; otherwise it parses it. The flag is only forwarded in the first case.
	 */
	private void webfontsdatatoxml(final int flag) {
		if(((pubapplication)getApplication()).c_cur_qj_fontsxml.length()==0){
			// The background thread only hops back to the UI thread, so readwebfontsdata runs on
			// the main thread. Message 37 carries the flag so the handler can call back in once
			// the cached XML is filled.
			new Thread(() ->runOnUiThread(() ->{
					((pubapplication)getApplication()).c_cur_qj_fontsxml=((pubapplication)getApplication()).readwebfontsdata(0);
					Message msg = new Message();
					msg.what = 37;
					Bundle b = new Bundle();
					b.putInt("msg_a",flag);
					msg.setData(b);
					load_handler.sendMessage(msg);
				})
			).start();	
		}else{
			new Thread(() ->runOnUiThread(() ->{
				try{
					InputStream xmlStream=new ByteArrayInputStream(((pubapplication)getApplication()).c_cur_qj_fontsxml.getBytes());
					DocumentBuilder builder=DocumentBuilderFactory.newInstance().newDocumentBuilder();
					Element root = builder.parse(xmlStream).getDocumentElement();
					// A missing date_count or c_* element, or one with no text node, throws. This
					// is caught below and reported as a toast, leaving the grid with whatever rows
					// were already added.
					String fontdata_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
					if(!fontdata_count.equalsIgnoreCase("0")){//数据量不是0时
						NodeList nodelist = root.getElementsByTagName("lists");
						if (nodelist.getLength() > 0) {
							// The default font row goes first, with ftnum 1, so it is always
							// treated as present. It is added only when the list has at least one
							// entry.
							fontGridAdapter.addFontsListView("0", "", "默认字体", "", "", "0",1);//添加默认字体
							for(int i=0;i < nodelist.getLength();i++){//遍历取出数据
								Element gs = (Element) nodelist.item(i);
								String cc_flag = gs.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();//状态
								// Only entries whose c_flag is 1 are shown; others are skipped
								// silently.
								if(cc_flag.equalsIgnoreCase("1")){
									String cc_id = gs.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
									String cc_title = gs.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
									String cc_fpic = gs.getElementsByTagName("c_fpic").item(0).getFirstChild().getNodeValue();
									String cc_fonts = gs.getElementsByTagName("c_fonts").item(0).getFirstChild().getNodeValue();
									String cc_lykey = gs.getElementsByTagName("c_lykey").item(0).getFirstChild().getNodeValue();
									String cc_ztly = gs.getElementsByTagName("c_ztly").item(0).getFirstChild().getNodeValue();
									String cc_isjs = gs.getElementsByTagName("c_isjs").item(0).getFirstChild().getNodeValue();
									if(cc_ztly.equalsIgnoreCase("2")){//字体来源=2自定义来源
										cc_fonts=cc_lykey;
									}
									// A font counts as downloaded when its file exists under
									// VIDEO_TEMP_MYPATH, with ".ttf" replaced by ".ftep". For
									// example, "a.ttf" is checked as "<path>a.ftep".
									String fliepath = ((pubapplication)getApplication()).VIDEO_TEMP_MYPATH+cc_fonts.replace(".ttf", ".ftep");//获取字体存放目录
									File file = new File(fliepath);
									int ftnum=0;
									if (file.exists()) {
										ftnum=1;
									}
									fontGridAdapter.addFontsListView(cc_id, cc_fpic, cc_title, cc_ztly, cc_fonts, cc_isjs, ftnum);
								}

							}
							fontGridAdapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					((pubapplication)getApplication()).showpubToast("字体加载失败。"+e.getMessage());
				}
			})
			).start();
		}
	}
	
	private void readtxtquxiao() {//文字框取消
		flay_webeditmain_edit.setVisibility(View.GONE);
		ray_webeditmain_bottom.setVisibility(View.VISIBLE);
		if(c_tmp_edit_zyflag==2){//当前是缩略图编辑时
			lay_webeditmain_editbottom.setVisibility(View.VISIBLE);
			lay_webeditmain_ghbg.setVisibility(View.GONE);
			fray_webeditmain_zypronext.setVisibility(View.VISIBLE);
			fray_webeditmain_zyedit.setVisibility(View.GONE);
			if(c_afferent_sort.equalsIgnoreCase("8")){//砸蛋缩略图时
				ray_webeditmain_bottom.setVisibility(View.VISIBLE);
				fray_webeditmain_zypronext.setVisibility(View.GONE);
			}
			// Removes the alignment style text from the HTML before showing it in the editor. Runs
			// of double spaces become &nbsp; pairs so fromHtml does not collapse them.
			if(cur_hl_txt_align.length()>0){//清除字符串里的样式标签
				String m_txtString=cur_hl_txt.replace("text-align:", "").replace(cur_hl_txt_align, "").replaceAll("  ", "&nbsp;&nbsp;"); 
				txt_webeditmain_edit.setText(Html.fromHtml(m_txtString, 0));
			}else{
				String m_txtString=cur_hl_txt.replaceAll("  ", "&nbsp;&nbsp;"); 
				txt_webeditmain_edit.setText(Html.fromHtml(m_txtString, 0));
			}
			// Mode '0' is used for thumbnail editing. The other path uses '2', closes the edit box
			// and also updates the config list.
			mWebmainView.loadUrl("javascript:updatedivhtml('"+jsstr(cur_hl_itemid)+"','"+jsstr(cur_hl_txt)+"','0');");
		}else{
			mWebmainView.loadUrl("javascript:updatedivhtml('"+jsstr(cur_hl_itemid)+"','"+jsstr(cur_hl_txt)+"','2');gbbjbox('"+jsstr(cur_hl_itemid)+"',0);");
			updatepznrlist(1,cur_hl_itemid,cur_hl_txt);
			btn_webeditmain_txtmb_bj.performClick();
			if(((pubapplication)getApplication()).c_cur_cjedit_zyms.equalsIgnoreCase("1")&&!c_tmp_is_pznr){
				fray_webeditmain_zyedit.setVisibility(View.VISIBLE);//制作开始按钮
			}
		}
		// For sorts 6 and 8 the bottom bar and config strip stay hidden whatever the earlier
		// branch set.
		if(c_afferent_sort.equalsIgnoreCase("6")||c_afferent_sort.equalsIgnoreCase("8")){//砸蛋时
			bottom_webeditmain_bar.setVisibility(View.GONE);
			alay_webeditmain_pznr.setVisibility(View.GONE);
			fray_webeditmain_zyedit.setVisibility(View.GONE);
		}else{
			if(lay_webeditmain_edittop.getVisibility()==View.GONE){//如果是处于编辑时，则不显示此按钮条
				bottom_webeditmain_bar.setVisibility(View.VISIBLE);//底部按钮条
			}

		}
		c_tmp_cur_isaddtxt=false;
	}

	private static String jsstr(String s) {//转义为JS字符串内容
		String t = String.valueOf(s);
		StringBuilder sb = new StringBuilder(t.length() + 16);
		for (int i = 0; i < t.length(); i++) {
			char c = t.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\u003C"); break;
				case '>': sb.append("\\u003E"); break;
				case '%': sb.append("\\u0025"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private List<Integer> getzymsgnList(int flag) {//获取制作图片列表
		// A new list instance is created, so any adapter still holding the old list no longer sees
		// later changes.
		m_loc_list_zymspic.clear();
		m_loc_list_zymspic = null;
		m_loc_list_zymspic = new ArrayList<Integer>();
		m_loc_list_zymspic.add(R.drawable.nav_addtxt);
		m_loc_list_zymspic.add(R.drawable.nav_addimg);
		m_loc_list_zymspic.add(R.drawable.nav_addzs);
		// Sort 8 gets only text, image, decoration and QR buttons. Other sorts add the map,
		// message, like, form and background buttons only when c_afferent_xcs is "0".
		if(!c_afferent_sort.equalsIgnoreCase("8")){
			if(c_afferent_xcs.equalsIgnoreCase("0")){//相册集时，不需要的
				m_loc_list_zymspic.add(R.drawable.nav_addmap);
				m_loc_list_zymspic.add(R.drawable.nav_addlyb);
				m_loc_list_zymspic.add(R.drawable.nav_adddz);
				m_loc_list_zymspic.add(R.drawable.nav_addbmb);
				m_loc_list_zymspic.add(R.drawable.nav_addbg);
			}
		}else{//砸蛋缩略图时
			m_loc_list_zymspic.add(R.drawable.nav_addewm);
		}
		return m_loc_list_zymspic;

	}

	private void setzymsgnGridView(float density) {//设置制作按钮网格
		int size = m_loc_list_zymspic.size();
		// The grid width is sized to hold every item in one horizontal row inside the scroll view:
		// size×54 dp, with each column 50 dp plus spacing.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (size * 54 * density), LinearLayout.LayoutParams.MATCH_PARENT);
		mGridview_zymsgn.setLayoutParams(params);
		mGridview_zymsgn.setColumnWidth((int) (50 * density));
		mGridview_zymsgn.setHorizontalSpacing(3);
		mGridview_zymsgn.setStretchMode(GridView.NO_STRETCH);
		mGridview_zymsgn.setNumColumns(size);
		GridViewzymsgnbtnAdapter adapter = new GridViewzymsgnbtnAdapter(webeditmain.this, m_loc_list_zymspic);
		mGridview_zymsgn.setAdapter(adapter);
	}

	private void setbgGridView(float density) {//设置背景图网格
		int size = m_loc_list_bgpic.size();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (size * 50 * density), LinearLayout.LayoutParams.MATCH_PARENT);
		mGridview_ghbg.setLayoutParams(params);
		mGridview_ghbg.setColumnWidth((int) (48 * density));
		mGridview_ghbg.setHorizontalSpacing(2);
		mGridview_ghbg.setStretchMode(GridView.NO_STRETCH);
		mGridview_ghbg.setNumColumns(size);
		GVbgpicAdapter adapter = new GVbgpicAdapter(webeditmain.this, m_loc_list_bgpic);
		mGridview_ghbg.setAdapter(adapter);
	}

	/**
	 * Appends to the list without clearing it, so a second call duplicates entries. Items 0–14 are
	 * plain indices; then come tmp_web_bg_x+"01.jpg" through "51.jpg", zero-padded to two digits.
	 */
	private List<String> getbgList() {//获取背景图列表
		m_loc_list_bgpic.add("0");
		m_loc_list_bgpic.add("1");
		m_loc_list_bgpic.add("2");
		m_loc_list_bgpic.add("3");
		m_loc_list_bgpic.add("4");
		m_loc_list_bgpic.add("5");
		m_loc_list_bgpic.add("6");
		m_loc_list_bgpic.add("7");
		m_loc_list_bgpic.add("8");
		m_loc_list_bgpic.add("9");
		m_loc_list_bgpic.add("10");
		m_loc_list_bgpic.add("11");
		m_loc_list_bgpic.add("12");
		m_loc_list_bgpic.add("13");
		m_loc_list_bgpic.add("14");
		for (int i = 1; i < 52; i++) {//两位编号的背景图地址
			String zbg="";
			if(i<10){
				zbg="0"+i;
			}else{
				zbg=""+i;
			}
			m_loc_list_bgpic.add(tmp_web_bg_x+zbg+".jpg");
		}
		return m_loc_list_bgpic;
	}

	private void funzyedit() {// 制作缩略图最终编辑
		// Flag 2 marks thumbnail-edit mode. readtxtquxiao relies on it to choose the JS update
		// mode.
		c_tmp_edit_zyflag=2;
		setweblay(c_webview_w,c_webview_h);
		if(c_afferent_sort.equalsIgnoreCase("8")){
			mWebmainView.reload();
			ray_webeditmain_bottom.setVisibility(View.VISIBLE);
		}else{
			String c_tmp_url=c_afferent_url;
			// indexOf("?")>0 decides whether a query already exists, so cmj=1 is appended with &
			// or ?.
			if(c_afferent_url.indexOf("?")>0){
				c_tmp_url=c_tmp_url+"&cmj=1";
			}else{
				c_tmp_url=c_tmp_url+"?cmj=1";
			}
			mWebmainView.loadUrl(c_tmp_url);
		}
		txt_webeditmain_edit_js.setText(R.string.edit_off);
		img_webeditmain_edit_js.setImageResource(R.drawable.unlock_editor);
		lay_webeditmain_edittop.setVisibility(View.VISIBLE);//编辑容器布局
		lay_webeditmain_editbottom.setVisibility(View.VISIBLE);//编辑状态子按钮条
		lay_webeditmain_ghbg.setVisibility(View.GONE);//视频背景选择布局

		if(c_afferent_sort.equalsIgnoreCase("8")){//砸蛋缩略图时
			fray_webeditmain_zypronext.setVisibility(View.GONE);
		}else{
			fray_webeditmain_zypronext.setVisibility(View.VISIBLE);//制作缩略图结束选项按钮
		}

		bottom_webeditmain_bar.setVisibility(View.GONE);//底部按钮条
		alay_webeditmain_pznr.setVisibility(View.GONE);
		flay_webeditmain_exit.setVisibility(View.GONE);
		fray_webeditmain_zyedit.setVisibility(View.GONE);

		flay_webeditmain_edit.setBackgroundResource(R.drawable.btm_tmbj);

		SharedPreferences sharedPreferences = getSharedPreferences("appusercjedit",  MODE_PRIVATE);
		String c_s_zyedit = sharedPreferences.getString("c_user_iszyedit", "");//是否是编辑时，
		// The help overlay is hidden only after the user preference records "1".
		if (c_s_zyedit!=null&&c_s_zyedit.equalsIgnoreCase("1")) {
			flay_webeditmain_zyhelp.setVisibility(View.GONE);
		}else{
			flay_webeditmain_zyhelp.setVisibility(View.VISIBLE);
		}
	}

	private void readshowjdbj() {// 进度编辑及配置条显示取消时
		// Leaves edit mode. For long images it also jumps the page back to the start and scrolls
		// the config strip to the left.
		c_tmp_edit_zyflag=0;
		mWebmainView.loadUrl("javascript:bjico(0);");
		if(c_cur_tmp_islong.equalsIgnoreCase("1")){
			mWebmainView.loadUrl("javascript:longpagejump(0);");
			hsview_webeditmain_pznr.smoothScrollTo(0,0);
		}
		alay_webeditmain_pznr.setVisibility(View.GONE);
		fray_webeditmain_zyedit.setVisibility(View.GONE);
		fray_webeditmain_cenedit.setVisibility(View.GONE);
		txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.white_n));
	}

	/**
	 * Fits the c_w×c_h page inside the screen width and edit height using the smaller of the two
	 * ratios, which keeps the aspect ratio. For example, a 1080×1500 area and a 750×1334 page give
	 * min(1.44, 1.124)=1.124, so the page becomes 843×1499 px. The size passed to the page is
	 * divided by scaledDensity.
	 */
	private void setweblay(final Float c_w,final Float c_h) {//设置webview缩放并重置布局
		float m_scaleX=(float)c_screen_w/c_w;
		float m_scaleY=(float)c_screen_edit_h/c_h;
		float m_scale;
		if(m_scaleY<m_scaleX){
			m_scale=m_scaleY;
		}else{
			m_scale=m_scaleX;
		}
		int tmp_w=(int)(c_w*m_scale);
		int tmp_h=(int)(c_h*m_scale);

		float tmp_wdp=(float)tmp_w/(float)c_pub_dm.scaledDensity;//转值
		float tmp_hdp=(float)tmp_h/(float)c_pub_dm.scaledDensity;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tmp_w,tmp_h);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		mWebmainView.setLayoutParams(params);
		mWebmainView.loadUrl("javascript:setScalemob_a("+tmp_wdp+","+tmp_hdp+",0);");

	}

	private void selectpagenum() {// 选择要下载的页码
		c_jt_sumpagelist="";
		String c_jt_sumpagezfc="";
		// Builds "1,2,…,n" and the matching labels. When c_jt_sumpagenum is 0 both are empty, and
		// split then yields one empty item.
		for (int i = 1; i <= c_jt_sumpagenum; i++) {
			c_jt_sumpagelist=c_jt_sumpagelist+i+",";
			c_jt_sumpagezfc=c_jt_sumpagezfc+"第"+i+"页,";
		}
		if(c_jt_sumpagelist.length()>0){
			c_jt_sumpagelist=c_jt_sumpagelist.substring(0, c_jt_sumpagelist.length()-1);
		}
		arr_pagelist=null;
		arr_boollist=null;
		c_cur_tmp_lv=null;
		arr_pagelist=c_jt_sumpagelist.split(",");
		String[] items=c_jt_sumpagezfc.split(",");
		arr_boollist=new boolean[arr_pagelist.length];
		for(int i=0;i<arr_boollist.length;i++){
			arr_boollist[i]=true;   
		}
		AlertDialog dialog= new AlertDialog.Builder(webeditmain.this)
		.setTitle("请选择您要下载生成的页(多选)：")
		.setMultiChoiceItems(items, arr_boollist, 
				new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which,
					boolean isChecked) {
			}
		})  
		.setPositiveButton(getResources().getString(R.string.nav_down), 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String tmp_bq_pages="";
						for(int i=0;i<arr_pagelist.length;i++){
							// This reads the ListView's checked state, not arr_boollist.
							// c_cur_tmp_lv is set after create() and before show(), so it is
							// non-null by the time the button can be pressed.
							if(c_cur_tmp_lv.getCheckedItemPositions().get(i)){
								// The page number is recovered by stripping "第" and "页" from the
								// label, so label format and parsing must change together.
								tmp_bq_pages=tmp_bq_pages+c_cur_tmp_lv.getAdapter().getItem(i).toString().replace("第", "").replace("页", "")+",";
							}
						}
						if(tmp_bq_pages.length()>0){
							arr_mp4pagelist=null;
							tmp_bq_pages=tmp_bq_pages.substring(0, tmp_bq_pages.length()-1);
							arr_mp4pagelist=tmp_bq_pages.split(",");
							// From here on the page count is the number of selected pages, not the
							// document total.
							c_jt_sumpagenum=arr_mp4pagelist.length;
							String c_tmp_url=c_afferent_url;
							if(c_afferent_url.indexOf("?")>0){
								c_tmp_url=c_tmp_url+"&c_fyms=0";
							}else{
								c_tmp_url=c_tmp_url+"?c_fyms=0";
							}
							mWebmainView.loadUrl(c_tmp_url);
							// Flags that the next page load should go through the long-image
							// page-jump flow.
							c_cur_tmp_longtopage=1;
						}else{
							((pubapplication)getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title),"对不起，必须要选择一个页面才能下载。");
						}
					}
				})   
				.setNegativeButton(getResources().getString(R.string.quxiao_btn), null)  
				.create();
		c_cur_tmp_lv=dialog.getListView();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

}
