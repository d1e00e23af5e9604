/*
 * Shows the signed-in user's collected items as a grid, loaded page by page as XML from the
 * server, with pull-to-refresh, tap to open and long-press to delete. `load_Thread` runs each
 * request on a worker thread (`readwebhlqjdata` for lists, `delcjsclistdata` for deletes) and
 * posts the raw reply to `load_handler` on the UI thread. There, `msg.what` picks
 * `refreshcjlistview` (new first page), `refreshcjnextlistview` (appended page) or the delete
 * result. Both list paths parse through `webhlqjdatatoxml` into `CJAdapter`, which owns the row
 * models. Paging state is shared by the scroll listener, the refresh methods and the parser:
 * `coefficient`, `m_cur_listitem`, `m_cur_listitemcount` and `endOfAlbums`, the last copied from
 * the application's `c_pub_tmp_boolean` after each parse.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Acts as its own `PullRefreshLayout` listener: the pull callbacks below drive the header's arrow,
 * text and progress, and `onSnapToTop` starts a reload through `pull_mHandler`.
 */
public class ListmainCJSC extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
    FrameLayout flay_listmaincj_nodata;
    RelativeLayout rlay_listmaincj_footer;
    TextView txt_listmaincj_title;
    GridView mListView;
    private CJAdapter adapter;

    private Handler load_handler;

    private View mActionImage;
    private View mProgress;
    private TextView mActionText;
    private TextView mTimeText;
    private PullRefreshLayout mPullLayout;
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;

    /**
     * Page number last requested; reset to 1 on every full reload and raised by one for each "load
     * more".
     */
    private int coefficient;
    /**
     * The `lastItem` value that last triggered a page load, so the same scroll position cannot
     * start a second request.
     */
    private int m_cur_listitem;
    /**
     * Row count the grid should hold once the next page arrives, in steps of 20 (the page size
     * asked for); reaching it at the bottom triggers loading.
     */
    private int m_cur_listitemcount;
    /**
     * True once the parser reports a short page, which stops further "load more" requests until a
     * full reload resets it.
     */
    private boolean endOfAlbums;
    /**
     * Full-screen loading overlay added over the layout in `onInit`; shown and hidden through
     * `closeloadshowpar`.
     */
    private View loadshowFramelayout = null;
    private String c_afferent_sort = "";    //前面传入的分类
    private String c_afferent_user = "";    //前面传入的会员id
    private String cur_tmp_createcjid = "";
    private String cur_tmp_returnxml = "";

    private Handler pull_mHandler;
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;
    /**
     * Separate from the request codes 1, 2 and 5 that `load_Thread` puts in `msg.what`, so
     * `load_handler` can tell an overlay-hide request apart from a server reply.
     */
    private final int MSG_LOADBK = 99;

    /**
     * True from `onSnapToTop` until `pull_dataloaded`; it blocks the pull-in and pull-out
     * animations and a second refresh while one is running.
     */
    private boolean mInLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before `super.onCreate` and `setContentView`, because window features cannot
        // be requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmaincj);

        // The thread policy only logs disk and network access on this thread, while the VM policy
        // ends the process when a leaked SQLite object is found.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());

        // With no signed-in user, the screen hands over to `UserLogin` and returns at once, so
        // `onInit` never runs and no request is sent.
        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
            Intent intent = new Intent();
            intent.setClass(ListmainCJSC.this, UserLogin.class);
            startActivity(intent);
            finish();
            return;
        }
        //前面传入的分类
        Bundle extras = getIntent().getExtras();
        // Optional category and member id passed by the caller; a missing extra leaves the empty
        // default in place.
        if (extras.getString("c_in_sort") != null) {
            c_afferent_sort = extras.getString("c_in_sort");
        }
        if (extras.getString("c_in_user") != null) {
            c_afferent_user = extras.getString("c_in_user");
        }
        // With no member id passed in, the list shows the signed-in user's own collection.
        if (c_afferent_user.length() == 0) {
            c_afferent_user = ((pubapplication) getApplication()).c_pub_cur_user;
        }
        // Starting paging state: page 1, no trigger position yet, the first load trigger at 20
        // rows, and more pages allowed.
        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
        endOfAlbums = false;
        onInit();
    }

    //加载数据
    private void onInit() {
        //加载层
        RelativeLayout mRLayout = (RelativeLayout) findViewById(R.id.listmaincj_RLayout);
        // The overlay is added over the whole layout so it covers the grid while a request runs;
        // it starts hidden.
        View loadshowView = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        mRLayout.addView(loadshowView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        loadshowFramelayout = loadshowView;
        loadshowFramelayout.setVisibility(View.GONE);

        LinearLayout lay_listmaincj_sort = (LinearLayout) findViewById(R.id.lay_listmaincj_sort);
        lay_listmaincj_sort.setVisibility(View.GONE);
        flay_listmaincj_nodata = (FrameLayout) findViewById(R.id.flay_listmaincj_nodata);
        flay_listmaincj_nodata.setVisibility(View.GONE);
        TextView txt_listmaincj_nodata = (TextView) findViewById(R.id.txt_listmaincj_nodata);
        txt_listmaincj_nodata.setText(getResources().getString(R.string.my_nocollqj));

        rlay_listmaincj_footer = (RelativeLayout) findViewById(R.id.rlay_listmaincj_footer);
        rlay_listmaincj_footer.setVisibility(View.GONE);

        txt_listmaincj_title = (TextView) findViewById(R.id.txt_listmaincj_title);
        txt_listmaincj_title.setText(getResources().getString(R.string.my_myscqj));
        //下拉刷新的消息处理
        pull_mHandler = new Handler() {
            // `MSG_LOADING` reloads page 1 with the overlay shown, then ends the pull header one
            // second later by sending `MSG_LOADED` to itself. The header is therefore reset on a
            // timer, not when the reply arrives.
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOADING:
                        load_Thread(1, 1, "", "1");
                        pull_mHandler.sendEmptyMessageDelayed(MSG_LOADED, 1000);
                        break;
                    case MSG_LOADED:
                        pull_dataloaded();
                        break;
                }
            }
        };

        // `TOP_SHOW_HEIGHT` is static on `PullRefreshLayout`, so it is set before the layout is
        // used and set again in `onResume`.
        PullRefreshLayout.TOP_SHOW_HEIGHT = (int) getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmaincj);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);

        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);

        mActionText.setText(R.string.note_pull_down);

        ImageView img_listmaincj_return = (ImageView) this.findViewById(R.id.img_listmaincj_return);
        img_listmaincj_return.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                ListmainCJSC.this.finish();
            }
        });
        RelativeLayout ray_listmaincj_add = (RelativeLayout) this.findViewById(R.id.ray_listmaincj_add);
        ray_listmaincj_add.setVisibility(View.INVISIBLE);
        mListView = (GridView) findViewById(R.id.lview_listmaincj);
        adapter = new CJAdapter(this, mListView, ((pubapplication) getApplication()));
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new GridView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Load-more check, for example: with 20 rows loaded and the last row visible (first 14
            // + 6 visible = 20), `lastItem` equals `m_cur_listitemcount`. The page then goes to
            // `coefficient` 2, the target to 40, and `m_cur_listitem` becomes 20, so further
            // callbacks at 20 are ignored.
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int lastItem = firstVisibleItem + visibleItemCount;
                // All conditions are needed: an empty grid or a partly filled last page
                // (`endOfAlbums`) must not request, and neither may a repeated callback at the
                // same position or a device with no network.
                if (lastItem > 0 && totalItemCount > 0 && lastItem == m_cur_listitemcount && !endOfAlbums && m_cur_listitem != lastItem && ((pubapplication) getApplication()).isNetworkAvailable()) {
                    m_cur_listitem = lastItem;
                    rlay_listmaincj_footer.setVisibility(View.VISIBLE);
                    m_cur_listitemcount = m_cur_listitemcount + 20;
                    coefficient = coefficient + 1;
                    // Request code 2 makes the reply append to the adapter instead of replacing
                    // it.
                    load_Thread(2, 1, "", coefficient + "");
                }
            }
        });

        //初始化线程
        load_handler = new Handler() {
            // Runs on the UI thread and receives each worker reply in the `"msg_a"` bundle entry,
            // with `msg.what` equal to the request code passed to `load_Thread`.
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:   //加载到列表
                        String carxmls = msg.getData().getString("msg_a");
                        refreshcjlistview(carxmls);
                        break;
                    case 2:   //加载更多到列表
                        String carxmlsm = msg.getData().getString("msg_a");
                        refreshcjnextlistview(carxmlsm);
                        break;
                    case 5: //删除数据
                        // The delete was started with the overlay visible, so it is hidden here,
                        // one second later, whatever the outcome.
                        closeloadshowpar(false);
                        String ttt = msg.getData().getString("msg_a");
                        // Only the exact reply `"1"` counts as success; an empty reply from a
                        // failed request, or any other text, shows the failure dialog.
                        if (ttt.equalsIgnoreCase("1")) {
                            //重新提交当前查询
                            load_Thread(1, 0, "", "");
                            pubapplication mainApp1 = (pubapplication) getApplication();
                            mainApp1.showpubDialog(ListmainCJSC.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.nav_del) + getResources().getString(R.string.nav_success));
                        } else {
                            pubapplication mainApp1 = (pubapplication) getApplication();
                            mainApp1.showpubDialog(ListmainCJSC.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.nav_del) + getResources().getString(R.string.nav_fail));
                        }
                        break;
                    case MSG_LOADBK:
                        closeloadshowpar(false);
                        break;
                }
            }
        };
        // First load: page 1 with the overlay shown; the reply arrives in `load_handler` as `what`
        // 1.
        load_Thread(1, 1, "", "1");
    }

    //初始化列表
    private void refreshcjlistview(String tmp_xmldata) {
        // Replaces the grid with a fresh first page and resets paging to page 1 with a trigger at
        // 20 rows. The no-data panel is shown when the parser returns false, which happens for a
        // zero `date_count` and for any parse failure, including an empty reply.
        flay_listmaincj_nodata.setVisibility(View.GONE);
        adapter.clean();
        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
        if (!webhlqjdatatoxml(tmp_xmldata, "20", adapter)) {
            flay_listmaincj_nodata.setVisibility(View.VISIBLE);
        }
        // Read after parsing, because `webhlqjdatatoxml` reports a short page through the
        // application field, not through its return value.
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmaincj_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
        // Besides the direct hide above, a `MSG_LOADBK` message makes `load_handler` schedule
        // another hide one second later through `closeloadshowpar(false)`.
        Message msg = new Message();
        msg.what = MSG_LOADBK;
        load_handler.sendMessage(msg);
    }

    //加载更多到列表
    private void refreshcjnextlistview(String tmp_xmldata) {
        // Appends the next page to the rows already in the adapter; the return value is ignored,
        // so an empty or bad page adds nothing and shows no panel.
        webhlqjdatatoxml(tmp_xmldata, "20", adapter);
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmaincj_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }

    /**
     * Posts a list query and returns the reply body. It returns an empty string when the server
     * answers `"http_error_400"` or anything throws, so callers treat `""` as failure.
     */
    private String readwebhlqjdata(String tmp_lb, String c_uid, String i_num, String p_num, String c_randomize) {
        try {
            String returnhtml = "";

            final Map<String, String> params = new HashMap<String, String>();
            // `c_ac` is the lowercase MD5 of a fixed prefix plus `GetNowDate(1)`. `c_ac2` is the
            // MD5 of another prefix, the list code, `"a"`, the `name_lm` string and the member id.
            // `c_acdate` sends the same date string as the one hashed into `c_ac`.
            String c_ac = MD5.lowMD5("ixvevio_pubdata_" + ((pubapplication) getApplication()).GetNowDate(1));
            String c_ac2 = MD5.lowMD5("wyx_hlqjsc_" + tmp_lb + "a" + getResources().getString(R.string.name_lm) + c_uid);
            params.put("c_lb", tmp_lb);
            params.put("c_uid", c_uid);
            params.put("c_type", "");
            params.put("c_sort", c_afferent_sort); //分类
            params.put("c_app", "a" + getResources().getString(R.string.name_lm));
            params.put("i_num", i_num);
            params.put("page", p_num);
            // Current time in milliseconds, so each request carries a different value.
            params.put("c_sjc", System.currentTimeMillis() + "");
            params.put("c_ac", c_ac);
            params.put("c_ac2", c_ac2);
            params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
            params.put("c_randomize", c_randomize);

            // The server base comes from `c_pub_cur_webmain_m` when set, otherwise from
            // `c_pub_webdomain_m`, and the read path is appended to it.
            String urlPath = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
            if (urlPath.length() == 0) {
                urlPath = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            urlPath = urlPath + ((pubapplication) getApplication()).c_read_pubxml_url;
            returnhtml = pubfunc.sendPostRequest(urlPath, params, "utf-8", 6);
            if (returnhtml.equalsIgnoreCase("http_error_400")) {
                returnhtml = "";
            }
            params.clear();
            return returnhtml;
        } catch (Exception e) {
            return "";
        }
    }

    //把xml的数据源添加到adapter中
    private boolean webhlqjdatatoxml(String tmp_xmldata, String cur_pagesize, CJAdapter adapter) {
        // Parses one reply page into `CJAdapter` rows. Returns false when `date_count` is `"0"` or
        // parsing throws. A row missing any of the read tags ends the loop with an exception,
        // leaving the rows added before it in the adapter.
        try {
            int list_model_sort;
            String list_model_id;
            String list_model_hlid;
            String list_model_lb;
            String list_model_isfs;
            String list_model_edate;
            String list_model_wxid;
            String list_model_http;    //内容网址
            String list_model_title;  //标题
            String list_model_pic;   //图片
            String list_model_price;   //价格
            String list_model_count;
            String list_model_remark;
            String list_model_sdate;
            String list_model_yyjf;
            String list_model_usersex;
            String list_model_pic6;
            String list_model_pic7;
            String list_model_pic8;
            String list_model_pic9;
            int list_model_isms; //显示宽度
            int list_model_isys; //显示高度
            String page_count = "0";

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Decodes the reply with `getBytes()`, which uses the platform's default charset,
            // while the request asked the server for UTF-8.
            Document doc = builder.parse(new ByteArrayInputStream(tmp_xmldata.getBytes()));
            Element root = doc.getDocumentElement();
            NodeList list = null;
            Element el = null;

            // `date_count` holds the number of records in this page; it decides both the empty
            // case and the end-of-list flag below.
            page_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
            if (!page_count.equalsIgnoreCase("0")) {
                list = root.getElementsByTagName("lists");
                if (list.getLength() > 0) {
                    for (int i = 0; i < list.getLength(); i++) {
                        el = (Element) list.item(i);
                        // Every parsed row gets sort 16, the only value `getView` renders.
                        list_model_sort = 16;
                        list_model_id = el.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                        list_model_hlid = el.getElementsByTagName("c_hlid").item(0).getFirstChild().getNodeValue();
                        list_model_lb = el.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
                        list_model_isfs = el.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                        list_model_edate = el.getElementsByTagName("c_xlsort").item(0).getFirstChild().getNodeValue();
                        list_model_wxid = el.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
                        list_model_http = el.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
                        list_model_title = el.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                        list_model_pic = el.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                        list_model_price = el.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
                        list_model_count = "";
                        list_model_remark = el.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
                        list_model_sdate = "";
                        list_model_yyjf = el.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
                        list_model_usersex = el.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
                        list_model_pic6 = el.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
                        list_model_pic7 = el.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
                        list_model_pic8 = el.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
                        list_model_pic9 = el.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
                        // Width and height fall back to 320 and 486 when `c_pagew` or `c_pageh` is
                        // not numeric by `isNum`.
                        list_model_isms = 320;
                        String cup_wh = el.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
                        if (((pubapplication) getApplication()).isNum(cup_wh)) {
                            list_model_isms = Integer.valueOf(cup_wh).intValue();
                        }
                        list_model_isys = 486;
                        cup_wh = el.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
                        if (((pubapplication) getApplication()).isNum(cup_wh)) {
                            list_model_isys = Integer.valueOf(cup_wh).intValue();
                        }

                        //检查记录有误性
                        if (list_model_wxid.equalsIgnoreCase("0")) {
                            list_model_wxid = "";
                        }
                        if (list_model_http.equalsIgnoreCase("0")) {
                            list_model_http = "";
                        }
                        //判断地址是否标准
                        String cur_tmpurls = list_model_http.toLowerCase();
                        if (!cur_tmpurls.startsWith("http://")) {
                            if (!cur_tmpurls.startsWith("https://")) {
                                String curshowurls = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/";
                                if (list_model_lb.equalsIgnoreCase("1") || list_model_lb.equalsIgnoreCase("3") || list_model_lb.equalsIgnoreCase("5") || list_model_lb.equalsIgnoreCase("6")) {
                                    if (list_model_lb.equalsIgnoreCase("5") || list_model_lb.equalsIgnoreCase("6")) {
                                        curshowurls = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/";
                                    } else {
                                        curshowurls = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/";
                                    }
                                }
                                // Runs after the `"0"`-to-empty step, so an empty link still
                                // becomes the bare domain plus `"/v/"`.
                                list_model_http = curshowurls + list_model_http;
                            }
                        }
                        if (list_model_pic.equalsIgnoreCase("0")) {
                            list_model_pic = "";
                        }
                        if (list_model_title.equalsIgnoreCase("0")) {
                            list_model_title = "";
                        }
                        if (list_model_remark.equalsIgnoreCase("0")) {
                            list_model_remark = "";
                        }
                        if (list_model_usersex.equalsIgnoreCase("0")) {
                            list_model_usersex = "";
                        }
                        if (list_model_pic6.equalsIgnoreCase("0")) {
                            list_model_pic6 = "";
                        }
                        if (list_model_pic7.equalsIgnoreCase("0")) {
                            list_model_pic7 = "";
                        }
                        // Argument order matters: `addHLListView` stores the five values after
                        // `usersex` in `pic6` to `pic9`, and then the width and height, in this
                        // order.
                        adapter.addHLListView(list_model_sort, list_model_id, list_model_hlid, list_model_lb, list_model_isfs, list_model_edate, list_model_wxid, list_model_http, list_model_title, list_model_pic, list_model_price, list_model_count, list_model_remark, list_model_sdate, list_model_yyjf, list_model_usersex, list_model_pic6, list_model_pic7, list_model_pic8, list_model_pic9, list_model_isms, list_model_isys);
                    }

                }
            }

            // A page size different from the requested `"20"` marks the end of the list. For
            // example, a `date_count` of 13 sets the flag true and stops load-more, while 20 keeps
            // it false. The flag is not written when parsing throws.
            if (!cur_pagesize.equalsIgnoreCase(page_count)) {
                ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
            } else {
                ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
            }
            return page_count.equalsIgnoreCase("0") ? false : true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Posts a delete request for record `c_id` and returns the raw reply (`""` on an exception).
     * `load_handler` case 5 treats only `"1"` as success.
     */
    private String delcjsclistdata(String c_lb, String c_uid, String c_id) {
        try {
            String returnhtml = "";
            // Here `c_ac` hashes a fixed prefix, the list code and `GetNowDate(1)`, and `c_ac2`
            // hashes another prefix, the record id and the member id.
            String c_ac = MD5.lowMD5("ixvevio_delpuddata_" + c_lb + ((pubapplication) getApplication()).GetNowDate(1));
            String c_ac2 = MD5.lowMD5("my_cjsc_list_" + c_id + c_uid);
            final Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", c_lb);
            params.put("c_uid", c_uid);
            params.put("c_id", c_id);
            params.put("c_ac", c_ac);
            params.put("c_ac2", c_ac2);
            params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));

            // Uses the same base-server fallback as `readwebhlqjdata`, with the delete path
            // appended.
            String urlPath = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
            if (urlPath.length() == 0) {
                urlPath = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            urlPath = urlPath + ((pubapplication) getApplication()).c_del_pubdata_m_url;
            returnhtml = pubfunc.sendPostRequest(urlPath, params, "utf-8", 6);
            return returnhtml;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Opens `webeditshow` for a row with no link id, passing the row fields under the `c_go_*`
     * keys; parameter names do not match their keys (`my_countd` goes to `c_go_form`, `my_wxhk` to
     * `c_go_dzurl`, `my_wbid` to `c_go_cynum`). With no network, only a toast is shown.
     */
    private void openwebeditmain(String my_http, String my_hlid, String my_lb, String my_isfs, String my_wxid, String my_title, String my_pic, String my_price, String my_countd, String my_sdate, String my_edate, String my_yyjf, String my_usersex, String my_wxhk, String my_wbid) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(ListmainCJSC.this, webeditshow.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", my_http);      //网址链接
            bundle.putString("c_go_hlid", my_hlid);      //内容ID
            bundle.putString("c_go_type", my_lb);  //类别
            bundle.putString("c_go_sort", my_isfs);     //分类
            bundle.putString("c_go_xl", my_edate);
            bundle.putString("c_go_cjid", my_wxid);
            bundle.putString("c_go_yycjid", "");
            bundle.putString("c_go_title", my_title);   //内容标题
            bundle.putString("c_go_desc", "");  //内容介绍
            bundle.putString("c_go_pic", my_pic);
            bundle.putString("c_go_price", my_price);
            bundle.putInt("c_go_payflag", 0);
            bundle.putString("c_go_flag", "0");
            bundle.putString("c_go_form", my_countd);
            bundle.putString("c_go_add", my_sdate);
            bundle.putString("c_go_xcs", my_yyjf);
            bundle.putString("c_go_smurl", my_usersex);
            bundle.putString("c_go_dzurl", my_wxhk);
            bundle.putString("c_go_cynum", my_wbid);
            bundle.putInt("c_go_edit", 2);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            pubapplication mainApp = (pubapplication) getApplication();
            mainApp.showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Runs one request off the UI thread. `tmp_lb` is both the request kind (1 reload, 2 next
     * page, 5 delete) and the `msg.what` that routes the reply. `tmp_showload` 1 shows the overlay
     * first, `tmp_id` is used only for deletes and `tmp_page` only for lists. With no network,
     * nothing is sent and only a toast is shown.
     */
    private void load_Thread(final int tmp_lb, final int tmp_showload, final String tmp_id, final String tmp_page) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            cur_tmp_returnxml = "";
            if (tmp_showload == 1) {
                closeloadshowpar(true);
            }
            // A full reload clears the end-of-list flag at once, so load-more can fire again
            // before the new reply is parsed.
            if (tmp_lb == 1) {  //载入数据
                endOfAlbums = false;
            }
            new Thread(new Runnable() {
                public void run() {
                    // The worker gets its own `Looper` for the time of the request; the queued
                    // quit below ends `Looper.loop()` right away, so the thread finishes after
                    // sending its reply.
                    Looper.prepare();
                    Message msg = new Message();
                    msg.what = tmp_lb;
                    Bundle data = new Bundle();
                    // For a code other than 1, 2 or 5, the message is still sent with no data.
                    switch (tmp_lb) {
                        case 1:  //加载列表
                        case 2:  //加载更多
                            cur_tmp_returnxml = readwebhlqjdata("57", c_afferent_user, "20", tmp_page, "1");
                            // An empty reply is retried once with the same arguments; a second
                            // empty reply is passed on as it is and handled as no data.
                            if (cur_tmp_returnxml.length() < 1) {
                                cur_tmp_returnxml = readwebhlqjdata("57", c_afferent_user, "20", tmp_page, "1");
                            }
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        case 5:  //删除数据
                            cur_tmp_returnxml = delcjsclistdata("14", c_afferent_user, tmp_id);
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                    }
                    // The reply is handed to the UI thread through `load_handler`; UI methods only
                    // read it from the message.
                    load_handler.sendMessage(msg);
                    final Looper workLooper = Looper.myLooper();
                    new Handler(workLooper).post(new Runnable() {
                        public void run() {
                            workLooper.quit();
                        }
                    });
                    Looper.loop();
                }
            }).start();
        } else {
            pubapplication mainApp = (pubapplication) getApplication();
            mainApp.showpubToast(getResources().getString(R.string.net_message));
        }
    }

    //关闭或打开加载状态层
    private void closeloadshowpar(boolean sc) {
        // `true` shows the overlay at once; `false` hides it after 1000 ms, using a `Handler`
        // bound to the calling thread, which for all callers here is the UI thread.
        if (sc) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            };
            handler.postDelayed(runnable, 1 * 1000);
        }
    }

    @Override
    protected void onResume() {
        // Sets the static header height again whenever this screen comes back to the front.
        PullRefreshLayout.TOP_SHOW_HEIGHT = (int) getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        super.onResume();
        // Resume and pause are reported to `MobclickAgent` together with the activity lifecycle.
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

    private void pull_dataloaded() {
        // Called one second after a pull refresh starts; it ends the refresh only once, since
        // `mInLoading` guards it, and puts the header back to the arrow.
        if (mInLoading) {
            mInLoading = false;

            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();

            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);

            // If the user is still pulling the header out, it shows the release state with the up
            // arrow; otherwise it shows the pull-down prompt.
            if (mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            } else {
                mActionText.setText(R.string.note_pull_down);
            }

            // Shows the refresh time using `GetNowDate(2)`.
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));
        }
    }

    // Listen to dragging out
    public void onPullOut() {
        // Flips the arrow up when the header is pulled past its threshold, unless a refresh is
        // running.
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

    // Listen to dragging in
    public void onPullIn() {
        // Flips the arrow back down when the header is pushed back in, unless a refresh is
        // running.
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }

    // Listen to pulling fling
    public void onSnapToTop() {
        if (!mInLoading) {
            // Setting the flag first keeps a second snap from starting another reload before
            // `pull_dataloaded` clears it.
            mInLoading = true;
            mPullLayout.setEnableStopInActionView(true);
            mActionImage.clearAnimation();
            mActionImage.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mActionText.setText(R.string.note_pull_loading);
            // The reload itself runs in `pull_mHandler`, which calls `load_Thread(1, …)` and
            // schedules `pull_dataloaded`.
            pull_mHandler.sendEmptyMessage(MSG_LOADING);
        }
    }

    // Listen to pull layout showing state
    public void onShow() {

    }

    // Listen to pull layout hiding state
    public void onHide() {

    }

    /**
     * Holds the grid rows in a `Vector` filled by `webhlqjdatatoxml` and renders them as cards.
     * Promotion prices and icons are read from application fields each time a view is bound, so
     * the grid shows new values on its next redraw.
     */
    class CJAdapter extends BaseAdapter {
        ViewHolder list_holder = null;

        /**
         * Row order matches parse order across pages; `clean` empties it before a full reload.
         */
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        private LayoutInflater mInflater;
        private Context mContext;
        private pubapplication mApp;

        public CJAdapter(Context context, GridView listView, pubapplication apps) {
            this.mInflater = LayoutInflater.from(context);
            this.mContext = context;
            this.mApp = apps;
        }

        /**
         * Copies one parsed record into a model. The last four string parameters are stored
         * positionally in `pic6` to `pic9` whatever their names, and `m_isms`/`m_isys` hold the
         * display width and height.
         */
        public void addHLListView(int m_sort, String m_id, String m_hlid, String m_lb, String m_isfs, String m_edate, String m_wxid, String m_http, String m_title, String m_pic, String m_price, String m_count, String m_remark, String m_sdate, String m_yyjf, String m_usersex, String m_wxhk, String m_wbid, String m_ysys, String m_wbmv, int m_isms, int m_isys) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort = m_sort;
            model.list_model_id = m_id;
            model.list_model_hlid = m_hlid;
            model.list_model_lb = m_lb;
            model.list_model_isfs = m_isfs;
            model.list_model_edate = m_edate;
            model.list_model_wxid = m_wxid;
            model.list_model_http = m_http;    //内容网址
            model.list_model_title = m_title;  //内容标题
            model.list_model_pic = m_pic;     //图片
            model.list_model_price = m_price;  //价格
            model.list_model_count = m_count;
            model.list_model_remark = m_remark;
            model.list_model_sdate = m_sdate;
            model.list_model_yyjf = m_yyjf;
            model.list_model_usersex = m_usersex;
            model.list_model_pic6 = m_wxhk;
            model.list_model_pic7 = m_wbid;
            model.list_model_pic8 = m_ysys;
            model.list_model_pic9 = m_wbmv;
            model.list_model_isms = m_isms; //显示宽度
            model.list_model_isys = m_isys; //显示高度
            mModels.add(model);
        }

        /**
         * Removes all rows; the caller must call `notifyDataSetChanged` afterwards, as
         * `refreshcjlistview` does.
         */
        public void clean() {
            mModels.clear();
        }

        /**
         * Removes one row by index; a bad index throws from the `Vector`.
         */
        public void clear(int position) {
            mModels.remove(position);
        }

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null instead of throwing for an index past the end.
            if (position >= getCount()) return null;
            return mModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // `list_holder` is a shared field, so it is reset on each call and always points at
            // the holder of the view being bound.
            list_holder = null;

            final ListViewModel model = mModels.get(position);
            // Only rows with sort 16 and a non-empty id are bound; for others the incoming view is
            // returned untouched.
            if (model.list_model_sort == 16 && model.list_model_id.length() != 0) {
                // New views are inflated once and their children cached in a `ViewHolder` tag;
                // recycled views reuse that tag, so each field must be set on every call.
                if (view == null) {
                    list_holder = new ViewHolder();
                    view = mInflater.inflate(R.layout.listmainviewcj, null);
                    list_holder.vh_pic = ((ImageView) view.findViewById(R.id.img_listmainviewcj_pic));  //封面图片
                    list_holder.vh_title = ((TextView) view.findViewById(R.id.txt_listmainviewcj_name)); //名称
                    list_holder.vh_flay = ((FrameLayout) view.findViewById(R.id.fLay_listmainviewcj_tstb));
                    //价格
                    list_holder.vh_layprice = ((LinearLayout) view.findViewById(R.id.lay_listmainviewcj_price));
                    list_holder.vh_txtprice = ((TextView) view.findViewById(R.id.txt_listmainviewcj_price));
                    //是否已订土
                    list_holder.vh_txtisydt = ((TextView) view.findViewById(R.id.txt_listmainviewcj_isydt));
                    //xcs
                    list_holder.vh_flayxcs = ((FrameLayout) view.findViewById(R.id.fLay_listmainviewcj_xcs));
                    list_holder.vh_icoxcs = ((ImageView) view.findViewById(R.id.img_listmainviewcj_xcs));
                    //特色图标
                    list_holder.vh_tstb = ((ImageView) view.findViewById(R.id.img_listmainviewcj_tstb));
                    view.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) view.getTag();
                }

                list_holder.vh_flay.setVisibility(View.VISIBLE);
                list_holder.vh_title.setText(model.list_model_title);
                //是否有活动
                if (model.list_model_price.equalsIgnoreCase("0")) {
                    list_holder.vh_txtprice.setText(getResources().getString(R.string.nav_free));
                } else {
                    if (((pubapplication) getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1") && (((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0") || ((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(model.list_model_isfs))) {
                        // For example, with promotion sub-sort `"12"` and a row `edate` of `"7"`,
                        // the row keeps its own price, even though the promotion sort matches.
                        if (((pubapplication) getApplication()).c_cur_hyhdr_xlsort.length() > 1 && !((pubapplication) getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(model.list_model_edate)) {
                            list_holder.vh_txtprice.setText("￥" + model.list_model_price);
                        } else {
                            list_holder.vh_txtprice.setText("￥" + ((pubapplication) getApplication()).c_cur_hyhdr_price);
                        }

                    } else {
                        list_holder.vh_txtprice.setText("￥" + model.list_model_price);
                    }
                }
                list_holder.vh_layprice.setVisibility(View.VISIBLE);
                //判断特色图标
                if (model.list_model_isfs.equalsIgnoreCase("8")) {
                    list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hb);
                } else {
                    list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_qj);
                }
                //xcs
                list_holder.vh_flayxcs.setVisibility(View.GONE);
                // The promotion badge is reset to hidden with its default icon first, because a
                // recycled view may still show the previous row's badge. The test below uses the
                // same promotion conditions as the price.
                list_holder.vh_icoxcs.setImageResource(R.drawable.wcj_xcs);
                //判断是否有活动
                if (((pubapplication) getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1") && (((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0") || ((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(model.list_model_isfs)) && (((pubapplication) getApplication()).c_cur_hyhdr_xlsort.length() <= 1 || ((pubapplication) getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(model.list_model_edate))) {
                    //根据是否会员判断是什么图标
                    if (((pubapplication) getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("0")) {
                        // The `c_cur_hyhdr_ishy` value `"0"` picks one badge icon and any other
                        // value the other.
                        list_holder.vh_icoxcs.setImageResource(R.drawable.ico_zxtp);
                    } else {
                        list_holder.vh_icoxcs.setImageResource(R.drawable.ico_hyzx);
                    }
                    list_holder.vh_flayxcs.setVisibility(View.VISIBLE);
                }
                // An image URL longer than two characters is loaded with Glide; shorter values,
                // including the emptied `"0"`, show the placeholder.
                if (model.list_model_pic.length() > 2) {
                    Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
                } else {
                    list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                }

                list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // A link id (`pic7`) longer than one character opens `HBPTView`; otherwise
                        // the row opens in the web editor through `openwebeditmain`.
                        if (model.list_model_pic7.length() > 1) {
                            //跳转到视图窗口中
                            Intent intent = new Intent();
                            intent.setClass(ListmainCJSC.this, HBPTView.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("c_in_fs", 4);
                            // `pic8` is parsed with `Integer.valueOf`, so it must hold a number
                            // for this branch to open.
                            bundle.putInt("c_in_num", Integer.valueOf(model.list_model_pic8).intValue());
                            bundle.putInt("c_in_width", (int) model.list_model_isms);
                            bundle.putInt("c_in_height", (int) model.list_model_isys);
                            bundle.putString("c_in_linkid", model.list_model_pic7);
                            bundle.putString("c_in_hlid", model.list_model_hlid);
                            bundle.putString("c_in_type", model.list_model_lb);
                            bundle.putString("c_in_sort", model.list_model_isfs);
                            bundle.putString("c_in_xl", model.list_model_edate);
                            bundle.putString("c_in_piclist", "");
                            bundle.putString("c_in_title", model.list_model_title);
                            bundle.putString("c_in_pic", model.list_model_pic);
                            bundle.putString("c_in_tag", model.list_model_tag);
                            bundle.putString("c_in_locpic", "");
                            bundle.putString("c_in_price", model.list_model_price);
                            bundle.putString("c_in_flag", "0");
                            bundle.putString("c_in_lochbid", "");
                            bundle.putString("c_in_loctext", "");
                            bundle.putString("c_in_mrtxt", "");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            // Passes `remark` as the form value, `pic6` as the `dzurl` value and
                            // `pic9` as the `cynum` value, matching `openwebeditmain`'s parameter
                            // order.
                            openwebeditmain(model.list_model_http, model.list_model_hlid, model.list_model_lb, model.list_model_isfs, model.list_model_wxid, model.list_model_title, model.list_model_pic, model.list_model_price, model.list_model_remark, model.list_model_sdate, model.list_model_edate, model.list_model_yyjf, model.list_model_usersex, model.list_model_pic6, model.list_model_pic9);
                        }
                    }
                });
                list_holder.vh_pic.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        // A long press asks for confirmation, with the row title in the message,
                        // before anything is deleted.
                        AlertDialog dialogx = new AlertDialog.Builder(ListmainCJSC.this).setTitle(R.string.hint_title).setMessage("是否要删除当前收藏的信息《" + model.list_model_title + "》？").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs the delete (code 5) with the overlay shown; a success reply
                                // makes `load_handler` reload the whole list.
                                if (model.list_model_id.length() > 0) {
                                    load_Thread(5, 1, model.list_model_id, "1");
                                }
                            }
                        }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                        dialogx.show();
                        // Returning true consumes the long press, so the normal click does not
                        // also fire.
                        return true;
                    }
                });
            }
            return view;
        }

        /**
         * Cached child views of one card, stored as the view's tag by `getView`.
         */
        public final class ViewHolder {
            public ImageView vh_pic;
            public TextView vh_title;
            public FrameLayout vh_flay;
            //价格
            public LinearLayout vh_layprice;
            public TextView vh_txtprice;
            //是否已订位
            public TextView vh_txtisydt;
            public FrameLayout vh_flayxcs;
            public ImageView vh_icoxcs;
            //特色图标
            public ImageView vh_tstb;
        }
    }
}
