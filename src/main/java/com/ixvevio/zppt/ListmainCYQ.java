/*
 * Shows a paged list of topic posts fetched as XML. It adds pull-to-refresh, loading of the next
 * page on scroll, an all/featured switch, a menu for the user's own posts and replies, and
 * long-press deletion of the user's own plain posts. Every fetch and the delete request run on a
 * new worker thread started by load_Thread. That thread posts a Message to load_handler on the
 * main thread, whose what is the request kind: 1 for page one, 2 for the next page, 6 for delete.
 * Paging state lives in coefficient_cyq, m_cur_listitem_cyq, m_cur_listitemcount_cyq and
 * endOfAlbums_cyq; refreshcyqlistview resets it and the scroll listener advances it. The filters
 * c_cur_tmpwhere_sort and c_cur_tmpwhere_user must be set before load_Thread is called, because
 * the worker reads those fields when it runs.
 */
package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ListmainCYQ extends Activity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
    /**
     * Full-screen loading overlay inflated in onInit and laid over the root layout;
     * closeloadshowpar shows it at once or hides it after a one-second delay.
     */
    private View loadshowFramelayout = null;
    //List Menu数据菜单
    private View menulistFramelayout = null;
    private ListView listV_framemenulist = null;//菜单
    /**
     * Each map holds the label under db_a and a numeric code string under db_b, which the menu
     * click handler reads back by position to pick the action.
     */
    List<Map<String, Object>> menulist_data = new ArrayList<Map<String, Object>>();//菜单数据
    ImageView img_listmaincyq_newhint;//新信息提示
    LinearLayout Lay_listmaincyq_qh_cyq;//快速跳转导航
    TextView txt_listmaincyq_title;//标题栏
    ListView mListView_cyq;//创业圈数据
    ListMasterAdapter adapter_cyq;
    RelativeLayout ray_listmaincyq_menu;//功能菜单
    Button btn_listmaincyq_all, btn_listmaincyq_jx;//所有、精选

    /**
     * Shown while a next page loads after scrolling; refreshcyqnextlistview hides it once the rows
     * are appended.
     */
    RelativeLayout rlay_listmaincyq_footer;//加载图片----

    //相关变量参数
    private String c_afferent_type = "1";//传递过来的参数
    /**
     * Sort filter sent with each list request: empty for all topics, "2" when the featured switch
     * is chosen. Together with c_cur_tmpwhere_user it decides whether load_Thread may use the
     * cached page one.
     */
    private String c_cur_tmpwhere_sort = "";
    /**
     * User filter sent with list requests; set to the current user for the "my topics" view and
     * after a delete, empty otherwise.
     */
    private String c_cur_tmpwhere_user = "";
    /**
     * XML of the latest list fetch, written by the worker thread; load_handler works from the copy
     * placed in the Message bundle, not from this field.
     */
    private String cur_tmp_returnxml = "";
    /**
     * Id of the post chosen for deletion, set by delxmlistselect and read later by the worker in
     * load_Thread kind 6, so it must be set before that kind runs.
     */
    private String tmp_curcyqdelid="";//删除id

    /**
     * Incremented before each next-page request and sent as the page argument; refreshcyqlistview
     * puts it back to 1.
     */
    private int coefficient_cyq = 1;//列表的系数（第几组显示，包含第一组）
    /**
     * Row count at which the last next-page load fired, so repeated onScroll calls at the same
     * position do not request the same page twice.
     */
    private int m_cur_listitem_cyq = 0;//当前创业圈list底部的位置
    /**
     * Row count the visible end must reach to fire the next load: 20 after page one, then 40, 60
     * and so on, as each trigger adds 20.
     */
    private int m_cur_listitemcount_cyq = 20;//一次列表创业圈的行数
    /**
     * Copied from pubapplication.c_pub_tmp_boolean after each parse; true when the server's
     * date_count differs from "20", which stops further scroll loads.
     */
    private boolean endOfAlbums_cyq = false;//创业圈后面是否还有数据

    //提示层
    FrameLayout flay_listmaincyq_txlhint;
    TextView txt_listmaincyq_txlhint;

    /**
     * MSG_LOADING and MSG_LOADED drive pull_mHandler only, while load_handler receives the
     * load_Thread kind (1, 2, 6) or MSG_LOADBK, so the shared value 1 does not clash between the
     * two handlers.
     */
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = MSG_LOADING + 1;
    /**
     * Sent by refreshcyqlistview so load_handler schedules a delayed hide of the loading overlay.
     */
    private final int MSG_LOADBK = 99;

    /**
     * Set by the worker when a page-one fetch returns nothing; onResume clears it and reloads, so
     * a list left empty is retried when the user comes back.
     */
    private boolean c_tmp_is_nolist_flag = false;//是否有数据刷新的标志
    /**
     * True from onSnapToTop until pull_dataloaded; while set, the pull-in and pull-out callbacks
     * leave the header alone and another snap starts no new load.
     */
    private boolean mInLoading = false;

    private PullRefreshLayout mPullLayout;
    private View mProgress;
    private TextView mActionText;
    private TextView mTimeText;
    private View mActionImage;

    /**
     * Arrow rotations for the pull header: up when pulled far enough to release, down when pushed
     * back.
     */
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because a window feature cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmaincyq);
        //将当前activity添加到队列中
        pubapplication.getInstance().addActivity(this);
        //如果API大于10，启用严苛模式
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // On API 11 and later the thread policy logs disk reads, disk writes and network use
            // on the main thread, and the VM policy logs leaked SQLite objects and then kills the
            // process.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads().detectDiskWrites().detectNetwork()
                    .penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects().penaltyLog()
                    .penaltyDeath().build());
        }

        //获取传递过来的参数
        Bundle extras = getIntent().getExtras();
        // If extras exist but lack c_in_type, getString returns null and replaces the default "1".
        if (extras != null) {
            c_afferent_type = extras.getString("c_in_type");//传递过来的类型
        }

        // All view wiring and the first list load happen in onInit, after setContentView, so
        // findViewById can resolve the ids.
        onInit();
    }

    @SuppressLint("WrongViewCast")
    private void onInit() {
        //未登录时检查数据库用户字段
        if (((pubapplication) getApplication()).c_pub_cur_user.length()==0) {
            ((pubapplication) getApplication()).checktablecolumn();
        }
        //加载正在载入的提示层
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        // Both overlays are added with -1, -1, the MATCH_PARENT value, so they cover the whole
        // screen when made visible; each starts hidden.
        RelativeLayout entry = (RelativeLayout) ListmainCYQ.this.findViewById(R.id.listmaincyq_RLayout);
        entry.addView(loadshowFramelayout, -1, -1);
        loadshowFramelayout.setVisibility(View.GONE);
        //加载列表菜单的提示层
        menulistFramelayout = super.getLayoutInflater().inflate(R.layout.framemenulist, null);
        RelativeLayout entry2 = (RelativeLayout) ListmainCYQ.this.findViewById(R.id.listmaincyq_RLayout);
        entry2.addView(menulistFramelayout, -1, -1);
        menulistFramelayout.setVisibility(View.GONE);
        // Must follow the inflation of menulistFramelayout, since onListMenuInit looks up its
        // views inside that overlay.
        onListMenuInit();

        rlay_listmaincyq_footer = (RelativeLayout) findViewById(R.id.rlay_listmaincyq_footer);
        rlay_listmaincyq_footer.setVisibility(View.GONE);
        //提示层
        flay_listmaincyq_txlhint = (FrameLayout) findViewById(R.id.flay_listmaincyq_txlhint);
        txt_listmaincyq_txlhint = (TextView) findViewById(R.id.txt_listmaincyq_txlhint);


        // TOP_SHOW_HEIGHT is a static field on PullRefreshLayout, so it is set here and set again
        // in onResume.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        // The activity receives both kinds of callback from the pull layout: snap, show and hide,
        // and pull out and pull in.
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmaincyq);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        // The spinner and arrow icon inside the pull header are found by framework ids, the texts
        // by app ids.
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);


        // Quick switch bar holding the all/featured buttons; the menu hides it for every choice
        // except "all topics".
        Lay_listmaincyq_qh_cyq=(LinearLayout)findViewById(R.id.Lay_listmaincyq_qh_cyq);


        //标题栏------------------
        //返回按钮
        ImageView img_listmaincyq_return = (ImageView) findViewById(R.id.img_listmaincyq_return);
        img_listmaincyq_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //关闭当前窗体
                ListmainCYQ.this.finish();//关闭当前activity，返回原来的activity
            }
        });
        //发布按钮
        RelativeLayout ray_listmaincyq_add=(RelativeLayout)findViewById(R.id.ray_listmaincyq_add);
        //如果授权发布
        if (((pubapplication) getApplication()).c_cur_jf_isktzf.equalsIgnoreCase("1")) {
            ray_listmaincyq_add.setVisibility(View.VISIBLE);
        } else {
            //否则隐藏
            ray_listmaincyq_add.setVisibility(View.GONE);
        }
        ray_listmaincyq_add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //判断是否登录
                if (((pubapplication) getApplication()).c_pub_cur_user.length()==0) {
                    //直接跳转到登录页面
                    Intent mIntent = new Intent();
                    mIntent.setClass(ListmainCYQ.this, UserLogin.class);
                    startActivity(mIntent);
                } else {
                    AlertDialog alertDialog1 = new AlertDialog.Builder(ListmainCYQ.this)
                            .setTitle(R.string.hint_title)//标题
                            .setMessage("对不起，目前不能发布，您可以下载我们的创业圈招商项目应用进行发布(下载后无需重新注册，帐号通用，直接用您的帐号登录就可以了)！")//内容
                            .setPositiveButton("去了解一下，查看",//按钮1
                                    new DialogInterface.OnClickListener()//响应事件
                                    {
                                        public void onClick(DialogInterface dialog, int which) {//按钮点击事件
                                            // Uses c_pub_cur_webmain_m when it is non-empty, else
                                            // c_pub_webdomain_m, then appends c_wyx_cyq_down_url
                                            // and opens the result with ACTION_VIEW.
                                            String c_cur_domain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                                            Uri uri = Uri.parse((c_cur_domain.length() == 0 ? ((pubapplication) getApplication()).c_pub_webdomain_m : c_cur_domain) + ((pubapplication) getApplication()).c_wyx_cyq_down_url);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        }
                                    })
                            .setNegativeButton("以后再说，取消",//按钮2
                                    new DialogInterface.OnClickListener()//响应事件
                                    {
                                        // Nothing to do; the dialog dismisses itself on either
                                        // button.
                                        public void onClick(DialogInterface dialog, int which) {//按钮点击事件

                                        }
                                    })
                            .create();
                    alertDialog1.show();
                }

            }
        });

        //创业圈提示
        img_listmaincyq_newhint=(ImageView)findViewById(R.id.img_listmaincyq_newhint);
        // The new-message badge starts hidden; onResume shows it when c_pub_send_cyq_flag is set.
        img_listmaincyq_newhint.setVisibility(View.GONE);
        //菜单按钮
        ray_listmaincyq_menu = (RelativeLayout) findViewById(R.id.ray_listmaincyq_menu);
        ray_listmaincyq_menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //判断是否登录
                if (((pubapplication) getApplication()).c_pub_cur_user.length()==0) {
                    //直接跳转到登录页面
                    Intent mIntent = new Intent();
                    mIntent.setClass(ListmainCYQ.this, UserLogin.class);
                    startActivity(mIntent);
                } else {
                    // For a logged-in user each tap toggles the menu overlay between shown and
                    // hidden.
                    if (menulistFramelayout.getVisibility() == View.GONE) {
                        menulistFramelayout.setVisibility(View.VISIBLE);
                    } else {
                        menulistFramelayout.setVisibility(View.GONE);
                    }
                }

            }
        });

        //关闭提示
        ImageView img_listmaincyq_txlhintdel = (ImageView) findViewById(R.id.img_listmaincyq_txlhintdel);
        img_listmaincyq_txlhintdel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                flay_listmaincyq_txlhint.setVisibility(View.GONE);
            }
        });

        //全部、精选
        btn_listmaincyq_all = (Button) findViewById(R.id.btn_listmaincyq_all);
        // Both switch buttons go through cyqwhereevent: 0 loads all topics, 2 loads featured ones.
        btn_listmaincyq_all.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cyqwhereevent(0);
            }
        });
        btn_listmaincyq_jx = (Button) findViewById(R.id.btn_listmaincyq_jx);
        btn_listmaincyq_jx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cyqwhereevent(2);
            }
        });

        mListView_cyq = (ListView) findViewById(R.id.lview_listmaincyq);
        //定义一个Adapter
        adapter_cyq = new ListMasterAdapter(null, ListmainCYQ.this, mListView_cyq, null,
                loadshowFramelayout, "", ((pubapplication) ListmainCYQ.this.getApplication()).c_pub_cur_displaymetrics,((pubapplication) ListmainCYQ.this.getApplication()));
        //将Adapter添加到listView
        mListView_cyq.setAdapter(adapter_cyq);
        mListView_cyq.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                //点击每项之后执行
                ListViewModel list_cyq_model = (ListViewModel) adapter_cyq.getItem(arg2);
                // Rows with an empty id open nothing.
                if (list_cyq_model.list_model_id.length() > 0) {
                    // 有网络连接对象可用
                    if (((pubapplication) ListmainCYQ.this.getApplication()).isNetworkAvailable()) {
                        //显示网页加载动画
                        closeloadshowpar(true);
                        Intent mIntent = new Intent();
                        mIntent.setClass(ListmainCYQ.this, coopwebmain.class);
                        //要传递的参数
                        Bundle bundle = new Bundle();
                        String c_cur_url;
                        //读取当前是否有微站地址
                         String c_cur_domain = ((pubapplication) ListmainCYQ.this.getApplication()).c_cur_wzshow_domain;
                        // Prefers c_cur_wzshow_domain and falls back to c_pub_webdomain_m when it
                        // is empty.
                        if (c_cur_domain.length() == 0) {
                            c_cur_domain = ((pubapplication) ListmainCYQ.this.getApplication()).c_pub_webdomain_m;
                        }
                        // c_cur_infoshowfs 1 selects the query-string page; any other value
                        // selects the static page name. With id 57 and user u1 the second form
                        // gives /cyq/info_57_u1, then ~a, the name_lm string and .html; with no
                        // logged-in user the _u1 part is left out.
                        if (((pubapplication) ListmainCYQ.this.getApplication()).c_cur_infoshowfs==1) {
                            c_cur_url =c_cur_domain
                                    + "/cyq/info.asp?c_id=" + list_cyq_model.list_model_id;

                            if (((pubapplication) ListmainCYQ.this.getApplication()).c_pub_cur_user.length() != 0) {
                                c_cur_url = c_cur_url + "&c_zid=" + ((pubapplication) ListmainCYQ.this.getApplication()).c_pub_cur_user;
                            }
                            c_cur_url = c_cur_url + "&c_app=a" + getResources().getString(R.string.name_lm);
                        } else {
                            c_cur_url = c_cur_domain + "/cyq/info_" + list_cyq_model.list_model_id;
                            if (((pubapplication) ListmainCYQ.this.getApplication()).c_pub_cur_user.length() != 0) {
                                c_cur_url = c_cur_url + "_" + ((pubapplication) ListmainCYQ.this.getApplication()).c_pub_cur_user;
                            }
                            c_cur_url = c_cur_url + "~a" + getResources().getString(R.string.name_lm);
                            c_cur_url = c_cur_url + ".html";
                        }

                        bundle.putString("c_cur_url", c_cur_url);

                        // The poster's details go along to the detail screen; the area, grade and
                        // share extras are fixed values for this list.
                        bundle.putString("c_cur_user", list_cyq_model.list_model_user);
                        bundle.putString("c_cur_username", list_cyq_model.list_model_username);
                        bundle.putString("c_cur_userpic", list_cyq_model.list_model_userpic);
                        bundle.putString("c_cur_usersex", list_cyq_model.list_model_usersex);

                        bundle.putString("c_cur_area", "");
                        bundle.putString("c_cur_areaname", "");
                        bundle.putString("c_cur_wzgrade", "0");
                        bundle.putInt("c_share", 1);
                        bundle.putString("c_share_pic", "");
                        bundle.putInt("c_share_sort", 0);
                        bundle.putInt("c_share_ms", 0);
                        mIntent.putExtras(bundle);
                        ListmainCYQ.this.startActivity(mIntent);
                        closeloadshowpar(false);
                    } else {
                        //没有网络显示提示界面，并提出提示
                        ((pubapplication) ListmainCYQ.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
                    }
                }
            }
        });


        mListView_cyq.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 是否需要加载判定部分
                // 当前列表中的最后一条，等于总条目数量的时候，就是判定该加载的条件
                // 必须有数据并且当前的视图不能正在显示更多
                if ((firstVisibleItem + visibleItemCount > 0 && totalItemCount > 0)
                        && (firstVisibleItem + visibleItemCount == m_cur_listitemcount_cyq)
                        && !endOfAlbums_cyq
                        && m_cur_listitem_cyq != firstVisibleItem + visibleItemCount
                        && ((pubapplication) getApplication()).isNetworkAvailable()) {

                        //这个地方的firstVisibleItem + visibleItemCount指的是，列表滚动到了应该加载下一组的地方
                        m_cur_listitem_cyq = firstVisibleItem
                                + visibleItemCount;
                        // The footer shows progress for next pages instead of the full overlay,
                        // which is why load_Thread is called with showloadfs 0.
                        rlay_listmaincyq_footer.setVisibility(View.VISIBLE);

                        m_cur_listitemcount_cyq = m_cur_listitemcount_cyq + 20;
                        //取出下一页的内容
                        coefficient_cyq = coefficient_cyq + 1;

                        // Kind 2 makes load_handler append the rows through refreshcyqnextlistview
                        // instead of clearing the list.
                        load_Thread(2, 0, "", String.valueOf(coefficient_cyq));

                }
            }
        });


        mListView_cyq.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                //获取点击对象
                ListViewModel menu_box_model = (ListViewModel) adapter_cyq.getItem(index);
                // Deletion needs a non-empty id, a poster equal to the current user ignoring case,
                // and list_model_desc 1; the two other outcomes only show a dialog.
                if (menu_box_model.list_model_id.length() > 0) {
                    //判断是否用户发帖的不能修改
                    if (menu_box_model.list_model_user.length() != 0 && ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(menu_box_model.list_model_user)) {
                        //判断是否为普通咨询信息，是则可以进行删除
                        if (menu_box_model.list_model_desc == 1) {
                            //选择删除信息对话框
                            delxmlistselect(menu_box_model.list_model_id, menu_box_model.list_model_user);
                        } else {
                            //提示不是普通的创业圈话题信息
                            ((pubapplication) getApplication()).showpubDialog(ListmainCYQ.this, "提示", "对不起，不能删除精选或热门的创业话题信息。");
                        }
                    } else {
                        //不是用户发帖的，提示修改不了
                        ((pubapplication) getApplication()).showpubDialog(ListmainCYQ.this, "提示", "对不起，您只能删除您自已的创业话题信息。");
                    }
                }
                // Returning true consumes the long press, so the short-click listener does not
                // also open the post.
                return true;
            }
        });

        //定义标题栏固定元素中的标题栏显示值
        txt_listmaincyq_title = (TextView) findViewById(R.id.txt_listmaincyq_title);
        txt_listmaincyq_title.setVisibility(View.VISIBLE);
        ray_listmaincyq_menu.setVisibility(View.VISIBLE);

        txt_listmaincyq_txlhint.setText("长按创业圈话题可以进行删除");
        // Filters are cleared before the first load, so the worker may serve the cached unfiltered
        // page one.
        c_cur_tmpwhere_sort = "";
        c_cur_tmpwhere_user = "";
        load_Thread(1, 1, "", "1");
    }
    //初始化列表菜单
    private void onListMenuInit() {
        //关闭列表菜单
        TextView txt_no_framemenulist = (TextView) menulistFramelayout.findViewById(R.id.txt_no_framemenulist);
        txt_no_framemenulist
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        menulistFramelayout.setVisibility(View.GONE);
                    }
                });
        //菜单列表
        listV_framemenulist = (ListView) menulistFramelayout.findViewById(R.id.listV_framemenulist);
        // The SimpleAdapter shows only the db_a label of each row; db_b is read back in the click
        // handler by row position.
        SimpleAdapter adapter = new SimpleAdapter(this, getmenuData(), R.layout.city_list_item_4,
                new String[]{"db_a"}, new int[]{R.id.txt_list_item_4});
        listV_framemenulist.setAdapter(adapter);
        listV_framemenulist.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                //快速选择布局关闭
                Lay_listmaincyq_qh_cyq.setVisibility(View.GONE);
                //提示框关闭
                flay_listmaincyq_txlhint.setVisibility(View.GONE);
                //根据不同选项进入不同状态
                String tmp_menu_b = menulist_data.get(arg2).get("db_b").toString();
                // db_b holds "1", "2" or "3"; any other number matches no case but still closes
                // the menu below.
                switch (Integer.valueOf(tmp_menu_b)) {
                    case 1://所有创业话题
                        c_cur_tmpwhere_sort = "";
                        c_cur_tmpwhere_user = "";
                        Lay_listmaincyq_qh_cyq.setVisibility(View.VISIBLE);
                        txt_listmaincyq_title.setText("所有创业话题");
                        load_Thread(1, 1, "", "1");
                        break;
                    case 2://我发布的创业话题
                        // The "my topics" view filters by the current user and shows the
                        // long-press delete hint.
                        flay_listmaincyq_txlhint.setVisibility(View.VISIBLE);
                        c_cur_tmpwhere_sort = "";
                        c_cur_tmpwhere_user = ((pubapplication) getApplication()).c_pub_cur_user;
                        txt_listmaincyq_title.setText("我发布的创业话题");
                        load_Thread(1, 1, "", "1");
                        break;
                    case 3://我参与的留言

                        //新信息提示关闭
                        img_listmaincyq_newhint.setVisibility(View.GONE);
                        ((pubapplication) getApplication()).c_pub_send_cyq_flag=false;
                        //布局切换
                        Intent uIntent = new Intent();
                        uIntent.setClass(ListmainCYQ.this, UserFeng.class);
                        //要传递的参数
                        Bundle bundle = new Bundle();
                        bundle.putString("c_id", "");
                        bundle.putString("c_title", "以上是创业话题中我参与的留言信息");
                        bundle.putString("c_sort", "");
                        bundle.putInt("c_fs", 6);
                        uIntent.putExtras(bundle);
                        ListmainCYQ.this.startActivity(uIntent);
                        break;
                }
                //菜单页关闭
                menulistFramelayout.setVisibility(View.GONE);
            }
        });

    }
    /**
     * 得到菜单数据
     **/
    private List<Map<String, Object>> getmenuData() {
        // Appends to the menulist_data field and returns that same list, so the adapter and the
        // click handler share one list. It must run once only: a second call would add three more
        // rows.
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("db_a", "所有创业话题");
        item.put("db_b", "1");
        menulist_data.add(item);

        item = new HashMap<String, Object>();
        item.put("db_a", "我发布的创业话题");
        item.put("db_b", "2");
        menulist_data.add(item);

        item = new HashMap<String, Object>();
        item.put("db_a", "我参与的留言信息");
        item.put("db_b", "3");
        menulist_data.add(item);
        return menulist_data;
    }
    //创业圈加载点击切换
    private void cyqwhereevent(int cyq_sort){
        // Both buttons are reset to the plain background before the chosen one is highlighted, so
        // only the selected switch looks active.
        btn_listmaincyq_all.setBackgroundResource(R.drawable.switch_line);
        btn_listmaincyq_jx.setBackgroundResource(R.drawable.switch_line);
        c_cur_tmpwhere_sort = "";
        c_cur_tmpwhere_user = "";
        switch (cyq_sort){
            case 0:
                btn_listmaincyq_all.setBackgroundResource(R.drawable.switch_line_effect);
                //专题全部数据加载，优先读取本地
                c_cur_tmpwhere_sort = "";
                // With both filters empty, this load may be served from the cached page one held
                // in pubapplication.
                load_Thread(1, 1, "", "1");
                break;

            case 2:
                btn_listmaincyq_jx.setBackgroundResource(R.drawable.switch_line_effect);
                //专题精选数据加载
                c_cur_tmpwhere_sort = "2";
                // A sort filter of "2" skips the c_cur_tmpwhere_sort-empty check in load_Thread,
                // so featured topics never use the c_cur_tmp_webcyxml cache.
                load_Thread(1, 1, "", "1");
                break;
        }
        //刷新时重置列表位置，保证新的界面从第一条开始显示
        mListView_cyq.scrollTo(0, 0);

        mListView_cyq.setSelection(0);
    }
    //刷新列表内容
    private void refreshcyqlistview(String tmp_str) {
        // Clearing the rows and resetting the three paging counters before parsing keeps the
        // scroll trigger in step with a fresh page one: the next load fires at 20 rows and asks
        // for page 2.
        adapter_cyq.clean();
        coefficient_cyq=1;//列表的系数（第几组显示，包含第一组）
        m_cur_listitem_cyq=0;//当前创业圈list底部的位置
        m_cur_listitemcount_cyq = 20;//一次列表创业圈的行数
        //读取XML数据进行绑定
        webcyqlistdatatoxml(tmp_str, "20", 1, adapter_cyq);
        // Read right after parsing, because webcyqlistdatatoxml reports the end of data through
        // this app-wide flag; if parsing fails before that point, the flag keeps its earlier
        // value.
        endOfAlbums_cyq = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter_cyq.notifyDataSetChanged();
        // Hidden here at once, and the MSG_LOADBK message below also schedules a delayed hide
        // through closeloadshowpar(false).
        loadshowFramelayout.setVisibility(View.GONE);
        Message m = new Message();
        m.what = MSG_LOADBK;
        load_handler.sendMessage(m);
    }
    //刷新列表内容
    private void refreshcyqnextlistview(String tmp_str) {
        //读取XML数据进行绑定
        webcyqlistdatatoxml(tmp_str, "20", 1, adapter_cyq);
        // Appends without clearing; the same end check applies, so a short page of, say, 13 rows
        // stops further scroll loads.
        endOfAlbums_cyq = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter_cyq.notifyDataSetChanged();
        rlay_listmaincyq_footer.setVisibility(View.GONE);
    }
    //删除创业圈话题选择框
    private void delxmlistselect(final String tmp_curcyqdelid_m,final String tmp_cur_user) {
        // Kept in a field because the worker thread started from userdel_select reads the id
        // later, not this parameter.
        this.tmp_curcyqdelid=tmp_curcyqdelid_m;//删除id

        //弹出Dialog列表
        String[] three_select = { "删除创业圈话题"};

        // One-item list dialog; picking the item calls userdel_select with which 0.
        new AlertDialog.Builder(ListmainCYQ.this)
                .setIcon(android.R.drawable.ic_menu_more)
                .setTitle(R.string.app_name)
                .setItems(three_select, userdel_select)
                .setNegativeButton(R.string.quxiao_btn,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
    }
    //删除选择项判断
    DialogInterface.OnClickListener userdel_select = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch(which) {
                case 0:
                    //发起创业圈话题删除URL请求
                    if (((pubapplication) ListmainCYQ.this.getApplication()).c_pub_cur_user.length() != 0) {

                        load_Thread(6, 1, "", "1");
                    } else {
                        ((pubapplication) getApplication()).showpubToast("您还没有登陆，不能删除！");
                    }
                    break;
            }
        }
    };

    //动态读取数据到listview中（创业话题）
    public boolean webcyqlistdatatoxml(String tmp_xml, String tmp_count_oj, int webtype, ListMasterAdapter adapter_listcyq_m) {
        // Returns true whenever date_count is not "0", even if no lists element follows; the end
        // of data is reported separately through c_pub_tmp_boolean.
        boolean re = false;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            //禁止DOCTYPE声明，防止外部实体注入；解析器不支持时保持原有设置
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignored) {
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            // getBytes turns the string back into bytes with the platform default charset before
            // parsing.
            Document dom = builder.parse(new ByteArrayInputStream(tmp_xml.getBytes()));
            Element root = dom.getDocumentElement();
            //读取日期返回的条数
            NodeList list_datecount = root.getElementsByTagName("date_count");
            // date_count is required: if it is missing or empty, item(0) or getFirstChild is null,
            // the exception is caught below, no rows are added and false is returned.
            Node nodedatecount = list_datecount.item(0);
            String tmp_countdate = nodedatecount.getFirstChild().getNodeValue();
            if (!(tmp_countdate.equalsIgnoreCase("0"))) {
                NodeList datecllist = root.getElementsByTagName("lists");
                if (datecllist.getLength() > 0) {
                    // Each lists element becomes one row. Every child tag read below must exist
                    // and hold text; a missing or empty one throws, the catch ends the loop, and
                    // rows already added stay in the adapter.
                    for (int i = 0; i < datecllist.getLength(); i++) {
                        Element datecl = (Element) datecllist.item(i);
                        //获取详细信息节点列表
                        NodeList n_id = datecl.getElementsByTagName("c_id");
                        NodeList n_sort = datecl.getElementsByTagName("c_sort");
                        NodeList n_linkxm = datecl.getElementsByTagName("c_linkxm");
                        NodeList n_xxdesc = datecl.getElementsByTagName("c_xxdesc");
                        NodeList n_uid = datecl.getElementsByTagName("c_uid");
                        NodeList n_username = datecl.getElementsByTagName("c_username");
                        NodeList n_userpic = datecl.getElementsByTagName("c_userpic");
                        NodeList n_usersex = datecl.getElementsByTagName("c_usersex");
                        NodeList n_title = datecl.getElementsByTagName("c_title");
                        NodeList n_text = datecl.getElementsByTagName("c_text");
                        NodeList n_img = datecl.getElementsByTagName("c_img");
                        NodeList n_img2 = datecl.getElementsByTagName("c_img2");
                        NodeList n_img3 = datecl.getElementsByTagName("c_img3");
                        NodeList n_date = datecl.getElementsByTagName("c_date");
                        NodeList n_count = datecl.getElementsByTagName("c_count");
                        NodeList n_plcount = datecl.getElementsByTagName("c_plcount");
                        NodeList n_flag = datecl.getElementsByTagName("c_flag");

                        String tmp_id = n_id.item(0).getFirstChild().getNodeValue();
                        String tmp_c_sort = n_sort.item(0).getFirstChild().getNodeValue();
                        String tmp_linkxm = n_linkxm.item(0).getFirstChild().getNodeValue();
                        String tmp_xxdesc = n_xxdesc.item(0).getFirstChild().getNodeValue();
                        String tmp_uid = n_uid.item(0).getFirstChild().getNodeValue();
                        String tmp_username = n_username.item(0).getFirstChild().getNodeValue();
                        String tmp_userpic = n_userpic.item(0).getFirstChild().getNodeValue();
                        String tmp_usersex = n_usersex.item(0).getFirstChild().getNodeValue();
                        String tmp_title = n_title.item(0).getFirstChild().getNodeValue();
                        String tmp_text = n_text.item(0).getFirstChild().getNodeValue();
                        String tmp_img = n_img.item(0).getFirstChild().getNodeValue();
                        String tmp_img2 = n_img2.item(0).getFirstChild().getNodeValue();
                        String tmp_img3 = n_img3.item(0).getFirstChild().getNodeValue();
                        String tmp_date = n_date.item(0).getFirstChild().getNodeValue();
                        String tmp_count = n_count.item(0).getFirstChild().getNodeValue();
                        String tmp_plcount = n_plcount.item(0).getFirstChild().getNodeValue();
                        String tmp_flag = n_flag.item(0).getFirstChild().getNodeValue();
                        // A value of "0" is stored as an empty string.
                        if (tmp_linkxm.equalsIgnoreCase("0")) {
                            tmp_linkxm = "";
                        }
                        // Image and user-picture values shorter than two characters become empty,
                        // a title of "0" becomes empty, and text "0" is replaced by a fixed
                        // placeholder.
                        adapter_listcyq_m.addCYQistListView(18, tmp_id, tmp_c_sort, tmp_linkxm,
                                tmp_xxdesc, tmp_uid, tmp_username, (tmp_userpic.length() < 2 ? "":tmp_userpic), tmp_usersex,
                                (tmp_title.equalsIgnoreCase("0") ? "" : tmp_title), (tmp_text.equalsIgnoreCase("0") ? "暂时内容" : tmp_text), (tmp_img.length() < 2 ? "":tmp_img), (tmp_img2.length() < 2 ? "" : tmp_img2), (tmp_img3.length() < 2 ? "" : tmp_img3),
                                tmp_date, tmp_count, tmp_plcount, tmp_flag, webtype);
                    }
                }

                re = true;
            } else {
                re = false;
            }
            // The end of data is set when date_count differs from the requested count: "20"
            // against "20" leaves the flag false, while "13" sets it true.
            if (!tmp_count_oj.equalsIgnoreCase(tmp_countdate)) {
                ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
            } else {
                ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
            }
        } catch (Exception ex) {

        }
        return re;
    }
    //删除创业圈话题信息
    private boolean delcyqlistdata(String tmp_c_sort, String tmp_c_user, String tmp_c_id) {
        String pubjm = "YOUR_CYQDEL_SALT_"; //连接密码
        boolean re = false;
        // Runs on the load_Thread worker, so the network POST stays off the main thread; any
        // exception leaves the result false.
        try {
            //创建删除请求时需要的校验值
            String ac_a = MD5.lowMD5("YOUR_DELPUB_SALT_" + tmp_c_sort + ((pubapplication) getApplication()).GetNowDate(1));
            String ac_b = MD5.lowMD5(pubjm + tmp_c_id + "~" +tmp_c_user);
            // 组装请求地址
            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", tmp_c_sort);
            params.put("c_uid", tmp_c_user);
            params.put("c_id", tmp_c_id);
            params.put("c_ac2", ac_b);
            params.put("c_ac", ac_a);
            params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));

            // Same domain choice as the detail link: c_cur_wzshow_domain, else c_pub_webdomain_m.
            String tmp_domain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
            String c_cur_domain = (tmp_domain.length() == 0 ? ((pubapplication) getApplication()).c_pub_webdomain_m : tmp_domain);

            String user_register_url = c_cur_domain + ((pubapplication) getApplication()).c_del_pubdata_m_url;
            String returnString = pubfunc.sendPostRequest(user_register_url, params, "utf-8", 6);
            // The reply http_error_400 is treated as a failed connection and shows the
            // network-error toast.
            if (returnString.equalsIgnoreCase("http_error_400")) {
                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));//如果是加载错误则提示
            } else {
                // Only a body equal to "1", ignoring case, counts as success; any other body shows
                // the failure toast.
                if (returnString.equalsIgnoreCase("1")) {
                    re = true;
                } else {
                    ((pubapplication) getApplication()).showpubToast("对不起，删除失败1！");
                }
            }
        } catch (Exception ex) {

        }
        return re;
    }
    // 读取信息--------------------------------------------------------------------------------------------
    private void load_Thread(final int tmp_lb, int showloadfs, final String in_sort, final String tmp_page) {
        // 有网络连接对象可用
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            // Kinds: 1 reloads page one, 2 fetches the page in tmp_page, 6 deletes
            // tmp_curcyqdelid; showloadfs 1 shows the full overlay. Without a network only a toast
            // appears and no message reaches load_handler.
            cur_tmp_returnxml = "";
            if (showloadfs == 1) {
                closeloadshowpar(true);
            }
            // A new thread for each call; its result comes back only through load_handler, which
            // was created with the activity on the main thread and so handles messages there.
            new Thread(new Runnable() {
                public void run() {
                    Looper.prepare();
                    Message m = new Message();
                    m.what = tmp_lb;
                    Bundle b = new Bundle();
                    switch (tmp_lb) {
                        case 1:
                        case 2:
                            // Only an unfiltered page one may use the app-wide cache
                            // c_cur_tmp_webcyxml; the first such load fills it, later ones reuse
                            // it, and pull-to-refresh clears it.
                            if (tmp_lb == 1 && in_sort.length() == 0 && c_cur_tmpwhere_user.length() == 0 && c_cur_tmpwhere_sort.length() == 0) {
                                if (((pubapplication) ListmainCYQ.this.getApplication()).c_cur_tmp_webcyxml.length() == 0) {
                                    cur_tmp_returnxml = ((pubapplication) ListmainCYQ.this.getApplication()).readwebbaikedata("40", in_sort, c_cur_tmpwhere_user, "", c_cur_tmpwhere_sort, "", "", "", "", "20", tmp_page, 0, "", "");
                                    // An empty reply triggers one retry with "1" as the thirteenth
                                    // argument.
                                    if (cur_tmp_returnxml.length() < 1) {
                                        cur_tmp_returnxml = ((pubapplication) ListmainCYQ.this.getApplication()).readwebbaikedata("40", in_sort, c_cur_tmpwhere_user, "", c_cur_tmpwhere_sort, "", "", "", "", "20", tmp_page, 0, "1", "");
                                    }
                                    ((pubapplication) ListmainCYQ.this.getApplication()).c_cur_tmp_webcyxml = cur_tmp_returnxml;
                                } else {
                                    cur_tmp_returnxml = ((pubapplication) ListmainCYQ.this.getApplication()).c_cur_tmp_webcyxml;
                                }
                            } else {
                                // Filtered lists and every next page call readwebbaikedata
                                // directly, with the same single retry.
                                cur_tmp_returnxml = ((pubapplication) ListmainCYQ.this.getApplication()).readwebbaikedata("40", in_sort, c_cur_tmpwhere_user, "", c_cur_tmpwhere_sort, "", "", "", "", "20", tmp_page, 0, "", "");
                                if (cur_tmp_returnxml.length() < 1) {
                                    cur_tmp_returnxml = ((pubapplication) ListmainCYQ.this.getApplication()).readwebbaikedata("40", in_sort, c_cur_tmpwhere_user, "", c_cur_tmpwhere_sort, "", "", "", "", "20", tmp_page, 0, "1", "");
                                }
                            }
                            b.putString("msg_a", cur_tmp_returnxml);
                            m.setData(b);
                            // Only page-one loads mark an empty result; an empty next page just
                            // appends nothing.
                            if (tmp_lb == 1 && cur_tmp_returnxml.length() == 0) {
                                c_tmp_is_nolist_flag = true;//标记为没有数据，返回到这个页面时自动刷新数据
                            }
                            break;
                        case 6:
                            //删除创业圈话题信息
                            if (delcyqlistdata("10", ((pubapplication) getApplication()).c_pub_cur_user, tmp_curcyqdelid)) {
                                b.putString("msg_a", "ok");
                                m.setData(b);
                            } else {
                                b.putString("msg_a", "error");
                                m.setData(b);
                                ((pubapplication) getApplication()).showpubToast("删除失败！可能无法链接服务器。");
                            }
                            break;
                    }

                    load_handler.sendMessage(m);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        } else {
            // 没有网络显示提示界面，并提出提示
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }
    // 页面显示.
    private Handler load_handler = new Handler() {
        // Runs on the main thread: kind 1 replaces the list, 2 appends to it, 6 reloads after a
        // delete, and 99 hides the overlay after a delay.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String msg_a = msg.getData().getString("msg_a");
                    //刷新界面
                    refreshcyqlistview(msg_a);
                    break;
                case 2:
                    String msg_n = msg.getData().getString("msg_a");
                    //刷新界面
                    refreshcyqnextlistview(msg_n);
                    break;
                case 6://删除创业圈话题信息
                    String msg_arg = msg.getData().getString("msg_a");
                    // After a successful delete the view switches to the user's own posts and
                    // reloads page one; the overlay stays up until that reload hides it, while a
                    // failure hides it after the usual delay.
                    if (msg_arg.equalsIgnoreCase("ok")) {
                        c_cur_tmpwhere_sort = "";
                        c_cur_tmpwhere_user = ((pubapplication) ListmainCYQ.this.getApplication()).c_pub_cur_user;
                        txt_listmaincyq_title.setText("我发布的创业话题");
                        load_Thread(1, 1, "", "1");
                    } else {
                        closeloadshowpar(false);
                        ((pubapplication) getApplication()).showpubToast("删除失败！可能无法链接服务器。");
                    }
                    break;
                case 99:
                    //关闭载入提示
                    closeloadshowpar(false);
                    break;
            }
        }
    };
    //内部util工具方法---------------------------------------------------------------------------------------------------------

    //跳转到WEB网页加载界面
    private void callopenweb(String tmp_weburl, int webzoom, int websharepd, String sharetype, String sharename, String sharetext) {
        // 有网络连接对象可用
        if (((pubapplication) ListmainCYQ.this.getApplication()).isNetworkAvailable()) {
            //显示网页加载动画
            closeloadshowpar(true);
            // Same overlay pattern as the list click: shown, then hidden a second after webmain
            // starts; the extras carry the zoom, the share flag, the URL and the share fields.
            Intent mIntent = new Intent();
            // 设置需要启动的Activity
            mIntent.setClass(ListmainCYQ.this, webmain.class);
            //要传递的参数
            Bundle bundle = new Bundle();
            bundle.putInt("c_zoom", webzoom);
            bundle.putInt("c_share", websharepd);
            bundle.putString("c_cur_url", tmp_weburl);
            bundle.putString("c_share_url", sharetype);
            bundle.putString("c_share_name", sharename);
            bundle.putString("c_share_text", sharetext);

            mIntent.putExtras(bundle);
            ListmainCYQ.this.startActivity(mIntent);
            closeloadshowpar(false);
        } else {
            //没有网络显示提示界面，并提出提示
            ((pubapplication) ListmainCYQ.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }
    //显示或延时关闭载入提示
    private void closeloadshowpar(boolean pd) {
        // true shows the overlay at once; false hides it after 1000 ms using a Handler bound to
        // the calling thread's Looper, so it must be called from a thread that has one, here the
        // main thread.
        if (pd) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }
    @Override
    protected void onResume() {
        // TOP_SHOW_HEIGHT is static and therefore shared by every PullRefreshLayout in the
        // process, so this screen's value is applied again on each resume.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        //判断是否留言过，如果是则要刷新
        if (((pubapplication) getApplication()).c_cur_item_isadd == 1) {
            ((pubapplication) getApplication()).c_cur_item_isadd = 0;
            //刷新读取数据
            load_Thread(1, 1, "", "1");
        } else {
            //判断列表是否为空，如果为空则返回的时候不管是否修改都刷新一次
            if (c_tmp_is_nolist_flag) {
                // The empty-list retry runs only when no reply was added; both paths reload page
                // one with the current filters.
                c_tmp_is_nolist_flag = false;
                load_Thread(1, 1, "", "1");
            }
        }
        //判断是否有创业圈信息留言过，如果是则显示新信息提示
        if (((pubapplication) getApplication()).c_pub_send_cyq_flag) {
            // The badge is only switched on here; it is switched off when the replies screen is
            // opened from the menu.
            img_listmaincyq_newhint.setVisibility(View.VISIBLE);
        }
        super.onResume();
        //友盟页面统计处理
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        //友盟页面统计处理
        MobclickAgent.onPause(this);
    }
    //销毁Activity时回收图片
    @Override
    protected void onDestroy() {
        //销毁图片缓存
        if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null && !((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()) {
            ((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
            // The bitmap lives on pubapplication, so recycling it here affects every screen that
            // reads c_pub_cur_main_bitmap; the field is nulled so later readers see null instead
            // of a recycled bitmap.
            System.gc();
        }
        super.onDestroy();
    }
    /**-----------------------------------------------------------------------------
     *
     * UI处理回调函数
     */
    @SuppressLint("HandlerLeak")
    private Handler pull_mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Clearing c_cur_tmp_webcyxml makes load_Thread fetch page one from the network
                // instead of the cache.
                case MSG_LOADING:
                    ((pubapplication) getApplication()).c_cur_tmp_webcyxml = "";
                    load_Thread(1, 1, "", "1");
                    // The header is reset after a fixed second whether or not the fetch has
                    // finished; the list itself updates when load_handler receives kind 1.
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        }
    };
    /**
     * Resets the header only while a refresh is running. If the user is still pulling, it shows
     * the release prompt with the up rotation, otherwise the pull-down prompt, and it stamps the
     * time from GetNowDate(2).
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
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));
        }
    }

    @Override
    public void onPullOut() {
        // Ignored during a refresh, so the header keeps its loading text.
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
        // Starts at most one refresh at a time: mInLoading blocks repeats until pull_dataloaded,
        // which also turns setEnableStopInActionView back to false.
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
    public void onShow() {

    }

    @Override
    public void onHide() {

    }
}
