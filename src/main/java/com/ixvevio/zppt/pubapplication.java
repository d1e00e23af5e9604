/*
 * Holds the app-wide state that every screen shares and the helpers they call, reached through the
 * static instance that onCreate sets. onCreate derives every domain and OSS endpoint from one
 * server root, picks the local work folders, and starts the image loader; sdkinit finishes
 * third-party set-up once the privacy policy has been accepted. Server calls build signed
 * parameters with readpubparams or savepubparams and go through postwebdata, which retries once on
 * the other domain; XML answers are parsed by readxmlroot, and readxmltofields copies same-named
 * nodes into the public fields listed in c_auyouset_names and c_useradset_names. A local SQLite
 * database through SQLiteHelper keeps one logged-in user, the login history and a start-page row.
 * The remaining helpers decode and reshape images, copy files into the shared media store, share
 * to WeChat and upload to OSS, where putosspic fetches STS credentials on first use.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.huawei.hms.videoeditor.ai.HVEAIApplication;
import com.ixvevio.zppt.tools.CrashManager;
import com.ixvevio.zppt.tools.MD5;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用程序类（manifest 里的 .pubapplication）：保存各页面共用的设置（服务器域名、接口路径、密钥）、
 * 服务器下发的开关和文字、当前登录用户的信息，以及各页面共用的服务器读写、图片文件处理、
 * 微信分享、阿里云 OSS 上传和提示框等方法。
 * 所有域名都取服务器根地址：系统属性 zppt.server，没有时取字符串资源 server_root。
 */
public class pubapplication extends Application {

	/** 权限拒绝提示框的回调：true 表示用户离开了当前功能（去设置或关闭） */
	public interface QXCallback {
		/**
		 * Called from a dialog button handler on the main thread: the settings button passes true,
		 * and the cancel button passes through the caller's tmp_close value.
		 */
		void onResponse(Boolean granted);
	}

	/** 字体下载结果回调 */
	public interface FontDownloadCallback {
		/**
		 * Receives the full local path of the font (VIDEO_TEMP_MYPATH plus the saved name),
		 * delivered on the main thread after the broadcast has been sent.
		 */
		void onSuccess(String message);

		/**
		 * Receives a fixed user-facing message, on the main thread, after the partial .tmp file
		 * has been deleted.
		 */
		void onFailure(String err);
	}

	/**
	 * Assigned at the start of onCreate; getInstance returns null to anything that asks before the
	 * Application object has been created.
	 */
	private static pubapplication instance;
	/**
	 * The same key is passed to UMConfigure.preInit in onCreate and to UMConfigure.init in
	 * sdkinit.
	 */
	private static final String c_umeng_appkey = "YOUR_UMENG_APPKEY";
	// 打开的 Activity 堆栈，exit 时逐个关闭
	private List<Activity> activityList = new LinkedList<Activity>();

	// 从微信打开 APP 时的请求数据，为 null 表示不是微信请求
	public static Bundle weixin_bundle = null;
	/**
	 * The instance fields APP_ID, WEIXIN_APPID and the others below copy this value when the
	 * object is constructed, so a later change to this static field does not reach them; sdkinit
	 * and the share helpers read the static directly.
	 */
	public static String weixin_appid = "YOUR_WX_APP_ID";

	// 本地工作目录（onCreate 里按设备目录设置，末尾带 /）
	public String PIC_TEMP_MYPATH = "";
	public String VIDEO_TEMP_MYPATH = "";
	public String XCS_TEMP_MYPATH = "";
	public String PUB_DCIM_PATH = "";
	/**
	 * Root of shared external storage, read once in onCreate; the app's own work folders live
	 * under getExternalFilesDir instead.
	 */
	public String pub_cur_sdcard = "";

	// 域名：都取服务器根地址（onCreate 里设置）
	public String c_pub_webdomain_m = "";// 主域名
	/**
	 * onCreate sets it to the same root as the main domain; postwebdata switches between the two
	 * when a request fails, and readwebauyousetdata(2, ...) posts here directly.
	 */
	public String c_pub_webdomain_n = "";// 备用域名，读取失败时换用
	public String c_pub_cur_webmain_m = "";// 当前网页域名
	public String c_cur_user_domain = "";// 用户接口域名
	public String c_cur_wzshow_domain = "";
	public String c_old_wzshow_domain = "";
	public String c_cur_hdshow_domain = "";
	public String c_cur_wby_domain = "";
	public String c_cur_wbytg_domain = "";
	public String c_cur_wbyxcx_domain = "";
	public String c_cur_wbyzs_domain = "";
	public String c_cur_wcj_domain = "";
	public String c_cur_wcjtg_domain = "";
	public String c_cur_wcjxcx_domain = "";
	public String c_cur_wcjzs_domain = "";
	public String c_cur_mbzs_domain = "";
	public String c_cur_dgxc_domain = "";
	public String c_cur_dgxcxcx_domain = "";
	public String c_cur_tpjc_domain = "";
	public String c_cur_down_domain = "";
	public String c_cur_video_domain = "";
	public String c_cur_video_fxdomain = "";
	public String c_cur_ae_domain = "";
	public String c_cur_eqymp3_domain = "";

	// 接口和页面路径（接在域名后面）
	public String c_read_pubxml_url = "/c_read_pubxml_url";// 通用读取接口
	/**
	 * Save calls pair this path with savepubparams, whose c_ac signature differs from the read
	 * signature; most save endpoints answer "1" or a numeric code.
	 */
	public String c_save_pubdata_m_url = "/c_save_pubdata_m_url";// 通用保存接口
	public String c_del_pubdata_m_url = "/c_del_pubdata_m_url";
	public String c_read_dgxc_fmshow = "/c_read_dgxc_fmshow";
	public String c_read_dgxc_url = "/c_read_dgxc_url";
	public String c_read_txt_wzgl = "/c_read_txt_wzgl";
	public String c_read_wcj_mbqjzs = "/c_read_wcj_mbqjzs";
	public String c_read_wcj_phpxml = "/c_read_wcj_phpxml";
	public String c_read_wyx_mbxml = "/c_read_wyx_mbxml";
	public String c_read_xcs_dgxc = "/c_read_xcs_dgxc";
	public String c_read_xcs_dtshow = "/c_read_xcs_dtshow";
	public String c_read_xcs_fmsel = "/c_read_xcs_fmsel";
	public String c_read_xcs_fmshow = "/c_read_xcs_fmshow";
	public String c_read_xcs_mbsel = "/c_read_xcs_mbsel";
	public String c_read_xcs_url = "/c_read_xcs_url";
	public String c_read_xcs_wysel = "/c_read_xcs_wysel";
	public String c_read_zppt_url = "/c_read_zppt_url";
	public String c_save_wcj_phpxml = "/c_save_wcj_phpxml";
	public String c_save_wyx_mbedit = "/c_save_wyx_mbedit";
	public String c_update_user_url = "/c_update_user_url";
	public String c_web_tmp_url = "/c_web_tmp_url";
	public String c_wyx_alipay_zfurl = "/c_wyx_alipay_zfurl";
	public String c_wyx_cyq_down_url = "/c_wyx_cyq_down_url";
	public String c_wyx_fabu_selmp = "/c_wyx_fabu_selmp";
	public String c_wyx_help_cjjf = "/c_wyx_help_cjjf";
	public String c_wyx_help_fwtk = "/c_wyx_help_fwtk";
	public String c_wyx_help_hhrz = "/c_wyx_help_hhrz";
	public String c_wyx_help_hyfw = "/c_wyx_help_hyfw";
	public String c_wyx_help_hyfwb = "/c_wyx_help_hyfwb";
	public String c_wyx_help_hyfwsm = "/c_wyx_help_hyfwsm";
	public String c_wyx_help_jfsm = "/c_wyx_help_jfsm";
	public String c_wyx_help_mpal = "/c_wyx_help_mpal";
	public String c_wyx_help_mpdy = "/c_wyx_help_mpdy";
	public String c_wyx_help_pyqsm = "/c_wyx_help_pyqsm";
	public String c_wyx_help_qjbjsm = "/c_wyx_help_qjbjsm";
	public String c_wyx_help_qjcjwt = "/c_wyx_help_qjcjwt";
	public String c_wyx_help_qjwbfl = "/c_wyx_help_qjwbfl";
	public String c_wyx_help_selmpbg = "/c_wyx_help_selmpbg";
	public String c_wyx_help_selmusic = "/c_wyx_help_selmusic";
	public String c_wyx_help_spsm = "/c_wyx_help_spsm";
	public String c_wyx_help_spsy = "/c_wyx_help_spsy";
	public String c_wyx_help_wxpyqsm = "/c_wyx_help_wxpyqsm";
	public String c_wyx_help_xcssm = "/c_wyx_help_xcssm";
	public String c_wyx_help_ystk = "/c_wyx_help_ystk";
	public String c_wyx_help_ystk_en = "/c_wyx_help_ystk_en";
	public String c_wyx_help_yysm = "/c_wyx_help_yysm";
	public String c_wyx_help_zmsjs = "/c_wyx_help_zmsjs";
	public String c_wyx_help_zzfw = "/c_wyx_help_zzfw";
	public String c_wyx_mpmob_dltc = "/c_wyx_mpmob_dltc";
	public String c_wyx_mpmob_ewmlist = "/c_wyx_mpmob_ewmlist";
	public String c_wyx_mpmob_qjewm = "/c_wyx_mpmob_qjewm";
	public String c_wyx_mpmob_qwtp = "/c_wyx_mpmob_qwtp";
	public String c_wyx_mpmob_stcs = "/c_wyx_mpmob_stcs";
	public String c_wyx_mpmob_wxhbshow = "/c_wyx_mpmob_wxhbshow";
	public String c_wyx_mpmob_wxpyq = "/c_wyx_mpmob_wxpyq";
	public String c_wyx_mpmob_zfjl = "/c_wyx_mpmob_zfjl";
	public String c_wyx_mpmob_zsewm = "/c_wyx_mpmob_zsewm";
	/**
	 * Ends with "/" so a page file name can be appended directly to domain plus path.
	 */
	public String c_read_zppt_show = "/c_read_zppt_show/";// 拼图网页目录，后面接网页文件名
	public String c_wyx_help_mpsm = "/c_wyx_help_mpsm";
	// 整个地址（onCreate 里设置）
	public String c_cur_fonts_path = "";// 字体文件目录，后面接字体文件名
	public String updatehttp = "";// APP 下载目录，后面接 down_file
	public String qywx_kf_url = "";// 企业微信客服地址

	// 密钥、APP ID、OSS 设置
	public String APP_ID = weixin_appid;
	public String WEIXIN_APPID = weixin_appid;
	public String WEIXIN_APP_ID = weixin_appid;
	public String WX_APP_ID = weixin_appid;
	public String c_weixin_APP_ID = weixin_appid;
	public String wxappid = weixin_appid;
	public String WEIXIN_API_KEY = weixin_appid;
	public String c_cur_wx_paysdk = "1";// 微信支付方式
	public String mAlipay_PARTNER = "YOUR_ALIPAY_PARTNER";
	public String mAlipay_SELLER = "YOUR_ALIPAY_SELLER";
	public String wx_xcx_ysid = "gh_ysid";// 小程序原始ID
	public String wx_xcx_xcsid = "gh_xcsid";
	public String wx_xcx_bbxcsid = "gh_bbxcsid";
	public String wx_xcx_mfyyxcid = "gh_mfyyxcid";
	public String wx_ptrj_ysid = "gh_ptrjid";
	public String c_pub_wx_gzh = "";// 公众号
	public String c_pub_wx_gzhname = "";
	public String c_pub_zx_qywx = "";// 企业微信二维码
	public String c_cur_moren_keylist = "";
	public String alioss_endpoint = "";// OSS 地址（onCreate 里设置）
	public String alioss_bucketname = "zppt";
	public String alioss_wxxcxpoint = "";
	public String alioss_wxxcxbucket = "zppt";
	public String alioss_uploadfs = "1";// 1=图片直接上传 OSS
	/**
	 * Written by readaliyunsts after a successful credential read; empty until then.
	 */
	public String alioss_curKeyId = "";// 当前 STS 凭证（readaliyunsts 读取）
	/**
	 * Expiry of the STS credentials as Unix seconds, converted from the UTC Expiration text in
	 * readaliyunsts; it keeps its previous value if that conversion fails.
	 */
	public String alioss_curExpir = "";// 凭证到期时间（秒）
	/**
	 * Null until readaliyunsts succeeds; putosspic calls readaliyunsts lazily when it finds this
	 * null, so the first upload may also fetch credentials.
	 */
	public OSS alioss_oss = null;
	/**
	 * Second OSS client at alioss_wxxcxpoint built from the same credentials; deluserfilesdk uses
	 * it when tmp_fs is 2.
	 */
	public OSS alioss_wxxcxoss = null;

	// 服务器下发的设置（readwebauyousetdatatoxml 按同名 XML 节点更新，c_auyouset_names 列出）
	public String c_cur_adcoop = "", c_wyx_admin_coop = "";
	public String c_cur_cj_scmp4 = "0", c_cur_cj_taglist = "", c_cur_cjedit_zyms = "0", c_cur_cjpic_myzs = "0";
	public String c_cur_cjcj_cyzk = "1", c_cur_cjcj_qjzk = "1";// 折扣系数
	public String c_cur_cjcj_isdgxc = "1", c_cur_cjcj_isdz = "1", c_cur_cjcj_ishyzq = "0", c_cur_cjcj_issp = "1";
	public String c_cur_cjcj_iswxsq = "0", c_cur_cjcj_isxcs = "1", c_cur_cjcj_mfsp = "0";
	public String c_cur_cxdl_day = "30";// 重新登录天数
	public String c_cur_dhcd_flag = "|dhcd|hyfw|pyqwa|";// 显示的功能菜单
	public String c_cur_dlsz_show = "0";
	public String c_cur_hbset_hbbfb = "0", c_cur_hbset_minone = "1", c_cur_hbset_maxone = "200", c_cur_hbset_minsum = "1", c_cur_hbset_maxsum = "2000";
	public String c_cur_hyfy_pthy = "30", c_cur_hyfy_grhy = "68", c_cur_hyfy_zshy = "198", c_cur_hyfy_gjmp = "98", c_cur_hyfy_gswmp = "98";
	public String c_cur_hyfy_ggys = "10", c_cur_hyfy_ggys_one = "5", c_cur_hyfy_ggdz = "20", c_cur_hyfy_mpdz = "20", c_cur_hyfy_cjjf = "100";
	public String c_cur_hyfy_wtdz = "20", c_cur_hyfy_wtjj = "50", c_cur_hyfy_wttg = "0", c_cur_hyfy_wtxg = "20", c_cur_hyfy_xmts_1 = "10", c_cur_hyfy_ycwz = "10";
	/**
	 * An int field filled from XML is parsed as a whole number and keeps its current value when
	 * the node text is not a number, so "abc" leaves 50 in place.
	 */
	public int c_cur_hyfy_hynum = 50;// 会员一次可选图片数
	public int c_cur_hyfy_mfnum = 9;// 免费用户一次可选图片数
	public String c_cur_hyhdr_flag = "0", c_cur_hyhdr_ishy = "0", c_cur_hyhdr_price = "0", c_cur_hyhdr_sort = "0", c_cur_hyhdr_xlsort = "";
	public int c_cur_infoshowfs = 0;
	public String c_cur_isaddrw_flag = "0";
	public String c_cur_jf_isadset = "0", c_cur_jf_ishyktrw = "0", c_cur_jf_isktsy = "1", c_cur_jf_isktzf = "1";
	public String c_cur_jf_iszzfw = "0", c_cur_jf_iszzfwhint = "0", c_cur_jf_iszzfwtxt = "";
	public String c_cur_jjr_list = "";// 节假日列表
	public String c_cur_reg_mobflag = "0";
	public String c_cur_schp_list = "";
	public String c_cur_show_fxxcx = "1", c_cur_show_isalcj = "0", c_cur_show_iscyq = "0", c_cur_show_iscyqts = "", c_cur_show_isxmts = "";
	public String c_cur_show_isxyx = "0", c_cur_show_mbzt = "1", c_cur_show_qjzt = "1", c_cur_show_wzgl = "0", c_cur_show_zybj = "0";
	public String c_cur_sy_freenum = "0";// 免费试用次数
	public String c_cur_sy_isspdzfx = "0";
	public String c_cur_tz_flag = "0", c_cur_tz_flag_a = "0", c_cur_tz_flag_b = "0", c_cur_tz_flag_c = "0";// 通知
	public String c_cur_tz_pic = "", c_cur_tz_pic_a = "", c_cur_tz_pic_b = "", c_cur_tz_pic_c = "", c_cur_tz_azvdo_a = "", c_cur_tz_usertext = "";
	public String c_cur_tz_azurl = "", c_cur_tz_azurl_a = "", c_cur_tz_azurl_b = "", c_cur_tz_azurl_c = "";
	public String c_cur_yhmhd_url = "";
	public String c_cur_user_sxhy = "";
	public String c_cur_video_bfflag = "0";
	public String c_cur_xmts_array = "";
	public String c_cur_xsp_zdsc = "0";
	public String c_moren_webuseragent = "";
	public String c_pic_default_noimg = "/img/noimg.png", c_pic_kong_noimg = "/img/kong.png", c_pic_lit_noimg = "/img/noimg_lit.png";
	public String c_pub_cur_city = "";
	public String c_pub_cur_qwb_user = "", c_pub_cur_swb_uid = "";
	public String c_pub_hbhint_flag = "0";
	public boolean c_pub_send_mp_flag = false;
	public String c_pub_wxfxfs_flag = "0";// 微信分享方式
	public String c_pub_wxlogin_flag = "1";// 微信登录方式
	public String c_pub_wzdjfx_flag = "1";
	public String c_pub_zx_qq = "", c_pub_zx_wx = "", c_pub_zx_wxdh = "0";// 客服
	public String c_wcj_sortmenu_bqfh = "", c_wcj_sortmenu_dzjr = "", c_wcj_sortmenu_ninetag = "", c_wcj_sortmenu_tpsj = "";
	public String c_wcj_sortmenu_watag = "", c_wcj_sortmenu_zpqtag = "";
	public String cur_alltags = "";// 全部标签，格式：key_名称|key_名称
	public String down_file = "zppt.apk";
	/**
	 * Int fields like these also come from the server settings; a non-numeric node leaves the
	 * defaults 1080 and 1920.
	 */
	public int i_pub_cur_picsize_w = 1080, i_pub_cur_picsize_h = 1920;
	public String s_xcsset_asc = "desc", s_xcsset_bjfs = "0", s_xcsset_rqfh = ">=", s_xcsset_size = "0", s_xcsset_width = "0", s_xcsset_height = "0";
	public String c_pub_App_updatemode = "0";// 版本更新提示方式

	// 当前登录用户（登录时填写，userlogout 清空）
	public String c_pub_cur_user = "";
	public String c_pub_cur_name = "", c_pub_cur_pic = "", c_pub_cur_locpic = "", c_pub_cur_mob = "", c_pub_cur_sex = "", c_pub_cur_age = "";
	public String c_pub_cur_email = "", c_pub_cur_area = "", c_pub_cur_areaname = "", c_pub_cur_compname = "", c_pub_cur_address = "";
	public String c_pub_cur_rsgy = "", c_pub_cur_lat = "", c_pub_cur_lng = "", c_pub_cur_isone = "", c_pub_cur_walkkm = "", c_pub_cur_isyh = "";
	public String c_pub_cur_xueli = "", c_pub_cur_job = "", c_pub_cur_like = "", c_pub_cur_desc = "", c_pub_cur_http = "", c_pub_cur_qqid = "";
	public String c_pub_cur_wxid = "", c_pub_cur_wymb = "", c_pub_cur_wymbpic = "", c_pub_cur_wxopenid = "", c_pub_cur_wxunionid = "";
	public String c_pub_cur_ismp = "0", c_pub_cur_mpgrade = "0", c_pub_cur_xxtsflag = "1";
	public String c_pub_cur_uservip = "0";// VIP 标记（0=不是会员，过期也为 0）
	public String c_pub_cur_oldvip = "0";// 服务器上的 VIP 标记
	public String c_pub_cur_usergrade = "0", c_pub_cur_userqymp = "0", c_pub_cur_userqykt = "0", c_pub_cur_tjuser = "", c_pub_cur_viptime = "";
	// 用户账户数据（readwebuseraddata "18" 读取，c_useradset_names 列出）
	public String c_pub_userxj_count = "0", c_pub_userjf_count = "0", c_pub_userjb_count = "0", c_pub_userczxj_count = "0";
	public String c_pub_user_zxfalg = "0", c_pub_userad_ktzt = "";
	public String c_pub_uservmp_hbnum = "0", c_pub_uservmp_hbwf = "0", c_pub_uservmp_hbyf = "0";
	public String c_pub_wzhb_czfeng = "0", c_pub_wzhb_czprice = "0", c_pub_wzhb_zfvalue = "0";
	/**
	 * Not part of c_useradset_names, so no server read touches it in this class; userlogout sets
	 * it back to 0.
	 */
	public int c_pub_vipuser_num = 0;
	// 微信登录取得的临时信息
	public String c_tmp_login_openid = "", c_tmp_login_unionid = "", c_tmp_login_nickname = "", c_tmp_login_headimgurl = "", c_tmp_login_sex = "";

	// 运行状态
	public int c_cur_auyouset = 0;// 1=已读取或正在读取 APP 设置
	public int c_cur_useradset = 0;// 1=已读取或正在读取用户账户数据
	public int c_cur_adset_flag = 0;
	public int c_cur_language = 1;// 1=中文，2=英文
	public String c_cur_cxdl_flag = "1";// 本次启动还没检查重新登录
	public int c_pub_cur_displaymetrics = 480;// 屏幕宽度，480 表示还没读取
	public int c_pub_cur_displaymetrics_h = 800;
	public int i_pub_cur_bitmap_fix = 1;
	public int i_pub_pdf_rect = -1;
	public boolean c_pub_isaddpath = false;// 工作目录已建立
	/**
	 * weblistdatatoxml sets this to true before parsing, so an XML error leaves it true and
	 * callers stop paging.
	 */
	public boolean c_pub_tmp_boolean = false;// 列表解析后：true=已到最后一页
	/**
	 * Increased for each list node without c_id and not reset by the parser, so callers that need
	 * a per-page count have to zero it themselves.
	 */
	public int c_tmp_listitem_nonum = 0;// 列表解析时跳过的记录数
	public boolean c_pub_tmp_hyflag = false, c_pub_send_cyq_flag = false, c_pub_send_xm_flag = false;
	public boolean c_cur_tmp_sxshow_flag = false, c_cur_tmp_zfshow_flag = false;
	public int c_cur_baike_add = 0, c_cur_baike_sharems = 0, c_cur_baike_sherelb = 0, c_cur_item_isadd = 0, c_cur_wyxreturn_flag = 0;
	public String c_cur_baike_sharesort = "", c_cur_baike_wzid = "";
	public String c_cur_cjpic_fdbs = "1";// 图片放大倍数
	public String c_cur_hyfy_xmzs = "";
	public String c_cur_loc_mp4url = "", c_cur_web_imgurl = "", c_cur_web_bycs = "", c_cur_tz_userlist = "";
	public String c_cur_tphz_url = "";
	public int c_cur_tphz_w = 0, c_cur_tphz_h = 0;
	public String c_pub_watmp_scid = "";
	public String c_wcj_sortmenu_soutag = "", c_wcj_sortmenu_soutag_en = "", c_wcj_sortmenu_tagpic = "";
	public String s_xcsset_date = "";
	// 页面间缓存的列表数据
	public String c_cur_qj_fontsxml = "", c_cur_tmp_fontsxml = "", c_cur_tmp_h5listxml = "", c_cur_tmp_locdgxclist = "";
	public String c_cur_tmp_webcjcpxml = "", c_cur_tmp_webcjcxxml = "", c_cur_tmp_webcjhzxml = "", c_cur_tmp_webcjpagexml = "";
	public String c_cur_tmp_webcjqyxml = "", c_cur_tmp_webcjsetxml = "", c_cur_tmp_webcjyqxml = "", c_cur_tmp_webcjzpxml = "";
	public String c_cur_tmp_webcyxml = "", c_cur_tmp_webdgxcmbxml = "", c_cur_tmp_webdzspxml = "", c_cur_tmp_webhdxml = "";
	public String c_cur_tmp_webhyzxxml = "", c_cur_tmp_webmjyhxml = "", c_cur_tmp_webmpxml = "", c_cur_tmp_webqyxml = "";
	public String c_cur_tmp_websjxml = "", c_cur_tmp_webspwzxml = "", c_cur_tmp_webtjcjxml = "", c_cur_tmp_webwzxml = "";
	public String c_cur_tmp_webxcsmbxml = "", c_cur_tmp_webxmxml = "", c_cur_tmp_webxspxml = "", c_cur_tmp_webyhqxml = "";

	// 共用对象
	public Bitmap c_pub_cur_main_bitmap = null;// 当前编辑的图片
	public Bitmap c_pub_tmp_bitmap = null;
	public Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	/**
	 * Created in the confirm handler of ttf_updatedown; ttf_downFile shows it when tmp_show is 1
	 * and dismisses it on the main thread when the download ends.
	 */
	public ProgressDialog downfile_Bar = null;// 字体下载进度框（页面创建）
	/**
	 * Created in onCreate; every local-database method here calls getWritableDatabase on it, so
	 * none of them can run before onCreate.
	 */
	public SQLiteHelper pub_mOpenHelper = null;
	/**
	 * exitmain closes this and sets it to null; openDatabase and openDatadatabase return a fresh
	 * handle that callers store here.
	 */
	public SQLiteDatabase pub_database = null;// 城市数据库
	/**
	 * RGB_565 uses two bytes per pixel instead of four and drops the alpha channel, so transparent
	 * images lose their transparency when loaded with these options.
	 */
	public DisplayImageOptions universal_options_slt = null;
	// 过滤表情符号
	public InputFilter emojiFilter = new InputFilter() {
		// In the InputFilter contract, returning null accepts the typed or pasted range unchanged
		// and returning "" rejects the whole range; pasting "ab" followed by an emoji therefore
		// inserts nothing, not even "ab".
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				// Each half of a surrogate pair reports type SURROGATE, which catches characters
				// outside the Basic Multilingual Plane such as most emoji; OTHER_SYMBOL catches
				// symbol characters inside it.
				int type = Character.getType(source.charAt(i));
				if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
					return "";
				}
			}
			return null;
		}
	};

	// APP 设置中由服务器下发的字段（XML 节点名和字段名相同）
	private static final String[] c_auyouset_names = { "c_cur_adcoop", "c_wyx_admin_coop", "c_cur_cj_scmp4",
			"c_cur_cj_taglist", "c_cur_cjedit_zyms", "c_cur_cjpic_myzs", "c_cur_cjcj_cyzk", "c_cur_cjcj_qjzk",
			"c_cur_cjcj_isdgxc", "c_cur_cjcj_isdz", "c_cur_cjcj_ishyzq", "c_cur_cjcj_issp", "c_cur_cjcj_iswxsq",
			"c_cur_cjcj_isxcs", "c_cur_cjcj_mfsp", "c_cur_cxdl_day", "c_cur_dhcd_flag", "c_cur_dlsz_show",
			"c_cur_hbset_hbbfb", "c_cur_hbset_minone", "c_cur_hbset_maxone", "c_cur_hbset_minsum", "c_cur_hbset_maxsum",
			"c_cur_hyfy_pthy", "c_cur_hyfy_grhy", "c_cur_hyfy_zshy", "c_cur_hyfy_gjmp", "c_cur_hyfy_gswmp",
			"c_cur_hyfy_ggys", "c_cur_hyfy_ggys_one", "c_cur_hyfy_ggdz", "c_cur_hyfy_mpdz", "c_cur_hyfy_cjjf",
			"c_cur_hyfy_wtdz", "c_cur_hyfy_wtjj", "c_cur_hyfy_wttg", "c_cur_hyfy_wtxg", "c_cur_hyfy_xmts_1",
			"c_cur_hyfy_ycwz", "c_cur_hyfy_hynum", "c_cur_hyfy_mfnum", "c_cur_hyhdr_flag", "c_cur_hyhdr_ishy",
			"c_cur_hyhdr_price", "c_cur_hyhdr_sort", "c_cur_hyhdr_xlsort", "c_cur_infoshowfs", "c_cur_isaddrw_flag",
			"c_cur_jf_isadset", "c_cur_jf_ishyktrw", "c_cur_jf_isktsy", "c_cur_jf_isktzf", "c_cur_jf_iszzfw",
			"c_cur_jf_iszzfwhint", "c_cur_jf_iszzfwtxt", "c_cur_jjr_list", "c_cur_reg_mobflag", "c_cur_schp_list",
			"c_cur_show_fxxcx", "c_cur_show_isalcj", "c_cur_show_iscyq", "c_cur_show_iscyqts", "c_cur_show_isxmts",
			"c_cur_show_isxyx", "c_cur_show_mbzt", "c_cur_show_qjzt", "c_cur_show_wzgl", "c_cur_show_zybj",
			"c_cur_sy_freenum", "c_cur_sy_isspdzfx", "c_cur_tz_flag", "c_cur_tz_flag_a", "c_cur_tz_flag_b",
			"c_cur_tz_flag_c", "c_cur_tz_pic", "c_cur_tz_pic_a", "c_cur_tz_pic_b", "c_cur_tz_pic_c", "c_cur_tz_azvdo_a",
			"c_cur_tz_usertext", "c_cur_tz_azurl", "c_cur_tz_azurl_a", "c_cur_tz_azurl_b", "c_cur_tz_azurl_c",
			"c_cur_tz_userlist", "c_cur_yhmhd_url", "c_cur_user_sxhy", "c_cur_video_bfflag", "c_cur_xmts_array",
			"c_cur_xsp_zdsc", "c_moren_webuseragent", "c_pub_cur_city", "c_pub_cur_qwb_user", "c_pub_cur_swb_uid",
			"c_pub_hbhint_flag", "c_pub_wxfxfs_flag", "c_pub_wxlogin_flag", "c_pub_wzdjfx_flag", "c_pub_zx_qq",
			"c_pub_zx_wx", "c_pub_zx_wxdh", "c_pub_zx_qywx", "c_pub_wx_gzh", "c_pub_wx_gzhname", "c_cur_moren_keylist",
			"c_cur_wx_paysdk", "alioss_uploadfs", "c_wcj_sortmenu_bqfh", "c_wcj_sortmenu_dzjr", "c_wcj_sortmenu_ninetag",
			"c_wcj_sortmenu_tpsj", "c_wcj_sortmenu_watag", "c_wcj_sortmenu_zpqtag", "c_wcj_sortmenu_soutag",
			"c_wcj_sortmenu_soutag_en", "c_wcj_sortmenu_tagpic", "cur_alltags", "down_file", "i_pub_cur_picsize_w",
			"i_pub_cur_picsize_h", "s_xcsset_asc", "s_xcsset_bjfs", "s_xcsset_rqfh", "s_xcsset_size", "s_xcsset_width",
			"s_xcsset_height" };
	// 用户账户数据的字段（readwebuseraddata "18"）
	private static final String[] c_useradset_names = { "c_pub_userxj_count", "c_pub_userjf_count",
			"c_pub_userjb_count", "c_pub_userczxj_count", "c_pub_user_zxfalg", "c_pub_userad_ktzt",
			"c_pub_uservmp_hbnum", "c_pub_uservmp_hbwf", "c_pub_uservmp_hbyf", "c_pub_wzhb_czfeng",
			"c_pub_wzhb_czprice", "c_pub_cur_ismp", "c_pub_cur_mpgrade", "c_pub_cur_isyh" };

	/**
	 * Static access for code without a Context; it returns null before onCreate has run.
	 */
	public static pubapplication getInstance() {
		return instance;
	}

	/**
	 * Android calls onTerminate only in emulated process environments, not on production devices,
	 * so the close below does not run when a real process is killed.
	 */
	@Override
	public void onTerminate() {
		// 关闭本地数据库（进程结束时）
		pub_mOpenHelper.close();
		super.onTerminate();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else so getInstance works for any code reached from the rest of
		// onCreate.
		instance = this;
		CrashManager.init(this);
		// 服务器根地址：系统属性 zppt.server 优先，否则取资源 server_root
		String c_root = System.getProperty("zppt.server", "");
		if (c_root.length() == 0) {
			c_root = getString(R.string.server_root);
		}
		// A trailing "/" is removed because every path constant starts with "/"; a root such as
		// "x/" becomes "x", so "x" plus "/c_read_pubxml_url" has no double slash.
		if (c_root.endsWith("/")) {
			c_root = c_root.substring(0, c_root.length() - 1);
		}
		// Chained assignment gives all of these the same root; they stay separate fields so a
		// feature can point somewhere else without touching the others.
		c_pub_webdomain_m = c_pub_webdomain_n = c_pub_cur_webmain_m = c_cur_user_domain = c_root;
		c_cur_wzshow_domain = c_old_wzshow_domain = c_cur_hdshow_domain = c_root;
		c_cur_wby_domain = c_cur_wbytg_domain = c_cur_wbyxcx_domain = c_cur_wbyzs_domain = c_root;
		c_cur_wcj_domain = c_cur_wcjtg_domain = c_cur_wcjxcx_domain = c_cur_wcjzs_domain = c_cur_mbzs_domain = c_root;
		c_cur_dgxc_domain = c_cur_dgxcxcx_domain = c_cur_tpjc_domain = c_cur_down_domain = c_root;
		c_cur_video_fxdomain = c_cur_ae_domain = c_root;
		// 视频和音乐文件的域名，代码在后面直接接相对路径（如 "pywj/x.mp3"），取文件目录
		c_cur_video_domain = c_cur_eqymp3_domain = c_root + "/files/";
		// Upload URLs are built as endpoint + "/" + key in putosspic, and checkOSSDomain and
		// deluserfilesdk test for that same prefix, so all three depend on this value.
		alioss_endpoint = alioss_wxxcxpoint = c_root;
		c_cur_fonts_path = c_root + "/files/";
		updatehttp = c_root + "/updatehttp/";
		qywx_kf_url = c_root + "/qywx_kf_url";
		// 本地工作目录：APP 专用目录（路径里含包名）
		File c_base = getExternalFilesDir(null);
		if (c_base == null) {
			c_base = getFilesDir();
		}
		// Each work folder path ends with "/" so callers append file names directly; the folders
		// themselves are created later by addsdquanxian or by ttf_downFile.
		PIC_TEMP_MYPATH = c_base.getAbsolutePath() + "/pictemp/";
		VIDEO_TEMP_MYPATH = c_base.getAbsolutePath() + "/videotemp/";
		XCS_TEMP_MYPATH = c_base.getAbsolutePath() + "/xcstemp/";
		pub_cur_sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
		// Public camera folder; addsdquanxian creates it only below API 29, since newer code
		// writes shared media through MediaStore in savetopubstore.
		PUB_DCIM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
		// Constructing the helper does not open the file; the first getWritableDatabase call
		// creates or opens it.
		pub_mOpenHelper = new SQLiteHelper(this);
		s_xcsset_date = getSharedPreferences("app_xcs_set", MODE_PRIVATE).getString("s_xcsset_date", "");
		// Reads back the language saved by switchLanguage, defaulting to 1 (Chinese).
		c_cur_language = getSharedPreferences("app_pub_set", MODE_PRIVATE).getInt("app_language", 1);
		// 图片加载
		universal_options_slt = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// ImageLoader must be initialised before any screen asks it to display an image; these
		// options become the default for every display call that passes none.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(universal_options_slt).build());
		// 友盟预初始化（不采集信息），同意隐私政策后 sdkinit 正式初始化
		try {
			UMConfigure.preInit(this, c_umeng_appkey, getString(R.string.umeng_channel));
		} catch (Throwable e) {
		}
	}

	/**
	 * 同意隐私政策后初始化第三方 SDK：友盟统计、微信、华为 AI（抠图用的应用上下文）。
	 */
	public void sdkinit() {
		// The policy grant is recorded before init, completing the preInit done in onCreate;
		// errors from the statistics SDK are swallowed as there.
		try {
			UMConfigure.submitPolicyGrantResult(this, true);
			UMConfigure.init(this, c_umeng_appkey, getString(R.string.umeng_channel),
					UMConfigure.DEVICE_TYPE_PHONE, "");
			MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
		} catch (Throwable e) {
		}
		// checkSignature is true, and registerApp registers the app id with WeChat so later
		// sendReq calls from other IWXAPI instances are accepted.
		IWXAPI c_wxapi = WXAPIFactory.createWXAPI(this, weixin_appid, true);
		c_wxapi.registerApp(weixin_appid);
		// Outside the try block, so an exception from the AI SDK set-up reaches the caller of
		// sdkinit.
		HVEAIApplication.getInstance().create(this);
	}

	// 添加 Activity 到堆栈
	public void addActivity(Activity activity) {
		// Activities stay in the list until exit() clears it; finished ones are skipped there.
		activityList.add(activity);
	}

	// 关闭堆栈里的所有 Activity
	public void exit() {
		for (Activity activity : activityList) {
			// The isFinishing check skips screens that are already closing, so finish is not
			// requested twice.
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// Cleared after the loop rather than inside it, since removing while iterating a
		// LinkedList with for-each throws ConcurrentModificationException.
		activityList.clear();
	}

	// 关闭全部页面（回复微信请求后回到微信）
	public void exit(int tmp_fs, int tmp_code) {
		exit();
	}

	// 退出 APP
	public void exitmain() {
		exit();
		// Recycling twice is guarded by isRecycled; the field is set to null afterwards so later
		// checks see no bitmap.
		if (c_pub_cur_main_bitmap != null && !c_pub_cur_main_bitmap.isRecycled()) {
			c_pub_cur_main_bitmap.recycle();
		}
		c_pub_cur_main_bitmap = null;
		// Closing and nulling the city database means the next use must open it again through
		// openDatabase or openDatadatabase.
		if (pub_database != null) {
			pub_database.close();
			pub_database = null;
		}
	}

	// 延时重新启动 APP（毫秒）
	public void restartAPP(Activity activity, long tmp_delay) {
		// getLaunchIntentForPackage returns null when the package has no launcher activity; then
		// no restart is scheduled but the app still closes.
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			// FLAG_IMMUTABLE is required for PendingIntents from API 31 on; FLAG_ONE_SHOT lets the
			// alarm fire this intent once.
			PendingIntent restartIntent = PendingIntent.getActivity(this, 0, intent,
					PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
			AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// RTC does not wake a sleeping device; with tmp_delay 500 the launcher activity starts
			// about half a second after now.
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + tmp_delay, restartIntent);
		}
		// The process itself is not killed here, so the restart depends on the alarm starting the
		// launcher activity.
		exitmain();
		activity.finish();
	}

	// 切换界面语言（1=中文，2=英文）并保存
	public void switchLanguage(Activity activity, int tmp_language) {
		c_cur_language = tmp_language;
		// commit writes synchronously, so the choice is on disk even if a restart follows at once;
		// onCreate reads it back into c_cur_language.
		getSharedPreferences("app_pub_set", MODE_PRIVATE).edit().putInt("app_language", tmp_language).commit();
		// A copy of the current configuration is changed and applied to the app resources; screens
		// already on display keep their inflated text until they are recreated.
		Configuration config = new Configuration(getResources().getConfiguration());
		// Any value other than 2 selects Simplified Chinese.
		config.setLocale(tmp_language == 2 ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE);
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}

	/* 提示 ******************************************************************************************/
	public void showpubToast(final String tmp_text) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// The screens' load threads quit their loopers once their work is done: a toast shown
			// on such a thread is handed to the main thread, where it still shows.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					// Called again on the main thread, where the Looper check passes and the toast
					// is shown.
					showpubToast(tmp_text);
				}
			});
			return;
		}
		// The application context lets the toast outlive the screen that asked for it.
		Toast.makeText(getApplicationContext(), tmp_text, Toast.LENGTH_SHORT).show();
	}

	// 显示指定时长（毫秒）的提示
	public void showpubToast(String tmp_text, int tmp_time) {
		// The toast is shown as LENGTH_LONG and cancelled after tmp_time; with 1000 it disappears
		// after about one second, and a tmp_time longer than the long duration has no further
		// effect.
		final Toast toast = Toast.makeText(getApplicationContext(), tmp_text, Toast.LENGTH_LONG);
		toast.show();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				toast.cancel();
			}
		}, tmp_time);
	}

	// 用系统浏览器打开地址（站外地址不在带 JS 接口的页面里打开）
	public void openwebBrowser(Context context, String tmp_url) {
		try {
			// startActivity throws when no app handles ACTION_VIEW for the address, which leads to
			// the toast below.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tmp_url)));
		} catch (Exception e) {
			showpubToast("对不起，不能打开第三方游览器。");
		}
	}

	/**
	 * The context has to be an Activity with a window for AlertDialog to show; the application
	 * context cannot host a dialog.
	 */
	public void showpubDialog(final Context context, final String tmp_title, final String tmp_msg) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// As showpubToast: a dialog asked for on a load thread shows on the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					showpubDialog(context, tmp_title, tmp_msg);
				}
			});
			return;
		}
		// A null listener makes the confirm button simply dismiss the dialog.
		new AlertDialog.Builder(context).setTitle(tmp_title).setMessage(tmp_msg)
				.setPositiveButton(R.string.queren_btn, null).create().show();
	}

	// 操作失败（权限被拒绝等）提示
	public void showExceptionDialog(final Activity activity) {
		// The message text is fixed and speaks of storage permission whatever caused the call.
		new AlertDialog.Builder(activity).setTitle(R.string.hint_title)
				.setMessage("您拒绝了存储权限，无法读取和保存图片或视频。可以到系统设置中为" + getString(R.string.app_name) + "开启权限后再试。")
				.setPositiveButton(R.string.queren_btn, null).create().show();
	}

	/**
	 * 权限被拒绝时的说明框。去设置：打开系统应用设置，回调 true；取消：回调 tmp_close
	 * （true 时调用方关闭当前页面）。
	 */
	public void showQXJJDialog(final Activity activity, int tmp_type, final boolean tmp_close, final QXCallback callback) {
		// tmp_type 1 means camera, 2 microphone, and any other value storage.
		String tmp_name = (tmp_type == 1 ? "相机" : (tmp_type == 2 ? "麦克风" : "存储"));
		Dialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.hint_title)
				.setMessage("您拒绝了" + tmp_name + "权限，该功能暂时无法使用。请到系统设置中开启" + tmp_name + "权限后再试。")
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Opens this app's own details page in system settings by giving the
						// package name as a "package:" URI.
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.fromParts("package", getPackageName(), null));
						activity.startActivity(intent);
						callback.onResponse(true);
					}
				}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onResponse(tmp_close);
					}
				}).create();
		// Touching outside does not close the dialog, but the back key still cancels it, and then
		// neither listener runs, so the callback is not invoked.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	// 网络设置提示
	public void showWinDialog(final Activity activity, int tmp_id) {
		// Only the settings button does work; cancel dismisses the dialog.
		new AlertDialog.Builder(activity).setTitle(R.string.hint_title).setMessage(R.string.net_message)
				.setPositiveButton("设置网络", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton(R.string.quxiao_btn, null).create().show();
	}

	// 显示等待框 tmp_time 毫秒
	public void progress_wait(Activity activity, int tmp_time, int tmp_msgid) {
		// The wait dialog belongs to the given activity; it is closed after tmp_time milliseconds
		// by the posted runnable.
		final ProgressDialog tmp_dialog = new ProgressDialog(activity);
		tmp_dialog.setMessage(getString(tmp_msgid));
		tmp_dialog.setCanceledOnTouchOutside(false);
		tmp_dialog.show();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				// By the time the delay ends the activity may be gone; the isShowing check and the
				// caught exception keep dismissing a dead window from crashing.
				if (tmp_dialog.isShowing()) {
					try {
						tmp_dialog.dismiss();
					} catch (Exception e) {
					}
				}
			}
		}, tmp_time);
	}

	// 控件闪烁（透明度变化，周期 tmp_time 毫秒）
	public void startFlick(View view, int tmp_time) {
		if (view == null) {
			return;
		}
		// Alpha goes from fully opaque to 0.2; with REVERSE and INFINITE repeat, tmp_time 500
		// fades out over 500 ms and back in over the next 500 ms, until stopFlick.
		Animation alphaAnimation = new AlphaAnimation(1, 0.2f);
		alphaAnimation.setDuration(tmp_time);
		alphaAnimation.setInterpolator(new LinearInterpolator());
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(alphaAnimation);
	}

	public void stopFlick(View view) {
		if (view == null) {
			return;
		}
		// clearAnimation stops the flicker and returns the view to its normal alpha.
		view.clearAnimation();
	}

	// 状态栏高度
	public int getStatusHeight(Activity activity) {
		// getIdentifier returns 0 when the platform has no such dimension, and the method then
		// reports 0.
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return activity.getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	/* 网络和系统 ************************************************************************************/
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		// getActiveNetworkInfo returns null with no active network, giving false; a network counts
		// only when it reports isConnected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public boolean isNetworkWifi() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// True only when the active connected network is Wi-Fi, not merely when Wi-Fi is switched
		// on.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public boolean gethasSdcard() {
		// True when shared storage is mounted read-write; MEDIA_MOUNTED_READ_ONLY gives false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	// 是否安装了指定的 APP
	public boolean checkApkExist(Activity activity, String packageName) {
		// An empty or null package name is rejected without asking the package manager.
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			// On Android 11 and later the answer also depends on the package-visibility
			// declarations in the manifest, since getPackageInfo throws NameNotFoundException for
			// packages the app cannot see.
			activity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 存储权限已获得：建立工作目录
	public void addsdquanxian(int tmp_lb) {
		// mkdirs returns false for a folder that already exists; the result is ignored, so calling
		// this again is harmless.
		new File(PIC_TEMP_MYPATH).mkdirs();
		new File(VIDEO_TEMP_MYPATH).mkdirs();
		new File(XCS_TEMP_MYPATH).mkdirs();
		// Below API 29 the public camera folder is written by path; from 29 on, public files go
		// through MediaStore with RELATIVE_PATH instead.
		if (Build.VERSION.SDK_INT < 29) {
			new File(PUB_DCIM_PATH).mkdirs();
		}
		// Records that the work folders were created for this process.
		c_pub_isaddpath = true;
	}

	// 是否是 APP 自己的域名
	public boolean checkDomain(String tmp_url) {
		if (tmp_url == null) {
			return false;
		}
		// Matches the two configured domains, the current web domain and bundled asset pages; the
		// boundary check in isUnderDomain keeps a host that merely starts with the domain text,
		// such as the domain plus ".other", from matching.
		return isUnderDomain(tmp_url, c_pub_webdomain_m) || isUnderDomain(tmp_url, c_pub_webdomain_n)
				|| isUnderDomain(tmp_url, c_pub_cur_webmain_m) || tmp_url.startsWith("file:///android_asset/");
	}

	// 地址是否就是该域名或在该域名之下
	private boolean isUnderDomain(String tmp_url, String tmp_domain) {
		// With domain D, "D", "D/a", "D?x" and "D#y" match, while "Dx" does not, because the next
		// character must be "/", "?" or "#" or the URL must end.
		return tmp_url.equals(tmp_domain) || tmp_url.startsWith(tmp_domain + "/")
				|| tmp_url.startsWith(tmp_domain + "?") || tmp_url.startsWith(tmp_domain + "#");
	}

	// 是否是 OSS 上的地址
	public boolean checkOSSDomain(String tmp_url) {
		if (tmp_url == null) {
			return false;
		}
		// A URL must continue with "/" after either endpoint; the endpoint on its own does not
		// count.
		return tmp_url.startsWith(alioss_endpoint + "/") || tmp_url.startsWith(alioss_wxxcxpoint + "/");
	}

	/* 日期和文字 ************************************************************************************/
	// 当前日期时间：1、8=yyyy-MM-dd，2=yyyy-MM-dd HH:mm:ss，其它=yyyyMMddHHmmss
	public String GetNowDate(int tmp_fs) {
		// tmp_fs 1 and 8 give a ten-character date, 2 gives date and time with seconds, and any
		// other value gives a fourteen-digit stamp with no separators.
		String tmp_format = "yyyyMMddHHmmss";
		if (tmp_fs == 1 || tmp_fs == 8) {
			tmp_format = "yyyy-MM-dd";
		} else if (tmp_fs == 2) {
			tmp_format = "yyyy-MM-dd HH:mm:ss";
		}
		// A new formatter per call because SimpleDateFormat is not thread safe; it uses the device
		// time zone.
		return new SimpleDateFormat(tmp_format, Locale.CHINA).format(new Date());
	}

	// 日期文字转时间，带不带时分秒都可以
	private Date readdate(String tmp_date) throws ParseException {
		// "/" is turned into "-" so both separators parse; text longer than ten characters must
		// carry seconds, otherwise parse throws and callers fall back to their error value.
		tmp_date = tmp_date.trim().replace("/", "-");
		if (tmp_date.length() > 10) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(tmp_date);
		}
		// A ten-character date parses to midnight of that day in the device time zone.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(tmp_date);
	}

	/**
	 * 当前时间减去给定日期（tmp_fs=1 时）的差，>=0 表示已经到了或过了该日期。
	 * tmp_unit：1=天（整数），2=小时，3=分钟，4=天（带小数）。日期无法识别时返回 -1。
	 */
	public double DateTimeAdd(int tmp_fs, String tmp_date, int tmp_dateformat, int tmp_unit) {
		try {
			// now minus the given date in milliseconds; any other tmp_fs reverses the sign to date
			// minus now. A null or unparseable date throws into the catch below.
			double tmp_ms = System.currentTimeMillis() - readdate(tmp_date).getTime();
			if (tmp_fs != 1) {
				tmp_ms = -tmp_ms;
			}
			// Unit 2 gives hours and 3 minutes; unit 1 floors whole days, so 36 hours gives 1 and
			// minus 12 hours gives -1; any other unit gives fractional days.
			if (tmp_unit == 2) {
				return tmp_ms / 3600000d;
			} else if (tmp_unit == 3) {
				return tmp_ms / 60000d;
			} else if (tmp_unit == 1) {
				return Math.floor(tmp_ms / 86400000d);
			}
			return tmp_ms / 86400000d;
		} catch (Exception e) {
			return -1;
		}
	}

	// 日期格式转换：1=yyyy-MM-dd，2=yyyy-MM-dd HH:mm，3=yyyy年MM月dd日
	public String DateTimeToDateformat(String tmp_date, int tmp_fs) {
		try {
			// tmp_fs 2 gives date with hours and minutes, 3 the Chinese year-month-day form, and
			// any other value the plain date.
			String tmp_format = (tmp_fs == 2 ? "yyyy-MM-dd HH:mm" : (tmp_fs == 3 ? "yyyy年MM月dd日" : "yyyy-MM-dd"));
			return new SimpleDateFormat(tmp_format, Locale.CHINA).format(readdate(tmp_date));
		} catch (Exception e) {
			// Text that cannot be parsed is returned unchanged.
			return tmp_date;
		}
	}

	// 给定日期之后 tmp_day 天的日期（yyyy-MM-dd）
	public String compare_day(String tmp_date, int tmp_day) {
		Calendar c = Calendar.getInstance();
		try {
			// On a parse failure the calendar stays at the current time, so the result is today
			// plus tmp_day.
			c.setTime(readdate(tmp_date));
		} catch (Exception e) {
		}
		// DAY_OF_MONTH addition rolls over months and years; adding 1 to the last day of a month
		// gives the first of the next.
		c.add(Calendar.DAY_OF_MONTH, tmp_day);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
	}

	// 比较两个日期：前者晚返回 1，相同 0，早 -1
	public int compare_date(String tmp_date1, String tmp_date2) {
		try {
			long d1 = readdate(tmp_date1).getTime();
			long d2 = readdate(tmp_date2).getTime();
			return (d1 > d2 ? 1 : (d1 < d2 ? -1 : 0));
		} catch (Exception e) {
			// A parse failure reports the dates as equal.
			return 0;
		}
	}

	// 两个日期相差的天数
	public long dateDiff(String tmp_start, String tmp_end, String tmp_format) {
		try {
			SimpleDateFormat sd = new SimpleDateFormat(tmp_format, Locale.CHINA);
			// Whole days by integer division, truncated toward zero; with "yyyy-MM-dd", two dates
			// two days apart give 2, and a failed parse gives 0.
			return (sd.parse(tmp_end).getTime() - sd.parse(tmp_start).getTime()) / 86400000L;
		} catch (Exception e) {
			return 0;
		}
	}

	// 秒数按格式显示，如 HH:mm:ss
	public String getStandardTime(String tmp_format, int tmp_second) {
		SimpleDateFormat sd = new SimpleDateFormat(tmp_format, Locale.CHINA);
		// GMT keeps the device offset out of the result; 3725 seconds with "HH:mm:ss" gives
		// "01:02:05", and 90000 seconds wraps past a day to "01:00:00".
		sd.setTimeZone(TimeZone.getTimeZone("GMT"));
		return sd.format(new Date(tmp_second * 1000L));
	}

	public boolean isNum(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		// An optional minus sign followed by digits only; "+5" and "1.0" fail, and a long digit
		// string passes even if it would overflow an int.
		return str.matches("-?[0-9]+");
	}

	public boolean isDouble(String str) {
		try {
			// Double.parseDouble also accepts forms such as "1e3" and "NaN"; null throws and gives
			// false.
			Double.parseDouble(str);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isValidURL(String tmp_url) {
		// Case-insensitive http or https followed by any run of non-whitespace characters.
		return tmp_url != null && tmp_url.matches("(?i)^https?://[^\\s]+$");
	}

	public boolean isImageJPGPNG(String tmp_url) {
		if (tmp_url == null) {
			return false;
		}
		String s = tmp_url.toLowerCase();
		// The query string is cut off first, so "a.png?x=1" counts as a PNG; a leading "?" is not
		// cut because indexOf must be above 0.
		if (s.indexOf("?") > 0) {
			s = s.substring(0, s.indexOf("?"));
		}
		return s.endsWith(".jpg") || s.endsWith(".jpeg") || s.endsWith(".png");
	}

	// 文件名里是否有中文
	public boolean isChinsesname(String tmp_name) {
		if (tmp_name == null) {
			return false;
		}
		for (int i = 0; i < tmp_name.length(); i++) {
			// Only the basic CJK Unified Ideographs block, CJK punctuation and full-width forms
			// are tested; characters in the CJK extension blocks are not detected.
			Character.UnicodeBlock ub = Character.UnicodeBlock.of(tmp_name.charAt(i));
			if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
					|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
				return true;
			}
		}
		return false;
	}

	// 去掉 HTML 标记
	public String delHTMLTag(String tmp_html) {
		if (tmp_html == null) {
			return "";
		}
		// (?is) makes the match case-insensitive and lets "." cross line breaks; the lazy ".*?"
		// removes each script or style block separately rather than everything between the first
		// opening tag and the last closing one.
		String s = tmp_html.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
		s = s.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
		// Remaining tags are stripped; entities such as &amp; are left as they are.
		s = s.replaceAll("<[^>]+>", "");
		return s.trim();
	}

	// 转义字符和换行转成 HTML
	public String zftohtml(String tmp_text) {
		if (tmp_text == null) {
			return "";
		}
		// "&" is escaped first so the entities added afterwards are not escaped again, and "\r\n"
		// is replaced before "\n" so a Windows line break becomes a single <br>.
		return tmp_text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r\n", "<br>")
				.replace("\n", "<br>").replace(" ", "&nbsp;");
	}

	// 地区“省/市/区”取一级：tmp_level=3 取市
	public String readmorecitytoone(String tmp_area, int tmp_level) {
		if (tmp_area == null || tmp_area.length() == 0) {
			return "";
		}
		String[] arr = tmp_area.split("/");
		// Index is tmp_level minus 2, clamped to the array; for "A/B/C", level 3 gives "B", level
		// 2 or lower gives "A", and level 9 gives "C".
		int i = Math.min(Math.max(tmp_level - 2, 0), arr.length - 1);
		return arr[i].trim();
	}

	// 标签名称找标签 key，cur_alltags 格式：key_名称|key_名称；找不到返回原名称
	public String findTagKey(String tmp_tag, String tmp_alltags) {
		if (tmp_alltags != null) {
			for (String item : tmp_alltags.split("\\|")) {
				int p = item.indexOf("_");
				// The key is everything before the first "_", so names may contain underscores;
				// the name comparison ignores case, and "blue" in "k1_Red|k2_Blue" gives "k2".
				if (p > 0 && item.substring(p + 1).equalsIgnoreCase(tmp_tag)) {
					return item.substring(0, p);
				}
			}
		}
		return tmp_tag;
	}

	// 随机生成注册用的会员号（8 位数字）
	public String readrnduserid() {
		Random rnd = new Random();
		// nextInt(90000000) yields 0 to 89999999, so the result is always between 10000000 and
		// 99999999, eight digits.
		return String.valueOf(10000000 + rnd.nextInt(90000000));
	}

	// 文件大小显示
	public String FormetFileSize(long tmp_size) {
		// "#.00" keeps two decimals: 512 gives "512B", 1536 gives "1.50KB", 1048576 gives
		// "1.00MB".
		DecimalFormat df = new DecimalFormat("#.00");
		if (tmp_size < 1024) {
			return tmp_size + "B";
		} else if (tmp_size < 1048576) {
			return df.format((double) tmp_size / 1024) + "KB";
		} else if (tmp_size < 1073741824) {
			return df.format((double) tmp_size / 1048576) + "MB";
		}
		return df.format((double) tmp_size / 1073741824) + "GB";
	}

	public long getFileSize(File file) {
		if (file != null && file.exists()) {
			return file.length();
		}
		return 0;
	}

	// 删除目录里的全部文件
	public void deleteAllFiles(File root) {
		// listFiles returns null for a missing path or a non-folder; the root itself is kept while
		// everything inside it is deleted.
		File[] files = root.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Children are deleted first, because File.delete fails on a folder that still has
				// entries.
				deleteAllFiles(f);
			}
			f.delete();
		}
	}

	// 删除缓存目录里修改时间早于 tmp_time 的文件
	public void clearCacheFolder(File dir, long tmp_time) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Subfolders are cleared before the age test on the folder itself, which is
				// deleted only when it is empty and older than tmp_time.
				clearCacheFolder(f, tmp_time);
			}
			if (f.lastModified() < tmp_time) {
				f.delete();
			}
		}
	}

	/* 本地数据库：登录用户、登录记录、版本 **********************************************************/
	/**
	 * 还没有登录用户时调用：打开本地数据库（没有表时由 SQLiteHelper 建立），
	 * 再读取上次登录保存的用户到当前用户字段。
	 */
	public void checktablecolumn() {
		try {
			// Opening for writing lets SQLiteHelper create the tables on first use; an
			// SQLException stops here without loading a user.
			pub_mOpenHelper.getWritableDatabase();
		} catch (SQLException e) {
			return;
		}
		// An empty id reads the first stored row, which is the single saved login user.
		ReadSQLUser("");
	}

	/**
	 * 启动页设置：传入图片路径时保存（图片;说明;颜色;...），返回保存的“背景颜色;图片路径;链接”，
	 * 没有设置时返回 ""。第一次运行时记录安装日期和版本。
	 */
	public String UpdateSQLVersion(String tmp_img, String tmp_msg, String tmp_color, String tmp_acm, String tmp_act,
			String tmp_ext, String tmp_edate) {
		String tmp_return = "";
		SQLiteDatabase db = pub_mOpenHelper.getWritableDatabase();
		// The version table is treated as a single row: the first read decides whether the
		// first-run row still has to be inserted.
		Cursor cursor = db.rawQuery("select cloginpic,ccolor,cRemark1 from " + SQLiteHelper.TB_NAME_VERSION, null);
		boolean tmp_has = cursor.moveToFirst();
		String tmp_pic = "", tmp_col = "", tmp_link = "";
		if (tmp_has) {
			tmp_pic = readcursor(cursor, 0);
			tmp_col = readcursor(cursor, 1);
			tmp_link = readcursor(cursor, 2);
		}
		cursor.close();
		// On first run the row records the install time, the edate argument and the app's version
		// name.
		if (!tmp_has) {
			ContentValues cv = new ContentValues();
			cv.put("cdate", GetNowDate(2));
			cv.put("cedate", tmp_edate);
			cv.put("cbb", readversionname());
			cv.put("cshow", "1");
			db.insert(SQLiteHelper.TB_NAME_VERSION, null, cv);
		}
		if (tmp_img.length() > 0) {
			ContentValues cv = new ContentValues();
			cv.put("cloginpic", tmp_img);
			cv.put("ccolor", tmp_color);
			cv.put("cRemark1", tmp_act);
			cv.put("cRemark2", tmp_msg);
			cv.put("cRemark3", tmp_ext);
			// The update has no where clause, so it changes every row of the table, which is the
			// single row.
			db.update(SQLiteHelper.TB_NAME_VERSION, cv, null, null);
			tmp_pic = tmp_img;
			tmp_col = tmp_color;
			tmp_link = tmp_act;
		}
		// A saved picture whose file has been deleted gives "", so no start picture is shown;
		// otherwise, for example, colour "c", picture "p" and empty link give "c;p;".
		if (tmp_pic.length() > 0 && new File(tmp_pic).exists()) {
			tmp_return = tmp_col + ";" + tmp_pic + ";" + tmp_link;
		}
		return tmp_return;
	}

	/**
	 * Maps SQL NULL to "" so the string concatenations below never see null.
	 */
	private String readcursor(Cursor cursor, int i) {
		String s = cursor.getString(i);
		return (s == null ? "" : s);
	}

	private String readversionname() {
		try {
			// Falls back to "" if the package lookup fails.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	// ixvevio_user 的列，顺序就是 UpdateSQLUser 的参数顺序（第 15、16 个为整数）
	private static final String[] c_user_columns = { "cUid", "cMob", "cMobPass", "cName", "cPass", "cUserPic",
			"cUserlocPic", "cSex", "cXingZuo", "cAreaNo", "cAreaName", "cEMail", "cRsgy", "cAge", "iIsOne", "iShow",
			"cGlat", "cGlng", "cWalkKm", "cIsYH", "cXueLi", "cJob", "cWX", "cQQ", "cLike", "cDescrib", "cChinHttp",
			"cWymb", "cWymbpic", "cCompName", "cAdd", "cISMP", "cWXOpenID", "cWXUnionID", "cUserVIP", "cUserGrade",
			"cUserQYMP", "cUserQYKT", "cTJUserno", "cEndtime" };

	/**
	 * 保存登录用户到本地 ixvevio_user（只保存一个用户）：同一用户只更新传入的非空文字和两个整数，
	 * 换了用户则先清掉原来的记录。
	 */
	public void UpdateSQLUser(String uid, String mob, String mobpass, String name, String pass, String pic,
			String locpic, String sex, String xingzuo, String areano, String areaname, String email, String rsgy,
			String age, int isone, int isshow, String glat, String glng, String walkkm, String isyh, String xueli,
			String job, String wxid, String qq, String like, String desc, String http, String wymb, String wymbpic,
			String compname, String add, String ismp, String wxopenid, String wxunionid, String uservip,
			String usergrade, String userqymp, String userqykt, String tjuser, String endtime) {
		// Without a user id nothing is stored.
		if (uid == null || uid.length() == 0) {
			return;
		}
		Object[] values = { uid, mob, mobpass, name, pass, pic, locpic, sex, xingzuo, areano, areaname, email, rsgy, age,
				isone, isshow, glat, glng, walkkm, isyh, xueli, job, wxid, qq, like, desc, http, wymb, wymbpic, compname,
				add, ismp, wxopenid, wxunionid, uservip, usergrade, userqymp, userqykt, tjuser, endtime };
		SQLiteDatabase db = pub_mOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		for (int i = 0; i < c_user_columns.length; i++) {
			// The two integers are stored as text and written on every call; null or empty strings
			// are left out, so an update keeps what the row already holds for those columns.
			if (values[i] instanceof Integer) {
				cv.put(c_user_columns[i], String.valueOf(values[i]));
			} else if (values[i] != null && ((String) values[i]).length() > 0) {
				cv.put(c_user_columns[i], (String) values[i]);
			}
		}
		Cursor cursor = db.rawQuery("select cUid from " + SQLiteHelper.TB_NAME_USER + " where cUid=?", new String[] { uid });
		boolean tmp_has = cursor.moveToFirst();
		cursor.close();
		if (tmp_has) {
			db.update(SQLiteHelper.TB_NAME_USER, cv, "cUid=?", new String[] { uid });
		} else {
			// A different user replaces the table contents, keeping one saved user; cdate is set
			// only when a row is inserted.
			db.delete(SQLiteHelper.TB_NAME_USER, null, null);
			cv.put("cdate", GetNowDate(2));
			db.insert(SQLiteHelper.TB_NAME_USER, null, cv);
		}
	}

	/**
	 * 读取本地保存的用户到当前用户字段（tmp_uid 为空时读保存的登录用户）。
	 * VIP 到期的用户 c_pub_cur_uservip 为 "0"。
	 */
	public void ReadSQLUser(String tmp_uid) {
		SQLiteDatabase db = pub_mOpenHelper.getWritableDatabase();
		Cursor cursor;
		// An empty id reads whichever row comes first, which is the one saved user.
		if (tmp_uid.length() == 0) {
			cursor = db.rawQuery("select * from " + SQLiteHelper.TB_NAME_USER, null);
		} else {
			cursor = db.rawQuery("select * from " + SQLiteHelper.TB_NAME_USER + " where cUid=?", new String[] { tmp_uid });
		}
		if (cursor.moveToFirst()) {
			c_pub_cur_user = readcolumn(cursor, "cUid");
			c_pub_cur_name = readcolumn(cursor, "cName");
			c_pub_cur_pic = readcolumn(cursor, "cUserPic");
			c_pub_cur_locpic = readcolumn(cursor, "cUserlocPic");
			c_pub_cur_mob = readcolumn(cursor, "cMob");
			c_pub_cur_sex = readcolumn(cursor, "cSex");
			c_pub_cur_age = readcolumn(cursor, "cAge");
			c_pub_cur_email = readcolumn(cursor, "cEMail");
			c_pub_cur_area = readcolumn(cursor, "cAreaNo");
			c_pub_cur_areaname = readcolumn(cursor, "cAreaName");
			c_pub_cur_compname = readcolumn(cursor, "cCompName");
			c_pub_cur_address = readcolumn(cursor, "cAdd");
			c_pub_cur_rsgy = readcolumn(cursor, "cRsgy");
			c_pub_cur_lat = readcolumn(cursor, "cGlat");
			c_pub_cur_lng = readcolumn(cursor, "cGlng");
			c_pub_cur_isone = readcolumn(cursor, "iIsOne");
			c_pub_cur_walkkm = readcolumn(cursor, "cWalkKm");
			c_pub_cur_isyh = readcolumn(cursor, "cIsYH");
			c_pub_cur_xueli = readcolumn(cursor, "cXueLi");
			c_pub_cur_job = readcolumn(cursor, "cJob");
			c_pub_cur_wxid = readcolumn(cursor, "cWX");
			c_pub_cur_qqid = readcolumn(cursor, "cQQ");
			c_pub_cur_like = readcolumn(cursor, "cLike");
			c_pub_cur_desc = readcolumn(cursor, "cDescrib");
			c_pub_cur_http = readcolumn(cursor, "cChinHttp");
			c_pub_cur_wymb = readcolumn(cursor, "cWymb");
			c_pub_cur_wymbpic = readcolumn(cursor, "cWymbpic");
			c_pub_cur_wxopenid = readcolumn(cursor, "cWXOpenID");
			c_pub_cur_wxunionid = readcolumn(cursor, "cWXUnionID");
			// These three default to "0" instead of "" when the column is missing or empty.
			c_pub_cur_usergrade = readcolumn(cursor, "cUserGrade", "0");
			c_pub_cur_userqymp = readcolumn(cursor, "cUserQYMP", "0");
			c_pub_cur_userqykt = readcolumn(cursor, "cUserQYKT", "0");
			c_pub_cur_tjuser = readcolumn(cursor, "cTJUserno");
			c_pub_cur_viptime = readcolumn(cursor, "cEndtime");
			c_pub_cur_oldvip = readcolumn(cursor, "cUserVIP", "0");
			// The effective VIP flag starts as the stored one and may be cleared by the expiry
			// test below.
			c_pub_cur_uservip = c_pub_cur_oldvip;
			// 到期判断
			if (c_pub_cur_viptime.length() >= 8 && DateTimeAdd(1, c_pub_cur_viptime, 1, 4) >= 0.00) {
				c_pub_cur_uservip = "0";
			}
		}
		cursor.close();
	}

	private String readcolumn(Cursor cursor, String tmp_name) {
		return readcolumn(cursor, tmp_name, "");
	}

	private String readcolumn(Cursor cursor, String tmp_name, String tmp_default) {
		// A missing column (index -1), SQL NULL or empty text all give the default.
		int i = cursor.getColumnIndex(tmp_name);
		if (i < 0 || cursor.getString(i) == null || cursor.getString(i).length() == 0) {
			return tmp_default;
		}
		return cursor.getString(i);
	}

	/**
	 * 记录登录过的账号：tmp_bc="1" 时同时保存密码（下次自动填入）。
	 */
	public void UpdateSQLUserLogin(String tmp_uid, String tmp_pass, String tmp_mob, String tmp_mobpass, String tmp_bc) {
		SQLiteDatabase db = pub_mOpenHelper.getWritableDatabase();
		// Deleting first keeps one row per account and gives the re-inserted row the newest
		// autoid, so ReadSQLUserLogin lists it first.
		db.delete(SQLiteHelper.TB_NAME_USERLOGIN, "cUid=?", new String[] { tmp_uid });
		ContentValues cv = new ContentValues();
		cv.put("cUid", tmp_uid);
		// The password is stored only when tmp_bc is "1"; otherwise an empty value is written.
		cv.put("cPass", tmp_bc.equalsIgnoreCase("1") ? tmp_pass : "");
		cv.put("cMob", tmp_mob);
		cv.put("cMobPass", tmp_mobpass);
		cv.put("cCreTime", GetNowDate(2));
		cv.put("iIsJR", tmp_bc.equalsIgnoreCase("1") ? 1 : 0);
		db.insert(SQLiteHelper.TB_NAME_USERLOGIN, null, cv);
	}

	/**
	 * 登录过的账号，最近的在前：“账号@^@密码”（保存了密码时）或“账号”，多个用 ~,~ 隔开；
	 * tmp_num>0 时最多取 tmp_num 个。
	 */
	public String ReadSQLUserLogin(int tmp_num) {
		String tmp_return = "";
		SQLiteDatabase db = pub_mOpenHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select cUid,cPass from " + SQLiteHelper.TB_NAME_USERLOGIN + " order by autoid desc", null);
		int n = 0;
		// The count is checked after moving, and rows with an empty account are skipped without
		// counting; with tmp_num 2 and rows a (password p), b, c the result is "a@^@p~,~b".
		while (cursor.moveToNext() && (tmp_num <= 0 || n < tmp_num)) {
			String tmp_item = readcursor(cursor, 0);
			if (tmp_item.length() == 0) {
				continue;
			}
			if (readcursor(cursor, 1).length() > 0) {
				tmp_item = tmp_item + "@^@" + readcursor(cursor, 1);
			}
			tmp_return = (tmp_return.length() == 0 ? tmp_item : tmp_return + "~,~" + tmp_item);
			n++;
		}
		cursor.close();
		return tmp_return;
	}

	public void DeleteSQLUserLogin(String tmp_uid) {
		SQLiteDatabase db = pub_mOpenHelper.getWritableDatabase();
		db.delete(SQLiteHelper.TB_NAME_USERLOGIN, "cUid=?", new String[] { tmp_uid });
	}

	// 退出登录：清空当前用户字段和本地保存的用户
	public boolean userlogout() {
		try {
			SQLiteDatabase db = pub_mOpenHelper.getWritableDatabase();
			// Only the saved user is removed; the login history table is left untouched.
			db.delete(SQLiteHelper.TB_NAME_USER, null, null);
		} catch (SQLException e) {
			// On an SQLException the in-memory fields are left as they are and false is returned.
			return false;
		}
		c_pub_cur_user = c_pub_cur_name = c_pub_cur_pic = c_pub_cur_locpic = c_pub_cur_mob = c_pub_cur_sex = "";
		c_pub_cur_age = c_pub_cur_email = c_pub_cur_area = c_pub_cur_areaname = c_pub_cur_compname = "";
		c_pub_cur_address = c_pub_cur_rsgy = c_pub_cur_lat = c_pub_cur_lng = c_pub_cur_isone = c_pub_cur_walkkm = "";
		c_pub_cur_isyh = c_pub_cur_xueli = c_pub_cur_job = c_pub_cur_like = c_pub_cur_desc = c_pub_cur_http = "";
		c_pub_cur_qqid = c_pub_cur_wxid = c_pub_cur_wymb = c_pub_cur_wymbpic = c_pub_cur_wxopenid = "";
		c_pub_cur_wxunionid = c_pub_cur_tjuser = c_pub_cur_viptime = "";
		// Flag fields go back to "0" rather than "", matching their declared defaults.
		c_pub_cur_ismp = c_pub_cur_mpgrade = c_pub_cur_uservip = c_pub_cur_oldvip = c_pub_cur_usergrade = "0";
		c_pub_cur_userqymp = c_pub_cur_userqykt = "0";
		c_pub_userxj_count = c_pub_userjf_count = c_pub_userjb_count = c_pub_userczxj_count = "0";
		c_pub_user_zxfalg = "0";
		c_pub_userad_ktzt = "";
		c_pub_vipuser_num = 0;
		// Forces the account data to be read again for whoever logs in next.
		c_cur_useradset = 0;
		return true;
	}

	// 已复制到手机的城市数据库，没有时返回 null
	public SQLiteDatabase openDatadatabase() {
		// Opens read-only; returns null when the file has not been copied yet or cannot be opened.
		File dbfile = getDatabasePath(c_city_dbname);
		if (!dbfile.exists()) {
			return null;
		}
		try {
			return SQLiteDatabase.openDatabase(dbfile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e) {
			return null;
		}
	}

	// 从 assets 复制城市数据库后打开，失败返回 null
	public SQLiteDatabase openDatabase() {
		File dbfile = getDatabasePath(c_city_dbname);
		try {
			// The asset is copied over the existing file on every call, so any change made to the
			// file on the device is replaced.
			copystream(getAssets().open(c_city_dbname), dbfile.getPath());
		} catch (IOException e) {
			return null;
		}
		return openDatadatabase();
	}

	/**
	 * Used both as the asset file name and as the database file name under getDatabasePath.
	 */
	private static final String c_city_dbname = "areadata.db";

	// 添加联系人到手机通讯录
	public boolean insertmobtxl(String tmp_name, String tmp_mob, String tmp_pic, String tmp_comp, String tmp_email,
			String tmp_add, String tmp_remark) {
		try {
			ContentResolver resolver = getContentResolver();
			ContentValues values = new ContentValues();
			// An empty raw contact is inserted first; its id ties together the name, phone,
			// company and e-mail rows added below.
			Uri rawContactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
			long rawContactId = ContentUris.parseId(rawContactUri);
			// The same ContentValues is cleared and refilled for each data row.
			values.clear();
			values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
			values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
			// The whole name goes into GIVEN_NAME; no family name is split off.
			values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, tmp_name);
			resolver.insert(ContactsContract.Data.CONTENT_URI, values);
			values.clear();
			values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
			values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
			values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, tmp_mob);
			// The number is stored as a mobile phone entry.
			values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
			resolver.insert(ContactsContract.Data.CONTENT_URI, values);
			// Company and e-mail rows are added only when non-empty. No transaction wraps these
			// inserts, so rows written before an exception stay in the contacts provider while the
			// method returns false.
			if (tmp_comp.length() > 0) {
				values.clear();
				values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
				values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
				values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, tmp_comp);
				resolver.insert(ContactsContract.Data.CONTENT_URI, values);
			}
			if (tmp_email.length() > 0) {
				values.clear();
				values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
				values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
				values.put(ContactsContract.CommonDataKinds.Email.DATA, tmp_email);
				resolver.insert(ContactsContract.Data.CONTENT_URI, values);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/* 服务器数据读写 ********************************************************************************/
	// 用户接口域名，没有指定时用默认域名
	private String readuserdomain() {
		// Falls back to the main domain when the user domain is empty.
		return (c_cur_user_domain.length() == 0 ? c_pub_webdomain_m : c_cur_user_domain);
	}

	// 网页接口域名，没有指定时用默认域名
	private String readwebdomain() {
		// Falls back to the main domain when the current web domain is empty.
		return (c_pub_cur_webmain_m.length() == 0 ? c_pub_webdomain_m : c_pub_cur_webmain_m);
	}

	/**
	 * 提交到 tmp_domain + tmp_path；失败（http_error_400）时换备用域名再提交一次，
	 * 仍失败返回 ""。
	 */
	private String postwebdata(String tmp_domain, String tmp_path, Map<String, String> params) {
		// The returned text is compared with the "http_error_400" failure marker; any other text
		// is handed to the caller as is. The request runs on the calling thread.
		String tmp_return = pubfunc.sendPostRequest(tmp_domain + tmp_path, params, "utf-8", 6);
		if (tmp_return.equalsIgnoreCase("http_error_400")) {
			// The retry goes to the other of the two configured domains: from the backup domain it
			// uses the main one, from any other domain, including a feature domain such as
			// c_cur_wcj_domain, it uses the backup one.
			tmp_domain = (tmp_domain.equalsIgnoreCase(c_pub_webdomain_n) ? c_pub_webdomain_m : c_pub_webdomain_n);
			tmp_return = pubfunc.sendPostRequest(tmp_domain + tmp_path, params, "utf-8", 6);
			if (tmp_return.equalsIgnoreCase("http_error_400")) {
				// A second failure becomes "", so callers only need to check for an empty result.
				tmp_return = "";
			}
		}
		return tmp_return;
	}

	// 读取接口的公共参数：类别、用户、APP、时间戳和签名
	private Map<String, String> readpubparams(String tmp_lb, String tmp_uid) {
		Map<String, String> params = new HashMap<String, String>();
		// The app code sent to the server is "a" followed by the R.string.name_lm resource.
		String tmp_app = "a" + getString(R.string.name_lm);
		params.put("c_lb", tmp_lb);
		params.put("c_uid", tmp_uid);
		params.put("c_app", tmp_app);
		params.put("c_sjc", System.currentTimeMillis() + "");
		// The signature is the lower-case MD5 of a fixed prefix and today's date in the device
		// time zone, so it changes daily; c_acdate sends the date that was used.
		params.put("c_ac", MD5.lowMD5("ixvevio_pubdata_" + GetNowDate(1)));
		// A second signature ties the category, app code and user id together, so changing any one
		// of them changes it.
		params.put("c_ac2", MD5.lowMD5("wyx_hlqjbm_" + tmp_lb + tmp_app + tmp_uid));
		params.put("c_acdate", GetNowDate(1));
		return params;
	}

	// 保存接口的公共参数
	private Map<String, String> savepubparams(String tmp_lb, String tmp_uid) {
		Map<String, String> params = readpubparams(tmp_lb, tmp_uid);
		// Save calls replace c_ac with a signature that also includes the category; c_ac2 and the
		// other fields stay as the read version set them.
		params.put("c_ac", MD5.lowMD5("ixvevio_savepuddata_" + tmp_lb + GetNowDate(1)));
		return params;
	}

	// 服务器返回的数字（保存接口返回 "1" 为成功）
	private int readreturnnum(String tmp_return, int tmp_default) {
		try {
			// Surrounding whitespace is trimmed, so " 1\n" gives 1; text like "ok", "" or null
			// gives the default.
			return Integer.parseInt(tmp_return.trim());
		} catch (Exception e) {
			return tmp_default;
		}
	}

	/**
	 * 百科类列表（文章 17、活动 19、报名 20、任务 24、名片 30、项目 34 …）：返回服务器的 XML，
	 * 失败返回 ""。调用方读不到时把 tmp_randomize 设为 "1" 再读一次。
	 */
	public String readwebbaikedata(String tmp_lb, String tmp_sort, String tmp_uid, String tmp_id, String tmp_xl,
			String tmp_ms, String tmp_flag, String tmp_key, String tmp_tag, String tmp_num, String tmp_page,
			int tmp_order, String tmp_randomize, String tmp_remark) {
		Map<String, String> params = readpubparams(tmp_lb, tmp_uid);
		params.put("c_sort", tmp_sort);
		params.put("c_id", tmp_id);
		params.put("c_xl", tmp_xl);
		params.put("c_ms", tmp_ms);
		params.put("c_flag", tmp_flag);
		params.put("c_key", tmp_key);
		params.put("c_tag", tmp_tag);
		params.put("i_num", tmp_num);
		params.put("page", tmp_page);
		// The int ordering is sent as text; every other argument is sent exactly as given.
		params.put("c_order", String.valueOf(tmp_order));
		params.put("c_randomize", tmp_randomize);
		params.put("c_remark", tmp_remark);
		return postwebdata(readwebdomain(), c_read_pubxml_url, params);
	}

	/**
	 * 场景（H5 邀请函）列表或单个场景（c_lb=46）：返回服务器的 XML，失败返回 ""。
	 */
	public String readwebhlqjdata(String tmp_lb, String tmp_uid, String tmp_id, String tmp_sort, String tmp_type,
			String tmp_xl, String tmp_flag, String tmp_key, String tmp_tag, String tmp_lana, String tmp_area,
			String tmp_cynum, String tmp_zx, String tmp_num, String tmp_page, String tmp_randomize) {
		Map<String, String> params = readpubparams(tmp_lb, tmp_uid);
		params.put("c_id", tmp_id);
		params.put("c_sort", tmp_sort);
		params.put("c_type", tmp_type);
		params.put("c_xl", tmp_xl);
		params.put("c_flag", tmp_flag);
		params.put("c_key", tmp_key);
		params.put("c_tag", tmp_tag);
		params.put("c_lana", tmp_lana);
		params.put("c_area", tmp_area);
		params.put("c_cynum", tmp_cynum);
		params.put("c_zx", tmp_zx);
		params.put("i_num", tmp_num);
		params.put("page", tmp_page);
		params.put("c_randomize", tmp_randomize);
		return postwebdata(readwebdomain(), c_read_pubxml_url, params);
	}

	// 专题模板标签（首页专题）：返回 XML，失败返回 ""
	public String readwebztmbdata(String tmp_uid, String tmp_id, String tmp_type, String tmp_sort, String tmp_xl,
			String tmp_key, String tmp_tag, String tmp_num, String tmp_page, String tmp_randomize) {
		// The category is fixed to "ztmb" instead of being passed in.
		Map<String, String> params = readpubparams("ztmb", tmp_uid);
		params.put("c_id", tmp_id);
		params.put("c_type", tmp_type);
		params.put("c_sort", tmp_sort);
		params.put("c_xl", tmp_xl);
		params.put("c_key", tmp_key);
		params.put("c_tag", tmp_tag);
		params.put("i_num", tmp_num);
		params.put("page", tmp_page);
		params.put("c_randomize", tmp_randomize);
		return postwebdata(readwebdomain(), c_read_pubxml_url, params);
	}

	/**
	 * 用户数据（18=账户余额积分等，23=电子名片，31=会员服务）：返回 XML，失败返回 ""。
	 * 18 的结果同时写入当前用户的账户字段。
	 */
	public String readwebuseraddata(String tmp_lb, String tmp_uid) {
		// Runs synchronously on the caller's thread through postwebdata with its domain retry.
		String tmp_return = postwebdata(readuserdomain(), c_read_pubxml_url, readpubparams(tmp_lb, tmp_uid));
		// For "18" the account fields are filled from the answer; the raw XML is returned even if
		// that parse fails.
		if (tmp_lb.equalsIgnoreCase("18") && tmp_return.length() > 0) {
			webuseraddatatoxml(tmp_return);
		}
		return tmp_return;
	}

	// 同上，异步读取，结果交给 callback（在网络线程里）
	public String readwebuseraddata(String tmp_lb, String tmp_uid, pubfunc.OkHttpUrlCallback callback) {
		// Returns "" at once; the fields are not filled here, so a caller reading "18" this way
		// must pass the answer to webuseraddatatoxml itself.
		pubfunc.postOkHttpContent(readuserdomain() + c_read_pubxml_url, readpubparams(tmp_lb, tmp_uid), "utf-8", 6, callback);
		return "";
	}

	// 账户数据 XML 写入当前用户字段，失败返回 false
	public boolean webuseraddatatoxml(String tmp_xml) {
		return readxmltofields(tmp_xml, c_useradset_names);
	}

	// APP 设置（服务器下发的开关、文字、通知和版本）：返回 XML，失败返回 ""
	public String readwebauyousetdata() {
		// Uses the main domain directly rather than readwebdomain; postwebdata still retries on
		// the backup domain.
		return postwebdata(c_pub_webdomain_m, c_read_pubxml_url, readauyousetparams());
	}

	// 同上，异步读取：tmp_fs=1 用主域名，2 用备用域名
	public String readwebauyousetdata(int tmp_fs, pubfunc.OkHttpUrlCallback callback) {
		String tmp_domain = (tmp_fs == 2 ? c_pub_webdomain_n : c_pub_webdomain_m);
		// No retry happens here; a caller wanting the backup domain calls again with tmp_fs 2.
		pubfunc.postOkHttpContent(tmp_domain + c_read_pubxml_url, readauyousetparams(), "utf-8", 6, callback);
		return "";
	}

	private Map<String, String> readauyousetparams() {
		// Before login the user id sent is "".
		Map<String, String> params = readpubparams("auyouset", c_pub_cur_user);
		params.put("c_ver", readversionname());
		params.put("c_channel", getString(R.string.umeng_channel));
		return params;
	}

	/**
	 * APP 设置 XML 写入对应字段。格式错误返回 "@error@"；服务器版本号（c_app_version）高于本 APP 时
	 * 返回更新说明（c_app_updatetext），并按 c_pub_App_updatemode 设置提示方式（已提示过的 "2" 不变）；
	 * 否则返回 ""。
	 */
	public String readwebauyousetdatatoxml(String tmp_xml) {
		// The settings fields are filled first; a parse failure stops before the version check and
		// gives "@error@".
		if (!readxmltofields(tmp_xml, c_auyouset_names)) {
			return "@error@";
		}
		String tmp_return = "";
		try {
			Element root = readxmlroot(tmp_xml);
			// A missing or non-numeric version counts as 0 and so never triggers an update; with a
			// server version of 120 and an installed versionCode of 118 the update text is
			// returned.
			int tmp_bbh = readreturnnum(readxmltext(root, "c_app_version"), 0);
			long tmp_curbbh = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			if (tmp_bbh > tmp_curbbh) {
				tmp_return = readxmltext(root, "c_app_updatetext");
				// Once the mode is "2" it stays "2" for the rest of the process, whatever the
				// server sends.
				if (!c_pub_App_updatemode.equalsIgnoreCase("2")) {
					c_pub_App_updatemode = readxmltext(root, "c_pub_App_updatemode");
				}
			}
		} catch (Exception e) {
		}
		return tmp_return;
	}

	// 字体列表（tmp_type：0=场景字体，1=图片视频字体）：返回 XML，失败返回 ""
	public String readwebfontsdata(int tmp_type) {
		Map<String, String> params = readpubparams("fonts", c_pub_cur_user);
		params.put("c_type", String.valueOf(tmp_type));
		return postwebdata(readwebdomain(), c_read_pubxml_url, params);
	}

	public String readwebfontsdata() {
		// Defaults to the picture and video font list.
		return readwebfontsdata(1);
	}

	/**
	 * 场景文字的字体子集（第三方字体服务）：返回 JSON {Code, FontFamily, FontFace}，失败返回 ""。
	 */
	public String sendwebyzhfontdata(String tmp_itemid, String tmp_fontkey, String tmp_text) {
		Map<String, String> params = readpubparams("yzhfont", c_pub_cur_user);
		params.put("c_id", tmp_itemid);
		params.put("c_fontkey", tmp_fontkey);
		params.put("c_text", tmp_text);
		return postwebdata(readwebdomain(), c_read_pubxml_url, params);
	}

	/**
	 * 场景文字用自己的字体：场景接口 lb=10，返回 &lt;code&gt;ok&lt;/code&gt;&lt;msg&gt;字体地址&lt;/msg&gt;，失败返回 ""。
	 */
	public String sendwebmyfontdata(String tmp_uid, String tmp_fonts, String tmp_fontkey, String tmp_text) {
		// Builds its own parameters instead of readpubparams: two MD5 signatures over fixed
		// prefixes plus the user id, the second also covering the font key.
		Map<String, String> params = new HashMap<String, String>();
		params.put("lb", "10");
		params.put("user", tmp_uid);
		params.put("fonts", tmp_fonts);
		params.put("fontkey", tmp_fontkey);
		params.put("text", tmp_text);
		params.put("sign", MD5.lowMD5("coop_eqy_save_10" + tmp_uid));
		params.put("sign2", MD5.lowMD5("coop_eqy_font_10" + tmp_fontkey + tmp_uid));
		// Posted to the scene domain's save path; a failure is retried by postwebdata on the
		// backup or main domain, not on another scene domain.
		return postwebdata(c_cur_wcj_domain, c_save_wcj_phpxml, params);
	}

	/**
	 * 检查会员号能否注册：返回 0=可以注册，1=不能注册，5=已存在；读取失败返回 -1。
	 */
	public int checkuserid(String tmp_lb, String tmp_id) {
		// The id being checked is also sent as the user id.
		Map<String, String> params = readpubparams(tmp_lb, tmp_id);
		params.put("c_id", tmp_id);
		return readreturnnum(postwebdata(readuserdomain(), c_read_pubxml_url, params), -1);
	}

	// 检查昵称能否使用（服务器返回 1 表示可以，0 表示已被使用）
	public boolean readcheckusername(String tmp_lb, String tmp_uid, String tmp_type, String tmp_name) {
		Map<String, String> params = readpubparams(tmp_lb, tmp_uid);
		params.put("c_type", tmp_type);
		params.put("c_name", tmp_name);
		// True only for an exact 1; a failed request gives -1 and so reads as a name that cannot
		// be used.
		return readreturnnum(postwebdata(readuserdomain(), c_read_pubxml_url, params), -1) == 1;
	}

	/**
	 * 注册会员：返回 0=成功，2=会员号已被注册，4=昵称有敏感文字，3=没有收到服务器回复，其它=失败。
	 * 成功且不是代理给下线注册（tmp_type 不为 "2"）时，新会员成为当前登录用户。
	 */
	public int userregdata(String tmp_uid, String tmp_pass, String tmp_name, String tmp_email, String tmp_tjuser,
			String tmp_area, String tmp_areaname, String tmp_sex, String tmp_pic, String tmp_desc, String tmp_openid,
			String tmp_unionid, String tmp_mob, String tmp_type) {
		Map<String, String> params = savepubparams("reg", tmp_uid);
		// The password is sent as its MD5 hash.
		params.put("c_pass", MD5.lowMD5(tmp_pass));
		params.put("c_name", tmp_name);
		params.put("c_email", tmp_email);
		params.put("c_tjuser", tmp_tjuser);
		params.put("c_area", tmp_area);
		params.put("c_areaname", tmp_areaname);
		params.put("c_sex", tmp_sex);
		params.put("c_pic", tmp_pic);
		params.put("c_desc", tmp_desc);
		params.put("c_openid", tmp_openid);
		params.put("c_unionid", tmp_unionid);
		params.put("c_mob", tmp_mob);
		params.put("c_type", tmp_type);
		String tmp_return = postwebdata(readuserdomain(), c_save_pubdata_m_url, params);
		// An empty answer, which includes two failed attempts in postwebdata, maps to 3.
		if (tmp_return.length() == 0) {
			return 3;
		}
		// A non-numeric answer counts as 1, a failure.
		int tmp_code = readreturnnum(tmp_return, 1);
		// tmp_type "2" registers an account for someone else, so the logged-in user stays as it
		// was.
		if (tmp_code == 0 && !tmp_type.equalsIgnoreCase("2")) {
			c_pub_cur_user = tmp_uid;
			c_pub_cur_name = tmp_name;
			c_pub_cur_pic = tmp_pic;
			c_pub_cur_mob = tmp_mob;
			c_pub_cur_sex = tmp_sex;
			c_pub_cur_area = tmp_area;
			c_pub_cur_areaname = tmp_areaname;
			c_pub_cur_email = tmp_email;
			c_pub_cur_wxopenid = tmp_openid;
			c_pub_cur_wxunionid = tmp_unionid;
			c_pub_cur_tjuser = tmp_tjuser;
			// A new member starts without VIP or grade, and account data will be read again.
			c_pub_cur_uservip = c_pub_cur_oldvip = c_pub_cur_usergrade = "0";
			c_cur_useradset = 0;
			// Positional arguments follow c_user_columns; the two literal 1 values are iIsOne and
			// iShow, and the stored password is the one passed in.
			UpdateSQLUser(tmp_uid, tmp_mob, "", tmp_name, tmp_pass, tmp_pic, "", tmp_sex, "", tmp_area, tmp_areaname,
					tmp_email, "", "", 1, 1, "", "", "", "", "", "", "", "", "", tmp_desc, "", "", "", "", "", "",
					tmp_openid, tmp_unionid, "0", "0", "0", "0", tmp_tjuser, "");
		}
		return tmp_code;
	}

	// 记录注册失败的用户，以便后台补登
	public void userregerrordata(String tmp_uid, String tmp_pass, String tmp_name, String tmp_tjuser, String tmp_unionid) {
		Map<String, String> params = savepubparams("regerror", tmp_uid);
		params.put("c_pass", MD5.lowMD5(tmp_pass));
		params.put("c_name", tmp_name);
		params.put("c_tjuser", tmp_tjuser);
		params.put("c_unionid", tmp_unionid);
		// The server answer is ignored.
		postwebdata(readuserdomain(), c_save_pubdata_m_url, params);
	}

	// 意见反馈或错误收集（c_lb=10）
	public void saveyjfkdata(String tmp_text, String tmp_ly, String tmp_url) {
		Map<String, String> params = savepubparams("10", c_pub_cur_user);
		params.put("c_text", tmp_text);
		// The current user's phone and e-mail are attached to the feedback.
		params.put("c_mob", c_pub_cur_mob);
		params.put("c_email", c_pub_cur_email);
		params.put("c_url", tmp_url);
		params.put("c_ly", tmp_ly);
		postwebdata(readuserdomain(), c_save_pubdata_m_url, params);
	}

	// 视频播放计数（c_lb=30）
	public void savetoxspcountdata(String tmp_id, String tmp_uid, String tmp_fs) {
		Map<String, String> params = savepubparams("30", tmp_uid);
		params.put("c_id", tmp_id);
		params.put("c_fs", tmp_fs);
		postwebdata(readuserdomain(), c_save_pubdata_m_url, params);
	}

	// 记录用户上传的场景图片
	public void saveqjuserpic(String tmp_uid, String tmp_type, String tmp_title, String tmp_url) {
		Map<String, String> params = savepubparams("qjuserpic", tmp_uid);
		params.put("c_type", tmp_type);
		params.put("c_title", tmp_title);
		params.put("c_url", tmp_url);
		postwebdata(readuserdomain(), c_save_pubdata_m_url, params);
	}

	// 项目留言（c_lb=36），成功返回 true
	public boolean savereadxmly(String tmp_lb, String tmp_id, String tmp_text, String tmp_jsuser, String tmp_fbuser) {
		// Same request as savepinglun; the category passed in decides the kind of message.
		return savepinglun(tmp_lb, tmp_id, tmp_text, tmp_jsuser, tmp_fbuser);
	}

	// 创业圈留言（c_lb=39），成功返回 true
	public boolean savereadcyqly(String tmp_lb, String tmp_id, String tmp_text, String tmp_jsuser, String tmp_fbuser) {
		return savepinglun(tmp_lb, tmp_id, tmp_text, tmp_jsuser, tmp_fbuser);
	}

	private boolean savepinglun(String tmp_lb, String tmp_id, String tmp_text, String tmp_jsuser, String tmp_fbuser) {
		// The current user's name and picture are sent with each message, and success means the
		// trimmed answer is exactly "1"; a failed request returns "" and therefore false.
		Map<String, String> params = savepubparams(tmp_lb, c_pub_cur_user);
		params.put("c_id", tmp_id);
		params.put("c_text", tmp_text);
		params.put("c_username", c_pub_cur_name);
		params.put("c_userpic", c_pub_cur_pic);
		params.put("c_jsuser", tmp_jsuser);
		params.put("c_fbuser", tmp_fbuser);
		return postwebdata(readuserdomain(), c_save_pubdata_m_url, params).trim().equals("1");
	}

	// 通过服务器给会员发推送通知（tmp_os：a=安卓，i=苹果），成功返回 true
	public boolean sendumengsmsapidata(String tmp_os, String tmp_apps, String tmp_touid, String tmp_title, String tmp_text,
			String tmp_url, String tmp_open, String tmp_type, String tmp_custom) {
		Map<String, String> params = savepubparams("umengsms", c_pub_cur_user);
		params.put("c_os", tmp_os);
		params.put("c_apps", tmp_apps);
		params.put("c_touid", tmp_touid);
		params.put("c_title", tmp_title);
		params.put("c_text", tmp_text);
		params.put("c_url", tmp_url);
		params.put("c_open", tmp_open);
		params.put("c_type", tmp_type);
		params.put("c_custom", tmp_custom);
		// Success means the trimmed answer is exactly "1".
		return postwebdata(readuserdomain(), c_save_pubdata_m_url, params).trim().equals("1");
	}

	// 打开开通会员页面
	public void readjumpuservip(Context context, String tmp_flag) {
		// The flag is cleared before the payment screen opens; the bundle keys and the c_go_lb
		// value 2 are what UserPay reads.
		c_cur_tmp_zfshow_flag = false;
		Intent intent = new Intent();
		intent.setClass(context, UserPay.class);
		Bundle bundle = new Bundle();
		bundle.putInt("c_go_lb", 2);
		bundle.putString("c_go_grade", "");
		bundle.putString("c_go_price", "");
		bundle.putString("c_go_num", "");
		bundle.putString("c_go_type", tmp_flag);
		bundle.putString("c_go_sort", "");
		bundle.putString("c_go_xlsort", "");
		bundle.putString("c_go_title", "升级会员");
		bundle.putString("c_go_text", "");
		bundle.putInt("c_go_zd", 1);
		intent.putExtras(bundle);
		// Starting an activity from a non-Activity context such as this Application needs
		// FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/* XML ******************************************************************************************/
	private Element readxmlroot(String tmp_xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// Refusing DOCTYPE declarations keeps server text from pulling in external entities or
			// expanding entity definitions; if the parser does not support the feature, entity
			// references are at least not expanded.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (Exception e) {
			factory.setExpandEntityReferences(false);
		}
		DocumentBuilder builder = factory.newDocumentBuilder();
		// The text is encoded as UTF-8 bytes before parsing; parse errors are thrown to the
		// caller.
		Document doc = builder.parse(new ByteArrayInputStream(tmp_xml.getBytes("utf-8")));
		return doc.getDocumentElement();
	}

	// 第一个同名节点的文字，没有时返回 ""
	private String readxmltext(Element el, String tmp_name) {
		// getElementsByTagName searches every descendant, so the first node with that name in
		// document order wins, even if it is nested deeper.
		NodeList nl = el.getElementsByTagName(tmp_name);
		if (nl.getLength() == 0 || nl.item(0).getFirstChild() == null) {
			return "";
		}
		// Only the first child node is read, so text made of several nodes, such as text followed
		// by a CDATA section, yields just its first part; an empty element gives "".
		String s = nl.item(0).getFirstChild().getNodeValue();
		return (s == null ? "" : s);
	}

	/**
	 * XML 第一个 lists 节点里与 tmp_names 同名的节点写入同名字段（文字或整数），格式错误返回 false。
	 */
	private boolean readxmltofields(String tmp_xml, String[] tmp_names) {
		try {
			Element root = readxmlroot(tmp_xml);
			NodeList lists = root.getElementsByTagName("lists");
			// Values come from the first lists node, or from the root when there is none.
			Element el = (lists.getLength() > 0 ? (Element) lists.item(0) : root);
			for (String tmp_name : tmp_names) {
				// A name absent from the XML leaves its field unchanged; a present but empty node
				// sets a String field to "".
				if (el.getElementsByTagName(tmp_name).getLength() == 0) {
					continue;
				}
				String tmp_value = readxmltext(el, tmp_name);
				// getField finds public fields only, including inherited ones; a missing field
				// throws and makes the whole call return false, though fields set before it keep
				// their new values.
				Field f = pubapplication.class.getField(tmp_name);
				if (f.getType() == int.class) {
					// For an int field, <c_cur_hyfy_hynum>30</c_cur_hyfy_hynum> sets 30, while
					// non-numeric text keeps the current value.
					f.setInt(this, readreturnnum(tmp_value, f.getInt(this)));
				} else {
					f.set(this, tmp_value);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/* 列表数据解析到 ListMasterAdapter **************************************************************/
	// 文章等百科列表
	public void webbaikedatatoxml(String tmp_xml, String tmp_num, int tmp_lmlb, ListMasterAdapter adapter) {
		weblistdatatoxml(tmp_xml, tmp_num, tmp_lmlb, adapter, 1);
	}

	// 任务列表
	public void webrenwudatatoxml(String tmp_xml, String tmp_num, int tmp_lmlb, ListMasterAdapter adapter) {
		weblistdatatoxml(tmp_xml, tmp_num, tmp_lmlb, adapter, 5);
	}

	// 名片列表
	public void webmplistdatatoxml(String tmp_xml, String tmp_num, int tmp_lmlb, ListMasterAdapter adapter) {
		weblistdatatoxml(tmp_xml, tmp_num, tmp_lmlb, adapter, 9);
	}

	// 活动列表（列表项第 2 类：活动列表的点击按 list_model_sort == 2 打开活动）
	public void webhuodongdatatoxml(String tmp_xml, String tmp_num, int tmp_lmlb, ListMasterAdapter adapter) {
		weblistdatatoxml(tmp_xml, tmp_num, tmp_lmlb, adapter, 2);
	}

	// 活动报名列表，没有记录时返回 true
	public boolean webhuodongbmdatatoxml(String tmp_xml, String tmp_num, int tmp_lmlb, ListMasterAdapter adapter) {
		// Also true when the XML cannot be parsed, since no items are added then.
		return weblistdatatoxml(tmp_xml, tmp_num, tmp_lmlb, adapter, 17) == 0;
	}

	// 项目列表
	public void webxmlistdatatoxml(String tmp_xml, String tmp_num, int tmp_lmlb, ListMasterAdapter adapter) {
		weblistdatatoxml(tmp_xml, tmp_num, tmp_lmlb, adapter, 18);
	}

	// 积分明细列表
	public void webfengbmdatatoxml(String tmp_xml, String tmp_num, int tmp_lmlb, ListMasterAdapter adapter) {
		weblistdatatoxml(tmp_xml, tmp_num, tmp_lmlb, adapter, 4);
	}

	// 朋友圈红包列表
	public void webpyqhbdatatoxml(String tmp_xml, String tmp_num, int tmp_lmlb, ListMasterAdapter adapter) {
		weblistdatatoxml(tmp_xml, tmp_num, tmp_lmlb, adapter, 8);
	}

	/**
	 * 解析 &lt;root&gt;&lt;lists&gt;…&lt;/lists&gt;&lt;date_count&gt;N&lt;/date_count&gt;&lt;/root&gt;，每条加入列表
	 * （tmp_sort 是列表项的显示方式）。返回加入的条数；c_pub_tmp_boolean 为 true 表示已到最后一页。
	 */
	private int weblistdatatoxml(String tmp_xml, String tmp_num, int tmp_lmlb, ListMasterAdapter adapter, int tmp_sort) {
		int tmp_count = 0;
		// Set before parsing so a broken answer reads as the last page.
		c_pub_tmp_boolean = true;
		try {
			Element root = readxmlroot(tmp_xml);
			NodeList lists = root.getElementsByTagName("lists");
			// Each lists node is one record.
			for (int i = 0; i < lists.getLength(); i++) {
				Element el = (Element) lists.item(i);
				String tmp_id = readxmltext(el, "c_id");
				if (tmp_id.length() == 0) {
					// A record without an id is counted as skipped and not added.
					c_tmp_listitem_nonum++;
					continue;
				}
				// c_desc and c_isms are passed as numbers, so non-numeric text becomes "0".
				String tmp_desc = readxmltext(el, "c_desc"), tmp_isms = readxmltext(el, "c_isms");
				// Display style 4 and 8 have their own adapter methods; every other style uses the
				// general item plus the extra fields set below.
				if (tmp_sort == 4) {
					adapter.addFengListView(tmp_sort, tmp_id, readxmltext(el, "c_title"), readxmltext(el, "c_uid"),
							readxmltext(el, "c_lb"), readxmltext(el, "c_kyjf"), readxmltext(el, "c_date"),
							readxmltext(el, "c_edate"), isNum(tmp_isms) ? tmp_isms : "0", tmp_lmlb);
				} else if (tmp_sort == 8) {
					adapter.addpyqhbListView(tmp_sort, tmp_id, readxmltext(el, "c_uid"), readxmltext(el, "c_title"),
							readxmltext(el, "c_kyjf"), readxmltext(el, "c_yyjf"), readxmltext(el, "c_count"),
							readxmltext(el, "c_date"), readxmltext(el, "c_isfs"), tmp_lmlb);
				} else {
					adapter.addBaiKeListView(tmp_sort, readxmltext(el, "c_lb"), tmp_id, readxmltext(el, "c_uid"),
							readxmltext(el, "c_username"), readxmltext(el, "c_userpic"), readxmltext(el, "c_usersex"),
							readxmltext(el, "c_title"), readxmltext(el, "c_pic"), readxmltext(el, "c_date"),
							readxmltext(el, "c_count"), readxmltext(el, "c_istj"), isNum(tmp_desc) ? tmp_desc : "0",
							isNum(tmp_isms) ? tmp_isms : "0", readxmltext(el, "c_kyjf"), readxmltext(el, "c_yyjf"),
							readxmltext(el, "c_area"), readxmltext(el, "c_areaname"), readxmltext(el, "c_isfx"), tmp_lmlb);
					// Relies on addBaiKeListView appending at the end, so the last item is the one
					// just added.
					ListViewModel model = (ListViewModel) adapter.getItem(adapter.getCount() - 1);
					model.list_model_pic2 = readxmltext(el, "c_pic2");
					model.list_model_pic3 = readxmltext(el, "c_pic3");
					model.list_model_remark = readxmltext(el, "c_remark");
					model.list_model_price = readxmltext(el, "c_price");
					model.list_model_monery = readxmltext(el, "c_monery");
					model.list_model_isfs = readxmltext(el, "c_isfs");
					model.list_model_sdate = readxmltext(el, "c_sdate");
					model.list_model_edate = readxmltext(el, "c_edate");
					model.list_model_http = readxmltext(el, "c_http");
				}
				tmp_count++;
			}
			// The last page is reached when fewer nodes came back than the page size (20 if
			// tmp_num is not a number); 20 nodes for "20" means more may follow, 13 means the end.
			// Skipped nodes count toward this total.
			c_pub_tmp_boolean = (lists.getLength() < readreturnnum(tmp_num, 20));
		} catch (Exception e) {
		}
		// On a parse error the items added before it stay in the adapter and are counted.
		return tmp_count;
	}

	/* 图片 ******************************************************************************************/
	// 计算缩小读取的倍数，读出的图片不小于 w×h
	private int readinSampleSize(int tmp_w, int tmp_h, int tmp_reqw, int tmp_reqh) {
		// Returns a power of two, the largest that keeps both sides at or above the request;
		// non-positive targets give 1.
		int tmp_size = 1;
		if (tmp_reqw <= 0 || tmp_reqh <= 0) {
			return tmp_size;
		}
		// For 4000×3000 with target 1000×700: 2 gives 2000×1500 and 4 gives 1000×750, both enough,
		// while 8 gives 500 wide, too small, so the result is 4.
		while (tmp_w / (tmp_size * 2) >= tmp_reqw && tmp_h / (tmp_size * 2) >= tmp_reqh) {
			tmp_size *= 2;
		}
		return tmp_size;
	}

	// 按大约 w×h 读取图片文件（缩略图）
	public Bitmap PicdecodeFile_2(String tmp_path, int tmp_w, int tmp_h) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image size, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(tmp_path, options);
			options.inSampleSize = readinSampleSize(options.outWidth, options.outHeight, tmp_w, tmp_h);
			options.inJustDecodeBounds = false;
			// The second pass decodes at the chosen sample size; OutOfMemoryError is caught along
			// with exceptions because Throwable is caught.
			return BitmapFactory.decodeFile(tmp_path, options);
		} catch (Throwable e) {
			return null;
		}
	}

	// 读取图片文件并等比缩放到宽 tmp_w
	public Bitmap PicdecodeFile_3(String tmp_path, int tmp_w) {
		// A height of 1 keeps the height from limiting the sample size, so only the width decides
		// how much the file is reduced before the exact scaling.
		Bitmap bmp = PicdecodeFile_2(tmp_path, tmp_w, 1);
		if (bmp == null || bmp.getWidth() == 0) {
			return bmp;
		}
		return PicdecodeFile_4(bmp, tmp_w);
	}

	// 读取图片文件并等比缩放到 w×h 以内
	public Bitmap PicdecodeFile_3(String tmp_path, int tmp_w, int tmp_h) {
		// A null decode passes straight through, since PicdecodeFile_4 returns null unchanged.
		return PicdecodeFile_4(PicdecodeFile_2(tmp_path, tmp_w, tmp_h), tmp_w, tmp_h);
	}

	// 图片等比缩放到宽 tmp_w
	public Bitmap PicdecodeFile_4(Bitmap bmp, int tmp_w) {
		if (bmp == null || bmp.getWidth() == 0 || tmp_w <= 0) {
			return bmp;
		}
		// Height follows the width ratio with integer arithmetic and at least 1 pixel: 1200×800
		// scaled to width 600 gives 600×400. Smaller images are enlarged.
		int tmp_h = Math.max(1, bmp.getHeight() * tmp_w / bmp.getWidth());
		return Bitmap.createScaledBitmap(bmp, tmp_w, tmp_h, true);
	}

	// 图片等比缩放到 w×h 以内
	public Bitmap PicdecodeFile_4(Bitmap bmp, int tmp_w, int tmp_h) {
		if (bmp == null || bmp.getWidth() == 0 || bmp.getHeight() == 0 || tmp_w <= 0 || tmp_h <= 0) {
			return bmp;
		}
		// The smaller ratio makes the whole image fit: 1000×500 into 400×400 uses 0.4 and gives
		// 400×200. Smaller images are enlarged to fit.
		float tmp_scale = Math.min((float) tmp_w / bmp.getWidth(), (float) tmp_h / bmp.getHeight());
		return Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * tmp_scale)),
				Math.max(1, Math.round(bmp.getHeight() * tmp_scale)), true);
	}

	// 读取图片文件，居中裁剪并缩放成正好 w×h
	public Bitmap PicdecodeFile_5(String tmp_path, int tmp_w, int tmp_h) {
		Bitmap bmp = PicdecodeFile_2(tmp_path, tmp_w, tmp_h);
		if (bmp == null || tmp_w <= 0 || tmp_h <= 0) {
			return bmp;
		}
		// Mode 1 of centershowBitmap crops the centre to fill the target.
		return centershowBitmap(bmp, tmp_w, tmp_h, 1);
	}

	// 图片等比缩放后放在 w×h、背景色为 tmp_color 的画布中间
	public Bitmap PicdecodeBitmap(Bitmap bmp, int tmp_w, int tmp_h, int tmp_color) {
		if (bmp == null || tmp_w <= 0 || tmp_h <= 0) {
			return bmp;
		}
		Bitmap out = Bitmap.createBitmap(tmp_w, tmp_h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		// The canvas is filled with the given colour before the fitted image is drawn.
		canvas.drawColor(tmp_color);
		Bitmap small = PicdecodeFile_4(bmp, tmp_w, tmp_h);
		// Centred on both axes: a 400×200 image on a 400×400 canvas is drawn at y 100.
		canvas.drawBitmap(small, (tmp_w - small.getWidth()) / 2f, (tmp_h - small.getHeight()) / 2f, new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}

	/**
	 * 图片做成 w×h：tmp_fs=1 居中裁剪铺满，其它等比缩放后居中、白色背景。
	 */
	public Bitmap centershowBitmap(Bitmap bmp, int tmp_w, int tmp_h, int tmp_fs) {
		if (bmp == null || tmp_w <= 0 || tmp_h <= 0) {
			return bmp;
		}
		if (tmp_fs != 1) {
			// Any mode other than 1 letterboxes the whole image on a white background.
			return PicdecodeBitmap(bmp, tmp_w, tmp_h, Color.WHITE);
		}
		// The larger ratio covers the target; 1000×500 to 400×400 uses 0.8, so a 500×500 crop is
		// taken from x 250 and scaled to 400×400.
		float tmp_scale = Math.max((float) tmp_w / bmp.getWidth(), (float) tmp_h / bmp.getHeight());
		int cw = Math.min(bmp.getWidth(), Math.round(tmp_w / tmp_scale));
		int ch = Math.min(bmp.getHeight(), Math.round(tmp_h / tmp_scale));
		Bitmap crop = Bitmap.createBitmap(bmp, (bmp.getWidth() - cw) / 2, (bmp.getHeight() - ch) / 2, Math.max(1, cw), Math.max(1, ch));
		return Bitmap.createScaledBitmap(crop, tmp_w, tmp_h, true);
	}

	// 读取图片文件
	public Bitmap Filepictobitmap(String tmp_path) {
		try {
			// decodeFile returns null for unreadable files; decode errors, including running out
			// of memory, also give null.
			return BitmapFactory.decodeFile(tmp_path);
		} catch (Throwable e) {
			return null;
		}
	}

	// 读取本地或网络图片
	public Bitmap GetLocalOrNetBitmap(String tmp_url) {
		if (tmp_url == null || tmp_url.length() == 0) {
			return null;
		}
		// Network images are downloaded on the calling thread, so this must not run on the main
		// thread, where Android blocks network access.
		if (tmp_url.toLowerCase().startsWith("http://") || tmp_url.toLowerCase().startsWith("https://")) {
			byte[] data = downloadbytes(tmp_url);
			return (data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length));
		}
		return Filepictobitmap(tmp_url);
	}

	// 旋转图片
	public Bitmap rotaingImageView(int tmp_angle, Bitmap bmp) {
		Matrix matrix = new Matrix();
		matrix.postRotate(tmp_angle);
		// Rotating by 90 or 270 degrees swaps width and height in the result.
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	}

	// 图片文件的拍摄方向（度）
	public int readPictureDegree(String tmp_path) {
		try {
			ExifInterface exif = new ExifInterface(tmp_path);
			// Only the plain 90, 180 and 270 rotations are mapped; mirrored orientations and read
			// errors give 0.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				return 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				return 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				return 270;
			}
		} catch (Exception e) {
		}
		return 0;
	}

	// 把接近 tmp_color（每个颜色分量相差不超过 tmp_range）的像素变成透明
	public Bitmap eraseColor(Bitmap bmp, int tmp_color, int tmp_range) {
		int w = bmp.getWidth(), h = bmp.getHeight();
		// Holds every pixel as an int, four bytes each, so a large bitmap needs that much extra
		// memory.
		int[] pixels = new int[w * h];
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			// Alpha is not compared; with colour 200,200,200 and range 10, a pixel 195,205,200
			// becomes transparent and 185,200,200 is kept.
			if (Math.abs(Color.red(p) - Color.red(tmp_color)) <= tmp_range
					&& Math.abs(Color.green(p) - Color.green(tmp_color)) <= tmp_range
					&& Math.abs(Color.blue(p) - Color.blue(tmp_color)) <= tmp_range) {
				pixels[i] = Color.TRANSPARENT;
			}
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	// 图片四周空白（白色或透明）以内的内容范围
	public Rect detectSystemMargins(Bitmap bmp) {
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] pixels = new int[w * h];
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);
		int left = w, top = h, right = -1, bottom = -1;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int p = pixels[y * w + x];
				// A pixel is content when it is not fully transparent and is not white once its
				// alpha is forced to opaque, so half-transparent white also counts as margin.
				if (Color.alpha(p) != 0 && (p | 0xff000000) != Color.WHITE) {
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
			}
		}
		// No content pixel at all gives the full image bounds.
		if (right < 0) {
			return new Rect(0, 0, w, h);
		}
		// Rect right and bottom are exclusive, hence the +1.
		return new Rect(left, top, right + 1, bottom + 1);
	}

	// 圆角图片
	public Bitmap createRoundConerImage(Bitmap bmp, Integer tmp_radius) {
		Bitmap out = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF rect = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
		canvas.drawRoundRect(rect, tmp_radius, tmp_radius, paint);
		// The rounded rectangle is drawn first as a mask; SRC_IN then keeps the picture only where
		// the mask has pixels.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bmp, 0, 0, paint);
		return out;
	}

	// 第二张图画在第一张图的 (x, y)
	public Bitmap mergeBitmap(Bitmap bmp1, Bitmap bmp2, int tmp_x, int tmp_y) {
		// The result has the size of the first image; parts of the second that fall outside are
		// clipped.
		Bitmap out = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(bmp1, 0, 0, null);
		canvas.drawBitmap(bmp2, tmp_x, tmp_y, null);
		return out;
	}

	// 控件画成 w×h 的图片
	public Bitmap convertViewToBitmap(RelativeLayout view, int tmp_w, int tmp_h, int tmp_fs) {
		Bitmap out = Bitmap.createBitmap(Math.max(1, tmp_w), Math.max(1, tmp_h), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		// The view draws at its current layout, so it must already have been measured and laid
		// out; otherwise nothing appears in the bitmap.
		view.draw(canvas);
		return out;
	}

	// 控件画成 w×h 的图片后截取 (x, y, cw, ch)
	public Bitmap convertViewToBitmap(RelativeLayout view, int tmp_w, int tmp_h, int tmp_x, int tmp_y, int tmp_cw,
			int tmp_ch, int tmp_fs) {
		Bitmap all = convertViewToBitmap(view, tmp_w, tmp_h, tmp_fs);
		// The crop is clamped into the bitmap: with a 100×100 image, x 90 and width 50 become
		// width 10, and x 150 becomes 99 with width 1.
		tmp_x = Math.max(0, Math.min(tmp_x, all.getWidth() - 1));
		tmp_y = Math.max(0, Math.min(tmp_y, all.getHeight() - 1));
		tmp_cw = Math.max(1, Math.min(tmp_cw, all.getWidth() - tmp_x));
		tmp_ch = Math.max(1, Math.min(tmp_ch, all.getHeight() - tmp_y));
		return Bitmap.createBitmap(all, tmp_x, tmp_y, tmp_cw, tmp_ch);
	}

	// 图片保存为 JPG 文件
	public boolean Bitmaptofile(Bitmap bmp, String tmp_path, int tmp_quality) {
		return savebitmap(bmp, tmp_path, Bitmap.CompressFormat.JPEG, tmp_quality);
	}

	// 图片保存为 PNG 文件
	public boolean Bitmaptofile_png(Bitmap bmp, String tmp_path, int tmp_quality) {
		return savebitmap(bmp, tmp_path, Bitmap.CompressFormat.PNG, tmp_quality);
	}

	private boolean savebitmap(Bitmap bmp, String tmp_path, Bitmap.CompressFormat tmp_format, int tmp_quality) {
		if (bmp == null || bmp.isRecycled()) {
			return false;
		}
		try {
			File file = new File(tmp_path);
			if (file.getParentFile() != null) {
				// Missing parent folders are created; an existing file is overwritten.
				file.getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			// PNG ignores the quality value because it is lossless.
			boolean ok = bmp.compress(tmp_format, tmp_quality, out);
			out.flush();
			out.close();
			return ok;
		} catch (Exception e) {
			return false;
		}
	}

	// 图片压缩成字节（tmp_fs：1=JPG，其它=PNG）
	public byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle, int tmp_fs, int tmp_quality) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// tmp_fs 1 selects JPEG and every other value PNG; with needRecycle the source bitmap is
		// recycled after compression and must not be used again.
		bmp.compress(tmp_fs == 1 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, tmp_quality, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	// 图片压缩成字节（tmp_fs：2=PNG，其它=JPG）
	public byte[] PicBitmap2Bytes_2(Bitmap bmp, int tmp_quality, int tmp_fs) {
		if (bmp == null) {
			return null;
		}
		// This method's mapping is the reverse of bmpToByteArray: 2 means PNG here and becomes 0
		// there, anything else becomes 1 for JPEG.
		return bmpToByteArray(bmp, false, tmp_fs == 2 ? 0 : 1, tmp_quality);
	}

	/**
	 * 上传用的图片字节：tmp_lb=1 读取文件 tmp_path，2 用 bmp；w、h 大于 0 时等比缩小到 w×h 以内；
	 * tmp_fs：2=PNG，其它=JPG。失败返回 null。
	 */
	public byte[] PicBitmaptoBytes(int tmp_lb, String tmp_path, Bitmap bmp, int tmp_w, int tmp_h, int tmp_quality, int tmp_fs) {
		// A file is decoded with a sample size that keeps it at least w×h, then scaled down to
		// fit: a 4000×3000 photo with 1080×1080 decodes at 2000×1500 and ends as 1080×810.
		Bitmap src = (tmp_lb == 1 ? PicdecodeFile_2(tmp_path, tmp_w, tmp_h) : bmp);
		if (src == null || src.isRecycled()) {
			return null;
		}
		// Images already inside the target, or targets with a side of 0 or less, are not rescaled.
		if (tmp_w > 0 && tmp_h > 0 && (src.getWidth() > tmp_w || src.getHeight() > tmp_h)) {
			src = PicdecodeFile_4(src, tmp_w, tmp_h);
		}
		return PicBitmap2Bytes_2(src, tmp_quality, tmp_fs);
	}

	// 图片的 Base64 文字
	public String bitmapToString(Bitmap bmp, int tmp_fs, int tmp_quality) {
		// Base64.DEFAULT wraps the output with line breaks every 76 characters; receivers that
		// need one unbroken line must strip them.
		return Base64.encodeToString(bmpToByteArray(bmp, false, tmp_fs, tmp_quality), Base64.DEFAULT);
	}

	/**
	 * 多行文字画成图片文件（.png 透明背景，其它为 JPG 白底）：字号 tmp_size，宽 tmp_width，
	 * 颜色 tmp_color；tmp_stroke 大于 0 时先用 tmp_strokecolor 描边。
	 */
	public boolean txtWriteImage(String tmp_path, int tmp_size, int tmp_width, int tmp_color, int tmp_strokecolor,
			float tmp_stroke, List<String> tmp_lines, Typeface typeface) {
		try {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(tmp_size);
			if (typeface != null) {
				paint.setTypeface(typeface);
			}
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Ascent is negative, so the line height is the full distance between ascent and
			// descent; ascent -37 and descent 10 give 47.
			int tmp_lineh = (int) Math.ceil(fm.descent - fm.ascent);
			int tmp_w = tmp_width;
			for (String s : tmp_lines) {
				// The image is at least tmp_width wide and grows to the widest line plus the
				// stroke width on both sides.
				tmp_w = Math.max(tmp_w, (int) Math.ceil(paint.measureText(s) + tmp_stroke * 2));
			}
			// Height is one line height per line; an empty list gives a 1-pixel-high image.
			Bitmap bmp = Bitmap.createBitmap(Math.max(1, tmp_w), Math.max(1, tmp_lineh * tmp_lines.size()), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			boolean tmp_png = tmp_path.toLowerCase().endsWith(".png");
			if (!tmp_png) {
				// Only non-PNG output gets a white background; PNG stays transparent.
				canvas.drawColor(Color.WHITE);
			}
			for (int i = 0; i < tmp_lines.size(); i++) {
				// The baseline of line i sits at i line heights minus the ascent, so the top of
				// the first line touches y 0.
				float y = i * tmp_lineh - fm.ascent;
				if (tmp_stroke > 0) {
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(tmp_stroke);
					paint.setColor(tmp_strokecolor);
					// The outline is drawn first and the fill on top, offset right by the stroke
					// width so the outline is not cut off at the left edge.
					canvas.drawText(tmp_lines.get(i), tmp_stroke, y, paint);
				}
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(tmp_color);
				canvas.drawText(tmp_lines.get(i), tmp_stroke, y, paint);
			}
			return tmp_png ? Bitmaptofile_png(bmp, tmp_path, 100) : Bitmaptofile(bmp, tmp_path, 100);
		} catch (Exception e) {
			return false;
		}
	}

	/* 文件 ******************************************************************************************/
	public boolean copyFile(String tmp_old, String tmp_new) {
		try {
			// A source file that cannot be opened gives false.
			return copystream(new FileInputStream(tmp_old), tmp_new);
		} catch (Exception e) {
			return false;
		}
	}

	private boolean copystream(InputStream is, String tmp_new) throws IOException {
		File file = new File(tmp_new);
		if (file.getParentFile() != null) {
			// Missing parent folders are created, and an existing destination is overwritten.
			file.getParentFile().mkdirs();
		}
		pipestream(is, new FileOutputStream(file));
		return true;
	}

	// 把 is 的内容写入 os，写完关闭两者
	private void pipestream(InputStream is, OutputStream os) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		// Copies in 8 KB blocks until read reports the end of the stream.
		while ((count = is.read(buffer)) > 0) {
			os.write(buffer, 0, count);
		}
		// Both streams are closed after a complete copy, so callers do not close them again.
		os.close();
		is.close();
	}

	/**
	 * 复制文件到 tmp_new：有 Uri 时从 Uri 读取；没有时直接读文件，读不到再通过媒体库读取。
	 */
	public boolean pubfilecopyFile(Activity activity, Uri uri, String tmp_old, String tmp_new) {
		try {
			if (uri == null) {
				// A direct file read is tried first; when it fails, the path is looked up in the
				// image and then the video media store.
				if (copyFile(tmp_old, tmp_new)) {
					return true;
				}
				uri = getImageContentUri(activity, tmp_old);
				if (uri == null) {
					uri = getVedioContentUri(activity, tmp_old);
				}
				if (uri == null) {
					return false;
				}
			}
			// Reading through the content resolver also works for content URIs that have no file
			// path the app can open.
			return copystream(activity.getContentResolver().openInputStream(uri), tmp_new);
		} catch (Exception e) {
			return false;
		}
	}

	// 图片文件在媒体库中的 Uri（没有时加入媒体库）
	public Uri getImageContentUri(Activity activity, String tmp_path) {
		return readmediauri(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, tmp_path);
	}

	// 视频文件在媒体库中的 Uri（没有时加入媒体库）
	public Uri getVedioContentUri(Activity activity, String tmp_path) {
		return readmediauri(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, tmp_path);
	}

	private Uri readmediauri(Context context, Uri tmp_base, String tmp_path) {
		try {
			// Looks the file up by its DATA path column and builds a content URI from the row id.
			Cursor cursor = context.getContentResolver().query(tmp_base, new String[] { MediaStore.MediaColumns._ID },
					MediaStore.MediaColumns.DATA + "=? ", new String[] { tmp_path }, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					long id = cursor.getLong(0);
					cursor.close();
					return ContentUris.withAppendedId(tmp_base, id);
				}
				cursor.close();
			}
			// A file not yet in the media store is inserted by path; if the insert gives no URI, a
			// file URI is returned instead.
			if (new File(tmp_path).exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, tmp_path);
				Uri uri = context.getContentResolver().insert(tmp_base, values);
				// 没有媒体库时用文件地址
				return (uri != null ? uri : Uri.fromFile(new File(tmp_path)));
			}
		} catch (Exception e) {
			// When the query or insert throws, an existing file still gets a file URI.
			if (new File(tmp_path).exists()) {
				return Uri.fromFile(new File(tmp_path));
			}
		}
		return null;
	}

	// 读取 Uri 的图片
	public Bitmap getBitmapFromUri(Activity activity, Uri uri, BitmapFactory.Options options) {
		if (uri == null) {
			return null;
		}
		try {
			// The options may be null, which decodes at full size; the descriptor is closed after
			// decoding.
			ParcelFileDescriptor pfd = activity.getContentResolver().openFileDescriptor(uri, "r");
			Bitmap bmp = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
			pfd.close();
			return bmp;
		} catch (Exception e) {
			return null;
		}
	}

	// Uri 对应的文件路径，找不到时返回 ""
	public String getRealFilePath(Uri uri) {
		if (uri == null) {
			return "";
		}
		String scheme = uri.getScheme();
		// A URI without a scheme, or a file URI, is read as a path directly.
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return (uri.getPath() == null ? "" : uri.getPath());
		}
		String tmp_path = "";
		try {
			// Content URIs are resolved through the DATA column; providers without that column, or
			// an empty result, give "".
			Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst() && cursor.getString(0) != null) {
					tmp_path = cursor.getString(0);
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return tmp_path;
	}

	// 媒体类型对应的媒体库
	private Uri readmediabase(String tmp_dir) {
		// Movies maps to video, Music to audio, and any other folder, such as Pictures or DCIM, to
		// images.
		if (Environment.DIRECTORY_MOVIES.equals(tmp_dir)) {
			return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		} else if (Environment.DIRECTORY_MUSIC.equals(tmp_dir)) {
			return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		}
		return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	}

	// 按文件名取 MIME 类型
	private String readmimetype(String tmp_name) {
		// The extension is lower-cased before lookup, so "a.MP4" gives "video/mp4"; a name without
		// a known extension is treated as "image/jpeg".
		String ext = (tmp_name.lastIndexOf(".") >= 0 ? tmp_name.substring(tmp_name.lastIndexOf(".") + 1).toLowerCase() : "");
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		return (mime == null ? "image/jpeg" : mime);
	}

	// 在公共目录 tmp_dir 里新建媒体文件，写入 is 的内容，返回 Uri
	private Uri savetopubstore(Context context, InputStream is, String tmp_name, String tmp_dir) throws IOException {
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, tmp_name);
		values.put(MediaStore.MediaColumns.MIME_TYPE, readmimetype(tmp_name));
		if (Build.VERSION.SDK_INT >= 29) {
			// From API 29 the file lands in a subfolder named after the app, for example Pictures
			// plus the app name; below 29 MediaStore picks the location.
			values.put(MediaStore.MediaColumns.RELATIVE_PATH, tmp_dir + "/" + getString(R.string.app_name));
		}
		Uri uri = context.getContentResolver().insert(readmediabase(tmp_dir), values);
		// A failed insert closes the input stream and returns null.
		if (uri == null) {
			is.close();
			return null;
		}
		// pipestream closes both the input and the media-store output stream.
		pipestream(is, context.getContentResolver().openOutputStream(uri));
		return uri;
	}

	// 私有目录的文件复制到公共目录（图片、视频、音乐），返回 Uri，失败返回 null
	public Uri copyFileToPubStore(Activity activity, String tmp_path, String tmp_name, String tmp_dir) {
		try {
			return savetopubstore(activity, new FileInputStream(tmp_path), tmp_name, tmp_dir);
		} catch (Exception e) {
			return null;
		}
	}

	// 图片保存到相册（tmp_fs：1=JPG，2=PNG），返回 Uri，失败返回 null
	public Uri addPictureToAlbum(Activity activity, Bitmap bmp, String tmp_name, int tmp_fs, int tmp_quality) {
		return savebitmaptoalbum(activity, bmp, tmp_name, tmp_fs, tmp_quality);
	}

	private Uri savebitmaptoalbum(Context context, Bitmap bmp, String tmp_name, int tmp_fs, int tmp_quality) {
		if (bmp == null) {
			return null;
		}
		try {
			// tmp_fs 2 writes PNG and any other value JPEG, while the MIME type comes from
			// tmp_name, so the name's extension should match the chosen format.
			byte[] data = bmpToByteArray(bmp, false, tmp_fs == 2 ? 0 : 1, tmp_quality);
			return savetopubstore(context, new ByteArrayInputStream(data), tmp_name, Environment.DIRECTORY_PICTURES);
		} catch (Exception e) {
			return null;
		}
	}

	// 下载网络文件到公共目录 tmp_dir，返回 Uri，失败返回 null
	public Uri downMusicVideoPicFromService(Context context, String tmp_url, String tmp_name, String tmp_dir) {
		byte[] data = downloadbytes(tmp_url);
		if (data == null) {
			return null;
		}
		try {
			return savetopubstore(context, new ByteArrayInputStream(data), tmp_name, tmp_dir);
		} catch (Exception e) {
			return null;
		}
	}

	// 下载网络文件的内容，失败返回 null
	private byte[] downloadbytes(String tmp_url) {
		try {
			// A new client per call with a 10-second connect and 30-second read timeout; the
			// request runs synchronously on the calling thread.
			OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS).build();
			Response response = client.newCall(new Request.Builder().url(tmp_url).build()).execute();
			// A non-2xx response gives null; a successful body is read fully into memory.
			byte[] data = (response.isSuccessful() ? response.body().bytes() : null);
			response.close();
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	// 下载网络文件到 tmp_file，成功返回 true
	private boolean downloadfile(String tmp_url, String tmp_file) {
		byte[] data = downloadbytes(tmp_url);
		if (data == null) {
			return false;
		}
		try {
			// Writes the downloaded bytes to the file, creating parent folders and replacing any
			// existing file.
			return copystream(new ByteArrayInputStream(data), tmp_file);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 网络图片下载到临时目录，返回本地路径（已下载过的直接返回）。tmp_name 为空时文件名取网址的 MD5。
	 */
	public String getImageURI(String tmp_url, String tmp_name) throws Exception {
		if (tmp_name.length() == 0) {
			String ext = ".jpg";
			// The query is removed, and the extension counts only when its dot is after the last
			// "/": a URL ending "/a/b.png?x=1" gives the MD5 of the URL plus ".png", one ending
			// "/img" gives ".jpg".
			String s = (tmp_url.indexOf("?") > 0 ? tmp_url.substring(0, tmp_url.indexOf("?")) : tmp_url);
			if (s.lastIndexOf(".") > s.lastIndexOf("/")) {
				ext = s.substring(s.lastIndexOf("."));
			}
			tmp_name = MD5.lowMD5(tmp_url) + ext;
		}
		File file = new File(PIC_TEMP_MYPATH + tmp_name);
		// A non-empty cached file is returned without downloading, so new content at the same URL
		// is not fetched again.
		if (file.exists() && file.length() > 0) {
			return file.getAbsolutePath();
		}
		if (!downloadfile(tmp_url, file.getAbsolutePath())) {
			// Throws instead of returning a value so callers can tell a failed download from a
			// path.
			throw new IOException("download error: " + tmp_url);
		}
		return file.getAbsolutePath();
	}

	/**
	 * 用 OkHttp 下载网络文件：tmp_fs=0 保存到临时目录（同 getImageURI），1 保存到 tmp_path。返回本地路径。
	 */
	public String getOkHttpImageURI(int tmp_fs, String tmp_url, String tmp_path) throws Exception {
		// tmp_fs 0 or an empty target path uses the temp-folder cache of getImageURI.
		if (tmp_fs == 0 || tmp_path.length() == 0) {
			return getImageURI(tmp_url, "");
		}
		if (!downloadfile(tmp_url, tmp_path)) {
			throw new IOException("download error: " + tmp_url);
		}
		return tmp_path;
	}

	// 网络文件下载到 tmp_dir + tmp_name，返回本地路径
	public String getFileURI(String tmp_url, String tmp_dir, String tmp_name) throws Exception {
		// tmp_dir is joined directly, so it must end with a separator.
		String tmp_file = tmp_dir + tmp_name;
		if (!downloadfile(tmp_url, tmp_file)) {
			throw new IOException("download error: " + tmp_url);
		}
		return tmp_file;
	}

	/**
	 * Android 11 以上分享给微信的文件：转成授权给微信读取的 FileProvider 地址，转不了返回原路径。
	 */
	public String getDSFFileUri(Activity activity, int tmp_fs, String tmp_path) {
		try {
			// The authority must match a FileProvider declared in the manifest whose paths include
			// the file; otherwise an exception is thrown and the original path is returned.
			Uri uri = FileProvider.getUriForFile(activity, "com.ixvevio.zppt.imageSelectorProvider", new File(tmp_path));
			// Grants WeChat read access to this URI so it can open the file without its own
			// storage permission.
			activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			return uri.toString();
		} catch (Exception e) {
			return tmp_path;
		}
	}

	// 网页中长按的图片（c_cur_web_imgurl）保存到相册
	public void SaveWebViewImage() {
		// The field is copied to a final local before the thread starts, so later changes do not
		// affect this save.
		final String tmp_url = c_cur_web_imgurl;
		if (tmp_url.length() == 0) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				Bitmap bmp = null;
				if (tmp_url.startsWith("data:image")) {
					// For a data URI, everything after the first comma is decoded as Base64.
					byte[] data = Base64.decode(tmp_url.substring(tmp_url.indexOf(",") + 1), Base64.DEFAULT);
					bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
				} else {
					bmp = GetLocalOrNetBitmap(tmp_url);
				}
				// A null bitmap, from a failed download or decode, gives a null URI and the
				// failure toast.
				final Uri uri = savebitmaptoalbum(pubapplication.this, bmp, "zppt_" + System.currentTimeMillis() + ".jpg", 1, 90);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						showpubToast(uri != null ? "图片已保存到相册" : "图片保存失败！");
					}
				});
			}
		}).start();
	}

	/* 字体下载 **************************************************************************************/
	// 提示是否下载字体，确认后下载 c_cur_fonts_path + tmp_font（保存为 .ftep）
	public void ttf_updatedown(final Activity activity, String tmp_msg, final String tmp_font, final int tmp_code) {
		new AlertDialog.Builder(activity).setTitle(R.string.hint_title).setMessage(tmp_msg)
				.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						downfile_Bar = new ProgressDialog(activity);
						downfile_Bar.setTitle(R.string.hint_title);
						downfile_Bar.setMessage(getString(R.string.font_downloading));
						downfile_Bar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						downfile_Bar.setCanceledOnTouchOutside(false);
						// The local name swaps ".ttf" for ".ftep", so "kai.ttf" is saved as
						// "kai.ftep".
						ttf_downFile(c_cur_fonts_path + tmp_font, tmp_font.replace(".ttf", ".ftep"), tmp_code, 1);
					}
				}).setNegativeButton(R.string.quxiao_btn, null).create().show();
	}

	public void ttf_downFile(String tmp_url, String tmp_name, int tmp_code, int tmp_show) {
		ttf_downFile(tmp_url, tmp_name, tmp_code, tmp_show, null);
	}

	/**
	 * 后台下载字体到 VIDEO_TEMP_MYPATH + tmp_name，完成后发广播通知页面（c_send_text = tmp_code）：
	 * 3 = android.intent.action.drawboard_fonts，4 = android.intent.action.drawboard_fonts_xsp，
	 * 5 = com.ixvevio.zppt.action.FONT_DOWNLOADED。tmp_show=1 时显示 downfile_Bar。
	 */
	public void ttf_downFile(final String tmp_url, final String tmp_name, final int tmp_code, final int tmp_show,
			final FontDownloadCallback callback) {
		// Shown only if not already visible; the activity owning the dialog may already be gone,
		// hence the caught exception.
		if (tmp_show == 1 && downfile_Bar != null && !downfile_Bar.isShowing()) {
			try {
				downfile_Bar.show();
			} catch (Exception e) {
			}
		}
		new Thread(new Runnable() {
			public void run() {
				// Creates the folder in case addsdquanxian has not run yet.
				new File(VIDEO_TEMP_MYPATH).mkdirs();
				String tmp_file = VIDEO_TEMP_MYPATH + tmp_name;
				// The download goes to name plus ".tmp" and is renamed only after it succeeds, so
				// a partial file never appears under the final name; "kai.ftep" is written as
				// "kai.ftep.tmp" first.
				final boolean tmp_ok = downloadfile(tmp_url, tmp_file + ".tmp") && new File(tmp_file + ".tmp").renameTo(new File(tmp_file));
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (downfile_Bar != null && downfile_Bar.isShowing()) {
							try {
								downfile_Bar.dismiss();
							} catch (Exception e) {
							}
						}
						if (tmp_ok) {
							// Code 3, and any code other than 4 and 5, sends the default
							// drawing-board font action.
							String tmp_action = "android.intent.action.drawboard_fonts";
							if (tmp_code == 4) {
								tmp_action = "android.intent.action.drawboard_fonts_xsp";
							} else if (tmp_code == 5) {
								tmp_action = "com.ixvevio.zppt.action.FONT_DOWNLOADED";
							}
							Intent intent = new Intent(tmp_action);
							// setPackage limits the broadcast to receivers inside this app.
							intent.setPackage(getPackageName());
							intent.putExtra("c_send_text", String.valueOf(tmp_code));
							sendBroadcast(intent);
							if (callback != null) {
								callback.onSuccess(tmp_file);
							}
						} else {
							new File(tmp_file + ".tmp").delete();
							if (callback != null) {
								callback.onFailure("字体下载失败，请稍后再试！");
							}
						}
					}
				});
			}
		}).start();
	}

	/* 微信 ******************************************************************************************/
	public String weixin_buildTransaction(String tmp_type) {
		// The type plus the current milliseconds; a null type gives the milliseconds alone.
		return (tmp_type == null) ? String.valueOf(System.currentTimeMillis()) : tmp_type + System.currentTimeMillis();
	}

	// 从微信打开时请求的 transaction，回复微信时使用
	public static String weixin_getTransaction() {
		if (weixin_bundle == null) {
			return "";
		}
		// Rebuilds the WeChat request from the saved bundle to read its transaction id.
		GetMessageFromWX.Req req = new GetMessageFromWX.Req(weixin_bundle);
		return req.transaction;
	}

	// 图片消息：有 bmp 时发送 bmp，否则发送图片文件 tmp_path；tmp_scene：0=好友，1=朋友圈
	private void weixin_sendimgmsg(IWXAPI api, String tmp_path, Bitmap bmp, int tmp_scene) {
		WXImageObject imgObj;
		// A given bitmap serves as its own thumbnail source; for a file a small sample is decoded
		// instead.
		Bitmap thumb_src = bmp;
		if (bmp != null) {
			imgObj = new WXImageObject(bmp);
		} else {
			imgObj = new WXImageObject();
			imgObj.setImagePath(tmp_path);
			thumb_src = PicdecodeFile_2(tmp_path, 150, 150);
		}
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		if (thumb_src != null) {
			// The thumbnail is fitted into 150×150 and stored as JPEG at quality 80.
			msg.thumbData = bmpToByteArray(PicdecodeFile_4(thumb_src, 150, 150), false, 1, 80);
		}
		// With no pending WeChat request the image is shared normally; otherwise it answers that
		// request with its transaction id, and tmp_scene is not used.
		if (weixin_bundle == null) {
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = weixin_buildTransaction("img");
			req.message = msg;
			req.scene = (tmp_scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
			api.sendReq(req);
		} else {
			GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
			resp.transaction = weixin_getTransaction();
			resp.message = msg;
			api.sendResp(resp);
		}
	}

	// 分享图片（bmp 为 null 时分享图片文件）到微信
	public void weixin_pubtobdimgsend(IWXAPI api, String tmp_path, Bitmap bmp, int tmp_scene) {
		weixin_sendimgmsg(api, tmp_path, bmp, tmp_scene);
	}

	// 分享图片文件到微信
	public void weixin_pubtoimgsend(IWXAPI api, String tmp_path, int tmp_scene) {
		weixin_sendimgmsg(api, tmp_path, null, tmp_scene);
	}

	// 页面分享图片文件到微信（Android 11 以上用授权给微信的地址）
	public void weixin_sendimg(Activity activity, IWXAPI api, String tmp_path, int tmp_scene) {
		if (!checkApkExist(activity, "com.tencent.mm")) {
			showpubToast("您还没有安装微信，无法分享！");
			return;
		}
		// From API 30 the path is replaced by a FileProvider URI that WeChat has been granted
		// access to.
		String tmp_sendpath = (Build.VERSION.SDK_INT >= 30 ? getDSFFileUri(activity, 1, tmp_path) : tmp_path);
		WXImageObject imgObj = new WXImageObject();
		imgObj.setImagePath(tmp_sendpath);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		Bitmap thumb = PicdecodeFile_2(tmp_path, 150, 150);
		if (thumb != null) {
			// The fitted thumbnail is recycled after compression.
			msg.thumbData = bmpToByteArray(PicdecodeFile_4(thumb, 150, 150), true, 1, 80);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = weixin_buildTransaction("img");
		req.message = msg;
		req.scene = (tmp_scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
		api.sendReq(req);
	}

	// 打开企业微信客服
	public void startQYWXKF(IWXAPI api) {
		// A null API or no installed WeChat shows a toast instead.
		if (api == null || !api.isWXAppInstalled()) {
			showpubToast("您还没有安装微信，无法打开客服！");
			return;
		}
		WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
		req.corpId = c_qywx_corpid;
		req.url = qywx_kf_url;
		api.sendReq(req);
	}

	private static final String c_qywx_corpid = "YOUR_QYWX_CORPID";

	// 打开微信
	public void startWechat(Activity activity) {
		// Null when WeChat is not installed or not visible to this app.
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
		if (intent == null) {
			showpubToast("您还没有安装微信！");
			return;
		}
		activity.startActivity(intent);
	}

	/* 阿里云 OSS ************************************************************************************/
	/**
	 * 从服务器读取 OSS 临时凭证（AccessKeyId、AccessKeySecret、SecurityToken、Expiration），
	 * 建立 alioss_oss 和 alioss_wxxcxoss 上传客户端；alioss_curExpir 记为到期时间的秒数。
	 */
	public void readaliyunsts() {
		// Runs synchronously; an empty answer or a missing AccessKeyId leaves the current clients
		// and key unchanged.
		String tmp_return = postwebdata(readuserdomain(), c_read_pubxml_url, readpubparams("sts", c_pub_cur_user));
		if (tmp_return.length() == 0) {
			return;
		}
		try {
			Element root = readxmlroot(tmp_return);
			String tmp_keyid = readxmltext(root, "AccessKeyId");
			if (tmp_keyid.length() == 0) {
				return;
			}
			OSSCredentialProvider provider = new OSSStsTokenCredentialProvider(tmp_keyid, readxmltext(root, "AccessKeySecret"),
					readxmltext(root, "SecurityToken"));
			ClientConfiguration conf = new ClientConfiguration();
			// Connection and socket timeouts of 15 seconds, with up to two retries on error.
			conf.setConnectionTimeout(15 * 1000);
			conf.setSocketTimeout(15 * 1000);
			conf.setMaxErrorRetry(2);
			// Both clients are created again on every call and share the same credential provider.
			alioss_oss = new OSSClient(getApplicationContext(), alioss_endpoint, provider, conf);
			alioss_wxxcxoss = new OSSClient(getApplicationContext(), alioss_wxxcxpoint, provider, conf);
			alioss_curKeyId = tmp_keyid;
			// Expiration is read as UTC with a literal "Z" and stored as Unix seconds; if this
			// parse fails, the clients and key id above are already set while the expiry keeps its
			// old value.
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
			sd.setTimeZone(TimeZone.getTimeZone("UTC"));
			alioss_curExpir = String.valueOf(sd.parse(readxmltext(root, "Expiration")).getTime() / 1000);
		} catch (Exception e) {
		}
	}

	/**
	 * 上传文件在 OSS 上的名称：u类别/用户/[关联ID/]前缀+时间随机数+扩展名。
	 * 扩展名取 tmp_ext，没有时取本地文件名的扩展名。
	 */
	public String readaliyunuploadpath(String tmp_uid, String tmp_linkid, String tmp_fs, String tmp_file, int tmp_type,
			String tmp_head, String tmp_ext) {
		if (tmp_ext.length() == 0) {
			String s = (tmp_file == null ? "" : tmp_file);
			// The extension counts only when its dot is after the last "/", and is lower-cased;
			// without one ".jpg" is used.
			tmp_ext = (s.lastIndexOf(".") > s.lastIndexOf("/") ? s.substring(s.lastIndexOf(".")).toLowerCase() : ".jpg");
		}
		// The user id is lower-cased in the key.
		String tmp_path = "u" + tmp_type + "/" + tmp_uid.toLowerCase() + "/";
		if (tmp_linkid.length() > 0) {
			tmp_path += tmp_linkid + "/";
		}
		// Milliseconds plus a random number from 0 to 999, unpadded; uid "AB12", type 3, head "p"
		// and file "x.PNG" give "u3/ab12/p" followed by those digits and ".png".
		return tmp_path + tmp_head + System.currentTimeMillis() + new Random().nextInt(1000) + tmp_ext;
	}

	// 上传字节到 OSS，成功返回网址，失败返回 ""
	private String putosspic(String tmp_key, byte[] data) {
		if (data == null) {
			return "";
		}
		if (alioss_oss == null) {
			// Credentials are fetched on first use; if that fails the upload is abandoned with "".
			readaliyunsts();
		}
		if (alioss_oss == null) {
			return "";
		}
		try {
			PutObjectResult result = alioss_oss.putObject(new PutObjectRequest(alioss_bucketname, tmp_key, data));
			// Only status 200 counts as success, and the public URL is endpoint plus "/" plus key.
			if (result.getStatusCode() == 200) {
				return alioss_endpoint + "/" + tmp_key;
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * 上传图片：tmp_lb=1 读取文件 tmp_file，2 用 bmp；w、h 大于 0 时缩小到 w×h 以内，质量 tmp_quality；
	 * tmp_fs：2=PNG，其它=JPG；tmp_type 是上传类别。成功返回网址，失败返回 ""。
	 */
	public String uploadPicFile_b(String tmp_uid, String tmp_head, int tmp_lb, Bitmap bmp, String tmp_file,
			String tmp_linkid, String tmp_no, int tmp_w, int tmp_h, int tmp_quality, int tmp_fs, int tmp_type, String tmp_ext) {
		// The file name serves only to pick the extension; without one, "temp.jpg" gives ".jpg".
		String tmp_name = (tmp_file != null && tmp_file.length() > 0 ? tmp_file : "temp.jpg");
		String tmp_key = readaliyunuploadpath(tmp_uid, tmp_linkid, tmp_no, tmp_name, tmp_type, tmp_head, tmp_ext);
		return putosspic(tmp_key, PicBitmaptoBytes(tmp_lb, tmp_file, bmp, tmp_w, tmp_h, tmp_quality, tmp_fs));
	}

	// 上传本地文件（音频、视频、图片），成功返回网址，失败返回 ""
	public String uploadPicFile_c(String tmp_uid, String tmp_file, String tmp_linkid, String tmp_type) {
		// A non-numeric type counts as 0 in the key prefix.
		String tmp_key = readaliyunuploadpath(tmp_uid, tmp_linkid, "0", tmp_file, readreturnnum(tmp_type, 0), "", "");
		try {
			File file = new File(tmp_file);
			// The whole file is read into one array sized by its length; running out of memory is
			// caught and gives "".
			byte[] data = new byte[(int) file.length()];
			FileInputStream fis = new FileInputStream(file);
			int n = 0;
			// read may return fewer bytes than asked, so it loops until the array is full or the
			// stream ends.
			while (n < data.length) {
				int r = fis.read(data, n, data.length - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
			fis.close();
			return putosspic(tmp_key, data);
		} catch (Exception | OutOfMemoryError e) {
			return "";
		}
	}

	// 删除 OSS 上的文件（tmp_fs：1=主存储，2=小程序存储）
	public void deluserfilesdk(String tmp_url, int tmp_fs) {
		OSS tmp_oss = (tmp_fs == 2 ? alioss_wxxcxoss : alioss_oss);
		String tmp_point = (tmp_fs == 2 ? alioss_wxxcxpoint : alioss_endpoint) + "/";
		// No client, or a URL outside the chosen endpoint, means nothing is deleted.
		if (tmp_oss == null || tmp_url == null || !tmp_url.startsWith(tmp_point)) {
			return;
		}
		String tmp_key = tmp_url.substring(tmp_point.length());
		// With endpoint E, "E/u3/ab/p1.jpg?x" gives the key "u3/ab/p1.jpg".
		if (tmp_key.indexOf("?") > 0) {
			tmp_key = tmp_key.substring(0, tmp_key.indexOf("?"));
		}
		try {
			// Delete errors are ignored.
			tmp_oss.deleteObject(new DeleteObjectRequest(tmp_fs == 2 ? alioss_wxxcxbucket : alioss_bucketname, tmp_key));
		} catch (Exception e) {
		}
	}

	// 删除用户的图片：网络图片通知服务器删除，本地图片直接删除
	public void deluserphotofile(String tmp_url) {
		if (tmp_url == null || tmp_url.length() == 0) {
			return;
		}
		// Web images are removed by asking the server through the delete path; any other value is
		// treated as a local file path.
		if (tmp_url.toLowerCase().startsWith("http")) {
			Map<String, String> params = savepubparams("userpic", c_pub_cur_user);
			params.put("c_url", tmp_url);
			postwebdata(readuserdomain(), c_del_pubdata_m_url, params);
		} else {
			new File(tmp_url).delete();
		}
	}
}
