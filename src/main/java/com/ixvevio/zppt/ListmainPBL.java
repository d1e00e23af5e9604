/*
 * Shows a two- or three-column staggered list of design templates filtered by tag, keyword, sort
 * or category. It also lets the user switch to a list of video album templates, open a row in an
 * editor, or share the list as a link. onCreate reads the query from the intent extras, records
 * the tag in an app-wide menu string and calls load_Async, which fetches a page of XML on a worker
 * thread and hands it back on the main thread to one of four refresh methods. Those methods parse
 * the page into FruitAdapter rows through webhlqjdatatoxml or webxspdatatoxml and set endOfAlbums,
 * which the scroll listener checks before asking for the next page. Tag, keyword and category
 * clicks rewrite the shared c_cur_tmp_* query fields before reloading, and row clicks copy a row
 * into c_sel_tmp_* or c_cur_tmp_xsp* fields that later launches and onActivityResult read back.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.FullyStaggeredGridLayoutManager;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * State is kept in fields shared by the click listeners, the worker threads and the three
 * adapters; the c_cur_tmp_* strings form the current query and are read again by every later load,
 * so changing one changes all following pages.
 */
public class ListmainPBL extends LanBaseActivity{
	ImageView img_listmainpbl_return;
	ImageView img_listmainpbl_share;
	ImageView img_listmainpbl_ztmore;
	FrameLayout flay_listmainpbl_nodata;
	RelativeLayout rlay_listmainpbl_footer;
	LinearLayout lay_listmainpbl_keyhint;
	LinearLayout lay_listmainpbl_sort;
	TextView txt_listmainpbl_title;
	TextView txt_listmainpbl_ztlb_a;
	TextView txt_listmainpbl_ztlb_b;
	TextView txt_listmainpbl_ztlb_c;
	TextView txt_listmainpbl_ztlb_d;
	TextView txt_listmainpbl_ztlb_e;
	TextView txt_listmainpbl_ztlb_f;
	TextView txt_listmainpbl_keyhint;
	HorizontalScrollView hlay_listmainpbl_sort;
	RecyclerView mRListView;
	FruitAdapter mRadapter;
	/**
	 * Layout manager with tmp_hlcol spans, created in onInit; the scroll listener reaches it on
	 * every scroll to reset span assignments.
	 */
	FullyStaggeredGridLayoutManager sFSGLM = null;
	GridView gview_listmainpbl_sort;
	GridView gview_listmainpbl_key;
	GridViewTagAdapter grid_adapter;
	GridViewKeyAdapter key_adapter;
	private IWXAPI weixin_api;
	/**
	 * Entries of the horizontal tag menu, each a bare tag or "label_tag". getsortList replaces
	 * this field with a new list object, so the grid adapter has to be rebuilt afterwards, which
	 * setsortGridView does.
	 */
	List<String> m_loc_list_sorttxt = new ArrayList<String>();
	/**
	 * Keywords and keyword pairs from the server's keymsg element, filled by getkeyList and shown
	 * through GridViewKeyAdapter.
	 */
	List<String> m_loc_list_key = new ArrayList<String>();
	/**
	 * Largest combined length of two keywords seen so far. It starts at 2 and is never lowered, so
	 * key columns can only widen while this screen lives.
	 */
	int i_one_len = 2;
	/**
	 * Values of the video template row last clicked. The row click handler copies them in and
	 * showdzmorepub reads them to build the editor launch, so they must be set before that call.
	 */
	private String c_cur_tmp_xspid = "";
	private String c_cur_tmp_xspprice = "0";
	private String c_cur_tmp_xspurl = "";
	private String c_cur_tmp_xsptitle = "";
	private String c_cur_tmp_xspmburl = "";
	private String c_cur_tmp_xspmbcmd = "";
	private String c_cur_tmp_xsph5pic = "";
	private String c_cur_tmp_xsppycmd = "";
	private String c_cur_tmp_xspspbb = "";
	private long c_cur_tmp_xspdate = 0;
	/**
	 * Type of the clicked video template: 4 opens the web editor, 80 selects video type 3 in the
	 * maker, and any other value selects video type 1.
	 */
	private int c_cur_tmp_xspmbms = 1;
	private View loadshowFramelayout = null;
	/**
	 * Entry mode from the extras; when it is 3, the more button closes this screen instead of
	 * opening the topic list.
	 */
	private int c_cur_tmp_soufs = 1;
	private String c_cur_tmp_title = "";
	private String c_cur_tmp_pic = "";
	/**
	 * Tag sent to the server with every load. Tag and keyword clicks overwrite it, while category
	 * buttons leave it as it is, so a category filter is combined with the current tag.
	 */
	private String c_cur_tmp_soutag = "";
	/**
	 * Title shown for the tag; onCreate sets it to c_cur_tmp_soutag when the extras give an empty
	 * one.
	 */
	private String c_cur_tmp_showtag = "";
	private String c_cur_tmp_soukey = "";
	/**
	 * Type filter of the template query, "0" when the extras give an empty value.
	 */
	private String c_cur_tmp_soutype = "0";
	/**
	 * Sort filter of the current template query. Category buttons set it to a comma list of sort
	 * codes, and refreshhllistview tests it for "6" to add a fixed first row.
	 */
	private String c_cur_tmp_sousort = "";
	private String c_cur_tmp_sousortxl = "";
	private String c_cur_tmp_cynum = "0";
	/**
	 * Selects which app-wide menu string onCreate updates: "1" the c_wcj_sortmenu_soutag string,
	 * any other value the _en string.
	 */
	private String c_cur_tmp_soulana = "";//语言标识
	/**
	 * Template chosen in the list for the picture step, filled by the row click handler and read
	 * back in onActivityResult for request code 1001.
	 */
	private String c_sel_tmp_linkid = "";
	private String c_sel_tmp_hlid = "";
	private String c_sel_tmp_type = "";
	private String c_sel_tmp_sort = "";
	private String c_sel_tmp_xl = "";
	private String c_sel_tmp_title = "";
	private String c_sel_tmp_pic = "";
	private String c_sel_tmp_price = "";
	/**
	 * Page width and height of the chosen template; they stay 320 by 486 until a template row is
	 * clicked.
	 */
	private int c_sel_tmp_pwidth = 320;
	private int c_sel_tmp_pheight = 486;
	/**
	 * Which list bottom-of-list paging continues: 1 loads the next template page (lb 2), and any
	 * other value loads the next video page (lb 4).
	 */
	private int c_tmp_is_dhlm = 1;

	/**
	 * Share link built by readsharepub and read by readweixin and readumengshare, so readsharepub
	 * must run before either of them.
	 */
	private String c_cur_tg_url = "";
	/**
	 * Layout params shared by every row image: one column width wide, height wrapping the image,
	 * with a 10 px left margin.
	 */
	RelativeLayout.LayoutParams c_tmp_listparams;
	///////////////////////////
	private String cur_tmp_returnxml = "";
	/**
	 * Column width in pixels. Glide also gets it as the decode width for every row picture.
	 */
	private int tmp_colwidth;
	/**
	 * Number of grid columns, derived in onInit from the app's display value and the thumbnail
	 * dimension.
	 */
	private int tmp_hlcol;
	private int coefficient = 1;//用于翻页，获取第几页
	private int m_cur_listitem = 0;// 当前list选项
	private int m_cur_listitemcount = 20;// list选项数量
	/**
	 * It is both the row count asked from the server and the count webhlqjdatatoxml compares with
	 * date_count to decide whether another page exists.
	 */
	private int i_cur_pagenum = 20;// 每页显示数量
	/**
	 * Copied from the app-wide c_pub_tmp_boolean after each parse; while it is true, the scroll
	 * listener asks for no more pages.
	 */
	private boolean endOfAlbums = false;//底部加载更多标志

	/**
	 * Posted after a full refresh so load_handler hides the loading overlay one second later.
	 */
	private final int MSG_LOADBK = 99;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private final int REQUEST_CODE_MORE_PIC = 1001;
    private final int RETURN_REFRESH_CODE = 1002;
    private final int REQUEST_CODE_ADDDZ = 1003;
	private final int REQUEST_DGXC_PIC = 1004;

	/**
	 * Reads the query from the extras, records the tag in the app-wide menu string, builds the
	 * views and starts the first page load. When extras are present, they must carry c_in_tag,
	 * c_in_showtag, c_in_type, c_in_sortxl, c_in_cynum and c_in_lana as strings, because their
	 * lengths are read without null checks. Without extras, every query field keeps its empty
	 * default.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.listmainpbl);

		// The thread policy only logs disk and network access on the main thread, while the VM
		// policy ends the process when a SQLite object is leaked.
		StrictMode
			.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
							.detectDiskReads().detectDiskWrites().detectNetwork()
							.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
							.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		
		Bundle b = this.getIntent().getExtras();
		if(b != null){
			c_cur_tmp_title = b.getString("c_in_title");
			if(c_cur_tmp_title == null)c_cur_tmp_title = "";
			if(b.getString("c_in_pic") != null){
				c_cur_tmp_pic = b.getString("c_in_pic");
			}
			if(c_cur_tmp_pic == null)c_cur_tmp_pic = "";
			c_cur_tmp_soutag = b.getString("c_in_tag");
			c_cur_tmp_showtag = b.getString("c_in_showtag");
			c_cur_tmp_soukey = b.getString("c_in_soukey");
			c_cur_tmp_soutype = b.getString("c_in_type");
			c_cur_tmp_sousort = b.getString("c_in_sort");
			c_cur_tmp_sousortxl = b.getString("c_in_sortxl");
			c_cur_tmp_cynum = b.getString("c_in_cynum");
			c_cur_tmp_soulana = b.getString("c_in_lana");
			c_cur_tmp_soufs = b.getInt("c_in_fs");
			// Empty values fall back: the shown tag becomes the search tag, and the type and count
			// become "0".
			if(c_cur_tmp_showtag.length() == 0)c_cur_tmp_showtag = c_cur_tmp_soutag;
			if(c_cur_tmp_soutype.length() == 0)c_cur_tmp_soutype = "0";
			if(c_cur_tmp_cynum.length() == 0 )c_cur_tmp_cynum = "0";
			// With no language in the extras, the app language decides: language 1 gives "1", and
			// any other value gives "2".
			if(c_cur_tmp_soulana.length() == 0){
				c_cur_tmp_soulana = "1";
				if(((pubapplication)getApplication()).c_cur_language != 1)c_cur_tmp_soulana = "2";
			}
			// Adds the current tag at the front of the pipe-separated menu, but only when the menu
			// already has entries. Wrapping both the menu and the tag in "|" makes the test match
			// whole entries: menu "A|B" with tag "C" becomes "C|A|B", while tag "B" leaves it
			// unchanged even though "B" is part of other text.
			if(c_cur_tmp_soulana.equalsIgnoreCase("1")){
				if(((pubapplication)getApplication()).c_wcj_sortmenu_soutag.length() > 0) {
					if (c_cur_tmp_soutag.equalsIgnoreCase(c_cur_tmp_showtag)) {
						String tmp_sort_soutag_new = "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag + "|";
						if (tmp_sort_soutag_new.indexOf("|" + c_cur_tmp_soutag + "|") < 0) {
							((pubapplication) getApplication()).c_wcj_sortmenu_soutag = c_cur_tmp_soutag + "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
						}
					} else {
						String tmp_sort_soutag_new = "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag + "|";
						if (tmp_sort_soutag_new.indexOf("|" + c_cur_tmp_showtag + "_" + c_cur_tmp_soutag + "|") < 0) {
							((pubapplication) getApplication()).c_wcj_sortmenu_soutag = c_cur_tmp_showtag + "_" + c_cur_tmp_soutag + "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
						}
					}
				}
			}else{
				if(((pubapplication)getApplication()).c_wcj_sortmenu_soutag_en.length() > 0) {
					if (c_cur_tmp_soutag.equalsIgnoreCase(c_cur_tmp_showtag)) {
						String tmp_sort_soutag_new = "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en + "|";
						if (tmp_sort_soutag_new.indexOf("|" + c_cur_tmp_soutag + "|") < 0) {
							((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = c_cur_tmp_soutag + "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en;
						}
					} else {
						String tmp_sort_soutag_new = "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en + "|";
						if (tmp_sort_soutag_new.indexOf("|" + c_cur_tmp_showtag + "_" + c_cur_tmp_soutag + "|") < 0) {
							((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = c_cur_tmp_showtag + "_" + c_cur_tmp_soutag + "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en;
						}
					}
				}
			}
		}

		// Views must exist before the branch below hides or fills them.
		onInit();
		// A plain tag query with no sub-sort gets the tag menu, but only when no picture came in
		// the extras. Every other query hides the sort row and the more button.
		if(c_cur_tmp_sousortxl.length() == 0 && c_cur_tmp_soutag.length() > 0){//标签查询
            if(c_cur_tmp_pic.length() == 0) {
                readshowtag();
            }
		}else{
			lay_listmainpbl_sort.setVisibility(View.GONE);
			img_listmainpbl_ztmore.setVisibility(View.GONE);
		}
		// The first page is page "1" with the sort from the extras, and it goes through the full
		// refresh path (lb 1).
		load_Async(1, 1, c_cur_tmp_sousort, "1");//首次显示采用异步方式
	}

	/**
	 * Binds the views and listeners, sizes the grid and installs the paging scroll listener. It
	 * must run after the extras are read, because it uses the title, the shown tag and the search
	 * tag.
	 */
	private void onInit(){
		// SDK handle that readweixin uses to send share requests and replies.
		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		RelativeLayout tmp_lay = (RelativeLayout) findViewById(R.id.listmainpbl_RLayout);
		// The loading overlay is inflated once and added over the whole root layout, with -1
		// meaning MATCH_PARENT for both sizes; closeloadshowpar toggles it.
		loadshowFramelayout= super.getLayoutInflater().inflate(R.layout.loadshow, null);
		tmp_lay.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);
		flay_listmainpbl_nodata = (FrameLayout) findViewById(R.id.flay_listmainpbl_nodata);
		flay_listmainpbl_nodata.setVisibility(View.GONE);
		rlay_listmainpbl_footer = (RelativeLayout) findViewById(R.id.rlay_listmainpbl_footer);//加载更多footer
		rlay_listmainpbl_footer.setVisibility(View.GONE);
		lay_listmainpbl_keyhint = (LinearLayout) findViewById(R.id.lay_listmainpbl_keyhint);
		lay_listmainpbl_keyhint.setVisibility(View.GONE);
		txt_listmainpbl_keyhint = (TextView) findViewById(R.id.txt_listmainpbl_keyhint);
		txt_listmainpbl_title = (TextView) findViewById(R.id.txt_listmainpbl_title);
		// The title from the extras wins. Otherwise the shown tag is used, and when both are empty
		// the layout's own text stays.
		if(c_cur_tmp_title.length() > 0){
			txt_listmainpbl_title.setText(c_cur_tmp_title);
		}else{
			if(c_cur_tmp_showtag.length() > 0)txt_listmainpbl_title.setText(c_cur_tmp_showtag);
		}
		hlay_listmainpbl_sort = (HorizontalScrollView)findViewById(R.id.hlay_listmainpbl_sort);
		hlay_listmainpbl_sort.setVisibility(View.GONE);
		gview_listmainpbl_sort = (GridView) findViewById(R.id.gview_listmainpbl_sort);
		gview_listmainpbl_key = (GridView) findViewById(R.id.gview_listmainpbl_key);
		lay_listmainpbl_sort = (LinearLayout)findViewById(R.id.lay_listmainpbl_sort);
		img_listmainpbl_return = (ImageView)findViewById(R.id.img_listmainpbl_return);
		img_listmainpbl_return.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		RelativeLayout img_listmainpbl_my=(RelativeLayout) findViewById(R.id.ray_listmainpbl_my);
		// Opens the user page when a user name is stored app-wide, otherwise the login screen.
		img_listmainpbl_my.setOnClickListener(new RelativeLayout.OnClickListener() {
			public void onClick(View v) {
				if(((pubapplication)getApplication()).c_pub_cur_user.length() > 0)
				{
					Intent tmp_intent = new Intent(ListmainPBL.this, UserMain.class);
					tmp_intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(tmp_intent);
				}else{	
					Intent intent = new Intent();
					intent.setClass(ListmainPBL.this, UserLogin.class);
					startActivity(intent);
				}
			}
		});
		img_listmainpbl_share = (ImageView)findViewById(R.id.img_listmainpbl_share);
		img_listmainpbl_share.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				//弹出分享
				readsharepub(0);
			}
		});
		//分类事件
		txt_listmainpbl_ztlb_a = (TextView)findViewById(R.id.txt_listmainpbl_ztlb_a);
		// The "all" category clears the sort and reloads the current tag, which also restores its
		// title and the greeting item.
		txt_listmainpbl_ztlb_a.setOnClickListener(new TextView.OnClickListener() {
			public void onClick(View v) {
				c_tmp_is_dhlm = 1;
				c_cur_tmp_sousort = "";
				soutagevent(c_cur_tmp_showtag, c_cur_tmp_soutag, c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainpbl_ztlb_a);
			}
		});
		txt_listmainpbl_ztlb_b = (TextView)findViewById(R.id.txt_listmainpbl_ztlb_b);
		// Sort buttons pass empty tags, so soutagevent leaves the title and c_cur_tmp_soutag
		// untouched and the query combines the current tag with this sort list.
		txt_listmainpbl_ztlb_b.setOnClickListener(new TextView.OnClickListener() {
			public void onClick(View v) {
				c_tmp_is_dhlm = 1;
				c_cur_tmp_sousort = "1,2,3,4,5,7";
				soutagevent("", "", c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainpbl_ztlb_b);
			}
		});
		txt_listmainpbl_ztlb_c = (TextView)findViewById(R.id.txt_listmainpbl_ztlb_c);
		txt_listmainpbl_ztlb_c.setOnClickListener(new TextView.OnClickListener() {
			public void onClick(View v) {
				c_tmp_is_dhlm = 1;
				c_cur_tmp_sousort = "8";
				soutagevent("", "", c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainpbl_ztlb_c);
			}
		});
		txt_listmainpbl_ztlb_d = (TextView)findViewById(R.id.txt_listmainpbl_ztlb_d);
		// Switches the list to video templates; c_tmp_is_dhlm 2 sends later bottom-of-list pages
		// through the video query.
		txt_listmainpbl_ztlb_d.setOnClickListener(new TextView.OnClickListener() {
			public void onClick(View v) {
				c_tmp_is_dhlm = 2;
				soutagdzsp("", "", "");
				showbtntxtcolor(txt_listmainpbl_ztlb_d);
			}
		});
		txt_listmainpbl_ztlb_e = (TextView)findViewById(R.id.txt_listmainpbl_ztlb_e);
		// Hidden by default; readtagtozfyshow shows it when the tag is found in its list of names.
		txt_listmainpbl_ztlb_e.setVisibility(View.GONE);
		readtagtozfyshow(c_cur_tmp_soutag);
		txt_listmainpbl_ztlb_e.setOnClickListener(new TextView.OnClickListener() {
			// Opens ListmainDZ for the current tag with sort "2,7" and a title built from the tag.
			public void onClick(View v) {
				c_tmp_is_dhlm = 5;
				Intent tmp_intent = new Intent(ListmainPBL.this, ListmainDZ.class);
				Bundle tmp_b = new Bundle();
				tmp_b.putInt("c_go_fs", 1);
				tmp_b.putString("c_go_sort", "2,7");
				tmp_b.putString("c_go_xl", "");
				tmp_b.putString("c_go_title", c_cur_tmp_soutag + "祝福语文案");//标题
				tmp_b.putString("c_go_tag", c_cur_tmp_soutag);
				tmp_intent.putExtras(tmp_b);
				startActivity(tmp_intent);
			}
		});
		txt_listmainpbl_ztlb_f = (TextView)findViewById(R.id.txt_listmainpbl_ztlb_f);
		txt_listmainpbl_ztlb_f.setOnClickListener(new TextView.OnClickListener() {
			public void onClick(View v) {
				c_tmp_is_dhlm = 1;
				c_cur_tmp_sousort = "6";
				soutagevent("", "", c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainpbl_ztlb_f);
			}
		});
		img_listmainpbl_ztmore = (ImageView)findViewById(R.id.img_listmainpbl_ztmore);
		img_listmainpbl_ztmore.setVisibility(View.GONE);
		img_listmainpbl_ztmore.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {	
				if(c_cur_tmp_soufs == 3){
					finish();
				}else{
					Intent intent = new Intent();
					intent.setClass(ListmainPBL.this, ListmainZT.class);
					Bundle tmp_b = new Bundle();
					tmp_b.putString("c_in_sort", "");
					tmp_b.putInt("c_in_lm", 1);
					intent.putExtras(tmp_b);	
					startActivity(intent);
				}
			}
		});
		///////////////显示更多
		mRListView = (RecyclerView) findViewById(R.id.rview_listmainpbl);
		// Columns are the display value divided by the thumbnail size in pixels, and each column
		// gives 20 px to margins. With 1080 and a 340 px thumbnail, tmp_hlcol is 3 and the width
		// is (1080 - 3*20) / 3 = 340. A display value smaller than the thumbnail gives 0 columns,
		// and the next line then divides by zero.
		tmp_hlcol = ((pubapplication)getApplication()).c_pub_cur_displaymetrics / getResources().getDimensionPixelSize(R.dimen.photo_thum_136);
		int tmp_colwidth_spx = (((pubapplication)getApplication()).c_pub_cur_displaymetrics - tmp_hlcol*20)/tmp_hlcol;
		tmp_colwidth = tmp_colwidth_spx;
		c_tmp_listparams = new RelativeLayout.LayoutParams(tmp_colwidth,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		c_tmp_listparams.setMargins(10, 0, 0, 0);
		// Three columns use pages of 21, so each page fills seven whole rows.
		if(tmp_hlcol == 3){
			i_cur_pagenum = 21;
			m_cur_listitemcount = 21;
		}
		// GAP_HANDLING_NONE keeps items in the span they were first laid out in, instead of moving
		// them to close gaps.
		sFSGLM = new FullyStaggeredGridLayoutManager(tmp_hlcol, StaggeredGridLayoutManager.VERTICAL);
		sFSGLM.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
		mRListView.setLayoutManager(sFSGLM);
		((SimpleItemAnimator)mRListView.getItemAnimator()).setSupportsChangeAnimations(false);
		((DefaultItemAnimator)mRListView.getItemAnimator()).setSupportsChangeAnimations(false);
		// Change animations are off and take no time, so a notify on an existing row redraws it in
		// place.
		mRListView.getItemAnimator().setChangeDuration(0); 
		// Declares that adapter changes do not change the RecyclerView's own size.
		mRListView.setHasFixedSize(true);
		mRadapter = new FruitAdapter(this);
		mRListView.setAdapter(mRadapter);
		// Paging trigger: when scrolling stops and the list cannot scroll further down, the next
		// page is requested, unless endOfAlbums is set or there is no network.
		mRListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// 当不滚动时
				if (!recyclerView.canScrollVertically(1)&&newState == RecyclerView.SCROLL_STATE_IDLE) { //判断是否滚动到底部
					if (!endOfAlbums && ((pubapplication)getApplication()).isNetworkAvailable()) {
						rlay_listmainpbl_footer.setVisibility(View.VISIBLE);//显示加载布局
						// coefficient is the page number sent to the server. m_cur_listitemcount
						// grows by one page each time; refreshhlnextlistview takes the start
						// position of the appended rows from the adapter instead.
						m_cur_listitemcount = m_cur_listitemcount + i_cur_pagenum;
						coefficient = coefficient + 1;
						// c_tmp_is_dhlm picks the query: 1 continues template pages with the
						// current sort, and any other value continues video pages with an empty
						// sort.
						if(c_tmp_is_dhlm ==1) {
							load_Async(2, 1, c_cur_tmp_sousort, coefficient + "");
						}else{
							load_Async(4, 1, "", coefficient + "");
						}
				    }
				}
				if(!recyclerView.canScrollVertically(-1)) { //判断是否滚动到顶部
				}
			}
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				//保证position指定item在StaggeredGridLayoutManager的span中所占格数为整列
				sFSGLM.invalidateSpanAssignments();
				//观察最小的Position
				int[] textCounts = sFSGLM.findFirstVisibleItemPositions(null);
				if(textCounts!=null && textCounts.length>0){
					int firstCompletellyVisitItem = textCounts[0];
				}
			}
		});
	}

	/**
	 * Greys all six category labels and then colours the given one red, so exactly one stays
	 * highlighted.
	 */
	private void showbtntxtcolor(TextView v){
		txt_listmainpbl_ztlb_a.setTextColor(getResources().getColor(R.color.grey_4));
		txt_listmainpbl_ztlb_b.setTextColor(getResources().getColor(R.color.grey_4));
		txt_listmainpbl_ztlb_c.setTextColor(getResources().getColor(R.color.grey_4));
		txt_listmainpbl_ztlb_d.setTextColor(getResources().getColor(R.color.grey_4));
		txt_listmainpbl_ztlb_e.setTextColor(getResources().getColor(R.color.grey_4));
		txt_listmainpbl_ztlb_f.setTextColor(getResources().getColor(R.color.grey_4));
		v.setTextColor(getResources().getColor(R.color.red_4));
	}

	/**
	 * Builds and shows the horizontal tag menu from the app-wide string, but only when that string
	 * has a "|" after its first character, that is, at least two entries. App language 2 reads the
	 * _en string and every other language reads the plain one.
	 */
	private void readshowtag(){
		if(((pubapplication)getApplication()).c_wcj_sortmenu_soutag.indexOf("|") > 0)
		{
			//标签显示
			DisplayMetrics tmp_displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(tmp_displaymetrics);
			if(((pubapplication)getApplication()).c_cur_language == 2) {
				getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en);
			}else{
				getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_soutag);
			}
			setsortGridView(tmp_displaymetrics.density);
			hlay_listmainpbl_sort.setVisibility(View.VISIBLE);
		}
	}

	//分类标签点击事件
	private void soutagevent(String str_showtag, String str_tag, String str_sort)
	{
		// Only an empty sort changes the title and the search tag. Sort buttons therefore keep the
		// current tag, while tag clicks replace it and re-check the greeting item.
		if(str_sort.length() == 0)
		{
			if(c_cur_tmp_title.length() > 0 && str_showtag.length() == 0){
				txt_listmainpbl_title.setText(c_cur_tmp_title);
			}else{
				txt_listmainpbl_title.setText(str_showtag);
			}
			c_cur_tmp_soutag = str_tag;
			//显示节日祝福语菜单
			readtagtozfyshow(str_tag);
		}
		// Every call restarts at page "1" through the full refresh, and the list jumps to the top.
		load_Async(1,1,str_sort,"1");
		//滚动条跳到顶部
		mRListView.scrollToPosition(0);
	}

	/**
	 * Loads the first page of the video list; the tag arguments are not used, and the sort passed
	 * in is empty.
	 */
	private void soutagdzsp(String str_showtag, String str_tag, String str_sort)
	{
		load_Async(3,1,str_sort,"1");
		//滚动条跳到顶部
		mRListView.scrollToPosition(0);
	}

	/**
	 * Splits a pipe-separated string into m_loc_list_sorttxt and drops empty entries, so "A||B|"
	 * gives [A, B]. The field gets a new list object, so an adapter built on the old one keeps
	 * showing old entries until it is replaced.
	 */
	private List<String> getsortList(String txtin)
	{
		m_loc_list_sorttxt.clear();
		m_loc_list_sorttxt = null;
		m_loc_list_sorttxt = new ArrayList<String>();
		String[] str_tmpbm = txtin.split("\\|");
		for (int i=0; i<str_tmpbm.length; i++)
		{
			if(str_tmpbm[i].length() > 0)m_loc_list_sorttxt.add(str_tmpbm[i]);
		}
		return m_loc_list_sorttxt;
	}

	/**
	 * Lays out the tag grid as a single row. Each column is tmp_wcol dp wide: 45 by default, 80
	 * for app language 2, and 60 whenever there are at most six entries. The grid is size *
	 * tmp_wcol * density + 100 px wide, so five entries at density 3 give 180 px columns and a
	 * 1000 px grid. With more than six entries the grid container is pinned to the left.
	 */
	private void setsortGridView(float density) {
		int size = m_loc_list_sorttxt.size();
		int tmp_wcol =45;
		if(((pubapplication)getApplication()).c_cur_language == 2) {
			tmp_wcol = 80;
		}
		if(m_loc_list_sorttxt.size() <= 6){
			tmp_wcol = 60;
		}else{
			//默认从左边
			FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params2.gravity = Gravity.LEFT;
			((LinearLayout)findViewById(R.id.lay_listmainpbl_grid)).setLayoutParams(params2);
		}
		int tmp_wcol2 = (int) (tmp_wcol * density);
		int totalWidth = (int) (size * tmp_wcol * density) + 100;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth,LinearLayout.LayoutParams.MATCH_PARENT);
		gview_listmainpbl_sort.setLayoutParams(params);
		gview_listmainpbl_sort.setColumnWidth(tmp_wcol2);
		gview_listmainpbl_sort.setHorizontalSpacing(1);
		gview_listmainpbl_sort.setStretchMode(GridView.NO_STRETCH);
		gview_listmainpbl_sort.setNumColumns(size);
		// A new adapter is built on the current list, so it holds the object that getsortList just
		// created.
		grid_adapter = new GridViewTagAdapter(ListmainPBL.this, m_loc_list_sorttxt);
		gview_listmainpbl_sort.setAdapter(grid_adapter);
	}

	/**
	 * 打开现有电子相册模板编辑中
	 */
	private void showdzmorepub(){
		// Mode "2" marks a template that carries both a template URL and a template command longer
		// than one character each.
		String str_zzzt = "1";//1自制作2检查付款
		if(c_cur_tmp_xspmburl.length()  > 1&&
				c_cur_tmp_xspmbcmd.length() > 1){
			//需要增加付款
			str_zzzt = "2";
		}
		// The discount applies only when the app-wide flag holds "|hyfw|" after its first
		// character and the user's VIP code is 1, 2, 5 or 6. The price is multiplied by
		// c_cur_cjcj_qjzk and truncated, so "25" at a factor of 0.9 gives 22.5 and then "22". In
		// mode "2" the price becomes "0" instead. A non-numeric price or factor throws
		// NumberFormatException here.
		if(((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0
				&& (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))){
			String strjaPrice = String.valueOf((int)(Float.valueOf(c_cur_tmp_xspprice) * Float.valueOf(((pubapplication)getApplication()).c_cur_cjcj_qjzk)));
			c_cur_tmp_xspprice = strjaPrice;
			if(str_zzzt.equalsIgnoreCase("2"))c_cur_tmp_xspprice = "0";
		}
		Intent intent = new Intent();
		Bundle b = new Bundle();
		// Type 4 opens the web editor with the template URL, command, picture set and music. Every
		// other type opens the video maker with the video URL, duration and template values.
		if(c_cur_tmp_xspmbms == 4){
			intent.setClass(ListmainPBL.this, H5dhwebmain.class);
			b.putString("c_go_xspid", c_cur_tmp_xspid);
			b.putString("c_go_bmid", "");
			b.putString("c_go_title", c_cur_tmp_xsptitle);
			b.putString("c_go_mburl", c_cur_tmp_xspmburl);//模板路径
			b.putString("c_go_mbjsset", c_cur_tmp_xspmbcmd);//模板命令
			b.putString("c_go_mbpicset", c_cur_tmp_xsph5pic);
			b.putString("c_go_mbmp3", c_cur_tmp_xsppycmd);//音乐
		}else{
			intent.setClass(ListmainPBL.this, UserVedioMake.class);
			b.putString("c_go_url", c_cur_tmp_xspurl);
			if(c_cur_tmp_xspmbms == 80){
				b.putInt("c_go_sptype", 3);
			}else{
				b.putInt("c_go_sptype", 1);
			}
			b.putString("c_go_id", c_cur_tmp_xspid);
			b.putString("c_go_title", c_cur_tmp_xsptitle);
			b.putLong("c_go_dura", c_cur_tmp_xspdate);
			b.putString("c_go_spkg", "");
			b.putString("c_go_spbb", c_cur_tmp_xspspbb);
			//模板
			b.putString("c_go_mburl", c_cur_tmp_xspmburl);//模板路径
			b.putString("c_go_mbcmd", c_cur_tmp_xspmbcmd);//模板命令
			b.putString("c_go_pycmd", c_cur_tmp_xsppycmd);//音乐
			b.putString("c_go_mbzzfs", str_zzzt);//制作方式1自制作2检查付款
		}
		b.putString("c_go_price", c_cur_tmp_xspprice);
		b.putInt("c_go_payflag", 0);//0未支付1支付
		intent.putExtras(b);
		// The result comes back under REQUEST_CODE_ADDDZ, where RESULT_OK opens the user's album
		// list.
		startActivityForResult(intent, REQUEST_CODE_ADDDZ);
	}

	/**
	 * 标签属于节日名称时显示祝福语菜单
	 * @param str_tag
	 */
	private void readtagtozfyshow(String str_tag){
        // Comma-separated names. The test below is a substring search, so a tag that appears
        // anywhere inside this string, even as part of a name, shows the greeting item.
        String match = "元旦,小寒,小年,大寒,春节,立春,高考,元宵,情人,雨水,惊蛰,妇女,春分,清明,谷雨,立夏,母亲,小满,芒种,父亲,夏至,端午,小暑,大暑,立秋,七夕,教师,中秋,国庆,寒露,重阳,霜降,万圣节,立冬,小雪,感恩节,大雪,冬至,平安夜,圣诞";
		if(match.indexOf(str_tag) >=0 ){
            txt_listmainpbl_ztlb_e.setVisibility(View.VISIBLE);
		}else{
			txt_listmainpbl_ztlb_e.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理数据-刷新主页面
	 */
	private void refreshhllistview(String str_msg) {
		// Full reload: clears the rows, sets the page counter back to 1 and the row counters to
		// one page, and then parses the first page.
		flay_listmainpbl_nodata.setVisibility(View.GONE);//显示列表时隐藏无数据显示
		mRadapter.clean();
		coefficient = 1;//用于翻页，获取第几页
		m_cur_listitem = 0;// 当前list选项
		m_cur_listitemcount = i_cur_pagenum;// list选项数量
		//添加一键生成动感相册
		if(c_cur_tmp_sousort.equalsIgnoreCase("6") && ((pubapplication)getApplication()).c_cur_language ==1) {
			mRadapter.addHLListView(16, "-1", "", "-1", "", "", "", "一键生成动感相册",
					((pubapplication) getApplication()).alioss_endpoint + "/uploadfile/2020/09/20200921172926.jpg",
					"12", "", "", "","0","", "", "", "", "", 0, 0);
		}

		// When the parse finds no rows or fails, the empty-state view is shown, except for sort
		// "6", which already has its fixed row.
		if(!webhlqjdatatoxml(str_msg, i_cur_pagenum+"")){
			if(!c_cur_tmp_sousort.equalsIgnoreCase("6")) {
				flay_listmainpbl_nodata.setVisibility(View.VISIBLE);
			}
		}
		// The parse leaves its paging answer in the app-wide c_pub_tmp_boolean, so the value must
		// be copied right after the parse, before another parse overwrites it.
		endOfAlbums = ((pubapplication)getApplication()).c_pub_tmp_boolean;
		mRadapter.notifyDataSetChanged();

		rlay_listmainpbl_footer.setVisibility(View.GONE);//隐藏加载布局
		loadshowFramelayout.setVisibility(View.GONE);
		//////关闭所有隐藏布局
		Message message = new Message(); 
		message.what=MSG_LOADBK; 
		load_handler.sendMessage(message);
	}

	private void refreshhlnextlistview(String str_msg) {
		// The old count is taken before parsing so only the new rows are announced: 42 rows before
		// and 21 parsed gives notifyItemRangeInserted(42, 21).
		int tmp_oldsize = mRadapter.getItemCount();
		webhlqjdatatoxml(str_msg,i_cur_pagenum+"");
		endOfAlbums = ((pubapplication)getApplication()).c_pub_tmp_boolean;
		// This notifies only the rows appended after the old end position, unlike the
		// full refresh in the video path.
		mRadapter.notifyItemRangeInserted(tmp_oldsize, mRadapter.getItemCount() - tmp_oldsize);
		rlay_listmainpbl_footer.setVisibility(View.GONE);//隐藏加载布局
		loadshowFramelayout.setVisibility(View.GONE);
	}

	/**
	 * Full reload of the video list. The parsed rows sit between two fixed rows, type 99 first and
	 * type 199 last, which the row click handler turns into the photo picker and the video
	 * template list.
	 */
	private void refresxspklistview(String str_msg) {
		flay_listmainpbl_nodata.setVisibility(View.GONE);//显示列表时隐藏无数据显示
		mRadapter.clean();
		coefficient = 1;//用于翻页，获取第几页
		m_cur_listitem = 0;// 当前list选项
		// Video pages are always 20 rows, whatever i_cur_pagenum holds.
		m_cur_listitemcount = 20;// list选项数量
		////////动感视频
		mRadapter.addDZXSPListView(15, "", "aaaaaaaaaaaaaaaa", "可更换模板的动感相册视频", ((pubapplication) getApplication()).alioss_endpoint+"/uploadfile/2020/09/20200921172926.jpg", "999",99,"","10","2","999","","","","aaaaaaaaaaa","","","","");
		webxspdatatoxml(str_msg,"20");
		mRadapter.addDZXSPListView(15, "", "bbbbbbbbbbbbbbbb", "", "", "999",199,"","10","2","999","","","","aaaaaaaaaaa","","","","");
		endOfAlbums = ((pubapplication)getApplication()).c_pub_tmp_boolean;
		mRadapter.notifyDataSetChanged();
		rlay_listmainpbl_footer.setVisibility(View.GONE);//隐藏加载布局
		loadshowFramelayout.setVisibility(View.GONE);
		//////关闭所有隐藏布局
		Message message = new Message(); 
		message.what=MSG_LOADBK; 
		load_handler.sendMessage(message);
	}

	/**
	 * Appends the next video page after the rows already present and redraws the whole list.
	 */
	private void refreshxspnextlistview(String str_msg) {
		webxspdatatoxml(str_msg,"20");
		endOfAlbums = ((pubapplication)getApplication()).c_pub_tmp_boolean;
		mRadapter.notifyDataSetChanged();
		rlay_listmainpbl_footer.setVisibility(View.GONE);//隐藏加载布局
		loadshowFramelayout.setVisibility(View.GONE);
	}

	//////////////////////////////////////////////////////////////////////////////
	/**
	 * 分析模板列表数据-用于列表加载更多等
	 * @param xml
	 * @return
	 */
	private boolean webhlqjdatatoxml(String xml, String str_oldcount) {
		// Parses a template page and adds one row per lists element; the result is true only when
		// date_count is not "0". str_oldcount is the requested page size. When date_count differs
		// from it, c_pub_tmp_boolean becomes true and paging stops, so a full page of 21 keeps
		// paging, while a page of 9, or a count of "0", ends it.
		boolean bool_result = false;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			// A parse error, a missing element, or an element without text throws into the empty
			// catch. The method then returns false, keeps the rows already added and leaves
			// c_pub_tmp_boolean as an earlier parse set it.
			Document doc = db.parse(new ByteArrayInputStream(xml.getBytes()));
			Element root = doc.getDocumentElement();     
			String tmp_date_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
			if(!tmp_date_count.equalsIgnoreCase("0"))
			{
				NodeList nl = root.getElementsByTagName("lists");
				if(nl.getLength() > 0)
				{
					for (int i = 0; i < nl.getLength(); i++)
					{
						Element in_row = (Element)nl.item(i);
						// Every child read here must exist and hold text, otherwise item(0) or
						// getFirstChild returns null and the whole parse stops.
						String in_xspid = in_row.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
						String in_xspsort = in_row.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();	
						String in_xspxl = in_row.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
						String in_xsptype = in_row.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
						String in_xspjcid = in_row.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
						String in_xspjcurl = in_row.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
						String in_xsptitle = in_row.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
						String in_xsppic = in_row.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
						String in_xspprice = in_row.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
						String str_yjzs = in_row.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
						String in_formset = in_row.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
						String in_addset = in_row.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
						String in_xcsmall = in_row.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
						String in_wsxgurl = in_row.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
						String in_dzurl = in_row.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
						String in_xxzyset = in_row.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();					
						String str_tmpmf_num = in_row.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
						String str_tmphy_num = in_row.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
						String str_tmppagew = in_row.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
						// Page width and height fall back to 320 and 486 when they are not
						// numeric; FruitAdapter later chooses the row icon from the height.
						int i_pagew = 320;
						if(!((pubapplication)getApplication()).isNum(str_tmppagew)){
							i_pagew = 320;
						}else{
							i_pagew = Integer.valueOf(str_tmppagew);
						}
						String str_tmppageh = in_row.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
						int i_pageh = 486;
						if(!((pubapplication)getApplication()).isNum(str_tmppageh)){
							i_pageh = 486;
						}else{
							i_pageh = Integer.valueOf(str_tmppageh);
						}

						// The server sends "0" for empty values, and these are mapped back to
						// empty strings.
						if(in_xspjcid.equalsIgnoreCase("0"))in_xspjcid = "";
						if(in_xspjcurl.equalsIgnoreCase("0")){
							in_xspjcurl = "";
						}
						// Relative scene URLs get a domain by type, followed by "/v/". Types 5 and
						// 6 use c_cur_wbyzs_domain, types 1 and 3 use c_cur_wcjzs_domain, and all
						// others use c_cur_mbzs_domain. A URL that arrived as "0" is now empty, so
						// it becomes the bare domain plus "/v/".
						if(in_xspjcurl.toLowerCase().startsWith("http://")
								|| in_xspjcurl.toLowerCase().startsWith(
										"https://")){
							//保持不变
						}else{
							//相对地址按类型补全域名
							if(in_xsptype.equalsIgnoreCase("1") || in_xsptype.equalsIgnoreCase("3")
									|| in_xsptype.equalsIgnoreCase("5") || in_xsptype.equalsIgnoreCase("6")){
								if(in_xsptype.equalsIgnoreCase("5") || in_xsptype.equalsIgnoreCase("6")) {
									in_xspjcurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + in_xspjcurl;
								}else{
									in_xspjcurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + in_xspjcurl;
								}
							}else{
								in_xspjcurl = ((pubapplication)getApplication()).c_cur_mbzs_domain + "/v/" +  in_xspjcurl;
							}
						}
						if(in_xsppic.equalsIgnoreCase("0"))in_xsppic = "";
						if(in_xsptitle.equalsIgnoreCase("0"))in_xsptitle = "";
						if(in_formset.equalsIgnoreCase("0"))in_formset = "";
						if(in_wsxgurl.equalsIgnoreCase("0"))in_wsxgurl = "";
						if(in_dzurl.equalsIgnoreCase("0"))in_dzurl = "";
						if(in_xxzyset.equalsIgnoreCase("0"))in_xxzyset = "";
						// Templates whose width and height differ get a crop query appended to the
						// picture URL, unless the URL already has a processing query after its
						// first character.
						if(i_pagew != i_pageh){
							if(in_xsppic.indexOf("?x-oss-process=") > 0) {
							}else{
								in_xsppic = in_xsppic + "?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";
							}
						}
						// Arguments are positional and the model fields are reused. The type goes
						// to list_model_lb, the sort to isfs, the sub-sort to edate, c_isglid to
						// pic7, c_ptnum to pic8, c_cynum to pic9, the width to isms and the height
						// to isys. The row click handler reads them back with these meanings.
						mRadapter.addHLListView(16, in_xspid, in_xsptype,  in_xspsort, in_xspxl,
								in_xspjcid, in_xspjcurl, in_xsptitle, in_xsppic, in_xspprice, str_yjzs,
								in_formset, in_addset, in_xcsmall, in_wsxgurl, in_dzurl, in_xxzyset, str_tmpmf_num, str_tmphy_num
								,i_pagew,i_pageh);
					}
				}
				bool_result = true;
				//所有关键字
				if (root.getElementsByTagName("keymsg").item(0) != null) {
					String str_key = root.getElementsByTagName("keymsg").item(0).getFirstChild().getNodeValue();
					if (str_key.length() > 1) {
						if (str_key.indexOf(",") > 0) {
							getkeyList(str_key);
							DisplayMetrics tmp_displaymetrics = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(tmp_displaymetrics);
							setkeyGridView(tmp_displaymetrics.density);
							String[] str_pp = str_key.split(",");
							txt_listmainpbl_keyhint.setText("下面是相关" + str_pp[0] + "的搜索结果：");
						} else {
							txt_listmainpbl_keyhint.setText("没有找到" + c_cur_tmp_soukey + "，下面是" + str_key + "的搜索结果：");
						}
						lay_listmainpbl_keyhint.setVisibility(View.VISIBLE);
					}
				}
				bool_result = true;
			}else{
				bool_result = false;
			}
			//提示翻页
			if(!str_oldcount.equalsIgnoreCase(tmp_date_count))
			{
				((pubapplication)getApplication()).c_pub_tmp_boolean=true;
			}else{
				((pubapplication)getApplication()).c_pub_tmp_boolean=false;
			}
		}catch (Exception e)
		{
		}
		return bool_result;
	}

	//////////////////////////////////////////////////////////////////////////////
	/**
	 * 分析视频模板列表数据
	 * @param xml
	 * @return
	 */
	public boolean webxspdatatoxml(String xml, String str_oldcount) {
		// Parses a video template page in the same way as webhlqjdatatoxml, comparing date_count
		// with "20" for paging. A non-numeric c_type or any parse error returns false before the
		// paging flag is touched. A URL too short to rebuild returns at once, keeping the rows
		// added so far. Rows whose c_spcmd is "@" are skipped.
		boolean bool_result = false;
		DocumentBuilderFactory dbf;
		DocumentBuilder db;
		Document doc;
		Element root;
		String tmp_date_count = "0";
		try {
			dbf = DocumentBuilderFactory.newInstance();
			db = dbf.newDocumentBuilder();
			doc = db.parse(new ByteArrayInputStream(xml.getBytes()));
			root = doc.getDocumentElement();
			tmp_date_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
			if(!tmp_date_count.equalsIgnoreCase("0")) {
				NodeList nl = root.getElementsByTagName("lists");
				if (nl.getLength() > 0) {
					for (int i = 0; i < nl.getLength(); i++)
					{
						Element in_row = (Element) nl.item(i);
						String in_xspid = in_row.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
						String in_xsptype = in_row.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
						String in_xspsort = in_row.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
						String in_xsptitle = in_row.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
						String in_xsppic = in_row.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
						String in_xsphttp = in_row.getElementsByTagName("c_url").item(0).getFirstChild().getNodeValue();
						String in_xspmburl = in_row.getElementsByTagName("c_mburl").item(0).getFirstChild().getNodeValue();
						String in_xspmbzscmd = in_row.getElementsByTagName("c_spcmd").item(0).getFirstChild().getNodeValue();
						String in_xspockcmd = in_row.getElementsByTagName("c_spcmdi").item(0).getFirstChild().getNodeValue();
						String in_xsppycmd = in_row.getElementsByTagName("c_pycmd").item(0).getFirstChild().getNodeValue();
						String in_xspprice_yj = in_row.getElementsByTagName("c_yjprice").item(0).getFirstChild().getNodeValue();
						String in_xspprice_xj = in_row.getElementsByTagName("c_xjprice").item(0).getFirstChild().getNodeValue();
						String in_xspprice_zm = in_row.getElementsByTagName("c_cmdprice").item(0).getFirstChild().getNodeValue();
						String str_yjzs = in_row.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
						String in_xspspbb = in_row.getElementsByTagName("c_spbb").item(0).getFirstChild().getNodeValue();
						String in_xxzyset = in_row.getElementsByTagName("c_iszx").item(0).getFirstChild().getNodeValue();
						String in_xsphbms = in_row.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
						String in_xsptime = in_row.getElementsByTagName("c_time").item(0).getFirstChild().getNodeValue();
						String in_xspsptj = in_row.getElementsByTagName("c_sptj").item(0).getFirstChild().getNodeValue();

						// URLs without ".mp4" are rebuilt: "wyx_" is removed, the last three
						// characters swap with the three before them, and the file goes under a
						// folder named by its first four characters. For example, "wyx_abcd123456"
						// becomes c_cur_video_domain + "abcd/abcd456123.mp4". Fewer than six
						// characters after the removal make substring throw.
						if (in_xsphttp.indexOf(".mp4") > 0) {
							//自己的mp4
						} else {
							//拼装成新视频格式
							try {
								String tmp_http = in_xsphttp.replace("wyx_", "");
								String tmp_httpa = tmp_http.substring(tmp_http.length() - 3, tmp_http.length());
								String tmp_httpb = tmp_http.substring(tmp_http.length() - 6, tmp_http.length() - 3);
								String tmp_httpc = tmp_http.substring(0, tmp_http.length() - 6) + tmp_httpa + tmp_httpb;
								in_xsphttp = ((pubapplication) getApplication()).c_cur_video_domain + tmp_httpc.substring(0, 4) + "/" + tmp_httpc + ".mp4";
							} catch (Exception e) {
								return bool_result;
							}
						}
						// For every type except 4, a template URL of one character or less is
						// cleared, and rebuilding a template URL switches the sale price to the
						// command price. Type 4 always uses the command price.
						if (!in_xsptype.equalsIgnoreCase("4")) {
							if (in_xspmburl.length() <= 1) {
								in_xspmburl = "";
							} else {
								if (in_xspmburl.indexOf(".mp4") > 0) {

								} else {
									try {
										String tmp_http = in_xspmburl.replace("wyx_", "");
										String tmp_httpa = tmp_http.substring(tmp_http.length() - 3, tmp_http.length());
										String tmp_httpb = tmp_http.substring(tmp_http.length() - 6, tmp_http.length() - 3);
										String tmp_httpc = tmp_http.substring(0, tmp_http.length() - 6) + tmp_httpa + tmp_httpb;
										in_xspmburl = ((pubapplication) getApplication()).c_cur_video_domain + tmp_httpc.substring(0, 4) + "/" + tmp_httpc + ".mp4";
										in_xspprice_xj = in_xspprice_zm;
									} catch (Exception e) {
										return bool_result;
									}
								}
							}
						} else {
							in_xspprice_xj = in_xspprice_zm;
						}

						// Rows flagged c_iszx "1" are free for VIP codes 1, 2, 5 and 6, and for
						// any user grade other than "0".
						if (in_xxzyset.equalsIgnoreCase("1")) {
							if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
									|| !((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
								//vip或有等级的用户免费
								in_xspprice_xj = "0";
							}
						}

						if (in_xspmbzscmd.equalsIgnoreCase("0")) in_xspmbzscmd = "";
						if (in_xspockcmd.equalsIgnoreCase("0")) in_xspockcmd = "";
						if (in_xsppycmd.equalsIgnoreCase("0")) in_xsppycmd = "";
						if (in_xspmbzscmd.equalsIgnoreCase("@")) {
							//命令为@的不显示
						} else {
							//指定用户标题前加编号
							if (((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))
									|| ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_buser))
									|| ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))
									|| ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_duser))) {
								in_xsptitle = in_xspid + "-" + in_xsptitle;
							}
							// Positional mapping that the click handler reads back: c_mburl goes
							// to list_model_area, c_type to isms, c_xjprice to kyjf, c_spbb to
							// pic9, c_spcmd to wxid, c_spcmdi to yyjf and c_pycmd to remark.
							mRadapter.addDZXSPListView(15, in_xsphttp,in_xspmburl, in_xsptitle, in_xsppic, in_xspid,Integer.valueOf(in_xsptype),in_xspsort,in_xspprice_yj,in_xspprice_xj,str_yjzs,in_xspspbb,in_xxzyset,in_xsphbms,in_xspmbzscmd,in_xspockcmd,in_xsppycmd,in_xsptime,in_xspsptj);
						}
					}
				}
				bool_result = true;
			}else{
				bool_result = false;
			}
		}catch (Exception e)
		{
			return false;
		}
		//提示翻页
		try {
			if(!str_oldcount.equalsIgnoreCase(tmp_date_count))
			{
				((pubapplication)getApplication()).c_pub_tmp_boolean=true;
			}else{
				((pubapplication)getApplication()).c_pub_tmp_boolean=false;
			}
		}catch (Exception e)
		{
		}
		return bool_result;
	}

	//////////////////////////////////////////////////////////////////////////////
	/**
	 * 打开海报模板编辑中
	 */
	private void openwebeditmain(
			final String str_hlurl,
			final String str_hlid,
			final String str_hltype,
			final String str_edittype,
			final String str_eidtwxid,
			final String str_title,
			final String str_desc,
			final String str_price,
			final String str_form,
			final String str_add,
			final String str_hlnum,
			final String str_xcsmall,
			final String str_yuangshiurl,
			final String str_dzurl,
			final String str_cynum) {
		// Opens the template editor in modify mode (c_go_edit 2), marked unpaid. The picture URL
		// arrives as str_desc and is sent as c_go_pic, while c_go_desc stays empty. Without
		// network, only a toast is shown.
		if(((pubapplication)getApplication()).isNetworkAvailable())
		{
			Intent intent = new Intent();
			intent.setClass(ListmainPBL.this, webeditshow.class);
			Bundle b = new Bundle();
			b.putString("c_cur_url", str_hlurl);
			b.putString("c_go_hlid", str_hlid);
			b.putString("c_go_type", str_hltype);
			b.putString("c_go_sort", str_edittype);
			b.putString("c_go_xl", str_hlnum);
			b.putString("c_go_cjid", str_eidtwxid);
			b.putString("c_go_yycjid", "");
			b.putString("c_go_title", str_title);
			b.putString("c_go_desc", "");
			b.putString("c_go_pic", str_desc);
			b.putString("c_go_price", str_price);
			b.putInt("c_go_payflag", 0);//0未支付1支付
			b.putString("c_go_flag", "0");
			b.putString("c_go_form", str_form);
			b.putString("c_go_add", str_add);
			b.putString("c_go_xcs", str_xcsmall);
			b.putString("c_go_smurl", str_yuangshiurl);
			b.putString("c_go_dzurl", str_dzurl);
			b.putString("c_go_cynum", str_cynum);
			b.putInt("c_go_edit", 2);//2修改
            b.putInt("c_go_ismj",0);
			intent.putExtras(b);
		    startActivity(intent);
		}else
		{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * 分享
	 */
	private void readsharepub(final int wxsharesm) {
		// Builds c_cur_tg_url and then shares it. The tag is URL-decoded first, and when decoding
		// fails the raw tag is used. The link is the download domain + "/zt/?c_app=a" + the app
		// label, then either "&c_tag=" or "&c_sort=...&c_sortxl=...", then "&c_user=" for graded
		// users and "&c_name=" when a title exists.
		String tmp_c_cur_tmp_soutag = c_cur_tmp_soutag;
		try {
			tmp_c_cur_tmp_soutag = URLDecoder.decode(c_cur_tmp_soutag, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
		}
		//获取专题链接,带标识
		c_cur_tg_url = ((pubapplication)getApplication()).c_cur_down_domain + "/zt/?c_app=a"
				+ getResources().getString(R.string.name_lm);
		if(tmp_c_cur_tmp_soutag.length() > 0){
			c_cur_tg_url += "&c_tag=" + tmp_c_cur_tmp_soutag;
		}else{
			c_cur_tg_url += "&c_sort=" + c_cur_tmp_sousort +"&c_sortxl=" + c_cur_tmp_sousortxl;
		}
		if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")){
			c_cur_tg_url += "&c_user=" + ((pubapplication)getApplication()).c_pub_cur_user;
		}
		if(c_cur_tmp_title.length() > 0){
			//名称
			c_cur_tg_url +=  "&c_name=" + c_cur_tmp_title;
		}
		// A value of 1 goes straight to the timeline share. Any other value opens a menu where
		// items 0 and 1 share to a chat or the timeline and item 2 opens the social share board.
		if(wxsharesm == 1){
			readweixin(wxsharesm);
		}else{
			//更多分享出来
			MMAlert.showAlert(ListmainPBL.this, getString(R.string.send_share), 
                    getResources().getStringArray(R.array.send_share_item3), 
                    null, new MMAlert.OnAlertSelectId() {
                @Override
                public void onClick(int whichButton) {
					switch (whichButton) {
						case 0:
						case 1:
							readweixin(whichButton);
							break;
						case 2:
							readumengshare();
							break;
					}
                }
            });
		}
	}

	/**
	 * Shares the link to WeChat by one of three routes chosen by c_pub_wxfxfs_flag: "0" uses the
	 * SDK, "1" uses the app's system share screens, and any other value uses the clipboard plus a
	 * launch dialog. wxsharesm 0 targets a chat and any other value the timeline. Nothing is sent
	 * when sharing is switched off, the app is not installed, or c_cur_wyxreturn_flag is not 0.
	 */
	private void readweixin(final int wxsharesm){
		if(((pubapplication)getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")){
			((pubapplication)getApplication()).showpubToast("暂时不能分享到微信中。");
		}else{
			if(((pubapplication)getApplication()).checkApkExist(ListmainPBL.this,"com.tencent.mm")){
				if(((pubapplication)getApplication()).c_cur_wyxreturn_flag == 0){
					// The subject uses the shown tag, or the title when the shown tag is empty.
					String str_subject = "精美的" + c_cur_tmp_showtag + "专题";
					if(c_cur_tmp_showtag.length() == 0){
						str_subject = "精美的" + c_cur_tmp_title + "专题";
					}
					if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")){
						//微信api分享
						WXWebpageObject localWXWebpageObject = new WXWebpageObject();
						localWXWebpageObject.webpageUrl = c_cur_tg_url;
						//用WXWebpageObject对象初始化一个WXMediaMessage对象
						WXMediaMessage msg = new WXMediaMessage(localWXWebpageObject);
						msg.title = str_subject;
						msg.description = getResources().getString(R.string.app_name)+"提供精美的设计，海量的模板，轻松制作海报工具";
						// Thumbnail order: the local picture first, then the remote one resolved
						// through getImageURI, otherwise the app icon; each is decoded at 40 by
						// 40.
						Bitmap tmp_filedecode = null;
						if(((pubapplication)getApplication()).c_pub_cur_locpic.length() > 0)
						{
							tmp_filedecode = ((pubapplication)getApplication()).PicdecodeFile_2(((pubapplication)getApplication()).c_pub_cur_locpic, 40, 40);
						}else if(((pubapplication)getApplication()).c_pub_cur_pic.length() > 0)
						{
							String tmp_gocurselpic = "";
							try {
								tmp_gocurselpic = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
							} catch (Exception ex) {
							}
							tmp_filedecode = ((pubapplication)getApplication()).PicdecodeFile_2(tmp_gocurselpic, 40, 40);
						}
						if(tmp_filedecode == null)tmp_filedecode = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
						msg.thumbData = ((pubapplication)getApplication()).bmpToByteArray(tmp_filedecode, false,1,80);
						// Without a stored incoming request, a new share request is sent. With
						// one, the message answers that request and this screen closes.
						if(((pubapplication)getApplication()).weixin_bundle == null) {
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
							req.message = msg;
							if (wxsharesm == 0) {
								req.scene = SendMessageToWX.Req.WXSceneSession;//发送到聊天界面
							} else {
								req.scene = SendMessageToWX.Req.WXSceneTimeline;//发送到朋友圈
							}
							weixin_api.sendReq(req);
						}else{
							GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
							resp.transaction = ((pubapplication) getApplication()).weixin_getTransaction();
							resp.message = msg;
							weixin_api.sendResp(resp);
							finish();
						}
					}else if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")){
						((pubapplication)getApplication()).showpubToast("正在调用微信分享，请稍等...");
						// A chat share sends text only: the subject and the link on two lines.
						if(wxsharesm == 0){
							try {
								Intent intent = new Intent(Intent.ACTION_SEND);
								intent.setType("text/plain");
								ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
								intent.setComponent(comp);
								intent.setAction(Intent.ACTION_SEND);
								intent.setType("text/plain");
								intent.putExtra(Intent.EXTRA_TEXT, str_subject + "\n" + c_cur_tg_url);
								startActivity(intent);
							} catch (Exception e) {
								((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
						}else{
							// A timeline share needs an image, so the 80 by 80 thumbnail or the
							// app icon is written to the media store and its URI is sent with the
							// text in the "Kdescription" extra.
							Intent intent = new Intent(Intent.ACTION_SEND);
							Bitmap tmp_filedecode = null;
							if(((pubapplication)getApplication()).c_pub_cur_locpic.length() > 0)
							{
								tmp_filedecode = ((pubapplication)getApplication()).PicdecodeFile_2(((pubapplication)getApplication()).c_pub_cur_locpic, 80, 80);
							}else if(((pubapplication)getApplication()).c_pub_cur_pic.length() > 0)
							{
								String tmp_gocurselpic = "";
								try {
									tmp_gocurselpic = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
								} catch (Exception ex) {
								}
								tmp_filedecode = ((pubapplication)getApplication()).PicdecodeFile_2(tmp_gocurselpic, 80, 80);
							}
							Uri uri = null;
							try{
							if(tmp_filedecode != null) {
								String imgPath = MediaStore.Images.Media.insertImage(getContentResolver(), tmp_filedecode, null, null);
								uri = Uri.parse(imgPath);
							}else{
								Bitmap loc_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
								String imgPath = MediaStore.Images.Media.insertImage(getContentResolver(), loc_bitmap, null, null);
								uri = Uri.parse(imgPath);
							}
								ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
								intent.setComponent(comp);
								intent.setAction(Intent.ACTION_SEND);
								intent.setType("image/*");
								intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);;
								intent.putExtra("Kdescription", str_subject + "\n" + c_cur_tg_url);
								intent.putExtra(Intent.EXTRA_STREAM, uri);
								startActivity(intent);
							} catch (Exception e) {
								((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
						}
					}else{
						// Fallback route: the subject and link go to the clipboard, and a dialog
						// offers to open the app for pasting.
						ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //得到剪贴板管理器
						cmb.setText(str_subject + "\n\n" + c_cur_tg_url);
						new AlertDialog.Builder(ListmainPBL.this)
								.setTitle("复制分享")
								.setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
								.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										try {
											Intent intent = new Intent();
											ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
											intent.setAction(Intent.ACTION_MAIN);
											intent.addCategory(Intent.CATEGORY_LAUNCHER);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.setComponent(cmp);
											startActivity(intent);
										} catch (Exception e) {
											((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
										}
									}
								})
								.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {

									}
								})
								.create().show();
					}
				}else{
					((pubapplication)getApplication()).showpubToast("当前微信可能还在加载中，您可以退出再打开去转发分享！");
				}
			}else{
				((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
			}
		}
	}

	/**
	 * Opens the social share board for three platforms with a web card: the app text as title, the
	 * icon as thumbnail, and the subject plus link as description. c_cur_tg_url must already be
	 * built by readsharepub.
	 */
	private void readumengshare(){
		String app_name= getResources().getString(R.string.ixvevio_apptext);
		String sub_name= "精美的" + c_cur_tmp_showtag + "专题，查看地址：" + c_cur_tg_url;
		if(c_cur_tmp_showtag.length() == 0){
			sub_name= "精美的" + c_cur_tmp_title + "专题，查看地址：" + c_cur_tg_url;
		}
		UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_96));//图片资源
		UMWeb web = new UMWeb(c_cur_tg_url);
		web.setTitle(app_name);
		web.setThumb(image);
		web.setDescription(sub_name);
        new ShareAction(this)
                .withText(app_name)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withMedia(image)
                .withText(app_name)
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
	}

	///////////////分享回调///////////////////////
	private UMShareListener umShareListener = new UMShareListener() {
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
	//////////////////结束线程/////////////////////////////////////////////////////
	private void load_Thread(final int lb, int showloadshow, final String str_sort, final String str_page) {
		if (((pubapplication)getApplication()).isNetworkAvailable()) {
			cur_tmp_returnxml = "";
			if(showloadshow ==1){
				closeloadshowpar(true);//显示载入
			}
			if(lb == 1){
				//重新加载
				endOfAlbums = false;
			}
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					Message message = new Message(); 
					message.what=lb;
					Bundle b = new Bundle();
					if (lb == 1 || lb == 2) {
						cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata("46",
								((pubapplication) getApplication()).c_pub_cur_user, "", str_sort,
								c_cur_tmp_soutype, c_cur_tmp_sousortxl, "", c_cur_tmp_soukey, c_cur_tmp_soutag, c_cur_tmp_soulana, "", c_cur_tmp_cynum, "", "20", str_page,"1");
						if(cur_tmp_returnxml.length() < 1){
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata("46",
									((pubapplication) getApplication()).c_pub_cur_user, "", str_sort,
									c_cur_tmp_soutype, c_cur_tmp_sousortxl, "", c_cur_tmp_soukey, c_cur_tmp_soutag, c_cur_tmp_soulana, "", c_cur_tmp_cynum, "", "20", str_page,"1");
						}
						b.putString("msg_a", cur_tmp_returnxml);	
						message.setData(b);
					}else if(lb == 3 ||lb ==4){
						cur_tmp_returnxml = ((pubapplication)getApplication()).readwebbaikedata("38", str_sort,
								((pubapplication)getApplication()).c_pub_cur_user, "0", "", "1,2,3,4", "", "", c_cur_tmp_soutag, "20", str_page,0,"","");
						if(cur_tmp_returnxml.length() < 1){
							cur_tmp_returnxml = ((pubapplication)getApplication()).readwebbaikedata("38", str_sort,
									((pubapplication)getApplication()).c_pub_cur_user, "0", "", "1,2,3,4", "", "", c_cur_tmp_soutag, "20", str_page,0,"1","");
						}
						b.putString("msg_a", cur_tmp_returnxml);	
						message.setData(b);
					}
					load_handler.sendMessage(message); 
					Looper.loop();
				}		
			}).start();
		}else{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * Fetches one page off the main thread and passes it to the refresh method for lb: 1 is a full
	 * template reload, 2 the next template page, 3 a full video reload and 4 the next video page.
	 * str_page is the page number as text. Template queries ask for i_cur_pagenum rows and video
	 * queries for 20. An empty reply is retried once, and the video retry differs from the first
	 * call in one argument.
	 */
	private void load_Async(final int lb, int showloadshow, final String str_sort, final String str_page) {
		// With no network this method only shows a toast; the scroll listener checks the network
		// too, so it shows no footer then.
		if (((pubapplication)getApplication()).isNetworkAvailable()) {
			cur_tmp_returnxml = "";
			if(showloadshow ==1){
				closeloadshowpar(true);//显示载入
			}
			// A full reload clears endOfAlbums at once, so paging is allowed again even before the
			// reply arrives.
			if(lb == 1){
				//重新加载
				endOfAlbums = false;
			}
			// The network calls run off the main thread. Each load keeps its reply in its own
			// local variable, so overlapping loads do not overwrite each other's result.
			new Thread(()->{
				Looper.prepare();
				String tmp_returnxml = "";
				if (lb == 1 || lb == 2) {
					// The query fields are read on the worker thread when it runs, so a change
					// made between the call and that moment reaches the request.
					tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata("46",
							((pubapplication) getApplication()).c_pub_cur_user, "", str_sort,
							c_cur_tmp_soutype, c_cur_tmp_sousortxl, "", c_cur_tmp_soukey, c_cur_tmp_soutag, c_cur_tmp_soulana, "", c_cur_tmp_cynum, "", i_cur_pagenum + "", str_page,"1");
					if(tmp_returnxml.length() < 1){
						tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata("46",
								((pubapplication) getApplication()).c_pub_cur_user, "", str_sort,
								c_cur_tmp_soutype, c_cur_tmp_sousortxl, "", c_cur_tmp_soukey, c_cur_tmp_soutag, c_cur_tmp_soulana, "", c_cur_tmp_cynum, "", i_cur_pagenum + "", str_page,"1");
					}
				}else if(lb == 3 ||lb ==4){
					tmp_returnxml = ((pubapplication)getApplication()).readwebbaikedata("38", str_sort,
							((pubapplication)getApplication()).c_pub_cur_user, "0", "", "1,2,3,4", "", "", c_cur_tmp_soutag, "20", str_page,0,"","");
					if(tmp_returnxml.length() < 1){
						tmp_returnxml = ((pubapplication)getApplication()).readwebbaikedata("38", str_sort,
								((pubapplication)getApplication()).c_pub_cur_user, "0", "", "1,2,3,4", "", "", c_cur_tmp_soutag, "20", str_page,0,"1","");
					}
				}
				final String tmp_reply = tmp_returnxml;
				// The refresh methods change views and the adapter, so they must run on the main
				// thread.
				runOnUiThread(()-> {
					if (lb == 1) {
						refreshhllistview(tmp_reply);
					} else if (lb == 2) {
						refreshhlnextlistview(tmp_reply);
					} else if (lb == 3) {
						refresxspklistview(tmp_reply);
					} else if (lb == 4) {
						refreshxspnextlistview(tmp_reply);
					}
				});
			}
			).start();
		}
	}

	/**
	 * true shows the overlay at once; false hides it one second later through a new main-thread
	 * Handler.
	 */
	private void closeloadshowpar(boolean bool) {
		if (bool) {
			//显示载入
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			//延时关闭载入
			Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			};
			handler.postDelayed(runnable, 1000);
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there. Codes 1 to 4 carry a reply under "msg_a" for the matching refresh method, and
	 * MSG_LOADBK only starts the delayed hide.
	 */
	private Handler load_handler = new Handler(){
		public void handleMessage(Message msg)
		{		
			switch(msg.what) 
			{
			case 1:
				{
					//HL数据
					Bundle b = msg.getData();
					refreshhllistview(b.getString("msg_a"));	
				}
				break;	
			case 2:
				{
					//HL数据
					Bundle b = msg.getData();
					refreshhlnextlistview(b.getString("msg_a"));
				}
				break;
			case 3:
			{
				//视频数据
				Bundle b = msg.getData();
				refresxspklistview(b.getString("msg_a"));
			}
				break;
			case 4:
			{
				//视频数据
				Bundle b = msg.getData();
				refreshxspnextlistview(b.getString("msg_a"));
			}
				break;
			case MSG_LOADBK:
				//隐藏载入
				closeloadshowpar(false);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Turns picker and editor results into the next screen. Code 1001 opens the picture template
	 * editor for the template stored in the c_sel_tmp_* fields, REQUEST_CODE_ADDDZ opens the
	 * user's album list, and REQUEST_DGXC_PIC opens the album page editor. With RESULT_OK, a
	 * picker result must carry the "select_result" list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode){
			case 1001:
				//直接返回的相片这样导入
				if (resultCode == Activity.RESULT_OK) {
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if (images.size() > 0) {
						// Builds a JSON array by concatenation and skips empty paths: "p1" and
						// "p2" give [{"url":"p1","text":""},{"url":"p2","text":""}]. c_in_num is
						// the full list size, with empty paths included.
						String tmp_result = "";
						Intent intent = new Intent();
						for (int i = 0; i < images.size(); i++) {
							if (images.get(i).length() > 0) {
								if (tmp_result.length() == 0) {
									tmp_result = tmp_result + "{\"url\":\"" + images.get(i) + "\",\"text\":\"\"}";
								} else {
									tmp_result = tmp_result + ",{\"url\":\"" + images.get(i) + "\",\"text\":\"\"}";
								}
							}
						}
						// A result under three characters, including none at all, is sent as an
						// empty string without brackets.
						if (tmp_result.length() < 3) tmp_result = "";
						if (!tmp_result.equals("")) tmp_result = "[" + tmp_result + "]";
						intent.setClass(ListmainPBL.this, HBPTView.class);
						//直接到图片视频模板设置
						Bundle b = new Bundle();
						b.putInt("c_in_fs", 4);
						b.putInt("c_in_num", images.size());
						b.putInt("c_in_width", c_sel_tmp_pwidth);
						b.putInt("c_in_height", c_sel_tmp_pheight);
						b.putString("c_in_linkid", c_sel_tmp_linkid);
						b.putString("c_in_hlid", c_sel_tmp_hlid);
						b.putString("c_in_type", c_sel_tmp_type);
						b.putString("c_in_sort", c_sel_tmp_sort);
						b.putString("c_in_xl", c_sel_tmp_xl);//模板Num
						b.putString("c_in_piclist", tmp_result);
						b.putString("c_in_title", c_sel_tmp_title);
						b.putString("c_in_pic", c_sel_tmp_pic);
						b.putString("c_in_tag", c_cur_tmp_soutag);
						b.putString("c_in_locpic", "");//制作封面路径
						b.putString("c_in_price", c_sel_tmp_price);
						b.putString("c_in_flag", "0");//0正常制作1修改
						b.putString("c_in_lochbid", "");//用于修改
						b.putString("c_in_loctext", "");//用于修改内容图片
						b.putString("c_in_mrtxt", "");
						intent.putExtras(b);
						startActivityForResult(intent, RETURN_REFRESH_CODE);
					}
				}
				break;
			// RESULT_OK from the video editor opens the album list of the current user.
			case REQUEST_CODE_ADDDZ:
				if(resultCode == Activity.RESULT_OK){
					Intent tmp_intent = new Intent(this, ListmainDZXSPBM.class);
					Bundle tmp_b = new Bundle();
					tmp_b.putString("c_in_type", "1");
					tmp_b.putString("c_in_user", ((pubapplication)getApplication()).c_pub_cur_user);//当前用户名称
					tmp_intent.putExtras(tmp_b);
					startActivity(tmp_intent);
				}
				break;
			case REQUEST_DGXC_PIC:
				//直接返回的相片这样导入
				if(resultCode == Activity.RESULT_OK){
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if(images.size() > 0) {
						String tmp_result = "";
						Intent intent = new Intent();
						for (int i = 0; i < images.size(); i++) {
							if (images.get(i).length() > 0) {
								if (tmp_result.length() == 0) {
									tmp_result = tmp_result + "{\"url\":\"" + images.get(i) + "\",\"text\":\"\"}";
								} else {
									tmp_result = tmp_result + ",{\"url\":\"" + images.get(i) + "\",\"text\":\"\"}";
								}
							}
						}
						if (tmp_result.length() < 3) tmp_result = "";
						if (!tmp_result.equals("")) tmp_result = "[" + tmp_result + "]";
						intent.setClass(ListmainPBL.this, H5xcswebinfo.class);
						Bundle b = new Bundle();
						b.putString("c_go_locid", "");
						b.putString("c_go_xcsid", "");
						b.putString("c_go_title", "动感相册视频");
						b.putString("c_go_desc", "");
						b.putString("c_go_pic", "");
						b.putString("c_go_locpic", "");
						b.putString("c_go_dgmbid", "");//电子相册才有模板id
						b.putString("c_go_dgmp3", "");//电子相册才有音乐
						b.putString("c_go_dgcspz", "");//电子相册才有创意配字标识
						b.putString("c_go_piclist", tmp_result);
						b.putString("c_go_price", "0");
						b.putString("c_go_yfjg", "0");//原分价格
						b.putString("c_go_istxt", "0");
						b.putString("c_go_flag", "0");
						b.putString("c_go_scflag", "0");//用于列表删除
						b.putString("c_go_istb", "0");//0不同步1同步
						b.putInt("c_go_lyfs", 2);//1电子相册2动感相册
						intent.putExtras(b);
						startActivity(intent);
					}
				}
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page resume and pause to the analytics library so time on this screen is
        // counted.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
	////////////////////////////////////////////////////////////////////////////
	private class GridViewTagAdapter extends BaseAdapter {
		private Context mContext;
		ViewHolder list_bgholder = null;
		private List<String> mPaths;

		public GridViewTagAdapter(Context context, List<String> paths) {
			mContext = context.getApplicationContext();
			mPaths = paths;
		}

		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int position) {
			if (position >= getCount()) {
				return null;
			}
			return mPaths.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
				list_bgholder = null;
				if (convertView == null) {
					list_bgholder = new ViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
					list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview);
					convertView.setTag(list_bgholder);
				} else {
					list_bgholder = (ViewHolder) convertView.getTag();
				}
				list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.grey_4));
				list_bgholder.vh_sorttxt.setTextSize(13);
            	if(mPaths.get(position).length() > 0)
            	{
					String tmp_showtag = mPaths.get(position);
					// indexOf > 0 means that a "_" at position 0 is not treated as a separator, so
					// such an entry is shown whole.
					if(tmp_showtag.indexOf("_") > 0){
						tmp_showtag = tmp_showtag.substring(0, tmp_showtag.indexOf("_"));
					}
            		list_bgholder.vh_sorttxt.setText(tmp_showtag);
            	}else
            	{
            		list_bgholder.vh_sorttxt.setText("");
            	}
            	if(c_cur_tmp_soutag.length() == 0 && position == 0)
            	{
            		list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
            	}else{
					String tmp_picsoutag = mPaths.get(position);
					if(tmp_picsoutag.indexOf("_") > 0){
						tmp_picsoutag = tmp_picsoutag.substring(tmp_picsoutag.indexOf("_")+1);
					}
            		if(c_cur_tmp_soutag.equalsIgnoreCase(tmp_picsoutag))
            		{
            			list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
            		}else
            		{
            			list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
            		}	
            	}
				// A click makes this entry the query: "Show_key" sets the shown tag "Show" and the
				// search tag "key", clears the sort, reloads, highlights the "all" category, and
				// redraws the grid so the highlight moves.
				list_bgholder.vh_sorttxt.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							c_tmp_is_dhlm = 1;
							c_cur_tmp_soutag = mPaths.get(position);
							c_cur_tmp_showtag = c_cur_tmp_soutag;
							if(c_cur_tmp_soutag.indexOf("_") > 0){
								c_cur_tmp_showtag = c_cur_tmp_showtag.substring(0, c_cur_tmp_showtag.indexOf("_"));
								c_cur_tmp_soutag = c_cur_tmp_soutag.substring(c_cur_tmp_soutag.indexOf("_") + 1);
							}
							c_cur_tmp_sousort = "";
							soutagevent(c_cur_tmp_showtag,c_cur_tmp_soutag,c_cur_tmp_sousort);
							showbtntxtcolor(txt_listmainpbl_ztlb_a);
							grid_adapter.notifyDataSetChanged();
						}
				});
				return convertView;
		}

		public final class ViewHolder {
			public Button vh_sorttxt;
		}
	}
	////////////////////////////////////////////////////////////////////////////
	private class GridViewKeyAdapter extends BaseAdapter {
		private Context mContext;
		ViewHolder list_bgholder = null;
		private List<String> mPaths;

		public GridViewKeyAdapter(Context context, List<String> paths) {
			mContext = context.getApplicationContext();
			mPaths = paths;
		}

		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int position) {
			if (position >= getCount()) {
				return null;
			}
			return  mPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
				list_bgholder = null;
				if (convertView == null) {
					list_bgholder = new ViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
					list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview);
					convertView.setTag(list_bgholder);
				} else {
					list_bgholder = (ViewHolder) convertView.getTag();
				}
				list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.grey_4));
				list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.bg_camera_selector);
				list_bgholder.vh_sorttxt.setTextSize(12);
            	if(mPaths.get(position).length() > 0)
            	{
					String tmpstr = mPaths.get(position);
					// Commas shown on a button become the full-width plus used for pairs.
					if(tmpstr.indexOf(",") > 0){
						tmpstr = tmpstr.replace(",", "＋");
                    }
                    list_bgholder.vh_sorttxt.setText(tmpstr);
            	}else
            	{
            		list_bgholder.vh_sorttxt.setText("");
            	}
				list_bgholder.vh_sorttxt.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// The hint shows the entry as listed, and then a pair such as "a＋bb"
							// is sent as the tag "a,bb".
							c_cur_tmp_soutag = mPaths.get(position);
							txt_listmainpbl_keyhint.setText("下面是相关" + c_cur_tmp_soutag + "的搜索结果：");
							if(c_cur_tmp_soutag.indexOf("＋") > 0){
								c_cur_tmp_soutag = c_cur_tmp_soutag.replace("＋",",");
							}
							c_cur_tmp_showtag = c_cur_tmp_soutag;
							c_cur_tmp_soukey = "";
							c_cur_tmp_sousort = "";
							soutagevent(c_cur_tmp_showtag,c_cur_tmp_soutag,c_cur_tmp_sousort);
						}
				});
				return convertView;
		}

		public final class ViewHolder {
			public Button vh_sorttxt;
		}
	}
	////////////////////////////////////////////////////////////////////////////
	private List<String> getkeyList(String txtin)
	{
		m_loc_list_key = new ArrayList<String>();
		String[] str_tmpbm = txtin.split(",");
		for (int i=0; i<str_tmpbm.length; i++)
		{
			m_loc_list_key.add(str_tmpbm[i]);
		}
		for (int i=0; i<str_tmpbm.length; i++)
		{
			for (int j=i+1; j<str_tmpbm.length; j++)
			{
				if(i_one_len < (str_tmpbm[i].length() + str_tmpbm[j].length())){
					i_one_len = str_tmpbm[i].length() + str_tmpbm[j].length();
				}
				m_loc_list_key.add(str_tmpbm[i] + "＋" + str_tmpbm[j]);
			}		
		}
		return m_loc_list_key;
	}
	
	/**
	 * Column width is i_one_len * 18 dp, so for i_one_len 3 at density 2, 54 dp becomes 108 px.
	 * Every button shares that width, sized for the longest pair.
	 */
	private void setkeyGridView(float density) {
		int size = m_loc_list_key.size();
		int tmp_wcol = i_one_len * 18;
		int tmp_wcol2 = (int) (tmp_wcol * density);
		gview_listmainpbl_key.setColumnWidth(tmp_wcol2 );
		gview_listmainpbl_key.setHorizontalSpacing(1);
		gview_listmainpbl_key.setStretchMode(GridView.NO_STRETCH);
		key_adapter = new GridViewKeyAdapter(ListmainPBL.this, m_loc_list_key);
		gview_listmainpbl_key.setAdapter(key_adapter);	
	}
	
    /////////////////////////////////////////////////////<列表>///////////////////////////////////////////////////////////
	private class FruitAdapter extends RecyclerView.Adapter<FruitAdapter.ViewHolder> {
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
		private Context mContext;
		/**
		 * Shared Glide options: a placeholder while loading, an error image, and disk caching of
		 * the decoded result.
		 */
		RequestOptions g_img_options = new RequestOptions()
				.placeholder(R.drawable.plugin_camera_choose_back)
				.error(R.drawable.no_pic)
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

		public FruitAdapter(Context context) {
			mContext = context;
		}

		/**
		 * Adds a template row without notifying; isms and isys hold the page width and height.
		 */
		public void addHLListView(int isadmin,
				String fruits,
				String fruits_lb,
				String fruits_isfs,
				String fruits_edate,
				String fruits_wxid,
				String fruits_http,
				String fruits_title,
				String fruits_pic,
				String fruit_price,
				String fruit_count,
                String fruit_remark,
				String fruit_sdate,
				String fruit_yyjf,
				String fruit_wcjname,
				String fruit_pic6,
				String fruit_pic7, String fruit_pic8, String fruit_pic9,int isms,int isys) {
			ListViewModel model = new ListViewModel();
			model.list_model_sort = isadmin;
			model.list_model_id = fruits;
			model.list_model_lb = fruits_lb;
			model.list_model_isfs = fruits_isfs;
			model.list_model_edate = fruits_edate;
			model.list_model_wxid = fruits_wxid;
			model.list_model_http = fruits_http;
			model.list_model_title = fruits_title;
			model.list_model_pic = fruits_pic;
			model.list_model_price = fruit_price;
			model.list_model_count = fruit_count;
            model.list_model_remark = fruit_remark;			
			model.list_model_sdate = fruit_sdate;
			model.list_model_yyjf = fruit_yyjf;
			model.list_model_usersex = fruit_wcjname;
			model.list_model_pic6 = fruit_pic6;
			model.list_model_pic7 = fruit_pic7;
			model.list_model_pic8 = fruit_pic8;
			model.list_model_pic9 = fruit_pic9;
			model.list_model_isms = isms;
			model.list_model_isys = isys;
			mModels.add(model);
		}

		/**
		 * 视频模板
		 */
		public void addDZXSPListView(int isadmin,
									 String fruits_http,
									 String fruits_area,
									 String fruits_title,
									 String fruits_pic,
									 String fruits_id,
									 int fruits_type,
									 String f_sort,
									 String fruits_price,
									 String fruits_kyprice,
									 String fruits_count,
									 String fruits_pic9,
									 String fruits_pic8,
									 String fruits_more,
									 String fruits_moreid,
									 String fruits_spxs,
									 String fruits_byz,
									 String fruits_date,
									 String fruice_xj) {
			// fruits_type lands in list_model_isms, which the click handler uses to tell the fixed
			// rows 99 and 199 from real templates.
			ListViewModel model = new ListViewModel();
			model.list_model_sort = isadmin;
			model.list_model_id = fruits_id;
			model.list_model_lb = f_sort;
			model.list_model_http = fruits_http;
			model.list_model_area = fruits_area;
			model.list_model_title = fruits_title;
			model.list_model_pic = fruits_pic;
			model.list_model_isms = fruits_type;
			model.list_model_price = fruits_price;
			model.list_model_kyjf = fruits_kyprice;
			model.list_model_count = fruits_count;
			model.list_model_pic9 = fruits_pic9;
			model.list_model_pic8 = fruits_pic8;
			model.list_model_isfs = fruits_more;
			model.list_model_wxid = fruits_moreid;
			model.list_model_yyjf = fruits_spxs;
			model.list_model_remark = fruits_byz;
			model.list_model_date = fruits_date;
			model.list_model_sdate = fruice_xj;
			mModels.add(model);
		}

		/**
		 * Only empties the rows; callers notify afterwards.
		 */
		public void clean()
		{
			mModels.clear();
		}

		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.listmainviewqjcj, parent, false);
			final ViewHolder holder = new ViewHolder(view);
			holder.vh_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read when the click happens, so the handler follows the row
					// the holder shows at that moment.
					int position = holder.getAdapterPosition();
					ListViewModel model = mModels.get(position);
					// Template rows: id "-1" is the fixed album row. A c_isglid value (pic7)
					// longer than one character goes straight to the picture template editor with
					// c_ptnum (pic8) as the picture count, which must be numeric. All others open
					// the web editor.
					if(model.list_model_sort == 16) {
						if(model.list_model_id.equalsIgnoreCase("-1")){
							Intent intent = new Intent(ListmainPBL.this, ListmainDGXC.class);
							Bundle b = new Bundle();
							b.putString("c_in_tag","");
							b.putString("c_in_xl", "");
							b.putString("c_in_tj", "");
							b.putInt("c_in_flag", 0);
							intent.putExtras(b);
							startActivity(intent);
						}else{
                            if(model.list_model_pic7.length() > 1) {
                                c_sel_tmp_title = model.list_model_title;
                                c_sel_tmp_pic = model.list_model_pic;
                                c_sel_tmp_linkid = model.list_model_pic7;//有这个直接为选取项目
                                c_sel_tmp_hlid = model.list_model_id;//模板号
                                c_sel_tmp_type = model.list_model_lb;//小类
                                c_sel_tmp_sort = model.list_model_isfs;//大类
                                c_sel_tmp_xl = model.list_model_edate;
                                c_sel_tmp_price = model.list_model_price;
                                c_sel_tmp_pwidth = model.list_model_isms;
                                c_sel_tmp_pheight = model.list_model_isys;
								Intent intent = new Intent();
								intent.setClass(ListmainPBL.this, HBPTView.class);
								//直接到图片视频模板设置
								Bundle b = new Bundle();
								b.putInt("c_in_fs", 4);
								b.putInt("c_in_num", Integer.valueOf(model.list_model_pic8));//图片数量
								b.putInt("c_in_width", c_sel_tmp_pwidth);
								b.putInt("c_in_height", c_sel_tmp_pheight);
								b.putString("c_in_linkid", c_sel_tmp_linkid);
								b.putString("c_in_hlid", c_sel_tmp_hlid);
								b.putString("c_in_type", c_sel_tmp_type);
								b.putString("c_in_sort", c_sel_tmp_sort);
								b.putString("c_in_xl", c_sel_tmp_xl);//模板Num
								b.putString("c_in_piclist", "");
								b.putString("c_in_title", c_sel_tmp_title);
								b.putString("c_in_pic", c_sel_tmp_pic);
								b.putString("c_in_tag", c_cur_tmp_soutag);
								b.putString("c_in_locpic", "");//制作封面路径
								b.putString("c_in_price", c_sel_tmp_price);
								b.putString("c_in_flag", "0");//0正常制作1修改
								b.putString("c_in_lochbid","");//用于修改
								b.putString("c_in_loctext","");//用于修改内容图片
								b.putString("c_in_mrtxt", "");
								intent.putExtras(b);
								startActivityForResult(intent, RETURN_REFRESH_CODE);
							}else {
								openwebeditmain(model.list_model_http, model.list_model_id,
										model.list_model_lb, model.list_model_isfs, model.list_model_wxid,
										model.list_model_title, model.list_model_pic, model.list_model_price,
										model.list_model_remark, model.list_model_sdate, model.list_model_edate,
										model.list_model_yyjf, model.list_model_usersex, model.list_model_pic6,
										model.list_model_pic9);
							}
						}
					}else if(model.list_model_sort == 15){
						// Video rows: 99 opens the photo picker, allowing c_cur_hyfy_hynum
						// pictures for VIP codes 1, 2, 5, 6 or a graded user and c_cur_hyfy_mfnum
						// otherwise. 199 opens the video template list. Any other type stores the
						// row and opens an editor through showdzmorepub.
						if(model.list_model_isms == 99){
							int maxselect = ((pubapplication) getApplication()).c_cur_hyfy_mfnum;
							if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
									|| !((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
								maxselect = ((pubapplication) getApplication()).c_cur_hyfy_hynum;
							}
							ImageSelector.builder()
									.useCamera(false) // 设置是否使用拍照
									.setSingle(false)  //设置是否单选
									.canPreview(false) //是否可以预览图片
									.setMaxSelectCount(maxselect) // 图片的最大选择数量
									.start(ListmainPBL.this, REQUEST_DGXC_PIC); // 打开相册
						}else if(model.list_model_isms == 199){
							Intent intent = new Intent(ListmainPBL.this, ListmainDZSP.class);
							Bundle b = new Bundle();
							b.putString("c_in_type", "");
							b.putString("c_in_value", "");
							b.putInt("c_in_fs", 1);
							b.putInt("c_in_flag", 0);
							intent.putExtras(b);
							intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(intent);
						}else{
							c_cur_tmp_xspid = model.list_model_id;
							c_cur_tmp_xspprice = model.list_model_kyjf;
							c_cur_tmp_xsptitle = model.list_model_title;
							c_cur_tmp_xspurl = model.list_model_http;
							c_cur_tmp_xspmburl = model.list_model_area;
							c_cur_tmp_xspmbcmd = model.list_model_wxid;
							c_cur_tmp_xsph5pic = model.list_model_yyjf;
							c_cur_tmp_xsppycmd = model.list_model_remark;
							c_cur_tmp_xspmbms = model.list_model_isms;
							c_cur_tmp_xspspbb = model.list_model_pic9;
							c_cur_tmp_xspdate = model.list_model_dura;
							showdzmorepub();
						}
					}
				}
			});
			return holder;
		}

		@Override
		public void onBindViewHolder(FruitAdapter.ViewHolder holder, int position) {
			ListViewModel model = mModels.get(position);
			// Every row image gets the shared column-width params, and its height follows the
			// loaded picture.
			holder.vh_pic.setLayoutParams(c_tmp_listparams);
			//显示图标
			holder.vh_tstb.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.vh_tstb.getLayoutParams();
			params.setMargins(10, 0, 0, 0);
			holder.vh_tstb.setLayoutParams(params);
			holder.vh_flay.setVisibility(View.VISIBLE);
			// Titles over eight characters are shortened. With two columns up to eleven characters
			// stay whole and longer ones keep eleven plus "..."; with any other column count they
			// keep eight plus "...". A 10-character title stays whole on two columns and shows 8 +
			// "..." on three.
			if(model.list_model_title.length()>8){
				if(tmp_hlcol == 2){
					if(model.list_model_title.length()>11){
						holder.vh_title.setText(model.list_model_title.substring(0,11) + "...");
					}else{
						holder.vh_title.setText(model.list_model_title);
					}
				}else {
					holder.vh_title.setText(model.list_model_title.substring(0, 8) + "...");
				}
			}
			else{
				holder.vh_title.setText(model.list_model_title);
			}
			//海报
			if(model.list_model_sort == 16) {
				// Templates taller than 486 get one icon whatever their sort; others get an icon
				// by sort code, with a default icon for unknown codes.
				if (model.list_model_isys > 486) {
					holder.vh_tstb.setImageResource(R.drawable.wcj_ico_cy);
				} else {
					//图标
					if (model.list_model_isfs.equalsIgnoreCase("1")) {
						holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hl);
					} else if (model.list_model_isfs.equalsIgnoreCase("2")) {
						holder.vh_tstb.setImageResource(R.drawable.wcj_ico_bb);
					} else if (model.list_model_isfs.equalsIgnoreCase("4")) {
						holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hk);
					} else if (model.list_model_isfs.equalsIgnoreCase("5")) {
						holder.vh_tstb.setImageResource(R.drawable.wcj_ico_xc);
					} else if (model.list_model_isfs.equalsIgnoreCase("6")) {
						holder.vh_tstb.setImageResource(R.drawable.wcj_ico_dz);
					} else if (model.list_model_isfs.equalsIgnoreCase("7")) {
						holder.vh_tstb.setImageResource(R.drawable.wcj_ico_qy);
					} else if (model.list_model_isfs.equalsIgnoreCase("8")) {
						holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hb);
					} else if (model.list_model_isfs.equalsIgnoreCase("0")) {
						holder.vh_tstb.setImageResource(R.drawable.wcj_ico_xcs);
					} else if (model.list_model_isfs.equalsIgnoreCase("-1")) {
						holder.vh_tstb.setImageResource(R.drawable.wcj_ico_dgxc);
					} else {
						holder.vh_tstb.setImageResource(R.drawable.wcj_ico_qj);
					}
				}
			}else if(model.list_model_sort == 15){
				//视频
				holder.vh_tstb.setImageResource(R.drawable.wcj_ico_sp);
			}

			// Only a price of exactly "0" shows the free label; every other price hides it.
			if(model.list_model_price.equalsIgnoreCase("0")){
				holder.vh_txtprice.setText("免费");
				holder.vh_txtprice.setVisibility(View.VISIBLE);
			}else{
				holder.vh_txtprice.setText("");
				holder.vh_txtprice.setVisibility(View.GONE);
			}
			holder.vh_layprice.setVisibility(View.GONE);
			// A picture URL of two characters or less shows the no-picture image instead of
			// loading.
			if(model.list_model_pic.length() > 2) {
				Glide.with(mContext)
						.load(model.list_model_pic).override(tmp_colwidth,Integer.MIN_VALUE) //宽度为列宽，高度按原图比例
						.apply(g_img_options)
						.into(holder.vh_pic);
			}else {
				holder.vh_pic.setImageResource(R.drawable.no_pic);
			}
		}

		@Override
		public int getItemCount() {
			return mModels.size();
		}

		@Override
		public int getItemViewType(int position) {
			return position;
		}

		/**
		 * Looks up the row views once per holder, so binding only sets their contents.
		 */
		class ViewHolder extends RecyclerView.ViewHolder {
			public ImageView vh_pic;
			public TextView vh_title;
			public LinearLayout vh_layprice;
			public TextView vh_txtisydt;
			public TextView vh_txtprice;
			public ImageView vh_tstb;
			public FrameLayout vh_flay;

			public ViewHolder(View view) {
				super(view);
				vh_pic = (ImageView) view.findViewById(R.id.img_listmainviewqjcj_pic);
				vh_title = (TextView) view.findViewById(R.id.txt_listmainviewqjcj_name);
				vh_flay = (FrameLayout) view.findViewById(R.id.fLay_listmainviewqjcj_tstb);
				vh_tstb= (ImageView) view.findViewById(R.id.img_listmainviewqjcj_tstb);
				vh_layprice = (LinearLayout) view.findViewById(R.id.lay_listmainviewqjcj_price);
				vh_txtisydt = (TextView) view.findViewById(R.id.txt_listmainviewqjcj_isydt);
				vh_txtprice = (TextView) view.findViewById(R.id.txt_listmainviewqjcj_price);
			}
		}
	}
}
