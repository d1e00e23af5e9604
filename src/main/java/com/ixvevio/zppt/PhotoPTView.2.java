package com.ixvevio.zppt;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import com.ixvevio.zppt.tools.LanBaseActivity;

public class PhotoPTView extends LanBaseActivity {

	//传入参数 开始
	private int c_afferent_fs=0;    //传入可选模版风格  为2 是 高比例的 为3是不定尺寸    size=10 或11时为：题名卡
	private int c_afferent_num=2;  //传入可用图片数，可自动去片点位，为X
	private int c_afferent_oldnum=0 ;//图片点位时的传入可用图片数 ,主要用于单页或双页验证
	private int c_afferent_width=0; //传入点位图的宽度
	private int c_afferent_height=0; //传入点位图的高度	
	private String c_afferent_linkid=""; //传入点位布局的编号
	private String c_afferent_hlid="";  //传入点位布局风格分类编号
	private String c_afferent_type=""; //传入点位布局单冼模式的布局分类编号
	private String c_afferent_sort=""; //传入点位布局风格分类细分N,N点以上细分到具体分类上,双击返回上级,非N点后单冼选择
	private String c_afferent_xl="";   //传入点位布局风格分类选择
	private String c_afferent_piclist="";  //传入当前已经选择的图库
	private String c_afferent_title="";//传入已经输入的标题
	private String c_afferent_pic="";  //传入已经有的封面
	private String c_afferent_tag="";  //传入可用扫描二维码时的tag码
	private String c_afferent_locpic="";  //传入用于加密及混淆比较的线上已入布局主图
	private String c_afferent_price="0";  //传入电子相册的金币价格不可修改
	private String c_afferent_flag="0";   //标记电子相册的属性，免费标签不可修改		
	private String c_afferent_lochbid=""; //传入留言板的布局布局			
	private String c_afferent_locbody=""; //传入拍照页面话题
	private String c_afferent_mrtxt=""; //传入留言翻页时的模板文字	
	private boolean c_is_lochb=false;	
	//默认点位图尺寸
	private float i_tmp_moren_w=351.0F;
	private float i_tmp_moren_h=351.0F;
	private int i_tmp_pic_w=65;
	private int i_tmp_pic_h=65;
	private String c_cur_ptmb_falg="0";		//无边距
	private String c_cur_ptmb_width="351";	//尺寸
	private String c_cur_ptmb_height="351";
	private String c_cur_ptmb_pic="";  //传入外部模版的封面
	Button btn_photoptview_thpic;
	//传入参数 结束
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, because Android refuses a window
		// feature request once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The empty branch is intended: users whose VIP code is 1, 2, 5 or 6 keep screenshots
        // allowed. Every other code, including an empty one, gets FLAG_SECURE.
        if(((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
        		||((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
        		||((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
        		||((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
        	;  
        else
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);				
        setContentView(R.layout.photoptview);
        //强制非主线程网络操作
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()   // or .detectAll() for all detectable problems
                .penaltyLog().build());
		// penaltyDeath ends the process on any leaked SQLite object, so every cursor or database
		// opened from this screen must be closed.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());                
        //取得传递参数，开始
        Bundle i_get = getIntent().getExtras();  
        // A missing int extra reads as 0, which matches none of the style branches below and keeps
        // the 351x351 defaults.
        this.c_afferent_fs = i_get.getInt("c_in_fs");
        // Both fields start from the same value. c_afferent_num may change later, while
        // c_afferent_oldnum keeps the number that was passed in.
        this.c_afferent_oldnum =c_afferent_num= i_get.getInt("c_in_num");
		this.c_afferent_width=i_get.getInt("c_in_width");
		this.c_afferent_height=i_get.getInt("c_in_height");		
		// These two strings are taken without a null check. c_afferent_piclist has length() called
		// on it at the end of onCreate, so the caller must always supply c_in_piclist.
		this.c_afferent_linkid=i_get.getString("c_in_linkid");
		this.c_afferent_piclist=i_get.getString("c_in_piclist");		
        if(i_get.getString("c_in_hlid")!=null)
		this.c_afferent_hlid=i_get.getString("c_in_hlid");
        if(i_get.getString("c_in_type")!=null)
		this.c_afferent_type=i_get.getString("c_in_type");
        if(i_get.getString("c_in_sort")!=null)
		this.c_afferent_sort=i_get.getString("c_in_sort");		
        if(i_get.getString("c_in_xl")!=null)
		this.c_afferent_xl=i_get.getString("c_in_xl");		
        if(i_get.getString("c_in_title")!=null)
		this.c_afferent_title=i_get.getString("c_in_title");		
        if(i_get.getString("c_in_pic")!=null)
		this.c_afferent_pic=i_get.getString("c_in_pic");
		  
        if(i_get.getString("c_in_tag")!=null)
		this.c_afferent_tag=i_get.getString("c_in_tag");		   
        if(i_get.getString("c_in_locpic")!=null)
		this.c_afferent_locpic=i_get.getString("c_in_locpic");		  
        if(i_get.getString("c_in_price")!=null)
		this.c_afferent_price=i_get.getString("c_in_price");		 
        if(i_get.getString("c_in_flag")!=null)
		this.c_afferent_flag=i_get.getString("c_in_flag");
        // An empty c_in_lochbid leaves c_is_lochb false. Only a non-empty id turns the
        // message-board mode on.
        if(i_get.getString("c_in_lochbid")!=null){
		  this.c_afferent_lochbid=i_get.getString("c_in_lochbid");
		  if(this.c_afferent_lochbid.length()>0)
			  this.c_is_lochb=true;
        }
        if(i_get.getString("c_in_loctext")!=null)
		  this.c_afferent_locbody=i_get.getString("c_in_loctext");
		  
        if(i_get.getString("c_in_mrtxt")!=null)
		  this.c_afferent_mrtxt=i_get.getString("c_in_mrtxt");	
		//取得传递参数，结束

		if(this.c_afferent_flag.equalsIgnoreCase("1")||this.c_afferent_price.equalsIgnoreCase("0"))	{
		  this.c_cur_ptmb_falg="0";	//无边距
		}else{
			if(((pubapplication) PhotoPTView.this.getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0"))
			  this.c_cur_ptmb_falg="0";		//无版权则无边距
			else
			  this.c_cur_ptmb_falg="1";		//有版权则有边距
		}
		
		  
		// Style 2 uses the fixed tall 294x441 point map with 80x120 thumbnails.
		if(this.c_afferent_fs==2){   //高度比例的不用用
			this.i_tmp_moren_w=294;
			this.i_tmp_moren_h=441;
			this.i_tmp_pic_w=80;
			this.i_tmp_pic_h=120;			
		}else if(this.c_afferent_fs==3){	//不定尺寸的布局布置固定尺寸
			this.i_tmp_pic_w=80;
			this.i_tmp_pic_h=120;
			this.i_tmp_moren_w=this.c_afferent_width;
			this.i_tmp_moren_h=this.c_afferent_height;
			this.c_cur_ptmb_width="540";
			this.c_cur_ptmb_height="960";
			
			this.c_cur_ptmb_pic="https://imgs.app.example/Uploads/syspic/htsc/tplb_20190404182040.gif";	
		}else if(this.c_afferent_fs==5){	//手机版的比例样式	
			this.i_tmp_pic_w=80;
			this.i_tmp_pic_h=120;
			// Styles 5, 6 and 8 overwrite the passed width and height with fixed phone sizes:
			// 320x486, 375x503 and 375x570.
			this.c_afferent_width=320;
			this.c_afferent_height=486;				
			this.i_tmp_moren_w=320;
			this.i_tmp_moren_h=486;
			this.c_cur_ptmb_width="320";
			this.c_cur_ptmb_height="486";						
		}else if(this.c_afferent_fs==6){	//手机版的比例样式	
			this.i_tmp_pic_w=80;
			this.i_tmp_pic_h=120;
			this.c_afferent_width=375;
			this.c_afferent_height=503;				
			this.i_tmp_moren_w=375;
			this.i_tmp_moren_h=503;
			this.c_cur_ptmb_width="375";
			this.c_cur_ptmb_height="503";						
		}else if(this.c_afferent_fs==8){	//手机版的比例样式	
			this.i_tmp_pic_w=80;
			this.i_tmp_pic_h=120;
			this.c_afferent_width=375;
			this.c_afferent_height=570;				
			this.i_tmp_moren_w=375;
			this.i_tmp_moren_h=570;
			this.c_cur_ptmb_width="375";
			this.c_cur_ptmb_height="570";						
		}else if(this.c_afferent_fs==10||this.c_afferent_fs==11){	//题名卡，电子 固定尺寸	
			this.i_tmp_pic_w=80;
			this.i_tmp_pic_h=120;
			this.i_tmp_moren_w=this.c_afferent_width;
			this.i_tmp_moren_h=this.c_afferent_height;
			this.c_cur_ptmb_width="375";
			this.c_cur_ptmb_height="375";
		}
		
		// Runs after all sizes are settled, and before the button below is used.
		this.onInit();	
		//无留言板布局且尚未选图时显示重新挑图按钮
		if(this.c_afferent_lochbid.length()==0&&this.c_afferent_num>0&&this.c_afferent_piclist.length()==0)
		this.btn_photoptview_thpic.setVisibility(View.VISIBLE);
	}	
}
