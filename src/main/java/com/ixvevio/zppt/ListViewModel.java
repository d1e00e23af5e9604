/*
 * Plain mutable record for one list item with public fields for content, up to nine picture
 * addresses, pricing and media details, which callers set directly; every field starts null or 0
 * unless it has its own initial value.
 */
package com.ixvevio.zppt;

import android.net.Uri;

public class ListViewModel {
	/**
	 * Set to 0 explicitly, which is the same value an int field gets by default.
	 */
	public int list_model_sort=0;//内容类别
	public String list_model_id;
	public String list_model_user;
	public String list_model_wxid;
	public String list_model_username;
	public String list_model_usersex;
	public String list_model_userpic;
	public String list_model_pic;
	public int list_model_isms;
	public String list_model_pic2;
	public String list_model_pic3;
	public String list_model_pic4;
	public String list_model_pic5;
	public String list_model_pic6;
	public String list_model_pic7;
	public String list_model_pic8;
	public String list_model_pic9;
	/**
	 * Each instance gets its own six-element array of empty strings, so slots can be read without
	 * a null check; it holds six entries while the separate pic fields go up to nine.
	 */
	public String[] c_cur_array_pic = new String[]{"","","","","",""};
	public String list_model_title;
	public int list_model_desc;
	public int list_model_lmlb;//当前栏目类别
	public String list_model_edate;
	public String list_model_date;
	public String list_model_remark;
	public String list_model_hlid;
	public String list_model_area;
	public String list_model_areaname;
	public String list_model_price;
	public String list_model_count;
	public String list_model_http;
	public String list_model_yyjf;
	public String list_model_kyjf;
	public String list_model_lb;
	public int list_model_isys;
	public String list_model_tag;

	/**
	 * A Uri with a long duration and size, kept next to the text fields; their units are not set
	 * here.
	 */
	public Uri list_model_uri;
	public long list_model_dura;
	public long list_model_size;
	
	public String list_model_istj;
	public String list_model_isfs;
	public String list_model_isfx;
	public String list_model_monery;
	public String list_model_sdate;
}
