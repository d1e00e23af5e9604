package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MusicPlayer;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class HBPTView extends LanBaseActivity {
	private WebView mWebmainView=null;
	private int c_afferent_fs=0;
	private int c_afferent_num=2;
	private int c_afferent_oldnum=0;
	//宽度
	private int c_afferent_width=0;
	private int c_afferent_height=0;
	private String c_afferent_linkid="";//兼容封面类型0,8时代表封面标题，兼容修图时代表修图类型
	private String c_afferent_hlid="";
	private String c_afferent_type="";//兼容部分封面
	private String c_afferent_sort="";//兼容部分封面
	private String c_afferent_xl="";
	private String c_afferent_piclist="";
	private String c_afferent_title="";//兼容封面编辑标题内容
	private String c_afferent_pic="";//兼容封面、编辑红包
	private String c_afferent_tag="";
	private String c_afferent_locpic="";//兼容封面编辑
	private String c_afferent_price="0";
	private String c_afferent_flag="0";
	private String c_afferent_lochbid="";
	private String c_afferent_locbody="";
	private String c_afferent_mrtxt="";
	private boolean c_is_lochb=false;
	private boolean c_is_otherin=false;
	private int i_tmp_iscp=0;//移动长横板部分背景
	private float i_tmp_moren_w=351;
	private float i_tmp_moren_h=351;
	private int i_tmp_pic_w=65;
	private int i_tmp_pic_h=65;
	private String c_tmp_dh_w="0";
	private String c_tmp_dh_h="0";
	private String c_tmp_dh_top="0";
	private String c_tmp_dh_left="0";
	private String c_cur_ptmb_falg="0";
	private String c_cur_ptmb_pic="";
	private int c_tmp_ptmb_position=-1;
	private String c_tmp_zjsy_bgwz="";//临时图片加载地址
	private int c_tmp_3d_fs=1;
	private MusicPlayer cur_mp3play=new MusicPlayer();//音频播放器
	private String cur_mp3_url="";
	private int c_tmp_iscrepdf=2;
	/**
	 * The animation id is timestamp-based, so each activity instance gets its own id.
	 */
	private String tmp_dhid=""+"dh"+System.currentTimeMillis();//红包格式时动画ID
	private boolean c_tmp_isyouedit_flag=false;
	private boolean c_tmp_ishd_flag=false;
	private final int REQUEST_PIC_CODE = 1007;//封面图片
	private final int REQUEST_PICBG_CODE = 1008;//封面整版图片
	private final int REQUEST_PICBGCJ_CODE = 1009;//封面裁剪图片
	private final int RETURN_CLIP_CODE = 1010;//裁剪返回
	private final int REQUEST_CODE_PICK_PIC = 1005;//图片选择
	private final int PERMISSION_WRITE_CODE_B = 2003;//相册保存
	private final int PERMISSION_WRITE_CODE_C = 2004;//视频保存
	private final int REQUEST_CODE_HB_ADDPIC = 1001;// 新增图片返回
	private final int REQUEST_CODE_HB_ADDZS = 1002;//新增自述返回
	private final int RETURN_MAP_DW_CODE = 1004;//出生地选择返回
	private final int RETURN_PAYJS_CODE = 1003;//成功查看红包返回码
	private final int REQUEST_EWMPIC_CODE = 1006;//生成二维码图片
	private final int REQUEST_SYPIC_CODE = 1011;//生成首页图片
	private final int REQUEST_SEL_3D_PIC = 1015;//选择3D图片
	private final int REQUEST_CODE_PICK_PIC_A = 1016;//黑板图片单选
	private final int REQUEST_CODE_PICK_PIC_B = 1017;//黑板图片多选
	private final int RETURN_CODE_MP3=2001;//选择音频文件
	/**
	 * These are ARGB colours as signed ints: 0 is transparent, -1 is opaque white, and -16777216
	 * is opaque black.
	 */
	private int[] colors = new int[]{0, -65536, -23296, -256, -16744448, -16776961, -8388480, -16181, -8355712, -16777216, -1,
			-5952982, -16711681, -8586240, -8388864, -2987746, -10496, -7722014, -6737204, -16726132, -16751616,
			-11861886, -11179217, -12042869, -13726889, -12156236, -7667712, -7650029, -10510688, -7357297,
			-7667573, -11179217, -9728477, -4343957, -7650029, -6737204, -16711681, -7876885, -7667573, -13447886,
			-2354116, -5374161, -16711936, -3308225, -2461482, -14634326, -10185235, -5185306, -8388652, -6632142,
			-12490271, -1468806, -7667712, -16724271, -7077677, -8355840, -47872, -2448096, -4684277, -13676721};
	private UMShareListener umShareListener = new UMShareListener() {  
		@Override
		public void onResult(SHARE_MEDIA platform) {
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.nav_success));
		}  
	  
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.nav_fail));
		}  
	  
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.quxiao_btn));
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}
	};
	private UMShareListener umShareListener_a = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			// Only success and error reset c_cur_ptmb_falg to "0"; a cancelled share leaves it
			// unchanged.
			c_cur_ptmb_falg="0";
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.nav_success));
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			c_cur_ptmb_falg="0";
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.nav_fail));
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.quxiao_btn));
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}
	};

	//处理后台加载线程发回的消息
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				String tmp_a = msg.getData().getString("msg_a");
				readhlqjlistview(tmp_a, "20");
				break;
			}
			case 2:
				readwebztptmblist(c_afferent_num, ""+c_afferent_fs, "");
				break;
			case 3:
				// ShowDH is called first, and webqqdraw runs 100 ms later so the page can draw the
				// picture before it is captured.
				mWebmainView.loadUrl("javascript:ShowDH('"+c_cur_ptmb_pic+"',0);");
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						webqqdraw();
					}
				}, 100);
				closeloadshowpar(false);
				break;
			case 4:
				readlobptlist();
				break;
			case 5:
				printPDFFile(mWebmainView);
				// Printing is done here, so the flag that loadHDimage set is cleared.
				c_tmp_ishd_flag=false;
				break;
			case 6:
				onFontslist();
				break;
			case 7:
				readtptxlist();
				break;
			case 9:
				if (c_afferent_fs==4){
					mWebmainView.loadUrl("javascript:Addgifpic('0','"+tmp_dhid+"','0','','"+c_cur_ptmb_pic+"','');");
					// With an empty c_cur_ptmb_pic the screen is in save-and-share mode and music
					// stops; otherwise it switches to video creation with music, loading the
					// default track only if none is chosen.
					if (c_cur_ptmb_pic.length()==0){
						txt_hbptview_queren.setText(getResources().getString(R.string.sy_bcfx));
						img_hbptview_queren.setImageResource(R.drawable.nav_share);
						ray_hbptview_save.setVisibility(View.VISIBLE);
						show_hbptview_dhwv.loadUrl("javascript:changeSel(0);");
						ray_hbptview_music.setVisibility(View.GONE);
						cur_mp3_url="";
						if (cur_mp3play!=null){
							cur_mp3play.pauseMusic();
						}
					}else{
						txt_hbptview_queren.setText("生成视频");
						img_hbptview_queren.setImageResource(R.drawable.btn_done_selector);
						ray_hbptview_save.setVisibility(View.GONE);
						ray_hbptview_music.setVisibility(View.VISIBLE);
						if (cur_mp3_url.length()==0){
							initmp3data("");
						}
					}
				}
				break;
			case 10: {
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.dismiss();
				String tmp_b = msg.getData().getString("msg_b");
				((pubapplication)getApplication()).showpubDialog(HBPTView.this, "提示", tmp_b);
				break;
			}
			case 11: {
				int tmp_a = msg.getData().getInt("msg_a");
				// Values 0 and 2 close the text and image panels and show the main edit bar; 2 and
				// 3 also mark that the user has edited.
				if (tmp_a==0||tmp_a==2){
					if (tmp_a==2){
						c_tmp_isyouedit_flag=true;
					}
					rlay_hbptview_txtset.setVisibility(View.GONE);
					rlay_hbptview_imgset.setVisibility(View.GONE);
					lay_hbptview_hbedit.setVisibility(View.VISIBLE);
					flay_hbptview_edit.setVisibility(View.GONE);
				}else if (tmp_a==3){
					c_tmp_isyouedit_flag=true;
				}
				break;
			}
			case 12: {
				final String tmp_xmlid = msg.getData().getString("msg_a");
				String tmp_b = msg.getData().getString("msg_b");
				if (tmp_xmlid.length()>0){
					final int tmp_flag = msg.getData().getInt("msg_c");
					if (tmp_flag==0){
						showeditbtn(true);
					}
					// The cover is captured after 200 ms so the page can finish rendering; when
					// msg_c is 0 the edit buttons are shown for the capture and hidden again
					// afterwards.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// An empty result means nothing was captured, so the local record and
							// the adapter are left untouched.
							String tmp_fmpic = webfmdraw(c_afferent_locpic);
							if (tmp_fmpic.length()>0){
								savelochbedit(4, tmp_xmlid, tmp_fmpic, "");
								// c_tmp_ptmb_position is -1 when no list item is bound, so the
								// adapter is only updated for a real position.
								if (c_tmp_ptmb_position>-1){
									ptadapter.updatefmpic(c_tmp_ptmb_position, tmp_fmpic);
									ptadapter.notifyDataSetChanged();
								}
							}
							if (tmp_flag==0){
								showeditbtn(false);
							}
						}
					}, 200);
				}
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.dismiss();
				((pubapplication)getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title), tmp_b);
				break;
			}
			case 17:
				if (c_tmp_zjsy_bgwz.length()>0){
					if (c_tmp_3d_fs==1||c_tmp_3d_fs==3){
						webqjtdraw();
						closeloadshowpar(false);
					}else if (c_tmp_3d_fs==2||c_tmp_3d_fs==4){
						c_tmp_ishd_flag=true;
						mWebmainView.loadUrl("javascript:loadHDimage();");
						c_tmp_iscrepdf=2;
						// loadHDimage is given 2000 ms to load the high-resolution image before
						// message 5 prints the PDF.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								load_Thread(5, 0, "", "1");
								c_tmp_isyouedit_flag=false;
							}
						}, 2000);
					}
				}else{
					closeloadshowpar(false);
					((pubapplication)getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title), "图片保存失败。");
				}
				break;
			case 18:
				// Integer.valueOf throws NumberFormatException if any of these strings is not a
				// plain integer, so they must always hold digits such as the default "0".
				webpicgiftomp4(Integer.valueOf(c_tmp_dh_left), Integer.valueOf(c_tmp_dh_top),
						Integer.valueOf(c_tmp_dh_w), Integer.valueOf(c_tmp_dh_h));
				break;
			case 19:
				loadpznrlist();
				break;
			case 20: {
				closeloadshowpar(false);
				String tmp_a = msg.getData().getString("msg_a");
				((pubapplication)getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title), tmp_a);
				break;
			}
			case 24:
				load_Thread(5, 0, "", "1");
				break;
			case 30: {
				String tmp_a = msg.getData().getString("msg_a");
				if (progressDialog!=null){
					progressDialog.setMessage(tmp_a);
				}
				break;
			}
			case 37:
				webfontsdatatoxml();
				break;
			case 40: {
				String tmp_a = msg.getData().getString("msg_a");
				String tmp_b = msg.getData().getString("msg_b");
				// Non-empty page content is loaded with the asset folder as base URL so relative
				// paths resolve to bundled files.
				if (tmp_b.length()>0){
					mWebmainView.loadDataWithBaseURL("file:///android_asset/", tmp_b, "text/html; charset=UTF-8", null, null);
				}else{
					String tmp_u = msg.getData().getString("msg_u");
					pubapplication tmp_app = (pubapplication)getApplication();
					// A failed read on the main image domain is retried once on the backup domain
					// by swapping the host; when the two domains are equal, or the failed URL is
					// already on the backup, the activity shows an error and finishes instead of
					// looping.
					if (tmp_u.indexOf(tmp_app.c_cur_tpjc_domain)>=0 && !tmp_app.c_cur_wby_domain.equalsIgnoreCase(tmp_app.c_cur_tpjc_domain)){
						//换用备用域名重新读取
						readwebcodedata(tmp_u.replaceAll(tmp_app.c_cur_tpjc_domain, tmp_app.c_cur_wby_domain));
					}else{
						tmp_app.showpubToast(getResources().getString(R.string.net_loaderror)+tmp_a);
						finish();
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};

	LinearLayout lay_hbptview_hbedit;
	ImageView img_hbptview_queren;
	RelativeLayout ray_hbptview_music;
	RelativeLayout ray_hbptview_save;
	TextView txt_hbptview_queren;
	RelativeLayout rlay_hbptview_imgset;
	RelativeLayout rlay_hbptview_txtset;
	FrameLayout flay_hbptview_edit;
	Button btn_hbptview_thpic;
	private WebView show_hbptview_dhwv;
	private ProgressDialog progressDialog;
	private TPPTAdapter ptadapter;
	@SuppressLint("JavascriptInterface") @Override
	public void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Unless the user's VIP level is "1", "2", "5" or "6", FLAG_SECURE is set, which blocks
		// screenshots and screen recording of this screen.
		if (!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") && !((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				&& !((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")&& !((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
		setContentView(R.layout.hbptview);
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
				.detectNetwork() .penaltyLog().build());   
		// penaltyDeath makes any leaked SQLite object crash the process rather than only log it.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		Bundle bundle = getIntent().getExtras();
		// getExtras() is used without a null check, so this activity requires a Bundle that
		// carries at least c_in_fs and c_in_num.
		c_afferent_fs=bundle.getInt("c_in_fs");
		// c_afferent_oldnum keeps the starting value so later changes to c_afferent_num can be
		// compared with it.
		c_afferent_oldnum=c_afferent_num=bundle.getInt("c_in_num");
		c_afferent_width=bundle.getInt("c_in_width");
		c_afferent_height=bundle.getInt("c_in_height");
		// c_in_linkid and c_in_piclist are read without a null default, unlike the keys below, so
		// a missing key leaves them null.
		c_afferent_linkid=bundle.getString("c_in_linkid");
		c_afferent_piclist=bundle.getString("c_in_piclist");
		if (bundle.getString("c_in_hlid")!=null){
			c_afferent_hlid=bundle.getString("c_in_hlid");
		}
		if (bundle.getString("c_in_type")!=null){
			c_afferent_type=bundle.getString("c_in_type");//兼容部分修图类型
		}
		if (bundle.getString("c_in_sort")!=null){
			c_afferent_sort=bundle.getString("c_in_sort");//兼容部分修图类型
		}
		if (bundle.getString("c_in_xl")!=null){
			c_afferent_xl=bundle.getString("c_in_xl");//兼容部分修图类型
		}
		if (bundle.getString("c_in_title")!=null){
			c_afferent_title=bundle.getString("c_in_title");
		}
		if (bundle.getString("c_in_pic")!=null){
			c_afferent_pic=bundle.getString("c_in_pic");
		}
		if (bundle.getString("c_in_tag")!=null){
			c_afferent_tag=bundle.getString("c_in_tag");
		}
		if (bundle.getString("c_in_locpic")!=null){
			c_afferent_locpic=bundle.getString("c_in_locpic");
		}
		if (bundle.getString("c_in_price")!=null){
			c_afferent_price=bundle.getString("c_in_price");
		}
		if (bundle.getString("c_in_flag")!=null){
			c_afferent_flag=bundle.getString("c_in_flag");
		}
		// A non-empty c_in_lochbid marks this session as editing a locally saved item.
		if (bundle.getString("c_in_lochbid")!=null){
			c_afferent_lochbid=bundle.getString("c_in_lochbid");
			if (c_afferent_lochbid.length()>0) {
				c_is_lochb = true;
			}
		}
		if (bundle.getString("c_in_loctext")!=null){
			c_afferent_locbody=bundle.getString("c_in_loctext");
		}
		if (bundle.getString("c_in_mrtxt")!=null){
			c_afferent_mrtxt=bundle.getString("c_in_mrtxt");
		}
		// A free template (price "0") or flag "1" always clears c_cur_ptmb_falg; otherwise it
		// follows the application's c_cur_jf_iszzfw, where "0" also clears it and any other value
		// sets "1".
		if (c_afferent_flag.equalsIgnoreCase("1")||c_afferent_price.equalsIgnoreCase("0")){
			//判断是否购买服务
			c_cur_ptmb_falg="0";
		}else {
			if (((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
				c_cur_ptmb_falg = "0";
			} else {
				c_cur_ptmb_falg = "1";
			}
		}
		// In mode 4 the passed size replaces the 351x351 default. A missing width or height falls
		// back to 320x486, and a height over 486 (for example 320x900) sets i_tmp_iscp for the
		// tall layout.
		if (c_afferent_fs==4){
			//兼容封面编辑
			i_tmp_moren_w=c_afferent_width;
			i_tmp_moren_h=c_afferent_height;
			if (i_tmp_moren_w==0||i_tmp_moren_h==0){
				i_tmp_moren_w=320;
				i_tmp_moren_h=486;
			}else{
				if (i_tmp_moren_h>486){
					i_tmp_iscp=1;
				}
			}
			i_tmp_pic_w=80;
			i_tmp_pic_h=80;
			c_is_otherin=true;
		}
		onInit();
		// The picture replace button appears only for series "870" on a new item (no local id, no
		// passed pictures) with a positive count.
		if (c_afferent_lochbid.length()==0 && c_afferent_num>0 && c_afferent_piclist.length()==0 && c_afferent_xl.equalsIgnoreCase("870")){
			btn_hbptview_thpic.setVisibility(View.VISIBLE);
		}
	}
}
