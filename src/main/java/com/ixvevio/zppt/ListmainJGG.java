/*
 * Shows a paged grid of nine-grid templates fetched as XML from the server, with an optional
 * horizontal tag bar that filters the list. onCreate reads the intent extras, may build the tag
 * bar, and calls load_Thread. load_Thread fetches on a worker thread and posts the XML to
 * load_handler, which either rebuilds the grid from page 1 or appends the next page; both paths go
 * through webhlqjdatatoxml. The paging fields (coefficient, m_cur_listitem, m_cur_listitemcount,
 * endOfAlbums) are shared by the scroll listener, the two refresh methods and the end-of-list flag
 * the parser stores on the application. A tapped cell opens the image picker, the poster editor or
 * the web editor, and picker results are turned into a JSON array string for the next screen.
 */
package com.ixvevio.zppt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Activity that owns the grid, the tag bar and the pull-to-refresh header; it registers itself as
 * both pull listener and pull-state listener of mPullLayout.
 */
public class ListmainJGG extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private JGGAdapter adapter;
    /**
     * Layout params for every cell image, sized in onInit to the computed column width; getView
     * applies this one instance to each cell it draws.
     */
    RelativeLayout.LayoutParams c_tmp_listparams;
    ///////////////////////////////////////////////////////////////////////////////////////////////
    RelativeLayout rlay_listmainjgg_footer;
    InputMethodManager tmp_cur_imm;
    ///////////////////////////////////////////////////////////////////////////////////////////////
    TextView txt_listmainjgg_title;
    /**
     * "No data" overlay, shown by refreshhllistview only when the first page parses as empty or
     * fails; later pages never show it.
     */
    FrameLayout flay_listmainjgg_nodata;
    /**
     * Horizontal scroller around the tag grid; hidden in onInit and made visible in onCreate only
     * when at least two tags were parsed.
     */
    HorizontalScrollView hlay_listmainjgg_sort;
    /**
     * Single-row grid inside hlay_listmainjgg_sort with one button per tag; setsortGridView sets
     * its width, column width and column count.
     */
    GridView gview_listmainjgg_sort;
    /**
     * Adapter for the tag bar; the tag click handler calls notifyDataSetChanged on it so the
     * highlight follows the new current tag.
     */
    JGGGridViewAdapter grid_adapter;

    /**
     * Main template grid; onInit sets its column count from the screen width, and its scroll
     * listener drives paging.
     */
    GridView mListView;
    /**
     * Tags parsed from the application's '|' separated menu string; getsortList swaps in a new
     * list object, so the tag adapter holds whichever list existed when setsortGridView ran.
     */
    List<String> m_loc_list_sorttxt = new ArrayList<String>();
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private View loadshowFramelayout = null;
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private String c_afferent_type = "1";
    /**
     * Value of the "c_in_tag" extra; onCreate copies it into c_cur_tmp_sort, which is then sent as
     * the server sort and decides whether the tag bar is built (only for "8").
     */
    private String c_afferent_tag = "";
    /**
     * Value of the "c_in_xl" extra, copied into c_cur_tmp_xl, which load_Thread sends to the
     * server and getView checks for the sort "7" badges.
     */
    private String c_afferent_xl = "";
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private String c_cur_tmp_sort = "8", c_cur_tmp_xl = "", c_cur_tmp_soukey = "";
    /**
     * Active tag filter: "全部" or empty means no filter, which for type "1" also switches paging to
     * 19 server rows plus one fixed local cell. getsortList overwrites it with the first parsed
     * tag and soutagevent with the tapped one.
     */
    private String c_cur_tmp_soutag = "九图", c_cur_tmp_title = "九宫格";
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private int tmp_colwidth;
    //图片选择
    private String c_sel_tmp_linkid = "", c_sel_tmp_hlid = "", c_sel_tmp_type = "", c_sel_tmp_sort = "", c_sel_tmp_xl = "";
    /**
     * Selection state copied from the tapped model before the poster editor opens; the
     * REQUEST_CODE_MORE_PIC branch of onActivityResult reads it back to rebuild the same request.
     */
    private String c_sel_tmp_title = "", c_sel_tmp_pic = "", c_sel_tmp_tag = "", c_sel_tmp_price = "";
    /**
     * Page size of the selected template; the defaults 320 by 486 are the same fallbacks the
     * parser uses when c_pagew or c_pageh is not numeric.
     */
    private int c_sel_tmp_pwidth = 320, c_sel_tmp_pheight = 486;
    //缓存返回数据
    private String cur_tmp_returnxml = "";
    /**
     * Base tag sent with every server request; load_Thread appends ",tag" only when the current
     * tag differs from it and is neither "全部" nor empty. onCreate replaces it with the
     * "c_in_soutag" extra.
     */
    private String c_tmp_cytag = "九图：";
    /**
     * Page number sent to the server; refreshhllistview resets it to 1 and the scroll listener
     * increments it before each next-page request.
     */
    private int coefficient = 1;//系数
    //当前条目索引
    private int m_cur_listitem = 0;
    /**
     * Item count at which the scroll listener asks for the next page; it grows by 20 per request.
     * With the fixed local cell, page 1 holds 1 + 19 = 20 items; the request at 20 raises it to
     * 40, and refreshhlnextlistview lowers it to 39, matching the 39 items the grid then holds.
     */
    private int m_cur_listitemcount = 20;
    /**
     * Copied from the application's c_pub_tmp_boolean after each parse; once true, the scroll
     * listener stops asking for pages until a fresh MSG_LOADING load resets it.
     */
    private boolean endOfAlbums = false;
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private static final int MSG_LOADING = 1;
    /**
     * load_handler meanings: MSG_LOADING rebuilds from page 1, MSG_LOADED appends a page,
     * MSG_LOADBK schedules the overlay hide. pull_mHandler reuses the values 1 and 2 with its own
     * meanings.
     */
    private static final int MSG_LOADED = 2;
    private final int MSG_LOADBK = 99;
    //铺满图片
    private final int REQUEST_CODE_MORE_PIC = 1001;
    /**
     * Request code passed when the poster editor opens; onActivityResult has no branch for it, so
     * its results reach only the super call.
     */
    private final int RETURN_REFRESH_CODE = 1002;
    /**
     * Request code for the multi-image picker opened from the fixed local cell; its result becomes
     * the picture list handed to PhotoPTView.
     */
    private final int REQUEST_PIC_CODE = 1003;
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private boolean mInLoading = false;
    /**
     * Guards pull-to-refresh: onSnapToTop sets it and starts one load, and pull_dataloaded clears
     * it; while it is true the pull callbacks leave the header text alone.
     */
    private PullRefreshLayout mPullLayout;
    private View mProgress;
    private View mActionImage;
    private TextView mActionText;
    private TextView mTimeText;
    /**
     * Rotation played on the header arrow when the pull passes the refresh threshold, and again in
     * pull_dataloaded if the layout is still pulled out.
     */
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, or the platform throws when the
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmainjgg);
        // The thread policy only logs disk and network access on the main thread; the VM policy
        // below kills the process when a leaked SQLite object is detected (penaltyDeath).
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
        StrictMode.setVmPolicy(vmpolicy);
        ////////////////////////////////////////////////////////////////////////////////////////////
        onInit();
        // Without extras nothing is loaded and the title keeps its default "九宫格"; with extras,
        // each key is read and replaces the matching default.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            c_afferent_type = extras.getString("c_in_type");  //场景管理类型
            c_afferent_tag = extras.getString("c_in_tag");  //场景管理类型
            c_afferent_xl = extras.getString("c_in_xl"); //序列
            c_cur_tmp_soutag = extras.getString("c_in_soutag");
            c_cur_tmp_soukey = extras.getString("c_in_soukey");
            c_cur_tmp_title = extras.getString("c_in_title");
            c_cur_tmp_xl = c_afferent_xl;
            // The incoming tag doubles as the sort code for every server request and for the price
            // and badge rules in getView.
            c_cur_tmp_sort = c_afferent_tag;
            // The incoming search tag becomes the base tag that load_Thread always sends, so later
            // tag-bar picks are added after it.
            c_tmp_cytag = c_cur_tmp_soutag;

            // The tag bar is built only for sort "8"; type "2" takes its tags from the zpqtag
            // menu, any other type from the ninetag menu.
            if (c_cur_tmp_sort.equalsIgnoreCase("8")) {
                String sort_temp = ((pubapplication) getApplication()).c_wcj_sortmenu_ninetag;
                if (c_afferent_type.equalsIgnoreCase("2")) {
                    sort_temp = ((pubapplication) getApplication()).c_wcj_sortmenu_zpqtag;
                }
                //判断是否有分类
                if (sort_temp.indexOf("|") > 0) {
                    //获取当前屏幕的密度
                    DisplayMetrics dm = new DisplayMetrics();
                    //取得窗口属性
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // getsortList also sets the current tag to the first entry, so the first load
                    // below is already filtered. For "全部|风景|人物" the list holds three tags and the
                    // current tag becomes "全部".
                    getsortList(sort_temp);
                    // Display density converts the dp column sizes in setsortGridView to pixels.
                    setsortGridView(dm.density);
                    // A single tag gives nothing to choose, so the bar stays hidden unless there
                    // are at least two.
                    if (m_loc_list_sorttxt.size() > 1) hlay_listmainjgg_sort.setVisibility(View.VISIBLE);
                }
            }
            // First load: MSG_LOADING rebuilds the grid from page "1", and type 1 shows the
            // loading overlay while the worker thread fetches.
            load_Thread(MSG_LOADING, 1, c_cur_tmp_sort, "1");  //数据加载
        }
        // Runs even without extras, so the title always shows either the default or the passed
        // title.
        txt_listmainjgg_title.setText(c_cur_tmp_title);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //初始化基本控件
    ///////////////////////////////////////////////////////////////////////////////////////////
    private void onInit() {
        // Input method manager looked up from the application context and kept in tmp_cur_imm.
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        RelativeLayout loadshowViewGroup = (RelativeLayout) findViewById(R.id.listmainjgg_RLayout);
        // The loading overlay is inflated once and laid over the whole layout at full size; it
        // stays hidden until load_Thread or callopenwebtwo shows it.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        loadshowViewGroup.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);
        flay_listmainjgg_nodata = (FrameLayout) findViewById(R.id.flay_listmainjgg_nodata);
        flay_listmainjgg_nodata.setVisibility(View.GONE);
        rlay_listmainjgg_footer = (RelativeLayout) findViewById(R.id.rlay_listmainjgg_footer);
        rlay_listmainjgg_footer.setVisibility(View.GONE);
        txt_listmainjgg_title = (TextView) findViewById(R.id.txt_listmainjgg_title);

        // TOP_SHOW_HEIGHT is static, so the value set here applies to every PullRefreshLayout;
        // onResume sets it again each time this screen returns.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainjgg);

        //下拉刷新监听
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        // Header views are found by platform ids (progress and icon) plus two app ids, and are
        // swapped between arrow and spinner by the pull callbacks.
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);

        ///////////////////////////////////////////////////////////////////////////////////////////
        ImageView img_setreturn = (ImageView) findViewById(R.id.img_listmainjgg_return);
        // Back arrow just finishes the activity; no result is set.
        img_setreturn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        RelativeLayout ray_listmainjgg_myhb = (RelativeLayout) findViewById(R.id.ray_listmainjgg_my);
        // Opens the user's own list only with a non-empty current user; otherwise it shows the
        // not-logged-in toast and opens the login screen instead.
        ray_listmainjgg_myhb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                    Intent intent = new Intent(ListmainJGG.this, ListmainMyHB.class);
                    startActivity(intent);
                } else {
                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.user_nologin_hint));
                    Intent intent = new Intent();
                    intent.setClass(ListmainJGG.this, UserLogin.class);
                    startActivity(intent);
                }
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        hlay_listmainjgg_sort = (HorizontalScrollView) findViewById(R.id.hlay_listmainjgg_sort);
        // Hidden by default; onCreate shows it only when enough tags exist.
        hlay_listmainjgg_sort.setVisibility(View.GONE);
        gview_listmainjgg_sort = (GridView) findViewById(R.id.gview_listmainjgg_sort);

        mListView = (GridView) findViewById(R.id.lview_listmainjgg);

        // Column count is the screen width from the application divided by the thumbnail
        // dimension, with integer division. With a width of 1080 and a dimension of 300 the grid
        // gets 3 columns; col_num must be at least 1, since the next step divides by it.
        int col_width = getResources().getDimensionPixelSize(R.dimen.photo_thum_139);
        int col_num = ((pubapplication) getApplication()).c_pub_cur_displaymetrics / col_width;
        mListView.setNumColumns(col_num);

        // Cell width leaves 20 pixels per column for spacing: with 1080 and 3 columns, (1080 - 60)
        // / 3 = 340 pixels per image.
        tmp_colwidth = (((pubapplication) getApplication()).c_pub_cur_displaymetrics - (col_num * 20)) / col_num;
        c_tmp_listparams = new RelativeLayout.LayoutParams(tmp_colwidth, LayoutParams.WRAP_CONTENT);
        tmp_colwidth = col_num;

        // The grid adapter starts empty and is filled only by webhlqjdatatoxml or by the fixed
        // local cell in refreshhllistview.
        adapter = new JGGAdapter(this, mListView, ((pubapplication) getApplication()));
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 判断是否滚动到当前已加载条目的末尾
                if ((firstVisibleItem + visibleItemCount) > 0 && totalItemCount > 0 && (firstVisibleItem + visibleItemCount) == m_cur_listitemcount) {
                    // 未到底且该位置尚未触发过加载
                    if (!endOfAlbums && m_cur_listitem != (firstVisibleItem + visibleItemCount) && ((pubapplication) getApplication()).isNetworkAvailable()) {
                        // Counters advance before the worker thread runs, so further scroll events
                        // at this position no longer match until the new page has grown the list.
                        m_cur_listitem = firstVisibleItem + visibleItemCount;
                        rlay_listmainjgg_footer.setVisibility(View.VISIBLE);
                        // Raising the target by 20 makes the next trigger wait for the page being
                        // requested; refreshhlnextlistview lowers it by one when that page holds
                        // only 19 server rows.
                        m_cur_listitemcount += 20;
                        coefficient++;
                        // 下一个页面
                        load_Thread(MSG_LOADED, 1, c_cur_tmp_sort, coefficient + "");
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    private void soutagevent(String tmp_soutag, String tmp_sort) {
        ////////////////////////////////////////////////////////////////////////////
        c_cur_tmp_soutag = tmp_soutag;
        // A tag change always restarts from page "1" with the current sort, and the new tag must
        // be stored first because load_Thread reads it from the field.
        load_Thread(MSG_LOADING, 1, tmp_sort, "1");
        // Both calls move the grid back to its first row so the reloaded first page is in view.
        mListView.scrollTo(0, 0);
        mListView.setSelection(0);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //截取分类数据
    ///////////////////////////////////////////////////////////////////////////////////////////
    private List<String> getsortList(String tmp) {
        // clear empties the previous list object before it is replaced, so any adapter still
        // holding that old object would then see zero items.
        m_loc_list_sorttxt.clear();
        m_loc_list_sorttxt = null;
        m_loc_list_sorttxt = new ArrayList<String>();
        // The pattern is escaped because split takes a regular expression. Empty pieces are
        // skipped: "a||b" gives the tags a and b.
        String[] strarray = tmp.split("\\|");
        for (int i = 0; i < strarray.length; i++) {
            if (strarray[i].length() > 0) {
                m_loc_list_sorttxt.add(strarray[i]);
            }
        }
        // Only the first piece sets the current tag, and only when it is non-empty; "|a" leaves
        // the current tag unchanged.
        if (strarray.length > 0 && strarray[0].length() > 0) {
            c_cur_tmp_soutag = strarray[0];
        }
        return m_loc_list_sorttxt;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    //动态生成分类标签栏
    //按屏幕密度和标签个数设定列宽和总宽度
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    private void setsortGridView(float tmp_density) {
        int intsize = m_loc_list_sorttxt.size();  //数据个数
        int size;
        // Up to six tags get 60dp columns and keep the layout's own width; more tags get 40dp
        // columns inside a left-aligned full-width container so the row can scroll.
        if (m_loc_list_sorttxt.size() <= 6) {
            size = 60;
        } else {
            //GridView填充模式
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp1.gravity = Gravity.LEFT;
            LinearLayout lay_listmainjgg_grid = (LinearLayout) findViewById(R.id.lay_listmainjgg_grid);
            lay_listmainjgg_grid.setLayoutParams(lp1);
            size = 40;
        }

        // Column width in pixels: 40dp at density 2.0 is 80 pixels.
        int intwidth = (int) (size * tmp_density); // 取得GridView列宽

        // Total grid width is every column plus 80 pixels. Eight tags at density 2.0 give 40 * 8 *
        // 2 + 80 = 720 pixels, wider than many screens, which the scroll view then scrolls.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ((size * intsize * tmp_density) + 80), LayoutParams.MATCH_PARENT);

        gview_listmainjgg_sort.setLayoutParams(params); // 重点
        gview_listmainjgg_sort.setColumnWidth(intwidth); // 重点
        gview_listmainjgg_sort.setHorizontalSpacing(1); // 间距
        gview_listmainjgg_sort.setStretchMode(GridView.NO_STRETCH);
        // One column per tag keeps every tag in a single row; together with NO_STRETCH the columns
        // keep the fixed width.
        gview_listmainjgg_sort.setNumColumns(intsize); // 重点

        // The adapter receives the current m_loc_list_sorttxt object, the same one getsortList
        // just filled.
        grid_adapter = new JGGGridViewAdapter(this, m_loc_list_sorttxt);
        gview_listmainjgg_sort.setAdapter(grid_adapter);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //数据部分
    ///////////////////////////////////////////////////////////////////////////////////////////
    //刷新列表
    private void refreshhllistview(String msg) {
        // A fresh load starts from an empty grid; the no-data overlay comes back below only if
        // this page fails or is empty.
        flay_listmainjgg_nodata.setVisibility(View.GONE);
        adapter.clean();

        // Paging restarts at page 1, with the next trigger at 20 items and no position used yet.
        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
        //把第一条数据写过去
        String tmp_cSize = "20";
        // For type "1" without a tag filter, a fixed local cell with id "-1" and a 540 by 540 size
        // comes first; its click opens the image picker instead of a template. The server is then
        // asked for 19 rows so the first screen holds 20 cells.
        if (c_afferent_type.equalsIgnoreCase("1") && (c_cur_tmp_soutag.equalsIgnoreCase("全部") || c_cur_tmp_soutag.length() == 0)) {
            adapter.addHLListView(16, "-1", "", "", "", "", "", "拼经典九宫格(任意拼组合)", "https://static-one.example/pubimg/ggtp/moren_jgg_400x400_zhi.png", "0", "", "", "", "", "", "", "", "", "", "", 540, 540);
            tmp_cSize = "19";
        }

        // False means the count was "0" or the XML could not be read; only the first page shows
        // the no-data overlay.
        if (!webhlqjdatatoxml(msg, tmp_cSize, adapter)) {
            flay_listmainjgg_nodata.setVisibility(View.VISIBLE);
        }
        // check if the end of albums is reached
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        // One notifyDataSetChanged after all models are added redraws the grid once.
        adapter.notifyDataSetChanged();
        rlay_listmainjgg_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
        ///////////////////////////////////////////////////////////////////////////////////
        Message msgfz = new Message();
        msgfz.what = MSG_LOADBK;
        load_handler.sendMessage(msgfz);
        ///////////////////////////////////////////////////////////////////////////////////
    }

    //加载下一页
    private void refreshhlnextlistview(String msg) {
        // Must use the same rule as load_Thread and refreshhllistview, or the end check compares
        // against the wrong page size.
        String tmp_cSize = "20";
        if (c_afferent_type.equalsIgnoreCase("1") && (c_cur_tmp_soutag.equalsIgnoreCase("全部") || c_cur_tmp_soutag.length() == 0)) {
            tmp_cSize = "19";
            // Each following page with the fixed cell holds 19 rows, not 20, so the target lowers
            // by one to stay equal to the real item count: 20 + 20 - 1 = 39.
            m_cur_listitemcount--;
        }
        // The result is ignored here, so an empty or failed later page shows no overlay and only
        // the end-of-list flag changes.
        webhlqjdatatoxml(msg, tmp_cSize, adapter);
        // check if the end of albums is reached
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmainjgg_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private boolean webhlqjdatatoxml(String msg, String tmp_cSize, JGGAdapter adapter1) {
        // Becomes true only when the count is not "0" and parsing reached the end without an
        // exception.
        boolean falg = false;

        try {
            Document doc = null;
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            //禁止DOCTYPE，防止外部实体注入
            try {
                // This feature name is specific to the Apache/Xerces parser; when the parser
                // rejects it, the exception is ignored and parsing goes on without it.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            //等到DocumentBuilder对象
            DocumentBuilder db = dbf.newDocumentBuilder();
            //解析返回的xml数据
            doc = db.parse(new ByteArrayInputStream(msg.getBytes()));

            NodeList list;
            //获取此xml文件的根节点
            Element root = doc.getDocumentElement();
            //获取分类记录总数
            list = root.getElementsByTagName("date_count");
            Element date_count = (Element) list.item(0);
            String tmp_count_c = date_count.getFirstChild().getNodeValue();
            // A count of "0" skips all rows and returns false, which makes the first page show the
            // no-data overlay.
            if (!tmp_count_c.equalsIgnoreCase("0")) {
                //获取信息
                list = root.getElementsByTagName("lists");
                int a = list.getLength();
                if (a > 0) {
                    // Each lists element becomes one model. Every child tag is read through
                    // getFirstChild, so an empty tag throws; the catch then keeps the rows added
                    // so far, returns false and skips the end-of-list update.
                    for (int i = 0; i < list.getLength(); i++) {
                        Element lists_list = (Element) list.item(i);
                        //获取c_id标签对
                        Element list_c_id = (Element) lists_list.getElementsByTagName("c_id").item(0);
                        String list_id = list_c_id.getFirstChild().getNodeValue();
                        //获取c_sort标签对
                        Element list_c_sort = (Element) lists_list.getElementsByTagName("c_sort").item(0);
                        String list_isfs = list_c_sort.getFirstChild().getNodeValue();
                        //获取c_xl标签对
                        Element list_c_xl = (Element) lists_list.getElementsByTagName("c_xl").item(0);
                        String list_xl = list_c_xl.getFirstChild().getNodeValue();
                        //获取c_type标签对
                        Element list_c_type = (Element) lists_list.getElementsByTagName("c_type").item(0);
                        String list_type = list_c_type.getFirstChild().getNodeValue();
                        //获取c_sceneid标签对
                        Element list_c_sceneid = (Element) lists_list.getElementsByTagName("c_sceneid").item(0);
                        String list_wxid = list_c_sceneid.getFirstChild().getNodeValue();
                        //获取c_sceneurl标签对
                        Element list_c_sceneurl = (Element) lists_list.getElementsByTagName("c_sceneurl").item(0);
                        String list_http = list_c_sceneurl.getFirstChild().getNodeValue();
                        //获取c_title标签对
                        Element list_c_title = (Element) lists_list.getElementsByTagName("c_title").item(0);
                        String list_name = list_c_title.getFirstChild().getNodeValue();
                        //获取c_pic标签对
                        Element list_c_pic = (Element) lists_list.getElementsByTagName("c_pic").item(0);
                        String list_pic = list_c_pic.getFirstChild().getNodeValue();
                        //获取c_price标签对
                        Element list_c_price = (Element) lists_list.getElementsByTagName("c_price").item(0);
                        String list_price = list_c_price.getFirstChild().getNodeValue();
                        //获取c_dzcount标签对
                        Element list_c_dzcount = (Element) lists_list.getElementsByTagName("c_dzcount").item(0);
                        String list_dzcount = list_c_dzcount.getFirstChild().getNodeValue();
                        //获取c_formset标签对
                        Element list_c_formset = (Element) lists_list.getElementsByTagName("c_formset").item(0);
                        String list_formset = list_c_formset.getFirstChild().getNodeValue();
                        //获取c_addset标签对
                        Element list_c_addset = (Element) lists_list.getElementsByTagName("c_addset").item(0);
                        String list_addset = list_c_addset.getFirstChild().getNodeValue();
                        //获取c_xcsset标签对
                        Element list_c_xcsset = (Element) lists_list.getElementsByTagName("c_xcsset").item(0);
                        String list_xcsset = list_c_xcsset.getFirstChild().getNodeValue();
                        //获取c_smurl标签对
                        Element node_c_smurl = (Element) lists_list.getElementsByTagName("c_smurl").item(0);
                        String list_c_smurl = node_c_smurl.getFirstChild().getNodeValue();
                        //获取c_dzurl标签对
                        Element node_c_dzurl = (Element) lists_list.getElementsByTagName("c_dzurl").item(0);
                        String list_c_dzurl = node_c_dzurl.getFirstChild().getNodeValue();
                        //获取c_isglid标签对
                        Element node_c_isglid = (Element) lists_list.getElementsByTagName("c_isglid").item(0);
                        String list_c_isglid = node_c_isglid.getFirstChild().getNodeValue();
                        //获取c_ptnum标签对
                        Element node_c_ptnum = (Element) lists_list.getElementsByTagName("c_ptnum").item(0);
                        String list_c_ptnum = node_c_ptnum.getFirstChild().getNodeValue();
                        //获取c_cynum标签对
                        Element node_c_cynum = (Element) lists_list.getElementsByTagName("c_cynum").item(0);
                        String list_c_cynum = node_c_cynum.getFirstChild().getNodeValue();
                        //获取c_tag标签对
                        Element node_c_tag = (Element) lists_list.getElementsByTagName("c_tag").item(0);
                        String list_c_tag = node_c_tag.getFirstChild().getNodeValue();
                        //获取c_pagew标签对
                        Element list_c_width = (Element) lists_list.getElementsByTagName("c_pagew").item(0);
                        String tmp_c_width = list_c_width.getFirstChild().getNodeValue();
                        // c_pagew falls back to 320 when the text is not numeric, matching the
                        // c_sel_tmp_pwidth default.
                        int c_pagew = 320;
                        if (!((pubapplication) getApplication()).isNum(tmp_c_width)) {
                            c_pagew = 320;
                        } else {
                            c_pagew = Integer.valueOf(tmp_c_width);
                        }
                        //获取c_pageh标签对
                        Element list_c_pageh = (Element) lists_list.getElementsByTagName("c_pageh").item(0);
                        String tmp_c_pageh = list_c_pageh.getFirstChild().getNodeValue();
                        // c_pageh falls back to 486 when not numeric; getView later compares this
                        // height with 486 to choose a badge.
                        int c_pageh = 486;
                        if (!((pubapplication) getApplication()).isNum(tmp_c_pageh)) {
                            c_pageh = 486;
                        } else {
                            c_pageh = Integer.valueOf(tmp_c_pageh);
                        }
                        // "0" is the server's marker for an empty value, here and in the checks
                        // further down.
                        if (list_wxid.equalsIgnoreCase("0")) {//无场景ID
                            list_wxid = "";
                        }
                        if (list_http.equalsIgnoreCase("0")) {//无场景地址
                            list_http = "";
                        }
                        //数据处理
                        if (!list_http.toLowerCase().startsWith("http://") && !list_http.toLowerCase().startsWith("https://")) {
                            if (list_type.equalsIgnoreCase("1") || list_type.equalsIgnoreCase("3") || list_type.equalsIgnoreCase("5") || list_type.equalsIgnoreCase("6")) {//VIP场景或是合并场景
                                if (list_type.equalsIgnoreCase("5") || list_type.equalsIgnoreCase("6")) {
                                    list_http = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + list_http;
                                } else {
                                    list_http = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + list_http;
                                }
                            } else {
                                list_http = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" + list_http;
                            }
                        }
                        // Empty markers are cleared so getView's length checks treat these fields
                        // as missing, for example a pic of "" shows the no-picture image.
                        if (list_pic.equalsIgnoreCase("0"))
                            list_pic = "";
                        if (list_name.equalsIgnoreCase("0"))
                            list_name = "";
                        if (list_formset.equalsIgnoreCase("0"))
                            list_formset = "";
                        if (list_c_smurl.equalsIgnoreCase("0"))
                            list_c_smurl = "";
                        if (list_c_dzurl.equalsIgnoreCase("0"))
                            list_c_dzurl = "";
                        if (list_c_isglid.equalsIgnoreCase("0"))
                            list_c_isglid = "";
                        if (list_c_tag.equalsIgnoreCase("0"))
                            list_c_tag = "";
                        // Fields land by position in the model: c_xl in edate, c_formset in
                        // remark, c_addset in sdate, c_xcsset in yyjf, c_smurl in usersex, c_dzurl
                        // in pic6, c_isglid in pic7, c_ptnum in pic8, c_cynum in pic9, c_tag in
                        // tag, page width in isms and height in isys. For type "2" the picture URL
                        // gets image-processing parameters: a crop when the page is not square, a
                        // padded resize when it is.
                        adapter1.addHLListView(16, list_id, list_type, list_isfs, list_xl, list_wxid, list_http, list_name
                                , (c_afferent_type.equalsIgnoreCase("2") ? (c_pagew != c_pageh ? (list_pic + "?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1") : (list_pic + "?x-oss-process=image/resize,m_pad,w_316,h_480,color_fafafa")) : list_pic)
                                , list_price, list_dzcount, list_formset, list_addset, list_xcsset, list_c_smurl, list_c_dzurl, list_c_isglid
                                , list_c_ptnum, list_c_cynum, list_c_tag, c_pagew, c_pageh);
                    }
                }
                // True even when the count is non-zero but no lists element came back.
                falg = true;
            } else {
                falg = false;
            }
            // check if the end of albums is reached
            if (!tmp_cSize.equalsIgnoreCase(tmp_count_c)) {
                ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
            } else {
                ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
            }
        } catch (Exception es) {
        }
        // Just before this, c_pub_tmp_boolean was set to true when the returned count text differs
        // from the requested page size: asking for "19" and getting "7" marks the last page,
        // getting "19" allows another. An exception skips both that flag and this true result.
        return falg;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    //打开列表事件
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private void openwebeditmain(String tmp_listhttp, String tmp_listid, String tmp_listlb, String tmp_listsort, String tmp_listcjid, String tmp_listtitle
            , String tmp_listpic, String tmp_listprice, String tmp_listform, String tmp_listadd, String tmp_listxl, String tmp_listxcs
            , String tmp_listsmurl, String tmp_listdzurl, String tmp_listcynum) {
        // Offline, only a toast appears and nothing opens.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(this, webeditshow.class);
            Bundle b = new Bundle();
            // The caller passes model fields by position, so after the parse mapping these carry
            // c_formset as form, c_addset as add, c_xl as xl, c_xcsset as xcs, c_smurl, c_dzurl
            // and c_cynum.
            b.putString("c_cur_url", tmp_listhttp);
            b.putString("c_go_hlid", tmp_listid);
            b.putString("c_go_type", tmp_listlb);
            b.putString("c_go_sort", tmp_listsort);
            b.putString("c_go_xl", tmp_listxl);
            b.putString("c_go_cjid", tmp_listcjid);//CjID
            b.putString("c_go_yycjid", "");//YyCjID
            b.putString("c_go_title", tmp_listtitle);
            b.putString("c_go_desc", "");
            b.putString("c_go_pic", tmp_listpic);
            b.putString("c_go_price", tmp_listprice);//价格
            // The pay flag, flag, edit mode and ismj values are constants here, the same for every
            // template opened from this grid.
            b.putInt("c_go_payflag", 0);//价格勾选
            b.putString("c_go_flag", "0");
            b.putString("c_go_form", tmp_listform);//填表链接
            b.putString("c_go_add", tmp_listadd);  //区域设定
            b.putString("c_go_xcs", tmp_listxcs);  //授权编码
            b.putString("c_go_smurl", tmp_listsmurl);  //扫码链接
            b.putString("c_go_dzurl", tmp_listdzurl);  //点赞链接
            b.putString("c_go_cynum", tmp_listcynum);//参与数
            b.putInt("c_go_edit", 2);
            b.putInt("c_go_ismj", 0);
            intent.putExtras(b);
            this.startActivity(intent);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    //数据加载处理
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private void load_Thread(final int tmp_lb, int tmp_type, final String tmp_sort, final String tmp_page) {
        // Offline, only a toast appears; for a pull refresh, pull_mHandler still resets the header
        // after its one-second delay.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            // Cleared on the main thread before the worker starts, so the shared field never shows
            // the previous result to the new request.
            cur_tmp_returnxml = "";
            // Every call in the activity passes 1, so each load shows the loading overlay.
            if (tmp_type == 1) {
                closeloadshowpar(true);
            }
            // Only a fresh load clears the end flag; an appended page keeps it until the next
            // parse sets it.
            if (tmp_lb == MSG_LOADING) {
                // reset album end state
                endOfAlbums = false;
            }
            // Network work runs off the main thread. Looper.prepare gives the thread a looper;
            // quit is called before loop, so loop returns at once and the thread ends after
            // posting its message.
            new Thread(new Runnable() {
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    msg.what = tmp_lb;
                    Bundle b = new Bundle();
                    // Any other value sends an empty message without touching the network.
                    if (tmp_lb == MSG_LOADING || tmp_lb == MSG_LOADED) {
                        String tmp_webbuf_sanxu = "";
                        // Filter text is the base tag plus the current tag when that tag is a real
                        // filter: base "九图：" with tag "风景" sends "九图：,风景"; with "全部" or the base
                        // tag itself only "九图：" is sent.
                        tmp_webbuf_sanxu = c_tmp_cytag;
                        if (!c_cur_tmp_soutag.equalsIgnoreCase("全部") && !c_cur_tmp_soutag.equalsIgnoreCase(c_tmp_cytag) && c_cur_tmp_soutag.length() != 0)
                            tmp_webbuf_sanxu += ("," + c_cur_tmp_soutag);//标签

                        String tmp_cSize = "20";//设定每次加载数据条目
                        // When the type is "1" and no tag filter is active, the first grid cell is
                        // the fixed local entry added in refreshhllistview. So only 19 rows are
                        // asked from the server, keeping each screen at 20 cells. This condition
                        // must match the ones in refreshhllistview and refreshhlnextlistview, or
                        // the end-of-list check will compare against the wrong size.
                        if (c_afferent_type.equalsIgnoreCase("1") && (c_cur_tmp_soutag.equalsIgnoreCase("全部") || c_cur_tmp_soutag.length() == 0)) {
                            tmp_cSize = "19";
                        }

                        //取得最新事件列表
                        cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata("46", ((pubapplication) getApplication()).c_pub_cur_user, ""
                                , tmp_sort, "0", c_cur_tmp_xl, "", c_cur_tmp_soukey, tmp_webbuf_sanxu, "", "", "0", "", tmp_cSize, tmp_page, "1");
                        // An empty first reply triggers one more identical request; a second empty
                        // reply is passed on, and the parser then returns false.
                        if (cur_tmp_returnxml.length() < 1)
                            cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata("46", ((pubapplication) getApplication()).c_pub_cur_user, ""
                                    , tmp_sort, "0", c_cur_tmp_xl, "", c_cur_tmp_soukey, tmp_webbuf_sanxu, "", "", "0", "", tmp_cSize, tmp_page, "1");
                        // Stored under "msg_a", the same key load_handler reads for both load
                        // types.
                        b.putString("msg_a", cur_tmp_returnxml);
                        msg.setData(b);
                    }
                    // load_handler was created on the main thread, so the parse and all view
                    // updates run there, not on this worker thread.
                    load_handler.sendMessage(msg);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // 更新UI处理
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private Handler load_handler = new Handler() {
        public void handleMessage(Message msg) { // 方法的参数，必须是Message类型
            int step = msg.what;
            // msg.what chooses between a full rebuild, an appended page and the delayed overlay
            // hide; the XML travels in the message data, not in cur_tmp_returnxml.
            switch (step) {
                case MSG_LOADING:
                    String msg_a = msg.getData().getString("msg_a");
                    refreshhllistview(msg_a);
                    break;
                case MSG_LOADED:
                    String msg_b = msg.getData().getString("msg_a");
                    refreshhlnextlistview(msg_b);
                    break;
                case MSG_LOADBK:
                    closeloadshowpar(false);
                    break;
                default:
                    break;
            }
        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //九宫格列表适配器
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    class JGGAdapter extends BaseAdapter {

        /**
         * Inflater taken from the activity context; each cell inflates the listmainviewhkcj layout
         * with no parent.
         */
        private LayoutInflater mInflater;
        private Context mContext;
        /**
         * Models in display order; refreshhllistview clears them, webhlqjdatatoxml and the fixed
         * local cell append, and getView reads them by position.
         */
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();//显示内容载体
        private pubapplication mApp;
        /**
         * Shared holder field, reset at the start of each getView and then taken from a new or
         * recycled view.
         */
        ViewHolder list_holder = null;

        public JGGAdapter(Context context, GridView mGridView, pubapplication mJddApp) {
            this.mInflater = LayoutInflater.from(context);
            this.mContext = context;
            this.mApp = mJddApp;
        }

        /**
         * Stores one model with its fields filled by position; see webhlqjdatatoxml for which XML
         * tag lands in each slot. No checks are made, so duplicates are kept as separate cells.
         */
        public void addHLListView(int list_model_sort, String list_model_id, String list_model_lb, String list_model_isfs, String list_model_edate, String list_model_wxid
                , String list_model_http, String list_model_title, String list_model_pic, String list_model_price, String list_model_count, String list_model_remark
                , String list_model_sdate, String list_model_yyjf, String list_model_usersex, String list_model_pic6, String list_model_pic7, String list_model_pic8
                , String list_model_pic9, String list_model_tag, int list_model_isms, int list_model_isys) {
            ListViewModel lvvmodel = new ListViewModel();
            lvvmodel.list_model_sort = list_model_sort;
            lvvmodel.list_model_id = list_model_id;
            lvvmodel.list_model_lb = list_model_lb;
            lvvmodel.list_model_isfs = list_model_isfs;
            lvvmodel.list_model_edate = list_model_edate;
            lvvmodel.list_model_wxid = list_model_wxid;
            lvvmodel.list_model_http = list_model_http;
            lvvmodel.list_model_title = list_model_title;
            lvvmodel.list_model_pic = list_model_pic;
            lvvmodel.list_model_price = list_model_price;
            lvvmodel.list_model_count = list_model_count;
            lvvmodel.list_model_remark = list_model_remark;
            lvvmodel.list_model_sdate = list_model_sdate;
            lvvmodel.list_model_yyjf = list_model_yyjf;
            lvvmodel.list_model_usersex = list_model_usersex;
            lvvmodel.list_model_pic6 = list_model_pic6;
            lvvmodel.list_model_pic7 = list_model_pic7;
            lvvmodel.list_model_pic8 = list_model_pic8;
            lvvmodel.list_model_pic9 = list_model_pic9;
            lvvmodel.list_model_tag = list_model_tag;
            lvvmodel.list_model_isms = list_model_isms;
            lvvmodel.list_model_isys = list_model_isys;
            mModels.add(lvvmodel);
        }

        ///////////////////////////////////////////////////////////////////////////////////////////////////////////
        //清空对象
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////
        public void clean() {
            mModels.clear();
        }

        ///////////////////////////////////////////////////////////////////////////////////////////////////////////
        //删除指定对象
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////
        public void clear(int index) {
            // Removes by index; an index outside the list throws from the Vector.
            mModels.remove(index);
        }

        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //重写的系列方法
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
        public int getCount() {
            return mModels.size();
        }

        public Object getItem(int position) {
            // Positions past the end give null instead of throwing; a negative position still
            // throws from the Vector.
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever the list is cleared or an
            // entry removed.
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            list_holder = null;
            final ListViewModel model = mModels.get(position);
            //图片
            if (model.list_model_sort == 16 && model.list_model_id.length() != 0) {
                // New views get a holder stored in their tag; recycled views reuse it, so each
                // property below must be set for every position to clear what a previous model
                // left.
                if (convertView == null) {
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.listmainviewhkcj, null);

                    list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewhkcj_pic);
                    list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewhkcj_name);
                    list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewhkcj_tstb);
                    list_holder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_listmainviewhkcj_tstb);
                    list_holder.vh_layprice = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewhkcj_price);
                    list_holder.vh_txtprice = (TextView) convertView.findViewById(R.id.txt_listmainviewhkcj_price);
                    list_holder.vh_txtisydt = (TextView) convertView.findViewById(R.id.txt_listmainviewhkcj_isydt);
                    list_holder.vh_flayxcs = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewhkcj_xcs);
                    list_holder.vh_icoxcs = (ImageView) convertView.findViewById(R.id.img_listmainviewhkcj_xcs);

                    convertView.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) convertView.getTag();
                }
                // Every image shares the one params object sized in onInit, giving all cells the
                // same width.
                list_holder.vh_pic.setLayoutParams(c_tmp_listparams);
                list_holder.vh_flay.setVisibility(View.VISIBLE);
                //标题截取
                if (model.list_model_title.length() > 11) {
                    list_holder.vh_title.setText(model.list_model_title.substring(0, 11));
                } else list_holder.vh_title.setText(model.list_model_title);
                // A price of "0" shows free. With "|hyfw|" in the menu flag: when the deal applies
                // to this sort and its xl list is longer than one character but differs from the
                // model's c_xl, sort "8" shows member free and other sorts member half price; when
                // the deal applies otherwise, the deal price is shown; without the deal, member
                // free or half. Without "|hyfw|", the plain price. Sort "8", price "12", no deal
                // gives "￥12(会员免费)".
                if (model.list_model_price.equalsIgnoreCase("0")) {
                    list_holder.vh_txtprice.setText("免费");
                } else {
                    if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") >= 0) {
                        if (((pubapplication) getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1") && (((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0")
                                || ((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(model.list_model_isfs))) {
                            if (((pubapplication) getApplication()).c_cur_hyhdr_xlsort.length() > 1 && !((pubapplication) getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(model.list_model_edate)) {
                                if (c_cur_tmp_sort.equalsIgnoreCase("8"))
                                    list_holder.vh_txtprice.setText("￥" + model.list_model_price + "(会员免费)");
                                else
                                    list_holder.vh_txtprice.setText("￥" + model.list_model_price + "(会员半价)");
                            } else
                                list_holder.vh_txtprice.setText("￥" + ((pubapplication) getApplication()).c_cur_hyhdr_price);
                        } else {
                            if (c_cur_tmp_sort.equalsIgnoreCase("8"))
                                list_holder.vh_txtprice.setText("￥" + model.list_model_price + "(会员免费)");
                            else
                                list_holder.vh_txtprice.setText("￥" + model.list_model_price + "(会员半价)");
                        }
                    } else
                        list_holder.vh_txtprice.setText("￥" + model.list_model_price);
                }
                list_holder.vh_layprice.setVisibility(View.VISIBLE);
                // sdate holds c_addset and remark holds c_formset: "1" adds the map label, a form
                // text longer than one character adds the message label, and both give both.
                if (model.list_model_sdate.equalsIgnoreCase("1") && model.list_model_remark.length() > 1)
                    list_holder.vh_txtisydt.setText("有地图　有留言");
                else if (model.list_model_sdate.equalsIgnoreCase("1"))
                    list_holder.vh_txtisydt.setText("有地图");
                else if (model.list_model_remark.length() > 1)
                    list_holder.vh_txtisydt.setText("有留言");
                else list_holder.vh_txtisydt.setText("");
                // Category badges only for sort "7" without an xl filter: a page taller than 486
                // wins first, then c_sort values 1 to 8 pick an icon, and any other value gets the
                // default.
                if (c_cur_tmp_sort.equalsIgnoreCase("7") && c_cur_tmp_xl.length() == 0) {
                    if (model.list_model_isys > 486) {
                        list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_cy);
                    } else if (model.list_model_isfs.equalsIgnoreCase("1"))
                        list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hl);
                    else if (model.list_model_isfs.equalsIgnoreCase("2"))
                        list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_bb);
                    else if (model.list_model_isfs.equalsIgnoreCase("3"))
                        list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_qj);
                    else if (model.list_model_isfs.equalsIgnoreCase("4"))
                        list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hk);
                    else if (model.list_model_isfs.equalsIgnoreCase("5"))
                        list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_xc);
                    else if (model.list_model_isfs.equalsIgnoreCase("6"))
                        list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_dz);
                    else if (model.list_model_isfs.equalsIgnoreCase("7"))
                        list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_qy);
                    else if (model.list_model_isfs.equalsIgnoreCase("8"))
                        list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hb);
                    else
                        list_holder.vh_tstb.setImageResource(R.drawable.wcj_yl_a);
                } else
                    list_holder.vh_tstb.setImageResource(R.drawable.wcj_yl_a);

                //默认隐藏专享标识
                list_holder.vh_flayxcs.setVisibility(View.GONE);
                // Hidden with the default icon first, so a recycled view never keeps the badge of
                // a previous model.
                list_holder.vh_icoxcs.setImageResource(R.drawable.wcj_xcs);

                //在判断当前的图是否对会员有要求
                if (((pubapplication) getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1") && (((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0")
                        || ((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(model.list_model_isfs)) &&
                        (((pubapplication) getApplication()).c_cur_hyhdr_xlsort.length() <= 1 ||
                                ((pubapplication) getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(model.list_model_edate))) {
                    // The badge shows when the deal flag is "1", its sort is "0" or matches
                    // c_sort, and its xl list is at most one character or equals the model's c_xl;
                    // ishy "0" picks one icon, any other value the member icon.
                    if (((pubapplication) getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("0")) {
                        list_holder.vh_icoxcs.setImageResource(R.drawable.ico_zxtp);//专享图片
                    } else {
                        list_holder.vh_icoxcs.setImageResource(R.drawable.ico_hyzx);//会员专享
                    }
                    list_holder.vh_flayxcs.setVisibility(View.VISIBLE);
                }
                // A picture URL longer than two characters is loaded by Glide with a placeholder;
                // shorter or emptied values show the no-picture image.
                if (model.list_model_pic.length() > 2) {
                    Glide.with(mContext).load(model.list_model_pic).placeholder(R.drawable.plugin_camera_choose_back).into(list_holder.vh_pic);
                } else {
                    list_holder.vh_pic.setImageResource(R.drawable.no_pic);//没有图片
                }

                // The listener captures this position's model, so a recycled view always acts on
                // the model it was last bound to.
                list_holder.vh_pic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fixed local cell opens the picker for up to nine images without
                        // camera or preview; the result returns to onActivityResult under
                        // REQUEST_PIC_CODE.
                        if (model.list_model_id.equalsIgnoreCase("-1")) {
                            ImageSelector.builder()
                                    .useCamera(false) // 设置是否使用拍照
                                    .setSingle(false)  //设置是否单选
                                    .canPreview(false) //是否可以预览图片
                                    .setMaxSelectCount(9) // 图片的最大选择数量
                                    .start(ListmainJGG.this, REQUEST_PIC_CODE); // 打开相册
                        } else {
                            // pic7 holds c_isglid; a value longer than one character opens the
                            // poster editor, otherwise the web editor. pic8 holds c_ptnum and must
                            // be numeric text, or Integer.valueOf throws.
                            if (model.list_model_pic7.length() > 1) {
                                c_sel_tmp_title = model.list_model_title;
                                c_sel_tmp_pic = model.list_model_pic;
                                c_sel_tmp_linkid = model.list_model_pic7;
                                c_sel_tmp_hlid = model.list_model_id;
                                c_sel_tmp_type = model.list_model_lb;
                                c_sel_tmp_sort = model.list_model_isfs;
                                c_sel_tmp_xl = model.list_model_edate;
                                c_sel_tmp_price = model.list_model_price;
                                c_sel_tmp_tag = model.list_model_tag;
                                // isms and isys carry the page width and height parsed from
                                // c_pagew and c_pageh.
                                c_sel_tmp_pwidth = model.list_model_isms;
                                c_sel_tmp_pheight = model.list_model_isys;
                                Intent intent = new Intent();
                                intent.setClass(ListmainJGG.this, HBPTView.class);
                                Bundle b = new Bundle();
                                b.putInt("c_in_fs", 4);
                                b.putInt("c_in_num", Integer.valueOf(model.list_model_pic8));
                                b.putInt("c_in_width", c_sel_tmp_pwidth);
                                b.putInt("c_in_height", c_sel_tmp_pheight);
                                b.putString("c_in_linkid", c_sel_tmp_linkid);
                                b.putString("c_in_hlid", c_sel_tmp_hlid);
                                b.putString("c_in_type", c_sel_tmp_type);
                                b.putString("c_in_sort", c_sel_tmp_sort);
                                b.putString("c_in_xl", c_sel_tmp_xl);
                                b.putString("c_in_piclist", "");
                                b.putString("c_in_title", c_sel_tmp_title);//title
                                b.putString("c_in_pic", c_sel_tmp_pic);//pic
                                b.putString("c_in_tag", c_sel_tmp_tag);
                                b.putString("c_in_locpic", "");
                                b.putString("c_in_price", c_sel_tmp_price);
                                b.putString("c_in_flag", "0");//标识付款后是否直接编辑
                                b.putString("c_in_lochbid", "");
                                b.putString("c_in_loctext", "");
                                b.putString("c_in_mrtxt", "");
                                intent.putExtras(b);
                                // The chosen template is also kept in the c_sel_tmp fields so a
                                // later picker result can rebuild this request.
                                startActivityForResult(intent, RETURN_REFRESH_CODE);
                            } else {
                                // Arguments go by position, matching the order of
                                // openwebeditmain's parameters rather than the model's field
                                // names.
                                openwebeditmain(model.list_model_http, model.list_model_id, model.list_model_lb, model.list_model_isfs, model.list_model_wxid
                                        , model.list_model_title, model.list_model_pic, model.list_model_price, model.list_model_remark, model.list_model_sdate
                                        , model.list_model_edate, model.list_model_yyjf, model.list_model_usersex, model.list_model_pic6, model.list_model_pic9);
                            }
                        }
                    }
                });
                // The listener is set on every drawn cell, so it repeats the badge condition; when
                // the deal does not apply, a click does nothing.
                list_holder.vh_flayxcs.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((pubapplication) getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1") && (((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0")
                                || ((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(model.list_model_isfs)) &&
                                (((pubapplication) getApplication()).c_cur_hyhdr_xlsort.length() <= 1 ||
                                        ((pubapplication) getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(model.list_model_edate))) {
                            // ishy "0" only shows the unlock price. For members the grade decides:
                            // a logged-in user whose vip is not 1, 2 or 6 is sent to the
                            // membership page; others, and users not logged in, get the member
                            // price toast.
                            if (((pubapplication) getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("0")) {
                                ((pubapplication) getApplication()).showpubToast("该宣传页当天享受专享优惠活动，解锁只需"
                                        + ((pubapplication) getApplication()).c_cur_hyhdr_price + "元即可");
                            } else if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                                if (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                                        && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {

                                    // The current web root falls back to the default domain when
                                    // empty; the help path and query with grade, app name and user
                                    // are then appended.
                                    String tmp_webbuf_openurl = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                                    if (tmp_webbuf_openurl.length() == 0)
                                        tmp_webbuf_openurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
                                    tmp_webbuf_openurl += (((pubapplication) getApplication()).c_wyx_help_hyfw + "?c_fs=1&c_dj=2"
                                            + "&c_grade=" + ((pubapplication) getApplication()).c_pub_cur_uservip
                                            + "&c_app=a" + getResources().getString(R.string.name_lm)
                                            + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user);
                                    callopenwebtwo(tmp_webbuf_openurl);
                                } else
                                    ((pubapplication) getApplication()).showpubToast("该宣传页当天享受专享优惠活动，会员解锁只需"
                                            + ((pubapplication) getApplication()).c_cur_hyhdr_price + "元即可");
                            } else
                                ((pubapplication) getApplication()).showpubToast("该宣传页当天享受专享优惠活动，会员解锁只需"
                                        + ((pubapplication) getApplication()).c_cur_hyhdr_price + "元即可");
                        }
                    }
                });
            }
            // Models skipped above return whatever convertView was passed in.
            return convertView;
        }

        public final class ViewHolder {
            public RelativeLayout vh_rlaybg;
            public ImageView vh_pic;
            public TextView vh_title;
            public FrameLayout vh_flay;
            public ImageView vh_tstb;
            public LinearLayout vh_layprice;
            public TextView vh_txtprice;
            public TextView vh_txtisydt;
            public FrameLayout vh_flayxcs;
            public ImageView vh_icoxcs;
        }

    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //GridView专用adapter
    ///////////////////////////////////////////////////////////////////////////////////////////
    private class JGGGridViewAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * The same list object as m_loc_list_sorttxt when setsortGridView created the adapter.
         */
        private List<String> mPaths;
        ViewHolder list_bgholder = null;

        public JGGGridViewAdapter(Context context, List<String> paths) {
            // Views are inflated through the application context taken from the passed context.
            this.mContext = context.getApplicationContext();
            this.mPaths = paths;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reset per call and then filled from a new or recycled view, as in JGGAdapter.
            list_bgholder = null;
            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
                list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }
            // Color and size are applied every time, so a recycled button always gets the same
            // style.
            list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.blue_2));
            list_bgholder.vh_sorttxt.setTextSize(13);
            if (mPaths.get(position).length() > 0)
                list_bgholder.vh_sorttxt.setText(mPaths.get(position));
            else
                list_bgholder.vh_sorttxt.setText("");
            // An empty current tag highlights the first button; otherwise the button whose text
            // equals the current tag, ignoring case, is highlighted and all others get the plain
            // background.
            if (c_cur_tmp_soutag.length() == 0 && (position == 0)) {
                list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
            } else if (c_cur_tmp_soutag.equalsIgnoreCase(mPaths.get(position)))
                list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
            else
                list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
            ////////////////////////////////////////////////////////////////////////////////////////
            //标签点击事件
            ////////////////////////////////////////////////////////////////////////////////////////
            list_bgholder.vh_sorttxt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // soutagevent stores the tag and reloads page 1; redrawing the bar afterwards
                    // moves the highlight to the tapped button.
                    soutagevent(mPaths.get(position), c_cur_tmp_sort);
                    grid_adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public Button vh_sorttxt;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //关闭浮层
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void closeloadshowpar(boolean isopenload) {
        // Showing is immediate; hiding is posted one second later on a Handler made on the calling
        // thread, so it has to run on a thread with a looper, here the main thread.
        if (isopenload) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            Handler tmp_loadhandler = new Handler();
            tmp_loadhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    //打开会员服务等网页
    private void callopenwebtwo(String tmp_url) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            // The overlay shows while the web screen starts and is scheduled to hide one second
            // later; this activity's own state is not touched.
            closeloadshowpar(true);
            Intent intent = new Intent();
            intent.setClass(ListmainJGG.this, coopwebmain.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", tmp_url);
            // The user, area and share extras are sent empty or zero; only the URL varies between
            // calls.
            bundle.putString("c_cur_user", "");
            bundle.putString("c_cur_username", "");
            bundle.putString("c_cur_userpic", "");
            bundle.putString("c_cur_usersex", "");
            bundle.putString("c_cur_area", "");
            bundle.putString("c_cur_areaname", "");
            bundle.putString("c_cur_wzgrade", "0");
            bundle.putInt("c_share", 0);
            bundle.putString("c_share_pic", "");
            bundle.putInt("c_share_sort", 0);
            bundle.putInt("c_share_ms", 0);
            intent.putExtras(bundle);
            startActivity(intent);
            closeloadshowpar(false);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    //处理选图返回的结果
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both handled codes need RESULT_OK and a non-empty selection; other codes and results
        // pass straight to the super call.
        switch (requestCode) {
            case REQUEST_PIC_CODE:
                if (resultCode == RESULT_OK) {
                    //从上个界面返回的结果
                    ArrayList<String> images1 = data.getStringArrayListExtra("select_result");
                    //遍历选择结果
                    if (images1.size() > 0) {
                        // Paths are inserted as they are into a JSON-like list, skipping empty
                        // strings: paths a and b give
                        // [{"url":"a","text":""},{"url":"b","text":""}].
                        String exportImg = "";
                        for (int i = 0; i < images1.size(); i++) {
                            if (images1.get(i).length() > 0) {
                                if (exportImg.length() == 0) {
                                    exportImg = exportImg + "{\"url\":\"" + images1.get(i) + "\",\"text\":\"\"}";
                                } else exportImg = exportImg + ",{\"url\":\"" + images1.get(i) + "\",\"text\":\"\"}";
                            }
                        }
                        //选4张或6张按原数量，否则按9张处理
                        int num = 0;
                        // Four or six picks keep their count; any other count uses nine. Two picks
                        // get seven placeholder entries appended; more than nine keep all their
                        // entries while num stays 9.
                        if (images1.size() == 4 || images1.size() == 6) {
                            num = images1.size();
                        } else {
                            num = 9;
                            if (images1.size() < 9) {
                                //如果选择的图片数量不足九张，使用默认图片补齐
                                for (int i = images1.size(); i < 9; i++) {
                                    exportImg = exportImg + ",{\"url\":\"https://static-two.example/pubimg/2017/no_pic_300x205.png\",\"text\":\"\"}";
                                }
                            }
                        }
                        // Fewer than three characters means no entry was added, so an empty string
                        // is sent instead of "[]".
                        if (exportImg.length() < 3) {
                            exportImg = "";
                        } else {
                            exportImg = "[" + exportImg + "]";
                        }

                        Intent intent = new Intent();
                        intent.setClass(ListmainJGG.this, PhotoPTView.class);
                        Bundle b = new Bundle();
                        b.putInt("c_in_fs", 1);
                        b.putInt("c_in_num", num);
                        // 540 by 540 is the same size given to the fixed local cell that opened
                        // the picker.
                        b.putInt("c_in_width", 540);
                        b.putInt("c_in_height", 540);
                        b.putString("c_in_linkid", "");
                        b.putString("c_in_hlid", "");
                        b.putString("c_in_type", "");
                        b.putString("c_in_sort", "");
                        b.putString("c_in_xl", "");
                        b.putString("c_in_piclist", exportImg);
                        b.putString("c_in_title", "");//title
                        b.putString("c_in_pic", "");//pic
                        b.putString("c_in_tag", "");
                        b.putString("c_in_locpic", "");
                        b.putString("c_in_price", "");
                        b.putString("c_in_flag", "0");//标识付款后是否直接编辑
                        b.putString("c_in_lochbid", "");
                        b.putString("c_in_loctext", "");
                        b.putString("c_in_mrtxt", "");
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                }
                break;
            // Reuses the template stored in the c_sel_tmp fields, with the real number of picks as
            // the count and no placeholder padding.
            case REQUEST_CODE_MORE_PIC:
                if (resultCode == RESULT_OK) {
                    //从上个界面返回的结果
                    ArrayList<String> images1 = data.getStringArrayListExtra("select_result");
                    //遍历选择结果
                    if (images1.size() > 0) {
                        String exportImg = "";
                        for (int i = 0; i < images1.size(); i++) {
                            if (images1.get(i).length() > 0) {
                                if (exportImg.length() == 0) {
                                    exportImg = exportImg + "{\"url\":\"" + images1.get(i) + "\",\"text\":\"\"}";
                                } else exportImg = exportImg + ",{\"url\":\"" + images1.get(i) + "\",\"text\":\"\"}";
                            }
                        }
                        if (exportImg.length() < 3) {
                            exportImg = "";
                        } else {
                            exportImg = "[" + exportImg + "]";
                        }

                        Intent intent = new Intent();
                        intent.setClass(ListmainJGG.this, HBPTView.class);
                        Bundle b = new Bundle();
                        b.putInt("c_in_fs", 4);
                        b.putInt("c_in_num", images1.size());
                        b.putInt("c_in_width", c_sel_tmp_pwidth);
                        b.putInt("c_in_height", c_sel_tmp_pheight);
                        b.putString("c_in_linkid", c_sel_tmp_linkid);
                        b.putString("c_in_hlid", c_sel_tmp_hlid);
                        b.putString("c_in_type", c_sel_tmp_type);
                        b.putString("c_in_sort", c_sel_tmp_sort);
                        b.putString("c_in_xl", c_sel_tmp_xl);
                        b.putString("c_in_piclist", exportImg);
                        b.putString("c_in_title", c_sel_tmp_title);//title
                        b.putString("c_in_pic", c_sel_tmp_pic);//pic
                        b.putString("c_in_tag", c_sel_tmp_tag);
                        b.putString("c_in_locpic", "");
                        b.putString("c_in_price", c_sel_tmp_price);
                        b.putString("c_in_flag", "0");//标识付款后是否直接编辑
                        b.putString("c_in_lochbid", "");
                        b.putString("c_in_loctext", "");
                        b.putString("c_in_mrtxt", "");
                        intent.putExtras(b);
                        // Opened with RETURN_REFRESH_CODE like the direct poster-editor path in
                        // getView.
                        startActivityForResult(intent, RETURN_REFRESH_CODE);
                    }
                }
                break;
            default:
                break;
        }
        // The super call runs for every request code, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //当activity从背景中切换前台时切换
    @Override
    protected void onResume() {
        // Reset before super.onResume because the static height may have been changed while
        // another screen was active.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        super.onResume();
        // Analytics session tracking: each onResume is paired with onPause below.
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

    private Handler pull_mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING: {
                    // Clears the application's cached XML for sort 7 or 8 before reloading, so the
                    // refresh is not served from that cache.
                    if (c_cur_tmp_sort.equalsIgnoreCase("7")) {
                        ((pubapplication) getApplication()).c_cur_tmp_webqyxml = "";
                    } else if (c_cur_tmp_sort.equalsIgnoreCase("8")) {
                        ((pubapplication) getApplication()).c_cur_tmp_websjxml = "";
                    }
                    // A pull refresh is a full reload from page "1" through load_handler, like a
                    // tag change.
                    load_Thread(MSG_LOADING, 1, c_cur_tmp_sort, "1");  //数据加载
                    // The header is reset after a fixed one second, whether or not the load has
                    // finished by then.
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                }
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        }
    };

    private void pull_dataloaded() {
        // Runs only when a refresh is in progress, so a stray MSG_LOADED leaves the header
        // unchanged.
        if (mInLoading) {
            mInLoading = false;

            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();

            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
            // If the user is still pulling, the header returns to the release-to-refresh state
            // with the arrow turned up; otherwise it returns to the pull-down text.
            if (mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            } else {
                mActionText.setText(R.string.note_pull_down);
            }

            // The time label shows the time of the last completed refresh, formatted by the
            // application's GetNowDate(2).
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));
        }
    }

    @Override
    public void onPullOut() {
        // During a refresh the spinner stays and the text is left alone; otherwise the arrow turns
        // up to show that letting go will refresh.
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

    @Override
    public void onPullIn() {
        // Moving back under the threshold turns the arrow down and restores the pull-down text,
        // again only while no refresh is running.
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }

    @Override
    public void onSnapToTop() {
        // The mInLoading check makes a second snap during a refresh do nothing, so only one reload
        // is queued at a time.
        if (!mInLoading) {
            mInLoading = true;

            // Keeps the header open on the action view until pull_dataloaded closes it.
            mPullLayout.setEnableStopInActionView(true);

            mActionImage.clearAnimation();
            mActionImage.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mActionText.setText(R.string.note_pull_loading);

            // The load starts through pull_mHandler, which also schedules the header reset.
            pull_mHandler.sendEmptyMessage(MSG_LOADING);
        }
    }

    /**
     * Hide events need no handling here; the header is reset only by pull_dataloaded.
     */
    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
        // ignore
    }
}
