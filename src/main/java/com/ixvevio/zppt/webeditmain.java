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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import com.ixvevio.zppt.tools.MD5;
import com.umeng.socialize.bean.SHARE_MEDIA;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.os.StrictMode;
import android.view.Window;
import com.ixvevio.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.ixvevio.zppt.tools.NotificationHelper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.MMAlert;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import android.graphics.drawable.PictureDrawable;
import android.text.Html;
import com.ixvevio.zppt.tools.SvgSoftwareLayerSetter;
import com.bumptech.glide.Glide;
import android.text.Editable;
import android.text.TextWatcher;
import android.content.IntentFilter;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import java.util.Date;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.Manifest;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import java.math.BigDecimal;
import com.ixvevio.mask.mediaprojection.interfaces.MediaRecorderCallback;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import javax.xml.parsers.ParserConfigurationException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import java.util.Calendar;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import java.io.FileDescriptor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import android.content.ComponentName;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.provider.MediaStore;
import com.ixvevio.zppt.tools.ClipPicture;
import android.text.ClipboardManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import java.util.Vector;
import org.json.JSONArray;
import android.webkit.JavascriptInterface;

/**
 * Editor screen for a page shown in mWebmainView; the fields below hold the values passed in for
 * that page plus the current editing state of the selected item.
 */
public class webeditmain extends LanBaseActivity {
	// 默认载入一个webview
	/**
	 * 以下各种程序参数定义
	 * */
	//申明webview组件
	private WebView mWebmainView = null; 
	private boolean c_tmp_isloadfinish = false; //执行完了主页面缓存
	//共有的
	/**
	 * The type value "2" selects the second page script interface; any other value uses the first.
	 */
	// 传入地址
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
	//图册的
	private String c_afferent_flag =""; //传到的页面text-flag,是否热卖,新品
	private String c_afferent_form =""; //传到的页面text-form,主留言、回复
	private String c_afferent_add=""; //传到的页面text-add,以正的经纬度
	//3D的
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
	/**
	 * Set to 1 when a new text element starts; other values are handled elsewhere.
	 */
	private int c_tmp_edit_isaise=2; //定时器的间隔毫秒
	private boolean c_tmp_cur_isaddtxt = false;
	private boolean c_tmp_cur_istssave = false;
	/**
	 * When true, style and size changes redraw the text preview at once.
	 */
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
	// 加载图层
	private View loadshowFramelayout = null; // 动画层
	private View scsppageFramelayout = null; // 提示层
	private View loadshowFrameImagelayout = null; // 动画层
	private View loadtwoImageFramelayout = null; // 单图层
	ProgressBar pb_webeditmain_lpbar;
	LinearLayout lay_webeditmain_lpProBar;
	TextView txt_webeditmain_lppfb;
	TextView txt_loadshow_hint; 
	// 进度对话框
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
	/**
	 * A placeholder item id for text that has not been added to the page yet.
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

    //底纹图片地址替换时的原串和目标串
    String tmp_web_bg_x = "https://imgs.appserver.example/webimg/mbbg/mpbg_x";
    String tmp_web_bg_b = "https://imgs.appserver.example/webimg/mbbg/mpbg_";
	private String c_tmp_img_locstr = "https://androidimg_"; //临时图片字物件的base64值
	// 当前视频地址
	//创建视频生成mp4和mp3参数定义名
	String c_cur_vediopath; //确定temp文件目录
	LinearLayout lay_webeditmain_pznr; //命令命令数据层
	HorizontalScrollView hsview_webeditmain_pznr; 
	PZNRAdapter pznradapter = null;
	/**
	 * The resource lists start empty and are filled before the grids that display them are shown.
	 */
	List<Integer> m_loc_list_zymspic = new ArrayList<>();
	List<String> m_loc_list_bgpic = new ArrayList<>();
	//选择美化新图片
	GridViewpageAdapter GridViewpageAdapter_2;
	GridView mGridview_page; //页面九宫层
	GridView mGridview_pznr; //命令命令层
	GridView mGridview_zymsgn; //命令命令层
	GridView mGridview_ghbg; //更换背景层
	GridView colorzygridView = null; //背景层
	GridView fontzygridView = null; //字样层
	//把添加的图片单个分开来传输
	ArrayList<String> m_sel_img_list;
	boolean[] arr_boollist;
	String[] arr_mp4pagelist;
	String[] arr_pagelist;
	String[] arr_tmp_txt;
    ColorGridAdapter colorGridAdapter;
	FontGridAdapter fontGridAdapter;
	private int[] colors = new int[]{0, -65536, -23296, -256, -16744448, -16776961, -8388480, -16181, -8355712, -16777216, -1,
            -5952982, -16711681, -8586240, -8388864, -2987746, -10496, -7722014, -6737204, -16726132, -16751616,
            -11861886, -11179217, -12042869, -13726889, -12156236, -7667712, -7650029, -10510688, -7357297,
            -7667573, -11179217, -9728477, -4343957, -7650029, -6737204, -16711681, -7876885, -7667573, -13447886,
            -2354116, -5374161, -16711936, -3308225, -2461482, -14634326, -10185235, -5185306, -8388652, -6632142,
            -12490271, -1468806, -7667712, -16724271, -7077677, -8355840, -47872, -2448096, -4684277, -13676721};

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
	 * The request codes are final; each must be unique so onActivityResult can tell the
	 * returning screen apart.
	 */
	private final int RETURN_MAP_DW_CODE = 1002; // 地图定位编辑页面返回

	// 显示选择的图片 定义请求码常量
	private final int RETURN_CLIP_CODE = 1003;
	private final int REQUEST_CODE_PICK_PIC = 1005;
	private final int REQUEST_CODE_MORE_PIC = 1004;
	private final int REQUEST_CODE_ADDCJ = 1006;
	private final int RETURN_CODE_PAGE = 1007;
	private final int RETURN_CODE_MP3 = 1008;
	private final int RETURN_CODE_MORE = 1009;
	private final int RETURN_PAY_CODE = 1010;
	private final int REQUEST_CODE_SENDCJ = 1011;
	private final int RETURN_CODE_MBQJ = 1012;
	private final int RETURN_CODE_MBQJGH = 1014;

	private final int REQUEST_CODE_PICK_ADDPIC = 1013;

	// 权限
	private final int PERMISSION_WRITE_CODE = 2001;
	private final int PERMISSION_WRITE_LUPING = 2002;
	private final int PERMISSION_WRITE_SELECTIMG = 2003;
	private final int REQUEST_PICBGCJ_CODE = 3001;
	private final int RETURN_BGCLIP_CODE = 3002;

	private String SD_CARD_PICPATH = ""; // 裁剪过存放临时文件的地址
	private String SD_CARD_PICFILE = ""; // 裁剪过存放图片地址
	private String SD_CARD_PNGFILE = ""; // 裁剪过存放图片地址
	private int tmp_item_arr = 0;
	File tmp_dfile;
	// 对话框
	Dialog d_cur_dialog;

	private String tmp_url_hl_edit = "/cjapi/readdatahelp.php?c_edit=eqy_"; // 一般帖子修改
	private String tmp_url_hl_add = "/cjapi/readdatahelp.php?c_add=eqy_"; // 新增帖子
	private String tmp_url_hl_move = "/cjapi/readdatahelp.php?c_move=tj&f="; // 向上移动帖子
	private String tmp_url_hl_qcwy = "/cjapi/readdatahelp.php?c_other=qcwy"; // 清空文字但留图片
	private String tmp_url_hl_xgfm = "/cjapi/readdatahelp.php?c_other=xgfm"; // 修改页标题图片展示信息
	private String tmp_url_hl_adset = "/cjapi/readdatahelp.php?c_adset=move&f="; // 分享修改信息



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

	private String tmp_url_go_map = "map.qq.com/"; // 地图选取页流程
	private String tmp_url_go_tdt = "tianditu.gov.cn/"; // 地图选取页流程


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

	int i_sp_duration = 10;

	boolean c_tmp_noffmpeg_flag = true;

	String tmp_delaytime = "300,3,3,7";

	String c_cur_tmp_locmp3 = "";  //下载到本地的文件。
	String c_cur_tmp_locmp3_d = "";  //下载到本地的文件。
	String c_cur_tmp_locmp3_lx = "";  //下载到本地的文件。
	int t_cur_mp3time = 0; //定时器的间隔毫秒

	// 录像模式
	int c_tmp_num = 0; // 录像帧数
	int c_jt_num = 0; // 生成图片数量
	/**
	 * Number of interpolated frames generated between two captured images when building video
	 * frames.
	 */
	int c_jt_z = 25; // 均匀插值次数
	int c_jt_jg = 5; // 相邻两个字样的间隔数
	double c_jt_ksms = 1;
	/**
	 * Derived once at construction from the two fields above: 25 * 5 = 125. Changing c_jt_z or
	 * c_jt_jg later does not update this total.
	 */
	int c_jt_sumnum = c_jt_z * c_jt_jg;
	int c_jt_sumpagenum = 0;
	int c_jt_curpagenum = 0;

	String c_jt_sumpagelist = "";
	String c_jt_webmusicurl = "";
	String c_jt_webmp3lxurl = "";
	String c_cur_locvediocjfile = ""; //视频生成图片的存储文件夹
	// 临时录制视频地址
	String c_tmp_locvediofile = ""; //本使用的贺卡

	private boolean c_tmp_is_start = true; // 拍摄暂停
	private boolean c_tmp_is_recordflag = false; // 音频录制
	private boolean c_tmp_is_repicflag = false; //是不是先拍照后录像
	boolean b_cur_thread = false; // 定时器线程
	int c_cur_tmp_pic_w = 540;
	int c_cur_tmp_pic_h = 960;
	/**
	 * Negative values pick a capture mode: -2 square, -1 screenshot, -3 generate.
	 */
	int c_cur_tmp_pic_b = 1; // -2为方形模式，-1为截屏模式,-3生成模式,#为全景模式
	String c_cur_tmp_r = "2"; // -2为方形模式,-1为截屏模式
	String c_jt_bv = " -b:v 5000k"; //比特率
	String c_cur_scsp_fs = "1"; //设定的方式是字幕还是翻页。kz为空，wz及ps
	/**
	 * Page turns are counted starting from this screen index.
	 */
	int c_cur_scsy_fs = 1; //算翻页，从第几个屏显示A开始算起。


	private String[] ksmssl_choices = new String[]{"3\u79d2\u540e\u542f\u52a8", "2.5\u79d2\u540e\u542f\u52a8",
            "2\u79d2\u540e\u542f\u52a8", "1.5\u79d2\u540e\u542f\u52a8", "1\u79d2\u540e\u542f\u52a8(\u9ed8\u8ba4)",
            "0.8\u79d2\u540e\u542f\u52a8", "0\u79d2\u542f\u52a8"};
	private String[] mssl_choices = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"};
	private String[] ccsl_choices = new String[]{"\u5c4f\u5e55\u5b8c\u6574\u5927\u5c0f", "\u5c4f\u5e55\u4e8c\u5206\u4e4b\u4e00"};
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
	List<Bitmap> tmp_cacheBitmaps = new ArrayList<Bitmap>();
	/**
	 * Page list filled by readwebcjpagedata. Key 0 is an empty placeholder and pages sit at keys
	 * 1..n in reply order. It must be created before that method runs, or the call returns false.
	 */
	HashMap<Integer, String> cur_hashMapPage;

    /**
     * Editor screen for one item: a WebView shows the page and native panels drive edits; background
     * work reports back through load_handler by message code.
     */
    /**
     * Most fields set here are declared elsewhere in the class; the constructor only gives them
     * starting values and builds the handler and share listener before any view exists.
     */
    public webeditmain() {
        dxsl_choices = new String[]{"\u9ad8\u6e05", "\u666e\u901a"};
        c_cur_tmp_pic_sum = 0;
        c_tmp_plimg_fs = 1;
        c_tmp_plimg_auto = 1;
        cur_picMap = new HashMap<>();
        c_screen_w = 480;
        c_screen_h = 800;
        c_screen_edit_h = 800;
        c_webview_w = 320.0F;
        c_webview_h = 486.0F;
        c_wv_left = 0;
        c_wv_top = 0;
        c_sel_picwidth = 0;
        c_sel_picheight = 0;
        c_is_readpagelist = false;
        c_cur_sel_page_a = -1;
        c_cur_moren_asc = "";
        cur_hashMapPage = new HashMap<>();
        downFontReceiverRegistered = false;
        RECORD_REQUEST_CODE = 5;
        // Runs on the thread that builds the activity, so its cases may touch views and the
        // WebView directly. Each case reads its payload from the Bundle key "msg_a" (and "msg_b"
        // for case 8); a missing String key gives null and the string calls below would throw.
        load_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // An empty result leaves c_is_readpagelist unchanged, so the page list is
                        // fetched again next time.
                        if (msg.getData().getString("msg_a").length() > 0) {
                            setmodeGridView(c_pub_dm.density);
                            c_is_readpagelist = true;
                        } else {
                            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nodata_message));//"无数据"
                        }
                        closeloadshowpar(false, 1000, "");
                        break;
                    case 2:
                        if (msg.getData().getString("msg_a").equalsIgnoreCase("ok")) {
                            // In edit mode a successful save puts the footer back in its unloaded
                            // state: c_tmp_isloadfinish is cleared and the edit action is greyed
                            // until the page reports it has loaded again.
                            if (c_afferent_edit == 1) {
                                c_tmp_isloadfinish = false;
                                txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.grey));
                                if (c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")) {
                                    img_webeditmain_more.setVisibility(View.VISIBLE);
                                }
                                if (!c_afferent_xcs.equalsIgnoreCase("0")) {
                                    txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.grey));
                                    img_webeditmain_yxcs.setVisibility(View.GONE);
                                }
                                img_webeditmain_qjjt.setVisibility(View.GONE);
                                fray_webeditmain_zyedit.setVisibility(View.GONE);
                            }
                            mWebmainView.loadUrl(c_afferent_url);//保存后刷新
                            // After adding a page the page list is requested again through
                            // load_Thread with type 1, which later arrives here as case 1.
                            load_Thread(1, "", "", "", "", 1);
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), "添加成功！");
                        } else {
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail) + "！添加当前页失败。");
                        }
                        closeloadshowpar(false, 1000, "");
                        break;
                    case 3:
                        if (msg.getData().getString("msg_a").equalsIgnoreCase("ok")) {
                            if (c_afferent_edit == 1) {
                                c_tmp_isloadfinish = false;
                                txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.grey));
                                if (c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")) {
                                    img_webeditmain_more.setVisibility(View.VISIBLE);
                                }
                                if (!c_afferent_xcs.equalsIgnoreCase("0")) {
                                    txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.grey));
                                    img_webeditmain_yxcs.setVisibility(View.GONE);
                                }
                                img_webeditmain_qjjt.setVisibility(View.GONE);
                                fray_webeditmain_zyedit.setVisibility(View.GONE);
                            }
                            // Unlike case 2, a delete does not refetch the list; it hides the page
                            // panel and clears c_is_readpagelist so the list is read fresh when
                            // next opened.
                            mWebmainView.loadUrl(c_afferent_url);//保存后刷新
                            ((pubapplication) getApplication()).showpubToast("删除成功！");
                            flay_webeditmain_page.setVisibility(View.GONE);
                            flay_webeditmain_exit.setVisibility(View.VISIBLE);
                            c_is_readpagelist = false;
                        } else {
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail) + "！删除当前页失败。");
                        }
                        closeloadshowpar(false, 1000, "");
                        break;
                    case 4:
                        closeloadshowpar(false, 1000, "");
                        break;
                    case 5:
                        // Any reply other than "ok" or "ok_nopic" shows no message, but the page
                        // is still reloaded below.
                        String Msg_b = msg.getData().getString("msg_a");
                        if (Msg_b.equalsIgnoreCase("ok")) {
                            ((pubapplication) getApplication()).c_cur_tmp_sxshow_flag = true;
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.update_btn) + getResources().getString(R.string.nav_success));
                        } else if (Msg_b.equalsIgnoreCase("ok_nopic")) {
                            ((pubapplication) getApplication()).c_cur_tmp_sxshow_flag = true;
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.update_btn) + getResources().getString(R.string.nav_success) + "，但封面缩率图更新失败(可能图片内存不足造成)，您稍后再试试...");
                        }
                        closeloadshowpar(false, 1000, "");
                        mWebmainView.loadUrl(c_afferent_url);//保存后刷新
                        break;
                    case 7:
                        if (c_afferent_edit == 1) {
                            c_tmp_isloadfinish = false;
                            txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.grey));
                            if (c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")) {
                                img_webeditmain_more.setVisibility(View.VISIBLE);
                            }
                            if (!c_afferent_xcs.equalsIgnoreCase("0")) {
                                txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.grey));
                                img_webeditmain_yxcs.setVisibility(View.GONE);
                            }
                            img_webeditmain_qjjt.setVisibility(View.GONE);
                            fray_webeditmain_zyedit.setVisibility(View.GONE);
                        }
                        readshowjdbj();
                        mWebmainView.loadUrl(c_afferent_url);
                        // progressDialog is used here without a null check, so this case requires
                        // it to exist; case 30 does check for null.
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        String tmp_c_reload_msg_a = msg.getData().getString("msg_a");
                        ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), tmp_c_reload_msg_a);
                        closeloadshowpar(false, 1000, "");
                        break;
                    case 8://确认删除页面
                        // Captured as final because the confirm listener runs later and passes it
                        // on as the delete request (load_Thread type 3).
                        final String tmp_xmla = msg.getData().getString("msg_a");
                        String tmp_pagenum = msg.getData().getString("msg_b");
                        d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
                                .setTitle(R.string.hint_title)
                                .setMessage("\u8bf7\u786e\u8ba4\u8981\u5220\u9664\u8be5\u9875(\u7b2c"
                                        + tmp_pagenum
                                        + "\u9875)\u5417\uff1f\n\u8fd9\u91cc\u663e\u793a\u7684\u7f29\u7387\u56fe\u662f\u5f15\u7528\u6837\u4f8b\u4e2d\u7684\u7f29\u7387\u56fe\uff0c\u53ea\u662f\u53c2\u8003\u54ea\u4e00\u9875\u800c\u4ee5\uff0c\u5185\u5bb9\u4ee5\u60a8\u5b9e\u9645\u4e3a\u51c6\uff08\u66f4\u6539\u5c01\u9762\u56fe\u8bf7\u81f3<\u66f4\u591a-\u66f4\u6539\u5c01\u9762\u4e0e\u6807\u9898>\u529f\u80fd\u91cc\u9762\u66f4\u6539\uff09\uff0c\u5220\u9664\u540e\u65e0\u6cd5\u6062\u590d\u6570\u636e\u3002")
                                .setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        load_Thread(3, "", tmp_xmla, "", "", 1);
                                    }
                                }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create();
                        d_cur_dialog.show();
                        closeloadshowpar(false, 1000, "");
                        break;
                    case 9:
                        setResult(RESULT_OK);
                        closepub();
                        break;
                    case 11:
                        mWebmainView.loadUrl("javascript:showrightico('','','1');");
                        readrawmusic();
                        c_tmp_is_recordflag = false;
                        flay_webeditmain_fgscreen.setVisibility(View.GONE);
                        //发送生成视频
                        SharedPreferences.Editor tmp_editor = tmp_cur_preferences.edit();
                        // Clears every key in tmp_cur_preferences, not only recording keys, before
                        // handing off to the video screen.
                        tmp_editor.clear();
                        tmp_editor.commit();
                        String tmp_c_afferent_price = c_afferent_price;
                        boolean tmp_c_tmp_pay_falg = c_tmp_pay_falg;
                        // A price of "0", or an unpaid item while the app-wide c_cur_cjcj_mfsp is
                        // "0", is sent on as price "0" with the pay flag set. The stored fields
                        // themselves are not changed.
                        if (c_afferent_price.equalsIgnoreCase("0") || (!c_tmp_pay_falg && ((pubapplication) getApplication()).c_cur_cjcj_mfsp.equalsIgnoreCase("0"))) {
                            tmp_c_tmp_pay_falg = true;
                            tmp_c_afferent_price = "0";
                        }
                        Intent upcjvedio_is = new Intent(webeditmain.this, UserVedioPlay.class);
                        Bundle upcjvedio_isb = new Bundle();
                        upcjvedio_isb.putString("c_go_sppath", c_cur_vediopath);//视频存放路径
                        upcjvedio_isb.putString("c_go_spfile", c_cur_locvediocjfile);//视频文件名称
                        upcjvedio_isb.putString("c_go_sptype", "1");//标识是录制后
                        upcjvedio_isb.putString("c_in_cjid", c_afferent_cjid);
                        upcjvedio_isb.putString("c_in_type", c_afferent_type);
                        upcjvedio_isb.putString("c_in_title", "");
                        upcjvedio_isb.putString("c_in_price", tmp_c_afferent_price);
                        upcjvedio_isb.putBoolean("c_in_flag", tmp_c_tmp_pay_falg);
                        upcjvedio_isb.putInt("c_in_fs", 1);
                        upcjvedio_is.putExtras(upcjvedio_isb);
                        startActivityForResult(upcjvedio_is, REQUEST_CODE_SENDCJ);
                        break;
                    case 12:
                        // The drawing cache must be on before getDrawingCache() returns the
                        // rendered page, and is turned off again after saving so the cached bitmap
                        // is not kept.
                        mWebmainView.setDrawingCacheEnabled(true);
                        Bitmap webBitmap_a = mWebmainView.getDrawingCache(); // 生成截图
                        boolean tmp_savewebimg = savewebtoimg(webBitmap_a);
                        mWebmainView.setDrawingCacheEnabled(false);
                        // Called after the capture, so whatever this script shows is not in the
                        // saved image.
                        mWebmainView.loadUrl("javascript:showrightewm('','','1');");
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        if (tmp_savewebimg)
                            sjuserhint(1);
                        else
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), "保存图片失败！请过会再试试。");
                        break;
                    case 13:
                        String tmp_c_addissave_msg_a = msg.getData().getString("msg_a");
                        if (tmp_c_addissave_msg_a.equalsIgnoreCase("ok")) {
                            // This clears the "tmp_create_mp4" preferences file, which is separate
                            // from tmp_cur_preferences.
                            SharedPreferences tc_reloadfromtmp_pp = getSharedPreferences("tmp_create_mp4", 0);
                            SharedPreferences.Editor tc_reloadfromtmp_editor = tc_reloadfromtmp_pp.edit();
                            tc_reloadfromtmp_editor.clear();
                            tc_reloadfromtmp_editor.commit();
                            setResult(RESULT_OK);
                            finish();
                        }
                        closeloadshowpar(false, 1000, "");
                        break;
                    case 14:
                        // The third argument to savemove is lowMD5 of "eqy_move_save_" + item id +
                        // "_" + current user, so the page script gets the same id and user it is
                        // asked to save for.
                        String d_webjstk_a_tmp = MD5.lowMD5("eqy_move_save_" + c_afferent_cjid + "_" + ((pubapplication) getApplication()).c_pub_cur_user);
                        mWebmainView.loadUrl("javascript:savemove('" + c_afferent_cjid + "','" + ((pubapplication) getApplication()).c_pub_cur_user + "','" + d_webjstk_a_tmp + "');");
                        break;
                    case 15:
                        String tmp_c_addpiss_msg_a = msg.getData().getString("msg_a");
                        // Reply format: an empty string is a failure with no detail; otherwise the
                        // first character is a status flag, "1" meaning success with the image
                        // reference after it, and anything else meaning the rest is an error
                        // message for the user.
                        if (tmp_c_addpiss_msg_a.length() == 0) {
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_czyc));
                        } else {
                            if (tmp_c_addpiss_msg_a.substring(0, 1).equalsIgnoreCase("1")) {
                                String im = tmp_c_addpiss_msg_a.substring(1);
                                // c_tmp_edit_isaise == 2 replaces the source of an existing
                                // element; any other value means the element was just added and
                                // the upadd* scripts are used. cur_hl_type 5 marks a background
                                // image rather than a normal picture.
                                if (c_tmp_edit_isaise == 2) {
                                    if (cur_hl_type == 5) {
                                        mWebmainView.loadUrl("javascript:updatebjtsrc('" + cur_hl_itemid + "','" + im + "')");
                                    } else {
                                        // The original width and height go with the new source so
                                        // the page script can fit the replacement into the old
                                        // box.
                                        mWebmainView.loadUrl("javascript:updateimgsrc('" + cur_hl_itemid + "','" + im + "','" + cur_hl_txt_ywidth + "','" + cur_hl_txt_ysheight + "')");
                                    }
                                } else {
                                    if (cur_hl_type == 5) {
                                        mWebmainView.loadUrl("javascript:upaddbjtsrc('" + cur_hl_itemid + "','" + im + "')");
                                    } else {
                                        mWebmainView.loadUrl("javascript:upaddimgsrc('" + cur_hl_itemid + "','" + im + "')");
                                    }
                                }
                                // Keeps the native content list in step with the new image.
                                updatepznrlist(2, cur_hl_itemid, im);
                                c_tmp_isyouedit = true;
                                //退出
                                flay_webeditmain_edit.setVisibility(View.GONE);
                                ray_webeditmain_bottom.setVisibility(View.VISIBLE);
                                if (c_tmp_edit_zyflag == 2) {
                                    lay_webeditmain_editbottom.setVisibility(View.VISIBLE);
                                    lay_webeditmain_ghbg.setVisibility(View.GONE);
                                    fray_webeditmain_zypronext.setVisibility(View.VISIBLE);
                                    // Sort "8" overrides the step-mode choice just made: the main
                                    // bottom bar stays and the next-step frame is hidden.
                                    if (c_afferent_sort.equalsIgnoreCase("8")) {
                                        ray_webeditmain_bottom.setVisibility(View.VISIBLE);
                                        fray_webeditmain_zypronext.setVisibility(View.GONE);
                                    }
                                }
                                if ((c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8"))) {
                                    bottom_webeditmain_bar.setVisibility(View.GONE);
                                    alay_webeditmain_pznr.setVisibility(View.GONE);
                                } else {
                                    // The bottom bar comes back only outside step mode and when
                                    // the edit toolbar is not showing, so the two bars never
                                    // appear together.
                                    if (c_tmp_edit_zyflag != 2 && lay_webeditmain_edittop.getVisibility() == View.GONE) {
                                        bottom_webeditmain_bar.setVisibility(View.VISIBLE);
                                    }
                                }

                            } else {
                                ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), tmp_c_addpiss_msg_a.substring(1));
                            }

                        }
                        // Closes with a delay of 1 instead of the usual 1000.
                        closeloadshowpar(false, 1, "");
                        break;
                    case 16:
                        int tmp_c_addissave_msg_b = msg.getData().getInt("msg_a");
                        // Only codes 0 and 2 are handled; anything else leaves the panels
                        // unchanged. Code 2 skips saving the text and only switches the panels.
                        if (tmp_c_addissave_msg_b != 0 && tmp_c_addissave_msg_b != 2) break;
                        if (tmp_c_addissave_msg_b != 2) {
                            // Pending text is committed only when a text item was being changed in
                            // place; after that cur_hl_type and c_tmp_edit_isaise are reset to 0
                            // so the same edit is not saved twice.
                            if (cur_hl_type == 1 && c_tmp_edit_isaise == 2) {//文字保存，不是添加，且只有是不刷新的才执行
                                chkwebtext(null, txt_webeditmain_edit.getText().toString(), 0);
                                cur_hl_type = 0;
                                c_tmp_edit_isaise = 0;
                            }
                        }
                        rlay_webeditmain_edit_main.setVisibility(View.GONE);
                        rlay_webeditmain_edit_txtset.setVisibility(View.GONE);
                        rlay_webeditmain_edit_imgset.setVisibility(View.GONE);
                        lay_webeditmain_edittop.setVisibility(View.VISIBLE);
                        lay_webeditmain_editbottom.setVisibility(View.VISIBLE);
                        lay_webeditmain_ghbg.setVisibility(View.GONE);
                        bottom_webeditmain_bar.setVisibility(View.GONE);
                        alay_webeditmain_pznr.setVisibility(View.GONE);
                        break;
                    case 17:
                        String c_adads_msg_a = msg.getData().getString("msg_a");
                        if (c_adads_msg_a.equalsIgnoreCase("ok")) {
                            ((pubapplication) getApplication()).showpubToast("收藏成功！");
                            btn_webeditmain_coll.setText("查看收藏");
                            btn_webeditmain_coll.setBackgroundResource(R.drawable.c_grey);
                        } else {
                            ((pubapplication) getApplication()).showpubToast("收藏失败！" + c_adads_msg_a);
                        }
                        closeloadshowpar(false, 1000, "");
                        break;
                    case 18:
                        String  tmp_c_addpiss_msg_b = msg.getData().getString("msg_a");
                        if (tmp_c_addpiss_msg_b.length() == 0) {
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_czyc));
                        } else {
                            // Same reply format as case 15: a leading "1" carries the new
                            // background image, anything else carries an error message.
                            if (tmp_c_addpiss_msg_b.substring(0, 1).equalsIgnoreCase("1")) {
                                String im = tmp_c_addpiss_msg_b.substring(1);
                                mWebmainView.loadUrl("javascript:changeBG(2,'" + im + "');");
                                c_tmp_isyouedit = true;
                                lay_webeditmain_ghbg.setVisibility(View.GONE);
                            } else {
                                ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), tmp_c_addpiss_msg_b.substring(1));
                            }

                        }
                        closeloadshowpar(false, 1, "");//设置换背景图时的延迟时间
                        break;
                    case 19:
                        weblongpic(0);
                        break;
                    case 20:
                        flay_webeditmain_exit.setVisibility(View.VISIBLE);
                        flay_webeditmain_load.setBackgroundColor(getResources().getColor(R.color.white_n));
                        flay_webeditmain_load.setVisibility(View.GONE);
                        lay_webeditmain_lpProBar.setVisibility(View.GONE);
                        txt_webeditmain_lphint.setText("录制完成(正在生成视频)：");
                        // Only when c_cur_scsy_fs is 1 is the page's sound restarted after
                        // recording. Types "2" and "4" use one set of page controls and all other
                        // types use another.
                        if (c_cur_scsy_fs == 1) {
                            if (c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")) {
                                mWebmainView.loadUrl("javascript:$('.music').show();$('.Leavings').show();MusicAuto();");//播放声音
                            } else {
                                mWebmainView.loadUrl("javascript:$('#audio_btn').css('display','block');$('.Leavings').show();eqShow.executePlay();");//播放音乐
                            }
                        }

                        String tmp_msg_a = msg.getData().getString("msg_a");
                        // An empty reply is replaced by a default notice so the user always sees
                        // why recording stopped.
                        if (tmp_msg_a.length() == 0) tmp_msg_a = "对不起，不能进行录制(可能你的手机不支持录制功能或页面没有加载完成)!";
                        c_tmp_is_recordflag = false;
                        flay_webeditmain_fgscreen.setVisibility(View.GONE);
                        ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), tmp_msg_a);
                        break;
                    case 22:
                        int tmp_pznr_index = msg.getData().getInt("msg_a");
                        loadpznrlist(tmp_pznr_index);
                        break;
                    case 29:
                        mWebmainView.loadUrl("javascript:showrightico('','','1');");
                        break;
                    case 30://显示进度条
                        String ld_alpha_msg_a = msg.getData().getString("msg_a");
                        // Unlike cases 7 and 12, this case checks for a null progressDialog, so a
                        // progress message sent before it exists is dropped.
                        if (progressDialog != null) {
                            progressDialog.setMessage(ld_alpha_msg_a);
                            // Made non-cancellable while work runs; cases 7 and 12 make it
                            // cancellable again before dismissing it.
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();// 显示进度框
                        }
                        break;
                    case 36://设置字体大小填充
                        onFontsGrid();
                        break;
                    case 37://保存设置字体大小
                        int cur_setfontsize_select_id = msg.getData().getInt("msg_a");
                        webfontsdatatoxml(cur_setfontsize_select_id);
                        break;
                    case 100:
                        String c_zbzyedit_msg_a = msg.getData().getString("msg_a");
                        ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), c_zbzyedit_msg_a);
                        break;

                }
            }
        };
        // Each share callback only shows a toast; onStart does nothing.
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                ((pubapplication) getApplication()).showpubToast("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ((pubapplication) getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ((pubapplication) getApplication()).showpubToast("分享取消");
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {
            }
        };
    }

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

  	/**
  	 * 初始化界面并加载传入的地址
  	 */
  	private void onInit(String cur_dycode) {
  		//临时参数值初始化
  		((pubapplication) getApplication()).c_cur_tmp_webcjsetxml = "";
  		((pubapplication) getApplication()).c_cur_tmp_webcjpagexml = "";
  		
  		//定义音频文件名称
  		c_cur_tmp_locmp3 = ((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_cjid+".mp3";
  		c_cur_tmp_locmp3_lx = ((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_cjid+"_lx.mp3";
  		
  		//输入法管理
  		tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService("input_method"); 
  		//屏幕分辨率
  		c_pub_dm = new DisplayMetrics();  
  		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
  		Display display = wm.getDefaultDisplay();
  		display.getRealMetrics(c_pub_dm);
  		//获取屏幕高宽
  		int tmp_divide_view_w = getResources().getDimensionPixelSize(R.dimen.SmallTextSize10);
  		int tmp_divide_view_h = getResources().getDimensionPixelSize(R.dimen.SmallTextSize10);
  		c_screen_w = c_pub_dm.widthPixels-tmp_divide_view_w;
  		c_screen_h = c_pub_dm.heightPixels-tmp_divide_view_h;
  		c_screen_h = c_screen_h - getResources().getDimensionPixelSize(R.dimen.ConversationItemHeight)-getResources().getDimensionPixelSize(R.dimen.ConversationItemHeight);
  		//状态栏高度
  		int statusH = ((pubapplication) getApplication()).getStatusHeight(this);
  		c_screen_edit_h = c_screen_h - statusH - getResources().getDimensionPixelSize(R.dimen.thum_65);
  		
  		//按320x486的比例计算网页区域的边距
  		if(c_afferent_sort.equalsIgnoreCase("8")){
  			int app_wv_w = c_pub_dm.widthPixels;
  			int app_wv_h = c_pub_dm.heightPixels-statusH;
  			Float h5_wv_w = 320f;
  			Float h5_wv_h = 486f;
  			float bl_app_wh = app_wv_w/h5_wv_w;
  			float bl_app_hh = app_wv_h/h5_wv_h;
  			if(bl_app_hh<bl_app_wh) {
  				bl_app_wh = bl_app_hh;
  			}
  			int tmp_show_w = (int) (h5_wv_w*bl_app_wh);
  			int tmp_show_h = (int) (h5_wv_h*bl_app_wh);
  			this.c_wv_left = (app_wv_w-tmp_show_w)/2;
  			this.c_wv_top = (app_wv_h-tmp_show_h)/2;
  		}
  		
  		SD_CARD_PICPATH = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
  		SD_CARD_PICFILE = SD_CARD_PICPATH+"wyx_eqyeditPhoto.jpg";
  		SD_CARD_PNGFILE = SD_CARD_PICPATH+"wyx_eqyeditPhoto.png";
  		c_cur_vediopath = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;
  		c_cur_locvediocjfile = ((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_cjid+".mp4";
  		c_tmp_locvediofile = ((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_cjid+"_tmp.mp4";
  		
  		//默认占位图片
  		c_tmp_mr_bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.btm_tmbj);
  		c_tmp_mr_bitmap = ((pubapplication) getApplication()).PicdecodeBitmap(c_tmp_mr_bitmap, c_cur_tmp_pic_w, c_cur_tmp_pic_h, Color.BLACK);
  		
  		progressDialog =  new ProgressDialog(this);
  		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
  			@Override
  			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
  				if (arg1 == KeyEvent.KEYCODE_BACK) {
  					if (c_tmp_is_recordflag) {
  						((pubapplication) getApplication()).showpubToast("对不起，正在生成视频，请稍等...\n如果强行退出会影响用户体验。");
  					} else if (c_tmp_is_repicflag) {
  						((pubapplication) getApplication()).showpubToast("对不起，正在生成图片，请稍等...\n如果强行退出会影响用户体验。");
  					} else if (progressDialog.isShowing()) {
  						FFmpegKit.cancel();
  						readreloadclean(0);
  						arg0.cancel();
  						arg0.dismiss();
  						progressDialog.setCanceledOnTouchOutside(true);
  						progressDialog.dismiss();
  					}
  				}
  				return false;
  			}
  		});
  		progressDialog.setTitle(null);
  		// 通过WXAPIFactory工厂，获取IWXAPI的实例
  		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
  			
  		//加载界面
  		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
  		RelativeLayout tmp_loadshow_RLayout = (RelativeLayout) findViewById(R.id.webeditmain_RLayout);
  		tmp_loadshow_RLayout.addView(loadshowFramelayout,
  				RelativeLayout.LayoutParams.MATCH_PARENT,
  				RelativeLayout.LayoutParams.MATCH_PARENT);
  		txt_loadshow_hint = (TextView) loadshowFramelayout
  				.findViewById(R.id.txt_loadshow_hint);
  		loadshowFramelayout.setVisibility(View.GONE);
  		
  		// 生成视频设置界面
  		scsppageFramelayout = super.getLayoutInflater().inflate(R.layout.framescsppage, null);
  		tmp_loadshow_RLayout.addView(scsppageFramelayout,
  				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
  		scsppageFramelayout.setVisibility(View.GONE);
  		onScspPageInit();
  		
  		// 图片显示界面
  		loadshowFrameImagelayout = super.getLayoutInflater().inflate(R.layout.frameimageshow, null);
  		tmp_loadshow_RLayout.addView(loadshowFrameImagelayout,
  				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
  		loadshowFrameImagelayout.setVisibility(View.GONE);
  		onFrameImageInit();
  		
  		// 图片替换界面
  		loadtwoImageFramelayout = super.getLayoutInflater().inflate(R.layout.frametwoimages, null);
  		tmp_loadshow_RLayout.addView(loadtwoImageFramelayout,
  				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
  		loadtwoImageFramelayout.setVisibility(View.GONE);
  		onTwoImageInit();
  		
  		//生成视频参数缓存
  		tmp_cur_preferences = getSharedPreferences("tmp_create_mp4", MODE_PRIVATE);
  		
  		// 初始化支付状态
  		SharedPreferences tmp_cur_preferences_pay = getSharedPreferences("tmp_pay",
  				MODE_PRIVATE);
  		SharedPreferences.Editor tmp_cur_editor_pay = tmp_cur_preferences_pay.edit();
  		tmp_cur_editor_pay.clear();
  		tmp_cur_editor_pay.commit();
  		
  		flay_webeditmain_fgscreen = (FrameLayout) findViewById(R.id.flay_webeditmain_fgscreen);
  		// 引导界面
  		flay_webeditmain_help = (FrameLayout) findViewById(R.id.flay_webeditmain_help);
  		flay_webeditmain_zyhelp = (FrameLayout) findViewById(R.id.flay_webeditmain_zyhelp);
  		if (c_afferent_edit == 1 && ((pubapplication) getApplication()).c_pub_cur_user.length()>0) {
			imt_webeditmain_help_1 = (ImageView) findViewById(R.id.imt_webeditmain_help_1);
			final ImageView img_webeditmain_help_2 = (ImageView) findViewById(R.id.imt_webeditmain_help_2);
			final ImageView img_webeditmain_help_3 = (ImageView) findViewById(R.id.imt_webeditmain_help_3);
			final ImageView img_webeditmain_help_4 = (ImageView) findViewById(R.id.imt_webeditmain_help_4);
			final ImageView img_webeditmain_help_5 = (ImageView) findViewById(R.id.imt_webeditmain_help_5);
			final ImageView img_webeditmain_help_6 = (ImageView) findViewById(R.id.imt_webeditmain_help_6);
			final ImageView img_webeditmain_help_7 = (ImageView) findViewById(R.id.imt_webeditmain_help_7);
			final ImageView img_webeditmain_help_8 = (ImageView) findViewById(R.id.imt_webeditmain_help_8);
  			TextView txt_webeditmain_helpbg = (TextView) findViewById(R.id.txt_webeditmain_helpbg);
  			txt_webeditmain_helpbg.setOnClickListener(new View.OnClickListener() {
  				@Override
  				public void onClick(View v) {
  					if (c_afferent_sort.equalsIgnoreCase("6") 
  							|| c_afferent_sort.equalsIgnoreCase("8") ) {
  	  					imt_webeditmain_help_1.setVisibility(View.GONE);
  						flay_webeditmain_help.setVisibility(View.GONE);
  					} else {
  	  					switch (c_tmp_ishelp_num) {
  	  					case 0:
  	  						imt_webeditmain_help_1.setVisibility(View.GONE);
  	  						img_webeditmain_help_2.setVisibility(View.VISIBLE);
  	  						break;
  	  					case 1:
  	  						img_webeditmain_help_2.setVisibility(View.GONE);
  	  						img_webeditmain_help_3.setVisibility(View.VISIBLE);
  	  						break;
  	  					case 2:
  	  						img_webeditmain_help_3.setVisibility(View.GONE);
  	  						img_webeditmain_help_4.setVisibility(View.VISIBLE);
  	  						break;
  	  					case 3:
  	  						img_webeditmain_help_4.setVisibility(View.GONE);
  	  						img_webeditmain_help_5.setVisibility(View.VISIBLE);
  	  						break;
  	  					case 4:
  	  						img_webeditmain_help_5.setVisibility(View.GONE);
  	  						img_webeditmain_help_6.setVisibility(View.VISIBLE);
  	  						break;
  	  					case 5:
  	  						img_webeditmain_help_6.setVisibility(View.GONE);
  	  						img_webeditmain_help_7.setVisibility(View.VISIBLE);
  	  						break;
  	  					case 6:
  	  						img_webeditmain_help_7.setVisibility(View.GONE);
  	  						img_webeditmain_help_8.setVisibility(View.VISIBLE);
  	  						break;
  	  					case 7:
  	  						img_webeditmain_help_8.setVisibility(View.GONE);
  	  						flay_webeditmain_help.setVisibility(View.GONE);
  	  						
  	  						SharedPreferences mSharedPreferences = getSharedPreferences(
  	  								"appusercjedit", MODE_PRIVATE);
  	  						SharedPreferences.Editor tmp_cur_editor = mSharedPreferences.edit();
  	  						tmp_cur_editor.putString("c_user_isedit", "1");
  	  						tmp_cur_editor.commit();
  	  						break;
  	  					}
  	  					c_tmp_ishelp_num++;
  					}
  				}
  			});
			flay_webeditmain_help.setVisibility(View.VISIBLE);
			imt_webeditmain_help_1.setVisibility(View.VISIBLE);
			
			// 再次进入时引导图隐藏
			SharedPreferences pref = getSharedPreferences("appusercjedit", MODE_PRIVATE);
	    	String r1 = pref.getString("c_user_isedit", "");
	    	if(r1!=null && r1.equalsIgnoreCase("1")){
	    		flay_webeditmain_help.setVisibility(View.GONE);
	    	}
	    	
	    	ImageView imt_webeditmain_help_zy = (ImageView) findViewById(R.id.imt_webeditmain_help_zy);
	    	imt_webeditmain_help_zy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					flay_webeditmain_zyhelp.setVisibility(View.GONE);
					SharedPreferences mSharedPreferences = getSharedPreferences("appusercjedit", MODE_PRIVATE);
					SharedPreferences.Editor tmp_cur_editor = mSharedPreferences.edit();
					tmp_cur_editor.putString("c_user_iszyedit", "1");
					tmp_cur_editor.commit();
				}
	    	});
		}
  		
  		// 页面选择界面
  		flay_webeditmain_page = (FrameLayout) findViewById(R.id.flay_webeditmain_page);
  		flay_webeditmain_page.setVisibility(View.GONE);
  		TextView txt_webeditmain_page = (TextView) findViewById(R.id.txt_webeditmain_page);
  		txt_webeditmain_page.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				flay_webeditmain_page.setVisibility(View.GONE);
  				flay_webeditmain_exit.setVisibility(View.VISIBLE);
  			}
  		});
  		mGridview_page = (GridView) findViewById(R.id.gview_webeditmain_page);

  		TextView txt_webeditmain_pagesx = (TextView) findViewById(R.id.txt_webeditmain_pagesx);
  		txt_webeditmain_pagesx.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				load_Thread(1, "", "", "", "", 1);
  			}
  		});
  		Button btn_webeditmain_pagequxiao = (Button) findViewById(R.id.btn_webeditmain_pagequxiao);
  		btn_webeditmain_pagequxiao.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  	  			flay_webeditmain_page.setVisibility(View.GONE);
  	  			flay_webeditmain_exit.setVisibility(View.VISIBLE);
  			}
  		});
  		Button btn_webeditmain_pagequeren = (Button) findViewById(R.id.btn_webeditmain_pagequeren);
  		btn_webeditmain_pagequeren.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				if(cur_hashMapPage.size()>0){
  					String tmp_cureditpagelist = "";
  					boolean is_cjmbm_hd = false;
  					String tmp_is_edit_dm[] = c_cur_moren_asc.split(",");
  					for(int i = 1;i<cur_hashMapPage.size();i++){
  						String tmp_cur_is_edit = cur_hashMapPage.get(i);
  						if(tmp_cur_is_edit.indexOf(",")>=0){
  							String tmp_is_edit[] = tmp_cur_is_edit.split(",");
  							if(tmp_cureditpagelist.length()==0){
  								tmp_cureditpagelist = tmp_is_edit[1];
  	  						} else {
  	  							tmp_cureditpagelist = tmp_cureditpagelist+","+tmp_is_edit[1];
  	  						}
  							if(tmp_is_edit_dm[i-1].indexOf("_"+tmp_is_edit[1]+"_")<0){
  								is_cjmbm_hd = true;
  							}
  						}
  					}
  					if(is_cjmbm_hd){
  						if(c_afferent_cjid.length() > 0 && c_cur_moren_asc.length() > 0 && tmp_cureditpagelist.length() > 0){
  	  						String curRunCJ = movewebpagedata("6", 
  	  							((pubapplication) getApplication()).c_pub_cur_user, c_cur_moren_asc, tmp_cureditpagelist, c_afferent_cjid);
  	  						if(curRunCJ.equalsIgnoreCase("ok")){
  	  							if(c_afferent_edit == 1){
  	  								c_tmp_isloadfinish = false;
  	  								txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.grey));
  	  								if(!c_afferent_xcs.equalsIgnoreCase("0")){
  	  									txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.grey));
  	  									img_webeditmain_yxcs.setVisibility(View.GONE);
  	  								}
  	  								img_webeditmain_qjjt.setVisibility(View.GONE);
  	  								fray_webeditmain_zyedit.setVisibility(View.GONE);
  	  							}

  	  	  						mWebmainView.loadUrl(c_afferent_url);	
  	  							((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), "移动成功！");	
  	  							load_Thread(1, "", "", "", "", 1);	
  	  						} else {
  	  							((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.nav_operation)+getResources().getString(R.string.nav_fail)+"！移动当前页失败。");		
  	  						}
  						} else {
  							((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_cscwreturn));		
  						}
  					}
  				}
  	  			flay_webeditmain_page.setVisibility(View.GONE);
  	  			flay_webeditmain_exit.setVisibility(View.VISIBLE);
  			}
  		});
  		
  		//主编辑WEB编辑界面设定
  		ray_webeditmain_wv = (RelativeLayout) findViewById(R.id.ray_webeditmain_wv);
  		//顶部按钮
  		fray_webeditmain_zyedit = (FrameLayout) findViewById(R.id.fray_webeditmain_zyedit);
  		fray_webeditmain_zyedit.setVisibility(View.GONE);
  		ImageView img_webeditmain_zyedit = (ImageView) findViewById(R.id.img_webeditmain_zyedit);
  		img_webeditmain_zyedit.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  		    	if(!c_tmp_pay_falg && !((pubapplication) getApplication()).c_cur_show_zybj.equalsIgnoreCase("0") 
  						&& ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") 
  						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
  						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
  						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
  						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
  		    		jumpjsorvip(getResources().getString(R.string.hint_title), getResources().getString(R.string.zppt_pubviphint));
  		    	} else {
  		    		funzyedit();
  		    	}
  			}
  		});
  		Button btn_webeditmain_zybj = (Button) findViewById(R.id.btn_webeditmain_zybj);
  		btn_webeditmain_zybj.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  		    	if(!c_tmp_pay_falg && !((pubapplication) getApplication()).c_cur_show_zybj.equalsIgnoreCase("0") 
  						&& ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") 
  						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
  						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
  						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
  						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
  		    		jumpjsorvip(getResources().getString(R.string.hint_title), getResources().getString(R.string.zppt_pubviphint));
  		    	} else {
  		    		funzyedit();
  		    	}
  			}
  		});
  		Button btn_webeditmain_gbbj = (Button) findViewById(R.id.btn_webeditmain_gbbj);
  		btn_webeditmain_gbbj.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				readshowjdbj();
  			}
  		});
  		fray_webeditmain_cenedit = (FrameLayout) findViewById(R.id.fray_webeditmain_cenedit);
  		fray_webeditmain_cenedit.setVisibility(View.GONE);
  		Button btn_webeditmain_cenedit = (Button) findViewById(R.id.btn_webeditmain_cenedit);
  		btn_webeditmain_cenedit.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				jumpqjedit();
  			}
  		});

  		//编辑模式的顶部菜单
  		lay_webeditmain_edittop = (LinearLayout) findViewById(R.id.lay_webeditmain_edittop);
  		lay_webeditmain_edittop.setVisibility(View.GONE);
  		ImageView btn_webeditmain_edit_fh = (ImageView) findViewById(R.id.btn_webeditmain_edit_fh);
  		btn_webeditmain_edit_fh.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				returntoshowms();
  			}
  		});
  		RelativeLayout rlay_webeditmain_edit_cx = (RelativeLayout) findViewById(R.id.rlay_webeditmain_edit_cx);
  		rlay_webeditmain_edit_cx.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				mWebmainView.loadUrl("javascript:evokerFun();");
  			}
  		});

  		img_webeditmain_edit_js = (ImageView) findViewById(R.id.img_webeditmain_edit_js);
  		txt_webeditmain_edit_js = (TextView) findViewById(R.id.txt_webeditmain_edit_js);
  		RelativeLayout rlay_webeditmain_edit_js = (RelativeLayout) findViewById(R.id.rlay_webeditmain_edit_js);
  		rlay_webeditmain_edit_js.setVisibility(View.GONE);
  		rlay_webeditmain_edit_js.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				if(c_tmp_edit_zyflag == 2){
  					c_tmp_edit_zyflag = 0;
  					mWebmainView.loadUrl("javascript:clickmove(0);cleararrdata();");
  					txt_webeditmain_edit_js.setText(R.string.edit_on);
  					img_webeditmain_edit_js.setImageResource(R.drawable.lock_editor);
  					flay_webeditmain_edit.setBackgroundResource(0);
  				} else {
  					c_tmp_edit_zyflag = 2;
  					if(c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")) {
  	  					mWebmainView.loadUrl("javascript:clickmove(1,2);");
  					} else {
  	  					mWebmainView.loadUrl("javascript:clickmove(1);");
  					}
  					txt_webeditmain_edit_js.setText(R.string.edit_off);
  					img_webeditmain_edit_js.setImageResource(R.drawable.unlock_editor);
  					flay_webeditmain_edit.setBackgroundResource(R.drawable.btm_tmbj);
  				}
  			}
  		});
  		RelativeLayout rlay_webeditmain_edit_sy = (RelativeLayout) findViewById(R.id.rlay_webeditmain_edit_sy);
  		rlay_webeditmain_edit_sy.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				mWebmainView.loadUrl("javascript:changlayer(1);");
  			}
  		});
  		RelativeLayout rlay_webeditmain_edit_xy = (RelativeLayout) findViewById(R.id.rlay_webeditmain_edit_xy);
  		rlay_webeditmain_edit_xy.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				mWebmainView.loadUrl("javascript:changlayer(2);");
  			}
  		});
  		RelativeLayout rlay_webeditmain_edit_bz = (RelativeLayout) findViewById(R.id.rlay_webeditmain_edit_bz);
  		rlay_webeditmain_edit_bz.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				flay_webeditmain_zyhelp.setVisibility(View.VISIBLE);
  				// 帮助说明对话框
  				d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
  					.setTitle(getResources().getString(R.string.nav_help))
  					.setMessage(getResources().getString(R.string.qjlb_zybjhelp))
  					.setPositiveButton(getResources().getString(R.string.sel_ckxx), new DialogInterface.OnClickListener() {
  						public void onClick(DialogInterface dialog, int whichButton) {
  							String cur_alst_id = "a";
  							String c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
  							if(c_cur_user_domain.length()==0){
  								c_cur_user_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
  							}
  							String tmp_dycode = MD5.lowMD5("wyx_qjbjsm_"+((pubapplication) getApplication()).c_pub_cur_user+cur_alst_id+getResources().getString(R.string.name_lm));
  							String curRunCJ = c_cur_user_domain+((pubapplication) getApplication()).c_wyx_help_qjbjsm+
  									"?c_uid="+((pubapplication) getApplication()).c_pub_cur_user+"&c_app="+cur_alst_id+getResources().getString(R.string.name_lm)+"&c_ac="+tmp_dycode;	
  							callopenweb(curRunCJ, 0, 0, "", "", "");
  						}
  					})
  					.setNegativeButton(getResources().getString(R.string.close_btn), new DialogInterface.OnClickListener() {
  						public void onClick(DialogInterface dialog, int whichButton) {
  						}
  					})
  					.create();
  				d_cur_dialog.show();
  			}
  		});
  		RelativeLayout rlay_webeditmain_edit_bc = (RelativeLayout) findViewById(R.id.rlay_webeditmain_edit_bc);
  		rlay_webeditmain_edit_bc.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				load_Thread(14, "", "", "", "", 1);	
  			}
  		});

  		//排版内容界面
  		alay_webeditmain_pznr = (LinearLayout) findViewById(R.id.alay_webeditmain_pznr);
  		alay_webeditmain_pznr.setVisibility(View.GONE);
  		lay_webeditmain_pznr = (LinearLayout) findViewById(R.id.lay_webeditmain_pznr);
  		hsview_webeditmain_pznr = (HorizontalScrollView) findViewById(R.id.hsview_webeditmain_pznr);
  		txt_webeditmain_bjts = (TextView) findViewById(R.id.txt_webeditmain_bjts);
  		mGridview_pznr = (GridView) findViewById(R.id.gview_webeditmain_pznr);
  		mGridview_pznr.scrollTo(0, 0);
  		mGridview_pznr.setSelection(0);
  		btn_webeditmain_plht = (Button) findViewById(R.id.btn_webeditmain_plht);
  		btn_webeditmain_plht.setVisibility(View.GONE);
  		btn_webeditmain_plht.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				if(cur_picMap.size()>0){
  					loadtwoImageFramelayout.setVisibility(View.VISIBLE);
  				} else {
  					btn_webeditmain_plht.setVisibility(View.GONE);
  					((pubapplication) getApplication()).showpubToast("您好，当前模板没有可替换的图片。", 4000);
  				}
  			}
  		});
  		fray_webeditmain_zypronext = (FrameLayout) findViewById(R.id.fray_webeditmain_zypronext);
  		fray_webeditmain_zypronext.setVisibility(View.GONE);
  		// 自由编辑底部区
  		lay_webeditmain_editbottom = (RelativeLayout) findViewById(R.id.lay_webeditmain_editbottom);
  		lay_webeditmain_editbottom.setVisibility(View.GONE);
  		// 正文功能列表
  		mGridview_zymsgn = (GridView) findViewById(R.id.gview_webeditmain_zymsgn);
  		getzymsgnList(2);
  		setzymsgnGridView((float) c_pub_dm.density);
  		//更换背景
  		lay_webeditmain_ghbg = (HorizontalScrollView) findViewById(R.id.lay_webeditmain_ghbg);
  		lay_webeditmain_ghbg.setVisibility(View.GONE);
  		mGridview_ghbg = (GridView) findViewById(R.id.gview_webeditmain_ghbg);
  		mGridview_ghbg.scrollTo(0, 0);
  		mGridview_ghbg.setSelection(0);
  		getbgList();
  		setbgGridView((float) c_pub_dm.density);
  		ImageView btn_webeditmain_ghbg_fh = (ImageView) findViewById(R.id.btn_webeditmain_ghbg_fh);
  		btn_webeditmain_ghbg_fh.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				lay_webeditmain_ghbg.setVisibility(View.GONE);
  			}
  		});
  		TextView txt_webeditmain_swfm = (TextView) findViewById(R.id.txt_webeditmain_swfm);
  		txt_webeditmain_swfm.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				load_Thread(5, edt_webeditmain_titleedit.getText().toString(), "1", "", "", 1);
  			}
  		});

  		TextView txt_webeditmain_zyprov = (TextView) findViewById(R.id.txt_webeditmain_zyprov);
  		if(c_afferent_cynum.length()>0 && !c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") 
  				&& !c_afferent_cynum.equalsIgnoreCase("99")){
  			txt_webeditmain_zyprov.setText("缩短页面");
  		}
  		txt_webeditmain_zyprov.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				if(c_afferent_cynum.length()>0 && !c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") 
  	  				&& !c_afferent_cynum.equalsIgnoreCase("99")){  					
  					d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
  						.setTitle(R.string.hint_title)
  						.setMessage("缩短页面会自动缩小当前页面的长度，同时缩短的页面上如果有内容时则不会再显示。")
  						.setPositiveButton("确认缩短页面",
  								new DialogInterface.OnClickListener() {
  									public void onClick(DialogInterface dialog, int whichButton) {
  										mWebmainView.loadUrl("javascript:changepLen("+c_afferent_cynum+",1);");
  									}
  								}
  						)
  						.setNegativeButton("取消",
  								new DialogInterface.OnClickListener() {
  									public void onClick(DialogInterface dialog,	int whichButton) {

  									}
  								}
  						)
  						.create();
  					d_cur_dialog.show();
  				} else {
  					if(c_tmp_cur_istssave==false){
  						c_tmp_cur_istssave = true;
  						d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
  							.setTitle(R.string.hint_title)
  							.setMessage("切换页面时最好先保存(点击右上角的“保存”)，以防操作失误后保存不了情况。\n如果没有编辑或移动过则不需要保存。")
  							.setPositiveButton("继续切换上一页",
  									new DialogInterface.OnClickListener() {
  										public void onClick(DialogInterface dialog, int whichButton) {
  	  										mWebmainView.loadUrl("javascript:edtprePage(1);");
  										}
  									}
  							)
  							.setNegativeButton(getResources().getString(R.string.quxiao_btn),
  									new DialogInterface.OnClickListener() {
  										public void onClick(DialogInterface dialog,	int whichButton) {

  										}
  									}
  							)
  							.create();
  						d_cur_dialog.show();
  					} else {
  						mWebmainView.loadUrl("javascript:edtprePage(1);");
  					}
  				}
  			}
  		});
  		TextView txt_webeditmain_zynext = (TextView) findViewById(R.id.txt_webeditmain_zynext);
  		if(c_afferent_cynum.length()>0 && !c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") 
  				&& !c_afferent_cynum.equalsIgnoreCase("99")){
  			txt_webeditmain_zynext.setText("增长页面");
  		}
  		txt_webeditmain_zynext.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				if(c_afferent_cynum.length()>0 && !c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") 
  	  				&& !c_afferent_cynum.equalsIgnoreCase("99")){
  					d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
  						.setTitle(R.string.hint_title)
  						.setMessage("增长页面会在当前页面的最下面自动增加页面长度，您可以在上面添加新的元素内容。")
  						.setPositiveButton("确认增长页面",
  								new DialogInterface.OnClickListener() {
  									public void onClick(DialogInterface dialog, int whichButton) {
  										mWebmainView.loadUrl("javascript:changepLen("+c_afferent_cynum+",2);");
  									}
  								}
  						)
  						.setNegativeButton("取消",
  								new DialogInterface.OnClickListener() {
  									public void onClick(DialogInterface dialog,	int whichButton) {

  									}
  								}
  						)
  						.create();
  					d_cur_dialog.show();
  				} else {
  					if(c_tmp_cur_istssave==false){
  						c_tmp_cur_istssave = true;
  						d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
  							.setTitle(R.string.hint_title)
  							.setMessage("切换页面时最好先保存(点击右上角的“保存”)，以防操作失误后保存不了情况。\n如果没有编辑或移动过则不需要保存。")
  							.setPositiveButton(getResources().getString(R.string.nav_contnext),
  									new DialogInterface.OnClickListener() {
  										public void onClick(DialogInterface dialog, int whichButton) {
  	  										mWebmainView.loadUrl("javascript:edtprePage(2);");
  										}
  									}
  							)
  							.setNegativeButton(getResources().getString(R.string.quxiao_btn),
  									new DialogInterface.OnClickListener() {
  										public void onClick(DialogInterface dialog,	int whichButton) {

  										}
  									}
  							)
  							.create();
  						d_cur_dialog.show();
  					} else {
  						mWebmainView.loadUrl("javascript:edtprePage(2);");
  					}
  				}
  			}
  		});
  		
  		//进度提示
  		lay_webeditmain_lpProBar = (LinearLayout) findViewById(R.id.lay_webeditmain_lpProBar);
  		lay_webeditmain_lpProBar.setVisibility(View.GONE);
  		txt_webeditmain_lphint = (TextView) findViewById(R.id.txt_webeditmain_lphint);
  		pb_webeditmain_lpbar = (ProgressBar) findViewById(R.id.pb_webeditmain_lpbar);
  		txt_webeditmain_lppfb = (TextView) findViewById(R.id.txt_webeditmain_lppfb);
  		
  		//底部导航栏
  		bottom_webeditmain_bar = (TableRow) findViewById(R.id.bottom_webeditmain_bar);
  		lay_webeditmain_foot_page = (LinearLayout) findViewById(R.id.lay_webeditmain_foot_page);
  		if(c_afferent_cynum.length()>0 && !c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") 
  				&& !c_afferent_cynum.equalsIgnoreCase("99")){
  			lay_webeditmain_foot_page.setVisibility(View.GONE);
  		}
  		txt_webeditmain_foot_edit = (TextView) findViewById(R.id.txt_webeditmain_foot_edit);
  		lay_webeditmain_foot_edit = (LinearLayout) findViewById(R.id.lay_webeditmain_foot_edit);
  		lay_webeditmain_foot_edit.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				jumpqjedit();
  			}
  		});
  		if (c_afferent_type.equalsIgnoreCase("3") 
  				|| c_afferent_type.equalsIgnoreCase("4")
  				|| c_afferent_type.equalsIgnoreCase("6")) {
  			TextView txt_webeditmain_foot_page = (TextView) findViewById(R.id.txt_webeditmain_foot_page);
  			txt_webeditmain_foot_page.setTextColor(getResources().getColor(R.color.grey));
  		}
  		lay_webeditmain_foot_page.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				if(c_afferent_cynum.length()<=0 || c_afferent_cynum.equalsIgnoreCase("1") || c_afferent_cynum.equalsIgnoreCase("0") 
  						|| c_afferent_cynum.equalsIgnoreCase("99")){
  					if (c_afferent_type.equalsIgnoreCase("3") 
  							|| c_afferent_type.equalsIgnoreCase("4")
  							|| c_afferent_type.equalsIgnoreCase("6")) {
  						((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title),
  								"您好，该"+c_afferent_sortname+"是委托定制的，不能进行编辑修改，谢谢！");
  					} else {
  						if(!c_is_readpagelist){
  							load_Thread(1, "", "", "", "", 1);
  						}
  						flay_webeditmain_page.setVisibility(View.VISIBLE);
  						flay_webeditmain_exit.setVisibility(View.GONE);
  						readshowjdbj();
  					}
  				}
  			}
  		});
  		LinearLayout lay_webeditmain_foot_mp3 = (LinearLayout) findViewById(R.id.lay_webeditmain_foot_mp3);
  		lay_webeditmain_foot_mp3.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				opencjmusic();
  			}
  		});
  		lay_webeditmain_foot_more = (LinearLayout) findViewById(R.id.lay_webeditmain_foot_more);
  		lay_webeditmain_foot_more.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				if(!c_tmp_isloadfinish && !c_afferent_type.equalsIgnoreCase("3") 
  						&& !c_afferent_type.equalsIgnoreCase("4")
  						&& !c_afferent_type.equalsIgnoreCase("6")){
  					((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_loadhint));
  				} else {
  					jumpmore();
  				}
  			}
  		});
  		LinearLayout lay_webeditmain_foot_hz = (LinearLayout) findViewById(R.id.lay_webeditmain_foot_hz);
  		lay_webeditmain_foot_hz.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				MMAlert.showAlert(webeditmain.this, getResources().getString(R.string.nav_help),
  						getResources().getStringArray(R.array.select_cjmore_item5), null, new MMAlert.OnAlertSelectId() {
  							@Override
  							public void onClick(int whichButton) {
  								if(whichButton == 0){
  									if (c_afferent_type.equalsIgnoreCase("3") 
  											|| c_afferent_type.equalsIgnoreCase("4")
  											|| c_afferent_type.equalsIgnoreCase("6")) {
  										((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title),
  												"您好，该"+c_afferent_sortname+"是委托定制的，不能进行编辑修改，谢谢！");
  									} else {
  										c_tmp_ishelp_num = 0;
  										flay_webeditmain_help.setVisibility(View.VISIBLE);
  										if(imt_webeditmain_help_1 != null){
  											imt_webeditmain_help_1.setVisibility(View.VISIBLE);
  										}
  									}
  								} else if(whichButton == 1 && !c_afferent_type.equalsIgnoreCase("3") 
  										&& !c_afferent_type.equalsIgnoreCase("4")
  										&& !c_afferent_type.equalsIgnoreCase("6")){
  									d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
  										.setTitle(R.string.hint_title)
  										.setMessage(getResources().getString(R.string.qjlb_hint))
  										.setPositiveButton(getResources().getString(R.string.nav_weituo), new DialogInterface.OnClickListener() {
  											public void onClick(DialogInterface dialog, int which) {
  												Intent intent = new Intent();
  												intent.setClass(webeditmain.this, UserAdDZ.class);
  												Bundle bundle = new Bundle();
  												bundle.putInt("c_go_lb", 12);
  												bundle.putString("c_go_grade", getResources().getString(R.string.nav_weituo)+":"+c_afferent_url);
  												bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_wtxg);
  												bundle.putString("c_go_num", "");
  												bundle.putString("c_go_type", c_afferent_type);
  												bundle.putString("c_go_sort", c_afferent_sort);
  												bundle.putString("c_go_xlsort", c_afferent_xl);
  												bundle.putString("c_go_title", "");
  												bundle.putString("c_go_text", "");
  												bundle.putInt("c_go_zd", 0);
  												bundle.putInt("c_go_xshy", 0);
  												intent.putExtras(bundle);
  												startActivity(intent);
  											}
  										})
  										.setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
  											public void onClick(DialogInterface dialog, int whichButton) {
  											}
  										})
  										.create();
  									d_cur_dialog.show();
  								}
  							}
  						});
  			}
  		});
  		txt_webeditmain_foot_send = (TextView) findViewById(R.id.txt_webeditmain_foot_send);
  		if(!c_afferent_xcs.equalsIgnoreCase("0")){
  			txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.grey));
  		}
  		LinearLayout lay_webeditmain_foot_send = (LinearLayout) findViewById(R.id.lay_webeditmain_foot_send);
  		lay_webeditmain_foot_send.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				if(!c_afferent_xcs.equalsIgnoreCase("0") && !c_tmp_isloadfinish){
  					((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_loadhint));
  				} else if(((pubapplication) getApplication()).c_cur_cj_scmp4.equalsIgnoreCase("2")){
  					MMAlert.showAlert(webeditmain.this, "发送方式",
  							getResources().getStringArray(R.array.select_sendfs_item), null, new MMAlert.OnAlertSelectId() {
  								@Override
  								public void onClick(int whichButton) {
  									if(whichButton == 0){
  										Intent intent = new Intent(webeditmain.this, HlqjSend.class);
  										Bundle bundle = new Bundle();
  										bundle.putString("c_in_type", c_afferent_type);
  										bundle.putString("c_in_sort", c_afferent_sort);
  										bundle.putString("c_in_xlsort", c_afferent_xl);
  										bundle.putString("c_in_hlid", c_afferent_hlid);
  										bundle.putString("c_in_cjid", c_afferent_cjid);
  										bundle.putString("c_in_url", c_afferent_url);
  										bundle.putString("c_in_title", c_afferent_title);
  										bundle.putString("c_in_desc", c_afferent_desc);
  										bundle.putString("c_in_pic", c_afferent_pic);
  										bundle.putString("c_in_price", c_afferent_price);
  										bundle.putBoolean("c_in_flag", c_tmp_pay_falg);
  										bundle.putString("c_in_xcs", c_afferent_xcs);
  										bundle.putInt("c_in_pnum", c_jt_sumpagenum);
  										bundle.putInt("c_in_lyfs", 1);
  										intent.putExtras(bundle);
  										startActivityForResult(intent, 1011);
  									} else if(whichButton == 1){
  										if(((pubapplication) getApplication()).c_cur_cj_scmp4.equalsIgnoreCase("0")){
  											((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_noscsp));
  										} else {
  											c_jt_curpagenum = 0;
  											c_jt_num = 0;
  											String tmp_sppath = ((pubapplication) getApplication()).PUB_DCIM_PATH;
  											String tmp_sptype = "";
  											//查找已生成的视频文件
  											if(Build.VERSION.SDK_INT < 29){
  												tmp_dfile = new File(tmp_sppath+c_cur_locvediocjfile);
  												if(tmp_dfile.exists()){
  													tmp_sptype = "2";
  												} else {
  													tmp_dfile = null;
  													tmp_dfile = new File(c_cur_vediopath+c_cur_locvediocjfile);
  													if(tmp_dfile.exists()){
  														tmp_sppath = c_cur_vediopath;
  														tmp_sptype = "1";
  													}
  												}
  												tmp_dfile = null;
  											}
  											if(tmp_sptype.length()>0){
  												Intent intent = new Intent(webeditmain.this, UserVedioPlay.class);
  												Bundle bundle = new Bundle();
  												bundle.putString("c_go_sppath", tmp_sppath);
  												bundle.putString("c_go_spfile", c_cur_locvediocjfile);
  												bundle.putString("c_go_sptype", tmp_sptype);
  												bundle.putString("c_in_cjid", c_afferent_cjid);
  												bundle.putString("c_in_type", c_afferent_type);
  												bundle.putString("c_in_title", "");
  												bundle.putString("c_in_price", c_afferent_price);
  												bundle.putBoolean("c_in_flag", c_tmp_pay_falg);
  												bundle.putInt("c_in_fs", 1);
  												intent.putExtras(bundle);
  												startActivityForResult(intent, 1011);
  											} else {
  												scsppageFramelayout.setVisibility(View.VISIBLE);
  											}
  										}
  									}
  								}
  							});
  				} else {
  					Intent intent = new Intent(webeditmain.this, HlqjSend.class);
  					Bundle bundle = new Bundle();
  					bundle.putString("c_in_type", c_afferent_type);
  					bundle.putString("c_in_sort", c_afferent_sort);
  					bundle.putString("c_in_xlsort", c_afferent_xl);
  					bundle.putString("c_in_hlid", c_afferent_hlid);
  					bundle.putString("c_in_cjid", c_afferent_cjid);
  					bundle.putString("c_in_url", c_afferent_url);
  					bundle.putString("c_in_title", c_afferent_title);
  					bundle.putString("c_in_desc", c_afferent_desc);
  					bundle.putString("c_in_pic", c_afferent_pic);
  					bundle.putString("c_in_price", c_afferent_price);
  					bundle.putBoolean("c_in_flag", c_tmp_pay_falg);
  					bundle.putString("c_in_xcs", c_afferent_xcs);
  					bundle.putInt("c_in_pnum", c_jt_sumpagenum);
  					bundle.putInt("c_in_lyfs", 1);
  					intent.putExtras(bundle);
  					startActivityForResult(intent, 1011);
  				}
  			}
  		});
  		
  		//提示窗口
        flay_webeditmain_exit = (FrameLayout) findViewById(R.id.flay_webeditmain_exit);
        //退出按钮
        ImageView img_webeditmain_exit = (ImageView) findViewById(R.id.img_webeditmain_exit);
        img_webeditmain_exit.setOnClickListener( new View.OnClickListener(){
	         @Override  
	         public void onClick(View view) { 
	        	if(c_tmp_edit_zyflag==1){
	             	d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
		     			.setTitle(getResources().getString(R.string.hint_title))
		     			.setMessage("当前还是编辑状态，是否确认退出编辑？")
		     			.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
		     	            public void onClick(DialogInterface dialog, int whichButton) {
		     	            	funjumpexit();
		     	            }
		     	        })
	             	    .setNegativeButton(R.string.quxiao_btn,
	             	    		new DialogInterface.OnClickListener() {
	         	                 public void onClick(DialogInterface dialog, int whichButton) {
	         	                 }
	         	    	})
	         	    .create();
		    		d_cur_dialog.show();
		    		d_cur_dialog.setCanceledOnTouchOutside(false);
	        	} else {
	        		funjumpexit();
	        	}
	         }
        });
  		//截图或编辑按钮
        img_webeditmain_qjjt = (ImageView) findViewById(R.id.img_webeditmain_qjjt);
        img_webeditmain_qjjt.setVisibility(View.GONE);
        img_webeditmain_qjjt.setOnClickListener( new View.OnClickListener(){
	         @Override  
	         public void onClick(View view) { 
	        	 if(c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")){
	        		 if(c_tmp_isloadfinish){
	        			 if(c_afferent_edit==1 && c_afferent_yycjid.length()>0){
	        				 fray_webeditmain_cenedit.setVisibility(View.GONE);
		        			 if(c_afferent_sort.equalsIgnoreCase("8")){
	        					 if(((pubapplication) getApplication()).c_cur_cjedit_zyms.equalsIgnoreCase("1")){
	        						 if(c_tmp_is_pznr == false){
	        							 fray_webeditmain_zyedit.setVisibility(View.VISIBLE);
	        						 }
	        						 funzyedit();
	        					 }
		        			 } else {
		        				 if(c_afferent_type.equalsIgnoreCase("2")){
		        					 mWebmainView.loadUrl("javascript:bjico(1);");
		        				 } else {
			        				 mWebmainView.loadUrl("javascript:eqxiu.pauseAutoFlip();bb('/cjapi/readpagejson.php?id="+c_afferent_cjid+"&user="+((pubapplication) getApplication()).c_pub_cur_user+"',2)");
		        				 }
		        			 }
	        			 } else {
		     				((pubapplication) getApplication()).showpubDialog(
		     						webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_cscwhint));	
	        			 }
	        		 } else {
		     				((pubapplication) getApplication()).showpubDialog(
		     						webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_loadhint));	
	        		 }
	        	 } else {
	        		 cretopic(0);
	        	 }
	         }
        });
  		//应用按钮
        img_webeditmain_yxcs = (ImageView) findViewById(R.id.img_webeditmain_yxcs);
        img_webeditmain_yxcs.setVisibility(View.GONE);
        img_webeditmain_yxcs.setOnClickListener( new View.OnClickListener(){
	        @Override  
	        public void onClick(View view) { 
	        	if(c_afferent_dzurl.length()>7 || !c_afferent_sort.equalsIgnoreCase("6")){
	        		String c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
	        				if (c_cur_user_domain.length() == 0) {
	        					c_cur_user_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
	        				}
	        		String cur_alst_id = "a";
	        		String tmp_dycode = MD5.lowMD5("wyx_xcssm_"+((pubapplication) getApplication()).c_pub_cur_user+c_afferent_cjid+c_afferent_url+cur_alst_id+getResources().getString(R.string.name_lm));
	        		final String tmp_default_url = c_cur_user_domain+((pubapplication) getApplication()).c_wyx_help_xcssm;
        			//应用说明地址
        			String curXQ = "";
        			if(c_afferent_dzurl.length()>7){
        					if(!c_afferent_dzurl.substring(0,7).toLowerCase().equalsIgnoreCase("http://")
        							&& !c_afferent_dzurl.substring(0,8).toLowerCase().equalsIgnoreCase("https://")){
        						curXQ = c_cur_user_domain;
        					}
        					curXQ = curXQ+c_afferent_dzurl;
        			} else {
        				curXQ = tmp_default_url;
        			}
      				String curRunCJ = curXQ+
      								"?c_sort="+c_afferent_sort+"&c_type="+c_afferent_type+
      								"&c_hlid="+c_afferent_hlid+"&c_cjid="+c_afferent_cjid+"&c_pnum="+c_jt_sumpagenum+
      								"&c_uid="+((pubapplication) getApplication()).c_pub_cur_user+
      								"&c_title="+c_afferent_title+"&c_xcs="+c_afferent_xcs+
      								"&c_pic="+c_afferent_pic+"&c_url="+c_afferent_url+
      								"&c_app="+cur_alst_id+getResources().getString(R.string.name_lm)+"&c_ac="+tmp_dycode;	
      				callopenweb(curRunCJ, 0, 0, "", "", "");	
	        	} else {
	        		d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
	     			.setTitle(R.string.hint_title)
	     			.setMessage("生成订单前最好先把页面中需要替换的图片进行替换更新，否则定制印刷后是无法修改的。")
	     			.setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
	     	            public void onClick(DialogInterface dialog, int whichButton) {
	     	            	jumpscdd();
	     	            }
	     	        })
	     			.setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
		     	            public void onClick(DialogInterface dialog, int whichButton) {
		     	            }
		     	        })
	         	    .create();
		    		d_cur_dialog.show();
	        	}
	        }
        });
  		//更多按钮
        lay_webeditmain_more = (LinearLayout) findViewById(R.id.lay_webeditmain_more);
        lay_webeditmain_more.setVisibility(View.GONE);
        img_webeditmain_more = (ImageView) findViewById(R.id.img_webeditmain_more);
        img_webeditmain_more.setVisibility(View.GONE);
        img_webeditmain_more.setOnClickListener( new View.OnClickListener(){
	     @Override  
	     public void onClick(View view) { 
	    	 if(c_tmp_more_flag){
	    		 c_tmp_more_flag = false;
	    		 img_webeditmain_more.setImageResource(R.drawable.arrow_return);
	    		 lay_webeditmain_more.setVisibility(View.VISIBLE);
	    	 } else {
	    		 c_tmp_more_flag = true;
	    		 img_webeditmain_more.setImageResource(R.drawable.arrow_more);
	    		 lay_webeditmain_more.setVisibility(View.GONE);
	    	 }
	     }
        });
        ImageView btn_webeditmain_plsctp = (ImageView) findViewById(R.id.img_webeditmain_plsctp);
	    if(c_afferent_sort.equalsIgnoreCase("6")){
		     btn_webeditmain_plsctp.setVisibility(View.GONE);
	    }
        btn_webeditmain_plsctp.setOnClickListener( new View.OnClickListener(){
	         @Override  
	         public void onClick(View view) { 
	        	if(c_afferent_sort.equalsIgnoreCase("8")){
	        		if (!c_tmp_pay_falg && ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") 
	        				&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
	        				&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
	        				&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
	        				&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
	        			d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
	        				.setTitle(R.string.hint_title)
	        				.setMessage(R.string.qjlb_sctpewm)
	        				.setPositiveButton(R.string.qjlb_xqjs, new DialogInterface.OnClickListener() {
	        					public void onClick(DialogInterface dialog, int whichButton) {
	        						jumpuserpay();
	        					}
	        				})
	        				.setNegativeButton(R.string.qjlb_sctpkk, new DialogInterface.OnClickListener() {
	        					public void onClick(DialogInterface dialog, int whichButton) {
	    	        				mWebmainView.loadUrl("javascript:showrightewm('','dzqj','0');");
	        						cretopic(0);
	        					}
	        				})
	        				.create();
	        			d_cur_dialog.show();
	        		} else {
		        		mWebmainView.loadUrl("javascript:showrightewm('','','1');");
		        		cretopic(0);
	        		}
	        	} else {
		    		if (c_afferent_type.equalsIgnoreCase("3") 
		    				|| c_afferent_type.equalsIgnoreCase("4")
		    				|| c_afferent_type.equalsIgnoreCase("6")) {
		    			// 这些类型不做处理
		    		} else if(c_afferent_type.equalsIgnoreCase("2")){
		        		if(c_cur_tmp_pic_sum>0){
	   						cur_picMap.clear();
	   						mWebmainView.loadUrl("javascript:jstoappimgdata();");
	   						ImageSelector.builder()
  								.useCamera(false)
  								.setSingle(false)
  								.canPreview(false)
  								.setMaxSelectCount(c_cur_tmp_pic_sum)
  								.start(webeditmain.this, 1004); 
		        		} else {
							((pubapplication) getApplication()).showpubDialog(
									webeditmain.this, getResources().getString(R.string.hint_title), "数据读取失败或者没有需要上传的图片！请稍后再试1。");
		        		}
		    		} else {
						((pubapplication) getApplication()).showpubDialog(
								webeditmain.this, getResources().getString(R.string.hint_title), "对不起，该功能已关闭。");
		    		}
	        	}
	         }
        });
        ImageView btn_webeditmain_yjfk = (ImageView) findViewById(R.id.img_webeditmain_yjfk);
        btn_webeditmain_yjfk.setOnClickListener( new View.OnClickListener(){
	         @Override  
	         public void onClick(View view) { 
	        	if(c_afferent_sort.equalsIgnoreCase("8")){
	        		readsharepub_pic();
	        	} else {
	        		String cur_dz_txt = "";
	        		if (c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")) {
	        			cur_dz_txt = "(Z)";
	        		} else if(c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")){
	         			cur_dz_txt = "(W)";
	        		} else {
	        			cur_dz_txt = "(E)";
	        		}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					intent.setClass(webeditmain.this, UserYjfk.class);
					bundle.putString("c_go_txt", "我在制作《" + c_afferent_title + "("+c_afferent_cjid+")》"+c_afferent_sortname+"时出现了问题"+cur_dz_txt+"，内容如下：");
					bundle.putInt("c_go_lm", 1);
					bundle.putString("c_go_url",c_afferent_url);
					intent.putExtras(bundle);
					startActivity(intent);
	        	}
	         }
        });
        ImageView btn_webeditmain_wtxg = (ImageView) findViewById(R.id.img_webeditmain_wtxg);
	    if(c_afferent_sort.equalsIgnoreCase("6")){
		     btn_webeditmain_wtxg.setVisibility(View.GONE);
	    }
        btn_webeditmain_wtxg.setOnClickListener( new View.OnClickListener(){
	         @Override  
	         public void onClick(View view) { 
	        	if (c_afferent_type.equalsIgnoreCase("3") 
	    				|| c_afferent_type.equalsIgnoreCase("4")
	    				|| c_afferent_type.equalsIgnoreCase("6")) {
	    			// 这些类型不做处理
	    		} else {
		        	d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
	     			.setTitle(R.string.hint_title)
	     			.setMessage(getResources().getString(R.string.qjlb_hint))
	     			.setPositiveButton(getResources().getString(R.string.nav_weituo), new DialogInterface.OnClickListener() {
	     				public void onClick(DialogInterface dialog, int which) {
	     					Intent intent = new Intent();
	     					intent.setClass(webeditmain.this, UserAdDZ.class);
	     					Bundle bundle = new Bundle();
	     					bundle.putInt("c_go_lb", 12);
	     					bundle.putString("c_go_grade", getResources().getString(R.string.nav_weituo)+":"+c_afferent_url);
	     					bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_wtxg);
	     					bundle.putString("c_go_num", "");
	     					bundle.putString("c_go_type", c_afferent_type);
	     					bundle.putString("c_go_sort", c_afferent_sort);
	     					bundle.putString("c_go_xlsort", c_afferent_xl);
	     					bundle.putString("c_go_title", "");
	     					bundle.putString("c_go_text", "");
	     					bundle.putInt("c_go_zd", 0);
	     					bundle.putInt("c_go_xshy", 0);
	     					intent.putExtras(bundle);
	     					startActivity(intent);
	     	            }
	     	        })
	     			.setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
		     	            public void onClick(DialogInterface dialog, int whichButton) {
		     	            }
		     	        })
	         	    .create();
		    		d_cur_dialog.show();
	        	}
	         }
        });
        ImageView img_webeditmain_delete = (ImageView) findViewById(R.id.img_webeditmain_delete);
        img_webeditmain_delete.setOnClickListener( new View.OnClickListener(){
	         @Override  
	         public void onClick(View view) { 
	        	d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
     			.setTitle(R.string.hint_title)
     			.setMessage(getResources().getString(R.string.btn_delhint))
     			.setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
     	            public void onClick(DialogInterface dialog, int whichButton) {
     	            	load_Thread(13, "", "", "", "", 1);
     	            }
     	        })
     			.setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
     	            public void onClick(DialogInterface dialog, int whichButton) {
     	            }
     	        })
         	    .create();
	         d_cur_dialog.show();
	         }
        });
        //底部导航按钮
        ray_webeditmain_bottom = (RelativeLayout) findViewById(R.id.ray_webeditmain_bottom);
        LinearLayout lay_webeditmain_bottom = (LinearLayout) findViewById(R.id.lay_webeditmain_bottom);
        if(c_afferent_edit == 2){
			lay_webeditmain_bottom.setVisibility(View.VISIBLE);
			bottom_webeditmain_bar.setVisibility(View.GONE);	
			alay_webeditmain_pznr.setVisibility(View.GONE);
        } else {
        	lay_webeditmain_bottom.setVisibility(View.GONE);	
        	bottom_webeditmain_bar.setVisibility(View.VISIBLE);
        }
        if(c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")){
        	bottom_webeditmain_bar.setVisibility(View.GONE);	
        	alay_webeditmain_pznr.setVisibility(View.GONE);
        	img_webeditmain_qjjt.setImageResource(R.drawable.arrow_editpic);
        	if(c_afferent_sort.equalsIgnoreCase("8")){
    			btn_webeditmain_plsctp.setImageResource(R.drawable.arrow_savepic);
    			btn_webeditmain_yjfk.setImageResource(R.drawable.arrow_fxfs);
        	} else {
    			img_webeditmain_yxcs.setImageResource(R.drawable.arrow_scdd);
    			btn_webeditmain_yjfk.setImageResource(R.drawable.arrow_yjfk);
        	}
        	if(c_afferent_edit == 1){
        		ray_webeditmain_bottom.setVisibility(View.GONE);
        	}
        } else {
        	img_webeditmain_yxcs.setImageResource(R.drawable.arrow_yxcs);
        	if(!c_afferent_xcs.equalsIgnoreCase("0")){
            	((pubapplication) getApplication()).startFlick(img_webeditmain_yxcs,300);
        	}
        }
        
  		//分享按钮
		Button btn_webeditmain_share = (Button) findViewById(R.id.btn_webeditmain_share);
  		//地址中含b_share=yes时才显示分享按钮
  		if (c_afferent_smurl.indexOf("b_share=yes")>0) {
  			btn_webeditmain_share.setVisibility(View.VISIBLE);
  		} else {
  			btn_webeditmain_share.setVisibility(View.GONE);
  		}
  		btn_webeditmain_share.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				MMAlert.showAlert(webeditmain.this, getString(R.string.send_share),
  						getResources().getStringArray(R.array.send_share_item3), null, new MMAlert.OnAlertSelectId() {
  							@Override
  							public void onClick(int whichButton) {
  								if(whichButton == 0 || whichButton == 1) {
  									readweixin(whichButton);
  								} else if(whichButton == 2){
  									readumengshare();
  								}
  							}
  						});
  			}
  		});
  		Button btn_webeditmain_add = (Button) findViewById(R.id.btn_webeditmain_add);
  		btn_webeditmain_add.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  		    	if(((pubapplication) getApplication()).c_pub_cur_user.length()==0){
  			   		Intent intent = new Intent();
  			   		intent.setClass(webeditmain.this, UserLogin.class);
  			   		startActivity(intent);
  		    	} else {
  		    		String tmp_jumpurl = "";
  		    		if(mWebmainView.getUrl()!=null && mWebmainView.getUrl().length()>0 && !mWebmainView.getUrl().equalsIgnoreCase("about:blank")){
  		    			tmp_jumpurl = mWebmainView.getUrl();
  		    		}
  		    		c_cur_tmp_url = tmp_jumpurl;

  		    		if(c_afferent_sort.equalsIgnoreCase("6")) {
  		    			d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
  		    				.setTitle(R.string.hint_title)
  		    				.setMessage(getResources().getString(R.string.qjlb_zjzz)+c_afferent_sortname+"？")
  		    				.setPositiveButton(getResources().getString(R.string.queren_btn),
  		    						new DialogInterface.OnClickListener() {
  		    							public void onClick(DialogInterface dialog, int whichButton) {
  		    								load_Thread(4, "", "", "", "", 1);
  		    							}
  		    						}
  		    				)
  		    				.setNegativeButton(getResources().getString(R.string.quxiao_btn),
  		    						new DialogInterface.OnClickListener() {
  		    							public void onClick(DialogInterface dialog,
  		    									int whichButton) {

  		    							}
  		    						}
  		    				)
  		    				.create();
  		    			d_cur_dialog.show();
  		    		} else {
  				    	tmp_item_arr = R.array.select_cjadd_item;
  				    	MMAlert.showAlert(webeditmain.this, getResources().getString(R.string.nav_hlqj)+getResources().getString(R.string.nav_zz), getResources().getStringArray(tmp_item_arr), null, new MMAlert.OnAlertSelectId() {
  							@Override
  							public void onClick(int whichButton) {
  								if(whichButton == 0){
  							    	if(c_afferent_add.equalsIgnoreCase("1") || c_afferent_add.equalsIgnoreCase("2")) {
  										Intent intent = new Intent(webeditmain.this, HlqjAdd.class);
  										Bundle bundle_add = new Bundle();
  										bundle_add.putString("c_in_edit", "1");
  										bundle_add.putString("c_in_hlid", c_afferent_hlid);
  										bundle_add.putString("c_in_type", c_afferent_type);
  										bundle_add.putString("c_in_sort", c_afferent_sort);
  										bundle_add.putString("c_in_xl", c_afferent_xl);
  										bundle_add.putString("c_in_sceneid",
  												c_afferent_cjid);
  										bundle_add.putString("c_in_sceneurl",
  												c_afferent_url);
  										bundle_add.putString("c_in_title",
  												c_afferent_title);
  										bundle_add.putString("c_in_pic",
  												c_afferent_pic);
  										bundle_add.putString("c_in_price",
  												c_afferent_oldprice);
  										bundle_add.putString("c_in_form",
  												c_afferent_form);
  	  									bundle_add.putString("c_in_add", c_afferent_add);
  	  									bundle_add.putString("c_in_xcs", c_afferent_xcs);
  	  				  					bundle_add.putString("c_in_dzurl", c_afferent_dzurl);
  	  				  					bundle_add.putString("c_in_cynum", c_afferent_cynum);
  	  				  			    	bundle_add.putString("c_in_tag", c_afferent_tag);
  										intent.putExtras(bundle_add);
  										startActivityForResult(intent, 1006);
  							    	} else {
  					    		    	d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
  					    		    		.setTitle(R.string.hint_title)
  					    		    		.setMessage(getResources().getString(R.string.qjlb_zjzz)+c_afferent_sortname+"？")
  					    		    		.setPositiveButton(getResources().getString(R.string.queren_btn),
  					    		    				new DialogInterface.OnClickListener() {
  					    		    					public void onClick(DialogInterface dialog, int whichButton) {
  					    		    						load_Thread(4, "","", "", "", 1);
  					    		    					}
  					    		    				}
  					    		    		)
  					    		    		.setNegativeButton(getResources().getString(R.string.quxiao_btn),
  					    		    				new DialogInterface.OnClickListener() {
  					    		    					public void onClick(DialogInterface dialog,
  					    		    							int whichButton) {

  					    		    					}
  					    		    				}
  					    		    		)
  				    		    		.create();
  					    			d_cur_dialog.show();
  							    	}
  								} else if(whichButton == 1){
  									d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
		     							.setTitle(R.string.hint_title)
		     							.setMessage(getResources().getString(R.string.qjlb_hint))
		     							.setPositiveButton(getResources().getString(R.string.nav_weituo), new DialogInterface.OnClickListener() {
		     								public void onClick(DialogInterface dialog, int which) {
		     								Intent intent = new Intent();
		     								intent.setClass(webeditmain.this, UserAdDZ.class);
		     								Bundle bundle = new Bundle();
		     								bundle.putInt("c_go_lb", 12);
		     								bundle.putString("c_go_grade", getResources().getString(R.string.nav_weituo)+":"+c_afferent_url);
		     								bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_wtdz);
		     								bundle.putString("c_go_num", "");
		     								bundle.putString("c_go_type", c_afferent_type);
		     								bundle.putString("c_go_sort", c_afferent_sort);
		     								bundle.putString("c_go_xlsort", c_afferent_xl);
		     								bundle.putString("c_go_title", "");
		     								bundle.putString("c_go_text", "");
		     								bundle.putInt("c_go_zd", 0);
		     								bundle.putInt("c_go_xshy", 0);
		     								intent.putExtras(bundle);
		     								startActivity(intent);
		     								}
		     							})
		     							.setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
		     								public void onClick(DialogInterface dialog, int whichButton) {
		     								}
		     							})
		     							.create();
		     						d_cur_dialog.show();
  								}
  							}
  						});
  		    		}
  		    	}
  			}
		});
  		btn_webeditmain_coll = (Button) findViewById(R.id.btn_webeditmain_coll);
  		btn_webeditmain_coll.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  		    	if(((pubapplication) getApplication()).c_pub_cur_user.length()==0){
  			   		Intent intent = new Intent();
  			   		intent.setClass(webeditmain.this, UserLogin.class);
  			   		startActivity(intent);
  		    	} else {
  		    		if(btn_webeditmain_coll.getText().toString().equalsIgnoreCase(getResources().getString(R.string.nav_coll))){
  		    			load_Thread(17, "", "", "", "", 1);	
  		    		} else {
  		    			Intent intent = new Intent(webeditmain.this, ListmainCJSC.class);
  		    			Bundle bundle = new Bundle();
  		    			bundle.putString("c_in_sort", "");
  		    			bundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
  		    			intent.putExtras(bundle);
  		    			startActivity(intent);
  		    		}
  		    	}
  			}
  		});
  		Button btn_webeditmain_fyms = (Button) findViewById(R.id.btn_webeditmain_fyms);
	    if(c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")){
	    	btn_webeditmain_fyms.setVisibility(View.GONE);
	    }
  		btn_webeditmain_fyms.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				AlertDialog builder = new AlertDialog.Builder(webeditmain.this).setIcon(android.R.drawable.ic_menu_more)
  					.setTitle(getResources().getString(R.string.hint_select)+getResources().getString(R.string.qjmore_cyxg)).setItems(getResources().getStringArray(R.array.select_qjfy_item), 
  							new DialogInterface.OnClickListener() {

  						@Override
  						public void onClick(DialogInterface dialog, int which) {
  							String tmp_fysx = "0";
  							switch (which){
  							case 1: 
  								tmp_fysx = "4";
  								break;
  							case 2: 
  								tmp_fysx = "6";
  								break;
  							case 3: 
  								tmp_fysx = "8";
  								break;
  							case 4: 
  								tmp_fysx = "9";
  								break;
  							case 5: 
  								tmp_fysx = "12";
  								break;
  							case 6: 
  								tmp_fysx = "99";
  								break;
  							default:
  							}
  							String tmp_cur_url = c_afferent_url;
  							if(c_afferent_url.indexOf("?")>0){
  								tmp_cur_url = tmp_cur_url+"&c_fyms="+tmp_fysx;
  							} else {
  								tmp_cur_url = tmp_cur_url+"?c_fyms="+tmp_fysx;
  							}
  							mWebmainView.loadUrl(tmp_cur_url);
  						}
  					}).create();
  				builder.show();
  			}
  		});
        
        //--------------------修改标题部分--------------------------
  		flay_webeditmain_titleedit = (FrameLayout) findViewById(R.id.flay_webeditmain_titleedit);
  		flay_webeditmain_titleedit.setVisibility(View.GONE);
  		final CheckBox chk_webeditmain_picedit = (CheckBox) findViewById(R.id.chk_webeditmain_picedit);
  		edt_webeditmain_titleedit = (EditText) findViewById(R.id.edt_webeditmain_titleedit);
  		edt_webeditmain_titleedit.setText(c_afferent_title);
  		Button btn_webeditmain_qrgx = (Button) findViewById(R.id.btn_webeditmain_qrgx);
  		btn_webeditmain_qrgx.setOnClickListener(new View.OnClickListener(){
  			@Override
  			public void onClick(View view) {
  				if(edt_webeditmain_titleedit.getText().toString().length()>0){
  					flay_webeditmain_titleedit.setVisibility(View.GONE);
					String tmp_updatefmpic = "0";
  					if(chk_webeditmain_picedit.isChecked()){
  						tmp_updatefmpic = "1";
  					}
  					load_Thread(5, edt_webeditmain_titleedit.getText().toString(), tmp_updatefmpic, "", "", 1);
					if (tmp_cur_imm.isActive()) {
						tmp_cur_imm.hideSoftInputFromWindow(
								view.getApplicationWindowToken(), 0);
					}
  				}else{
  					((pubapplication) getApplication()).showpubDialog(webeditmain.this,getResources().getString(R.string.hint_title),"标题不能为空！");
  				}
  			}
  		});
  		ImageView img_webeditmain_titleclose = (ImageView) findViewById(R.id.img_webeditmain_titleclose);
  		img_webeditmain_titleclose.setOnClickListener(new View.OnClickListener(){
  			@Override
  			public void onClick(View view) {
  				flay_webeditmain_titleedit.setVisibility(View.GONE);
  			}
  		});
        
		flay_webeditmain_load = (FrameLayout) findViewById(R.id.flay_webeditmain_load);

        //---------------------场景自由编辑界面--------------------
		rlay_webeditmain_edit_main = (RelativeLayout) findViewById(R.id.rlay_webeditmain_edit_main);
		rlay_webeditmain_edit_main.setVisibility(View.GONE);
		
		//文字设置界面
		rlay_webeditmain_edit_txtset = (LinearLayout) findViewById(R.id.rlay_webeditmain_edit_txtset);

		//图片设置界面
		rlay_webeditmain_edit_imgset = (RelativeLayout) findViewById(R.id.rlay_webeditmain_edit_imgset);
		
		oniteditmain();
		
		//自由编辑背景层
		flay_webeditmain_edit = (FrameLayout) findViewById(R.id.flay_webeditmain_edit);
		flay_webeditmain_edit.setVisibility(View.GONE);
		onitptedit();
		
  		//--------------------WEB视图设定部分--------------------------
  		mWebmainView = (WebView) findViewById(R.id.coop_web_wv);
        mWebmainView.setWebViewClient(new WebViewClient() {
    		@Override
    		public boolean shouldOverrideUrlLoading(WebView view, String url) {
    			if(url != null && url.length() != 0 && !url.equalsIgnoreCase("about:blank")){
    				if (url.indexOf("tel:")>=0) {	//不直接拨打电话
    					((pubapplication) getApplication()).showpubDialog(webeditmain.this, 
    							getResources().getString(R.string.hint_title), "对不起，为了防止打扰用户，暂时无法直接在APP中拔打电话，您可以分享出去后拔打电话，谢谢。");
    				} else if (url.indexOf(tmp_url_hl_edit) >= 0 
    							|| url.indexOf(tmp_url_hl_add) >= 0) {	//跳转编辑
    					if(url.indexOf(tmp_url_hl_add)>=0){
    						c_tmp_edit_isaise = 1;
    					} else {
    						c_tmp_edit_isaise = 2;
    					}
						cur_hl_itemid = "";
						cur_hl_page = "";
						cur_hl_width = "";
						cur_hl_height = "";
						cur_hl_opacity = "";
						cur_hl_radius = "";
						cur_hl_zindex = "";
						cur_hl_txt = "";
						cur_hl_txt_span = 1;
						cur_hl_itemmargintop = 0;
						c_tmp_spset_font_wz = 0;
						c_tmp_spset_font_size = "";
						c_tmp_spset_font_color = "";
						c_tmp_spset_txt_lineH = "";
						c_tmp_spset_txt_jj = "";
						c_tmp_spset_txt_jc = "";
						c_tmp_spset_txt_xhx = "";
						c_tmp_spset_txt_xt = "";
						c_tmp_spset_txt_zg = "";
						c_tmp_spset_txt_opacity = "";
						c_tmp_spset_txt_radius = "";
						cur_hl_txt_xh = "0";
						c_tmp_is_progress = false;
						String tmp_cur_split_txt = "";
						String tmp_cur_style = "";						//元素的样式参数
						boolean is_style_chayi = false;
						//地址参数格式：页码_元素ID_宽_高_样式_内容
				        if(url.indexOf("=eqy_txt_")<0 && url.indexOf("=eqy_csstxt_")<0){
							if(url.indexOf("=eqy_img_")<0 && url.indexOf("=eqy_cssimg_")<0){
						        if(url.indexOf("=eqy_map_")<0 && url.indexOf("=eqy_cssmap_")<0){
							        if(url.indexOf("=eqy_ved_")<0 && url.indexOf("=eqy_cssved_")<0){
								        if(url.indexOf("=eqy_bjt_")<0 && url.indexOf("=eqy_cssbjt_")<0){
									        if(url.indexOf("=eqy_qtz_")<0 && url.indexOf("=eqy_cssqtz_")<0){
									        	//	未识别的元素
									        } else {
									        	cur_hl_type = 6;
									        	if(url.indexOf("=eqy_cssqtz_")>=0){
									        		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_cssqtz_")+12);
									        		is_style_chayi = true;
									        	} else {
									        		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_qtz_")+9);
									        	}
									        	arr_tmp_txt = tmp_cur_split_txt.split("_");
									        	cur_hl_page = arr_tmp_txt[0];
									        	cur_hl_itemid = arr_tmp_txt[1];
									        	cur_hl_width = arr_tmp_txt[2];
									        	cur_hl_height = arr_tmp_txt[3];
									        	if(arr_tmp_txt.length>4){
									        		tmp_cur_style = arr_tmp_txt[4];
									        		int tmp_txt_start = cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_cur_style.length()+5;
									        		if(tmp_cur_split_txt.length()>tmp_txt_start){
										        		cur_hl_txt = tmp_cur_split_txt.substring(tmp_txt_start);
									        		} else {
									        			cur_hl_txt = "";
									        		}
									        	} else {
									        		cur_hl_txt = "";
									        	}
									        	arr_tmp_txt = null;
									        }
								        } else {
								        	cur_hl_type = 5;
								        	if(url.indexOf("=eqy_cssbjt_")>=0){
								        		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_cssbjt_")+12);
								        		is_style_chayi = true;
								        	} else {
								        		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_bjt_")+9);
								        	}
								        	arr_tmp_txt = tmp_cur_split_txt.split("_");
								        	cur_hl_page = arr_tmp_txt[0];
								        	cur_hl_itemid = arr_tmp_txt[1];
								        	cur_hl_width = arr_tmp_txt[2];
								        	cur_hl_height = arr_tmp_txt[3];
								        	if(arr_tmp_txt.length>4){
								        		tmp_cur_style = arr_tmp_txt[4];
								        		int tmp_txt_start = cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_cur_style.length()+5;
								        		if(tmp_cur_split_txt.length()>tmp_txt_start){
									        		cur_hl_txt = tmp_cur_split_txt.substring(tmp_txt_start);
								        		} else {
								        			cur_hl_txt = "";
								        		}
								        	} else {
								        		cur_hl_txt = "";
								        	}
							        		arr_tmp_txt = null;
								        }
							        } else {
							        	//	视频类型
							        	cur_hl_type = 4;
							        	if(url.indexOf("=eqy_cssved_")>=0){
							        		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_cssved_")+12);
							        		is_style_chayi = true;
							        	} else {
							        		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_ved_")+9);
							        	}
							        	arr_tmp_txt = tmp_cur_split_txt.split("_");
							        	cur_hl_page = arr_tmp_txt[0];
							        	cur_hl_itemid = arr_tmp_txt[1];
							        	cur_hl_width = arr_tmp_txt[2];
							        	cur_hl_height = arr_tmp_txt[3];
							        	if(arr_tmp_txt.length>4){
							        		tmp_cur_style = arr_tmp_txt[4];
							        		int tmp_txt_start = cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_cur_style.length()+5;
							        		if(tmp_cur_split_txt.length()>tmp_txt_start){
								        		cur_hl_txt = tmp_cur_split_txt.substring(tmp_txt_start);
							        		} else {
							        			cur_hl_txt = "";
							        		}
							        	} else {
							        		cur_hl_txt = "";
							        	}
							        	arr_tmp_txt = null;
							        }
						        } else {
						        	//	地图类型
						        	cur_hl_type = 3;
						        	if(url.indexOf("=eqy_cssmap_")>=0){
						        		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_cssmap_")+12);
						        		is_style_chayi = true;
						        	} else {
						        		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_map_")+9);
						        	}
						        	arr_tmp_txt = tmp_cur_split_txt.split("_");
						        	cur_hl_page = arr_tmp_txt[0];
						        	cur_hl_itemid = arr_tmp_txt[1];
						        	cur_hl_width = arr_tmp_txt[2];
						        	cur_hl_height = arr_tmp_txt[3];
						        	if(arr_tmp_txt.length>4){
						        		tmp_cur_style = arr_tmp_txt[4];
						        		int tmp_txt_start = cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_cur_style.length()+5;
						        		if(tmp_cur_split_txt.length()>tmp_txt_start){
							        		cur_hl_txt = tmp_cur_split_txt.substring(tmp_txt_start);
						        		} else {
						        			cur_hl_txt = "";
						        		}
						        	} else {
						        		cur_hl_txt = "";
						        	}
						        	arr_tmp_txt = null;
						        }
							} else {
						        //	图片类型
							 	cur_hl_txt_ywidth = 0;
							 	cur_hl_txt_ysheight = 0;
					        	cur_hl_type = 2;
							 	if(url.indexOf("=eqy_cssimg_")>=0){
							 		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_cssimg_")+12);
							 		is_style_chayi = true;
						        } else {
						        	tmp_cur_split_txt = url.substring(url.indexOf("=eqy_img_")+9);
						        }
							 	arr_tmp_txt = tmp_cur_split_txt.split("_");
							 	cur_hl_page = arr_tmp_txt[0];
							 	cur_hl_itemid = arr_tmp_txt[1];
							 	cur_hl_width = arr_tmp_txt[2];
							 	cur_hl_height = arr_tmp_txt[3];
								if(arr_tmp_txt.length>4){
									tmp_cur_style = arr_tmp_txt[4];
									int tmp_txt_start = cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_cur_style.length()+5;
									if(tmp_cur_split_txt.length()>tmp_txt_start){
										cur_hl_txt = tmp_cur_split_txt.substring(tmp_txt_start);
									} else {
										cur_hl_txt = "";
									}
								} else {
									cur_hl_txt = "";
								}
					        	arr_tmp_txt = null;
							}	        	
						} else {
							//	文本类型
							cur_hl_txt_ywidth = 0;
							cur_hl_txt_ysheight = 0;
							cur_hl_txt_ystext = "";
							cur_hl_type = 1;
							if(url.indexOf("=eqy_csstxt_")>=0){
								tmp_cur_split_txt = url.substring(url.indexOf("=eqy_csstxt_")+12);
								is_style_chayi = true;
					        } else {
					        	tmp_cur_split_txt = url.substring(url.indexOf("=eqy_txt_")+9);
					        }
							arr_tmp_txt = tmp_cur_split_txt.split("_");
							cur_hl_page = arr_tmp_txt[0];
							cur_hl_itemid = arr_tmp_txt[1];
							cur_hl_width = arr_tmp_txt[2];
							cur_hl_height = arr_tmp_txt[3];
							if(arr_tmp_txt.length>4){
								tmp_cur_style = arr_tmp_txt[4];
								int tmp_txt_start = cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_cur_style.length()+5;
								if(tmp_cur_split_txt.length()>tmp_txt_start){
									cur_hl_txt = tmp_cur_split_txt.substring(tmp_txt_start);
								} else {
									cur_hl_txt = "";
								}
							} else {
								cur_hl_txt = "";
							}
				        	arr_tmp_txt = null;
							
							if (c_tmp_edit_zyflag == 1) {
								lay_webeditmain_txtbmlm.setVisibility(View.VISIBLE);
								btn_webeditmain_queren.setVisibility(View.GONE);
							} else {
								lay_webeditmain_txtbmlm.setVisibility(View.GONE);
								btn_webeditmain_queren.setVisibility(View.VISIBLE);
							}
						}
						if(cur_hl_page.equalsIgnoreCase("undefined") 
								|| cur_hl_itemid.equalsIgnoreCase("undefined")
								|| cur_hl_txt.equalsIgnoreCase("undefined")){
							cur_hl_type = 0;
							((pubapplication) getApplication())
	            			.saveyjfkdata("作品出现undefined错误："+url, "5",
	            					c_afferent_url);
	            			((pubapplication) getApplication()).showpubDialog(
	            					webeditmain.this,
	            					getResources().getString(R.string.hint_title),
	            					getResources().getString(R.string.qjlb_czyc)
	            							+ "错误：undefined，退出重新再操作还是出现问题可以联系在线客服反馈给我们(个人中心有在线客服联系方式)，以便我们及时帮你解决处理，谢谢。");
						} else {
							if (!((pubapplication) getApplication()).isNum(cur_hl_width)) {
								if(cur_hl_width.indexOf(".")>0){
									cur_hl_width = cur_hl_width.substring(0,cur_hl_width.indexOf("."));
								} else {
									cur_hl_width = "200";
								}
					    	}
					    	if (!((pubapplication) getApplication()).isNum(cur_hl_height)) {
								if(cur_hl_height.indexOf(".")>0){
									cur_hl_height = cur_hl_height.substring(0,cur_hl_height.indexOf("."));
								} else {
									cur_hl_height = "200";
								}
					    	}
					    	if (tmp_cur_style.length()>0) {
					    		String tmp_sty_txt = tmp_cur_style.toLowerCase();
					    		if(tmp_sty_txt.indexOf("opacity:")>0){
						    		cur_hl_opacity = tmp_sty_txt.substring(tmp_sty_txt.indexOf("opacity:")+8);
						    		if(cur_hl_opacity.indexOf(";")>=0){
						    			cur_hl_opacity = cur_hl_opacity.substring(0, cur_hl_opacity.indexOf(";"));
						    		}
						    		if(cur_hl_opacity.equalsIgnoreCase("undefined") 
						    				|| cur_hl_opacity.equalsIgnoreCase("null")){
						    			cur_hl_opacity = "";
						    		}
					    		}
					    		if(tmp_sty_txt.indexOf("borderradius:")>0){
					    			cur_hl_radius = tmp_sty_txt.substring(tmp_sty_txt.indexOf("borderradius:")+13);
									if(cur_hl_radius.indexOf(";")>=0){
										cur_hl_radius = cur_hl_radius.substring(0, cur_hl_radius.indexOf(";"));
									}
									cur_hl_radius = cur_hl_radius.replace("px", "");
									cur_hl_radius = cur_hl_radius.replace("%", "");
					    			if(cur_hl_radius.equalsIgnoreCase("undefined") || cur_hl_radius.equalsIgnoreCase("null")){
					    				cur_hl_radius = "";
					    			} 
					      			if (cur_hl_width.length() > 0 && cur_hl_height.length() > 0) {
					      				int tmp_show_w = Integer.valueOf(cur_hl_width);
					      				if (Float.valueOf(cur_hl_width) > Float.valueOf(cur_hl_height)) {
					      					tmp_show_w = Integer.valueOf(cur_hl_height);
					      				}
					      				sbar_webeditmain_edit_img_radius.setMax(tmp_show_w / 2 + 1);
					      			}
					    		}
					    		if(tmp_sty_txt.indexOf("zindex:")>0){
					    			cur_hl_zindex = tmp_sty_txt.substring(tmp_sty_txt.indexOf("zindex:")+7);
									if(cur_hl_zindex.indexOf(";")>=0){
										cur_hl_zindex = cur_hl_zindex.substring(0, cur_hl_zindex.indexOf(";"));
									}
					    			if(cur_hl_zindex.equalsIgnoreCase("undefined") || !((pubapplication) getApplication()).isNum(cur_hl_zindex)){
					    				cur_hl_zindex = "";
					    			}
					    		}
					    		if(cur_hl_type==2){
						    		String tmp_kg_w = "0";
						    		if(tmp_sty_txt.indexOf("kw:")>0){
						    			tmp_kg_w = tmp_sty_txt.substring(tmp_sty_txt.indexOf("kw:")+3);
										if(tmp_kg_w.indexOf(";")>=0){
											tmp_kg_w = tmp_kg_w.substring(0, tmp_kg_w.indexOf(";"));
										}
						    			if(tmp_kg_w.equalsIgnoreCase("undefined") 
						    					|| !((pubapplication) getApplication()).isNum(tmp_kg_w)){
						    				tmp_kg_w = "0";
						    			}
						    		}
						    		if(!tmp_kg_w.equals("0")){
						    			cur_hl_width = tmp_kg_w;
						    			cur_hl_txt_ywidth = Float.valueOf(tmp_kg_w);
						    		}
						    		String tmp_kg_h = "0";
						    		if(tmp_sty_txt.indexOf("kh:")>0){
						    			tmp_kg_h = tmp_sty_txt.substring(tmp_sty_txt.indexOf("kh:")+3);
										if(tmp_kg_h.indexOf(";")>=0){
											tmp_kg_h = tmp_kg_h.substring(0, tmp_kg_h.indexOf(";"));
										}
						    			if(tmp_kg_h.equalsIgnoreCase("undefined") 
						    					|| !((pubapplication) getApplication()).isNum(tmp_kg_h)){
						    				tmp_kg_h = "0";
						    			}
						    		}
						    		if(!tmp_kg_h.equals("0")){
						    			cur_hl_height = tmp_kg_h;
						    			cur_hl_txt_ysheight = Float.valueOf(tmp_kg_h);
						    		}
					    		}							    		
					    		if(tmp_sty_txt.indexOf("xhwz:")>0){
					    			cur_hl_txt_xh = tmp_sty_txt.substring(tmp_sty_txt.indexOf("xhwz:")+5);
									if(cur_hl_txt_xh.indexOf(";")>=0){
										cur_hl_txt_xh = cur_hl_txt_xh.substring(0, cur_hl_txt_xh.indexOf(";"));
									}
					    			if(cur_hl_txt_xh.equalsIgnoreCase("undefined") 
					    					|| !((pubapplication) getApplication()).isNum(cur_hl_txt_xh)){
					    				cur_hl_txt_xh = "0";
					    			}
					    			if(!cur_hl_txt_xh.equalsIgnoreCase("0") && c_cur_tmp_islong.equalsIgnoreCase("1")){
					    				hsview_webeditmain_pznr.smoothScrollTo((Integer.valueOf(cur_hl_txt_xh)-1)*(tmp_colwidthpx+5), 0);
					    			}
					    		}
					    	}
							jumpitemeditfun(is_style_chayi ? 1 : 0,"","",0);
						}
    				} else if (url.indexOf(tmp_url_hl_move) >= 0) { // 移动或保存结果
						if (url.indexOf("c_move=tj&f=200") >= 0) {
							mWebmainView.loadUrl("javascript:cleararrdata();");
							((pubapplication) getApplication()).showpubDialog(webeditmain.this,
									getResources().getString(R.string.hint_title),
									getResources().getString(R.string.nav_save)
											+ getResources().getString(R.string.nav_success));
						} else {
							String tmp_msg = getResources().getString(R.string.nav_save)
											+ getResources().getString(R.string.nav_fail) + "！请稍后再试试。";
							if(url.indexOf("c_move=tj&f=101")>=0){
								tmp_msg = getResources().getString(R.string.nav_save)
								+ getResources().getString(R.string.nav_fail) + "！参数错误或没有修改过无需保存。";
							} else if(url.indexOf("c_move=tj&f=102")>=0){
								tmp_msg = "签名错误，"+ getResources().getString(R.string.nav_save)
								+ getResources().getString(R.string.nav_fail);
							} else if(url.indexOf("c_move=tj&f=103")>=0){
								tmp_msg = "数据链接异常，"+ getResources().getString(R.string.nav_save)
								+ getResources().getString(R.string.nav_fail);
							}  else if(url.indexOf("c_move=tj&f=104")>=0){
								tmp_msg = "记录不存在，"+ getResources().getString(R.string.nav_save)
								+ getResources().getString(R.string.nav_fail);
							}  
							((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), tmp_msg);	
						}
						closeloadshowpar(false, 1000, "");
					} else if (url.indexOf(tmp_url_hl_qcwy) >= 0) { // 去尾页
						if (c_tmp_pay_falg) {
  							Intent intent = new Intent(webeditmain.this,
  									HlqjMore.class);
  							Bundle bundle = new Bundle();
  							bundle.putString("c_in_atid", "0");
  							bundle.putString("c_in_hlid", c_afferent_hlid);
  							bundle.putString("c_in_cjid", c_afferent_cjid);
  							bundle.putString("c_in_type", c_afferent_type);
  							bundle.putString("c_in_sort", c_afferent_sort);
  							bundle.putString("c_in_xlsort", c_afferent_xl);
  							bundle.putString("c_in_pic", c_afferent_pic);
  							bundle.putString("c_in_price", c_afferent_price);
  							bundle.putString("c_in_cynum", c_afferent_cynum);
  							bundle.putBoolean("c_in_flag", c_tmp_pay_falg);
  							intent.putExtras(bundle);
  							startActivityForResult(intent, 1009);
						} else {
							((pubapplication) getApplication()).showpubToast("您好，该请柬贺卡需解锁才能去尾页。");
							jumpuserpay();
						}
    				} else if (url.indexOf(tmp_url_hl_xgfm) >= 0) {
    					//修改标题封面
    					readshowjdbj();
    					flay_webeditmain_titleedit.setVisibility(View.VISIBLE);
    					mWebmainView.loadUrl("javascript:eqxiu.pageScroll(1);");
    				} else if (url.indexOf(tmp_url_hl_adset) >= 0) {
    					jumpuserpay();
					} else if (url.indexOf(tmp_url_go_map) < 0 
							&& url.indexOf(tmp_url_go_tdt) < 0) {
						if (((pubapplication) getApplication()).checkDomain(url)) {
							mWebmainView.loadUrl(url);
						} else {
							// 站外地址交给系统浏览器，不在带 app_read_jsdata 接口的页面里打开
							((pubapplication) getApplication()).openwebBrowser(webeditmain.this, url);
						}
					}
    			}
    			return true;
    		}
    		
    		//本地字体文件处理
    		@Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String m_path = request.getUrl().toString().toLowerCase();
                if(m_path.contains(c_tmp_img_locstr)){
                	m_path = m_path.replace(c_tmp_img_locstr, "file://");
                }
                
            	if (m_path.lastIndexOf(".ftep")>0 && m_path.substring(0, 7).equalsIgnoreCase("file://")) {
            		m_path = m_path.replace("file://", "");
            		m_path = m_path.replace(".ftep/",".ftep");
            		try {
            			m_path = URLDecoder.decode(m_path.trim(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    FileInputStream fis = null;
                    try {
                        String tmp_fontbase = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;
                        File tmp_fontfile = new File(tmp_fontbase+m_path);
                        String tmp_basepath = new File(tmp_fontbase).getCanonicalPath();
                        if (!tmp_basepath.endsWith(File.separator)) {
                        	tmp_basepath = tmp_basepath + File.separator;
                        }
                        if (tmp_fontfile.getCanonicalPath().startsWith(tmp_basepath)) {
                        	fis = new FileInputStream(tmp_fontfile);

                        	Map<String, String> headers = new HashMap<>();
                        	headers.put("Access-Control-Allow-Origin", "*");
                        	headers.put("Cache-Control", "no-store");
                        	WebResourceResponse  response = new WebResourceResponse("font/ttf", "UTF-8", 200, "ok", headers, fis);
                        	return response;
                        }
                    } catch (Exception e) {
                    }
            	}
                return super.shouldInterceptRequest(view, request);
            }
    		
    		//网络错误提示处理
    		@Override
    		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    			c_tmp_cur_cremp4 = false;
    			c_tmp_isloadfinish = true;
    			String errorHtml = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
    					+"<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">"
    					+"<title>network error</title>"
    					+"</head>"
    					+"<style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}"
    					+".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}"
    					+".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}"
    					+".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}"
    					+"</style>"
    	    		    +"<script languate=\"javascript\">function autoRefresh(){window.location=\""+c_afferent_url+"\";}</script>"
    					+"<body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\">"
    					+"<h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，点击刷新</em></div></div></body></html>";
    			view.loadDataWithBaseURL("file:///android_asset/",errorHtml, "text/html; charset=UTF-8", null,null);
    		}
    		
    		@Override
    		public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		if(c_afferent_edit == 1 && c_afferent_yycjid.length()>0 
        				&& ((pubapplication) getApplication()).c_pub_cur_user.length()>0 && c_tmp_edit_zyflag == 1){
        			closeloadshowpar(true, 1000,"提示：点击下面导航中的更多可更换加载封面图");
        		} else {
        			closeloadshowpar(true, 1000, "");
        		}
				// 10秒后关闭加载框
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadshowFramelayout.setVisibility(View.GONE);
					}
				}, 10000);
    			super.onPageStarted(view, url, favicon);
    			//加载过程中暂不加载网络图片
    			view.getSettings().setBlockNetworkImage(true);
    		}
    		
    		@Override
			public void onPageFinished(final WebView view, String url) {
				if(c_tmp_edit_zyflag != 2){
					if (c_afferent_type.equalsIgnoreCase("2")){
						mWebmainView.loadUrl("javascript:MusicAuto();");
					} else {
						mWebmainView.loadUrl("javascript:eqShow.executePlay();");
					}
					mWebmainView.loadUrl("javascript:(function(){var videos = document.getElementById('Voice');" +
        					"if($('#Voice').attr('src')!=''){videos.play();}})()");
				}
				c_cur_ptnr_page = 1;
				mWebmainView.loadUrl("javascript:isupbjtop(2);isupbjfs(2);");
				load_Thread(36, "", "", "", "", 0);	
				if(c_cur_tmp_longtopage == 1){
					c_tmp_is_repicflag = true;
					// 长图生成
					flay_webeditmain_fgscreen.setVisibility(View.VISIBLE);
					webtolonginit();
					// 关闭加载框
					closeloadshowpar(false, 1000, "");
				} else {
					if(c_afferent_edit == 1){
						if(c_tmp_cur_cremp4) {
							// 关闭加载框
							closeloadshowpar(false, 10, "");
							c_tmp_cur_cremp4 = false;
							// 非VIP时显示右侧标识
							if(!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") 
									&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") 
									&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") 
									&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") 
									&& (c_afferent_price.equalsIgnoreCase("0") || (!c_tmp_pay_falg && ((pubapplication) getApplication()).c_cur_cjcj_mfsp.equalsIgnoreCase("0")))) {
	  							mWebmainView.loadUrl("javascript:showrightico('dzqj','请柬邀请函','0');");
							}
							// 延迟开始截图
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
	  								if(c_cur_scsy_fs==1){
	  									if (c_afferent_type.equalsIgnoreCase("2")){
	  										mWebmainView.loadUrl("javascript:MusicStopAuto();StopPagePlay(0);$('.music').hide();$('.Leavings').hide();");
	  									} else {
	  										mWebmainView.loadUrl("javascript:$('.Leavings').hide();eqxiu.pauseAutoFlip();$('#audio_btn').css('display','none');");
	  									}
	  								}
	  								if(c_cur_scsp_fs.equalsIgnoreCase("1")){
	  									c_jt_curpagenum = 1;
			    						mWebmainView.loadUrl("javascript:rep_delaytime("+tmp_delaytime+");");
		  								pubforpage();
	  								} else {
	  									c_jt_curpagenum = 2;
	  									readtolpstart();
	  								}
								}
							}, (int) (c_jt_ksms*1000.0));
	  						
						} else {
							int tmp_times_syjz = 5000;
							if(c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")){
								tmp_times_syjz = 2000;
							}
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									c_tmp_isloadfinish = true;
									txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.white_n));
									txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.white_n));
									img_webeditmain_qjjt.setVisibility(View.VISIBLE);
	  								((pubapplication) getApplication()).startFlick(img_webeditmain_qjjt,300);
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
		  									((pubapplication) getApplication()).stopFlick(img_webeditmain_qjjt);
										}
									}, 5000);
									if(c_tmp_edit_zyflag == 0 
											&& (c_afferent_type.equalsIgnoreCase("1") 
													|| c_afferent_type.equalsIgnoreCase("2") 
													|| c_afferent_type.equalsIgnoreCase("5"))){
										fray_webeditmain_cenedit.setVisibility(View.VISIBLE);
		  							}
	  								if(c_afferent_sort.equalsIgnoreCase("6")){
				        				img_webeditmain_more.setVisibility(View.VISIBLE);
				        			} else if(c_afferent_sort.equalsIgnoreCase("8")){
				        				c_tmp_more_flag = false;
			    						img_webeditmain_more.setImageResource(R.drawable.arrow_return);
			    						lay_webeditmain_more.setVisibility(View.VISIBLE);
				        			}
	  								if(!c_afferent_xcs.equalsIgnoreCase("0")){
				        				img_webeditmain_yxcs.setVisibility(View.VISIBLE);
				        				mWebmainView.loadUrl("javascript:dhHide(0);dbratio(1);");
			  							new Handler().postDelayed(new Runnable() {
			  								@Override
			  								public void run() {
			  		  							((pubapplication) getApplication()).stopFlick(img_webeditmain_yxcs);
			  								}
			  							}, 5000);
				        			}
	  								mWebmainView.loadUrl("javascript:jstoappdata();");
	  								// 自由编辑状态下隐藏播放控件
	  								if(c_tmp_edit_zyflag == 2){
	  					    				if(c_afferent_sort.equalsIgnoreCase("8")){
	  	  		  								mWebmainView.loadUrl("javascript:clickmove(1,2);bjico(0);");
	  	  		  								if (c_afferent_type.equalsIgnoreCase("2")){
	  	  			  								mWebmainView.loadUrl("javascript:MusicStopAuto();StopPagePlay(0);$('.music').hide();$('.Leavings').hide();");
	  	  		  								} else {
	  	  			  								mWebmainView.loadUrl("javascript:$('.Leavings').hide();$('#audio_btn').css('display','none');eqShow.executePause();eqxiu.pauseAutoFlip();");
	  	  			  							}	        					    					
	  	  					    			} else {
	  	  										if(c_afferent_cynum.length()>0 && !c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") 
	  	  				    	  				&& !c_afferent_cynum.equalsIgnoreCase("99")){
	  	  											mWebmainView.loadUrl("javascript:moveEdt(1);");
	  	  				    					}
	  	  				    					if(c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")){
	  	  				    						mWebmainView.loadUrl("javascript:clickmove(1,2);bjico(0);");
	  	  				    					} else {
		  	  									mWebmainView.loadUrl("javascript:clickmove(1);bjico(0);");
	  	  				    					}
	  	  		  								if (c_afferent_type.equalsIgnoreCase("2")){
	  	  										    //隐藏音乐播放器和留言
	  	  			  								mWebmainView.loadUrl("javascript:MusicStopAuto();StopPagePlay(0);$('.music').hide();$('.Leavings').hide();");
	  	  		  								} else {
	  	  			  								mWebmainView.loadUrl("javascript:$('.Leavings').hide();$('#audio_btn').css('display','none');eqShow.executePause();eqxiu.pauseAutoFlip();");
	  	  			  							}
	  					    			}
	  								} 
	  								// 去往编辑模式
	  								else if(c_afferent_istoedit == 1){
	  									if(c_cur_tmp_isjdbz.length()==0){
	  										final Handler handler_to = new Handler();
	  										handler_to.postDelayed(new Runnable() {
		  										@Override
		  										public void run() {
		 											jumpqjedit();
		 											c_afferent_istoedit = 0;
		 										}
	      									}, 2000);
	  									} else {
	  										jumpqjedit();
	  										c_afferent_istoedit = 0;
	  									}
									} else if(c_afferent_istoedit == 2){
										flay_webeditmain_titleedit.setVisibility(View.VISIBLE);
									}
	  								// 关闭加载框
	  								closeloadshowpar(false, 1000, "");
								}
							}, tmp_times_syjz);
						}
					} else {
						// 关闭加载框
						closeloadshowpar(false, 1000, "");
					}
					//翻页模式自动翻页
					if(mWebmainView.getUrl().indexOf("c_fyms=")>0){
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if(mWebmainView.getUrl().indexOf("c_fyms=99")>0){
									mWebmainView.loadUrl("javascript:longAutoFlip('',0,0,0,0,20,1000);");
								} else {
									mWebmainView.loadUrl("javascript:eqxiu.startAutoFlip(5);");
								}
							}
						}, 500);
					}
				}
				view.getSettings().setBlockNetworkImage(false);
				super.onPageFinished(view, url);
    		}
    	});
      	
		mWebmainView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(webeditmain.this)
						.setTitle(R.string.hint_title)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new AlertDialog.OnClickListener() {
									public void onClick(DialogInterface dialog,	int which) {
										result.confirm();
									}
								})
						.setCancelable(false).create().show();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				if(((pubapplication) getApplication()).c_cur_language!=1){
					if(message.equalsIgnoreCase("是否确认删除？删除后无法恢复。")){
						message = getResources().getString(R.string.wyts_isdel);
					} else if(message.equalsIgnoreCase("是否确认删除?删除后图片源文件也会进行删除，无法恢复原图片。")){
						message = getResources().getString(R.string.wyts_picisdel);
					} else if(message.equalsIgnoreCase("对不起,该模板已经有了留言模块，不能重复添加！")){
						message = getResources().getString(R.string.wyts_cftj);
					} else if(message.equalsIgnoreCase("对不起，暂时不能自己添加报名表。只能委托定制才能添加报名表功能，谢谢!")){
						message = getResources().getString(R.string.wyts_bmb);
					} else if(message.equalsIgnoreCase("对不起，尾页无法编辑！")){
						message = getResources().getString(R.string.wyts_wfbj);
					} else if(message.equalsIgnoreCase("对不起，此模板已经有点赞，不能重复添加")){
						message = getResources().getString(R.string.wyts_dzcf);
					} else if(message.equalsIgnoreCase("该模板中已存在报名表输入框，不能重复添加。")){
						message = getResources().getString(R.string.wyts_bmcf);
					} else if(message.equalsIgnoreCase("留言无法修改位置")){
						message = getResources().getString(R.string.wyts_lywz);
					}
				}
				new AlertDialog.Builder(view.getContext())
						.setTitle(R.string.hint_title)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new AlertDialog.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										result.confirm();
									}
								})
						.setNeutralButton(android.R.string.cancel,
								new AlertDialog.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										result.cancel();
									}
								}).setOnCancelListener(new DialogInterface.OnCancelListener() {
									public void onCancel(DialogInterface dialog) {
										result.cancel();
									}
								}).create().show();
				return true;
			}
		});
      	
      	mWebmainView.addJavascriptInterface(new JsInterface(this),"app_read_jsdata");
      	mWebmainView.getSettings().setJavaScriptEnabled(true); 
      	mWebmainView.getSettings().setBuiltInZoomControls(true);
    	//支持本地存储
    	mWebmainView.getSettings().setDomStorageEnabled(true);
    	//支持定位 
    	mWebmainView.getSettings().setGeolocationEnabled(true);
      	mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
      	mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

  		String user_agent_str = mWebmainView.getSettings().getUserAgentString();
  		if(user_agent_str.length()==0){
  			user_agent_str = ((pubapplication) getApplication()).c_moren_webuseragent;
  		}
    	if(c_afferent_sort.equalsIgnoreCase("8") && c_afferent_smurl.length()==0){
    		if(c_wv_left != 0 || c_wv_top != 0) {
    			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
    					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    			lp.addRule(RelativeLayout.BELOW, R.id.lay_webeditmain_edittop);
    			lp.addRule(RelativeLayout.ABOVE, R.id.ray_webeditmain_bottom);
    			lp.setMargins(c_wv_left, c_wv_top, c_wv_left, c_wv_top);
    			ray_webeditmain_wv.setLayoutParams(lp);
    		}
    		user_agent_str =user_agent_str+" wyxokokok/v_font,"+getResources().getString(R.string.version);
    	} else {
    		user_agent_str =user_agent_str+" wyxokokok/v_wyan,"+getResources().getString(R.string.version);
    	}
		mWebmainView.getSettings().setUserAgentString(user_agent_str);
      	if(((pubapplication) getApplication()).checkDomain(cur_dycode)){
      		mWebmainView.loadUrl(cur_dycode);
      	} else {
      		String error_None = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
			+"<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">"
			+"<title>network error</title>"
			+"</head>"
			+"<style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}"
			+".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}"
			+".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}"
			+".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}"
			+"</style>"
			+"<body style=\"background:#fff;\"><div class=\"wl\">"
			+"<div class=\"gg\"><h2>非法域名访问</h2><em class=\"shezhi\">如果是正常访问请联系客服帮助解决。</em>"
			+"</div></div></body></html>";
      		mWebmainView.loadDataWithBaseURL("file:///android_asset/", error_None, "text/html; charset=UTF-8", null, null);	
      	}
    }

    /**
     * Activity hosting a WebView page editor. The cur_hl_* fields hold the item currently selected in
     * the page, and the c_tmp_spset_* fields hold edits made to it in the panels.
     */
    // Sets up the edit panel that matches the selected item's type (image, map, text or a script-driven widget).
    private void jumpitemeditfun(int appinfoedit, String longitude, String latitude, int htmlto) {
        try {
            // The text arrives URL-encoded and is decoded before any branch inspects it, so "+"
            // becomes a space and "%xx" sequences become characters. If the decode throws, the
            // still-encoded text is used as it stands.
            this.cur_hl_txt = URLDecoder.decode(this.cur_hl_txt, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        if (this.cur_hl_type == 2 || this.cur_hl_type == 5) {
            this.c_tmp_spset_img_zindex = -999;
            this.c_tmp_spset_img_rotate = -1;
            this.sbar_webeditmain_edit_img_opacity.setProgress(10);
            this.sbar_webeditmain_edit_img_radius.setProgress(0);
            this.txt_webeditmain_edit_img_opacity.setText("默认");
            this.txt_webeditmain_edit_img_radius.setText("默认");
            if (this.cur_hl_opacity.length() > 0) {
                // Opacity is scaled to tenths: "0.5" becomes "5.0". That result is shown in the
                // opacity label, and the slider is moved only when isNum accepts the string.
                this.c_tmp_spset_txt_opacity = String.valueOf(Float.valueOf(this.cur_hl_opacity).floatValue() * 10.0f);
                if (((pubapplication) getApplication()).isNum(this.c_tmp_spset_txt_opacity)) {
                    this.sbar_webeditmain_edit_img_radius.setProgress(Integer.valueOf(this.c_tmp_spset_txt_opacity).intValue());
                }
                this.txt_webeditmain_edit_img_opacity.setText(this.c_tmp_spset_txt_opacity);
            }
            if (this.cur_hl_radius.length() > 0) {
                this.c_tmp_spset_txt_radius = this.cur_hl_radius.trim();
                if (((pubapplication) getApplication()).isNum(this.c_tmp_spset_txt_radius)) {
                    this.sbar_webeditmain_edit_img_radius.setProgress(Integer.valueOf(this.c_tmp_spset_txt_radius).intValue());
                }
                // (char) 176 is the degree sign appended to the radius label.
                this.txt_webeditmain_edit_img_radius.setText(this.c_tmp_spset_txt_radius + (char) 176);
            }
            if (this.cur_hl_zindex.length() > 0) {
                // A non-empty cur_hl_zindex must be an integer string. Integer.valueOf throws on
                // anything else, and nothing here catches it.
                this.c_tmp_spset_img_zindex = Integer.valueOf(this.cur_hl_zindex).intValue();
            }
            this.lay_webeditmain_edittop.setVisibility(8);
            this.lay_webeditmain_editbottom.setVisibility(8);
            // The image settings panel is shown only in mode 2 of c_tmp_edit_zyflag. Other modes
            // hide both the main edit area and the image panel.
            if (this.c_tmp_edit_zyflag == 2) {
                this.rlay_webeditmain_edit_main.setVisibility(0);
                this.rlay_webeditmain_edit_imgset.setVisibility(0);
            } else {
                this.rlay_webeditmain_edit_main.setVisibility(8);
                this.rlay_webeditmain_edit_imgset.setVisibility(8);
            }
            this.rlay_webeditmain_edit_txtset.setVisibility(8);
            if (appinfoedit != 1) {
                if (this.cur_tmp_addlocpic.length() > 1) {
                    String readimgpath = this.cur_tmp_addlocpic;
                    // The pending local picture path is cleared before decoding, so a later call
                    // with appinfoedit != 1 shows the item's own image instead of reloading this
                    // file.
                    this.cur_tmp_addlocpic = "";
                    picrecycle();
                    try {
                        // Direct file decoding is used below API 29, or when the path contains the
                        // package name after index 0. Otherwise the image is read through a
                        // MediaStore content URI.
                        if (Build.VERSION.SDK_INT < 29 || readimgpath.indexOf(getPackageName()) > 0) {
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(readimgpath, null);
                        } else {
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, ((pubapplication) getApplication()).getImageContentUri(this, readimgpath), null);
                        }
                    } catch (OutOfMemoryError e2) {
                        BitmapFactory.Options newOpts = new BitmapFactory.Options();
                        // On OutOfMemoryError, the decode is retried at 1/4 width and height,
                        // which is 1/16 of the pixels. For example, 4000x3000 becomes 1000x750. A
                        // second OutOfMemoryError is not caught.
                        newOpts.inSampleSize = 4;
                        if (Build.VERSION.SDK_INT < 29 || readimgpath.indexOf(getPackageName()) > 0) {
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(readimgpath, newOpts);
                        } else {
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, ((pubapplication) getApplication()).getImageContentUri(this, readimgpath), newOpts);
                        }
                    }
                    if (readimgpath.indexOf(".") > 0) {
                        // The type is taken from the text after the last dot. Any extension
                        // containing "png" gives 2. Everything else, including a path with no dot,
                        // gives 1.
                        String picname = readimgpath.substring(readimgpath.lastIndexOf("."));
                        if (picname.toLowerCase().indexOf("png") >= 0) {
                            ((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 2;
                        } else {
                            ((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 1;
                        }
                    } else {
                        ((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 1;
                    }
                    // Clipping starts only when a bitmap was produced. A null result shows the
                    // load-error toast with the path.
                    if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
                        readclippic(1, readimgpath);
                    } else {
                        ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror) + readimgpath);
                    }
                } else if (this.cur_hl_txt.indexOf(".") <= 0 || !this.cur_hl_txt.substring(this.cur_hl_txt.lastIndexOf("."), this.cur_hl_txt.length()).toLowerCase().equalsIgnoreCase(".svg")) {
                    Glide.with(this).load(this.cur_hl_txt).into(this.img_frameimgeshow);
                    this.loadshowFrameImagelayout.setVisibility(0);
                } else {
                    Glide.with(this).as(PictureDrawable.class).listener(new SvgSoftwareLayerSetter()).load(this.cur_hl_txt).into(this.img_frameimgeshow);
                    this.loadshowFrameImagelayout.setVisibility(0);
                }
            }
            // c_tmp_is_progress is set true at the end of every branch, including the
            // script-driven types 7 to 9.
            this.c_tmp_is_progress = true;
        } else if (this.cur_hl_type == 3) {
            // When both coordinates are longer than one character they are used as given, and the
            // item text is taken as the address.
            if (longitude.length() > 1 && latitude.length() > 1) {
                this.cur_hl_txt_add = this.cur_hl_txt;
                readmaploc();
            } else {
                this.cur_hl_lat = "";
                this.cur_hl_lng = "";
                this.cur_hl_txt_add = "";
                // Otherwise the text must contain "," past index 0 and no "undefined". Example:
                // "116.1,39.2;Road 5" gives lng "116.1", lat "39.2" and address "Road 5". Without
                // ";" the address stays empty.
                if (this.cur_hl_txt.indexOf(",") > 0 && this.cur_hl_txt.indexOf("undefined") < 0) {
                    // Text is "lng,lat" optionally followed by ";address"
                    if (this.cur_hl_txt.indexOf(";") > 0) {
                        this.cur_hl_txt_add = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf(";") + 1);
                        this.cur_hl_txt = this.cur_hl_txt.substring(0, this.cur_hl_txt.indexOf(";"));
                    }
                    this.cur_hl_lng = this.cur_hl_txt.substring(0, this.cur_hl_txt.indexOf(","));
                    this.cur_hl_lat = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf(",") + 1);
                    // This exact longitude/latitude pair is treated the same as having no
                    // location. Lat, lng and address are cleared before the map is read, so it
                    // opens empty rather than at that point.
                    if (this.cur_hl_lat.equalsIgnoreCase("39.90469") && this.cur_hl_lng.equalsIgnoreCase("116.40717")) {
                        this.cur_hl_lat = "";
                        this.cur_hl_lng = "";
                        this.cur_hl_txt_add = "";
                    }
                    readmaploc();
                } else {
                    ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), "地图数据获取失败！");
                }
            }
            this.c_tmp_is_progress = true;
        } else if (this.cur_hl_type == 4) {
            this.cur_hl_txt_color = "";
            this.cur_hl_txt_bgcolor = "";
            this.cur_hl_txt_size = "";
            this.cur_hl_txt_align = "";
            this.cur_hl_txt_fonts = "";
            this.cur_hl_txt_fontkey = "";
            this.cur_hl_txt_fontly = "";
            this.cur_hl_txt_lineH = "";
            this.txt_webeditmain_edit.setText(this.cur_hl_txt);
            this.flay_webeditmain_edit.setVisibility(0);
            this.ray_webeditmain_bottom.setVisibility(8);
            if (this.c_tmp_edit_zyflag == 2) {
                if (this.c_afferent_sort.equalsIgnoreCase("8")) {
                    this.ray_webeditmain_bottom.setVisibility(8);
                }
                this.lay_webeditmain_editbottom.setVisibility(8);
                this.fray_webeditmain_zypronext.setVisibility(8);
                this.bottom_webeditmain_bar.setVisibility(8);
                this.alay_webeditmain_pznr.setVisibility(8);
            } else {
                this.bottom_webeditmain_bar.setVisibility(0);
            }
            this.fray_webeditmain_zyedit.setVisibility(8);
            this.txt_webeditmain_edit.setFocusable(true);
            this.txt_webeditmain_edit.setFocusableInTouchMode(true);
            this.txt_webeditmain_edit.requestFocus();
            // The soft keyboard is toggled with flag 2, InputMethodManager.HIDE_NOT_ALWAYS, after
            // focus moves to the text field.
            this.tmp_cur_imm.toggleSoftInput(0, 2);
            this.c_tmp_is_progress = true;
        } else if (this.cur_hl_type == 6) {
            this.cur_hl_txt_color = "";
            this.cur_hl_txt_bgcolor = "";
            this.cur_hl_txt_size = "";
            this.cur_hl_txt_align = "";
            this.cur_hl_txt_fonts = "";
            this.cur_hl_txt_fontkey = "";
            this.cur_hl_txt_fontly = "";
            this.cur_hl_txt_lineH = "";
            this.cur_hl_txt_jj = "";
            this.txt_webeditmain_edit.setText(this.cur_hl_txt);
            // With appinfoedit 1, the text is loaded into the field, but the edit frame is not
            // shown and no keyboard is raised.
            if (appinfoedit != 1) {
                this.flay_webeditmain_edit.setVisibility(0);
                this.ray_webeditmain_bottom.setVisibility(8);
                this.txt_webeditmain_edit.setFocusable(true);
                this.txt_webeditmain_edit.setFocusableInTouchMode(true);
                this.txt_webeditmain_edit.requestFocus();
                this.tmp_cur_imm.toggleSoftInput(0, 2);
            }
            this.c_tmp_is_progress = true;
        } else if (this.cur_hl_type == 7) {
            // The item id is placed inside single quotes in the script URL, so it must not contain
            // a single quote or the call is malformed.
            this.mWebmainView.loadUrl("javascript:addSelectCalendar(1,'" + this.cur_hl_itemid + "');");
            this.c_tmp_is_progress = true;
        } else if (this.cur_hl_type == 8) {
            this.mWebmainView.loadUrl("javascript:editPhoneNum(1,'" + this.cur_hl_itemid + "');");
            this.c_tmp_is_progress = true;
        } else if (this.cur_hl_type == 9) {
            this.mWebmainView.loadUrl("javascript:addSelectCountdown(1,'" + this.cur_hl_itemid + "');");
            this.c_tmp_is_progress = true;
        } else {
            this.c_tmp_spset_font_size = "";
            this.c_tmp_spset_font_wz = 0;
            this.c_tmp_spset_font_color = "";
            this.c_tmp_spset_txt_lineH = "";
            this.c_tmp_spset_txt_jj = "";
            this.cur_hl_txt_color = "";
            this.cur_hl_txt_oldcolor = "";
            this.cur_hl_txt_bgcolor = "";
            this.cur_hl_txt_size = "";
            this.cur_hl_txt_align = "";
            this.cur_hl_txt_fonts = "";
            this.cur_hl_txt_selfonts = "";
            this.cur_hl_txt_oldfonts = "";
            this.cur_hl_txt_fontkey = "";
            this.cur_hl_txt_fontly = "";
            this.cur_hl_txt_lineH = "";
            this.cur_hl_txt_jj = "";
            this.cur_hl_txt_jc = "";
            this.cur_hl_txt_xhx = "";
            this.cur_hl_txt_xt = "";
            this.cur_hl_txt_zg = "";
            this.cur_hl_txt_zdhh = "";
            this.c_tmp_spset_txt_jc = "";
            this.c_tmp_spset_txt_xhx = "";
            this.c_tmp_spset_txt_xt = "";
            this.c_tmp_spset_txt_zg = "";
            this.c_tmp_spset_txt_zindex = -999;
            // Only mode 1 resets the colour and font grids and the three main sliders to their
            // defaults.
            if (this.c_tmp_edit_zyflag == 1) {
                this.colorGridAdapter.setPosition(0);
                this.fontGridAdapter.setPosition(0);
                this.txt_webeditmain_font_size.setText(R.string.nav_default);
                this.sbar_webeditmain_font_size.setProgress(0);
                this.txt_webeditmain_txt_lineH.setText(R.string.nav_default);
                this.sbar_webeditmain_txt_lineH.setProgress(0);
                this.txt_webeditmain_txt_lineW.setText(R.string.nav_default);
                this.sbar_webeditmain_txt_lineW.setProgress(0);
            }
            // Styles are parsed only when "</span>" or "</div>" occurs past index 0. Plain text
            // skips the whole scan and keeps the cleared defaults set above.
            if (this.cur_hl_txt.toLowerCase().indexOf("</span>") > 0 || this.cur_hl_txt.toLowerCase().indexOf("</div>") > 0) {
                if (this.cur_hl_txt.indexOf("color:") > 0) {
                    if (this.cur_hl_txt.indexOf("-color:") > 0) {
                        // "color:" also matches inside "background-color:". When a "-color:" comes
                        // first, the scan skips past it and takes the next plain "color:".
                        // Example: "background-color:#fff;color:#f00" gives "#f00".
                        if (this.cur_hl_txt.indexOf("-color:") > this.cur_hl_txt.indexOf("color:")) {
                            this.cur_hl_txt_color = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("color:") + 6);
                        } else {
                            this.cur_hl_txt_color = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("-color:") + 7);
                            this.cur_hl_txt_color = this.cur_hl_txt_color.substring(this.cur_hl_txt_color.indexOf("color:") + 6);
                        }
                    } else {
                        this.cur_hl_txt_color = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("color:") + 6);
                    }
                    // Each style value is cut at the first ">" after the property, then at the
                    // first ";", double quote or single quote, whichever branch hits first.
                    // Example: 'color:#f00;font-size:12px">' gives "#f00". With no ">" after the
                    // property, the value becomes empty.
                    if (this.cur_hl_txt_color.indexOf(">") > 0) {
                        this.cur_hl_txt_color = this.cur_hl_txt_color.substring(0, this.cur_hl_txt_color.indexOf(">"));
                        if (this.cur_hl_txt_color.indexOf(";") > 0) {
                            this.cur_hl_txt_color = this.cur_hl_txt_color.substring(0, this.cur_hl_txt_color.indexOf(";"));
                        } else if (this.cur_hl_txt_color.indexOf("\"") > 0) {
                            this.cur_hl_txt_color = this.cur_hl_txt_color.substring(0, this.cur_hl_txt_color.indexOf("\""));
                        } else if (this.cur_hl_txt_color.indexOf("'") > 0) {
                            this.cur_hl_txt_color = this.cur_hl_txt_color.substring(0, this.cur_hl_txt_color.indexOf("'"));
                        }
                    } else {
                        this.cur_hl_txt_color = "";
                    }
                    this.cur_hl_txt_oldcolor = this.cur_hl_txt_color;
                }
                if (this.cur_hl_txt.indexOf("background-color:") > 0) {
                    this.cur_hl_txt_bgcolor = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("background-color:") + 17);
                    if (this.cur_hl_txt_bgcolor.indexOf(">") > 0) {
                        this.cur_hl_txt_bgcolor = this.cur_hl_txt_bgcolor.substring(0, this.cur_hl_txt_bgcolor.indexOf(">"));
                        if (this.cur_hl_txt_bgcolor.indexOf(";") > 0) {
                            this.cur_hl_txt_bgcolor = this.cur_hl_txt_bgcolor.substring(0, this.cur_hl_txt_bgcolor.indexOf(";"));
                        } else if (this.cur_hl_txt_bgcolor.indexOf("\"") > 0) {
                            this.cur_hl_txt_bgcolor = this.cur_hl_txt_bgcolor.substring(0, this.cur_hl_txt_bgcolor.indexOf("\""));
                        } else if (this.cur_hl_txt_bgcolor.indexOf("'") > 0) {
                            this.cur_hl_txt_bgcolor = this.cur_hl_txt_bgcolor.substring(0, this.cur_hl_txt_bgcolor.indexOf("'"));
                        }
                    } else {
                        this.cur_hl_txt_bgcolor = "";
                    }
                }
                if (this.cur_hl_txt.indexOf("font-size:") > 0) {
                    this.cur_hl_txt_size = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("font-size:") + 10);
                    if (this.cur_hl_txt_size.indexOf(">") > 0) {
                        this.cur_hl_txt_size = this.cur_hl_txt_size.substring(0, this.cur_hl_txt_size.indexOf(">"));
                        if (this.cur_hl_txt_size.indexOf(";") > 0) {
                            this.cur_hl_txt_size = this.cur_hl_txt_size.substring(0, this.cur_hl_txt_size.indexOf(";"));
                        } else if (this.cur_hl_txt_size.indexOf("\"") > 0) {
                            this.cur_hl_txt_size = this.cur_hl_txt_size.substring(0, this.cur_hl_txt_size.indexOf("\""));
                        } else if (this.cur_hl_txt_size.indexOf("'") > 0) {
                            this.cur_hl_txt_size = this.cur_hl_txt_size.substring(0, this.cur_hl_txt_size.indexOf("'"));
                        }
                    } else {
                        this.cur_hl_txt_size = "";
                    }
                }
                if (this.cur_hl_txt.indexOf("font-family:") > 0) {
                    this.cur_hl_txt_fonts = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("font-family:") + 12);
                    if (this.cur_hl_txt_fonts.indexOf(">") > 0) {
                        this.cur_hl_txt_fonts = this.cur_hl_txt_fonts.substring(0, this.cur_hl_txt_fonts.indexOf(">"));
                        if (this.cur_hl_txt_fonts.indexOf(";") > 0) {
                            this.cur_hl_txt_fonts = this.cur_hl_txt_fonts.substring(0, this.cur_hl_txt_fonts.indexOf(";"));
                        } else if (this.cur_hl_txt_fonts.indexOf("\"") > 0) {
                            this.cur_hl_txt_fonts = this.cur_hl_txt_fonts.substring(0, this.cur_hl_txt_fonts.indexOf("\""));
                        } else if (this.cur_hl_txt_fonts.indexOf("'") > 0) {
                            this.cur_hl_txt_fonts = this.cur_hl_txt_fonts.substring(0, this.cur_hl_txt_fonts.indexOf("'"));
                        }
                    } else {
                        this.cur_hl_txt_fonts = "";
                    }
                    // A custom font name carries "_cjid_itemid_" before the font file name; fetch the font if it is missing
                    if (this.cur_hl_txt_fonts.length() > 0 && this.cur_hl_txt_fonts.indexOf(new StringBuilder().append("_").append(this.c_afferent_cjid).append("_").append(this.cur_hl_itemid).append("_").toString()) > 0) {
                        // The font name is the part after the marker "_" + cjid + "_" + itemid +
                        // "_". For example, with cjid "12" and itemid "3", "abc_12_3_myfont"
                        // yields "myfont". The match must start after index 0, so a value that
                        // begins with the marker is ignored.
                        this.cur_hl_txt_selfonts = this.cur_hl_txt_fonts.substring(this.cur_hl_txt_fonts.indexOf(new StringBuilder().append("_").append(this.c_afferent_cjid).append("_").append(this.cur_hl_itemid).append("_").toString()) + new StringBuilder().append("_").append(this.c_afferent_cjid).append("_").append(this.cur_hl_itemid).append("_").toString().length());
                        String fontflm = this.cur_hl_txt_selfonts + ".ftep";
                        // The font counts as present when "<name>.ftep" exists in
                        // VIDEO_TEMP_MYPATH. Otherwise "<name>.ttf" is requested from
                        // c_cur_fonts_path and stored under the .ftep name.
                        if (!new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + fontflm).exists()) {
                            ((pubapplication) getApplication()).ttf_downFile(((pubapplication) getApplication()).c_cur_fonts_path + this.cur_hl_txt_selfonts + ".ttf", fontflm, 5, 0);
                        }
                    }
                    this.cur_hl_txt_oldfonts = this.cur_hl_txt_fonts;
                }
                if (this.cur_hl_txt.indexOf("text-align:") > 0) {
                    this.cur_hl_txt_align = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("text-align:") + 11);
                    if (this.cur_hl_txt_align.indexOf(">") > 0) {
                        this.cur_hl_txt_align = this.cur_hl_txt_align.substring(0, this.cur_hl_txt_align.indexOf(">"));
                        if (this.cur_hl_txt_align.indexOf(";") > 0) {
                            this.cur_hl_txt_align = this.cur_hl_txt_align.substring(0, this.cur_hl_txt_align.indexOf(";"));
                        } else if (this.cur_hl_txt_align.indexOf("\"") > 0) {
                            this.cur_hl_txt_align = this.cur_hl_txt_align.substring(0, this.cur_hl_txt_align.indexOf("\""));
                        } else if (this.cur_hl_txt_align.indexOf("'") > 0) {
                            this.cur_hl_txt_align = this.cur_hl_txt_align.substring(0, this.cur_hl_txt_align.indexOf("'"));
                        }
                    } else {
                        this.cur_hl_txt_align = "";
                    }
                }
                if (this.cur_hl_txt.indexOf("line-height:") > 0) {
                    this.cur_hl_txt_lineH = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("line-height:") + 12);
                    if (this.cur_hl_txt_lineH.indexOf(">") > 0) {
                        this.cur_hl_txt_lineH = this.cur_hl_txt_lineH.substring(0, this.cur_hl_txt_lineH.indexOf(">"));
                        if (this.cur_hl_txt_lineH.indexOf(";") > 0) {
                            this.cur_hl_txt_lineH = this.cur_hl_txt_lineH.substring(0, this.cur_hl_txt_lineH.indexOf(";"));
                        } else if (this.cur_hl_txt_lineH.indexOf("\"") > 0) {
                            this.cur_hl_txt_lineH = this.cur_hl_txt_lineH.substring(0, this.cur_hl_txt_lineH.indexOf("\""));
                        } else if (this.cur_hl_txt_lineH.indexOf("'") > 0) {
                            this.cur_hl_txt_lineH = this.cur_hl_txt_lineH.substring(0, this.cur_hl_txt_lineH.indexOf("'"));
                        }
                    } else {
                        this.cur_hl_txt_lineH = "";
                    }
                }
                if (this.cur_hl_txt.indexOf("letter-spacing:") > 0) {
                    this.cur_hl_txt_jj = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("letter-spacing:") + 15);
                    // Letter-spacing and font-weight accept a delimiter at index 0 (">= 0"),
                    // unlike the other properties which need "> 0". So an empty value such as
                    // "letter-spacing:;" trims to "" here.
                    if (this.cur_hl_txt_jj.indexOf(">") >= 0) {
                        this.cur_hl_txt_jj = this.cur_hl_txt_jj.substring(0, this.cur_hl_txt_jj.indexOf(">"));
                        if (this.cur_hl_txt_jj.indexOf(";") >= 0) {
                            this.cur_hl_txt_jj = this.cur_hl_txt_jj.substring(0, this.cur_hl_txt_jj.indexOf(";"));
                        } else if (this.cur_hl_txt_jj.indexOf("\"") >= 0) {
                            this.cur_hl_txt_jj = this.cur_hl_txt_jj.substring(0, this.cur_hl_txt_jj.indexOf("\""));
                        } else if (this.cur_hl_txt_jj.indexOf("'") >= 0) {
                            this.cur_hl_txt_jj = this.cur_hl_txt_jj.substring(0, this.cur_hl_txt_jj.indexOf("'"));
                        }
                    } else {
                        this.cur_hl_txt_jj = "";
                    }
                }
                if (this.cur_hl_txt.indexOf("font-weight:") > 0) {
                    this.cur_hl_txt_jc = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("font-weight:") + 12);
                    if (this.cur_hl_txt_jc.indexOf(">") >= 0) {
                        this.cur_hl_txt_jc = this.cur_hl_txt_jc.substring(0, this.cur_hl_txt_jc.indexOf(">"));
                        if (this.cur_hl_txt_jc.indexOf(";") >= 0) {
                            this.cur_hl_txt_jc = this.cur_hl_txt_jc.substring(0, this.cur_hl_txt_jc.indexOf(";"));
                        } else if (this.cur_hl_txt_jc.indexOf("\"") >= 0) {
                            this.cur_hl_txt_jc = this.cur_hl_txt_jc.substring(0, this.cur_hl_txt_jc.indexOf("\""));
                        } else if (this.cur_hl_txt_jc.indexOf("'") >= 0) {
                            this.cur_hl_txt_jc = this.cur_hl_txt_jc.substring(0, this.cur_hl_txt_jc.indexOf("'"));
                        }
                        // Any non-empty font-weight value is recorded as "bold". The actual weight
                        // text is not kept.
                        if (this.cur_hl_txt_jc.length() > 0) {
                            this.cur_hl_txt_jc = "bold";
                        }
                    } else {
                        this.cur_hl_txt_jc = "";
                    }
                }
                if (this.cur_hl_txt.indexOf("underline") > 0) {
                    // Underline is detected by looking back from the first "underline" to the last
                    // "text-decoration:" before it. "text-decoration-line" is folded into
                    // "text-decoration" first so both spellings match. It counts only when the
                    // text between them does not contain both "<" and ">", meaning the word is not
                    // in a later tag.
                    this.cur_hl_txt_xhx = this.cur_hl_txt.substring(0, this.cur_hl_txt.indexOf("underline"));
                    this.cur_hl_txt_xhx = this.cur_hl_txt_xhx.replace("text-decoration-line", "text-decoration");
                    if (this.cur_hl_txt_xhx.lastIndexOf("text-decoration:") > 0) {
                        this.cur_hl_txt_xhx = this.cur_hl_txt_xhx.substring(this.cur_hl_txt_xhx.lastIndexOf("text-decoration:") + 16);
                        if (this.cur_hl_txt_xhx.indexOf(">") < 0 || this.cur_hl_txt_xhx.indexOf("<") < 0) {
                            this.cur_hl_txt_xhx = "underline";
                        } else {
                            this.cur_hl_txt_xhx = "";
                        }
                    } else {
                        this.cur_hl_txt_xhx = "";
                    }
                }
                // A <u>...</u> pair sets underline regardless of what the style scan above
                // decided.
                if (this.cur_hl_txt.indexOf("<u>") > 0 && this.cur_hl_txt.indexOf("</u>") > 0) {
                    this.cur_hl_txt_xhx = "underline";
                }
                if (this.cur_hl_txt.indexOf("line-through") > 0) {
                    // Strikethrough uses the same look-back rule as underline, and
                    // <strike>...</strike> below forces it on.
                    this.cur_hl_txt_zg = this.cur_hl_txt.substring(0, this.cur_hl_txt.indexOf("line-through"));
                    this.cur_hl_txt_zg = this.cur_hl_txt_zg.replace("text-decoration-line", "text-decoration");
                    if (this.cur_hl_txt_zg.lastIndexOf("text-decoration:") > 0) {
                        this.cur_hl_txt_zg = this.cur_hl_txt_zg.substring(this.cur_hl_txt_zg.lastIndexOf("text-decoration:") + 16);
                        if (this.cur_hl_txt_zg.indexOf(">") < 0 || this.cur_hl_txt_zg.indexOf("<") < 0) {
                            this.cur_hl_txt_zg = "line-through";
                        } else {
                            this.cur_hl_txt_zg = "";
                        }
                    } else {
                        this.cur_hl_txt_zg = "";
                    }
                }
                if (this.cur_hl_txt.indexOf("<strike>") > 0 && this.cur_hl_txt.indexOf("</strike>") > 0) {
                    this.cur_hl_txt_zg = "line-through";
                }
                if (this.cur_hl_txt.indexOf("oblique") > 0) {
                    // Italic is only recognised as "oblique" after "font-style:". Other font-style
                    // values leave cur_hl_txt_xt empty.
                    this.cur_hl_txt_xt = this.cur_hl_txt.substring(0, this.cur_hl_txt.indexOf("oblique"));
                    if (this.cur_hl_txt_xt.lastIndexOf("font-style:") > 0) {
                        this.cur_hl_txt_xt = this.cur_hl_txt_xt.substring(this.cur_hl_txt_xt.lastIndexOf("font-style:") + 11);
                        if (this.cur_hl_txt_xt.indexOf(">") < 0 || this.cur_hl_txt_xt.indexOf("<") < 0) {
                            this.cur_hl_txt_xt = "oblique";
                        } else {
                            this.cur_hl_txt_xt = "";
                        }
                    } else {
                        this.cur_hl_txt_xt = "";
                    }
                }
                if (this.cur_hl_txt.indexOf("word-wrap:") > 0) {
                    this.cur_hl_txt_zdhh = "break-word";
                }
                // cur_hl_txt_span becomes 2 only for span markup without any </div>. This method
                // never sets it back to 1, so a value of 2 carries over from an earlier item.
                if (this.cur_hl_txt.toLowerCase().indexOf("</span>") > 0 && this.cur_hl_txt.toLowerCase().indexOf("</div>") < 0) {
                    this.cur_hl_txt_span = 2;
                }
            }
            // c_tmp_is_dtuptxt stays false while the sliders, labels and text are being filled. It
            // becomes true only at the end of this branch.
            this.c_tmp_is_dtuptxt = false;
            // Sliders are reset only while the text settings panel is hidden. If it is visible,
            // they keep their positions unless a px value below moves them.
            if (this.rlay_webeditmain_edit_txtset.getVisibility() == 8) {
                this.sbar_webeditmain_edit_font_size.setProgress(0);
                this.sbar_webeditmain_edit_txt_lineH.setProgress(0);
                this.sbar_webeditmain_edit_txt_jj.setProgress(0);
            }
            this.txt_webeditmain_edit_font_size.setText(getResources().getString(R.string.nav_default));
            this.txt_webeditmain_edit_txt_lineH.setText(getResources().getString(R.string.nav_default));
            this.txt_webeditmain_edit_txt_jj.setText(getResources().getString(R.string.nav_default));
            this.img_webeditmain_edit_font_jc.setImageResource(R.drawable.font_jd_jc);
            this.img_webeditmain_edit_font_xhx.setImageResource(R.drawable.font_jd_xhx);
            this.img_webeditmain_edit_font_xt.setImageResource(R.drawable.font_jd_xx);
            this.img_webeditmain_edit_font_zg.setImageResource(R.drawable.font_jd_zg);
            this.cur_hl_txt_align = this.cur_hl_txt_align.trim();
            this.cur_hl_txt_size = this.cur_hl_txt_size.trim();
            // Alignment checks run in the order left, centre, right. The first match sets
            // c_tmp_spset_font_wz to 1, 2 or 3, and no match leaves it 0. Both icon sets are
            // updated so they agree.
            if (this.cur_hl_txt_align.indexOf("left") >= 0) {
                this.c_tmp_spset_font_wz = 1;
                this.img_webeditmain_font_wz_left.setImageResource(R.drawable.font_jd_l_f);
                this.img_webeditmain_font_wz_center.setImageResource(R.drawable.font_jd_c);
                this.img_webeditmain_font_wz_right.setImageResource(R.drawable.font_jd_r);
                this.img_webeditmain_edit_wz_left.setImageResource(R.drawable.font_jd_l_f);
                this.img_webeditmain_edit_wz_center.setImageResource(R.drawable.font_jd_c);
                this.img_webeditmain_edit_wz_right.setImageResource(R.drawable.font_jd_r);
            } else if (this.cur_hl_txt_align.indexOf("center") >= 0) {
                this.c_tmp_spset_font_wz = 2;
                this.img_webeditmain_font_wz_left.setImageResource(R.drawable.font_jd_l);
                this.img_webeditmain_font_wz_center.setImageResource(R.drawable.font_jd_c_f);
                this.img_webeditmain_font_wz_right.setImageResource(R.drawable.font_jd_r);
                this.img_webeditmain_edit_wz_left.setImageResource(R.drawable.font_jd_l);
                this.img_webeditmain_edit_wz_center.setImageResource(R.drawable.font_jd_c_f);
                this.img_webeditmain_edit_wz_right.setImageResource(R.drawable.font_jd_r);
            } else if (this.cur_hl_txt_align.indexOf("right") >= 0) {
                this.c_tmp_spset_font_wz = 3;
                this.img_webeditmain_font_wz_left.setImageResource(R.drawable.font_jd_l);
                this.img_webeditmain_font_wz_center.setImageResource(R.drawable.font_jd_c);
                this.img_webeditmain_font_wz_right.setImageResource(R.drawable.font_jd_r_f);
                this.img_webeditmain_edit_wz_left.setImageResource(R.drawable.font_jd_l);
                this.img_webeditmain_edit_wz_center.setImageResource(R.drawable.font_jd_c);
                this.img_webeditmain_edit_wz_right.setImageResource(R.drawable.font_jd_r_f);
            } else {
                this.img_webeditmain_font_wz_left.setImageResource(R.drawable.font_jd_l);
                this.img_webeditmain_font_wz_center.setImageResource(R.drawable.font_jd_c);
                this.img_webeditmain_font_wz_right.setImageResource(R.drawable.font_jd_r);
                this.img_webeditmain_edit_wz_left.setImageResource(R.drawable.font_jd_l);
                this.img_webeditmain_edit_wz_center.setImageResource(R.drawable.font_jd_c);
                this.img_webeditmain_edit_wz_right.setImageResource(R.drawable.font_jd_r);
            }
            // The c_tmp_spset_* style values are copied only when a style is found. Otherwise they
            // keep the "" set at the start of this branch.
            if (this.cur_hl_txt_jc.equalsIgnoreCase("bold")) {
                this.c_tmp_spset_txt_jc = this.cur_hl_txt_jc;
                this.img_webeditmain_edit_font_jc.setImageResource(R.drawable.font_jd_jc_f);
                this.img_webeditmain_font_bold.setImageResource(R.drawable.font_jd_jc_f);
            } else {
                this.img_webeditmain_edit_font_jc.setImageResource(R.drawable.font_jd_jc);
                this.img_webeditmain_font_bold.setImageResource(R.drawable.font_jd_jc);
            }
            if (this.cur_hl_txt_xhx.equalsIgnoreCase("underline")) {
                this.c_tmp_spset_txt_xhx = this.cur_hl_txt_xhx;
                this.img_webeditmain_edit_font_xhx.setImageResource(R.drawable.font_jd_xhx_f);
                this.img_webeditmain_font_underline.setImageResource(R.drawable.font_jd_xhx_f);
            } else {
                this.img_webeditmain_edit_font_xhx.setImageResource(R.drawable.font_jd_xhx);
                this.img_webeditmain_font_underline.setImageResource(R.drawable.font_jd_xhx);
            }
            if (this.cur_hl_txt_xt.equalsIgnoreCase("oblique")) {
                this.c_tmp_spset_txt_xt = this.cur_hl_txt_xt;
                this.img_webeditmain_edit_font_xt.setImageResource(R.drawable.font_jd_xx_f);
                this.img_webeditmain_font_incline.setImageResource(R.drawable.font_jd_xx_f);
            } else {
                this.img_webeditmain_edit_font_xt.setImageResource(R.drawable.font_jd_xx);
                this.img_webeditmain_font_incline.setImageResource(R.drawable.font_jd_xx);
            }
            if (this.cur_hl_txt_zg.equalsIgnoreCase("line-through")) {
                this.c_tmp_spset_txt_zg = this.cur_hl_txt_zg;
                this.img_webeditmain_edit_font_zg.setImageResource(R.drawable.font_jd_zg_f);
            } else {
                this.img_webeditmain_edit_font_zg.setImageResource(R.drawable.font_jd_zg);
            }
            if (this.cur_hl_txt_size.indexOf("px") > 0) {
                this.c_tmp_spset_font_size = this.cur_hl_txt_size.replace("px", "");
                this.c_tmp_spset_font_size = this.c_tmp_spset_font_size.trim();
                if (((pubapplication) getApplication()).isNum(this.c_tmp_spset_font_size)) {
                    // Slider progress is the pixel value minus 8. For example, "16px" sets
                    // progress 8. The label shows the parsed number plus "px" even when it is not
                    // numeric and the slider stays put.
                    this.sbar_webeditmain_edit_font_size.setProgress(Integer.valueOf(this.c_tmp_spset_font_size).intValue() - 8);
                    this.sbar_webeditmain_font_size.setProgress(Integer.valueOf(this.c_tmp_spset_font_size).intValue() - 8);
                }
                this.txt_webeditmain_edit_font_size.setText(this.c_tmp_spset_font_size + "px");
                this.txt_webeditmain_font_size.setText(this.c_tmp_spset_font_size + "px");
            }
            if (this.cur_hl_txt_lineH.indexOf("px") > 0) {
                this.c_tmp_spset_txt_lineH = this.cur_hl_txt_lineH.replace("px", "");
                this.c_tmp_spset_txt_lineH = this.c_tmp_spset_txt_lineH.trim();
                if (((pubapplication) getApplication()).isNum(this.c_tmp_spset_txt_lineH)) {
                    this.sbar_webeditmain_edit_txt_lineH.setProgress(Integer.valueOf(this.c_tmp_spset_txt_lineH).intValue() - 8);
                    this.sbar_webeditmain_txt_lineH.setProgress(Integer.valueOf(this.c_tmp_spset_txt_lineH).intValue() - 8);
                }
                this.txt_webeditmain_edit_txt_lineH.setText(this.c_tmp_spset_txt_lineH + "px");
                this.txt_webeditmain_txt_lineH.setText(this.c_tmp_spset_txt_lineH + "px");
            }
            if (this.cur_hl_txt_jj.indexOf("px") > 0) {
                this.c_tmp_spset_txt_jj = this.cur_hl_txt_jj.replace("px", "");
                this.c_tmp_spset_txt_jj = this.c_tmp_spset_txt_jj.trim();
                if (((pubapplication) getApplication()).isNum(this.c_tmp_spset_txt_jj)) {
                    // Letter spacing is mapped with the same minus-8 offset. It drives both the
                    // edit-panel slider and the lineW slider.
                    this.sbar_webeditmain_edit_txt_jj.setProgress(Integer.valueOf(this.c_tmp_spset_txt_jj).intValue() - 8);
                    this.sbar_webeditmain_txt_lineW.setProgress(Integer.valueOf(this.c_tmp_spset_txt_jj).intValue() - 8);
                }
                this.txt_webeditmain_edit_txt_jj.setText(this.c_tmp_spset_txt_jj + "px");
                this.txt_webeditmain_txt_lineW.setText(this.c_tmp_spset_txt_jj + "px");
            }
            if (this.cur_hl_zindex.length() > 0) {
                // The same integer rule applies to the text item's z-index.
                this.c_tmp_spset_txt_zindex = Integer.valueOf(this.cur_hl_zindex).intValue();
            }
            // The editor text is filled from the HTML only when htmlto is 0. Any other value
            // leaves whatever the text field already holds.
            if (htmlto == 0) {
                if (this.cur_hl_txt_align.length() > 0) {
                    // The "text-align:" text and its value are removed so they do not appear in
                    // the editable text. Double spaces become &nbsp;&nbsp; so Html.fromHtml keeps
                    // them. Note the value is removed everywhere it occurs in the text, not only
                    // inside the style. Flag 0 is FROM_HTML_MODE_LEGACY, and this overload needs
                    // API 24 or later.
                    this.txt_webeditmain_edit.setText(Html.fromHtml(this.cur_hl_txt.replace("text-align:", "").replace(this.cur_hl_txt_align, "").replaceAll("  ", "&nbsp;&nbsp;"), 0));
                } else {
                    this.txt_webeditmain_edit.setText(Html.fromHtml(this.cur_hl_txt.replaceAll("  ", "&nbsp;&nbsp;"), 0));
                }
            }
            this.lay_webeditmain_edittop.setVisibility(8);
            this.lay_webeditmain_editbottom.setVisibility(8);
            // Mode 2 shows the text settings panel with the confirm button and hides the bottom
            // column. Other modes do the reverse.
            if (this.c_tmp_edit_zyflag == 2) {
                this.rlay_webeditmain_edit_main.setVisibility(0);
                this.rlay_webeditmain_edit_txtset.setVisibility(0);
                this.lay_webeditmain_txtbmlm.setVisibility(8);
                this.btn_webeditmain_queren.setVisibility(0);
            } else {
                this.lay_webeditmain_txtbmlm.setVisibility(0);
                this.btn_webeditmain_queren.setVisibility(8);
            }
            this.rlay_webeditmain_edit_imgset.setVisibility(8);
            if (appinfoedit != 1) {
                this.flay_webeditmain_edit.setVisibility(0);
                this.ray_webeditmain_bottom.setVisibility(8);
                this.txt_webeditmain_edit.setFocusable(true);
                this.txt_webeditmain_edit.setFocusableInTouchMode(true);
                this.txt_webeditmain_edit.requestFocus();
                this.tmp_cur_imm.toggleSoftInput(0, 2);
            }
            this.c_tmp_is_dtuptxt = true;
            this.c_tmp_is_progress = true;
        }
    }

    /**
     * 图片的其它属性设置及显示
     */
    private void readdtimgshow() {
        String css = "";
        if (c_tmp_spset_txt_opacity.length() > 0) {
            // The stored value is on a 0–10 scale; dividing by 10 gives CSS opacity, e.g. "7"
            // becomes 0.7. A non-numeric value throws NumberFormatException.
            double tmp_cur_init_txt_opacity = Float.valueOf(c_tmp_spset_txt_opacity) / 10.0F;
            css += "opacity:" + String.format("%.1f", tmp_cur_init_txt_opacity) + ";";
        }
        if (c_tmp_spset_txt_radius.length() > 0) {
            css += "borderRadius:" + c_tmp_spset_txt_radius + "px;";
        }
        // -999 is the unset marker for z-index, so any value above -100 counts as set and is sent.
        if (c_tmp_spset_img_zindex > -100) {
            css += "zindex:" + c_tmp_spset_img_zindex + ";";
        }
        // -1 means no rotation was chosen; only 0 and above are sent.
        if (c_tmp_spset_img_rotate > -1) {
            css += "rotate:" + c_tmp_spset_img_rotate + ";";
        }
        // The item id and style string are placed inside single-quoted JavaScript literals
        // unescaped, so neither may contain a quote.
        mWebmainView.loadUrl("javascript:updateimghtml('" + cur_hl_itemid + "'" + ",'" + css + "');");
    }

    /**
     * 文字的其它属性设置及显示
     */
    private void readdttxtcss() {
        String txtcss = "";
        // Uses the same -100 threshold as the image z-index: the -999 default leaves the style
        // string empty.
        if (c_tmp_spset_txt_zindex > -100) {
            txtcss = "zindex:" + c_tmp_spset_txt_zindex + ";";
        }

        mWebmainView.loadUrl("javascript:updatetxthtml('" + cur_hl_itemid + "'" + ",'" + txtcss + "');");
    }

    /**
     * 文字属性显示
     */
    private void readdttxtshow() {
        chkwebtext(null, txt_webeditmain_edit.getText().toString(), 1);
    }

    /**
     * 跳过去编辑
     */
    private void jumpqjedit() {
        // Types 3, 4 and 6 are refused before the load state is checked, so they always get the
        // dialog.
        if (c_afferent_type.equalsIgnoreCase("3") || c_afferent_type.equalsIgnoreCase("4") || c_afferent_type.equalsIgnoreCase("6")) {
            ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), "您好，该" + c_afferent_sortname + "是委托定制的，不能进行编辑修改，谢谢！");
        } else {
            // The page scripts called below only exist once loading has finished; before that a
            // hint dialog is shown instead.
            if (c_tmp_isloadfinish) {
                fray_webeditmain_cenedit.setVisibility(View.GONE);

                if (c_afferent_edit == 1 && c_afferent_yycjid.length() > 0) {
                    c_tmp_edit_zyflag = 1;

                    // Sort 8, sort 7 without the "1" flag, or a count other than 1, 0 or 99 all
                    // take the alternative editing path. An empty count never selects it.
                    if ((c_afferent_sort.equalsIgnoreCase("7") && !c_cur_tmp_isjdbz.equalsIgnoreCase("1")) || c_afferent_sort.equalsIgnoreCase("8") || (c_afferent_cynum.length() > 0 && !c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") && !c_afferent_cynum.equalsIgnoreCase("99"))) {
                        // The application-wide mode flag must be "1" for this path; otherwise
                        // editing is reported as closed.
                        if (((pubapplication) getApplication()).c_cur_cjedit_zyms.equalsIgnoreCase("1")) {
                            if (!c_tmp_is_pznr) {
                                fray_webeditmain_zyedit.setVisibility(View.VISIBLE);
                            }
                            funzyedit();
                        } else {
                            ((pubapplication) getApplication()).showpubToast("对不起，暂时关闭编辑功能！");
                        }
                    } else {
                        if (c_afferent_type.equalsIgnoreCase("2")) {
                            if (c_afferent_sort.equalsIgnoreCase("6")) {//时间轴显示编辑状态
                                mWebmainView.loadUrl("javascript:bjico(1);");//显示编辑；
                            } else {
                                mWebmainView.loadUrl("javascript:editDisplay();");//显示编辑；
                            }
                        } else {
                            mWebmainView.loadUrl("javascript:eqxiu.pauseAutoFlip();readwebpznum(1);bb('/cjapi/readpagejson.php?id="
                                    + c_afferent_cjid + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user + "',2)");//普通函数跳编辑
                        }
                        // The alternative editing panel is shown only for sorts other than 6, only
                        // when the mode flag is "1", and only when the flag in c_tmp_is_pznr is
                        // false.
                        if (!c_afferent_sort.equalsIgnoreCase("6") && ((pubapplication) getApplication()).c_cur_cjedit_zyms.equalsIgnoreCase("1") && !c_tmp_is_pznr) {
                            fray_webeditmain_zyedit.setVisibility(View.VISIBLE);
                        }
                    }
                    txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.grey));
                    // The arrow stays visible for sorts 6 and 8 and is hidden for all others.
                    if (!c_afferent_sort.equalsIgnoreCase("6") && !c_afferent_sort.equalsIgnoreCase("8"))
                        img_webeditmain_qjjt.setVisibility(View.GONE);
                } else {
                    ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_cscwhint));
                }
            } else {
                ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_loadhint));
            }
        }
    }

	// Builds the edit screen's click and seek-bar listeners for fonts, text and image settings.
	/**
	 * Wires every listener on the edit panels. Listeners read fields such as the seek-bar labels
	 * when they fire, not when they are attached, so a field assigned later in this method is in
	 * place before any user input arrives.
	 */
	private void oniteditmain()
	{	
		TextView txt_webeditmain_edit_font_exit = (TextView) findViewById(R.id.txt_webeditmain_edit_font_exit);
		txt_webeditmain_edit_font_exit.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// The edited text is committed only when cur_hl_type is 1 and c_tmp_edit_isaise is
				// 2. Both are then reset to 0, so pressing exit again without a new edit does not
				// send the same text a second time.
				if(cur_hl_type==1&&c_tmp_edit_isaise==2)
				{//如果是文本编辑
					//得到编辑后内容
					String c_tmp_edit_txt = txt_webeditmain_edit.getText().toString();
					chkwebtext(v, c_tmp_edit_txt,0);
					cur_hl_type = 0;
					c_tmp_edit_isaise = 0;
				}
				// Tells the page to clear its highlight before the panels are swapped back, so the
				// toolbars never reappear over a still-selected element.
				mWebmainView.loadUrl("javascript:hideClass();");
				// Restores the top and bottom toolbars and hides the background strip and all edit
				// panels. The image exit handler below repeats this exact sequence.
				lay_webeditmain_edittop.setVisibility(View.VISIBLE);
				lay_webeditmain_editbottom.setVisibility(View.VISIBLE);
				lay_webeditmain_ghbg.setVisibility(View.GONE);
				rlay_webeditmain_edit_main.setVisibility(View.GONE);
				rlay_webeditmain_edit_txtset.setVisibility(View.GONE);
				rlay_webeditmain_edit_imgset.setVisibility(View.GONE);
			}
		});
		
		//标签CSS\颜色\字体
		 Button btn_webeditmain_edit_txtmb_css = (Button) findViewById(R.id.btn_webeditmain_edit_txtmb_css);
		 Button btn_webeditmain_edit_txtmb_ys = (Button) findViewById(R.id.btn_webeditmain_edit_txtmb_ys);
		 Button btn_webeditmain_edit_txtmb_zt = (Button) findViewById(R.id.btn_webeditmain_edit_txtmb_zt);
		
		//未启用字体时隐藏字体按钮
		String c_tmp_dtxt = ((pubapplication) webeditmain.this
				.getApplication()).c_cur_show_qjzt;
		 // When c_cur_show_qjzt is "0" (in any case), the font tab is removed. Its panel can then
		 // only be reached through code, never through this button.
		 if(c_tmp_dtxt.equalsIgnoreCase("0"))
		 {
			btn_webeditmain_edit_txtmb_zt.setVisibility(View.GONE); 
		 }
		 
			final LinearLayout lay_webeditmain_zyedit_css = (LinearLayout) findViewById(R.id.lay_webeditmain_zyedit_css);
			final LinearLayout lay_webeditmain_zyedit_ys = (LinearLayout) findViewById(R.id.lay_webeditmain_zyedit_ys);
			final LinearLayout lay_webeditmain_zyedit_zt = (LinearLayout) findViewById(R.id.lay_webeditmain_zyedit_zt);
			
			btn_webeditmain_edit_txtmb_css.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// The three tabs are mutually exclusive: exactly one panel is visible and only
					// its button gets the switch_line_effect background. The colour and font
					// handlers keep the same rule.
					lay_webeditmain_zyedit_css.setVisibility(View.VISIBLE);
					lay_webeditmain_zyedit_ys.setVisibility(View.GONE);
					lay_webeditmain_zyedit_zt.setVisibility(View.GONE);
					btn_webeditmain_edit_txtmb_css.setBackgroundResource(R.drawable.switch_line_effect);  
					btn_webeditmain_edit_txtmb_ys.setBackgroundResource(R.drawable.switch_line);  
					btn_webeditmain_edit_txtmb_zt.setBackgroundResource(R.drawable.switch_line);  
				}
			});
			
			btn_webeditmain_edit_txtmb_ys.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					//初始化颜色资源
					if(colorzygridView == null)
					{
						colorzygridView = (GridView) webeditmain.this.findViewById(R.id.gview_webeditmain_edit_zycolor);
						colorzygridView.setAdapter(colorGridAdapter);
					}
					
					lay_webeditmain_zyedit_css.setVisibility(View.GONE);
					lay_webeditmain_zyedit_ys.setVisibility(View.VISIBLE);
					lay_webeditmain_zyedit_zt.setVisibility(View.GONE);
					btn_webeditmain_edit_txtmb_css.setBackgroundResource(R.drawable.switch_line);  
					btn_webeditmain_edit_txtmb_ys.setBackgroundResource(R.drawable.switch_line_effect);  
					btn_webeditmain_edit_txtmb_zt.setBackgroundResource(R.drawable.switch_line);  
				}
			});
			
			btn_webeditmain_edit_txtmb_zt.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					
					// The font grid and its data load happen once, because fontzygridView stays
					// non-null after the first click. Reloading the list needs this field cleared
					// first.
					if(fontzygridView == null)
					{
						fontzygridView = (GridView) findViewById(R.id.gview_webeditmain_edit_zyfont);
						fontzygridView.setAdapter(fontGridAdapter);
						//加载字体列表中数据
						webfontsdatatoxml(2);
					}
					
					lay_webeditmain_zyedit_css.setVisibility(View.GONE);
					lay_webeditmain_zyedit_ys.setVisibility(View.GONE);
					lay_webeditmain_zyedit_zt.setVisibility(View.VISIBLE);
					btn_webeditmain_edit_txtmb_css.setBackgroundResource(R.drawable.switch_line);  
					btn_webeditmain_edit_txtmb_ys.setBackgroundResource(R.drawable.switch_line);  
					btn_webeditmain_edit_txtmb_zt.setBackgroundResource(R.drawable.switch_line_effect);  
				}
			});
			
		 img_webeditmain_edit_font_jc = (ImageView) findViewById(R.id.img_webeditmain_edit_font_jc);
		 img_webeditmain_edit_font_jc.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// Bold toggles between "bold" and the empty string. The icon swap keeps the
					// button in step with that value.
					if(c_tmp_spset_txt_jc.equalsIgnoreCase("bold"))
					{
						c_tmp_spset_txt_jc = "";
						img_webeditmain_edit_font_jc.setImageResource(R.drawable.font_jd_jc);
					}
					else
					{
						c_tmp_spset_txt_jc = "bold";
						img_webeditmain_edit_font_jc.setImageResource(R.drawable.font_jd_jc_f);
					}
					readdttxtshow();
				}
			});
		 
		 img_webeditmain_edit_font_xt = (ImageView) findViewById(R.id.img_webeditmain_edit_font_xt);
		 img_webeditmain_edit_font_xt.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// Italic toggles between "oblique" and the empty string.
					if(c_tmp_spset_txt_xt.equalsIgnoreCase("oblique"))
					{
						c_tmp_spset_txt_xt = "";
						img_webeditmain_edit_font_xt.setImageResource(R.drawable.font_jd_xx);
					}
					else
					{
						c_tmp_spset_txt_xt = "oblique";
						img_webeditmain_edit_font_xt.setImageResource(R.drawable.font_jd_xx_f);
					}
					readdttxtshow();
				}
			});
		 
		 img_webeditmain_edit_font_xhx = (ImageView) findViewById(R.id.img_webeditmain_edit_font_xhx);
		 img_webeditmain_edit_font_xhx.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					if(c_tmp_spset_txt_xhx.equalsIgnoreCase("underline"))
					{
						c_tmp_spset_txt_xhx = "";
						img_webeditmain_edit_font_xhx.setImageResource(R.drawable.font_jd_xhx);
					}
					else
					{
						// Underline and line-through exclude each other. Turning underline on
						// clears line-through and resets its icon. Turning it off leaves
						// line-through untouched.
						c_tmp_spset_txt_xhx = "underline";
						img_webeditmain_edit_font_xhx.setImageResource(R.drawable.font_jd_xhx_f);
						
						c_tmp_spset_txt_zg = "";
						img_webeditmain_edit_font_zg.setImageResource(R.drawable.font_jd_zg);
					}
					readdttxtshow();
				}
			});
		 
		 img_webeditmain_edit_font_zg = (ImageView) findViewById(R.id.img_webeditmain_edit_font_zg);
		 img_webeditmain_edit_font_zg.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					if(c_tmp_spset_txt_zg.equalsIgnoreCase("line-through"))
					{
						c_tmp_spset_txt_zg = "";
						img_webeditmain_edit_font_zg.setImageResource(R.drawable.font_jd_zg);
					}
					else
					{
						// The mirror rule of underline: turning line-through on clears underline.
						c_tmp_spset_txt_zg = "line-through";
						img_webeditmain_edit_font_zg.setImageResource(R.drawable.font_jd_zg_f);
						
						c_tmp_spset_txt_xhx = "";
						img_webeditmain_edit_font_xhx.setImageResource(R.drawable.font_jd_xhx);
					}
					readdttxtshow();
				}
			});
		 
		 img_webeditmain_edit_wz_left = (ImageView) findViewById(R.id.img_webeditmain_edit_wz_left);
		 img_webeditmain_edit_wz_left.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// Alignment codes are 1 for left, 2 for centre and 3 for right. The field
					// starts at 0, meaning no choice yet. Each button lights its own icon and
					// resets the other two.
					c_tmp_spset_font_wz = 1;
					img_webeditmain_edit_wz_left.setImageResource(R.drawable.font_jd_l_f);
					img_webeditmain_edit_wz_center.setImageResource(R.drawable.font_jd_c); 
					img_webeditmain_edit_wz_right.setImageResource(R.drawable.font_jd_r);
					readdttxtshow();
				}
			});
		 
		 img_webeditmain_edit_wz_center = (ImageView) findViewById(R.id.img_webeditmain_edit_wz_center);
		 img_webeditmain_edit_wz_center.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					c_tmp_spset_font_wz = 2;
					img_webeditmain_edit_wz_left.setImageResource(R.drawable.font_jd_l);
					img_webeditmain_edit_wz_center.setImageResource(R.drawable.font_jd_c_f); 
					img_webeditmain_edit_wz_right.setImageResource(R.drawable.font_jd_r);
					readdttxtshow();
				}
			});
		 
		 img_webeditmain_edit_wz_right = (ImageView) findViewById(R.id.img_webeditmain_edit_wz_right);
		 img_webeditmain_edit_wz_right.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					c_tmp_spset_font_wz = 3;
					img_webeditmain_edit_wz_left.setImageResource(R.drawable.font_jd_l);
					img_webeditmain_edit_wz_center.setImageResource(R.drawable.font_jd_c); 
					img_webeditmain_edit_wz_right.setImageResource(R.drawable.font_jd_r_f);
					readdttxtshow();
				}
			});
		 
		 sbar_webeditmain_edit_font_size = (SeekBar) findViewById(R.id.sbar_webeditmain_edit_font_size);
		 sbar_webeditmain_edit_font_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){ 
		  	    @Override  
		  	    public void onProgressChanged(SeekBar seekBar, int progress,  
		  	            boolean fromUser) {  
		  	        // Changes are pushed only while c_tmp_is_progress is true. Clearing the flag
		  	        // lets code move the bar to a stored value without echoing it back to the
		  	        // page.
		  	        if (c_tmp_is_progress) { 
		  	        	//最小8
		  	            progress = seekBar.getProgress(); 
						// Font size has a floor of 8. For example, progress 0 gives "8" and
						// progress 16 gives "24", shown as 24px.
						c_tmp_spset_font_size = String.valueOf(8+progress);
		  	            txt_webeditmain_edit_font_size.setText(c_tmp_spset_font_size +"px");
		  	            readdttxtshow();
		  	        }
		  	    }  
		  	    @Override  
		  	    public void onStartTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	  
		  	    @Override  
		  	    public void onStopTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	});
		 txt_webeditmain_edit_font_size = (TextView) findViewById(R.id.txt_webeditmain_edit_font_size);
		 
		 sbar_webeditmain_edit_txt_lineH = (SeekBar) findViewById(R.id.sbar_webeditmain_edit_txt_lineH);
		 sbar_webeditmain_edit_txt_lineH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){ 
		  	    @Override  
		  	    public void onProgressChanged(SeekBar seekBar, int progress,  
		  	            boolean fromUser) {  
		  	        if (c_tmp_is_progress) { 
		  	        	//最小8
		  	            progress = seekBar.getProgress(); 
						// Line height uses the same offset of 8 as font size, so progress 10 gives
						// "18".
						c_tmp_spset_txt_lineH = String.valueOf(8+progress);
		  	            txt_webeditmain_edit_txt_lineH.setText(c_tmp_spset_txt_lineH +"px");
		  	            readdttxtshow(); 
		  	        }
		  	    }  
		  	    @Override  
		  	    public void onStartTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	  
		  	    @Override  
		  	    public void onStopTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	});
		 txt_webeditmain_edit_txt_lineH = (TextView) findViewById(R.id.txt_webeditmain_edit_txt_lineH);
		 
		 sbar_webeditmain_edit_txt_jj = (SeekBar) findViewById(R.id.sbar_webeditmain_edit_txt_jj);
		 sbar_webeditmain_edit_txt_jj.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){ 
		  	    @Override  
		  	    public void onProgressChanged(SeekBar seekBar, int progress,  
		  	            boolean fromUser) {  
		  	        if (c_tmp_is_progress) { 
		  	        	//最小0
		  	            progress = seekBar.getProgress(); 
						// Letter spacing takes the progress as is, with a minimum of 0.
						c_tmp_spset_txt_jj = String.valueOf(progress);
		  	            txt_webeditmain_edit_txt_jj.setText(c_tmp_spset_txt_jj +"px");
		  	            readdttxtshow(); 
		  	        }
		  	    }  
		  	    @Override  
		  	    public void onStartTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	  
		  	    @Override  
		  	    public void onStopTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	});
		 txt_webeditmain_edit_txt_jj = (TextView) findViewById(R.id.txt_webeditmain_edit_txt_jj);
		
		//编辑
		 TextView txt_webeditmain_edit_font_edit = (TextView) findViewById(R.id.txt_webeditmain_edit_font_edit);
		 txt_webeditmain_edit_font_edit.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					((pubapplication) webeditmain.this
							.getApplication()).showpubToast("提示：点击小红笔即可编辑内容。");
				}
			});
			
		//文字图层上移/下移
			LinearLayout lay_webeditmain_edit_txt_sy = (LinearLayout) findViewById(R.id.lay_webeditmain_edit_txt_sy);
			lay_webeditmain_edit_txt_sy.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// Each click moves the text layer by exactly one step. There is no bound, so
					// repeated clicks keep counting up or down. The field starts at -999 until a
					// value is assigned elsewhere.
					c_tmp_spset_txt_zindex += 1 ;
					readdttxtcss();
				}
			});
			
			LinearLayout lay_webeditmain_edit_txt_xy = (LinearLayout) findViewById(R.id.lay_webeditmain_edit_txt_xy);
			lay_webeditmain_edit_txt_xy.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					c_tmp_spset_txt_zindex -= 1;
					readdttxtcss();
				}
			});
			
			TextView txt_webeditmain_edit_img_exit = (TextView) findViewById(R.id.txt_webeditmain_edit_img_exit);
			txt_webeditmain_edit_img_exit.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					
					mWebmainView.loadUrl("javascript:hideClass();");
					lay_webeditmain_edittop.setVisibility(View.VISIBLE);
					lay_webeditmain_editbottom.setVisibility(View.VISIBLE);
					lay_webeditmain_ghbg.setVisibility(View.GONE);
					rlay_webeditmain_edit_main.setVisibility(View.GONE);
					rlay_webeditmain_edit_txtset.setVisibility(View.GONE);
					rlay_webeditmain_edit_imgset.setVisibility(View.GONE);
				}
			});
			
			//透明度
			sbar_webeditmain_edit_img_opacity = (SeekBar) findViewById(R.id.sbar_webeditmain_edit_img_opacity);
			sbar_webeditmain_edit_img_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){ 
		  	    @Override  
		  	    public void onProgressChanged(SeekBar seekBar, int progress,  
		  	            boolean fromUser) {  
		  	        if (c_tmp_is_progress) { 
		  	        	//最小0
		  	            progress = seekBar.getProgress(); 
						// The image opacity value is the raw progress, starting at 0. It is stored
						// in a txt-named field but is applied through readdtimgshow.
						c_tmp_spset_txt_opacity = String.valueOf(progress);
		  	            txt_webeditmain_edit_img_opacity.setText(c_tmp_spset_txt_opacity +"px");
		  	            readdtimgshow(); 
		  	        }
		  	    }  
		  	    @Override  
		  	    public void onStartTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	  
		  	    @Override  
		  	    public void onStopTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	});
			txt_webeditmain_edit_img_opacity = (TextView) findViewById(R.id.txt_webeditmain_edit_img_opacity);
			//圆角
			sbar_webeditmain_edit_img_radius = (SeekBar) findViewById(R.id.sbar_webeditmain_edit_img_radius);
			sbar_webeditmain_edit_img_radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){ 
		  	    @Override  
		  	    public void onProgressChanged(SeekBar seekBar, int progress,  
		  	            boolean fromUser) {  
		  	        if (c_tmp_is_progress) { 
		  	        	//最小0
		  	            progress = seekBar.getProgress(); 
						// The corner radius is the raw progress, starting at 0.
						c_tmp_spset_txt_radius = String.valueOf(progress);
		  	            txt_webeditmain_edit_img_radius.setText(c_tmp_spset_txt_radius +"px");
		  	            readdtimgshow(); 
		  	        }
		  	    }  
		  	    @Override  
		  	    public void onStartTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	  
		  	    @Override  
		  	    public void onStopTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	});
			txt_webeditmain_edit_img_radius = (TextView) findViewById(R.id.txt_webeditmain_edit_img_radius);
			txt_webeditmain_edit_img_radius = (TextView) findViewById(R.id.txt_webeditmain_edit_img_radius);
			
			//图片图层上移/下移/旋转
			LinearLayout lay_webeditmain_edit_img_sy = (LinearLayout) findViewById(R.id.lay_webeditmain_edit_img_sy);
			lay_webeditmain_edit_img_sy.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// The image layer follows the same single-step, unbounded counting as the text
					// layer, starting from -999.
					c_tmp_spset_img_zindex += 1;
					readdtimgshow();
				}
			});
			
			LinearLayout lay_webeditmain_edit_img_xy = (LinearLayout) findViewById(R.id.lay_webeditmain_edit_img_xy);
			lay_webeditmain_edit_img_xy.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					c_tmp_spset_img_zindex -= 1;
					readdtimgshow();
				}
			});
			
			LinearLayout lay_webeditmain_edit_img_xz = (LinearLayout) findViewById(R.id.lay_webeditmain_edit_img_xz);
			lay_webeditmain_edit_img_xz.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// The rotation starts at -1. Any value below 0 or at 360 or above is reset to
					// 0 before adding 90. The clicks therefore run 90, 180, 270, 360, then back to
					// 90, and 0 itself is never sent.
					if (c_tmp_spset_img_rotate < 0
							|| c_tmp_spset_img_rotate >= 360) {
						c_tmp_spset_img_rotate = 0;
					}
					c_tmp_spset_img_rotate += 90;
					readdtimgshow();
				}
			});
	}  

	
	@SuppressWarnings("unused")
	private void onitptedit() {
		lay_webeditmain_txtbmlm = (LinearLayout) findViewById(R.id.lay_webeditmain_txtbmlm);
		lay_webeditmain_txtbmlm.setVisibility(View.GONE);
		final LinearLayout lay_webeditmain_txtedit = (LinearLayout) findViewById(R.id.lay_webeditmain_txtedit);
		final LinearLayout lay_webeditmain_txtmb_ys_a = (LinearLayout) findViewById(R.id.lay_webeditmain_txtmb_ys_a);
		final LinearLayout lay_webeditmain_txtmb_zt_a = (LinearLayout) findViewById(R.id.lay_webeditmain_txtmb_zt_a);
		final LinearLayout lay_webeditmain_txtmb_css_a = (LinearLayout) findViewById(R.id.lay_webeditmain_txtmb_css_a);
		btn_webeditmain_txtmb_bj = (Button) findViewById(R.id.btn_webeditmain_txtmb_bj);
		final Button btn_webeditmain_txtmb_ys = (Button) findViewById(R.id.btn_webeditmain_txtmb_ys);
		final Button btn_webeditmain_txtmb_zt = (Button) findViewById(R.id.btn_webeditmain_txtmb_zt);
		// The font tab is shown only when c_cur_show_qjzt equals "1", ignoring case. Its click
		// handler is still attached when the button is hidden.
		if (((pubapplication)this.getApplication()).c_cur_show_qjzt.equalsIgnoreCase("1"))
			btn_webeditmain_txtmb_zt.setVisibility(View.VISIBLE);
		else
			btn_webeditmain_txtmb_zt.setVisibility(View.GONE);
		final Button btn_webeditmain_txtmb_css = (Button) findViewById(R.id.btn_webeditmain_txtmb_css);
		// The four tab buttons act as a single-choice group. Each one shows exactly one of the
		// four panels and gives only its own button the switch_line_effect background. A new tab
		// must update all four panels and all four buttons.
		btn_webeditmain_txtmb_bj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				lay_webeditmain_txtedit.setVisibility(View.VISIBLE);
				lay_webeditmain_txtmb_ys_a.setVisibility(View.GONE);
				lay_webeditmain_txtmb_zt_a.setVisibility(View.GONE);
				lay_webeditmain_txtmb_css_a.setVisibility(View.GONE);
				btn_webeditmain_txtmb_bj.setBackgroundResource(R.drawable.switch_line_effect);
				btn_webeditmain_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_css.setBackgroundResource(R.drawable.switch_line);
			}
		});
		btn_webeditmain_txtmb_ys.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				lay_webeditmain_txtedit.setVisibility(View.GONE);
				lay_webeditmain_txtmb_ys_a.setVisibility(View.VISIBLE);
				lay_webeditmain_txtmb_zt_a.setVisibility(View.GONE);
				lay_webeditmain_txtmb_css_a.setVisibility(View.GONE);
				btn_webeditmain_txtmb_bj.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_ys.setBackgroundResource(R.drawable.switch_line_effect);
				btn_webeditmain_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_css.setBackgroundResource(R.drawable.switch_line);
				// Switching away from the edit panel hides the soft keyboard. tmp_cur_imm must
				// already be assigned, or this dereference fails.
				if (tmp_cur_imm.isActive()) { // 隐藏输入框
					tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
				}
			}
		});
		btn_webeditmain_txtmb_zt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				lay_webeditmain_txtedit.setVisibility(View.GONE);
				lay_webeditmain_txtmb_ys_a.setVisibility(View.GONE);
				lay_webeditmain_txtmb_zt_a.setVisibility(View.VISIBLE);
				lay_webeditmain_txtmb_css_a.setVisibility(View.GONE);
				btn_webeditmain_txtmb_bj.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_zt.setBackgroundResource(R.drawable.switch_line_effect);
				btn_webeditmain_txtmb_css.setBackgroundResource(R.drawable.switch_line);
				if (tmp_cur_imm.isActive()) { // 隐藏输入框
					tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
				}
			}
		});
		btn_webeditmain_txtmb_css.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				lay_webeditmain_txtedit.setVisibility(View.GONE);
				lay_webeditmain_txtmb_ys_a.setVisibility(View.GONE);
				lay_webeditmain_txtmb_zt_a.setVisibility(View.GONE);
				lay_webeditmain_txtmb_css_a.setVisibility(View.VISIBLE);
				btn_webeditmain_txtmb_bj.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_css.setBackgroundResource(R.drawable.switch_line_effect);
				if (tmp_cur_imm.isActive()) { // 隐藏输入框
					tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
				}
			}
		});
		img_webeditmain_font_bold = (ImageView) findViewById(R.id.img_webeditmain_font_bold);
		img_webeditmain_font_incline = (ImageView) findViewById(R.id.img_webeditmain_font_incline);
		img_webeditmain_font_underline = (ImageView) findViewById(R.id.img_webeditmain_font_underline);
		img_webeditmain_font_bold.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Each style field holds either "" or its CSS keyword ("bold", "oblique",
				// "underline"). The comparison ignores case, and the icon is switched to match the
				// new state.
				if (c_tmp_spset_txt_jc.equalsIgnoreCase("bold")) {
					c_tmp_spset_txt_jc = "";
					img_webeditmain_font_bold.setImageResource(R.drawable.font_jd_jc);
				} else {
					c_tmp_spset_txt_jc = "bold";
					img_webeditmain_font_bold.setImageResource(R.drawable.font_jd_jc_f);
				}
				// The preview is refreshed only when c_tmp_is_dtuptxt is set. Otherwise the style
				// toggle is stored but not reflected until the next refresh.
				if (c_tmp_is_dtuptxt)
					readdttxtshow();
			}
		});
		img_webeditmain_font_incline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (c_tmp_spset_txt_xt.equalsIgnoreCase("oblique")) {
					c_tmp_spset_txt_xt = "";
					img_webeditmain_font_incline.setImageResource(R.drawable.font_jd_xx);
				} else {
					c_tmp_spset_txt_xt = "oblique";
					img_webeditmain_font_incline.setImageResource(R.drawable.font_jd_xx_f);
				}
				if (c_tmp_is_dtuptxt)
					readdttxtshow();
			}
		});
		img_webeditmain_font_underline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (c_tmp_spset_txt_xhx.equalsIgnoreCase("underline")) {
					c_tmp_spset_txt_xhx = "";
					img_webeditmain_font_underline.setImageResource(R.drawable.font_jd_xhx);
				} else {
					c_tmp_spset_txt_xhx = "underline";
					img_webeditmain_font_underline.setImageResource(R.drawable.font_jd_xhx_f);
				}
				if (c_tmp_is_dtuptxt)
					readdttxtshow();
			}
		});
		img_webeditmain_font_wz_left = (ImageView) findViewById(R.id.img_webeditmain_font_wz_left);
		img_webeditmain_font_wz_center = (ImageView) findViewById(R.id.img_webeditmain_font_wz_center);
		img_webeditmain_font_wz_right = (ImageView) findViewById(R.id.img_webeditmain_font_wz_right);
		img_webeditmain_font_wz_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Alignment is coded as 1 for left, 2 for center and 3 for right. The initial
				// value of 0 means no button has been chosen yet.
				c_tmp_spset_font_wz = 1;
				img_webeditmain_font_wz_left.setImageResource(R.drawable.font_jd_l_f);
				img_webeditmain_font_wz_center.setImageResource(R.drawable.font_jd_c);
				img_webeditmain_font_wz_right.setImageResource(R.drawable.font_jd_r);
				if (c_tmp_is_dtuptxt)
					readdttxtshow();
			}
		});
		img_webeditmain_font_wz_center.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				c_tmp_spset_font_wz = 2;
				img_webeditmain_font_wz_left.setImageResource(R.drawable.font_jd_l);
				img_webeditmain_font_wz_center.setImageResource(R.drawable.font_jd_c_f);
				img_webeditmain_font_wz_right.setImageResource(R.drawable.font_jd_r);
				if (c_tmp_is_dtuptxt)
					readdttxtshow();
			}
		});
		img_webeditmain_font_wz_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				c_tmp_spset_font_wz = 3;
				img_webeditmain_font_wz_left.setImageResource(R.drawable.font_jd_l);
				img_webeditmain_font_wz_center.setImageResource(R.drawable.font_jd_c);
				img_webeditmain_font_wz_right.setImageResource(R.drawable.font_jd_r_f);
				if (c_tmp_is_dtuptxt)
					readdttxtshow();
			}
		});
		sbar_webeditmain_font_size = (SeekBar) findViewById(R.id.sbar_webeditmain_font_size);
		txt_webeditmain_font_size = (TextView) findViewById(R.id.txt_webeditmain_font_size);
		sbar_webeditmain_font_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress changes are ignored while c_tmp_is_progress is false. This lets the
				// seek bars be set programmatically without overwriting the stored values or
				// triggering a redraw.
				if (c_tmp_is_progress) {
					// The seek bar progress is offset by 8, so progress 0 maps to "8" and progress
					// 12 maps to "20". The value is kept as a string and shown with a "px" suffix.
					c_tmp_spset_font_size = String.valueOf(seekBar.getProgress() + 8);
					txt_webeditmain_font_size.setText(c_tmp_spset_font_size + "px");
					if (c_tmp_is_dtuptxt)
						readdttxtshow();
				}
			}
		});
		sbar_webeditmain_txt_lineH = (SeekBar) findViewById(R.id.sbar_webeditmain_txt_lineH);
		txt_webeditmain_txt_lineH = (TextView) findViewById(R.id.txt_webeditmain_txt_lineH);
		sbar_webeditmain_txt_lineH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (c_tmp_is_progress) {
					// Line height is the progress plus 1, so it is never below "1". For example,
					// progress 0 gives "1".
					c_tmp_spset_txt_lineH = String.valueOf(seekBar.getProgress() + 1);
					txt_webeditmain_txt_lineH.setText(c_tmp_spset_txt_lineH + "px");
					if (c_tmp_is_dtuptxt)
						readdttxtshow();
				}
			}
		});
		sbar_webeditmain_txt_lineW = (SeekBar) findViewById(R.id.sbar_webeditmain_txt_lineW);
		txt_webeditmain_txt_lineW = (TextView) findViewById(R.id.txt_webeditmain_txt_lineW);
		sbar_webeditmain_txt_lineW.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (c_tmp_is_progress) {
					// Spacing uses the same offset of plus 1 as line height, stored in
					// c_tmp_spset_txt_jj.
					c_tmp_spset_txt_jj = String.valueOf(seekBar.getProgress() + 1);
					txt_webeditmain_txt_lineW.setText(c_tmp_spset_txt_jj + "px");
					if (c_tmp_is_dtuptxt)
						readdttxtshow();
				}
			}
		});
		colorgridView = (GridView) findViewById(R.id.gview_webeditmain_font_color);
		// colors must be filled before this point, because the adapter receives the array
		// reference when it is built here.
		colorGridAdapter = new ColorGridAdapter(this, colors);
		colorgridView.setAdapter(colorGridAdapter);
		final TextView txt_webeditmain_font_space = (TextView) findViewById(R.id.txt_webeditmain_font_space);
		txt_webeditmain_font_space.setVisibility(View.GONE);
		txt_webeditmain_font_space.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Prepends one full-width space (U+3000) to the text. The explicit readdttxtshow
				// call comes after setText, which has already triggered the watcher, so the
				// preview is refreshed twice.
				txt_webeditmain_edit.setText("　" + txt_webeditmain_edit.getText().toString());
				readdttxtshow();
			}
		});
		TextView txt_webeditmain_editbg = (TextView) findViewById(R.id.txt_webeditmain_editbg);
		txt_webeditmain_editbg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (tmp_cur_imm.isActive()) { // 隐藏输入框
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
						.setTitle(getResources().getString(R.string.hint_title))
						.setMessage("当前文字内容还没保存，是否保存编辑内容？")
						.setPositiveButton(R.string.nav_save, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Saving from this dialog reuses the confirm button's handler, so
								// it goes through the same empty-item check and text check.
								btn_webeditmain_queren.performClick();
							}
						})
						.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								readtxtquxiao();
							}
						})
						.create();
				d_cur_dialog.show();
				// This is set after show(), so tapping outside the dialog does not dismiss it.
				d_cur_dialog.setCanceledOnTouchOutside(false);//不允许点击外面
			}
		});
		txt_webeditmain_edit = (EditText) findViewById(R.id.txt_webeditmain_edit);
		txt_webeditmain_edit.addTextChangedListener(new TextWatcher() { // 监听当前网页内容
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke refreshes the preview, whatever the value of c_tmp_is_dtuptxt.
				readdttxtshow();
		    }
		    public void beforeTextChanged(CharSequence s, int start, int before, int count) {}
		    public void afterTextChanged(Editable s) {}
		});
		btn_webeditmain_queren = (Button) findViewById(R.id.btn_webeditmain_queren);
		btn_webeditmain_queren.setOnClickListener(new View.OnClickListener(){
			public void onClick(final View v) {
				// An empty cur_hl_itemid means there is no target item, so the save is refused
				// with a parameter-error dialog instead of calling chkwebtext.
				if (cur_hl_itemid.length()>0) {
					// The remote text check runs only for non-empty text and when c_cur_show_wzgl
					// is not "0". It is a blocking POST made inside the click handler, with 6
					// passed as the last argument to sendPostRequest.
					if (txt_webeditmain_edit.getText().toString().length()>0 && !((pubapplication)webeditmain.this.getApplication()).c_cur_show_wzgl.equalsIgnoreCase("0")) {
						// 文字内容审核未通过时为 true
						boolean c_b_wzgl_is_warning = false;
						try {
							Map<String, String> formparms = new HashMap<String, String>();
							formparms.put("ctype", "5");
							formparms.put("source", "6");
							formparms.put("content", txt_webeditmain_edit.getText().toString());
							formparms.put("c_uid", ((pubapplication)webeditmain.this.getApplication()).c_pub_cur_user);
							formparms.put("c_app", "a"+getResources().getString(R.string.name_lm));
							String results = pubfunc.sendPostRequest(((pubapplication)webeditmain.this.getApplication()).c_cur_wby_domain+((pubapplication)webeditmain.this.getApplication()).c_read_txt_wzgl,formparms,"utf-8",6);
							// Treat the reply as flagged only when it contains "errcode" after its
							// first character and neither "\"errcode\":0" nor "\"errmsg\":\"ok\""
							// appears past position 0. A reply that starts with the match, or that
							// lacks "errcode" entirely, passes. Any exception from the request
							// leaves the flag false, so a network failure lets the text through.
							if (results.indexOf("errcode")>0 && results.indexOf("\"errcode\":0")<=0 && results.indexOf("\"errmsg\":\"ok\"")<=0)
								c_b_wzgl_is_warning = true;
						} catch (Exception e) {}
						if (c_b_wzgl_is_warning) {
							// When c_cur_show_wzgl is "2", a flagged text can still be submitted
							// through the positive button. Any other non-zero value only shows a
							// warning, and the return below stops the save.
							if (((pubapplication)webeditmain.this.getApplication()).c_cur_show_wzgl.equalsIgnoreCase("2")) {
								d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
								.setTitle(getResources().getString(R.string.hint_warning))
								.setMessage("对不起，您输入的内容涉及敏感文字或非法内容，请重新输入！如涉及违法的文字内容并进行传播我们将保留证据，交由公安机关进行处理，谢谢。")
								.setPositiveButton("没有违规，继续提交", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										chkwebtext(v, txt_webeditmain_edit.getText().toString(), 0);
									}
								})
								.setNegativeButton("重新输入", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {}
								})
								.create();
								d_cur_dialog.show();
								d_cur_dialog.setCanceledOnTouchOutside(false);//不允许点击外面
							} else {
								((pubapplication)webeditmain.this.getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_warning), "对不起，您输入的内容涉及敏感文字或非法内容，请重新输入！如涉及违法的文字内容并进行传播我们将保留证据，交由公安机关进行处理，谢谢。");
							}
							return;
						}
					}
					// Empty text is replaced by a single space before chkwebtext. setText also
					// fires the TextWatcher, so readdttxtshow runs once more.
					if (txt_webeditmain_edit.getText().toString().length()==0)
						txt_webeditmain_edit.setText(" ");
					chkwebtext(v, txt_webeditmain_edit.getText().toString(), 0);
				} else {
					((pubapplication)webeditmain.this.getApplication()).showpubDialog(webeditmain.this,"提示","参数错误，您可以先返回后再进入试试！");
				}
			}
		});
		btn_webeditmain_txtmb_ok = (ImageView) findViewById(R.id.btn_webeditmain_txtmb_ok);
		btn_webeditmain_txtmb_ok.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The check-mark image simply forwards to the confirm button, so both entry points
				// share one save path.
				btn_webeditmain_queren.performClick();
			}
		});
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

    /**
     * Hides music and page controls and shows the QR overlay after 3 seconds, then starts load
     * task 19 at 5 seconds so the overlay is already on the page.
     */
    private void webtolonginit(){
        if(isDestroyed()) return;

        progressDialog.setMessage(getResources().getString(R.string.pic_noclock));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        new Handler().postDelayed(new Runnable() {
            public void run() {
                //暂停背景音乐和自动翻页
                if(c_afferent_type.equalsIgnoreCase("2")){
                    //如果为创意秀接口加载
                    mWebmainView.loadUrl("javascript:MusicStopAuto();StopPagePlay(0);$('.music').hide();$('.Leavings').hide();");
                }else{
                    //如果为易企秀接口加载
                    mWebmainView.loadUrl("javascript:$('.Leavings').hide();$('#audio_btn').css('display','none');eqShow.executePause();eqxiu.pauseAutoFlip();$(\"#nr\").find(\".u-arrow-bottom\").hide();");
                }

                // The paid form of the overlay is shown for a temporary pay flag, a non-zero user
                // grade, or vip values 1, 2, 5 or 6; everyone else gets the 'dzqj' form.
                // sjuserhint uses the negation of this same test.
                if(c_tmp_pay_falg || !((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
                        || ((pubapplication)getApplication()).c_pub_cur_uservip .equalsIgnoreCase("1")
                        || ((pubapplication)getApplication()).c_pub_cur_uservip .equalsIgnoreCase("2")
                        || ((pubapplication)getApplication()).c_pub_cur_uservip .equalsIgnoreCase("5")
                        || ((pubapplication)getApplication()).c_pub_cur_uservip .equalsIgnoreCase("6")){
                    mWebmainView.loadUrl("javascript:showrightewm('','','1');");
                }else{
                    mWebmainView.loadUrl("javascript:showrightewm('','dzqj','0');");
                }
            }
        }, 3000);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                load_Thread(19,"","","","",0);
            }
        }, 5000);
    }

    private void weblongpic(int tmp_ibtype){
        if(isDestroyed()) return;

        progressDialog.setMessage(getResources().getString(R.string.pic_noclock));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        if(tmp_ibtype ==0){//开始截图，并跳页第一页
            //暂停背景音乐和自动翻页
            if(c_afferent_type.equalsIgnoreCase("2")){
                //如果为创意秀接口加载
                mWebmainView.loadUrl("javascript:MusicStopAuto();StopPagePlay(0);$('.music').hide();$('.Leavings').hide();");
            }else{
                //如果为易企秀接口加载
                mWebmainView.loadUrl("javascript:$('.Leavings').hide();$('#audio_btn').css('display','none');eqShow.executePause();eqxiu.pauseAutoFlip();");
            }

            // Page numbers are 1-based while arr_mp4pagelist is 0-based, hence the minus one when
            // indexing.
            c_jt_curpagenum =1;
            if(c_afferent_type.equalsIgnoreCase("2")){
                //如果为创意秀接口加载
                mWebmainView.loadUrl("javascript:ModelJumpPage("+arr_mp4pagelist[c_jt_curpagenum-1]+");");
            }else{
                //如果为易企秀接口加载
                mWebmainView.loadUrl("javascript:eqxiu.pageScroll("+arr_mp4pagelist[c_jt_curpagenum-1]+");");
            }

            // Each capture run starts with an empty list; bitmaps still held from an earlier run
            // are dropped here without being recycled.
            if(tmp_cacheBitmaps != null){
                tmp_cacheBitmaps =null;
            }
            tmp_cacheBitmaps=new ArrayList<Bitmap>();
            // The first capture waits 4 seconds so the jump to the first listed page can render
            // before the view is drawn.
            weblongjt(4000);//开始第一页截屏，参数为延时时间
        }
        else if(tmp_ibtype ==1){//合并图片到gallery，并删除缓存图片
            int bw =mWebmainView.getWidth();
            int bh =mWebmainView.getHeight();
            boolean tmpbok =false;//返回保存成功状态（分2个文件时取第2个的结果）
            int tmpss =0;
            int tmpfilenum =2;//生成的图片文件数
            // More than 10 captured pages are split into two images so neither canvas is as tall
            // as all pages together; e.g. 13 pages give 6 in the first image and 7 in the second.
            if(tmp_cacheBitmaps.size()> 10){//超过10个则分2个图文件存储
                tmpss =tmp_cacheBitmaps.size()/2;
                // Each page is drawn at its own slot of the view height, so the canvas height is
                // pages times height; e.g. 6 pages at 1600 px give a 9600 px bitmap.
                Bitmap tmp_bt =Bitmap.createBitmap(bw,(bh*tmpss), Bitmap.Config.ARGB_8888);
                Canvas canvas =new Canvas(tmp_bt);
                for(int i1=0;i1<tmpss;i1++){
                    canvas.drawBitmap(tmp_cacheBitmaps.get(i1),0,(bh*i1), null);
                }
                canvas.save();
                canvas.restore();
                // This result is overwritten by the second save below, so only the second file's
                // success decides the final message.
                tmpbok =savewebtoimg(tmp_bt);

                // The second image takes the remaining pages, which is one more than the first
                // half when the count is odd.
                tmp_bt =Bitmap.createBitmap(bw,((tmp_cacheBitmaps.size()-tmpss)*bh), Bitmap.Config.ARGB_8888);
                canvas =new Canvas(tmp_bt);
                // i1 walks the cache from the split point while i2 restarts at 0 so the second
                // image begins at its own top.
                for(int i2=0,i1=tmpss;i1<tmp_cacheBitmaps.size();i1++,i2++){
                    canvas.drawBitmap(tmp_cacheBitmaps.get(i1),0,(bh*i2), null);
                }
                canvas.save();
                canvas.restore();
                tmpbok =savewebtoimg(tmp_bt);
            }else{//不超过10张则合成为一个文件
                tmpss =tmp_cacheBitmaps.size();
                Bitmap tmp_bt =Bitmap.createBitmap(bw,(bh*tmpss), Bitmap.Config.ARGB_8888);
                Canvas canvas =new Canvas(tmp_bt);
                for(int i1=0;i1<tmpss;i1++){
                    canvas.drawBitmap(tmp_cacheBitmaps.get(i1),0,(bh*i1), null);
                }
                canvas.save();
                canvas.restore();
                tmpbok =savewebtoimg(tmp_bt);
                tmpfilenum =1;
            }

            //回收缓存的分页图片
            for(int i1 =0;i1<tmp_cacheBitmaps.size();i1++){
                Bitmap tmp_oldBitmap=tmp_cacheBitmaps.get(i1);
                if(tmp_oldBitmap != null && !tmp_oldBitmap.isRecycled()){
                    tmp_oldBitmap.recycle();
                }
            }
            tmp_cacheBitmaps=null;
            System.gc();

            if(c_cur_tmp_longtopage ==1){
                c_cur_tmp_longtopage =0;
            }

            // Reloading the original URL brings back the music, arrows and auto page turning
            // hidden for the capture.
            mWebmainView.loadUrl(c_afferent_url);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.dismiss();
            c_tmp_is_repicflag=false;
            flay_webeditmain_fgscreen.setVisibility(View.GONE);
            if(tmpbok){
                sjuserhint(tmpfilenum);
            }
            else{
                ((pubapplication)getApplication()).showpubDialog(webeditmain.this,
                        getResources().getString(R.string.hint_title),
                        "保存图片失败！请过会再试试。");
            }
        }
        else if(tmp_ibtype ==2){//保存失败
            if(c_cur_tmp_longtopage ==1){
                c_cur_tmp_longtopage =0;
            }
            mWebmainView.loadUrl(c_afferent_url);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.dismiss();
            c_tmp_is_repicflag=false;
            flay_webeditmain_fgscreen.setVisibility(View.GONE);
            ((pubapplication)getApplication()).showpubDialog(webeditmain.this,
                    getResources().getString(R.string.hint_title),
                    "保存图片失败！请稍后再试试...");
        }
    }

    /**
     * 将webview截图保存到gallery
     */
    private boolean savewebtoimg(Bitmap bt){
        boolean tmp_bok =false;//返回保存成功状态
        if (null != bt){
            // A millisecond timestamp names the file, so two saves in the same millisecond would
            // share a name.
            String tmp_shpicname ="qjjt_"+new Date().getTime()+".jpg";
            if (((pubapplication)getApplication()).Bitmaptofile(bt, SD_CARD_PICPATH+tmp_shpicname, 100)){
                //通知相册更新
                if (Build.VERSION.SDK_INT < 29) {
                    // Android Q以下版本
                    Uri uri =null;
                    String tmp_pshpic =((pubapplication)getApplication()).PUB_DCIM_PATH +"Camera"+File.separator;
                    if(!(new File(tmp_pshpic)).exists()){
                        tmp_pshpic =((pubapplication)getApplication()).PUB_DCIM_PATH;
                    }
                    if (((pubapplication)getApplication()).copyFile(SD_CARD_PICPATH+tmp_shpicname, tmp_pshpic +tmp_shpicname)){
                        uri = Uri.fromFile(new File(tmp_pshpic +tmp_shpicname));
                    }
                    if(uri !=null){
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(uri);
                        sendBroadcast(scanIntent);
                    }
                } else {
                    //Android Q版本
                    Uri uri =((pubapplication)getApplication()).copyFileToPubStore(webeditmain.this,SD_CARD_PICPATH+tmp_shpicname , tmp_shpicname, Environment.DIRECTORY_PICTURES);
                    if(uri !=null){
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(uri);
                        sendBroadcast(scanIntent);
                    }
                }
                // Success here only means the local file was written; a failed gallery copy still
                // counts as saved.
                tmp_bok =true;
            }

            // The merged bitmap is recycled on every path, so callers must not use it after this
            // call.
            if(bt !=null&&!bt.isRecycled()){
                bt.recycle();
                System.gc();
            }
        }
        return tmp_bok;
    }

    /*根据用户类型的返回提示*/
    private void sjuserhint(int tmps){
        if(isDestroyed()) return;

        // Users who fail the paid test see the upgrade prompt; paid users only get the plain
        // success message.
        if(!c_tmp_pay_falg && ((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
                && !((pubapplication)getApplication()).c_pub_cur_uservip .equalsIgnoreCase("1")
                && !((pubapplication)getApplication()).c_pub_cur_uservip .equalsIgnoreCase("2")
                && !((pubapplication)getApplication()).c_pub_cur_uservip .equalsIgnoreCase("5")
                && !((pubapplication)getApplication()).c_pub_cur_uservip .equalsIgnoreCase("6")){
            jumpjsorvip(getResources().getString(R.string.nav_operation)
                    +getResources().getString(R.string.nav_success)
                    ,getResources().getString(R.string.qjlb_ymbcxc)
                            +"，\n"+getResources().getString(R.string.qjlb_sctpewm)+"\n"
                            +getResources().getString(R.string.nav_dktpfx));
        }else{
            ((pubapplication)getApplication()).showpubDialog(webeditmain.this,
                    getResources().getString(R.string.nav_operation)
                            +getResources().getString(R.string.nav_success),
                    getResources().getString(R.string.qjlb_ymbcxc)
                            +"，\n"+getResources().getString(R.string.nav_dktpfx));
        }
    }

    /**
     * js截图模拟程序：逐页截取webview并翻页
     */
    private void weblongjt(int itime){
        if(isDestroyed()) return;

        // Each step captures the current page, then jumps to the next listed page and schedules
        // itself again 4 seconds later, so captures run one after another on the main thread until
        // every page is taken.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mWebmainView.setDrawingCacheEnabled(true);
                // A null drawing cache skips that page with a toast, so the merged image can have
                // fewer pages than c_jt_sumpagenum.
                if(mWebmainView.getDrawingCache() == null){
                    mWebmainView.setDrawingCacheEnabled(false);
                    ((pubapplication)getApplication()).showpubToast("第"+c_jt_curpagenum+"页生成有误NULL，已跳过。");
                }
                else{
                    // The drawing cache is copied before caching is turned off so the stored
                    // bitmap does not depend on that cache.
                    tmp_cacheBitmaps.add(Bitmap.createBitmap(mWebmainView.getDrawingCache()));
                    mWebmainView.setDrawingCacheEnabled(false);
                }

                progressDialog.setMessage(getResources().getString(R.string.qjlb_zzsctp)
                        +"("+(c_jt_curpagenum*100/(c_jt_sumpagenum))+"%)");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                c_jt_curpagenum++;

                // c_jt_curpagenum was just advanced, so this test means pages remain; once it
                // passes the total the merge step runs.
                if(c_jt_sumpagenum >=c_jt_curpagenum){
                    if(c_afferent_type.equalsIgnoreCase("2")){
                        //如果为创意秀接口加载
                        mWebmainView.loadUrl("javascript:ModelJumpPage("+arr_mp4pagelist[c_jt_curpagenum-1]+");");
                    }else{
                        //如果为易企秀接口加载
                        mWebmainView.loadUrl("javascript:eqxiu.pageScroll("+arr_mp4pagelist[c_jt_curpagenum-1]+");");
                    }
                    weblongjt(4000);
                }
                else{
                    weblongpic(1);
                }
            }
        }, itime);
    }

    //选择定制数量并跳转到下单页面
    private void jumpscdd(){
        final String[] tmp_list =new String[] {"1","2","3","4","5","6","7","8","9","10"
                ,"11","12","13","14","15","16","17","18","19","20"
                ,"21","22","23","24","25","26","27","28","29","30"};

        new AlertDialog.Builder(webeditmain.this)
                .setIcon(android.R.drawable.ic_menu_more)
                .setTitle("您需要个性定制"
                        +c_afferent_sortname+"多少个：")
                .setItems(tmp_list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The price must parse as a float, otherwise Float.valueOf throws. The
                        // total is truncated to an int; e.g. 9.9 times 3 gives 29.
                        float tmpcj =Float.valueOf(c_afferent_price);
                        // The list position is 0-based, so adding 1 gives the chosen quantity from
                        // 1 to 30.
                        int tmps =(which+1);
                        {
                            Intent intent =new Intent();
                            intent.setClass(webeditmain.this, UserAdDZ.class);
                            Bundle bunde =new Bundle();
                            bunde.putInt("c_go_lb",14);
                            bunde.putString("c_go_grade", c_afferent_cjid);//商品ID
                            bunde.putString("c_go_price", (int)(tmpcj*tmps) +"");//商品价格
                            bunde.putString("c_go_num", tmps +"");//商品数量
                            bunde.putString("c_go_type",c_afferent_type);//接口类型（1表示易企秀，2表示创意秀）
                            bunde.putString("c_go_sort",c_afferent_sort);//易企秀对应的分类id
                            bunde.putString("c_go_xlsort",c_afferent_xl);//易企秀用于区分版本（1:V1,2:V2）
                            bunde.putString("c_go_title"
                                    ,"《"+mWebmainView.getTitle()+"》"+c_afferent_sortname+"制作"+tmps+"个");//标题
                            bunde.putString("c_go_text", "");//描述文字
                            bunde.putInt("c_go_zd", 0);
                            bunde.putInt("c_go_xshy", 0);
                            intent.putExtras(bunde);
                            startActivity(intent);
                        }
                    }
                })
                .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                }).create().show();
    }

    /**
     * 升级或跳转分享VIP
     */
    private void jumpjsorvip(String tmp_title,String tmp_msg){
        d_cur_dialog =new AlertDialog.Builder(webeditmain.this)
                .setTitle(tmp_title)
                .setMessage(tmp_msg)
                .setPositiveButton(getResources().getString(R.string.set_ljsj),new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jumpnewuserpay();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.close_btn),new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                }).create();
        d_cur_dialog.show();
        // Touches outside the dialog do not dismiss it, so the user has to pick upgrade or close.
        d_cur_dialog.setCanceledOnTouchOutside(false);
    }
	
	private void onFrameImageInit() {
		//control the FrameImage
		ImageView imgv_close=(ImageView)loadshowFrameImagelayout.findViewById(R.id.img_close_frameimge);
		imgv_close.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});

		LinearLayout lay_top=(LinearLayout)loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top);
		lay_top.setVisibility(View.GONE);
				
		TextView dxts=(TextView)loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts);
		dxts.setVisibility(View.VISIBLE);
		
		Button btn_yyzs=(Button)loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_yyzs);
		btn_yyzs.setVisibility(View.VISIBLE);
		btn_yyzs.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开模板选择页面
				Intent intent = new Intent();
				intent.setClass(webeditmain.this, UserMBSel.class);
				Bundle bundle = new Bundle();
				bundle.putInt("c_go_lb", 5);
				bundle.putString("c_go_sort", c_afferent_sort);
				bundle.putString("c_go_xlsort", c_afferent_xl);
				bundle.putString("c_go_type", c_afferent_type);
				bundle.putString("c_go_id", c_afferent_cjid);
				bundle.putString("c_go_yyid", c_afferent_yycjid);
				bundle.putString("c_go_price", "");
				bundle.putInt("c_go_flag", 0);
				bundle.putString("c_go_title", "");
				bundle.putString("c_go_lxurl", "");
				bundle.putString("c_go_xcs", c_afferent_xcs);
				bundle.putString("c_go_lysc", "");
				bundle.putString("c_go_isfhzt", "");
				intent.putExtras(bundle);
				// Request 1014 returns the template choice to onActivityResult, which handles the
				// result.
				startActivityForResult(intent, 1014);

				loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});		
		
		Button btn_selectpha=(Button)loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_save);
		btn_selectpha.setText(getResources().getString(R.string.nav_replace)+getResources().getString(R.string.ad_sort_pic));
		btn_selectpha.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageSelector.builder()
						.useCamera(false) // 设置是否使用拍照
						.setSingle(true)  //设置是否单选
						.canPreview(false) //是否点击放大图片查看
						.start(webeditmain.this, 1005);

				loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});

		TextView txt_motu = (TextView) loadshowFrameImagelayout.findViewById(R.id.txt_frameimge_nopic);
		txt_motu.setVisibility(View.VISIBLE);
		txt_motu.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				d_cur_dialog = new AlertDialog.Builder(webeditmain.this).setTitle(R.string.hint_title).setMessage(getResources().getString(R.string.qjlb_delpichint)).setPositiveButton(getResources().getString(R.string.queren_btn)+getResources().getString(R.string.nav_del)+getResources().getString(R.string.nav_img), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 用透明图替换当前图片
							String m_nopic_url = ((pubapplication) getApplication()).c_cur_eqymp3_domain + "syspic/img/tran_2x2.png";
							String m_save_result;
							if (c_afferent_type.equalsIgnoreCase("2")) {
								// Item type 5 is updated through the page's background-image call
								// with save code "7". Every other item uses the image call with
								// save code "4".
								if (cur_hl_type == 5) {
									m_save_result = savewebwyxcjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "7", m_nopic_url, "");
								} else {
									m_save_result = savewebwyxcjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "4", m_nopic_url, "");
								}
							} else {
								// The non-"2" save also carries the original width and height, so
								// the transparent image keeps the slot's size.
								m_save_result = savewebeqycjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "4", m_nopic_url, "", "" + cur_hl_txt_ywidth, "" + cur_hl_txt_ysheight);
							}
							// The old file is deleted and the page updated only after the server
							// accepts the swap to the transparent image. On failure the page keeps
							// the old image.
							if (m_save_result.equalsIgnoreCase("ok")) {
								// 删除用户自己上传的原图片文件
								String m_user_prefix = ((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + "_";
								// The prefix must occur past index 0, so a name that starts
								// directly with "user_" is never deleted. The match ignores case,
								// because both sides are lowercased.
								if (cur_hl_txt.length() > 0 && cur_hl_txt.toLowerCase().indexOf(m_user_prefix) > 0) {
									String m_tmp_txt = cur_hl_txt.toLowerCase();
									// The start of the rest is found in the lowercased text and
									// then offset by the user name length plus one for the
									// underscore.
									String m_tmp_rest = m_tmp_txt.substring(m_tmp_txt.indexOf(((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + "_") + ((pubapplication) getApplication()).c_pub_cur_user.length() + 1);
									// Delete only when the part after the user prefix has no
									// underscore, or when it carries this card's id between
									// underscores. The "@_" prefix lets an id at the very start
									// still match "_id_" at a position above zero. Example: with
									// user "ab" and id "12", "x/ab_12_p.jpg" gives rest
									// "12_p.jpg", and "@_12_p.jpg" contains "_12_" at index 1, so
									// the file is removed.
									if (m_tmp_rest.indexOf("_") <= 0 || ("@_" + m_tmp_rest).indexOf("_" + c_afferent_cjid + "_") > 0) {
										// Files go through the OSS SDK delete only when upload
										// mode "1" is set and a key id is present. Otherwise the
										// plain photo-file delete is used.
										if (((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0) {
											((pubapplication) getApplication()).deluserfilesdk(cur_hl_txt, 1);
										} else {
											((pubapplication) getApplication()).deluserphotofile(cur_hl_txt);
										}
									}
								}
								if (cur_hl_type == 5) {
									mWebmainView.loadUrl("javascript:updatebjtsrc('" + cur_hl_itemid + "','" + m_nopic_url + "')");
								} else {
									mWebmainView.loadUrl("javascript:updateimgsrc('" + cur_hl_itemid + "','" + m_nopic_url + "','" + cur_hl_txt_ywidth + "','" + cur_hl_txt_ysheight + "')");
								}
							} else {
								((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), "图片去除失败！\n网络是否正常？你可以稍后再试试。");
							}
						}
				}).setNegativeButton(getResources().getString(R.string.quxiao_btn),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which){

						}
				}).create();
				d_cur_dialog.show();

				// The overlay is hidden as soon as the dialog opens, so both dialog buttons work
				// with the panel already closed.
				loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});

		img_frameimgeshow = (ImageView) loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);
		img_frameimgeshow.setAdjustViewBounds(true);
        // The preview is fixed at the photo_thum_300 size in both width and height.
        RelativeLayout.LayoutParams params300=new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.photo_thum_300),getResources().getDimensionPixelSize(R.dimen.photo_thum_300));
        img_frameimgeshow.setLayoutParams(params300);
        img_frameimgeshow.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.photo_thum_300));
		img_frameimgeshow.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});

	}

	private void onTwoImageInit() {
		RadioGroup rdg_tpfs = (RadioGroup) findViewById(R.id.rdo_frametwoimage_group);
		rdg_tpfs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked button other than the left one, including a cleared group, sets mode
				// 2.
				if (rdg_tpfs.getCheckedRadioButtonId() == R.id.rdo_frametwoimage_left) {
					c_tmp_plimg_fs = 1;
				} else {
					c_tmp_plimg_fs = 2;
				}
			}
		});
		RadioButton rdo_left = (RadioButton) findViewById(R.id.rdo_frametwoimage_left);
		RadioButton rdo_right = (RadioButton) findViewById(R.id.rdo_frametwoimage_right);

		ImageView img_left = (ImageView) findViewById(R.id.img_frametwoimage_left);
		img_left.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is set directly as well as through check(), because check() on an
				// already-checked button does not fire the listener again.
				c_tmp_plimg_fs = 1;
				rdg_tpfs.check(rdo_left.getId());
			}
		});
		ImageView img_right = (ImageView) findViewById(R.id.img_frametwoimage_right);
		img_right.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_plimg_fs = 2;
				rdg_tpfs.check(rdo_right.getId());
			}
		});

		RadioGroup rdg_tpauto = (RadioGroup) findViewById(R.id.rdo_frametwoimage_tpfs);
		rdg_tpauto.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (rdg_tpauto.getCheckedRadioButtonId() == R.id.rdo_frametwoimage_auto) {
					c_tmp_plimg_auto = 1;
				} else {
					c_tmp_plimg_auto = 2;
				}
			}
		});

		Button btn_selectpha = (Button) loadtwoImageFramelayout.findViewById(R.id.btn_frametwoimage_save);
		btn_selectpha.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel is hidden before the count runs, so it is closed on every path, even
				// when a dialog follows.
				loadtwoImageFramelayout.setVisibility(View.GONE);

				//查找已更换过图片的个数
				int good_num = 0;
				// This relies on cur_picMap keys running 0..size-1. A missing key yields null here
				// and the split then throws. Each value is a comma list whose first field is "1"
				// once that picture has been replaced.
				for (int i = 0; i < cur_picMap.size(); i++) {
					String m_tmp_s = cur_picMap.get(i);
					String[] m_tmp = m_tmp_s.split(",");
					if (m_tmp[0].equalsIgnoreCase("1")) {
						good_num++;
					}
				}
				// With no replaced pictures, or with all of them replaced, the picker allows up to
				// size images. With some replaced, it allows only the rest, for example 5 total
				// and 2 replaced gives 3.
				if (good_num > 0) {
					if (good_num >= cur_picMap.size()) {
						d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
								.setTitle(getResources().getString(R.string.hint_title))
								.setMessage("当前请柬已全部更换过图片(总共"+cur_picMap.size()+"张图)，是否确认要重新更换图片？")
								.setPositiveButton(
										R.string.queren_btn,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int whichButton) {

												// Before reselecting all pictures, the first field
												// of every entry is reset to "0", and the other
												// fields are kept as they were.
												for (Map.Entry<Integer, String> mEntry : cur_picMap.entrySet()) {
													String m_tmp_s = mEntry.getValue();
													String[] m_tmp = m_tmp_s.split(",");
													m_tmp[0] = "0";
													// String.join is available only from API 26 (O).
													// Older devices use TextUtils.join, which gives the
													// same output.
													if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
														m_tmp_s = String.join(",", m_tmp);
													} else {
														m_tmp_s = TextUtils.join(",", m_tmp);
													}
													cur_picMap.put(mEntry.getKey(), m_tmp_s);
												}
												// 启动图片选择器
												ImageSelector.builder()
														.useCamera(false) // 设置是否使用拍照
														.setSingle(false)  //设置是否单选
														.canPreview(false) //是否点击放大图片查看
														.setMaxSelectCount(cur_picMap.size())
														.start(webeditmain.this, 1004); // 打开相册
												((pubapplication) getApplication()).showpubToast("您好，您可以同时选择" + cur_picMap.size() + "张图一起上传\n注：根据选的图片宽高自动匹配位置", 4000);

											}
										})
								.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).create();
						d_cur_dialog.show();
						// The dialog cannot be dismissed by an outside touch, so the user must
						// choose confirm or cancel.
						d_cur_dialog.setCanceledOnTouchOutside(false);
					} else {
						// 启动图片选择器
						ImageSelector.builder()
								.useCamera(false) // 设置是否使用拍照
								.setSingle(false)  //设置是否单选
								.canPreview(false) //是否点击放大图片查看
								.setMaxSelectCount(cur_picMap.size()-good_num)
								.start(webeditmain.this, 1004); // 打开相册
						((pubapplication) getApplication()).showpubToast("您好，您可以同时选择" + (cur_picMap.size()-good_num) + "张图一起上传\n注：根据选的图片宽高自动匹配位置", 4000);
					}
				} else {
					// 启动图片选择器
					ImageSelector.builder()
							.useCamera(false) // 设置是否使用拍照
							.setSingle(false)  //设置是否单选
							.canPreview(false) //是否点击放大图片查看
							.setMaxSelectCount(cur_picMap.size())
							.start(webeditmain.this, 1004); // 打开相册
					((pubapplication) getApplication()).showpubToast("您好，您可以同时选择" + cur_picMap.size() + "张图一起上传\n注：根据选的图片宽高自动匹配位置", 4000);
				}

			}
		});
	}

    /**
     * Wires up the video-generation settings panel: it fills the size labels from the screen
     * metrics, sets the default mode, and attaches handlers for page choice, interval, start
     * delay, quality and confirm. c_pub_dm, scsppageFramelayout and the choice arrays must be set
     * before this runs.
     */
    private void onScspPageInit() {
        c_cur_tmp_pic_w = c_pub_dm.widthPixels;
        c_cur_tmp_pic_h = c_pub_dm.heightPixels;
        // The size labels are filled from the live screen metrics. The half-size entry uses
        // integer division, so 1081 becomes 540.
        ccsl_choices[0] = "屏幕完整大小(" + c_pub_dm.widthPixels + "x" + c_pub_dm.heightPixels + ")";
        ccsl_choices[1] = "屏幕二分之一(" + c_pub_dm.widthPixels / 2 + "x" + c_pub_dm.heightPixels / 2 + ")";
        ImageView bth_del_framescsppage = scsppageFramelayout.findViewById(R.id.bth_del_framescsppage);
        bth_del_framescsppage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                scsppageFramelayout.setVisibility(View.GONE);
                // Closing the panel marks the flow as startable again and stops the projection
                // service, so it is not left running.
                c_tmp_is_start = true;
                MediaProjectionHelper.getInstance().stopService(webeditmain.this);
            }
        });

        Button btn_framescsppage_quxiao = (Button) scsppageFramelayout.findViewById(R.id.btn_framescsppage_quxiao);
        btn_framescsppage_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                scsppageFramelayout.setVisibility(View.GONE);
                c_tmp_is_start = true;
                MediaProjectionHelper.getInstance().stopService(webeditmain.this);
            }
        });

        final TextView txt_framescsppage_timehint = (TextView) scsppageFramelayout.findViewById(R.id.txt_framescsppage_timehint);
        RadioButton rdo_framescsppage_fs_a = (RadioButton) scsppageFramelayout.findViewById(R.id.rdo_framescsppage_fs_a);
        RadioButton rdo_framescsppage_fs_b = (RadioButton) scsppageFramelayout.findViewById(R.id.rdo_framescsppage_fs_b);
        final RadioButton rdo_framescsppage_mp3_b = (RadioButton) scsppageFramelayout.findViewById(R.id.rdo_framescsppage_mp3_b);
        txt_framescsppage_ksms = (TextView) scsppageFramelayout.findViewById(R.id.txt_framescsppage_ksms);
        edt_framescsppage_ksms = (Button) scsppageFramelayout.findViewById(R.id.edt_framescsppage_ksms);

        c_cur_scsp_fs = "2";
        // c_cur_scsp_fs was just set to "2", so this branch always runs. The screen-recording mode
        // is the default here.
        if (c_cur_scsp_fs.equalsIgnoreCase("2")) {
            rdo_framescsppage_fs_a.setChecked(false);
            rdo_framescsppage_fs_b.setChecked(true);
            txt_framescsppage_timehint.setText("录屏方式制作视频比较快，但需要系统授权(生成时会有提示，如果之前设置过默认允许或拒绝则不会再提示。注：如果设置了拒绝是无法录制生成视频)。\n\n生成的视频尺寸根据手机屏幕大小自动设置");
        }
        RadioGroup rdoGroup_fs = (RadioGroup) findViewById(R.id.rdo_framescsppage_fs);
        // The mode selector is hidden, so its listener fires only if the group is shown or checked
        // from code.
        rdoGroup_fs.setVisibility(View.GONE);
        rdoGroup_fs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                int id = group.getCheckedRadioButtonId();
                RadioButton rdoRadioButton = (RadioButton) findViewById(id);
                String rdotext = rdoRadioButton.getText().toString();
                // The mode is identified by comparing the button label with a string resource, not
                // by view id, so any change to that text changes the mode chosen.
                if (rdotext.equalsIgnoreCase(getResources().getString(R.string.scsp_mr))) {
                    c_cur_scsp_fs = "1";
                    txt_framescsppage_timehint.setText("该方式制作视频时间比较长");
                    // The mode "1" path hides the audio option and the start-delay controls, which
                    // only apply to recording mode "2".
                    rdo_framescsppage_mp3_b.setVisibility(View.GONE);
                    txt_framescsppage_ksms.setVisibility(View.GONE);
                    edt_framescsppage_ksms.setVisibility(View.GONE);
                } else {
                    c_cur_scsp_fs = "2";
                    txt_framescsppage_timehint.setText("录屏方式制作视频比较快，但需要系统授权(生成时会有提示，如果之前设置过默认允许或拒绝则不会再提示。注：如果设置了拒绝是无法录制生成视频)。\n\n生成的视频尺寸根据手机屏幕大小自动设置");
                    rdo_framescsppage_mp3_b.setVisibility(View.VISIBLE);
                    txt_framescsppage_ksms.setVisibility(View.VISIBLE);
                    edt_framescsppage_ksms.setVisibility(View.VISIBLE);
                }
            }
        });

        final RadioGroup rdoGroup = (RadioGroup) findViewById(R.id.rdo_framescsppage_mp3);
        rdoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                int id = group.getCheckedRadioButtonId();
                RadioButton rdoRadioButton = (RadioButton) findViewById(id);
                String rdotext = rdoRadioButton.getText().toString();
                // c_cur_scsy_fs is 1 when the label matches scsy_hc; any other checked button
                // gives 2.
                if (rdotext.equalsIgnoreCase(getResources().getString(R.string.scsy_hc))) {
                    c_cur_scsy_fs = 1;
                } else {
                    c_cur_scsy_fs = 2;
                }
            }
        });
        edt_framescsppage_ps = (Button) scsppageFramelayout.findViewById(R.id.edt_framescsppage_ps);
        edt_framescsppage_ps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The page picker opens only when one of the checked conditions fails: the payment
                // flag, a non-zero grade, the free flag set to "1", or a VIP level of 1, 2, 5 or
                // 6. Otherwise the VIP prompt is shown.
                if (!c_tmp_pay_falg && ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
                        && !((pubapplication) getApplication()).c_cur_cjcj_mfsp.equalsIgnoreCase("1")
                        && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                        && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                    jumpjsorvip(getResources().getString(R.string.hint_title), getResources().getString(R.string.zppt_pubviphint));
                } else if (c_cur_tmp_islong.equalsIgnoreCase("1")) {
                    ((pubapplication) getApplication()).showpubToast("长页方式时不能选择页数，当前只有1页。");
                } else {
                    c_jt_sumpagelist = "";
                    String old_Text = "";
                    // This builds a parallel id list "1,2,3" and label list "第1页,第2页,第3页," and
                    // then trims the trailing comma. If c_jt_sumpagenum is 0, both split into a
                    // single empty element, so the dialog still shows one row.
                    for (Integer i = 1; i <= c_jt_sumpagenum; i++) {
                        c_jt_sumpagelist += i + ",";
                        old_Text += "第" + i + "页,";
                    }
                    int lenth = c_jt_sumpagelist.length();
                    if (lenth > 0) {
                        c_jt_sumpagelist = c_jt_sumpagelist.substring(0, c_jt_sumpagelist.length() - 1);
                    }
                    // The previous arrays are dropped so that each click rebuilds the list from
                    // the current page count.
                    arr_pagelist = null;
                    arr_boollist = null;
                    c_cur_tmp_lv = null;
                    arr_pagelist = c_jt_sumpagelist.split(",");
                    String[] listOldStr = old_Text.split(",");

                    // Every page starts checked, so accepting without changes selects all pages.
                    arr_boollist = new boolean[arr_pagelist.length];
                    for (int i = 0; i < arr_boollist.length; i++) {
                        arr_boollist[i] = true;
                    }

                    AlertDialog dialog = new AlertDialog.Builder(webeditmain.this)
                            .setTitle("请选择您要生成的页(多选)：")
                            .setMultiChoiceItems(listOldStr, arr_boollist, new DialogInterface.OnMultiChoiceClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which,
                                                    boolean isChecked) {

                                }
                            }).setPositiveButton("　确　定　", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String str = "您选择了：";
                                    String savePage = "";
                                    for (int i = 0; i < arr_pagelist.length; i++) {
                                        // The dialog list rows are assumed to line up one-to-one
                                        // with arr_pagelist, because both were built from the same
                                        // loop.
                                        if (c_cur_tmp_lv.getCheckedItemPositions().get(i)) {
                                            str += c_cur_tmp_lv.getAdapter().getItem(i) + "; ";
                                            // This recovers the bare page number by stripping the
                                            // "第" and "页" around each label, so "第3页" becomes "3".
                                            savePage += c_cur_tmp_lv.getAdapter().getItem(i).toString().replace("第", "").replace("页", "") + ",";
                                        }
                                    }
                                    // If nothing was checked, arr_mp4pagelist is left as it was.
                                    // The previous selection, or null, then stays in effect while
                                    // the button text still shows the empty choice.
                                    if (savePage.length() > 0) {
                                        arr_mp4pagelist = null;
                                        savePage = savePage.substring(0, savePage.length() - 1);
                                        arr_mp4pagelist = savePage.split(",");
                                    }
                                    edt_framescsppage_ps.setText(str);
                                    if (c_cur_scsp_fs.equalsIgnoreCase("1")) {
                                        double tempTimeFloat1 = 0.0;
                                        if (arr_mp4pagelist != null && arr_mp4pagelist.length > 0) {
                                            // This is the estimated build time in seconds for mode
                                            // "1", scaled by the selected page count. c_jt_sumnum
                                            // * count is an int product that is then divided as a
                                            // double. For example, with sumnum 10, 3 pages and jg
                                            // 2: 30/3.5 + 30/4.8 + 6 = 8.57 + 6.25 + 6 = 20.82 s.
                                            tempTimeFloat1 = (c_jt_sumnum * arr_mp4pagelist.length / 3.5) + (c_jt_sumnum * arr_mp4pagelist.length / 4.8) + (c_jt_jg * arr_mp4pagelist.length);
                                        } else {
                                            // With no stored selection, the estimate falls back to
                                            // every page (c_jt_sumpagenum).
                                            tempTimeFloat1 = (c_jt_sumnum * c_jt_sumpagenum / 3.5) + (c_jt_sumnum * c_jt_sumpagenum / 4.8) + (c_jt_jg * c_jt_sumpagenum);
                                        }
                                        // The seconds are converted to minutes and rounded half up
                                        // to a whole number, using rounding mode 4. The 20.82 s
                                        // example gives 0.347, which shows as 0 minutes.
                                        BigDecimal tempScsp = new BigDecimal(tempTimeFloat1 / 60.0);
                                        txt_framescsppage_timehint.setText("制作该视频大约需要" + tempScsp.setScale(0, 4) + "分钟");
                                    }
                                }
                            }).setNegativeButton("取　消", null).create();
                    // The list view is taken after create() and before show(). The positive-button
                    // handler reads the checked rows from c_cur_tmp_lv, so this must be assigned
                    // before the user can press OK.
                    c_cur_tmp_lv = dialog.getListView();

                    dialog.show();
                }
            }
        });

        edt_framescsppage_ms = (Button) scsppageFramelayout.findViewById(R.id.edt_framescsppage_ms);
        edt_framescsppage_ms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(webeditmain.this).setIcon(android.R.drawable.ic_menu_more).setTitle("请选择每页间隔显示秒数：").setItems(mssl_choices, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row index 0..14 maps to an interval of 1..15 seconds. Each interval
                        // selects its own four-part delay string. A row beyond 15 changes c_jt_jg
                        // but leaves tmp_delaytime as it was.
                        c_jt_jg = which + 1;
                        switch (c_jt_jg) {
                            case 1:
                                tmp_delaytime = "1,1,1,1";
                                break;
                            case 2:
                                tmp_delaytime = "800,1,1,2";
                                break;
                            case 3:
                                tmp_delaytime = "600,1.5,1.5,4";
                                break;
                            case 4:
                                tmp_delaytime = "400,2,2,6";
                                break;
                            case 5:
                                tmp_delaytime = "300,3,3,7";
                                break;
                            case 6:
                                tmp_delaytime = "200,4,4,8";
                                break;
                            case 7:
                                tmp_delaytime = "150,5,5,9";
                                break;
                            case 8:
                                tmp_delaytime = "100,6,6,10";
                                break;
                            case 9:
                                tmp_delaytime = "90,7,7,12";
                                break;
                            case 10:
                                tmp_delaytime = "80,8,8,14";
                                break;
                            case 11:
                                tmp_delaytime = "70,9,9,15";
                                break;
                            case 12:
                                tmp_delaytime = "60,10,10,16";
                                break;
                            case 13:
                                tmp_delaytime = "50,11,11,17";
                                break;
                            case 14:
                                tmp_delaytime = "40,12,12,18";
                                break;
                            case 15:
                                tmp_delaytime = "30,13,13,19";
                                break;
                        }

                        edt_framescsppage_ms.setText(c_jt_jg + "秒");
                        // The total is recomputed whenever the interval changes, so later
                        // estimates use the new per-page length.
                        c_jt_sumnum = c_jt_jg * c_jt_z;
                        // The time estimate is shown only in mode "1"; recording mode keeps its
                        // fixed hint.
                        if (c_cur_scsp_fs.equalsIgnoreCase("1")) {
                            double tempTimeFloat1 = 0.0;
                            if (arr_mp4pagelist != null && arr_mp4pagelist.length > 0) {
                                tempTimeFloat1 = (c_jt_sumnum * arr_mp4pagelist.length / 3.5) + (c_jt_sumnum * arr_mp4pagelist.length / 4.8) + (c_jt_jg * arr_mp4pagelist.length);
                            } else {
                                tempTimeFloat1 = (c_jt_sumnum * c_jt_sumpagenum / 3.5) + (c_jt_sumnum * c_jt_sumpagenum / 4.8) + (c_jt_jg * c_jt_sumpagenum);
                            }

                            BigDecimal tempScsp = new BigDecimal(tempTimeFloat1 / 60.0);
                            txt_framescsppage_timehint.setText("制作该视频大约需要" + tempScsp.setScale(0, 4) + "分钟");
                        }
                    }

                }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
            }
        });
        edt_framescsppage_ksms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(webeditmain.this).setIcon(android.R.drawable.ic_menu_more).setTitle("请选择录屏时开始启动的秒数：").setItems(ksmssl_choices, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row index maps to a start delay that falls from 3 s down to 0 s. An
                        // index outside 0..6 keeps the earlier value.
                        switch (which) {
                            case 0:
                                c_jt_ksms = 3;
                                break;
                            case 1:
                                c_jt_ksms = 2.5;
                                break;
                            case 2:
                                c_jt_ksms = 2;
                                break;
                            case 3:
                                c_jt_ksms = 1.5;
                                break;
                            case 4:
                                c_jt_ksms = 1;
                                break;
                            case 5:
                                c_jt_ksms = 0.8;
                                break;
                            case 6:
                                c_jt_ksms = 0;
                                break;
                        }

                        // c_jt_ksms is a double, so the label reads like "3.0秒".
                        edt_framescsppage_ksms.setText(c_jt_ksms + "秒");
                    }

                }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
            }
        });
        ((Button) scsppageFramelayout.findViewById(R.id.edt_framescsppage_cc)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((pubapplication) getApplication()).showpubToast("您的手机暂时只能根据屏幕大小来处理。");
            }
        });
        Button edt_framescsppage_dx = (Button) scsppageFramelayout.findViewById(R.id.edt_framescsppage_dx);
        //默认高清
        edt_framescsppage_dx.setText("高清");
        edt_framescsppage_dx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(webeditmain.this).setIcon(android.R.drawable.ic_menu_more).setTitle("请选择压缩的大小：").setItems(dxsl_choices, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                //高清
                                c_cur_tmp_r = "2";
                                c_jt_bv = " -b:v 5000k";
                                edt_framescsppage_dx.setText("高清");
                                break;
                            case 1:
                                //普通
                                c_cur_tmp_r = "18";
                                c_jt_bv = " -b:v 300k";
                                edt_framescsppage_dx.setText("普通");
                                break;
                        }
                    }

                }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
            }
        });


        btn_framescsppage_queren = (Button) scsppageFramelayout.findViewById(R.id.btn_framescsppage_queren);
        btn_framescsppage_queren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both the editing area and the panel are hidden before the permission check, so
                // they stay hidden even if permission is refused.
                fray_webeditmain_cenedit.setVisibility(View.GONE);
                scsppageFramelayout.setVisibility(View.GONE);
                // Without write permission, the user is asked first. Generation (readlpview(2))
                // runs directly only when permission is already granted. After the request,
                // nothing here continues the flow.
                if (StoragePermissionCompat.checkLegacyWritePermission(webeditmain.this) != PackageManager.PERMISSION_GRANTED) {
                    Dialog alertDialog = new AlertDialog.Builder(webeditmain.this).
                            setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title)).
                            setMessage(getResources().getString(R.string.qx_write_message)).
                            setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Request code 2002 identifies this storage request in the
                                    // activity's permission result callback.
                                    ActivityCompat.requestPermissions(webeditmain.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                            2002);
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create();
                    alertDialog.show();
                    // Tapping outside the dialog does not dismiss it, so the user has to choose
                    // one of its two buttons.
                    alertDialog.setCanceledOnTouchOutside(false);
                } else {
                    readlpview(2);
                }
            }
        });
    }

	/**
	 * 开始录屏并生成视频
	 */
	private void readtolpstart() {
		c_tmp_is_recordflag = true;
		MediaProjectionHelper.getInstance().startMediaRecorder(c_cur_vediopath, c_tmp_locvediofile, c_cur_scsy_fs, c_cur_tmp_pic_w,
				c_cur_tmp_pic_h, new MediaRecorderCallback() {

					@Override
					public void onSuccess(File file) {
						super.onSuccess(file);
						if (c_cur_scsy_fs == 1) {
							createffmpegmp3(3, 0);
						} else {
							lpffmpegmp4mp3();
						}
					}

					@Override
					public void onFail() {
						super.onFail();

						progressDialog.setCanceledOnTouchOutside(true);
						progressDialog.dismiss();

						Message msg = new Message();
						msg.what = 20;
						Bundle data = new Bundle();
						data.putString("msg_a", "视频生成失败，请稍后再试试");
						msg.setData(data);
						load_handler.sendMessage(msg);
						((pubapplication) getApplication()).showpubToast("生成视频失败！");
					}
				});

		// 载入列表操作

		if (arr_mp4pagelist != null) {
			int xq_num = arr_mp4pagelist.length;
			int xq_num1 = xq_num * c_jt_jg;
			c_tmp_num = 1;
			pubforlptime(xq_num1 * 10);
			if (this.c_cur_tmp_islong.equalsIgnoreCase("1")) {
				double xq_sm1 = (float) xq_num1;
				double pub_jt_sm = xq_sm1 + c_jt_ksms;
				mWebmainView.loadUrl("javascript:longAutoFlip('',0," + 0 + "," + 0 + "," + 0 + "," + xq_num1 + "," + c_jt_ksms * 1000.0
						+ ");");
				pubfortime(pub_jt_sm + 2);
			} else {
				pubforlp();
			}
		} else {
			// 设置并显示
			Message msg = new Message();
			msg.what = 20;
			Bundle data = new Bundle();
			data.putString("msg_a", "");
			msg.setData(data);
			load_handler.sendMessage(msg);
		}

	}

	/**
	 * 背景音乐选择
	 */
	private void opencjmusic() {
		MMAlert.showAlert(webeditmain.this, getResources().getString(R.string.sel_yyfile), getResources().getStringArray(
				R.array.send_audio_itemsel), null, new MMAlert.OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) {
				switch (whichButton) {
				case 0:
					d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
							.setTitle(
									getResources().getString(R.string.nav_music) + getResources().getString(R.string.nav_help)).setMessage(
									getResources().getString(R.string.sel_yyhelp)).setPositiveButton(
									getResources().getString(R.string.sel_ckxx), new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											String pub_tmp_webdomain = ((pubapplication) getApplication()).c_cur_user_domain;
											if (pub_tmp_webdomain.length() == 0) {
												pub_tmp_webdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
											}
											String pub_ly_token = MD5.lowMD5("wyx_qjbjsm_" + ((pubapplication) getApplication()).c_pub_cur_user
													+ "a" + getResources().getString(R.string.name_lm));
											String pagemsg = pub_tmp_webdomain + ((pubapplication) getApplication()).c_wyx_help_qjbjsm
													+ "?c_fs=2&c_uid=" + ((pubapplication) getApplication()).c_pub_cur_user + "&c_app=a"
													+ getResources().getString(R.string.name_lm) + "&c_ac=" + pub_ly_token;
											callopenweb(pagemsg, 0, 0, "", "", "");
										}
									}).setNegativeButton(getResources().getString(R.string.close_btn),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									}).create();
					d_cur_dialog.show();
					break;
				case 1:
					if (c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")) {
						mWebmainView.loadUrl("javascript:MusicStopAuto();LeavingsStop();");
					} else {
						mWebmainView.loadUrl("javascript:$('#media').get(0).pause();LeavingsStop();");
					}
					closeloadshowpar(true, 1000, "");
					Intent it_yylb = new Intent();
					it_yylb.setClass(webeditmain.this, UserMBSel.class);
					Bundle data_yylb = new Bundle();
					data_yylb.putInt("c_go_lb", 4);
					data_yylb.putString("c_go_sort", c_afferent_sort);
					data_yylb.putString("c_go_xlsort", c_afferent_xl);
					data_yylb.putString("c_go_type", c_afferent_type);
					data_yylb.putString("c_go_id", c_afferent_cjid);
					data_yylb.putString("c_go_yyid", c_afferent_yycjid);
					data_yylb.putString("c_go_price", c_afferent_price);
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") || c_tmp_pay_falg) {
						data_yylb.putInt("c_go_flag", 1);
					} else {
						data_yylb.putInt("c_go_flag", 0);
					}
					data_yylb.putString("c_go_title", c_afferent_title + "(" + c_afferent_cjid + ")");
					data_yylb.putString("c_go_lxurl", c_jt_webmp3lxurl);
					data_yylb.putString("c_go_xcs", "");
					data_yylb.putString("c_go_lysc", "");
					data_yylb.putString("c_go_isfhzt", "");
					it_yylb.putExtras(data_yylb);
					startActivityForResult(it_yylb, 1008);
					closeloadshowpar(false, 1000, "");
					break;
				case 2:
					if (c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")) {
						mWebmainView.loadUrl("javascript:MusicStopAuto();LeavingsStop();");
					} else {
						mWebmainView.loadUrl("javascript:$('#media').get(0).pause();LeavingsStop();");
					}
					closeloadshowpar(true, 1000, "");
					Intent it_yylb1 = new Intent();
					it_yylb1.setClass(webeditmain.this, UserMBSel.class);
					Bundle data_yylb1 = new Bundle();
					data_yylb1.putInt("c_go_lb", 6);
					data_yylb1.putString("c_go_sort", c_afferent_sort);
					data_yylb1.putString("c_go_xlsort", c_afferent_xl);
					data_yylb1.putString("c_go_type", c_afferent_type);
					data_yylb1.putString("c_go_id", c_afferent_cjid);
					data_yylb1.putString("c_go_yyid", c_afferent_yycjid);
					data_yylb1.putString("c_go_price", c_afferent_price);
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") || c_tmp_pay_falg) {
						data_yylb1.putInt("c_go_flag", 1);
					} else {
						data_yylb1.putInt("c_go_flag", 0);
					}
					data_yylb1.putString("c_go_title", c_afferent_title + "(" + c_afferent_cjid + ")");
					data_yylb1.putString("c_go_lxurl", c_jt_webmp3lxurl);
					data_yylb1.putString("c_go_xcs", "");
					data_yylb1.putString("c_go_lysc", "");
					data_yylb1.putString("c_go_isfhzt", "");
					it_yylb1.putExtras(data_yylb1);
					startActivityForResult(it_yylb1, 1008);
					closeloadshowpar(false, 1000, "");
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 返回是否编辑
	 */
	private void returntoshowms() {
		d_cur_dialog = new AlertDialog.Builder(this).setTitle(R.string.hint_title).setMessage(R.string.qjlb_exitbj).setPositiveButton(
				getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						c_tmp_edit_zyflag = 0;

						fray_webeditmain_zyedit.setVisibility(View.GONE);
						lay_webeditmain_edittop.setVisibility(View.GONE);
						if (c_afferent_sort.equalsIgnoreCase("8")) {
							ray_webeditmain_bottom.setVisibility(View.GONE);
						}
						lay_webeditmain_editbottom.setVisibility(View.GONE);
						fray_webeditmain_zypronext.setVisibility(View.GONE);
						bottom_webeditmain_bar.setVisibility(View.VISIBLE);
						flay_webeditmain_exit.setVisibility(View.VISIBLE);
						rlay_webeditmain_edit_main.setVisibility(View.GONE);
						rlay_webeditmain_edit_txtset.setVisibility(View.GONE);
						rlay_webeditmain_edit_imgset.setVisibility(View.GONE);
						flay_webeditmain_edit.setBackgroundResource(0);

						// 删除编辑时的图片
						String jg_tmp_msg = MD5.lowMD5("eqy_move_delpic_" + c_afferent_cjid + "_"
								+ ((pubapplication) getApplication()).c_pub_cur_user);
						mWebmainView.loadUrl("javascript:delallImgs('" + c_afferent_cjid + "','"
								+ ((pubapplication) getApplication()).c_pub_cur_user + "','" + jg_tmp_msg + "');");

						RelativeLayout.LayoutParams lpi = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.MATCH_PARENT);
						lpi.addRule(RelativeLayout.CENTER_HORIZONTAL);
						lpi.addRule(RelativeLayout.CENTER_VERTICAL);
						mWebmainView.setLayoutParams(lpi);
						txt_webeditmain_edit_js.setText(R.string.edit_on);
						img_webeditmain_edit_js.setImageResource(R.drawable.lock_editor);
						txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.white_n));
						mWebmainView.loadUrl(c_afferent_url);
					}
				}).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create();
		d_cur_dialog.show();

	}

    /**
     * Escapes a value for embedding inside a single- or double-quoted JavaScript string literal
     * passed through loadUrl. Backslash is replaced first so the backslashes added by later
     * replacements are not doubled. Null yields an empty string. "%" becomes \x25 because loadUrl
     * treats a javascript: URL as URL-encoded, so a bare "%41" in the text would be decoded before
     * the script runs.
     */
    private static String jsQuote(String s) {
        if (s == null) return "";
        // U+2028 and U+2029 are line terminators inside JavaScript string literals, so they are
        // escaped like \r and \n to keep the literal on one logical line.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"").replace("%", "\\x25").replace("\r", "\\r").replace("\n", "\\n").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * Applies the edit box text to the highlighted element in the WebView and then closes the
     * editor. curview_flag 0 is a committed edit: it may call the server, persist the change and
     * hide the editor. Any other value is a live preview: it only pushes temporary CSS or HTML and
     * leaves the panels as they are. Empty cur_text makes no change and, only when committing,
     * shows a prompt.
     */
    private void chkwebtext(View tmpview,String cur_text,int curview_flag){
        if (cur_text.length()>0) {
            // Work is done only when the visible text differs from the stored HTML rendered to
            // plain text, or when any pending style setting is non-empty. Reopening and confirming
            // unchanged text with no style edits therefore skips saving but still closes the
            // editor below.
            if (!Html.fromHtml(cur_hl_txt).toString().equalsIgnoreCase(cur_text) || c_tmp_spset_font_size.length()>0 || c_tmp_spset_font_wz>0 || c_tmp_spset_font_color.length()>0 || cur_hl_txt_fontkey.length()>0 || cur_hl_txt_lineH.length()>0 || cur_hl_txt_jj.length()>0 || cur_hl_txt_jc.length()>0 || cur_hl_txt_xhx.length()>0 || cur_hl_txt_xt.length()>0 || cur_hl_txt_zg.length()>0) {
                // Type 4 holds a video address rather than styled text, so only the URL check
                // applies and all font and style handling is skipped.
                if (cur_hl_type==4) {
                    // Inputs of 7 characters or fewer skip the scheme check entirely. The length
                    // guard also keeps substring(0, 7) in range.
                    if (cur_text.length()>7) {
                        if (!cur_text.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") && !cur_text.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")) {
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), "您输入的视频地址不正确！必须是http://或https://开头的能播放的网址。");
                            return;
                        }
                    }
                } else {
                    // Because && binds tighter than ||, this reads as (text changed AND a selected
                    // font exists) OR a font key is set. A pending font key alone is enough to
                    // re-request the font subset even when the text is unchanged.
                    if (!Html.fromHtml(cur_hl_txt).toString().equalsIgnoreCase(cur_text) && cur_hl_txt_selfonts.length()>1 || cur_hl_txt_fontkey.length()>1) {
                        // When the item id equals the placeholder cur_tmp_itemid, the text is new
                        // and has no element yet, so a font cannot be bound to it; the else branch
                        // only shows a toast.
                        if (!cur_hl_itemid.equalsIgnoreCase(cur_tmp_itemid)) {
                            if (curview_flag==0) {
                                // A font flagged "1" in cur_hl_txt_fontisjs is refused unless it
                                // has been paid for, the user grade is not "0", or the VIP level
                                // is 1, 2, 5 or 6. On refusal the font state is reset to the
                                // previous font, the grid selection goes back to position 0, and
                                // the rest of the font work is skipped. Size, colour and other
                                // styles below are still applied.
                                if (cur_hl_txt_fontisjs.equalsIgnoreCase("1") && !c_tmp_pay_falg && ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                                    cur_hl_txt_fonts=cur_hl_txt_oldfonts;
                                    cur_hl_txt_fontkey = "";
                                    cur_hl_txt_fontly = "";
                                    cur_hl_txt_fontisjs = "0";
                                    readdttxtshow();
                                    fontGridAdapter.setPosition(0);
                                    fontGridAdapter.notifyDataSetChanged();
                                    ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), "对不起，当前字体需要解锁或VIP会员才能引用，谢谢。\n提示：所选字体会自动还原默认。");
                                } else {
                                    // Line breaks and spaces are stripped before sending. Only the
                                    // set of glyphs matters for building the font subset, and a
                                    // shorter request is less likely to be rejected as too long.
                                    String tmptext = cur_text.replaceAll("(\r\n|\r|\n|\n\r)", "").replaceAll(" ", "");
                                    // Font source "2" uses a JSON service whose reply carries
                                    // FontFamily and FontFace. Any other source uses the XML
                                    // service below.
                                    if (cur_hl_txt_fontly.equalsIgnoreCase("2")) {
                                        String tmpjsonstr = ((pubapplication) getApplication()).sendwebyzhfontdata(cur_hl_itemid, cur_hl_txt_fontkey, tmptext);
                                        if (tmpjsonstr.length() > 0) {
                                            try {
                                                JSONObject jo = new JSONObject(tmpjsonstr);
                                                String font_family = "";
                                                String font_face = "";
                                                // Any Code other than "200" leaves both names empty.
                                                // In that case updateFontCss is still called, with
                                                // an empty family and face, which clears
                                                // cur_hl_txt_fonts.
                                                if (jo.getString("Code").equalsIgnoreCase("200")) {
                                                    font_family = jo.getString("FontFamily");
                                                    font_face = jo.getString("FontFace");
                                                }
                                                cur_hl_txt_fonts = font_family;
                                                font_face = jsQuote(font_face);
                                                // The check id is the lowercase MD5 of a fixed
                                                // prefix plus the current user id. It is rebuilt
                                                // identically in the XML branch, so the page
                                                // receives the same token whichever font service
                                                // replied.
                                                String Coop_Cjck_Id = "coop_eqy_save_10" + ((pubapplication) getApplication()).c_pub_cur_user;
                                                Coop_Cjck_Id = MD5.lowMD5(Coop_Cjck_Id);
                                                mWebmainView.loadUrl("javascript:updateFontCss('" + cur_hl_itemid + "','" + jsQuote(font_family) + "','" + font_face + "','" + c_afferent_cjid + "','" + Coop_Cjck_Id + "','" + ((pubapplication) getApplication()).c_pub_cur_user + "','" + cur_hl_txt_fontly + "',1)");
                                            } catch (JSONException e) {
                                                ((pubapplication) getApplication()).showpubToast("字体引用失败1!");
                                            }
                                        }
                                    } else {
                                        String tmp_cur_txt_fonts = "";
                                        if (cur_hl_txt_fontkey.length() > 1) {
                                            // A font name already containing "_<cjid>_<itemid>_"
                                            // after its first character is reused as-is. Otherwise
                                            // a prefix is added from the afferent type: types 2
                                            // and 4 get "Z_", types 5 and 6 get "W_", all others
                                            // get "E_". For example, type 5, cjid 12, item 3 and
                                            // font "kai" give "W_12_3_kai". This keeps the
                                            // per-element font family names distinct.
                                            if (cur_hl_txt_fonts.indexOf("_" + c_afferent_cjid + "_" + cur_hl_itemid + "_") > 0) {
                                                tmp_cur_txt_fonts = cur_hl_txt_fonts;
                                            } else {
                                                tmp_cur_txt_fonts = c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4") ? "Z_" : c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6") ? "W_" : "E_";
                                                tmp_cur_txt_fonts += c_afferent_cjid + "_" + cur_hl_itemid + "_" + cur_hl_txt_fonts;
                                            }
                                        } else {
                                            // With no key, the old font name is reused and the key
                                            // is derived from the selected font as
                                            // "<selfonts>.ttf" with source "1". This mutates
                                            // state, so a later preview call takes the "key
                                            // present" path.
                                            tmp_cur_txt_fonts = cur_hl_txt_oldfonts;
                                            cur_hl_txt_fontly = "1";
                                            cur_hl_txt_fontkey = cur_hl_txt_selfonts + ".ttf";
                                        }
                                        String dataStr = ((pubapplication) getApplication()).sendwebmyfontdata(((pubapplication) getApplication()).c_pub_cur_user, tmp_cur_txt_fonts, cur_hl_txt_fontkey, tmptext);
                                        // indexOf(...) > 0 requires the ok marker somewhere other
                                        // than the very start of the reply; a reply that begins
                                        // with "<code>ok</code>" is treated as a failure.
                                        if (dataStr.indexOf("<code>ok</code>") > 0) {
                                            String font_fontface = "";
                                            try {
                                                DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
                                                try {
                                                    // DOCTYPE declarations are refused so the server
                                                    // reply cannot pull in external or expanding
                                                    // entities. If the parser does not support the
                                                    // feature, it falls back to at least disabling
                                                    // entity expansion.
                                                    domfac.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                                                } catch (Exception fe) {
                                                    domfac.setExpandEntityReferences(false);
                                                }
                                                DocumentBuilder dombuilder = domfac.newDocumentBuilder();
                                                // getBytes() uses the platform default charset,
                                                // which is UTF-8 on Android.
                                                InputStream is = new ByteArrayInputStream(dataStr.getBytes());
                                                Document doc = dombuilder.parse(is);
                                                Element root = doc.getDocumentElement();
                                                NodeList books = root.getElementsByTagName("msg");
                                                // The first <msg> element's first child is taken as
                                                // the font URL. A missing element or an empty
                                                // element throws, and that exception is caught below
                                                // as an empty result.
                                                font_fontface = books.item(0).getFirstChild().getNodeValue();
                                            } catch (Exception e) {
                                                font_fontface = "";
                                            }
                                            if (font_fontface.length() > 0) {
                                                String text_fontfamily = tmp_cur_txt_fonts;
                                                cur_hl_txt_fonts = text_fontfamily;
                                                // The @font-face rule uses \' because it is itself
                                                // embedded inside a single-quoted JS argument; the
                                                // fixed text has no backslash or % that jsQuote
                                                // would need to handle.
                                                String text_fontface = "@font-face {font-family:\\'" + jsQuote(text_fontfamily) + "\\'; src: url(\\'" + jsQuote(font_fontface) + "\\') format(\\'truetype\\'); font-weight: normal;font-style: normal;}";
                                                String Coop_Cjck_Id = "coop_eqy_save_10" + ((pubapplication) getApplication()).c_pub_cur_user;
                                                Coop_Cjck_Id = MD5.lowMD5(Coop_Cjck_Id);
                                                mWebmainView.loadUrl("javascript:updateFontCss('" + cur_hl_itemid + "','" + jsQuote(text_fontfamily) + "','" + text_fontface + "','" + c_afferent_cjid + "','" + Coop_Cjck_Id + "','" + ((pubapplication) getApplication()).c_pub_cur_user + "','" + cur_hl_txt_fontly + "',1)");
                                            } else {
                                                ((pubapplication) getApplication()).showpubToast("字体引用失败2!");
                                            }
                                        } else {
                                            ((pubapplication) getApplication()).showpubToast("字体引用失败!可能是文字太多无法引用，您可以稍后再试试。", 3000);
                                        }
                                    }
                                }
                            } else {
                                String tmp_cur_txt_fonts = "", tmp_cur_txt_fontkey = "";
                                if (cur_hl_txt_fontkey.length() > 0) {
                                    // Preview mode swaps the .ttf key for a .ftep file under
                                    // c_tmp_img_locstr and only injects temporary CSS. Nothing is
                                    // sent to the server and font state is left unchanged.
                                    tmp_cur_txt_fontkey = cur_hl_txt_fontkey.replace(".ttf", ".ftep");
                                    tmp_cur_txt_fonts = cur_hl_txt_fonts;
                                } else {
                                    tmp_cur_txt_fontkey = cur_hl_txt_selfonts + ".ftep";
                                    if (cur_hl_txt_selfonts.indexOf("_" + c_afferent_cjid + "_" + cur_hl_itemid + "_") > 0) {
                                        tmp_cur_txt_fonts = cur_hl_txt_selfonts;
                                    } else {
                                        tmp_cur_txt_fonts = c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4") ? "Z_" : c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6") ? "W_" : "E_";
                                        tmp_cur_txt_fonts += c_afferent_cjid + "_" + cur_hl_itemid + "_" + cur_hl_txt_selfonts;
                                    }
                                }
                                mWebmainView.loadUrl("javascript:tempDTFontCss('" + tmp_cur_txt_fonts + "','" + c_tmp_img_locstr + tmp_cur_txt_fontkey + "')");
                            }
                        } else {
                            ((pubapplication) getApplication()).showpubToast("新添加文字时需添加后才能设置字体!");
                        }
                    }
                    // Pending size, line height and letter spacing are stored as pixel strings;
                    // for example, "16" becomes "16px". Empty pending values keep the current
                    // ones. By contrast, bold, underline, italic and strikethrough are always
                    // overwritten, so an empty pending value clears them.
                    if (c_tmp_spset_font_size.length()>0) cur_hl_txt_size=c_tmp_spset_font_size+"px";
                    if (c_tmp_spset_font_wz>0) {
                        // Alignment codes are 1 for left, 2 for center and 3 for right. Any other
                        // positive value leaves the alignment unchanged.
                        switch (c_tmp_spset_font_wz) {
                            case 1:
                                cur_hl_txt_align = "left";
                                break;
                            case 2:
                                cur_hl_txt_align = "center";
                                break;
                            case 3:
                                cur_hl_txt_align = "right";
                                break;
                        }
                    }
                    if (c_tmp_spset_font_color.length()>0) cur_hl_txt_color=c_tmp_spset_font_color;
                    if (c_tmp_spset_txt_lineH.length()>0) cur_hl_txt_lineH=c_tmp_spset_txt_lineH+"px";
                    if (c_tmp_spset_txt_jj.length()>0) cur_hl_txt_jj=c_tmp_spset_txt_jj+"px";
                    cur_hl_txt_jc=c_tmp_spset_txt_jc;
                    cur_hl_txt_xhx=c_tmp_spset_txt_xhx;
                    cur_hl_txt_xt=c_tmp_spset_txt_xt;
                    cur_hl_txt_zg=c_tmp_spset_txt_zg;
                }
                // Quotes, angle brackets and % are swapped for full-width look-alikes. This keeps
                // the user text from breaking the single-quoted JS literal, injecting HTML, or
                // being URL-decoded by loadUrl. cur_text is not passed through jsQuote later, so
                // this step must run before it is embedded.
                cur_text = cur_text.replace("'", "‘").replace("\"", "“").replace("<", "《").replace(">", "》").replace("%", "％");
                // Spaces become &nbsp; so that runs of spaces survive HTML whitespace collapsing.
                cur_text = cur_text.replace(" ", "&nbsp;");
                String Divtxt_Align_Str = "";
                String Div_Close_Str = "";
                if (cur_hl_txt_align.length() > 0) {
                    Divtxt_Align_Str = "<div style=\"text-align:" + cur_hl_txt_align + ";\">";
                    Div_Close_Str = "</div>";
                }
                String Divtxt_Style_Str = "";
                String Divtxt_Style_Close_Str = "";
                String Divtxt_Style_Com_Str = "";
                // indexOf > 0 means a text starting with a newline is treated as a single line.
                // The newline appended before split keeps a trailing segment intact; empty
                // segments from blank lines are dropped in the loops.
                if (cur_text.indexOf("\n") > 0) {
                    cur_text += "\n";
                    String[] lanyxl_txts = cur_text.split("\n");
                    cur_text = "";
                    if (this.cur_hl_txt_fonts.length() > 0) {
                        Divtxt_Style_Com_Str += "font-family:" + this.cur_hl_txt_fonts + ";";
                    }
                    if (cur_hl_txt_lineH.length() > 0) {
                        Divtxt_Style_Com_Str += "line-height:" + cur_hl_txt_lineH + ";";
                    }
                    if (cur_hl_txt_jj.length() > 0) {
                        Divtxt_Style_Com_Str += "letter-spacing:" + cur_hl_txt_jj + ";";
                    }
                    if (cur_hl_txt_size.length() > 0) {
                        Divtxt_Style_Com_Str += "font-size:" + cur_hl_txt_size + ";";
                    }
                    if (cur_hl_txt_color.length() > 0) {
                        Divtxt_Style_Com_Str += "color:" + cur_hl_txt_color + ";";
                    }
                    if (cur_hl_txt_bgcolor.length() > 0) {
                        Divtxt_Style_Com_Str += "background-color:" + cur_hl_txt_bgcolor + ";";
                    }
                    if (cur_hl_txt_jc.length() > 0) {
                        Divtxt_Style_Com_Str += "font-weight:" + cur_hl_txt_jc + ";";
                    }
                    if (cur_hl_txt_xhx.length() > 0) {
                        Divtxt_Style_Com_Str += "text-decoration:" + cur_hl_txt_xhx + ";";
                    }
                    if (cur_hl_txt_xt.length() > 0) {
                        Divtxt_Style_Com_Str += "font-style:" + cur_hl_txt_xt + ";";
                    }
                    if (cur_hl_txt_zg.length() > 0) {
                        // When both underline and strikethrough are set, the strikethrough's
                        // text-decoration comes later and wins under CSS cascade, so the two do
                        // not combine.
                        Divtxt_Style_Com_Str += "text-decoration:" + cur_hl_txt_zg + ";";
                    }
                    if (cur_hl_txt_zdhh.length() > 0) {
                        Divtxt_Style_Com_Str += "word-wrap:break-word;white-space: normal;word-break: break-all;";
                    }
                    if (Divtxt_Style_Com_Str.length() > 0) {
                        // Span mode 2 joins lines with <br> inside one inline <span>. Any other
                        // value wraps each line in its own <div> inside a block <div>.
                        if (cur_hl_txt_span==2) {
                            Divtxt_Style_Str = "<span style=\"" + Divtxt_Style_Com_Str + "\">";
                            Divtxt_Style_Close_Str = "</span>";
                            for (int i = 0; i < lanyxl_txts.length; i++) {
                                if (lanyxl_txts[i].length() > 0) {
                                    cur_text += lanyxl_txts[i] + "<br>";
                                }
                            }
                        } else {
                            Divtxt_Style_Str = "<div style=\"" + Divtxt_Style_Com_Str + "\">";
                            Divtxt_Style_Close_Str = "</div>";
                            for (int i = 0; i < lanyxl_txts.length; i++) {
                                if (lanyxl_txts[i].length() > 0) {
                                    cur_text += "<div>" + lanyxl_txts[i] + "</div>";
                                }
                            }
                        }
                        cur_text = Divtxt_Align_Str + Divtxt_Style_Str + cur_text + Divtxt_Style_Close_Str + Div_Close_Str;
                    } else {
                        if (cur_hl_txt_span==2) {
                            for (int i = 0; i < lanyxl_txts.length; i++) {
                                if (lanyxl_txts[i].length() > 0) {
                                    cur_text += lanyxl_txts[i] + "<br>";
                                }
                            }
                        } else {
                            for (int i = 0; i < lanyxl_txts.length; i++) {
                                if (lanyxl_txts[i].length() > 0) {
                                    cur_text += "<div>" + lanyxl_txts[i] + "</div>";
                                }
                            }
                        }
                        cur_text = Divtxt_Align_Str + cur_text + Div_Close_Str;
                    }
                } else {
                    if (this.cur_hl_txt_fonts.length() > 0) {
                        Divtxt_Style_Com_Str += "font-family:" + this.cur_hl_txt_fonts + ";";
                    }
                    if (cur_hl_txt_size.length() > 0) {
                        Divtxt_Style_Com_Str += "font-size:" + cur_hl_txt_size + ";";
                    }
                    if (cur_hl_txt_color.length() > 0) {
                        Divtxt_Style_Com_Str += "color:" + cur_hl_txt_color + ";";
                    }
                    if (cur_hl_txt_bgcolor.length() > 0) {
                        Divtxt_Style_Com_Str += "background-color:" + cur_hl_txt_bgcolor + ";";
                    }
                    if (cur_hl_txt_jc.length() > 0) {
                        Divtxt_Style_Com_Str += "font-weight:" + cur_hl_txt_jc + ";";
                    }
                    if (cur_hl_txt_xhx.length() > 0) {
                        Divtxt_Style_Com_Str += "text-decoration:" + cur_hl_txt_xhx + ";";
                    }
                    if (cur_hl_txt_xt.length() > 0) {
                        Divtxt_Style_Com_Str += "font-style:" + cur_hl_txt_xt + ";";
                    }
                    if (cur_hl_txt_zg.length() > 0) {
                        Divtxt_Style_Com_Str += "text-decoration:" + cur_hl_txt_zg + ";";
                    }
                    if (cur_hl_txt_zdhh.length() > 0) {
                        Divtxt_Style_Com_Str += "word-wrap:break-word;white-space: normal;word-break: break-all;";
                    }
                    if (cur_hl_txt_lineH.length() > 0) {
                        Divtxt_Style_Com_Str += "line-height:" + cur_hl_txt_lineH + ";";
                    }
                    if (cur_hl_txt_jj.length() > 0) {
                        Divtxt_Style_Com_Str += "letter-spacing:" + cur_hl_txt_jj + ";";
                    }
                    if (Divtxt_Style_Com_Str.length() > 0) {
                        if (cur_hl_txt_span==2) {
                            Divtxt_Style_Str = "<span style=\"" + Divtxt_Style_Com_Str + "\">";
                            Divtxt_Style_Close_Str = "</span>";
                        } else {
                            Divtxt_Style_Str = "<div style=\"" + Divtxt_Style_Com_Str + "\">";
                            Divtxt_Style_Close_Str = "</div>";
                        }
                    }
                    cur_text = Divtxt_Align_Str + Divtxt_Style_Str + cur_text + Divtxt_Style_Close_Str + Div_Close_Str;
                }
                String tmp_chgdiv_runbs = "";
                // When c_tmp_edit_isaise is 2, an existing element is edited and persisted.
                // Otherwise the change goes only to the page, either adding a new element or
                // updating one.
                if (c_tmp_edit_isaise==2) {
                    if (curview_flag==0) {
                        if (cur_hl_type==4) {
                            if (c_afferent_type.equalsIgnoreCase("2")) {
                                // Afferent type "2" saves through savewebwyxcjpagedata; every
                                // other type uses the eqy variant for video or pushes the HTML
                                // straight into the page. Either path must return "ok" before the
                                // page and the pznr list are updated.
                                tmp_chgdiv_runbs = savewebwyxcjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "6", cur_text, "");
                            } else {
                                tmp_chgdiv_runbs = savewebeqycjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "6", cur_text, "", "", "");
                            }
                        } else {
                            if (c_afferent_type.equalsIgnoreCase("2")) {
                                tmp_chgdiv_runbs = savewebwyxcjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "2", cur_text, "");
                            } else {
                                cur_hl_txt_ystext = cur_text;
                                // This branch writes the div with flag '1' itself and reports
                                // "ok", so the common code below writes it again with flag '2'.
                                mWebmainView.loadUrl("javascript:updatedivhtml('" + cur_hl_itemid + "','" + cur_text + "','1')");
                                tmp_chgdiv_runbs = "ok";
                            }
                        }
                    } else {
                        tmp_chgdiv_runbs = "ok";
                    }
                    if (tmp_chgdiv_runbs.equalsIgnoreCase("ok")) {
                        if (cur_hl_type==4){
                            mWebmainView.loadUrl("javascript:updatevdosrc('"+cur_hl_itemid+"','"+cur_text+"')");
                        }else{
                            mWebmainView.loadUrl("javascript:updatedivhtml('"+cur_hl_itemid+"','"+cur_text+"','2');");
                        }
                        updatepznrlist(1,cur_hl_itemid,cur_text);
                    } else {
                        ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), "内容更新失败！");
                    }
                } else {
                    if (c_tmp_cur_isaddtxt){
                        // Sorts 6 and 8 pass an extra trailing argument to AddElements. The
                        // element id is cleared after adding, so the next edit does not target a
                        // stale element.
                        if (c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")) {
                            mWebmainView.loadUrl("javascript:AddElements(1,'" + cur_text + "','',150,40,2);");
                        } else {
                            mWebmainView.loadUrl("javascript:AddElements(1,'" + cur_text + "','',150,40);");
                        }
                        c_tmp_cur_isaddtxt=false;
                        cur_hl_itemid="";
                    } else {
                        if (cur_hl_type==4){
                                mWebmainView.loadUrl("javascript:upaddvdosrc('"+cur_hl_itemid+"','"+cur_text+"')");
                        }else{
                            mWebmainView.loadUrl("javascript:upadddivhtml('"+cur_hl_itemid+"','"+cur_text+"')");
                        }
                    }
                }
                // Marks the document as changed only when an edit was actually applied.
                c_tmp_isyouedit=true;
            }
            //关闭编辑框，恢复底部栏并收起键盘
            if (curview_flag==0) {
                mWebmainView.loadUrl("javascript:gbbjbox('" + cur_hl_itemid+"',0);");
                flay_webeditmain_edit.setVisibility(View.GONE);
                ray_webeditmain_bottom.setVisibility(View.VISIBLE);
                // Zyflag 2 returns to the text settings panel. Otherwise the edit button is
                // clicked programmatically to restore the info editor. The resource panel shows
                // only in zyms mode "1" and when the pznr list is not open.
                if (c_tmp_edit_zyflag==2) {
                    rlay_webeditmain_edit_txtset.setVisibility(View.VISIBLE);
                    rlay_webeditmain_edit_imgset.setVisibility(View.GONE);
                } else {
                    btn_webeditmain_txtmb_bj.performClick();//触发信息编辑控件
                    if (((pubapplication) getApplication()).c_cur_cjedit_zyms.equalsIgnoreCase("1")&&!c_tmp_is_pznr) fray_webeditmain_zyedit.setVisibility(View.VISIBLE);
                }
                // Sorts 6 and 8 never show the bottom bar or the side panels, which overrides any
                // visibility set just above.
                if (c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")) {
                    bottom_webeditmain_bar.setVisibility(View.GONE);
                    alay_webeditmain_pznr.setVisibility(View.GONE);
                    fray_webeditmain_zyedit.setVisibility(View.GONE);
                }
                // The keyboard is hidden only when a view was passed to supply the window token.
                if (tmpview!=null && tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(tmpview.getApplicationWindowToken(), 0);
                }
            }
        }else{
            if (curview_flag==0) ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), "请先输入需要修改的内容！");
        }
    }

    /**
     * Activity whose helpers each POST a signed form to the editor server and read an XML reply whose
     * root carries a code node. They return "ok" on success, the raw reply when code is not "ok", and
     * "" on HTTP 400 or any exception.
     */
    // Returns "ok" on success, the server response when its code is not "ok", and "" on failure.
    private String savewebwyxcjpagedata(String uid, String pwd, String etype, String p_name, String p_rd) {
        String str_return = "";
        String xmlData = "ok";
        try {
            // Straight apostrophes in the name are replaced with a left single quotation mark
            // before signing and sending. The server therefore never receives a ' in this field.
            p_name = p_name.replace("'", "\u2018");
            Map<String, String> params = new HashMap<String, String>();
            String ps = MD5.lowMD5("coop_eqy_save_" + uid + pwd);
            // The server rebuilds sign2 from the same fields in the same order, so the
            // concatenation order must not change. It reads cur_hl_page, c_afferent_cjid and
            // cur_hl_itemid, so those fields must be set before this call.
            String ps2 = MD5.lowMD5("coop_eqy_cjedit_" + uid + cur_hl_page + c_afferent_cjid + cur_hl_itemid + etype + pwd);
            params.put("lb", uid);
            params.put("user", pwd);
            params.put("cjid", c_afferent_cjid);
            params.put("id", cur_hl_itemid);
            params.put("page", cur_hl_page);
            params.put("type", etype);
            params.put("name", p_name);
            params.put("sign", ps);
            params.put("sign2", ps2);
            params.put("rd", p_rd);
            // An empty current main domain falls back to the default web domain. Without this the
            // POST would go to a bare path.
            String c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_webmain_m;
            if (c_pub_cur_webmain_m.length() == 0) {
                c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_webdomain_m;
            }
            String loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_save_wyx_mbedit, params, "utf-8", 6);
            if (loginResult.equalsIgnoreCase("http_error_400")) {
                xmlData = "";
            } else {
                DocumentBuilderFactory factory = newDocumentBuilderFactory();
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputStream is = new ByteArrayInputStream(loginResult.getBytes());
                Document doc = builder.parse(is);
                Element rootElement = doc.getDocumentElement();
                // A reply with no code node or an empty one throws here. The catch then leaves the
                // result as "" and does not report it as a failed save.
                String xmlCode = rootElement.getElementsByTagName("code").item(0).getFirstChild().getNodeValue();
                if (!xmlCode.equalsIgnoreCase("ok")) {
                    xmlData = loginResult;
                }
            }
            // The request map is cleared only on the success path. After an exception, control
            // goes straight to the return.
            params.clear();
            str_return = xmlData;
        } catch (Exception e2) {
        }
        return str_return;
    }

    private String savewebeqycjpagedata(String uid, String pwd, String etype, String p_name, String p_rd, String p_w, String p_h) {
        String str_return = "";
        String xmlData = "ok";
        try {
            // A width or height of "0" is sent as an empty string. The server receives no value
            // for divw or divh rather than a zero size.
            if (p_w.equalsIgnoreCase("0")) {
                p_w = "";
            }
            if (p_h.equalsIgnoreCase("0")) {
                p_h = "";
            }
            p_name = p_name.replace("'", "\u2018");
            Map<String, String> params = new HashMap<String, String>();
            String ps = MD5.lowMD5("coop_eqy_save_" + uid + pwd);
            String ps2 = MD5.lowMD5("coop_eqy_cjedit_" + uid + cur_hl_page + c_afferent_cjid + cur_hl_itemid + etype + pwd);
            params.put("lb", uid);
            params.put("user", pwd);
            params.put("cjid", c_afferent_cjid);
            params.put("id", cur_hl_itemid);
            // Only this save sends ispid, always as "2".
            params.put("ispid", "2");
            params.put("page", cur_hl_page);
            params.put("type", etype);
            params.put("name", p_name);
            params.put("divw", p_w);
            params.put("divh", p_h);
            params.put("sign", ps);
            params.put("sign2", ps2);
            params.put("rd", p_rd);
            String c_pub_cur_webmain_m = "";
            // Type "5" or "6" posts to the wby domain and every other type posts to the wcj
            // domain. Unlike the other helpers, type "2" gets no main-domain branch here.
            if (c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")) {
                c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wby_domain;
            } else {
                c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wcj_domain;
            }
            String loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_save_wcj_phpxml, params, "utf-8", 6);
            if (loginResult.equalsIgnoreCase("http_error_400")) {
                xmlData = "";
            } else {
                DocumentBuilderFactory factory = newDocumentBuilderFactory();
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputStream is = new ByteArrayInputStream(loginResult.getBytes());
                Document doc = builder.parse(is);
                Element rootElement = doc.getDocumentElement();
                String xmlCode = rootElement.getElementsByTagName("code").item(0).getFirstChild().getNodeValue();
                if (!xmlCode.equalsIgnoreCase("ok")) {
                    xmlData = loginResult;
                }
            }
            params.clear();
            str_return = xmlData;
        } catch (Exception e2) {
        }
        return str_return;
    }

    private String savewebaddpagedata(String uid, String pwd, String cjyyid, String cjyypage, String p_cjid, String p_cjcode, String p_pagepic, String p_pageflag, String etype) {
        String str_return = "";
        String xmlData = "ok";
        try {
            Map<String, String> params = new HashMap<String, String>();
            String ps = MD5.lowMD5("coop_eqy_save_" + uid + pwd);
            // This sign2 contains neither pwd nor etype's position changes. It is uid, yyid,
            // yypage, cjid, cjcode, then flag, and it must keep that exact order.
            String ps2 = MD5.lowMD5("coop_eqy_cjmbpage_" + uid + cjyyid + cjyypage + p_cjid + p_cjcode + etype);
            params.put("lb", uid);
            params.put("user", pwd);
            params.put("yyid", cjyyid);
            params.put("yypage", cjyypage);
            params.put("cjid", p_cjid);
            params.put("cjcode", p_cjcode);
            params.put("pagepic", p_pagepic);
            params.put("pageflag", p_pageflag);
            params.put("flag", etype);
            params.put("sign", ps);
            params.put("sign2", ps2);
            String loginResult = "";
            // Type "2" uses the main-domain endpoint c_save_wyx_mbedit. All other types use
            // c_save_wcj_phpxml on the wby or wcj domain.
            if (c_afferent_type.equalsIgnoreCase("2")) {
                String c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_webmain_m;
                if (c_pub_cur_webmain_m.length() == 0) {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_webdomain_m;
                }
                loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_save_wyx_mbedit, params, "utf-8", 6);
            } else {
                String c_pub_cur_webmain_m = "";
                if (c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")) {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wby_domain;
                } else {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wcj_domain;
                }
                loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_save_wcj_phpxml, params, "utf-8", 6);
            }
            if (loginResult.equalsIgnoreCase("http_error_400")) {
                xmlData = "";
            } else {
                DocumentBuilderFactory factory = newDocumentBuilderFactory();
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputStream is = new ByteArrayInputStream(loginResult.getBytes());
                Document doc = builder.parse(is);
                Element rootElement = doc.getDocumentElement();
                String xmlCode = rootElement.getElementsByTagName("code").item(0).getFirstChild().getNodeValue();
                // the response must also carry a msg node
                rootElement.getElementsByTagName("msg").item(0).getFirstChild().getNodeValue();
                if (!xmlCode.equalsIgnoreCase("ok")) {
                    xmlData = loginResult;
                }
            }
            params.clear();
            str_return = xmlData;
        } catch (Exception e2) {
        }
        return str_return;
    }

    private String delwebaddpagedata(String uid, String pwd, String cjyyid, String cjyypage, String p_cjid) {
        String str_return = "";
        String xmlData = "ok";
        try {
            Map<String, String> params = new HashMap<String, String>();
            String ps = MD5.lowMD5("coop_eqy_save_" + uid + pwd);
            // The delete signature covers uid, page and cjid only. The yyid argument is neither
            // signed nor sent.
            String ps2 = MD5.lowMD5("coop_eqy_delcjpage_" + uid + cjyypage + p_cjid);
            params.put("lb", uid);
            params.put("user", pwd);
            params.put("cjid", p_cjid);
            params.put("cjpage", cjyypage);
            params.put("sign", ps);
            params.put("sign2", ps2);
            String loginResult = "";
            if (c_afferent_type.equalsIgnoreCase("2")) {
                String c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_webmain_m;
                if (c_pub_cur_webmain_m.length() == 0) {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_webdomain_m;
                }
                loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_save_wyx_mbedit, params, "utf-8", 6);
            } else {
                String c_pub_cur_webmain_m = "";
                if (c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")) {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wby_domain;
                } else {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wcj_domain;
                }
                loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_save_wcj_phpxml, params, "utf-8", 6);
            }
            if (loginResult.equalsIgnoreCase("http_error_400")) {
                xmlData = "";
            } else {
                DocumentBuilderFactory factory = newDocumentBuilderFactory();
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputStream is = new ByteArrayInputStream(loginResult.getBytes());
                Document doc = builder.parse(is);
                Element rootElement = doc.getDocumentElement();
                String xmlCode = rootElement.getElementsByTagName("code").item(0).getFirstChild().getNodeValue();
                if (!xmlCode.equalsIgnoreCase("ok")) {
                    xmlData = loginResult;
                }
            }
            params.clear();
            str_return = xmlData;
        } catch (Exception e2) {
        }
        return str_return;
    }

    /**
     * Turns off external general and parameter entities and external DTD loading before any server
     * reply is parsed. Each feature is set in its own try, so a parser that rejects one feature
     * still gets the others set.
     */
    private static DocumentBuilderFactory newDocumentBuilderFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        String[] features = {
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd"};
        for (String feature : features) {
            // A ParserConfigurationException here only means this parser does not know the
            // feature. It is ignored so the factory is still returned.
            try {
                factory.setFeature(feature, false);
            } catch (ParserConfigurationException e) {
            }
        }
        return factory;
    }

    private String movewebpagedata(String uid, String pwd, String from, String to, String cjid) {
        String str_return = "";
        String xmlData = "ok";
        // If from, to or cjid is empty, no request is made and the result is "". Callers cannot
        // tell this apart from a failed request.
        if (from.length() != 0) {
            if (to.length() != 0) {
                if (cjid.length() != 0) {
                    try {
                        Map<String, String> params = new HashMap<String, String>();
                        String ps = MD5.lowMD5("coop_eqy_save_" + uid + pwd);
                        // The order of from, to and cjid in sign2 matches the oldpage and newpage
                        // fields the server checks.
                        String ps2 = MD5.lowMD5("coop_eqy_movecjpage_" + uid + from + to + cjid);
                        params.put("lb", uid);
                        params.put("user", pwd);
                        params.put("cjid", cjid);
                        params.put("oldpage", from);
                        params.put("newpage", to);
                        params.put("sign", ps);
                        params.put("sign2", ps2);
                        String loginResult = "";
                        if (c_afferent_type.equalsIgnoreCase("2")) {
                            String c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_webmain_m;
                            if (c_pub_cur_webmain_m.length() == 0) {
                                c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_webdomain_m;
                            }
                            loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_save_wyx_mbedit, params, "utf-8", 6);
                        } else {
                            String c_pub_cur_webmain_m = "";
                            if (c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")) {
                                c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wby_domain;
                            } else {
                                c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wcj_domain;
                            }
                            loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_save_wcj_phpxml, params, "utf-8", 6);
                        }
                        if (loginResult.equalsIgnoreCase("http_error_400")) {
                            xmlData = "";
                        } else {
                            DocumentBuilderFactory factory = newDocumentBuilderFactory();
                            DocumentBuilder builder = factory.newDocumentBuilder();
                            InputStream is = new ByteArrayInputStream(loginResult.getBytes());
                            Document doc = builder.parse(is);
                            Element rootElement = doc.getDocumentElement();
                            String xmlCode = rootElement.getElementsByTagName("code").item(0).getFirstChild().getNodeValue();
                            if (!xmlCode.equalsIgnoreCase("ok")) {
                                xmlData = loginResult;
                            }
                        }
                        params.clear();
                        str_return = xmlData;
                    } catch (Exception e2) {
                    }
                }
            }
        }
        return str_return;
    }

    /**
     * Returns true only when the reply parses, date_count is not "0" and at least one lists
     * element exists. Any other outcome returns false.
     */
    private boolean readwebcjpagedata(String uid, String pwd, String cjid) {
        boolean blsuccess = false;
        try {
            Map<String, String> params = new HashMap<String, String>();
            String ps = MD5.lowMD5("coop_eqy_cj" + uid + pwd);
            String ps2 = MD5.lowMD5("coop_eqy_cjpagelist" + uid + pwd + cjid);
            params.put("lb", uid);
            params.put("user", pwd);
            params.put("cjid", cjid);
            params.put("sign", ps);
            params.put("sign2", ps2);
            String loginResult = "";
            if (c_afferent_type.equalsIgnoreCase("2")) {
                String c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_webmain_m;
                if (c_pub_cur_webmain_m.length() == 0) {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_webdomain_m;
                }
                loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_read_wyx_mbxml, params, "utf-8", 6);
            } else {
                String c_pub_cur_webmain_m = "";
                if (c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")) {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wby_domain;
                } else {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wcj_domain;
                }
                loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_read_wcj_phpxml, params, "utf-8", 6);
            }
            // The map is cleared only when a reply arrived. On HTTP 400 the previous page list
            // stays as it was.
            if (!loginResult.equalsIgnoreCase("http_error_400")) {
                cur_hashMapPage.clear();
                cur_hashMapPage.put(0, "");
                // A parse error after clear() leaves the map holding only key 0, or only the pages
                // already read when the error hit. blsuccess stays false.
                try {
                    DocumentBuilderFactory factory = newDocumentBuilderFactory();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputStream is = new ByteArrayInputStream(loginResult.getBytes());
                    Document doc = builder.parse(is);
                    Element rootElement = doc.getDocumentElement();
                    String c_data_count = rootElement.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
                    if (!c_data_count.equalsIgnoreCase("0")) {
                        NodeList lists = rootElement.getElementsByTagName("lists");
                        if (lists.getLength() > 0) {

                            // The string is reset only when pages exist. With a zero count or no
                            // lists it keeps its previous value.
                            c_cur_moren_asc = "";
                            for (int i = 0; i < lists.getLength(); i++) {
                                Element element = (Element) lists.item(i);
                                // All five child nodes must be present and non-empty. One missing
                                // node throws and stops the loop part way through.
                                String c_pageid = element.getElementsByTagName("c_pageid").item(0).getFirstChild().getNodeValue();
                                String c_pagenum = element.getElementsByTagName("c_pagenum").item(0).getFirstChild().getNodeValue();
                                String c_pageold = element.getElementsByTagName("c_pageold").item(0).getFirstChild().getNodeValue();
                                String c_pagepic = element.getElementsByTagName("c_pagepic").item(0).getFirstChild().getNodeValue();
                                String c_pageflag = element.getElementsByTagName("c_pageflag").item(0).getFirstChild().getNodeValue();

                                // Builds "pageid_pagenum_" entries joined by commas. For example,
                                // pages (12,1) and (15,2) give "12_1_,15_2_".
                                if (c_cur_moren_asc.length() == 0) {
                                    c_cur_moren_asc = c_pageid + "_" + c_pagenum + "_";
                                } else {
                                    c_cur_moren_asc += "," + c_pageid + "_" + c_pagenum + "_";
                                }
                                // Each value is "0,num,X,flag,pic". X is c_pageid for type "2" and
                                // c_pageold for all other types. For example, num 3, old 7, flag 1
                                // and pic a.jpg give "0,3,7,1,a.jpg".
                                if (c_afferent_type.equalsIgnoreCase("2")) {
                                    cur_hashMapPage.put(i + 1, "0," + c_pagenum + "," + c_pageid + "," + c_pageflag + "," + c_pagepic);
                                } else {
                                    cur_hashMapPage.put(i + 1, "0," + c_pagenum + "," + c_pageold + "," + c_pageflag + "," + c_pagepic);
                                }
                            }
                            blsuccess = true;
                        }
                    }
                } catch (Exception e) {
                }
            }
            params.clear();
        } catch (Exception e) {

        }
        return blsuccess;
    }
	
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

    /**
     * Activity for editing a page-based work: it can reopen itself for another work, jump to the
     * user's list, and run network jobs on worker threads that report back through load_handler.
     */
    //打开作品编辑启动方法
    private void openwebeditmain(String cur_url, String hl_id, String in_type, String type, String pro_id,
                                 String lun_title, String lun_desc, String FileName, String ColorName, String SizeName,
                                 String AudioName, String weith, String height, String weburl) {
        // Nothing is started without a network connection; the user only gets the network toast.
        if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
            String strflag = "0";
            Intent intent = new Intent();
            intent.setClass(this, webeditmain.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", cur_url); //url
            bundle.putString("c_go_hlid", hl_id); //hlid
            bundle.putString("c_go_type", in_type); //type
            bundle.putString("c_go_sort", c_afferent_sort); //sort
            bundle.putString("c_go_xl", c_afferent_xl); //xl
            bundle.putString("c_go_cjid", pro_id); //cjid
            bundle.putString("c_go_yycjid", type); //yycjid
            bundle.putString("c_go_title", lun_title); //title
            bundle.putString("c_go_desc", ""); //desc
            bundle.putString("c_go_pic", lun_desc); //pic
            bundle.putString("c_go_price", FileName); //price
            bundle.putInt("c_go_payflag", 0); //payflag
            bundle.putString("c_go_flag", strflag); //flag
            bundle.putString("c_go_form", ColorName); //form
            bundle.putString("c_go_add", SizeName); //add
            bundle.putString("c_go_xcs", AudioName); //xcs
            bundle.putString("c_go_smurl", ""); //smurl
            bundle.putString("c_go_dzurl", weith); //dzurl
            bundle.putString("c_go_cynum", height); //cynum
            bundle.putString("c_go_tag", weburl); //tag
            // Type "3" opens the work with edit set to 0. Every other type opens it editable.
            if (in_type.equalsIgnoreCase("3")) {
                bundle.putInt("c_go_edit", 0); //edit
            } else {
                bundle.putInt("c_go_edit", 1); //edit
            }
            bundle.putInt("c_go_ismj", 0); //ismj
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ((pubapplication) webeditmain.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    //切换到我的全景页
    private void jumptomyqj() {
        String strsort="1,2,3,4,5,7";
        Bundle bundle = new Bundle();
        Intent intent;
        // Sorts 6 and 8 open the CJ list filtered by that single sort. All others open the general
        // list with sorts 1-5 and 7.
        if (c_afferent_sort.equalsIgnoreCase("6")||c_afferent_sort.equalsIgnoreCase("8")) {
            intent = new Intent(webeditmain.this, ListmainCJMy.class);
            strsort = c_afferent_sort;
        } else {
            intent = new Intent(webeditmain.this, ListmainMyList.class);
        }
        bundle.putString("c_in_sort", strsort);
        bundle.putString("c_in_user", ((pubapplication) this.getApplication()).c_pub_cur_user);
        intent.putExtras(bundle);
        startActivity(intent);
        // This activity is finished after the new list has been started.
        funjumpexit();
    }

    //处理网站页面数据的线程子程序
    private void load_Thread(final int tmp_lb, final String tmp_oldpage, final String tmp_newpage, final String tmp_pagepic, final String tmp_pageflag,
                             final int tmp_proflag) {
        if (((pubapplication) this.getApplication()).isNetworkAvailable()) {//xml网络链接ok
            // The result is cleared before the worker starts, so an early read never sees the
            // previous job's text.
            cur_tmp_returnxml="";
            // proflag 2 shows a non-cancellable upload dialog. proflag 1 only resets the loader.
            // Other values show nothing.
            if (tmp_proflag == 1) {
                //正在初始化
                closeloadshowpar(true, 1000, "");
            } else if (tmp_proflag == 2) {
                //正在上传相关页面内容
                closeloadshowpar(true, 1000, "");
                progressDialog.setMessage(getResources().getString(R.string.qjlb_zzuppic));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker thread gets its own Looper. loop() does not return until that
                    // looper is quit, so the thread stays alive after posting its result.
                    Looper.prepare();
                    Message msg = new Message();
                    msg.what = tmp_lb;
                    Bundle data = new Bundle();
                    switch (tmp_lb) {
                        case 1://读取网站美工数据
                            // The page adapter is cleaned and dropped before reloading, so stale
                            // page images are not shown with the new data.
                            if(GridViewpageAdapter_2!=null) {
                                GridViewpageAdapter_2.clean();
                                GridViewpageAdapter_2=null;
                            }
                            if (readwebcjpagedata("5", ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user, c_afferent_cjid)) {
                                //读取网站相关数据内容ok
                                data.putString("msg_a", "ok");
                            } else {
                                data.putString("msg_a", "");
                            }
                            msg.setData(data);
                            break;
                        case 2://保存网页添加数据
                            cur_tmp_returnxml=savewebaddpagedata("4", ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user,
                                    c_afferent_yycjid, tmp_newpage, c_afferent_cjid, c_afferent_url.substring(c_afferent_url.indexOf("/v/") + 3),
                                    tmp_pagepic, tmp_pageflag, "1");
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        case 3://删除网页添加数据
                            cur_tmp_returnxml=delwebaddpagedata("5", ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user,
                                    c_afferent_yycjid, tmp_newpage, c_afferent_cjid);
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        // Case 4 sends its message with no data bundle, so the handler must not
                        // expect "msg_a" for what=4.
                        case 4:
                            savehlqjdata(c_afferent_type, 0);
                            break;
                        case 5://更新选中图片的相关标题内容
                            cur_tmp_returnxml=savehlqjtitledata(tmp_oldpage, tmp_newpage, "");
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        case 7://更新多张图片的相关内容
                            BitmapFactory.Options opts;
                            Bitmap bitmap;
                            String tmp_imgurl="";
                            int tmp_count_ok=0,tmp_count_error=0;
                            for (int i = 0; i < m_sel_img_list.size(); i++) {
                                // Progress is sent with what=30 before each image. The handler
                                // gets one such message per image, in addition to the final
                                // result.
                                Message msg_pro = new Message();
                                //更新第i张
                                Bundle data_pro = new Bundle();
                                msg_pro.what = 30;
                                data_pro.putString("msg_a", "正在更新第"+(i + 1)+"张图片(总共"+m_sel_img_list.size()+"张图)，请不要关闭窗体，请稍等...");
                                msg_pro.setData(data_pro);
                                load_handler.sendMessage(msg_pro);

                                opts = new BitmapFactory.Options();
                                // This first pass only reads the image bounds into opts, so no
                                // pixels are loaded yet.
                                opts.inJustDecodeBounds = true;

                                //cur_picMap中要更新的位置
                                int tmp_picmap_index=0;
                                try {
                                    //下面这行代码用来兼容androi q
                                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && (m_sel_img_list.get(i).indexOf(getPackageName())<=0)){
                                        Uri mUri=((pubapplication) webeditmain.this.getApplication()).getImageContentUri(webeditmain.this,m_sel_img_list.get(i));
                                        ParcelFileDescriptor mParcelFileDescriptor = webeditmain.this.getContentResolver().openFileDescriptor(mUri, "r");
                                        FileDescriptor mFileDescriptor = mParcelFileDescriptor.getFileDescriptor();
                                        BitmapFactory.decodeFileDescriptor(mFileDescriptor, null, opts);
                                    } else {
                                        BitmapFactory.decodeFile(m_sel_img_list.get(i), opts);
                                    }
                                } catch (Exception e) {
                                    // A null opts marks the image as unreadable. It then ends up
                                    // with an empty URL and is counted as an error.
                                    opts =null;
                                }

                                if (opts != null) {
                                    c_sel_picwidth = opts.outWidth;
                                    c_sel_picheight = opts.outHeight;

                                    // Orientation class: a ratio above 1.1 is 1 (wide), below 0.9
                                    // is 2 (tall), otherwise 0 (near square). For example,
                                    // 1600x900 gives 1.78, so class 1.
                                    float tmp_pic_bl = Float.valueOf(c_sel_picwidth) / Float.valueOf(c_sel_picheight);
                                    float tmp_float_3=0;
                                    if(tmp_pic_bl>1.1){
                                        tmp_float_3=1;
                                    }else if(tmp_pic_bl<0.9){
                                        tmp_float_3=2;
                                    }
                                    //找到适合的位置
                                    int tmp_isfind=0;
                                    // In auto mode, the first free slot with the same orientation
                                    // class as the image wins. If none matches, or auto is off,
                                    // the fallback loop takes the first free slot.
                                    if (c_tmp_plimg_auto==1) {//自动获取
                                        for (int hl_i = 0; hl_i < cur_picMap.size(); hl_i++) {
                                            String[] subimg = cur_picMap.get(hl_i).split(",");
                                            // Only entries whose first field is "0" count as free
                                            // slots for batch placement.
                                            if (subimg[0].equalsIgnoreCase("0")) {
                                                cur_hl_width=subimg[3];
                                                cur_hl_height=subimg[4];
                                                cur_hl_txt_ywidth=Float.valueOf(cur_hl_width);
                                                cur_hl_txt_ysheight=Float.valueOf(cur_hl_height);

                                                if(cur_hl_width.indexOf(".")>0){
                                                    cur_hl_width=cur_hl_width.substring(0,cur_hl_width.indexOf("."));
                                                }
                                                if(cur_hl_height.indexOf(".")>0){
                                                    cur_hl_height=cur_hl_height.substring(0,cur_hl_height.indexOf("."));
                                                }
                                                // The slot ratio is taken from the whole-number
                                                // width and height, after any decimal part has been
                                                // cut off above.
                                                tmp_pic_bl = Float.valueOf(cur_hl_width) / Float.valueOf(cur_hl_height);
                                                float tmp_float_4=0;
                                                if(tmp_pic_bl>1.1){
                                                    tmp_float_4=1;
                                                }else if(tmp_pic_bl<0.9){
                                                    tmp_float_4=2;
                                                }
                                                if(tmp_float_3==tmp_float_4) {//比例一样
                                                    cur_hl_page = subimg[1];
                                                    cur_hl_itemid = subimg[2];
                                                    // The text after the first five fields is the slot's
                                                    // current content, which may itself contain commas.
                                                    // The offset is the five field lengths plus five
                                                    // commas. For "0,2,17,400,300,abc" that is
                                                    // 1+1+2+3+3+5 = 15, leaving "abc".
                                                    cur_hl_txt = cur_picMap.get(hl_i).substring(subimg[0].length() + cur_hl_page.length() + cur_hl_itemid.length()
                                                            + cur_hl_width.length() + cur_hl_height.length() + 5);
                                                    tmp_picmap_index=hl_i;
                                                    tmp_isfind=1;
                                                    break;//已找到合适行
                                                }
                                            }
                                        }
                                    }

                                    // If the map has no free entry, the cur_hl_* values keep
                                    // whatever they held before, and tmp_picmap_index stays 0.
                                    if(tmp_isfind==0) {//没找到
                                        for (int hl_i = 0; hl_i < cur_picMap.size(); hl_i++) {
                                            String[] subimg = cur_picMap.get(hl_i).split(",");
                                            if (subimg[0].equalsIgnoreCase("0")) {
                                                cur_hl_page = subimg[1];
                                                cur_hl_itemid = subimg[2];
                                                cur_hl_width=subimg[3];
                                                cur_hl_height=subimg[4];
                                                cur_hl_txt_ywidth=Float.valueOf(cur_hl_width);
                                                cur_hl_txt_ysheight=Float.valueOf(cur_hl_height);

                                                if(cur_hl_width.indexOf(".")>0){
                                                    cur_hl_width=cur_hl_width.substring(0,cur_hl_width.indexOf("."));
                                                }
                                                if(cur_hl_height.indexOf(".")>0){
                                                    cur_hl_height=cur_hl_height.substring(0,cur_hl_height.indexOf("."));
                                                }

                                                // Same offset rule as in the matching-ratio search:
                                                // skip five fields and five commas, and keep the
                                                // rest of the entry as the old content.
                                                cur_hl_txt = cur_picMap.get(hl_i).substring(subimg[0].length() + cur_hl_page.length() + cur_hl_itemid.length()
                                                        + cur_hl_width.length() + cur_hl_height.length() + 5);
                                                tmp_picmap_index=hl_i;
                                                break;//已找到第一行
                                            }
                                        }
                                    }
                                    //计算原图和美化尺寸
                                    //原图最大尺寸(单位：px)
                                    double tmp_double_max_w,tmp_double_max_h;
                                    // xcs "0" caps the source at 2000 px per side; any other value
                                    // allows 4000.
                                    if (c_afferent_xcs.equalsIgnoreCase("0")) {
                                        tmp_double_max_w= 2000D;
                                        tmp_double_max_h= 2000D;
                                    } else {
                                        tmp_double_max_w= 4000D;
                                        tmp_double_max_h= 4000D;
                                    }
                                    //比较图片大小，如果太大就进行比例缩放
                                    double tmp_scale;
                                    // The larger of the two factors is applied, so the shorter
                                    // side lands on the limit. For example, 6000x3000 with a 2000
                                    // cap gives factors 0.33 (w) and 0.67 (h). The result is
                                    // 4000x2000.
                                    if (c_sel_picwidth > tmp_double_max_w || c_sel_picheight > tmp_double_max_h) {//大于最大尺寸就进行比例缩放
                                        double tmp_xy_h = tmp_double_max_h/Float.valueOf(c_sel_picheight);
                                        double tmp_xy_w = tmp_double_max_w/Float.valueOf(c_sel_picwidth);
                                        //比较选择系数
                                        if(tmp_xy_w>tmp_xy_h){//选择大的系数,让短的宽或高处于最大值
                                            tmp_scale = tmp_xy_w;
                                            c_sel_picwidth = (int) (Float.valueOf(c_sel_picwidth) * tmp_scale);
                                            c_sel_picheight = (int) (Float.valueOf(c_sel_picheight) * tmp_scale);
                                        }else {
                                            tmp_scale = tmp_xy_h;
                                            c_sel_picwidth = (int) (Float.valueOf(c_sel_picwidth) * tmp_scale);
                                            c_sel_picheight = (int) (Float.valueOf(c_sel_picheight) * tmp_scale);
                                        }
                                    }
                                    //比较图片大小，如果太大就进行比例缩放

                                    //计算截取的宽和高
                                    double tmp_out_width,tmp_out_height;
                                    // The crop size is the slot size scaled by the larger
                                    // image-to-slot ratio. For example, a 1200x900 image and a
                                    // 400x400 slot give w 3 and h 2.25. Using 3, the crop is
                                    // 1200x1200.
                                    double tmp_xy_w = Float.valueOf(c_sel_picwidth)/Float.valueOf(cur_hl_width);
                                    double tmp_xy_h = Float.valueOf(c_sel_picheight)/Float.valueOf(cur_hl_height);
                                    if(tmp_xy_w>tmp_xy_h){//选择大的系数,让短的宽或高处于最大值
                                        tmp_out_width=Float.valueOf(cur_hl_width)*tmp_xy_w;
                                        tmp_out_height=Float.valueOf(cur_hl_height)*tmp_xy_w;
                                    }else {
                                        tmp_out_width=Float.valueOf(cur_hl_width)*tmp_xy_h;
                                        tmp_out_height=Float.valueOf(cur_hl_height)*tmp_xy_h;
                                    }
                                    //计算截取的宽和高

                                    //计算图片大小
                                    if(tmp_out_width>0&&tmp_out_height>0){
                                        //裁剪图片大小
                                        try {
                                            // The same path rule as the bounds pass decides how
                                            // the full bitmap is read.
                                            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && (m_sel_img_list.get(i).indexOf(getPackageName())<=0)){
                                                Uri mUri=((pubapplication) webeditmain.this.getApplication()).getImageContentUri(webeditmain.this,m_sel_img_list.get(i));
                                                bitmap = ((pubapplication) webeditmain.this.getApplication()).centershowBitmap(
                                                        ((pubapplication) webeditmain.this.getApplication()).getBitmapFromUri(webeditmain.this, mUri, null),
                                                        (int) tmp_out_width, (int) tmp_out_height, c_tmp_plimg_fs);
                                            }else {
                                                bitmap = ((pubapplication) webeditmain.this.getApplication()).centershowBitmap(
                                                        BitmapFactory.decodeFile(m_sel_img_list.get(i), null),
                                                        (int) tmp_out_width, (int) tmp_out_height, c_tmp_plimg_fs);
                                            }
                                            if(bitmap!=null) {
                                                // When xcs is "0", the cap is 2000 and the bitmap is
                                                // also reduced to the screen width if the crop is
                                                // wider than the screen.
                                                if (c_afferent_xcs.equalsIgnoreCase("0")) {
                                                    if (tmp_out_width > c_screen_w) {
                                                        //进行缩小
                                                        bitmap = ((pubapplication) webeditmain.this.getApplication()).PicdecodeFile_4(bitmap, c_screen_w);
                                                    }
                                                }
                                            }
                                        }catch (Exception e){
                                            bitmap=null;
                                        }
                                    }else{
                                        bitmap=null;
                                    }
                                    //计算图片大小

                                    if (bitmap != null) {
                                        //上传设定文件
                                        if (((pubapplication) webeditmain.this.getApplication()).alioss_uploadfs.equalsIgnoreCase("1")
                                                && ((pubapplication) webeditmain.this.getApplication()).alioss_curKeyId.length() > 0) {//阿里云OSS
                                            String alioss_filepath = ((pubapplication) webeditmain.this.getApplication()).readaliyunuploadpath(((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user,
                                                    c_afferent_cjid,"0",m_sel_img_list.get(i),30,"",".png");
                                            // In the OSS branch the bitmap is encoded in memory
                                            // and uploaded as .png. The server branch instead
                                            // uploads from the original file path with the scaled
                                            // size.
                                            byte[] mImageBuffer = ((pubapplication) webeditmain.this.getApplication()).PicBitmap2Bytes_2(bitmap, 100,2);
                                            if (mImageBuffer != null) {
                                                PutObjectRequest put = new PutObjectRequest(((pubapplication) webeditmain.this.getApplication()).alioss_bucketname, alioss_filepath, mImageBuffer);
                                                try {
                                                    PutObjectResult putResult = ((pubapplication) webeditmain.this.getApplication()).alioss_oss.putObject(put);
                                                    // Any status other than 200, or any exception,
                                                    // leaves an empty URL, which the length test below
                                                    // treats as a failure.
                                                    if (putResult.getStatusCode() == 200) {//成功
                                                        tmp_imgurl = ((pubapplication) webeditmain.this.getApplication()).alioss_endpoint + "/"+ alioss_filepath;
                                                    } else {//失败
                                                        tmp_imgurl = "";
                                                    }
                                                } catch (Exception e) {
                                                    tmp_imgurl = "";//失败
                                                }
                                            }else{
                                                tmp_imgurl = "";
                                            }
                                            //上传到阿里云OSS对象存储
                                            //释放bitmap
                                            if (bitmap != null && !bitmap.isRecycled()) {
                                                bitmap.recycle();
                                                System.gc();
                                            }
                                            //释放bitmap
                                        } else {//服务器
                                            //上传设定文件
                                            tmp_imgurl = ((pubapplication) webeditmain.this.getApplication()).uploadPicFile_b(((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user, "",
                                                    1, null, m_sel_img_list.get(i), c_afferent_cjid, "0", c_sel_picwidth, c_sel_picheight, 100, 1,30, "");
                                        }

                                    }else{
                                        tmp_imgurl="";
                                    }
                                }else{
                                    tmp_imgurl = "";
                                }

                                // Every failure path sets an empty URL, so a length above 7 is
                                // taken as a real uploaded address.
                                if (tmp_imgurl.length() > 7) {//上传成功
                                    int tmp_show_width,tmp_show_height;
                                    // The display size is enlarged by c_cur_cjpic_fdbs only when
                                    // both enlarged sides still fit the screen. Otherwise the slot
                                    // size is used unchanged.
                                    if ((c_screen_w > (Float.valueOf(cur_hl_width)* Float.valueOf(((pubapplication) webeditmain.this.getApplication()).c_cur_cjpic_fdbs)))&&
                                            (c_screen_h > (Float.valueOf(cur_hl_height)* Float.valueOf(((pubapplication) webeditmain.this.getApplication()).c_cur_cjpic_fdbs))) ){
                                        tmp_show_width=(int)(Float.valueOf(cur_hl_width)* Float.valueOf(((pubapplication) webeditmain.this.getApplication()).c_cur_cjpic_fdbs));
                                        tmp_show_height=(int)(Float.valueOf(cur_hl_height)* Float.valueOf(((pubapplication) webeditmain.this.getApplication()).c_cur_cjpic_fdbs));
                                    }else{
                                        tmp_show_width=(int)(Float.valueOf(cur_hl_width)* 1);
                                        tmp_show_height=(int)(Float.valueOf(cur_hl_height)* 1);
                                    }
                                    // This is a URL-encoded resize request for
                                    // "image/resize,m_fixed,w_..,h_..", which asks for the exact
                                    // display size.
                                    String tmp_url_c=tmp_imgurl+"?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_"+tmp_show_width+"%2Ch_"+tmp_show_height;
                                    //更新页面数据
                                    String tmp_save_result;
                                    // Type "2" saves through the wyx page call. Other types go
                                    // through the eqy call, which also receives the slot's
                                    // unrounded width and height.
                                    if(c_afferent_type.equalsIgnoreCase("2")) {
                                        tmp_save_result = savewebwyxcjpagedata("1", ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user, "4", tmp_url_c, "");
                                    } else {
                                        tmp_save_result = savewebeqycjpagedata("1", ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user, "4", tmp_url_c, "",
                                                cur_hl_txt_ywidth+"",cur_hl_txt_ysheight+"");
                                    }
                                    if (tmp_save_result.equalsIgnoreCase("ok")) {//返回值ok
                                        //删除原图片相关
                                        if (cur_hl_txt.length() > 0&&cur_hl_txt.toLowerCase().indexOf(((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user.toLowerCase() + "_") > 0) {
                                            String tmp_final_txt=cur_hl_txt.toLowerCase().substring(cur_hl_txt.toLowerCase().indexOf(((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user.toLowerCase() + "_") + ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user.length() + 1);
                                            // After the user prefix, the old file is deleted if no
                                            // further underscore follows at position 1 or later,
                                            // or if "_<cjid>_" appears. The "@_" prefix lets a
                                            // cjid at the very start still match at an index above
                                            // 0.
                                            if(tmp_final_txt.indexOf("_")<=0|| ("@_"+tmp_final_txt).indexOf("_"+ c_afferent_cjid + "_")>0) {
                                                if (((pubapplication) webeditmain.this.getApplication()).alioss_uploadfs.equalsIgnoreCase("1")
                                                        && ((pubapplication) webeditmain.this.getApplication()).alioss_curKeyId.length() > 0) {//阿里云OSS
                                                    //删除阿里云上的图片或视频
                                                    ((pubapplication) webeditmain.this.getApplication()).deluserfilesdk(cur_hl_txt, 1);
                                                } else {//服务器
                                                    //删除服务器端的图片或视频
                                                    ((pubapplication) webeditmain.this.getApplication()).deluserphotofile(cur_hl_txt);
                                                }
                                            }
                                        }
                                        //删除旧的图片或视频
                                        //保存媒体本地相关
                                        ((pubapplication) webeditmain.this.getApplication()).saveqjuserpic(((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user, c_afferent_type,
                                                c_afferent_title+"-批量内容中", tmp_url_c);
                                        //保存媒体本地相关
                                        //更新hashmap中的内容
                                        cur_picMap.put(tmp_picmap_index,"1"+","+cur_hl_page+","+cur_hl_itemid+","+cur_hl_width+","+cur_hl_height+","+tmp_url_c);
                                        //更新hashmap中的内容
                                        tmp_count_ok++;
                                    }else{//返回值错误
                                        tmp_count_error++;
                                    }
                                }else{
                                    //上传不成功增加
                                    tmp_count_error++;
                                }
                            }
                            // The list is emptied after the batch, so a later run does not upload
                            // the same images again.
                            if (m_sel_img_list != null) {
                                m_sel_img_list.clear();
                            }
                            // The summary reports success and failure counts. Any failure adds the
                            // failed count to the message text.
                            if(tmp_count_error>0){
                                cur_tmp_returnxml = "成功更新" + tmp_count_ok + "张图片，有" + tmp_count_error+"张没上传成功。" +
                                        "您可以滑动页面去查看效果。\n" +
                                        "提示：如果有图片不合适，您可以点击编辑去单张修改图片即可。";
                            }else{
                                cur_tmp_returnxml = "成功更新" + tmp_count_ok + "张图片。" +
                                        "您可以滑动页面去查看效果。\n" +
                                        "提示：如果有图片不合适，您可以点击编辑去单张修改图片即可。";
                            }
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        case 13://删除旧的页面内容
                            cur_tmp_returnxml=delhlqjdata();
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        case 15://处理图片或视频上传
                            cur_tmp_returnxml = picclipupload(1);
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        case 18://处理高亮区域图片或视频上传
                            cur_tmp_returnxml = picclipupload(2);
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        // Case 35 only refreshes the OSS credentials, and it also sends no data.
                        case 35://读取阿里云KeyID数据
                            ((pubapplication) webeditmain.this.getApplication()).readaliyunsts();
                            break;
                        case 17://保存修改编辑好的网站页面数据
                            cur_tmp_returnxml=collectionhlqjdata();
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                    }
                    load_handler.sendMessage(msg);
                    Looper.loop();
                }//run
            }).start();
        } else {
            ((pubapplication) this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }//void load_Thread

    private void jumpmore() {
        mWebmainView.loadUrl("javascript:jstoappdata();");
        //更多选项
        tmp_item_arr = R.array.select_cjmore_item2;
        // API 35 and above get their own menu list; later checks below can still replace it, so
        // the last matching rule wins.
        if (Build.VERSION.SDK_INT>=35){tmp_item_arr = R.array.select_cjmore_item15;}
        // When MP4 generation is switched off ("0"), this list is used instead of the API-based
        // one, unless a type or page-count rule below overrides it.
        if (((pubapplication)getApplication()).c_cur_cj_scmp4.equalsIgnoreCase("0")) { tmp_item_arr = R.array.select_cjmore_item;}
        // Types 3, 4 and 6 share one menu; this overrides both the API and MP4 choices above.
        if (c_afferent_type.equalsIgnoreCase("3") || c_afferent_type.equalsIgnoreCase("4") || c_afferent_type.equalsIgnoreCase("6")){
            tmp_item_arr = R.array.select_cjmore_item3;
        }
        // Any page count other than empty, "0", "1" or "99" picks a separate menu and takes
        // priority over every earlier choice.
        if (c_afferent_cynum.length() > 0){
            if (!c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") && !c_afferent_cynum.equalsIgnoreCase("99")){
                tmp_item_arr = R.array.select_cjmore_item6;
            }
        }
        MMAlert.showAlert(webeditmain.this, getResources().getString(R.string.nav_more),
                getResources().getStringArray(tmp_item_arr), null,
                new MMAlert.OnAlertSelectId() {

                    @Override
                    public void onClick(int whichButton) {
                        // Indices refer to positions in whichever string array was chosen above,
                        // so reordering an array changes which action an entry runs.
                        switch (whichButton) {
                            case 7: {
                                //生成视频
                                String tmp_cvid = "1";
                                if (c_afferent_cynum.length() > 0){
                                    // Same page-count rule as the menu choice: values other than
                                    // "0", "1" and "99" cannot produce a video, so the user is
                                    // told and nothing else runs.
                                    if (!c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") && !c_afferent_cynum.equalsIgnoreCase("99")){
                                        //提示不能转换
                                        ((pubapplication)getApplication()).showpubDialog(webeditmain.this, "提示", "对不起，该宣传页(长页)不支持生成视频功能。");
                                        break;
                                    }
                                }
                                // With MP4 generation off this entry does nothing at all, not even
                                // a message.
                                if (((pubapplication)getApplication()).c_cur_cj_scmp4.equalsIgnoreCase("0")) { break; }
                                // Video is only attempted when there is at least one page to
                                // capture; zero or negative falls through to the "too short"
                                // message.
                                if (c_jt_sumpagenum>0) {
                                    // Both counters restart at zero so a new capture does not
                                    // continue from a previous run's position.
                                    c_jt_curpagenum = 0;
                                    c_jt_num = 0;
                                    String tmp_vpath = ((pubapplication)getApplication()).PUB_DCIM_PATH;;
                                    // From API 29 the saved file is not looked up on disk, so
                                    // tmp_cvid becomes empty and a fresh capture always starts.
                                    if (Build.VERSION.SDK_INT>=29) {
                                        //安卓10视频生成保存目录不是根目录了
                                        tmp_cvid = "";
                                    } else {
                                        // Below API 29 the DCIM folder is checked first; a hit
                                        // sets type "2" and plays from tmp_vpath unchanged.
                                        tmp_dfile = new File(tmp_vpath + c_cur_locvediocjfile);
                                        if (tmp_dfile.exists()) { tmp_cvid = "2"; } else {
                                            //上次不在DCIM下，就在根路径下
                                            tmp_dfile=null;
                                            // Fallback: the same file name under c_cur_vediopath;
                                            // if found, tmp_cvid stays "1" and the path switches
                                            // to that folder.
                                            tmp_dfile = new File(c_cur_vediopath + c_cur_locvediocjfile);
                                            if (tmp_dfile.exists()) {
                                                //视频文件存在直接播放
                                                tmp_vpath = c_cur_vediopath;
                                            } else { tmp_cvid = ""; }
                                        }
                                        // The File handle is only needed for the existence checks
                                        // and is dropped afterwards.
                                        tmp_dfile = null;
                                    }
                                    // A non-empty tmp_cvid means an existing video was found ("1"
                                    // root path, "2" DCIM), so it is played instead of
                                    // regenerated.
                                    if (tmp_cvid.length()>0) {
                                            //直接播放
                                            Intent intent_mp4 = new Intent(webeditmain.this, UserVedioPlay.class);
                                            Bundle tmp_bundle = new Bundle();
                                            tmp_bundle.putString("c_go_sppath", tmp_vpath);
                                            tmp_bundle.putString("c_go_spfile", c_cur_locvediocjfile);
                                            tmp_bundle.putString("c_go_sptype", tmp_cvid);
                                            tmp_bundle.putString("c_in_cjid", c_afferent_cjid);
                                            tmp_bundle.putString("c_in_type", c_afferent_type);
                                            tmp_bundle.putString("c_in_title", "");
                                            tmp_bundle.putString("c_in_price", c_afferent_price);
                                            tmp_bundle.putBoolean("c_in_flag", c_tmp_pay_falg);
                                            // A value of 1 makes the player close straight away
                                            // when it returns.
                                            tmp_bundle.putInt("c_in_fs", 1);//播放时返回直接关闭
                                            intent_mp4.putExtras(tmp_bundle);
                                            // Request code 1011 identifies this player's result.
                                            startActivityForResult(intent_mp4, 1011);
                                        } else {
                                            // If a projection is already running and no start is
                                            // pending, the existing capture page is shown rather
                                            // than starting the service again.
                                            if (!c_tmp_is_start && MediaProjectionHelper.getInstance().isProjectionActive()) {
                                                scsppageFramelayout.setVisibility(View.VISIBLE);
                                            } else  {
                                                // The flag is cleared before the service is
                                                // (re)started, so the next call to this branch is
                                                // seen as a fresh start.
                                                c_tmp_is_start=false;
                                                //立即启动web转换
                                                MediaProjectionHelper.getInstance().startService(webeditmain.this);
                                            }
                                    }
                                } else {
                                    //提示页面太短、页面太少不能转换
                                    ((pubapplication)getApplication()).showpubDialog(webeditmain.this, "提示", "对不起，长页模式或页数太少都不能生成视频。");
                                }
                            }
                                break;
                            case 1: {
                                // The signature is the lowercase MD5 of the fixed prefix, "1", the
                                // item id and the current user, in that order; the server check
                                // depends on this exact concatenation.
                                String tmp_md5code = MD5.lowMD5("coop_eqy_cjbdlist" + "1" + c_afferent_cjid + ((pubapplication)getApplication()).c_pub_cur_user);
                                String tmp_gourl = ((pubapplication) getApplication()).c_cur_wcj_domain + "/cjapi/cjbdlist.php";
                                // Types 2/4 and 5/6 use different hosts and paths; all other types
                                // use the default wcj host.
                                if (c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")) {
                                    tmp_gourl = ((pubapplication) getApplication()).c_cur_user_domain + "/moban/cjbdlist.php";
                                } else if (c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")) {
                                    tmp_gourl = ((pubapplication) getApplication()).c_cur_wby_domain + "/cjapi/cjbdlist.php";
                                }
                                // Feature list sent to the server; "3" is added only when the
                                // application flag c_cur_cjcj_iswxsq is "1".
                                String tmp_cur_cjcj_iswxsq = "1,2";
                                if (((pubapplication)getApplication()).c_cur_cjcj_iswxsq.equalsIgnoreCase("1")) {
                                    tmp_cur_cjcj_iswxsq = "1,2,3";
                                }
                                // The title field is appended as is, without URL encoding, so
                                // characters like & or # in c_afferent_form would change the
                                // query.
                                tmp_gourl = tmp_gourl + "?lb=1&id=" + c_afferent_cjid + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user + "&title=" + c_afferent_form + "&show=1&c_app=a" + getResources().getString(R.string.name_lm) + "&c_gnmk=" + tmp_cur_cjcj_iswxsq + "&sign=" + tmp_md5code;
                                // Any language value other than 1 asks the page for English.
                                if (((pubapplication) getApplication()).c_cur_language != 1) {
                                    tmp_gourl = tmp_gourl + "&c_lana=en";
                                }
                                callopenweb(tmp_gourl, 0, 0, "", "", "");
                            }
                            break;
                            case 2: {
                                // For types 3, 4 and 6 this entry does nothing.
                                if (!c_afferent_type.equalsIgnoreCase("3") && !c_afferent_type.equalsIgnoreCase("4") && !c_afferent_type.equalsIgnoreCase("6")){
                                    //委托提示
                                    d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
                                            .setTitle(R.string.hint_title)
                                            .setMessage(getResources().getString(R.string.qjlb_hint))
                                            .setPositiveButton(getResources().getString(R.string.nav_weituo), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(webeditmain.this, UserAdDZ.class);
                                                    Bundle tmp_bundle = new Bundle();
                                                    tmp_bundle.putInt("c_go_lb", 12);
                                                    // The request text combines the button label and the
                                                    // page URL, separated by a colon.
                                                    tmp_bundle.putString("c_go_grade", getResources().getString(R.string.nav_weituo) + ":" + c_afferent_url);
                                                    tmp_bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_wtxg);
                                                    tmp_bundle.putString("c_go_num", "");
                                                    tmp_bundle.putString("c_go_type", c_afferent_type);
                                                    tmp_bundle.putString("c_go_sort", c_afferent_sort);
                                                    tmp_bundle.putString("c_go_xlsort", c_afferent_xl);
                                                    tmp_bundle.putString("c_go_title", "");
                                                    tmp_bundle.putString("c_go_text", "");
                                                    tmp_bundle.putInt("c_go_zd", 0);
                                                    tmp_bundle.putInt("c_go_xshy", 0);
                                                    intent.putExtras(tmp_bundle);
                                                    startActivity(intent);
                                                }
                                            })
                                            .setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                }
                                            }).create();
                                    d_cur_dialog.show();
                                }
                            }
                            break;
                            case 3: {
                                //意见反馈
                                String tmp_cjtype = "(E)";
                                if (c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")) { tmp_cjtype = "(Z)"; }
                                if (c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")) { tmp_cjtype = "(W)"; }
                                Intent intent = new Intent();
                                Bundle tmp_bundle = new Bundle();
                                intent.setClass(webeditmain.this, UserYjfk.class);
                                tmp_bundle.putString("c_go_txt", "我在制作《" + c_afferent_title + "(" + c_afferent_cjid + ")》" + c_afferent_sortname + "时出现了问题" + tmp_cjtype + "，内容如下：");
                                tmp_bundle.putInt("c_go_lm", 1);
                                tmp_bundle.putString("c_go_url", c_afferent_url);
                                intent.putExtras(tmp_bundle);
                                startActivity(intent);
                            }
                            break;
                            case 4: {
                                flay_webeditmain_titleedit.setVisibility(View.VISIBLE);
                            }
                            break;
                            case 5: {
                                // Request code 1009 identifies the result coming back from this
                                // screen.
                                Intent intent = new Intent(webeditmain.this, HlqjMore.class);
                                Bundle tmp_bundle = new Bundle();
                                tmp_bundle.putString("c_in_atid", "0");
                                tmp_bundle.putString("c_in_hlid", c_afferent_hlid);
                                tmp_bundle.putString("c_in_cjid", c_afferent_cjid);
                                tmp_bundle.putString("c_in_type", c_afferent_type);
                                tmp_bundle.putString("c_in_sort", c_afferent_sort);
                                tmp_bundle.putString("c_in_xlsort", c_afferent_xl);
                                tmp_bundle.putString("c_in_pic", c_afferent_pic);
                                tmp_bundle.putString("c_in_price", c_afferent_price);
                                tmp_bundle.putString("c_in_cynum", c_afferent_cynum);
                                tmp_bundle.putBoolean("c_in_flag", c_tmp_pay_falg);
                                intent.putExtras(tmp_bundle);
                                startActivityForResult(intent, 1009);
                            }
                            break;
                            case 6: {
                                d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
                                            .setTitle(R.string.hint_title)
                                            .setMessage(getResources().getString(R.string.qjwtsp_hint))
                                            .setPositiveButton(getResources().getString(R.string.nav_weituo), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // The price starts from the original price and is
                                                    // capped at "4" below for users with a non-zero
                                                    // grade or VIP level 1, 2, 5 or 6.
                                                    String tmp_tb_price = c_afferent_oldprice;
                                                    if ((!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
                                                            || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                                                            || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
                                                            && (Integer.valueOf(c_afferent_oldprice)) > 4) {
                                                        tmp_tb_price = "4";
                                                    }
                                                    // The price is halved and truncated, with a minimum
                                                    // of 2: "4" gives 2, "9" gives 4, "3" gives 1 which
                                                    // then becomes 2.
                                                    int tmp_tb_int = (int)(Float.valueOf(tmp_tb_price)/2);
                                                    if (tmp_tb_int < 2) {
                                                        tmp_tb_int = 2;
                                                    }
                                                    Intent intent = new Intent();
                                                    intent.setClass(webeditmain.this, UserAdDZ.class);
                                                    Bundle tmp_bundle = new Bundle();
                                                    tmp_bundle.putInt("c_go_lb", 18);
                                                    tmp_bundle.putString("c_go_grade", c_afferent_cjid);
                                                    tmp_bundle.putString("c_go_price", "" + tmp_tb_int);
                                                    tmp_bundle.putString("c_go_num", "");
                                                    tmp_bundle.putString("c_go_type", c_afferent_type);
                                                    tmp_bundle.putString("c_go_sort", c_afferent_sort);
                                                    tmp_bundle.putString("c_go_xlsort", c_afferent_xl);
                                                    tmp_bundle.putString("c_go_title", "");
                                                    tmp_bundle.putString("c_go_text", "");
                                                    tmp_bundle.putInt("c_go_zd", 0);
                                                    tmp_bundle.putInt("c_go_xshy", 0);
                                                    intent.putExtras(tmp_bundle);
                                                    startActivity(intent);
                                                }
                                            })
                                            .setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                }
                                            }).create();
                                    d_cur_dialog.show();
                            }
                            break;
                        }
                    }
                });
    }

    //生成视频前判断是否有未完成的记录，可继续生成或清除记录
    private void readmp4hint(String tmp_type,String filePath) {
        //立即停止网页播放
        if (c_afferent_type.equalsIgnoreCase("2")) {
            // Type 2 pages are paused through their music and page-play functions; other types use
            // the eqShow/eqxiu pause calls, so playback stops before capture.
            webeditmain.this.mWebmainView.loadUrl("javascript:MusicStopAuto();");
            webeditmain.this.mWebmainView.loadUrl("javascript:StopPagePlay(0);LeavingsStop();");
        } else {
            webeditmain.this.mWebmainView.loadUrl("javascript:LeavingsStop();");
            webeditmain.this.mWebmainView.loadUrl("javascript:eqShow.executePause();");
            webeditmain.this.mWebmainView.loadUrl("javascript:eqxiu.pauseAutoFlip();");
        }
        //判断是否第一次生成
        boolean tmp_escap_flag = false;
        // An empty tmp_type means there is no unfinished earlier run, so a fresh generation starts
        // straight away; otherwise the user chooses to resume or clear.
        if (tmp_type.length()>0) {
            tmp_escap_flag = true;
            d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
                    .setTitle(R.string.hint_title)
                    .setMessage("之前生成还没完成，是否继续生成视频？\n如果无法生成时可先清除记录再试。")
                    .setPositiveButton("继续->生成视频", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //继续视频
                            if (tmp_type.equalsIgnoreCase("2")) {
                                //继续上一次从图片-->制作视频
                                readcreatepic();
                            } else if (tmp_type.equalsIgnoreCase("3")) {
                                //继续上一步从命令-->制作视频
                                readffmpegcmd();
                            }
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.quxiao_btn) + "->清除记录", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //彻底清除图片及缓存
                            tmp_dfile=null;
                            // Temporary images are deleted before the saved progress is cleared,
                            // so nothing is left behind on disk.
                            delloctmppic();
                            SharedPreferences.Editor tmp_pre_editor = tmp_cur_preferences.edit();//获取编辑器
                            // clear() wipes every key in this preferences file, not only the video
                            // progress keys.
                            tmp_pre_editor.clear();
                            // commit() writes synchronously, so the cleared state is stored before
                            // the toast appears.
                            tmp_pre_editor.commit();//提交修改
                            ((pubapplication)getApplication()).showpubToast("清除成功！您可以重新生成视频。");
                        }
                    })
                    .create();
            d_cur_dialog.show();
        }
        // A fresh generation only runs when no resume dialog was shown; resuming or clearing is
        // left entirely to the dialog buttons.
        if (!tmp_escap_flag) {
            //全新生成
            tmp_dfile=null;
            readcreatepic();
        }
    }

    /*
    //初始化视频
    */
    private void readcreatepic(){
        if (arr_mp4pagelist!=null && arr_mp4pagelist.length>0) {
            flay_webeditmain_load.setVisibility(View.VISIBLE);
            progressDialog.setMessage("正在初始化视频，请不要关闭窗体或锁屏，请稍等...");
            progressDialog.setCanceledOnTouchOutside(false);//true:点外围可取消
            progressDialog.show();
            if (arr_mp4pagelist.length>1) {
                mWebmainView.loadUrl("javascript:bjico(0);");
                if (c_afferent_type.equalsIgnoreCase("2")) {
                    mWebmainView.loadUrl("javascript:MusicStopAuto();StopPagePlay(0);$('.music').hide();$('.Leavings').hide();LeavingsStop();");
                } else {
                    mWebmainView.loadUrl("javascript:$('.Leavings').hide();LeavingsStop();eqxiu.pauseAutoFlip();$('#audio_btn').css('display','none');");
                }
                // The watermark icon is shown only for VIP levels other than 1, 2, 5 and 6. It
                // also needs a zero price, or a free-video setting of "0" while c_tmp_pay_falg is
                // unset.
                if (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                        && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                        && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                        && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                        && (c_afferent_price.equalsIgnoreCase("0")
                        || (!c_tmp_pay_falg && ((pubapplication) getApplication()).c_cur_cjcj_mfsp.equalsIgnoreCase("0")))) {
                    mWebmainView.loadUrl("javascript:showrightico('dzqj','请柬邀请函','0');");
                }
                if (c_afferent_type.equalsIgnoreCase("2")) {
                    mWebmainView.loadUrl("javascript:ModelJumpPage(" + arr_mp4pagelist[arr_mp4pagelist.length-1] + ");");
                } else {
                    mWebmainView.loadUrl("javascript:eqxiu.pageScroll(" + arr_mp4pagelist[arr_mp4pagelist.length-1] + ");");
                }
                // The last listed page is shown first and the first page only after 3000 ms. The
                // 600 ms wait after that lets the page settle before delays are set and capture
                // starts.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        c_jt_curpagenum = 1;
                        if (c_afferent_type.equalsIgnoreCase("2")) {
                            mWebmainView.loadUrl("javascript:ModelJumpPage(" + arr_mp4pagelist[c_jt_curpagenum-1] + ");");
                        } else {
                            mWebmainView.loadUrl("javascript:eqxiu.pageScroll(" + arr_mp4pagelist[c_jt_curpagenum-1] + ");");
                        }
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mWebmainView.loadUrl("javascript:rep_delaytime("+tmp_delaytime+");");
                                pubforpage();
                            }
                        }, 600);
                    }
                }, 3000);
            } else {
                // With a single page nothing is captured. The flag is set and the original URL is
                // reloaded, so the single-page path goes on elsewhere.
                c_tmp_cur_cremp4 = true;
                mWebmainView.loadUrl(c_afferent_url);
            }
        } else {
            ((pubapplication) getApplication()).showpubDialog(webeditmain.this,getResources().getString(R.string.hint_title),
                    getResources().getString(R.string.qjlb_czyc));
        }
    }

    /*
    //生成视频
    */
    private void readffmpegcmd(){
        SharedPreferences.Editor editor = tmp_cur_preferences.edit();
        editor.putString("crea_type","3");
        editor.putString("crea_value","");
        editor.putString("crea_cjjd",c_afferent_cjid);
        editor.commit();

        String ffmpeg_cmd;
        // The default music file name is built from user, scene id, page count and c_jt_jg. A
        // change to any of these gives a new name, so a new mp3 is made.
        c_cur_tmp_locmp3_d = ((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_cjid+"_"
                +arr_mp4pagelist.length+"_"+c_jt_jg+".mp3";
        tmp_dfile = new File(c_cur_vediopath+ c_cur_tmp_locmp3_d);
        if (!tmp_dfile.exists()) {
            tmp_dfile = null;
            // When the mp3 is missing, only createffmpegmp3 runs here and no video command is
            // built in this call.
            createffmpegmp3(4,0);
        } else {
            tmp_dfile = null;
            // Used only when there is no web music. The video is built from the captured frames
            // alone.
            ffmpeg_cmd = "-y -i " + SD_CARD_PICPATH + c_afferent_cjid + "img%d.jpg -crf " + c_cur_tmp_r + " -r " + c_jt_z + " " + c_cur_vediopath + c_cur_locvediocjfile;
            if (c_jt_webmusicurl.length()>0) {
                if (c_jt_webmp3lxurl.length()>0) {
                    tmp_dfile = new File(c_cur_vediopath + c_cur_tmp_locmp3_lx);
                    if (!tmp_dfile.exists()) {
                        try {
                            ((pubapplication) getApplication()).getFileURI(c_jt_webmp3lxurl, c_cur_vediopath, c_cur_tmp_locmp3_lx);
                        } catch (Exception e) {
                            // If the download throws, the voice track is dropped and the video
                            // uses the default music alone.
                            c_cur_tmp_locmp3_lx = "";
                        }
                    }
                } else {
                    c_cur_tmp_locmp3_lx = "";
                }
                // Two audio inputs are mixed with amix, and the mix ends with the first input,
                // which is the default music.
                if (c_cur_tmp_locmp3_lx.length()>0) {
                    ffmpeg_cmd = "-y -i " + c_cur_vediopath + c_cur_tmp_locmp3_d + " -i " + c_cur_vediopath + c_cur_tmp_locmp3_lx + " -i " + SD_CARD_PICPATH + c_afferent_cjid + "img%d.jpg -filter_complex amix=inputs=2:duration=first:dropout_transition=2 -crf " + c_cur_tmp_r + " -r " + c_jt_z + " " + c_cur_vediopath + c_cur_locvediocjfile;
                } else {
                    ffmpeg_cmd = "-y -i " + c_cur_vediopath + c_cur_tmp_locmp3_d + " -i " + SD_CARD_PICPATH + c_afferent_cjid + "img%d.jpg -crf " + c_cur_tmp_r + " -r " + c_jt_z + " " + c_cur_vediopath + c_cur_locvediocjfile;
                }
            }
            // The command is split on single spaces, so no path or value put into it may contain a
            // space.
            String[] ffmpegCommand = ffmpeg_cmd.split(" ");
            if (ffmpegCommand.length != 0) {
                execFFmpegBinary(ffmpegCommand,c_cur_vediopath,c_cur_locvediocjfile,"",1);
            }
        }
    }

    //生成视频
    private void lpffmpegmp4mp3() {
        //crop=w:h:x:y w为要裁剪的宽;h为要裁剪的高;x为左上角的x坐标;y为左上角的y坐标
        String ffmpeg_cmd = "";
        // The crop size is the WebView size divided by the capture scale c_cur_tmp_pic_b. The y
        // offset skips the status bar height at the same scale. Example: a 1080x1920 view with b=2
        // gives crop=540:960:0:y2.
        int i_tmp_x = mWebmainView.getWidth()/c_cur_tmp_pic_b;
        int i_tmp_y = mWebmainView.getHeight()/c_cur_tmp_pic_b;
        int i_tmp_y2 = ((pubapplication) getApplication()).getStatusHeight(webeditmain.this)/c_cur_tmp_pic_b;

        //按屏幕大小裁剪视频
        ffmpeg_cmd = "-y -i " + c_cur_vediopath + c_tmp_locvediofile
                + " -vf crop="+i_tmp_x+":"+i_tmp_y+":0:"+i_tmp_y2
                + " -crf "+ c_cur_tmp_r +" -r "+ c_jt_z + c_jt_bv
                + " " + c_cur_vediopath + c_cur_locvediocjfile;

        tmp_dfile = new File(c_cur_vediopath + c_cur_tmp_locmp3_d);
        // Music is added only when c_cur_scsy_fs is 1, there is web music, and the default mp3
        // already exists. Otherwise the plain crop command above is kept.
        if (c_cur_scsy_fs==1 && c_jt_webmusicurl.length()>0 && tmp_dfile.exists()) {
            if (c_jt_webmp3lxurl.length()>0) {
                tmp_dfile = new File(c_cur_vediopath + c_cur_tmp_locmp3_lx);
                if (!tmp_dfile.exists()) {
                    try {
                        ((pubapplication) getApplication()).getFileURI(c_jt_webmp3lxurl, c_cur_vediopath, c_cur_tmp_locmp3_lx);
                    } catch (Exception e) {
                        c_cur_tmp_locmp3_lx = "";
                    }
                }
            } else {
                c_cur_tmp_locmp3_lx = "";
            }
            if (c_cur_tmp_locmp3_lx.length()>0) {
                // The default mp3 is looped without end (-stream_loop -1), and -shortest ends the
                // output with the video. Map 0:a takes the audio from the first input only.
                ffmpeg_cmd = "-y -stream_loop -1 -i " + c_cur_vediopath + c_cur_tmp_locmp3_d
                        + " -i " + c_cur_vediopath + c_cur_tmp_locmp3_lx
                        + " -i " + c_cur_vediopath + c_tmp_locvediofile
                        + " -filter_complex amix=inputs=2:duration=first:dropout_transition=2"
                        + " -vf crop="+i_tmp_x+":"+i_tmp_y+":0:"+i_tmp_y2
                        + " -crf "+ c_cur_tmp_r +" -r "+ c_jt_z + c_jt_bv
                        + " -map 1:v -map 0:a -shortest"
                        + " " + c_cur_vediopath + c_cur_locvediocjfile;
            } else {
                ffmpeg_cmd = "-y -stream_loop -1 -i " + c_cur_vediopath + c_cur_tmp_locmp3_d
                        + " -i " + c_cur_vediopath + c_tmp_locvediofile
                        + " -vf crop="+i_tmp_x+":"+i_tmp_y+":0:"+i_tmp_y2
                        + " -crf "+ c_cur_tmp_r +" -r "+ c_jt_z + c_jt_bv
                        + " -map 1:v -map 0:a -shortest"
                        + " " + c_cur_vediopath + c_cur_locvediocjfile;
            }
        }
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(c_cur_vediopath + c_tmp_locvediofile);
            // The duration is read in whole seconds. A source that cannot be read makes the
            // command empty, deletes the file and posts message 20 with a hint.
            i_sp_duration = (Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)))/1000;
        } catch (Exception e) {
            tmp_dfile = new File(c_cur_vediopath + c_tmp_locvediofile);
            if (tmp_dfile.exists()) tmp_dfile.delete();
            tmp_dfile = null;
            ffmpeg_cmd = "";
            String i_tmp_hint = "视频生成失败，可能是没有权限或手机系统暂不支持";
            if (c_cur_tmp_pic_b==2) {
                i_tmp_hint = "你把视频尺寸改成屏幕完整大小再去试试。";
            }
            Message msg = new Message();
            msg.what = 20;
            Bundle bundle_a = new Bundle();
            bundle_a.putString("msg_a", i_tmp_hint);
            msg.setData(bundle_a);
            load_handler.sendMessage(msg);
        }
        try {
            retr.release();
        } catch (Exception e) {
        }
        // Splitting an empty string yields one empty element, not zero, so the length check does
        // not stop a failed run from reaching execFFmpegBinary.
        String[] ffmpegCommand = ffmpeg_cmd.split(" ");
        if (ffmpegCommand.length != 0) {
            execFFmpegBinary(ffmpegCommand,c_cur_vediopath,"","",5);
        }
    }

    /*
    //页面判定再截图
    */
    private void pubforpage(){
        // c_jt_curpagenum is 1-based, so it stays in this branch through the last page and leaves
        // when it goes past the list length.
        if (arr_mp4pagelist.length >= c_jt_curpagenum) {
            b_cur_thread = true;
            if (c_jt_curpagenum>1) {
                if (c_afferent_type.equalsIgnoreCase("2")) {
                    mWebmainView.loadUrl("javascript:ModelJumpPage(" + arr_mp4pagelist[c_jt_curpagenum-1] + ");");
                } else {
                    mWebmainView.loadUrl("javascript:eqxiu.pageScroll(" + arr_mp4pagelist[c_jt_curpagenum-1] + ");");
                }
            }
            // The current page value is saved under crea_type "2" before capture. readffmpegcmd
            // later saves type "3" for the video step.
            SharedPreferences.Editor editor = tmp_cur_preferences.edit();
            editor.putString("crea_type","2");
            editor.putString("crea_value",""+arr_mp4pagelist[c_jt_curpagenum-1]);
            editor.putString("crea_cjjd",c_afferent_cjid);
            editor.commit();
            pubforjt();
        } else {
            b_cur_thread = false;
            // Past the last page, the delays are reset and the view goes back to page 1. Video
            // creation then starts after 1000 ms.
            mWebmainView.loadUrl("javascript:rep_delaytime(1,1,1,1);");
            if (c_afferent_type.equalsIgnoreCase("2")) {
                mWebmainView.loadUrl("javascript:ModelJumpPage(1);");
            } else {
                mWebmainView.loadUrl("javascript:eqxiu.pageScroll(1);");
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    readffmpegcmd();
                    flay_webeditmain_load.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /*
    //切成截图jpg
    */
    private void pubforjt(){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                c_jt_num++;
                Bitmap i_CutBitmap = null;
                try {
                    mWebmainView.setDrawingCacheEnabled(true);
                    i_CutBitmap = mWebmainView.getDrawingCache();
                    // The drawing cache bitmap belongs to the view and is dropped by
                    // setDrawingCacheEnabled(false) below, so it is copied first, while the cache
                    // is still on.
                    i_CutBitmap = Bitmap.createBitmap(i_CutBitmap);
                } catch (Exception e) {
                    i_CutBitmap = null;
                    ((pubapplication) getApplication()).showpubToast("初始化视频失败！"+e.getMessage().toString());
                    readreloadclean(4);
                }
                // Frame files are named img1.jpg, img2.jpg and so on from the running capture
                // count. This gives the unbroken sequence that the img%d.jpg input pattern in
                // readffmpegcmd expects.
                if (i_CutBitmap!=null) createpic_Thread(c_jt_num,i_CutBitmap);
                mWebmainView.setDrawingCacheEnabled(false);

                // Percent done is captures taken over the total planned captures, c_jt_sumnum per
                // page times the page count. Example: 5 shots per page and 4 pages gives 20 in
                // all, so the 10th capture shows 10*100/20 = 50%.
                progressDialog.setMessage("正在初始化视频("+c_jt_num*100/(c_jt_sumnum*arr_mp4pagelist.length)+"%)，请不要关闭窗体或锁屏，请稍等...");
                // Stays on the current page until the running capture count reaches c_jt_sumnum
                // times the 1-based page number, then moves to the next page. c_jt_num is never
                // reset, so the threshold has to grow with the page number.
                if (c_jt_num < c_jt_sumnum*c_jt_curpagenum){
                    pubforjt();
                } else {
                    c_jt_curpagenum++;
                    pubforpage();
                }
            }
        }, 100);
    }

    private void createpic_Thread(final int tmp_num, final Bitmap tmp_bitmap){
        t_cur_thread = new Thread(new Runnable() {
            public void run() {
                try {
                    Bitmap c_cur_bitmap = ((pubapplication) getApplication()).PicdecodeBitmap(tmp_bitmap,c_cur_tmp_pic_w,c_cur_tmp_pic_h,Color.BLACK);
                    // If the scaled bitmap cannot be written, c_tmp_mr_bitmap is written under the
                    // same name instead. This keeps the numbered sequence without gaps.
                    if (!((pubapplication) getApplication()).Bitmaptofile(c_cur_bitmap,SD_CARD_PICPATH + c_afferent_cjid + "img" + tmp_num + ".jpg", 80)) {
                        ((pubapplication) getApplication()).Bitmaptofile(c_tmp_mr_bitmap,SD_CARD_PICPATH + c_afferent_cjid + "img" + tmp_num + ".jpg", 80);
                    }

                    // Both the scaled copy and the captured copy are recycled on this worker
                    // thread once the file is written. The caller keeps no reference to either.
                    if (null != c_cur_bitmap && !c_cur_bitmap.isRecycled()) {
                        c_cur_bitmap.recycle();
                        System.gc();
                    }
                    if (null != tmp_bitmap && !tmp_bitmap.isRecycled()) {
                        tmp_bitmap.recycle();
                        System.gc();
                    }
                } catch (Exception e) {
                    ((pubapplication) getApplication()).showpubToast("初始化视频失败！" + e.getMessage().toString());
                    readreloadclean(4);//结束创建工作
                }
            }
        });
        t_cur_thread.start();
    }

    /*
     //等待页面加载完成后再检查生成的视频
    */
    private void chkcreateisdata(final String crea_type,final String crea_value){
        // Checks once a second until the page has finished loading, and repeats with no limit.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (c_tmp_isloadfinish) {
                    readmp4hint(crea_type,crea_value);
                } else {
                    chkcreateisdata(crea_type,crea_value);
                }
            }
        }, 1000);
    }

	// tmp_num: 1合成视频，3截取音乐，其它生成视频
	private void execFFmpegBinary(String[] complexCommand, String s_path, String s_infile, String s_outfile, int tmp_num) {
		// Resets the shared counter that pubforlptime reads for the percentage display.
		c_tmp_num = 1;
		String s_hint = "";
		if (tmp_num == 1) {
			s_hint = "正在合成视频，请不要关闭窗体或锁屏，请稍等...";
		} else if (tmp_num == 3) {
			s_hint = "正在截取音乐，请不要关闭窗体或锁屏，请稍等...";
		} else {
			s_hint = "正在生成视频，请不要关闭窗体或锁屏，请稍等...";
		}
		Message msg = new Message();
		msg.what = 30;
		Bundle bundle = new Bundle();
		bundle.putString("msg_a", s_hint);
		msg.setData(bundle);
		load_handler.sendMessage(msg);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		FFmpegKit.executeWithArgumentsAsync(complexCommand, new FFmpegSessionCompleteCallback() {
			@Override
			public void apply(FFmpegSession session) {
				if (ReturnCode.isSuccess(session.getReturnCode())) {
					if (isDestroyed())
						return;
					// A trimmed-music run continues straight into the video merge, so the dialog
					// stays open.
					if (tmp_num == 3) {
						lpffmpegmp4mp3();
						return;
					}
					if (tmp_num != 1 && tmp_num != 5)
						return;
					if (tmp_num == 1) {
						delloctmppic();
					}
					Message msg1 = new Message();
					msg1.what = 11;
					load_handler.sendMessage(msg1);
					progressDialog.setCanceledOnTouchOutside(true);
					progressDialog.dismiss();
					if (tmp_num == 5) {
						// For 5, the intermediate file c_tmp_locvediofile is removed once the
						// final output exists.
						tmp_dfile = new File(c_cur_vediopath + c_tmp_locvediofile);
						if (tmp_dfile.exists()) {
							tmp_dfile.delete();
						}
						tmp_dfile = null;
					}
				} else {
					if (isDestroyed())
						return;
					if (tmp_num == 3) {
						// 截取失败时直接使用原音乐
						c_cur_tmp_locmp3_d = ((pubapplication) getApplication()).c_pub_cur_user + "_" + c_afferent_cjid + "_" + arr_mp4pagelist.length + "_" + c_jt_jg + ".mp3";
						tmp_dfile = new File(c_cur_vediopath + c_cur_tmp_locmp3_d);
						if (tmp_dfile.exists()) {
							tmp_dfile.delete();
						}
						tmp_dfile = null;
						// tmp_enable 1 forces the rename branch in createffmpegmp3, so a failed
						// trim is not retried and cannot loop.
						createffmpegmp3(3, 1);
					} else {
						Message msg1 = new Message();
						msg1.what = 29;
						load_handler.sendMessage(msg1);
						if (tmp_num == 1) {
							// Removes the partial merged output so a later run does not find a
							// broken file.
							tmp_dfile = new File(c_cur_vediopath + c_cur_locvediocjfile);
							if (tmp_dfile.exists()) {
								tmp_dfile.delete();
							}
							tmp_dfile = null;
						} else if (tmp_num == 5) {
							tmp_dfile = new File(c_cur_vediopath + c_tmp_locvediofile);
							if (tmp_dfile.exists()) {
								tmp_dfile.delete();
							}
							tmp_dfile = null;
						}
						progressDialog.setCanceledOnTouchOutside(true);
						progressDialog.dismiss();
						readrawmusic();
						((pubapplication) getApplication()).showpubToast("生成视频失败！您也可以关闭App再打开试试。");
						c_tmp_is_recordflag = false;
						flay_webeditmain_fgscreen.setVisibility(View.GONE);
					}
				}
			}
		}, new LogCallback() {
			@Override
			public void apply(Log log) {
				if (log.getMessage().contains("time=")) {
					// 解析已处理的时长 (HH:mm:ss.xx)
					String[] timeParts = log.getMessage().split("time=")[1].split(":");
					String secPart = timeParts[2].split(" ")[0];
					int i_cursec = (int) (Integer.parseInt(timeParts[0]) * 3600 + Integer.parseInt(timeParts[1]) * 60 + Float.valueOf(secPart));
					Message msg = new Message();
					msg.what = 30;
					Bundle bundle = new Bundle();
					// Past i_sp_duration, ffmpeg is still writing audio beyond the video length,
					// so the hint drops the total.
					if (i_cursec > i_sp_duration) {
						bundle.putString("msg_a", "正在生成视频(正在生成音乐的时长,正在处理第" + i_cursec + "秒)，请不要关闭窗体，请稍等...");
					} else {
						bundle.putString("msg_a", "正在生成视频(总长" + i_sp_duration + "秒,正在处理第" + i_cursec + "秒)，请不要关闭窗体，请稍等...");
					}
					msg.setData(bundle);
					load_handler.sendMessage(msg);
				}
			}
		}, new StatisticsCallback() {
			@Override
			public void apply(Statistics statistics) {
			}
		});
	}

	private void createffmpegmp3(int tmp_num, int tmp_enable) {
		if (isDestroyed())
			return;
		if (tmp_enable == 0) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
			progressDialog.setMessage("正在加载，请稍等...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		// The name encodes user, cjid, page count and page interval. A change in pages or interval
		// therefore yields a different file.
		c_cur_tmp_locmp3_d = ((pubapplication) getApplication()).c_pub_cur_user + "_" + c_afferent_cjid + "_" + arr_mp4pagelist.length + "_" + c_jt_jg + ".mp3";

		// Any earlier result under this name is deleted first, so renameTo and ffmpeg always write
		// a fresh file.
		tmp_dfile = new File(c_cur_vediopath + c_cur_tmp_locmp3_d);
		if (tmp_dfile.exists()) {
			tmp_dfile.delete();
		}
		tmp_dfile = null;
		// 若不存在
		tmp_dfile = new File(c_cur_vediopath + c_cur_tmp_locmp3);
		if (!tmp_dfile.exists()) {
			try {
				((pubapplication) getApplication()).getFileURI(c_jt_webmusicurl, c_cur_vediopath, c_cur_tmp_locmp3);
			} catch (Exception e) {
				// If the download fails, the empty name makes the code skip all music handling and
				// go straight to lpffmpegmp4mp3.
				c_cur_tmp_locmp3 = "";
			}
		}
		tmp_dfile = null;
		if (c_cur_tmp_locmp3.length() > 0) {
			// The duration is read only once and cached. 0 means not yet measured or unreadable.
			if (t_cur_mp3time == 0) {
				MediaPlayer mPlayer = MediaPlayer.create(this, Uri.fromFile(new File(c_cur_vediopath + c_cur_tmp_locmp3)));
				if (mPlayer != null)
					t_cur_mp3time = mPlayer.getDuration() / 1000;
			}
			// The music is trimmed only when it is longer than the slideshow plus one second.
			// Example: 10 pages at 3 s each give 30 s, so a 40 s track is cut from 00:00:01 for
			// 00:00:30, while a 31 s track is only renamed.
			if (tmp_enable != 0 || t_cur_mp3time <= ((arr_mp4pagelist.length * c_jt_jg) + 1)) {
				tmp_dfile = new File(c_cur_vediopath + c_cur_tmp_locmp3);
				tmp_dfile.renameTo(new File(c_cur_vediopath + c_cur_tmp_locmp3_d));
				tmp_dfile = null;
			} else {
				String command = "";
				// The arguments are split on single spaces, so each path must form exactly one
				// token.
				command = "-y -ss 00:00:01" + " -t " + ((pubapplication) getApplication()).getStandardTime("HH:mm:ss", arr_mp4pagelist.length * c_jt_jg) + " -i " + c_cur_vediopath + c_cur_tmp_locmp3 + " " + c_cur_vediopath + c_cur_tmp_locmp3_d;
				String[] complexCommand = command.split(" ");
				if (complexCommand.length != 0) {
					execFFmpegBinary(complexCommand, c_cur_vediopath, "", c_cur_tmp_locmp3_d, tmp_num);
					return;
				}
			}
		}
		lpffmpegmp4mp3();
	}

	private void pubfortime(double s_fortime) {
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				pubforlpend();
			}
		};
		handler.postDelayed(runnable, (long) (s_fortime * 1000));
	}

	private void pubforlp() {
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// c_jt_curpagenum is 1-based into arr_mp4pagelist. Each tick shows one page and
				// schedules the next one c_jt_jg seconds later. The tick after the last page ends
				// the recording.
				if (arr_mp4pagelist.length >= c_jt_curpagenum) {
					if (c_jt_curpagenum < 1)
						c_jt_curpagenum = 1;
					if (c_afferent_type.equalsIgnoreCase("2")) {
						mWebmainView.loadUrl("javascript:ModelJumpPage(" + arr_mp4pagelist[c_jt_curpagenum - 1] + ");");
					} else {
						mWebmainView.loadUrl("javascript:eqxiu.pageScroll(" + arr_mp4pagelist[c_jt_curpagenum - 1] + ");");
					}
					pubforlp();
				} else {
					pubforlpend();
				}
				// The counter also advances on the ending tick, so it is left one past the last
				// page.
				c_jt_curpagenum++;
			}
		};
		handler.postDelayed(runnable, (c_jt_jg) * 1000);
	}

	private void pubforlptime(int typehg) {
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				pb_webeditmain_lpbar.setProgress(c_tmp_num);
				// The counter runs to 100, but the display stops at 99% until the real result
				// arrives.
				if (c_tmp_num > 98) {
					txt_webeditmain_lppfb.setText("99%");
				} else {
					txt_webeditmain_lppfb.setText(c_tmp_num + "%");
				}
				c_tmp_num++;
				if (c_tmp_num <= 100) {
					pubforlptime(typehg);
				}
			}
		};
		handler.postDelayed(runnable, typehg);
	}

	private void pubforlpend() {
		boolean b_tmp_btanyoff = false;
		// A false result from stopping the recorder means no usable recording. Typically the
		// screen-capture scope did not cover the whole screen.
		b_tmp_btanyoff = MediaProjectionHelper.getInstance().stopMediaRecorder();
		c_tmp_is_start = true;
		MediaProjectionHelper.getInstance().stopService(this);
		if (!b_tmp_btanyoff) {
			c_tmp_is_start = true;
			MediaProjectionHelper.getInstance().stopService(this);
			progressDialog.setCanceledOnTouchOutside(true);
			progressDialog.dismiss();
			String imei = "";
			// On API 35 and higher the hint spells out the steps to choose the whole-screen scope.
			if (Build.VERSION.SDK_INT >= 35 ) {
				imei = "视频生成失败。可能是没有屏幕权限原因，您可以重新再试一下（步骤：下面导航更多 -> 自助生成视频 -> 在弹出录制窗体时的“应用范围”选择“整个屏幕” -> 立即生成）";
			} else {
				imei = "视频生成失败。您可以在弹出录制窗体时的“应用范围”选择“整个屏幕”，再试试。\n您也可以委托我们帮你生成视频，谢谢。";
			}
			Message msg = new Message();
			msg.what = 20;
			Bundle bundle = new Bundle();
			bundle.putString("msg_a", imei);
			msg.setData(bundle);
			load_handler.sendMessage(msg);
		} else {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
			progressDialog.setMessage("正在生成视频，请不要关闭窗体或锁屏，请稍等...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		flay_webeditmain_exit.setVisibility(View.VISIBLE);

		flay_webeditmain_load.setBackgroundColor(getResources().getColor(R.color.white_n));
		flay_webeditmain_load.setVisibility(View.GONE);
		lay_webeditmain_lpProBar.setVisibility(View.GONE);
		txt_webeditmain_lphint.setText("录制完成(正在生成视频)：");
		// Background music was hidden for recording and is shown and resumed here only when
		// c_cur_scsy_fs is 1.
		if (c_cur_scsy_fs == 1) { // 发送播放背景音乐
			if (c_afferent_type.equalsIgnoreCase("2")) {
				mWebmainView.loadUrl("javascript:$('.music').show();$('.Leavings').show();MusicAuto();");
			} else {
				mWebmainView.loadUrl("javascript:$('#audio_btn').css('display','block');$('.Leavings').show();eqShow.executePlay();");
			}
		}
	}

	/**
	 * Every call resets the page to 1 and clears all saved preferences, whatever the type.
	 */
	private void readreloadclean(int type) {//1删除视频，3删除背景音乐，4删除配图，其它全部删除
		if (c_afferent_type.equalsIgnoreCase("2")) {
			mWebmainView.loadUrl("javascript:rep_delaytime(1,1,1,1);showrightico('','','1');ModelJumpPage(1);");
		} else {
			mWebmainView.loadUrl("javascript:rep_delaytime(1,1,1,1);showrightico('','','1');eqxiu.pageScroll(1);");
		}
		Handler handler2 = new Handler();
		// The loading cover is hidden after 500 ms, giving the page script time to run.
		handler2.postDelayed(new Runnable() {
			@Override
			public void run() {
				b_cur_thread = false;
				flay_webeditmain_load.setVisibility(View.GONE);
			}
		}, 500l);

		SharedPreferences.Editor editor1 = tmp_cur_preferences.edit();
		// Preferences are cleared before the files are deleted.
		editor1.clear();// 先清除
		editor1.commit();
		switch (type) {
			case 1:
				delloctmpmp4();
				break;
			case 3:
				delloctmpmp3();
				break;
			case 4:
				delloctmppic();
				break;
			default:
				delloctmpmp4();
				delloctmpmp3();
				delloctmppic();
				break;
		}
	}

	private void readsharepub_pic() {
		final ArrayList<String> manageetxt = new ArrayList<String>();
		String str_t_jtwz = getString(R.string.send_share);
		// Without payment the title adds the qjlb_sctpewm note.
		if (!c_tmp_pay_falg)
			str_t_jtwz = getString(R.string.send_share) + "(" + getString(R.string.qjlb_sctpewm) + ")";
		String[] tmpstrItems = getResources().getStringArray(R.array.send_share_weixin);
		for (int i = 0; i < tmpstrItems.length; i++)
			manageetxt.add(tmpstrItems[i]);
		MMAlert.showAlert(this, str_t_jtwz, manageetxt.toArray(new String[0]),
				null, new MMAlert.OnAlertSelectId() {

					@Override
					public void onClick(int whichButton) {
						// Only the first two items lead to readweixin_pic. Any other choice does
						// nothing.
						switch (whichButton) {
							case 0:
							case 1:
								readweixin_pic(whichButton);
								break;
						}
					}
				});
	}
	
	//微信分享
	private void readweixin_pic(final int whichButton)
	{				
		if(((pubapplication)getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0"))
		{
			((pubapplication)getApplication()).showpubToast("暂时不能分享到微信中。");			
		}else
		{
			if(((pubapplication)getApplication()).checkApkExist(this,"com.tencent.mm"))
			{
				// Sharing starts only when no earlier WeChat request is still pending, which this
				// flag marks as 0.
				if(((pubapplication)getApplication()).c_cur_wyxreturn_flag == 0)
				{
					//微信生成图片
					if(c_tmp_pay_falg)
					{
						mWebmainView.loadUrl("javascript:showrightewm('','','1');");
					}else
					{
						//增加水印
						mWebmainView.loadUrl("javascript:showrightewm('','dzqj','0');");
					}
					
					progressDialog.setMessage(getResources().getString(R.string.qjlb_zzsctp));
					progressDialog.setCanceledOnTouchOutside(false);
		        	progressDialog.show();				           	           
		    		// The 2000 ms delay lets the page redraw after the watermark script runs,
		    		// before the WebView drawing cache is captured.
		    		new Handler().postDelayed(new Runnable(){ 
		    		public void run()
		    		{ 	    			
	    				mWebmainView.setDrawingCacheEnabled(true);
	    				Bitmap pic = mWebmainView.getDrawingCache();							
	    				if(pic!=null)
	    				{	    					
	    					if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0"))
	    					{
	    						((pubapplication)getApplication()).weixin_pubtobdimgsend(weixin_api,"",pic,whichButton);	    								
	    					}else if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1"))
	    					{
	    			    	    ((pubapplication)getApplication()).showpubToast("正在调用微信分享，请稍等...");
	    			    	    // Saves the bitmap to the media store and shares its content URI.
	    			    	    // If the insert returns null, Uri.parse throws inside the try,
	    			    	    // which shows the hint.
	    			    	    String insertImage = MediaStore.Images.Media.insertImage(getContentResolver(),pic,null,null);	
	    			    	    Intent shareIntent = new Intent();
	    						ComponentName comp;
	    						// Button 0 shares to a chat; any other value shares to the
	    						// timeline.
	    						if(whichButton == 0)
	    							comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
	    						else
	    							comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");	    						
		    			        try {
		    		    	    	    shareIntent.setComponent(comp);//直接打开微信			
		       			    	    	shareIntent.setAction(Intent.ACTION_SEND);
		       			    	    	shareIntent.setType("image/*");	
		    	           				// NEW_TASK is set because this runs from a Handler
		    	           				// callback. The read grant lets the receiving app open the
		    	           				// shared image URI.
		    	           				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_GRANT_READ_URI_PERMISSION);		           				
		    	           				shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.parse(insertImage));
		    	           				startActivity(shareIntent);
		    			        } catch (Exception e) {
		                	    	((pubapplication)getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
		                        }	    								
	    					}	    					
	    				}
	    				else
	    				{
	    					((pubapplication)getApplication()).
	    					showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.nav_fail)+getResources().getString(R.string.qjlb_czyc));					
	    				}
	    				
	    				// The drawing cache is turned off on both success and failure, so every
	    				// capture gets a fresh bitmap.
	    				mWebmainView.setDrawingCacheEnabled(false);	            				
	    				
	            		// The watermark is removed only when it was added earlier, meaning the pay
	            		// flag is false.
	            		if(!c_tmp_pay_falg)
	            		{
	    					//删除水印
	    					mWebmainView.loadUrl("javascript:showrightewm('','','1');");
	            		}
	            		
	            		progressDialog.setCanceledOnTouchOutside(true);
	    				progressDialog.dismiss();					    					    		
					    			    									
		    		}
		    		},2000);					
				}else
				{
					((pubapplication)getApplication()).showpubToast("当前微信还在处理中，请稍后再转发分享！");					
				}
			}else
			{
				((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");					
			}
		}		
	}
		
	//生成图片
	private void cretopic(final int whichButton)
	{
		// Without write permission, the dialog asks for read and write storage access with request
		// code 2001. The picture is not generated in that case, so the user must trigger it again
		// after granting.
		if(StoragePermissionCompat.checkLegacyWritePermission(this) != PackageManager.PERMISSION_GRANTED)
		{					
	    	Dialog dialog = new AlertDialog.Builder(this)
	        .setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title))
	        .setMessage(getResources().getString(R.string.qx_write_message))		        
	        // 设置内容
	        .setPositiveButton(getResources().getString(R.string.qx_btn_queren),		            		            
	            new DialogInterface.OnClickListener()
	            {
		        	public void onClick(DialogInterface dialog, int which)
		            {
			       		ActivityCompat.requestPermissions(webeditmain.this,
			            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 2001);		            	
		            }
		        }
	        )
	        .setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),
	            new DialogInterface.OnClickListener()
	            {
	            	public void onClick(DialogInterface dialog, int which) 
	            	{
	            	}
	            }
	        )
	        .create();// 创建
	        // 显示对话框
	        dialog.show();
	        dialog.setCanceledOnTouchOutside(false);					        
		}else
		{			
			//读取截屏记录
			readshowjdbj();
			
			if(whichButton == 1)
			{
				selectpagenum();
			}else
			{			
				//选择生成图片方式
				MMAlert.showAlert(webeditmain.this, getResources().getString(R.string.select_addfs),getResources().getStringArray(R.array.select_webtoimg_item), null,
					new MMAlert.OnAlertSelectId() 
					{
						@Override
						public void onClick(int whichButton) 
						{
							switch (whichButton) 
							{
								case 0:
									progressDialog.setMessage(getResources().getString(R.string.qjlb_zzsctp));
									progressDialog.setCanceledOnTouchOutside(false);
						        	progressDialog.show();
						        	if(c_tmp_pay_falg)
									{
										mWebmainView.loadUrl("javascript:showrightewm('','','1');");
									}else
									{
										// Users with a non-"0" grade or VIP levels 1, 2, 5 or 6
										// get the picture without a watermark. Everyone else gets
										// the dzqj watermark.
										if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
							    				|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
							    				|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
							    				|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
							    				|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
							    		{
											mWebmainView.loadUrl("javascript:showrightewm('','','1');");
							    		}else
							    		{
							    			//增加水印
											mWebmainView.loadUrl("javascript:showrightewm('','dzqj','0');");
							    		}
									}
						        	
									// The 500 ms delay lets the watermark script apply before task
									// 12 captures the page.
									new Handler().postDelayed(new Runnable(){ 
					    	    		public void run()
					    	    		{ 
											load_Thread(12,"","","","",0);
					    	    		}
									},500);	    	    	
									
									break;	
								case 1:
									selectpagenum();
									break;	
							}					
						}
					});
			}
		}	
		
	}	
	
	//产生音效
	private void readrawmusic()
	{
    	//获取指定铃声的路径　
    	Uri notification = Uri.parse("android.resource://" + getPackageName()+ "/" + R.raw.mutetone);
    	// getRingtone may return null for an unresolvable URI, and play would then throw.
    	Ringtone r = RingtoneManager.getRingtone(getApplicationContext(),notification);
    	r.play();				
	}	
	
	//跳转退出
	private void funjumpexit()
	{ 
		closepub();
	}		
	
	// 处理返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key steps are checked in a fixed order. Ongoing video or picture generation blocks
		// leaving. After that, the top-most overlay closes first, and an edit-in-progress state
		// asks for confirmation before leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(c_tmp_is_recordflag)
			{
				((pubapplication)getApplication()).showpubToast("对不起，正在生成视频，请稍等...\n如果强行退出会影响用户体验。");
			}else if(c_tmp_is_repicflag)
			{
				((pubapplication)getApplication()).showpubToast("对不起，正在生成图片，请稍等...\n如果强行退出会影响用户体验。");
			}else
			{
				if(c_tmp_edit_zyflag == 2)
				{
					returntoshowms();				
				}else if(loadshowFrameImagelayout.getVisibility() == 0)
				{
					loadshowFrameImagelayout.setVisibility(View.GONE);
				}else if(flay_webeditmain_page.getVisibility() == View.VISIBLE)
				{
					flay_webeditmain_page.setVisibility(View.GONE);
					flay_webeditmain_exit.setVisibility(View.VISIBLE);
				}else if(flay_webeditmain_help.getVisibility() == View.VISIBLE)
				{
					flay_webeditmain_help.setVisibility(View.GONE);
				}else if(loadtwoImageFramelayout.getVisibility() == View.VISIBLE)
				{
					loadtwoImageFramelayout.setVisibility(View.GONE);
				} else if (c_tmp_edit_zyflag == 1)
				{
					d_cur_dialog = new AlertDialog.Builder(this)
							.setTitle(getResources().getString(R.string.hint_title))
							.setMessage("当前还是编辑状态，是否确认退出编辑？")
							.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									//退出当前
									funjumpexit();
								}
							}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

								}
							}).create();//创建
					//显示对话框

					d_cur_dialog.show();
					d_cur_dialog.setCanceledOnTouchOutside(false);
				}else
				{
					//退出当前
					funjumpexit();
				}						
			}
		} 	
		// Returning false lets the system handle the back key as well, even after an overlay above
		// was closed here.
		return false;
	}	
		
	//动画展示效果及时关闭
	private void closeloadshowpar(boolean isvalue,int second,String loadtxt)
	{
		if(isvalue)
		{
			// An empty hint text hides the hint view but still shows the loading layer.
			if(loadtxt.length()>0){
				txt_loadshow_hint.setVisibility(View.VISIBLE);
				txt_loadshow_hint.setText(loadtxt);	
			}else
			{
				txt_loadshow_hint.setVisibility(View.GONE);
			}
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}
		else
		{
			
			// Hiding is deferred by second milliseconds. Showing, by contrast, happens at once.
			new Handler().postDelayed(new Runnable(){ 
    		public void run()
    		{ 				
    				loadshowFramelayout.setVisibility(View.GONE);
    		}
     		},second);					
		}
	}

	//开始截屏
	private void readclippic(int tmp_clip,String tmp_filename)
	{				
		int tmp3 = 0;
		double d_tmp_bs=0.0;
		
		int tmp_width = 0;
		int tmp_height = 0;		
		
		//进行裁剪
		Intent cpopen = new Intent();	
		cpopen.setClass(webeditmain.this, ClipPicture.class);
       	Bundle cpb = new Bundle();    
       	
		int mRequestCode = 1003;
        // Mode 2 crops at full screen size and reports back under request code 3002. Every other
        // mode reports back under 1003.
        if(tmp_clip == 2)
        {
			tmp_width = c_pub_dm.widthPixels;
			tmp_height = c_pub_dm.heightPixels;        	
			mRequestCode = 3002;
        }else
        {    	        	 	   
    	    //剪切图片宽度
    	    tmp_width = ((pubapplication)getApplication()).c_pub_cur_displaymetrics-getResources().getDimensionPixelSize(R.dimen.SmallTextSize10);
    	    tmp_height= ((pubapplication)getApplication()).c_pub_cur_displaymetrics_h-getResources().getDimensionPixelSize(R.dimen.dialog_top_margin)-
    	    		getResources().getDimensionPixelSize(R.dimen.photo_thum_48)-getResources().getDimensionPixelSize(R.dimen.photo_thum_48);    	        	    	    
    	    // Any capture mode other than "0" takes the selected picture size directly and forces
    	    // crop mode 4. Mode "0" clamps to the picture size only when both screen-derived sides
    	    // are larger.
    	    if(!c_afferent_xcs.equalsIgnoreCase("0"))
    	    {
				tmp3 = 4;
				tmp_width = c_sel_picwidth;
				tmp_height= c_sel_picheight;
    	    }else
    	    {
    	    	if (tmp_width>c_sel_picwidth && tmp_height>c_sel_picheight)
    	    	{
    	    		tmp_width = c_sel_picwidth;
    	    		tmp_height= c_sel_picheight;
    	    	}
    	    }
    	    	    
    	    double tmp_max = 0.0;
    	    if(c_afferent_xcs.equalsIgnoreCase("0"))
    	    {
    	    	// Crop limit is 3000 px per side when the app's crop zoom factor exceeds 2, else
    	    	// 2000; any non-"0" capture mode allows 4000. The factor string must parse as a
    	    	// float or this throws.
    	    	if(Float.valueOf(((pubapplication)getApplication()).c_cur_cjpic_fdbs)>2)
    	    		tmp_max = 3000;
    	    	else
    	    		tmp_max = 2000;
    	    }else
    	    	tmp_max = 4000;
    	    	
    	    //判断最大值，如果大于最大值等比例缩小
    	    if(Float.valueOf(tmp_width) > tmp_max || Float.valueOf(tmp_height) > tmp_max)
    	    {
    	    	double tmp_rto_w = tmp_max/Float.valueOf(tmp_width);
    	    	double tmp_rto_h = tmp_max/Float.valueOf(tmp_height);
    	    	if(tmp_rto_w > tmp_rto_h)
    	    	{
    	    		tmp_width = (int)(Float.valueOf(tmp_width)*tmp_rto_w);
    	    		tmp_height = (int)(Float.valueOf(tmp_height)*tmp_rto_w);
    	    	}else
    	    	{
    	    		tmp_width = (int)(Float.valueOf(tmp_width)*tmp_rto_h);
    	    		tmp_height = (int)(Float.valueOf(tmp_height)*tmp_rto_h);    	    		
    	    	}
    	    }      	    	    	    
    	            	    
    	    //判断图片比例
    	    double d_tmp_width = Float.valueOf(tmp_width)/Float.valueOf(cur_hl_width);
    	    double d_tmp_height= Float.valueOf(tmp_height)/Float.valueOf(cur_hl_height);
    	    BigDecimal s_tmp_width = new BigDecimal(d_tmp_width);  
    	    BigDecimal s_tmp_height = new BigDecimal(d_tmp_height);  
    	    d_tmp_width = s_tmp_width.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();  
    	    d_tmp_height = s_tmp_height.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();  
    	    // When either ratio is below 1, only the other side is shrunk to match the target
    	    // aspect; d_tmp_bs stays 0 and the crop screen gets mode 0 unless the capture mode
    	    // already set 4. Example: 0.75 and 1.5 give height = 400*0.75 = 300, so the box is
    	    // 300x300.
    	    if ((d_tmp_width < 1) || (d_tmp_height < 1))
    	    {
    	    	if(d_tmp_width < d_tmp_height)
        	    {
    	    		tmp_height = (int)(Float.valueOf(cur_hl_height)*d_tmp_width);
        	    }else
        	    {
    	    		tmp_width = (int)(Float.valueOf(cur_hl_width)*d_tmp_height);
        	    }
    	    }else
    	    {
    				// When both ratios are at least 1, the box becomes the target size times the
    				// smaller ratio, keeping the target aspect. That ratio is passed on as the
    				// scale, and a nonzero scale selects mode 3 below. Example: 2.0 and 1.5 turn
    				// 400x400 into 600x600 with scale 1.5.
    				if (d_tmp_width > d_tmp_height)
    				{
    					d_tmp_bs = d_tmp_height;
    					tmp_width = (int)(Float.valueOf(cur_hl_width)*d_tmp_height);
    					tmp_height = (int)(Float.valueOf(cur_hl_height)*d_tmp_height);
    				}else
    				{
    					d_tmp_bs = d_tmp_width;
    					tmp_width = (int)(Float.valueOf(cur_hl_width)*d_tmp_width);
    					tmp_height = (int)(Float.valueOf(cur_hl_height)*d_tmp_width);
    				}
    	    }
        }
       	
        if(tmp3 == 0)
        {
        	if(d_tmp_bs!=0)
        		tmp3 = 3;
        }        
        
		cpb.putInt("c_go_width", tmp_width);
		cpb.putInt("c_go_height", tmp_height);
		cpb.putString("c_go_bs", d_tmp_bs+"");
		cpb.putString("c_go_pic", tmp_filename);	
		cpb.putInt("c_go_where", tmp3);
		cpopen.putExtras(cpb);
		startActivityForResult(cpopen,mRequestCode);
	}	
    
	private String picclipupload(int ymfs){
        int tmp_i_zl=100;
        if(c_afferent_xcs.equalsIgnoreCase("1")){
        	tmp_i_zl=100;
        }else if(c_afferent_xcs.equalsIgnoreCase("2")){
        	tmp_i_zl=99;
        }else if(c_afferent_xcs.equalsIgnoreCase("3")){
        	tmp_i_zl=90;
        }else{
        	tmp_i_zl=80;
        }
        
		String tmppic="";
		String tmpstr="";
		String tmpstr_wx="";
		String tmpstr_c="";
		
		String tmp_cur_pic=SD_CARD_PICFILE;		
		Boolean c_cur_pic_webicon=false;
    	if(((pubapplication)getApplication()).i_pub_cur_bitmap_fix==2){
    		c_cur_pic_webicon=((pubapplication)getApplication()).Bitmaptofile_png(((pubapplication)getApplication()).c_pub_cur_main_bitmap, SD_CARD_PNGFILE,tmp_i_zl);
    		tmp_cur_pic=SD_CARD_PNGFILE;
    	}else{
    		c_cur_pic_webicon=((pubapplication)getApplication()).Bitmaptofile(((pubapplication)getApplication()).c_pub_cur_main_bitmap, SD_CARD_PICFILE,tmp_i_zl);
    	}
    	
		if(c_cur_pic_webicon){			
			int c_savedatalb=30;
			if(ymfs==2){
				c_savedatalb=33;
			}
			if(((pubapplication)getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication)getApplication()).alioss_curKeyId.length()>0){
				String c_keyid=((pubapplication)getApplication()).readaliyunuploadpath(((pubapplication)getApplication()).c_pub_cur_user,
						c_afferent_cjid, "0", tmp_cur_pic ,c_savedatalb, "","");
				PutObjectRequest put = new PutObjectRequest(((pubapplication)getApplication()).alioss_bucketname, c_keyid, tmp_cur_pic);
				try {
				  PutObjectResult putResult = ((pubapplication)getApplication()).alioss_oss.putObject(put);
				  int statuscode=putResult.getStatusCode();
				  if(statuscode==200){  //上传成功
					  tmppic=((pubapplication)getApplication()).alioss_endpoint+"/"+c_keyid;
				  }
				} catch (Exception e) {
				  tmpstr_wx = e.getMessage().toString();
				}
			}else{
				tmppic=((pubapplication)getApplication()).uploadPicFile_b(((pubapplication)getApplication()).c_pub_cur_user, "",
						1, null, tmp_cur_pic, c_afferent_cjid, "0",-1,-1,tmp_i_zl,1,c_savedatalb,"");
				if(tmppic.length()==0){ //再传一次
					tmppic=((pubapplication)getApplication()).uploadPicFile_b(((pubapplication)getApplication()).c_pub_cur_user, "",
							1, null, tmp_cur_pic, c_afferent_cjid, "0",-1,-1,tmp_i_zl,1,c_savedatalb,"");
				}
			}
	    	
			if(tmppic.length()>7){
				tmpstr=tmppic;
				
				if(ymfs==2){
					tmpstr="1"+tmpstr;
				}else{
					String tmp_html_1="";
					int tmp_w_fs=0;
					int tmp_h_fs=0;
					if(c_screen_w>(Float.valueOf(cur_hl_width)*Float.valueOf(((pubapplication)getApplication()).c_cur_cjpic_fdbs))
							&&c_screen_h>(Float.valueOf(cur_hl_height)*Float.valueOf(((pubapplication)getApplication()).c_cur_cjpic_fdbs))){
						tmp_w_fs=(int) ((Float.valueOf(cur_hl_width)*Float.valueOf(((pubapplication)getApplication()).c_cur_cjpic_fdbs)));
						tmp_h_fs=(int) ((Float.valueOf(cur_hl_height)*Float.valueOf(((pubapplication)getApplication()).c_cur_cjpic_fdbs)));
					}else{
						tmp_w_fs=(int) ((Float.valueOf(cur_hl_width) *1f));
						tmp_h_fs=(int) ((Float.valueOf(cur_hl_height) *1f));
					}
					tmp_html_1="?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_"+tmp_w_fs+"%2Ch_"+tmp_h_fs;
					tmpstr=tmppic+tmp_html_1;
					
					if(c_tmp_edit_isaise==2){
						boolean ismodiok=false;
						
			   			if(c_afferent_type.equalsIgnoreCase("2")){
			   				if(cur_hl_type==5){
			   					tmpstr_c=savewebwyxcjpagedata("1",((pubapplication)getApplication()).c_pub_cur_user
										,"7",tmpstr,"");
			   				}else{
			   					tmpstr_c=savewebwyxcjpagedata("1",((pubapplication)getApplication()).c_pub_cur_user
										,"4",tmpstr,"");
			   				}		   				
						}else{
							tmpstr_c=savewebeqycjpagedata("1",((pubapplication)getApplication()).c_pub_cur_user
									,"4",tmpstr,"",cur_hl_txt_ywidth+"",cur_hl_txt_ysheight+"");
						}
						
						if(tmpstr_c.equalsIgnoreCase("ok")){
							ismodiok=true;
						}
										 
						if(ismodiok){
							//删除原来的图片文件
							if(cur_hl_txt.length()>0 && cur_hl_txt.toLowerCase().indexOf(((pubapplication)getApplication()).c_pub_cur_user.toLowerCase()+"_")>0){
								String tmpsfilesplit=cur_hl_txt.toLowerCase();
								tmpsfilesplit=tmpsfilesplit.substring(tmpsfilesplit.indexOf(((pubapplication)getApplication()).c_pub_cur_user.toLowerCase()+"_")
										+((pubapplication)getApplication()).c_pub_cur_user.length()+1);
								if(tmpsfilesplit.indexOf("_")<=0 || ("@_"+tmpsfilesplit).indexOf("_"+c_afferent_cjid+"_")>0){
									if(((pubapplication)getApplication()).alioss_uploadfs.equalsIgnoreCase("1") 
											&& ((pubapplication)getApplication()).alioss_curKeyId.length()>0){
										((pubapplication)getApplication()).deluserfilesdk(cur_hl_txt,1);
									}else{
										((pubapplication)getApplication()).deluserphotofile(cur_hl_txt);
									}
								}
							}
							
							((pubapplication)getApplication()).saveqjuserpic(((pubapplication)getApplication()).c_pub_cur_user,   		    		
					    			c_afferent_type,c_afferent_title+"-内容中",tmpstr);
							
							tmpstr="1"+tmpstr;
						}else{
							tmpstr=getResources().getString(R.string.qjlb_tpgxsb)
			    			+getResources().getString(R.string.qjlb_wriszc)
			    			+getResources().getString(R.string.qjlb_cqapp);
						}				
					}else{
						tmpstr="1"+tmpstr;
					}
				}
				
			}else{
				tmpstr=getResources().getString(R.string.qjlb_tpgxsb)+getResources().getString(R.string.qjlb_sctptd)
		    			+getResources().getString(R.string.qjlb_cqapp)+tmpstr_wx;
			}
		}else{
			tmpstr=getResources().getString(R.string.qjlb_tpgxsb)+getResources().getString(R.string.qjlb_sctptd)
					+getResources().getString(R.string.qjlb_cqapp);
		}	

		if(((pubapplication)getApplication()).c_pub_cur_main_bitmap!=null
				&& !((pubapplication)getApplication()).c_pub_cur_main_bitmap.isRecycled()){
    		((pubapplication)getApplication()).c_pub_cur_main_bitmap.recycle();
    		((pubapplication)getApplication()).c_pub_cur_main_bitmap=null;
    	}
		System.gc();
		return tmpstr;
	}
	
    private String collectionhlqjdata(){
    	String c_return_message="";
    	
		try{
			Map<String, String> mapab = new HashMap<String, String>();
			String ac=MD5.lowMD5("SAVEPUBDATA_SALT"+((pubapplication)getApplication()).GetNowDate(1));
			
	    	String ac2=MD5.lowMD5("CJSC_SALT"
					+c_afferent_hlid+((pubapplication)getApplication()).c_pub_cur_user
					+((pubapplication)getApplication()).c_pub_cur_wxunionid
					+"a"+getResources().getString(R.string.name_lm));
	    	
			mapab.put("c_lb", "53");
			mapab.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
			mapab.put("c_id",c_afferent_hlid);
			mapab.put("c_unionid",((pubapplication)getApplication()).c_pub_cur_wxunionid);
			mapab.put("c_app", "a"+getResources().getString(R.string.name_lm));
			mapab.put("c_ac", ac);
			mapab.put("c_ac2", ac2);
			mapab.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
			
			String c_ppdatam_domain_str=((pubapplication)getApplication()).c_pub_webdomain_m;
			String tmpzwyxdomain=((pubapplication)getApplication()).c_cur_wzshow_domain;
			if(tmpzwyxdomain.length()!=0){
				c_ppdatam_domain_str=tmpzwyxdomain;
			}
			String url=c_ppdatam_domain_str+((pubapplication)getApplication()).c_save_pubdata_m_url;			
			String cjresult = pubfunc.sendPostRequest(url, mapab, "utf-8",6);			
			c_return_message=cjresult;
			if(cjresult.equalsIgnoreCase("1")){
				c_return_message="ok";
			}
		} catch(Exception er){  				
			c_return_message="";
		}
    	
    	return c_return_message;
    }
    
	private void jumpuserpay() {
		int gousignscores =0;
		int gopaytype =0;
		
		Intent intent_right = null;
		Bundle bundle = null;

		if(c_afferent_cjid.length()>0){		
			((pubapplication)getApplication()).c_cur_tmp_zfshow_flag=false;
			intent_right = new Intent();
			bundle = new Bundle();
			intent_right.setClass(webeditmain.this, UserAdDZ.class);
			bundle.putInt("c_go_lb", 11);
			bundle.putString("c_go_grade", c_afferent_cjid);
			bundle.putString("c_go_price" ,c_afferent_price);
			bundle.putString("c_go_num", "");
			bundle.putString("c_go_type", c_afferent_type);
			bundle.putString("c_go_sort", c_afferent_sort);
			bundle.putString("c_go_xlsort", c_afferent_xl);
			bundle.putString("c_go_title","");
			bundle.putString("c_go_text", "");
			bundle.putInt("c_go_zd", gousignscores);
			bundle.putInt("c_go_xshy", gopaytype);
			intent_right.putExtras(bundle);
			startActivityForResult(intent_right, 1010);
		}else{
			((pubapplication)getApplication()).showpubDialog(this,
	    			getResources().getString(R.string.hint_title),
	    			getResources().getString(R.string.pub_subfail));
		}
	}
	
	private void jumpnewuserpay() {
		int gousignscores =1;
		String gotitle="会员解锁";
		String gotext=c_afferent_title;
		
		Intent intent_right = null;
		Bundle bundle = null;   
		((pubapplication)getApplication()).c_cur_tmp_zfshow_flag=false;
		intent_right = new Intent();
		bundle = new Bundle();
		intent_right.setClass(webeditmain.this, UserPay.class);
		bundle.putInt("c_go_lb", 1);
		bundle.putString("c_go_grade", c_afferent_cjid);
		bundle.putString("c_go_price" ,c_afferent_price);
		bundle.putString("c_go_num", "");
		bundle.putString("c_go_type", c_afferent_type);
		bundle.putString("c_go_sort", c_afferent_sort);
		bundle.putString("c_go_xlsort", c_afferent_xl);
		bundle.putString("c_go_title", gotitle);
		bundle.putString("c_go_text", gotext);
		bundle.putInt("c_go_zd", gousignscores);
		intent_right.putExtras(bundle);
		startActivityForResult(intent_right, 1010);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	
	private void readmaploc() {
		String c_slat="",c_slng="";
		if(cur_hl_lat.length()==0){
			c_slat="0";
		}else{
			c_slat=cur_hl_lat;
		}
		if(cur_hl_lng.length()==0){
			c_slng="0";
		}else{
			c_slng=cur_hl_lng;
		}
		Intent intent_right = null;
		intent_right = new Intent();
		intent_right.setClass(webeditmain.this, mapweb.class);
		//打开读取地图
        Bundle bundle = new Bundle();
        bundle.putString("c_areano", "");
        bundle.putString("c_areaname", "");
        bundle.putString("c_keyname", cur_hl_txt_add);
        bundle.putDouble("c_lat", Float.parseFloat(c_slat));
        bundle.putDouble("c_lng", Float.parseFloat(c_slng));
        bundle.putBoolean("c_flag", c_tmp_pay_falg);
        bundle.putInt("c_fs", 1);
        intent_right.putExtras(bundle);	
        startActivityForResult(intent_right, 1002);
	}
	
	private void callopenweb(String tmp_url,int i_zoom,int i_share,String c_shareurl,String c_sharename,String c_sharetext){
		if(((pubapplication)getApplication()).isNetworkAvailable()){
			Intent intent_right = null;
			Bundle bundle = null;
			intent_right = new Intent();
			intent_right.setClass(webeditmain.this, webmain.class);
			bundle = new Bundle();
			bundle.putInt("c_zoom", i_zoom);
			bundle.putInt("c_share", i_share);
			bundle.putString("c_cur_url", tmp_url);
			bundle.putString("c_share_url", c_shareurl);
			bundle.putString("c_share_name", c_sharename);
			bundle.putString("c_share_text", c_sharetext);
			intent_right.putExtras(bundle);
			startActivity(intent_right);
		}else{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	
	private void readweixin(int flag){   //0会话,1朋友圈	
		if(((pubapplication)getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")){
			((pubapplication)getApplication()).showpubToast("暂时不能分享到微信中。");
		}else{
			if(((pubapplication)getApplication()).checkApkExist(this, "com.tencent.mm")){
				if(((pubapplication)getApplication()).c_cur_wyxreturn_flag==0){
					//读微信分享样式
					
					String str_title = c_afferent_title;
					
					if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")){
						WXWebpageObject localWXMediaMessage1 = new WXWebpageObject();
						localWXMediaMessage1.webpageUrl = c_afferent_smurl;
						WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXMediaMessage1);
						localWXMediaMessage.title = str_title;
						localWXMediaMessage.description = getResources().getString(R.string.app_name)+"，这个挺不错的，发给你看一下。";
						
						Bitmap localBitmap=null;
						if(((pubapplication)getApplication()).c_pub_cur_locpic.length()>0){
							localBitmap=((pubapplication)getApplication()).PicdecodeFile_2(((pubapplication)getApplication()).c_pub_cur_locpic, 40, 40);
						}else if(((pubapplication)getApplication()).c_pub_cur_pic.length()>0){
							String pic_tempfile="";
							try {
								pic_tempfile=((pubapplication)getApplication()).getImageURI(((pubapplication)getApplication()).c_pub_cur_pic, "");
							} catch (Exception e) {
							}
							localBitmap=((pubapplication)getApplication()).PicdecodeFile_2(pic_tempfile, 40, 40);
						}
						if (null == localBitmap){
							localBitmap = BitmapFactory.decodeResource(getResources(),
									R.drawable.icon);
						}
						byte[] arg2 = ((pubapplication)getApplication()).bmpToByteArray(localBitmap, true,0,100);						
						localWXMediaMessage.thumbData = arg2;
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						//传一个标识符来唯一的标识这个请求。当微信终端处理完成并回调的时候，会原样的将这个参数返回
						req.transaction= ((pubapplication)getApplication()).weixin_buildTransaction("webpage");
						req.message = localWXMediaMessage;
						if (flag == 0) {
							req.scene = SendMessageToWX.Req.WXSceneSession;
						} else {
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
						}
						//发送到微信
						weixin_api.sendReq(req);
						//提示等待
						((pubapplication)getApplication()).progress_wait(this, 2000, R.string.wait_message);
					}else if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")){
						//直接启动微信分享
						((pubapplication)getApplication()).showpubToast("正在调用微信分享，请稍等...");
						if (flag == 0) {
							try{
								Intent share = new Intent(Intent.ACTION_SEND);
								share.setType("text/plain");
								share.setComponent(new ComponentName(
								        "com.tencent.mm",
								        "com.tencent.mm.ui.tools.ShareImgUI"));
								share.setAction(Intent.ACTION_SEND);
								share.setType("text/plain");
								share.putExtra(Intent.EXTRA_TEXT, str_title+"\n"+c_afferent_smurl);
								startActivity(share);
							} catch (Exception e) {
								((pubapplication)getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
				        }else{
							Intent share = new Intent(Intent.ACTION_SEND);
							Bitmap localBitmap=null;
							if(((pubapplication)getApplication()).c_pub_cur_locpic.length()>0){
								localBitmap=((pubapplication)getApplication()).PicdecodeFile_2(((pubapplication)getApplication()).c_pub_cur_locpic, 80, 80);
							}else if(((pubapplication)getApplication()).c_pub_cur_pic.length()>0){
								String pic_tempfile="";
								try {
									pic_tempfile=((pubapplication)getApplication()).getImageURI(((pubapplication)getApplication()).c_pub_cur_pic, "");
								} catch (Exception e) {
								}
								localBitmap=((pubapplication)getApplication()).PicdecodeFile_2(pic_tempfile, 80, 80);
							}
							Uri imageUri = null;
							String c_cur_insertpath;
							if (null == localBitmap){
								c_cur_insertpath = MediaStore.Images.Media.insertImage(getContentResolver(),
										BitmapFactory.decodeResource(getResources(),R.drawable.icon), null,null);
							}else{
								c_cur_insertpath = MediaStore.Images.Media.insertImage(getContentResolver(),
										localBitmap, null,null);
							}
							if (c_cur_insertpath == null) {
								((pubapplication)getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
								return;
							}
							imageUri = Uri.parse(c_cur_insertpath);							
							try{
								share.setComponent(new ComponentName(
								        "com.tencent.mm",
								        "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
								share.setAction(Intent.ACTION_SEND);
								share.setType("image/*");
								share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);                            
								share.putExtra("Kdescription", str_title+"\n"+c_afferent_smurl);
								share.putExtra(Intent.EXTRA_STREAM, imageUri);
								startActivity(share);
							} catch (Exception e) {
								((pubapplication)getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
						}						
					}else{
						ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
						cmb.setText(str_title + "\n\n"+c_afferent_smurl);
						new AlertDialog.Builder(webeditmain.this)
					    .setTitle("复制分享")
					    .setMessage("1、复制内容及网址(已复制到剪切板中)"
					    		+"\n2、点击打开微信(找到某好友或打开朋友圈发布)"
					    		+"\n3、将复制的内容粘贴并发布即可")
					    .setPositiveButton("打开微信",
					      new DialogInterface.OnClickListener(){
					      	@Override
					      	public void onClick(DialogInterface dialog, int which) {
					      	    try {
					      	    	Intent intent = new Intent();
					      	    	ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
					      	    	intent.setAction(Intent.ACTION_MAIN);
					      	 	    intent.addCategory(Intent.CATEGORY_LAUNCHER);
					      	 	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					      	 	    intent.setComponent(cmp);
					      	 	    startActivity(intent);
					      	    } catch (Exception e) {
					      	    	((pubapplication)getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
					      	    }
					      	  }
					      }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int which) {
				            }
					      }).create().show();
					}
				}else{
					((pubapplication)getApplication()).showpubToast("当前微信还在处理中，请稍后再转发分享！");
				}
			}else{
				((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
			}
		}
	}


    private void readumengshare(){
        String txtMsg = c_afferent_title + "，这个挺不错的，发给你看一下。查看地址："+c_afferent_smurl;
        String pic_url=c_afferent_smurl;
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        UMWeb web = new UMWeb(pic_url);
        web.setTitle(txtMsg);//标题
        web.setThumb(image);  //缩略图
        web.setDescription("我正在使用“"+getResources().getString(R.string.app_name)+"”手机APP，觉的这个挺好的，分享给你看一下。");//描述
        // The display list limits the targets to Sina, QQ and QZone. The later withMedia(web)
        // supplies the link card with the title, thumbnail and description set above.
        new ShareAction(this)
                .withText(txtMsg)
                .setDisplayList(
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE
                )
                .withMedia(image)
                .withText(txtMsg)
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
    }

    private void picrecycle() {
        // The shared main bitmap is recycled only once. The field is then cleared so other screens
        // do not draw a recycled bitmap.
        if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null
                && !((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()) {
            ((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
            System.gc();
        }
    }

    private void delloctmpmp4() {
        // The temporary file path is the video directory joined with the composite interface file
        // name, with no separator added.
        tmp_dfile = new File(c_cur_vediopath+ c_cur_locvediocjfile);
        if (tmp_dfile.exists()) {
            tmp_dfile.delete();
        }
        tmp_dfile = null;
    }

    private void delloctmpmp3() {
        // This name must match the one used when the audio was created:
        // user_cjid_pagecount_interval.mp3. For example, 5 pages at 3 seconds gives
        // user_id_5_3.mp3. arr_mp4pagelist must not be null.
        tmp_dfile = new File(c_cur_vediopath+((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_cjid+"_"+arr_mp4pagelist.length+"_"+c_jt_jg+".mp3");
        if (tmp_dfile.exists()) {
            tmp_dfile.delete();
        }
        tmp_dfile = null;
    }

    private void delloctmppic() {
        int tmp_del_i = 1;
        // Local images are numbered from 1 up to c_jt_sumpagenum * c_jt_sumnum inclusive. For
        // example, 3 pages of 4 images removes img1.jpg to img12.jpg. If either count is 0,
        // nothing is deleted.
        for (; tmp_del_i <= c_jt_sumpagenum * c_jt_sumnum; tmp_del_i++) {
            tmp_dfile = new File(SD_CARD_PICPATH+c_afferent_cjid + "img" + tmp_del_i + ".jpg");
            if (tmp_dfile.exists()) {
                tmp_dfile.delete();
            }
        }
    }

    //处理权限显示回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes: 2001 only records the grant, 2002 restarts recording with readlpview(2),
        // and 2003 opens a single-image picker that returns with code 1005. Every denial shows the
        // same dialog, and the activity closes if the user confirms it.
        switch (requestCode) {
            case 2001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                    //这里进行授权被允许的处理
                    ((pubapplication) getApplication()).addsdquanxian(1);
                    ((pubapplication) getApplication()).showpubToast("授权成功，您可以重新操作试试。");
                } else {
                    //这里进行权限被拒绝的处理
                    ((pubapplication)getApplication()).showQXJJDialog(this, 0, false, new pubapplication.QXCallback() {
                        @Override
                        public void onResponse(Boolean result) {
                            if(result) {
                                finish();
                            }
                        }
                    });
                }
                break;
            case 2002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                    //这里进行授权被允许的处理
                    ((pubapplication) getApplication()).addsdquanxian(1);
                    readlpview(2);
                } else {
                    //这里进行权限被拒绝的处理
                    ((pubapplication)getApplication()).showQXJJDialog(this, 0, false, new pubapplication.QXCallback() {
                        @Override
                        public void onResponse(Boolean result) {
                            if(result) {
                                finish();
                            }
                        }
                    });
                }
                break;
            case 2003:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                    //这里进行授权被允许的处理
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(this, 1005);
                } else {
                    //这里进行权限被拒绝的处理
                    ((pubapplication)getApplication()).showQXJJDialog(this, 0, false, new pubapplication.QXCallback() {
                        @Override
                        public void onResponse(Boolean result) {
                            if(result) {
                                finish();
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type "2" and "4" pages are driven through the music functions, and every other type
        // through eqShow playback.
        if (mWebmainView != null) {
            if(c_afferent_type.equalsIgnoreCase("2")||c_afferent_type.equalsIgnoreCase("4")){
                mWebmainView.loadUrl("javascript:MusicAuto();");
            }else{
                mWebmainView.loadUrl("javascript:eqShow.executePlay();");
            }
        }
        // This is outside the null check, so mWebmainView must already be set when the activity
        // resumes.
        mWebmainView.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebmainView != null) {
            if(c_afferent_type.equalsIgnoreCase("2")||c_afferent_type.equalsIgnoreCase("4")){
                mWebmainView.loadUrl("javascript:MusicStopAuto();");//停止音乐
            }else{
                mWebmainView.loadUrl("javascript:eqShow.executePause();");
            }
        }
        // This is outside the null check, so mWebmainView must already be set when the activity
        // pauses.
        mWebmainView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The flag guards against unregistering twice. The catch also covers a receiver the system
        // no longer holds.
        if (downFontReceiverRegistered && downfont_receiver != null) {
            try {
            unregisterReceiver(downfont_receiver);
            } catch (IllegalArgumentException e) {}
            downFontReceiverRegistered = false;
            downfont_receiver = null;
        }
        picrecycle();
        tmp_dfile = new File(SD_CARD_PICFILE);
        if (tmp_dfile.exists()) {
            tmp_dfile.delete();
        }
        tmp_dfile = new File(SD_CARD_PNGFILE);
        if (tmp_dfile.exists()) {
            tmp_dfile.delete();
        }
        tmp_dfile = null;
        if (MediaProjectionHelper.getInstance() != null) {
            MediaProjectionHelper.getInstance().stopService(this);
        }
        // Missing preferences are treated as empty strings, so equalsIgnoreCase can be called
        // safely.
        String tmp_cur_cremp4 = tmp_cur_preferences.getString("crea_type", null);
        if (tmp_cur_cremp4 == null) {
            tmp_cur_cremp4 = "";
        }
        String tmp_cur_cjjd = tmp_cur_preferences.getString("crea_cjjd", null);
        if (tmp_cur_cjjd == null) {
            tmp_cur_cjjd = "";
        }
        // Page images are deleted only when the saved creation type is "2" and it belongs to this
        // work id.
        if (tmp_cur_cremp4.equalsIgnoreCase("2") && tmp_cur_cjjd.equalsIgnoreCase(c_afferent_cjid)) {
            delloctmppic();
        }
        // This removes the two per-work audio files, user_cjid.mp3 and user_cjid_lx.mp3, under
        // c_cur_vediopath.
        tmp_dfile = new File(c_cur_vediopath+((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_cjid+".mp3");
        if (tmp_dfile.exists()) {
            tmp_dfile.delete();
        }
        tmp_dfile = new File(c_cur_vediopath+((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_cjid+"_lx.mp3");
        if (tmp_dfile.exists()) {
            tmp_dfile.delete();
        }
        tmp_dfile = null;
        if (c_tmp_jt_bitmap!=null && !c_tmp_jt_bitmap.isRecycled()) {
            c_tmp_jt_bitmap.recycle();
            c_tmp_jt_bitmap = null;
            System.gc();
        }
        if (c_tmp_mr_bitmap!=null && !c_tmp_mr_bitmap.isRecycled()) {
            c_tmp_mr_bitmap.recycle();
            c_tmp_mr_bitmap = null;
            System.gc();
        }
        // Page anchors and location text are per-session data. commit() writes them synchronously
        // before the activity is torn down.
        SharedPreferences.Editor tmp_cur_editor = getSharedPreferences("Hlcj_Page",
                MODE_PRIVATE).edit();
        tmp_cur_editor.clear();
        tmp_cur_editor.commit(); // 尽早清除临时的页锚点
        SharedPreferences.Editor latLngEditor = getSharedPreferences("LatLngText", MODE_PRIVATE).edit();
        latLngEditor.clear();
        latLngEditor.commit();
        // This empties the page before destruction, so its scripts and media stop.
        mWebmainView.loadUrl("about:blank");
        arr_tmp_txt=null;
        super.onDestroy();

    }

    /**
     * sdtype is not read in this method. All editing panels are hidden, and the wait overlay is
     * shown with a transparent background, so the page itself is recorded.
     */
    private void readlpview(int sdtype){
        c_tmp_edit_zyflag=0;
        alay_webeditmain_pznr.setVisibility(View.GONE);
        flay_webeditmain_exit.setVisibility(View.GONE);
        fray_webeditmain_zyedit.setVisibility(View.GONE);
        // 显示等待布局
        flay_webeditmain_load.setBackgroundColor(0);
        flay_webeditmain_load.setVisibility(View.VISIBLE);
        lay_webeditmain_lpProBar.setVisibility(View.VISIBLE);
        txt_webeditmain_lphint.setText("正在录制(不要操作手机)：");

        // Recording via page replay runs only when there is more than one page, or a single page
        // other than "1"; otherwise the else branch reloads the original URL and flags the session
        // for playback.
        if (arr_mp4pagelist != null && (arr_mp4pagelist.length > 1
                || (arr_mp4pagelist.length == 1 && !arr_mp4pagelist[arr_mp4pagelist.length - 1].equalsIgnoreCase("1")))) {
            //隐藏主屏幕提醒和暂停播放
            mWebmainView.loadUrl("javascript:isupbjtop(0);bjico(0);");
            // Mode 1 pauses playback through JavaScript. Type "2" stops the music and page play,
            // and other types pause auto flip and hide the audio button.
            if(c_cur_scsy_fs==1){
                //隐藏暂停播放按钮
                if(c_afferent_type.equalsIgnoreCase("2")){
                    mWebmainView.loadUrl("javascript:MusicStopAuto();StopPagePlay(0);$('.music').hide();$('.Leavings').hide();");
                }else{
                    mWebmainView.loadUrl("javascript:$('.Leavings').hide();eqxiu.pauseAutoFlip();$('#audio_btn').css('display','none');");
                }
            }
            // 付费用户不用显示
            if(!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                    && (c_afferent_price.equalsIgnoreCase("0") || (!c_tmp_pay_falg && ((pubapplication) getApplication()).c_cur_cjcj_mfsp.equalsIgnoreCase("0")))){
                mWebmainView.loadUrl("javascript:showrightico('dzqj','请柬邀请函','0');");
            }
            // When there is a start offset, the last listed page is shown first. The delayed jump
            // to the first page then makes a real page change.
            if (c_jt_ksms != 0) {
                if(c_afferent_type.equalsIgnoreCase("2")) {
                    mWebmainView.loadUrl("javascript:ModelJumpPage("+arr_mp4pagelist[arr_mp4pagelist.length-1]+");");
                }else{
                    mWebmainView.loadUrl("javascript:eqxiu.pageScroll("+arr_mp4pagelist[arr_mp4pagelist.length-1]+");");
                }
            }
            // Two nested delays pace the start. The first waits c_jt_ksms seconds, the second half
            // that again. For example, c_jt_ksms = 2 gives 2000 ms before jumping to the first
            // listed page and 1000 ms more before recording starts.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Page counting restarts at 1 here. The first entry of arr_mp4pagelist is
                    // shown now, and c_jt_curpagenum is left at 2 for the next page.
                    c_jt_curpagenum =1;
                    if(c_afferent_type.equalsIgnoreCase("2")) {
                        mWebmainView.loadUrl("javascript:ModelJumpPage("+arr_mp4pagelist[c_jt_curpagenum -1]+");");
                    }else{
                        mWebmainView.loadUrl("javascript:eqxiu.pageScroll("+arr_mp4pagelist[c_jt_curpagenum -1]+");");
                    }
                    c_jt_curpagenum ++;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            flay_webeditmain_fgscreen.setVisibility(View.VISIBLE);
                            readtolpstart();
                        }
                    }, (int) (c_jt_ksms * 500));
                }
            }, (int) (c_jt_ksms * 1000));

        } else {
            // Marks this load as a replay of the recorded work rather than a new recording.
            c_tmp_cur_cremp4=true;
            mWebmainView.loadUrl(c_afferent_url);
        }

    }

    private void closepub(){
        finish();
    }

    /**
     * Activity that hosts the page editor in a WebView; this method routes results from the pickers,
     * payment, map and recording screens back into the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 gets no handling here and only reaches the super call at the end.
        if (requestCode != 5) {
            if (requestCode == 10086) {
                // -1 is Activity.RESULT_OK; any other result means screen capture was refused, so
                // the helper service is stopped instead of being left running.
                if (resultCode == -1) {
                    // The screen-capture grant is handed straight to the helper, and the recording
                    // overlay is shown only after the virtual display exists.
                    MediaProjectionHelper.getInstance().createVirtualDisplay(requestCode, resultCode, data, false, true);
                    this.scsppageFramelayout.setVisibility(0);
                } else {
                    // Setting the start flag on refusal lets the recording flow be started again
                    // later.
                    this.c_tmp_is_start = true;
                    MediaProjectionHelper.getInstance().stopService(this);
                    ((pubapplication) getApplication()).showpubToast("对不起，没有录屏权限，无法生成该视频！");
                }
            } else if (requestCode != 3001) {
                // 3002 and 3001 are handled in the else branches below; everything else goes
                // through the switch.
                if (requestCode != 3002) {
                    switch (requestCode) {
                        case 1002:
                            if (resultCode == -1) {
                                // The map picker returns its result through shared preferences,
                                // not through the Intent, so data is not read here.
                                SharedPreferences xppreferences = getSharedPreferences("LatLngText", 0);
                                this.cur_hl_lat = xppreferences.getString("dw_lat", null);
                                this.cur_hl_lng = xppreferences.getString("dw_lng", null);
                                String cur_tmp_addrname = xppreferences.getString("dw_keyname", null);
                                // A missing place name is treated as empty so it can be
                                // length-checked.
                                String cur_tmp_addrname2 = cur_tmp_addrname != null ? cur_tmp_addrname : "";
                                // Location string is "lng,lat" plus ";name" when a name exists,
                                // e.g. "116.4,39.9;Park", or "116.4,39.9" with no name.
                                String cur_tmp_addloc = cur_tmp_addrname2.length() > 0 ? this.cur_hl_lng + "," + this.cur_hl_lat + ";" + cur_tmp_addrname2 : this.cur_hl_lng + "," + this.cur_hl_lat;
                                // When the edit mode is 2, the location is saved to the server
                                // first; in any other mode it is only pushed into the page, with a
                                // trailing flag of 1.
                                int i = this.c_tmp_edit_isaise;
                                if (i == 2) {
                                    // Type "2" pages and all other pages are saved by different
                                    // routines; "5" is the field code passed for a map location.
                                    String cur_zfpre_sel_file2 = this.c_afferent_type.equalsIgnoreCase("2") ? savewebwyxcjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "5", cur_tmp_addloc, "") : savewebeqycjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "5", cur_tmp_addloc, "", "", "");
                                    // Only the exact reply "ok", case ignored, counts as success;
                                    // any other reply shows the sql failure dialog.
                                    if (cur_zfpre_sel_file2.equalsIgnoreCase("ok")) {
                                        // With the flag at 2 the map item is updated in place in
                                        // the page; otherwise the whole page is reloaded after the
                                        // dialog.
                                        if (this.c_tmp_edit_zyflag == 2) {
                                            this.mWebmainView.loadUrl("javascript:upaddmapsrc('" + this.cur_hl_itemid + "','" + cur_tmp_addloc + "',0)");
                                        } else {
                                            ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), "地图修改成功！重新加载才能查看！");
                                            // In edit mode the toolbar is reset to its state
                                            // before loading, because the reload below starts a
                                            // new load cycle.
                                            if (this.c_afferent_edit == 1) {
                                                // Marks loading as unfinished so the toolbar waits
                                                // for the reloaded page.
                                                this.c_tmp_isloadfinish = false;
                                                this.txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.grey));
                                                // Sorts "6" and "8" show the more button; every
                                                // other sort leaves it as it was.
                                                if (this.c_afferent_sort.equalsIgnoreCase("6") || this.c_afferent_sort.equalsIgnoreCase("8")) {
                                                    this.img_webeditmain_more.setVisibility(0);
                                                }
                                                if (!this.c_afferent_xcs.equalsIgnoreCase("0")) {
                                                    this.txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.grey));
                                                    this.img_webeditmain_yxcs.setVisibility(8);
                                                }
                                                this.img_webeditmain_qjjt.setVisibility(8);
                                                this.fray_webeditmain_zyedit.setVisibility(8);
                                            }
                                            readshowjdbj();
                                            this.mWebmainView.loadUrl(this.c_afferent_url);
                                        }
                                    } else {
                                        ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), "地图更新失败(sql)！");
                                    }
                                } else {
                                    this.mWebmainView.loadUrl("javascript:upaddmapsrc('" + this.cur_hl_itemid + "','" + cur_tmp_addloc + "',1)");
                                }
                            }
                            break;
                        case 1003:
                            if (resultCode == -1) {
                                // The 1003 result triggers background task 15 with mode 1.
                                load_Thread(15, "", "", "", "", 1);
                                break;
                            }
                            break;
                        case 1004:
                            if (resultCode == -1) {
                                // The previous selection is cleared before it is replaced by the
                                // returned list.
                                ArrayList<String> arrayList = this.m_sel_img_list;
                                if (arrayList != null) {
                                    arrayList.clear();
                                }
                                // data is read without a null check, so a success result with no
                                // Intent or no "select_result" extra would throw here.
                                this.m_sel_img_list = data.getStringArrayListExtra("select_result");
                                if (this.m_sel_img_list.size() > 0) {
                                    // Task 7 takes the selected images in mode 2; the toast only
                                    // appears when auto-matching is on.
                                    load_Thread(7, "", "", "", "", 2);
                                    if (this.c_tmp_plimg_auto == 1) {
                                        ((pubapplication) getApplication()).showpubToast("正在自动匹配图片...");
                                        break;
                                    }
                                }
                            }
                            break;
                        case 1005:
                            if (resultCode == -1) {
                                // The previous shared bitmap is released before a new one is
                                // decoded into the same application field.
                                picrecycle();
                                String cur_zfpre_sel_file3 = "";
                                if (data == null) {
                                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror));
                                } else {
                                    ArrayList<String> arrayList2 = this.m_sel_img_list;
                                    if (arrayList2 != null) {
                                        arrayList2.clear();
                                    }
                                    this.m_sel_img_list = data.getStringArrayListExtra("select_result");
                                    if (this.m_sel_img_list.size() > 0) {
                                        cur_zfpre_sel_file3 = this.m_sel_img_list.get(0);
                                    } else {
                                        // An empty selection is set to null so it falls through to
                                        // the error toast with code 2.
                                        cur_zfpre_sel_file3 = null;
                                    }
                                }
                                if (cur_zfpre_sel_file3 != null) {
                                    Uri uri = null;
                                    try {
                                        // On API 29 and later, paths outside the app's own storage
                                        // are read through a content Uri; indexOf <= 0 also sends
                                        // a path that starts with the package name down this
                                        // branch.
                                        if (Build.VERSION.SDK_INT >= 29 && cur_zfpre_sel_file3.indexOf(getPackageName()) <= 0) {
                                            uri = ((pubapplication) getApplication()).getImageContentUri(this, cur_zfpre_sel_file3);
                                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, uri, null);
                                        } else {
                                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(cur_zfpre_sel_file3, null);
                                            // A null uri marks the direct-file path; the bounds
                                            // pass below tests the same condition again, so uri is
                                            // only used when it was set.
                                            uri = null;
                                        }
                                    } catch (OutOfMemoryError e2) {
                                        // retry at a quarter of the size when memory runs out
                                        BitmapFactory.Options options3 = new BitmapFactory.Options();
                                        // inSampleSize 4 decodes every fourth pixel in each
                                        // direction, e.g. a 4000x3000 image becomes 1000x750,
                                        // about 1/16 of the memory.
                                        options3.inSampleSize = 4;
                                        if (Build.VERSION.SDK_INT >= 29 && cur_zfpre_sel_file3.indexOf(getPackageName()) <= 0) {
                                            uri = ((pubapplication) getApplication()).getImageContentUri(this, cur_zfpre_sel_file3);
                                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, uri, options3);
                                        } else {
                                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(cur_zfpre_sel_file3, options3);
                                        }
                                    }
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // A second decode that only reads the image size, which
                                    // records the real width and height even when the bitmap was
                                    // downsampled.
                                    options.inJustDecodeBounds = true;
                                    if (Build.VERSION.SDK_INT >= 29 && cur_zfpre_sel_file3.indexOf(getPackageName()) <= 0) {
                                        try {
                                            // If the Uri cannot be opened, the exception is
                                            // swallowed and the size fields keep their default
                                            // values. The descriptor is not closed here.
                                            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
                                            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                                            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        BitmapFactory.decodeFile(cur_zfpre_sel_file3, options);
                                    }
                                    this.c_sel_picwidth = options.outWidth;
                                    this.c_sel_picheight = options.outHeight;
                                    // With no dot after the first character, format 1 is assumed.
                                    if (cur_zfpre_sel_file3.indexOf(".") <= 0) {
                                        ((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 1;
                                    } else {
                                        // The extension is taken from the last dot, e.g. "a.b.PNG"
                                        // gives ".PNG", which selects format 2 for PNG and 1 for
                                        // anything else.
                                        String cur_tmp_extfile = cur_zfpre_sel_file3.substring(cur_zfpre_sel_file3.lastIndexOf("."));
                                        if (cur_tmp_extfile.toLowerCase().indexOf("png") >= 0) {
                                            ((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 2;
                                        } else {
                                            ((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 1;
                                        }
                                    }
                                    // A null bitmap means both the normal and the downsampled
                                    // decode failed or gave nothing; the toast then carries code 1
                                    // and the path.
                                    if (((pubapplication) getApplication()).c_pub_cur_main_bitmap == null) {
                                        ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror) + "1:" + cur_zfpre_sel_file3);
                                    } else {
                                        // Mode 1 of the clip step; the 3001 result uses mode 2.
                                        readclippic(1, cur_zfpre_sel_file3);
                                    }
                                } else {
                                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror) + "2:" + cur_zfpre_sel_file3);
                                }
                            }
                            break;
                        case 1006:
                            if (resultCode == -1) {
                                jumptomyqj();
                                break;
                            }
                            break;
                        case 1007:
                            if (resultCode == -1) {
                                SharedPreferences xppreferences2 = getSharedPreferences("Hlcj_Page", 0);
                                // The chosen page comes back through the "Hlcj_Page" preferences;
                                // the values may be null and are joined into strings as they are.
                                String cur_hl_pagenum = xppreferences2.getString("page_num", null);
                                String cur_hl_pagepic = xppreferences2.getString("page_pic", null);
                                String cur_hl_pageflag = xppreferences2.getString("page_flag", null);
                                // Both ids must be set and the URL must contain "/v/" after its
                                // first character; if not, the error dialog is shown instead.
                                if (this.c_afferent_cjid.length() > 0 && this.c_afferent_yycjid.length() > 0) {
                                    if (this.c_afferent_url.indexOf("/v/") > 0) {
                                        load_Thread(2, "", "" + cur_hl_pagenum, cur_hl_pagepic, cur_hl_pageflag, 1);
                                        break;
                                    } else {
                                        ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_cscwreturn));
                                        break;
                                    }
                                } else {
                                    ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_cscwreturn));
                                    break;
                                }
                            }
                            break;
                        case 1008:
                            if (resultCode == -1) {
                                if (this.c_afferent_edit == 1) {
                                    this.c_tmp_isloadfinish = false;
                                    this.txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.grey));
                                    if (this.c_afferent_sort.equalsIgnoreCase("6") || this.c_afferent_sort.equalsIgnoreCase("8")) {
                                        this.img_webeditmain_more.setVisibility(0);
                                    }
                                    if (!this.c_afferent_xcs.equalsIgnoreCase("0")) {
                                        this.txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.grey));
                                        this.img_webeditmain_yxcs.setVisibility(8);
                                    }
                                    this.img_webeditmain_qjjt.setVisibility(8);
                                    this.fray_webeditmain_zyedit.setVisibility(8);
                                }
                                // After a 1008 result, both temporary audio files are deleted and
                                // the recorded URL is cleared, so the reload does not pick up
                                // stale audio.
                                File file = new File(this.c_cur_vediopath + this.c_cur_tmp_locmp3);
                                this.tmp_dfile = file;
                                if (file.exists()) {
                                    this.tmp_dfile.delete();
                                }
                                File file2 = new File(this.c_cur_vediopath + this.c_cur_tmp_locmp3_lx);
                                this.tmp_dfile = file2;
                                if (file2.exists()) {
                                    this.tmp_dfile.delete();
                                }
                                this.c_jt_webmp3lxurl = "";
                                this.mWebmainView.loadUrl(this.c_afferent_url);
                            }
                            // This check runs for every 1008 result, not only for success, so an
                            // earlier payment shown from the app can still set the pay flag.
                            if (((pubapplication) getApplication()).c_cur_tmp_zfshow_flag) {
                                this.c_tmp_pay_falg = true;
                                break;
                            }
                            break;
                        case 1009:
                            if (resultCode == -1) {
                                // On success the result is passed back to the caller and the
                                // editor exits; result code 1 reloads the page instead.
                                setResult(-1);
                                funjumpexit();
                            } else if (resultCode == 1) {
                                if (this.c_afferent_edit == 1) {
                                    this.c_tmp_isloadfinish = false;
                                    this.txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.grey));
                                    if (this.c_afferent_sort.equalsIgnoreCase("6") || this.c_afferent_sort.equalsIgnoreCase("8")) {
                                        this.img_webeditmain_more.setVisibility(0);
                                    }
                                    if (!this.c_afferent_xcs.equalsIgnoreCase("0")) {
                                        this.txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.grey));
                                        this.img_webeditmain_yxcs.setVisibility(8);
                                    }
                                    this.img_webeditmain_qjjt.setVisibility(8);
                                    this.fray_webeditmain_zyedit.setVisibility(8);
                                }
                                readshowjdbj();
                                this.mWebmainView.loadUrl(this.c_afferent_url);
                            }
                            // The payment flag is read for every 1009 result, whatever the result
                            // code.
                            SharedPreferences pref = getSharedPreferences("tmp_pay", 0);
                            String cur_zfpre_tmpisvip = pref.getString("pay_flag", null);
                            if (cur_zfpre_tmpisvip != null && cur_zfpre_tmpisvip.equalsIgnoreCase("1")) {
                                this.c_tmp_pay_falg = true;
                                break;
                            }
                            break;
                        case 1010:
                            if (resultCode == -1) {
                                this.c_tmp_pay_falg = true;
                                break;
                            }
                            break;
                        case 1011:
                            if (resultCode == -1) {
                                this.c_tmp_pay_falg = true;
                                break;
                            }
                            break;
                        case 1012:
                            if (resultCode == -1) {
                                SharedPreferences pref2 = getSharedPreferences("tmp_create_qjmbzs", 0);
                                String cur_zfpre_tmpisvip2 = pref2.getString("qjzs_pic", null);
                                // The names of these locals do not match what they hold: they are
                                // the picture, width, height and caption read from "qjzs_pic",
                                // "qjzs_w", "qjzs_h" and "qjzs_c".
                                String cur_ptpre_user_level = pref2.getString("qjzs_w", null);
                                String cur_zfpre_tmp_curyear = pref2.getString("qjzs_h", null);
                                String cur_forpre_tmp_curyear = pref2.getString("qjzs_c", null);
                                // Sorts "6" and "8" call AddElements with a sixth argument of 2.
                                if (!this.c_afferent_sort.equalsIgnoreCase("6") && !this.c_afferent_sort.equalsIgnoreCase("8")) {
                                    // Width and height are put into the script without quotes, so
                                    // they must be numeric strings or the JavaScript call breaks.
                                    this.mWebmainView.loadUrl("javascript:AddElements(2,'" + cur_zfpre_tmpisvip2 + "','" + cur_forpre_tmp_curyear + "'," + cur_ptpre_user_level + "," + cur_zfpre_tmp_curyear + ");");
                                    break;
                                } else {
                                    this.mWebmainView.loadUrl("javascript:AddElements(2,'" + cur_zfpre_tmpisvip2 + "','" + cur_forpre_tmp_curyear + "'," + cur_ptpre_user_level + "," + cur_zfpre_tmp_curyear + ",2);");
                                    break;
                                }
                            }
                            break;
                        case 1013:
                            if (resultCode == -1) {
                                ArrayList<String> arrayList3 = this.m_sel_img_list;
                                if (arrayList3 != null) {
                                    arrayList3.clear();
                                }
                                this.m_sel_img_list = data.getStringArrayListExtra("select_result");
                                String cur_zfpre_user_photo2 = null;
                                if (this.m_sel_img_list.size() > 0) {
                                    cur_zfpre_user_photo2 = this.m_sel_img_list.get(0);
                                }
                                if (cur_zfpre_user_photo2 != null) {
                                    BitmapFactory.Options options5 = new BitmapFactory.Options();
                                    options5.inJustDecodeBounds = true;
                                    // Same storage rule as above: a direct decode before API 29 or
                                    // for the app's own files, otherwise through a content Uri.
                                    if (Build.VERSION.SDK_INT < 29 || cur_zfpre_user_photo2.indexOf(getPackageName()) > 0) {
                                        BitmapFactory.decodeFile(cur_zfpre_user_photo2, options5);
                                    } else {
                                        try {
                                            Uri cur_zfpre_sel_furi = ((pubapplication) getApplication()).getImageContentUri(this, cur_zfpre_user_photo2);
                                            ParcelFileDescriptor parcelFileDescriptor2 = getContentResolver().openFileDescriptor(cur_zfpre_sel_furi, "r");
                                            FileDescriptor fileDescriptor2 = parcelFileDescriptor2.getFileDescriptor();
                                            BitmapFactory.decodeFileDescriptor(fileDescriptor2, null, options5);
                                        } catch (Exception e3) {
                                        }
                                    }
                                    this.c_sel_picwidth = options5.outWidth;
                                    this.c_sel_picheight = options5.outHeight;
                                    // The element is scaled to a width of 200, e.g. a 1000x600
                                    // image gives a ratio of 5.0 and a height of 120. A zero width
                                    // from a failed bounds read divides by zero, giving Infinity,
                                    // and the int cast then turns it into Integer.MAX_VALUE.
                                    double cur_tmp_sc_ph = this.c_sel_picwidth / 200.0f;
                                    int ih = (int) (this.c_sel_picheight / cur_tmp_sc_ph);
                                    // The path is kept so the element added by the script can be
                                    // matched back to this file.
                                    this.cur_tmp_addlocpic = cur_zfpre_user_photo2;
                                    // The extra argument 2 is used whenever xcs is not "0" or the
                                    // sort is "6" or "8".
                                    if (this.c_afferent_xcs.equalsIgnoreCase("0") && !this.c_afferent_sort.equalsIgnoreCase("6") && !this.c_afferent_sort.equalsIgnoreCase("8")) {
                                        this.mWebmainView.loadUrl("javascript:AddElements(0,'tpzddj','',200," + ih + ");");
                                        break;
                                    } else {
                                        this.mWebmainView.loadUrl("javascript:AddElements(0,'tpzddj','',200," + ih + ",2);");
                                        break;
                                    }
                                } else {
                                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
                                    break;
                                }
                            }
                            break;
                        case 1014:
                            if (resultCode == -1) {
                                SharedPreferences pref3 = getSharedPreferences("tmp_create_qjmbzs", 0);
                                String cur_zfpre_tmpisvip3 = pref3.getString("qjzs_pic", null);
                                String cur_freepre_tmpis_auth = "";
                                if (this.c_afferent_type.equalsIgnoreCase("2")) {
                                    // Type 5 is a background image, saved with code "7"; other
                                    // images use code "4".
                                    if (this.cur_hl_type == 5) {
                                        cur_freepre_tmpis_auth = savewebwyxcjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "7", cur_zfpre_tmpisvip3, "");
                                    } else {
                                        cur_freepre_tmpis_auth = savewebwyxcjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "4", cur_zfpre_tmpisvip3, "");
                                    }
                                } else {
                                    // This branch also sends the element's width and height as
                                    // strings.
                                    cur_freepre_tmpis_auth = savewebeqycjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "4", cur_zfpre_tmpisvip3, "", "" + this.cur_hl_txt_ywidth, "" + this.cur_hl_txt_ysheight);
                                }
                                if (!cur_freepre_tmpis_auth.equalsIgnoreCase("ok")) {
                                    ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), "图片去除失败！\n网络是否正常？你可以稍后再试试。");
                                } else {
                                    // The old file is removed only if its name contains "<user>_"
                                    // after the first character, i.e. it belongs to the current
                                    // user.
                                    if (this.cur_hl_txt.length() > 0 && this.cur_hl_txt.toLowerCase().indexOf(((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + "_") > 0) {
                                        // The text after "<user>_" is taken, e.g.
                                        // "x/bob_12_77.jpg" for user "bob" gives "12_77.jpg".
                                        String cur_tmp_ermpicid2 = this.cur_hl_txt.toLowerCase().substring(this.cur_hl_txt.toLowerCase().indexOf(((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + "_") + ((pubapplication) getApplication()).c_pub_cur_user.length() + 1);
                                        // The file is deleted when that text has no further "_"
                                        // after its first character, or when the current scene id
                                        // appears in it between underscores.
                                        if (cur_tmp_ermpicid2.indexOf("_") <= 0 || ("@_" + cur_tmp_ermpicid2).indexOf("_" + this.c_afferent_cjid + "_") > 0) {
                                            // The OSS SDK is used for the delete only when OSS
                                            // upload is on and a key id exists; otherwise the
                                            // plain photo delete is used.
                                            if (((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0) {
                                                ((pubapplication) getApplication()).deluserfilesdk(this.cur_hl_txt, 1);
                                            } else {
                                                ((pubapplication) getApplication()).deluserphotofile(this.cur_hl_txt);
                                            }
                                        }
                                    }
                                    if (this.cur_hl_type == 5) {
                                        this.mWebmainView.loadUrl("javascript:updatebjtsrc('" + this.cur_hl_itemid + "','" + cur_zfpre_tmpisvip3 + "')");
                                    } else {
                                        this.mWebmainView.loadUrl("javascript:updateimgsrc('" + this.cur_hl_itemid + "','" + cur_zfpre_tmpisvip3 + "','" + this.cur_hl_txt_ywidth + "','" + this.cur_hl_txt_ysheight + "')");
                                    }
                                }
                                // The page counts as edited even when the save failed.
                                this.c_tmp_isyouedit = true;
                                break;
                            }
                            break;
                    }
                } else if (resultCode == -1) {
                    // The 3002 result triggers background task 18.
                    load_Thread(18, "", "", "", "", 1);
                }
            } else if (resultCode == -1) {
                picrecycle();
                // data and the extra are read without a null check, unlike the 1005 path.
                ArrayList<String> sStringFileList = data.getStringArrayListExtra("select_result");
                if (sStringFileList.size() > 0) {
                    try {
                        if (Build.VERSION.SDK_INT >= 29 && sStringFileList.get(0).indexOf(getPackageName()) <= 0) {
                            Uri cur_zfpre_sel_furi2 = ((pubapplication) getApplication()).getImageContentUri(this, sStringFileList.get(0));
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, cur_zfpre_sel_furi2, null);
                        } else {
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(sStringFileList.get(0), null);
                        }
                    } catch (OutOfMemoryError e4) {
                        // retry at a quarter of the size when memory runs out
                        BitmapFactory.Options options6 = new BitmapFactory.Options();
                        options6.inSampleSize = 4;
                        if (Build.VERSION.SDK_INT >= 29 && sStringFileList.get(0).indexOf(getPackageName()) <= 0) {
                            Uri cur_zfpre_sel_furi3 = ((pubapplication) getApplication()).getImageContentUri(this, sStringFileList.get(0));
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, cur_zfpre_sel_furi3, options6);
                        } else {
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(sStringFileList.get(0), options6);
                        }
                    }
                    if (((pubapplication) getApplication()).c_pub_cur_main_bitmap == null) {
                        ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror) + sStringFileList.get(0));
                    } else {
                        // Mode 2 of the clip step, used for this 3001 result.
                        readclippic(2, sStringFileList.get(0));
                    }
                }
            }
        }
        // Always called, so results that are not handled above still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setmodeGridView(float density) {
        int mpage_pagecount = cur_hashMapPage.size();
        // Each page column takes 124 dp of width (120 dp column plus spacing) times the page
        // count, laid out as one row with no stretch; for example 5 pages at density 2 give 1240
        // px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (124 * mpage_pagecount * density), LinearLayout.LayoutParams.MATCH_PARENT);
        mGridview_page.setLayoutParams(params);
        mGridview_page.setColumnWidth((int) (120 * density));
        mGridview_page.setHorizontalSpacing(2);
        mGridview_page.setStretchMode(GridView.NO_STRETCH);
        mGridview_page.setNumColumns(mpage_pagecount);
        GridViewpageAdapter_2 = new GridViewpageAdapter(webeditmain.this, cur_hashMapPage);
        mGridview_page.setAdapter(GridViewpageAdapter_2);
    }

    private void setPZNRGridView(float density, int openpagecount) {
        tmp_colwidthpx = (int) (55 * density);
        int mpage_pagecount = openpagecount;
        // Width is 57 dp per column (55 dp cell plus spacing); for example 8 columns at density 3
        // give 1368 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ((55 + 2) * mpage_pagecount * density), LinearLayout.LayoutParams.WRAP_CONTENT);
        mGridview_pznr.setLayoutParams(params);
        mGridview_pznr.setColumnWidth(tmp_colwidthpx);
        mGridview_pznr.setHorizontalSpacing(5);
        mGridview_pznr.setStretchMode(GridView.NO_STRETCH);
        mGridview_pznr.setNumColumns(mpage_pagecount);
        // The adapter is created and attached only once; later calls only resize the grid.
        if (pznradapter == null) {
            pznradapter = new PZNRAdapter(webeditmain.this);
            mGridview_pznr.setAdapter(pznradapter);
        }
    }

    private void loadpznrlist(int k) {
        c_tmp_is_pznr = false;
        // Content JSON of 10 characters or fewer is treated as an empty list, and the list is only
        // built in resource edit state 1; in all other cases the panel is hidden and the image map
        // is left alone.
        if (c_cur_ptnr_json.length() <= 10 || c_tmp_edit_zyflag != 1) {
            alay_webeditmain_pznr.setVisibility(LinearLayout.GONE);
            return;
        }
        try {
            JSONArray ptnrlist = new JSONArray(c_cur_ptnr_json);
            // The grid gets two more columns than there are items, so its width stays larger than
            // the item count even when the items are filtered down to one page.
            setPZNRGridView(c_pub_dm.density, ptnrlist.length() + 2);
            pznradapter.clean();
            int load_ok = 0;
            int jl_islist;
            // With k == 1 only the strip scrolls back to the start and the image map is kept; with
            // k == 0 the map is cleared and rebuilt below from every image item, on any page.
            if (k == 1) {
                hsview_webeditmain_pznr.smoothScrollTo(0, 0);
            } else {
                cur_picMap.clear();
            }
            int load_ic = 0;
            int load_il = 0;
            String list_model_doublelng = "";
            String list_model_doublelat = "";
            for (int i = 0; i < ptnrlist.length(); i++) {
                JSONObject getthedata = ptnrlist.getJSONObject(i);
                int list_model_lmlb;
                jl_islist = getthedata.optInt("page", 1);
                String list_model_lb = getthedata.optString("ctypes", "4");
                // In long page mode every item is listed whatever its page; otherwise only items
                // on the current content page.
                if (jl_islist == c_cur_ptnr_page || c_cur_tmp_islong.equalsIgnoreCase("1")) {
                    String list_model_wxid = getthedata.optString("pId", "");
                    String list_model_id = getthedata.optString("id", "");
                    list_model_lmlb = 0;
                    if (c_cur_tmp_islong.equalsIgnoreCase("1")) {
                        // Long page mode shows the "anum" field as the item number, paged mode
                        // shows "pnum".
                        list_model_lmlb = getthedata.optInt("anum", 0);
                    } else {
                        list_model_lmlb = getthedata.optInt("pnum", 0);
                    }

                    String list_model_edate = getthedata.optString("css", "");
                    String list_model_isfs = getthedata.optString("width", "200");
                    String list_model_sdate = getthedata.optString("height", "200");
                    String list_model_title = getthedata.optString("txt", "");
                    String list_model_pic = getthedata.optString("src", "");

                    if (list_model_lb.equalsIgnoreCase("3")) {
                        list_model_doublelng = getthedata.optString("lng", "");
                        list_model_doublelat = getthedata.optString("lat", "");
                    }
                    // Only image items (ctypes "2") get a resize suffix, and only when the URL has
                    // no processing query yet and is a JPG or PNG, so a re-run never appends the
                    // suffix twice.
                    if (list_model_lb.equalsIgnoreCase("2") && list_model_pic.indexOf("?x-oss-process=image") < 0 && ((pubapplication) getApplication()).isImageJPGPNG(list_model_pic)) {
                        list_model_pic = list_model_pic + "?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_200";
                    }
                    // The page number goes into the lmlb slot and the item number into isms. The
                    // arguments shift against the parameter names: css lands in isfs, width in
                    // sdate, height in edate, lat in kyjf and lng in yyjf.
                    pznradapter.addPZNRListView(1, list_model_lb,
                            jl_islist, list_model_wxid, list_model_id,
                            list_model_edate, list_model_isfs, list_model_sdate,
                            list_model_title, list_model_pic, list_model_doublelat, list_model_doublelng,
                            list_model_lmlb);
                    load_ok++;
                }
                if (k == 0 && list_model_lb.equalsIgnoreCase("2")) {
                    String  list_model_sdate = getthedata.optString("pId", "");
                    String list_model_id = getthedata.optString("id", "");
                    String list_model_txt = getthedata.optString("css", "");
                    String list_model_width = getthedata.optString("width", "200");
                    String list_model_height = getthedata.optString("height", "200");
                    String list_model_url = getthedata.optString("src", "");
                    try {
                        JSONObject pagedata = new JSONObject(list_model_txt);
                        list_model_txt = pagedata.optString("kw", "0");
                        // This compares references, not text; a "kw" value that equals "0" but is
                        // a different String object still replaces the width.
                        if (list_model_txt != "0") {
                            list_model_width = list_model_txt;
                        }
                        list_model_txt = pagedata.optString("kh", "0");
                        if (list_model_txt != "0") {
                            list_model_height = list_model_txt;
                        }
                    } catch (Exception e) {
                    }
                    list_model_txt = "0,";
                    if (list_model_url.length() > 0) {
                        String tmp_mb_sc_tp = list_model_url.toLowerCase();
                        // The match must be at an index above 0, so a URL that starts with the
                        // current user name followed by "_" does not count as one of this user's
                        // files.
                        if (tmp_mb_sc_tp.indexOf((((pubapplication) getApplication()).c_pub_cur_user).toLowerCase() + "_") > 0) {
                            String tmp_wl = tmp_mb_sc_tp.substring(tmp_mb_sc_tp.
                                    indexOf((((pubapplication) getApplication()).c_pub_cur_user).toLowerCase() + "_")
                                    + ((pubapplication) getApplication()).c_pub_cur_user.length() + 1);
                            // The text after "user_" counts as belonging to this scene when it
                            // holds no "_" at an index above 0, or when it contains "_<scene
                            // id>_". The "@_" prefix lets an id at the very start still match with
                            // an index above 0.
                            if (tmp_wl.indexOf("_") <= 0 || ("@_" + tmp_wl).indexOf(("_" + c_afferent_cjid + "_")) > 0) {
                                load_il++;
                                list_model_txt = "1,";
                            }
                        }
                    }
                    // Each entry is a comma string: flag ("1," for this user's file in this scene,
                    // else "0,"), pId, id, width, height, url. A URL with commas would add extra
                    // fields when split.
                    cur_picMap.put(load_ic, list_model_txt + list_model_sdate + "," + list_model_id + "," + list_model_width + "," + list_model_height + "," + list_model_url);
                    load_ic++;
                }
            }
            pznradapter.notifyDataSetChanged();
            lay_webeditmain_pznr.setVisibility(LinearLayout.VISIBLE);
            txt_webeditmain_bjts.setText(getResources().getString(R.string.qjlb_jnyshint));
            // Items exist but none are on this page: the strip is hidden and the hint switches to
            // the edit hint. The outer panel stays visible.
            if (load_ok == 0 && ptnrlist.length() > 0) {
                c_tmp_is_pznr = true;
                lay_webeditmain_pznr.setVisibility(LinearLayout.GONE);
                alay_webeditmain_pznr.setVisibility(LinearLayout.VISIBLE);
                txt_webeditmain_bjts.setText(getResources().getString(R.string.qjlb_jnbjhint));
            } else if (ptnrlist.length() == 0) {
                alay_webeditmain_pznr.setVisibility(LinearLayout.GONE);
            } else {
                c_tmp_is_pznr = true;
                alay_webeditmain_pznr.setVisibility(LinearLayout.VISIBLE);
            }
            // The batch button only shows while at least one image falls outside this user's files
            // for this scene; it is never hidden here.
            if (load_ic > 0 && load_ic > load_il) {
                btn_webeditmain_plht.setVisibility(Button.VISIBLE);
            }
            fray_webeditmain_zyedit.setVisibility(LinearLayout.GONE);
            fray_webeditmain_cenedit.setVisibility(LinearLayout.GONE);
        } catch (Exception e) {
            alay_webeditmain_pznr.setVisibility(LinearLayout.GONE);
        }
    }

    /**
     * Adapter for the content strip. Models are only added by addPZNRListView and only removed by
     * clean or clear; callers must call notifyDataSetChanged themselves.
     */
    public class PZNRAdapter extends BaseAdapter {

        private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();
        private LayoutInflater mInflater_mb;
        private Context mContext_mb;
        ViewHolder_mb list_mbholder = null;

        public PZNRAdapter(Context context) {
            mInflater_mb = LayoutInflater.from(context);
            this.mContext_mb = context;
        }

        public final class ViewHolder_mb {
            public ImageView vh_pic;
            public TextView vh_txt;
            public TextView vh_name;
            public FrameLayout vh_ftstb;
            public FrameLayout vh_ftsnum;
            public TextView vh_tsnum;
            public ImageView vh_bigpic;
            public ImageView vh_selok;
        }

        public void addPZNRListView(
                int list_model_sort,
                String list_model_lb, int list_model_lmlb,
                String list_model_wxid, String list_model_id,
                String list_model_isfs, String list_model_sdate,
                String list_model_edate, String list_model_title,
                String list_model_pic, String list_model_kyjf,
                String list_model_yyjf, int list_model_isms) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort = list_model_sort;
            model.list_model_lb = list_model_lb;
            model.list_model_lmlb = list_model_lmlb;
            model.list_model_wxid = list_model_wxid;
            model.list_model_id = list_model_id;
            model.list_model_isfs = list_model_isfs;
            model.list_model_pic = list_model_pic;
            model.list_model_title = list_model_title;
            model.list_model_sdate = list_model_sdate;
            model.list_model_edate = list_model_edate;
            model.list_model_kyjf = list_model_kyjf;
            model.list_model_yyjf = list_model_yyjf;
            model.list_model_isms = list_model_isms;
            this.mModels_mb.add(model);
        }

        public void clean() {
            this.mModels_mb.clear();
        }

        public void clear(int location) {
            this.mModels_mb.remove(location);
        }

        @Override
        public int getCount() {
            return this.mModels_mb.size();
        }

        @Override
        public Object getItem(int i) {
            // Past the end this returns null instead of throwing.
            if (i >= getCount())
                return null;

            return this.mModels_mb.get(i);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Loads one item's fields into the cur_hl_* edit state, then asks the page to jump to it.
         * Arguments come from the model in the same shifted order that loadpznrlist stored them.
         */
        public void readeditjump(String list_model_lb, int list_model_lmlb,
                                 String list_model_wxid, String list_model_id,
                                 String list_model_sdate, String list_model_edate,
                                 String list_model_title, String list_model_pic,
                                 String list_model_isfs, String list_model_kyjf,
                                 String list_model_yyjf) {
            c_tmp_is_progress = false;
            cur_hl_itemmargintop = 0;
            // A non-numeric type string throws NumberFormatException here, which this method does
            // not catch.
            cur_hl_type = Integer.valueOf(list_model_lb);
            cur_hl_wpage = list_model_lmlb;
            cur_hl_page = list_model_wxid;
            cur_hl_itemid = list_model_id;
            cur_hl_width = list_model_sdate;
            cur_hl_height = list_model_edate;
            cur_hl_txt = list_model_title;
            // For image (2) and type 5 items the edited value is the source URL instead of the
            // text.
            if (cur_hl_type == 2 || cur_hl_type == 5) {
                cur_hl_txt = list_model_pic;
            }
            cur_hl_txt_add = list_model_title;
            cur_hl_lat = list_model_kyjf;
            cur_hl_lng = list_model_yyjf;
            cur_hl_txt_ywidth = 0;
            cur_hl_txt_ysheight = 0;
            try {
                JSONObject jsonData = new JSONObject(list_model_isfs);
                cur_hl_opacity = jsonData.optString("opacity", "1");
                cur_hl_radius = jsonData.optString("borderradius", "0px");
                cur_hl_zindex = jsonData.optString("zindex", "1");
                // A z-index of "undefined" or any non-number becomes empty.
                if (cur_hl_zindex.equalsIgnoreCase("undefined") || !((pubapplication) getApplication()).isNum(cur_hl_zindex)) {
                    cur_hl_zindex = "";
                }
                if (cur_hl_type == 2) {
                    list_model_isfs = jsonData.optString("kw", "0");
                    // These are reference comparisons, so they are true for almost any value.
                    // Float.valueOf on a non-number throws, and the catch below then skips the
                    // remaining style reads.
                    if (list_model_isfs != "0") {
                        cur_hl_width = list_model_isfs;
                        cur_hl_txt_ywidth = Float.valueOf(list_model_isfs);
                    }
                    list_model_isfs = jsonData.optString("kh", "0");
                    if (list_model_isfs != "0") {
                        cur_hl_height = list_model_isfs;
                        cur_hl_txt_ysheight = Float.valueOf(list_model_isfs);
                    }
                }
            } catch (Exception e) {
            }
            // An item without a real id is not edited; the user only sees a toast.
            if (cur_hl_itemid.equalsIgnoreCase("undefined")) {
                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
                return;
            }
            // A size that is not a whole number is cut at its first '.' (for example "150.7"
            // becomes "150"). Without a '.' after the first character it falls back to "200", so
            // "100px" also becomes "200".
            if (!((pubapplication) getApplication()).isNum(cur_hl_width)) {
                if (cur_hl_width.indexOf(".") > 0) {
                    cur_hl_width = cur_hl_width.substring(0, cur_hl_width.indexOf("."));
                } else {
                    cur_hl_width = "200";
                }
            }
            if (!((pubapplication) getApplication()).isNum(cur_hl_height)) {
                if (cur_hl_height.indexOf(".") > 0) {
                    cur_hl_height = cur_hl_height.substring(0, cur_hl_height.indexOf("."));
                } else {
                    cur_hl_height = "200";
                }
            }
            if (c_cur_tmp_islong.equalsIgnoreCase("1")) {
                // The item id goes into the script without quotes, so it must be a number literal
                // for the call to work.
                mWebmainView.loadUrl("javascript:longpagejump(" + cur_hl_itemid + ");");
            }
            if (cur_hl_type == 1) {
                mWebmainView.loadUrl("javascript:gbbjbox(" + cur_hl_itemid + ",1);");
            }
            jumpitemeditfun(0, cur_hl_lat, cur_hl_lng, 0);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows whose sort is not 1 or whose id is empty are returned unchanged, which may be
            // null.
            list_mbholder = null;
            final ListViewModel model = mModels_mb.get(position);
            if (model.list_model_sort == 1 && model.list_model_id.length() != 0) {
                if (convertView == null) {
                    list_mbholder = new ViewHolder_mb();
                    convertView = mInflater_mb.inflate(R.layout.listmainviewpt, null);
                    list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic);
                    list_mbholder.vh_name = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_name);
                    list_mbholder.vh_ftstb = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
                    list_mbholder.vh_ftsnum = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tsnum);
                    list_mbholder.vh_tsnum = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_tsnum);
                    list_mbholder.vh_txt = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_txt);// 文本
                    list_mbholder.vh_selok = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_ok);// 选中标识

                    // The layout params are built once when the row view is created and reused
                    // with it from then on.
                    RelativeLayout.LayoutParams paNamemas = new RelativeLayout.LayoutParams(list_mbholder.vh_name.getLayoutParams());
                    paNamemas.width = getResources().getDimensionPixelSize(R.dimen.SmallTextSize);
                    paNamemas.height = getResources().getDimensionPixelSize(R.dimen.SmallTextSize);
                    paNamemas.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.rlay_listmainviewpt_pic);
                    list_mbholder.vh_name.setLayoutParams(paNamemas);
                    list_mbholder.vh_name.setTextSize(10);

                    RelativeLayout.LayoutParams paTplmas = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.hd_sort),
                            getResources().getDimensionPixelSize(R.dimen.photo_thum_48));
                    list_mbholder.vh_pic.setLayoutParams(paTplmas);
                    list_mbholder.vh_txt.setLayoutParams(paTplmas);

                    convertView.setTag(list_mbholder);
                } else {
                    list_mbholder = (ViewHolder_mb) convertView.getTag();
                }
                list_mbholder.vh_ftstb.setVisibility(View.GONE);
                list_mbholder.vh_name.setVisibility(View.GONE);
                list_mbholder.vh_ftsnum.setVisibility(View.VISIBLE);
                list_mbholder.vh_tsnum.setText("" + model.list_model_isms);
                if (model.list_model_lb.equalsIgnoreCase("1")
                        || model.list_model_lb.equalsIgnoreCase("6")) {
                    // 文本
                    String list_model_title = Html.fromHtml(model.list_model_title).toString();
                    // Non-breaking spaces from the HTML are dropped before trimming, then the text
                    // is cut to 11 characters plus "...".
                    list_model_title = list_model_title.replaceAll("\u00A0", "").trim();
                    if (list_model_title.length() > 11) {
                        list_model_title = list_model_title.substring(0, 11) + "...";
                    }
                    list_mbholder.vh_txt.setText(list_model_title);
                    list_mbholder.vh_txt.setTextSize(10);
                    list_mbholder.vh_txt.setVisibility(View.VISIBLE);
                    list_mbholder.vh_pic.setVisibility(View.GONE);
                } else {
                    // 图片 视频 声音 容器 语音 彩页接龙 投票 诗词 互动
                    Glide.with(webeditmain.this).load(model.list_model_pic).into(list_mbholder.vh_pic);
                    // The tag stores the URL each time the view is bound, so a reused view always
                    // carries its current item's URL.
                    list_mbholder.vh_pic.setTag(model.list_model_pic);
                    list_mbholder.vh_txt.setVisibility(View.GONE);
                    list_mbholder.vh_pic.setVisibility(View.VISIBLE);
                    //选择样式
                    if (model.list_model_lb.equalsIgnoreCase("3")
                            || model.list_model_lb.equalsIgnoreCase("7")
                            || model.list_model_lb.equalsIgnoreCase("8")
                            || model.list_model_lb.equalsIgnoreCase("9")) {
                        // Types 3, 7, 8 and 9 get a button background. Every other type clears it
                        // so a reused view does not keep it.
                        list_mbholder.vh_pic.setBackgroundResource(R.drawable.title_btn_normal);
                    } else {
                        list_mbholder.vh_pic.setBackgroundResource(0);
                    }
                }

                list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readeditjump(model.list_model_lb, model.list_model_lmlb,
                                model.list_model_wxid, model.list_model_id,
                                model.list_model_sdate, model.list_model_edate,
                                model.list_model_title, model.list_model_pic,
                                model.list_model_isfs, model.list_model_kyjf,
                                model.list_model_yyjf);
                    }
                });
                list_mbholder.vh_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readeditjump(model.list_model_lb, model.list_model_lmlb,
                                model.list_model_wxid, model.list_model_id,
                                model.list_model_sdate, model.list_model_edate,
                                model.list_model_title, model.list_model_pic,
                                model.list_model_isfs, model.list_model_kyjf,
                                model.list_model_yyjf);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Sets "src" for types 2 and 5 and "txt" for all others on the first item whose id matches,
     * ignoring case. It returns true only if a match was found.
     */
    private boolean updatepznrlist(int mode, String id, String txt) {
        boolean isok = false;
        if (c_cur_ptnr_json.length() <= 10) {
            return isok;
        }
        try {
            JSONArray ptnrlist = new JSONArray(c_cur_ptnr_json);
            for (int i = 0; i < ptnrlist.length(); i++) {
                JSONObject getthedata = ptnrlist.getJSONObject(i);
                // getString throws on an item with no "id"; the catch below then stops the search,
                // and false is returned even if a later item would match.
                String list_model_id = getthedata.getString("id");
                if (list_model_id.equalsIgnoreCase(id)) {
                    if (mode == 2 || mode == 5) {
                        getthedata.put("src", txt);
                    } else {
                        getthedata.put("txt", txt);
                    }
                    isok = true;
                    break;
                }
            }
            if (isok) {
                // The JSON is only written back and message 22 posted when an item changed, so a
                // failed lookup triggers no reload.
                c_cur_ptnr_json = ptnrlist.toString();
                Message msg1 = new Message();
                msg1.what = 22;
                Bundle b0 = new Bundle();
                b0.putInt("msg_a", 0);
                msg1.setData(b0);
                load_handler.sendMessage(msg1);
            }
        } catch (JSONException e) {
        }
        return isok;
    }

	public class ColorGridAdapter extends BaseAdapter
	{
		private int selectedPosition = 0;
		private int[] colors;
		private Context context;
		
	    public ColorGridAdapter(Context c, int[] colors) {
	        super();
	 
	        this.context = c;
	        this.colors = colors;
	    }	 
	    
		@Override
		public int getCount() {
			return this.colors.length;
		}

		@Override
		public Object getItem(int position) {
			return this.colors[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private void setPosition(int pos) {
			this.selectedPosition = pos;
			notifyDataSetChanged();
		}
	        
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.grid_item_color, null);
			}
			
			ImageView img  = (ImageView) convertView.findViewById(R.id.img_item_color);
			ImageView check = (ImageView) convertView.findViewById(R.id.img_item_chk);
			
			// Cell 0 shows a fixed background image instead of a colour swatch, matching its click
			// meaning of reverting to the old colour.
			if (position == 0) {
				img.setBackgroundResource(R.drawable.bg_x4);
			} else {
				img.setBackgroundColor(colors[position]);
			}
			
			if (position == selectedPosition) {
				check.setVisibility(View.VISIBLE);
			} else {
				check.setVisibility(View.GONE);
			}
			
			convertView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if (position == 0) {
						// Restores the original text colour; cur_hl_txt_color is also set here,
						// unlike the other branch which only sets c_tmp_spset_font_color.
						cur_hl_txt_color=cur_hl_txt_oldcolor;
						c_tmp_spset_font_color=cur_hl_txt_oldcolor;
					}else{
						// Position 0 is the "keep original" cell, so only other positions reach
						// here; the mask drops the alpha byte so the hex always has six digits,
						// e.g. 0xFF336699 becomes "#336699".
						String colorHex = String.format("#%06X", 0xFFFFFF & colors[position]);
				    	c_tmp_spset_font_color=colorHex;
					}
			    	// The preview is refreshed before the check mark moves, so readdttxtshow sees
			    	// the new colour value.
			    	readdttxtshow();
			    	//用户点击了哪个项目，就把当前用户点击的项目的位置position赋值给selectedPosition
					selectedPosition = position;
					notifyDataSetChanged();		
				}
			});		
			return convertView;
		}
	}
	
	class FontGridAdapter extends BaseAdapter {
		private int selectedPosition = 0;
		private LayoutInflater mInflater;
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
		ViewHolder list_holder = null;
		
	    private FontGridAdapter(Context ctx)
	    {
	    	mInflater = LayoutInflater.from(ctx);
	    }
		private void addFontsListView(String item_id,String item_pic,String item_title,String item_pathname,String item_filename,String item_istj,int item_isinsd)
		{
			ListViewModel model = new ListViewModel();
			model.list_model_id = item_id;
			model.list_model_pic = item_pic;
			model.list_model_title = item_title;
			model.list_model_isfs = item_pathname;
			model.list_model_date = item_filename;
			model.list_model_istj = item_istj;	//是否推荐付费
			model.list_model_isys = item_isinsd;	//是否已下载
			mModels.add(model);
		}

		private void setPosition(int pos) {
			selectedPosition = pos;
			notifyDataSetChanged();
		}
	    
		private void clean() {
			mModels.clear();
		}
		
		private void clear(int index) {
			mModels.remove(index);
		}
		
		@Override
		public int getCount() {
			return mModels.size();
		}

		@Override
		public Object getItem(int pos) {
			if(pos>= getCount() ){
				return null;
			}
			return mModels.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The holder is reset on every call so a row with an empty id never reuses the
			// previous row's holder.
			list_holder=null;
			final ListViewModel model = mModels.get(position);
			// Models with an empty id get no view built; convertView is returned as passed, which
			// may be null.
			if(model.list_model_id.length()!=0){
				if (convertView == null) {
					list_holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.grid_item_color, null);
					list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_item_color);
					list_holder.vh_sel=(ImageView)convertView.findViewById(R.id.img_item_chk);
					list_holder.vh_tstb=(ImageView)convertView.findViewById(R.id.img_item_tstb);
					list_holder.vh_down=(ImageView)convertView.findViewById(R.id.img_item_down);
					
					// Cell width is the display metric minus 25, split over five columns, e.g.
					// 1080 gives 211.
					int tmp_checkbox_width=(((pubapplication)getApplication()).c_pub_cur_displaymetrics-25)/5;
					RelativeLayout.LayoutParams framesp1_imgpic_Params=new RelativeLayout.LayoutParams(tmp_checkbox_width,ViewGroup.LayoutParams.WRAP_CONTENT);
					list_holder.vh_pic.setLayoutParams(framesp1_imgpic_Params);
					list_holder.vh_sel.setImageResource(R.drawable.yz_bok);
					convertView.setTag(list_holder);
				}else {
					list_holder = (ViewHolder)convertView.getTag();
				}
				// Position 0 is the "default font" cell and always shows a bundled image rather
				// than the model's picture.
				if (position==0) {
					Glide.with(webeditmain.this).load(R.drawable.bg_mrzt).into(list_holder.vh_pic);
				}
				else{
					Glide.with(webeditmain.this).load(model.list_model_pic).into(list_holder.vh_pic);
				}
				if (model.list_model_istj.equalsIgnoreCase("1")) {
					list_holder.vh_tstb.setVisibility(View.VISIBLE);
				}else{
					list_holder.vh_tstb.setVisibility(View.GONE);
				}
				if (model.list_model_isys==0) {
					list_holder.vh_down.setVisibility(View.VISIBLE);
				}else{
					list_holder.vh_down.setVisibility(View.GONE);
				}
				if (position == selectedPosition) {
					list_holder.vh_sel.setVisibility(View.VISIBLE);
				} else {
					list_holder.vh_sel.setVisibility(View.GONE);	
				}
				
				list_holder.vh_pic.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
				    	// Position 0 restores the original font and clears key, source and paid
				    	// flag so no custom font stays attached.
				    	if (position == 0) {
							cur_hl_txt_fonts=cur_hl_txt_oldfonts;
							cur_hl_txt_fontkey="";
							cur_hl_txt_fontly="";
							cur_hl_txt_fontisjs="0";
					    	readdttxtshow();
					    	selectedPosition = position;
					    	fontGridAdapter.notifyDataSetChanged();
				    	}else {
				    		// A recommended font is blocked for grade "0" users whose vip code is
				    		// not 1, 2, 5 or 6, when the price is "0" or payment has not been
				    		// flagged.
				    		if (model.list_model_istj.equalsIgnoreCase("1") 
				    				&&((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
				    				&&!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				    				&&!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				    				&&!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				    				&&!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
				    				&&(((c_afferent_price.equalsIgnoreCase("0"))||(!c_tmp_pay_falg)))){
				    			jumpjsorvip(getResources().getString(R.string.hint_title),getResources().getString(R.string.zppt_pubviphint));
				    		}else{
					    		// A downloaded font is stored under its file name with ".ttf"
					    		// replaced by ".ftep"; a non-empty file there counts as installed
					    		// even if the model flag says otherwise.
					    		String tmp_file_tempname=model.list_model_date.replace(".ttf", ".ftep");
					    		File up_videofile = new File(((pubapplication)getApplication()).VIDEO_TEMP_MYPATH, tmp_file_tempname);
					    		if (up_videofile.exists() && up_videofile.length() > 0) {
									model.list_model_isys=1;
								}
					    		// Flag 0 means not downloaded yet, so the user is asked to
					    		// download first and the font is not applied on this click.
					    		if (model.list_model_isys==0) {  //准备下载文件或显示进度条
					    			new AlertDialog.Builder(webeditmain.this)
										.setTitle(R.string.hint_title)
										.setMessage(getResources().getString(R.string.font_downhint))
										.setCancelable(false)
										.setPositiveButton(R.string.queren_btn,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														((pubapplication)getApplication()).downfile_Bar = new ProgressDialog(webeditmain.this);
														((pubapplication)getApplication()).downfile_Bar.setTitle(R.string.hint_title);
														((pubapplication)getApplication()).downfile_Bar.setMessage(getResources().getString(R.string.font_downloading));
														((pubapplication)getApplication()).downfile_Bar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
														((pubapplication)getApplication()).downfile_Bar.setCanceledOnTouchOutside(false);
														// Recomputed inside the dialog callback because the
														// outer local is not visible from this anonymous
														// class.
														final String tmp_file_tempname=model.list_model_date.replace(".ttf", ".ftep");
														((pubapplication)getApplication()).ttf_downFile(
																((pubapplication)getApplication()).c_cur_fonts_path+model.list_model_date, tmp_file_tempname, 5,1,
															    new pubapplication.FontDownloadCallback() {
																@Override
																public void onSuccess(String message) {
																	model.list_model_isys=1;
																	fontGridAdapter.notifyDataSetChanged();
																	((pubapplication)getApplication()).showpubToast(
																	getResources().getString(R.string.font_downok));
																}
																@Override
																public void onFailure(String err) {
																	// On failure the flag is put back to 0 so the
																	// download icon shows again and a later click
																	// retries.
																	model.list_model_isys=0;
																	fontGridAdapter.notifyDataSetChanged();
																	((pubapplication)getApplication()).showpubToast(err);
																}
															});
													}
												})
										.setNegativeButton(R.string.quxiao_btn,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
													}
												}).show();
					    		}else{
					    			cur_hl_txt_fontkey=model.list_model_date;
					    			cur_hl_txt_fontly=model.list_model_isfs;
					    			cur_hl_txt_fontisjs=model.list_model_istj;
					    			cur_hl_txt_fonts=cur_hl_txt_fontkey;
					    			if (cur_hl_txt_fonts.length()>1) {
										// Strips the extension, e.g. "abc.ttf" becomes "abc"; a
										// name with length over 1 but no dot would make indexOf
										// return -1 and substring throw.
										cur_hl_txt_fonts=cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf("."));
									}
					    			// The prefix encodes the afferent type: Z for 2 or 4, W for 5
					    			// or 6, E otherwise, followed by cjid, item id and font name,
					    			// e.g. "Z_12_7_abc".
					    			if (c_afferent_type.equalsIgnoreCase("2")
					    					||c_afferent_type.equalsIgnoreCase("4")) {
					    				cur_hl_txt_fonts="Z_"+c_afferent_cjid+"_"+cur_hl_itemid+"_"+cur_hl_txt_fonts;
									}else if (c_afferent_type.equalsIgnoreCase("5")
											||c_afferent_type.equalsIgnoreCase("6")) {
										cur_hl_txt_fonts="W_"+c_afferent_cjid+"_"+cur_hl_itemid+"_"+cur_hl_txt_fonts;
									}else{
										cur_hl_txt_fonts="E_"+c_afferent_cjid+"_"+cur_hl_itemid+"_"+cur_hl_txt_fonts;
									}
							    	readdttxtshow();
							    	selectedPosition = position;
							    	fontGridAdapter.notifyDataSetChanged();
					    		}
				    		}
				    	}
					}
				});	
			}
			return convertView;
		}

	    private final class ViewHolder {
	    	public ImageView vh_pic;
			public ImageView vh_sel;
			public ImageView vh_tstb;
			public ImageView vh_down;
	    }
	}

	
	private class JsInterface {
        private Context mContext;
 
        public JsInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void readwebjsdata(String ajs_music_url,String a1_a2_tmp_wzjt_bg){
        	// The page script may pass the literal "undefined"; such values and empty strings
        	// leave the previous URL in place.
        	if (ajs_music_url.length()>0&&!ajs_music_url.equalsIgnoreCase("undefined")) {
        		c_jt_webmusicurl=ajs_music_url;
			}
        }
        
        @JavascriptInterface
        public void readwebjsdata2(String ajs_from_picsum,String a1_jt_join_webmp3,String a2_jt_join_isjdbz){
        	// A non-numeric count is treated as 0 pictures.
        	if (((pubapplication)getApplication()).isNum(ajs_from_picsum)) {
            	c_cur_tmp_pic_sum=Integer.valueOf(ajs_from_picsum);
    		}else{
    			c_cur_tmp_pic_sum=0;
    		}
            if (a1_jt_join_webmp3.length()>0&&!a1_jt_join_webmp3.equalsIgnoreCase("undefined")) {
            	c_jt_webmp3lxurl=a1_jt_join_webmp3;
            }
            if (a2_jt_join_isjdbz.length()>0&&!a2_jt_join_isjdbz.equalsIgnoreCase("undefined")) {
            	c_cur_tmp_isjdbz=a2_jt_join_isjdbz;
            }
        }
 
        @JavascriptInterface
        public void readwebjsdata3(String ajs_myslide_isl,String ajs_myslide_pn,String a1_curselsl,String a2_loadpntu,String a3_bgpage_pic){
        	if (ajs_myslide_isl.equalsIgnoreCase("1")) {
        		c_cur_tmp_islong="1";
			}else{
				c_cur_tmp_islong="0";
			}
        	String tmp_tmp_pagelistpn="";
        	if (((pubapplication)getApplication()).isNum(ajs_myslide_pn)) {
        		c_jt_sumpagenum=Integer.valueOf(ajs_myslide_pn);
            	// Builds the page list "1,2,...,n" and splits it, e.g. 3 pages gives
            	// ["1","2","3"]; with 0 pages the list is empty and the previous array is kept.
            	for (int i = 1; i <= c_jt_sumpagenum; i++) {
            		tmp_tmp_pagelistpn+=i+",";
    			}
            	if (tmp_tmp_pagelistpn.length()>0) {
            		arr_mp4pagelist=null;
            		tmp_tmp_pagelistpn=tmp_tmp_pagelistpn.substring(0, tmp_tmp_pagelistpn.length()-1);
            		arr_mp4pagelist = tmp_tmp_pagelistpn.split(",");		//拆分页码列表
				}
    		}else{
    			c_jt_sumpagenum=0;
    		}
            // This is a JavaScript interface callback, so it is not on the UI thread; the other
            // handlers pass UI work to load_handler instead.
            edt_framescsppage_ps.setText("全选");
        }
        //读取页码内容pzlist
        @JavascriptInterface
        public void readpznumdata(String ajs_ptpn_json){
        	if (ajs_ptpn_json.length()>0) {
        		try {
					JSONObject mp_jb = new JSONObject(ajs_ptpn_json);
					// A missing "pzlist" key yields an empty string; parse errors are ignored and
					// no message is sent.
					c_cur_ptnr_json=mp_jb.optString("pzlist","");
			    	Message message = new Message();
					// What 22 with msg_a 0 marks a fresh page-content load; readwebpzpage sends
					// the same code with msg_a 1 for a page change.
					message.what = 22;
					Bundle bundle = new Bundle();
					bundle.putInt("msg_a", 0);
					message.setData(bundle);
					load_handler.sendMessage(message);
				} catch (Exception err) {
				}
			}
        }
        //当前页码变化
        @JavascriptInterface
        public void readwebpzpage(int ajs_cur_ptnrupinfo){
        	// Pages are 1-based; 0 or negative values and repeats of the current page are ignored.
        	if (ajs_cur_ptnrupinfo>0) {
        		if (c_cur_ptnr_page!=ajs_cur_ptnrupinfo) {
					c_cur_ptnr_page=ajs_cur_ptnrupinfo;
		        	// A page change is forwarded only while the edit mode flag is 1; in other
		        	// modes only the stored page number changes.
		        	if (c_tmp_edit_zyflag==1) {
		        		Message message = new Message();
						message.what = 22;
						Bundle bundle = new Bundle();
						bundle.putInt("msg_a", 1);
						message.setData(bundle);
						load_handler.sendMessage(message);
					}
				}
			}
        }
        @JavascriptInterface
        public void readwebpzcywz(int ajs_cyedit_pzwz){
        }
     //动态文字点击
        @JavascriptInterface
        public void readseltxtdata(int a1_ajs_upload_lx,String a2_ajs_cur_uploadtxt){
        	// Text clicks are forwarded only in edit mode 2, with the upload type carried as msg_a
        	// under what 16.
        	if (c_tmp_edit_zyflag==2) {
				Message message = new Message();
				message.what = 16;
				Bundle bundle = new Bundle();
				bundle.putInt("msg_a", a1_ajs_upload_lx);
				message.setData(bundle);
				load_handler.sendMessage(message);
			}
        }
      //文字尺寸更新
        @JavascriptInterface
        public void readwebtxtcss(String a1_ystext_width,String a2_ystext_sheight,String a3_ystext_txt){
        	// Width or height that does not parse as a double is stored as 0.
        	if (((pubapplication)getApplication()).isDouble(a1_ystext_width)) {
        		cur_hl_txt_ywidth=Double.valueOf(a1_ystext_width);
			}else{
				cur_hl_txt_ywidth=0;
			}
        	if (((pubapplication)getApplication()).isDouble(a2_ystext_sheight)) {
        		cur_hl_txt_ysheight=Double.valueOf(a2_ystext_sheight);
			}else{
				cur_hl_txt_ysheight=0;
			}
        	// Saving runs only when pending text was set; it is cleared before the result is
        	// checked, so a failed save is not retried.
        	if (cur_hl_txt_ystext.length()>0) {
				String netedatatempcs=savewebeqycjpagedata("1",((pubapplication)getApplication()).c_pub_cur_user,"2",cur_hl_txt_ystext,"",cur_hl_txt_ywidth+"",cur_hl_txt_ysheight+"");
	        	cur_hl_txt_ystext="";
				// Any reply other than "ok" is treated as a failed update.
				if (!netedatatempcs.equalsIgnoreCase("ok")) {
					((pubapplication)getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title),"内容更新失败！");
				}
			}
        }
    }
	
	// 添加元素按钮Adapter
	public class  GridViewzymsgnbtnAdapter extends BaseAdapter {
		private Context mContext;
		ViewHolder list_bgholder=null;
		private List<Integer> mPaths;
		
		public GridViewzymsgnbtnAdapter(Context context, List<Integer> paths){
			// The application context is kept so the adapter does not hold on to the activity. It
			// is used only for inflating rows and loading images.
			mContext = context.getApplicationContext();
			mPaths = paths;
		}
		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int arg0) {
			// An index past the end returns null instead of throwing. A negative index still
			// throws.
			if (arg0>=getCount()) return null;
			return mPaths.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent){
			// The holder is a shared field, reset for each row, so getView must not be called
			// again before it finishes.
			list_bgholder = null;
			if(convertView == null){ 
				list_bgholder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.photozymslistview, null);
				list_bgholder.vh_bgimg=(ImageView)convertView.findViewById(R.id.img_photozymslistview);
				convertView.setTag(list_bgholder);
			} else{
				list_bgholder= (ViewHolder) convertView.getTag();
			}
			
			// The list holds drawable resource ids, not file paths.
			int temp_resourse = mPaths.get(position);
			list_bgholder.vh_bgimg.setImageResource(temp_resourse);
			
			list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					// Each position is a fixed action slot, so the order of icons in mPaths must
					// match these branches.
					if (position==0){ //文字
						
						// The id from cur_tmp_itemid marks the text as a new element rather than
						// an edit of an existing one. This, together with c_tmp_cur_isaddtxt,
						// tells later code to add the text.
						cur_hl_itemid=cur_tmp_itemid;
						// Every style field is cleared so the new text does not inherit the look
						// of the last selected element.
						cur_hl_txt_color="";
						cur_hl_txt_oldcolor="";
						cur_hl_txt_bgcolor="";
						cur_hl_txt_size="";
						cur_hl_txt_align="";
						cur_hl_txt_fonts="";
						cur_hl_txt_selfonts="";
						cur_hl_txt_oldfonts="";
						cur_hl_txt_fontkey="";
						cur_hl_txt_lineH="";
						txt_webeditmain_edit.setText("");
						
						flay_webeditmain_edit.setVisibility(View.VISIBLE);
						ray_webeditmain_bottom.setVisibility(View.GONE);
						if (c_tmp_edit_zyflag==2 && c_afferent_sort.equalsIgnoreCase("8")){
							ray_webeditmain_bottom.setVisibility(View.GONE);
						}
						// The edit box has to be focusable and focused before toggleSoftInput.
						// Otherwise the keyboard may open with no field to type into.
						txt_webeditmain_edit.setFocusable(true);
						txt_webeditmain_edit.setFocusableInTouchMode(true);
						txt_webeditmain_edit.requestFocus();
						tmp_cur_imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
						c_tmp_edit_isaise=1;
						c_tmp_cur_isaddtxt=true;
						
					}else if (position==1){ //图片
						
						//打开图形用菜单
						ImageSelector.builder() 
				        .useCamera(false)          
				        .setSingle(true)           
				        .canPreview(false)   
				        .start(webeditmain.this, 1013);
					}else if (position==2){ //母板
						
						// The loading overlay is shown before the selector activity is started and
						// closed right after. It does not wait for the result, which comes back
						// under request code 1012.
						closeloadshowpar(true,1000,"");
						//母板扩展菜单
						Intent intent=new Intent();
						intent.setClass(webeditmain.this,UserMBSel.class);
						//流程转递数据
						Bundle bundle = new Bundle();
						// c_go_lb 5 opens the selector in template mode, using the current series
						// and style array. Position 3 under sort "8" uses 7 and sends an empty
						// c_go_xcs.
						bundle.putInt("c_go_lb",5);
						bundle.putString("c_go_sort",c_afferent_sort);
						bundle.putString("c_go_xlsort",c_afferent_xl);
						bundle.putString("c_go_type",c_afferent_type);
						bundle.putString("c_go_id",c_afferent_cjid);
						bundle.putString("c_go_yyid",c_afferent_yycjid);
						bundle.putString("c_go_price","");
						bundle.putInt("c_go_flag",0);
						bundle.putString("c_go_title","");
						bundle.putString("c_go_lxurl","");
						bundle.putString("c_go_xcs",c_afferent_xcs);
						bundle.putString("c_go_lysc","");
						bundle.putString("c_go_isfhzt","");
						intent.putExtras(bundle);
						startActivityForResult(intent, 1012);
						
						closeloadshowpar(false,1000,"");
						
					}else if (position==3){
						// For sort "8" this slot opens the second selector mode. Every other sort
						// adds element type 3 straight into the page.
						if (c_afferent_sort.equalsIgnoreCase("8")){
							closeloadshowpar(true,1000,"");
							//母板扩展菜单
							Intent intent=new Intent();
							intent.setClass(webeditmain.this,UserMBSel.class);
							//流程转递数据
							Bundle bundle = new Bundle();
							bundle.putInt("c_go_lb",7);
							bundle.putString("c_go_sort",c_afferent_sort);
							bundle.putString("c_go_xlsort",c_afferent_xl);
							bundle.putString("c_go_type",c_afferent_type);
							bundle.putString("c_go_id",c_afferent_cjid);
							bundle.putString("c_go_yyid",c_afferent_yycjid);
							bundle.putString("c_go_price","");
							bundle.putInt("c_go_flag",0);
							bundle.putString("c_go_title","");
							bundle.putString("c_go_lxurl","");
							bundle.putString("c_go_xcs","");
							bundle.putString("c_go_lysc","");
							bundle.putString("c_go_isfhzt","");
							intent.putExtras(bundle);
							startActivityForResult(intent, 1012);
							
							closeloadshowpar(false,1000,"");
						}else{
							mWebmainView.loadUrl("javascript:AddElements(3,'','',0,0);");
						}
						
					}else if (position==4){
						
						mWebmainView.loadUrl("javascript:AddElements(4,'','',0,0);");
						
					}else if (position==5){
						
						// Element type 2 is added from a fixed image at a fixed place. The last
						// two arguments, 100 and 133, are handed to AddElements as they stand.
						mWebmainView.loadUrl("javascript:AddElements(2,'https://imgs.app.example/Uploads/syspic/scene/FhjRJ4NWNO8IIOtr6gtewxfabulous.png','[{\"cate\":2,\"css\":{\"width\":100,\"height\":100,\"top\":430,\"left\":\"250\"},\"content\":0}]',100,133);");
						
					}else if (position==6){
						
						mWebmainView.loadUrl("javascript:AddElements(5,'','',0,0);");
						
					}else if (position==7){ //更换底纹
						
						((pubapplication) getApplication()).showpubToast("提示：更换背景主要是更换最底层的背景图或背景颜色，页面中如果有图片把整个背景都挡住时则需移开图片才能看到效果。");
						
						lay_webeditmain_ghbg.setVisibility(View.VISIBLE);
					}
				}
			});	
	        return convertView;  	
		}
		
		public final class ViewHolder{
	        public ImageView vh_bgimg;
	    }
	}
	
	// 图示底纹Adapter定义
	public class GVbgpicAdapter extends BaseAdapter {
		private Context mContext;
		ViewHolder list_bgholder=null;
		private List<String> mPaths;
		
		public GVbgpicAdapter(Context context, List<String> paths){
			mContext = context.getApplicationContext();
			mPaths = paths;
		}
		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int arg0) {
			if (arg0>=getCount()) return null;
			return mPaths.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent){
			list_bgholder = null;
			if(convertView == null){ 
				list_bgholder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.photocllistview, null);
				list_bgholder.vh_bgimg=(ImageView)convertView.findViewById(R.id.img_photocllistview);
				list_bgholder.vh_btntxt=(TextView)convertView.findViewById(R.id.txt_photocllistview);
				convertView.setTag(list_bgholder);
			} else{
				list_bgholder= (ViewHolder) convertView.getTag();
			}
			
			list_bgholder.vh_btntxt.setVisibility(View.GONE);
			String temp_path = mPaths.get(position);
			// An empty path leaves the image as it was on a recycled row, or unset on a new row,
			// and the row does nothing new when tapped.
			if (temp_path.length()>0){
				// Positions 0 to 14 are fixed tiles: add, default background, then 13 colour
				// swatches. Each case here must line up with the matching changeBG call in the
				// click switch. Only positions 15 and up load their path as a network image.
				switch (position){
					case 0:list_bgholder.vh_bgimg.setImageResource(R.drawable.panel_add_icon);break;
					case 1:list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x4);break;
					case 2:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_cyan);break;
					case 3:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_grey);break;
					case 4:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_navyblue);break;
					case 5:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_black);break;
					case 6:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_blue);break;
					case 7:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_brown);break;
					case 8:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_green);break;
					case 9:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_orange);break;
					case 10:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_pink);break;
					case 11:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_purple);break;
					case 12:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_red);break;
					case 13:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_white);break;
					case 14:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_yellow);break;
					default://加载网络图
						ImageManager2.from(mContext).displayImage(list_bgholder.vh_bgimg, temp_path, R.drawable.loading, 60, 60,0,1);
						break;
				}
			
				// Only rows with a non-empty path get a click listener. A recycled row that was
				// given one earlier keeps it, because it is never cleared here.
				list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View view) {
						switch (position){
							case 0://上传自定义背景图;
								//打开图形用菜单
								ImageSelector.builder() 
						        .useCamera(false)          
						        .setSingle(true)           
						        .canPreview(false)   
						        .start(webeditmain.this, 3001);
								break;
							case 1://设默认背景图
								mWebmainView.loadUrl("javascript:changeBG(0,'');");
								break;
							case 2://设背景颜色
								// Mode 1 passes a colour string to the page's changeBG. Mode 0
								// resets to the default background, and mode 2 passes an image
								// path.
								mWebmainView.loadUrl("javascript:changeBG(1,'#2ba245');");break;
							case 3:
								mWebmainView.loadUrl("javascript:changeBG(1,'#d9d6d8');");break;
							case 4:
								mWebmainView.loadUrl("javascript:changeBG(1,'#12ada9');");break;
							case 5:
								mWebmainView.loadUrl("javascript:changeBG(1,'#000000');");break;
							case 6:
								mWebmainView.loadUrl("javascript:changeBG(1,'#0000ff');");break;
							case 7:
								mWebmainView.loadUrl("javascript:changeBG(1,'#a67d3d');");break;
							case 8:
								mWebmainView.loadUrl("javascript:changeBG(1,'#00ff00');");break;
							case 9:
								mWebmainView.loadUrl("javascript:changeBG(1,'#ff7a00');");break;
							case 10:
								mWebmainView.loadUrl("javascript:changeBG(1,'#ff6ec7');");break;
							case 11:
								mWebmainView.loadUrl("javascript:changeBG(1,'#ff00ff');");break;
							case 12:
								mWebmainView.loadUrl("javascript:changeBG(1,'#ff0000');");break;
							case 13:
								mWebmainView.loadUrl("javascript:changeBG(1,'#ffffff');");break;
							case 14:
								mWebmainView.loadUrl("javascript:changeBG(1,'#ffff00');");break;
							default:
								String tmp_bgimgtxt="";
								// The path is read from the activity's m_loc_list_bgpic, not from
								// this adapter's mPaths. The two must stay the same list in the
								// same order, or the tapped tile and the applied background will
								// differ.
								tmp_bgimgtxt=m_loc_list_bgpic.get(position);
								// The path's tmp_web_bg_x part is rewritten to tmp_web_bg_b before
								// it goes to changeBG(2,...). Both must be set before a tile past
								// position 14 is tapped.
								tmp_bgimgtxt=tmp_bgimgtxt.replace(tmp_web_bg_x,tmp_web_bg_b);
								mWebmainView.loadUrl("javascript:changeBG(2,'"+tmp_bgimgtxt+"');");break;
						}
					}
				});	
			}
	        return convertView;    	
		}
		
		public final class ViewHolder{
	        public ImageView vh_bgimg;
	        public TextView vh_btntxt;
	    }
	}

    public class GridViewpageAdapter extends BaseAdapter {
        private Context mContext;
        private HashMap<Integer, String> mPaths;
        private String[] arr_tmp_page;
        private String tmp_page_a = "";
        private String tmp_page_b = "";
        private String tmp_page_c = "";
        private String tmp_page_d = "";
        private String tmp_page_e = "";
        public GridViewpageAdapter(Context mContext,
                                   HashMap<Integer, String> mPaths) {
            // Keeps the application context so the adapter does not hold on to the activity.
            this.mContext = mContext.getApplicationContext();
            this.mPaths = mPaths;

        }

        public int getCount() {
            return this.mPaths.size();
        }

        public Object getItem(int i) {
            // Keys are read as grid positions, so this only works while the map keys run 0..size-1
            // without gaps.
            if (i >= getCount())
                return null;
            return this.mPaths.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public void clean() {
            this.mPaths.clear();
        }

        ViewHolder list_bgholder = null;

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // The holder is a shared field, so it must be reset and refilled on every call before
            // use.
            list_bgholder = null;
            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.listmainviewcj, null);
                list_bgholder.vh_bgimg = (ImageView) convertView
                        .findViewById(R.id.img_listmainviewcj_pic);
                list_bgholder.vh_btntxt = (TextView) convertView
                        .findViewById(R.id.txt_listmainviewcj_name);
                list_bgholder.vh_hotico = (ImageView) convertView
                        .findViewById(R.id.img_listmainviewcj_tstb);
                list_bgholder.vh_flay = (FrameLayout) convertView
                        .findViewById(R.id.fLay_listmainviewcj_tstb);
                list_bgholder.vh_okico = (ImageView) convertView
                        .findViewById(R.id.img_listmainviewcj_ok);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }
            // Recycled rows keep old state, so the mark icon is hidden first and only re-shown for
            // marked pages.
            list_bgholder.vh_okico.setVisibility(View.GONE);
            list_bgholder.vh_hotico.setImageResource(R.drawable.del_detail);
            // Position 0 is always the add-page tile; its label and delete frame are hidden.
            if (position == 0) {
                list_bgholder.vh_btntxt.setVisibility(View.GONE);
                list_bgholder.vh_flay.setVisibility(View.GONE);
                list_bgholder.vh_bgimg
                        .setImageResource(R.drawable.panel_add_page);
            } else {
                if (mPaths.get(position) != null) {
                    if(mPaths.get(position).indexOf(",")>=0){
                        // A full record needs at least five fields: field 0 is the mark and field
                        // 4 the thumbnail address. A record with a comma but fewer fields throws
                        // here.
                        arr_tmp_page = mPaths.get(position).split(",");
                        tmp_page_a = arr_tmp_page[0];
                        tmp_page_e = arr_tmp_page[4];
                    }else{
                        tmp_page_a = "0";
                        tmp_page_e = "";
                    }
                }else{
                    tmp_page_a = "0";
                    tmp_page_e = "";
                }
                // A thumbnail shorter than two characters, including the empty value used when
                // there is no record, falls back to the application default image.
                if(tmp_page_e.length()<2)
                    tmp_page_e = ((pubapplication) getApplication()).c_pic_default_noimg;

                // Label is the page's 1-based number, since slot 0 is the add tile, followed by
                // the localized page suffix.
                list_bgholder.vh_btntxt.setText("第" + position
                        + getResources().getString(R.string.nav_page));
                list_bgholder.vh_btntxt.setVisibility(View.VISIBLE);
                list_bgholder.vh_flay.setVisibility(View.VISIBLE);
                if (tmp_page_a.equalsIgnoreCase("1"))
                    list_bgholder.vh_okico.setVisibility(View.VISIBLE);

                Glide.with(mContext).load(tmp_page_e).into(list_bgholder.vh_bgimg);
            }
            list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (position == 0) {
                        // Only free users with grade "0" and without VIP level 1, 2, 5 or 6 are
                        // limited, and only while c_tmp_pay_falg is false.
                        boolean cur_graden = (!c_tmp_pay_falg
                                && ((pubapplication) getApplication()).c_pub_cur_usergrade
                                .equalsIgnoreCase("0")
                                && !((pubapplication) getApplication()).c_pub_cur_uservip
                                .equalsIgnoreCase("1")
                                && !((pubapplication) getApplication()).c_pub_cur_uservip
                                .equalsIgnoreCase("2") &&
                                !((pubapplication) getApplication()).c_pub_cur_uservip
                                        .equalsIgnoreCase("5")&&
                                !((pubapplication) getApplication()).c_pub_cur_uservip
                                        .equalsIgnoreCase("6")) ? true : false;
                        // Free users are limited once the page map holds more than 12 entries;
                        // slot 0 is the add tile, so this allows 12 real pages.
                        if (cur_hashMapPage != null && cur_hashMapPage.size() > 12 && cur_graden ) {
                            jumpjsorvip(getResources()
                                            .getString(R.string.nav_operation)
                                            + getResources().getString(
                                            R.string.hint_title),
                                    "您好，目前最多只能添加12个页面，您可以进行解锁或成为VIP会员后不受限制，谢谢。");
                        } else {
                            Intent ListmainLabCJPage_intent = new Intent();
                            ListmainLabCJPage_intent.setClass(
                                    webeditmain.this, ListmainCJPage.class);
                            Bundle data = new Bundle();
                            data.putString("c_go_hlid", c_afferent_hlid);
                            data.putString("c_go_type", c_afferent_type);
                            data.putString("c_go_cjid", c_afferent_cjid);
                            data.putString("c_go_yycjid", c_afferent_yycjid);
                            ListmainLabCJPage_intent.putExtras(data);
                            // The 1007 request code lets the result handler tell this page-picker
                            // return apart from others.
                            startActivityForResult(ListmainLabCJPage_intent,
                                    1007);
                        }
                    } else {
                        // Type "2" pages are reached through ModelJumpPage and the others through
                        // eqxiu.pageScroll, both given the grid position; an empty slot does
                        // nothing.
                        if (mPaths.get(position) != null) {
                            if (mPaths.get(position).indexOf(",") >= 0) {
                                arr_tmp_page = mPaths.get(position).split(",");
                                if (c_afferent_type.equalsIgnoreCase("2")) {

                                    mWebmainView
                                            .loadUrl("javascript:ModelJumpPage("
                                                    + position + ");");
                                } else {

                                    mWebmainView
                                            .loadUrl("javascript:eqxiu.pageScroll("
                                                    + position + ");");

                                }
                            } else {

                                if (c_afferent_type.equalsIgnoreCase("2")) {

                                    mWebmainView
                                            .loadUrl("javascript:ModelJumpPage("
                                                    + position + ");");
                                } else {

                                    mWebmainView
                                            .loadUrl("javascript:eqxiu.pageScroll("
                                                    + position + ");");

                                }
                            }
                        }
                    }
                }
            });
            list_bgholder.vh_bgimg
                    .setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            if (position > 0) {
                                if (mPaths.get(position) != null) {
                                    // An entry is a comma-separated record whose first field is a
                                    // "1"/"0" mark; a long click toggles or swaps the mark while
                                    // keeping the rest of the record.
                                    if (mPaths.get(position).indexOf(",") >= 0) {
                                        String delstr="";
                                        if(mPaths.get(position).substring(0, mPaths.get(position).indexOf(","))
                                                .equalsIgnoreCase("1")){
                                            // Clearing a marked page also clears the remembered
                                            // selection, so the next long click starts a new pick.
                                            c_cur_sel_page_a = -1;
                                            delstr="0,"+ mPaths.get(position).substring(mPaths.get(position).indexOf(",")+1);
                                            cur_hashMapPage.put(position,delstr);
                                        }else{
                                            // With no page picked yet (-1), or the same page
                                            // picked again, this page becomes the pick and is
                                            // marked "1".
                                            if(c_cur_sel_page_a == -1||c_cur_sel_page_a == position){
                                                c_cur_sel_page_a = position;

                                                delstr="1,"+ mPaths.get(position).substring(mPaths.get(position).indexOf(",")+1);
                                                cur_hashMapPage.put(position,delstr);
                                            }else{

                                                // A different page was already picked: the two
                                                // records swap their tails, each rewritten with mark
                                                // "0", and the pick resets to -1. With pick 3 and
                                                // click 5, slot 5 takes page 3's tail and slot 3
                                                // takes page 5's tail.
                                                String old_delstr="0,"+ mPaths.get(position).substring(mPaths.get(position).indexOf(",")+1);

                                                // If the picked slot has no record, nothing is
                                                // swapped and the pick stays as it was.
                                                if(mPaths.get(c_cur_sel_page_a) != null) {

                                                    delstr="0,"+ mPaths.get(c_cur_sel_page_a).substring(mPaths.get(c_cur_sel_page_a).indexOf(",")+1);
                                                    cur_hashMapPage.put(position,delstr);
                                                    cur_hashMapPage.put(c_cur_sel_page_a,old_delstr);
                                                    c_cur_sel_page_a = -1;
                                                }else{
                                                    ((pubapplication) getApplication())
                                                            .showpubToast("操作异常，请关闭重新打开试试。");
                                                }

                                            }
                                        }

                                        // Redraws the grid so the changed marks and swapped
                                        // thumbnails show; the adapter reads the same map that
                                        // cur_hashMapPage refers to.
                                        GridViewpageAdapter_2.notifyDataSetChanged();
                                    }
                                }
                            }
                            // Returns true on every long click, so a plain click never follows a
                            // long press.
                            return true;
                        }
                    });
            list_bgholder.vh_flay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (position > 0) {
                        // Deleting needs more than two entries, the add tile plus at least two
                        // pages, so at least one page always remains.
                        if (mPaths.size() > 2) {
                            if (mPaths.get(position).indexOf(",") >= 0) {
                                arr_tmp_page = mPaths.get(position).split(
                                        ",");
                                // Fields 1 to 3 of the record are read here; a record with a comma
                                // but fewer than four fields throws.
                                tmp_page_b = arr_tmp_page[1];
                                tmp_page_c = arr_tmp_page[2];
                                tmp_page_d = arr_tmp_page[3];
                            } else {
                                tmp_page_b = "";
                                tmp_page_c = "";
                                tmp_page_d = "0";
                            }

                            // Only a page with a non-empty field 1 and field 3 equal to "1" can be
                            // deleted; others get a toast.
                            if (tmp_page_b.length() > 0
                                    && tmp_page_d.equalsIgnoreCase("1")) {
                                if (c_afferent_cjid.length() > 0
                                        && c_afferent_yycjid.length() > 0) {
                                    Message msg_yes = new Message();
                                    // Message 8 asks load_handler to delete the page; msg_b
                                    // carries the grid position.
                                    msg_yes.what = 8;
                                    Bundle data_yes = new Bundle();
                                    // Type "2" records identify a page by field 2, other types by
                                    // field 1, and the handler gets the matching id.
                                    if (c_afferent_type.equalsIgnoreCase("2"))
                                        data_yes.putString("msg_a", tmp_page_c);
                                    else
                                        data_yes.putString("msg_a", tmp_page_b);
                                    data_yes.putString("msg_b", ""+ position);// 当前点击的位置
                                    msg_yes.setData(data_yes);
                                    load_handler.sendMessage(msg_yes);
                                } else {
                                    ((pubapplication) getApplication())
                                            .showpubToast(getResources()
                                                    .getString(
                                                            R.string.qjlb_cscwreturn));
                                }
                            } else {
                                ((pubapplication) getApplication())
                                        .showpubToast("该页不能删除！");
                            }
                        } else {
                            ((pubapplication) getApplication())
                                    .showpubToast("对不起，不能全部删除页面，至少需要留一个页才能访问！\n如果要删除整个宣传页请到更多其它设置中去删除。");
                        }
                    } else {
                        ((pubapplication) getApplication()).showpubToast("该页不能删除！");
                    }
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public TextView vh_btntxt;
            public ImageView vh_bgimg;
            public ImageView vh_hotico;
            public ImageView vh_okico;
            public FrameLayout vh_flay;
        }
    }
	
}
