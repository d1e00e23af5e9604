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

public class HBPTView extends LanBaseActivity {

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

    RelativeLayout ray_hbptview_music;
    DisplayMetrics c_pub_dm;
    private int c_afferent_fs = 0;//传入来源  0首页,1菜单
    private int c_afferent_num = 2;//传入拼图数量
    private int c_afferent_oldnum = 0;//原图纸数量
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
    private String c_cur_ptmb_mbid="";//当前打印模版ID
    private String c_cur_ptmb_falg="0";//模板专享类型
    private String c_cur_ptmb_type="0";//当前打印方向
    private String c_cur_ptmb_width="351";//当前打印模版宽
    private String c_cur_ptmb_height="351";//当前打印模版高
    private String c_cur_ptmb_pic="";//当前打印模版组合图片信息
    private String c_cur_ptnr_json="";//当前打印模版组合图片json
    /**
     * Only 1, 3 and 4 are defined modes. Any other value has no meaning listed here.
     */
    private int c_cur_scsp_fs=1; //当前上传模式 1小图1 3大图3 4大图4
    /**
     * -1 is not a valid list index, so it marks "no template picked yet". Check for it before
     * using it as a position.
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

    private int c_tmp_spset_font_wz = 0;
    private String c_tmp_spset_font_size = "";
    private String c_tmp_spset_font_color = "";//前景色
    private String c_tmp_spset_txt_lineH = "";//行距
    private String c_tmp_spset_txt_jj = "";//间距
    private String c_tmp_spset_txt_jc = "";//居长
    private String c_tmp_spset_txt_xhx = "";//下划线
    private String c_tmp_spset_txt_xt = "";//描边
    private String c_tmp_spset_txt_zg = "";//阴影
    private String c_tmp_spset_txt_opacity = "";//透明度
    private String c_tmp_spset_txt_radius = "";//圆角度数
    private int c_tmp_spset_img_zindex = -999;//图片层级
    private int c_tmp_spset_img_rotate = -1;//图片旋转
    private int c_tmp_spset_txt_zindex = -999;//文字层级
    private boolean c_tmp_is_progress=false;//是否显示进度框
    private ProgressDialog progressDialog;//等待提示

    private String cur_tmp_returnxml="";//返回的html语句
    /**
     * The _x and plain prefixes differ only by the trailing "x". The full background address is
     * formed by appending to one of them.
     */
    String tmp_web_bg_x="https://imgs.poster-assets.example/webimg/mbbg/mpbg_x";//在线背景图地址
    String tmp_web_bg_b="https://imgs.poster-assets.example/webimg/mbbg/mpbg_";//在线背景图地址
    List<String> m_loc_list_bgpic = new ArrayList<String>();

    private boolean c_cur_ischunqx=false;//当前是否刷新原尺寸画页

    private String c_tmp_pdf_file = "";//PDF预览文件地址
    private ParcelFileDescriptor webPDFdescriptor;
    private PageRange[] webPDFranges;
    private PrintDocumentAdapter webPrintAdapter;

    private int c_tmp_iscrepdf=2;//是否生成pdf

    private View loadshowFrameImagelayout = null;//操作图片列表
    private View loadshowFrameVIPlayout = null;//修改VIP
    private View loadshowFrameEwmlayout = null;//二维码
    private View loadshowFrameEditlayout = null;//图片编辑插入等
    private View zjsyFramelayout=null;//增加水印

    private String c_cur_zd_ewmid = "";//二维码ID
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
    private String cur_hl_zindex="";//图片层级值
    private String cur_hl_is3d="0";//免抠3D
    private String cur_hl_isgl="";//是否使用过滤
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
    private String tmp_dhid="dh"+System.currentTimeMillis();//复制动画ID

    boolean c_tmp_is_loadfinish=false;//加载完成

    private boolean c_tmp_ismodi_picflag=false;//是否为修改图片
    private boolean c_tmp_edit_flag=false;//是否有其他操作
    private boolean c_tmp_isyouedit_flag=false;//是否有数值修改
    private boolean c_tmp_issave_flag=false;//当前状态是否保存
    private boolean c_tmp_cur_isaddtxt=false;//当前是否为添加文字操作状态
    private boolean c_tmp_ishd_flag=false;//是否为反序编辑
    private boolean c_tmp_isfont_flag=false;//是否为字体匹配
    private boolean b_tmp_iscc=false;//是否为画板裁切

    private String SD_CARD_PICPATH="";//截取图片路径
    /**
     * These are blank finals with no initializer here. Java requires every constructor to assign
     * each of them exactly once, and they cannot be changed afterwards. Keep the values distinct
     * from each other, because result and permission callbacks tell requests apart only by these
     * codes.
     */
    private final int REQUEST_PIC_CODE;//相册
    private final int REQUEST_PICBG_CODE;//背景
    private final int REQUEST_PICBGCJ_CODE;//背景裁剪
    private final int RETURN_CLIP_CODE;
    private final int REQUEST_CODE_PICK_PIC;//多选相册

    /**
     * The permission request codes share the same callback path as the activity request codes
     * above, so they must not collide with them either.
     */
    private final int PERMISSION_WRITE_CODE_B;//写入文件
    private final int PERMISSION_WRITE_CODE_C;//读取登陆文件
    private final int REQUEST_CODE_HB_ADDPIC;//画笔修改图片
    private final int REQUEST_CODE_HB_ADDZS;//增加证书
    private final int RETURN_MAP_DW_CODE;//地图
    private final int RETURN_PAYJS_CODE;//支付结束
    private final int REQUEST_EWMPIC_CODE;//二维码相册
    private final int REQUEST_SYPIC_CODE;//添加水印

    private final int REQUEST_SEL_3D_PIC;//选3D底版面

    private final int REQUEST_CODE_PICK_PIC_A;//多选相册A
    private final int REQUEST_CODE_PICK_PIC_B;//多选相册B

    /**
     * Same rule as above: this code must be assigned in every constructor and must not collide
     * with the other request codes.
     */
    private final int RETURN_CODE_MP3;//播放器

    private int[] colors;//背景色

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

    private WebView mWebmainView = null;//主画板
    private WebView show_hbptview_dhwv;//加载动画模版

    FrameLayout flay_hbptview_edit;//本地编辑框
    FrameLayout flay_hbptview_sylist;//色环选择画板
    LinearLayout lay_hbptview_fontset;//字体选择

    SeekBar sbar_hbptview_img_opacity;//图片透明度
    TextView txt_hbptview_img_opacity;//图片透明度文字显示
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
    ImageView img_frameewmshow;
    ImageView img_framezjsy_pic;
    EditText txt_framezjsy_edit;//临时修改文字

    InputMethodManager tmp_cur_imm;//输入法
    private IWXAPI weixin_api;//微信接口
    private UMShareListener umShareListener;//分享回调
    private UMShareListener umShareListener_a;
    private Handler load_handler;

}
