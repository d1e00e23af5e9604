/*
 * Shows the logged-in user's records in two grids, with two tab buttons switching between them.
 * The local grid is read from the SQLite table wyx_hblist. The web grid is built from XML that a
 * server returns in pages of 20. All loading goes through load_Thread, which posts a message typed
 * 1, 2 or 3 to load_handler. The handler then rebuilds the web grid, appends a web page, or
 * rebuilds the local grid on the main thread. Pull-to-refresh, results from child screens and two
 * flags on the application object reload whichever grid is visible. The web paging counters and
 * end flag are shared by the scroll listener, load_Thread and the refresh methods.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements both pull listener interfaces so PullRefreshLayout can report pull state and the snap
 * that starts a refresh to this activity.
 */
public class ListmainMyHB extends LanBaseActivity implements PullRefreshLayout.OnPullListener,PullRefreshLayout.OnPullStateListener {
    /**
     * Full-screen loading overlay inflated in onInit and shown or hidden only through
     * closeloadshowpar and the refresh methods.
     */
    private View loadshowFramelayout = null;

    /**
     * Grid fed by CJAdapter_web from server XML; hidden until the second tab button is pressed.
     */
    GridView mListView_web;
    /**
     * Grid fed by CJAdapter_loc from the local table; visible at start. Several reload paths test
     * its visibility to decide which grid to reload.
     */
    GridView mListView_Loc;

    /**
     * No-data overlays, one per grid; each is shown only while its own grid is visible and its
     * adapter is empty.
     */
    FrameLayout flay_listmaincj_nodata_web;
    FrameLayout flay_listmaincj_nodata_loc;
    RelativeLayout rlay_listmaincj_footer;
    TextView txt_listmaincj_title;

    /**
     * Pull container plus the header views (arrow, progress, texts) whose state onPullOut,
     * onPullIn, onSnapToTop and pull_dataloaded keep in step with mInLoading.
     */
    private PullRefreshLayout mPullLayout;
    private View mProgress, mActionImage;
    private TextView mActionText, mTimeText;
    private Animation mRotateUpAnimation, mRotateDownAnimation;

    /**
     * Sent as c_sort in every web request; set to "8" in onCreate.
     */
    private String c_afferent_sort = "";
    /**
     * User id sent as c_uid in web requests, copied from the application's current user in
     * onCreate.
     */
    private String c_afferent_user = "";

    private CJAdapter_loc adapter_loc;
    private CJAdapter_web adapter_web;

    /**
     * Id read in onResume from the "tmp_create_mp4" preferences. A web row whose list_model_kyjf
     * equals it shows its vh_wwcts label.
     */
    private String cur_tmp_createcjid = "";
    /**
     * Holds the last web reply; the background thread writes it before the text is copied into the
     * handler message.
     */
    private String cur_tmp_returnxml = "";

    /**
     * 1-based number of the last web page requested, which is sent as the page parameter. It is
     * the same for the local side but is never advanced there.
     */
    private int coefficient_loc = 1;
    /**
     * Position (first visible + visible count) that last triggered a next-page load. Comparing
     * against it stops the same scroll position from firing the load twice.
     */
    private int m_cur_listitem_loc = 0;
    /**
     * Position at which the next web page is requested: 20 after page 1, then 40, 60, and so on,
     * growing by 20 each time a page is requested.
     */
    private int m_cur_listitemcount_loc = 20;

    private int coefficient_web = 1;
    private int m_cur_listitem_web = 0;
    private int m_cur_listitemcount_web = 20;
    private int c_cur_tmp_chknum = -1;

    /**
     * End-of-list flags. endOfAlbums_web blocks further page loads once a reply's date_count
     * differs from "20".
     */
    private boolean endOfAlbums_loc = false;
    private boolean endOfAlbums_web = false;

    /**
     * What codes for pull_mHandler: MSG_LOADING starts a reload, and MSG_LOADED closes the pull
     * header a second later.
     */
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;
    /**
     * Kept distinct from the load types 1, 2 and 3 that load_handler also receives; it triggers
     * the delayed hiding of the loading overlay.
     */
    private final int MSG_LOADBK = 99;
    /**
     * Request codes passed to startActivityForResult. onActivityResult maps them back to a web
     * reload (1000) or a local reload (1002).
     */
    private final int RETURN_CODE_OPEN = 1000;
    private final int RETURN_REFRESH_CODE = 1002;

    /**
     * True from the snap-to-top until pull_dataloaded runs. While set, pull-in and pull-out do not
     * change the header arrow or text.
     */
    private boolean mInLoading = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onCreate and setContentView, or the
        // window call fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmaincj);
        // Thread policy only logs disk and network access on this thread, so the database read in
        // refreshhblistview_loc is reported but not stopped.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()   //这里可以替换为detectAll() 就包括了磁盘读写和网络I/O
                .penaltyLog()  //打印logcat，当然也可以定位到dropbox，通过文件保存相应的log
                .build());
        // penaltyDeath on the VM policy kills the process when a SQLite cursor is leaked. That is
        // why readlochbdata closes its cursor in a finally block.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects() //探测SQLite数据库操作
                .penaltyLog() //打印logcat
                .penaltyDeath()
                .build());

        // finish() does not return from onCreate, so the return after it keeps onInit below from
        // running after the redirect to login.
        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0){
            Intent i = new Intent();
            i.setClass(ListmainMyHB.this, UserLogin.class);
            startActivity(i);
            ListmainMyHB.this.finish();
            return;
        }

        // Both values feed readwebhlqjdata; they are set before onInit because onInit starts the
        // first loads.
        c_afferent_sort = "8";
        c_afferent_user = ((pubapplication) getApplication()).c_pub_cur_user;

        onInit();
    }

    /**
     * Binds views and listeners, builds both adapters, then starts the first web load (type 1,
     * page 1) and the local load (type 3). The grids and adapters are created before these calls
     * because the handler callbacks use them.
     */
    private void onInit() {
        RelativeLayout rlLayout = (RelativeLayout) findViewById(R.id.listmaincj_RLayout);
        // The overlay is added over the whole layout and hidden at once; load_Thread shows it when
        // a load starts.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        rlLayout.addView(loadshowFramelayout, android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.FILL_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);

        LinearLayout lay_listmaincj_sort = (LinearLayout) findViewById(R.id.lay_listmaincj_sort);
        lay_listmaincj_sort.setVisibility(View.VISIBLE);

        flay_listmaincj_nodata_loc = (FrameLayout) findViewById(R.id.flay_listmaincj_nodata_loc);
        flay_listmaincj_nodata_loc.setVisibility(View.GONE);
        flay_listmaincj_nodata_web = (FrameLayout) findViewById(R.id.flay_listmaincj_nodata);
        flay_listmaincj_nodata_web.setVisibility(View.GONE);
        TextView txt_listmaincj_nodata_loc = (TextView) findViewById(R.id.txt_listmaincj_nodata_loc);
        txt_listmaincj_nodata_loc.setText(getResources().getString(R.string.nodata_message));
        TextView txt_listmaincj_nodata = (TextView) findViewById(R.id.txt_listmaincj_nodata);
        txt_listmaincj_nodata.setText(getResources().getString(R.string.nodata_message));

        final FrameLayout flay_listmaincj_txlhint = (FrameLayout)findViewById(R.id.flay_listmaincj_txlhint);
        flay_listmaincj_txlhint.setVisibility(View.VISIBLE);

        rlay_listmaincj_footer = (RelativeLayout) findViewById(R.id.rlay_listmaincj_footer);
        rlay_listmaincj_footer.setVisibility(View.GONE);

        txt_listmaincj_title = (TextView) findViewById(R.id.txt_listmaincj_title);
        txt_listmaincj_title.setText(getResources().getString(R.string.my_myhbsj));

        // TOP_SHOW_HEIGHT is a static field on PullRefreshLayout, so every pull container shares
        // it. onResume sets it again.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);


        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmaincj);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);

        mProgress = (View) findViewById(android.R.id.progress);
        mActionImage = (View) findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);

        // Tab buttons: a shows the local grid and the hint bar, b shows the web grid and hides the
        // hint. Each decides its no-data overlay from the adapter count at the moment of the
        // click.
        final Button btn_listmaincj_a = (Button) findViewById(R.id.btn_listmaincj_a);
        final Button btn_listmaincj_b = (Button) findViewById(R.id.btn_listmaincj_b);
        btn_listmaincj_a.setText(getResources().getString(R.string.my_mylochb));
        btn_listmaincj_a.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mListView_Loc.setVisibility(View.VISIBLE);
                mListView_web.setVisibility(View.GONE);
                btn_listmaincj_a.setBackgroundResource(R.drawable.switch_line_effect);
                btn_listmaincj_b.setBackgroundResource(R.drawable.switch_line);
                flay_listmaincj_txlhint.setVisibility(View.VISIBLE);
                // Uses whatever the adapter holds now; no reload happens on a tab switch.
                if (adapter_loc.getCount()>0) {
                    flay_listmaincj_nodata_loc.setVisibility(View.GONE);
                }else {
                    flay_listmaincj_nodata_loc.setVisibility(View.VISIBLE);
                }
                flay_listmaincj_nodata_web.setVisibility(View.GONE);
            }
        });
        btn_listmaincj_b.setText(getResources().getString(R.string.my_mywebhb));
        btn_listmaincj_b.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mListView_Loc.setVisibility(View.GONE);
                mListView_web.setVisibility(View.VISIBLE);
                btn_listmaincj_a.setBackgroundResource(R.drawable.switch_line);
                btn_listmaincj_b.setBackgroundResource(R.drawable.switch_line_effect);
                flay_listmaincj_txlhint.setVisibility(View.GONE);
                flay_listmaincj_nodata_loc.setVisibility(View.GONE);
                // The local overlay is hidden before this, so only the web overlay can show while
                // the web grid is visible.
                if (adapter_web.getCount()>0) {
                    flay_listmaincj_nodata_web.setVisibility(View.GONE);
                }else {
                    flay_listmaincj_nodata_web.setVisibility(View.VISIBLE);
                }
            }
        });

        ImageView img_listmaincj_return = (ImageView) findViewById(R.id.img_listmaincj_return);
        img_listmaincj_return.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ListmainMyHB.this.finish();
            }
        });

        RelativeLayout ray_listmaincj_add=(RelativeLayout)findViewById(R.id.ray_listmaincj_add);
        ray_listmaincj_add.setVisibility(View.VISIBLE);
        ImageView img_listmaincj_add=(ImageView)findViewById(R.id.img_listmaincj_add);
        TextView img_listmaincj_add_txt=(TextView)findViewById(R.id.txt_listmaincj_add);
        img_listmaincj_add.setImageResource(R.drawable.nav_route);
        img_listmaincj_add_txt.setText(getResources().getString(R.string.pay_czlog));
        // Opens UserMoneryList with both extras empty; nothing is expected back.
        ray_listmaincj_add.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(ListmainMyHB.this, UserMoneryList.class);
                Bundle b = new Bundle();
                b.putString("c_go_lm", "");
                b.putString("c_go_lmid", "");
                i.putExtras(b);
                startActivity(i);
            }
        });

        LinearLayout lay_listmaincj_txlhint=(LinearLayout)findViewById(R.id.lay_listmaincj_txlhint);
        lay_listmaincj_txlhint.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ((pubapplication) getApplication()).showpubDialog(ListmainMyHB.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.font_mylisthint));
            }
        });
        // Closing the hint bar lasts only until the local tab button is pressed again, which shows
        // it again.
        ImageView img_listmaincj_txlhintdel=(ImageView)findViewById(R.id.img_listmaincj_txlhintdel);
        img_listmaincj_txlhintdel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                flay_listmaincj_txlhint.setVisibility(View.GONE);
            }
        });

        // The local grid has no scroll listener, so it never pages; it always shows every row that
        // readlochbdata returns.
        mListView_Loc = (GridView) findViewById(R.id.lview_listmaincj_loc);
        mListView_Loc.setVisibility(View.VISIBLE);
        adapter_loc = new CJAdapter_loc(ListmainMyHB.this,mListView_Loc,(pubapplication) getApplication());
        mListView_Loc.setAdapter(adapter_loc);

        mListView_web = (GridView) findViewById(R.id.lview_listmaincj);
        mListView_web.setVisibility(View.GONE);
        adapter_web = new CJAdapter_web(ListmainMyHB.this,mListView_web,(pubapplication) getApplication());
        mListView_web.setAdapter(adapter_web);
        // Scroll paging for the web grid only. A new page is requested when the last visible
        // position reaches m_cur_listitemcount_web.
        mListView_web.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // maxItem is one past the last visible position, for example 12 first visible + 8
                // visible = 20.
                int maxItem = firstVisibleItem + visibleItemCount;
                // With 20 rows loaded, maxItem 20 matches the threshold 20. The load then records
                // 20 as the last trigger, raises the threshold to 40 and requests page 2. The load
                // is skipped if the end flag is set, the position already fired, or there is no
                // network.
                if (maxItem > 0 && totalItemCount > 0 && maxItem == m_cur_listitemcount_web && !endOfAlbums_web && m_cur_listitem_web != maxItem && ((pubapplication) getApplication()).isNetworkAvailable()) {
                    m_cur_listitem_web=maxItem;
                    // The footer stays visible until refreshcjnextlistview_web hides it after the
                    // page arrives.
                    rlay_listmaincj_footer.setVisibility(View.VISIBLE);
                    m_cur_listitemcount_web = m_cur_listitemcount_web + 20;
                    coefficient_web = coefficient_web + 1;
                    load_Thread(2, 1, "", "" + coefficient_web);
                }
            }
        });

        // The first web page and the local list load at the same time; both show the overlay.
        load_Thread(1, 1, "", "1");
        load_Thread(3, 1, "", "1");
    }

    /**
     * Runs on the main thread from load_handler type 3. It empties the local adapter, rereads
     * every row from the database, and then asks load_handler to hide the overlay after a delay.
     */
    private void refreshhblistview_loc() {
        boolean flag = true;

        flay_listmaincj_nodata_loc.setVisibility(View.GONE);
        adapter_loc.clean();
        // The read happens here on the main thread, because the type 3 background thread only
        // posts the message.
        flag = readlochbdata();
        if (!flag) {
            if (mListView_Loc.getVisibility() == View.VISIBLE) {
                flay_listmaincj_nodata_loc.setVisibility(View.VISIBLE);
            }
        }
        adapter_loc.notifyDataSetChanged();
        rlay_listmaincj_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
        // Sending MSG_LOADBK goes through closeloadshowpar(false), which hides the overlay again
        // after 1 second.
        Message m = new Message();
        m.what = MSG_LOADBK;
        load_handler.sendMessage(m);
    }

    /**
     * Adds one local row per table row for the current user, newest autoid first. Returns true
     * only if at least one row was added. On an exception it returns false, but any rows added
     * before the failure stay in the adapter.
     */
    private boolean readlochbdata() {
        int j = 0;
        boolean flag = true;

        Cursor db_cursor = null;
        try {
            SQLiteDatabase mSQLDB = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
            // Selected with a bound user id, so only the current user's rows come back; cWXUnionID
            // is selected but not read below.
            String sqlchknum = "SELECT autoid,cUid,cType,cSort,cSortXL,cWXUnionID,cLinkID,cLinkPageID,cPic,cLocPic,cTitle,cNum,cPageWidth,cPageHeight,cPrice,cYFJG,cZFFlag,cModiDate FROM wyx_hblist where cUid=? order by autoid desc";
            db_cursor = mSQLDB.rawQuery(
                    sqlchknum
                    ,new String[]{((pubapplication) getApplication()).c_pub_cur_user}
            );

            if (db_cursor.moveToFirst()) {
                do {
                    String autoid=db_cursor.getString(db_cursor.getColumnIndex("autoid"));
                    String cUid=db_cursor.getString(db_cursor.getColumnIndex("cUid"));
                    String cType=db_cursor.getString(db_cursor.getColumnIndex("cType"));
                    String cSort=db_cursor.getString(db_cursor.getColumnIndex("cSort"));
                    String cSortXL=db_cursor.getString(db_cursor.getColumnIndex("cSortXL"));
                    String cLinkID=db_cursor.getString(db_cursor.getColumnIndex("cLinkID"));
                    String cLinkPageID=db_cursor.getString(db_cursor.getColumnIndex("cLinkPageID"));
                    String cPic=db_cursor.getString(db_cursor.getColumnIndex("cPic"));
                    String cLocPic=db_cursor.getString(db_cursor.getColumnIndex("cLocPic"));
                    String cTitle=db_cursor.getString(db_cursor.getColumnIndex("cTitle"));
                    String cNum=db_cursor.getString(db_cursor.getColumnIndex("cNum"));
                    int cNum1 = 0;
                    // A non-numeric cNum becomes 0, for example "12" gives 12 and "abc" gives 0.
                    if (((pubapplication) getApplication()).isNum(cNum)) {
                        cNum1=Integer.valueOf(cNum);
                    }
                    String cPageWidth=db_cursor.getString(db_cursor.getColumnIndex("cPageWidth"));
                    String cPageHeight=db_cursor.getString(db_cursor.getColumnIndex("cPageHeight"));
                    String cPrice=db_cursor.getString(db_cursor.getColumnIndex("cPrice"));
                    String cYFJG=db_cursor.getString(db_cursor.getColumnIndex("cYFJG"));
                    String cZFFlag=db_cursor.getString(db_cursor.getColumnIndex("cZFFlag"));
                    String cModiDate=db_cursor.getString(db_cursor.getColumnIndex("cModiDate"));

                    // An empty picture falls back to the application's default image, and an empty
                    // title to a fixed placeholder.
                    if (cPic.length() == 0){
                        cPic = ((pubapplication) getApplication()).c_pic_default_noimg;
                    }
                    if (cTitle.length() == 0){
                        cTitle = "暂无标题";
                    }

                    // When the current user equals the illegal_cuser string, titles are prefixed
                    // with the link page id, for example "7-Title".
                    if (((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))) {
                        cTitle = cLinkPageID + "-" + cTitle;
                    }
                    // The arguments go in by position, so cLinkID is stored as list_model_isfs,
                    // cLinkPageID as list_model_hlid, cSort as pic5, cSortXL as pic6, and cLocPic
                    // as pic2. cPageWidth and cPageHeight are stored as sdate and edate, cNum as
                    // isys, cYFJG as monery, cZFFlag as istj and cModiDate as date. The click
                    // handler in CJAdapter_loc reads them back under these names.
                    adapter_loc.addHBListView(1,autoid,cLinkID,cLinkPageID,cUid,cType,cSort,cSortXL,cPic,cLocPic,cTitle,cPageWidth,cPageHeight,cNum1,"",cPrice,cYFJG,cZFFlag,cModiDate);
                    j++;
                } while (db_cursor.moveToNext());
            } else {
                j=0;
            }

            // Turns the row count into the return flag: 0 rows gives false, which makes the caller
            // show the no-data overlay.
            if (j == 0){
                flag = false;
            }else{
                flag = true;
            }
        }
        catch (Exception e) {
            // Any failure, including a failed database open, is reported the same way as an empty
            // table.
            flag = false;
        }
        finally {
            // Closing in finally is required, since the VM policy set in onCreate kills the
            // process on a leaked cursor.
            if (db_cursor != null) {
                try{
                    db_cursor.close();
                }
                catch (Exception e){
                }
            }
        }
        return flag;
    }

    /**
     * Deletes one local row, matched by autoid and the current user, and then its local picture
     * file if a path is given. An empty autoid returns false without touching the database.
     */
    private boolean dellochbdata(String tmp_autoid,String tmp_pic_locpath) {
        String sqlchknum = "";
        boolean flag = false;
        if (tmp_autoid.length() > 0) {
            SQLiteDatabase mSQLDB = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
            sqlchknum = "Delete FROM wyx_hblist where autoid=? and cUid=?";
            try {
                mSQLDB.execSQL(sqlchknum, new Object[]{tmp_autoid, ((pubapplication) getApplication()).c_pub_cur_user});

                // The file is removed only after the row delete succeeds, because an SQLException
                // skips this block. The result of File.delete is not checked.
                if (tmp_pic_locpath.length() > 0) {
                    File tmp_file = new File(tmp_pic_locpath);
                    if (tmp_file.exists()) {
                        tmp_file.delete();
                    }
                }
                // True means execSQL did not throw, even when no row matched.
                flag = true;
            } catch (SQLException e) {
            }
        }
        return flag;
    }

    /**
     * Runs on the main thread for load type 1. It resets paging to page 1 (threshold 20), replaces
     * the web adapter's contents with the parsed reply, and sets the end flag from the parse.
     */
    private void refreshcjlistview_web(String c_return_arrxml) {
        boolean flag = true;

        flay_listmaincj_nodata_web.setVisibility(View.GONE);
        adapter_web.clean();
        // The reset has to come before the parse. Otherwise a reload after scrolling would keep an
        // old threshold such as 60, and page 2 would never be requested.
        coefficient_web = 1;
        m_cur_listitem_web = 0;
        m_cur_listitemcount_web = 20;
        // "20" is the date_count value that means more pages may follow.
        flag = webhlqjdatatoxml(c_return_arrxml, "20" , adapter_web);
        if (!flag) {
            if (mListView_web.getVisibility() == View.VISIBLE) {
                flay_listmaincj_nodata_web.setVisibility(View.VISIBLE);
            }
        }
        // webhlqjdatatoxml stores its end decision in the application's c_pub_tmp_boolean. If
        // parsing throws before that point, the previous value is kept.
        endOfAlbums_web=((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter_web.notifyDataSetChanged();
        rlay_listmaincj_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
        Message m = new Message();
        m.what = MSG_LOADBK;
        load_handler.sendMessage(m);
    }

    /**
     * Load type 2: appends the parsed page to the existing rows without clearing them and without
     * resetting the counters.
     */
    private void refreshcjnextlistview_web(String c_return_arrxml) {
        webhlqjdatatoxml(c_return_arrxml, "20", adapter_web);
        endOfAlbums_web=((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter_web.notifyDataSetChanged();
        rlay_listmaincj_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }

    /**
     * Posts one request to the server and returns the XML text, or "" when the reply is
     * "http_error_400" or any exception is thrown. Callers then treat "" as a parse failure.
     */
    private String readwebhlqjdata(String c_lb, String c_uid, String c_num, String c_page, String c_randomize) {
        String m_returnxml="";

        try {

            Map<String, String> params = new HashMap<String, String>();

            // Both c_ac values are MD5 digests, one of a date-based string and one of the request
            // fields, and are sent with the date they were built from.
            String pubdata_ac = MD5.lowMD5("ixvevio_pubdata_" + ((pubapplication) getApplication()).GetNowDate(1));
            String str_ac2 = MD5.lowMD5("wyx_hlqjbm_" + c_lb + "a" + getResources().getString(R.string.name_lm) + c_uid);

            params.put("c_lb", c_lb);
            params.put("c_uid", c_uid);
            params.put("c_type", "");
            params.put("c_sort", c_afferent_sort);
            params.put("c_app", "a" + getResources().getString(R.string.name_lm));
            params.put("i_num", c_num);
            params.put("page", c_page);
            params.put("c_sjc", System.currentTimeMillis() + "");
            params.put("c_ac", pubdata_ac);
            params.put("c_ac2", str_ac2);
            params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
            params.put("c_randomize", c_randomize);

            String requestmodelurl = "";
            // The current server base is used when set; otherwise the default domain is used, and
            // the XML path is appended to either.
            requestmodelurl = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
            if (requestmodelurl.length() == 0) {
                requestmodelurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            requestmodelurl = requestmodelurl + ((pubapplication) getApplication()).c_read_pubxml_url;

            // The fourth argument of sendPostRequest is passed through as given.
            m_returnxml = pubfunc.sendPostRequest(requestmodelurl, params, "utf-8", 6);

            if (m_returnxml.equalsIgnoreCase("http_error_400")) {
                m_returnxml = "";
            }

            params.clear();
        } catch (Exception e) {
            // Also covers failures in the MD5 or date calls before the request is sent.
            m_returnxml = "";
        }

        // 返回获取的数据
        return m_returnxml;
    }

    // 展示微场景创建的加载的Xml格式数据
    private boolean webhlqjdatatoxml(String xmldata, String c_old_num, CJAdapter_web adapter) {
        // Parses a reply and adds one web row per "lists" element. Returns true when date_count is
        // not "0". It also sets c_pub_tmp_boolean to true when date_count differs from c_old_num,
        // for example "7" against "20", which ends paging.
        boolean flag = false;
        try{
            /* 实例化一个文档构建器工厂 */
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // External entity features are turned off when the parser supports them. If it does
            // not, the exception is ignored and parsing goes on.
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // 解析器不支持这些特性
            }
            /* 通过文档构建器工厂获取一个文档构建器 */
            DocumentBuilder builder = factory.newDocumentBuilder();
            /* 通过文档构建器构建一个文档实例 */
            Document doc = builder.parse(new ByteArrayInputStream(xmldata.getBytes()));
            /* 获取XML文件根节点 */
            Element root = doc.getDocumentElement();

            // A reply without date_count, or an empty string, throws here and ends in the catch
            // with false.
            NodeList c_node_code=root.getElementsByTagName("date_count");
            String c_code=c_node_code.item(0).getFirstChild().getNodeValue();
            // date_count "0" adds nothing and returns false. It still sets c_pub_tmp_boolean true
            // because "0" differs from "20".
            if (!c_code.equalsIgnoreCase("0")) {
                NodeList book = root.getElementsByTagName("lists");
                if (book.getLength() > 0) {
                    for (int i = 0; i < book.getLength(); i++) {
                        // Each element must contain all eighteen tags, each with a text child. A
                        // missing one throws, and the rows added before it stay in the adapter.
                        Element element = (Element) book.item(i);

                        String c_id=element.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                        String c_hlid=element.getElementsByTagName("c_hlid").item(0).getFirstChild().getNodeValue();
                        String c_type=element.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
                        String c_sort=element.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                        String c_xlsort=element.getElementsByTagName("c_xlsort").item(0).getFirstChild().getNodeValue();
                        String c_sceneid=element.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
                        String c_showid=element.getElementsByTagName("c_showid").item(0).getFirstChild().getNodeValue();
                        String c_showurl=element.getElementsByTagName("c_showurl").item(0).getFirstChild().getNodeValue();
                        String c_title=element.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                        String c_desc=element.getElementsByTagName("c_desc").item(0).getFirstChild().getNodeValue();
                        String c_pic=element.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                        String c_yjprice=element.getElementsByTagName("c_yjprice").item(0).getFirstChild().getNodeValue();
                        String c_zfprice=element.getElementsByTagName("c_zfprice").item(0).getFirstChild().getNodeValue();
                        String c_formset=element.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
                        String c_xcsset=element.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
                        String c_dzurl=element.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
                        String c_cynum=element.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
                        String c_flag=element.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();

                        // The reply uses "0" for an absent value; these fields are turned into ""
                        // before being stored.
                        if (c_sceneid.equalsIgnoreCase("0")) {
                            c_sceneid = "";
                        }
                        if (c_showid.equalsIgnoreCase("0")) {
                            c_showid = "";
                        }
                        if (c_showurl.equalsIgnoreCase("0")) {
                            c_showurl = "";
                        }
                        // A relative show id is made absolute as a chosen domain + "/v/" + the id
                        // in upper case. Example: c_type "2", c_sort "1" and c_cur_cjpic_myzs not
                        // "1" turn "ab12" into c_cur_user_domain + "/v/AB12".
                        if (c_showurl.length() > 0) {
                            if (!c_showurl.toLowerCase().startsWith("http://") && !c_showurl.toLowerCase().startsWith("https://")) {
                                // Types other than 1, 3, 5 and 6 use the mbzs or user domain.
                                // Types 5 and 6 use a wby domain, and types 1 and 3 use a wcj
                                // domain. The "zs" variant is chosen when c_cur_cjpic_myzs is "1"
                                // or c_sort is "6".
                                if (!(c_type.equalsIgnoreCase("1") || c_type.equalsIgnoreCase("3") || c_type.equalsIgnoreCase("5") || c_type.equalsIgnoreCase("6"))) {
                                    if (((pubapplication) getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1") || c_sort.equalsIgnoreCase("6")) {
                                        c_showurl = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" + c_showurl.toUpperCase();
                                    } else {
                                        c_showurl = ((pubapplication) getApplication()).c_cur_user_domain + "/v/" + c_showurl.toUpperCase();
                                    }
                                } else if (((pubapplication) getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1") || c_sort.equalsIgnoreCase("6")) {
                                    if (c_type.equalsIgnoreCase("5") || c_type.equalsIgnoreCase("6")) {
                                        c_showurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + c_showurl.toUpperCase();
                                    } else {
                                        c_showurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + c_showurl.toUpperCase();
                                    }
                                } else if (c_type.equalsIgnoreCase("5") || c_type.equalsIgnoreCase("6")) {
                                    c_showurl = ((pubapplication) getApplication()).c_cur_wby_domain + "/v/" + c_showurl.toUpperCase();
                                } else {
                                    c_showurl = ((pubapplication) getApplication()).c_cur_wcj_domain + "/v/" + c_showurl.toUpperCase();
                                }
                            }
                        }
                        // These checks run after the URL step, so a "0" URL never reaches the
                        // domain logic; it was already emptied above.
                        if (c_pic.equalsIgnoreCase("0")) {
                            c_pic = "";
                        }
                        if (c_title.equalsIgnoreCase("0")) {
                            c_title = "";
                        }
                        if (c_desc.equalsIgnoreCase("0")) {
                            c_desc = "";
                        }
                        if (c_formset.equalsIgnoreCase("0")) {
                            c_formset = "";
                        }
                        if (c_xlsort.equalsIgnoreCase("0")) {
                            c_xlsort = "";
                        }
                        if (c_dzurl.equalsIgnoreCase("0")) {
                            c_dzurl = "";
                        }
                        // The arguments go in by position, so c_id is stored as list_model_hlid
                        // and c_hlid as list_model_id, which getView requires to be non-empty.
                        // c_showid is stored as kyjf, c_showurl as http, c_flag as istj, c_desc as
                        // areaname and c_xcsset as yyjf.
                        adapter.addHLListView(16, c_id, c_hlid, c_type, c_sort, c_xlsort, c_sceneid, c_showid, c_showurl,c_title, c_pic, c_yjprice, c_zfprice, c_flag, c_formset, c_desc, c_xcsset, c_dzurl, c_cynum);
                    }
                }
                flag = true;
            } else {
                flag = false;
            }
            // Runs after the rows are added, so a parse failure earlier leaves c_pub_tmp_boolean
            // as it was.
            if (!c_old_num.equalsIgnoreCase(c_code)) {
                ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
            } else {
                ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
            }
        }catch (Exception err) {
            // Any parse or missing-node failure returns false; the caller shows the no-data
            // overlay when the web grid is visible.
            flag = false;
        }
        return flag;
    }

    /**
     * Opens webeditmain for one web row, and the result returns through RETURN_CODE_OPEN. By
     * position, tmp_hblistid holds c_hlid, tmp_hblb holds c_type, and tmp_hbuid holds c_sort.
     * tmp_monery holds c_zfprice, tmp_clickyl holds c_flag, tmp_hbsj holds c_desc, and tmp_pic6
     * and tmp_pic9 hold c_dzurl and c_cynum.
     */
    private void openwebeditmain(String tmp_c_cur_url, String tmp_hblistid, String tmp_hblb, String tmp_hbuid, String tmp_hbertime, String tmp_linkid, String tmp_linkpageid, String tmp_title, String tmp_pic, String tmp_price, String tmp_monery, String tmp_clickyl, String tmp_webhttp, String tmp_hbsj, String tmp_yyjf, String tmp_pic6, String tmp_pic9) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            int tmp_cZFFlag=0;
            // tmp_monery must parse as a float: "0" gives payflag 0, and "12.5" gives payflag 1.
            if (Float.valueOf(tmp_monery) > 0) {
                tmp_cZFFlag=1;
            }
            Intent i = new Intent();
            i.setClass(ListmainMyHB.this, webeditmain.class);
            Bundle b = new Bundle();
            b.putString("c_cur_url", tmp_c_cur_url);
            b.putString("c_go_hlid", tmp_hblistid);
            b.putString("c_go_type", tmp_hblb);
            b.putString("c_go_sort", tmp_hbuid);
            b.putString("c_go_xl", tmp_hbertime);
            b.putString("c_go_cjid", tmp_linkpageid);
            b.putString("c_go_yycjid", tmp_linkid);
            b.putString("c_go_title", tmp_title);
            b.putString("c_go_desc", tmp_hbsj);
            b.putString("c_go_pic", tmp_pic);
            b.putString("c_go_price", tmp_price);
            b.putInt("c_go_payflag", tmp_cZFFlag);
            b.putString("c_go_flag", tmp_clickyl);
            b.putString("c_go_form", tmp_webhttp);
            b.putString("c_go_xcs", tmp_yyjf);
            b.putString("c_go_smurl", "");
            b.putString("c_go_dzurl", tmp_pic6);
            b.putString("c_go_cynum", tmp_pic9);
            b.putString("c_go_add", "");
            // Rows of type "3" are opened with c_go_edit 0; all other types get 1.
            if (tmp_hblb.equalsIgnoreCase("3")) {
                b.putInt("c_go_edit", 0);
            }else{
                b.putInt("c_go_edit", 1);
            }
            i.putExtras(b);
            startActivityForResult(i, RETURN_CODE_OPEN);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Types are shared with load_handler: 1 reloads the first web page, 2 appends the next web
     * page (tmp_page is its 1-based page number), and 3 rebuilds the local list from the database
     * with no network fetch. The network check applies only to the web types, so a type 3 refresh
     * also runs while offline. c_tooperator 1 shows the loading overlay first; tmp_sort is not read
     * here.
     */
    private void load_Thread(final int tmp_lb, int c_tooperator, final String tmp_sort, final String tmp_page) {
        if (tmp_lb == 3 || ((pubapplication) getApplication()).isNetworkAvailable()) {
            cur_tmp_returnxml="";
            if (c_tooperator == 1) {
                closeloadshowpar(true);
            }
            if (tmp_lb == 1) {
                endOfAlbums_web = false;
            }
            if (tmp_lb == 3) {
                endOfAlbums_loc = false;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The thread gets a looper of its own; quit is called before loop, so loop
                    // returns and the thread can end after posting.
                    Looper.prepare();

                    //创建Message对象
                    Message m = new Message();
                    m.what = tmp_lb;
                    Bundle b = new Bundle();
                    // Only web types fetch data. For type 3 the message carries no data, and the
                    // database read happens later in the handler.
                    if (tmp_lb==1 || tmp_lb==2) {
                        cur_tmp_returnxml = readwebhlqjdata("48", c_afferent_user, "20", tmp_page, "1");
                        // One retry: a second empty reply is passed on as "", and the handler
                        // turns it into a no-data state.
                        if (cur_tmp_returnxml.length() < 1) {
                            cur_tmp_returnxml = readwebhlqjdata("48", c_afferent_user, "20", tmp_page, "1");
                        }
                        b.putString("msg_a", cur_tmp_returnxml);
                        m.setData(b);
                    }
                    // load_handler belongs to the main looper, so the refresh methods it calls can
                    // touch the views.
                    load_handler.sendMessage(m);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Created with the activity on the main thread. It sends types 1, 2 and 3 to the matching
     * refresh method, and MSG_LOADBK to the delayed overlay hide.
     */
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                {
                    Bundle b = msg.getData();
                    String c_return_xmlstr = b.getString("msg_a");
                    refreshcjlistview_web(c_return_xmlstr);
                }
                break;
                case 2:
                {
                    Bundle b = msg.getData();
                    String c_return_xmlstr = b.getString("msg_a");
                    refreshcjnextlistview_web(c_return_xmlstr);
                }
                break;
                case 3:
                {
                    refreshhblistview_loc();
                }
                break;
                // Only the two full refreshes send this; a next-page load hides the overlay
                // directly.
                case MSG_LOADBK:
                    closeloadshowpar(false);
                    break;
                default:
                    break;
            }
        }
    };

    // 跳入此微场景的网页完整展示
    private void callopenweb(String tmp_c_cur_url, int c_zoom, int c_share, String c_share_url, String c_share_name, String c_share_text, int c_page_num) {
        // Opens webmain for a URL with zoom and share settings; offline it shows a toast instead.
        // No call to it appears in this class.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            Intent i = new Intent();
            i.setClass(ListmainMyHB.this, webmain.class);
            Bundle b = new Bundle();
            b.putInt("c_zoom", c_zoom);
            b.putInt("c_share", c_share);
            b.putString("c_cur_url", tmp_c_cur_url);
            b.putString("c_share_url", c_share_url);
            b.putString("c_share_name", c_share_name);
            b.putString("c_share_text", c_share_text);
            i.putExtras(b);
            startActivity(i);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * true shows the overlay at once. false hides it after 1000 ms through a Handler on the
     * calling thread, which is the main thread for every caller here.
     */
    private void closeloadshowpar(boolean state) {
        if (state){
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else{
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }


    //当从下一个Activity返回时，会执行该回调方法；
    //requestCode：请求码；resultCode：结果码；
    //intent其中存放的仅仅是数据，而并非Activity对象等东西。
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RETURN_CODE_OPEN comes from openwebeditmain and reloads web page 1. RETURN_REFRESH_CODE
        // comes from the local row view and rebuilds the local list. Both reload only on
        // RESULT_OK.
        switch (requestCode) {
            case RETURN_CODE_OPEN:
            {
                // The application's cached XML is cleared before the web reload, as the pull
                // refresh also does.
                if (resultCode==RESULT_OK){
                    ((pubapplication) getApplication()).c_cur_tmp_webtjcjxml = "";
                    load_Thread(1,1, "", "1");
                }
            }
            break;
            case RETURN_REFRESH_CODE:
            {
                if (resultCode==RESULT_OK){
                    load_Thread(3,1, "", "1");
                }
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Restores the shared static header height, which other screens using PullRefreshLayout
        // can also set.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        // Either application flag triggers one reload of the grid that is visible now. Both flags
        // are then cleared so the next resume does not reload again.
        if (((pubapplication) getApplication()).c_cur_tmp_zfshow_flag||((pubapplication) getApplication()).c_cur_tmp_sxshow_flag){
            if (mListView_Loc.getVisibility() == View.VISIBLE) {
                load_Thread(3,1, "", "1");
            }else{
                load_Thread(1,1, "", "1");
            }
            ((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
            ((pubapplication) getApplication()).c_cur_tmp_sxshow_flag = false;
        }

        // Read on every resume, so the vh_wwcts label in the web grid follows the latest stored id
        // the next time rows are drawn.
        SharedPreferences preferences = getSharedPreferences("tmp_create_mp4", Context.MODE_PRIVATE);
        cur_tmp_createcjid = preferences.getString("crea_cjjd", null);
        if(cur_tmp_createcjid==null){
            cur_tmp_createcjid = "";
        }

        // The Umeng analytics resume and pause calls are paired with the activity's own lifecycle.
        super.onResume();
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
     * Closes the pull header once. The mInLoading check makes a second MSG_LOADED do nothing.
     */
    private void pull_dataloaded() {
        if (mInLoading) {
            mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();

            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);

            // If the finger is still pulled out, the arrow goes back to the release prompt instead
            // of the pull-down text.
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
     * Drives pull-to-refresh. MSG_LOADING starts the reload, and MSG_LOADED follows a fixed 1
     * second later whether or not the data has arrived.
     */
    private Handler pull_mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADED: {
                    pull_dataloaded();
                }
                break;

                // Reloads only the visible grid: local when the local grid shows, otherwise web
                // page 1 with the cached XML cleared.
                case MSG_LOADING: {
                    if (mListView_Loc.getVisibility() == View.VISIBLE) {
                        load_Thread(3, 1, "", "1");
                    } else {
                        ((pubapplication) getApplication()).c_cur_tmp_webtjcjxml = "";
                        load_Thread(1, 1, "", "1");
                    }
                    // The header closes after this fixed delay, not when load_handler finishes.
                    sendEmptyMessageDelayed(MSG_LOADED, 1 * 1000);
                }
                break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onHide() {
    }

    /**
     * Arrow rotation and prompt text follow the pull direction only while no refresh is running.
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
     * The snap starts one refresh. Setting mInLoading first stops another snap from queuing a
     * second reload until pull_dataloaded clears it.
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

    @Override
    public void onShow() {
    }

    /**
     * Adapter for the web grid. Rows are ListViewModel objects added by webhlqjdatatoxml, and only
     * rows marked 16 are drawn.
     */
    class CJAdapter_web extends BaseAdapter {

        /**
         * Row store in insertion order. clean empties it for a full reload, and appends add the
         * next page after it.
         */
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        private LayoutInflater mInflater;
        private Context mContext;
        /**
         * Holder of the view being bound, reset at the start of each getView call.
         */
        ViewHolder list_holder = null;
        private pubapplication mApp;

        public CJAdapter_web(Context context, GridView view, pubapplication app) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mApp = app;
        }

        /**
         * Copies the parsed values into a new model and appends it. The parameter names follow the
         * model fields, not the XML tags; the call in webhlqjdatatoxml shows which tag fills each
         * one.
         */
        public void addHLListView(int list_model_sort, String list_model_hlid, String list_model_id, String list_model_lb, String list_model_isfs, String list_model_edate, String list_model_wxid, String list_model_kyjf, String list_model_http, String list_model_title, String list_model_pic, String list_model_price, String list_model_monery, String list_model_istj, String list_model_remark, String list_model_areaname, String list_model_yyjf, String list_model_pic6, String list_model_pic9) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort = list_model_sort;
            model.list_model_hlid = list_model_hlid;
            model.list_model_id = list_model_id;
            model.list_model_lb = list_model_lb;
            model.list_model_isfs = list_model_isfs;
            model.list_model_edate = list_model_edate;
            model.list_model_wxid = list_model_wxid;
            model.list_model_kyjf = list_model_kyjf;
            model.list_model_http = list_model_http;
            model.list_model_title = list_model_title;
            model.list_model_pic = list_model_pic;
            model.list_model_price = list_model_price;
            model.list_model_monery = list_model_monery;
            model.list_model_istj = list_model_istj;
            model.list_model_remark = list_model_remark;
            model.list_model_areaname = list_model_areaname;
            model.list_model_yyjf = list_model_yyjf;
            model.list_model_pic6 = list_model_pic6;
            model.list_model_pic9 = list_model_pic9;

            mModels.add(model);
        }

        public void clean() {
            mModels.clear();
        }

        public void clear(int position) {
            mModels.remove(position);
        }

        public final class ViewHolder {
            public ImageView vh_pic;
            public TextView vh_title;
            public ImageView vh_icopic;
            public FrameLayout vh_flay;
            public TextView vh_wwcts;
            public FrameLayout vh_flayxcs;
            public LinearLayout vh_lblay;
            public TextView vh_lbhz;
            public TextView vh_lbfs;
            public TextView vh_lbzr;
            public TextView vh_lbgd;
            public ImageView vh_xgbt;
        }

        public int getCount() {
            return mModels.size();
        }

        /**
         * Returns null for a position at or past the end instead of throwing.
         */
        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one tile. A new view gets its ViewHolder stored as the tag, and a recycled view
         * reuses it. Every visibility is set again each time so a recycled tile does not keep
         * another row's state.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            list_holder = null;
            final ListViewModel model = mModels.get(position);

            // Only rows marked 16 with a non-empty id are bound; any other row returns convertView
            // as given.
            if (model.list_model_sort==16 && model.list_model_id.length()!=0) {
                if (convertView == null) {
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.listmainviewcj, null);
                    list_holder.vh_pic = (ImageView)convertView.findViewById(R.id.img_listmainviewcj_pic);
                    list_holder.vh_title = (TextView)convertView.findViewById(R.id.txt_listmainviewcj_name);
                    list_holder.vh_icopic = (ImageView)convertView.findViewById(R.id.img_listmainviewcj_tstb);
                    list_holder.vh_flay = (FrameLayout)convertView.findViewById(R.id.fLay_listmainviewcj_tstb);
                    list_holder.vh_wwcts = (TextView)convertView.findViewById(R.id.txt_listmainviewcj_wwc);
                    list_holder.vh_flayxcs = (FrameLayout)convertView.findViewById(R.id.fLay_listmainviewcj_xcs);
                    list_holder.vh_lblay = (LinearLayout)convertView.findViewById(R.id.lay_listmainviewcj_hzfs);

                    list_holder.vh_lbhz = (TextView)convertView.findViewById(R.id.txt_listmainviewcj_hz);
                    list_holder.vh_lbfs = (TextView)convertView.findViewById(R.id.txt_listmainviewcj_fs);
                    list_holder.vh_lbzr = (TextView)convertView.findViewById(R.id.txt_listmainviewcj_zr);
                    list_holder.vh_lbgd = (TextView)convertView.findViewById(R.id.txt_listmainviewcj_gd);
                    list_holder.vh_xgbt = (ImageView)convertView.findViewById(R.id.img_listmainviewcj_xgbt);
                    convertView.setTag(list_holder);

                } else {
                    list_holder = (ViewHolder) convertView.getTag();
                }

                list_holder.vh_lbzr.setVisibility(View.GONE);
                list_holder.vh_xgbt.setVisibility(View.GONE);
                list_holder.vh_lblay.setVisibility(View.GONE);
                list_holder.vh_title.setText(model.list_model_title);
                list_holder.vh_flay.setVisibility(View.VISIBLE);
                // For type "3", istj "1" and "2" pick two icons and any other value a third. For
                // other types, istj "0" hides the badge frame.
                if (model.list_model_lb.equalsIgnoreCase("3")){
                    if (model.list_model_istj.equalsIgnoreCase("1")){
                        list_holder.vh_icopic.setImageResource(R.drawable.wcj_ydz);
                    }else if (model.list_model_istj.equalsIgnoreCase("2")){
                        list_holder.vh_icopic.setImageResource(R.drawable.wcj_dzz);
                    }else{
                        list_holder.vh_icopic.setImageResource(R.drawable.wcj_wdz);
                    }
                }else{
                    if (model.list_model_istj.equalsIgnoreCase("0")){
                        list_holder.vh_icopic.setImageResource(R.drawable.wcj_wjs);
                        list_holder.vh_flay.setVisibility(View.GONE);
                    }else{
                        list_holder.vh_icopic.setImageResource(R.drawable.wcj_yjs);
                    }
                }

                // The vh_flayxcs frame shows only when yyjf (c_xcsset) is present and not "0".
                if (model.list_model_yyjf.equalsIgnoreCase("0") || model.list_model_yyjf.length()<=0){
                    list_holder.vh_flayxcs.setVisibility(View.GONE);
                }else{
                    list_holder.vh_flayxcs.setVisibility(View.VISIBLE);
                }

                // Image strings of two characters or fewer show the no_pic placeholder instead of
                // being loaded.
                if (model.list_model_pic.length()>2) {
                    Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
                }else {
                    list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                }

                // Compares c_showid with the id stored in the "tmp_create_mp4" preferences.
                if (model.list_model_kyjf.equalsIgnoreCase(cur_tmp_createcjid)){
                    list_holder.vh_wwcts.setVisibility(View.VISIBLE);
                }else{
                    list_holder.vh_wwcts.setVisibility(View.GONE);
                }

                // A tile with a URL opens the editor; one without shows a fixed message instead.
                list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (model.list_model_http.length() > 0) {
                            openwebeditmain(model.list_model_http, model.list_model_id, model.list_model_lb, model.list_model_isfs, model.list_model_edate, model.list_model_wxid, model.list_model_kyjf, model.list_model_title, model.list_model_pic, model.list_model_price, model.list_model_monery, model.list_model_istj, model.list_model_remark, model.list_model_areaname, model.list_model_yyjf, model.list_model_pic6, model.list_model_pic9);
                        } else {
                            ((pubapplication) getApplication()).showpubDialog(ListmainMyHB.this, getResources().getString(R.string.hint_title), "还在定制中，还不能访问！");
                        }
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Adapter for the local grid, filled by readlochbdata; it draws only rows marked 1. Tapping a
     * row opens HBPTView, and a long press deletes the row.
     */
    class CJAdapter_loc extends BaseAdapter {

        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        private LayoutInflater mInflater;
        private Context mContext;
        ViewHolder list_holder = null;
        private pubapplication mApp;

        public CJAdapter_loc(Context context, GridView view, pubapplication app) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mApp = app;
        }

        /**
         * Appends one model. The caller passes table columns by position, and list_model_areaname
         * always receives "" from this class.
         */
        public void addHBListView(int list_model_sort, String list_model_id, String list_model_isfs, String list_model_hlid, String list_model_user, String list_model_lb, String list_model_pic5, String list_model_pic6, String list_model_pic, String list_model_pic2, String list_model_title, String list_model_sdate, String list_model_edate, int list_model_isys, String list_model_areaname, String list_model_price, String list_model_monery, String list_model_istj, String list_model_date) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort = list_model_sort;
            model.list_model_id = list_model_id;
            model.list_model_isfs = list_model_isfs;
            model.list_model_hlid = list_model_hlid;
            model.list_model_pic5 = list_model_pic5;
            model.list_model_pic6 = list_model_pic6;
            model.list_model_user = list_model_user;
            model.list_model_lb = list_model_lb;
            model.list_model_pic = list_model_pic;
            model.list_model_pic2 = list_model_pic2;
            model.list_model_title = list_model_title;
            model.list_model_sdate = list_model_sdate;
            model.list_model_edate = list_model_edate;
            model.list_model_isys = list_model_isys;
            model.list_model_areaname = list_model_areaname;
            model.list_model_price = list_model_price;
            model.list_model_monery = list_model_monery;
            model.list_model_istj = list_model_istj;
            model.list_model_date = list_model_date;

            mModels.add(model);
        }

        public void clean() {
            mModels.clear();
        }

        public void clear(int position) {
            mModels.remove(position);
        }

        public final class ViewHolder {
            public ImageView vh_pic;
            public ImageView vh_bgpic;
            public TextView vh_title;
            public ImageView vh_icopic;
            public FrameLayout vh_flay;
            public TextView vh_wwcts;
            public FrameLayout vh_flayxcs;
            public LinearLayout vh_lblay;
            public TextView vh_price;
            public LinearLayout vh_layprice;
            public ImageView vh_xgbt;
        }

        public int getCount() {
            return mModels.size();
        }

        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one local tile. A new view gets its ViewHolder stored as the tag, and a recycled
         * view reuses it. Every visibility is set again each time so recycled tiles start from a
         * known state.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            list_holder = null;
            final ListViewModel model = mModels.get(position);

            // Only rows marked 1 with a non-empty autoid are drawn; any other row returns
            // convertView as given.
            if (model.list_model_sort==1 && model.list_model_id.length()!=0) {
                if (convertView == null) {
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.listmainviewxccj, null);
                    list_holder.vh_pic = (ImageView)convertView.findViewById(R.id.img_listmainviewxccj_pic);
                    list_holder.vh_bgpic = (ImageView)convertView.findViewById(R.id.img_listmainviewxccj_bg);
                    list_holder.vh_title = (TextView)convertView.findViewById(R.id.txt_listmainviewxccj_name);
                    list_holder.vh_icopic = (ImageView)convertView.findViewById(R.id.img_listmainviewxccj_tstb);
                    list_holder.vh_flay = (FrameLayout)convertView.findViewById(R.id.fLay_listmainviewxccj_tstb);
                    list_holder.vh_wwcts = (TextView)convertView.findViewById(R.id.txt_listmainviewxccj_wwc);
                    list_holder.vh_flayxcs = (FrameLayout)convertView.findViewById(R.id.fLay_listmainviewxccj_xcs);
                    list_holder.vh_lblay = (LinearLayout)convertView.findViewById(R.id.lay_listmainviewxccj_hzfs);
                    list_holder.vh_layprice = (LinearLayout)convertView.findViewById(R.id.lay_listmainviewxccj_price);
                    list_holder.vh_price = (TextView)convertView.findViewById(R.id.txt_listmainviewxccj_price);
                    list_holder.vh_xgbt = (ImageView)convertView.findViewById(R.id.img_listmainviewxccj_xgbt);
                    convertView.setTag(list_holder);

                } else {
                    list_holder = (ViewHolder) convertView.getTag();
                }

                // The price text shows the row's cModiDate in grey, not a price.
                list_holder.vh_xgbt.setVisibility(View.GONE);
                list_holder.vh_flayxcs.setVisibility(View.GONE);
                list_holder.vh_lblay.setVisibility(View.GONE);
                list_holder.vh_layprice.setVisibility(View.VISIBLE);
                list_holder.vh_bgpic.setBackgroundResource(R.drawable.xcs_xka);
                list_holder.vh_title.setText(model.list_model_title);
                list_holder.vh_price.setText(model.list_model_date);
                list_holder.vh_price.setTextColor(getColor(R.color.grey));
                list_holder.vh_flay.setVisibility(View.VISIBLE);
                if (model.list_model_istj.equalsIgnoreCase("0")){
                    list_holder.vh_icopic.setImageResource(R.drawable.wcj_wjs);
                    list_holder.vh_flay.setVisibility(View.GONE);
                }else{
                    list_holder.vh_icopic.setImageResource(R.drawable.wcj_yjs);
                }

                // A local picture path (cLocPic) is preferred. Otherwise a remote picture longer
                // than two characters is loaded, and failing both the no_pic placeholder is shown.
                if (model.list_model_pic2.length() > 0) {
                    ImageManager2.from(ListmainMyHB.this).displayImage(list_holder.vh_pic, model.list_model_pic2, 0, 0, 0, 0, 0);
                } else {
                    if (model.list_model_pic.length() > 2) {
                        Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
                    } else {
                        list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                    }
                }

                // The result returns through RETURN_REFRESH_CODE, and RESULT_OK rebuilds the local
                // list.
                list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setClass(ListmainMyHB.this, HBPTView.class);
                        Bundle b = new Bundle();
                        b.putInt("c_in_fs", 4);
                        b.putInt("c_in_num", model.list_model_isys);
                        // cPageWidth and cPageHeight must be integer strings; Integer.valueOf
                        // throws on anything else, such as "" or "12.5".
                        b.putInt("c_in_width", Integer.valueOf(model.list_model_sdate));
                        b.putInt("c_in_height", Integer.valueOf(model.list_model_edate));
                        b.putString("c_in_linkid", model.list_model_hlid);
                        b.putString("c_in_hlid", model.list_model_isfs);
                        b.putString("c_in_type", "");
                        b.putString("c_in_sort", model.list_model_pic5);
                        b.putString("c_in_xl", model.list_model_pic6);
                        b.putString("c_in_piclist", "");
                        b.putString("c_in_title", model.list_model_title);
                        b.putString("c_in_pic", model.list_model_pic);
                        b.putString("c_in_tag", "");
                        b.putString("c_in_locpic", model.list_model_pic2);
                        // When cZFFlag is "1" the price is sent as "0"; otherwise the stored
                        // cPrice is sent.
                        if (model.list_model_istj.equalsIgnoreCase("1")) {
                            b.putString("c_in_price", "0");
                        } else {
                            b.putString("c_in_price", model.list_model_price);
                        }
                        b.putString("c_in_flag", model.list_model_istj);
                        b.putString("c_in_lochbid",  model.list_model_id);
                        b.putString("c_in_loctext", model.list_model_areaname);
                        b.putString("c_in_mrtxt", "");
                        i.putExtras(b);
                        startActivityForResult(i, RETURN_REFRESH_CODE);
                    }
                });
                // Long press asks once to delete. When cZFFlag is "1", a second confirmation
                // follows before the row is deleted.
                list_holder.vh_pic.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ListmainMyHB.this);
                        builder.setTitle(R.string.hint_title).setMessage("是否要删除当前记录《" + model.list_model_title + "》？\n提示：删除后无法恢复。").setPositiveButton(R.string.nav_del, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Both branches call dellochbdata with the autoid and the local
                                // picture path. On success they start a type 3 reload, so the tile
                                // disappears only after the list is rebuilt.
                                if (model.list_model_istj.equalsIgnoreCase("1")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ListmainMyHB.this);
                                    builder.setTitle(R.string.hint_title).setMessage("《" + model.list_model_title + "》已经支付解锁，是否继续确认删除？\n提示：删除后无法恢复同时支付解锁费用也无法退还。").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            boolean tmpflag = dellochbdata(model.list_model_id, model.list_model_pic2);
                                            if (tmpflag) {
                                                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_del) + getResources().getString(R.string.nav_success));
                                                load_Thread(3, 1, "", "1");
                                            } else {
                                                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_del) + getResources().getString(R.string.nav_fail));
                                            }
                                        }
                                    }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    }).show();
                                } else {
                                    boolean tmpflag = dellochbdata(model.list_model_id, model.list_model_pic2);
                                    if (tmpflag) {
                                        ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_del) + getResources().getString(R.string.nav_success));
                                        load_Thread(3, 1, "", "1");
                                    } else {
                                        ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_del) + getResources().getString(R.string.nav_fail));
                                    }
                                }
                            }
                        }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }).create().show();
                        return true;
                    }
                });
            }

            return convertView;
        }
    }
}
