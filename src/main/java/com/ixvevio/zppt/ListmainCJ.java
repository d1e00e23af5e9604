/*
 * Shows a paged grid of list entries read as XML from a web service, narrowed by an incoming tag
 * and by a sort choice between the user's own entries and the community list. onCreate sends users
 * with no login to the login screen. Otherwise onInit wires the views and calls load_Thread, whose
 * worker thread posts the reply to load_handler; refreshcjlistview or refreshcjnextlistview then
 * parse it through webcjdatatoxml into CJAdapter. Page-one replies for non-own sorts are cached in
 * fields of the application object, and a pull-to-refresh empties those caches before reloading.
 * Scrolling to the last loaded row requests the next page of 20 until the end flag set during
 * parsing stops it.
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
import android.widget.Button;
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
 * Activity that implements both PullRefreshLayout listener interfaces itself, so the header
 * callbacks at the end of the class drive the refresh. The list, the paging counters and the sort
 * choice live in the fields below; some of them are written on load_Thread's worker thread as well
 * as on the UI thread.
 */
public class ListmainCJ extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
        PullRefreshLayout.OnPullStateListener {
    GridView mListView;
    private CJAdapter adapter;
    RelativeLayout rlay_listmaincj_footer;
    FrameLayout flay_listmaincj_nodata;

    Button btn_listmaincj_a, btn_listmaincj_b;

    //文字标题
    TextView txt_listmaincj_title;
    private View loadshowFramelayout = null;

    /**
     * Read from the c_in_type extra and only passed on, by savewebhlqjdata, as c_type.
     */
    private String c_afferent_type = "";//来源的分类
    /**
     * Read from the c_in_tag extra. An empty value means the untagged list with no sort bar; any
     * other value must parse as an integer for the title and cache switches.
     */
    private String c_afferent_tag = "";//来源的标记
    /**
     * A value of '1' requests the user's own entries and '2' the community list. It stays empty
     * for an untagged start, which load_Thread treats like '2' except that it keeps c_tmp_cj_user
     * as it is.
     */
    private String c_cur_tmp_sort = "";//当前排序
    private String cur_tmp_returnxml = "";//当前已读取的xml
    /**
     * Author filter sent as the user parameter; empty means no author filter. getView uses its
     * emptiness to decide which row extras to show. It is set by load_Thread on its worker thread.
     */
    private String c_tmp_cj_user = "";//当前作者ID
    /**
     * Copied from the application's current user in onInit.
     */
    String c_cur_tmp_user;
    /**
     * Page number of the last page requested. refreshcjlistview resets it to 1, and it is raised
     * by one before each next-page load, so the second scroll trigger sends page 3.
     */
    private int coefficient = 1;       //延迟加载的系数
    /**
     * lastItemId of the scroll position that last triggered a load, so repeated onScroll calls at
     * the same position don't request the same page twice.
     */
    private int m_cur_listitem = 0;    //取得可见行最后一条数据的index
    /**
     * Row count at which the next page is requested. It starts at 20 and grows by 20 per request,
     * matching the page size sent to the server.
     */
    private int m_cur_listitemcount = 20;//当前用户组有多少条数据
    /**
     * True once a parsed reply's date_count differed from the requested 20. It is copied from the
     * application flag after parsing and cleared by each fresh load.
     */
    private boolean endOfAlbums = false;        //是否结束加载

    /**
     * Kept apart from the what values 1 and 2 that load_Thread sends to the same handler.
     */
    private final int MSG_LOADBK = 99;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView adds content, so it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.listmaincj);

        // Logs disk and network access on this thread; the VM policy below ends the process when a
        // SQLite object is leaked.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork() // or .detectAll() for all detectable problems
                .penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        // Without a logged-in user the login screen opens and this one finishes. Returning here
        // keeps onInit from running on a closing activity.
        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
            Intent intent = new Intent();
            /* 指定intent要启动的类 */
            intent.setClass(ListmainCJ.this, UserLogin.class);
            /* 启动一个新的Activity */
            startActivity(intent);
            /* 关闭当前的 Activity */
            ListmainCJ.this.finish();
            return;
        }
        // The extras are optional; with none, type and tag stay empty and the untagged list loads.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            c_afferent_type = bundle.getString("c_in_type");
            c_afferent_tag = bundle.getString("c_in_tag");
        }
        ListmainCJ.this.onInit();
    }


    /**
     * Builds the screen in a fixed order: loading overlay, sort bar, pull header, click handlers,
     * grid and adapter, scroll paging, then the tag title and default sort. The first load comes
     * last, because it needs the adapter and c_cur_tmp_sort to be ready.
     */
    private void onInit() {
        //加载加载进度条
        RelativeLayout lay = (RelativeLayout) findViewById(R.id.listmaincj_RLayout);
        LayoutInflater factory = super.getLayoutInflater();
        // The overlay is added over the whole layout and shown or hidden by closeloadshowpar.
        loadshowFramelayout = factory.inflate(R.layout.loadshow, null);
        lay.addView(loadshowFramelayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);//不显示进度条
        LinearLayout m_lay_sort = (LinearLayout) this.findViewById(R.id.lay_listmaincj_sort);
        // The own/community sort bar only appears for a tagged list.
        if (!c_afferent_tag.equalsIgnoreCase("")) {
            m_lay_sort.setVisibility(View.VISIBLE);
        } else {
            m_lay_sort.setVisibility(View.GONE);
        }
        flay_listmaincj_nodata = (FrameLayout) this.findViewById(R.id.flay_listmaincj_nodata);
        flay_listmaincj_nodata.setVisibility(View.GONE);
        rlay_listmaincj_footer = (RelativeLayout) this.findViewById(R.id.rlay_listmaincj_footer);
        rlay_listmaincj_footer.setVisibility(View.GONE);
        txt_listmaincj_title = (TextView) this.findViewById(R.id.txt_listmaincj_title);

        //刷新头部
        if (!c_afferent_tag.equalsIgnoreCase("")) {
            // TOP_SHOW_HEIGHT is static, so it applies to every PullRefreshLayout, and onResume
            // sets it again for the same reason. Tagged lists get the taller header.
            PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        } else {
            PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        }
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

        // Needed by load_Thread when sort '1' filters by the current user.
        c_cur_tmp_user = ((pubapplication) getApplication()).c_pub_cur_user;
        //返回主窗口
        ImageView reurtbt = (ImageView) this.findViewById(R.id.img_listmaincj_return);
        reurtbt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ListmainCJ.this.finish();

            }
        });

        //添加统计
        RelativeLayout m_add_cj = (RelativeLayout) this.findViewById(R.id.ray_listmaincj_add);
        // A value of '2' hides the add button; INVISIBLE still keeps its space in the layout.
        if (((pubapplication) getApplication()).c_cur_show_isalcj.equalsIgnoreCase("2")) {
            m_add_cj.setVisibility(View.INVISIBLE);
        }
        m_add_cj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // VIP status 1, 2 or 6 gets a notice to build pages on a computer; any other
                // status is offered the membership screen.
                if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                        || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                        || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                    ((pubapplication) getApplication()).showpubDialog(ListmainCJ.this, "提示", "您已是VIP会员，请用你的会员账号：" + ((pubapplication) getApplication()).c_pub_cur_user + " 用电脑登录微营销(www.marketing.example)去自助创建您的动态宣传页。");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ListmainCJ.this);
                    AlertDialog dialog = builder.setTitle(R.string.hint_title)
                            .setMessage("必须" + getResources().getString(R.string.txt_kt_qymp) + "才能自助制作类似列表中的动态宣传页(电脑上制作)，是否需要" + getResources().getString(R.string.txt_kt_qymp) + "的管理员？")
                            .setPositiveButton("去了解一下，查看", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens UserAdDZ with c_go_lb 8, grade '1' and the price from
                                    // c_cur_hyfy_grhy; the remaining text extras are sent empty.
                                    Intent intent = new Intent();
                                    intent.setClass(ListmainCJ.this, UserAdDZ.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("c_go_lb", 8);
                                    bundle.putString("c_go_grade", "1");
                                    bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_grhy);
                                    bundle.putString("c_go_num", "");
                                    bundle.putString("c_go_type", "");//作者（类）代号
                                    bundle.putString("c_go_title", "");//标题
                                    bundle.putString("c_go_text", "");//简介
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }

                            }).setNegativeButton("以后再说，取消", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                    dialog.show();
                }
            }
        });


        //我的统计
        btn_listmaincj_a = (Button) this.findViewById(R.id.btn_listmaincj_a);
        btn_listmaincj_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The sort is set before sortwhereevent reloads. The highlight comes after the
                // call because sortwhereevent first resets both buttons to the plain background.
                c_cur_tmp_sort = "1";
                sortwhereevent();
                btn_listmaincj_a.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });

        //社区统计
        btn_listmaincj_b = (Button) this.findViewById(R.id.btn_listmaincj_b);
        btn_listmaincj_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same order as button a, here for the community sort '2'.
                c_cur_tmp_sort = "2";
                sortwhereevent();
                btn_listmaincj_b.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        mListView = (GridView) findViewById(R.id.lview_listmaincj);
        adapter = new CJAdapter(this, mListView, (pubapplication) getApplication());
        mListView.setAdapter(adapter);

        //滚动条调用
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // lastItemId is the number of rows up to the bottom of the screen. Example: first
                // visible 12 with 8 visible gives 20, which equals m_cur_listitemcount, so page 2
                // is requested and the threshold moves to 40.
                int lastItemId = firstVisibleItem + visibleItemCount;
                if (lastItemId > 0 && totalItemCount > 0 && lastItemId == (m_cur_listitemcount)) {
                    // No request is made when the end flag is set, when this position already
                    // triggered one, or when the network is down. In the last case no counter
                    // changes, so scrolling there again retries.
                    if (!endOfAlbums && m_cur_listitem != lastItemId && ((pubapplication) getApplication()).isNetworkAvailable()) {
                        m_cur_listitem = lastItemId;//已读取该段数据
                        rlay_listmaincj_footer.setVisibility(View.VISIBLE);
                        m_cur_listitemcount += 20;//需要读取的line
                        coefficient++;
                        // tmp_lb 2 appends the next page without clearing the adapter;
                        // tmp_loadshow 1 shows the overlay.
                        load_Thread(2, 1, c_cur_tmp_sort, coefficient + "");
                    }
                }
            }

        });

        // For a tagged list the author filter is cleared and the title comes from the tag;
        // unlisted tags keep the layout's title. The community sort '2' is then selected, with
        // button b highlighted.
        if (!c_afferent_tag.equalsIgnoreCase("")) {
            c_tmp_cj_user = "";
            switch (Integer.valueOf(c_afferent_tag)) {
                case 28:
                    txt_listmaincj_title.setText("婚礼请柬");
                    break;
                case 36:
                    txt_listmaincj_title.setText("宝宝相册");
                    break;
                case 42:
                    txt_listmaincj_title.setText("人员招聘");
                    break;
                case 44:
                    txt_listmaincj_title.setText("活动促销");
                    break;
                case 45:
                    txt_listmaincj_title.setText("年终汇总");
                    break;
                case 656602:
                    txt_listmaincj_title.setText("企业宣传");
                    break;
                case 656603:
                    txt_listmaincj_title.setText("产品介绍");
                    break;
                case 656604:
                    txt_listmaincj_title.setText("活动邀请");
                    break;
            }
            c_cur_tmp_sort = "2";
            btn_listmaincj_a.setBackgroundResource(R.drawable.switch_line);
            btn_listmaincj_b.setBackgroundResource(R.drawable.switch_line_effect);
        }
        // First load: page 1 with the overlay. A cached reply may be used here, see load_Thread.
        load_Thread(1, 1, c_cur_tmp_sort, "1");
    }


    /**
     * Reloads page 1 for the new c_cur_tmp_sort and scrolls the grid back to the top; the caller
     * sets the highlight afterwards.
     */
    private void sortwhereevent() {
        btn_listmaincj_a.setBackgroundResource(R.drawable.switch_line);
        btn_listmaincj_b.setBackgroundResource(R.drawable.switch_line);
        load_Thread(1, 1, c_cur_tmp_sort, "1");
        mListView.scrollTo(0, 0);
        mListView.setSelection(0);
    }


//***************************************************************************************************************************************
    /*  非UI线程连网取数据，通过Handler传给UI线程处理  */

    private static final int MSG_LOADING = 1;
    /**
     * MSG_LOADING starts a pull refresh and MSG_LOADED ends the header's loading state; both are
     * only sent to pull_mHandler.
     */
    private static final int MSG_LOADED = 2;
    /**
     * 加载数据
     */
    private Handler pull_mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // All seven list caches are emptied before load_Thread runs. Otherwise the page-1
                // load would return the cached XML instead of reading the server.
                case MSG_LOADING:
                    ((pubapplication) getApplication()).c_cur_tmp_webtjcjxml = "";
                    ((pubapplication) getApplication()).c_cur_tmp_webcjzpxml = "";
                    ((pubapplication) getApplication()).c_cur_tmp_webcjcxxml = "";
                    ((pubapplication) getApplication()).c_cur_tmp_webcjhzxml = "";
                    ((pubapplication) getApplication()).c_cur_tmp_webcjqyxml = "";
                    ((pubapplication) getApplication()).c_cur_tmp_webcjcpxml = "";
                    ((pubapplication) getApplication()).c_cur_tmp_webcjyqxml = "";
                    load_Thread(1, 1, c_cur_tmp_sort, "1");
                    // The header is reset one second later whether or not the worker's reply has
                    // arrived; the grid itself is refreshed separately by load_handler.
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        }
    };

    /**
     * Receives the worker's reply: what 1 replaces the list and what 2 appends a page, both
     * reading the XML from the 'msg_a' extra. MSG_LOADBK hides the overlay after a delay.
     */
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://第一次加载数据
                    Bundle bundle_a = msg.getData();
                    String tmp_returnxml_a = bundle_a.getString("msg_a");
                    refreshcjlistview(tmp_returnxml_a);
                    break;
                case 2://下滑加载更多
                    Bundle bundle_b = msg.getData();
                    String tmp_returnxml_b = bundle_b.getString("msg_a");
                    refreshcjnextlistview(tmp_returnxml_b);
                    break;
                // Posted by refreshcjlistview after it has hidden the overlay.
                case MSG_LOADBK:
                    closeloadshowpar(false);
                    break;
                default:
                    break;
            }
        }
    };


    //刷新统计数据列表
    private void refreshcjlistview(String m_xml) {
        flay_listmaincj_nodata.setVisibility(View.GONE);
        adapter.clean();
        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
        // A false result shows the no-data panel over an empty grid. This happens for zero records
        // or for a reply that can't be parsed, such as an empty string after failed requests.
        if (!webcjdatatoxml(m_xml, "20", adapter)) {
            flay_listmaincj_nodata.setVisibility(View.VISIBLE);//显示无记录的提示
        }
        // The end flag is read from the application after parsing, because webcjdatatoxml reports
        // it there and not in its return value.
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmaincj_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
        Message msg = new Message();
        msg.what = MSG_LOADBK;
        load_handler.sendMessage(msg);
    }

    //刷新 增加列表
    private void refreshcjnextlistview(String m_xml) {
        // The return value is ignored: an empty next page adds no rows and leaves the current list
        // in place.
        webcjdatatoxml(m_xml, "20", adapter);
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmaincj_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }

//****************以下是访问WEB数据段*********************************************************************************************************************
    //从网站取列表数据
    private String readwebcjdata(String tmp_appv, String tmp_appcode, String tmp_xml_type, String tmp_xml_tag, String m_sort, String m_count, String m_page, String m_randomize) {
        String result_a = "";
        try {
            Map<String, String> params = new HashMap<String, String>();
            // Two lower-case MD5 signatures go with the request. sign covers a fixed prefix plus
            // lb and user; sign2 covers another prefix plus lb, user, VIP status, type, tag, page
            // and count, in that order. Any change here must match the server's check.
            String tmp_mac = "coop_eqy_cj" + tmp_appv + tmp_appcode;
            tmp_mac = MD5.lowMD5(tmp_mac);
            String tmp_sign = "coop_eqy_cjlist" + tmp_appv + tmp_appcode + ((pubapplication) getApplication()).c_pub_cur_uservip + tmp_xml_type + tmp_xml_tag + m_page + m_count;
            tmp_sign = MD5.lowMD5(tmp_sign);
            params.put("lb", tmp_appv);//调用口令
            params.put("user", tmp_appcode);//用户ID
            params.put("type", tmp_xml_type);//类别
            params.put("tag", tmp_xml_tag);//标记
            params.put("my", m_sort);//排序
            params.put("hyzt", ((pubapplication) getApplication()).c_pub_cur_uservip);//会员状态
            params.put("num", m_count);//数量
            params.put("page", m_page);//页
            params.put("sign", tmp_mac);//MD5
            params.put("sign2", tmp_sign);//MD5
            params.put("c_randomize", m_randomize);
            // The endpoint is the application's domain followed by its list script path.
            String url_message = ((pubapplication) getApplication()).c_cur_wcj_domain + ((pubapplication) getApplication()).c_read_wcj_phpxml;
            String url_tmp = pubfunc.sendPostRequest(url_message, params, "utf-8", 6);
            if (url_tmp.equalsIgnoreCase("http_error_400")) {
                url_tmp = "";//读取错误
            }
            result_a = url_tmp;
            //清空内存
            params.clear();
            params = null;
        } catch (Exception e) {
        }
        return result_a;
    }

    //将获取到的数据转成Xml
    private boolean webcjdatatoxml(String m_xml, String m_count, CJAdapter myadapter) {
        boolean result1 = false;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            // String.getBytes here uses the platform's default charset.
            Document doc = builder.parse(new ByteArrayInputStream(m_xml.getBytes()));
            Element root = doc.getDocumentElement();
            //先读出记录的总数
            NodeList nl_rec = root.getElementsByTagName("date_count");
            // Only the first date_count element is read. A missing one throws and the exception is
            // swallowed, so the result stays false and the flag keeps its previous value.
            Element el_rec = (Element) nl_rec.item(0);
            String tmp_rec_a = el_rec.getFirstChild().getNodeValue();
            if (!tmp_rec_a.equalsIgnoreCase("0")) {
                root = doc.getDocumentElement();
                NodeList lisst = root.getElementsByTagName("lists");
                if (lisst.getLength() > 0) {
                    for (int i = 0; i < lisst.getLength(); i++) {
                        Element el = (Element) lisst.item(i);
                        // Each lists element must hold all eight child tags with text. Otherwise
                        // the exception ends parsing, and only the rows added so far remain.
                        String b1 = el.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                        String b2 = el.getElementsByTagName("c_cjid").item(0).getFirstChild().getNodeValue();
                        String b3 = el.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
                        String b4 = el.getElementsByTagName("c_tag").item(0).getFirstChild().getNodeValue();
                        String b5 = el.getElementsByTagName("c_name").item(0).getFirstChild().getNodeValue();
                        String b6 = el.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                        String b7 = el.getElementsByTagName("c_cjtj").item(0).getFirstChild().getNodeValue();
                        String b8 = el.getElementsByTagName("c_count").item(0).getFirstChild().getNodeValue();
                        String b6tmp = "";
                        // A picture value of '0' becomes empty, which getView shows as no_pic; a
                        // title of '0' becomes an empty title.
                        if (!b6.equalsIgnoreCase("0"))
                            b6tmp = b6;
                        if (b5.equalsIgnoreCase("0"))
                            b5 = "";
                        // 15 is the row kind that getView binds.
                        myadapter.addCJListView(15, b1, b2, b3, b4, b5, b6tmp, b7, b8);
                    }
                }
                result1 = true;
            } else {
                //记录总数为0
                result1 = false;
            }
            // Reached only when every row parsed; after an exception the previous flag value stays
            // for the caller to read.
            if (!m_count.equalsIgnoreCase(tmp_rec_a)) {
                ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
            } else {
                ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
            }
        } catch (Exception e) {
        }
        return result1;
    }

    //提交数据到接口Service
    private String savewebhlqjdata(String tmp_appv, String tmp_appcode, String tmp_purl, String tmp_mis, String tmp_code, String tmp_xml_type, String m_randomize) {
        String result_a = "";
        try {
            Map<String, String> params = new HashMap<String, String>();
            // c_ac hashes a fixed prefix, the call code '43' and GetNowDate(1), which is also sent
            // as c_acdate. c_ac2 hashes another prefix with '43', the sort, c_afferent_type, the
            // user, the entry id and the app name, joined by the '~' and '~a' markers.
            String tmp_ckmac = "ixvevio_savepuddata_" + "43" + ((pubapplication) getApplication()).GetNowDate(1);
            tmp_ckmac = MD5.lowMD5(tmp_ckmac);
            String tmp_acmac = "wyx_eqy_hlqj_" + "43" +
                    "~" + tmp_xml_type + c_afferent_type + tmp_appv + tmp_mis + "~a" + getResources().getString(R.string.name_lm);
            tmp_acmac = MD5.lowMD5(tmp_acmac);
            params.put("c_lb", "43");//调用口令
            params.put("c_uid", tmp_appv);//用户ID
            params.put("c_sort", tmp_xml_type);//排序
            params.put("c_type", c_afferent_type);//类别
            params.put("c_title", tmp_appcode);//标题
            params.put("c_pic", tmp_purl);//图片
            params.put("c_cjid", tmp_mis);//ID
            params.put("c_cjcode", tmp_code);
            params.put("c_app", "a" + getResources().getString(R.string.name_lm));//程序
            params.put("c_ac", tmp_ckmac);
            params.put("c_ac2", tmp_acmac);
            params.put("rd", m_randomize);
            params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
            // Uses the show domain when it is set and falls back to c_pub_webdomain_m when it is
            // empty.
            String wz_domain_name = ((pubapplication) getApplication()).c_cur_wzshow_domain;
            if (wz_domain_name.length() == 0) {
                wz_domain_name = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            String url_tmp_savewebfwfj = pubfunc.sendPostRequest(wz_domain_name + ((pubapplication) getApplication()).c_save_pubdata_m_url, params, "utf-8", 6);
            if (url_tmp_savewebfwfj.equalsIgnoreCase("1")) {
                ((pubapplication) getApplication()).showpubToast("创建成功！");
            } else if (url_tmp_savewebfwfj.equalsIgnoreCase("2")) {
                ((pubapplication) getApplication()).showpubToast("已创建！请不要重复创建。");
            } else {
                ((pubapplication) getApplication()).showpubToast("创建失败！");
            }
            params.clear();
            result_a = url_tmp_savewebfwfj;
        } catch (Exception e) {
        }

        return result_a;
    }

//****************以下是辅助工具ZONE********************************************************************************************************************


    //统一浏览WEB函数
    private void openwebmain(String tmp_user) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(ListmainCJ.this, coopwebmain.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", tmp_user);
            bundle.putString("c_cur_user", "");
            bundle.putString("c_cur_username", "");
            bundle.putString("c_cur_userpic", "");
            bundle.putString("c_cur_usersex", "");
            bundle.putString("c_cur_area", "");
            bundle.putString("c_cur_areaname", "");
            bundle.putString("c_cur_wzgrade", "0");
            bundle.putInt("c_share", 1);//是否能分享
            bundle.putString("c_share_pic", "");//分享图片
            bundle.putInt("c_share_sort", 0);//分享的类别
            bundle.putInt("c_share_ms", 0);//分享的描述
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Starts one worker thread per call. tmp_lb 1 loads page 1 and consults the caches, while
     * tmp_lb 2 reads tmp_page from the network. tmp_loadshow 1 shows the overlay, and tmp_sort
     * picks own or community entries. The result goes to load_handler with what equal to tmp_lb;
     * without network only a toast is shown and no message is sent.
     */
    private void load_Thread(final int tmp_lb, final int tmp_loadshow, final String tmp_sort, final String tmp_page) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            // Reset on the UI thread before the worker writes the reply into it.
            cur_tmp_returnxml = "";
            if (tmp_loadshow == 1) {
                closeloadshowpar(true);//显示进度条
            }
            // A fresh load clears the end flag so paging can start again; refreshcjlistview then
            // sets it anew from the parse.
            if (tmp_lb == 1) {//重新加载时重置结束标记
                endOfAlbums = false;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker prepares a Looper so that a Handler can be made on this thread.
                    // The Looper is quit before Looper.loop, so the thread ends after the result is sent.
                    Looper.prepare();
                    Message msg = new Message();
                    msg.what = tmp_lb;
                    Bundle bundle = new Bundle();
                    // Any other tmp_lb value would send a message that carries no data.
                    if (tmp_lb == 1 || tmp_lb == 2) {
                        String tmp_xml = "";
                        String tmp_my = "";
                        if (tmp_lb == 1) {//未加载过，需要重新更新数据
                            // The untagged cache is the default. Tags 42, 44, 45, 656602, 656603
                            // and 656604 each have their own cache, while 28 and 36 use no
                            // cache.
                            String tmp_cache_xml = ((pubapplication) getApplication()).c_cur_tmp_webtjcjxml;
                            if (!c_afferent_tag.equalsIgnoreCase("")) {
                                switch (Integer.valueOf(c_afferent_tag)) {
                                    case 28:
                                    case 36:
                                        tmp_cache_xml = "";
                                        break;
                                    case 42:
                                        tmp_cache_xml = ((pubapplication) getApplication()).c_cur_tmp_webcjzpxml;
                                        break;
                                    case 44:
                                        tmp_cache_xml = ((pubapplication) getApplication()).c_cur_tmp_webcjcxxml;
                                        break;
                                    case 45:
                                        tmp_cache_xml = ((pubapplication) getApplication()).c_cur_tmp_webcjhzxml;
                                        break;
                                    case 656602:
                                        tmp_cache_xml = ((pubapplication) getApplication()).c_cur_tmp_webcjqyxml;
                                        break;
                                    case 656603:
                                        tmp_cache_xml = ((pubapplication) getApplication()).c_cur_tmp_webcjcpxml;
                                        break;
                                    case 656604:
                                        tmp_cache_xml = ((pubapplication) getApplication()).c_cur_tmp_webcjyqxml;
                                        break;
                                }
                            }

                            // Sort '1' always reads the network, filtered by the current user with
                            // my set to '1', so its replies are never cached.
                            if (tmp_sort.equalsIgnoreCase("1")) {
                                c_tmp_cj_user = c_cur_tmp_user;
                                tmp_my = "1";
                            } else {
                                // Sort '2' clears the author filter, while an empty sort keeps the
                                // filter as it is. Both use the cache picked above.
                                if (tmp_sort.equalsIgnoreCase("2")) {
                                    c_tmp_cj_user = "";//作者ID
                                }
                                tmp_xml = tmp_cache_xml;
                                tmp_my = "";
                            }
                            // An empty cache means a network read, repeated once if the first read
                            // returns nothing.
                            if (tmp_xml.length() == 0) {
                                cur_tmp_returnxml = readwebcjdata("1", c_tmp_cj_user, "", c_afferent_tag, tmp_my,
                                        "20", tmp_page, "1");//读取网站数据
                                if (cur_tmp_returnxml.length() < 1) {//防止错误
                                    cur_tmp_returnxml = readwebcjdata("1", c_tmp_cj_user, "", c_afferent_tag, tmp_my,
                                            "20", tmp_page, "1");//读取网站数据
                                }
                                //存入当前xml
                                if (!tmp_sort.equalsIgnoreCase("1")) {
                                    // Only non-own replies are cached: tagged ones in that tag's
                                    // field and untagged ones in the default field. Tags 28 and
                                    // 36, and unlisted tags, store nothing. An empty reply after
                                    // the retry is stored too, which leaves the cache empty and
                                    // forces a read next time.
                                    if (!c_afferent_tag.equalsIgnoreCase("")) {
                                        switch (Integer.valueOf(c_afferent_tag)) {
                                            case 42:
                                                ((pubapplication) getApplication()).c_cur_tmp_webcjzpxml = cur_tmp_returnxml;
                                                break;
                                            case 44:
                                                ((pubapplication) getApplication()).c_cur_tmp_webcjcxxml = cur_tmp_returnxml;
                                                break;
                                            case 45:
                                                ((pubapplication) getApplication()).c_cur_tmp_webcjhzxml = cur_tmp_returnxml;
                                                break;
                                            case 656602:
                                                ((pubapplication) getApplication()).c_cur_tmp_webcjqyxml = cur_tmp_returnxml;
                                                break;
                                            case 656603:
                                                ((pubapplication) getApplication()).c_cur_tmp_webcjcpxml = cur_tmp_returnxml;
                                                break;
                                            case 656604:
                                                ((pubapplication) getApplication()).c_cur_tmp_webcjyqxml = cur_tmp_returnxml;
                                                break;
                                        }
                                    } else {
                                        ((pubapplication) getApplication()).c_cur_tmp_webtjcjxml = cur_tmp_returnxml;
                                    }
                                }
                            } else {
                                // Cached XML is reused without a network call until a pull refresh
                                // empties the cache.
                                cur_tmp_returnxml = tmp_xml;//不需要网络读取，因为已读取过。
                            }
                        } else {
                            // Next pages always read the network and are never cached; the sort
                            // sets the same filter as for page 1.
                            if (tmp_sort.equalsIgnoreCase("1")) {
                                tmp_my = "1";
                                c_tmp_cj_user = c_cur_tmp_user;
                            } else {
                                if (tmp_sort.equalsIgnoreCase("2")) {
                                    c_tmp_cj_user = "";//作者ID
                                }
                                tmp_my = "";
                            }
                            cur_tmp_returnxml = readwebcjdata("1", c_tmp_cj_user, "", c_afferent_tag, tmp_my,
                                    "20", tmp_page, "1");//读取网站数据
                            if (cur_tmp_returnxml.length() < 1) {//防止错误
                                cur_tmp_returnxml = readwebcjdata("1", c_tmp_cj_user, "", c_afferent_tag, tmp_my,
                                        "20", tmp_page, "1");//读取网站数据
                            }
                        }
                        // The reply travels in the 'msg_a' extra that load_handler reads.
                        bundle.putString("msg_a", cur_tmp_returnxml);
                        msg.setData(bundle);
                    }
                    load_handler.sendMessage(msg);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * true shows the overlay at once. false hides it one second later through a Handler made on
     * the calling thread, which is the UI thread in both callers.
     */
    private void closeloadshowpar(boolean option) {
        if (option) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);//1秒自动关闭
        }
    }


    //******************************************************************************************************************************************
    @Override
    protected void onResume() {
        // Set again on every resume because the static value is shared by everything that uses
        // PullRefreshLayout.
        if (!c_afferent_tag.equalsIgnoreCase("")) {
            PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        } else {
            PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        }
        super.onResume();
        // The analytics session calls come in pairs: onResume here and onPause below.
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

    /**
     * Backs the grid with a Vector of ListViewModel rows. The activity fills it through
     * addCJListView and calls notifyDataSetChanged itself after each batch.
     */
    class CJAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        ViewHolder list_holder = null;
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        private Context mContext; // 声明List视图 的Context

        private pubapplication mApp;

        public CJAdapter(Context context, GridView atomGridView, pubapplication app) {
            this.mInflater = LayoutInflater.from(context);
            this.mContext = context;
            mApp = app;
        }

        /**
         * Appends one row; the arguments follow the XML fields c_id, c_cjid, c_type, c_tag,
         * c_name, c_pic, c_cjtj and c_count, in that order.
         */
        public void addCJListView(int sort, String id, String wxid, String lb, String kyjf, String title, String pic, String istj, String wx_count) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort = sort;
            model.list_model_id = id;
            model.list_model_wxid = wxid;
            model.list_model_lb = lb;
            model.list_model_kyjf = kyjf;
            model.list_model_title = title;
            model.list_model_pic = pic;
            model.list_model_istj = istj;
            model.list_model_count = wx_count;
            mModels.add(model);
        }

        /**
         * Called before a page-1 reply is parsed.
         */
        public void clean() {
            mModels.clear();
        }

        public void clear(int i) {
            mModels.remove(i);
        }

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end return null instead of throwing.
            if (position >= getCount()) {
                return null;
            }
            ListViewModel model = mModels.get(position);
            return model;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when rows are removed.
            return position;
        }

        @Override
        public View getView(final int pos_up, View convertView, ViewGroup parent) {
            list_holder = null;
            final ListViewModel model = mModels.get(pos_up);//listview模块
            if (model.list_model_sort == 15 && model.list_model_id.length() != 0) {
                if (convertView == null) {
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.listmainviewcj, null);
                    list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewcj_pic);
                    list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_name);
                    list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewcj_tstb);
                    list_holder.vh_btn = (Button) convertView.findViewById(R.id.btn_listmainviewcj_addmb);
                    convertView.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) convertView.getTag();
                }
                // The copy button shows only when the user equals the illegal_cuser string, the
                // tag is 28 or 36, and there is no author filter.
                if (((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))
                        && (c_afferent_tag.equalsIgnoreCase("28") || c_afferent_tag.equalsIgnoreCase("36")) && c_tmp_cj_user.length() == 0) {
                    list_holder.vh_btn.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_btn.setVisibility(View.GONE);
                }
                // The frame shows in the community list and hides when the list is filtered by
                // author.
                if (c_tmp_cj_user.length() == 0) {
                    list_holder.vh_flay.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_flay.setVisibility(View.GONE);
                }

                list_holder.vh_title.setText(model.list_model_title);
                // Picture values of two characters or fewer show no_pic; longer ones load through
                // Glide.
                if (model.list_model_pic.length() > 2) {
                    Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
                } else {
                    list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                }
                list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Entry page URL: the c_cur_wcjzs_domain base, then '/v/' and the entry
                        // id.
                        String tmp_wj = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + model.list_model_id;
                        openwebmain(tmp_wj);
                    }
                });
                list_holder.vh_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Tag 28 sends sort '1' and tag 36 sends '2'. The button only shows for
                        // those tags, and '1' is the default.
                        String tmp_bb2 = "1";
                        if (c_afferent_tag.equalsIgnoreCase("28")) {
                            tmp_bb2 = "1";//添加到婚礼请柬
                        } else if (c_afferent_tag.equalsIgnoreCase("36")) {
                            tmp_bb2 = "2";
                        }
                        final String tmp_bb3 = tmp_bb2;
                        // The copy is posted on its own thread; its toasts reach the UI thread through showpubToast.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                savewebhlqjdata(((pubapplication) getApplication()).c_pub_cur_user, model.list_model_title, model.list_model_pic, model.list_model_wxid, model.list_model_id, tmp_bb3, "1");
                            }
                        }).start();
                    }
                });
            }
            return convertView;
        }


        /**
         * Holds the row's views so a reused view skips findViewById.
         */
        public final class ViewHolder {
            public ImageView vh_pic;//封面
            public TextView vh_title;//标题
            public FrameLayout vh_flay;
            public Button vh_btn;
        }
    }



//****************** 刷动控制区 ********************************************************************************************************************
    // 标识，表示是否正在加载，如果是就不重复加载数据
    private boolean mInLoading;

    // 刷动控件
    private PullRefreshLayout mPullLayout;
    // 用于控制显示loading信息
    private View mProgress;
    // 用于显示各种状态触发时的信息
    private TextView mActionText;
    // 用于显示更多标识信息
    private View mActionImage;
    // 进入刷动状态时会领头部显示更新时间，表示更新到什么时间
    private TextView mTimeText;
    /**
     * Arrow turns played by the pull callbacks; both are loaded in onInit.
     */
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;

    /**
     * Ends a pull refresh and does nothing if none is running. It clears mInLoading, hides the
     * header and restores the arrow. The header text depends on whether the header is still pulled
     * out, and the update time comes from GetNowDate(2).
     */
    private void pull_dataloaded() {
        if (mInLoading) {
            mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();
            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
            if (mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            } else {
                mActionText.setText(R.string.note_pull_down);
            }
            mTimeText.setText(getString(R.string.note_update_at,
                    ((pubapplication) getApplication()).GetNowDate(2)));
        }
    }

    /**
     * While a refresh runs, pull movements leave the header text and arrow alone.
     */
    @Override
    public void onPullOut() {
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

    @Override
    public void onPullIn() {
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }

    @Override
    public void onSnapToTop() {
        if (!mInLoading) {
            mInLoading = true;
            mPullLayout.setEnableStopInActionView(true);
            mActionImage.clearAnimation();
            mActionImage.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mActionText.setText(R.string.note_pull_loading);
            pull_mHandler.sendEmptyMessage(MSG_LOADING);
        }
    }

    @Override
    public void onHide() {
        ;
    }

    @Override
    public void onShow() {
        ;
    }
}
