/*
 * Shows a paged grid of templates fetched from the server, filtered by a category chosen with nine
 * buttons, and opens a detail screen when one is tapped. load_Thread fetches a page on a worker
 * thread and posts the raw JSON to load_handler. load_handler rebuilds the grid through
 * refreshdgxclistview for a fresh load, or appends through refreshdgxcnextlistview for the next
 * page; both parse with webdgxcdatatoxml into DGXCMBAdapter. A sequence number drops replies from
 * loads that a newer fresh load has replaced. The unfiltered first page is cached in a field on
 * the application object and reused until a pull-to-refresh clears it.
 */
package com.ixvevio.zppt;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.DownloadGif;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Registers itself as both pull listeners of mPullLayout in onInit, so the header state kept in
 * mInLoading is driven by the callbacks at the end of the class.
 */
public class ListmainDGXC extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
    FrameLayout flay_listmaindgxc_nodata;
    private View loadshowFramelayout = null;
    InputMethodManager tmp_cur_imm;
    GridView mListView;
    private DGXCMBAdapter adapter;
    TextView txt_listmaindgxc_title;

    /**
     * Hold the template last tapped, set by readdgxcinfo, so onActivityResult can forward the same
     * template with the picked photos; desc and locpic are reset to empty on every tap.
     */
    private String c_tmp_dgxc_title = "";
    private String c_tmp_dgxc_desc = "";
    private String c_tmp_dgxc_pic = "";
    private String c_tmp_dgxc_locpic = "";
    private String c_tmp_dgxc_price = "";
    private String c_tmp_dgxc_mbid = "";
    private String c_tmp_dgxc_mbmp3 = "";
    private String c_tmp_dgxc_mbcdpz = "";
    private String c_tmp_dgxc_istxt = "";
    private String c_tmp_dgxc_tag = "";
    /**
     * Extras from the launching intent. c_afferent_tj is copied into each load as p_tj and must be
     * empty, together with the sort, for the cached first page to be used; c_afferent_flag equal
     * to 1 makes onNewIntent reload.
     */
    private String c_afferent_tj="";
    private String c_afferent_tag="";
    private int c_afferent_flag=0;
    /**
     * Current category: empty means all, and "1" to "8" match buttons a to h. Any other value
     * highlights the all button in readshowxl but is still passed to the request as it is.
     */
    private String c_cur_tmp_sort="";
    /**
     * Raw reply of the latest load, set by load_handler just before parsing so webdgxcdatatoxml
     * can copy it into the application cache; load_Thread empties it when a load starts.
     */
    private String cur_tmp_returnxml="";
    /**
     * Taken from the worker's msg_page flag for fresh loads and forced false for page loads, so
     * only a first page fetched from the network for the unfiltered view is cached.
     */
    private boolean b_tmp_is_page = false;//是否保存
    /**
     * Incremented by every fresh load. Each worker stamps its message with the value at launch in
     * arg1, and load_handler ignores replies whose stamp differs, so a page load started before a
     * filter change is dropped once the filter's load begins.
     */
    private int m_load_seq = 0;

    /**
     * Page number of the last requested page, starting at 1; the scroll listener increments it
     * before asking for the next page and refreshdgxclistview resets it.
     */
    private int coefficient = 1;
    /**
     * lastItem value that last triggered a page request, so repeated scroll events at one position
     * cannot request the same page twice.
     */
    private int m_cur_listitem=0;
    /**
     * Item count the grid should hold once the requested pages arrive, 20 per page: page 2 is
     * requested when the last visible position reaches 20, page 3 at 40.
     */
    private int m_cur_listitemcount=20;
    /**
     * True once a reply held a count other than 20 items, read from the application flag after
     * each parse; it stops further page requests and is cleared when a fresh load starts.
     */
    private boolean endOfAlbums = false;

    /**
     * Message codes shared by both handlers: for load_handler MSG_LOADING is a fresh load and
     * MSG_LOADED a next page, while for pull_mHandler they mean start the refresh and reset the
     * header.
     */
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;
    /**
     * Asks load_handler to hide the loading overlay after a fresh load has been applied.
     */
    private final int MSG_LOADBK = 99;
    private final int RETURN_CODE_REFRESH = 1010;//返回刷新
    /**
     * Request code whose result carries picked photo paths under select_result; handled in
     * onActivityResult.
     */
    private final int REQUEST_CODE_MORE_PIC = 2002;

    /**
     * Views of the pull-to-refresh header, updated by pull_dataloaded and the pull callbacks.
     */
    private PullRefreshLayout mPullLayout;
    private View mActionImage;
    private View mProgress;
    private TextView mActionText;
    private TextView mTimeText;
    private Animation mRotateUpAnimation, mRotateDownAnimation;

    Button btn_listmaindgxc_e_all;
    Button btn_listmaindgxc_e_a;
    Button btn_listmaindgxc_e_b;
    Button btn_listmaindgxc_e_c;
    Button btn_listmaindgxc_e_d;
    Button btn_listmaindgxc_e_e;
    Button btn_listmaindgxc_e_f;
    Button btn_listmaindgxc_e_g;
    Button btn_listmaindgxc_e_h;
    String c_cur_tmp_user;

    /**
     * Footer shown while a next page is loading and hidden after either kind of reply is applied.
     */
    RelativeLayout rlay_listmaindgxc_footer;


    /**
     * setIntent makes getIntent return the new intent. Its extras replace the stored filter, but
     * only c_in_flag equal to 1 re-highlights the buttons and starts a fresh load of page 1;
     * otherwise the grid keeps its old contents.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle paramBundle = getIntent().getExtras();
        if (paramBundle != null) {
            c_afferent_tj= paramBundle.getString("c_in_tj");
            c_afferent_tag= paramBundle.getString("c_in_tag");
            c_cur_tmp_sort = paramBundle.getString("c_in_xl");
            c_afferent_flag= paramBundle.getInt("c_in_flag");

            if(c_afferent_flag == 1) {
                readshowxl();
                load_Thread(MSG_LOADING, 1, c_cur_tmp_sort,"1");
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmaindgxc);

        // The thread policy only logs disk and network access on this thread, but the VM policy
        // kills the process on a leaked SQLite object because of penaltyDeath.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
        StrictMode.setVmPolicy(vmPolicy);

        // Views and listeners must exist before the extras are applied, since readshowxl changes
        // the buttons found in onInit.
        onInit();

        Bundle paramBundle = getIntent().getExtras();
        if (paramBundle != null) {
            c_afferent_tj= paramBundle.getString("c_in_tj");
            c_afferent_tag= paramBundle.getString("c_in_tag");
            c_cur_tmp_sort = paramBundle.getString("c_in_xl");
            c_afferent_flag= paramBundle.getInt("c_in_flag");

            readshowxl();
        }

        // A fresh load of page 1 runs whether or not extras were given; with no extras the sort
        // stays empty and the cached unfiltered page may be used.
        load_Thread(MSG_LOADING, 1, c_cur_tmp_sort,"1");
    }

    /**
     * Finds the views and wires the header, the buttons, the grid adapter and the scroll-based
     * paging; it runs once from onCreate.
     */
    private void onInit(){
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);

        RelativeLayout mainFramelayout = (RelativeLayout) findViewById(R.id.listmaindgxc_RLayout);
        // The loading overlay is inflated and laid over the whole screen, hidden until
        // closeloadshowpar(true) shows it.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        mainFramelayout.addView(loadshowFramelayout,ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);

        flay_listmaindgxc_nodata=(FrameLayout) findViewById(R.id.flay_listmaindgxc_nodata);
        flay_listmaindgxc_nodata.setVisibility(View.GONE);

        rlay_listmaindgxc_footer = (RelativeLayout) findViewById(R.id.rlay_listmaindgxc_footer);
        rlay_listmaindgxc_footer.setVisibility(View.GONE);

        txt_listmaindgxc_title=(TextView) findViewById(R.id.txt_listmaindgxc_title);
        txt_listmaindgxc_title.setText(getResources().getString(R.string.sylm_dgxc)+"模板");

        // TOP_SHOW_HEIGHT is a static field of PullRefreshLayout, so the value is shared by every
        // instance; onResume sets it again.
        PullRefreshLayout.TOP_SHOW_HEIGHT=getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmaindgxc);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);


        ((ImageView) findViewById(R.id.img_listmaindgxc_return)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // startFlick animates this entry and the Runnable below stops it after 5000 ms. Tapping it
        // opens ListmainDGXCMy when a user name is set, otherwise UserLogin.
        final RelativeLayout ray_listmaindgxc_my = (RelativeLayout) findViewById(R.id.ray_listmaindgxc_my);
        ((pubapplication) ListmainDGXC.this.getApplication()).startFlick(ray_listmaindgxc_my, 300);
        ray_listmaindgxc_my.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(((pubapplication) ListmainDGXC.this.getApplication()).c_pub_cur_user.length() > 0) {
                    Intent intent = new Intent(ListmainDGXC.this,ListmainDGXCMy.class);
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setClass(ListmainDGXC.this,UserLogin.class);
                    startActivity(intent);
                }
            }
        });

        final Handler handlerflick = new Handler();
        handlerflick.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((pubapplication) ListmainDGXC.this.getApplication()).stopFlick(ray_listmaindgxc_my);
            }
        }, 5000L);


        // Each category button sets the sort, lets sortxlevent reset all nine backgrounds and
        // start a fresh load of page 1, and only then highlights itself; highlighting first would
        // be undone by the reset.
        btn_listmaindgxc_e_all=(Button)findViewById(R.id.btn_listmaindgxc_e_all);
        btn_listmaindgxc_e_all.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_tmp_sort="";
                sortxlevent();
                btn_listmaindgxc_e_all.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmaindgxc_e_a=(Button)findViewById(R.id.btn_listmaindgxc_e_a);
        btn_listmaindgxc_e_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_tmp_sort="1";
                sortxlevent();
                btn_listmaindgxc_e_a.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmaindgxc_e_b=(Button)findViewById(R.id.btn_listmaindgxc_e_b);
        btn_listmaindgxc_e_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_tmp_sort="2";
                sortxlevent();
                btn_listmaindgxc_e_b.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmaindgxc_e_c=(Button)findViewById(R.id.btn_listmaindgxc_e_c);
        btn_listmaindgxc_e_c.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_tmp_sort="3";
                sortxlevent();
                btn_listmaindgxc_e_c.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmaindgxc_e_d=(Button)findViewById(R.id.btn_listmaindgxc_e_d);
        btn_listmaindgxc_e_d.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_tmp_sort="4";
                sortxlevent();
                btn_listmaindgxc_e_d.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmaindgxc_e_e=(Button)findViewById(R.id.btn_listmaindgxc_e_e);
        btn_listmaindgxc_e_e.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_tmp_sort="5";
                sortxlevent();
                btn_listmaindgxc_e_e.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmaindgxc_e_f=(Button)findViewById(R.id.btn_listmaindgxc_e_f);
        btn_listmaindgxc_e_f.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_tmp_sort="6";
                sortxlevent();
                btn_listmaindgxc_e_f.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmaindgxc_e_g=(Button)findViewById(R.id.btn_listmaindgxc_e_g);
        btn_listmaindgxc_e_g.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_tmp_sort="7";
                sortxlevent();
                btn_listmaindgxc_e_g.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmaindgxc_e_h=(Button)findViewById(R.id.btn_listmaindgxc_e_h);
        btn_listmaindgxc_e_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_tmp_sort="8";
                sortxlevent();
                btn_listmaindgxc_e_h.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });

        mListView = (GridView) findViewById(R.id.lview_listmaindgxc);
        adapter = new DGXCMBAdapter(this, ((pubapplication) this.getApplication()));
        mListView.setAdapter(adapter);

        // Paging is driven from scroll events only; onScrollStateChanged has nothing to do.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Position just past the last visible item. Example: first visible 14 with 6
                // visible gives 20, which equals m_cur_listitemcount after the first page, so page
                // 2 is requested and the target becomes 40.
                int lastItem = firstVisibleItem + visibleItemCount;

                if (lastItem > 0 && totalItemCount > 0) {
                    // Triggers only on exact equality, so a first page shorter than 20 items never
                    // requests more; endOfAlbums is true in that case anyway. The m_cur_listitem
                    // check stops repeated calls at the same position from sending duplicates.
                    if (lastItem == m_cur_listitemcount && !endOfAlbums && m_cur_listitem != lastItem && ((pubapplication) getApplication()).isNetworkAvailable()) {
                        m_cur_listitem = lastItem;
                        rlay_listmaindgxc_footer.setVisibility(View.VISIBLE);
                        m_cur_listitemcount += 20;
                        coefficient += 1;
                        // The literal 2 is MSG_LOADED, so the reply is appended and the sequence
                        // number is not bumped; p_is_show 1 also shows the full-screen overlay.
                        load_Thread(2,1,c_cur_tmp_sort,""+coefficient);
                    }
                }
            }
        });

    }



    /**
     * Highlights the button matching c_cur_tmp_sort after clearing all nine; used when the sort
     * comes from an intent rather than a click. Values outside 1 to 8, including empty, select the
     * all button.
     */
    private void readshowxl()
    {
        btn_listmaindgxc_e_all.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_a.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_b.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_c.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_d.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_e.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_f.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_g.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_h.setBackgroundResource(R.drawable.switch_line);
        if (c_cur_tmp_sort.equalsIgnoreCase("1")){
            btn_listmaindgxc_e_a.setBackgroundResource(R.drawable.switch_line_effect);
        }
        else if (c_cur_tmp_sort.equalsIgnoreCase("2")){
            btn_listmaindgxc_e_b.setBackgroundResource(R.drawable.switch_line_effect);
        }
        else if (c_cur_tmp_sort.equalsIgnoreCase("3")){
            btn_listmaindgxc_e_c.setBackgroundResource(R.drawable.switch_line_effect);
        }
        else if (c_cur_tmp_sort.equalsIgnoreCase("4")){
            btn_listmaindgxc_e_d.setBackgroundResource(R.drawable.switch_line_effect);
        }
        else if (c_cur_tmp_sort.equalsIgnoreCase("5")){
            btn_listmaindgxc_e_e.setBackgroundResource(R.drawable.switch_line_effect);
        }
        else if (c_cur_tmp_sort.equalsIgnoreCase("6")){
            btn_listmaindgxc_e_f.setBackgroundResource(R.drawable.switch_line_effect);
        }
        else if (c_cur_tmp_sort.equalsIgnoreCase("7")){
            btn_listmaindgxc_e_g.setBackgroundResource(R.drawable.switch_line_effect);
        }
        else if (c_cur_tmp_sort.equalsIgnoreCase("8")){
            btn_listmaindgxc_e_h.setBackgroundResource(R.drawable.switch_line_effect);
        }
        else
        {
            btn_listmaindgxc_e_all.setBackgroundResource(R.drawable.switch_line_effect);
        }
    }


    /**
     * Clears every category highlight and starts a fresh load of page 1 for the sort the caller
     * has just set; the caller highlights its own button afterwards.
     */
    private void sortxlevent()
    {
        btn_listmaindgxc_e_all.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_a.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_b.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_c.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_d.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_e.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_f.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_g.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_h.setBackgroundResource(R.drawable.switch_line);
        load_Thread(MSG_LOADING, 1,c_cur_tmp_sort,"1");
    }



    /**
     * Holds one ListViewModel per template in a Vector. Rows are appended by addDGXCMBListView
     * while parsing, and the caller triggers a redraw with notifyDataSetChanged.
     */
    class DGXCMBAdapter extends BaseAdapter {
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        /**
         * Reset at the start of every getView; whether it is non-null at the end decides between a
         * real row and a placeholder.
         */
        ViewHolder list_mbholder = null;
        private LayoutInflater mInflater_mb;
        private Context mContext;
        private pubapplication mApp;

        public DGXCMBAdapter(Context context, pubapplication appInputficationCache) {
            mInflater_mb = LayoutInflater.from(context);
            this.mContext = context;
            mApp = appInputficationCache;
        }


        /**
         * Stores one row. The model slots named pic4, pic5, pic3, yyjf and kyjf carry cMBID,
         * cMusurl, cCspz, cIsTxt and cTag from webdgxcdatatoxml, and the click handlers pass them
         * back to readdgxcinfo in that order, so the argument orders at both ends must change
         * together.
         */
        public void addDGXCMBListView(int list_model_sort,String list_model_lb,String list_model_pic,String list_model_pic2,String list_model_title,String list_model_price,String list_model_pic4,String list_model_pic5,String list_model_pic3,String list_model_yyjf,String list_model_kyjf) {

            ListViewModel lvm = new ListViewModel();
            lvm.list_model_sort = list_model_sort;
            lvm.list_model_lb = list_model_lb;
            lvm.list_model_title = list_model_title;
            lvm.list_model_pic = list_model_pic;
            lvm.list_model_pic2 = list_model_pic2;
            lvm.list_model_price = list_model_price;
            lvm.list_model_pic4 = list_model_pic4;
            lvm.list_model_pic5 = list_model_pic5;
            lvm.list_model_pic3 = list_model_pic3;
            lvm.list_model_yyjf = list_model_yyjf;
            lvm.list_model_kyjf = list_model_kyjf;
            mModels.add(lvm);
        }

        /**
         * Empties the list; refreshdgxclistview calls it before parsing a fresh load.
         */
        public void clean() {
            mModels.clear();
        }

        /**
         * Removes one row by index; an index outside the list makes Vector.remove throw.
         */
        public void clear(int iPOSITION) {
            mModels.remove(iPOSITION);
        }


        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past the end give null instead of throwing.
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when rows are removed.
            return position;
        }

        /**
         * Binds one row. When the animated image URL is longer than 2 characters it is downloaded
         * to a file and shown as a GIF, with the static picture as fallback; otherwise only the
         * static picture is loaded.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            list_mbholder = null;

            ListViewModel lvm = mModels.get(position);
            // Rows are built only for sort type 1 with a non-empty category. Any other row gets an
            // empty placeholder view.
            if(lvm.list_model_sort==1)  {
                if(lvm.list_model_lb.length() != 0) {
                    // A recycled view without a tag is the bare placeholder View returned for
                    // skipped rows, so a row is inflated anew instead of reused.
                    if (convertView== null || convertView.getTag() == null) {
                        list_mbholder = new ViewHolder();
                        convertView = mInflater_mb.inflate(R.layout.listmainviewxccj,null);

                        list_mbholder.vh_pic_old =(ImageView)convertView.findViewById(R.id.img_listmainviewxccj_pic);
                        list_mbholder.vh_pic =(ImageView)convertView.findViewById(R.id.img_listmainviewxccj_pic_a);
                        list_mbholder.vh_dhpic = (GifImageView) convertView.findViewById(R.id.img_listmainviewxccj_gif);
                        list_mbholder.vh_title =(TextView)convertView.findViewById(R.id.txt_listmainviewxccj_name);
                        list_mbholder.vh_flay =(FrameLayout)convertView.findViewById(R.id.fLay_listmainviewxccj_tstb);
                        list_mbholder.vh_tjico =(ImageView)convertView.findViewById(R.id.img_listmainviewxccj_tstb);
                        list_mbholder.vh_bgpic =(ImageView)convertView.findViewById(R.id.img_listmainviewxccj_bg);
                        convertView.setTag(list_mbholder);
                    } else {
                        list_mbholder = (ViewHolder)convertView.getTag();
                    }

                    // Every bound field is set again here because a recycled holder may still show
                    // the previous row's state.
                    list_mbholder.vh_pic_old.setVisibility(View.GONE);
                    list_mbholder.vh_pic.setVisibility(View.VISIBLE);
                    list_mbholder.vh_flay.setVisibility(View.GONE);
                    list_mbholder.vh_title.setText(lvm.list_model_title);
                    list_mbholder.vh_bgpic.setBackgroundResource(R.drawable.xcs_xka);

                    // The tag marks which animated image this view now waits for. The download
                    // callbacks compare against it and return if the view has been recycled for
                    // another row, so a late download never paints the wrong cell.
                    list_mbholder.vh_dhpic.setTag(lvm.list_model_pic2);
                    if (lvm.list_model_pic2.length() > 2) {//加载gif图片
                        // Shows the bundled loading animation while the download runs; if it
                        // cannot be opened the error is ignored.
                        GifDrawable gifDrawable = null;
                        try {
                            gifDrawable = new GifDrawable(getResources(), R.drawable.dh_load);
                            list_mbholder.vh_dhpic.setImageDrawable(gifDrawable);
                            gifDrawable.start();
                        } catch (IOException e) {
                        }

                        // The file name is the MD5 of the URL, so the same URL always maps to the
                        // same file in PIC_TEMP_MYPATH.
                        String c_filepic_name = MD5.getMD5(lvm.list_model_pic2);

                        DownloadGif downloadGif_pic = new DownloadGif();
                        downloadGif_pic.download(lvm.list_model_pic2, ((pubapplication) ListmainDGXC.this.getApplication()).PIC_TEMP_MYPATH, c_filepic_name);
                        // The listener receives this holder's two views, which may belong to
                        // another row by the time it fires, hence the tag checks in both
                        // callbacks.
                        downloadGif_pic.setOnDownloadListener(list_mbholder.vh_dhpic, list_mbholder.vh_pic, new DownloadGif.OnDownloadListener() {
                            @Override
                            public void onDownloadError(Exception e, GifImageView gImg1, ImageView pImg1) {
                                if (!lvm.list_model_pic2.equals(gImg1.getTag())) {
                                    return;
                                }
                                try {
                                    // Falls back to loading the static picture with Glide when its
                                    // URL is longer than 2 characters, then shows the static view
                                    // in place of the animated one.
                                    if (lvm.list_model_pic.length() > 2) {
                                        Glide.with(mContext).load(lvm.list_model_pic).placeholder(R.drawable.plugin_camera_choose_back).into(pImg1);
                                    } else {
                                        gImg1.setImageResource(R.drawable.no_pic);
                                    }
                                    gImg1.setVisibility(View.GONE);
                                    pImg1.setVisibility(View.VISIBLE);
                                } catch (Exception e1) {

                                }
                            }

                            @Override
                            public void onDownloadUpdate(int i) {

                            }

                            @Override
                            public void onDownloadConnect(int i) {

                            }

                            @Override
                            public void onDownloadComplete(String s, GifImageView gImg1, ImageView pImg1) {
                                if (!lvm.list_model_pic2.equals(gImg1.getTag())) {
                                    return;
                                }
                                GifDrawable gifDrawable = null;
                                try {
                                    // s is the path of the downloaded file; a file that does not
                                    // decode as a GIF throws IOException and takes the same static
                                    // fallback as a download error.
                                    gifDrawable = new GifDrawable(s);
                                    gImg1.setImageDrawable(gifDrawable);
                                    gifDrawable.start();

                                    gImg1.setVisibility(View.VISIBLE);
                                    pImg1.setVisibility(View.GONE);
                                } catch (IOException e) {
                                    if (lvm.list_model_pic.length() > 2) {
                                        Glide.with(mContext).load(lvm.list_model_pic).into(pImg1);
                                    } else {
                                        gImg1.setImageResource(R.drawable.no_pic);
                                    }
                                    gImg1.setVisibility(View.GONE);
                                    pImg1.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                    else
                    {
                        // With no animated URL the static picture is loaded directly; a URL of 2
                        // characters or fewer counts as missing.
                        if (lvm.list_model_pic.length() > 2) {
                            Glide.with(mContext).load(lvm.list_model_pic).into(list_mbholder.vh_pic);
                        }
                        else
                        {
                            list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
                        }
                        list_mbholder.vh_dhpic.setVisibility(View.GONE);
                        list_mbholder.vh_pic.setVisibility(View.VISIBLE);
                    }

                    // Picture, animation and title all open the same template through
                    // readdgxcinfo; the listeners are replaced on each bind so they capture the
                    // current row.
                    list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            readdgxcinfo(lvm.list_model_title, lvm.list_model_pic, lvm.list_model_price, lvm.list_model_pic4, lvm.list_model_pic5, lvm.list_model_pic3,lvm.list_model_yyjf,lvm.list_model_kyjf);
                        }
                    });
                    list_mbholder.vh_dhpic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            readdgxcinfo(lvm.list_model_title,  lvm.list_model_pic,lvm.list_model_price, lvm.list_model_pic4, lvm.list_model_pic5, lvm.list_model_pic3,lvm.list_model_yyjf,lvm.list_model_kyjf);
                        }
                    });
                    list_mbholder.vh_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            readdgxcinfo(lvm.list_model_title,  lvm.list_model_pic,lvm.list_model_price, lvm.list_model_pic4, lvm.list_model_pic5, lvm.list_model_pic3,lvm.list_model_yyjf,lvm.list_model_kyjf);
                        }
                    });
                }
            }
            return list_mbholder != null ? convertView : new View(mContext);
        }

        /**
         * Saves the tapped template into the activity fields read later by onActivityResult, then
         * opens H5xcswebinfo. A photo list kept on the application object from an earlier pick of
         * six or more photos is passed along, with a toast telling the user the last picked photos
         * are reused.
         */
        private void readdgxcinfo(String title, String pic,String price,String c_mbID,String c_mbMp3,String c_mbCspz,String c_mbIsTxt,String c_mbTag) {
            c_tmp_dgxc_title = title;
            c_tmp_dgxc_desc = "";
            c_tmp_dgxc_pic = pic;
            c_tmp_dgxc_locpic = "";
            c_tmp_dgxc_price = price;
            c_tmp_dgxc_mbid = c_mbID;
            c_tmp_dgxc_mbmp3 = c_mbMp3;
            c_tmp_dgxc_mbcdpz = c_mbCspz;
            c_tmp_dgxc_istxt = c_mbIsTxt;
            c_tmp_dgxc_tag = c_mbTag;

            if(((pubapplication) ListmainDGXC.this.getApplication()).c_cur_tmp_locdgxclist.length() > 0)
            {
                ((pubapplication) ListmainDGXC.this.getApplication()).showpubToast("当前相册模板自动取上次选的图片进行展示(选择6张图片以上时会自动记录，方便您查看)。");
            }
            jumpdgxcadd("","",c_tmp_dgxc_title,c_tmp_dgxc_desc,c_tmp_dgxc_pic,c_tmp_dgxc_locpic,((pubapplication) ListmainDGXC.this.getApplication()).c_cur_tmp_locdgxclist,price,c_mbID,c_mbMp3,c_mbCspz,c_mbIsTxt,c_mbTag);
        }

        /**
         * Views of one inflated row, kept as the row's tag so a recycled row skips the
         * findViewById lookups.
         */
        public final class ViewHolder {
            public ImageView vh_pic_old;
            public ImageView vh_pic;
            public GifImageView vh_dhpic;
            public ImageView vh_bgpic;
            public TextView vh_title;
            public FrameLayout vh_flay;
            public ImageView vh_tjico;
        }
    }


    /**
     * Replaces the grid with a fresh first page: clears the rows, resets paging to page 1 with a
     * 20-item target, and shows the no-data panel when parsing fails or the list is empty. Ends by
     * posting MSG_LOADBK, which hides the overlay again after a 1000 ms delay.
     */
    private void refreshdgxclistview(String c_webxml) {//刷新
        flay_listmaindgxc_nodata.setVisibility(View.GONE);
        adapter.clean();
        coefficient = 1;
        m_cur_listitem=0;
        m_cur_listitemcount=20;
        if(!webdgxcdatatoxml(c_webxml,"20"))
        {
            flay_listmaindgxc_nodata.setVisibility(View.VISIBLE);
        }
        // Must be read after parsing, because webdgxcdatatoxml is what sets this application flag.
        endOfAlbums = ((pubapplication) ListmainDGXC.this.getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmaindgxc_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
        Message m = new Message();
        m.what = MSG_LOADBK;
        load_handler.sendMessage(m);
    }


    /**
     * Appends a next page; a failed or empty reply adds nothing and, unlike a fresh load, shows no
     * no-data panel.
     */
    private void refreshdgxcnextlistview(String c_webxml) {
        webdgxcdatatoxml(c_webxml,"20");
        endOfAlbums = ((pubapplication) ListmainDGXC.this.getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmaindgxc_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }


    /**
     * Appends one row per element of resList and returns false for invalid JSON, a success value
     * other than true, or an empty resList. It also sets c_pub_tmp_boolean whenever the count
     * differs from c_num: 13 items gives "13" against "20", meaning the end; a failed reply keeps
     * "0" and sets it too. An exception returns false and leaves the flag unchanged, possibly
     * after some rows were added.
     */
    private boolean webdgxcdatatoxml(String c_webxml,String c_num) {
        boolean bret = true;
        try {
            String resList;
            JSONObject jsonObj = new JSONObject(c_webxml);
            String c_code = jsonObj.optString("success", "false");
            String snum="0";
            if (c_code.equalsIgnoreCase("true")) {
                //解析json文件
                resList = jsonObj.optString("resList", null);//获取数据

                if (!TextUtils.isEmpty(resList)) {
                    JSONArray jsonColumn = new JSONArray(resList);

                    snum=jsonColumn.length()+"";
                    for (int i = 0; (i < jsonColumn.length()); i++) {
                        JSONObject jsonMblb = jsonColumn.getJSONObject(i);
                        String iMblb = jsonMblb.optString("iMblb", "");
                        String cTitle = jsonMblb.optString("cTitle", "");
                        String cImg = jsonMblb.optString("cImg", "");
                        String cDHImg = jsonMblb.optString("cDHImg", "");
                        String nPrice = jsonMblb.optString("nPrice", "");
                        String cMBID = jsonMblb.optString("cMBID", "");
                        String cMusurl = jsonMblb.optString("cMusurl", "");
                        String cCspz = jsonMblb.optString("cCspz", "");
                        String cIsTxt = jsonMblb.optString("cIsTxt", "");
                        String cTag= jsonMblb.optString("cTag", "");
                        if(cTag.length()>0)
                        {
                            // Spaces in tags become commas, so "a b c" turns into "a,b,c".
                            cTag=cTag.replace(" ",",");
                        }

                        adapter.addDGXCMBListView(1, iMblb, cImg,cDHImg, cTitle, nPrice,cMBID, cMusurl,cCspz,cIsTxt,cTag);
                    }
                    // Caches the whole raw reply on the application object only for a fresh
                    // network load of the unfiltered view; load_Thread reuses it in place of a
                    // request.
                    if(b_tmp_is_page)
                    {
                        if(cur_tmp_returnxml.length() > 1) {
                            ((pubapplication) ListmainDGXC.this.getApplication()).c_cur_tmp_webdgxcmbxml = cur_tmp_returnxml;
                        }
                    }
                } else {
                    bret = false;
                }
            } else {
                bret = false;
            }

            if (!c_num.equalsIgnoreCase(snum)) {
                ((pubapplication) ListmainDGXC.this.getApplication()).c_pub_tmp_boolean=true;
            } else {
                ((pubapplication) ListmainDGXC.this.getApplication()).c_pub_tmp_boolean=false;
            }

        } catch (Exception e) {
            bret = false;
        }
        return bret;
    }



    /**
     * Posts the request for one page of 20 templates of category smblb and returns the raw reply.
     * An http_error_400 reply or any exception gives an empty string, which then fails parsing in
     * webdgxcdatatoxml. c_sign is MD5.lowMD5 over a fixed prefix, the category, the current user
     * and the app name with "a" in front.
     */
    private String readwebdgxcmblist(String smblb,String c_param,String c_page) {//获取网页上xml
        try {
            String c_sign = MD5.lowMD5("select_mblb_res4" + smblb + ((pubapplication) ListmainDGXC.this.getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm));
            Map<String,String> params=new HashMap<String, String>();
            params.put("c_lb","4");
            params.put("c_user",((pubapplication) ListmainDGXC.this.getApplication()).c_pub_cur_user);
            params.put("c_mblb",smblb);
            params.put("c_page",c_page);
            params.put("c_num","20");
            params.put("c_sign",c_sign);
            params.put("c_app","a" + getResources().getString(R.string.name_lm));

            String resultxml = pubfunc.sendPostRequest(((pubapplication) ListmainDGXC.this.getApplication()).c_cur_wby_domain+((pubapplication) ListmainDGXC.this.getApplication()).c_read_dgxc_url, params, "utf-8", 6);
            if(resultxml.equalsIgnoreCase("http_error_400"))
            {
                return "";
            }
            return resultxml;
        } catch (Exception err) {
            return "";
        }
    }


    /**
     * Starts one load; tmp_lb is MSG_LOADING for a fresh page-1 load or MSG_LOADED for a next page
     * and becomes the message code. Without network it only shows a toast and nothing else
     * changes. A fresh load resets endOfAlbums and bumps m_load_seq, which invalidates replies
     * still in flight.
     */
    private void load_Thread(int tmp_lb,int p_is_show,final String p_tmp_sort,final String p_page) {
        if (((pubapplication) ListmainDGXC.this.getApplication()).isNetworkAvailable()) {
            cur_tmp_returnxml="";
            if (p_is_show == 1) {
                closeloadshowpar(true);
            }
            if (tmp_lb == MSG_LOADING) {
                endOfAlbums = false;
                m_load_seq++;
            }
            // Copied into finals so the worker uses the state as of this call, not later changes
            // to the fields.
            final int p_seq = m_load_seq;
            final String p_tj = c_afferent_tj;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker gets a Looper so code that needs one can run on this thread; quit
                    // is called before loop, so loop returns at once and the thread ends.
                    Looper.prepare();
                    Message m = new Message();
                    m.what = tmp_lb;
                    m.arg1 = p_seq;
                    Bundle bundle = new Bundle();
                    if (tmp_lb == MSG_LOADING || tmp_lb == MSG_LOADED) {
                        boolean b_worker_page =false;
                        String c_worker_xml;
                        // Unfiltered fresh loads take the cached reply when there is one; only
                        // with an empty cache is the network used and msg_page set so the reply
                        // gets stored.
                        if(tmp_lb == MSG_LOADING && p_tmp_sort.length()==0 && p_tj.length()==0)
                        {
                            String c_tmp_returnxml=((pubapplication) ListmainDGXC.this.getApplication()).c_cur_tmp_webdgxcmbxml;
                            if(c_tmp_returnxml.length()==0)
                            {
                                c_worker_xml = readwebdgxcmblist(p_tmp_sort,p_tj,p_page);
                                b_worker_page =true;
                            }
                            else
                            {
                                c_worker_xml =c_tmp_returnxml;
                            }
                        }
                        else {
                            c_worker_xml = readwebdgxcmblist(p_tmp_sort,p_tj,p_page);
                        }
                        bundle.putString("msg_a", c_worker_xml);
                        bundle.putBoolean("msg_page", b_worker_page);
                        m.setData(bundle);
                    }
                    // load_handler was created on the main thread, so the reply is applied there,
                    // where all view and field updates happen.
                    load_handler.sendMessage(m);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        } else {
            ((pubapplication) ListmainDGXC.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }



    /*****跳到H5xcswebinfo页面*******/
    private void jumpdgxcadd(String c_xcid,String c_xcsid,String c_title,String c_desc,String c_pic,String c_locpic,String c_piclist,String c_price,String c_mbID,String c_mbMp3,String c_mbCspz,String c_mbIsTxt,String c_mbTag) {
        // Opens H5xcswebinfo with the template data and picked photos as string extras plus fixed
        // flag values; the result comes back under RETURN_CODE_REFRESH.
        Intent intent_dgxc = new Intent();
        intent_dgxc.setClass(ListmainDGXC.this, H5xcswebinfo.class);

        Bundle bundle = new Bundle();
        bundle.putString("c_go_locid",c_xcid);
        bundle.putString("c_go_xcsid",c_xcsid);
        bundle.putString("c_go_title",c_title);
        bundle.putString("c_go_desc",c_desc);
        bundle.putString("c_go_pic",c_pic);
        bundle.putString("c_go_locpic",c_locpic);
        bundle.putString("c_go_dgmbid",c_mbID);
        bundle.putString("c_go_dgmp3",c_mbMp3);
        bundle.putString("c_go_dgcspz",c_mbCspz);

        bundle.putString("c_go_piclist", c_piclist);
        bundle.putString("c_go_price",c_price);
        bundle.putString("c_go_yfjg","0");
        bundle.putString("c_go_istxt",c_mbIsTxt);
        bundle.putString("c_go_tag",c_mbTag);
        bundle.putString("c_go_istb","0");
        bundle.putString("c_go_flag","0");
        bundle.putString("c_go_scflag","0");
        bundle.putInt("c_go_lyfs",3);

        intent_dgxc.putExtras(bundle);
        // RESULT_OK from that screen leads to ListmainDGXCMy in onActivityResult.
        startActivityForResult(intent_dgxc, RETURN_CODE_REFRESH);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);//缩放动画
    }



    /**
     * true shows the overlay at once; false hides it 1000 ms later through a new Handler bound to
     * the calling thread's Looper, so it must be called on a thread that has one.
     */
    private void closeloadshowpar(boolean isShow) {
        if (isShow){
            //显示 缓冲框
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else {
            //隐藏 缓冲框
            Handler closehandlerflick = new Handler();
            closehandlerflick.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }


    /**
     * RETURN_CODE_REFRESH with RESULT_OK opens the user's albums screen. REQUEST_CODE_MORE_PIC
     * with RESULT_OK turns the picked paths into a JSON array string and reopens the stored
     * template with them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RETURN_CODE_REFRESH ) {
            if (resultCode == RESULT_OK){
                startActivity(new Intent(this, ListmainDGXCMy.class));//跳转至我的相册界面
            }
        }
        else if(requestCode == REQUEST_CODE_MORE_PIC){
            if (resultCode == RESULT_OK){
                ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                if(pathList.size() > 0)
                {
                    String c_cur_piclist="";
                    String c_cur_sum_piclist="";
                    // Empty paths are skipped: ["a.jpg", "", "b.jpg"] gives
                    // [{"url":"a.jpg","text":""},{"url":"b.jpg","text":""}] after the brackets are
                    // added below.
                    for (int i = 0; i < pathList.size(); i++) {
                        if(pathList.get(i).length()>0) {
                            if (c_cur_sum_piclist.length() == 0) {
                                c_cur_sum_piclist = c_cur_sum_piclist + "{\"url\":\"" + pathList.get(i) + "\",\"text\":\"\"}";
                            } else {
                                c_cur_sum_piclist = c_cur_sum_piclist + ",{\"url\":\"" + pathList.get(i) + "\",\"text\":\"\"}";
                            }
                        }
                    }

                    // Brackets are added only when at least one path was kept; if every path was
                    // empty, the list passed on is the empty string.
                    if (c_cur_sum_piclist.length() >= 3) {
                        c_cur_sum_piclist = "[" + c_cur_sum_piclist + "]";
                        c_cur_piclist = c_cur_sum_piclist;
                    }

                    // The first path becomes the local cover even when it is empty.
                    c_tmp_dgxc_locpic=pathList.get(0);
                    // Six or more photos are remembered on the application object, which
                    // readdgxcinfo then offers for the next template tapped.
                    if(pathList.size()>5)
                    {
                        ((pubapplication) ListmainDGXC.this.getApplication()).c_cur_tmp_locdgxclist=c_cur_piclist;
                    }
                    //到添加页面去
                    jumpdgxcadd("","",c_tmp_dgxc_title,c_tmp_dgxc_desc,c_tmp_dgxc_pic,c_tmp_dgxc_locpic,c_cur_piclist,c_tmp_dgxc_price,c_tmp_dgxc_mbid,c_tmp_dgxc_mbmp3,c_tmp_dgxc_mbcdpz,c_tmp_dgxc_istxt,c_tmp_dgxc_tag);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Restores the shared static header height and reports the resume to the analytics agent;
     * onPause reports the pause.
     */
    @Override protected void onResume() {
        PullRefreshLayout.TOP_SHOW_HEIGHT=getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * True from onSnapToTop until pull_dataloaded; while set, pull gestures leave the header text
     * and arrow alone.
     */
    private boolean mInLoading = false;

    /**
     * Drives pull-to-refresh on the main thread. For the unfiltered view it first empties the
     * cached reply so the refresh goes to the network. The header is reset by a MSG_LOADED sent
     * 1000 ms later, whether or not the load has finished.
     */
    private Handler pull_mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    if(c_cur_tmp_sort.equalsIgnoreCase(""))
                    {
                        ((pubapplication) ListmainDGXC.this.getApplication()).c_cur_tmp_webdgxcmbxml="";
                    }
                    load_Thread(MSG_LOADING, 1,c_cur_tmp_sort,"1");
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        }
    };

    /**
     * Applies worker replies on the main thread after dropping any whose arg1 stamp is not the
     * current m_load_seq. cur_tmp_returnxml and b_tmp_is_page are set before parsing because
     * webdgxcdatatoxml reads them to decide on caching.
     */
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    if (msg.arg1 != m_load_seq) {
                        break;
                    }
                    Bundle bundlea = msg.getData();
                    String c_RreturnXML_a = bundlea.getString("msg_a");
                    cur_tmp_returnxml = c_RreturnXML_a;
                    b_tmp_is_page = bundlea.getBoolean("msg_page");
                    refreshdgxclistview(c_RreturnXML_a);
                    break;
                case MSG_LOADED:
                    if (msg.arg1 != m_load_seq) {
                        break;
                    }
                    Bundle bundleb = msg.getData();
                    String c_RreturnXML_b = bundleb.getString("msg_a");
                    cur_tmp_returnxml = c_RreturnXML_b;
                    b_tmp_is_page = false;
                    refreshdgxcnextlistview(c_RreturnXML_b);
                    break;
                // Posted by refreshdgxclistview after a fresh load has been applied.
                case MSG_LOADBK:
                    closeloadshowpar(false);
                    break;
            }
        }
    };

    /**
     * Returns the header to idle after a refresh, once per onSnapToTop, since it checks and clears
     * mInLoading. If the header is still pulled out it shows note_pull_refresh and rotates the
     * arrow up as onPullOut does; otherwise note_pull_down. The time line shows GetNowDate(2).
     */
    private void pull_dataloaded() {
        if (mInLoading) {
            // This can reset the header view to normal state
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
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) ListmainDGXC.this.getApplication()).GetNowDate(2)));
        }
    }

    /**
     * onPullOut and onPullIn swap the header text and arrow rotation as PullRefreshLayout reports
     * the header pulled out or back in; both do nothing during a load.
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
     * Starts a refresh once per load: mInLoading blocks repeats, the action view is held open, the
     * spinner replaces the arrow, and MSG_LOADING to pull_mHandler begins the load.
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
            pull_mHandler.sendEmptyMessage(MSG_LOADING); // to start loading
        }
    }

    /**
     * Interface methods with empty bodies; nothing here reacts to the header showing or hiding.
     */
    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }
}
