/*
 * Defines the app's on-device SQLite database: the file name, the table-name constants other code
 * uses, and the statements that build the schema. The Android SQLiteOpenHelper base class opens
 * the file lazily and calls onCreate only when the database file does not exist yet, so the CREATE
 * TABLE statements below run when the file is first created. onCreate builds each table in its own
 * try block with CREATE TABLE IF NOT EXISTS, so one failed statement does not stop the others. The
 * schema version stored in the file is fixed at 1 through the constructor.
 */
package com.ixvevio.zppt;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Callers reach the tables through the public name constants, so changing a constant's value here
 * makes those callers use a different table, while an existing database keeps the table under its
 * old name.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
	/**
	 * File name handed to the base class; the framework keeps the database under this name in the
	 * app's database directory, so a different name opens a new, empty database and leaves the old
	 * file where it is.
	 */
	public static final String DB_NAME = "auyoudata";
	public static final String TB_NAME = "area"; // 省
	public static final String TB_NAME_DIST = "areacity"; // 区/县
	public static final String TB_NAME_SJ = "areasj"; // 商圈
	public static final String TB_NAME_BG = "mapinfo"; // 地图信息表
	public static final String TB_NAME_HS = "ixvevio_history"; // 到过地图的历史记录
	public static final String TB_NAME_USER = "ixvevio_user"; // 用户信息表
	public static final String TB_NAME_USERSET = "ixvevio_userset"; // 用户信息设置表
	public static final String TB_NAME_XCMASTER = "ixvevio_XCmaster"; // 用户相册信息
	public static final String TB_NAME_XCDETAIL = "ixvevio_XCdetail"; // 用户相册明细信息
	public static final String TB_NAME_DATADOWN = "ixvevio_datadown";// 相关文章或图片或音频或视频表
	public static final String TB_NAME_DATATHINK = "ixvevio_datathink";
	public static final String TB_NAME_VERSION = "ixvevio_version"; // 版本
	public static final String TB_NAME_JD = "jindian"; // 景点
	public static final String TB_NAME_TMP_XCPIC = "tmp_xcpic";// 相册临时存储表
	public static final String TB_NAME_MOBSMS = "ixvevio_mobsms";// 通讯录与APP会员关系表
	public static final String TB_NAME_USERSMS= "ixvevio_usersms";// 会员之间互发短信表
	public static final String TB_NAME_USERLOGIN= "ixvevio_userlogin";// 用户登入记录表
	public static final String TB_NAME_ZXHMX = "ixvevio_zxhmx";// 昵称明细表

    //wyx、xcs 部分表
    public static final String TB_NAME_WYXSHARELOG = "wyx_sharelog";// 分享历史记录表
    public static final String TB_NAME_WYXSHARE = "wyx_share";// 分享表
    public static final String TB_NAME_WYXADSET = "wyx_adset";// 广告设置表
    public static final String TB_NAME_XCSXCLIST = "xcs_xclist";// 相册时光册目录表
    public static final String TB_NAME_DGXCLIST = "xcs_dgxclist";// 相册动感相册目录表
    public static final String TB_NAME_HBLIST = "wyx_hblist";// 海报列表表

	/**
	 * Only stores the arguments; no file is opened or created until getReadableDatabase or
	 * getWritableDatabase is first called on this helper, and that first call is when onCreate may
	 * run.
	 */
	public SQLiteHelper(Context context) {
		// The null factory makes the framework use its default cursor class; the final 1 is the
		// schema version written into the file after onCreate returns, and only raising it makes
		// the framework call onUpgrade on databases that already exist.
		super(context, DB_NAME, null, 1);// 版本号
	}

	/**
	 * Receives an open, writable database; the base class runs this inside a transaction and
	 * records version 1 after it returns. Because every block catches its own SQLException, no
	 * such error leaves this method, so the version is recorded even if one table was not made,
	 * and that table is not attempted again on later opens.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建地图信息表
		try {
			// A fresh builder per block keeps each statement separate; the parts are joined in
			// order, so every column but the last ends with a comma, and adding a column after the
			// last one needs a comma added to the line before it, or the statement fails and the
			// catch below hides the failure.
			StringBuilder buffer = new StringBuilder();
			// No primary key is declared, so rows are told apart only by SQLite's hidden rowid,
			// and inserting the same clb and cid pair twice keeps two rows. Coordinates and price
			// are varchar, which SQLite gives TEXT affinity, so ordering by cPrice compares text:
			// '9' sorts after '10'.
			buffer.append("CREATE TABLE IF NOT EXISTS ")
					.append(TB_NAME_BG)
					.append("(")
					.append("clb varchar,")              //标签
					.append("cid varchar,")              //ID
					.append("clinkid varchar,")			 //其他的关联ID
					.append("cName varchar,")             //名称
					.append("cAreano varchar,")           //地区
					.append("cAreaName varchar,")         //地区名称
					.append("cTel varchar,")              //电话
					.append("cAdd varchar,")              //地址
					.append("cPrice varchar,")              //价格
					.append("cLat varchar,")              //纬度
					.append("cLng varchar,")              //经度
					.append("cxj varchar,")
					.append("clx varchar,")
                    .append("cRemark1 varchar,")         //备注1
                    .append("cRemark2 varchar,")         //备注2
					.append("cRemark3 varchar")         //备注3
					.append(")");
			// IF NOT EXISTS turns this into a no-op when the table is already present, which also
			// means an edited column list here never changes a table that already exists.
			db.execSQL(buffer.toString());
		}catch (SQLException e){}

		// 创建到过地图的历史记录表
		try {
			StringBuilder buffer = new StringBuilder();
			// Each entry is a plain row of label, id and date with no key, so the same place
			// recorded twice gives two rows; cdate is text, so ordering by it follows the calendar
			// only if every writer uses one fixed-width date format.
			buffer.append("CREATE TABLE IF NOT EXISTS ")
					.append(TB_NAME_HS)
					.append("(")
					.append("clb varchar,")
					.append("cid varchar,")
					.append("cdate varchar")
					.append(")");
			db.execSQL(buffer.toString());
		}catch (SQLException e){}

		// 创建用户信息表
		try {
			StringBuilder buffer = new StringBuilder();
			// Every column is varchar, including flags such as iIsOne and iShow and counts such as
			// cWalkKm, so values come back as the text they were written with; with no key,
			// keeping one row per user depends on callers updating or deleting before they insert.
			buffer.append("CREATE TABLE IF NOT EXISTS ")
					.append(TB_NAME_USER)
					.append("(")
					.append("cUid varchar,")            //用户编号，登入用户帐号
					.append("cName varchar,")            //用户名称
					.append("cPass varchar,")            //用户密码
					.append("cMob varchar,")           //手机号码
					.append("cMobPass varchar,")            //手机号码获得的验证码密码
					.append("cUserPic varchar,")   //头像图片
					.append("cUserlocPic varchar,")   //头像图片本地路径
					.append("cSex varchar,")            //性别
					.append("cAge varchar,")            //年龄
					.append("cEMail varchar,")          //邮箱
					.append("cAreaNo varchar,")         //地区编号
					.append("cAreaName varchar,")       //地区名称
					.append("cCompName varchar,")       //公司名称
					.append("cAdd varchar,")            //地址
					.append("cContext varchar,")      //用户简介
					.append("cRsgy varchar,")
					.append("cGlat varchar,")           //纬度
					.append("cGlng varchar,")           //经度
					.append("iIsOne varchar,")         //第一次登入
					.append("iShow varchar,")           //可见
					.append("cdate varchar,")           //注册时间
					.append("cSWeibo_token varchar,")   //令牌
					.append("cSWeibo_Expires varchar,") //令牌剩余时间
					.append("cSWeibo_uid varchar,")     //Sina微博用户uid
					.append("cSWeibo_date varchar,")    //微博的请求时间
					.append("cSWeibo_user varchar,")
					.append("cSWeibo_name varchar,")    //第三方登入的用户名（昵称）
					.append("cQWeibo_token varchar,")   //令牌
					.append("cQWeibo_Expires varchar,") //令牌剩余时间
					.append("cQWeibo_Openid varchar,")  //QQ Openid
					.append("cQWeibo_OpenKey varchar,")  //QQ Openkey
					.append("cQWeibo_date varchar,")    //微博的请求时间
					.append("cQWeibo_user varchar,")
					.append("cQWeibo_name varchar,")    //第三方登入的用户名（昵称）
					.append("cmrbg varchar,")           //背景图片名称
					.append("cQQ varchar,")             //QQ
					.append("cWX varchar,")             //微信
					.append("cIsYH varchar,")           //是否优惠标识
					.append("cWalkKm varchar,")         //行走公里数
					.append("cXueLi varchar,")        //学历
					.append("cJob varchar,")            //职业
					.append("cSHGX varchar,")            //社会关系
					.append("cLike varchar,")           //爱好
					.append("cDescrib varchar,")        //描述
					.append("cChinHttp varchar,")        //个人网站
					.append("cCSDate varchar,")        //出生日期
					.append("cXingZuo varchar,")        //星座
					.append("cXueXiao varchar,")        //学校
					.append("cWymb varchar,")
					.append("cWymbpic varchar,")
					.append("cISMP varchar,")        //是否手机验证
					.append("cWXOpenID varchar,")       //微信的OpenID
					.append("cWXUnionID varchar,")       //微信的UnionID
					.append("cXXTSFlag varchar,")       // 是否接受系统消息
					.append("cUserVIP varchar,")       // VIP标记
					.append("cUserGrade varchar,")       // VIP等级
					.append("cUserQYMP varchar,")       // 企业名片
					.append("cUserQYKT varchar,")
					.append("cTJUserno varchar,")       // 本会员的推荐会员
					.append("cEndtime varchar,")        //到期时间
					.append("cRemark1 varchar,")        //备注1
					.append("cRemark2 varchar,")        //备注2
					.append("cRemark3 varchar")         //备注3
					.append(")");
			db.execSQL(buffer.toString());
		}catch (SQLException e){}

		//创建用户信息设置表
		try {
			StringBuilder buffer = new StringBuilder();
			// autoid is INTEGER PRIMARY KEY AUTOINCREMENT, an alias of rowid whose values only
			// grow: after rows 1, 2 and 3, deleting row 3 and inserting again gives 4, not 3,
			// because SQLite keeps the highest value used in its sqlite_sequence table. cLb is
			// INTEGER here, while the clb columns of the other tables are varchar.
			buffer.append("CREATE TABLE IF NOT EXISTS ")
					.append(TB_NAME_USERSET)
					.append("(")
                    .append("autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")	//自动编号
					.append("cLb INTEGER,")            //类别
					.append("cUid varchar,")           //UID
					.append("cPic varchar,")           //图片
					.append("cTxt varchar,")           //文字
					.append("cDate varchar,")           //日期
					.append("cRemark varchar")         //备注
					.append(")");
			db.execSQL(buffer.toString());

		}catch (SQLException e){}

		//创建相册主表
		try {
			StringBuilder buffer = new StringBuilder();
			// cFYPrice is declared float, which gives REAL affinity, so the text '12.5' is stored
			// as the number 12.5 and sums and comparisons are numeric, unlike the varchar price
			// columns elsewhere. The is... switches are INTEGER columns, so 1 and 0 are kept as
			// integers.
			buffer.append("CREATE TABLE IF NOT EXISTS ")
					.append(TB_NAME_XCMASTER)
					.append("(")
					.append("autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")  //自动编号
					.append("idxc INTEGER,")        //相册编号
					.append("vno varchar,")         //用户编号
					.append("vname varchar,")       //相册名称
					.append("vcontext varchar,")    //相册说明
					.append("vimgpath varchar,")    //相册封面路径
					.append("vstartlat varchar,")    //开始纬度
					.append("vstartlng varchar,")    //开始经度
					.append("vstartadd varchar,")    //开始地址
					.append("dstartdate varchar,")  //开始日期
					.append("denddate varchar,")    //结束日期
					.append("isweibo INTEGER,")     //允许自动发送到微博
					.append("isopen INTEGER,")      //是否公开
					.append("iswifi INTEGER,")      //是否允许wifi上传照片
					.append("isoff INTEGER,")       //是否允许2G3G上传照片
					.append("ispush INTEGER,")      //过程追加分享
					.append("cFYPrice float,")     //费用
					.append("izwtj INTEGER,")         //是否自我推荐
					.append("cRemark1 varchar,")         //备注1
					.append("cRemark2 varchar,")        //备注2
					.append("cRemark3 varchar")       //备注3
					.append(")");
			db.execSQL(buffer.toString());
		}catch (SQLException e){}

		//创建相册明细表
		try {
			StringBuilder buffer = new StringBuilder();
			// idxc ties each detail row to its album by number; no foreign key is declared, so
			// SQLite neither checks that the album row exists nor removes detail rows when an
			// album row is deleted.
			buffer.append("CREATE TABLE IF NOT EXISTS ")
					.append(TB_NAME_XCDETAIL)
					.append("(")
					.append("autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")  //自动编号
					.append("idxc INTEGER,")              //相册编号
					.append("useridxc INTEGER,")          //用户明细编号
					.append("vno varchar,")               //用户编号
					.append("vrecadd varchar,")           //写入地址
					.append("vtian varchar,")             //天气
					.append("drecdate varchar,")          //写入日期
					.append("vreclat varchar,")           //写入纬度
					.append("vreclng varchar,")           //写入经度
					.append("vcontext varchar,")          //内容
					.append("vimgpath varchar,")          //图片或者音频路径
					.append("isimg INTEGER,")             //是否图片
					.append("isopen INTEGER,")            //是否公开
					.append("isweibo INTEGER,")         //允许自动发送到微博
					.append("ispush INTEGER,")            //过程追加分享
					.append("auidxc INTEGER,")
                    .append("cFYSort varchar,")    //费用类型
                    .append("cFYSortLinkID varchar,")    //费用类型关联ID
                    .append("cFYPrice float,")    //费用
					.append("iFYNum INTEGER,")
                    .append("cRemark1 varchar,")    //备注1
                    .append("cRemark2 varchar,")    //备注2
                    .append("cRemark3 varchar")          //备注3
					.append(")");
			db.execSQL(buffer.toString());
		}catch (SQLException e){}

		// 创建相关文章或图片或音频或视频表
		try {
			StringBuilder buffer = new StringBuilder();
			// One table holds several kinds of item, told apart by clb, with cpath and cfilename
			// giving where each file lies; nothing in the schema limits clb to particular values.
			buffer.append("CREATE TABLE IF NOT EXISTS ")
					.append(TB_NAME_DATADOWN)
					.append("(")
					.append("autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")
					.append("clb varchar,")				//类别
					.append("cuid varchar,")			//用户ID
					.append("clinkid varchar,")			//其他的关联ID
					.append("careano varchar,")			//省市编号
					.append("careaname varchar,")		//省市名称
					.append("cdate varchar,")			//上传或下载日期时间
					.append("cpath varchar,")			//文章目录  音频目录 视频目录
					.append("cname varchar,")			//标题
					.append("cfilename varchar,")		//文件名
					.append("cpicpath varchar,")		//题图图片名称
					.append("ccontext varchar,")		//文章简介
					.append("claughter varchar,") 		//作者
					.append("cflag varchar,") 			//状态
					.append("ccurwz varchar,")
					.append("cRemark varchar") 			//备注
					.append(")");
			db.execSQL(buffer.toString());
		}catch (SQLException e){}

		// 创建 ixvevio_datathink 表
		try {
			StringBuilder buffer = new StringBuilder();
			// Rows are grouped by cType and cSort and tied to other records through clinkid; all
			// of these are free text with no constraint or key beyond autoid.
			buffer.append("CREATE TABLE IF NOT EXISTS ")
					.append(TB_NAME_DATATHINK)
					.append("(")
					.append("autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")
					.append("cType varchar,")			//类型
					.append("cSort varchar,")			//分类
					.append("cuid varchar,")			//用户ID
					.append("clinkid varchar,")			//其他的关联ID
					.append("careano varchar,")			//省市编号
					.append("careaname varchar,")		//省市名称
					.append("cdate varchar,")			//日期时间
					.append("ccontext varchar,")
					.append("cRemark varchar")
					.append(")");
			db.execSQL(buffer.toString());
		}catch (SQLException e){}

		//创建版本信息表
		try {
			StringBuilder buffer = new StringBuilder();
			// No key is declared, so this table can hold more than one row; code that expects a
			// single version row has to keep that rule itself.
			buffer.append("CREATE TABLE IF NOT EXISTS ")
					.append(TB_NAME_VERSION)
					.append("(")
					.append("cdate varchar,")            //在手机上安装软件的时间
					.append("cedate varchar,")            //终止使用的时间
					.append("cloginpic varchar,")            //登入背景图片名称
					.append("cbb varchar,")            //软件版本
					.append("ccolor varchar,")            //颜色
					.append("cshow varchar,")               //显示状态
					.append("cRemark1 varchar,")         //备注1
					.append("cRemark2 varchar,")        //备注2
					.append("cRemark3 varchar")          //备注3
					.append(")");
			db.execSQL(buffer.toString());
		}catch (SQLException e){}

		// 创建相册临时存储表
		try {
			StringBuilder buffer = new StringBuilder();
			// iDesc is INTEGER, so ordering by it is numeric and 2 comes before 10, which would
			// not hold for a varchar column.
			buffer.append("CREATE TABLE IF NOT EXISTS ")
					.append(TB_NAME_TMP_XCPIC)
					.append("(")
					.append("autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")
					.append("clb varchar,")				//标签
					.append("cuid varchar,")			//用户ID
					.append("cname varchar,")			//图片名称
					.append("cpicpath varchar,")	 	//图片路径名称
					.append("ccontext varchar,")		//内容说明
					.append("cdate varchar,")			//日期时间
					.append("cflag varchar,")			//状态
					.append("iDesc INTEGER,")			//图片的顺序
					.append("cRemark varchar")
					.append(")");
			db.execSQL(buffer.toString());
		}catch (SQLException e){}

		// 创建APP与通讯录的关联表
		try {
			StringBuilder buffer = new StringBuilder();
			// iRead, iSend and iPush are INTEGER state columns; nothing in the schema limits them
			// to particular values, so callers decide what each number means.
			buffer.append("CREATE TABLE IF NOT EXISTS ")
					.append(TB_NAME_MOBSMS)
					.append("(")
					.append("autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")
					.append("ctype varchar,")			//类型
					.append("cUserNo varchar,")			//账号
					.append("cSendUser varchar,")	 	//对方账号
					.append("cDeviceID varchar,")	 	//对方设备号
					.append("cContext varchar,")		//内容
					.append("cFilePath varchar,")		//文件路径
					.append("cCreTime varchar,")		//日期时间
					.append("iRead INTEGER,")			//读取状态
					.append("iSend INTEGER,")			//发送状态
					.append("iPush INTEGER,")			//推送状态
					.append("cRemark1 varchar,")        //备注1
					.append("cRemark2 varchar,")        //备注2
					.append("cRemark3 varchar")          //备注3
					.append(")");
			// From this block on, each failure writes an info-level log entry instead of being
			// dropped silently; logging does not stop the remaining tables from being created.
			db.execSQL(buffer.toString());
		}catch (SQLException e){
			// This message text appears only in this block, while every later block logs one
			// shared message under the same tag, so the log alone does not show which of those
			// later tables failed.
			Log.i("11111111", "创建表出错1");
		}

		// 创建APP用户与会员之间的短信表
		try {
			StringBuilder buffer = new StringBuilder();
			// Each message row carries its own cUserName and cUserPic columns, so they hold
			// whatever was written with that row, independent of the user table.
			buffer.append("CREATE TABLE IF NOT EXISTS ")
					.append(TB_NAME_USERSMS)
					.append("(")
					.append("autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")
					.append("ctype varchar,")			//类型
					.append("cUserNo varchar,")			//会员的编号
					.append("cUserName varchar,")	 	//会员的名称
					.append("cUserPic varchar,")	 	//个人头像
					.append("cDeviceID varchar,")		//设备id
					.append("cSendUser varchar,")		//发送者
					.append("cContext varchar,")		//内容
					.append("cCreTime varchar,")			//日期时间
					.append("iRead INTEGER,")			//读取状态
					.append("cRemark1 varchar,")        //备注1
					.append("cRemark2 varchar,")        //备注2
					.append("cRemark3 varchar")          //备注3
					.append(")");
			db.execSQL(buffer.toString());
		}catch (SQLException e){
			Log.i("11111111", "创建表出错2");
		}

		// 创建APP用户登入记录表
		try {
			StringBuilder buffer = new StringBuilder();
			// One row per login record, keyed by autoid; iIsJR is INTEGER, so a flag written as 1
			// reads back as an integer, while the other fields are text.
			buffer.append("CREATE TABLE IF NOT EXISTS ")
					.append(TB_NAME_USERLOGIN)
					.append("(")
					.append("autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")
					.append("cUid varchar,")			//用户编号
					.append("cPass varchar,")			//用户密码
					.append("cMob varchar,")	 		//手机号
					.append("cMobPass varchar,")	 	//验证密码
					.append("cCreTime varchar,")		//最后登入日期时间
					.append("iIsJR INTEGER,")			//自动登入
					.append("cRemark1 varchar,")        //备注1
					.append("cRemark2 varchar,")        //备注2
					.append("cRemark3 varchar")          //备注3
					.append(")");
			db.execSQL(buffer.toString());
		}catch (SQLException e){
			Log.i("11111111", "创建表出错2");
		}

		// 创建APP昵称明细表
		try {
			StringBuilder buffer = new StringBuilder();
			// The classifying fields iLinkID, iSort, iType and iGrade are all INTEGER, so filters
			// and ordering on them are numeric, while cContext holds the text.
			buffer.append("CREATE TABLE IF NOT EXISTS ")
					.append(TB_NAME_ZXHMX)
					.append("(")
					.append("autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")
					.append("iLinkID INTEGER,")			//关联ID
					.append("iSort INTEGER,")			//分类
					.append("iType INTEGER,")			//类型
					.append("iGrade INTEGER,")			//等级
					.append("cContext varchar,")		//标签
					.append("cRemark1 varchar,")        //备注1
					.append("cRemark2 varchar,")        //备注2
					.append("cRemark3 varchar")          //备注3
					.append(")");
			db.execSQL(buffer.toString());
		}catch (SQLException e){
			Log.i("11111111", "创建表出错2");
		}

		// 创建APP分享log表
        try {
            StringBuilder buffer = new StringBuilder();
            // iFXNum is an INTEGER counter, so an update such as iFXNum + 1 on a stored 4 gives 5
            // rather than joining text.
            buffer.append("CREATE TABLE IF NOT EXISTS ")
                    .append(TB_NAME_WYXSHARELOG)
                    .append("(")
                    .append("autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")
                    .append("clb varchar,")
                    .append("cUid varchar,")
                    .append("cDate varchar,")
                    .append("iFXNum INTEGER,")
                    .append("cRemark1 varchar,")
                    .append("cRemark2 varchar,")
                    .append("cRemark3 varchar")
                    .append(")");
            db.execSQL(buffer.toString());
        }catch (SQLException e){
            Log.i("11111111", "创建表出错2");
        }

		// 创建APP分享表
        try {
            StringBuilder buffer = new StringBuilder();
            // The four INTEGER columns hold one value per share target for the row named by clb,
            // cUid and cLinkID; nothing stops two rows for the same triple.
            buffer.append("CREATE TABLE IF NOT EXISTS ")
                    .append(TB_NAME_WYXSHARE)
                    .append("(")
                    .append("autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")
                    .append("clb varchar,")
                    .append("cUid varchar,")
                    .append("cLinkID varchar,")
                    .append("iWXHY INTEGER,")
                    .append("iWXPYQ INTEGER,")
                    .append("iWB INTEGER,")
                    .append("iQQ INTEGER,")
                    .append("cRemark1 varchar,")
                    .append("cRemark2 varchar,")
                    .append("cRemark3 varchar")
                    .append(")");
            db.execSQL(buffer.toString());
        }catch (SQLException e){
            Log.i("11111111", "创建表出错2");
        }

		// 创建APP广告设置表
        try {
            StringBuilder buffer = new StringBuilder();
            // cIsYD and cIsZF are varchar flags; when such a column is compared with the number 1,
            // SQLite turns the 1 into '1' because the column has TEXT affinity, so a row stored as
            // '01' does not match.
            buffer.append("CREATE TABLE IF NOT EXISTS ")
                    .append(TB_NAME_WYXADSET)
                    .append("(")
                    .append("autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")
                    .append("cUid varchar,")           //UID
                    .append("cSort varchar,")          //类型
                    .append("cPic varchar,")           //图片
                    .append("cTitle varchar,")         //标题
                    .append("cName varchar,")          //名称
                    .append("cAdd varchar,")
                    .append("cUrl varchar,")           //连接的URl
                    .append("cCss varchar,")           //配置的信息
                    .append("cADWZ varchar,")          //广告位置
                    .append("cIsYD varchar,")
                    .append("cIsZF varchar,")          //是否已经支付
                    .append("cDate varchar,")          //广告时间
                    .append("cRemark varchar")         //备注
                    .append(")");
            db.execSQL(buffer.toString());
        }catch (SQLException e){
            Log.i("11111111", "创建表出错2");
        }

		// 创建APP时光相册目录表
        try {
            StringBuilder buffer = new StringBuilder();
            // cImgLists is declared text rather than varchar; both give TEXT affinity and SQLite
            // enforces no length, so storage is the same. cPrice and cNum are varchar while iFmNum
            // and iNyNum are INTEGER, so only the last two sort and add as numbers.
            buffer.append("CREATE TABLE IF NOT EXISTS ")
                    .append(TB_NAME_XCSXCLIST)
                    .append("(")
                    .append("autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")
                    .append("cUid varchar,")           //UID
                    .append("cType varchar,")          //类型
                    .append("cWXUnionID varchar,")     //微信的unionID
                    .append("cLinkID varchar,")        //目录ID
                    .append("cLinkXcsID varchar,")     //关联ID
                    .append("cPic varchar,")           //图片
                    .append("cLocPic varchar,")           //本地图片
                    .append("cTitle varchar,")         //标题
                    .append("cJYMS varchar,")          //描述
                    .append("cSMUrl varchar,")         //连接地址
                    .append("cPrice varchar,")         //费用
                    .append("cNum varchar,")           //次数
                    .append("iFmNum INTEGER,")         //封面数量
                    .append("iNyNum INTEGER,")         //内页数量
                    .append("cMBUrl varchar,")         //模板地址
                    .append("cFMCS varchar,")           //封面参数
                    .append("cImgLists text,")         //图片列表
                    .append("cFlag varchar,")          //状态
                    .append("cZFFlag varchar,")        //收费标识
                    .append("cDGMBID varchar,")        //动感模版ID
                    .append("cDGMp3 varchar,")         //动感背景音乐
                    .append("cDGCSPZ varchar,")        //参数配置
                    .append("cDate varchar,")          //新建时间
                    .append("cModiDate varchar,")      //修改时间
                    .append("cRemark varchar")         //备注
                    .append(")");
            db.execSQL(buffer.toString());
        }catch (SQLException e){
            Log.i("11111111", "创建表出错2");
        }

		// 创建APP动感相册主表
        try {
            StringBuilder buffer = new StringBuilder();
            // Shares most columns with the xcs_xclist table but adds cYFJG, cIsTxt and cIsTB and
            // lacks cNum, iFmNum and iNyNum, so code that copies rows between the two has to map
            // those columns by hand.
            buffer.append("CREATE TABLE IF NOT EXISTS ")
                    .append(TB_NAME_DGXCLIST)
                    .append("(")
                    .append("autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")
                    .append("cUid varchar,")           //UID
                    .append("cType varchar,")          //类型
                    .append("cWXUnionID varchar,")     //微信的unionID
                    .append("cLinkID varchar,")        //目录ID
                    .append("cLinkXcsID varchar,")     //关联ID
                    .append("cPic varchar,")           //图片
                    .append("cLocPic varchar,")        //本地图片
                    .append("cTitle varchar,")         //标题
                    .append("cJYMS varchar,")          //制作说明
                    .append("cSMUrl varchar,")         //服务器上的地址
                    .append("cPrice varchar,")         //费用
                    .append("cYFJG varchar,")          //已付价格
                    .append("cMBUrl varchar,")         //模板地址
                    .append("cFMCS varchar,")          //封面参数
                    .append("cImgLists text,")            //图片列表
                    .append("cFlag varchar,")          //状态
                    .append("cZFFlag varchar,")        //收费标识
                    .append("cDGMBID varchar,")        //动感模版ID
                    .append("cDGMp3 varchar,")         //动感背景音乐
                    .append("cDGCSPZ varchar,")        //参数配置
                    .append("cIsTxt varchar,")         //是否使用纯文本
                    .append("cIsTB varchar,")          //是否使用图表
                    .append("cDate varchar,")          //新建时间
                    .append("cModiDate varchar,")      //修改时间
                    .append("cRemark varchar")        //备注
                    .append(")");
            db.execSQL(buffer.toString());
        }catch (SQLException e){
            Log.i("11111111", "创建表出错2");
        }

		// 创建APP海报表
        try {
            StringBuilder buffer = new StringBuilder();
            // cPageWidth and cPageHeight are varchar, so a width written as '800' stays text and
            // has to be parsed by callers before it is used as a number.
            buffer.append("CREATE TABLE IF NOT EXISTS ")
                    .append(TB_NAME_HBLIST)
                    .append("(")
                    .append("autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")
                    .append("cUid varchar,")           //UID
                    .append("cType varchar,")          //海报类型
                    .append("cSort varchar,")          //海报分类
                    .append("cSortXL varchar,")        //海报分类
                    .append("cWXUnionID varchar,")     //unionID
                    .append("cLinkID varchar,")        //目录ID
                    .append("cLinkPageID varchar,")     //页面ID
                    .append("cPic varchar,")           //图片
                    .append("cLocPic varchar,")        //本地图片
                    .append("cTitle varchar,")         //标题
                    .append("cNum varchar,")            //使用次数
                    .append("cPageWidth varchar,")     //页面宽度
                    .append("cPageHeight varchar,")    //页面高度
                    .append("cNRText text,")          //海报内容
                    .append("cPrice varchar,")          //费用
                    .append("cYFJG varchar,")          //已付价格
                    .append("cZFFlag varchar,")        //收费标识
                    .append("cCreDate varchar,")       //创建日期
                    .append("cModiDate varchar,")      //上次编辑日期
                    .append("cRemark varchar")         //备注
                    .append(")");
            db.execSQL(buffer.toString());
        }catch (SQLException e){
            // A failure on this last table is logged and onCreate still returns normally, so
            // version 1 is recorded either way.
            Log.i("11111111", "创建表出错2");
        }
	}//end onCreate

	/**
	 * The framework calls this only when the version stored in the file is below the one passed to
	 * the constructor; while that stays 1, databases made by this helper never reach it.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	public void updateColumn(SQLiteDatabase db, String oldTableName, String columnsSql, String newTableName) {}

}
