package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class webeditmain extends LanBaseActivity {
	private WebView mWebmainView = null;
	
	private String c_afferent_url = "";
	private String c_afferent_hlid = "";
	private String c_afferent_type = "";
	private String c_afferent_sort = "";
	private String c_afferent_xl = "";
	private String c_afferent_cjid = "";
	private String c_afferent_title = "";
	private String c_afferent_pic = "";
	private String c_afferent_tag = "";
	private String c_afferent_oldprice = "";
	private String c_afferent_form = "";
	private String c_afferent_add = "";
	private String c_afferent_xcs = "";
	private String c_afferent_dzurl = "";
	private String c_afferent_cynum = "1";
	private String c_cur_tmp_url = "";

	private Handler load_handler;
	
	//往指定楼盘内添加新模板
	private void savehlqjdata(String c_type, int c_in_loadflag){
		String c_showurl = "";
		String c_resultcode = "";	//返回的错误代码
		boolean c_return_ok = false;//网络发送结果是否正常(重要标识)
		
		String signphp = MD5.lowMD5("ixvevio_savepuddata_42" + ((pubapplication) getApplication()).GetNowDate(1));
		String signphp2 = MD5.lowMD5("wyx_eqy_save_" + c_type + c_afferent_hlid + ((pubapplication) getApplication()).c_pub_cur_user);
		
		//生成自然月份
		int c_dt_month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		String c_no_str = "";
		if(c_dt_month < 10){
			c_no_str = "0" + c_dt_month;
		}else{
			c_no_str = c_dt_month + "";
		}
		
		//类型前缀按分类区分
		String c_sort_str = "";
		if(c_afferent_sort.equalsIgnoreCase("1")){
			c_sort_str = "U8";
		}else if(c_afferent_sort.equalsIgnoreCase("2")){
			c_sort_str = "U7";
		}else if(c_afferent_sort.equalsIgnoreCase("4")){
			c_sort_str = "U5";
		}else if(c_afferent_sort.equalsIgnoreCase("5")){
			c_sort_str = "U4";
		}else if(c_afferent_sort.equalsIgnoreCase("7")){
			c_sort_str = "U2";
		}else if(c_afferent_sort.equalsIgnoreCase("8")){
			c_sort_str = "U1";
		}else {
			c_sort_str = "U6";
		}
		
		//楼盘ID不足8位时前面补0
		String c_hlid_str = c_afferent_hlid;
		if(c_hlid_str.length() > 0){
			while(c_hlid_str.length() < 8){
				c_hlid_str = "0" + c_hlid_str;
			}
		}
		
		//认证号或指定加载方式取绝对日判断标识，否则取相对日标识
		String c_date_str = "";
		if(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") 
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
				|| c_in_loadflag == 1){
			c_date_str = ((pubapplication) getApplication()).GetNowDate(2);
		}else{
			c_date_str = ((pubapplication) getApplication()).GetNowDate(1);
		}
		//最终MD5信息编码：类型前缀+月份+标识
		c_showurl = c_sort_str + c_no_str + MD5.lowMD516("wyx_eqy_cj_" + c_hlid_str + ((pubapplication) getApplication()).c_pub_cur_user + c_date_str).toUpperCase();
		
		Map<String,String> parms = new HashMap<String,String>();
		parms.put("c_lb","42");				//操作标识
		parms.put("c_uid",((pubapplication) getApplication()).c_pub_cur_user);		//用户ID
		parms.put("c_hlid",c_afferent_hlid);
		parms.put("c_type",c_type);
		parms.put("c_sort",c_afferent_sort);
		parms.put("c_xlsort",c_afferent_xl);
		parms.put("c_sceneid",c_afferent_cjid);
		parms.put("c_sceneurl",c_afferent_url);
		parms.put("c_title",c_afferent_title);
		parms.put("c_pic",c_afferent_pic);
		parms.put("c_xrname","");
		parms.put("c_xnname","");
		parms.put("c_hltime","");
		parms.put("c_hldz","");
		parms.put("c_hladd","");
		parms.put("c_lat","0");
		parms.put("c_lng","0");
		parms.put("c_hllc","");
		parms.put("c_formset",c_afferent_form);
		parms.put("c_xcsset",c_afferent_xcs);
		parms.put("c_yjprice",c_afferent_oldprice);
		parms.put("c_showurl",c_showurl);
		parms.put("c_isdl",((pubapplication) getApplication()).c_pub_cur_usergrade);
		parms.put("c_dzurl",c_afferent_dzurl);
		parms.put("c_cynum",c_afferent_cynum);
		parms.put("c_app","a" + getResources().getString(R.string.name_lm));		//来源标识
		parms.put("c_ac",signphp);
		parms.put("c_ac2",signphp2);
		parms.put("c_acdate",((pubapplication) getApplication()).GetNowDate(1));
		//将模板链接里的c_fyms参数收集并传至服务端
		String c_fyms_str = c_cur_tmp_url;
		if(c_fyms_str.length() > 0){
			if(c_fyms_str.indexOf("c_fyms=") > 0){
				//先截取c_fyms=后部分的字符串
				c_fyms_str = c_fyms_str.substring(c_fyms_str.indexOf("c_fyms=") + 7);
				if(c_fyms_str.indexOf("&") > 0){
					c_fyms_str = c_fyms_str.substring(0,c_fyms_str.indexOf("&"));
				}
				//若发现有值并判断为数字再传至服务端
				if(c_fyms_str != ""){
					if(((pubapplication) getApplication()).isNum(c_fyms_str)){
						parms.put("c_fyms",c_fyms_str);
					}
				}
			}
		}
		
		String error_message = getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_fail) + "！请检查您填写的内容是否有误！";
		
		try{
			String c_update_domain = "";
			String webxmlresult = "";
			c_update_domain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
			if(c_update_domain.length() == 0){
				c_update_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			webxmlresult = pubfunc.sendPostRequest_code(c_update_domain + ((pubapplication) getApplication()).c_save_pubdata_m_url, parms, "utf-8", 6);
			if(webxmlresult.indexOf("http_error_") >= 0){
				//网络异常情况下：换另一个地址再尝试
				webxmlresult = pubfunc.sendPostRequest_code((c_update_domain.equalsIgnoreCase(((pubapplication) getApplication()).c_pub_webdomain_n) ? ((pubapplication) getApplication()).c_pub_webdomain_m : ((pubapplication) getApplication()).c_pub_webdomain_n) + ((pubapplication) getApplication()).c_save_pubdata_m_url, parms, "utf-8", 6);
			}
			
			//服务器端返回ok_加新ID表示成功
			if(webxmlresult.indexOf("ok_") >= 0){
				webxmlresult = webxmlresult.substring(webxmlresult.indexOf("ok_")+3);
				if(((pubapplication) getApplication()).isNum(webxmlresult)){
					Bundle resBundle = new Bundle();
					if(c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")){
						Intent intent = new Intent(webeditmain.this,ListmainCJMy.class);
						resBundle.putString("c_in_sort", c_afferent_sort);
						resBundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
						intent.putExtras(resBundle);
						startActivity(intent);
					}else{
						Intent intent = new Intent(webeditmain.this,ListmainMyList.class);
						resBundle.putString("c_in_sort", "1,2,3,4,5,7");
						resBundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
						intent.putExtras(resBundle);
						startActivity(intent);
					}
					
					//生成成功后直接进成功页面，先拼好完整地址
					if(!(c_showurl.substring(0,7).toLowerCase().equalsIgnoreCase("http://") || c_showurl.substring(0,8).toLowerCase().equalsIgnoreCase("https://"))){
						if(c_type.equalsIgnoreCase("1") || c_type.equalsIgnoreCase("3") || c_type.equalsIgnoreCase("5") || c_type.equalsIgnoreCase("6")){
							if(!((pubapplication)getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1") && !c_afferent_sort.equalsIgnoreCase("6")){
								if(c_type.equalsIgnoreCase("5") || c_type.equalsIgnoreCase("6")){
									c_showurl = ((pubapplication)getApplication()).c_cur_wby_domain + "/v/" + c_showurl;
								}else{
									c_showurl = ((pubapplication)getApplication()).c_cur_wcj_domain + "/v/" + c_showurl;
								}
							}else{
								if(c_type.equalsIgnoreCase("5") || c_type.equalsIgnoreCase("6")){
									c_showurl = ((pubapplication)getApplication()).c_cur_wbyzs_domain + "/v/" + c_showurl;
								}else{
									c_showurl = ((pubapplication)getApplication()).c_cur_wcjzs_domain + "/v/" + c_showurl;
								}
							}
						}else{
							if(!((pubapplication)getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1") && !c_afferent_sort.equalsIgnoreCase("6")){
								c_showurl = ((pubapplication)getApplication()).c_cur_user_domain + "/v/" + c_showurl;
							}else{
								c_showurl = ((pubapplication)getApplication()).c_cur_mbzs_domain + "/v/" + c_showurl;
							}
						}
					}
					
					openwebeditmain(c_showurl,c_afferent_hlid,c_type,c_afferent_cjid,webxmlresult,c_afferent_title,c_afferent_pic,c_afferent_oldprice,c_afferent_form,c_afferent_add,c_afferent_xcs,c_afferent_dzurl,c_afferent_cynum,c_afferent_tag);
					c_return_ok = true;		//保存成功！
				}
			}else if(webxmlresult.equalsIgnoreCase("1")){	//操作无效或SQL保存有误
				error_message = getResources().getString(R.string.qjlb_czyc);
			}else if(webxmlresult.equalsIgnoreCase("2")){
				new AlertDialog.Builder(webeditmain.this)
					.setTitle(R.string.hint_title)
					.setMessage("您好，当前模板您今天已经创建(您可以到“我的”功能中去查看或编辑)，或者您可以升级会员不受限制。")
					.setCancelable(false)
					.setPositiveButton("升级会员", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							jumpnewuserpay();
						}
					})
					.setNegativeButton("进入我的", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							jumptomyqj();
						}
					})
					.show();
				return;		//直接返回提示窗！
			}else if(webxmlresult.equalsIgnoreCase("3")){
				new AlertDialog.Builder(webeditmain.this)
					.setTitle(R.string.hint_title)
					.setMessage("您好，当前模板您今天已经创建(您可以到“我的”功能中去查看或编辑)，或者您可以升级会员不受限制。")
					.setCancelable(false)
					.setPositiveButton("升级会员", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							jumpnewuserpay();
						}
					})
					.setNegativeButton("进入我的", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							jumptomyqj();
						}
					})
					.show();
				return;		//直接返回提示窗！
			}else {			//其它问题
				c_resultcode = webxmlresult;
			}
		}catch(Exception e){
			c_resultcode = e.getMessage().toString();
			c_return_ok = false;
		}
		
		if(c_return_ok){
			Message msg = new Message();
			msg.what = 9;
			load_handler.sendMessage(msg);
			((pubapplication) getApplication()).showpubToast("创建成功！");
		}else{
			((pubapplication) getApplication()).showpubToast(error_message + "error：" + c_resultcode);
		}
	}
	
	//保存场景标题，需要时先截取页面图片并上传
	private String savehlqjtitledata(String c_title0,String c_upsavepicflag,String c_winpic){
		String c_left_content = "";
		String c_left_pic = "";
		//先传网络图片!
		String c_net_photourl = "";
		if(c_upsavepicflag.equalsIgnoreCase("1")){		//先生成图片
			mWebmainView.setDrawingCacheEnabled(true); 
			Bitmap bitmap0 = mWebmainView.getDrawingCache();
			if(bitmap0 != null){
				//阿里云oss可用时用其保存，否则走普通上传
				if(((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0){
					String c_update_savepath_str = ((pubapplication) getApplication()).readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user,c_afferent_cjid,"0","temp.jpg",30,"","");
					byte[] my_Content = null;
					if(bitmap0 != null){
						my_Content = ((pubapplication) getApplication()).PicBitmaptoBytes(2,"",bitmap0,320,400,100,1);
						if(my_Content != null){
							PutObjectRequest put = new PutObjectRequest(((pubapplication) getApplication()).alioss_bucketname, c_update_savepath_str, my_Content);
							try {
								if(((pubapplication) getApplication()).alioss_oss.putObject(put).getStatusCode() == 200){
									c_net_photourl = ((pubapplication) getApplication()).alioss_endpoint + "/" + c_update_savepath_str;
								}
							}catch (Exception e) {
						    	c_net_photourl = "";
							}
						}
					}
				}else{
					//Bitmap缩放
					bitmap0 = ((pubapplication) getApplication()).PicdecodeFile_4(bitmap0,320);
					c_net_photourl = ((pubapplication) getApplication()).uploadPicFile_b(((pubapplication) getApplication()).c_pub_cur_user, "", 2, bitmap0, "", c_afferent_cjid, "0", -1, -1, 5, 1, 30, "");
					if(c_net_photourl.length() == 0){	//失败时再试一次
						c_net_photourl = ((pubapplication) getApplication()).uploadPicFile_b(((pubapplication) getApplication()).c_pub_cur_user, "", 2, bitmap0, "", c_afferent_cjid, "0", -1, -1, 5, 1, 30, "");
					}
				}
				if(bitmap0 != null && !bitmap0.isRecycled()){
		        	bitmap0.recycle();
		        	bitmap0 = null;
		        	System.gc();
		        }
			}else{
				c_net_photourl = c_winpic;
			}
			mWebmainView.setDrawingCacheEnabled(false);
		}else{
			c_net_photourl = c_winpic;
		}
		
		c_left_content = c_title0.replace("'", "‘").replace("\"", "“");
		
		String signphp = MD5.lowMD5("ixvevio_savepuddata_45" + ((pubapplication) getApplication()).GetNowDate(1));
		String signphp2 = MD5.lowMD5("wyx_eqy_cjpic_45" + c_afferent_hlid + c_afferent_cjid + ((pubapplication) getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm));
		
		Map<String,String> parms = new HashMap<String,String>();
		parms.put("c_lb","45");			//操作标识
		parms.put("c_uid",((pubapplication) getApplication()).c_pub_cur_user);	//用户ID
		parms.put("c_hlid",c_afferent_hlid);
		parms.put("c_cjid",c_afferent_cjid);
		parms.put("c_type",c_afferent_type);
		parms.put("c_title",c_left_content);
		parms.put("c_desc","");
		parms.put("c_pic",c_net_photourl);
		parms.put("c_app","a" + getResources().getString(R.string.name_lm));		//来源标识
		parms.put("c_ac",signphp);
		parms.put("c_ac2",signphp2);
		parms.put("c_acdate",((pubapplication) getApplication()).GetNowDate(1));
		
		//保存信息到WAP库
		try{
		    String c_update_domain = "";
        	String webxmlresult = "";
        	c_update_domain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
        	if(c_update_domain.length() == 0){
        		c_update_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
        	
        	webxmlresult = pubfunc.sendPostRequest(c_update_domain + ((pubapplication) getApplication()).c_save_pubdata_m_url, parms, "utf-8", 6);
        	
        	if(webxmlresult.equalsIgnoreCase("1")){
				//操作成功！有新图片时处理老图片并保存新图片
				if(c_net_photourl.length() > 7){
					if(c_afferent_pic.length() > 0){
						if(c_afferent_pic.toLowerCase().indexOf(((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + "_") > 0){
							String c_temp_photourl = c_afferent_pic.toLowerCase();
							c_temp_photourl = c_temp_photourl.substring(c_temp_photourl.indexOf(((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + "_") + ((pubapplication) getApplication()).c_pub_cur_user.length() + 1);
							//只有用户名，或者带有当前场景ID时，删除老图片
							if(c_temp_photourl.indexOf("_") <= 0 || ("@_" + c_temp_photourl).indexOf("_" + c_afferent_cjid + "_") > 0){
								if(((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0){
									((pubapplication) getApplication()).deluserfilesdk(c_afferent_pic,1);
								}else{
									((pubapplication) getApplication()).deluserphotofile(c_afferent_pic);
								}
							}
						}
					}
					
					//最后一步，继续写入新地址的数据！
					((pubapplication) getApplication()).saveqjuserpic(((pubapplication) getApplication()).c_pub_cur_user,c_afferent_type,c_left_content + "-标题中",c_net_photourl);
					
					c_afferent_pic = c_net_photourl;
				}
				if((c_upsavepicflag.equalsIgnoreCase("1") && c_net_photourl.length() < 7)){
					c_left_pic = "ok_nopic";
				}else{
					c_left_pic = "ok";
				}
	        }
		}catch(Exception e){}
		return c_left_pic;
	}
	
	private String delhlqjdata(){
		String result_code = "";
		String c_outresult = "";
		try {
			Map<String,String> parms = new HashMap<String,String>();
			//操作逻辑：先调用接口进行删除，成功后再提交删除记录
			String signphp = MD5.lowMD5("coop_eqy_save_8" + ((pubapplication) getApplication()).c_pub_cur_user);
			String signphp2 = MD5.lowMD5("coop_eqy_delcj_8" + c_afferent_cjid + ((pubapplication) getApplication()).c_pub_cur_user);
			
			parms.put("lb", "8");		//操作标识
			parms.put("user", ((pubapplication) getApplication()).c_pub_cur_user);
			parms.put("cjid", c_afferent_cjid);
			if(c_afferent_pic.length() > 0){	//图片属于当前场景时一并提交删除
				if(c_afferent_pic.toLowerCase().indexOf(((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + "_" + c_afferent_cjid + "_") > 0){
					parms.put("cjpic", c_afferent_pic);
				}
			}
			parms.put("sign", signphp);
			parms.put("sign2", signphp2);
			
			if(c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")){
				String msg1flag = "";
				msg1flag = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if(msg1flag.length() == 0){
					msg1flag = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				c_outresult = pubfunc.sendPostRequest(msg1flag + ((pubapplication) getApplication()).c_save_wyx_mbedit, parms, "utf-8", 6);
			}else{
				String msg1flag = "";
				if(c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")){
					msg1flag = ((pubapplication) getApplication()).c_cur_wby_domain;
				}else{
					msg1flag = ((pubapplication) getApplication()).c_cur_wcj_domain;
				}
				c_outresult = pubfunc.sendPostRequest(msg1flag + ((pubapplication) getApplication()).c_save_wcj_phpxml, parms, "utf-8", 6);
			}
			
			if(c_outresult.equalsIgnoreCase("http_error_400")){
				c_outresult = "";		//置空标识进行判断，不直接返回！
			}else{
				//解析XML！
				InputStream in = new ByteArrayInputStream(c_outresult.getBytes());
				//新建doc树对象
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
				//取根结点
				Element element = doc.getDocumentElement();
				NodeList nl = element.getElementsByTagName("code");
				if(nl.item(0).getFirstChild().getNodeValue().equalsIgnoreCase("ok")){	//认为此时已经删除成功
					c_outresult = "ok";				//这里返回一个中间结果标记，见下面解析
				}
			}
			
			//删除成功后再提交删除记录
			if(c_outresult.equalsIgnoreCase("ok")){
				try{
					parms.clear();
					parms = null;
					parms = new HashMap<String,String>();
					String signphp3 = MD5.lowMD5("ixvevio_savepuddata_44" + ((pubapplication) getApplication()).GetNowDate(1));
					String signphp4 = MD5.lowMD5("wyx_eqy_delcj_44" + c_afferent_hlid + c_afferent_cjid + ((pubapplication) getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm));
					
					parms.put("c_lb","44");			//操作标识
					parms.put("c_uid",((pubapplication) getApplication()).c_pub_cur_user);	//用户ID
					parms.put("c_hlid",c_afferent_hlid);
					parms.put("c_cjid",c_afferent_cjid);
					parms.put("c_app","a" + getResources().getString(R.string.name_lm));		//来源标识
					parms.put("c_ac",signphp3);
					parms.put("c_ac2",signphp4);
					parms.put("c_acdate",((pubapplication) getApplication()).GetNowDate(1));
					
					String c_update_domain = "";
		        	String webxmlresult = "";
		        	c_update_domain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
		        	if(c_update_domain.length() == 0){
						c_update_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
					}
		        	
		        	webxmlresult = pubfunc.sendPostRequest(c_update_domain + ((pubapplication) getApplication()).c_save_pubdata_m_url, parms, "utf-8", 6);
		        	
		        	if(!webxmlresult.equalsIgnoreCase("1")){
		        		c_outresult = webxmlresult;
		        	}
				}catch(Exception e){
					c_outresult = "";
				}
			}
			parms.clear();
			result_code = c_outresult;
		}catch (Exception e) {}
		return result_code;
	}
	
}
