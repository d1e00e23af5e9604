package com.ixvevio.zppt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HBPTView extends LanBaseActivity {
	private Handler load_handler;
	private WebView mWebmainView = null;
	InputMethodManager tmp_cur_imm;
	private TPPTAdapter ptadapter;
	GridView fontgridView = null;
	FontGridAdapter fontGridAdapter;
	private int c_afferent_num = 2;
	private int c_tmp_spset_font_wz = 0; // 1左 2中 3右
	private String c_tmp_spset_font_size = "";
	private String c_tmp_spset_font_color = "";
	private String c_tmp_spset_txt_lineH = ""; // 行高
	private String c_tmp_spset_txt_jj = ""; // 字间距
	private String c_tmp_spset_txt_jc = ""; // 加粗
	private String c_tmp_spset_txt_xhx = ""; // 下划线
	private String c_tmp_spset_txt_xt = ""; // 斜体
	private String c_tmp_spset_txt_zg = ""; // 中划线
	private String cur_hl_itemid = "";
	private String cur_hl_txt = "";
	private String cur_hl_txt_color = "";
	private String cur_hl_txt_bgcolor = "";
	private String cur_hl_txt_align = "";
	private String cur_hl_txt_size = "";
	private String cur_hl_txt_fonts = "";
	private String cur_hl_txt_fontkey = "";
	private String cur_hl_txt_lineH = ""; // 行高
	private String cur_hl_txt_jj = ""; // 字间距
	private String cur_hl_txt_jc = ""; // 加粗
	private String cur_hl_txt_xhx = ""; // 下划线
	private String cur_hl_txt_xt = ""; // 斜体
	private String cur_hl_txt_zg = ""; // 中划线
	private String cur_hl_txt_zdhh = ""; // 自动换行

	private String c_tmp_img_locstr = "http://androidimg_"; // 本地资源替换标识
	private boolean c_tmp_edit_flag = false;
	private boolean c_tmp_isyouedit_flag = false; //是否为主动编辑
	private boolean c_tmp_cur_isaddtxt = false;	//是否新添元素
	private boolean c_tmp_isfont_flag = false; //是否有解析字体
	LinearLayout lay_hbptview_fontset;
	RelativeLayout rlay_hbptview_imgset;
	RelativeLayout rlay_hbptview_txtset;
	FrameLayout flay_hbptview_edit;
	DisplayMetrics c_pub_dm; //屏幕分辨率
	/**
	 * 字体下载广播
	 */
	Receiver_DownFonts down_receiver;
	/**
	 * Reloads the font list when a download broadcast arrives with c_send_text "3". A missing
	 * extra throws a NullPointerException here.
	 */
	public class Receiver_DownFonts extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String c_send_text = intent.getStringExtra("c_send_text").toString();
			if(c_send_text.equalsIgnoreCase("3")) {
				fontGridAdapter.clean();//清空数据
				webfontsdatatoxml();
				fontGridAdapter.notifyDataSetChanged();
				((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.font_downok));
			}
		}
	}

	//把编辑的文字应用到页面
	private void chkwebtext(final View v, String c_txt, int tag) {
		if(c_txt.length()>0) {
			boolean c_ischklbtxt = false;
			// The edit is pushed to the page only when the plain text differs from the current
			// HTML's text or some style setting is pending. Applying unchanged text with no style
			// changes sends nothing to the WebView.
			if(!Html.fromHtml(cur_hl_txt).toString().equalsIgnoreCase(c_txt) || c_tmp_spset_font_size.length()>0 
			|| c_tmp_spset_font_wz>0 || c_tmp_spset_font_color.length()>0
			|| cur_hl_txt_fontkey.length()>0 
			|| cur_hl_txt_lineH.length()>0 || cur_hl_txt_jj.length()>0 || cur_hl_txt_jc.length()>0 || cur_hl_txt_xhx.length()>0 
			|| cur_hl_txt_xt.length()>0 || cur_hl_txt_zg.length()>0) {
				c_ischklbtxt = true;
			}
			if(c_ischklbtxt) {
				// The font stylesheet is updated before the element HTML, so the font-family in
				// the new markup already has a face. A key of one character or less is treated as
				// no font, for example the default entry "0".
				if(cur_hl_txt_fontkey.length()>1) { //先改字体样式
					String c_tmp_fontkey = cur_hl_txt_fontkey.replace(".ttf",".ftep");
					mWebmainView.loadUrl("javascript:updateFontCss('"+cur_hl_txt_fonts+"','"+c_tmp_img_locstr+c_tmp_fontkey+"');");
				}
				if(c_tmp_spset_font_size.length()>0) cur_hl_txt_size = c_tmp_spset_font_size+"px";
				if(c_tmp_spset_font_wz > 0) {
					if(c_tmp_spset_font_wz == 1) cur_hl_txt_align = "left"; 
					else if(c_tmp_spset_font_wz == 2) cur_hl_txt_align = "center";
					else if(c_tmp_spset_font_wz == 3) cur_hl_txt_align = "right"; 
				}
				if(c_tmp_spset_font_color.length()>0) cur_hl_txt_color = c_tmp_spset_font_color;
				if(c_tmp_spset_txt_lineH.length()>0) cur_hl_txt_lineH = c_tmp_spset_txt_lineH+"px";
				if(c_tmp_spset_txt_jj.length()>0) cur_hl_txt_jj = c_tmp_spset_txt_jj+"px";
				// Unlike size, color and spacing, the four flags below are always copied, so an
				// empty pending value clears a style the element had before.
				cur_hl_txt_jc = c_tmp_spset_txt_jc; //加粗
				cur_hl_txt_xhx = c_tmp_spset_txt_xhx; //下划线
				cur_hl_txt_xt = c_tmp_spset_txt_xt; //斜体
				cur_hl_txt_zg = c_tmp_spset_txt_zg; //中划线

				String c_hbpt_txt = "";
				c_hbpt_txt = (String)c_txt;
				// Quotes, angle brackets and percent signs are swapped for full-width look-alikes
				// because the text is spliced into a single-quoted javascript: URL and into HTML;
				// a raw ' would end the JS string, and a raw % could be read as a URL escape by
				// loadUrl.
				c_hbpt_txt = c_hbpt_txt.replace("'","‘").replace("\"","“").replace("\u003c", "《").replace("\u003e", "》").replace("%", "％");
				// This runs after the < and > swap, so only user-typed ampersands get escaped. It
				// must come before the &nbsp; step, or the & in &nbsp; would become &amp;nbsp;.
				c_hbpt_txt = c_hbpt_txt.replace("&","&amp;");
				c_hbpt_txt = c_hbpt_txt.replace(" ","&nbsp;"); //替换空格
				// Three line breaks in a row become break, <br>, break. The split below then keeps
				// an empty line as its own <div><br></div>; plain empty pieces are dropped.
				c_hbpt_txt = c_hbpt_txt.replace("\n\n\n", "\n<br>\n"); //三个回车放中间的话并列两个回车

				if(cur_hl_txt_align.length()>0 || cur_hl_txt_size.length()>0 || cur_hl_txt_color.length()>0 || cur_hl_txt_fonts.length()>0
						|| cur_hl_txt_lineH.length()>0 || cur_hl_txt_jj.length()>0 || cur_hl_txt_jc.length()>0 || cur_hl_txt_xhx.length()>0
						|| cur_hl_txt_xt.length()>0 || cur_hl_txt_zg.length()>0) {
					// Multi-line text is checked with > 0, so a break at index 0 does not count.
					// One-line text gets an inline span, and all styles go on the outer div.
					if(c_hbpt_txt.indexOf("\n")>0) {
						// The trailing break ensures the last line is terminated before splitting.
						c_hbpt_txt += "\n";
						String[] c_arr_txt = c_hbpt_txt.split("\n");
						String tmp_div_par = ""; 
						if(cur_hl_txt_align.length()>0) tmp_div_par = tmp_div_par + "text-align:"+cur_hl_txt_align+";";
						if(cur_hl_txt_fonts.length()>0) tmp_div_par = tmp_div_par + "font-family:"+cur_hl_txt_fonts+";";
						if(cur_hl_txt_lineH.length()>0) tmp_div_par = tmp_div_par + "line-height:"+cur_hl_txt_lineH+";";
						if(cur_hl_txt_jj.length()>0) tmp_div_par = tmp_div_par + "letter-spacing:"+cur_hl_txt_jj+";";
						if(cur_hl_txt_size.length()>0) tmp_div_par = tmp_div_par + "font-size:"+cur_hl_txt_size+";";
						if(cur_hl_txt_color.length()>0) tmp_div_par = tmp_div_par + "color:"+cur_hl_txt_color+";";
						if(cur_hl_txt_bgcolor.length()>0) tmp_div_par = tmp_div_par + "background-color:"+cur_hl_txt_bgcolor+";";
						if(cur_hl_txt_jc.length()>0) tmp_div_par = tmp_div_par + "font-weight:"+cur_hl_txt_jc+";";
						if(cur_hl_txt_xhx.length()>0) tmp_div_par = tmp_div_par + "text-decoration:"+cur_hl_txt_xhx+";";
						if(cur_hl_txt_xt.length()>0) tmp_div_par = tmp_div_par + "font-style:"+cur_hl_txt_xt+";";
						// Underline and strike-through both write text-decoration. When both are
						// set, the later strike-through declaration wins in CSS.
						if(cur_hl_txt_zg.length()>0) tmp_div_par = tmp_div_par + "text-decoration:"+cur_hl_txt_zg+";";
						if(cur_hl_txt_zdhh.length()>0) tmp_div_par = tmp_div_par + "word-wrap:break-word;white-space: normal;word-break: break-all;";
						c_hbpt_txt = "<div style=\""+tmp_div_par+"\">";
						tmp_div_par = "";
						for(int i=0;i<c_arr_txt.length;i++) {
							if(c_arr_txt[i].length()>0) {
								tmp_div_par = tmp_div_par + "<div>" + c_arr_txt[i] + "</div>";
							}
						}
						c_hbpt_txt += tmp_div_par + "</div>";
					}
					else {
						String tmp_s_div = ""; 
						String tmp_s_span = ""; 
						String tmp_div_par = ""; 
						if(cur_hl_txt_align.length()>0) {
							tmp_s_div = "<div style=\"text-align:"+cur_hl_txt_align+";\">";
							tmp_s_span = "</div>";
						}
						if(cur_hl_txt_fonts.length()>0) tmp_div_par = tmp_div_par + "font-family:"+cur_hl_txt_fonts+";";
						if(cur_hl_txt_size.length()>0) tmp_div_par = tmp_div_par + "font-size:"+cur_hl_txt_size+";";
						if(cur_hl_txt_color.length()>0) tmp_div_par = tmp_div_par + "color:"+cur_hl_txt_color+";";
						if(cur_hl_txt_bgcolor.length()>0) tmp_div_par = tmp_div_par + "background-color:"+cur_hl_txt_bgcolor+";";
						if(cur_hl_txt_jc.length()>0) tmp_div_par = tmp_div_par + "font-weight:"+cur_hl_txt_jc+";";
						if(cur_hl_txt_xhx.length()>0) tmp_div_par = tmp_div_par + "text-decoration:"+cur_hl_txt_xhx+";";
						if(cur_hl_txt_xt.length()>0) tmp_div_par = tmp_div_par + "font-style:"+cur_hl_txt_xt+";";
						if(cur_hl_txt_zg.length()>0) tmp_div_par = tmp_div_par + "text-decoration:"+cur_hl_txt_zg+";";
						if(cur_hl_txt_zdhh.length()>0) tmp_div_par = tmp_div_par + "word-wrap:break-word;white-space: normal;word-break: break-all;";
						if(cur_hl_txt_lineH.length()>0) tmp_div_par = tmp_div_par + "line-height:"+cur_hl_txt_lineH+";";
						if(cur_hl_txt_jj.length()>0) tmp_div_par = tmp_div_par + "letter-spacing:"+cur_hl_txt_jj+";";
						// The span is added only when a non-align style exists. Alignment alone
						// yields just the wrapping div.
						if(tmp_div_par.length() >0) {
							tmp_s_div = tmp_s_div + "<span style=\""+tmp_div_par+"\">";
							tmp_s_span = "</span>" + tmp_s_span;
						}
						c_hbpt_txt = tmp_s_div+c_hbpt_txt+tmp_s_span;
					}
				}
				//新元素的话，添加元素
				if(c_tmp_cur_isaddtxt) {//是否新添元素
					// A new element gets a time-based id, for example "az" followed by the epoch
					// milliseconds. The add-mode flag is cleared so the next apply updates this
					// element instead of adding another.
					cur_hl_itemid = "az" + System.currentTimeMillis();
					mWebmainView.loadUrl("javascript:AddElements(1,'"+cur_hl_itemid+"','"+c_hbpt_txt+"','',150,40);");
					c_tmp_cur_isaddtxt = false;
				}
				else {
					mWebmainView.loadUrl("javascript:updatedivhtml('"+cur_hl_itemid+"','"+c_hbpt_txt+"')");
				}
				// The argument is presumably a delay in milliseconds before the page is saved
				// again.
				loadwebpz(1000);
			}
			// tag 0 means the edit panel is closed and the keyboard hidden. Other tags apply the
			// text live and leave the panel open.
			if(tag==0) {
				flay_hbptview_edit.setVisibility(View.GONE);
				if(c_tmp_edit_flag) {
					rlay_hbptview_txtset.setVisibility(View.VISIBLE);
					lay_hbptview_fontset.setVisibility(View.VISIBLE);
					rlay_hbptview_imgset.setVisibility(View.GONE);
				}
				if(!(v == null) && tmp_cur_imm.isActive())
					tmp_cur_imm.hideSoftInputFromWindow( v.getApplicationWindowToken(), 0); //隐藏键盘
			}
			c_tmp_isyouedit_flag = true;
		}
		else {
			if(tag==0) {
				((pubapplication) getApplication()).showpubDialog(HBPTView.this,getResources().getString(R.string.hint_title), getResources().getString(R.string.zppt_inputtxt));
			}
		}
	}

	/*
	 * 字体列表
	 * **/
	private void onFontslist() {
		// The grid and adapter are created once. Later calls only refresh the data.
		if(fontgridView==null) {
			fontgridView = (GridView)findViewById(R.id.gview_hbptview_font);
			fontGridAdapter = new FontGridAdapter(HBPTView.this);
			fontgridView.setAdapter(fontGridAdapter);
		}
		webfontsdatatoxml(); //获取海报拼图字体信息
		try{
			// The receiver is registered only once per activity instance. From API 33 a receiver
			// without an export flag is rejected, so it is registered as not exported.
			if(down_receiver==null) {
				down_receiver = new Receiver_DownFonts();
				IntentFilter filter=new IntentFilter();
				filter.addAction("android.intent.action.drawboard_fonts");

				if (Build.VERSION.SDK_INT >= 33) {
					registerReceiver(down_receiver, filter,Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(down_receiver, filter);
				}
			}
		}catch(Exception e){}		
	}	
	/**
	 * If no font XML is cached yet, it is fetched and message 37 is posted so the handler can
	 * continue. Otherwise the cached XML fills the grid. Both branches run their body on the UI
	 * thread through runOnUiThread, so the worker threads only hand the work back.
	 */
	private void webfontsdatatoxml() {
		if(((pubapplication) getApplication()).c_cur_tmp_fontsxml.length()==0) {
			Thread worker = new Thread(()->{
				runOnUiThread(()->{
					((pubapplication) getApplication()).c_cur_tmp_fontsxml = ((pubapplication) getApplication()).readwebfontsdata(1);
					c_tmp_isfont_flag = true;	
					Message message = new Message();
					message.what = 37;
					Bundle bundle = new Bundle();
					bundle.putInt("msg_a", 1);
					message.setData(bundle);        
					load_handler.sendMessage(message);
				});
			});
			worker.start();	
		}
		else {
			Thread worker = new Thread(()->{
				runOnUiThread(()->{
					try{
						DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
						DocumentBuilder builder = factory.newDocumentBuilder();
						Document doc = builder.parse(new ByteArrayInputStream(((pubapplication) getApplication()).c_cur_tmp_fontsxml.getBytes()));
						Element root = doc.getDocumentElement();	
						String c_tmp_datecount = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
						if(!c_tmp_datecount.equalsIgnoreCase("0")) {
							NodeList bookset = root.getElementsByTagName("lists");
							if(bookset.getLength()>0) {
								// The default font entry is added first, with id "0", so it always
								// sits at the top when the list is not empty.
								fontGridAdapter.addFontsListView("0", "", "默认字体","","", "0",1);
								for(int i=0;i<bookset.getLength();i++) {
									Element CPicList = (Element)bookset.item(i);
									String c_open_flag = CPicList.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
									// Only fonts with c_flag "1" are listed.
									if(c_open_flag.equalsIgnoreCase("1")) {
										String c_id = CPicList.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
										String c_title = CPicList.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
										String c_fpic = CPicList.getElementsByTagName("c_fpic").item(0).getFirstChild().getNodeValue();
										String c_fonts = CPicList.getElementsByTagName("c_fonts").item(0).getFirstChild().getNodeValue();
										String c_lykey = CPicList.getElementsByTagName("c_lykey").item(0).getFirstChild().getNodeValue();
										String c_ztly = CPicList.getElementsByTagName("c_ztly").item(0).getFirstChild().getNodeValue();
										String c_isjs = CPicList.getElementsByTagName("c_isjs").item(0).getFirstChild().getNodeValue();
										// When c_ztly is not "2", the local key is the c_fonts
										// name instead of c_lykey.
										if(!c_ztly.equalsIgnoreCase("2")) c_lykey = c_fonts;
										String c_fontskey = c_lykey.replace(".ttf",".ftep");
										int is_havefont = 1;
										File font_file_key = new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + c_fontskey);
										// is_havefont 0 marks a font whose file is not yet in the
										// local directory, so it must be downloaded before use.
										if(!font_file_key.exists()) {
											is_havefont = 0;
										}
										fontGridAdapter.addFontsListView(c_id,c_fpic,c_title,c_ztly,c_lykey,c_isjs,is_havefont);
									}
								}	
								fontGridAdapter.notifyDataSetChanged();
							}
						}						
					}catch(Exception e){
						((pubapplication) getApplication()).showpubToast("字体加载失败。"+e.getMessage());
					}
				});
			});
			worker.start();
		}
	}

	/*
	 * 读取海报拼图列表
	 * **/
	private String  readwebztptmblist(int c_page,String c_sc_lbid,String c_sc_type) {
		String mobiledata = "";
		try{
			//MD5(get_ptmb_list+c_lb+c_type+c_num+sj_num+a+key)
			String tmp_c_sign = MD5.lowMD5("get_ptmb_list"+c_sc_lbid+c_sc_type+c_page+ ((pubapplication) getApplication()).GetNowDate(1)+"a"+getResources().getString(R.string.name_lm));
			Map<String, String> param = new HashMap<String, String>();
			param.put("c_lb", c_sc_lbid);
			param.put("c_type", c_sc_type);
			param.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
			param.put("c_num", c_page+"");
			param.put("c_sign", tmp_c_sign);
			param.put("c_app", "a"+ getResources().getString(R.string.name_lm));
			String pic_mb_webajax = pubfunc.sendPostRequest(((pubapplication) getApplication()).c_cur_wby_domain+((pubapplication) getApplication()).c_read_zppt_url, param, "utf-8", 6);
			if(pic_mb_webajax.equalsIgnoreCase("http_error_400"))
				return "";
			mobiledata = pic_mb_webajax;
			JSONObject obj = new JSONObject(pic_mb_webajax);
			String success_flag = obj.optString("success", "false");

			if(success_flag.equalsIgnoreCase("true")) {
				String success_data = obj.optString("data", null);

				if(!TextUtils.isEmpty(success_data)) {
					JSONArray array = new JSONArray(success_data);

					// Sizing counts one extra cell for the trailing "more" entry added after the
					// loop.
					setmodeGridView(c_pub_dm.density,array.length()+1);

					ptadapter.clean();
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						String pt_id = item.optString("pt_id", "");
						String pt_mbname = item.optString("pt_mbname", "");
						String pt_type = item.optString("pt_type", "");
						String pt_title = item.optString("pt_title", "");
						String pt_num = item.optString("pt_num", "");
						String pt_width = item.optString("pt_width", "");
						String pt_height = item.optString("pt_height", "");
						String c_url = item.optString("pt_pic", ""); //小图图片					
						String pt_flag = item.optString("pt_flag", "0"); //免费or收费
						String pt_url = item.optString("pt_url", "");
						//是否为VIP应用
						if(((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) pt_flag = "0";
						ptadapter.addTPPTMBListView(1, "", pt_id, pt_mbname,pt_type,pt_title,pt_num,c_url,"", pt_flag,"0",pt_width,pt_height,pt_url,"0","","","","");
					}
					// The "-99" id marks the fixed last tile. Its count field carries
					// c_afferent_num.
					ptadapter.addTPPTMBListView(1, "", "-99", "海报拼图", "","海报拼图",c_afferent_num+"","https://images.example/uploadfile/xcxcomposite/pticon/m_more.png", "", "0","0","0","0","","0","","","","");
					ptadapter.notifyDataSetChanged();
				}
			}
		}
		catch(Exception e){
			return "";
		} 	

		return mobiledata;
	}

	//读取海报拼图列表
	private boolean readhlqjlistview(String c_webdata,String c_nowps) {
		boolean isZppt_flag = false;
		try{   	
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new ByteArrayInputStream(c_webdata.getBytes()));
			Element root = doc.getDocumentElement();	
			// Any missing tag or empty element throws a NullPointerException in
			// item(0).getFirstChild(), and the whole list is rejected.
			String c_tmp_datecount = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
			if(c_tmp_datecount.equalsIgnoreCase("0")) {
				return isZppt_flag;
			}

			NodeList bookset = root.getElementsByTagName("lists");		
			if(bookset.getLength()>0) {
				setmodeGridView(c_pub_dm.density,bookset.getLength());

				ptadapter.clean();
				for(int i=0;i<bookset.getLength();i++) {
					Element CPicList = (Element)bookset.item(i);

					String c_id = CPicList.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
					String c_type = CPicList.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
					String c_title = CPicList.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
					String c_url = CPicList.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
					String c_num = CPicList.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
					String c_pflag = CPicList.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
					String c_ptnum = CPicList.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
					String c_pagew = CPicList.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
					String c_pageh = CPicList.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
					String c_sort = CPicList.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
					String c_xl = CPicList.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();

					// The literal "0" is used as a placeholder for no value in picture, title and
					// c_isglid.
					if(c_url.equalsIgnoreCase("0")) c_url = "";
					if(c_title.equalsIgnoreCase("0")) c_title = "";
					if(c_pflag.equalsIgnoreCase("0")) c_pflag = "";

					String pt_flag = "1";	
					// A template is paid unless its price is "0".
					if(c_num.equalsIgnoreCase("0")) pt_flag = "0";
					//收费or不屏蔽（VIP容许性特殊处理）
					if(((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) pt_flag = "0";
					ptadapter.addTPPTMBListView(1,"", c_id, c_pflag,c_type,c_title, c_ptnum,c_url,"",pt_flag,"0",c_pagew,c_pageh,"", c_num,c_id, c_type,c_sort,c_xl);
				}
			}
			else
				return true;
		}catch(Exception e){
			return isZppt_flag;
		}	

		// A failure to refresh the view is ignored, so it does not undo a successful load.
		try{
			ptadapter.notifyDataSetChanged();
		}catch(Exception e){}

		isZppt_flag = true;

		return isZppt_flag;
	}

}
