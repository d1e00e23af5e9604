/*
 * Shows the signed-in member's downline accounts in a paged, pull-to-refresh list and lets the
 * user either transfer the item named in the launch extras to one of them or send a member its
 * account through the Weixin SDK. onInit wires the views, and every list fetch goes through
 * load_Thread. load_Thread runs the HTTP call on a worker thread and posts the raw XML back to
 * load_handler on the main thread. The handler either rebuilds the adapter from page one or
 * appends the next page. Paging state (coefficient, m_cur_listitem, m_cur_listitemcount,
 * endOfAlbums) is shared between the scroll listener and the refresh path. The end-of-data flag
 * travels through the application field c_pub_tmp_boolean, so it must be read only after
 * webdlxxdatatoxml has run.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserDlxxList extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
        PullRefreshLayout.OnPullStateListener {
    private pubapplication _easytour;
    private View loadshowFramelayout = null;
    /**
     * Launch mode from the c_go_lb extra. At 1 the rows offer a transfer button and the header
     * button opens the transfer history. Any other value shows the invite flow instead.
     */
    private int c_afferent_lb = 0;
    private String c_afferent_type = "";
    private String c_afferent_atid = "";
    private String c_afferent_cjid = "";
    private String c_afferent_title = "";
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;
    private View mProgress;
    private View mActionImage;
    private TextView mActionText;
    private TextView mTimeText;

    private PullRefreshLayout mPullLayout;

    DLTGAdapter adapter;
    /**
     * Last raw response, written by the worker thread. It is reset to empty before each fetch so
     * that a failed call never leaves stale XML behind.
     */
    private String cur_tmp_returnxml = "";
    /**
     * Set to true once a transfer has succeeded. From then on getView hides every transfer button,
     * and leaving the screen reports RESULT_OK to the caller.
     */
    private boolean cur_tmp_zrzt = false;
    FrameLayout flay_usermonerylist_nodata ;
    RelativeLayout rlay_usermonerylist_footer;
    /**
     * Paging state. coefficient is the page number last requested. m_cur_listitemcount is the row
     * count at which the next page is due, and it grows by 20 per page. m_cur_listitem stores the
     * last trigger position so that one position cannot fire twice.
     */
    private int coefficient = 1;
    private int m_cur_listitem = 0;
    private int m_cur_listitemcount = 20;
    /**
     * True once the server reports a page whose date_count is not "20". When set, the scroll
     * listener stops requesting further pages.
     */
    private boolean endOfAlbums = false;
    /**
     * What code telling load_handler to hide the loading overlay after the first page has been
     * bound.
     */
    private final int MSG_LOADBK = 99;
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;

    /**
     * Weixin API handle used by the "send account" dialog when the SDK share path is selected.
     */
    private IWXAPI weixin_api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, or the window setup
        // fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usermonerylist);
        // Thread policy only logs disk and network access on the main thread. The VM policy, by
        // contrast, kills the process when a leaked SQLite object is detected.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
                .build();
        StrictMode.setVmPolicy(vmpolicy);
        _easytour = (pubapplication) this.getApplication();
        // Without a signed-in user the screen hands off to the login activity and finishes. The
        // return prevents the intent extras from being read and onInit from running.
        if (_easytour.c_pub_cur_user.length() == 0) {
            Intent intent = new Intent();
            intent.setClass(UserDlxxList.this, UserLogin.class);
            UserDlxxList.this.startActivity(intent);
            UserDlxxList.this.finish();
            return;
        }
        // Extras supplied by the caller: the launch mode, plus the type, atid, cjid and title of
        // the item being transferred. The last four are copied into every row so that the transfer
        // button can send them.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        c_afferent_lb = extras.getInt("c_go_lb");
        c_afferent_type = extras.getString("c_go_type");
        c_afferent_atid = extras.getString("c_go_atid");
        c_afferent_cjid = extras.getString("c_go_cjid");
        c_afferent_title = extras.getString("c_go_title");
        onInit();

    }

    /**
     * Builds the whole screen once. It sets up the loading overlay, the hint text, the header
     * buttons, the pull-to-refresh callbacks and the scroll pager, then starts the first page load
     * with the overlay shown.
     */
    private void onInit() {
        //IWXAPI 是第三方app和微信通信的openapi接口
        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        // The overlay is added on top of the main layout at full size, then hidden.
        // closeloadshowpar toggles it later.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        RelativeLayout mainView = (RelativeLayout) findViewById(R.id.usermonerylist_RLayout);
        mainView.addView(loadshowFramelayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);

        flay_usermonerylist_nodata = (FrameLayout) findViewById(R.id.flay_usermonerylist_nodata);
        flay_usermonerylist_nodata.setVisibility(View.GONE);

        rlay_usermonerylist_footer = (RelativeLayout) findViewById(R.id.rlay_usermonerylist_footer);
        rlay_usermonerylist_footer.setVisibility(View.GONE);
        
        TextView m_map_txt_title = (TextView) findViewById(R.id.txt_usermonerylist_title);
        m_map_txt_title.setText("我的下级会员");

        final FrameLayout flay_usermonerylist_txlhint = (FrameLayout) findViewById(R.id.flay_usermonerylist_txlhint);
        flay_usermonerylist_txlhint.setVisibility(View.VISIBLE);
        TextView txt_usermonerylist_txlhint = (TextView) findViewById(R.id.txt_usermonerylist_txlhint);
        // The hint text depends on the launch mode: in transfer mode it quotes the item title
        // passed in the extras.
        if (c_afferent_lb == 1){
            txt_usermonerylist_txlhint.setText("您可以把当前《"+c_afferent_title+"》指定转让给某个会员，转让后无法恢复");
        }else{
            txt_usermonerylist_txlhint.setText("上面显示的是您的客户或下线会员");
        }
        ImageView img_usermonerylist_txlhintdel = (ImageView) findViewById(R.id.img_usermonerylist_txlhintdel);
        img_usermonerylist_txlhintdel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                flay_usermonerylist_txlhint.setVisibility(View.GONE);
            }
        });
        // TOP_SHOW_HEIGHT is static and therefore shared by every PullRefreshLayout. It is set
        // here and again in onResume so this screen always uses its own pull distance.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        //初始化PullRefreshLayout
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_usermonerylist);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);

        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);
        
        // 返回
        ImageView imgl_reresh = (ImageView) findViewById(R.id.img_usermonerylist_return);
        // Closing the screen reports RESULT_OK only when a transfer succeeded, so the caller can
        // tell whether to reload its own list.
        imgl_reresh.setOnClickListener(new ImageView.OnClickListener(){
            public void onClick(View v){
                // 转让成功过则返回结果
                if (cur_tmp_zrzt == true) {
                    setResult(RESULT_OK);
                }
                UserDlxxList.this.finish();
            }
        });

        Button imgl_metpay = (Button) findViewById(R.id.btn_usermonerylist_rwmx);
        // In transfer mode the header button opens the transfer history with empty lm and lmid
        // extras. Otherwise it opens an invite page in webmain.
        if (c_afferent_lb == 1){
            imgl_metpay.setText("转让记录");
        }else{
            imgl_metpay.setText("邀请好友");
        }
        imgl_metpay.setVisibility(View.VISIBLE);
        imgl_metpay.setOnClickListener(new ImageView.OnClickListener(){
            public void onClick(View v){
                if (c_afferent_lb == 1){
                    Intent intent = new Intent();
                    intent.setClass(UserDlxxList.this, UserDLZRList.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("c_go_lm","");
                    bundle.putString("c_go_lmid","");
                    intent.putExtras(bundle);
                    UserDlxxList.this.startActivity(intent);
                }else{
                    // The invite page uses the user's web domain when one is set and falls back to
                    // the default mobile domain otherwise.
                    String m_cur_pub_http = ((pubapplication)UserDlxxList.this.getApplication()).c_pub_cur_webmain_m;
                    if (m_cur_pub_http.length() == 0){
                        m_cur_pub_http = ((pubapplication)getApplication()).c_pub_webdomain_m;
                    }
                    // The sign parameter is the lowercase MD5 of a fixed prefix joined to the user
                    // grade, "a" plus the app name resource, and the user id. These are the same
                    // values that also go into the query string.
                    String m_c_ac2 = "wyx_dlewm_"+ ((pubapplication)getApplication()).c_pub_cur_usergrade +"a"+ getResources().getString(R.string.name_lm) +((pubapplication)getApplication()).c_pub_cur_user;
                    String m_dl_lj = m_cur_pub_http + ((pubapplication)getApplication()).c_wyx_mpmob_zfjl + "?c_app=a"+ getResources().getString(R.string.name_lm) +"&user="+((pubapplication)getApplication()).c_pub_cur_user+"&isdl="+((pubapplication)getApplication()).c_pub_cur_usergrade+"&sign="+MD5.lowMD5(m_c_ac2);
                    callopenweb(m_dl_lj,0,0,"","","",0);
                }
            }
        });

        // The adapter holds the rows, and the scroll listener below loads further pages as the
        // user scrolls.
        mListView = (ListView) this.findViewById(R.id.lview_usermonerylist);
        adapter = new DLTGAdapter(UserDlxxList.this, mListView);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // pos is the count of rows up to the bottom of the visible window. It equals the
                // total only when the last row is on screen.
                int pos = firstVisibleItem + visibleItemCount;
                // 判断是否滚动到底部
                if (pos > 0 && totalItemCount > 0) {
                    // A page is due only when the bottom reaches the current threshold, the last
                    // page was full and the network is up. Example: 20 rows with rows 0 to 19
                    // visible gives pos 20 = threshold 20, so page 2 loads.
                    if (pos == m_cur_listitemcount && !endOfAlbums && _easytour.isNetworkAvailable()) {
                        // onScroll fires many times at the same position, so storing pos keeps one
                        // threshold from issuing duplicate requests.
                        if (m_cur_listitem != pos) {
                            m_cur_listitem = pos;
                            rlay_usermonerylist_footer.setVisibility(View.VISIBLE);
                            // The threshold and page number advance before the request is sent.
                            // Example: 20 becomes 40 and coefficient 1 becomes 2, so the next
                            // trigger is at pos 40 for page 3.
                            m_cur_listitemcount = m_cur_listitemcount + 20;
                            coefficient = coefficient + 1;
                            // 加载更多
                            load_Thread(2, 0,  String.valueOf(coefficient),"","","","","");
                        }
                    }
                }
            }
        });
        // 加载数据
        load_Thread(1, 1,"1","","","","","");
    }
    /**
     * Restores the pull header once a refresh has finished. The guard makes a second MSG_LOADED
     * harmless. If the user is still pulling, the arrow is shown in the release state. The update
     * time is stamped from GetNowDate(2).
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

            mTimeText.setText(getString(R.string.note_update_at,_easytour.GetNowDate(2)));
        }
    }
    /**
     * True between onSnapToTop and pull_dataloaded. While it is set, the pull and release
     * callbacks leave the header alone.
     */
    private boolean mInLoading = false;
    @Override
    public void onPullOut() {
        // Flips the arrow up and shows the release hint, but only while no refresh is running.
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
     * The header was released past the trigger point. It keeps the action view open, swaps the
     * arrow for a spinner and starts the refresh through pull_mHandler.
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
            // loading
            pull_mHandler.sendEmptyMessage(MSG_LOADING);
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }
    /**
     * Drives the pull refresh. MSG_LOADING reloads page 1 and schedules MSG_LOADED one second
     * later. The header therefore closes after a fixed second, independent of when the network
     * reply arrives.
     */
    private Handler pull_mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    // 加载数据
                    load_Thread(1, 1,"1","","","","","");
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        }
    };
    /**
     * Created on the main thread, so it runs the list updates there. The what code matches the
     * tmp_lb passed to load_Thread. Codes 1 and 2 carry the XML under "msg_a".
     */
    private Handler load_handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String m_return_xml = "";
            switch(msg.what){
                case 1://获取列表
                    Bundle bundleget = msg.getData();
                    m_return_xml = bundleget.getString("msg_a");
                    refreshdlxxlistview(m_return_xml);
                    break;
                case 2://获取列表
                    Bundle bundle = msg.getData();
                    m_return_xml = bundle.getString("msg_a");
                    refreshdlxxnextlistview(m_return_xml);
                    break;
                // Sent when a transfer attempt ends, whatever its result. It only schedules hiding
                // the overlay, because the list refresh comes separately as message 5.
                case 4: //转让请柬(相册)给某位会员
                    closeloadshowpar(false);
                    break;
                case 5: //刷新列表
                    adapter.notifyDataSetChanged();
                    break;
                // Hides the overlay one second later through closeloadshowpar.
                case MSG_LOADBK:
                    closeloadshowpar(false);
                    break;
            }
        }
    };

    /**
     * Replaces the list with page 1. It clears the rows and resets the paging state to page 1 with
     * threshold 20 before parsing, so that a later scroll starts again from page 2.
     */
    private void refreshdlxxlistview(String m_return_xml){
        flay_usermonerylist_nodata.setVisibility(View.GONE);
        adapter.clean();
        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
        // A false result means date_count was "0" or the XML could not be parsed, and the
        // empty-list panel is shown.
        boolean issuc = webdlxxdatatoxml(m_return_xml, "20", adapter);
        if (!issuc){
            flay_usermonerylist_nodata.setVisibility(View.VISIBLE);
        }
        // This must run after webdlxxdatatoxml, which is what writes c_pub_tmp_boolean. Example: 7
        // members returned gives "7" ≠ "20", so paging stops.
        endOfAlbums = _easytour.c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        loadshowFramelayout.setVisibility(View.GONE);
        // The overlay has already been set to GONE directly above. The message only queues the
        // delayed hide as well.
        Message publoadbk = new Message();
        publoadbk.what = MSG_LOADBK;
        load_handler.sendMessage(publoadbk);
    }

    /**
     * Appends a later page to the existing rows and updates the end flag. The footer spinner that
     * the scroll listener showed is hidden again.
     */
    private void refreshdlxxnextlistview(String m_return_xml){
        webdlxxdatatoxml(m_return_xml, "20", adapter);
        endOfAlbums = _easytour.c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_usermonerylist_footer.setVisibility(View.GONE);
    }
    /*
     * 在后台线程中加载列表数据或提交转让
     * 参数:  lb：列表类型，tip：1则显示加载进度，page：页面
     */
    private void load_Thread(final int tmp_lb, int tip, final String tmp_page,final String tmp_user,final String tmp_type,final String tmp_hlid,final String tmp_cjid,final String tmp_title) {
        // Without a network the call only shows a toast. No thread starts and no message is
        // posted.
        if (((pubapplication)this.getApplication()).isNetworkAvailable()) {
            cur_tmp_returnxml = "";
            if (tip == 1){
                closeloadshowpar(true);
            }
            // A fresh load re-enables paging. Next-page loads leave the flag as it is.
            if (tmp_lb == 1) {
                endOfAlbums = false;
            }
            new Thread(new Runnable() {
                public void run() {
                    // prepare gives the worker thread a Looper while run executes. quit before
                    // loop makes loop return at once, so the thread ends after its single message.
                    Looper.prepare();
                    Message msg = new Message();
                    msg.what = tmp_lb;
                    Bundle bundle = new Bundle();
                    if (tmp_lb == 1 || tmp_lb == 2){
                        // Both list modes fetch 20 rows of the given page. An empty reply, which
                        // means an error or an exception, is retried once with c_randomize set to
                        // "1".
                        cur_tmp_returnxml = readwebdlxxdata("50",_easytour.c_pub_cur_user,"20",tmp_page,0,"");
                        if (cur_tmp_returnxml.length()<1){
                            cur_tmp_returnxml = readwebdlxxdata("50",_easytour.c_pub_cur_user,"20",tmp_page,0,"1");
                        }
                        bundle.putString("msg_a", cur_tmp_returnxml);
                        msg.setData(bundle);
                    }else if(tmp_lb == 4){
                        saveqjzrdata(tmp_user,tmp_type,tmp_hlid,tmp_cjid,tmp_title);
                    }
                    // Sent for every mode, including 4, whose message carries no data. The main
                    // thread therefore always gets a callback that can hide the overlay.
                    load_handler.sendMessage(msg);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        } else{
            _easytour.showpubToast(getResources().getString(R.string.net_message));
        }
    }

    // 获取下级会员列表的数据
    private String readwebdlxxdata(String tmp_lb, String tmp_uid, String tmp_num, String tmp_page,int tmp_tip,String tmp_randomize){
        // Returns the server's XML for one page, or an empty string when the reply is
        // "http_error_400" or any exception occurs. The toast appears only when tmp_tip is 1, and
        // this screen always passes 0.
        String readresult = "";
        try {
            // c_ac signs a fixed prefix plus today's date from GetNowDate(1). c_ac2 signs the list
            // code, the app name and the user id. c_acdate sends the same date so the server can
            // rebuild the first hash.
            String m_c_ac = MD5.lowMD5("ixvevio_pubdata_"+_easytour.GetNowDate(1));
            String m_c_ac2 = MD5.lowMD5("wyx_dlxxlist_"+ tmp_lb +"a"+ getResources().getString(R.string.name_lm) +tmp_uid);
            Map<String, String> paramsme = new HashMap<String, String>();
            paramsme.put("c_lb", tmp_lb);
            paramsme.put("c_uid", tmp_uid);
            paramsme.put("i_num", tmp_num);
            paramsme.put("page", tmp_page);
            paramsme.put("c_sjc", System.currentTimeMillis()+"");
            paramsme.put("c_ac", m_c_ac);
            paramsme.put("c_ac2", m_c_ac2);
            paramsme.put("c_app", "a"+getResources().getString(R.string.name_lm));
            paramsme.put("c_acdate", _easytour.GetNowDate(1));
            paramsme.put("c_randomize", tmp_randomize);
            String request_url = "";
            // Requests go to the user's own domain when one is set, or otherwise to the default
            // mobile domain. Both use the same read path.
            if (_easytour.c_cur_user_domain.length() == 0) {
                request_url = _easytour.c_pub_webdomain_m + _easytour.c_read_pubxml_url;
            }else{
                request_url = _easytour.c_cur_user_domain + _easytour.c_read_pubxml_url;
            }
            String readresult_pub = pubfunc.sendPostRequest(request_url, paramsme, "utf-8",6);
            if (readresult_pub.equalsIgnoreCase("http_error_400")){
                if (tmp_tip == 1){
                    _easytour.showpubToast(getResources().getString(R.string.net_loaderror));
                }
            }else{
                readresult = readresult_pub;
            }
        } catch (Exception e) {
        }
        return readresult;
    }

    // 下级会员列表数据xml转入适配器
    private boolean webdlxxdatatoxml(String xml_list,String m_num,DLTGAdapter Tmp_list){
        // Parses one page of member XML into the adapter. It returns true only when date_count is
        // not "0". As a side effect it sets the shared end-of-data flag.
        boolean xmltrue = false;
        try{
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml_list.getBytes())).getDocumentElement();

            // date_count is read first. An absent tag or an empty text node throws here, and the
            // catch below then leaves both the return value and c_pub_tmp_boolean unchanged.
            String m_date_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
            if (!m_date_count.equalsIgnoreCase("0")){
                NodeList lists_detils = root.getElementsByTagName("lists");
                if (lists_detils.getLength() > 0) {
                    for (int i = 0; i < lists_detils.getLength(); i++) {
                        Element everydata = (Element) lists_detils.item(i);
                        String m_uid = everydata.getElementsByTagName("c_uid").item(0).getFirstChild().getNodeValue();
                        String m_name = everydata.getElementsByTagName("c_name").item(0).getFirstChild().getNodeValue();
                        String m_pic = everydata.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                        String m_ismm = everydata.getElementsByTagName("c_ismm").item(0).getFirstChild().getNodeValue();
                        String m_isclub = everydata.getElementsByTagName("c_isclub").item(0).getFirstChild().getNodeValue();
                        // The server sends "0" for a missing picture or missing c_ismm, which is
                        // turned into an empty string. An empty picture makes getView show the
                        // placeholder image.
                        if (m_pic.equalsIgnoreCase("0")){m_pic = "";}
                        if (m_ismm.equalsIgnoreCase("0")){m_ismm = "";}
                        // The arguments go in by position, not by name: c_ismm lands in
                        // list_usersex, c_isclub in list_edate, and the launch mode in list_isms.
                        // The transfer type, atid and cjid land in list_sdate, list_hlid and
                        // list_isfs.
                        Tmp_list.addDLXXListView(20,m_uid,m_name,m_pic,m_ismm,m_isclub,c_afferent_lb,c_afferent_type,c_afferent_atid,c_afferent_cjid,c_afferent_title);
                    }
                }
                xmltrue = true;
            }else{
                xmltrue = false;
            }
            // The flag is true whenever the reported date_count differs from the requested "20",
            // including counts above 20. It is false only on an exact match.
            if (!m_num.equalsIgnoreCase(m_date_count)){
                _easytour.c_pub_tmp_boolean = true;
            }else{
                _easytour.c_pub_tmp_boolean = false;
            }
        } catch (Exception e) {
        }
        return xmltrue;
    }

    // 将请柬转让给指定会员
    private void saveqjzrdata(final String m_puser,final String m_type,final String m_hlid,final String m_cjid,final String m_title){
        // Runs on the worker thread started by load_Thread mode 4. It posts the transfer with two
        // MD5 signatures: one over a prefix plus the date, and one over the item ids, the type,
        // both users and the app name.
        String m_c_ac = MD5.lowMD5("ixvevio_savepuddata_47"+_easytour.GetNowDate(1));
        String m_c_ac2 = MD5.lowMD5("wyx_dlzr_save_47"+ m_hlid +m_cjid+m_type+_easytour.c_pub_cur_user+m_puser+"a"+ getResources().getString(R.string.name_lm));
        Map<String, String> paramsme = new HashMap<String, String>();
        paramsme.put("c_lb", "47");
        paramsme.put("c_uid", _easytour.c_pub_cur_user);
        paramsme.put("c_touid", m_puser);
        paramsme.put("c_hlid", m_hlid);
        paramsme.put("c_cjid", m_cjid);
        paramsme.put("c_title", m_title);
        paramsme.put("c_type", m_type);
        paramsme.put("c_app", "a"+ getResources().getString(R.string.name_lm));
        paramsme.put("c_ac", m_c_ac);
        paramsme.put("c_ac2", m_c_ac2);
        paramsme.put("c_acdate", _easytour.GetNowDate(1));
        try{
            String request_url = "";
            // Transfers go to the c_cur_wzshow_domain domain when it is set, otherwise to the
            // default mobile domain, using the save path.
            if (_easytour.c_cur_wzshow_domain.length() == 0) {
                request_url = _easytour.c_pub_webdomain_m + _easytour.c_save_pubdata_m_url;
            }else{
                request_url = _easytour.c_cur_wzshow_domain + _easytour.c_save_pubdata_m_url;
            }
            String readresult = pubfunc.sendPostRequest(request_url, paramsme, "utf-8",6);
            if (readresult.equalsIgnoreCase("http_error_400")){
                _easytour.showpubToast("操作失败！网络不给力，无法联接服务器！");
            }else{
                // Only the exact reply "1" counts as success. On success the screen records the
                // transfer and asks load_handler to redraw the rows, so getView hides every
                // transfer button.
                if (readresult.equalsIgnoreCase("1")){
                    _easytour.showpubToast("操作成功！您已成功将该请柬转让给我指定的会员，您可以让该会员登录app去转发");
                    cur_tmp_zrzt = true;
                    Message msg = new Message();
                    msg.what = 5;
                    load_handler.sendMessage(msg);
                }else{
                    _easytour.showpubToast("操作失败！服务器操作失败！");
                }
            }
        } catch (Exception e) {
            _easytour.showpubToast("操作失败！操作异常。");
        }
    }

    /**
     * 网站页面跳转
     * @param m_cur_url
     * @param m_zoom
     * @param m_share
     * @param m_shareurl
     * @param m_sharename
     * @param m_sharetext
     */
    private void callopenweb(String m_cur_url,int m_zoom,int m_share,String m_shareurl,String m_sharename,String m_sharetext,int b_share_del){
        // The overlay is shown while webmain starts and is hidden one second later. Without a
        // network only a toast appears.
        if (_easytour.isNetworkAvailable()) {
            closeloadshowpar(true);
            Intent intent = new Intent();
            intent.setClass(UserDlxxList.this, webmain.class);
            Bundle bundle = new Bundle();
            bundle.putInt("c_zoom",m_zoom);
            bundle.putInt("c_share",m_share);
            bundle.putString("c_cur_url", m_cur_url);
            bundle.putString("c_share_url",m_shareurl);
            bundle.putString("c_share_name", m_sharename);
            bundle.putString("c_share_text", m_sharetext);
            intent.putExtras(bundle);
            UserDlxxList.this.startActivity(intent);
            closeloadshowpar(false);
        }else{
            ((pubapplication)UserDlxxList.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }


    // 显示或者隐藏加载进度条
    private void closeloadshowpar(final boolean tmp_loadok){
        // Showing happens at once, while hiding is delayed by 1000 ms. A show-then-hide pair
        // therefore keeps the overlay up for at least a second.
        if(tmp_loadok){
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else{
            // new Handler() binds to the calling thread's Looper, so this path has to be called
            // from a thread that has one. Every caller here is on the main thread.
            Handler x_handler = new Handler();
            x_handler.postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    ListView mListView;
    /**
     * Row adapter backed by a Vector of ListViewModel. Rows are only added through addDLXXListView
     * and removed through clean or clear. notifyDataSetChanged has to follow any change, and the
     * callers here do that.
     */
    class DLTGAdapter extends BaseAdapter {
        private Context mContext;

        private LayoutInflater mInflater;
        ViewHolder list_holder = null;
        /**
         * Vector access is synchronized. The rows are still filled and read only on the main
         * thread, through load_handler.
         */
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        public DLTGAdapter(Context context, ListView tmp_listView) {
            this.mInflater = LayoutInflater.from(context);
            this.mContext = context;
        }
        /**
         * Appends one row. Every value is stored as given, with no null or duplicate checks, so
         * the same member can appear twice if the server repeats it.
         */
        public void addDLXXListView(int m_list_model_sort,String list_user,String list_username,String list_userpic,String list_usersex,
                                    String list_edate, int list_isms,String list_sdate,String list_hlid,String list_isfs,String list_title) {
            ListViewModel bean = new ListViewModel();
            bean.list_model_sort = m_list_model_sort;
            bean.list_model_user = list_user;
            bean.list_model_username = list_username;
            bean.list_model_userpic = list_userpic;
            bean.list_model_usersex = list_usersex;
            bean.list_model_edate = list_edate;
            bean.list_model_isms = list_isms;
            bean.list_model_sdate = list_sdate;
            bean.list_model_hlid = list_hlid;
            bean.list_model_isfs = list_isfs;
            bean.list_model_title = list_title;
            mModels.add(bean);
        }
        public void clean() {
            mModels.clear();
        }
        /**
         * Removes the row at tmp_pos. Vector.remove throws if the position is out of range.
         */
        public void clear(int tmp_pos) {
            mModels.remove(tmp_pos);
        }
        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end give null rather than an exception.
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every visible row is bound through this single holder field, which is reset at the
            // start of each call.
            list_holder = null;
            ListViewModel tmp_Model = mModels.get(position);
            // Only rows of sort 20 are bound, and addDLXXListView is always called with 20 on this
            // screen. A row with an empty user id is inflated but its views keep whatever a
            // recycled row held.
            if (tmp_Model.list_model_sort == 20) {
                if (tmp_Model.list_model_user.length() != 0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        // 获得组件，实例化组件
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);// 绑定ViewHolder对象
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();// 获得绑定对象
                    }
                    // Both optional buttons are reset before binding, because a recycled view may
                    // still show them from an earlier row.
                    list_holder.vh_date.setVisibility(View.GONE);
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    // A picture value longer than one character is loaded with Glide. Anything
                    // shorter, including the "" that "0" was turned into, shows the no_person
                    // image.
                    if (tmp_Model.list_model_userpic.length() > 1){
                        Glide.with(mContext).load(tmp_Model.list_model_userpic).into(list_holder.vh_pic) ;
                    }else{
                        list_holder.vh_pic.setImageResource(R.drawable.no_person);
                    }

                    list_holder.vh_title.setText(tmp_Model.list_model_username);
                    list_holder.vh_content.setText("会员账号："+tmp_Model.list_model_user);

                    // The transfer button appears only for a signed-in user in launch mode 1,
                    // because list_isms holds c_afferent_lb. It stays hidden once any transfer has
                    // succeeded.
                    if (_easytour.c_pub_cur_user.length() > 0){
                        if (tmp_Model.list_model_isms == 1 && cur_tmp_zrzt == false){
                            list_holder.vh_btnshow.setText("请柬转让");
                            list_holder.vh_btnshow.setVisibility(View.VISIBLE);
                        }
                    }
                    // The listener is set again on every bind so that a recycled view acts on the
                    // row it now shows. It captures tmp_Model for this position.
                    list_holder.vh_btnshow.setOnClickListener(new TextView.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(mContext).setTitle("警告")
                                    .setMessage("转让后无法恢复，转让成功后将在你的列表中消失(您也无法进行编辑修改)，是否确认要将《"+tmp_Model.list_model_title
                                            +"》转让给 "+tmp_Model.list_model_user+" 吗?")
                                    .setPositiveButton("确认",new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // After confirmation, mode 4 sends the target member
                                            // plus the type, atid, cjid and title that came from
                                            // the launch extras through list_sdate, list_hlid,
                                            // list_isfs and list_title.
                                            load_Thread(4, 1,"",tmp_Model.list_model_user,tmp_Model.list_model_sdate,tmp_Model.list_model_hlid,tmp_Model.list_model_isfs,tmp_Model.list_model_title);
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                        }
                    });

                    // list_model_edate holds the server's c_isclub value. Only "2" shows the
                    // send-account button.
                    if (tmp_Model.list_model_edate.equalsIgnoreCase("2")) {
                        list_holder.vh_btnbm.setVisibility(View.VISIBLE);
                    }else {
                        list_holder.vh_btnbm.setVisibility(View.GONE);
                    }
                    list_holder.vh_btnbm.setText("发送账号");
                    list_holder.vh_btnbm.setOnClickListener(new TextView.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(mContext).setTitle("警告")
                                    .setMessage("您确认要把该会员账号："+tmp_Model.list_model_user+" 通过微信好友发给你的客户或下线(就是您帮Ta注册的账号)吗?")
                                    .setPositiveButton("确认",new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // A flag of "0" sends a webpage card to a single chat
                                            // through the Weixin SDK. Any other value sends plain
                                            // text with ACTION_SEND, aimed directly at the Weixin
                                            // share activity.
                                            if (_easytour.c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
                                                String downDomain = _easytour.c_cur_down_domain + _easytour.c_web_tmp_url + "?c_app=a"+ getResources().getString(R.string.name_lm);
                                                String shareUrl = downDomain + "&c_user=" + _easytour.c_pub_cur_user;
                                                WXWebpageObject webpage = new WXWebpageObject();
                                                webpage.webpageUrl = shareUrl;
                                                WXMediaMessage msg = new WXMediaMessage(webpage);
                                                msg.title = "电子相册app下载";
                                                msg.description = "您的会员账号："+tmp_Model.list_model_user+" ，默认密码：222222 (如果您修改了密码则按您修改的登录)";
                                                Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_96);
                                                msg.thumbData = ((pubapplication)getApplication()).bmpToByteArray(thumb,true,0,100);
                                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                req.transaction = ((pubapplication)getApplication()).weixin_buildTransaction("webpage");
                                                req.message = msg;
                                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                                //调用api接口，发送数据到微信
                                                weixin_api.sendReq(req);
                                            } else {
                                                // 微信分享组件调用
                                                Intent intent = new Intent(Intent.ACTION_SEND);
                                                intent.setType("text/plain");
                                                // The explicit component skips the system chooser.
                                                // The intent will not resolve unless Weixin is
                                                // installed.
                                                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                                                intent.setComponent(comp);
                                                intent.setAction(Intent.ACTION_SEND);
                                                intent.setType("text/plain");
                                                intent.putExtra(Intent.EXTRA_TEXT, "您好，您可以下载宝宝相册app去编辑或转发您的请柬/相册，这是您的会员账号："+tmp_Model.list_model_user+" ，默认密码：222222 (如果您已经修改了则按您修改的登录)");
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                        }
                    });
                } else {
                    // Rows with an empty user id get a view and a holder, but no text, picture or
                    // listeners are set.
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        // 获得组件，实例化组件
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);// 绑定ViewHolder对象
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();// 获得绑定对象
                    }
                }
            }
            return convertView;
        }

        public final class ViewHolder {
            public ImageView vh_pic;// 图片
            public TextView vh_title;// 标题
            public TextView vh_content;// 内容
            public TextView vh_date;// 时间
            public TextView vh_btnshow;// 转让按钮
            public TextView vh_btnbm;// 发送账号按钮
            public ImageView vh_toppic;// 图片
        }
    }

    /**
     * Back mirrors the return button: it reports RESULT_OK only after a successful transfer and
     * then finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 捕捉返回键
            if (cur_tmp_zrzt == true) {
                setResult(RESULT_OK);
            }
            UserDlxxList.this.finish();
        }
        // false is returned for every key, including back after finish has been called.
        return false;
    }

    @Override
    protected void onResume() {
        // Sets the static pull height again when the screen returns, in case another screen
        // changed the shared value in the meantime.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        super.onResume();
        // Umeng session tracking is paired with the onPause call below.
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
}
