package com.ixvevio.zppt;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.UMShareListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Editor screen for a page shown in mWebmainView; the fields below hold the values passed in for
 * that page plus the current editing state of the selected item.
 */
public class webeditmain extends LanBaseActivity {
	private WebView mWebmainView = null; 
	private boolean c_tmp_isloadfinish = false; //执行完了主页面缓存
	private String c_afferent_url =""; //传到的页面URL
	private String c_afferent_hlid =""; //传到的页面hlxml
	private String c_afferent_type =""; //传到的页面text-tyep,main主页或cj浏览页
	private String c_afferent_sort =""; //传到的页面text-sort,
	private String c_afferent_sortname ="请柬宣传页"; //传到的页面text-sortname,
	private String c_afferent_xl =""; //传到的页面text-xl,
	private String c_afferent_cjid =""; //传到的页面text-cjid,
	private String c_afferent_yycjid =""; //传到的页面text-yycjid,
	private String c_afferent_title =""; //传到的页面text-title,
	private String c_afferent_desc =""; //传到的页面text-desc,
	private String c_afferent_pic =""; //传到的页面text-pic,
	private String c_afferent_tag =""; //传到的页面text-tag,
	private String c_afferent_price =""; //传到的页面text-price,
	private String c_afferent_oldprice =""; //传到的页面text-oldprice,
	private int    c_afferent_payflag=0; //传到的页面是否已支付标志,
	private String c_afferent_flag =""; //传到的页面text-flag,是否热卖,新品
	private String c_afferent_form =""; //传到的页面text-form,主留言、回复
	private String c_afferent_add=""; //传到的页面text-add,以正的经纬度
	private String c_afferent_xcs=""; //传到的页面text-xcs显示次数
	private String c_afferent_smurl=""; //传到的页面text-smurl短地址
	private String c_afferent_dzurl=""; //传到的页面text-dzurl短地址带手机
	/**
	 * Defaults to "1" so a page that arrives without a count still shows one participant.
	 */
	private String c_afferent_cynum="1"; //传到的页面text-cynum参与数
	private String c_cur_tmp_isjdbz=""; //记录是否是用淘宝玩的标志
    private String c_cur_tmp_islong="0"; //记录是否是长页模式
	private String c_cur_tmp_url=""; //记录分享页面的URL
	private int c_cur_tmp_longtopage=0; //长页转页的处理标志
	private int c_afferent_edit=0; //传到的页面text-url,编辑页面标志
	private int c_afferent_istoedit=0; //传到过来自动弹出编辑页面标志
	private int c_tmp_ishelp_num=0; //增值扣费帮助信息显示标志,登陆时显示第1和3次数

	private int c_tmp_edit_zyflag=0; //设定编辑页面低层的页面,0色彩，1文字，2字体,3动画,4效果,5统计,9贺卡
	/**
	 * Interval in milliseconds for the timer thread t_cur_thread.
	 */
	private int c_tmp_edit_isaise=2; //定时器的间隔毫秒
	private boolean c_tmp_cur_isaddtxt = false;
	private boolean c_tmp_cur_istssave = false;
	private boolean c_tmp_is_dtuptxt = false;
	private boolean c_tmp_isyouedit = false;
	private boolean c_tmp_is_pznr = false;
	private int c_tmp_spset_font_wz = 0;
	private String c_tmp_spset_font_size = "";
	private String c_tmp_spset_font_color = "";
	private String c_tmp_spset_txt_lineH = "";
	private String c_tmp_spset_txt_jj = "";
	private String c_tmp_spset_txt_jc = "";
	private String c_tmp_spset_txt_xhx = "";
	private String c_tmp_spset_txt_xt = "";
	private String c_tmp_spset_txt_zg = "";
	private String c_tmp_spset_txt_opacity = "";
	private String c_tmp_spset_txt_radius = "";
	/**
	 * -999 serves as an "unset" marker for the layer level, distinct from any real z-index such as
	 * 0 or negative values.
	 */
	private int c_tmp_spset_img_zindex = -999;
	/**
	 * -1 means no rotation value has been read for the selected image yet.
	 */
	private int c_tmp_spset_img_rotate = -1;
	/**
	 * Same -999 "unset" marker as c_tmp_spset_img_zindex, kept separately for text items.
	 */
	private int c_tmp_spset_txt_zindex = -999;
	private boolean c_tmp_is_progress = false;
	FrameLayout flay_webeditmain_edit; //编辑页面的总层
	FrameLayout flay_webeditmain_help; //帮助小提示的层
	ImageView imt_webeditmain_help_1;
	FrameLayout flay_webeditmain_exit; //离开页面时确认层
	FrameLayout flay_webeditmain_fgscreen; //分享页面的总层
	FrameLayout flay_webeditmain_page; //全页面版式中的九宫与分页显示共同的总层
	FrameLayout flay_webeditmain_titleedit; //标题编辑
	FrameLayout flay_webeditmain_load; //缓存主页及各类需长缓存页面时的加载层
	// 定义编辑页面上相应按钮
	ImageView img_webeditmain_font_wz_left;
	ImageView img_webeditmain_font_wz_center;
	ImageView img_webeditmain_font_wz_right;
	ImageView img_webeditmain_font_underline;
	ImageView img_webeditmain_font_incline;
	ImageView img_webeditmain_font_bold;
	ImageView img_webeditmain_yxcs; //效果
	ImageView img_webeditmain_qjjt; //全景，未加
	ImageView img_webeditmain_more; //更多的内容
	RelativeLayout ray_webeditmain_wv; //页面控件的层
	RelativeLayout ray_webeditmain_bottom; //底部控件的层
	LinearLayout lay_webeditmain_edittop; //编辑项目编辑的层
	RelativeLayout lay_webeditmain_editbottom; //相应编辑项目的层
	FrameLayout fray_webeditmain_cenedit;
	FrameLayout fray_webeditmain_zypronext;	//编辑资源项目的总层	
	FrameLayout fray_webeditmain_zyedit;	//编辑资源项目的层，显示相应项目
	FrameLayout flay_webeditmain_zyhelp;	//编辑资源项目的帮助层
	
	LinearLayout lay_webeditmain_foot_edit; //编辑图标区域的层
	LinearLayout lay_webeditmain_foot_page; //页面图标区域的层
	LinearLayout lay_webeditmain_foot_more; //更多图标区域的层
	
	TableRow bottom_webeditmain_bar; //底部主控件的行
	// 定义底部栏相应按钮
	Button btn_webeditmain_coll;
	TextView txt_webeditmain_foot_edit;
	TextView txt_webeditmain_foot_send;
	
	Thread t_cur_thread; //定时器线程
	private View loadshowFramelayout = null; // 动画层
	private View scsppageFramelayout = null; // 提示层
	private View loadshowFrameImagelayout = null; // 动画层
	private View loadtwoImageFramelayout = null; // 单图层
	ProgressBar pb_webeditmain_lpbar;
	LinearLayout lay_webeditmain_lpProBar;
	TextView txt_webeditmain_lppfb;
	TextView txt_loadshow_hint; 
	private ProgressDialog progressDialog;
	
	// 定义底部隐藏栏相应按钮
	LinearLayout lay_webeditmain_more;
	Button btn_webeditmain_txtmb_bj;
	ImageView btn_webeditmain_txtmb_ok;
	EditText edt_webeditmain_titleedit;
	
	// 定义数据变量
	private int cur_hl_type = 0; // 0为正常页面编辑,1个性问候帖子,2前台指定人增加修改,3群发任务
	private String cur_hl_itemid = ""; // 帖子页面文章ID
	/**
	 * Placeholder ID given to an item that has just been added and has no real ID yet; it must not
	 * collide with real item IDs.
	 */
	private String cur_tmp_itemid = "99999999"; //临时记录加的项目ID
	/**
	 * Kept as a string alongside cur_hl_wpage, which holds the same page count as an int; update
	 * both together.
	 */
	private String cur_hl_page = "1"; // 帖子页面预计页数
	private int cur_hl_wpage = 1; // 帖子页面预计页数
	/**
	 * Width and height are kept as strings with default "400", while cur_yd_height keeps the same
	 * default as an int for use during moves.
	 */
	private String cur_hl_width="400"; //业务背景区域内项目的宽度
	private String cur_hl_height="400"; //业务背景区域内项目的高度
	private int cur_yd_height=400; //业务背景区域内项目的高度移动时用
	/**
	 * "1" is fully opaque; the string is passed on as is rather than parsed here.
	 */
	private String cur_hl_opacity="1"; //业务背景区域内项目的透明度
	private String cur_hl_radius="0"; //业务背景区域内项目的圆角
	private String cur_hl_zindex = ""; // 帖子页面图层级别
	private String cur_hl_txt = ""; // 帖子操作文本信息
	private String cur_hl_txt_add = ""; // 帖子地址信息
	private String cur_hl_lat = ""; // 帖子叮当经度
	private String cur_hl_lng = ""; // 帖子叮当纬度
	private String cur_hl_txt_color = ""; // 操作文本样式
	private String cur_hl_txt_oldcolor = ""; // 老文本颜色
	private String cur_hl_txt_bgcolor = ""; // 操作文本背景颜色
	private String cur_hl_txt_align = ""; // 字样对齐方式，后加
	private String cur_hl_txt_size = ""; // 字体大小
	private String cur_hl_txt_fonts = ""; // 字体样式
	private String cur_hl_txt_selfonts = ""; // 选的字体样式
	private String cur_hl_txt_oldfonts = ""; // 老字体样式
	private String cur_hl_txt_fontkey = ""; //  字体关键字,字体样式!字库类型
	private String cur_hl_txt_fontly = ""; //  字体来源 0字库  1上传自定义字体   2.用友手机版上传
	/**
	 * With "0" the font is first looked up locally by fontkey and only treated as a web font if
	 * none is found; with "1" it is treated as a web font directly.
	 */
	private String cur_hl_txt_fontisjs = "0"; //  字体来此是否成功,0缺省，1来自友情提供来的增值项目，支持断网模式，当为0时，系统自动检测，按字库取，如果没有，再当网络字体处理，为1则直接当成网络字体
	private String cur_hl_txt_lineH = ""; // 行间距,后加
	private String cur_hl_txt_jj = ""; // 段落间距,后加
	private String cur_hl_txt_jc = ""; // 加粗,后加
	private String cur_hl_txt_xhx = ""; // 下划线,后加
	private String cur_hl_txt_xt = ""; // 斜体,后加0,不加粗,1加粗,2为动画
	private String cur_hl_txt_zg = ""; // 加粗,后加
	
	private String cur_hl_txt_zdhh = "";
	/**
	 * Kept as a string with default "0" rather than empty, so it can be used as a number without
	 * extra checks.
	 */
	private String cur_hl_txt_xh = "0"; // 课件序号
	/**
	 * Number of grid columns the item spans horizontally; 1 means a single column.
	 */
	private int    cur_hl_txt_span = 1; //横向占几格
	private double cur_hl_txt_ywidth = 0; //原文本图片宽度
	private double cur_hl_txt_ysheight = 0; //原文本图片高度
	private String cur_hl_txt_ystext = ""; //原OrgText文本内容
	
	private int cur_hl_itemmargintop=0; //绝对布局的高度值
	private String cur_tmp_addlocpic=""; //临时本地图片
	private String cur_tmp_returnxml=""; //临时返回的值
	private String c_cur_ptnr_json = "";
	private int c_cur_ptnr_page = 1;
	
	private boolean c_tmp_more_flag = true; //是否最新的。进来时是否有人更新过,true没有更新过
	private boolean c_tmp_pay_falg = false;
	private boolean c_tmp_cur_cremp4 = false;

    String tmp_web_bg_x;
    String tmp_web_bg_b;
	private String c_tmp_img_locstr; //临时图片字物件的base64值
	String c_cur_vediopath; //确定temp文件目录
	LinearLayout lay_webeditmain_pznr; //命令命令数据层
	HorizontalScrollView hsview_webeditmain_pznr; 
	PZNRAdapter pznradapter = null;
	/**
	 * The resource lists start empty and are filled before the grids that display them are shown.
	 */
	List<Integer> m_loc_list_zymspic = new ArrayList<>();
	List<String> m_loc_list_bgpic = new ArrayList<>();
	GridViewpageAdapter GridViewpageAdapter_2;
	GridView mGridview_page; //页面九宫层
	GridView mGridview_pznr; //命令命令层
	GridView mGridview_zymsgn; //命令命令层
	GridView mGridview_ghbg; //更换背景层
	GridView colorzygridView = null; //背景层
	GridView fontzygridView = null; //字样层
	ArrayList<String> m_sel_img_list;
	boolean[] arr_boollist;
	String[] arr_mp4pagelist;
	String[] arr_pagelist;
	String[] arr_tmp_txt;
    ColorGridAdapter colorGridAdapter;
	FontGridAdapter fontGridAdapter;
	private int[] colors;

	/** 注册到微信平台 */
	private IWXAPI weixin_api;

	Receiver_DownFonts downfont_receiver; 
	boolean downFontReceiverRegistered;

	/**
	 * Inner receiver, so it reaches the activity's font adapter and fields directly;
	 * downFontReceiverRegistered tracks whether it is registered so that unregistering happens
	 * only once.
	 */
	public class Receiver_DownFonts extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra "c_send_text" must be present in the broadcast, since toString() is called
			// on it directly and a missing extra throws instead of being ignored.
			String webfontss = intent.getStringExtra("c_send_text").toString();
			// Only the value "5" refreshes the font grid; any other value sent on this receiver is
			// dropped without effect.
			if (webfontss.equalsIgnoreCase("5")) {
				// The grid is cleared before webfontsdatatoxml refills it, so the rebuild replaces
				// the list instead of appending duplicate entries; fontGridAdapter must already
				// exist when this broadcast arrives.
				fontGridAdapter.clean();
				// The refill uses c_tmp_edit_zyflag, so the grid is rebuilt for whichever resource
				// panel is open at the moment the broadcast arrives.
				webfontsdatatoxml(c_tmp_edit_zyflag);
				fontGridAdapter.notifyDataSetChanged();
				((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.font_downok));
			
			} 
		}
	}



	/**
	 * The request codes are final and are assigned in the constructor; each must be unique so
	 * onActivityResult can tell the returning screen apart.
	 */
	private final int RETURN_MAP_DW_CODE; // 地图定位编辑页面返回

	// 显示选择的图片 定义请求码常量
	private final int RETURN_CLIP_CODE;
	private final int REQUEST_CODE_PICK_PIC;
	private final int REQUEST_CODE_MORE_PIC;
	private final int REQUEST_CODE_ADDCJ;
	private final int RETURN_CODE_PAGE;
	private final int RETURN_CODE_MP3;
	private final int RETURN_CODE_MORE;
	private final int RETURN_PAY_CODE;
	private final int REQUEST_CODE_SENDCJ;
	private final int RETURN_CODE_MBQJ;
	private final int RETURN_CODE_MBQJGH;

	private final int REQUEST_CODE_PICK_ADDPIC;

	// 权限
	private final int PERMISSION_WRITE_CODE;
	private final int PERMISSION_WRITE_LUPING;
	private final int PERMISSION_WRITE_SELECTIMG;
	private final int REQUEST_PICBGCJ_CODE;
	private final int RETURN_BGCLIP_CODE;

	private String SD_CARD_PICPATH = ""; // 裁剪过存放临时文件的地址
	private String SD_CARD_PICFILE = ""; // 裁剪过存放图片地址
	private String SD_CARD_PNGFILE = ""; // 裁剪过存放图片地址
	private int tmp_item_arr = 0;
	File tmp_dfile;
	Dialog d_cur_dialog;

	private String tmp_url_hl_edit; // 一般帖子修改
	private String tmp_url_hl_add; // 新增帖子
	private String tmp_url_hl_move; // 向上移动帖子
	private String tmp_url_hl_qcwy; // 清空文字但留图片
	private String tmp_url_hl_xgfm; // 修改页标题图片展示信息
	private String tmp_url_hl_adset; // 分享修改信息



	// 定义界面数据
	ListView c_cur_tmp_lv;
	Button edt_framescsppage_ps;
	Button edt_framescsppage_ksms;
	Button edt_framescsppage_ms;
	Bitmap c_tmp_jt_bitmap;
	Bitmap c_tmp_mr_bitmap;

	Button btn_framescsppage_queren;
	CheckBox chk_framescsppage_pyset;

	ImageView img_frameimgeshow;

	DisplayMetrics c_pub_dm;

	/**
	 * Average width of one character, used with tmp_colwidthpx to estimate how much text fits in a
	 * column.
	 */
	private int tmp_fontwidth; // 字体宽度，一个字体的平均宽
	private int tmp_colwidthpx; // 列宽度

	private String tmp_url_go_map; // 地图选取页流程
	private String tmp_url_go_tdt; // 地图选取页流程


	// 定义显示内容

	TextView txt_webeditmain_lphint; // 功能区提示显示
	Button btn_webeditmain_plht; // 评论区问候
	Button btn_webeditmain_queren; // 确认


	HorizontalScrollView lay_webeditmain_ghbg;

	LinearLayout lay_webeditmain_txtbmlm;

	ImageView img_webeditmain_edit_wz_left; // 编辑功能内底部添加水印或画笔使用
	ImageView img_webeditmain_edit_wz_center;
	ImageView img_webeditmain_edit_wz_right;
	ImageView img_webeditmain_edit_js;

	ImageView img_webeditmain_edit_font_zg;
	ImageView img_webeditmain_edit_font_jc;
	ImageView img_webeditmain_edit_font_xhx;

	ImageView img_webeditmain_edit_font_xt;

	LinearLayout rlay_webeditmain_edit_txtset; // 文本数据层
	RelativeLayout rlay_webeditmain_edit_imgset; // 编辑功能的
	RelativeLayout rlay_webeditmain_edit_main; // 编辑功能总层
	EditText txt_webeditmain_edit; // 输入文件
	TextView txt_webeditmain_bjts; // 当前背景尺寸图片

	LinearLayout alay_webeditmain_pznr; // 绝对布局的父层

	
	
	SeekBar sbar_webeditmain_font_size; // 设置文字大小的空间
	TextView txt_webeditmain_font_size; // 文本显示大小

	// 定义其他变量
	InputMethodManager tmp_cur_imm; // 输入管理模块
	SharedPreferences tmp_cur_preferences;


	// 字体编辑用
	TextView txt_webeditmain_edit_font_size; // 文本显示大小
	TextView txt_webeditmain_edit_txt_lineH; // 行间距
	TextView txt_webeditmain_edit_txt_jj; // 段落间距
	TextView txt_webeditmain_edit_js; // 是否有配乐

	TextView txt_webeditmain_edit_img_opacity; // 照片透明度
	TextView txt_webeditmain_edit_img_radius; // 照片圆角程度
	SeekBar sbar_webeditmain_edit_font_size; // 文本大小
	SeekBar sbar_webeditmain_edit_txt_lineH; // 行间距
	SeekBar sbar_webeditmain_edit_txt_jj; // 段间距
	SeekBar sbar_webeditmain_edit_img_opacity; // 照片透明度
	SeekBar sbar_webeditmain_edit_img_radius; // 照片圆角程度
	SeekBar sbar_webeditmain_txt_lineH; // 行间距
	SeekBar sbar_webeditmain_txt_lineW; // 字间距
	TextView txt_webeditmain_txt_lineH;
	TextView txt_webeditmain_txt_lineW;


	GridView fontgridView = null;
	GridView colorgridView;

	
	TextView txt_framescsppage_ksms;

	int i_sp_duration;

	boolean c_tmp_noffmpeg_flag;

	String tmp_delaytime;

	String c_cur_tmp_locmp3;  //下载到本地的文件。
	String c_cur_tmp_locmp3_d;  //下载到本地的文件。
	String c_cur_tmp_locmp3_lx;  //下载到本地的文件。
	int t_cur_mp3time; //定时器的间隔毫秒

	// 录像模式
	int c_tmp_num; // 录像帧数
	int c_jt_num; // 生成图片数量
	/**
	 * Number of interpolated frames generated between two captured images when building video
	 * frames.
	 */
	int c_jt_z; // 均匀插值次数
	int c_jt_jg; // 相邻两个字样的间隔数
	double c_jt_ksms;
	int c_jt_sumnum;
	int c_jt_sumpagenum;
	int c_jt_curpagenum;

	String c_jt_sumpagelist;
	String c_jt_webmusicurl;
	String c_jt_webmp3lxurl;
	String c_cur_locvediocjfile; //视频生成图片的存储文件夹
	String c_tmp_locvediofile; //本使用的贺卡

	private boolean c_tmp_is_start; // 拍摄暂停
	private boolean c_tmp_is_recordflag; // 音频录制
	private boolean c_tmp_is_repicflag; //是不是先拍照后录像
	boolean b_cur_thread; // 定时器线程
	int c_cur_tmp_pic_w;
	int c_cur_tmp_pic_h;
	/**
	 * Negative values pick a capture mode: -2 square, -1 screenshot, -3 generate.
	 */
	int c_cur_tmp_pic_b; // -2为方形模式，-1为截屏模式,-3生成模式,#为全景模式
	String c_cur_tmp_r; // -2为方形模式,-1为截屏模式
	String c_jt_bv; //比特率
	String c_cur_scsp_fs; //设定的方式是字幕还是翻页。kz为空，wz及ps
	/**
	 * Page turns are counted starting from this screen index.
	 */
	int c_cur_scsy_fs; //算翻页，从第几个屏显示A开始算起。


	private String[] ksmssl_choices;
	private String[] mssl_choices;
	private String[] ccsl_choices;
	private String[] dxsl_choices;

	


	int c_cur_tmp_pic_sum;
	int c_tmp_plimg_fs;
	int c_tmp_plimg_auto;

	
	 // 图片的绝对地址集
    HashMap<Integer, String> cur_picMap ;
	private int c_screen_w; // 手机的宽度
	private int c_screen_h; // 手机的高度
	private int c_screen_edit_h; // 编辑手机的高度
	private float c_webview_w; // 手机的宽度
	private float c_webview_h; // 手机的高度
    private int c_wv_left; //当前网页窗口左座标
    private int c_wv_top; //当前网页窗口上座标
    private int c_sel_picwidth; //选中项目的宽度
    private int c_sel_picheight; //选中项目的高度
    private boolean c_is_readpagelist; //是否是读取pagelisyt
    private int c_cur_sel_page_a;//选择菜单的命令
    private String c_cur_moren_asc;//记录当前选中页面页名称
    
    private final int RECORD_REQUEST_CODE;
    
	private Handler load_handler;

	private UMShareListener umShareListener;
	/**
	 * Bitmaps held here stay in memory until they are recycled or the list is cleared.
	 */
	List<Bitmap> tmp_cacheBitmaps;
	HashMap<Integer, String> cur_hashMapPage;
	
}
