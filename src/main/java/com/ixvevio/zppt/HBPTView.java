package com.ixvevio.zppt;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MusicPlayer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.UMShareListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import androidx.core.app.ActivityCompat;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.io.IOException;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.text.Html;
import com.bumptech.glide.Glide;
import java.util.HashMap;
import java.util.Map;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.graphics.Canvas;
import android.os.Environment;
import org.json.JSONObject;
import java.io.FileOutputStream;
import java.io.InputStream;
import org.json.JSONArray;
import android.content.IntentFilter;
import android.text.TextUtils;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import java.util.Random;
import android.os.Looper;
import com.ixvevio.zppt.tools.ClipPicture;
import java.net.URLEncoder;
import com.umeng.analytics.MobclickAgent;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.CancellationSignal;
import android.print.PrintAttributes;
import com.android.dx.stock.ProxyBuilder;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.BaseAdapter;
import java.util.Vector;
import android.app.Dialog;
import android.os.AsyncTask;
import com.bumptech.glide.RequestBuilder;

public class HBPTView extends LanBaseActivity {

    /**
     * 字体下载广播
     */
    Receiver_DownFonts down_receiver;
    /**
     * Inner, non-static receiver: it reaches the activity's fontGridAdapter, webfontsdatatoxml()
     * and getApplication(), so it holds a reference to this activity. Only the value "3" in the
     * "c_send_text" extra triggers a refresh. The match ignores case, and any other value does
     * nothing.
     */
    public class Receiver_DownFonts extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent){
            String c_recv=intent.getStringExtra("c_send_text");//接收头信息
            if(c_recv.toString().equalsIgnoreCase("3")==true){
                //下载成功
                fontGridAdapter.clean();//清空适配器数据
                webfontsdatatoxml();//刷新字体
                fontGridAdapter.notifyDataSetChanged();//刷新适配器
                ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.font_downok));//成功提示
            }
        }
    }

    //声明控件
    RelativeLayout ray_hbptview_music;
    DisplayMetrics c_pub_dm;
    //定义变量
    private int c_afferent_fs = 0;//传入来源  0首页,1菜单
    /**
     * Picture count of the platform layout; the "-99" entry uses it to pick a replacement
     * template.
     */
    private int c_afferent_num = 2;//传入拼图数量
    private int c_afferent_oldnum = 0;//原图纸数量
    //宽度
    private int c_afferent_width = 0;//传入宽
    private int c_afferent_height = 0;//传入高
    private String c_afferent_linkid="";//链接ID
    private String c_afferent_hlid="";//回溯ID
    private String c_afferent_type="";//编辑按钮类型
    private String c_afferent_sort="";//传入拼图分类
    private String c_afferent_xl="";//传入选中模板ID
    private String c_afferent_piclist="";//传入选中图片
    private String c_afferent_title="";//传入选中标题
    private String c_afferent_pic="";//传入选中小图
    private String c_afferent_tag="";//传入选中分享标签
    private String c_afferent_locpic="";//本地图片

    /**
     * Price, payment and VIP flag are kept as numeric strings with a default of "0". Convert them
     * before doing arithmetic or comparisons.
     */
    private String c_afferent_price="0";//传入价格
    private String c_afferent_zfprice="0";//实际支付价格
    private String c_afferent_flag="0";//是否VIP专享
    private String c_afferent_lochbid="";//本地画板ID
    private String c_afferent_locbody="";//本地画板编辑内容
    private String c_afferent_mrtxt="";//本地默认替换文字

    private boolean c_is_lochb=false;//是否有本地画板
    private boolean c_is_otherin=false;//是否外部进来

    private boolean b_isload_hbmb=false;//是否加载了画板模版
    private boolean b_isload_gifmb=false;//加载gif模版
    private boolean b_tmp_iscount=false;//计算imme高度

    private int c_screen_w = 480;
    private int c_screen_h = 800;
    private int tmp_width_col = 4;//imme宽度2/3
    //列表单元宽度（像素）
    private int tmp_colwidthpx;//列宽px
    /**
     * The default page is 4000 x 5670 px at i_tmp_DPI 1000, which works out to 4.0 x 5.67 inches.
     * Changing the DPI without scaling these values changes the printed size.
     */
    private int i_tmp_pdf_w=4000;//默认打印纸宽度px
    private int i_tmp_pdf_h=5670;//默认打印纸高度px
    /**
     * This is the density paired with i_tmp_pdf_w and i_tmp_pdf_h. Keep the three values
     * consistent.
     */
    private int i_tmp_DPI = 1000;//默认打印精度
    private int i_tmp_iscp=0;//当前是裁切
    /**
     * These are floats, while the matching template size in c_cur_ptmb_width and c_cur_ptmb_height
     * is kept as strings with the same default, 351.
     */
    /**
     * Size of the template now shown; readqiehuanmb overwrites it and readwebptdata compares the
     * two values to pick a square or tall output.
     */
    private float i_tmp_moren_w=351;//默认产品宽度
    private float i_tmp_moren_h=351;//默认产品高度

    private float i_tmp_pic_bl=1f;//海报导入图片比例
    private double c_dh_ksms = 1.5;//默认出入动画
    private int i_tmp_pic_w=65;//默认图片尺寸
    private int i_tmp_pic_h=65;//默认图片尺寸
    private String c_tmp_dh_w="0";
    private String c_tmp_dh_h="0";
    private String c_tmp_dh_top="0";
    private String c_tmp_dh_left="0";
    private String c_tmp_dh_scale="1";
    private String c_cur_gif_pic="";//当前gif图
    //当前模板信息
    private String c_cur_ptmb_mbid="";//当前打印模版ID
    private String c_cur_ptmb_falg="0";//模板专享类型
    //模板变量
    private String c_cur_ptmb_type="0";//当前打印方向
    private String c_cur_ptmb_width="351";//当前打印模版宽
    private String c_cur_ptmb_height="351";//当前打印模版高
    private String c_cur_ptmb_pic="";//当前打印模版组合图片信息
    private String c_cur_ptnr_json="";//当前打印模版组合图片json
    /**
     * Only 1, 3 and 4 are defined modes. Any other value has no meaning listed here.
     */
    /**
     * Quality level 2 doubles every output width and height.
     */
    private int c_cur_scsp_fs=1; //当前上传模式 1小图1 3大图3 4大图4
    /**
     * -1 is not a valid list index, so it marks "no template picked yet". Check for it before
     * using it as a position.
     */
    /**
     * -1 means no row is selected yet, so the next bind may pick the row matching the saved or
     * linked template.
     */
    private int c_tmp_ptmb_position = -1;//临时选中模版
    private int c_tmp_addsy_fs=1;
    private String c_tmp_zjsy_sywz = "rightBottom";//水印配置
    private String c_tmp_zjsy_pic = "";
    private String c_tmp_zjsy_isbg = "1";
    private String c_tmp_zjsy_bgwz = "";
    private String c_tmp_sel_pic = "";//底图图片
    private String c_tmp_msghint="";//待发送信息
    /**
     * Only 1 (single side) and 2 (multiple sides) are defined.
     */
    private int c_tmp_3d_fs = 1;//选中3D方式 1单面 2多面
    private int i_tmp_issel = 1;//选中状态

    String[] arr_tmp_txt;
    List<String> tmppic_list = new ArrayList<String>();

    private MusicPlayer cur_mp3play = new MusicPlayer();//播放器
    private String cur_mp3_url = "";//音乐链接
    private String c_tmp_save_pathname = "";//保存图片名称
    private Uri c_tmp_save_nameuri;//保存图片Uri
    private String c_tmp_save_list = "";//列表保存字符串
    private File dexCacheFile;

    //设置项变量定义
    private int c_tmp_spset_font_wz = 0;
    private String c_tmp_spset_font_size = "";
    //临时文字编辑的临时相关记录
    private String c_tmp_spset_font_color = "";//前景色
    private String c_tmp_spset_txt_lineH = "";//行距
    private String c_tmp_spset_txt_jj = "";//间距
    private String c_tmp_spset_txt_jc = "";//居长
    private String c_tmp_spset_txt_xhx = "";//下划线
    private String c_tmp_spset_txt_xt = "";//描边
    private String c_tmp_spset_txt_zg = "";//阴影
    private String c_tmp_spset_txt_opacity = "";//透明度
    private String c_tmp_spset_txt_radius = "";//圆角度数
    /**
     * Starts at -999, the same as the text layer count, until a value is loaded for the chosen
     * item.
     */
    private int c_tmp_spset_img_zindex = -999;//图片层级
    /**
     * Starts at -1 so the first rotate tap resets it to 0 and then gives 90.
     */
    private int c_tmp_spset_img_rotate = -1;//图片旋转
    private int c_tmp_spset_txt_zindex = -999;//文字层级
    /**
     * Set only while the user is expected to drag, so the listeners can tell user moves from bars
     * being set in code.
     */
    private boolean c_tmp_is_progress=false;//是否显示进度框
    private ProgressDialog progressDialog;//等待提示

    private String cur_tmp_returnxml="";//返回的html语句
    /**
     * The _x and plain prefixes differ only by the trailing "x". The full background address is
     * formed by appending to one of them.
     */
    String tmp_web_bg_x="https://imgs.poster-assets.example/webimg/mbbg/mpbg_x";//在线背景图地址
    String tmp_web_bg_b="https://imgs.poster-assets.example/webimg/mbbg/mpbg_";//在线背景图地址
    /**
     * 网页背景处理
     */
    List<String> m_loc_list_bgpic = new ArrayList<String>();

    private boolean c_cur_ischunqx=false;//当前是否刷新原尺寸画页

    private String c_tmp_pdf_file = "";//PDF预览文件地址
    private ParcelFileDescriptor webPDFdescriptor;
    private PageRange[] webPDFranges;
    private PrintDocumentAdapter webPrintAdapter;

    private int c_tmp_iscrepdf=2;//是否生成pdf

    //图片编辑页面
    private View loadshowFrameImagelayout = null;//操作图片列表
    private View loadshowFrameVIPlayout = null;//修改VIP
    private View loadshowFrameEwmlayout = null;//二维码
    private View loadshowFrameEditlayout = null;//图片编辑插入等
    private View zjsyFramelayout=null;//增加水印

    //分享二维码处理
    private String c_cur_zd_ewmid = "";//二维码ID
    //二维码编辑
    private String c_cur_zd_ewmpic = "";//二维码链接地址base64
    private String c_cur_zd_ewmtxt = "";//二维码说明文字
    /**
     * The size, text position and transparency of the QR code are stored as ints. The transparency
     * value is a percentage.
     */
    private int c_cur_zd_ewmcss = 1;//二维码大小
    private int c_cur_zd_ewmwz = 4;//二维码说明文字位置
    private int c_cur_zd_ewmth = 1;//二维码透明度百分比


    /**
     * Brush type codes run from 0 to 6: 0 whole page, 1 image, 2 text, 3 code, 4 template, 5
     * combined image, 6 combined text. Code that branches on this value should cover all of them.
     */
    private int cur_hl_type=0;//画板类型0全页面1图片2文字3代码4模板5组合图片6组合文字
    //文字编辑图层代码
    private String cur_hl_itemid="";//画笔ID
    /**
     * This ID is fixed and kept apart from cur_hl_itemid, so the temporary node can be told apart
     * from a real brush item and kept from moving.
     */
    private String cur_tmp_itemid="99999999";//临时节点ID(禁止移动)
    private String cur_hl_page="1";//画笔所在画页
    private String cur_hl_width="400";//文字宽度
    private String cur_hl_height="400";//图片高度
    private String cur_hl_opacity="1";//透明度
    private String cur_hl_radius="0";//圆角
    // 编辑焦点的层级序号
    private String cur_hl_zindex="";//图片层级值
    private String cur_hl_is3d="0";//免抠3D
    private String cur_hl_isgl="";//是否使用过滤
    // 编辑焦点的内容
    private String cur_hl_txt="";//画笔文字新
    private String cur_hl_txt_add="";//添加的文字
    private String cur_hl_lat="";//纬度
    private String cur_hl_lng="";//经度
    private String cur_hl_txt_color="";//前景色
    private String cur_hl_txt_oldcolor="";//修改前景
    private String cur_hl_txt_bgcolor="";//背景色
    private String cur_hl_txt_align="";//文字对齐方式
    private String cur_hl_txt_size="";//文字尺寸
    private String cur_hl_txt_fonts="";//中文字体
    private String cur_hl_txt_selfonts="";//选中字体
    private String cur_hl_txt_oldfonts="";//修改字体
    private String cur_hl_txt_fontkey="";//方正字体
    private String cur_hl_txt_fontly="";//方正字体来源
    private String cur_hl_txt_lineH="";//画笔行距
    private String cur_hl_txt_jj="";//画笔间距
    private String cur_hl_txt_jc="";//画笔居长
    private String cur_hl_txt_xhx="";//下划线
    private String cur_hl_txt_xt="";//描边
    private String cur_hl_txt_zg="";//阴影
    private String cur_hl_txt_zdhh="";//自动换行及行数
    /**
     * This is the child's top margin inside the page. It is used when merging to check whether the
     * item sits at the end of a page.
     */
    private int cur_hl_itemmargintop=0;//子控件Margin_top 主要用于判断与合并时向下判断是否在画页结尾
    private int c_tmp_tp_num=1;//临时排版纸奖数量
    private int i_tmp_freenum=0;//免费增加

    private int i_tmp_cxscpdf=0;//是否重新生成pdf

    /**
     * These are relative paths starting with "/", so they depend on a host being prefixed
     * elsewhere. Both end in "eqy_", and an ID or value is appended after it.
     */
    private String tmp_url_hl_edit="/cjapi/readdatahelp.php?c_edit=eqy_";//编辑回笔语句
    private String tmp_url_hl_add="/cjapi/readdatahelp.php?c_add=eqy_";//修改回笔语句
    /**
     * This is a prefix used to recognise local images inside page content. Any link starting with
     * it is treated as a local picture, not a web address.
     */
    private String c_tmp_img_locstr="http://androidimg_";//本地图片链接标记
    /**
     * Both IDs are fixed once, when the activity instance is created, for example "fg" followed by
     * the creation time in milliseconds. Every copy or split in this instance reuses the same ID,
     * and a new instance gets a different one.
     */
    private String tmp_fgid="fg"+System.currentTimeMillis();//复制分割使用的特殊ID
    /**
     * The animation id is timestamp-based, so each activity instance gets its own id.
     */
    private String tmp_dhid="dh"+System.currentTimeMillis();//复制动画ID

    boolean c_tmp_is_loadfinish=false;//加载完成

    private boolean c_tmp_ismodi_picflag=false;//是否为修改图片
    private boolean c_tmp_edit_flag=false;//是否有其他操作
    private boolean c_tmp_isyouedit_flag=false;//是否有数值修改
    private boolean c_tmp_issave_flag=false;//当前状态是否保存
    /**
     * Marks that the open editor belongs to a new text item, which decides which panel the editor
     * goes back to when it closes.
     */
    private boolean c_tmp_cur_isaddtxt=false;//当前是否为添加文字操作状态
    private boolean c_tmp_ishd_flag=false;//是否为反序编辑
    private boolean c_tmp_isfont_flag=false;//是否为字体匹配
    private boolean b_tmp_iscc=false;//是否为画板裁切

    private String SD_CARD_PICPATH="";//截取图片路径
    /**
     * Keep the values distinct from each other, because result and permission callbacks tell
     * requests apart only by these codes.
     */
    private final int REQUEST_PIC_CODE = 1007;//相册
    private final int REQUEST_PICBG_CODE = 1008;//背景
    private final int REQUEST_PICBGCJ_CODE = 1009;//背景裁剪
    private final int RETURN_CLIP_CODE = 1010;
    private final int REQUEST_CODE_PICK_PIC = 1005;//多选相册

    /**
     * The permission request codes share the same callback path as the activity request codes
     * above, so they must not collide with them either.
     */
    private final int PERMISSION_WRITE_CODE_B = 2003;//写入文件
    private final int PERMISSION_WRITE_CODE_C = 2004;//读取登陆文件
    private final int REQUEST_CODE_HB_ADDPIC = 1001;//画笔修改图片
    private final int REQUEST_CODE_HB_ADDZS = 1002;//增加证书
    private final int RETURN_MAP_DW_CODE = 1004;//地图
    private final int RETURN_PAYJS_CODE = 1003;//支付结束
    private final int REQUEST_EWMPIC_CODE = 1006;//二维码相册
    private final int REQUEST_SYPIC_CODE = 1011;//添加水印

    private final int REQUEST_SEL_3D_PIC = 1015;//选3D底版面

    private final int REQUEST_CODE_PICK_PIC_A = 1016;//多选相册A
    private final int REQUEST_CODE_PICK_PIC_B = 1017;//多选相册B

    /**
     * Same rule as above: this code must not collide with the other request codes.
     */
    private final int RETURN_CODE_MP3 = 2001;//播放器

    /**
     * These are ARGB colours as signed ints: 0 is transparent, -1 is opaque white, and -16777216
     * is opaque black.
     */
    //可选颜色
    //颜色编辑
    private int[] colors = new int[]{0, -65536, -23296, -256, -16744448, -16776961, -8388480, -16181, -8355712, -16777216, -1,
			-5952982, -16711681, -8586240, -8388864, -2987746, -10496, -7722014, -6737204, -16726132, -16751616,
			-11861886, -11179217, -12042869, -13726889, -12156236, -7667712, -7650029, -10510688, -7357297,
			-7667573, -11179217, -9728477, -4343957, -7650029, -6737204, -16711681, -7876885, -7667573, -13447886,
			-2354116, -5374161, -16711936, -3308225, -2461482, -14634326, -10185235, -5185306, -8388652, -6632142,
			-12490271, -1468806, -7667712, -16724271, -7077677, -8355840, -47872, -2448096, -4684277, -13676721};//背景色

    ColorGridAdapter colorGridAdapter;//颜色
    FontGridAdapter fontGridAdapter;//字体
    GridView colorgridView = null;//颜色列表
    GridView fontgridView = null;//字体列表

    private TPPTAdapter ptadapter;//模版
    private PZNRAdapter pznradapter;//图片组合
    TPTXAdapter mTPTXadapter;//文字列表
    GridView mGridview_ccmb;//尺寸模板列表
    GridView mGridview_ptmb;//拼图模板列表
    GridView mGridview_ptys;//颜色列表
    GridView mGridview_pznr;//图片组合列表
    GridView mTPTXListView;//文字列表

    LinearLayout lay_hbptview_sort;//画板操作布局
    LinearLayout lay_hbptview_top;
    EditText txt_hbptview_edit;//画板图层名称
    TextView txt_hbptview_title;//标题
    TextView txt_hbptview_hint;//清空画板等提示
    //设为壁纸和放进网站
    RelativeLayout ray_hbptview_save;//保存
    ImageView img_hbptview_downarrow;//向下的箭头
    RelativeLayout rlay_hbptview_txtset;//文字图层
    LinearLayout hsview_hbptview_ys;//颜色布局
    TextView txt_hbptview_set;//文字大小

    LinearLayout lay_hbptview_hbedit;//画板编辑
    RelativeLayout rlay_hbptview_dhwv;//动画加载
    RelativeLayout rlay_hbptview_imgset;//图片图层
    RelativeLayout rlay_hbptview_ptmb;//图层内拼图模版
    Button btn_hbptview_mbsel;//模板选择按钮
    Button btn_hbptview_ccsel;//尺寸选择按钮
    Button btn_hbptview_yssel;//提示信息
    Button btn_hbptview_hbedit;//提示信息
    HorizontalScrollView hsview_hbptview_mb;//模板选择区
    HorizontalScrollView hsview_hbptview_cc;//尺寸选择区
    HorizontalScrollView hsview_hbptview_pznr;//图片组合选择区

    Button btn_hbptview_nrsel;//图片内容
    //贴图模板
    Button btn_hbptview_thpic;//图片替换
    Button btn_hbptview_tptx;//模板文字
    Button btn_hbptview_txtmb_css;//文字属性
    Button btn_hbptview_gifsel;//gif动画
    Button btn_frameimge_tpfg;//复制
    ImageView img_hbptview_queren;//确定
    TextView txt_hbptview_queren;

    SeekBar sbar_hbptview_font_size;//字体大小
    TextView txt_hbptview_font_size;//字体大小文字显示
    ImageView img_hbptview_font_left;//左
    ImageView img_hbptview_font_right;//右
    ImageView img_hbptview_font_center;//居中
    ImageView img_hbptview_font_jc;//居长
    ImageView img_hbptview_font_xhx;//下划线
    ImageView img_hbptview_font_xt;//描边
    ImageView img_hbptview_font_zg;//阴影
    SeekBar sbar_hbptview_txt_lineH;//行距
    TextView txt_hbptview_txt_lineH;//行距文字显示
    SeekBar sbar_hbptview_txt_jj;//间距
    TextView txt_hbptview_txt_jj;//行距文字显示

    private View loadshowFramelayout = null;//对话弹框的内容界面

    //启动加载提示
    private WebView mWebmainView = null;//主画板
    private WebView show_hbptview_dhwv;//加载动画模版

    FrameLayout flay_hbptview_edit;//本地编辑框
    FrameLayout flay_hbptview_sylist = null;//色环选择画板
    LinearLayout lay_hbptview_fontset;//字体选择

    SeekBar sbar_hbptview_img_opacity;//图片透明度
    TextView txt_hbptview_img_opacity;//图片透明度文字显示
    //可配置内容
    SeekBar sbar_hbptview_img_radius;//图片圆角
    TextView txt_hbptview_img_radius;//图片圆角文字显示

    RadioButton rdo_frameewmshow_css_a;
    RadioButton rdo_frameewmshow_css_b;
    RadioButton rdo_frameewmshow_css_c;
    RadioButton rdo_frameewmshow_css_d;
    RadioButton rdo_frameewmshow_css_e;
    RadioButton rdo_frameewmshow_css_f;
    RadioButton rdo_frameewmshow_css_g;
    RadioButton rdo_frameewmshow_css_h;
    TextView txt_framevipshowshow_dxts;
    ImageView img_frameimgeshow;
    //处理二维码显示
    ImageView img_frameewmshow;
    ImageView img_framezjsy_pic;
    EditText txt_framezjsy_edit;//临时修改文字

    InputMethodManager tmp_cur_imm;//输入法
    private IWXAPI weixin_api;//微信接口
    // 分享后的回调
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
	};//分享回调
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
    //加载消息处理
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

		private boolean hasParentSegment(String path) {
			for (String seg : path.split("[/\\\\]")) {
				if (seg.equals("..")) return true;
			}
			return false;
		}

		private void onInit() {
			c_pub_dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
			tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			c_screen_w =c_pub_dm.widthPixels-20;
			c_screen_h =c_pub_dm.heightPixels-((pubapplication) getApplication()).getStatusHeight(this)-getResources().getDimensionPixelSize(R.dimen.ConversationItemHeight)-getResources().getDimensionPixelSize(R.dimen.photo_thum_95)-20;
			if(c_afferent_fs==4) c_screen_h=c_screen_h-getResources().getDimensionPixelSize(R.dimen.hd_sort);//修正高度
			tmp_width_col=(c_screen_w-20)/getResources().getDimensionPixelSize(R.dimen.photo_thum_72);
			tmp_colwidthpx=c_screen_w/tmp_width_col;
			c_tmp_pdf_file=((pubapplication) getApplication()).PIC_TEMP_MYPATH+((pubapplication) getApplication()).c_pub_cur_user+"_tmpPDF.pdf";//临时保存一个PDF文件
			weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
			RelativeLayout RLayout = (RelativeLayout) findViewById(R.id.hbptview_RLayout);
			// 加入提示层
			loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
			RLayout.addView(loadshowFramelayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			loadshowFramelayout.setVisibility(View.GONE);
			//加入图片编辑选择界面
			loadshowFrameImagelayout = super.getLayoutInflater().inflate(R.layout.frameimageshow, null);
			RLayout.addView(loadshowFrameImagelayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			loadshowFrameImagelayout.setVisibility(View.GONE);
			//加入会员须知选择界面
			loadshowFrameVIPlayout = super.getLayoutInflater().inflate(R.layout.framevipshow, null);
			RLayout.addView(loadshowFrameVIPlayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			loadshowFrameVIPlayout.setVisibility(View.GONE);
			//加入二维码选择界面
			loadshowFrameEwmlayout = super.getLayoutInflater().inflate(R.layout.frameewmshow, null);
			RLayout.addView(loadshowFrameEwmlayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			loadshowFrameEwmlayout.setVisibility(View.GONE);
			//加入编辑修改选择界面
			loadshowFrameEditlayout = super.getLayoutInflater().inflate(R.layout.frameeditshow, null);
			RLayout.addView(loadshowFrameEditlayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			loadshowFrameEditlayout.setVisibility(View.GONE);
			onFrameEditInit();
			//展示初始化
			txt_hbptview_hint = (TextView) findViewById(R.id.txt_hbptview_hint);
			txt_hbptview_hint.setText(getResources().getString(R.string.zppt_ydts));
			if(((pubapplication) getApplication()).c_cur_language!=1) txt_hbptview_hint.setVisibility(View.GONE);
			txt_hbptview_title = (TextView) findViewById(R.id.txt_hbptview_title);
			if(c_afferent_title.length()>0) txt_hbptview_title.setText(c_afferent_title);
			//动画提示
			progressDialog = new ProgressDialog(HBPTView.this);//带进度条提示
			progressDialog.setTitle(null);
	    	progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//返回键取消处理
	    		         @Override
	    		         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	    		                 if ( keyCode == KeyEvent.KEYCODE_BACK
	    		                                 && event.getAction() == KeyEvent.ACTION_DOWN) {
	    		            		 if(progressDialog != null && progressDialog.isShowing()) {
	    		                		 FFmpegKit.cancel();
	    		                		 progressDialog.setCanceledOnTouchOutside(true);// 提示框之外是否可以取消
	    		                		 progressDialog.dismiss(); 
	    		                		 return true;
	    		                     }else {return false;}
	    		                 } else {
	    		                         return false;
	    		                 }
	    		         } 
	    		});
			//返回
			ImageView img_hbptview_return = (ImageView) findViewById(R.id.img_hbptview_return);
			img_hbptview_return.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					closepub();
				}
			});
			//添加图片按钮
			btn_hbptview_thpic = (Button) findViewById(R.id.btn_hbptview_thpic);
			btn_hbptview_thpic.setVisibility(View.GONE);
			btn_hbptview_thpic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(c_afferent_num).start(HBPTView.this, 1007);
				}
			});
			//设置菜单相关
			RelativeLayout ray_hbptview_set = (RelativeLayout) findViewById(R.id.ray_hbptview_set);
			txt_hbptview_set = (TextView) findViewById(R.id.txt_hbptview_set);
			ray_hbptview_set.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(9).start(HBPTView.this, 1007);
				}
			});
			Button btn_hbptview_set_00 = (Button) findViewById(R.id.btn_hbptview_ptgame);
			btn_hbptview_set_00.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					closeloadshowpar(true);
					mWebmainView.setDrawingCacheEnabled(true);
					Bitmap tmpBitmap = mWebmainView.getDrawingCache();
					if(tmpBitmap != null){
						int tmpWidth=tmpBitmap.getWidth(),tmpHeight=tmpBitmap.getHeight(),tmpShowMaxSize=1200;
						if(tmpWidth>tmpShowMaxSize||tmpHeight>tmpShowMaxSize) {
							if(tmpHeight>tmpWidth){
								tmpHeight=tmpShowMaxSize;
								tmpWidth=0;
							}else{
								tmpWidth=tmpShowMaxSize;
								tmpHeight=0;
							}
							((pubapplication) getApplication()).c_pub_tmp_bitmap= ((pubapplication) getApplication()).PicdecodeFile_4 (tmpBitmap,tmpWidth,tmpHeight);
						}
					}
					new Handler().postDelayed(new Runnable(){
			            public void run() {
			            	mWebmainView.setDrawingCacheEnabled(false);
			            }
			         }, 500);
					Intent intent = new Intent();
					intent.setClass(HBPTView.this,PhotoPTView.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_in_fs",14);
					bundle.putInt("c_in_num",1);//作为海报的分享图
					bundle.putInt("c_in_width",320);
					bundle.putInt("c_in_height",486);//此高度是模版为图片预留的空间高度
					bundle.putString("c_in_linkid","");
					bundle.putString("c_in_hlid","");
					bundle.putString("c_in_type","");
					bundle.putString("c_in_sort","");
					bundle.putString("c_in_xl","");
					bundle.putString("c_in_piclist","");
					bundle.putString("c_in_title","");
					bundle.putString("c_in_pic","");
					bundle.putString("c_in_tag","");
					bundle.putString("c_in_locpic","");
					bundle.putString("c_in_price","");
					bundle.putString("c_in_flag","0");
					bundle.putString("c_in_lochbid","");
					bundle.putString("c_in_loctext","");
					bundle.putString("c_in_mrtxt","");
					intent.putExtras(bundle);
					startActivity(intent);
					closeloadshowpar(false);
				}
			});
			Button btn_hbptview_set_01 = (Button) findViewById(R.id.btn_hbptview_xkdz);
			btn_hbptview_set_01.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					closeloadshowpar(true);
					String picPath="";
					mWebmainView.setDrawingCacheEnabled(true);
					Bitmap tmpBitmap = mWebmainView.getDrawingCache();
					if(tmpBitmap != null)	{
						picPath = ((pubapplication) getApplication()).PIC_TEMP_MYPATH+System.currentTimeMillis()+".png";
						((pubapplication) getApplication()).Bitmaptofile_png(tmpBitmap,picPath,100);//保存PNG格式
						if (tmpBitmap != null && !tmpBitmap.isRecycled())	{
							tmpBitmap.recycle();//回收图片所占的内存
							System.gc();
						}
					}
					new Handler().postDelayed(new Runnable(){
			            public void run() {
			            	mWebmainView.setDrawingCacheEnabled(false);
			            }
			         }, 500);
					Intent intent = new Intent();
					intent.setClass(HBPTView.this,XKWeb.class);
					Bundle bundle = new Bundle();
					bundle.putString("c_json",picPath);
					intent.putExtras(bundle);
					startActivity(intent);
					closeloadshowpar(false);
				}
			});
			TextView txt_hbptview_save = (TextView) findViewById(R.id.txt_hbptview_save);
			txt_hbptview_save.setText(R.string.txt_set_hint);
			ray_hbptview_save = (RelativeLayout) findViewById(R.id.ray_hbptview_save);
			ray_hbptview_save.setVisibility(View.GONE);
			if(c_afferent_fs==4&&!c_is_lochb) ray_hbptview_save.setVisibility(View.VISIBLE);
			ray_hbptview_save.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					loadshowFrameEwmlayout.setVisibility(View.VISIBLE);
				}
			});
			// 背景音乐按钮
			ray_hbptview_music = (RelativeLayout) findViewById(R.id.ray_hbptview_music);
			ray_hbptview_music.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((pubapplication) getApplication()).c_cur_web_imgurl="";
					Intent intent = new Intent();
					intent.setClass(HBPTView.this,UserMBSel.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_go_lb", 9);//指定mp3动画列表
					bundle.putString("c_go_sort", "");
					bundle.putString("c_go_type", "");
					bundle.putString("c_go_id", "");
					bundle.putString("c_go_yyid", "");
					bundle.putString("c_go_price", "");
					bundle.putInt("c_go_flag", 1);
					bundle.putString("c_go_title", "");
					bundle.putString("c_go_lxurl", "");
					bundle.putString("c_go_lysc", "");//是否上传资源，若有上传需要，则以json的形式传
					bundle.putString("c_go_isfhzt","1");//是否返回图片或视频的路径，1-微信地址，2-本地地址，0-不需要返回（默认这个）
					intent.putExtras(bundle);
					startActivityForResult(intent,2001);
				}
			});
			//页面加载
			img_hbptview_queren = (ImageView) findViewById(R.id.img_hbptview_queren);
			txt_hbptview_queren  = (TextView) findViewById(R.id.txt_hbptview_queren);
			RelativeLayout ray_hbptview_queren = (RelativeLayout) findViewById(R.id.ray_hbptview_queren);
			ray_hbptview_queren.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(c_afferent_fs==4) mWebmainView.loadUrl("javascript:cancelEdit(0);");//先关掉编辑再保存
					if(!c_cur_ischunqx){
						AlertDialog quanxian_dlg = new AlertDialog.Builder(HBPTView.this)
						.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title))
						.setMessage(getResources().getString(R.string.qx_write_message))
						.setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int whichButton){
								ActivityCompat.requestPermissions(HBPTView.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 2004);//手机访问权限申请
							}
						})
						.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
							  public void onClick(DialogInterface dialog, int which){}
						})
						.create();
						quanxian_dlg.show();
						quanxian_dlg.setCanceledOnTouchOutside(false);
					}else{
						readscpic();
					}
				}
			});
			rlay_hbptview_ptmb = (RelativeLayout) findViewById(R.id.rlay_hbptview_ptmb);
			lay_hbptview_sort = (LinearLayout) findViewById(R.id.lay_hbptview_sort);
			hsview_hbptview_mb = (HorizontalScrollView) findViewById(R.id.hsview_hbptview_mb);
		    hsview_hbptview_pznr = (HorizontalScrollView) findViewById(R.id.hsview_hbptview_pznr);
		    hsview_hbptview_pznr.setVisibility(View.GONE);
		    hsview_hbptview_ys = (LinearLayout) findViewById(R.id.hsview_hbptview_ys);
		    hsview_hbptview_ys.setVisibility(View.GONE);
		    rlay_hbptview_dhwv = (RelativeLayout) findViewById(R.id.rlay_hbptview_dhwv);
		    rlay_hbptview_dhwv.setVisibility(View.GONE);
		    hsview_hbptview_cc = (HorizontalScrollView) findViewById(R.id.hsview_hbptview_cc);
		    lay_hbptview_top =  (LinearLayout) findViewById(R.id.lay_hbptview_top);
		    btn_hbptview_mbsel = (Button) findViewById(R.id.btn_hbptview_mbsel);
		    btn_hbptview_mbsel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(!c_is_lochb&&!b_isload_hbmb){//如果是网络海报并且未加载过模板则去加载模版数据
						b_isload_hbmb=true;
						load_Thread(1,0,c_afferent_sort,"1");
					}
					btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
					btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_ccsel.setBackgroundResource(R.drawable.switch_line);
					hsview_hbptview_mb.setVisibility(View.VISIBLE);
					hsview_hbptview_pznr.setVisibility(View.GONE);
					hsview_hbptview_ys.setVisibility(View.GONE);
					rlay_hbptview_dhwv.setVisibility(View.GONE);
					hsview_hbptview_cc.setVisibility(View.GONE);
					btn_hbptview_hbedit.setVisibility(View.GONE);
					txt_hbptview_hint.setText("点击下面图片可切换模板");
					i_tmp_issel=1;
					mWebmainView.loadUrl("javascript:setSystemSize(320,'0','0','0','0',1);");
				}
			});
		    btn_hbptview_yssel = (Button) findViewById(R.id.btn_hbptview_yssel);
		    btn_hbptview_yssel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(c_cur_ptmb_type.equalsIgnoreCase("2")){
						((pubapplication) getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.zppt_selmbnoth));
					}else{
						btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
						btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line);
						btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line_effect);
						btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);
						btn_hbptview_ccsel.setBackgroundResource(R.drawable.switch_line);
						hsview_hbptview_mb.setVisibility(View.GONE);
						hsview_hbptview_pznr.setVisibility(View.GONE);
						hsview_hbptview_ys.setVisibility(View.VISIBLE);
						rlay_hbptview_dhwv.setVisibility(View.GONE);
						hsview_hbptview_cc.setVisibility(View.GONE);
						btn_hbptview_hbedit.setVisibility(View.GONE);
						txt_hbptview_hint.setText("修改请切换到”内容编辑“\n点击下图可更换背景");
						i_tmp_issel=3;
					}
					mWebmainView.loadUrl("javascript:setSystemSize(320,'0','0','0','0',1);");
				}
			});
		    btn_hbptview_nrsel = (Button) findViewById(R.id.btn_hbptview_nrsel);
		    btn_hbptview_nrsel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line_effect);
					btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_ccsel.setBackgroundResource(R.drawable.switch_line);
					hsview_hbptview_mb.setVisibility(View.GONE);
					hsview_hbptview_pznr.setVisibility(View.VISIBLE);
					hsview_hbptview_ys.setVisibility(View.GONE);
					rlay_hbptview_dhwv.setVisibility(View.GONE);
					hsview_hbptview_cc.setVisibility(View.GONE);
					btn_hbptview_hbedit.setVisibility(View.VISIBLE);
					txt_hbptview_hint.setText("");
					i_tmp_issel=2;
					mWebmainView.loadUrl("javascript:setSystemSize(320,'0','0','0','0',1);");
				}
			});
		    btn_hbptview_gifsel = (Button) findViewById(R.id.btn_hbptview_gifsel);
		    btn_hbptview_gifsel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(!b_isload_gifmb){//请求gif动画列表，如未显示则走加载
						b_isload_gifmb=true;
						giflistoninit("php");
					}
					btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line_effect);
					btn_hbptview_ccsel.setBackgroundResource(R.drawable.switch_line);
					hsview_hbptview_mb.setVisibility(View.GONE);
					hsview_hbptview_pznr.setVisibility(View.GONE);
					hsview_hbptview_ys.setVisibility(View.GONE);
					rlay_hbptview_dhwv.setVisibility(View.VISIBLE);
					hsview_hbptview_cc.setVisibility(View.GONE);
					show_hbptview_dhwv.loadUrl("javascript:changeDHLB(1);");
					btn_hbptview_hbedit.setVisibility(View.GONE);
					txt_hbptview_hint.setText("修改请切换到”内容编辑“\n点击下图可切换动画");
					i_tmp_issel=4;
					mWebmainView.loadUrl("javascript:setSystemSize(320,'0','0','0','0',1);");
				}
			});
		    btn_hbptview_ccsel = (Button) findViewById(R.id.btn_hbptview_ccsel);
		    btn_hbptview_ccsel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_ccsel.setBackgroundResource(R.drawable.switch_line_effect);
					hsview_hbptview_mb.setVisibility(View.GONE);
					hsview_hbptview_pznr.setVisibility(View.GONE);
					hsview_hbptview_ys.setVisibility(View.GONE);
					rlay_hbptview_dhwv.setVisibility(View.GONE);
					hsview_hbptview_cc.setVisibility(View.VISIBLE);
					btn_hbptview_hbedit.setVisibility(View.GONE);
					txt_hbptview_hint.setText("尺寸可移动或放大缩小\n修改请切换到”内容编辑“");
					i_tmp_issel=5;
					mWebmainView.loadUrl("javascript:setSystemSize(320,'0','0','0','0',1);");
				}
			});
		    btn_hbptview_hbedit = (Button) findViewById(R.id.btn_hbptview_hbedit);
			btn_hbptview_hbedit.setVisibility(View.GONE);
			btn_hbptview_hbedit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					loadzyedit();//用到资源时实例化
				}
			});
			lay_hbptview_hbedit =  (LinearLayout) findViewById(R.id.lay_hbptview_hbedit);
			lay_hbptview_hbedit.setVisibility(View.GONE);
			ImageView img_hbptview_editb_txt = (ImageView) findViewById(R.id.img_hbptview_editb_txt);
			img_hbptview_editb_txt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					cur_hl_itemid=cur_tmp_itemid;
					//重新变量初始化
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
					cur_hl_txt_jj="";
					cur_hl_txt_jc="";
					cur_hl_txt_xhx="";
					cur_hl_txt_xt="";
					cur_hl_txt_zg="";
					c_tmp_spset_txt_jc="";
					c_tmp_spset_txt_xhx="";
					c_tmp_spset_txt_xt="";
					c_tmp_spset_txt_zg="";
					txt_hbptview_edit.setText("");
					flay_hbptview_edit.setVisibility(View.VISIBLE);
					lay_hbptview_hbedit.setVisibility(View.GONE);
					txt_hbptview_edit.setFocusable(true);  
					txt_hbptview_edit.setFocusableInTouchMode(true);  
					txt_hbptview_edit.requestFocus();//获取焦点 光标出现 
					tmp_cur_imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//开启软键盘
					c_tmp_cur_isaddtxt=true;
				}
			});
			ImageView img_hbptview_editb_pic = (ImageView) findViewById(R.id.img_hbptview_editb_pic);
			img_hbptview_editb_pic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(HBPTView.this, 1001);
				}
			});
			ImageView img_hbptview_editb_ewm = (ImageView) findViewById(R.id.img_hbptview_editb_ewm);
			img_hbptview_editb_ewm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					MMAlert.showAlert(HBPTView.this, "提示：如果您有别的二维码需求可以提交意见反馈给我们", getResources().getStringArray(R.array.select_ewm_item), null, new MMAlert.OnAlertSelectId() {
						@Override
						public void onClick(int whichButton) {
							switch (whichButton) {
							   case 0:
								     cur_hl_itemid="";
								     readmaploc();
									 break;
							   case 1:
								     cur_hl_itemid="";
								     loadshowFrameEditlayout.setVisibility(View.VISIBLE);
								     break;
							}   
						}
					});
				}
			});
			ImageView img_hbptview_editb_zs = (ImageView) findViewById(R.id.img_hbptview_editb_zs);
			img_hbptview_editb_zs.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setClass(HBPTView.this,UserMBSel.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_go_lb", 5);
					bundle.putString("c_go_sort", "");
					bundle.putString("c_go_xlsort", "");
					bundle.putString("c_go_type", "1");//1是本地图库
					bundle.putString("c_go_id", "");
					bundle.putString("c_go_yyid", "");
					bundle.putString("c_go_price", "");
					bundle.putInt("c_go_flag", 0);
					bundle.putString("c_go_title", "");
					bundle.putString("c_go_lxurl", "");
					bundle.putString("c_go_xcs","0");//图片不需要进行再次截取，其它需要截取
					bundle.putString("c_go_lysc", "");//是否上传资源，若有上传需要，则以json的形式传
					bundle.putString("c_go_isfhzt","");//是否返回图片或视频的路径，1-微信地址，2-本地地址，0-不需要返回（默认这个）
					intent.putExtras(bundle);
					startActivityForResult(intent,1002);
				}
			});
			ImageView img_hbptview_editb_save = (ImageView) findViewById(R.id.img_hbptview_editb_save);
			img_hbptview_editb_save.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(((pubapplication) getApplication()).c_pub_cur_user.length()>0){
						progressDialog.setMessage(getResources().getString(R.string.zppt_saveloading));
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.show();
						mWebmainView.loadUrl("javascript:jstoappreadbody(0);");
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.zppt_bxzchyzh));
						Intent intent = new Intent();
						intent.setClass(HBPTView.this, UserLogin.class);
						startActivity(intent);
					}
				}
			});
			ImageView img_hbptview_editb_exit = (ImageView) findViewById(R.id.img_hbptview_editb_exit);
			TextView txt_hbptview_editb_exit = (TextView) findViewById(R.id.txt_hbptview_editb_exit);
			img_hbptview_editb_exit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(c_tmp_isyouedit_flag){
						new AlertDialog.Builder(HBPTView.this)
						.setTitle(getResources().getString(R.string.hint_title))
						.setMessage(getResources().getString(R.string.zppt_editsavehint))
						.setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								c_tmp_isyouedit_flag=false;
								c_tmp_edit_flag=false;
								mWebmainView.loadUrl("javascript:iseditmode(0);");
								lay_hbptview_hbedit.setVisibility(View.GONE);
								switch (i_tmp_issel) {
		    		                 case 1: hsview_hbptview_mb.setVisibility(View.VISIBLE);break;
		    		                 case 2: hsview_hbptview_pznr.setVisibility(View.VISIBLE);break;
		    		                 case 3: hsview_hbptview_ys.setVisibility(View.VISIBLE);break;
		    		                 case 4: rlay_hbptview_dhwv.setVisibility(View.VISIBLE);break;
		    		                 case 5: hsview_hbptview_cc.setVisibility(View.VISIBLE);break;
							    }
								lay_hbptview_sort.setVisibility(View.VISIBLE);
	    		                lay_hbptview_top.setVisibility(View.VISIBLE);
							}}
						).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
						   @Override
						   public void onClick(DialogInterface dialog, int which) {}}
					  ).show(); 
				   }else{
					   	c_tmp_edit_flag=false;
					    mWebmainView.loadUrl("javascript:iseditmode(0);");
						lay_hbptview_hbedit.setVisibility(View.GONE);
						switch (i_tmp_issel) {
		                    case 1: hsview_hbptview_mb.setVisibility(View.VISIBLE);break;
		                    case 2: hsview_hbptview_pznr.setVisibility(View.VISIBLE);break;
		                    case 3: hsview_hbptview_ys.setVisibility(View.VISIBLE);break;
		                    case 4: rlay_hbptview_dhwv.setVisibility(View.VISIBLE);break;
		                    case 5: hsview_hbptview_cc.setVisibility(View.VISIBLE);break;
					    }
						lay_hbptview_sort.setVisibility(View.VISIBLE);
		                lay_hbptview_top.setVisibility(View.VISIBLE);
				   }
				}
			});
			img_hbptview_downarrow = (ImageView) findViewById(R.id.img_hbptview_downarrow);
			img_hbptview_downarrow.setVisibility(View.GONE);
			if(i_tmp_iscp==1){
				img_hbptview_downarrow.setVisibility(View.VISIBLE);
				((pubapplication) getApplication()).startFlick(img_hbptview_downarrow,300);
				new Handler().postDelayed(new Runnable(){
					public void run() {
						img_hbptview_downarrow.setVisibility(View.GONE);
						((pubapplication) getApplication()).stopFlick(img_hbptview_downarrow);//闪烁停止
					}}, 5000);
			}else{
				img_hbptview_downarrow.setVisibility(View.GONE);
				((pubapplication) getApplication()).stopFlick(img_hbptview_downarrow);//闪烁停止
			}
			// 实例化Webview
			mWebmainView = (WebView) findViewById(R.id.show_hbptview_wv);
			mWebmainView.setWebViewClient(new WebViewClient() {//解决重定向
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if(url==null||url.length()==0||url.equalsIgnoreCase("about:blank")) return true;
					if(hsview_hbptview_cc.getVisibility()==View.VISIBLE||hsview_hbptview_ys.getVisibility()==View.VISIBLE||rlay_hbptview_dhwv.getVisibility()==View.VISIBLE) return true;
					if(url.indexOf(tmp_url_hl_edit)>=0||url.indexOf(tmp_url_hl_add)>=0){
						// URL格式：=eqy_类型_页码_元件ID_宽_高_样式_正文内容
						cur_hl_itemid="";
						cur_hl_page="";
						cur_hl_width="";
						cur_hl_height="";
						cur_hl_opacity="";
						cur_hl_radius="";
						cur_hl_zindex="";
						cur_hl_is3d="";
						cur_hl_isgl="";
						cur_hl_txt="";
						cur_hl_itemmargintop=0;
						c_tmp_spset_font_wz=0;
						c_tmp_spset_font_size="";
						c_tmp_spset_font_color="";
						c_tmp_spset_txt_lineH="";
						c_tmp_spset_txt_jj="";
						c_tmp_spset_txt_jc="";
						c_tmp_spset_txt_xhx="";
						c_tmp_spset_txt_xt="";
						c_tmp_spset_txt_zg="";
						c_tmp_spset_txt_opacity="";
						c_tmp_spset_txt_radius="";
						c_tmp_is_progress=false;
						int tmp_cssfsite=0;//是否是外部css元素
						String tmp_hl_url="",tmp_hl_style="";
						if(url.indexOf("=eqy_txt_")>=0||url.indexOf("=eqy_csstxt_")>=0||url.indexOf("=eqy_jhttxt_")>=0){//文本
							cur_hl_type=1;
							if(url.indexOf("=eqy_csstxt_")>=0){
								tmp_cssfsite=1;
								tmp_hl_url=url.substring(url.indexOf("=eqy_csstxt_")+12);
							}else if(url.indexOf("=eqy_jhttxt_")>=0){
								tmp_cssfsite=2;
								tmp_hl_url=url.substring(url.indexOf("=eqy_jhttxt_")+12);
							}else{
								tmp_hl_url=url.substring(url.indexOf("=eqy_txt_")+9);
							}
							arr_tmp_txt = tmp_hl_url.split("_");//分割字符串
							cur_hl_page=arr_tmp_txt[0];
							cur_hl_itemid=arr_tmp_txt[1];
							cur_hl_width=arr_tmp_txt[2];
							cur_hl_height=arr_tmp_txt[3];
							tmp_hl_style=arr_tmp_txt[4];
							int tmp_cur_csslen=cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_hl_style.length()+5;//值的长度加上5个下划线
							if(tmp_hl_url.length()>tmp_cur_csslen){
								cur_hl_txt=tmp_hl_url.substring(tmp_cur_csslen);
							}else{
								cur_hl_txt="";
							}
							arr_tmp_txt=null;
						}else if(url.indexOf("=eqy_img_")>=0||url.indexOf("=eqy_cssimg_")>=0||url.indexOf("=eqy_jhtimg_")>=0){//图片
							cur_hl_type=2;
							if(url.indexOf("=eqy_cssimg_")>=0){
								tmp_cssfsite=1;
								tmp_hl_url=url.substring(url.indexOf("=eqy_cssimg_")+12);
							}else if(url.indexOf("=eqy_jhtimg_")>=0){
								tmp_cssfsite=2;
								tmp_hl_url=url.substring(url.indexOf("=eqy_jhtimg_")+12);
							}else{
								tmp_hl_url=url.substring(url.indexOf("=eqy_img_")+9);
							}
							arr_tmp_txt = tmp_hl_url.split("_");//分割字符串
							cur_hl_page=arr_tmp_txt[0];
							cur_hl_itemid=arr_tmp_txt[1];
							cur_hl_width=arr_tmp_txt[2];
							cur_hl_height=arr_tmp_txt[3];
							tmp_hl_style=arr_tmp_txt[4];
							int tmp_cur_csslen=cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_hl_style.length()+5;//值的长度加上5个下划线
							if(tmp_hl_url.length()>tmp_cur_csslen){
								cur_hl_txt=tmp_hl_url.substring(tmp_cur_csslen);
							}else{
								cur_hl_txt="";
							}
							arr_tmp_txt=null;
						}
						if(cur_hl_itemid.equalsIgnoreCase("undefined")){
							((pubapplication) getApplication()).saveyjfkdata("海报出现undefined错误："+url+"，自动收集："+c_afferent_linkid, "5", "");//收集错误并提示
							((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc)+ "错误：undefined"+ "，您可以联系在线客服反馈给我们，以便我们及时帮你解决处理，谢谢。", 5000);
							return true;
						}
						if(!((pubapplication) getApplication()).isNum(cur_hl_width)){
							if(cur_hl_width.indexOf(".")>0){
								cur_hl_width=cur_hl_width.substring(0,cur_hl_width.indexOf("."));
							}else{
								cur_hl_width="200";
							}
						}
						if(!((pubapplication) getApplication()).isNum(cur_hl_height)){
							if(cur_hl_height.indexOf(".")>0){
								cur_hl_height=cur_hl_height.substring(0,cur_hl_height.indexOf("."));
							}else{
								cur_hl_height="200";
							}
						}
						//所有文字格式化为小写
					    String tmp_str_csstxt="";
					    if(tmp_hl_style.length()>0){
					    	//开始查样式中的父节点的内容,获取透明度和圆角
							tmp_str_csstxt=tmp_hl_style.toLowerCase();
							if(tmp_str_csstxt.indexOf("opacity:")>0){
								cur_hl_opacity=tmp_str_csstxt.substring(tmp_str_csstxt.indexOf("opacity:")+8);
								if(cur_hl_opacity.indexOf(";")>=0) cur_hl_opacity=cur_hl_opacity.substring(0,cur_hl_opacity.indexOf(";"));
							}
							if(tmp_str_csstxt.indexOf("borderradius:")>0){
								cur_hl_radius=tmp_str_csstxt.substring(tmp_str_csstxt.indexOf("borderradius:")+13);
								if(cur_hl_radius.indexOf(";")>=0) cur_hl_radius=cur_hl_radius.substring(0,cur_hl_radius.indexOf(";"));	
								cur_hl_radius=cur_hl_radius.replace("px", "");//换掉可能出现的px值
								cur_hl_radius=cur_hl_radius.replace("%", "");//换掉可能出现的%值
								//重新改变圆角属性
								if(cur_hl_width.length()>0&&cur_hl_height.length()>0){
						    		int tmp_min_cfz=Integer.valueOf(cur_hl_width);
						    		if(Float.valueOf(cur_hl_width)>Float.valueOf(cur_hl_height)) tmp_min_cfz=Integer.valueOf(cur_hl_height);
						    		sbar_hbptview_img_radius.setMax(tmp_min_cfz/2+1);
							    }
							}
							if(tmp_str_csstxt.indexOf("zindex:")>0){
								cur_hl_zindex=tmp_str_csstxt.substring(tmp_str_csstxt.indexOf("zindex:")+7);
								if(cur_hl_zindex.indexOf(";")>=0) cur_hl_zindex=cur_hl_zindex.substring(0,cur_hl_zindex.indexOf(";"));
						    	if(cur_hl_zindex.equalsIgnoreCase("undefined")||!((pubapplication) getApplication()).isNum(cur_hl_zindex)) cur_hl_zindex="";
							}
							if(tmp_str_csstxt.indexOf("is3d:")>0){
								cur_hl_is3d=tmp_str_csstxt.substring(tmp_str_csstxt.indexOf("is3d:")+5);
								if(cur_hl_is3d.indexOf(";")>=0) cur_hl_is3d=cur_hl_is3d.substring(0,cur_hl_is3d.indexOf(";"));
								if(cur_hl_is3d.equalsIgnoreCase("undefined")||!((pubapplication) getApplication()).isNum(cur_hl_is3d)) cur_hl_is3d="0";
							}
							if(tmp_str_csstxt.indexOf("isgl:")>0){
								cur_hl_isgl=tmp_str_csstxt.substring(tmp_str_csstxt.indexOf("isgl:")+5);
								if(cur_hl_isgl.indexOf(";")>=0) cur_hl_isgl=cur_hl_isgl.substring(0,cur_hl_isgl.indexOf(";"));
								if(cur_hl_isgl.equalsIgnoreCase("undefined")) cur_hl_isgl="";
							}
						}
						//解码正文内容
						try {
							cur_hl_txt =URLDecoder.decode(cur_hl_txt, "UTF-8");//进行解码,网址端存进去是UTF-8的
						} catch (UnsupportedEncodingException e) {}
						if(cur_hl_type==2||cur_hl_type==5){
							editimginit(tmp_cssfsite);
						}else{
							edittxtinit(tmp_cssfsite,0);
						}
					}else{
						if(url.indexOf("/picPuzzle/cutNine/#download")>=0){
							((pubapplication) getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title), "请先更换您的图片，再进行操作。");
							return true;
						}
						if(url.indexOf("/picPuzzle/cutNine/#chooseImg")>=0){
							ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(9).start(HBPTView.this, 1007);
							return true;
						}
						if(url.indexOf("/picPuzzle/cutNine/#delgifimg")>=0){
							c_cur_ptmb_pic="";
							txt_hbptview_queren.setText(getResources().getString(R.string.sy_bcfx));
							img_hbptview_queren.setImageResource(R.drawable.nav_share);
							ray_hbptview_save.setVisibility(View.VISIBLE);
							if(show_hbptview_dhwv!=null) show_hbptview_dhwv.loadUrl("javascript:changeSel(0);");
							ray_hbptview_music.setVisibility(View.GONE);
							cur_mp3_url="";
							if(cur_mp3play!=null) cur_mp3play.pauseMusic();
							return true;
						}
						if(url.indexOf("/picPuzzle/cutNine/#moremodel")>=0){
							Intent intent = new Intent(HBPTView.this, ListmainJGG.class);
							Bundle bundle = new Bundle();
							bundle.putString("c_in_type", "1");
							bundle.putString("c_in_tag", "8");
							bundle.putString("c_in_soutag", "");
							bundle.putString("c_in_soukey", "九宫");
							bundle.putString("c_in_title", "九宫格");
							bundle.putString("c_in_xl", "");
							intent.putExtras(bundle);
							startActivity(intent);
							return true;
						}
						if(((pubapplication) getApplication()).checkDomain(url)){
							mWebmainView.loadUrl(url);
							return true;
						}
						// 站外地址交给系统浏览器，不在带 app_read_ptdata 接口的页面里打开
						((pubapplication) getApplication()).openwebBrowser(HBPTView.this, url);
						return true;
					}
					return true;
				}
				//拦截资源
				@Override
	            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
					String tmp_url_str=request.getUrl().toString();
					if(tmp_url_str.contains(c_tmp_img_locstr)) {
						try {
							tmp_url_str=tmp_url_str.replace(c_tmp_img_locstr, "file://");
						}catch(Exception e){}
					}
	      		  	String tmpLowcase=tmp_url_str.toLowerCase();
	                if((tmpLowcase.lastIndexOf(".jpg")>0||tmpLowcase.lastIndexOf(".jpeg")>0||tmpLowcase.lastIndexOf(".png")>0||tmpLowcase.lastIndexOf(".gif")>0||tmpLowcase.lastIndexOf(".bmp")>0||tmpLowcase.lastIndexOf(".heic")>0||tmpLowcase.lastIndexOf(".heif")>0||tmpLowcase.lastIndexOf(".webp")>0)&&tmpLowcase.substring(0,7).equalsIgnoreCase("file://")){
	                	String tmp_file_url = tmp_url_str.replace("file://", "");
						String tmp_file_get ="", tempParam="";
	                	if(tmp_file_url.indexOf("?")>0){
	                		tempParam = tmp_file_url.substring(tmp_file_url.indexOf("?") + 1);  
	                		tmp_file_url = tmp_file_url.substring(0,tmp_file_url.indexOf("?"));
		                }
		                try {
							tmp_file_get=URLDecoder.decode(tmp_file_url.trim(), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							tmp_file_get=tmp_file_url;
						}
						try {
					          BitmapFactory.Options options = new BitmapFactory.Options();  
					          options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高 
					          FileDescriptor fd = null;
					          if (Build.VERSION.SDK_INT >= 29&&tmp_file_get.indexOf(getPackageName())<=0) {//安卓Q以上使用此方法
					        	  Uri tmpURI = ((pubapplication) getApplication()).getImageContentUri(HBPTView.this, tmp_file_get);//获取图片
								  try {
									  fd = getContentResolver().openFileDescriptor(tmpURI, "r").getFileDescriptor();
									  try {
										  BitmapFactory.decodeFileDescriptor(fd, null, options);
									  } catch (Exception e) {}
								  } catch (Exception e) {}
					          } else {
					        	  BitmapFactory.decodeFile(tmp_file_get, options);//只读取图片的宽和高，不加载图片本身
					          }
					          int oWidth = options.outWidth,oHeight = options.outHeight;
					          // 按原图尺寸决定采样率和压缩质量
					          int tmpBfactor=1,tmpfactor=100;
					          if(!c_tmp_ishd_flag){
						          if(oWidth>=6000||oHeight>=6000){
						        	  tmpBfactor=6;
						        	  tmpfactor=88;
						          }else if(oWidth>=4000||oHeight>=4000){
						        	  tmpBfactor=4;
						        	  tmpfactor=90;
						          }else if(oWidth>=3000||oHeight>=3000){
						        	  tmpBfactor=3;
						        	  tmpfactor=95;
						          }else if(oWidth>=2000||oHeight>=2000){
						        	  tmpBfactor=2;
						        	  tmpfactor=98;
						          }else if(oWidth>=1000||oHeight>=1000){
						        	  tmpfactor=90;
						          }else{
						        	  tmpfactor=100;
						          }
					          }else{
					        	  tmpBfactor=1;
					        	  tmpfactor=100;
					          }
					          int i_PicdecodeFile_imgdis=tmpBfactor;
					          BitmapFactory.Options tmponit=new BitmapFactory.Options();  
					          tmponit.inSampleSize = i_PicdecodeFile_imgdis;  
					          ByteArrayOutputStream output = new ByteArrayOutputStream();  
					          String c_format_name="image/jpg";	
					          Bitmap.CompressFormat c_format = Bitmap.CompressFormat.JPEG;
					          if(tmp_file_get.substring(tmp_file_get.lastIndexOf(".")).toLowerCase().indexOf("png")>0){
					        	  c_format_name="image/png";
					        	  c_format = Bitmap.CompressFormat.PNG;
					          }//判断存图类型
					          if(tmpLowcase.lastIndexOf(".heic")>0||tmpLowcase.lastIndexOf(".heif")>0){
					        	  int c_tmp_imgdegree = ((pubapplication) getApplication()).readPictureDegree(tmp_file_get);
					        	  if(c_tmp_imgdegree>0){
					        		  Bitmap tmpBitmap = null;
					        		  if (Build.VERSION.SDK_INT >= 29&&tmp_file_get.indexOf(getPackageName())<=0) {//安卓Q以上使用此方法
										  try {
											  tmpBitmap = BitmapFactory.decodeFileDescriptor(fd, null, tmponit);
										  } catch (Exception e) {}
							          } else {
							        	  tmpBitmap = BitmapFactory.decodeFile(tmp_file_get, tmponit);
							          }
					        		  if(tmpBitmap!=null){
					        			  Bitmap bmp_changed=((pubapplication) getApplication()).rotaingImageView(c_tmp_imgdegree, tmpBitmap);
					        			  tmp_file_get=((pubapplication) getApplication()).PIC_TEMP_MYPATH+MD5.lowMD5(tmp_file_get)+".png";
					        			  tmppic_list.add(tmp_file_get);
					        			  ((pubapplication) getApplication()).Bitmaptofile_png(bmp_changed,tmp_file_get,100);//保存PNG格式,改变旋转后保存
					        			  if (tmpBitmap != null && !tmpBitmap.isRecycled())//回收旋转前的原图
					        			  {
					        				  tmpBitmap.recycle();
					        				  System.gc();
					        			  }
					        			  if (bmp_changed != null && !bmp_changed.isRecycled())//回收图片所占的内存
					        			  {
					        				  bmp_changed.recycle();
					        				  System.gc();
					        			  }
					        		  }
					        	  }
					          }
					          Bitmap tmpBitmap=null;
					          if (Build.VERSION.SDK_INT >= 29&&tmp_file_get.indexOf(getPackageName())<=0) {//安卓Q以上使用此方法
								  try {
									  tmpBitmap = BitmapFactory.decodeFileDescriptor(fd, null, tmponit);
									  tmpBitmap.compress(c_format, tmpfactor, output);
								  } catch (Exception e) {}
					          } else {
					        	  tmpBitmap = BitmapFactory.decodeFile(tmp_file_get, tmponit);
					        	  tmpBitmap.compress(c_format, tmpfactor, output);
					          }
					          ByteArrayInputStream myByteArrayInputStream =new ByteArrayInputStream(output.toByteArray());
						      return new WebResourceResponse(c_format_name,"UTF-8", myByteArrayInputStream);
						}catch(Exception e1){}
	                }else if(tmpLowcase.lastIndexOf(".ftep")>0&&tmpLowcase.substring(0,7).equalsIgnoreCase("file://")){
	                	String tmpftepfile = tmpLowcase.replace("file://", "");
	                	tmpftepfile = tmpftepfile.replace(".ftep/", ".ftep");
						try {
							tmpftepfile=URLDecoder.decode(tmpftepfile.trim(), "UTF-8");
						} catch (UnsupportedEncodingException e) {}
						if(!hasParentSegment(tmpftepfile)){
							try {
								 FileInputStream fis = new FileInputStream(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH+tmpftepfile);
								 return new WebResourceResponse("application/x-font-ttf","UTF-8", fis);
							} catch (Exception e2) {}
						}
	                }
	                return super.shouldInterceptRequest(view, request);	
	            }
				// 错误加载的页面提示空
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		        	String tempLoadShow = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head>"
		        			      +"<style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style>"
		        			      +"<script languate=\"javascript\">function autoRefresh(){}</script><body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，再打开试试！</em></div></div></body></html>";
					view.loadDataWithBaseURL("file:///android_asset/", tempLoadShow,"text/html; charset=UTF-8", null,null);   //加载一个本地的错误提示页面
					closeloadshowpar(false);
				}
				@Override
	            public void onPageStarted(WebView view, String url, Bitmap favicon) {
					c_tmp_is_loadfinish=false;//页面加载中设置为false
					closeloadshowpar(true);
	                super.onPageStarted(view, url, favicon);
	            }
				// 加载完毕的页面反消失提示
				@Override
				public void onPageFinished(WebView view, String url) {
					closeloadshowpar(false);
					c_tmp_is_loadfinish=true;//页面加载结束后设置为true
					if(((pubapplication) getApplication()).c_cur_tphz_url.length()>0){
						if(c_afferent_xl.equalsIgnoreCase("870")){
							if(((pubapplication) getApplication()).c_cur_tphz_w>0&&((pubapplication) getApplication()).c_cur_tphz_h>0){
								// 格式化的图片地址,图片尺寸：w-宽,h-高,text-图片文本,url-图片
								c_afferent_piclist="[{\"url\":\""+((pubapplication) getApplication()).c_cur_tphz_url+"\",\"text\":\"\",\"w\":"+((pubapplication) getApplication()).c_cur_tphz_w+",\"h\":"+((pubapplication) getApplication()).c_cur_tphz_h+"}]";//单张图片替换，带宽和高
							}else{
								c_afferent_piclist="[{\"url\":\""+((pubapplication) getApplication()).c_cur_tphz_url+"\",\"text\":\"\"}]";//单张图片替换
							}
						}
					}
					setweblay(1,"","",i_tmp_moren_w,i_tmp_moren_h);
					mWebmainView.loadUrl("javascript:changeShowType(1);");
					super.onPageFinished(view, url);
				}
			});
			// 实例化WebChromeClient
			mWebmainView.setWebChromeClient(new WebChromeClient() {
				// 覆盖默认的window.alert展示界面，避免title里显示为“：来自file:////”
				@Override
				public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
					new AlertDialog.Builder(HBPTView.this).setTitle(R.string.hint_title).setMessage(message)
							    .setPositiveButton(android.R.string.ok,
							    	new AlertDialog.OnClickListener() {
								        public void onClick(DialogInterface dialog, int which) {
								        	result.confirm();
								        }
									}
								).setCancelable(false).create().show();
					return true;
				}
				// 覆盖默认的window.confirm展示界面，避免title里显示为“：来自file:////”
				@Override
				public boolean onJsConfirm(WebView view, String url,String message, final JsResult result) {
					new AlertDialog.Builder(view.getContext())
							    .setTitle(R.string.hint_title).setMessage(message)
							    .setPositiveButton(android.R.string.ok,
							    	new AlertDialog.OnClickListener() {
								        public void onClick(DialogInterface dialog, int which) {
								        	result.confirm();
								        }
									}
								).setNeutralButton(android.R.string.cancel,
								    	new AlertDialog.OnClickListener() {
									        public void onClick(DialogInterface dialog, int which) {
									        	result.cancel();
									        }
										}
									).setOnCancelListener(new DialogInterface.OnCancelListener() {
										public void onCancel(DialogInterface dialog) {
											result.cancel();
										}
									}).create().show();
					return true;
				}
			});
			mGridview_ptmb = (GridView) findViewById(R.id.gview_hbptview_ptmb);
			mGridview_ptmb.scrollTo(0, 0);
			mGridview_ptmb.setSelection(0);
			mGridview_pznr = (GridView) findViewById(R.id.gview_hbptview_pznr);
			mGridview_pznr.scrollTo(0, 0);
			mGridview_pznr.setSelection(0);
			mGridview_ptys = (GridView) findViewById(R.id.gview_hbptview_ptys);
			mGridview_ptys.scrollTo(0, 0);
			mGridview_ptys.setSelection(0);
			getbgList();//背景地址
			setbgGridView(c_pub_dm.density);//设置背景选择
			//尺寸滑动选择
			mGridview_ccmb = (GridView) findViewById(R.id.gview_hbptview_ccmb);
			mGridview_ccmb.scrollTo(0, 0);
			mGridview_ccmb.setSelection(0);
			setccGridView(c_pub_dm.density);
			// Webview设置
			mWebmainView.getSettings().setLoadWithOverviewMode(true);  
			mWebmainView.getSettings().setUseWideViewPort(true);
			mWebmainView.getSettings().setSupportMultipleWindows(true);
			mWebmainView.getSettings().setUseWideViewPort(true);
			mWebmainView.addJavascriptInterface(new JsPTInterface(this), "app_read_ptdata");//实例化内部类读取内容
			mWebmainView.getSettings().setJavaScriptEnabled(true);//支持javascript
			mWebmainView.getSettings().setAllowUniversalAccessFromFileURLs(true);//允许通过file url加载的脚本访问其他的源,包括其他的文件
			mWebmainView.getSettings().setAllowFileAccess(true);
			// 不显示缩放工具
			mWebmainView.getSettings().setBuiltInZoomControls(false);
			mWebmainView.getSettings().setDomStorageEnabled(true);
			mWebmainView.getSettings().setGeolocationEnabled(true);
			//滚动设置
			mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条在Webview内部，不占用内容空间
			mWebmainView.setOverScrollMode(2);
			mWebmainView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
			mWebmainView.setVerticalScrollBarEnabled(true);//垂直显示滚动条
			//允许混合内容
			mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			//配置UserAgent
			String strUserAgent=mWebmainView.getSettings().getUserAgentString();
			if(strUserAgent.length()==0) strUserAgent=((pubapplication) getApplication()).c_moren_webuseragent;
			strUserAgent+="wyxokokok/"+getResources().getString(R.string.version)+",c_app=a"+getResources().getString(R.string.name_lm);
			mWebmainView.getSettings().setUserAgentString(strUserAgent);
			//根据不同情况进行初始化，是本地模式还是远程模式
			if(c_afferent_fs==4){
				if(c_afferent_lochbid.length()>0) btn_hbptview_mbsel.setText(getResources().getString(R.string.nav_my));
				ray_hbptview_set.setVisibility(View.GONE);
				btn_hbptview_yssel.setVisibility(View.VISIBLE);
				btn_hbptview_hbedit.setVisibility(View.VISIBLE);
				txt_hbptview_hint.setText("");
				if(c_afferent_lochbid.length()>0){//给个本地编号，进行本地模版加载
					if(!readlochbinfo(c_afferent_lochbid,c_afferent_linkid)){
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
						finish();//如果本地初始化失败返回
					}
					load_Thread(4,0,"","1");//样机样式
				}else if(c_afferent_xl.equalsIgnoreCase("870")){
					load_Thread(1,0,c_afferent_sort,"1");
					b_isload_hbmb=true;
					btn_hbptview_hbedit.setVisibility(View.GONE);
				    txt_hbptview_hint.setText("点击下面图片可切换模板");
					i_tmp_issel=1;
				}
			 }
			 new LoadAsyncUI().execute();
		} 

	private void giflistoninit(String tmp_gifnum ){
		if(show_hbptview_dhwv == null){
			show_hbptview_dhwv = (WebView) findViewById(R.id.show_hbptview_dhwv);
			WebSettings tmp_data = show_hbptview_dhwv.getSettings();
			tmp_data.setLoadWithOverviewMode(true);
			tmp_data.setUseWideViewPort(true);
			tmp_data.setSupportMultipleWindows(true);
			tmp_data.setUseWideViewPort(true);
			show_hbptview_dhwv.addJavascriptInterface(new JsDHInterface(this), "app_read_dhdata");
			tmp_data.setJavaScriptEnabled(true);
			tmp_data.setAllowFileAccess(true);
			tmp_data.setBuiltInZoomControls(false);
			show_hbptview_dhwv.setScrollBarStyle(0);


			tmp_data.setMixedContentMode( WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//混合内容
			String wv_defaultAgent= tmp_data.getUserAgentString();
			if (wv_defaultAgent.length() == 0){
				wv_defaultAgent = ((pubapplication) getApplication()).c_moren_webuseragent;
			}
			wv_defaultAgent = wv_defaultAgent + "wyxokokok/"+getResources().getString(R.string.version)+",c_app=a"+getResources().getString(R.string.name_lm) ;
			tmp_data.setUserAgentString(wv_defaultAgent);

			show_hbptview_dhwv.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain
					+ ((pubapplication) getApplication()).c_read_zppt_show 
					+ "gifmb." +  tmp_gifnum
					+ "?c_cc=2"
					+ "&c_no=1"
					+ "&c_uid="+((pubapplication) getApplication()).c_pub_cur_user
					+ "&c_menu=1"
					+ "&c_app=a"+getResources().getString(R.string.name_lm)
			);
		};
	}




	/**
	 * 读取html
	 */
	private void readwebcodedata(final String tmp_url) {
		pubfunc.getOkHttpcallback(tmp_url, "utf-8", 6, new pubfunc.OkHttpUrlCallback() {
			@Override
			public String onFailure(IOException e) {
				Message message = new Message();
				message.what = 40;
				Bundle bundle = new Bundle();
				bundle.putString("msg_a", e.getMessage());
				bundle.putString("msg_b", "");
				bundle.putString("msg_u", tmp_url);
				message.setData(bundle);
				HBPTView.this.load_handler.sendMessage(message);
				return null;
			}

			@Override
			public String onResponse(String result) {
				Message message = new Message();
				message.what = 40;
				Bundle bundle = new Bundle();
				bundle.putString("msg_a", "");
				bundle.putString("msg_b", result);
				bundle.putString("msg_u", "");
				message.setData(bundle);
				HBPTView.this.load_handler.sendMessage(message);
				return null;
			}
		});
	}

	//查看文字样式
	private void readtxtstyle()
	{
		rlay_hbptview_txtset = (RelativeLayout) findViewById(R.id.rlay_hbptview_txtset);
		rlay_hbptview_txtset.setVisibility(View.GONE);
		// The click handler does nothing, but it makes the panel take taps so they do not fall
		// through to the views underneath.
		rlay_hbptview_txtset.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {}
		});
		
		rlay_hbptview_imgset = (RelativeLayout) findViewById(R.id.rlay_hbptview_imgset);
		rlay_hbptview_imgset.setVisibility(View.GONE);
		rlay_hbptview_imgset.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {}
		});
		
		lay_hbptview_fontset = (LinearLayout) findViewById(R.id.lay_hbptview_fontset);
		
		flay_hbptview_edit = (FrameLayout) findViewById(R.id.flay_hbptview_edit);
		flay_hbptview_edit.setVisibility(View.GONE);
		
		btn_hbptview_txtmb_css = (Button) findViewById(R.id.btn_hbptview_txtmb_css);
		final Button btn_hbptview_txtmb_ys = (Button) findViewById(R.id.btn_hbptview_txtmb_ys);
		final Button btn_hbptview_txtmb_zt = (Button) findViewById(R.id.btn_hbptview_txtmb_zt);
		
		// The font tab is hidden when the app setting is "0", and its listener is still attached.
		if(((pubapplication)getApplication()).c_cur_show_qjzt.equalsIgnoreCase("0")) btn_hbptview_txtmb_zt.setVisibility(View.GONE);
		
		final LinearLayout lay_hbptview_edit_css = (LinearLayout) findViewById(R.id.lay_hbptview_edit_css);
		final LinearLayout lay_hbptview_edit_ys = (LinearLayout) findViewById(R.id.lay_hbptview_edit_ys);
		final LinearLayout lay_hbptview_edit_zt = (LinearLayout) findViewById(R.id.lay_hbptview_edit_zt);

		btn_hbptview_txtmb_css.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lay_hbptview_edit_css.setVisibility(View.VISIBLE);
				lay_hbptview_edit_ys.setVisibility(View.GONE);
				lay_hbptview_edit_zt.setVisibility(View.GONE);
				btn_hbptview_txtmb_css.setBackgroundResource(R.drawable.switch_line_effect);
				btn_hbptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_hbptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
			}
		});

		btn_hbptview_txtmb_ys.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The color grid is built on the first visit to the color tab and then reused, so
				// the adapter is made only once.
				if(colorgridView == null)
				{
					colorgridView = (GridView) findViewById(R.id.gview_hbptview_color);
					colorGridAdapter = new ColorGridAdapter(HBPTView.this, colors);
					colorgridView.setAdapter(colorGridAdapter);
				}
				lay_hbptview_edit_css.setVisibility(View.GONE);
				lay_hbptview_edit_ys.setVisibility(View.VISIBLE);
				lay_hbptview_edit_zt.setVisibility(View.GONE);
				btn_hbptview_txtmb_css.setBackgroundResource(R.drawable.switch_line);
				btn_hbptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line_effect);
				btn_hbptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
			}
		});

		btn_hbptview_txtmb_zt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fonts are loaded only while c_tmp_isfont_flag is false, so reopening the tab
				// does not start another load once that flag is set.
				if(!c_tmp_isfont_flag)	load_Thread(6,0,"","");
				lay_hbptview_edit_css.setVisibility(View.GONE);
				lay_hbptview_edit_ys.setVisibility(View.GONE);
				lay_hbptview_edit_zt.setVisibility(View.VISIBLE);
				btn_hbptview_txtmb_css.setBackgroundResource(R.drawable.switch_line);
				btn_hbptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_hbptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});

		img_hbptview_font_jc = (ImageView) findViewById(R.id.img_hbptview_font_jc);
		img_hbptview_font_jc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each toggle keeps the value it will send, "bold" or empty, and shows a filled
				// icon when the value is set.
				if(c_tmp_spset_txt_jc.equalsIgnoreCase("bold"))
				{
					c_tmp_spset_txt_jc = "";
					img_hbptview_font_jc.setImageResource(R.drawable.font_jd_jc);
				}
				else
				{
					c_tmp_spset_txt_jc = "bold";
					img_hbptview_font_jc.setImageResource(R.drawable.font_jd_jc_f);
				}
				readdttxtshow();
			}
		});

		img_hbptview_font_xt = (ImageView) findViewById(R.id.img_hbptview_font_xt);
		img_hbptview_font_xt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(c_tmp_spset_txt_xt.equalsIgnoreCase("oblique"))
				{
					c_tmp_spset_txt_xt = "";
					img_hbptview_font_xt.setImageResource(R.drawable.font_jd_xx);
				}
				else
				{
					c_tmp_spset_txt_xt = "oblique";
					img_hbptview_font_xt.setImageResource(R.drawable.font_jd_xx_f);
				}
				readdttxtshow();
			}
		});

		img_hbptview_font_xhx = (ImageView) findViewById(R.id.img_hbptview_font_xhx);
		img_hbptview_font_xhx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(c_tmp_spset_txt_xhx.equalsIgnoreCase("underline"))
				{
					c_tmp_spset_txt_xhx = "";
					img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx);
				}
				else
				{
					c_tmp_spset_txt_xhx = "underline";
					img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx_f);

					// Underline and strikethrough exclude each other: turning one on clears the
					// other and resets its icon.
					c_tmp_spset_txt_zg = "";
					img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg);
				}
				readdttxtshow();
			}
		});

		img_hbptview_font_zg = (ImageView) findViewById(R.id.img_hbptview_font_zg);
		img_hbptview_font_zg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(c_tmp_spset_txt_zg.equalsIgnoreCase("line-through"))
				{
					c_tmp_spset_txt_zg = "";
					img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg);
				}
				else
				{
					// This mirrors the underline toggle. Only the flag being turned on is
					// exclusive, and turning it off leaves the other one alone.
					c_tmp_spset_txt_zg = "line-through";
					img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg_f);

					c_tmp_spset_txt_xhx = "";
					img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx);
				}
				readdttxtshow();
			}
		});

		img_hbptview_font_left = (ImageView) findViewById(R.id.img_hbptview_font_left);
		img_hbptview_font_left.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Alignment uses 1 for left, 2 for center and 3 for right. The starting 0 means
				// none has been picked, and exactly one icon is shown filled after any tap.
				c_tmp_spset_font_wz = 1;
				img_hbptview_font_left.setImageResource(R.drawable.font_jd_l_f);
				img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
				img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
				readdttxtshow();
			}
		});

		img_hbptview_font_center = (ImageView) findViewById(R.id.img_hbptview_font_center);
		img_hbptview_font_center.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_spset_font_wz = 2;
				img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
				img_hbptview_font_center.setImageResource(R.drawable.font_jd_c_f);
				img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
				readdttxtshow();
			}
		});

		img_hbptview_font_right = (ImageView) findViewById(R.id.img_hbptview_font_right);
		img_hbptview_font_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_spset_font_wz = 3;
				img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
				img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
				img_hbptview_font_right.setImageResource(R.drawable.font_jd_r_f);
				readdttxtshow();
			}
		});

		//字体大小
		sbar_hbptview_font_size = (SeekBar) findViewById(R.id.sbar_hbptview_font_size);
		sbar_hbptview_font_size.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Changes are applied only while c_tmp_is_progress is set, so moving a bar from
				// code to show a stored value does not write that value back.
				if(c_tmp_is_progress)
				{
					// Font size is the bar position plus 8, so progress 0 gives "8" and progress
					// 20 gives "28", shown as "28px".
					c_tmp_spset_font_size = String.valueOf(seekBar.getProgress()+8);
					txt_hbptview_font_size.setText(c_tmp_spset_font_size+"px");
					readdttxtshow();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		txt_hbptview_font_size = (TextView) findViewById(R.id.txt_hbptview_font_size);

		//行高
		sbar_hbptview_txt_lineH = (SeekBar) findViewById(R.id.sbar_hbptview_txt_lineH);
		sbar_hbptview_txt_lineH.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(c_tmp_is_progress)
				{
					// Line height uses the same +8 offset as font size, so the smallest value sent
					// is 8.
					c_tmp_spset_txt_lineH = String.valueOf(seekBar.getProgress()+8);
					txt_hbptview_txt_lineH.setText(c_tmp_spset_txt_lineH + "px");
					readdttxtshow();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		txt_hbptview_txt_lineH = (TextView) findViewById(R.id.txt_hbptview_txt_lineH);

		//字间距
		sbar_hbptview_txt_jj = (SeekBar) findViewById(R.id.sbar_hbptview_txt_jj);
		sbar_hbptview_txt_jj.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(c_tmp_is_progress)
				{
					// Letter spacing takes the raw progress with no offset, so 0 means no extra
					// spacing.
					c_tmp_spset_txt_jj = String.valueOf(seekBar.getProgress());
					txt_hbptview_txt_jj.setText(c_tmp_spset_txt_jj + "px");
					readdttxtshow();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		txt_hbptview_txt_jj = (TextView) findViewById(R.id.txt_hbptview_txt_jj);

		//编辑
		TextView txt_hbptview_font_edit = (TextView) findViewById(R.id.txt_hbptview_font_edit);
		txt_hbptview_font_edit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((pubapplication) getApplication())
						.showpubToast("提示：点击小红笔即可编辑内容。");
			}
		});
		
		LinearLayout lay_hbptview_txt_sy = (LinearLayout) findViewById(R.id.lay_hbptview_txt_sy);
		lay_hbptview_txt_sy.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Layer order is changed one step at a time. The count starts at -999 and has no
				// bound here, so repeated taps keep going past any range.
				c_tmp_spset_txt_zindex++;
				readdttxtcss();
			}
		});

		LinearLayout lay_hbptview_txt_xy = (LinearLayout) findViewById(R.id.lay_hbptview_txt_xy);
		lay_hbptview_txt_xy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_spset_txt_zindex--;
				readdttxtcss();
			}
		});
		
		//退出
		TextView txt_hbptview_font_exit = (TextView) findViewById(R.id.txt_hbptview_font_exit);
		txt_hbptview_font_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebmainView.loadUrl("javascript:hideClass();");
				// Leaving text styling: the page is told to drop its highlight before the native
				// panels switch back to the main edit bar.
				rlay_hbptview_txtset.setVisibility(View.GONE);
				lay_hbptview_hbedit.setVisibility(View.VISIBLE);
				flay_hbptview_edit.setVisibility(View.GONE);
			}
		});

		//编辑文字区域的背景
		TextView txt_hbptview_editbg = (TextView) findViewById(R.id.txt_hbptview_editbg);
		txt_hbptview_editbg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				flay_hbptview_edit.setVisibility(View.GONE);

				// Closing the editor chooses the panel to go back to. A new text item returns to
				// the main edit bar, and an existing one returns to the text style panel. The
				// new-item flag is cleared either way, so it lasts for one edit only.
				if(c_tmp_edit_flag)
				{
					if(c_tmp_cur_isaddtxt)
					{
						lay_hbptview_hbedit.setVisibility(View.VISIBLE);
						rlay_hbptview_txtset.setVisibility(View.GONE);
						lay_hbptview_fontset.setVisibility(View.GONE);
						rlay_hbptview_imgset.setVisibility(View.GONE);
					}
					else
					{
						lay_hbptview_hbedit.setVisibility(View.GONE);
						rlay_hbptview_txtset.setVisibility(View.VISIBLE);
						lay_hbptview_fontset.setVisibility(View.VISIBLE);
						rlay_hbptview_imgset.setVisibility(View.GONE);
					}
					c_tmp_cur_isaddtxt = false;
				}
				// The keyboard is hidden only while the input manager is active, which stops it
				// staying open over the panels.
				if(tmp_cur_imm.isActive()) tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0 );
			}
		});

		//编辑文字区域的取消
		Button btn_hbptview_quxiao = (Button) findViewById(R.id.btn_hbptview_quxiao);
		// Cancel does the same as tapping the dimmed background: it closes the editor without
		// applying the text.
		btn_hbptview_quxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				flay_hbptview_edit.setVisibility(View.GONE);

				if(c_tmp_edit_flag)
				{
					if(c_tmp_cur_isaddtxt)
					{
						lay_hbptview_hbedit.setVisibility(View.VISIBLE);
						rlay_hbptview_txtset.setVisibility(View.GONE);
						lay_hbptview_fontset.setVisibility(View.GONE);
						rlay_hbptview_imgset.setVisibility(View.GONE);
					}
					else
					{
						lay_hbptview_hbedit.setVisibility(View.GONE);
						rlay_hbptview_txtset.setVisibility(View.VISIBLE);
						lay_hbptview_fontset.setVisibility(View.VISIBLE);
						rlay_hbptview_imgset.setVisibility(View.GONE);
					}
					c_tmp_cur_isaddtxt = false;
				}
				if(tmp_cur_imm.isActive()) tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0 );
			}
		});
		
		//编辑文字区域的确认
		txt_hbptview_edit = (EditText) findViewById(R.id.txt_hbptview_edit);
		Button btn_hbptview_queren = (Button) findViewById(R.id.btn_hbptview_queren);
		btn_hbptview_queren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text is applied only when an item is selected. If none is, an error dialog is
				// shown instead.
				if(cur_hl_itemid.length() > 0)
				{
					// An empty entry is changed to one space before it is applied, so the item
					// keeps some content and does not end up blank.
					if(txt_hbptview_edit.getText().toString().length() == 0) txt_hbptview_edit.setText(" ");
					chkwebtext(v,txt_hbptview_edit.getText().toString(),0);
				}
				else
				{
					((pubapplication) getApplication()).showpubDialog(HBPTView.this,getResources().getString(R.string.hint_title),
							getResources().getString(R.string.qjlb_cscwreturn));
				}
			}
		});

		//图片样式：退出
		TextView txt_hbptview_img_exit = (TextView) findViewById(R.id.txt_hbptview_img_exit);
		txt_hbptview_img_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebmainView.loadUrl("javascript:hideClass();");
				rlay_hbptview_imgset.setVisibility(View.GONE);
				lay_hbptview_hbedit.setVisibility(View.VISIBLE);
				flay_hbptview_edit.setVisibility(View.GONE);
			}
		});
		
		//透明度
		sbar_hbptview_img_opacity = (SeekBar) findViewById(R.id.sbar_hbptview_img_opacity);
		sbar_hbptview_img_opacity.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(c_tmp_is_progress)
				{
					c_tmp_spset_txt_opacity = String.valueOf(seekBar.getProgress());
					// The label adds "px" to the raw progress just as the size bars do.
					txt_hbptview_img_opacity.setText(c_tmp_spset_txt_opacity+"px");
					readdtimgshow();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		txt_hbptview_img_opacity = (TextView) findViewById(R.id.txt_hbptview_img_opacity);
		
		//圆角半径
		sbar_hbptview_img_radius = (SeekBar) findViewById(R.id.sbar_hbptview_img_radius);
		sbar_hbptview_img_radius.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(c_tmp_is_progress)
				{
					c_tmp_spset_txt_radius = String.valueOf(seekBar.getProgress());
					txt_hbptview_img_radius.setText(c_tmp_spset_txt_radius+"px");
					readdtimgshow();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		txt_hbptview_img_radius = (TextView) findViewById(R.id.txt_hbptview_img_radius);
		
		LinearLayout lay_hbptview_img_sy = (LinearLayout) findViewById(R.id.lay_hbptview_img_sy);
		lay_hbptview_img_sy.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				c_tmp_spset_img_zindex++;
				readdtimgshow();
			}
		});
		
		LinearLayout lay_hbptview_img_xy = (LinearLayout) findViewById(R.id.lay_hbptview_img_xy);
		lay_hbptview_img_xy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_spset_img_zindex--;
				readdtimgshow();
			}
		});
		
		LinearLayout lay_hbptview_img_xz = (LinearLayout) findViewById(R.id.lay_hbptview_img_xz);
		lay_hbptview_img_xz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The angle is reset when it is outside 0..359, so the starting -1 or an earlier
				// 360 goes back to 0 before 90 is added. Taps give 90, 180, 270, 360, then 90
				// again, so 360 is sent once before wrapping.
				if(c_tmp_spset_img_rotate < 0 || c_tmp_spset_img_rotate >= 360) c_tmp_spset_img_rotate = 0;
				c_tmp_spset_img_rotate += 90;
				readdtimgshow();
			}
		});
	}

    /*
	 * 字体编辑区初始化 mode=1 文字样式设置 其他 文字输入编辑
	 */
    private void edittxtinit(int mode, int fillText) {

        // Reset every parsed value first so a style from the element edited before cannot carry
        // over when the new HTML lacks that property.
        cur_hl_txt_color = ""; // 字体颜色
        cur_hl_txt_oldcolor = ""; // 老颜色（当前场景原始的）
        cur_hl_txt_bgcolor = ""; // 底背景颜色
        cur_hl_txt_size = ""; // 字体大小
        cur_hl_txt_align = ""; // 对齐方式
        cur_hl_txt_fonts = ""; // 字体类型
        cur_hl_txt_selfonts = "";
        cur_hl_txt_oldfonts = ""; // 原字体类型
        cur_hl_txt_fontkey = "";
        cur_hl_txt_fontly = "";
        cur_hl_txt_lineH = ""; // 行高
        cur_hl_txt_jj = ""; // 文字间距
        cur_hl_txt_jc = ""; // 字体加粗
        cur_hl_txt_xhx = ""; // 字体下划线
        cur_hl_txt_xt = ""; // 字体斜体
        cur_hl_txt_zg = ""; // 字体中杠
        cur_hl_txt_zdhh = ""; // 自动换行
        c_tmp_spset_txt_jc = ""; // 字体加粗
        c_tmp_spset_txt_xhx = ""; // 字体下划线
        c_tmp_spset_txt_xt = ""; // 字体斜体
        c_tmp_spset_txt_zg = ""; // 字体中杠
        c_tmp_spset_txt_zindex = -999; // 物体的操作

        // 刷新显示字体相关设置
        if (colorgridView != null) {
            // The adapter is assumed to exist whenever its grid exists. Position 0 is the first
            // entry of the color or font grid.
            colorGridAdapter.setPosition(0);
        }
        if (fontgridView != null) {
            fontGridAdapter.setPosition(0);
        }
        txt_hbptview_font_size.setText(R.string.nav_default);
        sbar_hbptview_font_size.setProgress(0);
        txt_hbptview_txt_jj.setText(R.string.nav_default);
        sbar_hbptview_txt_jj.setProgress(0);
        txt_hbptview_txt_lineH.setText(R.string.nav_default);
        sbar_hbptview_txt_lineH.setProgress(0);

        btn_hbptview_txtmb_css.performClick();

        // Styles are parsed only when the HTML has a closing span or div tag. indexOf must be
        // greater than 0, so a match at position 0 is not counted; the same holds for every
        // property check below.
        if ((cur_hl_txt.toLowerCase().indexOf("</span>")>0)||(cur_hl_txt.toLowerCase().indexOf("</div>")>0)) {

            // 显示字体颜色
            if (cur_hl_txt.indexOf("color:")>0) {
                // indexOf("color:") also matches inside "background-color:", so the plain color
                // must be told apart. If the first "-color:" comes after the first "color:", that
                // first match is the plain one. Otherwise skip past "-color:" and take the next
                // "color:". Example: "background-color:#000;color:#fff" gives "#fff...".
                if (cur_hl_txt.indexOf("-color:")>0) {
                    if (cur_hl_txt.indexOf("-color:")>cur_hl_txt.indexOf("color:")) {
                        cur_hl_txt_color = cur_hl_txt
                                .substring(cur_hl_txt.indexOf("color:") + 6);
                    }
                    else {
                        cur_hl_txt_color = cur_hl_txt
                                .substring(cur_hl_txt.indexOf("-color:") + 7);
                        cur_hl_txt_color = cur_hl_txt_color
                                .substring(cur_hl_txt_color.indexOf("color:") + 6);
                    }
                } else {
                    cur_hl_txt_color = cur_hl_txt
                            .substring(cur_hl_txt.indexOf("color:") + 6);
                }

                // Each value is cut at the first ">" and then at the first ";", double quote or
                // single quote, whichever branch matches first. Example:
                // color:#ff0000;font-size:16px">Hi gives "#ff0000". Without a ">" after the
                // property the value is dropped.
                if (cur_hl_txt_color.indexOf(">") >=0) {
                    cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color
                            .indexOf(">") );

                    if (cur_hl_txt_color.indexOf(";") >=0) {
                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color
                                .indexOf(";") );
                    } else if (cur_hl_txt_color.indexOf("\"") >=0) {
                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color
                                .indexOf("\"") );
                    } else if (cur_hl_txt_color.indexOf("'") >=0) {
                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color
                                .indexOf("'") );
                    }
                } else {
                    cur_hl_txt_color = "";
                }

                // Keep the color as first read, so a later color change can be compared with the
                // scene's original.
                cur_hl_txt_oldcolor = cur_hl_txt_color;
            }

            // 显示底背景颜色
            if (cur_hl_txt.indexOf("background-color:")>0) {
                // 17 is the length of "background-color:".
                cur_hl_txt_bgcolor = cur_hl_txt
                        .substring(cur_hl_txt.indexOf("background-color:") + 17);

                if (cur_hl_txt_bgcolor.indexOf(">") >=0) {
                    cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor
                            .indexOf(">") );

                    if (cur_hl_txt_bgcolor.indexOf(";") >=0) {
                        cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor
                                .indexOf(";") );
                    } else if (cur_hl_txt_bgcolor.indexOf("\"") >=0) {
                        cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor
                                .indexOf("\"") );
                    } else if (cur_hl_txt_bgcolor.indexOf("'") >=0) {
                        cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor
                                .indexOf("'") );
                    }
                } else {
                    cur_hl_txt_bgcolor = "";
                }
            }

            // 读取字体大小
            if (cur_hl_txt.indexOf("font-size:")>0) {
                // 10 is the length of "font-size:". The value keeps its unit, for example "16px",
                // and is converted further down.
                cur_hl_txt_size = cur_hl_txt
                        .substring(cur_hl_txt.indexOf("font-size:") + 10);

                if (cur_hl_txt_size.indexOf(">") >=0) {
                    cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size
                            .indexOf(">") );

                    if (cur_hl_txt_size.indexOf(";") >=0) {
                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size
                                .indexOf(";") );
                    } else if (cur_hl_txt_size.indexOf("\"") >=0) {
                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size
                                .indexOf("\"") );
                    } else if (cur_hl_txt_size.indexOf("'") >=0) {
                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size
                                .indexOf("'") );
                    }
                } else {
                    cur_hl_txt_size = "";
                }
            }

            // 读取字体类型
            if (cur_hl_txt.indexOf("font-family:")>0) {
                // 12 is the length of "font-family:". Unlike the other properties, a cut here is
                // made only when the delimiter lies after position 0.
                cur_hl_txt_fonts = cur_hl_txt
                        .substring(cur_hl_txt.indexOf("font-family:") + 12);

                if (cur_hl_txt_fonts.indexOf(">") >0) {
                    cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts
                            .indexOf(">") );

                    if (cur_hl_txt_fonts.indexOf(";") >0) {
                        cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts
                                .indexOf(";") );
                    } else if (cur_hl_txt_fonts.indexOf("\"") >0) {
                        cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts
                                .indexOf("\"") );
                    } else if (cur_hl_txt_fonts.indexOf("'") >0) {
                        cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts
                                .indexOf("'") );
                    }
                } else {
                    cur_hl_txt_fonts = "";
                }

                // 判断网络字体是否已有字体文件，如果没有要发送下载字体文件进程
                if (cur_hl_txt_fonts.length() > 0) {
                    // A font counts as present when "<name>.ftep" exists under VIDEO_TEMP_MYPATH.
                    // Otherwise "<name>.ttf" is requested from c_cur_fonts_path under that file
                    // name.
                    String tmp_fontfile = cur_hl_txt_fonts + ".ftep";
                    if (!new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + tmp_fontfile).exists()) {
                        ((pubapplication) getApplication()).ttf_downFile(((pubapplication) (getApplication())).c_cur_fonts_path
                                        + cur_hl_txt_fonts + ".ttf", tmp_fontfile, 3,
                                0);
                    }
                }

                // Keep the font as first read, so a later font choice can be compared with the
                // original.
                cur_hl_txt_oldfonts = cur_hl_txt_fonts;
            }

            // 读取文字对齐方式
            if (cur_hl_txt.indexOf("text-align:")>0) {
                // 11 is the length of "text-align:". The raw value is also used further down to
                // strip the alignment from the HTML placed in the edit box.
                cur_hl_txt_align = cur_hl_txt.substring(cur_hl_txt.indexOf("text-align:") + 11);

                if (cur_hl_txt_align.indexOf(">") >=0) {
                    cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align
                            .indexOf(">") );

                    if (cur_hl_txt_align.indexOf(";") >=0) {
                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align
                                .indexOf(";") );
                    } else if (cur_hl_txt_align.indexOf("\"") >=0) {
                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align
                                .indexOf("\"") );
                    } else if (cur_hl_txt_align.indexOf("'") >=0) {
                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align
                                .indexOf("'") );
                    }
                } else {
                    cur_hl_txt_align = "";
                }
            }

            // 读取字体行高
            if (cur_hl_txt.indexOf("line-height:")>0) {
                // 12 is the length of "line-height:".
                cur_hl_txt_lineH = cur_hl_txt
                        .substring(cur_hl_txt.indexOf("line-height:") + 12);

                if (cur_hl_txt_lineH.indexOf(">") >=0) {
                    cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH
                            .indexOf(">") );

                    if (cur_hl_txt_lineH.indexOf(";") >=0) {
                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH
                                .indexOf(";") );
                    } else if (cur_hl_txt_lineH.indexOf("\"") >=0) {
                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH
                                .indexOf("\"") );
                    } else if (cur_hl_txt_lineH.indexOf("'") >=0) {
                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH
                                .indexOf("'") );
                    }
                } else {
                    cur_hl_txt_lineH = "";
                }
            }

            // 读取字体间距
            if (cur_hl_txt.indexOf("letter-spacing:")>0) {
                // 15 is the length of "letter-spacing:".
                cur_hl_txt_jj = cur_hl_txt
                        .substring(cur_hl_txt.indexOf("letter-spacing:") + 15);

                if (cur_hl_txt_jj.indexOf(">") >=0) {
                    cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj
                            .indexOf(">") );

                    if (cur_hl_txt_jj.indexOf(";") >=0) {
                        cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj
                                .indexOf(";") );
                    } else if (cur_hl_txt_jj.indexOf("\"") >=0) {
                        cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj
                                .indexOf("\"") );
                    } else if (cur_hl_txt_jj.indexOf("'") >=0) {
                        cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj
                                .indexOf("'") );
                    }
                } else {
                    cur_hl_txt_jj = "";
                }
            }

            // 显示字体加粗
            if (cur_hl_txt.indexOf("font-weight:")>0) {
                // 12 is the length of "font-weight:".
                cur_hl_txt_jc = cur_hl_txt
                        .substring(cur_hl_txt.indexOf("font-weight:") + 12);

                if (cur_hl_txt_jc.indexOf(">") >=0) {
                    cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc
                            .indexOf(">") );

                    if (cur_hl_txt_jc.indexOf(";") >=0) {
                        cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc
                                .indexOf(";") );
                    } else if (cur_hl_txt_jc.indexOf("\"") >=0) {
                        cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc
                                .indexOf("\"") );
                    } else if (cur_hl_txt_jc.indexOf("'") >=0) {
                        cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc
                                .indexOf("'") );
                    }

                    // Any non-empty font-weight value, such as "700" or "normal", is treated as
                    // "bold".
                    if (cur_hl_txt_jc.length()>0 )
                        cur_hl_txt_jc = "bold";

                } else {
                    cur_hl_txt_jc = "";
                }
            }
            // 显示字体下划线
            if (cur_hl_txt.indexOf("underline")>0) {
                // Underline counts only when the nearest "text-decoration:" before the first
                // "underline" lies in the same style. If both ">" and "<" appear between them, the
                // word sits in a different tag or in the text, and it is ignored.
                cur_hl_txt_xhx = cur_hl_txt.substring(0,cur_hl_txt
                        .indexOf("underline") );
                if (cur_hl_txt_xhx.lastIndexOf("text-decoration:")>0) {
                    cur_hl_txt_xhx = cur_hl_txt_xhx.substring(cur_hl_txt_xhx
                            .lastIndexOf("text-decoration:") + 16);
                    if (cur_hl_txt_xhx.indexOf(">")>=0&&cur_hl_txt_xhx.indexOf("<")>=0) {
                        cur_hl_txt_xhx = "";
                    } else {
                        cur_hl_txt_xhx = "underline";
                    }
                } else {
                    cur_hl_txt_xhx = "";
                }
            }

            // 显示字体中杠
            if (cur_hl_txt.indexOf("line-through")>0) {
                // Same rule as for underline, applied to "line-through".
                cur_hl_txt_zg = cur_hl_txt.substring(0, cur_hl_txt
                        .indexOf("line-through") );
                if (cur_hl_txt_zg.lastIndexOf("text-decoration:")>0) {
                    cur_hl_txt_zg = cur_hl_txt_zg.substring(cur_hl_txt_zg
                            .lastIndexOf("text-decoration:") + 16);
                    if (cur_hl_txt_zg.indexOf(">")>=0&&cur_hl_txt_zg.indexOf("<")>=0) {
                        cur_hl_txt_zg = "";
                    } else {
                        cur_hl_txt_zg = "line-through";
                    }
                } else {
                    cur_hl_txt_zg = "";
                }
            }

            // 显示字体斜体
            if (cur_hl_txt.indexOf("oblique")>0) {
                // Same rule as for underline, applied to "oblique" and "font-style:". The value
                // "italic" is not looked for.
                cur_hl_txt_xt = cur_hl_txt.substring(0, cur_hl_txt
                        .indexOf("oblique") );
                if (cur_hl_txt_xt.lastIndexOf("font-style:")>0) {
                    cur_hl_txt_xt = cur_hl_txt_xt.substring(cur_hl_txt_xt
                            .lastIndexOf("font-style:") + 11);
                    if (cur_hl_txt_xt.indexOf(">")>=0&&cur_hl_txt_xt.indexOf("<")>=0) {
                        cur_hl_txt_xt = "";
                    } else {
                        cur_hl_txt_xt = "oblique";
                    }
                } else {
                    cur_hl_txt_xt = "";
                }
            }

            // Only the presence of "word-wrap:" is checked. Any value sets automatic line wrapping
            // to break-word.
            if (cur_hl_txt.indexOf("word-wrap:")>0) {
                cur_hl_txt_zdhh = "break-word";
            }

        }

        //如果字体设置是关闭状态就默认值
        if (lay_hbptview_fontset.getVisibility()==View.GONE) {
            sbar_hbptview_font_size.setProgress(0);
            sbar_hbptview_txt_lineH.setProgress(0);
            sbar_hbptview_txt_jj.setProgress(0);
        }

        // 文字大小
        txt_hbptview_font_size.setText(getResources()
                .getString(R.string.nav_default));
        // 行高
        txt_hbptview_txt_lineH.setText(getResources()
                .getString(R.string.nav_default));
        // 文字间距
        txt_hbptview_txt_jj.setText(getResources().getString(R.string.nav_default));

        // 显示字体加粗
        img_hbptview_font_jc.setImageResource(R.drawable.font_jd_jc);
        // 显示字体下划线
        img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx);
        // 显示字体斜体
        img_hbptview_font_xt.setImageResource(R.drawable.font_jd_xx);
        // 显示字体中杠
        img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg);

        // 对齐方式和字体大小去掉首尾空格
        cur_hl_txt_align=cur_hl_txt_align.trim();
        // Both values are trimmed because a space after the colon, as in "text-align: center",
        // would otherwise stay in the value.
        cur_hl_txt_size=cur_hl_txt_size.trim();

        // Matching is by substring, tested in the order left, center, right. With no match,
        // c_tmp_spset_font_wz keeps its previous value and only the icons are reset.
        if (cur_hl_txt_align.indexOf("left")>=0) { // 左对齐
            c_tmp_spset_font_wz = 1;
            img_hbptview_font_left.setImageResource(R.drawable.font_jd_l_f);
            img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
            img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
        } else if (cur_hl_txt_align.indexOf("center")>=0) { // 中对齐
            c_tmp_spset_font_wz = 2;
            img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
            img_hbptview_font_center.setImageResource(R.drawable.font_jd_c_f);
            img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
        } else if (cur_hl_txt_align.indexOf("right")>=0) { // 右对齐
            c_tmp_spset_font_wz = 3;
            img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
            img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
            img_hbptview_font_right.setImageResource(R.drawable.font_jd_r_f);
        }else{
            img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
            img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
            img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
        }
        // 设置字体加粗
        if (cur_hl_txt_jc.equalsIgnoreCase("bold")) {
            c_tmp_spset_txt_jc = cur_hl_txt_jc;
            img_hbptview_font_jc.setImageResource(R.drawable.font_jd_jc_f);
        }
        // 设置字体下划线
        if (cur_hl_txt_xhx.equalsIgnoreCase("underline")) {
            c_tmp_spset_txt_xhx = cur_hl_txt_xhx;
            img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx_f);
        }
        // 设置字体斜体
        if (cur_hl_txt_xt.equalsIgnoreCase("oblique")) {
            c_tmp_spset_txt_xt = cur_hl_txt_xt;
            img_hbptview_font_xt.setImageResource(R.drawable.font_jd_xx_f);
        }
        // 设置字体中杠
        if (cur_hl_txt_zg.equalsIgnoreCase("line-through")) {
            c_tmp_spset_txt_zg = cur_hl_txt_zg;
            img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg_f);
        }


        // 文字大小
        if (cur_hl_txt_size.indexOf("px")>0) {
            // Only px sizes move the slider. Progress equals the pixel value minus 8, so 16px
            // gives progress 8 and progress 0 stands for 8px. Values under 8 become negative, and
            // SeekBar clamps them to its minimum. The label shows the number with "px" even when
            // it is not numeric.
            c_tmp_spset_font_size = cur_hl_txt_size.replace("px", "");
            c_tmp_spset_font_size=c_tmp_spset_font_size.trim();
            if (((pubapplication) getApplication()).isNum(c_tmp_spset_font_size)) {
                sbar_hbptview_font_size.setProgress(Integer
                        .valueOf(c_tmp_spset_font_size) - 8);
            }
            txt_hbptview_font_size.setText(c_tmp_spset_font_size + "px");
        }
        // 行高
        if (cur_hl_txt_lineH.indexOf("px")>0) {
            // Same mapping as the font size: 24px line height gives progress 16.
            c_tmp_spset_txt_lineH = cur_hl_txt_lineH.replace("px", "");
            c_tmp_spset_txt_lineH=c_tmp_spset_txt_lineH.trim();
            if (((pubapplication) getApplication()).isNum(c_tmp_spset_txt_lineH)) {
                sbar_hbptview_txt_lineH.setProgress(Integer
                        .valueOf(c_tmp_spset_txt_lineH) - 8);
            }
            txt_hbptview_txt_lineH.setText(c_tmp_spset_txt_lineH + "px");
        }
        // 文字间距
        if (cur_hl_txt_jj.indexOf("px")>0) {
            // Same mapping: 10px spacing gives progress 2.
            c_tmp_spset_txt_jj = cur_hl_txt_jj.replace("px", "");
            c_tmp_spset_txt_jj=c_tmp_spset_txt_jj.trim();

            if (((pubapplication) getApplication()).isNum(c_tmp_spset_txt_jj)) {
                sbar_hbptview_txt_jj.setProgress(Integer
                        .valueOf(c_tmp_spset_txt_jj) - 8);
            }
            txt_hbptview_txt_jj.setText(c_tmp_spset_txt_jj + "px");
        }

        // Integer.valueOf throws NumberFormatException if the layer index is not a plain integer.
        // An empty index leaves the -999 set by the reset.
        if (cur_hl_zindex.length()>0)
            c_tmp_spset_txt_zindex=Integer.valueOf(cur_hl_zindex);

        if (fillText==0) { // 为0时把内容填入编辑框
            if (cur_hl_txt_align.length() > 0) {
                // Every occurrence of "text-align:" and of the alignment value is removed from the
                // HTML before display, so that text matching the value is stripped too.
                String tmp_html = cur_hl_txt.replace("text-align:", "")
                        .replace(cur_hl_txt_align, "");
                // Html.fromHtml collapses runs of spaces, so each pair of spaces becomes two
                // non-breaking spaces to keep the spacing the user typed.
                tmp_html = tmp_html.replaceAll("  ", "&nbsp;&nbsp;");
                txt_hbptview_edit.setText(Html
                        .fromHtml(tmp_html,0));

            } else {
                String tmp_html = cur_hl_txt.replaceAll("  ", "&nbsp;&nbsp;");
                txt_hbptview_edit.setText(Html
                        .fromHtml(tmp_html, 0));
            }
        }

        // Exactly one area stays visible: the style panel in mode 1, the text input frame
        // otherwise.
        if (mode == 1) { // 文字样式设置
            flay_hbptview_edit.setVisibility(View.GONE);
            rlay_hbptview_txtset.setVisibility(View.VISIBLE);
            lay_hbptview_fontset.setVisibility(View.VISIBLE);
            rlay_hbptview_imgset.setVisibility(View.GONE);
            lay_hbptview_hbedit.setVisibility(View.GONE);
        } else {
            rlay_hbptview_txtset.setVisibility(View.GONE);
            rlay_hbptview_imgset.setVisibility(View.GONE);
            lay_hbptview_hbedit.setVisibility(View.GONE);
            flay_hbptview_edit.setVisibility(View.VISIBLE);
            // The field must be focusable and hold focus before the keyboard is toggled, or the
            // input would not reach it.
            txt_hbptview_edit.setFocusable(true);
            txt_hbptview_edit.setFocusableInTouchMode(true);
            txt_hbptview_edit.requestFocus();
            // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
            tmp_cur_imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Set only at the end, after every setProgress call above has run.
        c_tmp_is_progress = true;
    }
	
    
    private void tptxinit(){
    	flay_hbptview_sylist = findViewById(R.id.flay_hbptview_sylist);
    	flay_hbptview_sylist.setVisibility(View.GONE);
        TextView txt_hbptview_xxlb = findViewById(R.id.txt_hbptview_sylist);
        txt_hbptview_xxlb.setOnClickListener(new View.OnClickListener() {// 返回事件
            @Override
            public void onClick(View v) {
            	flay_hbptview_sylist.setVisibility(View.GONE);
            }});
        ImageView img_sylist_cancel= findViewById(R.id.img_hbptview_sylistclose);
        img_sylist_cancel.setOnClickListener(new View.OnClickListener() {// 取消事件
            @Override
            public void onClick(View v) {
            	flay_hbptview_sylist.setVisibility(View.GONE);
            }});
        ImageView img_sylistremove= findViewById(R.id.img_hbptview_sylistclear);
        img_sylistremove.setVisibility(View.GONE);

        btn_hbptview_tptx = findViewById(R.id.btn_hbptview_tptx);
        btn_hbptview_tptx.setText(getResources().getString(R.string.pt_tptxsel));
        //----------计算分类大图宽度与拉伸宽度---------------
        mTPTXListView = findViewById(R.id.lview_hbptview_dhlist);
        LinearLayout.LayoutParams glp = (LinearLayout.LayoutParams) mTPTXListView.getLayoutParams();
        mTPTXListView.setLayoutParams(glp);
        mTPTXListView.setColumnWidth(tmp_colwidthpx);// 列表项宽
        mTPTXListView.setNumColumns(tmp_width_col);
        mTPTXadapter = new TPTXAdapter(this, mTPTXListView, ((pubapplication) this.getApplication()));
        mTPTXListView.setAdapter(mTPTXadapter);
    }
    
    private void readtptxlist(){
    	mTPTXadapter.clean();

	    String c_root = "https://cdn.example/uploadfile/publicImg/jggtzz/tablet/";
    	
    	mTPTXadapter.addTPTXListView(3,"1","1","", "图片抠图"
						,c_root + "example6.png");
    	mTPTXadapter.addTPTXListView(3,"2","2","", "旋转90度"
				,c_root + "example7.png");
    	    	
    	mTPTXadapter.notifyDataSetChanged();    	
    }
 
    private void tx_kt(int tlb){ //图片抠图
    	if(c_tmp_sel_pic.length()>0){
			// Only a local path reaches the cutout screen; a remote http or https picture is
			// refused and the picker opens instead. substring(0,7) and substring(0,8) assume the
			// path is at least eight characters long.
			if(c_tmp_sel_pic.substring(0,7).toLowerCase().equalsIgnoreCase("http://")
					|| c_tmp_sel_pic.substring(0,8).toLowerCase().equalsIgnoreCase("https://")){
				((pubapplication) this.getApplication())
						.showpubToast("您好，请先选择您要抠图的图片。");
				// The picker result comes back under request code 1016, which is separate from
				// 1005 and 1017 so the result handler can tell this cutout-first pick apart.
				ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(this, 1016);
			}else{
				// c_go_fs 2 and the local path are passed to ClipFGPic; its result returns under
				// request code 1015.
				Intent intent = new Intent(this, ClipFGPic.class);
        		Bundle bundle = new Bundle();
				bundle.putInt("c_go_fs",2);
				bundle.putString("c_go_url", c_tmp_sel_pic);
        		intent.putExtras(bundle);
        		startActivityForResult(intent, 1015);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
    	}else{((pubapplication) this.getApplication())
    			.showpubToast("对不起，暂无图片，无法抠图。"); }
    	// tlb 1 means the call came from the effects list, so that panel is closed whatever the
    	// outcome.
    	if(tlb==1)flay_hbptview_sylist.setVisibility(View.GONE);
    }

    /**
     * Posts record type 56 with the given num and returns the server's reply only when it is
     * numeric. Any failure, an "http_error_400" reply, or a non-numeric reply gives "".
     */
    private String savetotxnum(String num){  //保存到图小组

        // c_ac hashes a fixed prefix with today's date as given by GetNowDate(1), and the same
        // date is sent as c_acdate. The two values are computed separately, so they can differ if
        // the call runs across midnight.
        String c_time = "",c_mm = MD5.lowMD5("ixvevio_savepuddata_56"+((pubapplication) this.getApplication()).GetNowDate(1));
        // c_ac2 ties the hash to num, the current user and the app name, so these must match the
        // params sent below exactly.
        String c_ajx1 = MD5.lowMD5("wyx_jbtx_56"+num+ ((pubapplication) this.getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));
        Map<String, String> params = new HashMap<>();
        params.put("c_lb", "56");
        params.put("c_num", num);
        params.put("c_uid",((pubapplication) this.getApplication()).c_pub_cur_user);
        params.put("c_app","a"+getResources().getString(R.string.name_lm));
        params.put("c_ac",c_mm);
        params.put("c_ac2",c_ajx1);
        params.put("c_acdate",((pubapplication) this.getApplication()).GetNowDate(1));
        try {
            String ls_domain = ((pubapplication) this.getApplication()).c_cur_wzshow_domain;
            // When no site domain is set, the general mobile web domain is used instead.
            ls_domain=ls_domain.length()==0?((pubapplication) this.getApplication()).c_pub_webdomain_m:ls_domain;
            String c_url = ((pubapplication) this.getApplication()).c_save_pubdata_m_url;
            c_time = pubfunc.sendPostRequest(ls_domain + c_url, params, "utf-8",6);
            c_time = c_time.equalsIgnoreCase("http_error_400")?"":c_time;
            if(!((pubapplication) this.getApplication()).isNum(c_time)
                    || c_time.length()==0)
                c_time = "";
        } catch (Exception e) { c_time = "";}
        return c_time;
    }

	/**
	 * Switches the screen into edit mode by hiding the template, sort and top bars. The font
	 * loader (task 6) runs only when fonts have not been loaded yet.
	 */
	private void loadzyedit(){
			btn_hbptview_thpic.setVisibility(View.GONE);
			lay_hbptview_hbedit.setVisibility(View.VISIBLE);
			hsview_hbptview_mb.setVisibility(View.GONE);
			rlay_hbptview_dhwv.setVisibility(View.GONE);
			lay_hbptview_sort.setVisibility(View.GONE);
			showeditbtn(c_tmp_edit_flag);//显示编辑按钮
			lay_hbptview_top.setVisibility(View.GONE);
            if(!c_tmp_isfont_flag)
            	load_Thread(6, 0, "", "");
	}
	
	/**
	 * Loads the selected layer's opacity, radius and z-index into the image settings panel.
	 * initakefont 1 only shows the panel, 2 only opens the picture preview, and any other value
	 * does both.
	 */
	private void editimginit(int initakefont){
        c_tmp_spset_img_zindex=-999;c_tmp_spset_img_rotate=-1;
        sbar_hbptview_img_opacity.setProgress(10);
		sbar_hbptview_img_radius.setProgress(0);
        txt_hbptview_img_opacity.setText(getResources().getString(R.string.nav_default));
		txt_hbptview_img_radius.setText(getResources().getString(R.string.nav_default));
    	if(cur_hl_opacity.length()>0){
			// Opacity is stored from 0 to 1 and the seek bar runs in tenths, so "0.5" becomes
			// "5.0". The result always carries ".0", so the isNum check decides whether the bar is
			// moved.
			c_tmp_spset_txt_opacity = String.valueOf(Float.valueOf(cur_hl_opacity) * 10f);
			if(((pubapplication) this.getApplication()).isNum(c_tmp_spset_txt_opacity)) {
				sbar_hbptview_img_opacity.setProgress(Integer.valueOf(c_tmp_spset_txt_opacity));
			}
			txt_hbptview_img_opacity.setText(c_tmp_spset_txt_opacity);
    		}
		if(cur_hl_radius.length()>0){
				c_tmp_spset_txt_radius = cur_hl_radius.trim();
				if(((pubapplication) this.getApplication()).isNum(c_tmp_spset_txt_radius)) {
					sbar_hbptview_img_radius.setProgress(Integer.valueOf(c_tmp_spset_txt_radius));
				}
				txt_hbptview_img_radius.setText(c_tmp_spset_txt_radius+"°");
		}
        // -999 is kept as the "no z-index" marker when the layer has none.
        if(cur_hl_zindex.length()>0)c_tmp_spset_img_zindex = Integer.valueOf(cur_hl_zindex);

    	if(initakefont!=2){
			flay_hbptview_edit.setVisibility(View.GONE);
			rlay_hbptview_imgset.setVisibility(View.VISIBLE);
			rlay_hbptview_txtset.setVisibility(View.GONE);
			lay_hbptview_fontset.setVisibility(View.GONE);
			lay_hbptview_hbedit.setVisibility(View.GONE);
		}

    	if(initakefont!=1){
			// "tydyewm" layers show a map position and "tyhttpewm" layers show an external code
			// editor instead of a picture.
			if (cur_hl_isgl.equalsIgnoreCase("tydyewm")) {
					readmaploc();//读出关联地图坐标进行展示
				} else if (cur_hl_isgl.equalsIgnoreCase("tyhttpewm")) {
					loadshowFrameEditlayout.setVisibility(View.VISIBLE);//读出外链小程序码展示
				} else {
				String c_tmp = this.cur_hl_txt;
				if (c_tmp.indexOf(c_tmp_img_locstr) >= 0)
					c_tmp = c_tmp.replace(c_tmp_img_locstr, "");
				if (c_tmp.substring(0, 7).toLowerCase().equalsIgnoreCase("file://"))
					c_tmp = c_tmp.replace("file://", "");
				c_tmp_sel_pic = c_tmp;
				if (c_tmp.substring(0, 7).toLowerCase().equalsIgnoreCase("http://")
						|| c_tmp.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")) {
					// The placeholder additem.png means no picture is chosen yet, so the picker
					// opens directly.
					if (c_tmp.indexOf("/additem.png") > 0) {
						ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(this, 1005);
					} else {
						Glide.with(this).load(c_tmp).into(img_frameimgeshow);
						if (c_tmp_sel_pic.length() > 0) {
							if (c_tmp_sel_pic.substring(0, 7).toLowerCase().equalsIgnoreCase("http://")
									|| c_tmp_sel_pic.substring(0, 8).toLowerCase().equalsIgnoreCase("https://"))
								btn_frameimge_tpfg.setBackgroundResource(R.drawable.btn_selector_c12);
							else btn_frameimge_tpfg.setBackgroundResource(R.drawable.btn_selector_c11);
						} else btn_frameimge_tpfg.setBackgroundResource(R.drawable.btn_selector_c12);
						loadshowFrameImagelayout.setVisibility(View.VISIBLE);
					}
				} else {
					// A "?v=" cache suffix is removed before the path is resolved on disk.
					if (c_tmp.indexOf("?v=") > 0) c_tmp = c_tmp.substring(0, c_tmp.indexOf("?v="));
					// On Android 10 and later, files outside this app's package are read through a
					// MediaStore content Uri. The Uri is stored in the view tag so the same image
					// is not loaded twice.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && c_tmp.indexOf(getPackageName()) <= 0) {
						Uri uri = ((pubapplication) this.getApplication()).getImageContentUri(this, c_tmp);
						if (uri != null) {
							if(!uri.equals(img_frameimgeshow.getTag())){
								img_frameimgeshow.setTag(null);
								Glide.with(this).load(uri).into(img_frameimgeshow);
								img_frameimgeshow.setTag(uri);
							}
						} else
							img_frameimgeshow.setImageResource(R.drawable.no_pic);
					} else
						ImageManager2.from(this).displayImage(img_frameimgeshow, c_tmp, 0, 0, 0,0, 0);
					// Button style c11 marks a local picture that can be processed, and c12 marks
					// a remote picture or none.
					if (c_tmp_sel_pic.length() > 0) {
						if (c_tmp_sel_pic.substring(0, 7).toLowerCase().equalsIgnoreCase("http://")
								|| c_tmp_sel_pic.substring(0, 8).toLowerCase().equalsIgnoreCase("https://"))
							btn_frameimge_tpfg.setBackgroundResource(R.drawable.btn_selector_c12);
						else btn_frameimge_tpfg.setBackgroundResource(R.drawable.btn_selector_c11);
					} else btn_frameimge_tpfg.setBackgroundResource(R.drawable.btn_selector_c12);
					loadshowFrameImagelayout.setVisibility(View.VISIBLE);
				}
			}
		}
    	// Marks the panel as initialised so that seek bar changes made after this point count as
    	// user edits.
    	c_tmp_is_progress = true;
    }
    
    /**
     * Wires the picture preview overlay. It must run before editimginit, which uses
     * img_frameimgeshow and btn_frameimge_tpfg.
     */
    private void onFrameImageInit(){
        TextView txt_frameimge_nopic=loadshowFrameImagelayout.findViewById(R.id.txt_no_frameimageshow);
        txt_frameimge_nopic.setOnClickListener(new View.OnClickListener() {// 取消事件
            @Override
            public void onClick(View v) {loadshowFrameImagelayout.setVisibility(View.GONE);}});
        ImageView img_cancel_pic= loadshowFrameImagelayout.findViewById(R.id.img_close_frameimge);
        img_cancel_pic.setOnClickListener(new View.OnClickListener() {// 取消事件
            @Override
            public void onClick(View v) {loadshowFrameImagelayout.setVisibility(View.GONE);}});
        LinearLayout lrla = loadshowFrameImagelayout.findViewById(R.id.lay_frameimgeshow_main);
        // This empty click handler stops taps on the content from falling through to the views
        // underneath.
        lrla.setOnClickListener(new View.OnClickListener() {// 拦截点击，不做处理
            @Override
            public void onClick(View v) { }});
        LinearLayout lay_frameimge_top = loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top);
        lay_frameimge_top.setVisibility(View.GONE);
        TextView txt_frameimgeshow_dxts = loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts);
        txt_frameimgeshow_dxts.setVisibility(View.VISIBLE);
        Button btn_frameimge_save = loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_save);
        btn_frameimge_save.setText(getResources().getString(R.string.nav_replace)
				+getResources().getString(R.string.ad_sort_pic));
        btn_frameimge_save.setOnClickListener(new View.OnClickListener() {// 更换图片事件
            @Override
            public void onClick(View v) {
            	ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(HBPTView.this, 1005);
            	loadshowFrameImagelayout.setVisibility(View.GONE);
            }});
        btn_frameimge_tpfg = loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_tpfg);
        btn_frameimge_tpfg.setText("图片处理");
        btn_frameimge_tpfg.setVisibility(View.VISIBLE);
        btn_frameimge_tpfg.setOnClickListener(new View.OnClickListener() {//编辑事件
            @Override
            public void onClick(View v) {
            	if(c_tmp_sel_pic.length()>0){
    				// Processing needs a local file, so for a remote picture the user must pick a
    				// replacement first (request code 1017).
    				if(c_tmp_sel_pic.substring(0,7).toLowerCase().equalsIgnoreCase("http://")
    							|| c_tmp_sel_pic.substring(0,8).toLowerCase().equalsIgnoreCase("https://")){
                        new AlertDialog.Builder(HBPTView.this)
                            .setTitle(getResources().getString(R.string.hint_title))
						        .setMessage("对不起，请先更换图片后才能进行图片处理。")
                                .setPositiveButton("去选择图片", new DialogInterface.OnClickListener() {//确定事件
                                    public void onClick(DialogInterface dialog, int which) {
										ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(HBPTView.this, 1017);
									}}).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {//否取消事件
                                    public void onClick(DialogInterface dialog, int which) { }
                                }).show().setCanceledOnTouchOutside(false);
    				}else{
						loadshowFrameImagelayout.setVisibility(View.GONE);
						// The effects list is built lazily on first use. Its null check relies on
						// flay_hbptview_sylist starting as null, and task 7 then fills it.
						if(flay_hbptview_sylist==null){
							tptxinit();
    						load_Thread(7, 0, "", "1");// 读分类
						}
    					flay_hbptview_sylist.setVisibility(View.VISIBLE);
    				}
    			}else ((pubapplication) HBPTView.this.getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title),
    					"对不起，请先更换您要替换的图片，才能进行图片处理。");
            }});

        TextView txt_frameimge_nopic1 = loadshowFrameImagelayout.findViewById(R.id.txt_frameimge_nopic);
        txt_frameimge_nopic1.setVisibility(View.GONE);
        img_frameimgeshow= loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);
        img_frameimgeshow.setAdjustViewBounds(true);
        // A fixed square thumbnail size is set together with a minimum height, so the preview
        // keeps its space before Glide finishes loading.
        img_frameimgeshow.setLayoutParams(
                new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.photo_thum_300)
                        ,getResources().getDimensionPixelSize(R.dimen.photo_thum_300)));
        img_frameimgeshow.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.photo_thum_300));
    }

    //加载VIP模板提示框
    private void onFrameVIPInit(){
        ImageView img_close_framevipshow = loadshowFrameVIPlayout.findViewById(R.id.img_close_framevipshow);
        img_close_framevipshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
        txt_framevipshowshow_dxts = loadshowFrameVIPlayout.findViewById(R.id.txt_framevipshowshow_dxts);
        // The order hint is built once, at init time, from the title and price held then; later
        // changes to those fields do not update it.
        txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+
                getResources().getString(R.string.pay_jsts_c)+c_afferent_price+getResources().getString(R.string.pay_jsts_d));

        Button btn_framevipshow_qjjs = loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_qjjs);
        btn_framevipshow_qjjs.setVisibility(View.VISIBLE);
        btn_framevipshow_qjjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpxcjspay();//通过支付小程序结算
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });

        Button btn_framevipshow_sjhy = loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_sjhy);
        btn_framevipshow_sjhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String c_pub_cur_webmain_m=((pubapplication) getApplication()).c_pub_cur_webmain_m;
                // indexOf(...)>0 needs the "|hbzf|" marker after position 0; a flag string that
                // starts with the marker takes the web page branch.
                if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hbzf|")>0){
                    jumpnewuserpay();//通过简化支付接口
                }else{
                    String c_help_hyfwb = ((pubapplication) getApplication()).c_wyx_help_hyfwb;
                    // An empty current main domain falls back to the default domain before the
                    // help page URL is built.
                    if(c_pub_cur_webmain_m.length()==0){
                        c_pub_cur_webmain_m=((pubapplication) getApplication()).c_pub_webdomain_m;
                    }
                    // Query: c_dj=2 and c_fs=1 are fixed, c_app is "a" plus the name_lm string,
                    // c_user is the current user.
                    String url=c_pub_cur_webmain_m+c_help_hyfwb
                            +"?c_dj=2&c_fs=1&c_app=a"+getResources().getString(R.string.name_lm)
                            +"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
                    callopenweb(url,0,0,"","","");
                    loadshowFrameVIPlayout.setVisibility(View.GONE);
                }
            }
        });

        //免费试用次数大于已使用次数时才显示
        SharedPreferences tmp_yszc = getSharedPreferences("user_yszc", 0);
        i_tmp_freenum=tmp_yszc.getInt("user_mfsy", 0);//先获取之前已使用次数；
        //免费试用按钮
        Button btn_framevipshow_mfsy = loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_mfsy);
        // Label shows remaining trials as configured total minus the stored used count. Example:
        // total "3", used 1 gives "免费试用(2次)". Integer.valueOf throws NumberFormatException if
        // c_cur_sy_freenum is not a plain integer string.
        btn_framevipshow_mfsy.setText("免费试用("+(Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum)-i_tmp_freenum)+"次)");
        // The button stays visible only while the configured total is strictly greater than the
        // used count; at equal counts it is hidden.
        if(Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum)>i_tmp_freenum){
            btn_framevipshow_mfsy.setVisibility(View.VISIBLE);
        }else {
            btn_framevipshow_mfsy.setVisibility(View.GONE);
        }
        btn_framevipshow_mfsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The used count is bumped before it is written, so the stored value always counts
                // this trial as spent even if the page load below does not finish.
                i_tmp_freenum++;//增加免费使用序号
                c_cur_ptmb_falg="0";//提高保底模板

                // tmp_yszc is the same "user_yszc" store read above, so the next time the panel
                // opens it starts from this new count.
                SharedPreferences.Editor editor = tmp_yszc.edit();
                editor.putInt("user_mfsy",i_tmp_freenum);
                // commit() writes synchronously, so the count is on disk before the VIP template
                // is loaded.
                editor.commit();

                loadshowFrameVIPlayout.setVisibility(View.GONE);

                //主界面要加载VIP模版操作
                c_tmp_ishd_flag=true;
                closeloadshowpar(true);
                // The page's loadHDimage function is called first; the reload is delayed 2000 ms
                // to give that script time to run before load_Thread refreshes the page.
                mWebmainView.loadUrl("javascript:loadHDimage();");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        load_Thread(5,0,"","1");
                        // Cleared only after the delayed reload, so the main page counts as
                        // unedited once the VIP template has been applied.
                        c_tmp_isyouedit_flag=false;
                    }
                }, 2000);//设置2秒后刷新页面

                // Label and visibility are recomputed with the new count. Example: total 3, used
                // now 3 gives "(0次)", the toast, and the button hidden.
                btn_framevipshow_mfsy.setText("免费试用("+(Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum)-i_tmp_freenum)+"次)");
                if(Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum)>i_tmp_freenum){
                    btn_framevipshow_mfsy.setVisibility(View.VISIBLE);
                }else {
                    ((pubapplication) getApplication()).showpubToast("您好，您的免费试用次数已经用完，谢谢。");
                    btn_framevipshow_mfsy.setVisibility(View.GONE);
                }
            }
        });

        Button btn_framevipshow_fxwz = loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_fxwz);
        // This button is always hidden here, so its click handler runs only if something else
        // makes it visible.
        btn_framevipshow_fxwz.setVisibility(View.GONE);
        btn_framevipshow_fxwz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the WeChat package installed the mini program route is used; otherwise the
                // share link route is used.
                if(((pubapplication) getApplication()).checkApkExist(HBPTView.this, "com.tencent.mm")){
                    readweixinxcx();
                }else{
                    readumengshareurl();
                }
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
    }

    //加载加载自定义二维码，文字等的选项框
    private void onFrameEwmInit(){
        ImageView img_close_frameewmshow = loadshowFrameEwmlayout.findViewById(R.id.img_close_frameewmshow);
        img_close_frameewmshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameEwmlayout.setVisibility(View.GONE);
            }
        });

        img_frameewmshow = loadshowFrameEwmlayout.findViewById(R.id.img_frameewmshow);
        img_frameewmshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1006 is the request code the picked image result comes back with; the save
                // button uses the same code.
                ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(HBPTView.this, 1006);
            }
        });

        // These controls are looked up on the activity's own view tree, not on
        // loadshowFrameEwmlayout, so they must be part of the content view.
        rdo_frameewmshow_css_a = findViewById(R.id.rdo_frameewmshow_css_a);
        rdo_frameewmshow_css_b = findViewById(R.id.rdo_frameewmshow_css_b);
        rdo_frameewmshow_css_c = findViewById(R.id.rdo_frameewmshow_css_c);
        rdo_frameewmshow_css_d = findViewById(R.id.rdo_frameewmshow_css_d);
        rdo_frameewmshow_css_e = findViewById(R.id.rdo_frameewmshow_css_e);
        rdo_frameewmshow_css_f = findViewById(R.id.rdo_frameewmshow_css_f);
        rdo_frameewmshow_css_g = findViewById(R.id.rdo_frameewmshow_css_g);
        rdo_frameewmshow_css_h = findViewById(R.id.rdo_frameewmshow_css_h);
        RadioGroup rdo_frameewmshow_posi = findViewById(R.id.rdo_frameewmshow_posi);
        RadioButton rdo_frameewmshow_leftup = findViewById(R.id.rdo_frameewmshow_leftup);
        RadioButton rdo_frameewmshow_rightup = findViewById(R.id.rdo_frameewmshow_rightup);
        RadioButton rdo_frameewmshow_leftdown = findViewById(R.id.rdo_frameewmshow_leftdown);
        RadioButton rdo_frameewmshow_rightdown = findViewById(R.id.rdo_frameewmshow_rightdown);

        //初始化状态
        rdo_frameewmshow_css_a.setChecked(false);
        rdo_frameewmshow_css_b.setChecked(false);
        rdo_frameewmshow_css_c.setChecked(false);
        rdo_frameewmshow_css_d.setChecked(false);
        rdo_frameewmshow_css_e.setChecked(false);
        rdo_frameewmshow_css_f.setChecked(false);
        rdo_frameewmshow_css_g.setChecked(false);
        rdo_frameewmshow_css_h.setChecked(false);

        rdo_frameewmshow_leftup.setChecked(false);
        rdo_frameewmshow_rightup.setChecked(false);
        rdo_frameewmshow_leftdown.setChecked(false);
        rdo_frameewmshow_rightdown.setChecked(false);

        SharedPreferences sprefence = getSharedPreferences("app_pub_set", 0);
        c_cur_zd_ewmpic=sprefence.getString("s_ewm_pic","");
        c_cur_zd_ewmtxt=sprefence.getString("s_ewm_txt","");
        // Defaults match the field initial values: border 1, bottom right 4, transparent 1.
        c_cur_zd_ewmcss=sprefence.getInt("s_ewm_css",1);
        c_cur_zd_ewmwz=sprefence.getInt("s_ewm_wz",4);
        c_cur_zd_ewmth=sprefence.getInt("s_ewm_th",1);
        //判断选中
        if(c_cur_zd_ewmcss==1){
            rdo_frameewmshow_css_b.setChecked(true);
        }else if(c_cur_zd_ewmcss==2){
            rdo_frameewmshow_css_c.setChecked(true);
        }else if(c_cur_zd_ewmcss==3){
            rdo_frameewmshow_css_d.setChecked(true);
        }else if(c_cur_zd_ewmcss==4){
            rdo_frameewmshow_css_e.setChecked(true);
        }else if(c_cur_zd_ewmcss==5){
            rdo_frameewmshow_css_f.setChecked(true);
        }else if(c_cur_zd_ewmcss==6){
            rdo_frameewmshow_css_g.setChecked(true);
        }else if(c_cur_zd_ewmcss==7){
            rdo_frameewmshow_css_h.setChecked(true);
        }else{
            rdo_frameewmshow_css_a.setChecked(true);
        }

        // Any position other than 1, 2 or 3 falls back to bottom right, matching the group
        // listener's else branch that stores 4.
        if(c_cur_zd_ewmwz==1){
            rdo_frameewmshow_leftup.setChecked(true);
        }else if(c_cur_zd_ewmwz==2){
            rdo_frameewmshow_rightup.setChecked(true);
        }else if(c_cur_zd_ewmwz==3){
            rdo_frameewmshow_leftdown.setChecked(true);
        }else{
            rdo_frameewmshow_rightdown.setChecked(true);
        }

        // Each border button clears all eight and then checks itself, keeping a single choice and
        // storing its index 0 to 7.
        rdo_frameewmshow_css_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_a.setChecked(true);
                c_cur_zd_ewmcss=0;
            }
        });
        rdo_frameewmshow_css_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_b.setChecked(true);
                c_cur_zd_ewmcss=1;
            }
        });
        rdo_frameewmshow_css_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_c.setChecked(true);
                c_cur_zd_ewmcss=2;
            }
        });
        rdo_frameewmshow_css_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_d.setChecked(true);
                c_cur_zd_ewmcss=3;
            }
        });
        rdo_frameewmshow_css_e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_e.setChecked(true);
                c_cur_zd_ewmcss=4;
            }
        });
        rdo_frameewmshow_css_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_f.setChecked(true);
                c_cur_zd_ewmcss=5;
            }
        });
        rdo_frameewmshow_css_g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_g.setChecked(true);
                c_cur_zd_ewmcss=6;
            }
        });
        rdo_frameewmshow_css_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_h.setChecked(true);
                c_cur_zd_ewmcss=7;
            }
        });

        // The ID is read back from the group instead of checkedId; any ID other than the first
        // three maps to 4.
        rdo_frameewmshow_posi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 取当前选中的单选按钮的ID
                int checkedRadioButtonId=group.getCheckedRadioButtonId();
                if(checkedRadioButtonId==R.id.rdo_frameewmshow_leftup){
                    c_cur_zd_ewmwz=1;
                }else if(checkedRadioButtonId==R.id.rdo_frameewmshow_rightup){
                    c_cur_zd_ewmwz=2;
                }else if(checkedRadioButtonId==R.id.rdo_frameewmshow_leftdown){
                    c_cur_zd_ewmwz=3;
                }else{
                    c_cur_zd_ewmwz=4;
                }
            }
        });
        //初始化透明设置
        CheckBox chk_frameewmshow_thset = loadshowFrameEwmlayout.findViewById(R.id.chk_frameewmshow_thset);
        if(c_cur_zd_ewmth==1){
            chk_frameewmshow_thset.setChecked(true);
        }else{
            chk_frameewmshow_thset.setChecked(false);
        }
        chk_frameewmshow_thset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    c_cur_zd_ewmth=1;
                }else{
                    c_cur_zd_ewmth=0;
                }
            }
        });

        Button btn_frameewmshow_save = loadshowFrameEwmlayout.findViewById(R.id.btn_frameewmshow_save);
        btn_frameewmshow_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no image chosen nothing is saved; the picker opens again and the panel
                // still closes.
                if(c_cur_zd_ewmpic.length()==0){
                    ((pubapplication) getApplication()).showpubToast("请先选择一张要设置的二维码图片");
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(HBPTView.this, 1006);
                }else{
                    //保存设置
                    SharedPreferences sprefence = getSharedPreferences("app_pub_set", 0);
                    SharedPreferences.Editor editor = sprefence.edit();
                    editor.putString("s_ewm_pic",c_cur_zd_ewmpic);
                    editor.putString("s_ewm_txt",c_cur_zd_ewmtxt);
                    editor.putInt("s_ewm_css",c_cur_zd_ewmcss);
                    editor.putInt("s_ewm_wz",c_cur_zd_ewmwz);
                    editor.putInt("s_ewm_th",c_cur_zd_ewmth);
                    // All five QR settings are written together so setfxewm reads one consistent
                    // set.
                    editor.commit();
                    //重新设置客户设定的二维码
                    setfxewm();
                }
                loadshowFrameEwmlayout.setVisibility(View.GONE);
            }
        });

        Button btn_frameewmshow_qingchu = loadshowFrameEwmlayout.findViewById(R.id.btn_frameewmshow_qingchu);
        btn_frameewmshow_qingchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HBPTView.this);
                builder.setTitle(R.string.hint_title).setMessage(R.string.zppt_zdqcts)
                        .setPositiveButton(R.string.queren_btn, new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The local image file is deleted only when a path is
                                        // stored and the file exists.
                                        if(c_cur_zd_ewmpic.length()>0){
                                            File file=new File(c_cur_zd_ewmpic);
                                            if(file.exists()){
                                                file.delete();
                                            }
                                        }
                                        c_cur_zd_ewmpic="";
                                        // Border goes to 0, no border, in memory; after the clear
                                        // the other fields keep their in-memory values while the
                                        // stored ones revert to defaults.
                                        c_cur_zd_ewmcss=0;
                                        //清除信息
                                        SharedPreferences sprefence = getSharedPreferences("app_pub_set", 0);
                                        SharedPreferences.Editor editor = sprefence.edit();
                                        // clear() empties the whole "app_pub_set" store, not just
                                        // the QR keys, so other settings kept there are lost too.
                                        editor.clear();
                                        editor.commit();

                                        //重新设置客户设定的二维码
                                        setfxewm();

                                        img_frameewmshow.setImageResource(R.drawable.panel_add_icon);

                                        loadshowFrameEwmlayout.setVisibility(View.GONE);
                                    }
                                })
                                .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
            }
        });
    }

    //加载输入文本布局
    private void onFrameEditInit(){

        final EditText edt_frameeditshow_text =  loadshowFrameEditlayout.findViewById(R.id.edt_frameeditshow_text);
        Button btn_frameeditshow_qx = loadshowFrameEditlayout.findViewById(R.id.btn_frameeditshow_qx);
        btn_frameeditshow_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameEditlayout.setVisibility(View.GONE);
                if(tmp_cur_imm.isActive()){
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                }
            }
        });
        Button btn_frameeditshow_qr = loadshowFrameEditlayout.findViewById(R.id.btn_frameeditshow_qr);
        btn_frameeditshow_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputmsg=edt_frameeditshow_text.getText().toString();
                // Empty input and input rejected by isValidURL each show a dialog and leave the
                // panel open; only a valid URL goes to setmapewm.
                if(inputmsg.length()>0){
                    //判断是否URL
                    if(((pubapplication) getApplication()).isValidURL(inputmsg)){
                        setmapewm(inputmsg,"","","");
                        loadshowFrameEditlayout.setVisibility(View.GONE);
                        if(tmp_cur_imm.isActive()){
                            tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                        }
                    }else{
                        ((pubapplication) getApplication()).showpubDialog(HBPTView.this,getResources().getString(R.string.hint_title),
                                "对不起，你输入的网址不正确，请重新输入。");
                    }
                }else{
                    ((pubapplication) getApplication()).showpubDialog(HBPTView.this,getResources().getString(R.string.hint_title),
                            "对不起，请先输入有效的网址才能添加，谢谢。");
                }
            }
        });
    }

    //重新设置参数
    private void sethdradiofalg(){
        rdo_frameewmshow_css_a.setChecked(false);
        rdo_frameewmshow_css_b.setChecked(false);
        rdo_frameewmshow_css_c.setChecked(false);
        rdo_frameewmshow_css_d.setChecked(false);
        rdo_frameewmshow_css_e.setChecked(false);
        rdo_frameewmshow_css_f.setChecked(false);
        rdo_frameewmshow_css_g.setChecked(false);
        rdo_frameewmshow_css_h.setChecked(false);
    }

    /**
     * Keeps c_cur_ischunqx equal to the legacy write permission state; addsdquanxian(1) runs only
     * when it is granted.
     */
    private void readwriteperm(){
        if (StoragePermissionCompat.checkLegacyWritePermission(this) != PackageManager.PERMISSION_GRANTED) {
            c_cur_ischunqx=false;
        }else{
            c_cur_ischunqx=true;
            ((pubapplication) getApplication()).addsdquanxian(1);
        }
    }
	
	/*----------------------------------------------
	 * 横版或信息稿(成员函数)
	 *----------------------------------------------*/
	//横版适屏
	private void onlyweblay(Float tmp_width,Float tmp_height){
		// A zero size falls back to the default template size (351), so the divisions below never
		// use zero.
		if(tmp_width == 0)tmp_width = i_tmp_moren_w;
		if(tmp_height == 0)tmp_height = i_tmp_moren_h;
		// Take the smaller of the two screen-to-template ratios so the whole template fits.
		// Example: a 480x800 screen and a 351x351 template give 480/351≈1.37 and 800/351≈2.28, so
		// 1.37 wins and the view is about 480x480.
		Float f_bl = Float.valueOf(c_screen_w)/tmp_width;//根据显示屏横向放大倍数
		Float f_hb = Float.valueOf(c_screen_h)/tmp_height;
		if(f_hb < f_bl)f_bl = f_hb;
		// Kept for webqqdraw, which scales the exported picture by this same factor when c_dh_ksms
		// is 0.
		i_tmp_pic_bl = f_bl;
		int show_imgwidth = (int)(tmp_width * Float.valueOf(f_bl));
		int show_imgheight = (int)(tmp_height * Float.valueOf(f_bl));
		// The page gets sizes in scaled density units, not in raw pixels, so the pixel size is
		// divided back down here.
		Float cur_width = (float)(show_imgwidth)/Float.valueOf(c_pub_dm.scaledDensity);
		Float cur_height = (float)(show_imgheight)/Float.valueOf(c_pub_dm.scaledDensity);
		// Long images size the view as if the template were 486 high. i_tmp_pic_bl and the sizes
		// sent to the page still use the factor computed above.
		if(i_tmp_iscp == 1){//长图按固定高度486计算
			f_bl = Float.valueOf(c_screen_w)/tmp_width;//根据显示屏横向放大倍数
			f_hb = Float.valueOf(c_screen_h)/Float.valueOf(486);
			if(f_hb < f_bl)f_bl = f_hb;
			show_imgwidth = (int)(tmp_width * Float.valueOf(f_bl));
			show_imgheight = (int)(Float.valueOf(486) * Float.valueOf(f_bl));
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(show_imgwidth,show_imgheight);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mWebmainView.setLayoutParams(layoutParams);//适应屏幕大小
		mWebmainView.loadUrl("javascript:setSystemSize(320,'"+cur_width+"','"+
				cur_height+"','"+i_tmp_moren_w+"','"+i_tmp_moren_h+"',0);");
	}

	//==== 模板、背景、尺寸列表与模板布局（同 PhotoPTView 的同名方法） ====
	/**读入当前照片
	 * 有登录用户就处理，否则跳转登录；有动图模板时选生成视频方式，否则保存或分享
	 */
	private void readscpic(){
		if(((pubapplication)this.getApplication()).c_pub_cur_user.length()>0){
			if(c_cur_ptmb_pic.length()>0){//有选择模板图
				//模板生成视频提示框
				MMAlert.showAlert(HBPTView.this, "生成视频方式",
						getResources().getStringArray(R.array.send_scsp_item), null,
						new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						if(whichButton==0 || whichButton==1){
							c_cur_scsp_fs=whichButton+1;
							Message msg_tmp = new Message();
							msg_tmp.what = 30;//开启进度条
							Bundle data_tmp = new Bundle();
							data_tmp.putString("msg_a", getResources().getString(R.string.video_noclock));
							msg_tmp.setData(data_tmp);
							load_handler.sendMessage(msg_tmp);
							//开始生成视频
							mWebmainView.loadUrl("javascript:showgifpic("+0+",'"+tmp_dhid+"');");
						}
					}
				});
			}else
			{
				jumpsaveorshare();
			}
		}else
		{
			((pubapplication)this.getApplication()).showpubToast(getResources().getString(R.string.zppt_bxzchyzh));
			Intent intent = new Intent();
			intent.setClass(HBPTView.this, UserLogin.class);
			startActivity(intent);
		}
	}

	/**设置模版显示的GridView
	 */
	private void setmodeGridView(float tmp_bl,int size){
		int tmp_w=(int) ((i_tmp_pic_w+2)*size*tmp_bl*1.1);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tmp_w, ViewGroup.LayoutParams.MATCH_PARENT);
		mGridview_ptmb.setLayoutParams(params);
		mGridview_ptmb.setColumnWidth((int) (i_tmp_pic_w*tmp_bl));
		mGridview_ptmb.setHorizontalSpacing(5);
		mGridview_ptmb.setStretchMode(GridView.NO_STRETCH);
		mGridview_ptmb.setNumColumns(size);
		ptadapter = new TPPTAdapter(HBPTView.this);
		mGridview_ptmb.setAdapter(ptadapter);
	}

	//设置背景GV
	private void setbgGridView(float tmp_bl){
		int logolengh=m_loc_list_bgpic.size();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (90*logolengh*tmp_bl),ViewGroup.LayoutParams.MATCH_PARENT);
		mGridview_ptys.setLayoutParams(params);
		mGridview_ptys.setColumnWidth((int) (80*tmp_bl));
		mGridview_ptys.setHorizontalSpacing(1);
		mGridview_ptys.setStretchMode(GridView.NO_STRETCH);
		mGridview_ptys.setNumColumns(logolengh);
		GVbgpicAdapter adapter = new GVbgpicAdapter(HBPTView.this,m_loc_list_bgpic);
		mGridview_ptys.setAdapter(adapter);
	}

	// The first 15 entries, "0" to "14", are local names; then 51 remote URLs with two-digit ids.
	private List<String> getbgList() {
		for(int i=0;i<15;i++){
			m_loc_list_bgpic.add(""+i);//读入手机内的背景图片本地存储名
		}
		for(int i=1;i<52;i++){
			String tmp_imgid=(i<10?("0"+i):(""+i));
			m_loc_list_bgpic.add(tmp_web_bg_x+tmp_imgid+".jpg");
		}
		return m_loc_list_bgpic;
	}

	//设置裁切GV（顺序与 GVccmbAdapter 的 0～10 项一致）
	private void setccGridView(float tmp_bl){
		List<String> logo_list = new ArrayList<String>();
		logo_list.add("默认\n原尺寸");
		logo_list.add("手机海报(9:16)");
		logo_list.add("方形海报(1:1)\n朋友圈封面\n公众号次图");
		logo_list.add("小红书配图(3:4)");
		logo_list.add("横版海报");
		logo_list.add("证件照一寸\n证件照二寸");
		logo_list.add("聊天背景图");
		logo_list.add("简历(A4纸)");
		logo_list.add("抖音背景图");
		logo_list.add("公众号首图");
		logo_list.add("小程序封面");
		int logolengh=logo_list.size();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (90*logolengh*tmp_bl), ViewGroup.LayoutParams.MATCH_PARENT);
		mGridview_ccmb.setLayoutParams(params);
		mGridview_ccmb.setColumnWidth((int) (80*tmp_bl));
		mGridview_ccmb.setHorizontalSpacing(1);
		mGridview_ccmb.setStretchMode(GridView.NO_STRETCH);
		mGridview_ccmb.setNumColumns(logolengh);
		GVccmbAdapter adapter = new GVccmbAdapter(HBPTView.this,logo_list);
		mGridview_ccmb.setAdapter(adapter);
	}

	/*-用户模板切换：1 载入本地海报内容或图片，2 更换模板
	 */
	private void setweblay(int tmp_lb,String tmp_li,String bgImgUrl,Float picW,Float picH){
		float tmb_zf=Float.valueOf(c_screen_w)/picW;
		float tmb_zf2=Float.valueOf(c_screen_h)/(picH);
		if(tmb_zf2<tmb_zf){
			tmb_zf=tmb_zf2;
		}
		i_tmp_pic_bl=tmb_zf;//照片缩放比例
		int cal_width=(int) (picW*Float.valueOf(tmb_zf));
		int cal_height=(int) (picH*Float.valueOf(tmb_zf));
		float cssw=Float.valueOf(cal_width)/Float.valueOf(c_pub_dm.scaledDensity);//为转CSS固定头高宽
		float cssh=Float.valueOf(cal_height)/Float.valueOf(c_pub_dm.scaledDensity);//为转CSS固定头高宽
		if(i_tmp_iscp==1){//长屏时按高度486重新布局
			float cssw2=486;
			tmb_zf=Float.valueOf(c_screen_w)/picW;
			tmb_zf2=Float.valueOf(c_screen_h)/cssw2;
			if(tmb_zf2<tmb_zf){
				tmb_zf=tmb_zf2;
			}
			cal_width=(int) (picW*Float.valueOf(tmb_zf));
			cal_height=(int) (cssw2*Float.valueOf(tmb_zf));
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cal_width,cal_height);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mWebmainView.setLayoutParams(layoutParams);
		if(tmp_lb==1){//重置模板,由css控制模板的位置和大小
			if(c_afferent_lochbid.length()>0){//接收到了本地源
				mWebmainView.loadUrl("javascript:loadLocBody('" + c_afferent_locbody+
						"','"+c_afferent_lochbid+"',"+cssw+","+cssh+","+c_afferent_fs+");");
			}else
			{
				String tmp_img_locstr=c_tmp_img_locstr;
				String tmp_piclist=c_afferent_piclist;
				// 预选照片数处理：没有传入图片时按拼图数量放占位图
				if(c_afferent_fs!=4 && tmp_piclist.length()==0){
					String no_img="{\"url\":\"" + ((pubapplication)this.getApplication()).c_pic_default_noimg +"\",\"text\":\"\"}";
					tmp_img_locstr="";
					String tmplist="";
					for(int is=0;is<c_afferent_num;is++){
						tmplist=(tmplist.length()==0)?no_img:(tmplist+","+no_img);
					}
					tmp_piclist="["+tmplist+"]";
				}
				mWebmainView.loadUrl("javascript:loadImg('"+ tmp_piclist+ "','"+tmp_img_locstr+
						"',"+cssw+","+cssh+",'"+c_afferent_fs+"',1);");
			}
		}else
		{//更换模板背景
			mWebmainView.loadUrl("javascript:changeMB('"+bgImgUrl+"',"
					+picW+","+picH+","+cssw+","+cssh+");");
		}
	}

	//==== 本地海报（wyx_hblist，我的海报 ListmainMyHB 读取） ====
	//网页中编辑按钮：false 进入自由编辑显示按钮，true 截封面时先隐藏
	private void showeditbtn(boolean b_hide){
		if(!b_hide) c_tmp_edit_flag=true;
		mWebmainView.loadUrl("javascript:iseditmode("+(b_hide?0:1)+");");
	}

	//读取本地海报列表放入模板列表（yyjf 为本地编号）
	private void readlobptlist(){
		Cursor db_cursor = null;
		try {
			SQLiteDatabase mSQLDB = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
			db_cursor = mSQLDB.rawQuery("SELECT autoid,cType,cSort,cSortXL,cLinkID,cLinkPageID,cPic,cLocPic,cTitle,cNum,cPageWidth,cPageHeight,cPrice,cZFFlag FROM wyx_hblist where cUid=? order by autoid desc",
					new String[]{((pubapplication) getApplication()).c_pub_cur_user});
			setmodeGridView(c_pub_dm.density,db_cursor.getCount());
			ptadapter.clean();
			while (db_cursor.moveToNext()) {
				String pt_flag = "1";
				if(db_cursor.getString(12).equalsIgnoreCase("0") || ((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) pt_flag = "0";
				ptadapter.addTPPTMBListView(1, db_cursor.getString(0), db_cursor.getString(0), db_cursor.getString(5), db_cursor.getString(1),
						db_cursor.getString(8), db_cursor.getString(9), db_cursor.getString(6), db_cursor.getString(7), pt_flag,
						db_cursor.getString(13), db_cursor.getString(10), db_cursor.getString(11), "", db_cursor.getString(12),
						db_cursor.getString(4), db_cursor.getString(1), db_cursor.getString(2), db_cursor.getString(3));
			}
			ptadapter.notifyDataSetChanged();
		} catch (Exception e) {
		} finally {
			if (db_cursor != null) db_cursor.close();
		}
	}

	//读取本地海报内容，编号与模板对应时返回 true
	private boolean readlochbinfo(String tmp_lochbid,String tmp_linkid){
		boolean flag = false;
		Cursor db_cursor = null;
		try {
			SQLiteDatabase mSQLDB = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
			db_cursor = mSQLDB.rawQuery("SELECT cNRText FROM wyx_hblist where autoid=? and cUid=? and cLinkPageID=?",
					new String[]{tmp_lochbid, ((pubapplication) getApplication()).c_pub_cur_user, tmp_linkid});
			if (db_cursor.moveToFirst()) {
				c_afferent_locbody = db_cursor.getString(0);
				flag = true;
			}
		} catch (Exception e) {
		} finally {
			if (db_cursor != null) db_cursor.close();
		}
		return flag;
	}

	//保存网页内容到本地海报，返回本地编号（失败为空）
	private String savetolocdata(String tmpresult,String tmpalt,int tmpheight,int tmpwidth,String tmpimgweb){
		String tmp_lochbid = "";
		try {
			SQLiteDatabase mSQLDB = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("cNRText", tmpresult);
			cv.put("cModiDate", ((pubapplication) getApplication()).GetNowDate(2));
			if (c_afferent_lochbid.length() > 0) {
				if (mSQLDB.update("wyx_hblist", cv, "autoid=? and cUid=?", new String[]{c_afferent_lochbid, ((pubapplication) getApplication()).c_pub_cur_user}) > 0)
					tmp_lochbid = c_afferent_lochbid;
			} else {
				cv.put("cUid", ((pubapplication) getApplication()).c_pub_cur_user);
				cv.put("cType", c_afferent_type);
				cv.put("cSort", c_afferent_sort);
				cv.put("cSortXL", c_afferent_xl);
				cv.put("cLinkID", c_afferent_hlid);
				cv.put("cLinkPageID", c_afferent_linkid);
				cv.put("cPic", c_afferent_pic);
				cv.put("cLocPic", c_afferent_locpic);
				cv.put("cTitle", c_afferent_title);
				cv.put("cNum", "" + c_afferent_num);
				cv.put("cPageWidth", "" + (int) i_tmp_moren_w);
				cv.put("cPageHeight", "" + (int) i_tmp_moren_h);
				cv.put("cPrice", c_afferent_price);
				cv.put("cYFJG", "0");
				cv.put("cZFFlag", c_afferent_flag);
				cv.put("cCreDate", ((pubapplication) getApplication()).GetNowDate(2));
				long l_autoid = mSQLDB.insert("wyx_hblist", null, cv);
				if (l_autoid > 0) {
					tmp_lochbid = "" + l_autoid;
					c_afferent_lochbid = tmp_lochbid;
					c_tmp_save_list += tmp_lochbid + "_" + c_afferent_linkid + ";";//切换模板时找回本地保存
				}
			}
			c_afferent_locbody = tmpresult;
		} catch (Exception e) {
		}
		return tmp_lochbid;
	}

	//保存本地海报的修改：4 为封面图（同 H5xcswebinfo.savelocxcsedit）
	private void savelochbedit(int i_lb,String p_lochbid,String p_value,String p_price){
		ContentValues cv = new ContentValues();
		if (i_lb == 4) {
			cv.put("cLocPic", p_value);
			c_afferent_locpic = p_value;
		}
		cv.put("cModiDate", ((pubapplication) getApplication()).GetNowDate(2));
		SQLiteDatabase DB = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
		DB.update("wyx_hblist", cv, "autoid=? and cUid=?", new String[]{p_lochbid, ((pubapplication) getApplication()).c_pub_cur_user});
	}

	//取模版上放置的图片
	private void loadwebpz(int sleep_num){
		// The delay lets the page finish loading before it is asked for the placed pictures.
		new Handler().postDelayed(new Runnable(){
			public void run() {
				mWebmainView.loadUrl("javascript:readwebpznum(1);");
			}
		}, sleep_num);
	}

	/*----------------------------------------------
	 * 分享二维码
	 *----------------------------------------------*/
	private void setfxewm(){
		// The id is made only once, so later calls update the same code on the page and do not add
		// a new one.
		if(c_cur_zd_ewmid.length() == 0)
			c_cur_zd_ewmid = "az"+System.currentTimeMillis();
		String c_tmp_zd_ewmpic = c_cur_zd_ewmpic;
		// Pictures without the local marker prefix get it added, so the page can tell them apart
		// from remote ones. Pictures that already carry it are left as they are.
		if(c_tmp_zd_ewmpic.length() > 0 && c_tmp_zd_ewmpic.indexOf(c_tmp_img_locstr) < 0){
			c_tmp_zd_ewmpic = c_tmp_img_locstr + c_tmp_zd_ewmpic;
		}

		mWebmainView.loadUrl("javascript:Addqrcode("+c_cur_zd_ewmwz+",'"+c_cur_zd_ewmid+"',"+c_cur_zd_ewmcss+","
				+c_cur_zd_ewmth+",'"+c_tmp_zd_ewmpic+"','"+c_cur_zd_ewmtxt+"');");
	}

	//取服务器背景图
	private void setfdpic(String file_name){
		String c_tmp_getfpwin = file_name;//使用远程
		if(c_tmp_getfpwin.length() > 0 && c_tmp_getfpwin.indexOf(c_tmp_img_locstr) < 0){
			c_tmp_getfpwin = c_tmp_img_locstr + c_tmp_getfpwin;
		}
		// Every call reuses tmp_fgid, so the page gets the same background id each time.
		mWebmainView.loadUrl("javascript:Addfdpic('0','"+tmp_fgid+"','','','"+c_tmp_getfpwin+"','');");//背景图
	}

	private void jumpsaveorshare(){
		String[] tmp_selectitem = getResources().getStringArray(R.array.select_savesel_item);
		String tmp_dhtitle = getString(R.string.send_share);
		// Members with VIP level 1, 2, 5 or 6, or users with the "|hyfw|" menu flag, get the
		// longer option lists. Everyone else gets save only.
		if(!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") && 
				!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") &&
				!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") &&
				!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") &&
				((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") <= 0 ){
			tmp_selectitem = getResources().getStringArray(R.array.select_savesel_item);
		}else{
			if(c_afferent_fs == 4){
				tmp_selectitem = getResources().getStringArray(R.array.select_ninesel_item);//九宫格加分享
			}else{
				tmp_selectitem = getResources().getStringArray(R.array.select_hbsel_item);
			}
		}
		// A custom size overrides the choice above, and only plain save is offered.
		if(b_tmp_iscc){//设置了尺寸时只能普通保存
			tmp_dhtitle = getString(R.string.send_share) + "\n设置了尺寸后无法保存高清图";
			tmp_selectitem = getResources().getStringArray(R.array.select_savesel_item);
		}
		MMAlert.showAlert(HBPTView.this,
				tmp_dhtitle,
				tmp_selectitem, null, new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						// Share option. The old temp file is deleted first, because webhbjtdraw(1)
						// picks a new file name and does not delete the old one itself.
						if(whichButton == 0){
							File myFile =new File(c_tmp_save_pathname);//处理已经存在文件
							if(myFile.exists()){
								myFile.delete();
							}
							closeloadshowpar(true);
							c_tmp_isyouedit_flag = false;
							webhbjtdraw(1);
							closeloadshowpar(false);
							readsharepub();
						}else if(whichButton == 1){//保存
							closeloadshowpar(true);
							c_tmp_isyouedit_flag = false;
							webhbjtdraw(0);
							closeloadshowpar(false);
						}else if(whichButton == 2 || whichButton == 3 || whichButton == 4){
							if(!b_tmp_iscc){
								if(whichButton != 4 || c_afferent_fs == 1 || c_afferent_fs == 4){
									//分享 4-九宫格
									if(!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")&&
											!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")&&
											!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")&&
											!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") &&
											!c_afferent_flag.equalsIgnoreCase("1")){
										// Non-VIP users of an unpaid template either see the
										// service panel or are sent to payment. c_tmp_iscrepdf
										// keeps the chosen option for after that.
										if(((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0){
											//弹出扩展界面
											c_tmp_iscrepdf = whichButton;
											loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
											txt_framevipshowshow_dxts.setText("《"+ c_afferent_title+ "》" + 
													getResources().getString(R.string.pay_jsts_c) + c_afferent_price + 
													getResources().getString(R.string.pay_jsts_d));
										}else{
											jumpxcjspay();//到支付页面
										}
									}else{
										c_tmp_ishd_flag = true;
										closeloadshowpar(true);
										mWebmainView.loadUrl("javascript:loadHDimage();");//书写页高清
										c_tmp_iscrepdf = whichButton;
										
										// The 2 second wait gives the page time to swap in the
										// high-definition images before load_Thread captures it.
										new Handler().postDelayed(new Runnable(){
											public void run() {
												load_Thread(5,0,"","1");
												c_tmp_isyouedit_flag = false;
											}
										}, 2000);
									}
								}
							}
						}
					}
				});
	}

	//海报
	private void webhbjtdraw(int drawtype){//drawtype 0时保存后显示提示
		String tmp_msg_b = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) + 
				getResources().getString(R.string.nav_fail) + "。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
		// Stays false unless the file is written, so callers can tell whether a picture was saved.
		c_tmp_ismodi_picflag = false;
		//处理插片问题
		if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length() > 0){//本地插片，背景透明，显示插片
			mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");
		}
		Bitmap Zp_bitmap = null;
		if(i_tmp_iscp == 1){//长图
			Zp_bitmap = weblonghbjt(mWebmainView);
		}else{
			mWebmainView.setDrawingCacheEnabled(true);
			Zp_bitmap = mWebmainView.getDrawingCache();
		}
		if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length() > 0){//显示回背景
			mWebmainView.loadUrl("javascript:an_bg_color('#000000');");
		}
		if(Zp_bitmap != null){
			// In save mode the previous temp file is removed before a new name is picked. In share
			// mode the caller has already done this.
			if(drawtype == 0){
				File myFile =new File(c_tmp_save_pathname);//处理已经存在文件
				if(myFile.exists()){
					myFile.delete();
				}
			}
			String str_sn = "zppt_"+System.currentTimeMillis()+".jpg";
			c_tmp_save_pathname = ((pubapplication)getApplication()).XCS_TEMP_MYPATH + str_sn;
			if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length() > 0){//本地插片
				try{
					JSONObject js_obj=new JSONObject(c_tmp_zjsy_bgwz);
					Float i_x = Float.valueOf(js_obj.optString("x", "0"));
					Float i_y = Float.valueOf(js_obj.optString("y", "0"));
					Float i_width = Float.valueOf(js_obj.optString("width", "0"));
					Float i_height = Float.valueOf(js_obj.optString("height", "0"));
					Float i_body_w = Float.valueOf(js_obj.optString("body_w", "0"));
					// The insert rectangle is in page units, so it is scaled by bitmap width
					// divided by body_w. Example: body_w 351 and a 702 px bitmap give a factor of
					// 2, so x=10 becomes 20 px. If parsing or cropping fails, the whole capture is
					// kept.
					Float i_tmp_bl = Float.valueOf(Zp_bitmap.getWidth()) / i_body_w;
					Zp_bitmap = Bitmap.createBitmap(Zp_bitmap, (int)(i_x * i_tmp_bl), (int)(i_y * i_tmp_bl),
							(int)(i_width * i_tmp_bl), (int)(i_height * i_tmp_bl));
				}catch(Exception e){
					
				}
			}
			String c_tmp_norgb_msg = "";
			//非VIP控制保存图片的大小
			if(!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") &&
					!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") &&
					!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") &&
					!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") &&
					!c_afferent_flag.equalsIgnoreCase("1")){
				c_tmp_norgb_msg = "。\n提示：免费会员保存普通图片会比较小(宽500)，VIP会员或解锁的图片不受限制。";
				// Free users get the picture scaled down to width 500 before it is written.
				Zp_bitmap = ((pubapplication)getApplication()).PicdecodeFile_4(Zp_bitmap, 500);
			}
			if(((pubapplication)getApplication()).Bitmaptofile(Zp_bitmap, c_tmp_save_pathname, 100)){
				//将图片复制到公共相册目录
				if (Build.VERSION.SDK_INT >= 29) {
					c_tmp_save_nameuri = ((pubapplication)getApplication()).copyFileToPubStore(HBPTView.this,c_tmp_save_pathname,str_sn,Environment.DIRECTORY_PICTURES);
					if(c_tmp_save_nameuri != null){
						tmp_msg_b = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) + 
								getResources().getString(R.string.nav_success) + "，" + getResources().getString(R.string.zppt_savephoto) + c_tmp_norgb_msg;
						//通知相册
						Intent intent_fi = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intent_fi.setData(c_tmp_save_nameuri);
						sendBroadcast(intent_fi);
					}
				}else{
					String tmp_pub_picvideo_path = ((pubapplication)getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
					File sdcarddir = new File(tmp_pub_picvideo_path);
					if(!sdcarddir.exists()){
						tmp_pub_picvideo_path = ((pubapplication)getApplication()).PUB_DCIM_PATH;
					}
					if (((pubapplication)getApplication()).copyFile(c_tmp_save_pathname, tmp_pub_picvideo_path + str_sn)) {
						c_tmp_save_nameuri = Uri.fromFile(new File(tmp_pub_picvideo_path+ str_sn));
						tmp_msg_b = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) + 
								getResources().getString(R.string.nav_success) + "，" + getResources().getString(R.string.zppt_savephoto) + c_tmp_norgb_msg;
						//通知相册
						Intent intent_fi = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intent_fi.setData(Uri.fromFile(new File(tmp_pub_picvideo_path+ str_sn)));
						sendBroadcast(intent_fi);
					}
				}
				c_tmp_ismodi_picflag = true;
				//保存时提示结果
				if(drawtype == 0)
					((pubapplication)getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title),tmp_msg_b);
			}else{
				// On a failed write the path is cleared, so share does not pick up a file that
				// does not exist.
				c_tmp_save_pathname = "";
				((pubapplication)getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title),tmp_msg_b);
			}
			if (Zp_bitmap != null && !Zp_bitmap.isRecycled()) {  
				Zp_bitmap.recycle();
				System.gc();
			}
		}else{
			((pubapplication)getApplication()).showpubDialog(HBPTView.this,
					getResources().getString(R.string.hint_title),tmp_msg_b);
		}
		// Turning the cache off always runs, including in the long image path, which never turned
		// it on.
		mWebmainView.setDrawingCacheEnabled(false);
	}

	//海报生成(长图生成)
	private Bitmap weblonghbjt(WebView webView) {
		int tmp_bodyH = 0, top = 0;
		// 总图片的截图高度
		webView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
		tmp_bodyH = webView.getMeasuredHeight();
		int mCapturePicHeight = webView.getHeight();
		// Whole screens only. Example: content 2000 and view 800 give 2 captures covering 1600
		// rows.
		int mCapturePicHeightNum = (tmp_bodyH / mCapturePicHeight);
		int mScrollY = webView.getScrollY();
		List<Bitmap> mlistPics = new ArrayList<Bitmap>();
		Bitmap bitmap = null;
		for (int i = 0; i < mCapturePicHeightNum; i++) {
			int tmp_nowh = i * mCapturePicHeight;
			webView.scrollTo(top, tmp_nowh);
			webView.setDrawingCacheEnabled(true);
			// The drawing cache is reused between scrolls, so each screen is copied into its own
			// bitmap.
			bitmap = Bitmap.createBitmap(webView.getDrawingCache());
			mlistPics.add(bitmap);
			webView.setDrawingCacheEnabled(false);
		}
		int w = bitmap.getWidth();
		int h = mCapturePicHeight * mCapturePicHeightNum;
		// 最后一张图，可能无法截取完全，计算未截取的高度，补充截取
		if (h < tmp_bodyH) {
			int mNumoffset = tmp_bodyH - h;
			// 调整偏移到最后一截
			webView.scrollTo(top, tmp_bodyH - mCapturePicHeight);
			webView.setDrawingCacheEnabled(true);
			Bitmap drawingCache = webView.getDrawingCache();
			int tmp_yinky = drawingCache.getHeight();
			mlistPics.add(Bitmap.createBitmap(drawingCache, 0, 
					tmp_yinky-mNumoffset, w, mNumoffset));
			h = h + mNumoffset;//h接上mNumoffset
			if (drawingCache != null && !drawingCache.isRecycled()) { 
				drawingCache.recycle();
			}
			webView.setDrawingCacheEnabled(false);
		}
		//重新设置滚动条，当前内容显示
		webView.scrollTo(0, mScrollY);
		// 创建画布,创建一个 宽为w,高为h的的空位图
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// 遍历所有小图片画布画对应区域
		for (int j = 0; j < mlistPics.size(); j++) {
			Bitmap b = mlistPics.get(j);
			// 每张小图片的高度应该是y轴偏移
			canvas.drawBitmap(b, 0, mCapturePicHeight * j, null);
		}
		canvas.save();
		canvas.restore();
		for(int i=0;i<mlistPics.size();i++){
			Bitmap b = mlistPics.get(i);
			if (b != null && !b.isRecycled()) {  
				b.recycle();
			}
		}
		System.gc();
		return result;
	}
	
	//页面截图保存为jpg，返回保存路径
	private String webfmdraw(String old_picpath) {
		mWebmainView.setDrawingCacheEnabled(true);
		Bitmap load_bitmap = mWebmainView.getDrawingCache();
		String tmp_s_str = "";
		if(load_bitmap != null){
			//先保存图片再返回路径
			String str_s = ((pubapplication)getApplication()).c_pub_cur_user+"_lochbfm_"+
					System.currentTimeMillis()+".jpg";
			tmp_s_str = ((pubapplication)getApplication()).XCS_TEMP_MYPATH + str_s;
			// The old picture is deleted only after the new one is saved, so a failed save keeps
			// the previous file.
			if(((pubapplication)getApplication()).Bitmaptofile(load_bitmap, tmp_s_str, 80)){
				if(old_picpath.length() > 0){
					File myFile =new File(old_picpath);
					if(myFile.exists()){
						myFile.delete();
					}
				}
			}else{//文件保存失败，则不返回文件名
				tmp_s_str = "";
			}
			if (load_bitmap != null && !load_bitmap.isRecycled()) {  
				load_bitmap.recycle();
				System.gc();
			}
		}
		mWebmainView.setDrawingCacheEnabled(false);
		return tmp_s_str;
	}

	//二维码及动图
	private void webqqdraw() {
		c_cur_gif_pic = "";
		mWebmainView.setDrawingCacheEnabled(true);
		Bitmap Zp_bitmap = mWebmainView.getDrawingCache();
		if(Zp_bitmap != null){
			String str_s = "zppt_"+System.currentTimeMillis()+".jpg";
			String str_sfile = ((pubapplication)getApplication()).XCS_TEMP_MYPATH + str_s;
			int tmp_pic_width,tmp_pic_height;
			// Size of the exported picture. When c_dh_ksms is 0 it uses the screen factor from
			// onlyweblay. Otherwise it uses a fixed multiple, for example 351 x 1.5 = 526 px.
			if (c_dh_ksms == 0) {//本地的按屏幕比例计算
				tmp_pic_width = (int) (Float.valueOf(c_cur_ptmb_width) * i_tmp_pic_bl);
				tmp_pic_height = (int) (Float.valueOf(c_cur_ptmb_height) * i_tmp_pic_bl);
			} else {//非本地的按倍数来计算
				tmp_pic_width = (int) (Float.valueOf(c_cur_ptmb_width) * c_dh_ksms);
				tmp_pic_height = (int) (Float.valueOf(c_cur_ptmb_height) * c_dh_ksms);
			}
			if(((pubapplication)getApplication()).Bitmaptofile(((pubapplication)getApplication()).
					PicdecodeFile_4(Zp_bitmap, tmp_pic_width, tmp_pic_height), 
					str_sfile, 80)){
				String tmp_s_str = "",tmp_sfile_gifpath = "";
				//动图处理
				if(c_cur_ptmb_pic.toLowerCase().substring(0,7).equalsIgnoreCase("http://") 
						|| c_cur_ptmb_pic.toLowerCase().substring(0,8).equalsIgnoreCase("https://")){
					try {
						c_cur_gif_pic = ((pubapplication)getApplication()).getImageURI(c_cur_ptmb_pic,"");
					} catch (Exception e) {
						c_cur_gif_pic = "";
					}
				}
				if(c_cur_gif_pic.length() > 0){//动图取成功了，本地合成gif
					tmp_s_str = "zpqq_"+System.currentTimeMillis()+".gif";
					// FFmpeg arguments: the still picture is the input, the fetched animation is
					// scaled to the same size and laid over it at 0,0, and -loop 0 makes the GIF
					// repeat forever.
					tmp_sfile_gifpath = "-y -i "+str_sfile+" "
							+"-vf "+"movie="+c_cur_gif_pic+"[wm];"
							+"[wm]scale="+tmp_pic_width+":"+tmp_pic_height+"[bb];[in][bb]overlay=0:0[out]"
							+" -loop 0 "
							+((pubapplication)getApplication()).PIC_TEMP_MYPATH+tmp_s_str;
					if(tmp_sfile_gifpath.length() > 0){
						execFFmpegBinary(tmp_sfile_gifpath,((pubapplication)getApplication()).PIC_TEMP_MYPATH,tmp_s_str,str_sfile,1);
					}
				}else{
					Message message_msg;
					message_msg = new Message();
					// The handler shows what=10 as an operation-failed message.
					message_msg.what = 10;
					Bundle bundle = new Bundle();
					bundle.putString("msg_b",getResources().getString(R.string.nav_operation)+
							getResources().getString(R.string.nav_fail));
					message_msg.setData(bundle);
					load_handler.sendMessage(message_msg);
				}
			}
			if (Zp_bitmap != null && !Zp_bitmap.isRecycled()) {  
				Zp_bitmap.recycle();
				System.gc();
			}
		}
		mWebmainView.setDrawingCacheEnabled(false);
		// Always sent at the end, whether or not the export worked, so the page shows the
		// animation again.
		mWebmainView.loadUrl("javascript:ShowDH('"+c_cur_ptmb_pic+"',"+1+");");
	}

    // *******************************************************************************
    //截取网页并切图保存
    private void webqjtdraw() {
        String c_toast_cg;
        c_toast_cg = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_fail) + "。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
        c_tmp_ismodi_picflag = false;
        // The drawing cache has to be switched on before getDrawingCache returns a bitmap of the
        // WebView. It is switched back off right after the capture.
        mWebmainView.setDrawingCacheEnabled(true);//启用截图
        Bitmap mBitmap = mWebmainView.getDrawingCache();
        if (mBitmap != null) {
            c_toast_cg = cutqjtsave(mBitmap);
        } else {
            c_toast_cg = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_fail) + "。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
        }
        mWebmainView.setDrawingCacheEnabled(false);//不启用截图
        closeloadshowpar(false);
        ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), c_toast_cg);
    }

    //九宫切图保存
    private String cutqjtsave(Bitmap cur_bitmap) {
        String save_toast_cg = "";
        try {//切割
            JSONObject tmp_json_zjsy_bgwz = new JSONObject(c_tmp_zjsy_bgwz);
            String tmp_bx = tmp_json_zjsy_bgwz.optString("x", "0");//切图x
            String tmp_by = tmp_json_zjsy_bgwz.optString("y", "0");//切图y
            String tmp_bw = tmp_json_zjsy_bgwz.optString("width", "0");//切图图宽
            String tmp_bh = tmp_json_zjsy_bgwz.optString("height", "0");//切图图高
            String tmp_bbodyw = tmp_json_zjsy_bgwz.optString("body_w", "0");//切图图整个宽
            int tmp_bline_w = tmp_json_zjsy_bgwz.optInt("line_w", 0);//网格宽度
            String tmp_bj_nineflag = tmp_json_zjsy_bgwz.optString("num", "9");//切图张数	
            String tmp_bject_section = tmp_json_zjsy_bgwz.optString("bgz", "");//背景宫区域x y w h

            // Positions in the JSON are in page display units, and this ratio scales them to
            // bitmap pixels. For a 1080 px wide capture of a page with body_w 360, the ratio is
            // 3.0, so x 20 becomes 61 after the +1.
            Float x_rate = Float.valueOf(cur_bitmap.getWidth()) / Float.valueOf(tmp_bbodyw);//获取显示和实际的比例
            // The +1 moves the crop one pixel right and down from the scaled origin. Together with
            // the truncating int casts, x_0 plus c_dw must stay within the bitmap width, or
            // createBitmap throws and the catch turns the whole save into a failure message.
            int x_0 = (int) ((Float.valueOf(tmp_bx) * x_rate) + 1);//根据比例，得到实际x坐标，+1
            int y_0 = (int) ((Float.valueOf(tmp_by) * x_rate) + 1);//根据比例，得到实际y坐标，+1
            int c_dw = (int) ((Float.valueOf(tmp_bw) * x_rate));//根据比例，得到实际宽度
            int c_dh = (int) ((Float.valueOf(tmp_bh) * x_rate));//根据比例，得到实际高度
            int c_d_line_width = (int) ((Float.valueOf(tmp_bline_w) * x_rate));//根据比例，得到实际网格宽度	

            Bitmap cur_bitmap_0912 = Bitmap.createBitmap(cur_bitmap, x_0, y_0, c_dw, c_dh);//切图，参数从0开始
            int i_bj_otpic_num = 0;
            Boolean isall_bject_flag = true;
            // A bgz string longer than one character is taken as a JSON array of per-cell boxes,
            // whose x, y, w and h are relative to the cropped area rather than the page. Anything
            // shorter falls back to the fixed 3x3 split.
            if (tmp_bject_section.length() > 1) {//九宫格，指定每个宫坐标
                JSONArray tmp_json_zjsy_boxs = new JSONArray(tmp_bject_section);
                for (int in = 0; in < tmp_json_zjsy_boxs.length(); in++) {
                    JSONObject tmp_json_zjsy_box = tmp_json_zjsy_boxs.getJSONObject(in);
                    String tmp_bx1 = tmp_json_zjsy_box.optString("x", "0");//切图x
                    String tmp_by1 = tmp_json_zjsy_box.optString("y", "0");//切图y
                    String tmp_bw1 = tmp_json_zjsy_box.optString("w", "0");//切图图宽
                    String tmp_bh1 = tmp_json_zjsy_box.optString("h", "0");//切图图高
                    int x_01 = (int) ((Float.valueOf(tmp_bx1) * x_rate));//根据比例，得到实际x坐标
                    int y_01 = (int) ((Float.valueOf(tmp_by1) * x_rate));//根据比例，得到实际y坐标
                    int c_dw1 = (int) ((Float.valueOf(tmp_bw1) * x_rate));//根据比例，得到实际宽度
                    int c_dh1 = (int) ((Float.valueOf(tmp_bh1) * x_rate));//根据比例，得到实际高度
                    Bitmap cur_bitmap_0912t = Bitmap.createBitmap(cur_bitmap_0912, x_01, y_01, c_dw1, c_dh1);//切图，参数从0开始
                    int i_hb_sx_pic_name = in + 1;
                    String tmp_bj_sx_pic_name = i_hb_sx_pic_name + "_切" + tmp_bj_nineflag + "图_" + System.currentTimeMillis() + ".jpg";
                    Boolean tmp_flag = savejttofile(cur_bitmap_0912t, tmp_bj_sx_pic_name);//单张保存
                    if (tmp_flag) {
                        i_bj_otpic_num++;
                    }
                }
            } else {//九宫格
                int i_hb_sx_pic_name = 1;
                String tmp_bj_sx_pic_name = "";
                // This is the equal cell size left after taking out the two grid lines. A width of
                // 1000 with a line width of 5 gives (1000 - 10) / 3 = 330, and the remainder from
                // integer division is dropped at the right and bottom edges.
                int i_td = (cur_bitmap_0912.getWidth() - (c_d_line_width * 2)) / 3;
                for (int i01 = 0; i01 < 3; i01++) {
                    for (int i02 = 0; i02 < 3; i02++) {
                        // Cell i starts at i * (cell + line), so the grid lines themselves are
                        // skipped. Only the width is used to size the cells, which assumes the
                        // cropped area is at least as tall as it is wide; a shorter crop makes the
                        // bottom row run past the bitmap.
                        Bitmap cur_bitmap_ss = Bitmap.createBitmap(cur_bitmap_0912, i02 == 0 ? 0 : i02 * i_td + (i02 * c_d_line_width), i01 == 0 ? 0 : i01 * i_td + (i01 * c_d_line_width), i_td, i_td);//切图，参数从0开始
                        tmp_bj_sx_pic_name = i_hb_sx_pic_name + "_切" + tmp_bj_nineflag + "图_" + System.currentTimeMillis() + ".jpg";
                        i_hb_sx_pic_name++;//序号+1	
                        Boolean tmp_flag = savejttofile(cur_bitmap_ss, tmp_bj_sx_pic_name);//单张保存
                        if (tmp_flag) {
                            i_bj_otpic_num++;
                        }
                    }
                }
            }
            if (cur_bitmap_0912 != null && !cur_bitmap_0912.isRecycled()) {
                cur_bitmap_0912.recycle();
                System.gc();
            }
            // The total count reported here is the num value from the JSON, not the number of
            // boxes actually cut, so the two can differ.
            save_toast_cg = "图片保存成功，总共" + tmp_bj_nineflag + "张图，成功保存" + i_bj_otpic_num + "张";
        } catch (Exception e) {
            // Any crop or parse error lands here. getMessage() can return null, which would throw
            // again from inside the catch.
            save_toast_cg = "切图失败，请稍后再试试：" + e.getMessage().toString();
        }
        return save_toast_cg;
    }

    //九格长图保存
    private String imgcutnine(Bitmap cur_bitmap) {
        String save_toast_cg = "";
        if (cur_bitmap != null) {
            int i_hb_pic_num = 1, i_bj_otpic_num = 0;
            String tmp_bj_pic_name = "";
            Boolean tmp_flag = true;
            // Each cell is a third of the width and a third of the height. Any remainder pixels on
            // the right and bottom are not included in any cell.
            int i_td_w = cur_bitmap.getWidth() / 3;//九宫格长图
            int i_td_h = cur_bitmap.getHeight() / 3;//九宫格长图
            for (int i01 = 0; i01 < 3; i01++) {
                for (int i02 = 0; i02 < 3; i02++) {
                    Bitmap cur_bitmap_ss = Bitmap.createBitmap(cur_bitmap, i02 == 0 ? 0 : i02 * i_td_w, i01 == 0 ? 0 : i01 * i_td_h, i_td_w, i_td_h);//切图，参数从0开始
                    tmp_bj_pic_name = i_hb_pic_num + "_切9图_" + System.currentTimeMillis() + ".jpg";
                    i_hb_pic_num++;//序号+1
                    tmp_flag = savejttofile(cur_bitmap_ss, tmp_bj_pic_name);//单张保存
                    if (tmp_flag) {
                        i_bj_otpic_num++;
                    }
                }
            }
            // The caller's bitmap is recycled here, so it cannot be used after this method
            // returns.
            if (cur_bitmap != null && !cur_bitmap.isRecycled()) {
                cur_bitmap.recycle();
                cur_bitmap = null;
                System.gc();
            }
            save_toast_cg = "图片保存成功，总共9张图，成功保存" + i_bj_otpic_num + "张";
        } else {
            save_toast_cg = "图片保存失败，请稍后再试试";
        }
        return save_toast_cg;
    }

    private boolean savejttofile(Bitmap cur_bitmap_ss, String tmp_bj_pic_name) {//单张保存
        // The image is first written to the app's temporary folder, then copied to public storage.
        // On Android Q and later that copy goes through the shared picture store, and on older
        // versions it is a plain copy into DCIM/Camera, or DCIM itself when Camera is missing.
        boolean tmp_flag = ((pubapplication) getApplication()).Bitmaptofile(cur_bitmap_ss, ((pubapplication) getApplication()).PIC_TEMP_MYPATH + tmp_bj_pic_name, 100);//单张保存
        if (tmp_flag) {
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = ((pubapplication) getApplication()).copyFileToPubStore(HBPTView.this, ((pubapplication) getApplication()).PIC_TEMP_MYPATH + tmp_bj_pic_name, tmp_bj_pic_name, Environment.DIRECTORY_PICTURES);
            } else {
                String tmp_dir = ((pubapplication) getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;//相册Camera目录
                if (!(new File(tmp_dir)).exists()) {//不存在保存公众相册目录
                    tmp_dir = ((pubapplication) getApplication()).PUB_DCIM_PATH;
                }
                if (((pubapplication) getApplication()).copyFile(((pubapplication) getApplication()).PIC_TEMP_MYPATH + tmp_bj_pic_name, tmp_dir + tmp_bj_pic_name)) {
                    uri = Uri.fromFile(new File(tmp_dir + tmp_bj_pic_name));
                }
            }
            // The media scanner is told about the new file only when a URI came back, so a failed
            // copy is not announced to the gallery.
            if (uri != null) {
                Intent intent_01 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent_01.setData(uri);
                sendBroadcast(intent_01);
            }
        }
        // The slice is always recycled, even after a failed save, so callers must not use it after
        // this call returns.
        if (cur_bitmap_ss != null && !cur_bitmap_ss.isRecycled()) {
            cur_bitmap_ss.recycle();
            cur_bitmap_ss = null;
            System.gc();
        }
        return tmp_flag;
    }

    //网页图片直接转换成带动图的MP4
    private void webpicgiftomp4(int zp_x, int zp_y, int zp_w, int zp_h) {
        String cur_ps_str = "";
        c_cur_gif_pic = "";
        String tmp_name_cur = "zppt_" + System.currentTimeMillis() + ".jpg";
        String tmp_file_cur = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + tmp_name_cur;//保存后的本地图片路径
        Boolean tmp_flag = true;
        mWebmainView.setDrawingCacheEnabled(true);//启用截图
        Bitmap mBitmap = mWebmainView.getDrawingCache();
        if (mBitmap != null) {
            // The output size must match the base video chosen further down, 750x1140, 1500x2280,
            // or the square versions. Equal default width and height selects the square size.
            int tmpit_w = 750, tmpit_h = 1140;
            if (c_cur_scsp_fs == 2) {
                tmpit_w = 1500;
                tmpit_h = 2280;
            }
            if (i_tmp_moren_w == i_tmp_moren_h) {//正方形
                tmpit_w = 750;
                tmpit_h = 750;
                if (c_cur_scsp_fs == 2) {
                    tmpit_w = 1500;
                    tmpit_h = 1500;
                }
            }
            tmp_flag = ((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).PicdecodeFile_4(mBitmap, tmpit_w, tmpit_h), tmp_file_cur, 100);//保存到本地
        } else {
            Message msg_b1 = new Message();
            msg_b1.what = 10;
            Bundle b_b1 = new Bundle();
            b_b1.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
            msg_b1.setData(b_b1);
            load_handler.sendMessage(msg_b1);
            tmp_flag = false;
        }
        mWebmainView.setDrawingCacheEnabled(false);//不启用截图
        // The animated image is shown again in the page once the snapshot has been taken.
        mWebmainView.loadUrl("javascript:showgifpic(1,'" + tmp_dhid + "');");//显示动图
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
            System.gc();
        }

        int m_work_total = R.raw.no750x1140_15;
        String id_work_total = "750x1140_15.mp4";//底视频
        if (c_cur_scsp_fs == 2) {
            m_work_total = R.raw.no1500x2280_15;
            id_work_total = "1500x2280_15.mp4";//底视频
        }
        if (i_tmp_moren_w == i_tmp_moren_h) {//正方形
            m_work_total = R.raw.no750x750_15;
            id_work_total = "750x750_15.mp4";//底视频
            if (c_cur_scsp_fs == 2) {
                m_work_total = R.raw.no1500x1500_15;
                id_work_total = "1500x1500_15.mp4";//底视频
            }
        }
        if (tmp_flag) {//保存图片ok了，再进行其它操作
            // substring(0, 7) throws when c_cur_ptmb_pic is shorter than 7 characters, including
            // when it is empty, and this call sits outside any try block.
            if (c_cur_ptmb_pic.toLowerCase().substring(0, 7).equalsIgnoreCase("http://") || c_cur_ptmb_pic.toLowerCase().substring(0, 8).equalsIgnoreCase("https://")) {//模板是网址，才下载
                try {
                    c_cur_gif_pic = ((pubapplication) getApplication()).getImageURI(c_cur_ptmb_pic, "");//下载模板图片
                } catch (Exception e) {
                    c_cur_gif_pic = "";
                }
            }
            // The overlay image must have been downloaded before the video is built. If it was
            // not, the user gets the handler's failure message with what = 10 instead.
            if (c_cur_gif_pic.length() > 0) {
                String id_work_total_path = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + id_work_total;//本地底视频路径
                // The base video is copied out of the raw resources once and then reused, since
                // its path depends only on its fixed name. If the copy fails, the error is
                // swallowed and ffmpeg is left to fail on the missing input.
                try {//看视频是否存在，不存在从包中复制
                    if (!(new File(id_work_total_path)).exists()) {//不存在
                        InputStream is = getResources().openRawResource(m_work_total);
                        FileOutputStream fs = new FileOutputStream(id_work_total_path);
                        byte[] buffers = new byte[8192];
                        int count = 0;
                        while ((count = is.read(buffers)) > 0) {
                            fs.write(buffers, 0, count);
                        }
                        fs.close();
                        is.close();
                    }
                } catch (Exception e) {
                }
                String id_mp3_total_path_reset = ""; //贺卡music路径
                if (cur_mp3_url.length() > 0) {//贺卡music动态添到模块去
                    String id_mp3_total_path = cur_mp3_url.substring(cur_mp3_url.lastIndexOf("/") + 1);//music文件名
                    if (!(new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH, id_mp3_total_path)).exists()) {//下载MP3
                        try {
                            id_mp3_total_path_reset = ((pubapplication) getApplication()).getOkHttpImageURI(1, cur_mp3_url, id_mp3_total_path);
                        } catch (Exception e) {
                            id_mp3_total_path_reset = "";
                        }
                    } else {//本地有数据，直接使用
                        // When the file already exists locally, the original URL is used as the
                        // audio path rather than the local file. The existence check below is then
                        // made against that URL string.
                        id_mp3_total_path_reset = cur_mp3_url;
                    }
                } else {
                    id_mp3_total_path_reset = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + "moren_15.mp3";
                }
                try {//看音乐是否存在，不存在从包中复制
                    // If the chosen audio path does not exist, the bundled default track is
                    // written to that path, including a path that came from the download step.
                    if (!(new File(id_mp3_total_path_reset)).exists()) {//不存在
                        InputStream is = getResources().openRawResource(R.raw.moren_15);
                        FileOutputStream fs = new FileOutputStream(id_mp3_total_path_reset);
                        byte[] buffers = new byte[8192];
                        int count = 0;
                        while ((count = is.read(buffers)) > 0) {
                            fs.write(buffers, 0, count);
                        }
                        fs.close();
                        is.close();
                    }
                } catch (Exception e) {
                }


                String id_outfile = "zpqq_" + System.currentTimeMillis() + ".mp4";
                String tmp_ffmpegcode = cur_ps_str;//ffmpeg命令			
                // The high-quality encoder flags apply only when c_cur_scsp_fs is 2. Otherwise
                // they stay as cur_ps_str, which is empty, and ffmpeg uses its defaults.
                if (c_cur_scsp_fs == 2) tmp_ffmpegcode = "-c:v libx264 -crf 2 -preset slow -r 30 -b:v 5000k ";
                // Input 0 is the base video, input 1 is the first 10 s of audio, input 2 is the
                // page snapshot, and input 3 is the looping animated image. The snapshot is
                // overlaid at 0:0, then input 3 is scaled to zp_w x zp_h and placed at zp_x, zp_y.
                // The trailing ':1' is the overlay's next positional option, and the output goes
                // to PIC_TEMP_MYPATH.
                tmp_ffmpegcode = "-y -t 10 -i " + id_work_total_path + " -ss 00:00:00 -t 00:00:10 -i " + id_mp3_total_path_reset + " -i " + tmp_file_cur + " -ignore_loop 0 -i " + c_cur_gif_pic + " -filter_complex overlay=0:0[aa];[3:0]scale=" + zp_w + ":" + zp_h + "[bb];[aa][bb]overlay=" + zp_x + ":" + zp_y + ":1 " + tmp_ffmpegcode + ((pubapplication) getApplication()).PIC_TEMP_MYPATH + id_outfile;
                if (tmp_ffmpegcode.length() > 0) {//执行启动命令
                    execFFmpegBinary(tmp_ffmpegcode, ((pubapplication) getApplication()).PIC_TEMP_MYPATH, id_outfile, tmp_file_cur, 2);
                }
            } else {
                Message msg_b1 = new Message();
                msg_b1.what = 10;
                Bundle b_b1 = new Bundle();
                b_b1.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
                msg_b1.setData(b_b1);
                load_handler.sendMessage(msg_b1);
            }
        } else {
            Message msg_b1 = new Message();
            msg_b1.what = 10;
            Bundle b_b1 = new Bundle();
            b_b1.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
            msg_b1.setData(b_b1);
            load_handler.sendMessage(msg_b1);
        }
    }

    //重置图片显示和更新相关css样式
    private void readdtimgshow() {
        c_tmp_isyouedit_flag = true;
        String tmp_style_str = "";
        if (c_tmp_spset_txt_opacity.length() > 0) {//透明度
            // An opacity entered on a 0 to 10 scale is turned into a 0.0 to 1.0 CSS value. For
            // example, 7 gives 0.7.
            double d = Float.valueOf(c_tmp_spset_txt_opacity) / 10;
            tmp_style_str += "opacity:" + String.format("%.1f", d) + ";";
        }
        if (c_tmp_spset_txt_radius.length() > 0) {//圆角度
            tmp_style_str += "borderRadius:" + c_tmp_spset_txt_radius + "px;";
        }
        // Values of -100 or less, including the initial -999, mean no z-index has been set, so
        // none is sent to the page.
        if (c_tmp_spset_img_zindex > -100) {//z-index值
            tmp_style_str += "zindex:" + c_tmp_spset_img_zindex + ";";
        }
        // A rotate value of -1 means no rotation has been set.
        if (c_tmp_spset_img_rotate > -1) {//旋转角度
            tmp_style_str += "rotate:" + c_tmp_spset_img_rotate + ";";
        }
        mWebmainView.loadUrl("javascript:updateimghtml('" + cur_hl_itemid + "','" + tmp_style_str + "');");//更新
    }

    //更新文字的css样式
    private void readdttxtcss() {
        c_tmp_isyouedit_flag = true;
        String tmp_style_str = "";
        if (c_tmp_spset_txt_zindex > -100) {//z-index值
            tmp_style_str = "zindex:" + c_tmp_spset_txt_zindex + ";";
        }
        mWebmainView.loadUrl("javascript:updatetxthtml('" + cur_hl_itemid + "','" + tmp_style_str + "');");//更新
    }

    //重置文字图片
    private void readdttxtshow() {
        chkwebtext(null, txt_hbptview_edit.getText().toString(), 1);//用输入框的文字重新处理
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

    // 计算分享次数
    private boolean jumptojscount() {
        boolean b_return;
        b_return = false;
        try {
            // The request signature mixes the current date into the hash, so the server can reject
            // a replay on another day.
            String tmp_date = ((pubapplication) getApplication()).GetNowDate(1);
            String tmp_ac = MD5.lowMD5("ixvevio_savepuddata_60" + tmp_date);
            String tmp_ac_2 = MD5.lowMD5("wyx_qjjs_60_1_" + c_afferent_hlid);

            Map<String, String> map_params = new HashMap<String, String>();
            map_params.put("c_lb", "60");
            map_params.put("c_hlid", this.c_afferent_hlid);
            map_params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
            map_params.put("c_fs", "1");
            map_params.put("c_ac", tmp_ac);
            map_params.put("c_ac2", tmp_ac_2);
            map_params.put("c_acdate", tmp_date);
            map_params.put("c_app", "a" + getResources().getString(R.string.name_lm));
            // Blocking network call; a non-"1" reply or any exception counts as not recorded and
            // returns false.
            String result = pubfunc.sendPostRequest(((pubapplication) getApplication()).c_pub_webdomain_m + ((pubapplication) getApplication()).c_save_pubdata_m_url, map_params, "utf-8", 6);
            if (result.equalsIgnoreCase("1")) {
                b_return = true;
            }
        } catch (Exception e) {
            b_return = false;
        }
        return b_return;
    }


    // 调用系统分享
    private void readsystemsharepub() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            //设置分享的内容
            shareIntent.setType("image/png");

            //系统分享
            shareIntent.putExtra(Intent.EXTRA_STREAM, c_tmp_save_nameuri);

            //设置分享列表的标题，并且每次都显示分享列表
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.ixvevio_apptext)));
        } catch (Exception e) {
            ((pubapplication) getApplication()).showpubToast("调用系统分享失败！" + e.getMessage().toString());
        }
    }

    // 公用的分享用函数,系统分享
    private void readsharepub() {
        // 启动分享
        if (((pubapplication) getApplication()).c_cur_language != 1) {
            // 延时启动系统分享
            Handler handler = new Handler();
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    readsystemsharepub();
                }
            };
            handler.postDelayed(myRunnable, 500);
        } else {
            MMAlert.showAlert(HBPTView.this, getString(R.string.send_share),
                    getResources().getStringArray(R.array.send_share_item3),
                    null, new MMAlert.OnAlertSelectId() {
                        @Override
                        public void onClick(int whichButton) {
                            switch (whichButton) {
                                case 0:
                                    readweixin(0, c_tmp_save_pathname);
                                    break;
                                case 1:
                                    readweixin(1, c_tmp_save_pathname);
                                    break;
                                case 2:
                                    readumengshare(c_tmp_save_pathname);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    // 调用微信独立SDK分享图片
    // scene,0是朋友,1是朋友圈
    private void readweixin(int scene,String c_pathname) {
        // 需要检查是否安装了微信客户端
        boolean isWXAppInstalledAndSupported;
        isWXAppInstalledAndSupported = ((pubapplication) getApplication()).checkApkExist(HBPTView.this, "com.tencent.mm");
        if (isWXAppInstalledAndSupported) {
            try {
                // 初始化一个WXImageObject对象，填写分享的本地图片路径
                WXImageObject imgObj = new WXImageObject();
                // On API 30 and later a provider URI string is passed instead of a raw file path,
                // since the path is not readable by WeChat there.
                if (Build.VERSION.SDK_INT >= 30)
                    imgObj.setImagePath(((pubapplication) getApplication()).getDSFFileUri(HBPTView.this,1,c_pathname));
                else
                    imgObj.setImagePath(c_pathname);

                imgObj.entranceMiniProgramUsername = ((pubapplication) getApplication()).wx_xcx_ysid;
                // Shared images carry a mini program entrance pointing at the design page.
                imgObj.entranceMiniProgramPath = "pages/design/design";

                // 初始化一个WXMediaMessage对象
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                // 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("img");// transaction字段用于唯一标识一个请求
                req.message = msg;
                if (scene==0)
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                else
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                // 调用api接口发送数据到微信
                weixin_api.sendReq(req);
            } catch (Exception e) {
            }
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
    }

    // 调用微信独立SDK分享网址
    // scene,0是朋友,1是朋友圈
    private void readweixinurl(int scene) {
        // 需要检查是否安装了微信客户端
        boolean isWXAppInstalledAndSupported;
        isWXAppInstalledAndSupported = ((pubapplication) getApplication()).checkApkExist(HBPTView.this, "com.tencent.mm");
        if (isWXAppInstalledAndSupported) {
            String sharetitle="企盼照片拼图，让您的照片更精彩";
            if (scene==1)
                sharetitle="一款不错的拼图且会动的照片软件";

            // 初始化一个WXWebpageObject，填写url
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = ((pubapplication) getApplication()).c_cur_down_domain+"/down/zpptxc.html?c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;

            // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = sharetitle;
            msg.description = "一款好用的拼图软件，将您的照片拼出花样来！";
            Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_96);
            msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumb, true,0,100);  // 设置缩略图

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
            req.message = msg;
            if (scene==0)
                req.scene = SendMessageToWX.Req.WXSceneSession;
            else
                req.scene = SendMessageToWX.Req.WXSceneTimeline;

            // 调用api接口发送数据到微信
            weixin_api.sendReq(req);
            ((pubapplication) getApplication()).progress_wait(HBPTView.this, 2000, R.string.wait_message) ;
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
    }

    // 微信，小程序邀请好友,用于推广
    private void readweixinxcx() {
        boolean isWXAppInstalledAndSupported;

        // 需要检查是否安装了微信客户端
        isWXAppInstalledAndSupported = ((pubapplication) getApplication()).checkApkExist(HBPTView.this, "com.tencent.mm");
        if (isWXAppInstalledAndSupported) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            // 兼容低版本的网页链接
            String shareurl = ((pubapplication) getApplication()).c_cur_down_domain+"/zt/?c_app=a"+getResources().getString(R.string.name_lm);

            // Grade "0" users share without a referral id; all other grades add c_user to the link
            // and tjuser to the mini program path.
            if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))   // 设备上的用户等级
                shareurl=shareurl+"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
            // 兼容低版本的网页链接
            miniProgramObj.webpageUrl = shareurl;
            // miniProgramType  默认=0(正式版)，1(开发版)，2(体验版)
            miniProgramObj.miniprogramType = 0;
            miniProgramObj.userName = ((pubapplication) getApplication()).wx_xcx_ysid;
            // 小程序目录路径
            String tjuser="";
            if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))   // 设备上的用户等级
                tjuser="?tjuser="+((pubapplication) getApplication()).c_pub_cur_user;
            miniProgramObj.path = "pages/design/design"+tjuser;

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = "多图组合,九图长图轻松拼图";
            msg.description = "";
            int lx_icon=1;
            Random rand = new Random();  // 产生一个随机数
            // nextInt(2) gives 0 or 1, so lx_icon is 1 or 2 with even odds and picks one of two
            // title and thumbnail pairs.
            lx_icon = 1 + rand.nextInt(2);
            if (lx_icon==2) {
                msg.title = "九宫格,切九图,爱心图,拼长图";
                Bitmap icon_bmp = BitmapFactory.decodeResource(getResources(), R.drawable.main_zppt_2);
                msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(icon_bmp, false,1,96);  // 设置缩略图
            } else {
                Bitmap icon_bmp = BitmapFactory.decodeResource(getResources(), R.drawable.main_zppt_1);
                msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(icon_bmp, false,1,96);  // 设置缩略图
            }
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
            req.message = msg;
            // scene,0是朋友,1是朋友圈
            req.scene = SendMessageToWX.Req.WXSceneSession;

            // 调用api接口发送数据到微信
            weixin_api.sendReq(req);

            // 重置一下当前模板标识
            c_cur_ptmb_falg="0";
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法分享！");
        }
    }

    // 调用umengshare共享函数
    private void readumengshare(String c_pathname) {
        // 检测是否安装了新浪
        boolean isWXAppInstalledAndSupported;
        // Gated on the Weibo client being installed, although the panel also lists QQ and QZone.
        isWXAppInstalledAndSupported = ((pubapplication) getApplication()).checkApkExist(HBPTView.this, "com.sina.weibo");
        if (isWXAppInstalledAndSupported) {
            String sharetitle=getResources().getString(R.string.ixvevio_apptext);
            String sharetext=sharetitle;
            // 创建图片对象
            File tmp_file_share = new File(c_tmp_save_pathname);
            UMImage image = new UMImage(HBPTView.this, tmp_file_share);
            new ShareAction(HBPTView.this).withText(sharetext)
                    .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)//传入平台
                    .withMedia(image)
                    .withText(sharetext)
                    .setCallback(umShareListener)//回调监听器
                    .open();
        } else {
            ((pubapplication) getApplication()).showpubToast( "您还没有安装新浪微博，无法分享！");
        }
    }

    // 调用umengshare共享的网页函数
    private void readumengshareurl() {
        // 检测是否安装了新浪
        boolean isWXAppInstalledAndSupported;
        isWXAppInstalledAndSupported = ((pubapplication) getApplication()).checkApkExist(HBPTView.this, "com.sina.weibo");
        if (isWXAppInstalledAndSupported) {
            // An empty topic list falls back to a fixed pipe-separated set, so the split below
            // never yields an empty array here.
            String tmp_sort = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
            if (tmp_sort.length()<1)  // 是不是有传入专题
                tmp_sort = "生日|开业|招生|报聘|美容|寿宴|百日|满月";

            String[] weburlArr;
            weburlArr = tmp_sort.split("\\|");

            Random rand = new Random();  // 产生一个随机数
            // nextInt(length+1) yields 0..length; the extra value equal to length selects the
            // generic download page instead of a topic, so with the eight default topics each
            // outcome has a 1 in 9 chance.
            int tmp_index = rand.nextInt(weburlArr.length+1);
            String shareurl;
            String sharetag="";
            String sharetitle="";
            if (tmp_index==weburlArr.length)
                shareurl = ((pubapplication) getApplication()).c_cur_down_domain+"/down/zpptxc.html?c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
            else {
                // 取当前的专题
                String c_type = weburlArr[tmp_index];
                // Only an underscore after the first character splits the entry; "_abc" (index 0)
                // or no underscore keeps the whole entry as both tag and URL topic.
                if (c_type.indexOf("_") > 0) {  // 有下划线的,有分类标签
                    sharetag = c_type.substring(0,c_type.indexOf("_"));
                    c_type = c_type.substring(c_type.indexOf("_") + 1);
                }
                else
                    sharetag = c_type;

                sharetitle = "精美的"+sharetag+"专题，轻松制作请柬邀请函";
                shareurl = ((pubapplication) getApplication()).c_cur_down_domain+"/zt/?c_tag="+c_type+"&c_app=a"+getResources().getString(R.string.name_lm);
                if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))   // 设备上的用户等级
                    shareurl=shareurl+"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
            }

            String sharetext;
            // This overwrites the topic title built above, so the web card always carries the app
            // text as its title; only sharetext keeps the topic tag, which stays empty on the
            // download-page branch.
            sharetitle=getResources().getString(R.string.ixvevio_apptext);
            sharetext="精美的"+sharetag+"专题，查看地址："+shareurl;

            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_96);
            UMImage thumbImg = new UMImage(HBPTView.this, bmp);
            UMWeb web = new UMWeb(shareurl);
            web.setTitle(sharetitle);
            web.setThumb(thumbImg);
            web.setDescription(sharetext);
            new ShareAction(HBPTView.this).withText(sharetitle)
                    .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)//传入平台
                    .withMedia(thumbImg)
                    .withText(sharetitle)
                    .withMedia(web)
                    .setCallback(umShareListener_a)//回调监听器
                    .open();
        } else {
            ((pubapplication) getApplication()).showpubToast( "您还没有安装新浪微博，无法分享！");
        }
    }

    /**
     * Runs the ffmpeg command asynchronously. fs 1 produces an animated image, fs 2 a video; on
     * success the source at old_path is deleted and the result opened at savepath+savename. Any
     * other fs value shows the dialog but, on success, neither dismisses it nor deletes the
     * source.
     */
    private void execFFmpegBinary(String pms, final String savepath, final String savename, final String old_path, final int fs) {
        // 显示进度条
        Message c_msg_b = new Message();
        c_msg_b.what = 30;
        Bundle data1 = new Bundle();
        if (fs == 1)
            data1.putString("msg_a", getResources().getString(R.string.pic_noclock));
        else if (fs == 2)
            data1.putString("msg_a", getResources().getString(R.string.video_noclock));
        c_msg_b.setData(data1);
        load_handler.sendMessage(c_msg_b);

        // Outside touches are blocked while encoding so the dialog cannot be dismissed mid-run;
        // success restores this before dismissing.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The callbacks run off the UI thread; failure is reported through load_handler (message
        // 10) rather than touching views directly, and the dialog is not dismissed here.
        FFmpegKit.executeAsync(pms, new FFmpegSessionCompleteCallback() {
            @Override
            public void apply(FFmpegSession session) {
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    if (fs == 1) {   // 图生动
                        // 删除原始文件
                        File old_file = new File(old_path);
                        if (old_file.exists()) {
                            old_file.delete();
                        }
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();

                        Intent intent = new Intent(HBPTView.this, UserGifPlay.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("c_in_giffile", savepath+savename);  //传入gif文件路径
                        bundle.putString("c_in_price", "0");  //传入出售的价格
                        // Flag "1" marks the current template, and in that case the player is told
                        // false.
                        if (c_cur_ptmb_falg.equalsIgnoreCase("1"))
                            bundle.putBoolean("c_in_flag", false);
                        else
                            bundle.putBoolean("c_in_flag", true);
                        bundle.putInt("c_in_fs", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (fs == 2) {  // 视频
                        // 删除原始文件
                        File old_file = new File(old_path);
                        if (old_file.exists()) {
                            old_file.delete();
                        }
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();

                        // Computed after the dialog is dismissed and passed to the player as its
                        // flag.
                        boolean b_isreguser = chkhbspcs();

                        Intent intent = new Intent(HBPTView.this, UserVedioPlay.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("c_go_sppath", savepath);
                        bundle.putString("c_go_spfile", savename);
                        bundle.putString("c_go_sptype", "1");
                        bundle.putString("c_in_cjid", "");
                        bundle.putString("c_in_type", "");
                        bundle.putString("c_in_title", "");
                        bundle.putString("c_in_price", c_afferent_price);  //传入建议的出售价格
                        bundle.putBoolean("c_in_flag", b_isreguser);
                        bundle.putInt("c_in_fs", 5);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    // Any non-success return code, including a cancel, ends up here.
                    Message c_msg_b = new Message();
                    c_msg_b.what = 10;
                    Bundle data1 = new Bundle();
                    data1.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
                    c_msg_b.setData(data1);
                    load_handler.sendMessage(c_msg_b);
                }
            }
        }, new LogCallback() {
            @Override
            public void apply(Log log) {

            }
        }, new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
                // Only the video path updates progress text; the animated-image path keeps the
                // initial message.
                if (fs == 2) { // 制作视频进度条更新
                    Message c_msg_b = new Message();
                    c_msg_b.what = 30;
                    Bundle data1 = new Bundle();
                    // getTime() is in milliseconds, so 2500 ms shows as "第3.5秒"; the +1 makes the
                    // first second read as 1 rather than 0. The value is a double, not rounded.
                    data1.putString("msg_a", "正在生成视频(总长10秒,正在处理第" + (statistics.getTime()/1000.0 + 1.0) + "秒)，请不要关闭窗体，请稍等...");
                    c_msg_b.setData(data1);
                    load_handler.sendMessage(c_msg_b);
                }
            }
        });
    }

    //设置图片组合(排版内容)的GridView（同 webeditmain.setPZNRGridView；列宽用 onInit 算出的 tmp_colwidthpx）
    private void setPZNRGridView(float density, int openpagecount) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((tmp_colwidthpx + (int) (2 * density)) * openpagecount, LinearLayout.LayoutParams.WRAP_CONTENT);
        mGridview_pznr.setLayoutParams(params);
        mGridview_pznr.setColumnWidth(tmp_colwidthpx);
        mGridview_pznr.setHorizontalSpacing(5);
        mGridview_pznr.setStretchMode(GridView.NO_STRETCH);
        mGridview_pznr.setNumColumns(openpagecount);
        if (pznradapter == null) {
            pznradapter = new PZNRAdapter(HBPTView.this);
            mGridview_pznr.setAdapter(pznradapter);
        }
    }

    private void loadpznrlist() {
        try {
            // Ten characters or fewer counts as no content, so "[]" or a tiny array skips parsing
            // and falls to the template load below.
            if (c_cur_ptnr_json.length()>10)   // 模板章节nr
            {
                // 加载容器封装
                JSONArray jsonarray = new JSONArray(c_cur_ptnr_json);
                // 设置加载的样式及参数
                setPZNRGridView(c_pub_dm.density, jsonarray.length() + 2);
                pznradapter.clean();
                // The first cell is always a placeholder entry with type "0", ahead of the parsed
                // items.
                pznradapter.addPZNRListView(1, "0", "0", "0", "",
                        "", "", "", "0","");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonObj = jsonarray.getJSONObject(i);
                    // A missing type defaults to "4" (image), so entries without a type are
                    // treated as images.
                    String cur_type = jsonObj.optString("type","4");     // type类型 : 4图片
                    String cur_page = jsonObj.optString("page",""); // page页码
                    String cur_id = jsonObj.optString("id",""); // id代表
                    String cur_css = jsonObj.optString("css",""); // css位置
                    String cur_width = jsonObj.optString("width","200"); // width宽度
                    String cur_height = jsonObj.optString("height","200"); // height高度
                    String cur_txt = jsonObj.optString("txt",""); // txt内容
                    String cur_is3d = jsonObj.optString("is3d","0");
                    String cur_isgl = jsonObj.optString("isgl",""); // isgl光影

                    // 类型4和2没有内容的跳过
                    if ((cur_type.equalsIgnoreCase("4") || cur_type.equalsIgnoreCase("2")) && cur_txt.length() == 0) {
                        continue;
                    }
                    String tmp_ico = cur_txt;
                    // A thumbnail resize suffix is added only for OSS-hosted images that have no
                    // processing parameter yet, so it is never applied twice.
                    if (cur_type.equalsIgnoreCase("4") && ((pubapplication) getApplication()).checkOSSDomain(cur_txt)  //判断是不是阿里云的网址
                            && cur_txt.indexOf("?x-oss-process=image") < 0) {
                        // 如果是阿里云的取缩略图
                        tmp_ico = cur_txt + "?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_200";
                    }
                    pznradapter.addPZNRListView(1, cur_type, cur_page, cur_id, cur_css,
                            cur_width, cur_height, tmp_ico, cur_is3d,cur_isgl);
                }
                pznradapter.notifyDataSetChanged();
                // 加载完毕后判断是否传入了模板标识,设置默认显示
                btn_hbptview_nrsel.setVisibility(View.VISIBLE);
                // Switches straight to the content tab only once per external entry, and not for
                // xl "870"; clearing c_is_otherin stops later reloads from forcing the tab again.
                if (c_is_otherin && !c_afferent_xl.equalsIgnoreCase("870"))
                {
                    // The picture button needs a positive count and no local cache id.
                    if ((c_afferent_num>0) && (c_afferent_lochbid.length()==0))
                        btn_hbptview_thpic.setVisibility(View.VISIBLE);		//工具栏图片按钮设置可见
                    else
                        btn_hbptview_thpic.setVisibility(View.GONE);		//工具栏图片按钮设置不可见

                    btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                    btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
                    btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);

                    hsview_hbptview_mb.setVisibility(View.GONE);
                    hsview_hbptview_pznr.setVisibility(View.VISIBLE);
                    hsview_hbptview_ys.setVisibility(View.GONE);
                    rlay_hbptview_dhwv.setVisibility(View.GONE);

                    // 2 marks the content tab as the active one.
                    i_tmp_issel = 2;
                    c_is_otherin = false;
                }
            }
        }catch(Exception e)
        {
            // Any parse or adapter error hides the content tab instead of propagating.
            btn_hbptview_nrsel.setVisibility(View.GONE);
        }

        // Checked separately from the try block, so empty content hides the content tab even when
        // nothing was thrown.
        if (c_cur_ptnr_json.length()<=10)   // 没有模板内容时加载模板
        {
            btn_hbptview_nrsel.setVisibility(View.GONE);
            // Templates load at most once per activity (b_isload_hbmb) and never for a locally
            // cached composite.
            if (!c_is_lochb && !b_isload_hbmb) {
                b_isload_hbmb = true;
                load_Thread(1, 0, c_afferent_sort,"1");
            }
        }
    }

	
	
	/* 判断非会员当天使用次数 */
	private boolean chkhbspcs() {
		int tmp_hbspcs_num;
		String tmp_hbspcs_date;
		
		//判断是否VIP
        if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")|| 
        		((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||
        		((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||
        		((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
        	return true;
        }
		
        // With c_cur_scsp_fs 2 a non-VIP user is refused without touching the saved counter.
        if (c_cur_scsp_fs==2) return false;
        
        
		SharedPreferences sharedPre = getSharedPreferences("app_haoping_set",MODE_PRIVATE);
		
		//非VIP用户每天可用1次
		tmp_hbspcs_num = sharedPre.getInt("s_hbspcs_num", 0);
		tmp_hbspcs_date = sharedPre.getString("s_hbspcs_date", "");
		// A stored date different from today, including the empty default, restarts the count at 1
		// for today.
		String tmp_now_date = ((pubapplication) getApplication()).GetNowDate(1);
		if(tmp_now_date.equalsIgnoreCase(tmp_hbspcs_date))
			tmp_hbspcs_num = tmp_hbspcs_num + 1;
		else {
			tmp_hbspcs_num = 1;
			tmp_hbspcs_date = tmp_now_date;
		}
		
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putInt("s_hbspcs_num", tmp_hbspcs_num);
		editor.putString("s_hbspcs_date", tmp_hbspcs_date);
		editor.commit();
		
		// Each call that gets here counts as a use and is saved before the check. The first call
		// of a day stores 1 and returns true, and a second call that day stores 2 and returns
		// false.
		if(tmp_hbspcs_num>1)
			return false;
		else
		    return true;

	}
	
	/* 显示付款选择框 */
	private void jumpxcjspay() {
		//跳转显示
		c_afferent_zfprice = c_afferent_price;
		
		((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(HBPTView.this, UserAdDZ.class);
		bundle.putInt("c_go_lb", 17);
		bundle.putString("c_go_grade", c_afferent_linkid);
		bundle.putString("c_go_price", c_afferent_zfprice);
		bundle.putString("c_go_num", "");
		bundle.putString("c_go_type", "");
		bundle.putString("c_go_sort", "");
		bundle.putString("c_go_xlsort", "");
		
		bundle.putString("c_go_title", c_afferent_title);
		bundle.putString("c_go_text", "");
		bundle.putInt("c_go_zd", 1);
		intent.putExtras(bundle);
		// Request code 1003 is shared with jumpuserpay, so both results come back under one code.
		startActivityForResult(intent,1003);
	}
	
	
	/* 会员付款页 */
	private void jumpuserpay() {

        Intent intent = new Intent();
        intent.setClass(HBPTView.this, UserAdDZ.class);
        Bundle bundle = new Bundle();
        
		// A flag of "1" selects page type 9 with the c_cur_hyfy_pthy price. Any other value
		// selects type 8 with c_cur_hyfy_grhy.
		if(((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")) {
			bundle.putInt("c_go_lb", 9);
			bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_pthy);
		} else {
			bundle.putInt("c_go_lb", 8);
			bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_grhy);
		}
		bundle.putString("c_go_grade", "1");

		bundle.putString("c_go_num", "");
		bundle.putString("c_go_type", "");
		bundle.putString("c_go_sort", "");
		bundle.putString("c_go_xlsort", "");
		bundle.putString("c_go_title", "");
		bundle.putString("c_go_text", "");
		bundle.putInt("c_go_zd", 1);
		intent.putExtras(bundle);
		startActivityForResult(intent,1003);
		
	}	
	
	/* 跳转新用户付款页面 */
	private void jumpnewuserpay() {
		((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(HBPTView.this, UserPay.class);
		bundle.putInt("c_go_lb", 2);
		bundle.putString("c_go_grade", "");
		bundle.putString("c_go_price", "");
		bundle.putString("c_go_num", "");
		bundle.putString("c_go_type", "");
		bundle.putString("c_go_sort", "");
		bundle.putString("c_go_xlsort", "");
		bundle.putString("c_go_title", "升级会员");
		bundle.putString("c_go_text", "");
		bundle.putInt("c_go_zd", 1);
		intent.putExtras(bundle);
		// This page is started without expecting a result, unlike the other payment pages.
		startActivity(intent);

		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	
	/* 跳转地图 */
	private void readmaploc() {
		String tmp_hl_lat = cur_hl_lat, tmp_hl_lng = cur_hl_lng;
		
		// Empty coordinates become "0" because parsing an empty string throws
		// NumberFormatException.
		if(tmp_hl_lat.length()==0) tmp_hl_lat = "0";
		if(tmp_hl_lng.length()==0) tmp_hl_lng = "0";
		
		Intent intent = new Intent();
		intent.setClass(HBPTView.this, mapweb.class);
		Bundle bundle = new Bundle();
		
		bundle.putString("c_areano", "");
		bundle.putString("c_areaname", "");
		bundle.putString("c_keyname", "");
	    // The value is parsed as a float and then widened to double, so it keeps only float
	    // precision.
	    bundle.putDouble("c_lat", Float.parseFloat(tmp_hl_lat));
	    bundle.putDouble("c_lng", Float.parseFloat(tmp_hl_lng));
	    bundle.putBoolean("c_flag", false);
	    bundle.putInt("c_fs", 1);
		intent.putExtras(bundle);
		startActivityForResult(intent,1004);
	}	
	
	/* 设置地图二维码 */
	private void setmapewm(String tmp_sp_img, String tmp_sp_price, String tmp_sp_text, String tmp_sp_url) {
        
		String tmp_mapwzx_url = tmp_sp_img;
        // With no image link, a route link is built with the second and third arguments as lat and
        // lng.
        if(tmp_mapwzx_url.length()==0) {   		
        	tmp_mapwzx_url = "https://www.maprouter.example/m/maprouter.php?lat="+tmp_sp_price+"&lng="+tmp_sp_text+"&add="+tmp_sp_url;
        }
        	
        try {
        	// The link is URL-encoded so it stays a single "data" parameter. If encoding fails,
        	// the unencoded link is used as is.
        	tmp_mapwzx_url = ((pubapplication) getApplication()).c_cur_wby_domain+"/qr.php?size=3&data="+URLEncoder.encode(tmp_mapwzx_url, "utf-8");
        } catch (UnsupportedEncodingException e) {
        	
        }
			
		try {	
			//装载网络二维码
			String tmp_okhttp_image_url = ((pubapplication) this.getApplication())
						.getOkHttpImageURI(0, tmp_mapwzx_url, "");
			tmppic_list.add(tmp_okhttp_image_url);
			
			// An existing item id means the current QR image is replaced in place. Otherwise a new
			// 50x50 element is added under a time-based id, and later calls update that element.
			if(cur_hl_itemid.length()>0) {
				mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid +"','"+tmp_okhttp_image_url+"');");
			    loadwebpz(1000);
			} else {
				c_tmp_isyouedit_flag = true;
				//装载二维码定位
				cur_hl_itemid = "az"+System.currentTimeMillis();
				mWebmainView.loadUrl("javascript:AddElements(2,'"+cur_hl_itemid +"','"+tmp_okhttp_image_url+"','',50,50);");
			}

		} catch (Exception e) {
			((pubapplication) getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),"添加失败，保存二维码图时出错，请稍后再试试。");
		}
	}	
	
	
	/* 跳转网页
	 * tmp_sp_url 跳转地址
	 * loadtitlefs 缩放方式
	 * loadshareFramelayout 分享按钮显示方式
	 * tmp_sp_img 分享地址
	 * tmp_sp_price 分享名称
	 * tmp_sp_text 分享文本
	 *  */
	private void callopenweb(String tmp_sp_url, int loadtitlefs, int loadshareFramelayout,
	    	        String tmp_sp_img, String tmp_sp_price, String tmp_sp_text) {
		//判断是否连网并打开
		if (((pubapplication) getApplication()).isNetworkAvailable()) {	

			Intent intent = new Intent();
			intent.setClass(HBPTView.this, webmain.class);
			Bundle bundle = new Bundle();
			
			bundle.putInt("c_zoom", loadtitlefs);
			bundle.putInt("c_share", loadshareFramelayout);
			bundle.putString("c_cur_url", tmp_sp_url);
			
			bundle.putString("c_share_url", tmp_sp_img);
			bundle.putString("c_share_name", tmp_sp_price);
			bundle.putString("c_share_text", tmp_sp_text);
			bundle.putString("c_go_isclose", "1");
			
			intent.putExtras(bundle);
			startActivity(intent);
			
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}		
		
	}
	
	/* 开启一个新的线程处理(tmp_lb回调标记,load_lb为1时显示加载框) */
	private void load_Thread(final int tmp_lb, final int load_lb, final String tmp_sort,final String tmp_page) {
		if(load_lb==1) closeloadshowpar(true);
		
		new Thread(new Runnable() {
			public void run() {
				// 此处必须调用Looper.prepare()才能new Handler()，否则报Can't create handler inside thread that has not called Looper.prepare()错误
				Looper.prepare();
				// 2.创建消息
				final Message msg = new Message();
				// The handler tells results apart by msg.what, and only tmp_lb 1 attaches data
				// under "msg_a".
				msg.what = tmp_lb;
				Bundle bundle = new Bundle();
				
				if (tmp_lb==1) {	
					String tmp_jsonArray;
					String tmp_jsonzd;
					String tmp_zd_title;
					
					String tmp_lang = "";
					if (((pubapplication) getApplication()).c_cur_language!=1)
						tmp_lang = "2";
					else
						tmp_lang = "1";
					
					String tmp_cur_area = c_afferent_xl;
									
					//判断读取类目
					if (tmp_sort.equalsIgnoreCase("test_news")) {
						tmp_jsonzd = "8";
						tmp_zd_title = "50";
						tmp_cur_area = "";
						tmp_jsonArray = "";
					} else {
						tmp_jsonzd = tmp_sort;
						tmp_zd_title = "20";
						tmp_jsonArray = "";
						// A tag with no space replaces the area filter, and a tag containing a
						// space is not sent.
						if (c_afferent_tag.length()>0 && c_afferent_tag.indexOf(" ")<0) {
							tmp_jsonArray = c_afferent_tag;
							tmp_cur_area = "";
						}	
					}	
					
					cur_tmp_returnxml = ((pubapplication) getApplication()).
						readwebhlqjdata("46", ((pubapplication) getApplication()).c_pub_cur_user, "",
							 tmp_jsonzd,"0", tmp_cur_area, "",
							 "",tmp_jsonArray,tmp_lang,"","0","",
							 tmp_zd_title,tmp_page,"1");
					
					// An empty reply gets exactly one retry with the same arguments. If that is
					// empty too, the empty string is passed on.
					if(cur_tmp_returnxml.length()<1) {
						cur_tmp_returnxml = ((pubapplication) getApplication()).
							readwebhlqjdata("46", ((pubapplication) getApplication()).c_pub_cur_user, "",
								 tmp_jsonzd,"0", tmp_cur_area, "",
								 "",tmp_jsonArray,tmp_lang,"","0","",
								 tmp_zd_title,tmp_page,"1");
					}
					
					bundle.putString("msg_a", cur_tmp_returnxml);			
					msg.setData(bundle);
				}
				load_handler.sendMessage(msg);

				Looper.myLooper().quit();
				// 3.消息队列已在上面退出，Looper.loop()随即返回，线程结束
				Looper.loop();
			}
		}).start();
	}	
	
	/* 关闭显示 */
	private void closeloadshowpar(boolean flag) {
		// Showing happens at once, while hiding waits 1000 ms.
		if(flag == true) 
			loadshowFramelayout.setVisibility(View.VISIBLE); 
		else {
			new Handler().postDelayed(new Runnable() {
	            public void run() {
			        loadshowFramelayout.setVisibility(View.GONE); 
	            }
			}, 1000);			
		}		
	}	
	
	
	/* 退出模板 */
	private void closepub() {
		
		// The confirm dialog appears only in mode 4 with edits that are not saved. Cancel leaves
		// the page open.
		if (c_afferent_fs==4 && c_tmp_edit_flag && !c_tmp_issave_flag) {
			new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.hint_title))
			.setMessage(getResources().getString(R.string.zppt_editsavehint))
			.setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
			        // -1 is RESULT_OK, so the caller is told there is something saved only when a
			        // save happened.
			        if(c_tmp_issave_flag) setResult(-1);
			        finish();
			    }
	        })
	        .setNegativeButton(getResources().getString(R.string.quxiao_btn),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
			    }
			}).show();			
		} else { 
			if(c_tmp_issave_flag) setResult(-1);
			finish();
		}
	}
	
	/* 音乐读取 */
	private void initmp3data(String c_tmp_mp3_one) {
		if(c_tmp_mp3_one.length()>0) {
			if(c_tmp_mp3_one.indexOf("http://")==0 || c_tmp_mp3_one.indexOf("https://")==0)	
			    cur_mp3play.playMusic(this, new MusicPlayer.MusicSource(c_tmp_mp3_one, true));	    
			else
				cur_mp3play.playMusic(this, new MusicPlayer.MusicSource(c_tmp_mp3_one, false));
		} else 
			cur_mp3play.playMusic(this, new MusicPlayer.MusicSource(R.raw.moren_15));
	}	
	
	/* 取剪切图片 */
	private void readclippic() {
		//判断比例
		float tmp_bl_w = Float.valueOf(c_screen_w)/Float.valueOf(c_cur_ptmb_width);
		float tmp_bl_h = Float.valueOf(c_screen_h)/Float.valueOf(c_cur_ptmb_height);
	    // Both sides use the smaller of the two scale ratios so the clip box keeps the template's
	    // aspect and fits the screen. With 480x800 and 351x351, the ratios are about 1.368 and
	    // 2.279, so the box is 480x480.
	    if(tmp_bl_h<tmp_bl_w) tmp_bl_w = tmp_bl_h;
	    
	    int tmp_capture_width = (int) (Float.valueOf(c_cur_ptmb_width)*Float.valueOf(tmp_bl_w));
	    int tmp_capture_height = (int) (Float.valueOf(c_cur_ptmb_height)*Float.valueOf(tmp_bl_w));
		
		Intent intent = new Intent();
		intent.setClass(HBPTView.this, ClipPicture.class);
		Bundle bundle = new Bundle();
		bundle.putInt("c_go_width", tmp_capture_width);
		bundle.putInt("c_go_height", tmp_capture_height);	
		bundle.putString("c_go_bs", "0");
		bundle.putInt("c_go_where", 0);		
		intent.putExtras(bundle);
		startActivityForResult(intent,1010);
	}
	
	/* 释放设置图片 */
	private void picrecycle() {
		// Both the null check and the recycled check keep recycle() from running twice. Clearing
		// the field afterwards makes later calls skip this block.
		if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null && 
			    !((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()){
			((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();//回收图片所占的内存
			((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
			System.gc();//提醒系统及时回收
		}		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 2001:
				if (resultCode == RESULT_OK) {
					if(((pubapplication)getApplication()).c_cur_web_imgurl.length()>1){
						cur_mp3_url = ((pubapplication)getApplication()).c_cur_web_imgurl;
						// Remote URLs are passed on unchanged; only local sources are cached under
						// an MD5-derived name so repeated picks of the same file reuse one copy.
						if(cur_mp3_url.indexOf("http://")==0||cur_mp3_url.indexOf("https://")==0){
						}else{
							String mp3Name = MD5.getMD5(cur_mp3_url);
							mp3Name += ".mp3";
							File folder = new File(((pubapplication)getApplication()).VIDEO_TEMP_MYPATH);
							File mp3File = new File(folder,mp3Name);
							if(mp3File.exists()){
								cur_mp3_url = mp3File.getAbsolutePath();
							}else{
								// If the copy fails, cur_mp3_url keeps the original local path and
								// playback is attempted from there.
								if(((pubapplication)getApplication()).copyFile(cur_mp3_url,((pubapplication)getApplication()).VIDEO_TEMP_MYPATH+mp3Name)){
									cur_mp3_url = ((pubapplication)getApplication()).VIDEO_TEMP_MYPATH+mp3Name;
								}
							}
						}
						initmp3data(cur_mp3_url);
					}
				}
				break;
			case 1001: //相册文件选取
				if (resultCode == RESULT_OK) {
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						c_tmp_isyouedit_flag = true;
						BitmapFactory.Options opts_qj = new BitmapFactory.Options();
						// Only bounds are decoded here, so no pixel memory is allocated; outWidth
						// and outHeight are all that is used.
						opts_qj.inJustDecodeBounds = true;
						// On Q and later, a picked path outside this app's package directory is
						// read through a content Uri, since direct file access to shared storage
						// may be refused; paths containing the package name after index 0 are read
						// as plain files.
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q && mImgPathList.get(0).indexOf(this.getPackageName())<=0){
							try {
								Uri qj_uri = ((pubapplication) getApplication()).getImageContentUri(this, mImgPathList.get(0));
								BitmapFactory.decodeFileDescriptor(getContentResolver().openFileDescriptor(qj_uri, "r").getFileDescriptor(), null, opts_qj);
							}catch (Exception e){}
						}else{
							BitmapFactory.decodeFile(mImgPathList.get(0), opts_qj);
						}
						int w_qj = opts_qj.outWidth;
						int h_qj = opts_qj.outHeight;
						// The element is scaled to a fixed width of 200 keeping the aspect ratio,
						// e.g. a 1000x1500 image gives a ratio of 5 and a height of 300. If
						// decoding failed, outWidth stays 0 and the ratio is zero.
						double n_bl_qj = Float.valueOf(w_qj)/200;
						h_qj = (int)(Float.valueOf(h_qj)/n_bl_qj);
						// Element ids are "az" plus the current millisecond time, so two inserts
						// in the same millisecond would share an id.
						cur_hl_itemid = "az"+System.currentTimeMillis();
						// c_tmp_img_locstr is prefixed to local paths so the page can tell a
						// device file from a web URL.
						mWebmainView.loadUrl("javascript:AddElements(0,'"+cur_hl_itemid+"','"+c_tmp_img_locstr+mImgPathList.get(0)+"','',200,"+h_qj+");");
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
					}
				}
				break;
			case 1002: //模板素材
				if (resultCode == RESULT_OK) {
					SharedPreferences shfxzs_qjmbzs = getSharedPreferences("tmp_create_qjmbzs", 0);
					String c_sc_pic = shfxzs_qjmbzs.getString("qjzs_pic", null);
					String c_sc_w = shfxzs_qjmbzs.getString("qjzs_w", null);
					String c_sc_h = shfxzs_qjmbzs.getString("qjzs_h", null);
					String c_sc_c = shfxzs_qjmbzs.getString("qjzs_c", null);
					c_tmp_isyouedit_flag = true;
					cur_hl_itemid = "az"+System.currentTimeMillis();
					// The width and height strings are inserted unquoted as JavaScript numbers; if
					// a key is missing they become the literal text null.
					mWebmainView.loadUrl("javascript:AddElements(2,'"+cur_hl_itemid+"','"+c_sc_pic+"','"+c_sc_c+"',"+c_sc_w+","+c_sc_h+");");
				}
				break;
			case 1003: //摆层设置
				if (resultCode == RESULT_OK){
					// Flag "1" and the progress dialog mark a save in progress; the page is asked
					// to read back its body, and the dialog is expected to be closed when that
					// result returns.
					c_afferent_flag = "1";
					c_cur_ptmb_falg = "0";
					progressDialog.setMessage(getResources().getString(R.string.zppt_saveloading));
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
					mWebmainView.loadUrl("javascript:jstoappreadbody(1);");
				}
				break;
			case 1004: //地图
				if (resultCode == RESULT_OK){
					SharedPreferences shuser_dw = getSharedPreferences("LatLngText", 0);
					cur_hl_lat = shuser_dw.getString("dw_lat", "");
					cur_hl_lng = shuser_dw.getString("dw_lng", "");
					String dw_keyname = shuser_dw.getString("dw_keyname", "");
					setmapewm("",cur_hl_lat,cur_hl_lng,dw_keyname);
				}
				break;
			case 1005: //拍照
				if (resultCode == RESULT_OK){
					c_tmp_isyouedit_flag = true;
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						// In 3D mode the picked photo is kept in c_tmp_sel_pic and sent through
						// tx_kt(0) rather than replacing the image directly.
						if(cur_hl_is3d.equalsIgnoreCase("1")){
							c_tmp_sel_pic = mImgPathList.get(0);
							tx_kt(0);
						}else{
							mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+c_tmp_img_locstr+mImgPathList.get(0)+"');");
							loadwebpz(1000);
						}
						btn_hbptview_thpic.setVisibility(View.GONE);
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror));
					}
				}
				break;
			case 1006: //二维码
				if (resultCode == RESULT_OK) {
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						// Only one custom code image is kept: the previous file is deleted before
						// a new timestamped copy is made.
						if(c_cur_zd_ewmpic.length()>0){
							File old_cv_pic = new File(c_cur_zd_ewmpic);
							if(old_cv_pic.exists()){
								old_cv_pic.delete();
							}
						}
						String c_getfinal_heedpic = ((pubapplication)getApplication()).c_pub_cur_user+"_zdewm"+ "_" + System.currentTimeMillis() + ".jpg";
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q && mImgPathList.get(0).indexOf(this.getPackageName())<=0){
							// On Q and later a failed copy shows a message and returns, leaving
							// c_cur_zd_ewmpic and the stored settings unchanged.
							if(((pubapplication)getApplication()).pubfilecopyFile(this,null,mImgPathList.get(0),((pubapplication)getApplication()).XCS_TEMP_MYPATH+c_getfinal_heedpic)){
							}else{
								((pubapplication)getApplication()).showpubToast("图片加载失败！请检查是否有权限，再进行操作试试。");
								return;
							}
						}else{
							((pubapplication)getApplication()).copyFile(mImgPathList.get(0),((pubapplication)getApplication()).XCS_TEMP_MYPATH + c_getfinal_heedpic);
						}
						c_cur_zd_ewmpic = ((pubapplication)getApplication()).XCS_TEMP_MYPATH + c_getfinal_heedpic;
						// All code settings are written together so the stored picture, text and
						// layout values stay consistent.
						SharedPreferences shusewx_share = getSharedPreferences("app_pub_set", 0);
						SharedPreferences.Editor editor_sz = shusewx_share.edit();
						editor_sz.putString("s_ewm_pic", c_cur_zd_ewmpic);
						editor_sz.putString("s_ewm_txt", c_cur_zd_ewmtxt);
						editor_sz.putInt("s_ewm_css", c_cur_zd_ewmcss);
						editor_sz.putInt("s_ewm_wz", c_cur_zd_ewmwz);
						editor_sz.putInt("s_ewm_th", c_cur_zd_ewmth);
						editor_sz.commit();
						ImageManager2.from(this).displayImage(img_frameewmshow, c_cur_zd_ewmpic, R.drawable.empty_photo, 100, 100,0,1);
						setfxewm();
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror));
					}
				}
				break;
			case 1007: //多图加载
				if (resultCode == RESULT_OK){
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						String json_pic = "";
						// Empty paths are skipped; the rest are joined into a JSON array of
						// url/text objects. Paths are not escaped, so a quote in a path would
						// break the JSON.
						for (int ii = 0; ii < mImgPathList.size(); ii++) {
							if(mImgPathList.get(ii).length()>0){
								if(json_pic.length()==0){
									json_pic +="{\"url\":\""+mImgPathList.get(ii)+"\",\"text\":\"\"}";
								}else{
									json_pic +=","+"{\"url\":\""+mImgPathList.get(ii)+"\",\"text\":\"\"}";
								}
							}
						}
						c_afferent_piclist = "";
						// Any non-empty entry is longer than three characters, so this only checks
						// that at least one path was added.
						if(json_pic.length()>=3){
							c_afferent_piclist = "["+json_pic+"]";
						}
						c_afferent_num = mImgPathList.size();
						// c_afferent_oldnum keeps the largest image count seen so far, never
						// decreasing.
						if(c_afferent_oldnum < c_afferent_num){
							c_afferent_oldnum = c_afferent_num;
						}
						setweblay(1,"","",i_tmp_moren_w,i_tmp_moren_h);
						c_cur_ptmb_type = "0";
					}
				}
				break;
			case 1008: //背景模板选图
				if (resultCode == RESULT_OK){
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						mWebmainView.loadUrl("javascript:changeBG(3,'"+c_tmp_img_locstr+mImgPathList.get(0)+"','"+c_cur_ptmb_type+"');");
					}
				}
				break;
			case 1009: //背景模板选图
				if (resultCode == RESULT_OK){
					// The previous shared bitmap is released before a new one is decoded into
					// c_pub_cur_main_bitmap.
					picrecycle();
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						try {
							if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q && mImgPathList.get(0).indexOf(this.getPackageName())<=0){
								Uri clip_uri = ((pubapplication) getApplication()).getImageContentUri(this, mImgPathList.get(0));
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this,clip_uri,null);
							}else{
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(mImgPathList.get(0), null);
							}
						} catch (OutOfMemoryError e) {
							BitmapFactory.Options opts_clip = new BitmapFactory.Options();
							opts_clip.inSampleSize = 4;
							if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q && mImgPathList.get(0).indexOf(this.getPackageName())<=0){
								Uri clip_uri = ((pubapplication) getApplication()).getImageContentUri(this, mImgPathList.get(0));
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this,clip_uri,opts_clip);
							}else{
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(mImgPathList.get(0), opts_clip);
							}
						}
						if(((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null){
							readclippic();
						}else{
							((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror)+mImgPathList.get(0));
						}
					}
				}
				break;
			case 1010: // 裁剪图片通知
				if (resultCode == RESULT_OK){
					// Each crop result overwrites the previous temporary file, which is deleted
					// first so only one stays on disk.
					if (SD_CARD_PICPATH.length() > 0) {
						File oldpicfile = new File(SD_CARD_PICPATH);
						if (oldpicfile.exists()) {
							oldpicfile.delete();
						}
					}
					SD_CARD_PICPATH = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + "pt_bgcuttmp" + System.currentTimeMillis() + ".jpg";
					// The cropped bitmap is taken from the application-wide c_pub_cur_main_bitmap
					// and saved as JPEG at quality 90.
					boolean o_cut_cur_picflag = ((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).c_pub_cur_main_bitmap, SD_CARD_PICPATH, 90);
					if (o_cut_cur_picflag) {
						mWebmainView.loadUrl("javascript:changeBG(3,'"+c_tmp_img_locstr+SD_CARD_PICPATH+"','"+c_cur_ptmb_type+"');");
					} else {
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgbigerror));
					}
				}
				break;
			case 1011: //水印图片
				if (resultCode == RESULT_OK) {
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q && mImgPathList.get(0).indexOf(this.getPackageName())<=0){
							Uri c_cur_uri = ((pubapplication)getApplication()).getImageContentUri(this,mImgPathList.get(0));
							Glide.with(this).load(c_cur_uri).into(img_framezjsy_pic);
						}else{
							Glide.with(this).load("file://"+mImgPathList.get(0)).into(img_framezjsy_pic);
						}
						c_tmp_zjsy_pic = mImgPathList.get(0);
					}
				}
				break;
			case 1015: //图片抠图
				if (resultCode == RESULT_OK) {
					if(((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null) {
						// Series "870" saves to one fixed file per user and adds a random query so
						// the page reloads it instead of showing a cached copy.
						if(c_afferent_xl.equalsIgnoreCase("870")){
							String c_save_kt_picurl = ((pubapplication) getApplication()).PIC_TEMP_MYPATH+((pubapplication) getApplication()).c_pub_cur_user+ "_tmp_kthz.png";
							boolean save_ktdh_bcfalg = ((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).c_pub_cur_main_bitmap, c_save_kt_picurl, 100);
							if(save_ktdh_bcfalg){
								((pubapplication) getApplication()).c_cur_tphz_url = c_save_kt_picurl;
								((pubapplication) getApplication()).c_cur_tphz_w = ((pubapplication) getApplication()).c_pub_cur_main_bitmap.getWidth();
								((pubapplication) getApplication()).c_cur_tphz_h = ((pubapplication) getApplication()).c_pub_cur_main_bitmap.getHeight();
								mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+c_tmp_img_locstr+""+c_save_kt_picurl+"?v="+ Math.random()+"','"+((pubapplication) getApplication()).c_cur_tphz_w+"','"+((pubapplication) getApplication()).c_cur_tphz_h+"');");
								loadwebpz(1000);
								btn_hbptview_thpic.setVisibility(View.GONE);
							}else{
								((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title),"图片抠图失败，请稍等试试.");
							}
						}else{
							String c_fgsel_cur_newpic = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + "tmp_fgsel"+ System.currentTimeMillis() + ".png";
							boolean save_fgsel_bcfalg = ((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).c_pub_cur_main_bitmap, c_fgsel_cur_newpic, 100);
							if(save_fgsel_bcfalg){
								// Other series use a new timestamped file each time, tracked in
								// tmppic_list.
								tmppic_list.add(c_fgsel_cur_newpic);
								mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+c_tmp_img_locstr+""+c_fgsel_cur_newpic+"');");
								loadwebpz(1000);
								btn_hbptview_thpic.setVisibility(View.GONE);
							}else{
								((pubapplication) getApplication()).showpubToast("图片抠图失败，请稍等试试.");
							}
						}
						// The shared bitmap is released once it has been written to a file.
						picrecycle();
					}else{
						((pubapplication) getApplication()).showpubToast("图片加载失败，请稍等试试.");
					}
				}
				break;
			case 1016: //前景设置
				if (resultCode == RESULT_OK){
					c_tmp_isyouedit_flag = true;
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						Intent o_clip = new Intent(HBPTView.this, ClipFGPic.class);
						Bundle b_clip_cj = new Bundle();
						b_clip_cj.putInt("c_go_fs", 2);
						b_clip_cj.putString("c_go_url", mImgPathList.get(0));
						o_clip.putExtras(b_clip_cj);
						// The chosen picture goes to ClipFGPic first; its result arrives as
						// request 1015 and is handled by the cutout branch.
						startActivityForResult(o_clip, 1015);
						overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror));
					}
				}
				break;
			case 1017:
				if (resultCode == RESULT_OK){
					c_tmp_isyouedit_flag = true;
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						c_tmp_sel_pic = mImgPathList.get(0);
						mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+c_tmp_img_locstr+mImgPathList.get(0)+"');");
						loadwebpz(1000);
						loadshowFrameImagelayout.setVisibility(View.GONE);
						// The watermark list is built and loaded on first use only.
						if(flay_hbptview_sylist == null){
							HBPTView.this.tptxinit();
							HBPTView.this.load_Thread(7,0,"","1");
						}
						flay_hbptview_sylist.setVisibility(View.VISIBLE);
						btn_hbptview_thpic.setVisibility(View.GONE);
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror));
					}
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 2003:
			case 2004:
				// Only the first permission result is checked; 2003 opens the camera picker and
				// 2004 opens the material picker.
				if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					c_cur_ischunqx = true;
					((pubapplication)getApplication()).addsdquanxian(1);
					if(requestCode==2003){
						ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(this, 1005);
					}else{
						HBPTView.this.readscpic();
					}
				} else {
					c_cur_ischunqx = false;
					((pubapplication)getApplication()).showExceptionDialog(HBPTView.this);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当是返回键时关闭当前窗口
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closepub();
		}
		// Returning false for every key, including back, lets the system apply its default
		// handling after closepub() runs.
		return false;
	}

	@Override
	protected void onResume() {
		// Music is paused both when returning and when leaving while a template picture is set, so
		// it never keeps playing without the user starting it again.
		if (c_cur_ptmb_pic.length() > 0) {
			if(cur_mp3play!=null){
				cur_mp3play.pauseMusic();
			}
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		if (c_cur_ptmb_pic.length() > 0) {
			if(cur_mp3play!=null){
				cur_mp3play.pauseMusic();
			}
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Screen for this class. It renders the page in the WebView to a PDF through the system print
	 * adapter, then saves that PDF or turns it into a high-resolution image. Every result or error
	 * goes to load_handler as message 20, with the text in "msg_a".
	 */
	@Override
	protected void onDestroy() {
		// Music is stopped only when a background track path was set.
		if(c_cur_ptmb_pic.length()>0&&cur_mp3play!=null){cur_mp3play.stopMusic();}
		picrecycle();
		//删除背景大图
		File hbpt_caps = new File(SD_CARD_PICPATH);
		if(hbpt_caps.exists()) {hbpt_caps.delete();}
		//删除预览图
		File hbptsave_caps = new File(c_tmp_save_pathname);
		if(hbptsave_caps.exists()) {hbptsave_caps.delete();}
		//删除PDF文件
		File hbptpdf_caps = new File(c_tmp_pdf_file);
		if(hbptpdf_caps.exists()) {hbptpdf_caps.delete();}
		//删除多图生成队列
		if(tmppic_list!=null&&tmppic_list.size()>0) {
			for(int a=0;a<tmppic_list.size();a++) {
				File hbpttmp_caps = new File(tmppic_list.get(a).toString());
				if(hbpttmp_caps.exists()) {hbpttmp_caps.delete();}
			}
		}
		//注销下载接收事件
		if(c_afferent_fs==4&&down_receiver!=null) {
			try {unregisterReceiver(down_receiver);} catch (Exception e) {}
		}
		super.onDestroy();
	};
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void printPDFFile(WebView mWebView) {

		//自由创作，背景色
		if(c_tmp_zjsy_isbg.equalsIgnoreCase("0")&&c_tmp_zjsy_bgwz.length()>0) {
			//背景白底
			mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");
		}

		//代理类dex缓存目录
		dexCacheFile = getDir("dex", 0);
		if (!dexCacheFile.exists()) {
			dexCacheFile.mkdir();
		}
		
		File pdfFile = new File(c_tmp_pdf_file);   
	    // The old PDF is removed and the file recreated, so the write always starts from an empty
	    // file.
	    if(pdfFile.exists()) {pdfFile.delete();}
	    try {
			pdfFile.createNewFile();
			webPDFdescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE);
		    // A detected margin is added only when it is above 100. A value of 0 or -1 (not
		    // detected yet) adds nothing.
		    int  rect = ((pubapplication)getApplication()).i_pub_pdf_rect > 100 ? ((pubapplication)getApplication()).i_pub_pdf_rect : 0;
			// MediaSize takes thousandths of an inch. With 351 and DPI 1000: 351 * 10 / 1000 *
			// 1000 = 3510, plus twice the margin. A margin of 150 gives 3810.
			i_tmp_pdf_w = (int) (i_tmp_moren_w * 10 / i_tmp_DPI * 1000f) + rect * 2;
			i_tmp_pdf_h = (int) (i_tmp_moren_h * 10 / i_tmp_DPI * 1000f) + rect * 2;
			// Square pages get 14 extra in height. readpdftobmp takes the 14 back off before it
			// allocates the bitmap.
			if(i_tmp_moren_w == i_tmp_moren_h){i_tmp_pdf_h = i_tmp_pdf_h + 14;}//正方形

			PrintAttributes.MediaSize pageSize = new PrintAttributes.MediaSize("COIL", "COIL", i_tmp_pdf_w, i_tmp_pdf_h);
			pageSize.asPortrait();
			//设置边距为0
		    PrintAttributes.Margins margins = new PrintAttributes.Margins(0, 0, 0, 0);
		    //分辨率与密度,得到的pdf图片大小
			PrintAttributes pdfPrintAttrs = new PrintAttributes.Builder()
					.setMediaSize(pageSize)
					.setResolution(new PrintAttributes.Resolution("id", Context.PRINT_SERVICE, i_tmp_DPI, i_tmp_DPI))
					.setColorMode(PrintAttributes.COLOR_MODE_COLOR)
					.setMinMargins(margins)
					.build();
		    webPDFranges = new PageRange[]{PageRange.ALL_PAGES};
		    webPrintAdapter = mWebView.createPrintDocumentAdapter(c_tmp_pdf_file);
			webPrintAdapter.onStart();
			// LayoutResultCallback cannot be subclassed directly from app code, so a runtime proxy
			// is built. Any callback other than onLayoutFinished, such as a failure or a cancel,
			// is reported as a cancel.
			webPrintAdapter.onLayout(pdfPrintAttrs, pdfPrintAttrs, new CancellationSignal(), getLayoutResultCallback(new InvocationHandler() {
				
				@Override
				public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
					if (method.getName().equals("onLayoutFinished")) {
						onLayoutSuccess();
				   } else {
					   Message msg = new Message();  
		               msg.what = 20; 
		               Bundle b = new Bundle();
		               b.putString("msg_a", "保存取消。"); 
		               msg.setData(b);
		               load_handler.sendMessage(msg);
				   }
				   return null;
				}	
		    }, dexCacheFile.getAbsoluteFile()), new Bundle());
	    } catch (IOException e) {
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败：" + e.getMessage().toString());
            msg.setData(b);
            load_handler.sendMessage(msg);
        }
	}

	//保存PDF
	private void savepdftopdf() {
		File pdfFile = new File(c_tmp_pdf_file);
	    if(pdfFile.exists()) {
			String c_tmp_pdf_name = c_afferent_title + "_" + System.currentTimeMillis() + ".pdf";//PDF文件名
		    // On Q and later the file is copied into the public Downloads collection. Before Q it
		    // is copied by path into Downloads, or into PUB_DCIM_PATH when that folder is missing.
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			    c_tmp_save_nameuri = ((pubapplication)getApplication()).copyFileToPubStore(this, c_tmp_pdf_file, c_tmp_pdf_name, Environment.DIRECTORY_DOWNLOADS);
		    	if (c_tmp_save_nameuri!=null){
				    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				    intent.setData(c_tmp_save_nameuri);
				    sendBroadcast(intent);
			    }
		    }else{
		    	String c_tmp_save_path_download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/";
		    	if(!new File(c_tmp_save_path_download).exists()){c_tmp_save_path_download=((pubapplication)getApplication()).PUB_DCIM_PATH;}
		    	if(((pubapplication)getApplication()).copyFile(c_tmp_pdf_file,c_tmp_save_path_download+c_tmp_pdf_name)){
		    		c_tmp_save_nameuri = Uri.fromFile(new File(c_tmp_save_path_download+c_tmp_pdf_name));
				    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				    intent.setData(Uri.fromFile(new File(c_tmp_save_path_download+c_tmp_pdf_name)));
				    sendBroadcast(intent);
		    	}
		    }
        	// The success text is sent whenever the PDF existed, even if the copy returned no Uri
        	// or false.
        	Message msg = new Message();  
            msg.what = 20; 
            Bundle b = new Bundle();
            b.putString("msg_a", "保存成功，PDF文件已存入手机中。"); 
            msg.setData(b);
            load_handler.sendMessage(msg);
		}else{
        	Message msg = new Message();  
            msg.what = 20; 
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败，PDF文件未找到。"); 
            msg.setData(b);
            load_handler.sendMessage(msg);
		}
	}

	//解析PDF并保存高清图
	private void readpdftoimg() {
	    File pdfFile = new File(c_tmp_pdf_file);
	    if(pdfFile.exists()) {
			Bitmap pdfBitmap = readpdftobmp(pdfFile,0);
			if(pdfBitmap!=null) {
				//生成宫格图
				if(c_tmp_iscrepdf==4) {
					String c_tmp_save_9cut_name;//分割生成的宫格图地址
					if (c_tmp_iscrepdf == 4) {
						c_tmp_save_9cut_name = imgcutnine(pdfBitmap);
					}else{
						c_tmp_save_9cut_name = cutqjtsave(pdfBitmap);
					}
					//保存图片的提示
					Message msg = new Message();  
		            msg.what = 20; 
		            Bundle b = new Bundle();
		            b.putString("msg_a", c_tmp_save_9cut_name); 
		            msg.setData(b);
		            load_handler.sendMessage(msg);
				//保存高清图
				} else {
			    	String c_tmp_save_pic_name = "zppt_" + System.currentTimeMillis() + ".jpg";//图片名
					c_tmp_save_pathname = ((pubapplication)getApplication()).PIC_TEMP_MYPATH + c_tmp_save_pic_name;
					//自由创作，按背景位置裁切
					if(c_tmp_zjsy_isbg.equalsIgnoreCase("0")&&c_tmp_zjsy_bgwz.length()>0) {
						try {
							JSONObject bgwz = new JSONObject(c_tmp_zjsy_bgwz);
							String c_bg_x = bgwz.optString("x", "0");
							String c_bg_y = bgwz.optString("y", "0");
							String c_bg_width = bgwz.optString("width", "0");
							String c_bg_height = bgwz.optString("height", "0");
							String c_body_w = bgwz.optString("body_w", "0");
							Float f_scale = Float.valueOf(pdfBitmap.getWidth()) / Float.valueOf(c_body_w);
							int cparam_x = (int) (Float.valueOf(c_bg_x) * f_scale);
							int cparam_y = (int) (Float.valueOf(c_bg_y) * f_scale);
							int cparam_width = (int) (Float.valueOf(c_bg_width) * f_scale);
							int cparam_height = (int) (Float.valueOf(c_bg_height) * f_scale);
							pdfBitmap = Bitmap.createBitmap(pdfBitmap, cparam_x, cparam_y, cparam_width, cparam_height);
						} catch (Exception e) {}
					}
					//保存图片的提示
				    if(((pubapplication)getApplication()).Bitmaptofile(pdfBitmap,c_tmp_save_pathname,100)) {
				    	// The same public-store split as for the PDF. Before Q the Camera folder
				    	// is preferred over the DCIM root.
				    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            c_tmp_save_nameuri = ((pubapplication)getApplication()).copyFileToPubStore(this, c_tmp_save_pathname, c_tmp_save_pic_name, Environment.DIRECTORY_PICTURES);
                            if (c_tmp_save_nameuri!=null){
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(c_tmp_save_nameuri);
                                sendBroadcast(intent);
                            }
					    }else{
					    	String c_tmp_save_path = ((pubapplication)getApplication()).PUB_DCIM_PATH+"Camera"+File.separator;
					    	if(!new File(c_tmp_save_path).exists()){c_tmp_save_path=((pubapplication)getApplication()).PUB_DCIM_PATH;}
					    	if(((pubapplication)getApplication()).copyFile(c_tmp_save_pathname,c_tmp_save_path+c_tmp_save_pic_name)){
					    		c_tmp_save_nameuri = Uri.fromFile(new File(c_tmp_save_path+c_tmp_save_pic_name));
							    //发送通知图库更新
							    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							    intent.setData(Uri.fromFile(new File(c_tmp_save_path+c_tmp_save_pic_name)));
							    sendBroadcast(intent);
					    	}
					    }
			        	Message msg = new Message();
			            msg.what = 20; 
			            Bundle b = new Bundle();
			            b.putString("msg_a", "保存成功，高清图片已存入相册中。"); 
			            msg.setData(b);
			            load_handler.sendMessage(msg);
				    }else{
			        	Message msg = new Message();  
			            msg.what = 20; 
			            Bundle b = new Bundle();
			            b.putString("msg_a", "图片保存失败。"); 
			            msg.setData(b);
			            load_handler.sendMessage(msg);
				    }
				    // The bitmap is recycled here because it is large: 4000x5670 ARGB is about 90
				    // MB.
				    if(pdfBitmap!=null&&!pdfBitmap.isRecycled()) { 
				    	pdfBitmap.recycle();
					    System.gc();
				    }
				}
			}else{
				// A null bitmap with i_tmp_cxscpdf at 1 means margin detection has just finished.
				// Message 24 is sent instead of an error.
				if(i_tmp_cxscpdf==1) {
					Message msg = new Message();
		            msg.what = 24;
		            load_handler.sendMessage(msg);
				}else{
					// Only when free uses remain is the stored "user_mfsy" count reduced by one on
					// this failure path.
					if(i_tmp_freenum>0) {
						SharedPreferences sp_useryszc = getSharedPreferences("user_yszc", 0);
						i_tmp_freenum=sp_useryszc.getInt("user_mfsy", 0) - 1;
				    	SharedPreferences.Editor editor = sp_useryszc.edit();
				    	editor.putInt("user_mfsy", i_tmp_freenum);
				    	editor.commit();
					}
					//图片保存
		        	Message msg = new Message();  
		            msg.what = 20; 
		            Bundle b = new Bundle();
		            b.putString("msg_a", "保存失败，文件保存异常。\n提示：请重新操作试一下。"); 
		            msg.setData(b);
		            load_handler.sendMessage(msg);
				}
			}
	    }else{
        	Message msg = new Message();  
            msg.what = 20; 
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败，图片文件未找到。"); 
            msg.setData(b);
            load_handler.sendMessage(msg);
	    }
	}

	//解析PDF(转bmp)
	@SuppressLint("NewApi")
	private Bitmap readpdftobmp(File pdfFile,int screenWidth) {
		Bitmap i_tmp_pdfbmp = null;
	    try {
			ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
			PdfRenderer renderer = new PdfRenderer(fileDescriptor);
			final PdfRenderer.Page page = renderer.openPage(screenWidth);
	        // This undoes the +14 added to square pages in printPDFFile. The check on width and
	        // height keeps it from being applied twice.
	        if(i_tmp_moren_w == i_tmp_moren_h) {//正方形
	        	if(i_tmp_pdf_w!=i_tmp_pdf_h) {
	        		i_tmp_pdf_h = i_tmp_pdf_h - 14;
	        	}
		    }
	        i_tmp_pdfbmp = Bitmap.createBitmap(i_tmp_pdf_w, i_tmp_pdf_h, Bitmap.Config.ARGB_8888);//页面创建bitmap
			page.render(i_tmp_pdfbmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);//页面填充
			page.close();
			renderer.close();
			fileDescriptor.close();
			//检测界面四周空白，得到图片的矩形区域
			if(((pubapplication)getApplication()).i_pub_pdf_rect == -1){
				Rect nullrect = ((pubapplication)getApplication()).detectSystemMargins(i_tmp_pdfbmp);
				if(nullrect.left==nullrect.top&&nullrect.left>100&&nullrect.top>100) {
					((pubapplication)getApplication()).i_pub_pdf_rect = nullrect.left;
				}else{
					((pubapplication)getApplication()).i_pub_pdf_rect = 0;
				}
		    	SharedPreferences sp_user = getSharedPreferences("user_yszc", 0);
		    	SharedPreferences.Editor editor = sp_user.edit();
		    	editor.putInt("app_pdf_rect", ((pubapplication)getApplication()).i_pub_pdf_rect);
		    	editor.commit();
		    	// When a margin was found, this render is discarded and null is returned. Later
		    	// renders add the margin to the page size and crop it off below.
		    	if(((pubapplication)getApplication()).i_pub_pdf_rect>100) {
		    		i_tmp_cxscpdf += 1;
		    		if(i_tmp_pdfbmp!=null&&!i_tmp_pdfbmp.isRecycled()) {
		    			i_tmp_pdfbmp.recycle();
					    System.gc();
		    		}
		    		return null;
		    	}
			}
			// This removes the margin on all four sides. For example, 3810 wide with a margin of
			// 150 crops back to 3510.
			if(((pubapplication)getApplication()).i_pub_pdf_rect>100) {
				int cparam_x = ((pubapplication)getApplication()).i_pub_pdf_rect;
				int cparam_y = ((pubapplication)getApplication()).i_pub_pdf_rect;
				int cparam_width = i_tmp_pdf_w - ((pubapplication)getApplication()).i_pub_pdf_rect * 2;
				int cparam_height = i_tmp_pdf_h - ((pubapplication)getApplication()).i_pub_pdf_rect * 2;
				Bitmap newbmp = Bitmap.createBitmap(i_tmp_pdfbmp, cparam_x, cparam_y, cparam_width, cparam_height);
				if(i_tmp_pdfbmp!=null&&!i_tmp_pdfbmp.isRecycled()) {
		    		i_tmp_pdfbmp.recycle();
					System.gc();
				}
				i_tmp_pdfbmp = newbmp;
			}
		}catch(Exception e){
		}
	    return i_tmp_pdfbmp;
	}

	//系统打印执行
	@SuppressLint("NewApi")
	private void onLayoutSuccess() throws IOException {
		// The write goes into the descriptor opened in printPDFFile, and the completion result
		// comes back through a proxy callback.
		webPrintAdapter.onWrite(webPDFranges,webPDFdescriptor, new CancellationSignal(), getWriteResultCallback(new InvocationHandler() {
			
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				// The background is restored before the outcome is checked, so the page returns to
				// black on failure as well.
				if(c_tmp_zjsy_isbg.equalsIgnoreCase("0")&&c_tmp_zjsy_bgwz.length()>0) {
					//背景改回黑色
					mWebmainView.loadUrl("javascript:an_bg_color('#000000');");
				}
				if (method.getName().equals("onWriteFinished")) {
					// Mode 3 keeps the PDF. Every other mode converts it to an image.
					if (c_tmp_iscrepdf == 3){
					    savepdftopdf();
				    }else{
						readpdftoimg();
				    }
				} else {
					Message msg = new Message();  
		            msg.what = 20; 
		            Bundle b = new Bundle();
		            b.putString("msg_a", "保存失败。"); 
		            msg.setData(b);
		            load_handler.sendMessage(msg);
				}
				return null;
			}
	    }, dexCacheFile.getAbsoluteFile()));
	}
	
	/**
	 * Builds a runtime subclass of the callback whose methods all go to the given handler. This
	 * throws IOException when the dex cache cannot be written.
	 */
	public static PrintDocumentAdapter.LayoutResultCallback getLayoutResultCallback(InvocationHandler handler, File dexCacheDir) throws IOException {
	    return ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback.class)
	        .dexCache(dexCacheDir).handler(handler).build();
	}
	
	public static PrintDocumentAdapter.WriteResultCallback getWriteResultCallback(InvocationHandler handler, File dexCacheDir) throws IOException {
	    return ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback.class)
	        .dexCache(dexCacheDir).handler(handler).build();
	}
		
	/*****平台图片模板适配器***********/
	public class TPPTAdapter extends BaseAdapter {
        //声明LayoutInflater,将模版加载为View
		private LayoutInflater mInflater_mb;
		private Context mContext_mb;
		ViewHolder_mb list_mbholder = null;

		public TPPTAdapter(Context mContext){
			  mInflater_mb = LayoutInflater.from(mContext);
			  this.mContext_mb = mContext;
		}

	    public final class ViewHolder_mb{
	        public ImageView vh_bigpic;        
	        public ImageView vh_pic; 
	        public TextView vh_name;
	        public ImageView vh_tstb;
	        public FrameLayout vh_ftstb;
	        public ImageView vh_selok;
	    }
		
		private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();
		
        public void addTPPTMBListView(int list_model_sort,String list_model_yyjf,
        		String list_model_id,String list_model_hlid,String list_model_lb,String list_model_title,
        		String list_model_count,String list_model_pic,String list_model_pic2,String list_model_isfs,
        		String list_model_istj,String list_model_sdate,String list_model_edate,String list_model_http,
        		String list_model_price,String list_model_pic4,String list_model_pic5,String list_model_pic6,
        		String list_model_pic7)
        {
        	ListViewModel mmodel = new ListViewModel();
        	mmodel.list_model_sort =  list_model_sort;
        	mmodel.list_model_yyjf =  list_model_yyjf;
        	mmodel.list_model_id =  list_model_id;
        	mmodel.list_model_hlid =  list_model_hlid;
        	mmodel.list_model_lb =  list_model_lb;
        	mmodel.list_model_title =  list_model_title;
        	mmodel.list_model_count =  list_model_count;
        	mmodel.list_model_pic =  list_model_pic;
        	mmodel.list_model_pic2 =  list_model_pic2;
        	mmodel.list_model_isfs =  list_model_isfs;
        	mmodel.list_model_istj =  list_model_istj;
        	mmodel.list_model_sdate =  list_model_sdate;
        	mmodel.list_model_edate =  list_model_edate;
        	mmodel.list_model_http =  list_model_http;
        	mmodel.list_model_price =  list_model_price;
        	mmodel.list_model_pic4 =  list_model_pic4;
        	mmodel.list_model_pic5 =  list_model_pic5;
        	mmodel.list_model_pic6 =  list_model_pic6;
        	mmodel.list_model_pic7 =  list_model_pic7;
            
            mModels_mb.add(mmodel);
        }	
        
		public void clean(){
			mModels_mb.clear();
		}
		
		/**
		 * Removes the row at the index; an index out of range throws.
		 */
		public void clear(int tmpposition){
			mModels_mb.remove(tmpposition);
		}

        public void updatefmpic(int tmpposition,String tmpfmpic){
        	mModels_mb.get(tmpposition).list_model_pic2=tmpfmpic;
		}     
		
        @Override
        public int getCount(){
        	  return  mModels_mb.size();
        }

        @Override
        public Object getItem(int position){
        	  // Negative positions are not guarded and throw from the Vector.
        	  if(position >= getCount()) return null;
        	  return  mModels_mb.get(position);
        }

        /**
         * Applies one list entry as the current template: copies its fields into the activity
         * state, restores a saved local poster when one is found, and reloads the web layer.
         */
        public void readqiehuanmb(String list_model_yyjf,String list_model_isfs,String list_model_lb,
				String list_model_hlid,String list_model_pic4,String list_model_pic5,String list_model_pic6,
	    		String list_model_pic7,String list_model_title,String list_model_sdate,String list_model_edate,
	    		String list_model_pic,String list_model_pic2,String list_model_price,String list_model_istj,
	    		String list_model_count){
        	c_cur_ptmb_falg=list_model_isfs;
        	c_cur_ptmb_type=list_model_lb;
        	c_cur_ptmb_width = list_model_sdate;
        	c_cur_ptmb_height = list_model_edate;

            c_afferent_title=list_model_title;
            if(c_afferent_title.length()>0)
            {
            	txt_hbptview_title.setText(c_afferent_title);
            }
            c_afferent_pic=list_model_pic;
            c_afferent_locpic=list_model_pic2;
            // sdate and edate carry the template width and height as numeric text; a non-numeric
            // value throws NumberFormatException here and aborts the switch half-applied.
            c_afferent_width=Double.valueOf(list_model_sdate).intValue();
            c_afferent_height=Double.valueOf(list_model_edate).intValue();
            
            i_tmp_moren_w=c_afferent_width;
            i_tmp_moren_h=c_afferent_height;
            
            c_afferent_linkid=list_model_hlid;
            b_tmp_iscount=false;
            c_afferent_hlid=list_model_pic4;
            c_afferent_type=list_model_pic5;
            c_afferent_sort=list_model_pic6;
            c_afferent_xl=list_model_pic7;
            c_afferent_price=list_model_price;
            // count must be an integer string, or this throws after the title and size fields have
            // already changed.
            c_afferent_num=Integer.valueOf(list_model_count);
            
        	// A template whose istj is "1" forces the flag back to "0" whatever isfs said.
        	if(list_model_istj.equalsIgnoreCase("1")) c_cur_ptmb_falg="0";
        	// Templates taller than 486 are flagged with i_tmp_iscp=1; exactly 486 counts as not
        	// tall.
        	if(c_afferent_height>486)
        	{
        		i_tmp_iscp=1;
        	}else{
        		i_tmp_iscp=0;
        	}
            
        	// For the platform style, switching away from a template with a picked picture resets
        	// the page selection, restores the share button and stops the current music, so
        	// nothing from the old template is carried over.
        	if(c_afferent_fs==4)
        	{
        		if(c_cur_ptmb_pic.length()>0)
        		{
        			if(show_hbptview_dhwv!=null)
        			{
        				c_cur_ptmb_pic="";
        				txt_hbptview_queren.setText(getResources().getString(R.string.sy_bcfx));
        				img_hbptview_queren.setImageResource(R.drawable.nav_share);
            			ray_hbptview_save.setVisibility(View.VISIBLE);
        				show_hbptview_dhwv.loadUrl("javascript:changeSel(0);");
        				ray_hbptview_music.setVisibility(View.GONE);
                		cur_mp3_url="";
                		if(cur_mp3play!=null) cur_mp3play.pauseMusic();
                    }
        		}
        	}
        	String tmpbXz="";
        	if(list_model_yyjf.length()>0)
			{
        		tmpbXz=list_model_yyjf;
			}else{
				// The save list is searched as "...;<id>_<hlid>;..." entries; the id is the text
				// between the previous ";" and "_<hlid>;". A match at index 0 is ignored because
				// of the >0 test, so the first entry only matches when the list begins with a
				// separator.
				if(c_tmp_save_list.length()>0&&c_tmp_save_list.indexOf("_"+list_model_hlid+";")>0)
				{
					tmpbXz=c_tmp_save_list.substring(0,c_tmp_save_list.indexOf("_"+list_model_hlid+";"));
					// With no ";" before the match, or one only at index 0, the whole prefix is
					// kept as the id.
					if(tmpbXz.lastIndexOf(";")>0) tmpbXz=tmpbXz.substring(tmpbXz.lastIndexOf(";")+1);
				}
			}
			if(tmpbXz.length()>0)
			{
				// A found id is used only if readlochbinfo accepts it; otherwise the template
				// opens fresh through mode 2 and c_afferent_lochbid keeps its previous value.
				if(readlochbinfo(tmpbXz,list_model_hlid)==false) 
				{
					tmpbXz="";
				}else{
					c_afferent_lochbid=tmpbXz;
				}
			}
			
        	if(tmpbXz.length()>0)
        	{
        		setweblay(1,tmpbXz,list_model_hlid,Float.valueOf(list_model_sdate),Float.valueOf(list_model_edate));
        	}else{
        		setweblay(2,"",list_model_hlid,Float.valueOf(list_model_sdate),Float.valueOf(list_model_edate));
        	}
        }
        
        @Override
        public long getItemId(int position) {
        	return position;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        	list_mbholder=null;
        	final ListViewModel model = mModels_mb.get(position);
        	
            // Only sort-1 rows with an id get a view built; other rows return convertView as
            // passed, which is null when nothing is being recycled.
            if(model.list_model_sort==1&&model.list_model_id.length()!=0) 
            {
	        	if (convertView == null) {
	        		list_mbholder = new ViewHolder_mb();
	        		convertView = mInflater_mb.inflate(R.layout.listmainviewpt, null);
	        		list_mbholder.vh_bigpic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic);
	        		list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_bigpic);
	        		list_mbholder.vh_name = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_name);
	        		list_mbholder.vh_ftstb = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
	        		list_mbholder.vh_selok = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_ok);
	        		convertView.setTag(list_mbholder);
	        	}else{
	        		list_mbholder = (ViewHolder_mb) convertView.getTag();
	        	}
	        	
	        	list_mbholder.vh_name.setVisibility(View.GONE);
	        	list_mbholder.vh_ftstb.setVisibility(View.GONE);
	        	
	        	if(c_afferent_fs==4)
	        	{
	        		if(model.list_model_pic2.length()>0)
		        	{
	        			// The image view's tag holds the last loaded source, so a recycled row
	        			// reloads only when the source differs. A local cover in pic2 takes
	        			// priority over the remote pic.
	        			if(!model.list_model_pic2.equals(list_mbholder.vh_bigpic.getTag())){
			        		ImageManager2.from(HBPTView.this).displayImage(list_mbholder.vh_bigpic, model.list_model_pic2,0,0,0,0,0);//加载图片
			        		list_mbholder.vh_bigpic.setTag(model.list_model_pic2);
			            }
		        	}else{
		        		if(!model.list_model_pic.equals(list_mbholder.vh_bigpic.getTag())){
		        			// Sources of two characters or less get the placeholder instead of a
		        			// network load.
		        			if(model.list_model_pic.length()>2)
		        			{
		        				Glide.with(HBPTView.this).load(model.list_model_pic).into(list_mbholder.vh_bigpic);
		        			}else{
		        				list_mbholder.vh_bigpic.setImageResource(R.drawable.thumb_tmp_1_1);
		        			}
		        			list_mbholder.vh_bigpic.setTag(model.list_model_pic);
		          		}
		        	}
		        	list_mbholder.vh_bigpic.setVisibility(View.VISIBLE);
	        		list_mbholder.vh_pic.setVisibility(View.GONE);
	        	}
	        	
	        	// The selected row is found lazily during the first platform-style bind: a saved
	        	// poster id match wins over a link id match. Once set, it is only changed by
	        	// clicks.
	        	if(c_afferent_fs==4&&c_tmp_ptmb_position==-1)
	    		{
	    			if(c_afferent_lochbid.length()>0&&model.list_model_yyjf.equalsIgnoreCase(c_afferent_lochbid))
	    			{
	    				c_tmp_ptmb_position=position;
	    			}else if(c_afferent_linkid.length()>0&&model.list_model_hlid.equalsIgnoreCase(c_afferent_linkid)){
	    				c_tmp_ptmb_position=position;
	    			}
	    		}
	    		if(c_tmp_ptmb_position==position)
	    		{
	    			list_mbholder.vh_selok.setVisibility(View.VISIBLE);
	    		}else{
	    			list_mbholder.vh_selok.setVisibility(View.GONE);
	    		}
	        	
	            list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
		        	@Override 
		        	public void onClick(View v) { 
		        		b_tmp_iscc=false;
		        		// The "-99" entry relaunches this screen for a fixed template chosen by
		        		// picture count (2 to 9, others use the default), then finishes this one
		        		// so the screens do not stack.
		        		if(model.list_model_id.equalsIgnoreCase("-99"))
		        		{
		        			String tmp_ptzl_linkid = "10000974";
		        			String tmp_ptzl_hlid = "14732";
		        			String tmp_ptzl_sort = "8";
		        			String tmp_ptzl_xl = "816";
		        			switch(c_afferent_num){
		    	    			case 2:tmp_ptzl_linkid = "9979413";tmp_ptzl_hlid="14430";tmp_ptzl_xl = "819";break;
		    	    			case 3:tmp_ptzl_linkid = "9979432";tmp_ptzl_hlid="14460";tmp_ptzl_xl = "814";break;
		    	    			case 4:tmp_ptzl_linkid = "9979435";tmp_ptzl_hlid="14457";tmp_ptzl_xl = "814";break;
		    	    			case 5:tmp_ptzl_linkid = "9842089";tmp_ptzl_hlid="11972";break;
		    	    			case 6:tmp_ptzl_linkid = "9800366";tmp_ptzl_hlid="11288";break;
		    	    			case 7:tmp_ptzl_linkid = "9528412";tmp_ptzl_hlid="7764";break;
		    	    			case 8:tmp_ptzl_linkid = "5918436";tmp_ptzl_hlid="2355";tmp_ptzl_xl = "814";break;
		    	    			case 9:tmp_ptzl_linkid = "9784877";tmp_ptzl_hlid="10934";break;
		    	    			default:tmp_ptzl_linkid = "10000974";tmp_ptzl_hlid="14732";break;
		    	    		}
		        			Intent intents = new Intent(); 
		        			intents.setClass(HBPTView.this, HBPTView.class);
		        			Bundle bundle = new Bundle(); 
		        			bundle.putInt("c_in_fs", 4);
		        			bundle.putInt("c_in_num", c_afferent_num);
		        			// 320 by 486 is passed as the size; with the >486 rule above, this
		        			// template is not treated as tall.
		        			bundle.putInt("c_in_width", 320);
		                    bundle.putInt("c_in_height", 486);
		        			bundle.putString("c_in_linkid", tmp_ptzl_linkid); 
		        			bundle.putString("c_in_hlid", tmp_ptzl_hlid); 
		        			bundle.putString("c_in_type", "5");
		        			bundle.putString("c_in_sort", tmp_ptzl_sort);
		        			bundle.putString("c_in_xl", tmp_ptzl_xl);
		        			bundle.putString("c_in_piclist", c_afferent_piclist);
		        			bundle.putString("c_in_title", "");
		    				bundle.putString("c_in_pic", "");
		    				bundle.putString("c_in_tag", "");
		    				bundle.putString("c_in_locpic", "");
		    				bundle.putString("c_in_price", "0");
		    				bundle.putString("c_in_flag", "0");
		    				bundle.putString("c_in_lochbid", "");
		    				
		    				bundle.putString("c_in_loctext","");
		    				bundle.putString("c_in_mrtxt", "");
		    				intents.putExtras(bundle); 
		        			startActivity(intents); 
		        			finish();
		        		}else{
		        			c_tmp_ptmb_position=position;
		        			readqiehuanmb(model.list_model_yyjf,model.list_model_isfs,model.list_model_lb,model.list_model_hlid,
		                    		model.list_model_pic4,model.list_model_pic5,model.list_model_pic6,
		                    		model.list_model_pic7,model.list_model_title,model.list_model_sdate,
		                    		model.list_model_edate,model.list_model_pic,model.list_model_pic2,
		                    		model.list_model_price,model.list_model_istj,model.list_model_count);
		        			// The row list is redrawn so the check mark moves to the new position.
		        			ptadapter.notifyDataSetChanged();
		        			 
		        		}
		        	}
	            });
	            
	            list_mbholder.vh_bigpic.setOnClickListener(new View.OnClickListener() {
		        	@Override 
		        	public void onClick(View v) { 
		        		b_tmp_iscc=false;
		        		c_tmp_ptmb_position=position;
		        		// When the user has unsaved edits, switching asks for confirmation first,
		        		// except for series "870". Cancel leaves the row index set but keeps the
		        		// old template loaded.
		        		if(c_afferent_fs==4&&c_tmp_isyouedit_flag&&!c_afferent_xl.equalsIgnoreCase("870"))
		        		{
		        			new AlertDialog.Builder(HBPTView.this)
			            	.setTitle(getResources().getString(R.string.hint_title))
			            	.setMessage(getResources().getString(R.string.zppt_editqhhint))
			            	.setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() 
			                {
			            		@Override
			                    public void onClick(DialogInterface dialog,int which)
			                    {
			            			readqiehuanmb(model.list_model_yyjf,model.list_model_isfs,model.list_model_lb,model.list_model_hlid,
			                        		model.list_model_pic4,model.list_model_pic5,model.list_model_pic6,
			                        		model.list_model_pic7,model.list_model_title,model.list_model_sdate,
			                        		model.list_model_edate,model.list_model_pic,model.list_model_pic2,
			                        		model.list_model_price,model.list_model_istj,model.list_model_count);
		        				    ptadapter.notifyDataSetChanged();
			                    }
			                }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() 
			                {
			                	@Override
			                    public void onClick(DialogInterface dialog,int which)
			                    {
			                    }
			                }).show();
		        		}else{
		        			readqiehuanmb(model.list_model_yyjf,model.list_model_isfs,model.list_model_lb,model.list_model_hlid,
	                    		model.list_model_pic4,model.list_model_pic5,model.list_model_pic6,
	                    		model.list_model_pic7,model.list_model_title,model.list_model_sdate,
	                    		model.list_model_edate,model.list_model_pic,model.list_model_pic2,
	                    		model.list_model_price,model.list_model_istj,model.list_model_count);
	        				ptadapter.notifyDataSetChanged();
		        		}
		        	}
	            });
            }
            return convertView;
       }   
    }

	private class JsPTInterface {
	     private Context mContext;
	     public JsPTInterface(Context context) {
	 		this.mContext=context;
	     }
	      
	    @JavascriptInterface
		 public void readwebptdata(String tmpresult){
            if(c_afferent_fs==4)
		    {
		        	c_tmp_dh_left="0";
		        	c_tmp_dh_top="0";
		        	// Defaults apply when the page sends an empty result or omits a key: 750
		        	// square or 750 by 1140, each doubled to 1500 or 2280 at quality level 2. The
		        	// square check compares the template size from readqiehuanmb, not the page's
		        	// size.
		        	c_tmp_dh_w="750";
            		if(c_cur_scsp_fs==2) c_tmp_dh_w="1500";
            		if(i_tmp_moren_w==i_tmp_moren_h)
        			{
            			c_tmp_dh_h="750";
            			if(c_cur_scsp_fs==2) c_tmp_dh_h="1500";
        			}else{
        				c_tmp_dh_h="1140";
        				if(c_cur_scsp_fs==2) c_tmp_dh_h="2280";
        			}
		        	if(tmpresult.length()>0)
		        	{
		        		try {
		        			JSONObject jsonObject = new JSONObject(tmpresult);
		        			c_tmp_dh_left = jsonObject.optString("left","0");
		        			c_tmp_dh_top = jsonObject.optString("top","0");
		        			c_tmp_dh_w = jsonObject.optString("width","750");
		        			// The height fallback is always "1140", even for a square template,
		        			// unlike the default chosen above when the result is empty.
		        			c_tmp_dh_h = jsonObject.optString("height","1140");
		        			if(c_cur_scsp_fs==2)
		        			{
		        				// Only the quality-2 path rescales the page-reported size; width
		        				// "375" becomes "750". A non-integer value throws here and the
		        				// empty catch keeps whatever fields were already assigned, so
		        				// width may be doubled while height is not.
		        				c_tmp_dh_w = String.valueOf(Integer.parseInt(c_tmp_dh_w)*c_cur_scsp_fs);
		        				c_tmp_dh_h = String.valueOf(Integer.parseInt(c_tmp_dh_h)*c_cur_scsp_fs);
		        			}
		        		}catch(Exception e){
		        		}
		        	}
		  	        
		          	//完成主界面更新，拿到json对象
		          	Message msg = new Message();
		          	// This method runs on a JavaScript bridge thread, so all UI work is handed to
		          	// load_handler as message 18 instead of touching views here.
		          	msg.what = 18;
		          	load_handler.sendMessage(msg);
		     }
		}
	    
	    @JavascriptInterface
	    public void readpznumdata(String tmpresult)
	    {
		    // An empty or malformed result is dropped silently and no message 19 is sent.
		    if(tmpresult.length()>0)
		    {
	    		try {
	    			JSONObject jsonObject = new JSONObject(tmpresult);
	    			c_cur_ptnr_json = jsonObject.optString("pzlist","");
	    			// The picture count is taken from the page only when this screen was opened
	    			// from elsewhere; the old count is kept in step so later comparisons see no
	    			// change.
	    			if(c_is_otherin)
		    		{
	    				c_afferent_num=jsonObject.optInt("picnum",0);
	    				c_afferent_oldnum=c_afferent_num;
		    		}
	    			
	    			//完成主界面更新，拿到json对象
	    	        Message msg = new Message();
	    	        msg.what = 19;
	    	        load_handler.sendMessage(msg);
	    		}catch(Exception e){
	    		}
		    }
	    }
	    
    	@JavascriptInterface
	    public void readseltxtdata(int i_blseltxt,String tmpresult){
	    	Message msg = new Message();
	    	msg.what = 11;
	    	Bundle bundle = new Bundle();
			bundle.putInt("msg_a", i_blseltxt);
	    	msg.setData(bundle);
	    	load_handler.sendMessage(msg);
	    }

	    @JavascriptInterface
	    public void readbodydata(String tmpresult,String tmpalt,int tmpheight,int tmpwidth,String tmpimgweb){
	    	String tmpalerttitle=getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_fail);//保存失败
	    	// An empty name from savetolocdata means the save failed; only a non-empty name clears
	    	// the edit flags and marks the poster saved.
	    	String ss_hbpicname=savetolocdata(tmpresult,tmpalt,tmpheight,tmpwidth,tmpimgweb);
	    	if(ss_hbpicname.length()>0)
	    	{
	    		c_tmp_issave_flag=true;
	    		c_tmp_edit_flag=false;
	    		c_tmp_isyouedit_flag=false;
	    		tmpalerttitle=getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_success)+"。您可以到我的海报中去查看。";
	    	}
        	Message msg = new Message();
        	msg.what = 12;
	        Bundle bundle = new Bundle();
			bundle.putString("msg_a", ss_hbpicname);
			bundle.putString("msg_b", tmpalerttitle);
			// Message 12 carries the file name, the alert text and the height so the handler can
			// report the result on the UI thread.
			bundle.putInt("msg_c", tmpheight);
	        msg.setData(bundle);
	        load_handler.sendMessage(msg);
	    }
	    
	    @JavascriptInterface
	    public void read3dimgdata(String st_3dbgwz,String st_3dpicnum,String st_3dblphotos){
	    	 // Only the background value is kept; the picture count and photo list arguments are
	    	 // not used.
	    	 c_tmp_zjsy_bgwz=st_3dbgwz;
	         Message msg = new Message();
	         msg.what = 17;
	         load_handler.sendMessage(msg);
	    }
	}

    //海报排版
    //启动加载
    private class LoadAsyncUI extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            //处理读写权限
            readwriteperm();
            //初始化模板字样
            readtxtstyle();
            onFrameVIPInit();//初始化VIP
            // c_isloc is "1" only when a local poster id was passed in; otherwise "0", even though
            // the request still sends the link id.
            String c_tmp_islocflag = "0";
            if (c_afferent_lochbid.length() > 0) {
                c_tmp_islocflag = "1";
            }
            //效验码
            String c_tmp_ac = "get_pthb_info" + c_afferent_linkid + "";
            c_tmp_ac += ((pubapplication) getApplication()).GetNowDate(1) + "";
            c_tmp_ac += "a" + getResources().getString(R.string.name_lm) + "";
            c_tmp_ac = MD5.lowMD5(c_tmp_ac);
            //底图读取 海报拼图链接
            String c_zphb_zp_url = ((pubapplication) getApplication()).c_cur_tpjc_domain
                    + ((pubapplication) getApplication()).c_read_zppt_show + "haibao.php?c_linkid=" + c_afferent_linkid
                    + "&c_isloc=" + c_tmp_islocflag + "&c_app=a" + getResources().getString(R.string.name_lm)
                    + "&c_ac=" + c_tmp_ac + "&c_rnd=" + Math.random();
            //得到底图数据
            readwebcodedata(c_zphb_zp_url);
            // The result is unused; all state is set as fields. onPostExecute runs on the main
            // thread after readwebcodedata returns, so the QR and image views are built there.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            //初始化二维码
            onFrameEwmInit();
            //初始化图片
            onFrameImageInit();
            //加载二维码
            if (c_cur_zd_ewmpic.length() > 0)
                ImageManager2.from(HBPTView.this).displayImage(img_frameewmshow, c_cur_zd_ewmpic, R.drawable.empty_photo, 100, 100, 0, 1);
        }
    }

    //========定义JavaScript交互====================
//海报专辑数据交互
    private class JsDHInterface {
        private Context dhContext;

        /**
         * 初始化交互
         **/
        public JsDHInterface(Context context) {
            dhContext = context;
        }

        @JavascriptInterface
        public void readwebdhdata(String jsondata) {
            // An empty payload is ignored. Malformed JSON is swallowed by the catch, so no message
            // is sent and the earlier template values stay in place.
            if (jsondata.length() > 0) {
                try {
                    JSONObject jsondatas = new JSONObject(jsondata);
                    c_cur_ptmb_mbid = jsondatas.optString("pt_mbname", "");    // 模板编号
                    c_cur_ptmb_type = jsondatas.optString("pt_type", "");      // 模板类型
                    // A missing pt_width or pt_height falls back to 540 by 960 here, not the 351
                    // by 351 field defaults; those defaults only hold until the first page payload
                    // arrives.
                    c_cur_ptmb_width = jsondatas.optString("pt_width", "540"); // 模板宽度
                    c_cur_ptmb_height = jsondatas.optString("pt_height", "960");//模板高度
                    c_cur_ptmb_pic = jsondatas.optString("pt_pic", "");        // 模板展示图片
                    c_cur_ptmb_falg = jsondatas.optString("pt_flag", "0");      // 处理标记
                    c_tmp_dh_scale = jsondatas.optString("pt_scale", "1");     // 海报分辨缩放标准
                    // 未开通资助服务时清除处理标记
                    if (((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
                        c_cur_ptmb_falg = "0";
                    }
                    //赋值给消息,用于从主线程消息处理
                    Message load_msg = new Message();
                    // The JS bridge calls this method on a WebView background thread, so it only
                    // stores the parsed fields and posts message 9; view work must happen in
                    // load_handler on the main thread.
                    load_msg.what = 9;
                    load_handler.sendMessage(load_msg);
                } catch (Exception e) {
                }
            }
        }

    }

    public class ColorGridAdapter extends BaseAdapter {
        private Context context;
        private int selectedPosition = 0;// 选中的位置
        private int[] colors;

        public ColorGridAdapter(Context context, int[] colors) {
            this.context = context;
            this.colors = colors;
        }

        private void setPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int i) {
            return colors[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item_color, null);
            }
            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.img_item_color);
            ImageView imageChk = (ImageView) convertView
                    .findViewById(R.id.img_item_chk);
            // Position 0 is the "restore original" swatch. It shows a pattern, not colors[0], and
            // clicking it puts back the layer's old color.
            if (position == 0) {
                imageView.setBackgroundResource(R.drawable.bg_x4);
            } else {
                imageView.setBackgroundColor(colors[position]);
            }
            if (position == selectedPosition) {
                imageChk.setVisibility(View.VISIBLE);
            } else {
                imageChk.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (position == 0) {
                        // Only option 0 updates cur_hl_txt_color; a palette pick only sets
                        // c_tmp_spset_font_color.
                        cur_hl_txt_color = cur_hl_txt_oldcolor;
                        c_tmp_spset_font_color = cur_hl_txt_oldcolor;
                    } else {
                        int color = colors[position];
                        // Only the low 24 bits are kept, so alpha is dropped. For example
                        // 0xFF3366CC becomes "#3366CC".
                        c_tmp_spset_font_color = String.format("#%06X", 0xFFFFFF & color);
                    }
                    //更新数据状态
                    readdttxtshow();
                    //
                    selectedPosition = position;
                    ColorGridAdapter.this.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    public class FontGridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        private int selectedPosition = 0;// 选中的位置

        /**
         * 添加
         */
        private void addFontsListView(String list_model_id,
                                     String list_model_pic, String list_model_title, String list_model_isfs,
                                     String list_model_date, String list_model_istj, int list_model_isys) {
            ListViewModel model = new ListViewModel();
            model.list_model_id = list_model_id;
            model.list_model_pic = list_model_pic;
            model.list_model_title = list_model_title;
            model.list_model_isfs = list_model_isfs;
            model.list_model_date = list_model_date;
            model.list_model_istj = list_model_istj;
            model.list_model_isys = list_model_isys;
            mModels.add(model);
        }


        /**
         * 重载
         */
        private FontGridAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * 设置选中的位置
         */
        private void setPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        /**
         * 清空所有的内容。
         */
        private void clean() {
            mModels.clear();
        }

        /**
         * 移除指定位置的内容。
         */
        private void clear(int tmp_chg_int) {
            mModels.remove(tmp_chg_int);
        }

        //
        //
        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // 定义一个ViewHolder类，用于储存findViewById实例化的控件
        private final class ViewHolder {
            public ImageView vh_pic;
            public ImageView vh_sel;
            public ImageView vh_tstb;
            public ImageView vh_down;
        }

        /**
         * The holder lives in one adapter-wide field that every getView overwrites; click
         * listeners capture position and model, not this holder.
         */
        ViewHolder list_holder = null;

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            list_holder = null;
            // 缓存机制
            // 取得当前对象
            final ListViewModel model = mModels.get(position);
            // A model with an empty id gets no inflated view, and convertView is returned as it
            // is, possibly null.
            if (model.list_model_id.length() != 0) {
                if (convertView == null) {// 整个项目为空
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.grid_item_color, null);
                    list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_item_color);
                    list_holder.vh_sel = (ImageView) convertView.findViewById(R.id.img_item_chk);
                    list_holder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_item_tstb);
                    list_holder.vh_down = (ImageView) convertView.findViewById(R.id.img_item_down);
                    //屏幕像素转换
                    int fppx = (((pubapplication) getApplication()).c_pub_cur_displaymetrics - 25) / 5;
                    RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                            fppx, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    list_holder.vh_pic.setLayoutParams(mParams);
                    list_holder.vh_sel.setImageResource(R.drawable.yz_bok);
                    //
                    convertView.setTag(list_holder);// 返回ViewHolder对象
                } else if (convertView != null) {
                    list_holder = (ViewHolder) convertView.getTag();// 重新获取ViewHolder对象
                }
                // Cell 0 always shows the default-font image and acts as "restore original font",
                // whatever its model holds.
                if (position == 0) {
                    Glide.with(HBPTView.this)
                            .load(R.drawable.bg_mrzt)
                            .into(list_holder.vh_pic);
                } else {
                    Glide.with(HBPTView.this)
                            .load(model.list_model_pic)
                            .into(list_holder.vh_pic);
                }
                //
                if (model.list_model_istj.equalsIgnoreCase("1")) {
                    list_holder.vh_tstb.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_tstb.setVisibility(View.GONE);
                }
                //
                if (model.list_model_isys == 0) {
                    list_holder.vh_down.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_down.setVisibility(View.GONE);
                }
                //选中效果
                if (position == selectedPosition) {
                    list_holder.vh_sel.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_sel.setVisibility(View.GONE);
                }
                //点击事件
                list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == 0) {
                            cur_hl_txt_fonts = cur_hl_txt_oldfonts;
                            cur_hl_txt_fontkey = "";
                            cur_hl_txt_fontly = "";
                            //更新数据状态
                            readdttxtshow();
                            //
                            selectedPosition = position;
                            // The list is refreshed through the fontGridAdapter field, so the
                            // click only updates the grid when that field holds this adapter.
                            fontGridAdapter.notifyDataSetChanged();
                        } else if (model.list_model_istj.equalsIgnoreCase("1") && ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
                                && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                                && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                                && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                                && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                            Dialog m_psdDialog = new AlertDialog.Builder(HBPTView.this).setTitle(getResources().getString(R.string.hint_title))
                                    .setMessage("对不起，当前字体需要VIP会员才能引用，谢谢。")
                                    .setPositiveButton(getResources().getString(R.string.set_ljsj), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // indexOf must be > 0, so a "|hbzf|" at index 0 of the
                                            // flag string falls through to the web payment page.
                                            if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hbzf|") > 0) {
                                                jumpnewuserpay();
                                            } else {
                                                String help_webpay_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                                                // When the current web main address is empty, the
                                                // public web domain is used as the base.
                                                if (help_webpay_url.length() == 0) {
                                                    help_webpay_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
                                                }
                                                help_webpay_url += ((pubapplication) getApplication()).c_wyx_help_hyfwb + "?c_dj=2&c_fs=1&c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user + "";
                                                callopenweb(help_webpay_url, 0, 0, "", "", "");
                                            }
                                        }
                                    }).setNegativeButton(getResources().getString(R.string.close_btn), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    }).create();
                            m_psdDialog.show();
                            // Tapping outside the dialog does not close it; the buttons must be
                            // used.
                            m_psdDialog.setCanceledOnTouchOutside(false);
                        } else if (model.list_model_isys == 0) {//下载字体
                            new AlertDialog.Builder(HBPTView.this)
                                    .setTitle(R.string.hint_title)
                                    .setMessage(getResources().getString(R.string.font_downhint))
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((pubapplication) getApplication()).downfile_Bar = new ProgressDialog(HBPTView.this);
                                            ((pubapplication) getApplication()).downfile_Bar
                                                    .setTitle(R.string.hint_title);
                                            ((pubapplication) getApplication()).downfile_Bar
                                                    .setMessage(getResources().getString(R.string.font_downloading));
                                            ((pubapplication) getApplication()).downfile_Bar
                                                    .setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置进度条的形式
                                            ((pubapplication) getApplication()).downfile_Bar
                                                    .setCanceledOnTouchOutside(false);
                                            // The second download target has the same name with
                                            // ".ttf" swapped for ".ftep". A name without ".ttf" is
                                            // kept unchanged.
                                            String tmp_fteplyfile = model.list_model_date.replace(".ttf", ".ftep");
                                            ((pubapplication) getApplication()).ttf_downFile(((pubapplication) getApplication()).c_cur_fonts_path + model.list_model_date, tmp_fteplyfile, 3, 1);

                                        }
                                    })
                                    .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        } else {
                            cur_hl_txt_fontkey = model.list_model_date;
                            cur_hl_txt_fontly = model.list_model_isfs;
                            // The display font name is the file name up to the first dot, for
                            // example "abc.ttf" becomes "abc". A name of length above 1 without a
                            // dot makes indexOf return -1, and substring throws.
                            cur_hl_txt_fonts = cur_hl_txt_fontkey;
                            if (cur_hl_txt_fonts.length() > 1) {
                                cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf("."));
                            }
                            //更新数据状态
                            readdttxtshow();
                            //
                            selectedPosition = position;
                            fontGridAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            return convertView;
        }
    }

    class TPTXAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();

        /**
         * 添加
         */
        public void addTPTXListView(int list_model_sort, String list_model_id,
                                    String list_model_lb, String list_model_isfs, String list_model_title,
                                    String list_model_pic) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort = list_model_sort;
            model.list_model_id = list_model_id;
            model.list_model_lb = list_model_lb;
            model.list_model_isfs = list_model_isfs;
            model.list_model_title = list_model_title;
            model.list_model_pic = list_model_pic;
            mModels.add(model);
        }


        /**
         * 重载
         */
        public TPTXAdapter(Context context, GridView tpview,
                           pubapplication apppublic) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mApp = apppublic;

        }

        /**
         * 清空所有的内容。
         */
        public void clean() {
            mModels.clear();
        }


        /**
         * 移除指定位置的内容。
         */
        public void clear(int tmp_chg_int) {
            mModels.remove(tmp_chg_int);
        }

        //
        //
        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // 定义一个ViewHolder类，用于储存findViewById实例化的控件
        public final class ViewHolder {
            public TextView vh_name;
            public ImageView vh_pic;
            public FrameLayout vh_flay;
        }

        private Context mContext;
        private pubapplication mApp;
        ViewHolder list_holder = null;

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            list_holder = null;
            //取得当前对象
            final ListViewModel model = mModels.get(position);
            //
            if ((model.list_model_sort == 3) && (model.list_model_id.length() != 0)) {
                //只处理排版数据
                if (convertView == null) {//整个项目为空
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.listmainviewpt, null);
                    list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic);
                    list_holder.vh_name = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_name);
                    list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
                    //屏幕像素转换
                    RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                            list_holder.vh_pic.getLayoutParams());
                    // The picture is a square of tmp_colwidthpx, so that field must be set before
                    // the grid is first drawn.
                    mParams.width = tmp_colwidthpx;
                    mParams.height = tmp_colwidthpx;
                    list_holder.vh_pic.setLayoutParams(mParams);
                    //
                    RelativeLayout.LayoutParams mParams2 = new RelativeLayout.LayoutParams(
                            list_holder.vh_name.getLayoutParams());
                    mParams2.width = tmp_colwidthpx;
                    mParams2.height = getResources().getDimensionPixelSize(R.dimen.tag_corner_radius);
                    mParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.rlay_listmainviewpt_pic);
                    list_holder.vh_name.setLayoutParams(mParams2);
                    //
                    convertView.setTag(list_holder);// 返回ViewHolder对象
                } else if (convertView != null) {
                    list_holder = (ViewHolder) convertView.getTag();// 重新获取ViewHolder对象
                }
                list_holder.vh_flay.setVisibility(View.GONE);
                list_holder.vh_name.setText(model.list_model_title);
                // Picture addresses of two characters or fewer count as missing and show the
                // placeholder.
                if (model.list_model_pic.length() > 2) {
                    Glide.with(mContext)
                            .load(model.list_model_pic)
                            .into(list_holder.vh_pic);
                } else {
                    list_holder.vh_pic
                            .setImageResource(R.drawable.no_pic);
                }
                //图片展示
                list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        //判断登录
                        if (((pubapplication) getApplication()).c_pub_cur_user.length() <= 0 && !model.list_model_lb.equalsIgnoreCase("1")) {
                            ((pubapplication) getApplication()).showpubToast("您好，该功能需要会员才能使用，谢谢。");
                            Intent i_log = new Intent();
                            i_log.setClass(HBPTView.this, UserLogin.class);
                            startActivity(i_log);
                        } else if (model.list_model_lb.equalsIgnoreCase("1")) {  //编辑文字图层
                            tx_kt(1);
                        } else if (model.list_model_lb.equalsIgnoreCase("2")) {  //翻转
                            //更新数据状态
                            mWebmainView.loadUrl("javascript:updateimgangle('" + cur_hl_itemid + "',90);");
                            flay_hbptview_sylist.setVisibility(View.GONE);
                        }
                    }
                });
            }
            return convertView;
        }
    }


    public class GVbgpicAdapter extends BaseAdapter { // 背景图片
        private Context mContext;
        private List<String> mPaths = new ArrayList<>();
        private ViewHolder list_bgholder = null;

        public GVbgpicAdapter(Context context, List<String> paths) {
            // The application context is kept so the adapter does not hold on to the activity.
            mContext = context.getApplicationContext();
            mPaths = paths;
        }

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            // A position past the end returns null instead of throwing.
            if (position >= getCount()) return null;
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder is a shared field, so getView relies on being called on the UI thread one
            // row at a time.
            list_bgholder = null;
            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.photocllistview, null);
                list_bgholder.vh_bgimg = (ImageView) convertView
                        .findViewById(R.id.img_photocllistview);
                list_bgholder.vh_btntxt = (TextView) convertView
                        .findViewById(R.id.txt_photocllistview);

                //重置image大小
                RelativeLayout.LayoutParams laParams = new RelativeLayout.LayoutParams(
                        list_bgholder.vh_bgimg.getLayoutParams());
                laParams.width = (int) getResources().getDimensionPixelSize(
                        R.dimen.photo_thum_77);
                laParams.height = (int) getResources()
                        .getDimensionPixelSize(R.dimen.photo_thum_80);
                list_bgholder.vh_bgimg.setLayoutParams(laParams);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }
            list_bgholder.vh_btntxt.setVisibility(View.GONE);

            // An empty path leaves the cell with its previous image and click listener, because
            // nothing here resets them on a recycled view.
            if (mPaths.get(position).length() > 0) {
                switch (position) {
                    case 0:
                        list_bgholder.vh_bgimg
                                .setImageResource(R.drawable.panel_add_icon);
                        break;
                    case 1:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x4);
                        break;
                    case 2:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_cyan);
                        break;
                    case 3:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_grey);
                        break;
                    case 4:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_navyblue);
                        break;
                    case 5:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_black);
                        break;
                    case 6:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_blue);
                        break;
                    case 7:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_brown);
                        break;
                    case 8:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_green);
                        break;
                    case 9:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_orange);
                        break;
                    case 10:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_pink);
                        break;
                    case 11:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_purple);
                        break;
                    case 12:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_red);
                        break;
                    case 13:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_white);
                        break;
                    case 14:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_yellow);
                        break;
                    default:
                        ((RequestBuilder) Glide.with(mContext).load(mPaths.get(position)).override(60, 60)).into(list_bgholder.vh_bgimg);
                        break;
                }

                list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Click indices must match the thumbnail indices in the switch above. Slot
                        // 0 opens the picker, slot 1 clears the background (mode 0), and slots 2
                        // to 14 set a solid colour (mode 1). Later slots set an image URL (mode
                        // 2). Reordering the drawables without reordering these cases sends the
                        // wrong colour.
                        switch (position) {
                            case 0:
                                final String[] items = getResources().getStringArray(
                                        R.array.select_photo_item_xc);
                                MMAlert.showAlert(HBPTView.this,
                                        getResources().getString(R.string.nav_changebg), items,
                                        null, new MMAlert.OnAlertSelectId() {
                                            @Override
                                            public void onClick(int whichButton) {
                                                switch (whichButton) {
                                                    case 0:
                                                        // Request codes 1008 and 1009 tell the two picker
                                                        // choices apart when the activity result comes back.
                                                        ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false)
                                                                .start(HBPTView.this, 1008);
                                                        break;
                                                    case 1:
                                                        ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false)
                                                                .start(HBPTView.this, 1009);
                                                        break;
                                                }
                                            }
                                        });

                                break;
                            case 1:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(0,'','" + c_cur_ptmb_type + "');");
                                break;
                            case 2:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#2ba245','" + c_cur_ptmb_type + "');");
                                break;
                            case 3:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#d9d6d8','" + c_cur_ptmb_type + "');");
                                break;
                            case 4:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#12ada9','" + c_cur_ptmb_type + "');");
                                break;
                            case 5:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#000000','" + c_cur_ptmb_type + "');");
                                break;
                            case 6:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#0000ff','" + c_cur_ptmb_type + "');");
                                break;
                            case 7:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#a67d3d','" + c_cur_ptmb_type + "');");
                                break;
                            case 8:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#00ff00','" + c_cur_ptmb_type + "');");
                                break;
                            case 9:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#ff7a00','" + c_cur_ptmb_type + "');");
                                break;
                            case 10:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#ff6ec7','" + c_cur_ptmb_type + "');");
                                break;
                            case 11:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#ff00ff','" + c_cur_ptmb_type + "');");
                                break;
                            case 12:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#ff0000','" + c_cur_ptmb_type + "');");
                                break;
                            case 13:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#ffffff','" + c_cur_ptmb_type + "');");
                                break;
                            case 14:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#ffff00','" + c_cur_ptmb_type + "');");
                                break;

                            default:
                                // Custom background paths come from m_loc_list_bgpic, not mPaths,
                                // so the two lists must stay aligned by index. The thumbnail URL
                                // prefix tmp_web_bg_x is swapped for tmp_web_bg_b before the path
                                // goes to the page.
                                String tmp_loc_bgstr = m_loc_list_bgpic.get(position).replace(tmp_web_bg_x, tmp_web_bg_b);
                                mWebmainView
                                        .loadUrl("javascript:changeBG(2,'" + tmp_loc_bgstr + "','" + c_cur_ptmb_type + "');");
                                break;
                        }
                    }
                });
            }
            return convertView;
        }

        public final class ViewHolder { // 控件缓存
            public ImageView vh_bgimg;
            public TextView vh_btntxt;
        }

    }

    public class PZNRAdapter extends BaseAdapter { // 排版项目列表
        ViewHolder_mb list_mbholder = null;

        public final class ViewHolder_mb {
            public ImageView vh_pic;
            public ImageView vh_bigpic;
            public FrameLayout vh_ftstb;
            public TextView vh_txt;
            public TextView vh_name;
            public ImageView vh_selok;
        }

        private Vector<ListViewModel> mModels_mb = new Vector<>();
        private LayoutInflater mInflater_mb;
        private Context mContext_mb;

        public PZNRAdapter(Context context) {
            mInflater_mb = LayoutInflater.from(context);
            mContext_mb = context;
        }

        public void addPZNRListView(int listsort, String listlb, String listyyjf,
                                    String listid, String listisfs, String listsdate,
                                    String listedate, String listtitle, String lististj,
                                    String listkyjf) { // 添加数据
            ListViewModel listModel = new ListViewModel();
            listModel.list_model_sort = listsort;
            listModel.list_model_lb = listlb;
            listModel.list_model_yyjf = listyyjf;
            listModel.list_model_id = listid;
            listModel.list_model_isfs = listisfs;
            listModel.list_model_title = listtitle;
            listModel.list_model_sdate = listsdate;
            listModel.list_model_edate = listedate;
            listModel.list_model_istj = lististj;
            listModel.list_model_kyjf = listkyjf;
            mModels_mb.add(listModel);

        }

        public void clean() { // 删除数据
            mModels_mb.clear();
        }

        public void clear(int index) { // 删除数据
            mModels_mb.remove(index);
        }

        public void readeditjump(String item_lb, String item_yyjf,
                                 String item_iid, String item_sdate, String item_edate,
                                 String item_title, String item_isfs, String item_istj,
                                 String item_kyjf) { // 解析进入编辑
            // Type "0" is the add-item row, so it offers to switch to free edit mode instead of
            // opening an editor.
            if (item_lb.equalsIgnoreCase("0")) {
                Dialog alertDialog = new AlertDialog.Builder(HBPTView.this)
                        .setTitle(getResources().getString(R.string.hint_title))
                        .setMessage("如需添加新的文字或图片，请进入自由编辑模式下去操作，是否进入自由编辑模式(是/否)？")
                        .setPositiveButton(
                                getResources().getString(R.string.ok_btn),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadzyedit();//进入自由编辑模式
                                    }
                                })
                        .setNegativeButton(
                                getResources().getString(R.string.no_btn),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create();
                alertDialog.show();
                // Tapping outside the dialog does not close it, so the user must answer yes or no.
                alertDialog.setCanceledOnTouchOutside(false);
            } else {
                c_tmp_is_progress = false;
                cur_hl_itemmargintop = 0;
                if (item_lb.equalsIgnoreCase("2")) {
                    // Type "2" is edited as text (cur_hl_type 1) and every other type as an image
                    // (cur_hl_type 2).
                    cur_hl_type = 1;
                } else {
                    cur_hl_type = 2;
                }
                cur_hl_page = item_yyjf;
                cur_hl_itemid = item_iid;
                // The sdate and edate fields carry the frame width and height for these rows, not
                // dates.
                cur_hl_width = item_sdate;
                cur_hl_height = item_edate;
                cur_hl_txt = item_title;
                cur_hl_is3d = item_istj;
                cur_hl_isgl = item_kyjf;
                // Bad style JSON is ignored, and the opacity, radius and z-index from the last
                // edited item stay in place.
                try {
                    JSONObject styleObj = new JSONObject(item_isfs);
                    cur_hl_opacity = styleObj.optString("opacity", "1");
                    // A missing radius defaults to "0px", unlike the field's initial "0". Code
                    // that reads it must accept the unit suffix.
                    cur_hl_radius = styleObj.optString("borderradius", "0px");
                    cur_hl_zindex = styleObj.optString("zindex", "1");
                    // A z-index of "undefined" or a non-numeric value is cleared to an empty
                    // string, so it is not sent on as a layer value.
                    if (cur_hl_zindex.equalsIgnoreCase("undefined") || !((pubapplication) getApplication()).isNum(cur_hl_zindex)) {
                        cur_hl_zindex = "";
                    }
                } catch (Exception e1) {
                }
                // An id of "undefined" is not edited; the user gets an error toast instead.
                if (cur_hl_itemid.equalsIgnoreCase("undefined")) {
                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
                } else {
                    if (!((pubapplication) getApplication()).isNum(cur_hl_width)) {
                        // Decimal sizes are cut at the dot, so "120.5" becomes "120". Any other
                        // non-numeric value falls back to "200". A value that starts with a dot,
                        // such as ".5", also becomes "200", because indexOf returns 0.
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
                    if (cur_hl_type == 2) {
                        editimginit(2);
                    } else {
                        edittxtinit(2, 0);
                    }
                }
            }

        }

        public int getCount() {
            return mModels_mb.size();
        }

        public Object getItem(int position) {
            if (position >= getCount()) return null;
            return mModels_mb.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup bigParent) {
            list_mbholder = null;
            final ListViewModel listmodel = mModels_mb.get(position);
            // Only rows with sort 1 and a non-empty id are bound. Any other row returns
            // convertView as it came in, which is null for a fresh slot, or a recycled view still
            // showing an earlier row.
            if (listmodel.list_model_sort == 1 && listmodel.list_model_id.length() != 0) {
                if (convertView == null) {
                    list_mbholder = new ViewHolder_mb();
                    convertView = mInflater_mb.inflate(
                            R.layout.listmainviewpt, null);
                    list_mbholder.vh_pic = (ImageView) convertView
                            .findViewById(R.id.img_listmainviewpt_pic);
                    list_mbholder.vh_name = (TextView) convertView
                            .findViewById(R.id.txt_listmainviewpt_name);
                    list_mbholder.vh_ftstb = (FrameLayout) convertView
                            .findViewById(R.id.fLay_listmainviewpt_tstb);
                    list_mbholder.vh_txt = (TextView) convertView
                            .findViewById(R.id.txt_listmainviewpt_txt);
                    list_mbholder.vh_selok = (ImageView) convertView
                            .findViewById(R.id.img_listmainviewpt_ok);

                    //设置栏目大小
                    RelativeLayout.LayoutParams laParams = new RelativeLayout.LayoutParams(
                            list_mbholder.vh_name.getLayoutParams());
                    // The name label is as wide as one grid column, using tmp_colwidthpx, which
                    // must be set before the list binds.
                    laParams.width = tmp_colwidthpx;
                    laParams.height = (int) getResources()
                            .getDimensionPixelSize(R.dimen.SmallTextSize);
                    laParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                            R.id.rlay_listmainviewpt_pic);
                    list_mbholder.vh_name.setLayoutParams(laParams);
                    list_mbholder.vh_name.setTextSize(10);

                    convertView.setTag(list_mbholder);
                } else {
                    list_mbholder = (ViewHolder_mb) convertView.getTag();
                }
                // The label is hidden on every bind because recycled views may still show it from
                // an image row. Only the image branch turns it back on.
                list_mbholder.vh_name.setVisibility(View.GONE);

                if (listmodel.list_model_lb.equalsIgnoreCase("0")) {
                    Glide.with(HBPTView.this).load(R.drawable.panel_add_info).into(list_mbholder.vh_pic);
                    list_mbholder.vh_txt.setVisibility(View.GONE);
                    list_mbholder.vh_pic.setVisibility(View.VISIBLE);
                } else if (listmodel.list_model_lb.equalsIgnoreCase("4")) {//支持本地图片和外链图片
                    String tmpstr = listmodel.list_model_title;
                    if (tmpstr.length() > 0) {
                        // Only the first c_tmp_img_locstr.length() characters are compared, so a
                        // title shorter than that prefix throws StringIndexOutOfBoundsException
                        // here. Titles starting with the prefix are treated as local files.
                        if (tmpstr.substring(0, c_tmp_img_locstr.length()).toLowerCase().equalsIgnoreCase(c_tmp_img_locstr)) {
                            tmpstr = tmpstr.replace(c_tmp_img_locstr, "file://");
                            Glide.with(HBPTView.this).load("file://" + tmpstr).into(list_mbholder.vh_pic);
                        } else {
                            Glide.with(HBPTView.this).load(listmodel.list_model_title).into(list_mbholder.vh_pic);
                        }
                        if (tmpstr.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") || tmpstr.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")) {
                            list_mbholder.vh_name
                                    .setText("点击换图");
                            list_mbholder.vh_name.setVisibility(View.VISIBLE);
                        }
                    }

                    list_mbholder.vh_pic.setTag(listmodel.list_model_pic);
                    list_mbholder.vh_txt.setVisibility(View.GONE);
                    list_mbholder.vh_pic.setVisibility(View.VISIBLE);
                } else {
                    // Titles may carry HTML markup. It is turned into plain text so tags are not
                    // counted or shown in the cell.
                    String tmpstr = Html.fromHtml(listmodel.list_model_title).toString();
                    // Text longer than 9 characters is cut to its first 10 and given "...". A
                    // 12-character title shows as 10 characters plus "...", while exactly 10
                    // characters still gets "..." added.
                    if (tmpstr.length() > 9) {
                        tmpstr = tmpstr.substring(0, 10) + "...";
                    }

                    list_mbholder.vh_txt.setText(tmpstr);
                    list_mbholder.vh_txt.setVisibility(View.VISIBLE);
                    list_mbholder.vh_pic.setVisibility(View.GONE);
                }

                // Visibility is reset for all three branches so a recycled view cannot keep
                // another row's state.
                list_mbholder.vh_ftstb.setVisibility(View.GONE);
                list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        readeditjump(listmodel.list_model_lb,
                                listmodel.list_model_yyjf, listmodel.list_model_id,
                                listmodel.list_model_sdate, listmodel.list_model_edate,
                                listmodel.list_model_title, listmodel.list_model_isfs,
                                listmodel.list_model_istj, listmodel.list_model_kyjf);
                    }
                });

                list_mbholder.vh_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readeditjump(listmodel.list_model_lb,
                                listmodel.list_model_yyjf, listmodel.list_model_id,
                                listmodel.list_model_sdate, listmodel.list_model_edate,
                                listmodel.list_model_title, listmodel.list_model_isfs,
                                listmodel.list_model_istj, listmodel.list_model_kyjf);
                    }
                });

            }

            return convertView;
        }

    }
	
public class GVccmbAdapter extends BaseAdapter{
	
	  
	    private Context mContext;
	    private ViewHolder list_bgholder = null;
	    private List<String> mPaths;  
	  
	    public GVccmbAdapter(Context context,List<String> list) {
	        // Holds the application context, not the one passed in; it is only used to inflate
	        // rows.
	        mContext = context.getApplicationContext();
	        mPaths=list;  
	     }  
	 
	    public final class ViewHolder { 
	        public ImageView vh_bigpic;
	        public ImageView vh_pic;
	        public TextView vh_name; 
	        public FrameLayout vh_ftstb;
	        public TextView vh_txt; 
	        public ImageView vh_selok; 
	    }
	  
	    @Override  
	    public int getCount() {  
	        return mPaths.size();
	    }  
	 
	    @Override  
	    public Object getItem(int position) {  
	        // Positions at or past the end give null instead of throwing.
	        if (position >= getCount())  
	            return null;  
	        return mPaths.get(position);
	    }  
	 
	    @Override  
	    public long getItemId(int position) {  
	        // The row id is the position itself.
	        return position;
	    }  
	
	    @Override  
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        // Cleared first so a holder from an earlier call is never reused by mistake; it is
	        // then either built fresh or read back from the recycled view's tag.
	        list_bgholder = null;  
	        if (convertView == null) {
	        	list_bgholder = new ViewHolder();//实例化ViewHolder 
	        	convertView = LayoutInflater.from(mContext).inflate(R.layout.listmainviewpt, null);  
	        	list_bgholder.vh_pic =(ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic);
	        	list_bgholder.vh_name =(TextView) convertView.findViewById(R.id.txt_listmainviewpt_name);
	        	list_bgholder.vh_ftstb =(FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
	        	list_bgholder.vh_txt =(TextView) convertView.findViewById(R.id.txt_listmainviewpt_txt);
	        	// Copies the inflated name params, then sets width to the column width and height
	        	// to the small text size, pinned to the parent's bottom.
	        	RelativeLayout.LayoutParams tmp_par=new RelativeLayout.LayoutParams(list_bgholder.vh_name.getLayoutParams());
	            tmp_par.width=tmp_colwidthpx;
	            tmp_par.height= getResources().getDimensionPixelSize(R.dimen.SmallTextSize);
	            tmp_par.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.rlay_listmainviewpt_pic);
	            list_bgholder.vh_name.setLayoutParams(tmp_par); 
	            // The holder is stored on the view so later calls with this convertView skip the
	            // lookups.
	            convertView.setTag(list_bgholder);
	        } else { 
	        	list_bgholder = (ViewHolder) convertView.getTag(); 
	        }
	        
	        // Recycled rows may carry another state, so every child's visibility is reset here:
	        // only the text cell is shown.
	        list_bgholder.vh_pic.setVisibility(View.GONE);
            list_bgholder.vh_name.setVisibility(View.GONE);
            list_bgholder.vh_ftstb.setVisibility(View.GONE);  
            list_bgholder.vh_txt.setVisibility(View.VISIBLE);
	        
	    	// Empty entries get neither text nor a click handler.
	    	if ((mPaths.get(position)).length()>0){
	    		list_bgholder.vh_txt.setText(mPaths.get(position));
		        list_bgholder.vh_txt.setOnClickListener(new View.OnClickListener(){
		            public void onClick(View v){ 
		            	// Every position except 0 marks the size as chosen.
		            	b_tmp_iscc=true;
		                    // The position selects a fixed width and height pair, so the order of
		                    // entries in mPaths must match these cases.
		                    switch(position){
		                    case 0:
		                    	b_tmp_iscc=false;
		                    	// Position 0 passes 0 by 0 and clears the flag.
		                    	onlyweblay(0F,0F);
		                       break; 
		                    case 1:
		                    	onlyweblay(1242F,2208F);
		                       break;
		                    case 2:
		                    	onlyweblay(1242F,1242F);
		                       break;
		                    case 3:
		                    	onlyweblay(1242F,1656F);
		                       break;
		                    case 4:
		                    	// Passed at half scale, which keeps the same 1800 by 1000 ratio
		                    	// (1.8).
		                    	onlyweblay(900F,500F);//1800*1000==900*500
		                       break;
		                    case 5:
		                    	onlyweblay(413F,579F);
		                       break; 
		                    case 6:
		                    	onlyweblay(1242F,2208F);
		                       break; 
		                    case 7:
		                    	onlyweblay(595F,842F);
		                      break; 
		                    case 8:
		                    	onlyweblay(1125F,633F);
		                       break; 
		                    case 9:
		                    	onlyweblay(900F,383F);//1800*766==900*383
		                       break; 
		                    case 10:
		                    	onlyweblay(520F,416F);
		                    default:
		                       break;
		                    }        
		            }  
		        });
	    	}
		 
	        return convertView;
	    } 
	  
}

}
