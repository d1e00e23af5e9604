/*
 * Runs one screen holding two server-fed lists, mListView_mp and mListView_xm, and shows only one
 * of them at a time; the c_in_type extra picks which one comes first ("2" gives the mp list).
 * Every fetch goes through load_Thread, which reads XML on a worker thread and posts it to
 * load_handler on the main thread. There the refresh methods either replace or append the adapter
 * rows and keep the paging counters in step. Filter buttons, the drop-down menu, pull-to-refresh
 * and onResume only set the shared query fields and then call load_Thread. Long presses offer
 * adding a contact or calling on the mp list, and deleting one's own item on the xm list, gated by
 * membership fields read from pubapplication.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.CheckedTextView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：微名片主程序
 */
public class ListmainMP extends Activity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {

    /**页面控制相关 begin*/
    private View loadshowFramelayout = null;           // 加载等待时loading画面
    private View menulistFramelayout = null;           // 功能列表（二级下拉列表）
    /**页面控制相关 end*/

    /**页面内容变量 begin*/
    List<Map<String, Object>> menulist_data = new ArrayList<Map<String, Object>>();
    private String c_afferent_type = "1";              // 传入当前栏目：2微名片，其他为招商项目。
    private String c_afferent_sort = "";               // 传入挖名片分类（默认空字符串）
    private String c_afferent_where = "";              // 传入查询条件（默认空字符串）
    private String c_cur_tmpwhere_sort = "1";          // 当前查询条件(列表总查询条件中的分类)
    private String c_cur_tmpwhere_user = "";           // 当前查询条件(列表总查询条件中的用户包含指定)
    private String c_cur_tmpwhere_area = "";           // 当前查询条件(列表总查询条件中的百度坐标点)
    /**
     * Written by the worker thread inside load_Thread and cleared on the main thread before each
     * load starts, so its value is only meaningful inside a single load.
     */
    private String cur_tmp_returnxml = "";

    private String tmp_curlxrname = "";                // 通讯录联系人姓名
    private String tmp_curlxrmob = "";                 // 通讯录号码
    private String tmp_curlxrpic = "";                 // 通讯录联系人图片
    private String tmp_curlxrcomp = "";                // 通讯录联系人单位
    private String tmp_curxmdelid = "";                // 当前要删除的项目id
    /**
     * Each entry is wrapped in commas, so a lookup with indexOf(","+entry+",") matches whole
     * entries only; the bulk-add button resets it to a lone ",".
     */
    private String c_tmp_lxr_user_list = ",";          // 通讯录联系人列表(形式：“,号码:姓名,号码:姓名,...”)
    private String c_cur_tmpwhere_user_xm = "";        // 项目中“我的项目”查询条件
    private String c_cur_tmpwhere_gz_xm = "";          // 项目中“我的项目”类别(为空为发布的，1为收藏的,2为报名的,3为留言的)
    /**
     * Set only by load_Thread when a kind-4 first-page load starts, so next-page loads (kind 5)
     * reuse the category of the last first page.
     */
    private String c_cur_tmpwhere_sort_xm = "";        // 当前项目列表的分类条件
    /**页面内容变量 end*/


    /**列表相关 begin*/
    LinearLayout Lay_listmainmp_qh_xm, Lay_listmainmp_qh_mp;
    Button btn_listmainmp_qh_xm, btn_listmainmp_qh_mp;        // 切换标题(名片/招商)
    Button btn_listmainmp_mptj,btn_listmainmp_mptc,btn_listmainmp_mpmysc,btn_listmainmp_mpscmy;         // 名片条件查询(推荐/同城/我创建的/我收藏的)
    Button btn_listmainmp_xmall,btn_listmainmp_xmfz,btn_listmainmp_xmcy,btn_listmainmp_xmml,btn_listmainmp_xmjj,btn_listmainmp_xmjy,btn_listmainmp_xmws,btn_listmainmp_xmsh,btn_listmainmp_xmqt;   // 招商条件查询(全部/服装/餐饮/美丽/酒店/教育/玩是/生活/其他)
    ListView mListView_mp, mListView_xm;                                             // 列表模式1(名片)
    /**
     * Both adapters receive the shared loading overlay; their rows are cleared only by the
     * first-page refresh methods, and next pages are appended.
     */
    ListMasterAdapter adapter_mp,adapter_xm;
    RelativeLayout ray_listmainmp_menu, ray_listmainmp_help,rlay_listmainmp_footer;  // 页面标题项目(ray_menu:功能菜单 ray_help:帮助信息)
    TextView txt_listmainmp_title;                                                   // 页面标题
    FrameLayout flay_listmainmp_notice,flay_listmainmp_txlhint;                      // 浮动信息项目
    TextView txt_listmainmp_txlhint;                                                 // 浮动信息项目中的显示文字
    FrameLayout fLay_listmainmp_addtxl;                                              // 浮动信息:加入通讯录
    ImageView img_listmainmp_newhint;                                                // 菜单上新的提示标识
    // 下拉刷新：开始加载时重新读取当前列表，1秒后收起
    private Handler pull_mHandler = new Handler() {
        // Runs on the main thread because the Handler was created there. MSG_LOADING reloads page
        // 1 of whichever list is visible, first emptying the matching application cache so that
        // load_Thread reads from the server instead of reusing stored XML.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    if (mListView_mp.getVisibility() == View.VISIBLE) {
                        ((pubapplication) getApplication()).c_cur_tmp_webmpxml = "";
                        // The mp filter bar stays hidden when the screen was opened with sort "5",
                        // matching onInit; otherwise a pull brings it back together with the data.
                        if (!c_afferent_sort.equalsIgnoreCase("5")) Lay_listmainmp_qh_mp.setVisibility(View.VISIBLE);
                        Lay_listmainmp_qh_xm.setVisibility(View.GONE);
                        load_Thread(1,1,c_cur_tmpwhere_sort,"1");
                    } else if (mListView_xm.getVisibility() == View.VISIBLE) {
                        ((pubapplication) getApplication()).c_cur_tmp_webxmxml = "";
                        // The xm refresh always reloads with an empty category, so a pull drops a
                        // category picked through xmwhereevent, while the user and gz filters kept
                        // in fields still apply.
                        load_Thread(4,1,"","1");
                    }
                    // The header folds after a fixed 1000 ms whether or not the worker has
                    // finished; the list itself updates whenever load_handler receives the result.
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        }
    };
    /**
     * Pull header views: the arrow image and the progress spinner swap places during loading, and
     * the two texts show the state and the last refresh time.
     */
    private PullRefreshLayout mPullLayout;
    private View mActionImage;
    private View mProgress;
    private TextView mActionText;
    private TextView mTimeText;
    /**
     * Arrow animations started when the user pulls past the threshold (up) or pulls back (down).
     */
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;
    /**
     * Message codes for pull_mHandler only; they are not related to load_handler's codes, because
     * each Handler has its own queue of what values.
     */
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;
    /**列表相关 end*/

    /**加入通讯录选择 begin*/
    private String[] arr_users;                //数组
    /**
     * The item indexes match the items array built in lxuserlistselect: 0 adds the contact, 1
     * calls. Both read the tmp_curlxr* fields, so lxuserlistselect must fill them before the
     * dialog opens.
     */
    DialogInterface.OnClickListener userlxr_select = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // Adding runs as load_Thread kind 3 with an empty sort, which is what makes the
                // worker show the success or failure toast; the overlay it shows is hidden by
                // load_handler case 3.
                case 0:
                    // 添加到通讯录
                    load_Thread(3,1,"","1");
                    break;
                // ACTION_CALL places the call to tmp_curlxrmob directly instead of opening the
                // dialer, which Android allows only with the CALL_PHONE permission.
                case 1:
                    // 打电话
                    Intent newIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tmp_curlxrmob));
                    startActivity(newIntent);
                    break;
            }
        }
    };
    /**加入通讯录选择 end*/

    /**删除项目选择 begin*/
    DialogInterface.OnClickListener userdel_select = new DialogInterface.OnClickListener() {
        // Only index 0 exists. The delete is sent only when someone is logged in, and load_Thread
        // kind 6 takes the item id from tmp_curxmdelid, set by delxmlistselect just before this
        // dialog.
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0:
                    // 删除项目
                    if(((pubapplication)getApplication()).c_pub_cur_user.length() != 0){
                        load_Thread(6,1,"","1");
                    }else{
                        ((pubapplication)getApplication()).showpubToast("您还没有登陆，不能删除！");
                    }
                    break;
            }
        }
    };
    /**删除项目选择 end*/

    /**当前类别条件列表图片加载相关 begin*/
    private int coefficient_mp = 1;
    /**
     * The last lastItem value that started a next-page load. onScroll compares against it, so
     * repeated scroll callbacks at the same bottom position start only one request;
     * refreshmplistview resets it to 0.
     */
    private int m_cur_listitem_mp = 0;
    /**
     * How many rows the mp list should hold once every requested page has arrived: 20 after page
     * 1, 40 after the first next-page request, and so on. onScroll triggers only when the visible
     * bottom equals this exact number.
     */
    private int m_cur_listitemcount_mp = 20;
    /**
     * Taken from c_pub_tmp_boolean after each parse; once true, onScroll stops asking for pages.
     * load_Thread clears it on every first-page mp load.
     */
    private boolean endOfAlbums_mp = false;

    /**
     * The xm counterparts of the mp paging fields. They follow the same rules and are reset by
     * refreshxmlistview; coefficient_xm is the page number for the next request.
     */
    private int coefficient_xm = 1;
    private int m_cur_listitem_xm = 0;
    private int m_cur_listitemcount_xm = 20;
    private boolean endOfAlbums_xm = false;

    /**
     * load_handler code that hides the loading overlay after its one-second delay. It is set apart
     * from 1 to 6, the load kinds that load_Thread uses as message codes.
     */
    private final int MSG_LOADBK = 99;   // 关闭加载画面
    /**
     * Set by the worker when a first-page mp load returns empty XML; onResume checks it, clears it
     * and retries the load.
     */
    private boolean c_tmp_is_nolist_flag = false;
    /**当前图片加载相关 end*/

    /**下拉刷新相关 begin*/
    private boolean mInLoading = false;
    /**
     * Stays 1 until the mp list has had its first load, then becomes 2. onInit and the mp switch
     * button test it, so that first load and the notice panels happen only once.
     */
    private int i_mp_one = 1;

    /**
     * Reads the c_in_type, c_in_sort and c_in_where extras before calling onInit, because onInit
     * chooses the visible list and the first query from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature has to come before setContentView, or the platform throws; here it
        // also comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.listmainmp);

        pubapplication.getInstance().addActivity(this);

        //主线程中访问网络　begin
        if (Build.VERSION.SDK_INT > 10) {
            // On API levels above 10, main-thread disk reads, disk writes and network use are only
            // logged. The VM policy is stricter: a leaked SQLite object ends the process through
            // penaltyDeath.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }
        //主线程中访问网络　end

        Bundle bundle = this.getIntent().getExtras();
        // Without extras the defaults stay (type "1", empty sort and where). With extras,
        // c_in_sort must be present, because its length is read at once and a missing key yields
        // null.
        if (bundle != null) {
            c_afferent_type = bundle.getString("c_in_type");
            c_afferent_sort = bundle.getString("c_in_sort");
            c_afferent_where = bundle.getString("c_in_where");
            // A non-empty sort also becomes the starting mp query sort; for example, c_in_sort "5"
            // makes c_cur_tmpwhere_sort "5".
            if(c_afferent_sort.length()>0) c_cur_tmpwhere_sort = c_afferent_sort;
        }

        onInit();
    }

    // 初始化
    private void onInit() {

        // 未登录时检查数据表字段
        if(((pubapplication)getApplication()).c_pub_cur_user.length() == 0){
            ((pubapplication)getApplication()).checktablecolumn();
        }

        // 加载数据中
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        // The loading overlay must exist before the adapters are built further down, because both
        // ListMasterAdapter instances are handed this view.
        RelativeLayout mRLay_loadshow = (RelativeLayout)findViewById(R.id.listmainmp_RLayout);
        // -1, -1 is MATCH_PARENT for width and height, so the overlay covers the whole root
        // layout; it starts hidden, and closeloadshowpar toggles it.
        mRLay_loadshow.addView(loadshowFramelayout, -1, -1);
        loadshowFramelayout.setVisibility(View.GONE);

        // 这个是一级下拉列表
        menulistFramelayout = super.getLayoutInflater().inflate(R.layout.framemenulist, null);
        RelativeLayout FrameLay = (RelativeLayout)findViewById(R.id.listmainmp_RLayout);
        // The drop-down is added after the overlay, so it draws above it. onListMenuInit must run
        // after this line, because it looks up views inside menulistFramelayout.
        FrameLay.addView(menulistFramelayout, -1, -1);
        menulistFramelayout.setVisibility(View.GONE);

        // 捆绑二级下拉列表处理
        onListMenuInit();
        //加载更多(底部)
        rlay_listmainmp_footer = (RelativeLayout)findViewById(R.id.rlay_listmainmp_footer);
        // Footer for next-page loads: the onScroll handlers show it, and the next-page refresh
        // methods hide it when the data arrives.
        rlay_listmainmp_footer.setVisibility(View.GONE);

        //通讯录浮动提示窗口
        flay_listmainmp_txlhint = (FrameLayout)findViewById(R.id.flay_listmainmp_txlhint);
        txt_listmainmp_txlhint = (TextView)findViewById(R.id.txt_listmainmp_txlhint);

        // 浮动加入通讯录画面
        fLay_listmainmp_addtxl = (FrameLayout)findViewById(R.id.fLay_listmainmp_addtxl);
        fLay_listmainmp_addtxl.setVisibility(View.GONE);

        // 下拉刷新
        PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_160);

        // TOP_SHOW_HEIGHT, set just above, is a static shared by every PullRefreshLayout, which is
        // why onResume sets it again whenever this screen comes back.
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        // The pull container reports pull-out, pull-in, snap-to-top and hide/show to this activity
        // through the two listener interfaces it implements.
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainmp);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);

        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);

        mActionText.setText(R.string.note_pull_down);

        // 小标题轮换ID
        Lay_listmainmp_qh_xm = (LinearLayout)findViewById(R.id.Lay_listmainmp_qh_xm);
        Lay_listmainmp_qh_mp = (LinearLayout)findViewById(R.id.Lay_listmainmp_qh_mp);
        Lay_listmainmp_qh_xm.setVisibility(View.VISIBLE);

        // 返回程序开始首页
        ImageView img_listmainmp_return = (ImageView)findViewById(R.id.img_listmainmp_return);
        img_listmainmp_return.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                ListmainMP.this.finish();
            }
        });

        // 右上加号点击事件
        ImageView img_listmainmp_add = (ImageView)findViewById(R.id.img_listmainmp_add);
        TextView txt_listmainmp_add = (TextView)findViewById(R.id.txt_listmainmp_add);
        RelativeLayout ray_listmainmp_add = (RelativeLayout)findViewById(R.id.ray_listmainmp_add);
        // Type "2" swaps the corner button's icon and label; any other type keeps the layout's own
        // icon and text.
        if(c_afferent_type.equalsIgnoreCase("2")){
            img_listmainmp_add.setImageResource(R.drawable.nav_my);
            txt_listmainmp_add.setText("我的名片");
        }
        // 判断是否允许显示
        if (((pubapplication)getApplication()).c_cur_jf_isktzf.equalsIgnoreCase("1")){
            // The corner button, like the help button below, is shown only when c_cur_jf_isktzf is
            // "1".
            ray_listmainmp_add.setVisibility(View.VISIBLE);
        }else{
            ray_listmainmp_add.setVisibility(View.GONE);
        }

        // This handler and the others below read mListView_mp and mListView_xm, which are assigned
        // later in onInit. That works because clicks arrive only after onInit returns.
        ray_listmainmp_add.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                String msg;
                boolean is_bocallInfo = false;

                // 未登录时跳转到登录页面
                if(((pubapplication)getApplication()).c_pub_cur_user.length() == 0){
                    // When no one is logged in, UserLogin opens and the tap does nothing else.
                    Intent intent = new Intent();
                    intent.setClass(ListmainMP.this, UserLogin.class);
                    startActivity(intent);
                    return;
                }

                // The visible list decides the action: on the mp list the tap may open UserCard,
                // while on the xm list it only shows a dialog pointing to a download page.
                if(mListView_mp.getVisibility() == View.VISIBLE) {
                    // Allowed when c_cur_jf_isktsy is "0" or the membership code is "1", "2", "5"
                    // or "6"; any other code, including an empty one, gets the dialog instead.
                    if ((((pubapplication)getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("0"))
                            || (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1"))
                            || (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2"))
                            || (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5"))
                            || (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
                            ) {
                        is_bocallInfo = true;
                    } else {
                        // The message text depends on c_cur_jf_isktsy, and the positive button
                        // passes that same value to readjumpuservip.
                        if (((pubapplication)getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")) {
                            msg = "对不起，必须开通普通会员或VIP会员才能创建自已的个性名片！";
                        } else {
                            msg = "对不起，必须升级成为VIP会员才能创建自已的个性名片！";
                        }

                        new AlertDialog.Builder(ListmainMP.this)
                                .setTitle(R.string.hint_title)
                                .setMessage(msg)
                                .setPositiveButton("去了解一下，查看",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                ((pubapplication)getApplication()).readjumpuservip(ListmainMP.this,((pubapplication)getApplication()).c_cur_jf_isktsy);
                                            }
                                        })
                                .setNegativeButton("以后再说，取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                })
                                .create().show();
                    }

                    if (is_bocallInfo){
                        Intent intent = new Intent(ListmainMP.this, UserCard.class);
                        startActivity(intent);
                    }
                }else if(mListView_xm.getVisibility() == View.VISIBLE){
                    msg = "对不起，目前不能发布，您可以下载我们的创业圈招商项目应用进行发布(下载后无需重新注册，帐号通用，直接用您的帐号登录就可以了)！";

                    new AlertDialog.Builder(ListmainMP.this)
                            .setTitle(R.string.hint_title)
                            .setMessage(msg)
                            .setPositiveButton("去了解一下，查看",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            String curwebmain_m = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
                                            // An empty c_pub_cur_webmain_m falls back to
                                            // c_pub_webdomain_m, and the path c_wyx_cyq_down_url
                                            // is appended to whichever base is used.
                                            if (curwebmain_m.length()==0) curwebmain_m = ((pubapplication)getApplication()).c_pub_webdomain_m;
                                            // 打开浏览器
                                            Uri uri = Uri.parse((curwebmain_m + ((pubapplication)getApplication()).c_wyx_cyq_down_url).toString());
                                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(it);
                                        }
                                    })
                            .setNegativeButton("以后再说，取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .create().show();
                }
            }
        });
        img_listmainmp_newhint = (ImageView)findViewById(R.id.img_listmainmp_newhint);
        img_listmainmp_newhint.setVisibility(View.GONE);

        // 功能菜单
        ray_listmainmp_menu = (RelativeLayout)findViewById(R.id.ray_listmainmp_menu);
        // The menu button requires a login. On the mp list it opens UserCard; on the xm list it
        // toggles the drop-down built in onListMenuInit.
        ray_listmainmp_menu.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                // 未登录时跳转到登录页面
                if(((pubapplication)getApplication()).c_pub_cur_user.length() == 0){
                    Intent intent = new Intent();
                    intent.setClass(ListmainMP.this, UserLogin.class);
                    startActivity(intent);
                    return;
                }

                if(mListView_mp.getVisibility() == View.VISIBLE) {
                    // 我的名片
                    Intent intent = new Intent(ListmainMP.this, UserCard.class);
                    startActivity(intent);
                }else if(mListView_xm.getVisibility() == View.VISIBLE){
                    // 微招商
                    if(menulistFramelayout.getVisibility() == View.GONE){
                        menulistFramelayout.setVisibility(View.VISIBLE);
                    }else{
                        menulistFramelayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 帮助和相关说明按钮
        ray_listmainmp_help = (RelativeLayout)findViewById(R.id.ray_listmainmp_help);

        // 是否开通了微站，未开通的不用显示帮助和相关说明
        if (((pubapplication)getApplication()).c_cur_jf_isktzf.equalsIgnoreCase("1")){
            ray_listmainmp_help.setVisibility(View.VISIBLE);
        }else{
            ray_listmainmp_help.setVisibility(View.GONE);
        }

        // Help opens only for the mp list, through callopenweb, with the same URL as both page and
        // share address; on the xm list the tap does nothing.
        ray_listmainmp_help.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 查看帮助说明
                if (mListView_mp.getVisibility() == View.VISIBLE) {
                    String curwebmain_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                    if (curwebmain_url.length() == 0)
                        curwebmain_url = ((pubapplication) getApplication()).c_pub_webdomain_m;

                    //打开微信名片说明
                    curwebmain_url += ((pubapplication) getApplication()).c_wyx_help_mpsm;
                    callopenweb(curwebmain_url, 0, 0, curwebmain_url, "微名片介绍", "微名片介绍");
                } else if (mListView_xm.getVisibility() == View.VISIBLE) {
                }
            }
        });

        // 加载完后显示浮动界面
        flay_listmainmp_notice = (FrameLayout)findViewById(R.id.flay_listmainmp_notice);
        // Tapping the notice opens UserCardInfo and hides the notice; the close icon below hides
        // it without navigating.
        flay_listmainmp_notice.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                // 如马上点击，跳转到个人名片信息页面
                Intent intent = new Intent(ListmainMP.this, UserCardInfo.class);
                startActivity(intent);
                flay_listmainmp_notice.setVisibility(View.GONE);
            }
        });
        ImageView img_listmainmp_noticedel = (ImageView)findViewById(R.id.img_listmainmp_noticedel);
        img_listmainmp_noticedel.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                // 关闭浮动提示
                flay_listmainmp_notice.setVisibility(View.GONE);
            }
        });
        ImageView img_listmainmp_txlhintdel = (ImageView)findViewById(R.id.img_listmainmp_txlhintdel);
        img_listmainmp_txlhintdel.setOnClickListener( new android.view.View.OnClickListener() {
            public void onClick(View v) {
                flay_listmainmp_txlhint.setVisibility(View.GONE);
            }
        });

        // 加入到手机通讯录
        Button btn_listmainmp_addtxl = (Button)findViewById(R.id.btn_listmainmp_addtxl);
        // Bulk add: every entry collected in c_tmp_lxr_user_list by row taps is written to the
        // phone contacts. The membership codes are the same as for the long press, with no
        // c_cur_jf_isktsy exception.
        btn_listmainmp_addtxl.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {

                if ((((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1"))
                        || (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2"))
                        || (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5"))
                        || (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
                        ) {

                    // Splitting ",123:Bo,456:Cy," gives ["", "123:Bo", "456:Cy"]; String.split
                    // drops the trailing empty part, and the length check below skips the leading
                    // one.
                    arr_users = c_tmp_lxr_user_list.split(",");
                    // The list returns to "," before the inserts run, so a second tap adds nothing
                    // unless new rows are checked; the checkedMap marks in pubapplication are not
                    // cleared here.
                    c_tmp_lxr_user_list = ",";
                    // 循环加入通讯录列表
                    int ii=0;
                    for (int i=0;i<arr_users.length;i++){
                        if (arr_users[i].length()>0){
                            // indexOf > 0 requires at least one character before the colon, so an
                            // entry that starts with ":" or has no colon is skipped.
                            if (arr_users[i].indexOf(":")>0){
                                // The number is everything before the first colon and the name
                                // everything after it, so a name may itself contain colons.
                                tmp_curlxrmob = arr_users[i].substring(0, arr_users[i].indexOf(":"));
                                tmp_curlxrname = arr_users[i].substring(arr_users[i].indexOf(":")+1);
                                tmp_curlxrpic = "";
                                tmp_curlxrcomp = "";
                                // Only inserts that return true count toward ii, which the toast
                                // reports; picture and company are passed empty for bulk adds.
                                if (((pubapplication)getApplication()).insertmobtxl(tmp_curlxrname, tmp_curlxrmob, tmp_curlxrpic, tmp_curlxrcomp,"","","")) ii++;
                            }
                        }
                    }
                    fLay_listmainmp_addtxl.setVisibility(View.GONE);
                    ((pubapplication)getApplication()).showpubToast("添加成功，共添加了"+ii+"个微名片联系人到通讯录！");
                } else {
                    String msg;
                    if (((pubapplication)getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")) {
                        msg = "对不起，必须开通普通会员才能添加到手机通讯录中！";
                    } else {
                        msg = "对不起，必须升级成为VIP会员才能添加到手机通讯录中！";
                    }

                    new AlertDialog.Builder(ListmainMP.this)
                            .setTitle(R.string.hint_title)
                            .setMessage(msg)
                            .setPositiveButton("去了解一下，查看",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            ((pubapplication) getApplication()).readjumpuservip(ListmainMP.this, ((pubapplication) getApplication()).c_cur_jf_isktsy);
                                        }
                                    })
                            .setNegativeButton("以后再说，取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .create().show();
                }
            }
        });

        // 切换功能按钮
        btn_listmainmp_qh_xm = (Button)findViewById(R.id.btn_listmainmp_qh_xm);
        btn_listmainmp_qh_xm.setVisibility(View.GONE);
        // Switching to the xm list starts a first-page load with no category, then hides the
        // mp-only panels and swaps the two buttons' colours and backgrounds.
        btn_listmainmp_qh_xm.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                // 显示招商类别列表

                // 全部
                load_Thread(4,1,"","1");

                ray_listmainmp_help.setVisibility(View.GONE);
                ray_listmainmp_menu.setVisibility(View.VISIBLE);

                mListView_xm.setVisibility(View.VISIBLE);
                mListView_mp.setVisibility(View.GONE);

                btn_listmainmp_qh_xm.setTextColor(Color.BLACK);
                btn_listmainmp_qh_xm.setBackgroundResource(R.drawable.switch_left_effect);
                btn_listmainmp_qh_mp.setTextColor(Color.WHITE);
                btn_listmainmp_qh_mp.setBackgroundResource(R.drawable.switch_right);

                Lay_listmainmp_qh_mp.setVisibility(View.GONE);
                Lay_listmainmp_qh_xm.setVisibility(View.VISIBLE);

                flay_listmainmp_notice.setVisibility(View.GONE);
                flay_listmainmp_txlhint.setVisibility(View.GONE);
                fLay_listmainmp_addtxl.setVisibility(View.GONE);

                c_cur_tmpwhere_user_xm = "";
            }
        });
        btn_listmainmp_qh_mp = (Button)findViewById(R.id.btn_listmainmp_qh_mp);
        btn_listmainmp_qh_mp.setVisibility(View.GONE);
        // The first switch to the mp list starts its initial load (i_mp_one goes from 1 to 2);
        // later switches only change visibility and keep the rows already loaded.
        btn_listmainmp_qh_mp.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                // 显示客户列表
                if (i_mp_one == 1){
                    i_mp_one = 2;
                    // 同时载入微名片所有信息
                    load_Thread(1,1,c_cur_tmpwhere_sort,"1");

                    if (c_afferent_sort.length()==0){
                        flay_listmainmp_notice.setVisibility(View.VISIBLE);
                        flay_listmainmp_txlhint.setVisibility(View.VISIBLE);
                    }
                }

                ray_listmainmp_help.setVisibility(View.VISIBLE);
                ray_listmainmp_menu.setVisibility(View.GONE);

                mListView_mp.setVisibility(View.VISIBLE);
                mListView_xm.setVisibility(View.GONE);

                btn_listmainmp_qh_mp.setTextColor(Color.BLACK);
                btn_listmainmp_qh_mp.setBackgroundResource(R.drawable.switch_left_effect);
                btn_listmainmp_qh_xm.setTextColor(Color.WHITE);
                btn_listmainmp_qh_xm.setBackgroundResource(R.drawable.switch_right);

                Lay_listmainmp_qh_mp.setVisibility(View.VISIBLE);
                Lay_listmainmp_qh_xm.setVisibility(View.GONE);
            }
        });

        // 微名片推荐条件查询
        btn_listmainmp_mptj = (Button) findViewById(R.id.btn_listmainmp_mptj);
        // The four mp filter buttons map to mpwhereevent codes 2 to 5; code 6 is reached only
        // through c_in_sort "5" in onInit.
        btn_listmainmp_mptj.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpwhereevent(2);
            }
        });
        // 同城名片条件查询
        btn_listmainmp_mptc = (Button) findViewById(R.id.btn_listmainmp_mptc);
        btn_listmainmp_mptc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpwhereevent(3);
            }
        });
        // 微我创建名片条件查询
        btn_listmainmp_mpmysc = (Button) findViewById(R.id.btn_listmainmp_mpmysc);
        btn_listmainmp_mpmysc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpwhereevent(4);
            }
        });
        // 微我收藏名片条件查询
        btn_listmainmp_mpscmy = (Button) findViewById(R.id.btn_listmainmp_mpscmy);
        btn_listmainmp_mpscmy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpwhereevent(5);
            }
        });

        // 项目查询条件(全部)
        btn_listmainmp_xmall = (Button) findViewById(R.id.btn_listmainmp_xmall);
        // The nine category buttons map to xmwhereevent 0 to 8, which send the categories "" and
        // "10" to "80" as tmp_sort.
        btn_listmainmp_xmall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xmwhereevent(0);
            }
        });
        // 微招项目条件查询(服装)
        btn_listmainmp_xmfz = (Button) findViewById(R.id.btn_listmainmp_xmfz);
        btn_listmainmp_xmfz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xmwhereevent(1);
            }
        });
        // 招商条件查询(餐饮)
        btn_listmainmp_xmcy = (Button) findViewById(R.id.btn_listmainmp_xmcy);
        btn_listmainmp_xmcy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xmwhereevent(2);
            }
        });
        // 招商条件查询(美疗)
        btn_listmainmp_xmml = (Button) findViewById(R.id.btn_listmainmp_xmml);
        btn_listmainmp_xmml.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xmwhereevent(3);
            }
        });
        // 招商条件查询(酒店)
        btn_listmainmp_xmjj = (Button) findViewById(R.id.btn_listmainmp_xmjj);
        btn_listmainmp_xmjj.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xmwhereevent(4);
            }
        });
        // 招商条件查询(教育)
        btn_listmainmp_xmjy = (Button) findViewById(R.id.btn_listmainmp_xmjy);
        btn_listmainmp_xmjy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xmwhereevent(5);
            }
        });
        // 招商条件查询(玩是)
        btn_listmainmp_xmws = (Button) findViewById(R.id.btn_listmainmp_xmws);
        btn_listmainmp_xmws.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xmwhereevent(6);
            }
        });
        // 招商条件查询(生活)
        btn_listmainmp_xmsh = (Button) findViewById(R.id.btn_listmainmp_xmsh);
        btn_listmainmp_xmsh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xmwhereevent(7);
            }
        });
        // 招商条件查询(其他)
        btn_listmainmp_xmqt = (Button) findViewById(R.id.btn_listmainmp_xmqt);
        btn_listmainmp_xmqt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xmwhereevent(8);
            }
        });

        // 列表框
        mListView_mp = (ListView) findViewById(R.id.lview_listmainmp);
        // Hidden until onInit's last block or the switch button shows it; many handlers test this
        // visibility to decide which list is active.
        mListView_mp.setVisibility(View.GONE);
        // 配置适配器
        adapter_mp = new ListMasterAdapter (null,
                ListmainMP.this,mListView_mp,null,loadshowFramelayout,"",
                ((pubapplication)getApplication()).c_pub_cur_displaymetrics,(pubapplication)getApplication());   //this是context本类
        mListView_mp.setAdapter(adapter_mp);
        // 列表框点击事件
        mListView_mp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Rows whose id is longer than one character can be checked. A tap flips the row's
                // CheckedTextView and mirrors the choice in c_tmp_lxr_user_list.
                ListViewModel listmodel = (ListViewModel) adapter_mp.getItem(position);
                if(listmodel.list_model_id.length() > 1){
                    // (需要增加加入通讯录选择)
                    CheckedTextView chk_userlist = (CheckedTextView)v.findViewById(R.id.chk_listmainviewrw);
                    // toggle flips the state; the setChecked calls that follow write back the same
                    // value.
                    chk_userlist.toggle();
                    if (chk_userlist.isChecked()){
                        chk_userlist.setChecked(true);
                        // An entry is added only when ",id:name," is not already present, so
                        // repeated checks cannot duplicate it. For example, "," with id 123 and
                        // name Bo becomes ",123:Bo,".
                        if (c_tmp_lxr_user_list.indexOf(","+listmodel.list_model_id+":"+listmodel.list_model_username+",")<0) c_tmp_lxr_user_list=c_tmp_lxr_user_list+listmodel.list_model_id+":"+listmodel.list_model_username+",";
                    }else{
                        chk_userlist.setChecked(false);
                        // Unchecking replaces ",123:Bo," with a single comma, so the neighbouring
                        // separators stay intact: ",123:Bo,456:Cy," becomes ",456:Cy,".
                        if (c_tmp_lxr_user_list.indexOf(","+listmodel.list_model_id+":"+listmodel.list_model_username+",")>=0) c_tmp_lxr_user_list=c_tmp_lxr_user_list.replace(","+listmodel.list_model_id+":"+listmodel.list_model_username+",",",");
                    }
                    ((pubapplication) getApplication()).checkedMap.put(position, chk_userlist.isChecked());  //存input的状态

                    // checkedMap, filled just above, is keyed by row position. The add panel
                    // appears only when the list is longer than 10 characters: ",123:Bo," has 8
                    // and keeps it hidden, while an 11-digit number with a two-letter name gives
                    // 16.
                    if (c_tmp_lxr_user_list.length()>10){
                        if (((pubapplication) getApplication()).c_cur_jf_isktzf.equalsIgnoreCase("1")){
                            fLay_listmainmp_addtxl.setVisibility(View.VISIBLE);
                        }else{
                            fLay_listmainmp_addtxl.setVisibility(View.GONE);
                        }
                        flay_listmainmp_notice.setVisibility(View.GONE);
                        flay_listmainmp_txlhint.setVisibility(View.GONE);
                    }else{
                        fLay_listmainmp_addtxl.setVisibility(View.GONE);
                        if (c_afferent_sort.length()==0){
                            flay_listmainmp_notice.setVisibility(View.VISIBLE);
                            flay_listmainmp_txlhint.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // 列表框长按事件(会弹出功能菜单)
        mListView_mp.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapter, View view, int position,long id) {
                String msg;

                // A long press requires membership code "1", "2", "5" or "6"; unlike the corner
                // add button, c_cur_jf_isktsy "0" alone does not pass.
                if ((((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1"))
                        || (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2"))
                        || (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5"))
                        || (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
                        ) {
                    ListViewModel listmodel = (ListViewModel) adapter_mp.getItem(position);
                    // Here an id of any non-zero length qualifies, whereas the tap handler needs
                    // more than one character. The id is what lxuserlistselect stores as the phone
                    // number.
                    if(listmodel.list_model_id.length() > 0){
                        // 加入通讯录选择
                        lxuserlistselect(listmodel.list_model_username, listmodel.list_model_id, listmodel.list_model_userpic, listmodel.list_model_title, "","");
                    }else{
                        ((pubapplication)getApplication()).showpubToast("Ta不想打扰，不能添加到通讯录！");
                    }
                } else {
                    if (((pubapplication)getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")) {
                        msg = "对不起，必须开通普通会员才能添加到手机通讯录中！";
                    } else {
                        msg = "对不起，必须升级成为VIP会员才能添加到手机通讯录中！";
                    }
                    new AlertDialog.Builder(ListmainMP.this)
                            .setTitle(R.string.hint_title)
                            .setMessage(msg)
                            .setPositiveButton("去了解一下，查看",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            ((pubapplication)getApplication()).readjumpuservip(ListmainMP.this,((pubapplication)getApplication()).c_cur_jf_isktsy);
                                        }
                                    })
                            .setNegativeButton("以后再说，取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .create().show();
                }
                // Returning true consumes the long press, so the item click handler does not also
                // toggle the row.
                return true;
            }
        });

        // 滚动到底部时加载下一页
        mListView_mp.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int i, int j, int k) {
                // i is the first visible position, j the number of visible rows and k the total;
                // lastItem is one past the last visible row, so rows 12 to 19 visible give 12 + 8
                // = 20.
                final int lastItem = i + j;
                // A next page is requested only when the bottom reaches exactly the expected
                // count. If a page brought fewer than 20 rows, lastItem can never reach the new
                // count, so paging stops there too.
                if (lastItem > 0 && k > 0 && lastItem == m_cur_listitemcount_mp) {
                    // m_cur_listitem_mp filters out repeated onScroll calls at the same spot, and
                    // the network check keeps the counters unchanged when load_Thread would refuse
                    // to start.
                    if (!endOfAlbums_mp && (m_cur_listitem_mp!=lastItem) && ((pubapplication)getApplication()).isNetworkAvailable()) {
                        m_cur_listitem_mp = lastItem;
                        rlay_listmainmp_footer.setVisibility(View.VISIBLE);
                        // The expected count grows by 20 before the data arrives, so the next
                        // trigger waits for 40, then 60, and so on.
                        m_cur_listitemcount_mp = m_cur_listitemcount_mp + 20;
                        coefficient_mp++;
                        // Kind 2 skips the overlay (showLoading 0) and appends through
                        // refreshmpnextlistview; the footer shown above is its only indicator.
                        load_Thread(2,0,c_cur_tmpwhere_sort,String.valueOf(coefficient_mp));
                    }
                }

                // The mp filter bar shows while the first visible row is 0 or 1 and hides once the
                // list scrolls further, except with sort "5", where it stays hidden.
                if(mListView_mp.getVisibility() == View.VISIBLE){
                    if (i<2) {
                        if (Lay_listmainmp_qh_mp.getVisibility() == View.GONE){
                            if (!c_afferent_sort.equalsIgnoreCase("5")) Lay_listmainmp_qh_mp.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if (Lay_listmainmp_qh_mp.getVisibility() == View.VISIBLE) Lay_listmainmp_qh_mp.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 列表框
        mListView_xm = (ListView) findViewById(R.id.lview_listmainxm);
        // 配置适配器
        adapter_xm = new ListMasterAdapter (null,
                ListmainMP.this,mListView_xm,null,loadshowFramelayout,"",
                ((pubapplication)getApplication()).c_pub_cur_displaymetrics,(pubapplication)getApplication());   //this是context本类
        mListView_xm.setAdapter(adapter_xm);
        // 列表框点击事件
        mListView_xm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String tmp_url,openUrl="";
                boolean bo_isopen=false;

                ListViewModel listmodel = (ListViewModel) adapter_xm.getItem(position);
                // Rows with an empty id are ignored. Others open coopwebmain with a URL built from
                // the site base, the row id and, when someone is logged in, the current user id.
                if(listmodel.list_model_id.length() > 0){
                    if (((pubapplication)getApplication()).isNetworkAvailable()) {
                        // The overlay shows before startActivity, and closeloadshowpar(false) at
                        // the end hides it a second later.
                        closeloadshowpar(true);

                        Intent intent = new Intent();
                        intent.setClass(ListmainMP.this, coopwebmain.class);
                        Bundle bundle = new Bundle();

                        //获取微站地址
                        tmp_url = ((pubapplication)getApplication()).c_cur_wzshow_domain;
                        // An empty c_cur_wzshow_domain falls back to c_pub_webdomain_m.
                        if (tmp_url.length() == 0) {
                            tmp_url = ((pubapplication)getApplication()).c_pub_webdomain_m;
                        }
                        // c_cur_infoshowfs 1 builds a query-string address, and any other value
                        // builds a path address. With id 42 and user 7, the second form reads base
                        // + "/item/infa_42_7~a" + name_lm + ".html".
                        if (((pubapplication) getApplication()).c_cur_infoshowfs == 1){
                            // 文章显示地址(数字显示，定义是1)
                            openUrl = tmp_url + "/item/infa.asp?c_id="+listmodel.list_model_id;

                            // 已登录时传入当前用户id
                            if (((pubapplication) getApplication()).c_pub_cur_user.length() != 0) {
                                openUrl = openUrl+"&c_zid=" + ((pubapplication) getApplication()).c_pub_cur_user;
                            }
                            // 微站文章app标识
                            openUrl = openUrl+"&c_app=a"+getResources().getString(R.string.name_lm);
                        }else{
                            // 文章显示地址(字母显示，定义是0)
                            openUrl = tmp_url + "/item/infa_"+listmodel.list_model_id;

                            // 已登录时传入当前用户id
                            if (((pubapplication) getApplication()).c_pub_cur_user.length() != 0) {
                                openUrl = openUrl+"_" + ((pubapplication) getApplication()).c_pub_cur_user;
                            }
                            // 微站文章app标识
                            openUrl = openUrl+"~a"+getResources().getString(R.string.name_lm);

                            // 增加显示后缀
                            openUrl = openUrl+".html";
                        }

                        // 重置打赏金额为零
                        ((pubapplication)getApplication()).c_pub_wzhb_zfvalue = "0";
                        // 是否收费项目，重置为否
                        bo_isopen = false;
                        // isms 2 marks a paid row. c_pub_wzhb_zfvalue takes the price when it
                        // parses above zero, otherwise it stays "0", and c_share_ms becomes 1. The
                        // price must be numeric text here, because Float.valueOf throws on
                        // anything else.
                        if (listmodel.list_model_isms == 2){
                            if (Float.valueOf(listmodel.list_model_price) > 0) ((pubapplication)getApplication()).c_pub_wzhb_zfvalue = listmodel.list_model_price;
                            bo_isopen = true;
                        }

                        bundle.putString("c_cur_url", openUrl);
                        bundle.putString("c_cur_user", listmodel.list_model_user); // 创建人id
                        bundle.putString("c_cur_username", listmodel.list_model_username); // 创建人姓名
                        bundle.putString("c_cur_userpic", listmodel.list_model_userpic); // 创建人图片
                        bundle.putString("c_cur_usersex", listmodel.list_model_usersex); // 创建人性别
                        bundle.putString("c_cur_area", ""); // 地区
                        bundle.putString("c_cur_areaname",""); // 地区名称
                        bundle.putString("c_cur_wzgrade","0"); // 微站等级
                        bundle.putInt("c_share",1);  // 分享标记
                        bundle.putString("c_share_pic",""); // 分享图片
                        bundle.putInt("c_share_sort",0); // 分享渠道
                        if (bo_isopen){
                            bundle.putInt("c_share_ms",1); // 收费项目记录0普通，1招商
                        }else{
                            bundle.putInt("c_share_ms",0);
                        }

                        intent.putExtras(bundle);
                        startActivity(intent);
                        closeloadshowpar(false);
                    }else{
                        ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
                    }
                }
            }
        });
        mListView_xm.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int i, int j, int k) {
                final int lastItem = i + j;
                // Same paging rule as the mp list, using the xm counters.
                if (lastItem > 0 && k > 0 && lastItem == m_cur_listitemcount_xm) {
                    if (!endOfAlbums_xm && (m_cur_listitem_xm!=lastItem) && ((pubapplication)getApplication()).isNetworkAvailable()) {
                        m_cur_listitem_xm = lastItem;
                        rlay_listmainmp_footer.setVisibility(View.VISIBLE);
                        m_cur_listitemcount_xm = m_cur_listitemcount_xm + 20;
                        coefficient_xm++;
                        // Next pages reuse c_cur_tmpwhere_sort_xm, the category of the last xm
                        // first page, not c_cur_tmpwhere_sort.
                        load_Thread(5,0,c_cur_tmpwhere_sort_xm,String.valueOf(coefficient_xm));
                    }
                }
            }
        });
        // 列表框长按事件(会弹出功能菜单)
        mListView_xm.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapter, View view, int position,long id) {
                ListViewModel listmodel = (ListViewModel) adapter_xm.getItem(position);
                if(listmodel.list_model_id.length() > 0){
                    // Deletion is offered only for the current user's own rows (a case-insensitive
                    // id match with a non-empty owner) whose isfs is "0"; any other case shows a
                    // dialog naming the rule that failed.
                    if ((listmodel.list_model_user.length()!=0) && (((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(listmodel.list_model_user))){
                        // 删除时判断是否未投放
                        if (listmodel.list_model_isfs.equalsIgnoreCase("0")){
                            delxmlistselect(listmodel.list_model_id,listmodel.list_model_user);
                        }else{
                            ((pubapplication)getApplication()).showpubDialog(ListmainMP.this, "提示", "对不起，只能删除还未投放审核的招商项目信息。");
                        }
                    }else{
                        ((pubapplication)getApplication()).showpubDialog(ListmainMP.this, "提示", "对不起，您只能删除您自已的招商项目信息。");
                    }
                }
                return true;
            }
        });

        // 页面标题
        txt_listmainmp_title = (TextView) findViewById(R.id.txt_listmainmp_title);
        txt_listmainmp_title.setVisibility(View.VISIBLE);

        // Type "2" starts on the mp list. Any other value starts on the xm list, clearing every
        // query field before its first load.
        if (c_afferent_type.equalsIgnoreCase("2")){
            // 微名片
            txt_listmainmp_title.setText(R.string.nav_mptj);

            ray_listmainmp_menu.setVisibility(View.GONE);
            ray_listmainmp_help.setVisibility(View.VISIBLE);
            mListView_mp.setVisibility(View.VISIBLE);
            mListView_xm.setVisibility(View.GONE);

            btn_listmainmp_qh_mp.setTextColor(Color.BLACK);
            btn_listmainmp_qh_mp.setBackgroundResource(R.drawable.switch_left_effect);
            btn_listmainmp_qh_xm.setTextColor(Color.WHITE);
            btn_listmainmp_qh_xm.setBackgroundResource(R.drawable.switch_right);

            // Sort "5" changes the title and keeps the filter bar hidden, in line with onScroll
            // and the pull handler.
            if (!c_afferent_sort.equalsIgnoreCase("5")) {
                Lay_listmainmp_qh_mp.setVisibility(View.VISIBLE);
            } else {
                txt_listmainmp_title.setText("企业通讯录");

                Lay_listmainmp_qh_mp.setVisibility(View.GONE);
            }

            Lay_listmainmp_qh_xm.setVisibility(View.GONE);

            txt_listmainmp_txlhint.setText("长按某个人的微名片可添加到通讯录或拨打电话");

            // 载入微名片首次列表
            if (i_mp_one == 1){
                i_mp_one = 2;

                // A non-empty c_in_sort goes through mpwhereevent as sort + 1, so "1" becomes code
                // 2 (query sort "1") and "5" becomes code 6 (query sort "5"). It must be a whole
                // number, or Integer.valueOf throws.
                if (c_afferent_sort.length()>0){
                    mpwhereevent(Integer.valueOf(c_afferent_sort)+1);
                }else {
                    // 同时载入微名片所有信息
                    load_Thread(1, 1, c_cur_tmpwhere_sort, "1");
                }


                // The notice and contact hint float in only on the unfiltered first view.
                if (c_afferent_sort.length()==0){
                    flay_listmainmp_notice.setVisibility(View.VISIBLE);
                    flay_listmainmp_txlhint.setVisibility(View.VISIBLE);
                }
            }
        }else{
            // 微信项目
            txt_listmainmp_title.setText(R.string.nav_xmzs);

            ray_listmainmp_menu.setVisibility(View.VISIBLE);
            ray_listmainmp_help.setVisibility(View.GONE);

            txt_listmainmp_txlhint.setText("长按未投放的招商项目可以进行删除");

            // Clearing every filter makes the first load the unfiltered default view, which
            // load_Thread may serve from the c_cur_tmp_webxmxml cache.
            c_cur_tmpwhere_sort = "1";
            c_cur_tmpwhere_user = "";
            c_cur_tmpwhere_user_xm = "";
            c_cur_tmpwhere_gz_xm = "";
            c_cur_tmpwhere_area = "";

            // 载入项目首次列表(全部招商)
            load_Thread(4,1,"","1");
        }
    }

    /**
     * 二级下拉列表初始化
     */
    private void onListMenuInit() {

        // 点击空白部份关闭列表
        menulistFramelayout.findViewById(R.id.txt_no_framemenulist).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the empty area closes the drop-down without running a query.
                menulistFramelayout.setVisibility(View.GONE);
            }
        });

        // 下拉列表
        ListView listV_framemenulist = (ListView)menulistFramelayout.findViewById(R.id.listV_framemenulist);
        // getmenuData fills menulist_data. The adapter shows only db_a, and the click handler
        // below reads db_b by position from the same list.
        SimpleAdapter adapter_hnav = new SimpleAdapter(this, getmenuData(),R.layout.city_list_item_4,
                new String[] {"db_a"}, new int[] {R.id.txt_list_item_4});
        listV_framemenulist.setAdapter(adapter_hnav);
        listV_framemenulist. setOnItemClickListener( new AdapterView.OnItemClickListener() {
            public void onItemClick( AdapterView<?> parent, View v, int position , long id) {

                // Every pick first hides both filter bars and all floating panels; the cases below
                // show again only what applies to them.
                Lay_listmainmp_qh_mp.setVisibility(View.GONE);
                Lay_listmainmp_qh_xm.setVisibility(View.GONE);
                flay_listmainmp_notice.setVisibility(View.GONE);
                flay_listmainmp_txlhint.setVisibility(View.GONE);
                fLay_listmainmp_addtxl.setVisibility(View.GONE);

                // 点击二级列表
                int c_cur_id = Integer.valueOf(menulist_data.get(position).get("db_b").toString());
                // db_b 1 clears the user and gz filters. Ids 2 to 5 set the user filter to the
                // current login with gz "", "1", "2" and "3". Id 6 opens UserFeng instead of
                // loading.
                switch (c_cur_id){
                    case 1:
                        //  所有招商项目
                        c_cur_tmpwhere_gz_xm = "";
                        c_cur_tmpwhere_user_xm = "";
                        Lay_listmainmp_qh_xm.setVisibility(View.VISIBLE);
                        txt_listmainmp_title.setText("所有招商项目");
                        load_Thread(4,1,"","1");
                        break;
                    case 2:
                        //  我发布的招商项目
                        flay_listmainmp_txlhint.setVisibility(View.VISIBLE);

                        c_cur_tmpwhere_gz_xm = "";
                        c_cur_tmpwhere_user_xm = ((pubapplication) getApplication()).c_pub_cur_user;
                        txt_listmainmp_title.setText("我发布的招商项目");
                        load_Thread(4,1,"","1");
                        break;
                    case 3:
                        //  我收藏的招商项目
                        c_cur_tmpwhere_gz_xm = "1";
                        c_cur_tmpwhere_user_xm = ((pubapplication) getApplication()).c_pub_cur_user;
                        txt_listmainmp_title.setText("我收藏的招商项目");
                        load_Thread(4,1,"","1");
                        break;
                    case 4:
                        //  我报名的招商项目
                        c_cur_tmpwhere_gz_xm = "2";
                        c_cur_tmpwhere_user_xm = ((pubapplication) getApplication()).c_pub_cur_user;
                        txt_listmainmp_title.setText("我报名的招商项目");
                        load_Thread(4,1,"","1");
                        break;
                    case 5:
                        //  我留言的招商项目
                        c_cur_tmpwhere_gz_xm = "3";
                        c_cur_tmpwhere_user_xm = ((pubapplication) getApplication()).c_pub_cur_user;
                        txt_listmainmp_title.setText("我留言的招商项目");
                        load_Thread(4,1,"","1");
                        break;
                    // Opening the message screen hides the new-message dot and clears
                    // c_pub_send_xm_flag, which onResume otherwise uses to show the dot again.
                    case 6:
                        //  给我留言的信息
                        img_listmainmp_newhint.setVisibility(View.GONE);
                        ((pubapplication)getApplication()).c_pub_send_xm_flag = false;
                        Intent intent = new Intent();
                        intent.setClass(ListmainMP.this, UserFeng.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("c_id","");
                        bundle.putString("c_title","以上是项目中给我留言的信息");  //标题
                        bundle.putString("c_sort","");  //(消息频道或项目排序)
                        bundle.putInt("c_fs",5);  // 来源页面(5招商项目)
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
                menulistFramelayout.setVisibility(View.GONE);
            }
        });
    }
    /**
     * 功能列表
     * @return
     */
    private List<Map<String, Object>> getmenuData() {

        // Appends to the menulist_data field rather than to a new list, so it must run only once;
        // a second call would list every entry twice.
        Map<String, Object> map;

        map = new HashMap<String, Object>();
        map.put("db_a", "所有招商项目");
        map.put("db_b","1");
        menulist_data.add(map);

        map = new HashMap<String, Object>();
        map.put("db_a", "我发布的招商项目");
        map.put("db_b","2");
        menulist_data.add(map);

        map = new HashMap<String, Object>();
        map.put("db_a", "我收藏的招商项目");
        map.put("db_b","3");
        menulist_data.add(map);

        map = new HashMap<String, Object>();
        map.put("db_a", "我报名的招商项目");
        map.put("db_b","4");
        menulist_data.add(map);

        map = new HashMap<String, Object>();
        map.put("db_a", "我留言的招商项目");
        map.put("db_b","5");
        menulist_data.add(map);

        map = new HashMap<String, Object>();
        map.put("db_a", "给我留言的信息");
        map.put("db_b","6");
        menulist_data.add(map);

        return menulist_data;
    }
    /**
     * 微名片条件事件
     */
    private void mpwhereevent(int where){

        // All four filter buttons get the plain background first, then the chosen one is
        // highlighted; code 6 highlights none.
        btn_listmainmp_mptj.setBackgroundResource(R.drawable.switch_line);
        btn_listmainmp_mptc.setBackgroundResource(R.drawable.switch_line);
        btn_listmainmp_mpmysc.setBackgroundResource(R.drawable.switch_line);
        btn_listmainmp_mpscmy.setBackgroundResource(R.drawable.switch_line);

        // Sort, user and area are cleared before the switch, so a code without a matching case
        // leaves all three empty and starts no load.
        c_cur_tmpwhere_sort = "";
        c_cur_tmpwhere_user = "";
        c_cur_tmpwhere_area = "";

        switch (where) {
            case 2:
                // 微名片推荐条件查询
                c_cur_tmpwhere_sort = "1";
                btn_listmainmp_mptj.setBackgroundResource(R.drawable.switch_line_effect);
                load_Thread(1,1,c_cur_tmpwhere_sort,"1");
                break;
            case 3:
                // 同城名片条件查询
                if ((((pubapplication) getApplication()).c_pub_cur_lat.length()!=0) && (((pubapplication) getApplication()).c_pub_cur_lng.length()!=0)){
                    c_cur_tmpwhere_sort = "4";
                    btn_listmainmp_mptc.setBackgroundResource(R.drawable.switch_line_effect);
                    // The area filter is the two coordinate strings joined by a comma, "lat,lng".
                    c_cur_tmpwhere_area = ((pubapplication) getApplication()).c_pub_cur_lat+","+((pubapplication)getApplication()).c_pub_cur_lng;
                    load_Thread(1,1,c_cur_tmpwhere_sort,"1");
                }else{
                    ((pubapplication) getApplication()).showpubToast("暂时无法定位当前位置，无法检索周边数据！");
                }
                break;
            case 4:
                // 微我创建名片条件查询
                btn_listmainmp_mpmysc.setBackgroundResource(R.drawable.switch_line_effect);
                c_cur_tmpwhere_sort = "2";
                // Codes 4 and 5 pass the logged-in user id as the user filter; the filter is empty
                // when no one is logged in.
                c_cur_tmpwhere_user = ((pubapplication) getApplication()).c_pub_cur_user;
                load_Thread(1,1,c_cur_tmpwhere_sort,"1");
                break;
            case 5:
                // 微我收藏名片条件查询
                btn_listmainmp_mpscmy.setBackgroundResource(R.drawable.switch_line_effect);
                c_cur_tmpwhere_sort = "3";
                c_cur_tmpwhere_user = ((pubapplication) getApplication()).c_pub_cur_user;
                load_Thread(1,1,c_cur_tmpwhere_sort,"1");
                break;
            case 6:
                // 企业通讯录条件查询
                c_cur_tmpwhere_sort = "5";
                load_Thread(1,1,c_cur_tmpwhere_sort,"1");
                break;
        }

        // 画面跟随回顶部
        mListView_mp.scrollTo(0, 0);
        // Jumps to the first row even when no new load was started.
        mListView_mp.setSelection(0);
    }

    /**
     * 项目条件事件
     */
    private void xmwhereevent(int where){

        // Same highlight pattern as mpwhereevent across the nine category buttons.
        btn_listmainmp_xmall.setBackgroundResource(R.drawable.switch_line);
        btn_listmainmp_xmfz.setBackgroundResource(R.drawable.switch_line);
        btn_listmainmp_xmcy.setBackgroundResource(R.drawable.switch_line);
        btn_listmainmp_xmml.setBackgroundResource(R.drawable.switch_line);
        btn_listmainmp_xmjj.setBackgroundResource(R.drawable.switch_line);
        btn_listmainmp_xmjy.setBackgroundResource(R.drawable.switch_line);
        btn_listmainmp_xmws.setBackgroundResource(R.drawable.switch_line);
        btn_listmainmp_xmsh.setBackgroundResource(R.drawable.switch_line);
        btn_listmainmp_xmqt.setBackgroundResource(R.drawable.switch_line);

        // Only c_cur_tmpwhere_sort is cleared here. The category travels as tmp_sort, which
        // load_Thread stores in c_cur_tmpwhere_sort_xm, and the user and gz filters from the menu
        // stay in effect.
        c_cur_tmpwhere_sort = "";

        switch (where) {
            case 0:
                // 所有的招商项目
                btn_listmainmp_xmall.setBackgroundResource(R.drawable.switch_line_effect);
                load_Thread(4,1,"","1");
                break;
            case 1:
                // 服装
                btn_listmainmp_xmfz.setBackgroundResource(R.drawable.switch_line_effect);
                load_Thread(4,1,"10","1");
                break;
            case 2:
                // 餐饮
                btn_listmainmp_xmcy.setBackgroundResource(R.drawable.switch_line_effect);
                load_Thread(4,1,"20","1");
                break;
            case 3:
                // 美疗
                btn_listmainmp_xmml.setBackgroundResource(R.drawable.switch_line_effect);
                load_Thread(4,1,"30","1");
                break;
            case 4:
                // 酒店
                btn_listmainmp_xmjj.setBackgroundResource(R.drawable.switch_line_effect);
                load_Thread(4,1,"40","1");
                break;
            case 5:
                // 教育
                btn_listmainmp_xmjy.setBackgroundResource(R.drawable.switch_line_effect);
                load_Thread(4,1,"50","1");
                break;
            case 6:
                // 玩是
                btn_listmainmp_xmws.setBackgroundResource(R.drawable.switch_line_effect);
                load_Thread(4,1,"60","1");
                break;
            case 7:
                // 生活
                btn_listmainmp_xmsh.setBackgroundResource(R.drawable.switch_line_effect);
                load_Thread(4,1,"70","1");
                break;
            case 8:
                // 其他
                btn_listmainmp_xmqt.setBackgroundResource(R.drawable.switch_line_effect);
                load_Thread(4,1,"80","1");
                break;
        }

        // 画面跟随回顶部
        mListView_xm.scrollTo(0, 0);
        mListView_xm.setSelection(0);
    }


    /**
     * 刷新微名片列表数据
     */
    private void refreshmplistview(String tmp_xml){

        // A first-page result replaces the list: the adapter is emptied, and all paging counters
        // go back to their page-1 values before parsing.
        adapter_mp.clean();
        coefficient_mp = 1;
        m_cur_listitem_mp = 0;
        m_cur_listitemcount_mp = 20;

        ((pubapplication) getApplication()).webmplistdatatoxml(tmp_xml,"20",1,adapter_mp);
        // webmplistdatatoxml reports end of data through the shared c_pub_tmp_boolean, so the flag
        // must be read straight after the call, before another parse overwrites it.
        endOfAlbums_mp = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter_mp.notifyDataSetChanged(); //更新列表

        // The overlay hides at once, and MSG_LOADBK then queues a second, delayed hide through
        // closeloadshowpar(false).
        loadshowFramelayout.setVisibility(View.GONE);

        // 关闭加载画面
        Message msg = new Message();
        msg.what = MSG_LOADBK;
        load_handler.sendMessage(msg);
    }

    /**
     * 载入列表尾部的数据
     */
    private void refreshmpnextlistview(String tmp_xml){

        ((pubapplication) getApplication()).webmplistdatatoxml(tmp_xml,"20",1,adapter_mp);
        // Appending keeps the existing rows and counters; only the end flag and the footer change.
        endOfAlbums_mp = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter_mp.notifyDataSetChanged();

        rlay_listmainmp_footer.setVisibility(View.GONE);

    }

    /**
     * 刷新项目列表数据
     */
    private void refreshxmlistview(String tmp_xml){

        // Same replacement as refreshmplistview, applied to the xm adapter and counters.
        adapter_xm.clean();
        coefficient_xm = 1;
        m_cur_listitem_xm = 0;
        m_cur_listitemcount_xm = 20;

        ((pubapplication) getApplication()).webxmlistdatatoxml(tmp_xml,"20",1,adapter_xm);
        endOfAlbums_xm = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter_xm.notifyDataSetChanged(); //更新列表

        loadshowFramelayout.setVisibility(View.GONE);

        // 关闭加载画面
        Message msg = new Message();
        msg.what = MSG_LOADBK;
        load_handler.sendMessage(msg);
    }

    /**
     * 载入列表尾部的数据
     */
    private void refreshxmnextlistview(String tmp_xml){

        ((pubapplication) getApplication()).webxmlistdatatoxml(tmp_xml,"20",1,adapter_xm);
        // Same append rule as refreshmpnextlistview, for the xm list.
        endOfAlbums_xm = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter_xm.notifyDataSetChanged();

        rlay_listmainmp_footer.setVisibility(View.GONE);

    }

    /**
     * 添加到手机通讯录
     */
    private  void lxuserlistselect(String tmp_opr_username, String tmp_opr_userlxr, String tmp_opr_userpic,String tmp_opr_usercomp, String tmp_opr_usermsg,String tmp_m_opr_id){

        // The chosen person's data goes into fields because userlxr_select runs later, after the
        // user picks an item, and reads it from there.
        tmp_curlxrname = tmp_opr_username;        // 微信名
        tmp_curlxrmob = tmp_opr_userlxr;          // 手机号码
        tmp_curlxrpic = tmp_opr_userpic;          // 微信头像
        tmp_curlxrcomp = tmp_opr_usercomp;        // 微信所在单位名称

        // The order matters: userlxr_select maps index 0 and 1 to these two entries.
        String[] items = {"添加到通讯录","给Ta打电话"};

        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_menu_more)
                .setTitle("微营销名片")
                .setItems(items , userlxr_select)
                .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }

    /**
     * 删除项目选择
     */
    private  void delxmlistselect(String tmp_id,String tmp_user){

        // Kept for load_Thread kind 6, which runs after userdel_select confirms the choice.
        tmp_curxmdelid = tmp_id;

        String[] items = {"删除项目"};

        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_menu_more)
                .setTitle(R.string.app_name)
                .setItems(items , userdel_select)
                .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }
    /**
     * 删除项目
     */
    private boolean delxmlistdata(String tmp_lb,String tmp_uid,String tmp_id) {
        // Runs on load_Thread's worker thread (kind 6). It posts a form to the delete endpoint and
        // returns true only when the reply is exactly "1", compared case-insensitively.
        Map<String, String> map = new HashMap<String, String>();
        boolean blresult = false;
        try {
            String msdate = ((pubapplication) getApplication()).GetNowDate(1);
            // Two lowercase MD5 tokens go with the request: c_ac from a fixed prefix, the kind and
            // the current date, and c_ac2 from another prefix followed by kind, item id and user
            // id joined by "~".
            String newmsdate = MD5.lowMD5("ixvevio_delpuddata_" + tmp_lb + msdate);

            String curmsdate = MD5.lowMD5("wyx_xmdel_" + tmp_lb + "~" + tmp_id + "~" + tmp_uid);

            map.put("c_lb", tmp_lb);
            map.put("c_uid", tmp_uid);
            map.put("c_id", tmp_id);
            map.put("c_fs",  "0");

            map.put("c_ac2", curmsdate);
            map.put("c_ac", newmsdate);
            map.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));

            //微站地址
            String tmp_url = ((pubapplication)getApplication()).c_cur_wzshow_domain;
            if (tmp_url.length()==0) tmp_url = ((pubapplication)getApplication()).c_pub_webdomain_m;

            // The site base falls back as elsewhere, and c_del_pubdata_m_url is appended; the
            // reply text alone decides the outcome below.
            String tmp_xml = pubfunc.sendPostRequest(tmp_url+((pubapplication) getApplication()).c_del_pubdata_m_url,map,"utf-8",6);

            // "http_error_400" is treated as a connection failure; any other text except "1"
            // counts as a failed delete.
            if (tmp_xml.equalsIgnoreCase("http_error_400")){
                // 连接服务器出错时
                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
            }else{
                if (tmp_xml.equalsIgnoreCase("1")) {
                    blresult = true;
                } else {
                    ((pubapplication) getApplication()).showpubToast("对不起，删除失败1！");
                }
            }
        }catch (Exception e){}
        // Any exception leaves blresult false, so the caller reports a failed delete.
        return  blresult;
    }
    /**
     * 分离当前线程，减少卡的感觉
     * tmp_lb:列表查询方式(1名片列表，2名片下一页，3添加到通讯录，4项目列表，5项目下一页，6删除项目)
     * showLoading：是否显示加载画面(1显示，0不显示)
     */
    private  void load_Thread(int tmp_lb, int showLoading, final String tmp_sort, final String tmp_page){

        // Without a network nothing starts, neither the overlay nor a message; only a toast shows.
        if (((pubapplication)getApplication()).isNetworkAvailable()) {
            cur_tmp_returnxml = "";

            if (showLoading == 1) closeloadshowpar(true);

            // A first-page load resets the end flag so that paging can resume; kind 4 also records
            // its category for later kind-5 loads.
            if (tmp_lb == 1) endOfAlbums_mp =false;

            if (tmp_lb == 4) { endOfAlbums_xm =false; c_cur_tmpwhere_sort_xm = tmp_sort; }

            // The worker does the blocking read and posts one Message whose what equals tmp_lb,
            // with the XML under "msg_a". All view work happens in load_handler.
            new Thread(new Runnable() {
                public void run() {
                    // A Looper is prepared for this worker. At the end it is quit before loop() is
                    // entered, so loop() returns at once and the thread ends.
                    Looper.prepare();

                    Message msg = new Message();
                    msg.what = tmp_lb;
                    Bundle bundle = new Bundle();

                    switch (tmp_lb) {
                        case 1:
                        case 2:
                            //载入微名片所有首页面列表
                            if ((tmp_lb==1) && (tmp_sort.equalsIgnoreCase("5"))){
                                if ((c_cur_tmpwhere_user.length()==0) && (c_cur_tmpwhere_area.length()==0)) {
                                    // An empty cache means fetch and store; the pull handler
                                    // empties it to force a fresh read.
                                    if (((pubapplication) getApplication()).c_cur_tmp_webmpxml.length() == 0) {
                                        cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("30", tmp_sort, c_cur_tmpwhere_user, "", "","","",c_cur_tmpwhere_area,"","20", tmp_page,0,"","");
                                        // If the first read is empty, one retry runs with "1" as
                                        // the thirteenth argument. An empty retry is still cached,
                                        // and since an empty cache means fetch, the next such load
                                        // reads the server again.
                                        if (cur_tmp_returnxml.length()<1) cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("30", tmp_sort, c_cur_tmpwhere_user, "", "","","",c_cur_tmpwhere_area,"","20", tmp_page,0, "1","");
                                        ((pubapplication) getApplication()).c_cur_tmp_webmpxml = cur_tmp_returnxml;
                                    } else {
                                        cur_tmp_returnxml = ((pubapplication) getApplication()).c_cur_tmp_webmpxml;
                                    }
                                }else{
                                    cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("30", tmp_sort, c_cur_tmpwhere_user, "", "","","",c_cur_tmpwhere_area,"","20", tmp_page,0,"","");
                                    if (cur_tmp_returnxml.length()<1) cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("30", tmp_sort, c_cur_tmpwhere_user, "", "","","",c_cur_tmpwhere_area,"","20", tmp_page,0, "1","");
                                }
                            }else{
                                // All other mp reads, next pages included, go to the server with
                                // the same retry-on-empty rule.
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("30", tmp_sort, c_cur_tmpwhere_user, "", "","","",c_cur_tmpwhere_area,"","20", tmp_page,0,"","");
                                if (cur_tmp_returnxml.length()<1) cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("30", tmp_sort, c_cur_tmpwhere_user, "", "","","",c_cur_tmpwhere_area,"","20", tmp_page,0, "1","");
                            }

                            bundle.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(bundle);//mes利用Bundle传递数据

                            // An empty first page sets c_tmp_is_nolist_flag so that onResume can
                            // retry later.
                            if ((tmp_lb==1) && (cur_tmp_returnxml.length()==0)) c_tmp_is_nolist_flag=true;
                            break;
                        // Kind 3 inserts the contact held in the tmp_curlxr* fields. The toast
                        // shows only when tmp_sort is empty, which is the case when userlxr_select
                        // starts it.
                        case 3:
                            // 添加到通讯录选择
                            boolean isaddtxl = ((pubapplication)getApplication()).insertmobtxl(tmp_curlxrname, tmp_curlxrmob, tmp_curlxrpic, tmp_curlxrcomp,"","","");
                            if (tmp_sort.length()==0) {
                                if (isaddtxl) {
                                    ((pubapplication)getApplication()).showpubToast("添加成功！");
                                } else {
                                    ((pubapplication)getApplication()).showpubToast("添加失败！");
                                }
                            }
                            break;
                        case 4:
                        case 5:
                            //载入项目所有首页面列表
                            if ((tmp_lb==4) && (tmp_sort.length()==0) && (c_cur_tmpwhere_user_xm.length()==0) && (c_cur_tmpwhere_gz_xm.length()==0)) {
                                if (((pubapplication) getApplication()).c_cur_tmp_webxmxml.length() == 0) {
                                    cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("34", tmp_sort, c_cur_tmpwhere_user_xm, "", "",c_cur_tmpwhere_gz_xm,"","","","20", tmp_page,0,"","");
                                    if (cur_tmp_returnxml.length()<1) cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("34", tmp_sort, c_cur_tmpwhere_user_xm, "", "",c_cur_tmpwhere_gz_xm,"","","","20", tmp_page,0, "1","");
                                    ((pubapplication) getApplication()).c_cur_tmp_webxmxml = cur_tmp_returnxml;
                                } else {
                                    cur_tmp_returnxml = ((pubapplication) getApplication()).c_cur_tmp_webxmxml;
                                }
                            }else{
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("34", tmp_sort, c_cur_tmpwhere_user_xm, "", "",c_cur_tmpwhere_gz_xm,"","","","20", tmp_page,0,"","");
                                if (cur_tmp_returnxml.length()<1) cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("34", tmp_sort, c_cur_tmpwhere_user_xm, "", "",c_cur_tmpwhere_gz_xm,"","","","20", tmp_page,0, "1","");
                            }

                            bundle.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(bundle);//mes利用Bundle传递数据

                            if ((tmp_lb==1) && (cur_tmp_returnxml.length()==0)) c_tmp_is_nolist_flag=true;
                            break;
                        case 6:
                            // 删除选中的项目
                            String tmp_userid = ((pubapplication)getApplication()).c_pub_cur_user;
                            // Deletes tmp_curxmdelid for the current user with kind "8", then
                            // reports "ok" or "error" so that load_handler can reload or hide the
                            // overlay.
                            if (delxmlistdata("8", tmp_userid, tmp_curxmdelid)){
                                bundle.putString("msg_a", "ok");
                                msg.setData(bundle);
                            }else{
                                bundle.putString("msg_a", "error");
                                msg.setData(bundle);
                                ((pubapplication) getApplication()).showpubToast("删除失败！可能无法链接服务器。");
                            }
                            break;
                    }

                    //把消息发送到主线程，在主线程里此新内容
                    load_handler.sendMessage(msg);
                    Looper.myLooper().quitSafely();
                    Looper.loop();

                }
            }).start();
        } else {
            ((pubapplication)getApplication()).showpubToast(this.getResources().getString(R.string.net_message));
        }
    }

    /**
     * 打开新窗口显示相关网址信息
     */
    private void callopenweb(String tmp_url, int zoom, int share,String share_url, String share_name, String share_text) {
        // Opens webmain with the zoom, share flag and share texts as extras; the overlay shows
        // while the activity starts and hides a second later.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true);
            Intent intent = new Intent();
            intent.setClass(ListmainMP.this, webmain.class);

            Bundle bundle = new Bundle();
            bundle.putInt("c_zoom",zoom);
            bundle.putInt("c_share",share);
            bundle.putString("c_cur_url",tmp_url);
            bundle.putString("c_share_url", share_url);
            bundle.putString("c_share_name",share_name);
            bundle.putString("c_share_text",share_text);
            intent.putExtras(bundle);
            startActivity(intent);
            closeloadshowpar(false);
        } else {
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * 关闭等待框
     */
    private void closeloadshowpar(boolean is_show){
        // true shows the overlay at once. false hides it after 1000 ms through a new Handler bound
        // to the calling thread's Looper, which in this class is always the main thread.
        if (is_show){
            //添加动画
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else{
            // 延时隐藏加载画面
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000 );
        }
    }

    /**
     * Created on the main thread, so every message from the workers is handled there. Its what
     * values are the load_Thread kinds plus MSG_LOADBK.
     */
    private Handler load_handler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle b = null;
            switch (msg.what) {
                case 1:
                    //刷新微名片首页列表
                    b = msg.getData();
                    String pl_xml = b.getString("msg_a");
                    refreshmplistview(pl_xml);
                    break;
                case 2:
                    //刷新微名片下页列表
                    b = msg.getData();
                    String pln_xml = b.getString("msg_a");
                    refreshmpnextlistview(pln_xml);
                    break;
                // Kind 3 carries no data; it only hides the overlay that load_Thread showed.
                case 3:
                    //添加到通讯录
                    closeloadshowpar(false);
                    break;
                case 4:
                    //刷新招商项目列表
                    b = msg.getData();
                    String xl_xml = b.getString("msg_a");
                    refreshxmlistview(xl_xml);
                    break;
                case 5:
                    //刷新招商项目下页列表
                    b = msg.getData();
                    String xln_xml = b.getString("msg_a");
                    refreshxmnextlistview(xln_xml);
                    break;
                case 6:
                    //删除项目结果
                    b = msg.getData();
                    String del_xml = b.getString("msg_a");
                    // After a successful delete the screen moves to the current user's own items
                    // (gz cleared, user set) and reloads page 1, and load_Thread shows the overlay
                    // again for that.
                    if (del_xml.equalsIgnoreCase("ok")){
                        c_cur_tmpwhere_gz_xm = "";
                        c_cur_tmpwhere_user_xm = ((pubapplication) getApplication()).c_pub_cur_user;
                        load_Thread(4,1,"","1");
                    }else{
                        closeloadshowpar(false);
                        ((pubapplication)getApplication()).showpubToast("删除失败！可能无法链接服务器。");
                    }
                    break;
                case MSG_LOADBK:
                    closeloadshowpar(false);
                    break;
            }
        }
    };

    /**
     * 返回页面时按需刷新列表
     */
    @Override
    protected void onResume() {

        // 下拉刷新高度
        PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_160);

        // Only the visible list is reconsidered. The mp list reloads if its last first page was
        // empty. The xm list switches to the user's own items when c_cur_item_isadd is 1, and
        // otherwise reloads when the empty flag or c_cur_tmp_zfshow_flag is set.
        if(mListView_mp.getVisibility() == View.VISIBLE){
            // 微信名片
            if (c_tmp_is_nolist_flag){
                // Each flag is cleared before its reload, so it triggers only once.
                c_tmp_is_nolist_flag = false;
                load_Thread(1,1,c_cur_tmpwhere_sort,"1");
            }
        }else if (mListView_xm.getVisibility() == View.VISIBLE){
            // 微信项目
            if (((pubapplication) getApplication()).c_cur_item_isadd==1){
                ((pubapplication) getApplication()).c_cur_item_isadd=0;

                flay_listmainmp_txlhint.setVisibility(View.VISIBLE);
                c_cur_tmpwhere_gz_xm = "";
                c_cur_tmpwhere_user_xm = ((pubapplication) getApplication()).c_pub_cur_user;
                txt_listmainmp_title.setText("我发布的招商项目");
                load_Thread(4,1,"","1");
            }else{
                // 载入项目首次列表,(判断当前是否有信息)
                if ( (c_tmp_is_nolist_flag)||(((pubapplication) getApplication()).c_cur_tmp_zfshow_flag) ){
                    c_tmp_is_nolist_flag = false;
                    ((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;

                    load_Thread(4,1,"","1");
                }
            }
        }

        // The new-message dot is only turned on here; menu entry 6 turns it off.
        if (((pubapplication)getApplication()).c_pub_send_xm_flag){
            img_listmainmp_newhint.setVisibility(View.VISIBLE);
        }

        super.onResume();
        // MobclickAgent.onResume pairs with the onPause call below, so the analytics agent sees
        // when this screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    /**
     * Activity生命周期将要进入暂停等状态
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * Activity销毁时释放主图片
     */
    @Override
    protected void onDestroy() {
        // Recycles the bitmap held in pubapplication.c_pub_cur_main_bitmap and clears the
        // reference, so later checks find null instead of a recycled bitmap.
        if ((((pubapplication)getApplication()).c_pub_cur_main_bitmap != null) && (!((pubapplication)getApplication()).c_pub_cur_main_bitmap.isRecycled())) {
            ((pubapplication)getApplication()).c_pub_cur_main_bitmap.recycle();
            ((pubapplication)getApplication()).c_pub_cur_main_bitmap = null;
            // System.gc only requests a collection; it does not guarantee one.
            System.gc();
        }
        super.onDestroy();
    }

    /**
     * Runs on MSG_LOADED a second after a refresh starts. It ends loading mode only if onSnapToTop
     * started it, restores the arrow and text, and stamps the time from GetNowDate(2).
     */
    private void pull_dataloaded() {
        if (mInLoading) {
            mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();

            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);

            // If the user is still pulling, the header shows the release text and turns the arrow
            // up again.
            if (mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            } else {
                mActionText.setText(R.string.note_pull_down);
            }
            mTimeText.setText(getString(R.string.note_update_at,((pubapplication) getApplication()).GetNowDate(2)));
        }
    }

    /**
     * Pull callbacks change the arrow and text only while no refresh is running, so a refresh in
     * progress keeps its spinner.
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

    /**
     * Releasing past the threshold enters loading mode once; mInLoading blocks another refresh
     * until pull_dataloaded clears it.
     */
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


    /**
     * The hide and show callbacks of the pull layout need no action here.
     */
    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

}
