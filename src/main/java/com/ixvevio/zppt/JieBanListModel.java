/*
 * Plain mutable record for one post and its author, filled field by field by
 * JieBanListAdapter.addFriendListView and read back in getView and the picture click handler.
 */
package com.ixvevio.zppt;

import android.graphics.Typeface;

public class JieBanListModel {
	public int list_jbmodel_zdid;
	public String list_jbmodel_deviceid;
	public String list_jbmodel_linkid;
	public String list_jbmodel_linkscenery;
	public String list_jbmodel_linkcity;//城市
	
	/**
	 * Only the value 7 is drawn by JieBanListAdapter; other sorts get no binding.
	 */
	public int list_jbmodel_sort;//内容类别
	/**
	 * An empty id makes the adapter show an unbound blank row instead of the post.
	 */
	public String list_jbmodel_jbid;//内容记录id
	public int list_jbmodel_dm;
	public int list_jbmodel_jblm;
	public String list_jbmodel_user;//发布人id	
	public String list_jbmodel_userpic;//用户头像
	public String list_jbmodel_username;//用户昵称
	public String list_jbmodel_usersex;//用户性别 男女
	public int list_jbmodel_userrz;//用户认证 0=未认证 1=已认证

	
	public String list_jbmodel_title;//内容标题
	public String list_jbmodel_text;//内容
	/**
	 * The adapter treats this as present only when it has more than one character, and passes it
	 * as c_pic when the picture is tapped.
	 */
	public String list_jbmodel_pic;//图片1
	public String list_jbmodel_pic2;//图片2
	public String list_jbmodel_pic3;//图片3
	
	public String list_jbmodel_day;
	public String list_jbmodel_date;//发布日期时间
	public String list_jbmodel_addr;
	public String list_jbmodel_cfd;
	public String list_jbmodel_lat;//纬度
	public String list_jbmodel_lng;//经度
	public String list_jbmodel_dtcount;
	public String list_jbmodel_gzcount;//关注数量
	/**
	 * Kept as a string and shown as is, and also passed to the picture viewer as c_plnum.
	 */
	public String list_jbmodel_hfcount;//当前共有评论集合
	public String list_jbmodel_ishot;//热门标识
	public String list_jbmodel_showflag;//显示标识
	/**
	 * The adapter checks only 4 and 5, which both send c_ly 3 to the picture viewer.
	 */
	public int list_jbmodel_read;//当前有0未读1即将围观2围观中3被围观4你被关注了5打招呼未读
	public String list_jbmodel_fyprice;//费用
	public String list_jbmodel_cxdate;//出行时间
	public Typeface list_jbmodel_typeface;

	public String list_jbmodel_tel;//联系方式
	public String list_jbmodel_qq;
	public String list_jbmodel_wx;
}
