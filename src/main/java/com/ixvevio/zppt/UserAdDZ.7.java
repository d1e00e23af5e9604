package com.ixvevio.zppt;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UserAdDZ extends LanBaseActivity {
	private Handler load_handler;
	EditText edt_useraddz_kcfy;
	TextView txt_useraddz_redhint,txt_useraddz_kyxj,txt_useraddz_yhmts,
			txt_useraddz_yhmhm,txt_loadshownum_num;
	LinearLayout lay_useraddz_webpay;
	Button btn_useraddz_qrdz,btn_useraddz_mobwxpay,btn_useraddz_sjvip;
	private int c_tmp_cur_lb=1;
	private String c_tmp_cur_lbname="广告定制";
	private int c_tmp_cur_price=100;
	private int c_tmp_cur_oldprice=100;
	private String c_tmp_cur_grade="0";//会员等级
	private String c_tmp_cur_hyqx="";//会员期限：1为永久，否则为天数
	int c_tmp_cur_zffs=1;
	int c_tmp_cur_yhfs=1;
	int c_tmp_mj_mprice=0;//满减时
	int c_tmp_mj_jprice=0;
	private View loadshowFramelayout=null;
	private View loadshownumFramelayout=null;
	int i_loadshownum_num=6;
	private String setusercjaddata(int tmp_lb){
		String strtmp="";
		try {
			 Map<String, String> params = new HashMap<String, String>();
			 String tmpSign=MD5.lowMD5("coop_eqy_save_12"+ ((pubapplication) getApplication()).c_pub_cur_user);
			 String tmpSign2=MD5.lowMD5("coop_eqy_aduser_12" + 
					 c_tmp_cur_grade + "0" + ((pubapplication) getApplication()).c_pub_cur_user);
			 params.put("lb", "12");
			 params.put("user", ((pubapplication) getApplication()).c_pub_cur_user);
			 params.put("sdj", c_tmp_cur_grade);
			 params.put("sad", "0");
			 params.put("sign", tmpSign);
			 params.put("sign2", tmpSign2);
			 //访问地址	
	         String tmpxml="";
			 if (tmp_lb==2)
				 tmpxml=pubfunc.sendPostRequest(((pubapplication) getApplication()).c_cur_wby_domain + 
						 ((pubapplication) getApplication()).c_save_wcj_phpxml, params, "utf-8",6);
			 else
				 tmpxml=pubfunc.sendPostRequest(((pubapplication) getApplication()).c_cur_wcj_domain + 
						 ((pubapplication) getApplication()).c_save_wcj_phpxml, params, "utf-8",6);		 
			 if (tmpxml.equalsIgnoreCase("http_error_400")){
				 strtmp="";
			 }
			 else 
			 {	
	    		DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();  
	    		Document doc=db.parse(new ByteArrayInputStream(tmpxml.getBytes()));
	    		Element root=doc.getDocumentElement();
				NodeList nodelst=root.getElementsByTagName("code");
				Node node=nodelst.item(0);
				String tmpcode=node.getFirstChild().getNodeValue();
				if (tmpcode.equalsIgnoreCase("ok"))
				{
				   strtmp="ok";
				}
				else strtmp=tmpxml;
	    	}
			 params.clear();
		}catch (Exception e){
		}
		return strtmp;
	}
	
	private void load_Thread(final int tmp_lb, int tmp_lb2) {
		if (tmp_lb2==1) closeloadshowpar(true);
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
		            Message m = new Message();
		            m.what = tmp_lb;
		            if (tmp_lb==1){
		            	//保存数据
		            	saveuseraddzata();
		            }
		            load_handler.sendMessage(m);
					Looper.loop();
				}
			}).start();
	}
	/**
     * 支付成功定时
     */
    private void pubfornum() {
    	Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
            i_loadshownum_num --; 
            if (i_loadshownum_num>0){
            	txt_loadshownum_num.setText(""+i_loadshownum_num);
                pubfornum();
            }
            else{	
            	loadshownumFramelayout.setVisibility(View.GONE); 
            	((pubapplication)getApplication()).showpubToast("支付成功"); 
            	
				//记录
				String tmpgrade="18";
				((pubapplication)UserAdDZ.this.getApplication()).readwebuseraddata(tmpgrade,
		        		((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_user);
				String realEDATE="2099-12-31"; 
				if (c_tmp_cur_lb==8 || c_tmp_cur_lb==9){
					//直接开通
					((pubapplication) UserAdDZ.this.getApplication()).c_pub_cur_uservip="1";
					((pubapplication) UserAdDZ.this.getApplication()).c_pub_cur_mpgrade="1";
	        		String strviptype=((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_ismp+":"+
	       		   		  				((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_mpgrade;
					String yearEDATE=((pubapplication)UserAdDZ.this.getApplication()).compare_day(
	           			  ((pubapplication) UserAdDZ.this.getApplication()).GetNowDate(2), 365);
					if (!c_tmp_cur_hyqx.equalsIgnoreCase("1")){
	        			if (c_tmp_cur_hyqx.length()>0 && 
	        					((pubapplication)UserAdDZ.this.getApplication()).isNum(c_tmp_cur_hyqx) && 
	        					Integer.valueOf(c_tmp_cur_hyqx)>1){
	        				realEDATE=((pubapplication)UserAdDZ.this.getApplication()).compare_day(
	        						((pubapplication) UserAdDZ.this.getApplication()).GetNowDate(2),
	        						Integer.valueOf(c_tmp_cur_hyqx));
	        			}
	        			else realEDATE=yearEDATE;
	        		}	
					((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_viptime=realEDATE; 
					((pubapplication) UserAdDZ.this.getApplication()).UpdateSQLUser(
							       ((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_user,"","","","","","","","","","","","",
									"",1,1,"","","","","",
									"","","","","","","","","","",
									strviptype,"","",
									((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_uservip,"","","","",realEDATE);	
					((pubapplication)UserAdDZ.this.getApplication()).showpubToast("开通会员成功。如果您手机上还不是VIP会员状态，请到个人中心->设置->退出->重新登录试试。");
				}
				if (c_tmp_cur_lb==19){
					//VIP直接开通
					((pubapplication) UserAdDZ.this.getApplication()).c_pub_cur_uservip="1";
					((pubapplication) UserAdDZ.this.getApplication()).c_pub_cur_viptime="2099-12-31";
					((pubapplication) UserAdDZ.this.getApplication()).c_pub_cur_usergrade="5";
					((pubapplication) UserAdDZ.this.getApplication()).UpdateSQLUser(
						       ((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_user,"","","","","","","","","","","","",
							   "",1,1,"","","","","","",
							   "","","","","","","","","","",
							   "","",((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_uservip,"","","","",
							   ((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_viptime);	
				}
				if(c_tmp_cur_lb==0 ||c_tmp_cur_lb==8 || c_tmp_cur_lb==9 ||
						c_tmp_cur_lb==19)
            	{
            		setResult(RESULT_OK);
            	}
            	UserAdDZ.this.finish();
            }
      }};
      handler.postDelayed(runnable, 1000); //每秒执行一次
   }
	private void closeloadshowpar(boolean show_bl){
		if (show_bl){
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}
		else{
			//1秒后关闭加载层
			Handler handler = new Handler();
		    Runnable runnable = new Runnable() {
		        public void run() {
		        	loadshowFramelayout.setVisibility(View.GONE);
		    }};
		    handler.postDelayed(runnable, 1000);
		}
	}
    @Override
    protected void onActivityResult(// 操作完成后返回处理函数
            int requestCode, // 操作代码
            int resultCode, // 结果代码
            Intent data) { // 返回的数据
        switch (requestCode) { // 指定操作
        case 2000: // 充值
        	if (resultCode == RESULT_OK) {
        		((pubapplication)UserAdDZ.this.getApplication()).readwebuseraddata("18",
        				((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_user);
        		txt_useraddz_kyxj.setText("￥"+((pubapplication)UserAdDZ.this.getApplication()).c_pub_userxj_count+"元");
        		//如果是广告菜单
        		if (c_tmp_cur_lb==9 ||c_tmp_cur_lb==10 ||c_tmp_cur_lb==11){
        			if (Float.valueOf(((pubapplication)UserAdDZ.this.getApplication()).c_pub_userxj_count)>=c_tmp_cur_price){
						((pubapplication)UserAdDZ.this.getApplication()).showpubToast("正在处理开通操作...");
		        		//直接开通广告菜单
		        	    load_Thread(1,1);
	        		}
        		}
        	}
            break;
        case 2001: // 等待支付
        	if (resultCode == RESULT_OK) {
        		finish();
        	}
        	break;
        case 2002: // 获取优惠码
        	if (resultCode == RESULT_OK) {
        		if (c_tmp_cur_lb==11 ||c_tmp_cur_lb==14 ||c_tmp_cur_lb==15){
        			//如果广告菜单和花名册
        			String strhyksj=((pubapplication)UserAdDZ.this.getApplication()).c_cur_web_bycs;
        			if (strhyksj.length()>0){
								//取满减参数
			        			String tmpstr_m="";
			        			String tmpstr_j="";
			        			if (strhyksj.indexOf("-")>0){					        			
			        				tmpstr_j=strhyksj.substring(strhyksj.indexOf("-")+1); 
			        				tmpstr_m=strhyksj.substring(0,strhyksj.indexOf("-"));
			        				if (((pubapplication)UserAdDZ.this.getApplication()).isNum(tmpstr_j))
			        					c_tmp_mj_jprice=Integer.valueOf(tmpstr_j); 
			        				if (((pubapplication)UserAdDZ.this.getApplication()).isNum(tmpstr_m))
			        					c_tmp_mj_mprice=Integer.valueOf(tmpstr_m); 
			        			}
			        			if (c_tmp_cur_oldprice>=c_tmp_mj_mprice){
			        				c_tmp_cur_price=c_tmp_cur_oldprice-c_tmp_mj_jprice;   
			        				txt_useraddz_yhmts.setText("享受满"+c_tmp_mj_mprice+"元减"+c_tmp_mj_jprice+"元优惠");	
			        				txt_useraddz_yhmhm.setText(((pubapplication) UserAdDZ.this.getApplication()).c_cur_web_imgurl); 
    		        				c_tmp_cur_zffs=1;
			        			}
			        			else{
			        				c_tmp_cur_price=c_tmp_cur_oldprice;
			        				txt_useraddz_yhmts.setText("不享受满"+c_tmp_mj_mprice+"元减优惠");
			        				txt_useraddz_yhmhm.setText("");
			        				c_tmp_cur_zffs=1;
			        			}	
			        			edt_useraddz_kcfy.setText(""+c_tmp_cur_price);
			        			((pubapplication) UserAdDZ.this.getApplication()).c_cur_web_imgurl="";
			        			c_tmp_cur_yhfs=2;	        			
        			}
					else{//否则为优惠码
						txt_useraddz_yhmts.setText("优惠码抵扣");
						txt_useraddz_yhmhm.setText(((pubapplication) UserAdDZ.this.getApplication()).c_cur_web_imgurl); 
						c_tmp_cur_zffs=2;
						c_tmp_cur_yhfs=1;
					}
        		}
        		else{
        			txt_useraddz_yhmhm.setText(((pubapplication) UserAdDZ.this.getApplication()).c_cur_web_imgurl); 
		        	c_tmp_cur_zffs=2;
		        	c_tmp_cur_yhfs=1;
        		}      		
        	}
            break;
        case 2003: // 免费升级为VIP返回
        	if (resultCode == RESULT_OK) {
        		if (((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") 
                  		|| ((pubapplication) UserAdDZ.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") 
                  		|| ((pubapplication) UserAdDZ.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") 
                  		|| ((pubapplication) UserAdDZ.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
                  			txt_useraddz_redhint.setText(getResources().getString(R.string.pay_youpthy)
									+getResources().getString(R.string.pay_mffshy)+"。");		
                  			btn_useraddz_sjvip.setVisibility(View.GONE);
                  			c_tmp_cur_price=0;
                  		    edt_useraddz_kcfy.setText(""+c_tmp_cur_price);
        	        		c_tmp_cur_oldprice=c_tmp_cur_price;
                 }	               
        	}
            break;
        }
		super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕获back键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			chkexiteditdialog();
		}
		return false;
	}
    @Override
   	protected void onResume() {
   		if (((pubapplication)UserAdDZ.this.getApplication()).c_cur_wyxreturn_flag==5){
   			((pubapplication)UserAdDZ.this.getApplication()).c_cur_wyxreturn_flag=0;
   			loadshownumFramelayout.setVisibility(View.VISIBLE);
   			pubfornum();
   		}
   		else if (((pubapplication)UserAdDZ.this.getApplication()).c_cur_wyxreturn_flag==6){
   			((pubapplication)UserAdDZ.this.getApplication()).c_cur_wyxreturn_flag=0;
   			lay_useraddz_webpay.setVisibility(View.VISIBLE);
	   		btn_useraddz_qrdz.setVisibility(View.VISIBLE);
	   		btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname+
					"("+getResources().getString(R.string.pay_zfbzf)+")");
	   		btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname+
					"("+getResources().getString(R.string.pay_wxzf)+")");
   			((pubapplication)UserAdDZ.this.getApplication()).showpubToast(getResources().getString(R.string.pay_wxzf)+
   					getResources().getString(R.string.nav_fail)+"。试试支付宝支付。");	   		       
   		}
		//显示会员充值的提示
   		readshowhint(); 		    		   		
   		super.onResume();
	    MobclickAgent.onResume(this);		   
   	}
    @Override  
    protected void onPause() {  
        super.onPause();  
        MobclickAgent.onPause(this); 
    }
    // 清理
    @Override
  	protected void onDestroy() {
  		super.onDestroy();
  	}
}
