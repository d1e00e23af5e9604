/*
 * Shows a paged list of records fetched from the network for one link id, where the mode c_fs from
 * the launching intent picks the header text, the help page, the query filters and the parser.
 * onCreate reads the intent extras, and onInit wires the views and then calls load_Thread.
 * load_Thread runs a background fetch and posts the XML text to load_handler. load_handler either
 * rebuilds the list (code 1) or appends a page (code 2) by having the application parse rows into
 * the adapter. Scrolling to the last loaded row asks for the next page, and pulling the
 * PullRefreshLayout down reloads page 1 through pull_mHandler. The page counters, endOfAlbums and
 * the loading overlay are shared by these paths and are changed only on the main thread.
 */
package com.ixvevio.zppt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * Implements both pull interfaces itself, so mPullLayout calls onPullOut, onPullIn and onSnapToTop
 * below as the header is dragged.
 */
public class UserFeng extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
    /**
     * Filled by the application's parse methods; it is emptied only on a full refresh, and next
     * pages are appended to it.
     */
    ListMasterAdapter adapter;
    ListView mListView;

    private PullRefreshLayout mPullLayout;
    private View mProgress;
    private View mActionImage;
    private TextView mActionText;
    private TextView mTimeText;
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;

    /**
     * Fetch parameters passed unchanged to readwebbaikedata on every load; c_cur_title is only
     * shown as a caption.
     */
    private String c_cur_linkid = "";
    private String c_cur_title = "";
    /**
     * Stays empty unless the mode is 1, 3 or 4, in which case onCreate sets it to the current user
     * from the application.
     */
    private String c_tmp_whereuser = "";
    private String c_tmp_wheresort = "";
    private String c_tmp_wherems = "";
    /**
     * Mode read from the intent: 2, 3 and 4 replace the header text, 4 also changes the sort id,
     * the parser and the help page, and 1 may add a synthetic first row.
     */
    private int c_cur_fs = 1;

    /**
     * Full-screen overlay added in onInit; closeloadshowpar shows it at once or hides it one
     * second later.
     */
    private View loadshowFramelayout = null;

    /**
     * Written by the worker thread in load_Thread and cleared on the main thread just before that
     * thread starts.
     */
    private String cur_tmp_returnxml = "";
    /**
     * Page number sent to the server; a full refresh resets it to 1 and each next-page request
     * adds 1 before fetching.
     */
    private int coefficient = 1;
    /**
     * Last lastVisibleItem that already triggered a page request, so repeated onScroll calls at
     * the same position don't fetch the same page twice.
     */
    private int m_cur_listitem = 0;//当前的list
    /**
     * Number of rows expected once the loaded pages are in; paging fires when the visible end
     * reaches exactly this value. Example: page 1 gives 20, so lastVisibleItem 20 requests page 2
     * and raises this to 40.
     */
    private int m_cur_listitemcount = 20;//当前的list数量
    /**
     * Copied from the application's c_pub_tmp_boolean after every parse; while true, scrolling
     * requests no more pages.
     */
    private boolean endOfAlbums = false;//相册数据是否全部加载 默认不是
    RelativeLayout rlay_userfeng_footer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.userfeng);
        // Disk and network access on the main thread is only logged; the fetch itself runs on
        // load_Thread's worker thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        // Leaked SQLite objects are logged and then end the process, because of penaltyDeath.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());

        // Assumes the launching intent carries these extras; a missing c_fs reads as 0 and so gets
        // no mode-specific header.
        Bundle bunParams = this.getIntent().getExtras();
        c_cur_linkid = bunParams.getString("c_id");
        c_cur_title = bunParams.getString("c_title");
        c_tmp_wheresort= bunParams.getString("c_sort");
        c_cur_fs = bunParams.getInt("c_fs");
        if (c_cur_fs==1 || c_cur_fs==3 || c_cur_fs==4){
            c_tmp_whereuser= ((pubapplication)getApplication()).c_pub_cur_user;
        }

        // Must run after the extras are read, since it uses c_cur_fs and c_cur_title for the
        // header and the first fetch.
        onInit();
    }

    private void onInit() {
        //when loading show this layout
        final LayoutInflater inflater = super.getLayoutInflater();
        // Inflated without a parent and then added to the root layout at fill-parent size, so when
        // visible it covers the whole screen.
        loadshowFramelayout = inflater.inflate(R.layout.loadshow, null);
        final RelativeLayout bmpWeatherLayout = (RelativeLayout)findViewById(R.id.userfeng_RLayout);
        bmpWeatherLayout.addView(loadshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);//隐藏

        // Footer row shown while a next page loads and hidden again by refreshfengnextlistview.
        rlay_userfeng_footer=findViewById(R.id.rlay_userfeng_footer);
        rlay_userfeng_footer.setVisibility(View.GONE);//隐藏

        TextView txt_userfeng_title=findViewById(R.id.txt_userfeng_title);
        TextView txt_userfeng_jfms=findViewById(R.id.txt_userfeng_jfms);
        Button btn_userfeng_help=findViewById(R.id.btn_userfeng_help);
        // Mode 1 and any other value keep the header texts from the layout.
        if (c_cur_fs==2){
            txt_userfeng_title.setText("积分消耗情况");
        }else if (c_cur_fs==3){
            txt_userfeng_title.setText("转发内容情况");
        }else if (c_cur_fs==4){
            txt_userfeng_title.setText("朋友圈红包情况");
            txt_userfeng_jfms.setText("分享红包记录到微信中可引起围观哦");
            btn_userfeng_help.setText("常见问题");
        }

        // TOP_SHOW_HEIGHT is static, so it is shared by every PullRefreshLayout; onResume applies
        // it again when this screen returns.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);//控制刷新时，停留的位置高度
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_userfeng);
        mPullLayout.setOnActionPullListener(UserFeng.this);
        mPullLayout.setOnPullStateChangeListener(UserFeng.this);
        // The spinner and arrow use platform ids inside the pull header; pull_dataloaded and
        // onSnapToTop swap their visibility.
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);

        ImageView btn_upuser_return = findViewById(R.id.img_userfeng_return);
        btn_upuser_return.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserFeng.this.finish();
            }
        });

        // Same call as the initial load: a full reload of page 1 with the overlay shown.
        ImageView btn_upuser_refresh = findViewById(R.id.img_userfeng_refresh);
        btn_upuser_refresh.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserFeng.this.load_Thread(1,1,"1");
            }
        });

        TextView txt_userfeng_jfsm = findViewById(R.id.txt_userfeng_jfsm);
        txt_userfeng_jfsm.setText(c_cur_title);

        // The base domain is c_pub_cur_webmain_m, or c_pub_webdomain_m when that is empty; mode 4
        // appends c_wyx_help_wxpyqsm and other modes append c_wyx_help_jfsm.
        btn_userfeng_help.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String c_tmp_domain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                String c_tmp_wap_path="";
                if (c_tmp_domain.length()==0){
                    c_tmp_wap_path = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }else{
                    c_tmp_wap_path = c_tmp_domain;
                }
                String c_tmp_path = "";
                if(c_cur_fs==4){
                    c_tmp_path = c_tmp_wap_path + ((pubapplication) getApplication()).c_wyx_help_wxpyqsm;
                }else {
                    c_tmp_path = c_tmp_wap_path + ((pubapplication) getApplication()).c_wyx_help_jfsm;
                }
                // The overlay is shown before webmain starts, and the hide is delayed one second,
                // so it covers the screen change.
                closeloadshowpar(true);
                //---跳转到相应的网页上
                Intent intent = new Intent();
                intent.setClass(UserFeng.this, webmain.class);
                Bundle bundle = new Bundle();
                bundle.putInt("c_zoom", 0);
                bundle.putInt("c_share", 0);
                bundle.putString("c_cur_url", c_tmp_path);
                bundle.putString("c_share_url", "");
                bundle.putString("c_share_name", "");
                bundle.putString("c_share_text", "");
                intent.putExtras(bundle);
                startActivity(intent);
                closeloadshowpar(false);
            }
        });

        mListView = findViewById(R.id.lview_userfeng);
        // The adapter is handed the overlay view and the application's display metrics along with
        // the list it serves.
        adapter = new ListMasterAdapter(null, UserFeng.this, mListView, null,
                loadshowFramelayout,"",
                ((pubapplication)getApplication()).c_pub_cur_displaymetrics,(pubapplication)getApplication());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (position==adapter.getCount()) return;
                ListViewModel modeitem= (ListViewModel) adapter.getItem(position);
                // Rows with an empty list_model_id do nothing; without a network only a toast is
                // shown.
                if (modeitem.list_model_id.length()>0) {
                    if (((pubapplication) getApplication()).isNetworkAvailable()) {
                        closeloadshowpar(true);
                        Intent bdintent = new Intent();
                        Bundle bunParams = new Bundle();
                        // Routing: lmlb 2 opens webmain at the domain plus /bk/ plus the row's
                        // user; id "0" opens coopwebmain with no extras; everything else opens
                        // coopwebmain with a URL and share extras built below.
                        if (modeitem.list_model_lmlb==2){
                            String c_wap_path = ((pubapplication)getApplication()).c_cur_user_domain;
                            if (c_wap_path.length()==0){
                                c_wap_path = ((pubapplication)getApplication()).c_pub_webdomain_m;
                            }

                            bdintent.setClass(UserFeng.this, webmain.class);
                            final String c_tmp_pgurl = c_wap_path + "/bk/" + modeitem.list_model_user;
                            bunParams.putInt("c_zoom", 0);
                            bunParams.putInt("c_share", 1);
                            bunParams.putString("c_cur_url", c_tmp_pgurl);
                            bunParams.putString("c_share_url", c_tmp_pgurl);
                            bunParams.putString("c_share_name", "");
                            bunParams.putString("c_share_text", "");
                        }else if (modeitem.list_model_id.equalsIgnoreCase("0")) {
                            bdintent.setClass(UserFeng.this, coopwebmain.class);//指定跳转页面
                        }else {
                            bdintent.setClass(UserFeng.this, coopwebmain.class);//指定跳转页面
                            String c_tmp_pgurl="";
                            if (modeitem.list_model_lmlb==4){
                                String c_tmp_domain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                                String c_tmp_wap_path = "";
                                if (c_tmp_domain.length() == 0) {
                                    c_tmp_wap_path = ((pubapplication) getApplication()).c_pub_webdomain_m;
                                } else {
                                    c_tmp_wap_path = c_tmp_domain;
                                }

                                // c_ac is MD5.lowMD5 of the fixed prefix followed by id and user,
                                // the same two values sent in the query. Example: id "12" and user
                                // "u7" hash the text wyx_wxpyq_12u7.
                                String c_ac=MD5.lowMD5( "wyx_wxpyq_" + modeitem.list_model_id + modeitem.list_model_user);
                                c_tmp_pgurl = c_tmp_wap_path + ((pubapplication)getApplication()).c_wyx_mpmob_wxpyq +
                                        "?lmid=" + modeitem.list_model_id + "&uid=" + modeitem.list_model_user + "&c_ac=" + c_ac;
                            }else {
                                // Types 5 and 6 use c_cur_wzshow_domain and the row's wxid, not
                                // its id, and they overwrite lb and isms on the adapter's own item
                                // so the share extras below carry "0" and 0.
                                if (modeitem.list_model_lmlb==5) {
                                    String c_wap_path = ((pubapplication) getApplication()).c_cur_wzshow_domain;
                                    if (c_wap_path.length() == 0) {
                                        c_wap_path = ((pubapplication) getApplication()).c_pub_webdomain_m;
                                    }

                                    if (((pubapplication) getApplication()).c_cur_infoshowfs == 1) {
                                        // c_cur_infoshowfs 1 selects the query form
                                        // (info.asp?c_id=...), and any other value selects the
                                        // path form (info_ plus id); the suffix step below follows
                                        // the same choice.
                                        c_tmp_pgurl = c_wap_path + "/item/infa.asp?c_id=" + modeitem.list_model_wxid;
                                    } else {
                                        c_tmp_pgurl = c_wap_path + "/item/infa_" + modeitem.list_model_wxid;
                                    }
                                    modeitem.list_model_lb="0";
                                    modeitem.list_model_isms=0;
                                }else if (modeitem.list_model_lmlb==6) {
                                    String c_wap_path = ((pubapplication) getApplication()).c_cur_wzshow_domain;
                                    if (c_wap_path.length() == 0) {
                                        c_wap_path = ((pubapplication) getApplication()).c_pub_webdomain_m;
                                    }

                                    if (((pubapplication) getApplication()).c_cur_infoshowfs == 1) {
                                        c_tmp_pgurl = c_wap_path + "/cyq/info.asp?c_id=" + modeitem.list_model_wxid;
                                    } else {
                                        c_tmp_pgurl = c_wap_path + "/cyq/info_" + modeitem.list_model_wxid;
                                    }
                                    modeitem.list_model_lb="0";
                                    modeitem.list_model_isms=0;
                                }else{
                                    // For other types, lb "2" builds a /huodong/ page and any
                                    // other lb builds a /wenzhang/ page, both keyed by the row's
                                    // id.
                                    if (modeitem.list_model_lb.equalsIgnoreCase("2")) {
                                        String c_wap_path = ((pubapplication) getApplication()).c_cur_wzshow_domain;
                                        if (c_wap_path.length() == 0) {
                                            c_wap_path = ((pubapplication) getApplication()).c_pub_webdomain_m;
                                        }
                                        if (((pubapplication) getApplication()).c_cur_infoshowfs == 1) {
                                            c_tmp_pgurl = c_wap_path + "/huodong/info.asp?c_id=" + modeitem.list_model_id;
                                        } else {
                                            c_tmp_pgurl = c_wap_path + "/huodong/info_" + modeitem.list_model_id;
                                        }
                                    } else {
                                        String c_wap_path = ((pubapplication) getApplication()).c_cur_wzshow_domain;
                                        if (c_wap_path.length() == 0) {
                                            c_wap_path = ((pubapplication) getApplication()).c_pub_webdomain_m;
                                        }

                                        if (((pubapplication) getApplication()).c_cur_infoshowfs == 1) {
                                            c_tmp_pgurl = c_wap_path + "/wenzhang/info.asp?c_id=" + modeitem.list_model_id;
                                        } else {
                                            c_tmp_pgurl = c_wap_path + "/wenzhang/info_" + modeitem.list_model_id;
                                        }
                                    }
                                }

                                // Suffix for every type except 4. The query form adds &c_zid=user
                                // when logged in and then &c_app=a plus name_lm. The path form
                                // adds _user and then ~a plus name_lm plus .html. Example: path
                                // form, wxid 55, user 9 gives .../item/infa_55_9~a<name_lm>.html.
                                if (((pubapplication) getApplication()).c_cur_infoshowfs == 1) {
                                    if (((pubapplication)getApplication()).c_pub_cur_user.length()!=0){
                                        c_tmp_pgurl=c_tmp_pgurl+"&c_zid="+((pubapplication)getApplication()).c_pub_cur_user;
                                    }
                                    c_tmp_pgurl=c_tmp_pgurl+"&c_app=a"+getResources().getString(R.string.name_lm);
                                } else {
                                    if (((pubapplication)getApplication()).c_pub_cur_user.length()!=0){
                                        c_tmp_pgurl=c_tmp_pgurl+"_"+((pubapplication)getApplication()).c_pub_cur_user;
                                    }
                                    c_tmp_pgurl=c_tmp_pgurl+"~a"+getResources().getString(R.string.name_lm)+".html";
                                }
                            }

                            // The user, area and grade extras are always sent blank or "0" here;
                            // only the URL and the share fields come from the row.
                            bunParams.putString("c_cur_url", c_tmp_pgurl);
                            bunParams.putString("c_cur_user", "");
                            bunParams.putString("c_cur_username", "");
                            bunParams.putString("c_cur_userpic", "");
                            bunParams.putString("c_cur_usersex", "");
                            bunParams.putString("c_cur_area", "");
                            bunParams.putString("c_cur_areaname", "");
                            bunParams.putString("c_cur_wzgrade", "0");
                            bunParams.putInt("c_share", 1);
                            // A null picture is sent as an empty string so the extra is always
                            // present.
                            if (modeitem.list_model_pic == null) {
                                bunParams.putString("c_share_pic", "");
                            } else {
                                bunParams.putString("c_share_pic", modeitem.list_model_pic);
                            }
                            // list_model_lb must hold decimal integer text, since Integer.valueOf
                            // throws NumberFormatException otherwise.
                            bunParams.putInt("c_share_sort", Integer.valueOf(modeitem.list_model_lb));
                            bunParams.putInt("c_share_ms", modeitem.list_model_isms);
                        }
                        bdintent.putExtras(bunParams);
                        startActivity(bdintent);
                        closeloadshowpar(false);
                    }else{
                        ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
                    }
                }
            }
        });
        //滑动判断是否触底。分页
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // One past the last visible position, so it equals the row count when the final
                // row is on screen.
                int lastVisibleItem=firstVisibleItem + visibleItemCount;

                //判断是否滚到最后一行
                if (lastVisibleItem > 0
                        && totalItemCount > 0
                        && lastVisibleItem == (m_cur_listitemcount )
                        && !endOfAlbums
                        && m_cur_listitem!=lastVisibleItem
                        && ((pubapplication) getApplication()).isNetworkAvailable()) {
                    // Remembering the position, raising the expected count and raising the page
                    // together keep the next onScroll from matching again until the new page
                    // arrives.
                    m_cur_listitem=lastVisibleItem;
                    rlay_userfeng_footer.setVisibility(View.VISIBLE);//显示
                    m_cur_listitemcount += 20;
                    coefficient += 1;
                    // Code 2 means append and 0 means no overlay; the footer row shows progress
                    // instead.
                    load_Thread(2,0, String.valueOf(coefficient));
                }
            }
        });

        // First load: page 1 as a full refresh with the overlay.
        load_Thread(1,1, "1");
    }

    //刷新list
    private void refreshfenglistview(String c_tmp_returnxml){
        // A full refresh empties the adapter and resets the paging state, so the next scroll to
        // row 20 asks for page 2 again.
        adapter.clean();
        coefficient = 1;
        m_cur_listitem=0;
        m_cur_listitemcount = 20;
        // In mode 1 with a positive c_pub_userjf_count, a synthetic row is placed before the
        // parsed rows; the count must be numeric text for Float.valueOf.
        if (c_cur_fs==1 && Float.valueOf(((pubapplication)getApplication()).c_pub_userjf_count)>0) {
            adapter.addFengListView(4, "0", "会员广告设置奖励积分",
                    ((pubapplication) getApplication()).c_pub_cur_user,
                    "0", "100", "", "", "0", c_cur_fs);
        }
        // Mode 4 is parsed by webpyqhbdatatoxml and other modes by webfengbmdatatoxml; both get
        // the page size "20" and add rows straight into the adapter.
        if (c_cur_fs==4) {
            ((pubapplication) getApplication()).webpyqhbdatatoxml(c_tmp_returnxml, "20", c_cur_fs, adapter);
        }else {
            ((pubapplication) getApplication()).webfengbmdatatoxml(c_tmp_returnxml, "20", c_cur_fs, adapter);
        }
        // Read right after parsing, because the parse call sets the application's shared flag that
        // says whether more pages exist.
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        // Hidden now, and the MSG_LOADBK message below also runs closeloadshowpar(false), which
        // hides it again after one second.
        loadshowFramelayout.setVisibility(View.GONE);

        //加载完成后延时隐藏加载层
        Message msg = new Message();
        msg.what = MSG_LOADBK;
        load_handler.sendMessage(msg);
    }

    //刷新list
    private void refreshfengnextlistview(String c_tmp_returnxml){
        // Appends without clearing; the page counters were already advanced in onScroll before
        // this fetch started.
        if (c_cur_fs==4) {
            ((pubapplication) getApplication()).webpyqhbdatatoxml(c_tmp_returnxml, "20", c_cur_fs, adapter);
        }else {
            ((pubapplication) getApplication()).webfengbmdatatoxml(c_tmp_returnxml, "20", c_cur_fs, adapter);
        }
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_userfeng_footer.setVisibility(View.GONE);
    }

    //==定义消息
    private final int MSG_LOADBK = 99;
    /**
     * The same codes mean different things per handler: in load_handler 1 is a full reload and 2
     * is a next page; in pull_mHandler 1 starts a reload and 2 ends the pull animation.
     */
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;
    /*********************************************** for pull down to refresh ************************************************************/
    private boolean mInLoading = false;
    /**
     * On MSG_LOADING it starts a full reload and always schedules MSG_LOADED one second later,
     * whether or not the fetch has finished by then, to reset the header.
     */
    private Handler pull_mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
                case MSG_LOADING:
                    load_Thread(1,1, "1");
                    sendEmptyMessageDelayed(MSG_LOADED, 1*1000);//延时进行显示
                    break;
            }
        }
    };
    
    /**
     * Created on the main thread, so results posted by the worker thread are handled there; the
     * literal case 2 is the same value as MSG_LOADED.
     */
    private Handler load_handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    String c_view_name = msg.getData().getString("msg_a");
                    refreshfenglistview(c_view_name);//刷新
                    break;
                case 2:
                    String c_next_view_name = msg.getData().getString("msg_a");
                    refreshfengnextlistview(c_next_view_name);//刷新
                    break;
                case MSG_LOADBK:
                    closeloadshowpar(false);
                    break;
            }
        }
    };

    /*** 从网络获得数据** ***/
    private void load_Thread(final int tmp_lb, final int showLoading, final String tmp_page){
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            cur_tmp_returnxml = "";
            if (showLoading == 1) {
                closeloadshowpar(true);//显示读取
            }

            if (tmp_lb == 1) {
                // A full reload clears endOfAlbums so paging can start again even after the last
                // page was reached.
                endOfAlbums = false;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    final Message msg = new Message();
                    msg.what = tmp_lb;
                    Bundle bundle = new Bundle();

                    // Only codes 1 and 2 fetch; any other tmp_lb posts a message with no data.
                    if (tmp_lb == MSG_LOADING || tmp_lb == MSG_LOADED) {
                        String c_tmp_sortid="21";
                        // Mode 4 queries sort id 29 instead of 21; the other arguments are the
                        // same for every mode.
                        if (c_cur_fs==4) {
                            c_tmp_sortid="29";
                        }
                        cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata(c_tmp_sortid,
                                c_cur_linkid, c_tmp_whereuser,
                                c_tmp_wheresort, "",
                                c_tmp_wherems, "1", "", "",
                                "20", tmp_page, 0, "","");
                        // An empty first result is read once more with the thirteenth argument set
                        // to "1"; if it is still empty, the empty text is delivered and parsed.
                        if (cur_tmp_returnxml.length()<1){//结果为空时再读取一次
                            cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata(c_tmp_sortid,
                                    c_cur_linkid, c_tmp_whereuser,
                                    c_tmp_wheresort, "",
                                    c_tmp_wherems, "1", "", "",
                                    "20", tmp_page, 0, "1","");
                        }
                        bundle.putString("msg_a", cur_tmp_returnxml);
                        msg.setData(bundle);
                    }
                    // The message carries tmp_lb as its code, so load_handler routes it to a full
                    // refresh or an append.
                    load_handler.sendMessage(msg);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        }else{
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * true shows the overlay at once; false hides it after 1000 ms through a Handler on the
     * calling thread. Pending hides are never cancelled, so a show within that second is undone
     * when the hide runs.
     */
    private void closeloadshowpar(boolean isshow){
        if(isshow) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else{
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    @Override
    protected void onResume() {
        // Applies this screen's header height again, since the static value may have been changed
        // while the activity was paused.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        super.onResume();
        // Analytics session tracking, paired with the onPause call below.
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
     * 处理刷新完毕后
     */
    private void pull_dataloaded() {
        // Only a pull-started load resets the header; loads from the refresh button or from
        // scrolling leave it as it is.
        if(mInLoading) {
            mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();
            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
            // If the header is still pulled past the threshold, it shows the release prompt and
            // rotates the arrow up; otherwise it shows the pull-down prompt.
            if(mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            } else {
                mActionText.setText(R.string.note_pull_down);
            }
            // Stamps the header with the application's GetNowDate(2) text as the last update time.
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication)getApplication()).GetNowDate(2)));
        }
    }
    /**
     * 下拉进入待刷新状态
     * 向上拉取消刷新状态（即向上拉回了下拉待刷新状态）
     */
    @Override
    public void onPullOut() {
        // Pulled past the threshold: shows the release prompt and rotates the arrow up.
        if(!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }
    /**
     * 向上拉进入隐藏下拉块状态
     * 下拉回到待刷新状态（即向下推回上一级）
     */
    @Override
    public void onPullIn() {
        // Pushed back above the threshold: shows the pull prompt again and rotates the arrow down.
        if(!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }
    /**
     * 下拉进入正式刷新状态
     */
    @Override
    public void onSnapToTop() {
        // Enters the loading state once and keeps the header stopped in view, swaps the arrow for
        // the spinner, then asks pull_mHandler to reload page 1.
        if(!mInLoading) {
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
     * 下拉块隐藏时触发
     */
    @Override
    public void onHide() {
    }
    /**
     * 下拉块显示时触发
     */
    @Override
    public void onShow() {
    }
    /*********************************************** for pull down to refresh ************************************************************/
}
