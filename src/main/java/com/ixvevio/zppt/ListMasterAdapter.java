/*
 * Backs an Android list with a Vector of ListViewModel rows and turns each row into a view. The
 * add...ListView methods append rows, and each one fills only the fields its list kind needs.
 * getView switches on list_model_sort to choose a layout, then binds the row's fields through a
 * ViewHolder kept in the view's tag. A row with an empty id, or an empty user for sort 9, gets its
 * layout but no bound data. Row buttons open activities, dialogs, downloads or share sheets, or
 * start load_Thread. load_Thread shows the loading overlay, runs one of two POST helpers on a new
 * thread, then sends message 1 to load_handler, which hides the overlay one second later.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.MD5;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Every row kind is served by the one getView switch, and rows differ only by list_model_sort and
 * by which ListViewModel fields were filled. The only adapter overrides here are getCount,
 * getItem, getItemId and getView. The holder, the text scratch fields and the two colour spans are
 * adapter-wide and are reused by every getView call.
 */
public class ListMasterAdapter extends BaseAdapter {

    /**
     * This is a field rather than a local. getView sets it to null on entry and then points it at
     * the holder of the row being bound. The click listeners capture the final model local, not
     * this field, so a later bind that reassigns it does not change what an earlier listener acts
     * on.
     */
    ViewHolder list_holder = null;
    /**
     * Created once from the constructor's context. Every layout branch in getView inflates through
     * it with a null parent.
     */
    private LayoutInflater mInflater;
    /**
     * Holds the rows in the order the add methods appended them, and getView indexes it by
     * position. clean and clear(pos) are the only removals.
     */
    private Vector<ListViewModel> mModels;
    /**
     * Shared application object that supplies the current user's number, VIP level and points, the
     * web domains, the checked-row map and the toast and dialog helpers.
     */
    private pubapplication mApp;
    /**
     * Used for Glide loads, AlertDialog builders, resource lookups, startActivity and broadcasts.
     * It must therefore be a context that can host dialogs and start activities.
     */
    private Context mContext;
    private ListView mListView;
    /**
     * A pixel size supplied by the caller. The constructor subtracts a dimension resource from it
     * to size the square picture slots.
     */
    private int mDisplaymetrics;
    /**
     * Loading overlay that closeloadshowpar shows when load_Thread starts and hides one second
     * after the worker reports back.
     */
    private View loadshowFramelayout;
    // 记录清单文字信息变量值
    private String tmp_info = "";
    // 分栏LayoutParams参数
    private LinearLayout.LayoutParams mlayoutParam_3a;
    /**
     * Same square size as mlayoutParam_3a, plus a 5 px left margin that separates a slot from the
     * one before it.
     */
    private LinearLayout.LayoutParams mlayoutParam_3b;
    /**
     * Width comes from the photo_thum_160 dimension and height is a fixed 200 px, not a dimension
     * resource.
     */
    private LinearLayout.LayoutParams mlayoutParam_160;

    /**
     * Colour spans are built once, and the same span object is attached to each new
     * SpannableStringBuilder that getView creates for a row.
     */
    private ForegroundColorSpan tmp_blueSpan;
    private ForegroundColorSpan tmp_redSpan;
    /**
     * Scratch builder that getView replaces with a new SpannableStringBuilder each time it styles
     * a label, so no styling carries over between rows.
     */
    private SpannableStringBuilder tmp_builder;

    /**
     * Resolves the picture sizes and span colours once here, so getView does no dimension or
     * colour lookups for them.
     */
    public ListMasterAdapter(IWXAPI api, Context context, ListView mlistView, GridView mgrivwView, View loadFramelayout, String flag, int displaymetrics, pubapplication app) {
        mModels = new Vector<ListViewModel>();
        mInflater = LayoutInflater.from(context);
        mContext = context;
        loadshowFramelayout = loadFramelayout;
        mListView = mlistView;
        mDisplaymetrics = displaymetrics;
        mApp = app;

        // 在构造函数中初始化分栏图片宽度
        int tmp_27a = mDisplaymetrics - context.getResources().getDimensionPixelSize(R.dimen.photo_thum_78);
        // Splits the remaining width into three columns with integer division, then trims 3 px
        // from each. For example, 1080 minus a 156 px dimension leaves 924, which gives 308 per
        // column and 305 after the trim.
        int tmp_wreat = tmp_27a / 3;
        int tmp_wreatb = tmp_wreat - 3;
        // 图片框为正方形

        mlayoutParam_3a = new LinearLayout.LayoutParams(tmp_wreatb, tmp_wreatb);
        mlayoutParam_3b = new LinearLayout.LayoutParams(tmp_wreatb, tmp_wreatb);
        mlayoutParam_3b.setMargins(5, 0, 0, 0);
        // Built here alongside the square params so that all picture layout sizes are fixed when
        // the adapter is created.
        mlayoutParam_160 = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.photo_thum_160), 200);

        // Both colours are read once through Resources.getColor. A colour resource change takes
        // effect only in adapters created afterwards.
        tmp_blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_4));
        tmp_redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
    }

    /**
     * Appends a row carrying every field that the sort 1 branch of getView reads, including the
     * points, area, share-flag and column values. The desc and isms arguments arrive as strings
     * and are parsed here.
     */
    public void addBaiKeListView(int list_model_sort, String list_model_lb, String list_model_id, String list_model_user, String list_model_username,
                                 String list_model_userpic, String list_model_usersex, String list_model_title, String list_model_pic, String list_model_date, String list_model_count, String list_model_istj,
                                 String list_model_desc_str, String list_model_isms_str, String list_model_kyjf, String list_model_yyjf, String list_model_area, String list_model_areaname, String list_model_isfx, int list_model_lmlb) {
        ListViewModel model = new ListViewModel();
        model.list_model_sort = list_model_sort;
        model.list_model_lb = list_model_lb;
        model.list_model_id = list_model_id;
        model.list_model_user = list_model_user;
        model.list_model_username = list_model_username;
        model.list_model_userpic = list_model_userpic;
        model.list_model_usersex = list_model_usersex;
        model.list_model_title = list_model_title;
        model.list_model_pic = list_model_pic;
        model.list_model_date = list_model_date;
        model.list_model_count = list_model_count;
        // Integer.valueOf throws NumberFormatException on an empty or non-numeric string. It fails
        // before mModels.add, so a bad row is never appended.
        model.list_model_desc = Integer.valueOf(list_model_desc_str);
        model.list_model_istj = list_model_istj;
        model.list_model_isms = Integer.valueOf(list_model_isms_str);
        model.list_model_kyjf = list_model_kyjf;
        model.list_model_yyjf = list_model_yyjf;
        model.list_model_area = list_model_area;
        model.list_model_areaname = list_model_areaname;
        model.list_model_isfx = list_model_isfx;
        model.list_model_lmlb = list_model_lmlb;
        mModels.add(model);
    }

    /**
     * Appends a row with the sort code chosen by the caller. Only these ten fields are assigned,
     * and every other field keeps whatever ListViewModel gives it.
     */
    public void addFengListView(int list_model_sort, String list_model_id, String list_model_title, String list_model_user,
                                String list_model_lb, String list_model_kyjf, String list_model_date, String list_model_edate, String list_model_isms_str,
                                int list_model_lmlb) {
        ListViewModel model = new ListViewModel();
        model.list_model_sort = list_model_sort;
        model.list_model_id = list_model_id;
        model.list_model_title = list_model_title;
        model.list_model_user = list_model_user;
        model.list_model_lb = list_model_lb;
        model.list_model_kyjf = list_model_kyjf;
        model.list_model_date = list_model_date;
        model.list_model_edate = list_model_edate;
        // Parsing isms can throw NumberFormatException for a non-numeric string, in which case the
        // row is not added.
        model.list_model_isms = Integer.valueOf(list_model_isms_str);
        model.list_model_lmlb = list_model_lmlb;

        mModels.add(model);
    }

    /**
     * Appends a transaction-style row. Its lb, monery, kyjf, isfs and title fields are the ones
     * the sort 7 branch of getView reads to pick an income or expense icon and sign. No
     * list_model_lmlb is set here.
     */
    public void addXJLSListView(int list_model_sort, String list_model_lb, String list_model_id, String list_model_user,
                                String list_model_title, String list_model_monery, String list_model_date, String list_model_kyjf,
                                String list_model_isfs) {
        ListViewModel model = new ListViewModel();
        model.list_model_sort = list_model_sort;
        model.list_model_lb = list_model_lb;
        model.list_model_id = list_model_id;
        model.list_model_user = list_model_user;
        model.list_model_title = list_model_title;
        model.list_model_monery = list_model_monery;
        model.list_model_date = list_model_date;
        model.list_model_kyjf = list_model_kyjf;
        model.list_model_isfs = list_model_isfs;
        mModels.add(model);
    }

    /**
     * Appends a row whose status, title, date, count and kyjf fields match what the sort 8 branch
     * of getView prints.
     */
    public void addpyqhbListView(int list_model_sort, String list_model_id, String list_model_user, String list_model_title,
                                 String list_model_kyjf, String list_model_yyjf, String list_model_count, String list_model_date, String list_model_isfs,
                                 int list_model_lmlb) {
        ListViewModel model = new ListViewModel();
        model.list_model_sort = list_model_sort;
        model.list_model_id = list_model_id;
        model.list_model_user = list_model_user;
        model.list_model_title = list_model_title;
        model.list_model_kyjf = list_model_kyjf;
        model.list_model_yyjf = list_model_yyjf;
        model.list_model_count = list_model_count;
        model.list_model_date = list_model_date;
        model.list_model_isfs = list_model_isfs;

        // Fixed defaults give lb, pic and isms concrete values, so a branch that compares or
        // measures them finds a value rather than an unset field.
        model.list_model_lb = "0";
        model.list_model_pic = "";
        model.list_model_isms = 0;
        model.list_model_lmlb = list_model_lmlb;
        mModels.add(model);
    }

    // 段子列表
    public void addDuanZiListView(int list_model_sort, String list_model_lb, String list_model_id, String list_model_title, String list_model_istj) {
        // Only sort, id, lb, title and istj are filled here. The sort 12 branch of getView reads
        // exactly these: it parses lb as a category number, uses title as the joke text, and
        // checks istj for the VIP-only marker.
        ListViewModel model = new ListViewModel();
        model.list_model_sort = list_model_sort;
        model.list_model_id = list_model_id;
        model.list_model_lb = list_model_lb;
        model.list_model_title = list_model_title;
        model.list_model_istj = list_model_istj;

        mModels.add(model);
    }

    /**
     * The parameter order differs from addBaiKeListView: id comes before lb here. These rows feed
     * the sort 15 branch, which reads http, isfs, kyjf, istj, monery, lmlb, yyjf, lb and pic9.
     */
    public void addDZCSPBMListView(int list_model_sort, String list_model_id, String list_model_lb, String list_model_user, String list_model_title,
                                   String list_model_http, String list_model_monery, String list_model_kyjf, String list_model_date, String list_model_isfs,
                                   String list_model_lmlb_str, String list_model_istj, String list_model_pic9, String list_model_yyjf) {
        ListViewModel model = new ListViewModel();
        model.list_model_sort = list_model_sort;
        model.list_model_id = list_model_id;
        model.list_model_lb = list_model_lb;
        model.list_model_user = list_model_user;
        model.list_model_title = list_model_title;
        model.list_model_monery = list_model_monery;
        model.list_model_kyjf = list_model_kyjf;
        model.list_model_http = list_model_http;
        model.list_model_date = list_model_date;
        model.list_model_isfs = list_model_isfs;

        // lmlb arrives as text for this row kind. A non-numeric value throws NumberFormatException
        // before the row is appended.
        model.list_model_lmlb = Integer.valueOf(list_model_lmlb_str);
        model.list_model_istj = list_model_istj;
        model.list_model_pic9 = list_model_pic9;
        model.list_model_yyjf = list_model_yyjf;

        mModels.add(model);

    }

    /**
     * Appends a transfer-style row. Its user, title, date and http fields are what the sort 21
     * branch prints; that branch makes the text area clickable only when http is longer than 7
     * characters.
     */
    public void addDLZRListView(int list_model_sort, String list_model_id, String list_model_user, String list_model_title, String list_model_http,
                                String list_model_date) {
        ListViewModel model = new ListViewModel();
        model.list_model_sort = list_model_sort;
        model.list_model_id = list_model_id;
        model.list_model_user = list_model_user;
        model.list_model_title = list_model_title;
        model.list_model_http = list_model_http;
        model.list_model_date = list_model_date;

        mModels.add(model);

    }

    // 项目报名列表（第16类行）
    public void addXMBMListView(int list_model_sort, String list_model_id, String list_model_hlid, String list_model_user, String list_model_username,
                                String list_model_kyjf, String list_model_title, String list_model_sdate, String list_model_edate, String list_model_date,
                                String list_model_istj, String list_model_remark, int list_model_lmlb) {
        // Fields for the sort 16 branch. That branch prints sdate after a phone label and edate
        // after an address label, and shows remark and date on a second line.
        ListViewModel model = new ListViewModel();
        model.list_model_sort = list_model_sort;
        model.list_model_id = list_model_id;
        model.list_model_hlid = list_model_hlid;
        model.list_model_user = list_model_user;
        model.list_model_username = list_model_username;
        model.list_model_kyjf = list_model_kyjf;
        model.list_model_title = list_model_title;
        model.list_model_sdate = list_model_sdate;
        model.list_model_edate = list_model_edate;
        model.list_model_date = list_model_date;
        model.list_model_istj = list_model_istj;
        model.list_model_remark = list_model_remark;
        model.list_model_lmlb = list_model_lmlb;
        mModels.add(model);
    }

    // 创业圈话题列表（第18类行）
    public void addCYQistListView(int list_model_sort, String list_model_id, String list_model_lb, String list_model_hlid, String list_model_desc_str,
                                  String list_model_user, String list_model_username, String list_model_userpic, String list_model_usersex,
                                  String list_model_title, String list_model_remark, String list_model_pic, String list_model_pic2, String list_model_pic3,
                                  String list_model_date, String list_model_count, String list_model_kyjf, String list_model_isfx, int list_model_lmlb) {
        // Fields for the sort 18 topic card, which reads desc for the hot tag, isfx for the
        // visibility label, and up to three picture URLs plus the poster's avatar and sex.
        ListViewModel model = new ListViewModel();
        model.list_model_sort = list_model_sort;
        model.list_model_id = list_model_id;
        model.list_model_lb = list_model_lb;
        model.list_model_hlid = list_model_hlid;
        // desc is parsed to an int so getView can compare it numerically; a non-numeric string
        // throws and the row is not added.
        model.list_model_desc = Integer.valueOf(list_model_desc_str);
        model.list_model_user = list_model_user;
        model.list_model_username = list_model_username;
        model.list_model_userpic = list_model_userpic;
        model.list_model_usersex = list_model_usersex;
        model.list_model_title = list_model_title;
        model.list_model_remark = list_model_remark;
        model.list_model_pic = list_model_pic;
        model.list_model_pic2 = list_model_pic2;
        model.list_model_pic3 = list_model_pic3;
        model.list_model_date = list_model_date;
        model.list_model_count = list_model_count;
        model.list_model_kyjf = list_model_kyjf;
        model.list_model_isfx = list_model_isfx;
        model.list_model_lmlb = list_model_lmlb;
        mModels.add(model);
    }

    /**
     * Empties the backing Vector only. The adapter does not notify its observers here.
     */
    public void clean() {
        mModels.clear();
    }

    public void clear(int pos) {
        // Vector.remove shifts every later row down by one. A pos outside 0..size-1 throws
        // ArrayIndexOutOfBoundsException.
        mModels.remove(pos);
    }

    @Override
    public int getCount() {
        // The count always equals the number of appended rows, including rows with an empty id
        // that render as bare layouts.
        return mModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Only positions at or past the end become null. A negative position still reaches
        // Vector.get, which throws.
        if (position >= getCount())
            return null;
        return mModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across clean or clear(pos).
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reset so that no holder from the previous row is used before this call either creates
        // one or reads it from the convertView tag.
        list_holder = null;
        // Declared final so the anonymous click listeners below can capture the row they were
        // created for. A position past the Vector's end throws here.
        final ListViewModel model = mModels.get(position);
        // 按列表类型加载不同的布局

        switch (model.list_model_sort) {
            // Sort 1 uses listmainview2, the only layout with both a small and a big picture, a
            // badge frame and a points strip.
            case 1:
                if (model.list_model_id.length() != 0) {
                    // The first time a view is built, every widget the binding code below touches
                    // is looked up once and stored in the tag. Later rows reuse it through getTag
                    // without calling findViewById again.
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview2, null);
                        list_holder.vh_rlaymain = (RelativeLayout) convertView.findViewById(R.id.rlay_listmainview2);
                        list_holder.vh_laytext = (LinearLayout) convertView.findViewById(R.id.Lay_listmainview2_text);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview2_pic);
                        list_holder.vh_picbig = (ImageView) convertView.findViewById(R.id.img_listmainview2_picbig);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview2_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview2_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview2_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview2_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview2_bm);
                        list_holder.vh_flaytb = (FrameLayout) convertView.findViewById(R.id.fLay_listmainview2_tstb);
                        list_holder.vh_tbico = (ImageView) convertView.findViewById(R.id.img_listmainview2_tstb);

                        list_holder.vh_layjf = (LinearLayout) convertView.findViewById(R.id.Lay_listmainview2_feng);
                        list_holder.vh_kyjf = (TextView) convertView.findViewById(R.id.txt_listmainview2_kyjf);
                        list_holder.vh_yyjf = (TextView) convertView.findViewById(R.id.txt_listmainview2_yyjf);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    // Both buttons start hidden on every bind, because a recycled view may still
                    // show buttons from the row it displayed before.
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);

                    list_holder.vh_title.setText(model.list_model_title);
                    // Starts from the 'other' icon and label and lets lb override them.
                    // Integer.valueOf throws for a non-numeric lb. For example, lb "7" selects
                    // icon_meishi with its label, and "10" has no case, so it falls to the
                    // default.
                    int tmp_moren = R.drawable.ico_qita;
                    String tmp_c = "其它";
                    switch (Integer.valueOf(model.list_model_lb)) {
                        case 1:
                            tmp_moren = R.drawable.icon_lvyou;
                            tmp_c = "旅游";
                            break;
                        case 2:
                            tmp_moren = R.drawable.icon_qinggan;
                            tmp_c = "情感";
                            break;
                        case 3:
                            tmp_moren = R.drawable.ico_job;
                            tmp_c = "职场";
                            break;
                        case 4:
                            tmp_moren = R.drawable.icon_yule;
                            tmp_c = "娱乐";
                            break;
                        case 5:
                            tmp_moren = R.drawable.icon_xiaohua;
                            tmp_c = "笑话";
                            break;
                        case 6:
                            tmp_moren = R.drawable.ico_wenxue;
                            tmp_c = "教育";
                            break;
                        case 7:
                            tmp_moren = R.drawable.icon_meishi;
                            tmp_c = "美食";
                            break;
                        case 8:
                            tmp_moren = R.drawable.icon_jiankang;
                            tmp_c = "健康";
                            break;
                        case 9:
                            tmp_moren = R.drawable.icon_shenghuo;
                            tmp_c = "生活";
                            break;
                        case 11:
                            tmp_moren = R.drawable.ico_job;
                            tmp_c = "营销";
                            break;
                        case 12:
                            tmp_moren = R.drawable.icon_youxi;
                            tmp_c = "游戏";
                            break;
                        case 13:
                            tmp_moren = R.drawable.icon_shipin;
                            tmp_c = "视频";
                            break;
                        default:
                            tmp_moren = R.drawable.ico_qita;
                            tmp_c = "其它";
                            break;
                    }
                    // lmlb 3 replaces the sharer line with a read count and rates the row with 0
                    // to 5 stars from desc. A desc outside 0..5 matches no case, and vh_date keeps
                    // whatever text the recycled view already had.
                    if (model.list_model_lmlb == 3) {
                        if (model.list_model_isfx.equalsIgnoreCase("1")) {
                            list_holder.vh_content.setText("阅读数：" + model.list_model_count + "　↑");
                        } else {
                            list_holder.vh_content.setText("阅读数：" + model.list_model_count);
                        }
                        switch (model.list_model_desc) {
                            case 0:
                                list_holder.vh_date.setText("☆ " + model.list_model_date);
                                break;
                            case 1:
                                // Only a one-star row can carry the waiting-to-go-live prefix, and
                                // only when isms is 1.
                                if (model.list_model_isms == 1) {
                                    list_holder.vh_date.setText("(等待上线)★ " + model.list_model_date);
                                } else {
                                    list_holder.vh_date.setText("★ " + model.list_model_date);
                                }
                                break;
                            case 2:
                                list_holder.vh_date.setText("★★ " + model.list_model_date);
                                break;
                            case 3:
                                list_holder.vh_date.setText("★★★ " + model.list_model_date);
                                break;
                            case 4:
                                list_holder.vh_date.setText("★★★★ " + model.list_model_date);
                                break;
                            case 5:
                                list_holder.vh_date.setText("★★★★★ " + model.list_model_date);
                                break;
                        }
                    } else {
                        // Sharer names longer than five characters are cut to five plus "...". For
                        // example, "abcdefgh" becomes "abcde...", which is 8 characters long and
                        // sets the blue span's length below.
                        String teerstr = model.list_model_username;
                        if (teerstr.length() > 5) {
                            teerstr = teerstr.substring(0, 5) + "...";
                        }
                        if (model.list_model_isfx.equalsIgnoreCase("1")) {
                            // A delivery area wins when it is longer than one character and the
                            // row is paid (isms 1). Otherwise a count of exactly "0" drops the
                            // read count, and any other count is printed. The isfx "1" variant
                            // appends an up-arrow to each form.
                            if (model.list_model_areaname.length() > 1 && model.list_model_isms == 1) {
                                tmp_info = "[" + tmp_c + "]分享者：" + teerstr + "　投放区域：" + model.list_model_areaname + "　↑";
                            } else if (model.list_model_count.equalsIgnoreCase("0")) {
                                tmp_info = "[" + tmp_c + "]分享者：" + teerstr + "　　↑";
                            } else {
                                tmp_info = "[" + tmp_c + "]分享者：" + teerstr + "　阅读:" + model.list_model_count + "　↑";
                            }
                        } else {
                            if (model.list_model_areaname.length() > 1 && model.list_model_isms == 1) {
                                tmp_info = "[" + tmp_c + "]分享者：" + teerstr + "　投放区域：" + model.list_model_areaname;
                            } else if (model.list_model_count.equalsIgnoreCase("0")) {
                                tmp_info = "[" + tmp_c + "]分享者：" + teerstr + "　";
                            } else {
                                tmp_info = "[" + tmp_c + "]分享者：" + teerstr + "　阅读:" + model.list_model_count;
                            }
                        }
                        tmp_builder = new SpannableStringBuilder(tmp_info);
                        // The prefix "[" + label + "]" + the four-character sharer label is 6
                        // characters plus the label length, so the span starts right at the name.
                        // With label "旅游" and name "abcde...", it covers characters 8 to 16.
                        tmp_builder.setSpan(tmp_blueSpan, 6 + tmp_c.length(), 6 + tmp_c.length() + teerstr.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        list_holder.vh_content.setText(tmp_builder);
                        // Paid rows and users whose ad setting c_cur_jf_isadset is "0" get a plain
                        // date. Everyone else gets the date followed by a blue ad tag.
                        if (model.list_model_isms == 1) {
                            list_holder.vh_date.setText(model.list_model_date);
                        } else {
                            if (mApp.c_cur_jf_isadset.equalsIgnoreCase("0")) {
                                list_holder.vh_date.setText(model.list_model_date);
                            } else {
                                tmp_info = model.list_model_date + "　[植入广告]";
                                tmp_builder = new SpannableStringBuilder(tmp_info);
                                // The tag is a full-width space plus six characters, so the span
                                // runs from date length + 1 to date length + 7. For a 10-character
                                // date, it colours characters 11 to 17, which is exactly the
                                // bracketed tag.
                                tmp_builder.setSpan(tmp_blueSpan, model.list_model_date.length() + 1,
                                        model.list_model_date.length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                list_holder.vh_date.setText(tmp_builder);
                            }
                        }
                    }


                    // Paid rows show total and remaining points. Float.valueOf throws on an empty
                    // or non-numeric yyjf. A negative remainder is displayed as 0, but the raw
                    // value still decides the colour below.
                    if (model.list_model_isms == 1) {
                        list_holder.vh_kyjf.setText("总积分：" + model.list_model_kyjf + "　");
                        if (Float.valueOf(model.list_model_yyjf) < 0) {
                            list_holder.vh_yyjf.setText("剩余：0");
                        } else {
                            list_holder.vh_yyjf.setText("剩余：" + model.list_model_yyjf);
                        }
                        list_holder.vh_btnshow.setText("查看积分");
                        list_holder.vh_layjf.setVisibility(View.VISIBLE);
                        list_holder.vh_flaytb.setVisibility(View.VISIBLE);
                        // An exhausted budget (0 or less) shows a black title with the ended
                        // badge. A positive budget shows a red title, the promoted badge and a
                        // yellow background.
                        if (Float.valueOf(model.list_model_yyjf) <= 0) {
                            list_holder.vh_title.setTextColor(Color.BLACK);
                            list_holder.vh_tbico.setImageResource(R.drawable.wz_end);
                        } else {
                            list_holder.vh_title.setTextColor(Color.RED);
                            list_holder.vh_tbico.setImageResource(R.drawable.hd_yctg);
                            list_holder.vh_laytext.setBackgroundColor(mContext.getResources().getColor(R.color.yellow_5));
                        }
                        // Paid rows outside lmlb 3 switch to the big picture. The picture-loading
                        // block below uses the same isms/lmlb test, so it always targets whichever
                        // view is visible.
                        if (model.list_model_lmlb == 3) {
                            list_holder.vh_picbig.setVisibility(View.GONE);
                            list_holder.vh_pic.setVisibility(View.VISIBLE);
                        } else {
                            list_holder.vh_picbig.setVisibility(View.VISIBLE);
                            list_holder.vh_pic.setVisibility(View.GONE);
                        }
                    } else {
                        // Unpaid rows show the VIP badge only when recommended (istj "1") in
                        // category 12 or 13. They also reset title colour, points strip,
                        // background and picture choice, undoing any paid-row styling left on a
                        // recycled view.
                        if (model.list_model_istj.equalsIgnoreCase("1") && (model.list_model_lb.equalsIgnoreCase("12") || model.list_model_lb.equalsIgnoreCase("13"))) {
                            list_holder.vh_tbico.setImageResource(R.drawable.yx_vip);
                            list_holder.vh_flaytb.setVisibility(View.VISIBLE);
                        } else {
                            list_holder.vh_flaytb.setVisibility(View.GONE);
                        }
                        list_holder.vh_title.setTextColor(Color.BLACK);
                        list_holder.vh_layjf.setVisibility(View.GONE);
                        list_holder.vh_laytext.setBackgroundColor(Color.WHITE);
                        list_holder.vh_picbig.setVisibility(View.GONE);
                        list_holder.vh_pic.setVisibility(View.VISIBLE);
                    }
                    // A URL longer than one character is loaded by Glide. Otherwise the category
                    // icon chosen above is used, so an empty or one-character pic shows the
                    // category artwork.
                    if (model.list_model_pic.length() > 1) {
                        if (model.list_model_isms == 1 && model.list_model_lmlb != 3) {
                            Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_picbig);
                        } else {
                            Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
                        }
                    } else {
                        if (model.list_model_isms == 1 && model.list_model_lmlb != 3) {
                            list_holder.vh_picbig.setImageResource(tmp_moren);
                        } else {
                            list_holder.vh_pic.setImageResource(tmp_moren);
                        }
                    }
                    // For an unpaid lmlb 3 row, the button asks to spend 2000 points to make the
                    // article paid. For any other row, it opens UserFeng with this row's id, a
                    // fixed title, c_sort "1" and c_fs 2.
                    list_holder.vh_btnshow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (model.list_model_lmlb == 3 && model.list_model_isms == 0) {
                                new AlertDialog.Builder(mContext)
                                        .setTitle(R.string.hello)
                                        .setMessage("设置有偿文章需2000个积分，设置成功后，只需等待审核上线即可，是否继续？")
                                        .setPositiveButton(R.string.queren_btn,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The cached point total is parsed as a float. Users
                                                        // below 2000 are sent to UserHBDH instead of having
                                                        // the request sent. The 2000 matches the c_kyjf
                                                        // amount that savetoycwzdata posts.
                                                        if (Float.valueOf(mApp.c_pub_userjf_count) < 2000) {
                                                            Intent intent = new Intent();
                                                            intent.setClass(mContext, UserHBDH.class);
                                                            mContext.startActivity(intent);
                                                        } else {
                                                            load_Thread(3, model.list_model_id, model.list_model_user);
                                                        }
                                                    }
                                                }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).create()
                                        .show();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(mContext, UserFeng.class);
                                Bundle bund = new Bundle();
                                bund.putString("c_id", model.list_model_id);
                                bund.putString("c_title", "以上是这篇文章积分消耗情况");
                                bund.putString("c_sort", "1");
                                bund.putInt("c_fs", 2);
                                intent.putExtras(bund);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    // A row with an empty id only gets its layout inflated or reused. None of its
                    // text, images or listeners are set, so a recycled view keeps whatever the
                    // previous row put there.
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview2, null);
                        list_holder.vh_rlaymain = (RelativeLayout) convertView.findViewById(R.id.rlay_listmainview2);
                        list_holder.vh_laytext = (LinearLayout) convertView.findViewById(R.id.Lay_listmainview2_text);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview2_pic);
                        list_holder.vh_picbig = (ImageView) convertView.findViewById(R.id.img_listmainview2_picbig);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview2_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview2_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview2_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview2_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview2_bm);
                        list_holder.vh_flaytb = (FrameLayout) convertView.findViewById(R.id.fLay_listmainview2_tstb);
                        list_holder.vh_tbico = (ImageView) convertView.findViewById(R.id.img_listmainview2_tstb);

                        list_holder.vh_layjf = (LinearLayout) convertView.findViewById(R.id.Lay_listmainview2_feng);
                        list_holder.vh_kyjf = (TextView) convertView.findViewById(R.id.txt_listmainview2_kyjf);
                        list_holder.vh_yyjf = (TextView) convertView.findViewById(R.id.txt_listmainview2_yyjf);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                // Returning here skips the shared return at the end of the method, as every case
                // does except 7 and 12.
                return convertView;
            // Sort 8 uses the plain listmainview layout. It shows a money icon, a status word
            // derived from isfs, the claim count and an amount with a currency sign.
            case 8:
                if (model.list_model_id.length() != 0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    // 重置一下控件当前显示控制
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);
                    // Any isfs other than "0" or "2", including an empty string, is shown as in
                    // progress.
                    String tmpstr_yxzt = "进行中";
                    if (model.list_model_isfs.equalsIgnoreCase("0")) {
                        tmpstr_yxzt = "未发放";
                    } else if (model.list_model_isfs.equalsIgnoreCase("2")) {
                        tmpstr_yxzt = "已结束";
                    }
                    list_holder.vh_pic.setImageResource(R.drawable.yx_money);
                    list_holder.vh_title.setText(model.list_model_title + " (" + tmpstr_yxzt + ")");
                    list_holder.vh_content.setText("时间：" + model.list_model_date + "　已领" + model.list_model_count + "个");
                    list_holder.vh_date.setText("￥" + model.list_model_kyjf + " ");
                    // TextView.setTextSize(float) takes scaled-pixel units. The sizes and the red
                    // date colour are set explicitly because the same layout is recycled across
                    // branches that style these views differently.
                    list_holder.vh_title.setTextSize(14);
                    list_holder.vh_date.setTextColor(Color.RED);
                    list_holder.vh_date.setTextSize(18);

                } else {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                return convertView;
            // Sort 9 keys on list_model_user rather than id, and binds the listmainviewrw card
            // with title, user line, date, popularity, a status text from yyjf, an optional grade
            // strip and a selection check box.
            case 9:
                if (model.list_model_user.length() != 0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewrw, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewrw_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_username);
                        list_holder.vh_layjf = (LinearLayout) convertView.findViewById(R.id.Lay_listmainviewrw_rwfy);
                        list_holder.vh_kyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_xsje);
                        list_holder.vh_yyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwfy);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_sdate);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_tjs);
                        list_holder.vh_laytext = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewrw_grade);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_audit);
                        list_holder.vh_arrow = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwzt);
                        list_holder.vh_chk = (CheckedTextView) convertView.findViewById(R.id.chk_listmainviewrw);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    list_holder.vh_title.setText(model.list_model_title);
                    list_holder.vh_content.setText(model.list_model_username + "　" + model.list_model_remark);
                    list_holder.vh_layjf.setVisibility(View.GONE);
                    list_holder.vh_date.setText("时间：" + model.list_model_date);
                    list_holder.vh_btnbm.setText("人气：" + model.list_model_count + " ");
                    list_holder.vh_arrow.setText(model.list_model_yyjf);
                    list_holder.vh_arrow.setTextColor(Color.BLACK);

                    // The grade strip is hidden only when istj is exactly "0". Any other value,
                    // including empty, shows it.
                    if (model.list_model_istj.equalsIgnoreCase("0")) {
                        list_holder.vh_laytext.setVisibility(View.GONE);
                    } else {
                        list_holder.vh_laytext.setVisibility(View.VISIBLE);
                    }
                    // 默认不显示审核信息
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_chk.setVisibility(View.GONE);

                    // 按位置恢复勾选状态
                    if (mApp.checkedMap.get(position) != null
                            && mApp.checkedMap.get(position) == true) {
                        list_holder.vh_chk.setChecked(true);
                    } else {
                        list_holder.vh_chk.setChecked(false);
                    }

                    // The box becomes visible only for ids longer than one character. A
                    // one-character id such as "7" keeps it hidden even though the row is bound.
                    if (model.list_model_id.length() > 1) {
                        list_holder.vh_chk.setVisibility(View.VISIBLE);
                    }
                    if (model.list_model_userpic.length() > 1) {
                        Glide.with(mContext).load(model.list_model_userpic).into(list_holder.vh_pic);
                    } else {
                        list_holder.vh_pic.setImageResource(R.drawable.no_person_c);
                    }
                    // Avatar and title both open the user's card page. The domain falls back to
                    // c_pub_webdomain_m when the user's own domain is empty, so domain D and user
                    // u1 give D/mp/u1. Sharing is turned on with the same URL and a name-based
                    // share title and text.
                    list_holder.vh_pic.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String c_userWDMP = mApp.c_cur_user_domain;
                            if (c_userWDMP.length() == 0) {
                                c_userWDMP = mApp.c_pub_webdomain_m;
                            }
                            String tmp_url = c_userWDMP + "/mp/" + model.list_model_user;
                            callopenweb(tmp_url, 0, 1, tmp_url, model.list_model_username + "的微名片-电子名片", "您好，我是" + model.list_model_username + "，这是我的微名片，请多多指教，谢谢！");
                        }
                    });
                    list_holder.vh_title.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String c_userWDMP = mApp.c_cur_user_domain;
                            if (c_userWDMP.length() == 0) {
                                c_userWDMP = mApp.c_pub_webdomain_m;
                            }
                            String tmp_url = c_userWDMP + "/mp/" + model.list_model_user;
                            callopenweb(tmp_url, 0, 1, tmp_url, model.list_model_username + "的微名片-电子名片", "您好，我是" + model.list_model_username + "，这是我的微名片，请多多指教，谢谢！");
                        }
                    });
                } else {
                    // Rows with an empty user only get their layout, with every widget looked up
                    // but nothing bound.
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewrw, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewrw_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_username);

                        list_holder.vh_kyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_xsje);
                        list_holder.vh_yyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwfy);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_sdate);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_tjs);

                        list_holder.vh_laytext = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewrw_grade);
                        list_holder.vh_layjf = (LinearLayout) convertView.findViewById(R.id.Lay_listmainviewrw_rwfy);

                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_audit);
                        list_holder.vh_arrow = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwzt);

                        list_holder.vh_chk = (CheckedTextView) convertView.findViewById(R.id.chk_listmainviewrw);


                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                return convertView;
            // Sort 5 uses the same listmainviewrw card as sort 9 but binds it as a reward task:
            // amount, per-task price, needed submissions, popularity, review status and a pin
            // icon.
            case 5:
                if (model.list_model_id.length() != 0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewrw, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewrw_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_username);
                        list_holder.vh_kyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_xsje);
                        list_holder.vh_yyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwfy);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_sdate);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_tjs);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_audit);
                        list_holder.vh_arrow = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwzt);
                        list_holder.vh_tbico = (ImageView) convertView.findViewById(R.id.img_listmainviewrw_ztop);

                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }

                    list_holder.vh_title.setText(model.list_model_title);
                    list_holder.vh_content.setText(model.list_model_username);

                    // The five-character reward label puts the amount at index 5. For monery "50",
                    // the red span covers characters 5 to 7, which is just the number.
                    tmp_builder = new SpannableStringBuilder("悬赏金额：" + model.list_model_monery + " 元");
                    tmp_builder.setSpan(tmp_redSpan, 5, 5 + model.list_model_monery.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    list_holder.vh_kyjf.setText(tmp_builder);

                    // The per-task label is four characters long, so the span starts at 4. A price
                    // of "2.5" is coloured from 4 to 7. list_model_price is not assigned by any
                    // add method in this class.
                    tmp_builder = new SpannableStringBuilder("每任务：" + model.list_model_price + " 元");
                    tmp_builder.setSpan(tmp_redSpan, 4, 4 + model.list_model_price.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    list_holder.vh_yyjf.setText(tmp_builder);

                    // Despite its name, kyjf here holds the number of submissions the task needs.
                    list_holder.vh_date.setText("需要稿件：" + model.list_model_kyjf);
                    list_holder.vh_btnbm.setText("人气：" + model.list_model_count + " ");

                    // Status views are reset to a known state before the lmlb logic runs, so a
                    // recycled card does not keep a previous row's status, rejection reason or
                    // hidden amounts.
                    list_holder.vh_arrow.setVisibility(View.GONE);
                    list_holder.vh_kyjf.setVisibility(View.VISIBLE);
                    list_holder.vh_yyjf.setVisibility(View.VISIBLE);
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_tbico.setVisibility(View.GONE);
                    // In lmlb 3, a completed task (istj "1") wins. Otherwise isfs "1" means
                    // reviewed, "2" means rejected (the amounts are replaced by the reason from
                    // remark), and anything else means unreviewed. Outside lmlb 3, only completed
                    // tasks show a status.
                    if (model.list_model_lmlb == 3) {
                        if (model.list_model_istj.equalsIgnoreCase("1")) {
                            list_holder.vh_arrow.setText("已完成");
                            list_holder.vh_arrow.setVisibility(View.VISIBLE);
                        } else {
                            if (model.list_model_isfs.equalsIgnoreCase("1")) {
                                list_holder.vh_arrow.setText("已审核");
                                list_holder.vh_tbico.setVisibility(View.VISIBLE);
                            } else if (model.list_model_isfs.equalsIgnoreCase("2")) {
                                list_holder.vh_arrow.setText("未通过");
                                list_holder.vh_btnshow.setText("审核未通过原因：" + model.list_model_remark);
                                list_holder.vh_kyjf.setVisibility(View.GONE);
                                list_holder.vh_yyjf.setVisibility(View.GONE);
                                list_holder.vh_btnshow.setVisibility(View.VISIBLE);
                            } else {
                                list_holder.vh_arrow.setText("未审核");
                            }
                        }
                        list_holder.vh_arrow.setVisibility(View.VISIBLE);
                    } else {
                        if (model.list_model_istj.equalsIgnoreCase("1")) {
                            list_holder.vh_arrow.setText("已完成");
                            list_holder.vh_arrow.setVisibility(View.VISIBLE);
                        }
                    }
                    // Picture fallback order: task picture, then the poster's avatar, then the
                    // built-in task icon. Each URL must be longer than one character to be used.
                    if (model.list_model_pic.length() > 1) {
                        Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
                    } else {
                        if (model.list_model_userpic.length() > 1) {
                            Glide.with(mContext).load(model.list_model_userpic).into(list_holder.vh_pic);
                        } else {
                            list_holder.vh_pic.setImageResource(R.drawable.yx_rw_cell);
                        }
                    }
                    // The pin icon is shown only when the row's user matches the current user,
                    // compared case-insensitively. This check runs last, so it overrides the
                    // visibility the reviewed branch set above.
                    if (model.list_model_user.length() > 0
                            && model.list_model_user.equalsIgnoreCase(mApp.c_pub_cur_user)) {
                        list_holder.vh_tbico.setVisibility(View.VISIBLE);
                    } else {
                        list_holder.vh_tbico.setVisibility(View.GONE);
                    }

                    // VIP levels "1" and "2" can pin. The toast about the two-hour wait appears
                    // before load_Thread posts the request. Any other level gets the upgrade
                    // dialog instead.
                    list_holder.vh_tbico.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mApp.c_pub_cur_uservip.equalsIgnoreCase("1") || mApp.c_pub_cur_uservip.equalsIgnoreCase("2")) {
                                mApp.showpubToast("置顶操作后两个小时内不能再进行置顶操作！");
                                load_Thread(2, model.list_model_id, model.list_model_user);
                            } else {
                                jumpuservipdialog();
                            }

                        }
                    });

                } else {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewrw, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewrw_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_username);

                        list_holder.vh_kyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_xsje);
                        list_holder.vh_yyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwfy);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_sdate);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_tjs);

                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_audit);
                        list_holder.vh_arrow = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwzt);
                        list_holder.vh_tbico = (ImageView) convertView.findViewById(R.id.img_listmainviewrw_ztop);


                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                return convertView;
            // Sort 15 lists custom video orders in listmainview. The icon, price line and two
            // buttons depend on http, isfs, kyjf, monery, istj, lmlb and yyjf, and the text
            // background is cleared first so a highlight from a recycled view is not reused.
            case 15:
                if (model.list_model_id.length() != 0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        list_holder.vh_laytext = (LinearLayout) convertView.findViewById(R.id.Lay_listmainview_text);

                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    // 重置一下控件当前显示控制
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);
                    list_holder.vh_laytext.setBackgroundColor(Color.TRANSPARENT);

                    // The inner condition groups as isfs "1" OR (kyjf non-empty and not "0"),
                    // because && binds tighter than ||. Together with an http longer than one
                    // character, that reveals the download button.
                    if (model.list_model_http.length() > 1
                            && (model.list_model_isfs.equalsIgnoreCase("1")
                            || !model.list_model_kyjf.equalsIgnoreCase("0") && model.list_model_kyjf.length() > 0)) {
                        list_holder.vh_btnbm.setVisibility(View.VISIBLE);
                        list_holder.vh_btnbm.setText("下载");
                        list_holder.vh_pic.setImageResource(R.drawable.ic_play_red);
                    } else if (model.list_model_isfs.equalsIgnoreCase("0")) {
                        if (!model.list_model_kyjf.equalsIgnoreCase("0") && model.list_model_kyjf.length() > 0) {
                            list_holder.vh_pic.setImageResource(R.drawable.dz_ddqr);
                        } else {
                            list_holder.vh_pic.setImageResource(R.drawable.dz_hwzf);
                        }
                    } else if (model.list_model_isfs.equalsIgnoreCase("1") && model.list_model_istj.equalsIgnoreCase("2")) {
                        list_holder.vh_pic.setImageResource(R.drawable.dz_yjdz);
                    } else {
                        list_holder.vh_pic.setImageResource(R.drawable.dz_zzdz);
                    }
                    // Any non-empty http forces the play icon after the choice above. A
                    // one-character http therefore shows the play icon but gets no download
                    // button.
                    if (model.list_model_http.length() > 0) {
                        list_holder.vh_pic.setImageResource(R.drawable.ic_play_red);
                    }
                    list_holder.vh_title.setText(model.list_model_title);
                    list_holder.vh_title.setTextSize(14);
                    // A kyjf that is non-empty and not "0" marks the order as paid. A free order
                    // needs both monery and kyjf to be exactly "0". For example, monery "0" with
                    // an empty kyjf falls through to the unpaid branch and shows a customise
                    // button.
                    if (!model.list_model_kyjf.equalsIgnoreCase("0") && model.list_model_kyjf.length() > 0) {
                        list_holder.vh_date.setText("￥" + model.list_model_monery + "(已支付) ");
                        // A null typeface sets the default typeface again, clearing any style left
                        // on a recycled view.
                        list_holder.vh_date.setTypeface(null);
                        list_holder.vh_date.setTextColor(Color.BLACK);
                        // A paid order that is not yet made (isfs "0") in lmlb 2 gets a compose
                        // button, a dedicated icon and a yellow highlight behind the text.
                        if (model.list_model_isfs.equalsIgnoreCase("0") && model.list_model_lmlb == 2) {
                            list_holder.vh_btnshow.setText("合成");
                            list_holder.vh_btnshow.setVisibility(View.VISIBLE);
                            list_holder.vh_pic.setImageResource(R.drawable.dz_djzl);
                            list_holder.vh_laytext.setBackgroundColor(mContext.getResources().getColor(R.color.yellow_4));
                        }
                    } else if (model.list_model_monery.equalsIgnoreCase("0") && model.list_model_kyjf.equalsIgnoreCase("0")) {
                        list_holder.vh_date.setText("￥" + model.list_model_monery);
                        list_holder.vh_date.setTextColor(Color.RED);
                        list_holder.vh_btnshow.setVisibility(View.GONE);
                    } else {
                        list_holder.vh_date.setText("￥" + model.list_model_monery + "(未支付) ");
                        list_holder.vh_date.setTextColor(Color.RED);
                        list_holder.vh_btnshow.setText("定制");
                        list_holder.vh_btnshow.setVisibility(View.VISIBLE);
                    }
                    // In lmlb 4 the action button is always hidden, whatever the payment branch
                    // decided.
                    if (model.list_model_lmlb == 4) {
                        list_holder.vh_btnshow.setVisibility(View.GONE);
                    }
                    // A non-empty yyjf is treated as a notice. It replaces the time line in red
                    // and overrides the icon with del_detail, after every earlier icon choice.
                    if (model.list_model_yyjf.length() > 0) {
                        list_holder.vh_pic.setImageResource(R.drawable.del_detail);
                        list_holder.vh_content.setText(model.list_model_yyjf);
                        list_holder.vh_content.setTextColor(Color.RED);
                    } else {
                        list_holder.vh_content.setText("时间：" + model.list_model_date);
                        list_holder.vh_content.setTextColor(Color.GRAY);
                    }
                    list_holder.vh_btnbm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tmp_url = model.list_model_http;
                            // The saved name is the MD5 of the URL plus everything from the URL's
                            // last dot. For example, a URL ending in clip.mp4 becomes the hash
                            // followed by ".mp4". A URL with no dot makes substring(-1) throw.
                            String tmp_filename = MD5.getMD5(tmp_url) + tmp_url.substring(tmp_url.lastIndexOf("."));
                            // On API 29 and above, the file is fetched into the Movies collection
                            // and a non-null Uri counts as success. Below 29, it is saved under
                            // PUB_DCIM_PATH and success needs a returned path longer than one
                            // character. A shorter path without an exception shows no message at
                            // all.
                            if (Build.VERSION.SDK_INT >= 29) {
                                Uri tmp_uri = mApp.downMusicVideoPicFromService(mContext, tmp_url, tmp_filename,
                                        Environment.DIRECTORY_MOVIES);
                                if (tmp_uri != null) {
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(tmp_uri);
                                    mContext.sendBroadcast(intent);
                                    mApp.showpubDialog(mContext, "提示", "小视频已下载到您的手机上，文件：" + tmp_filename);
                                    // Only a successful download reports the count with code "32".
                                    // savetodzcountdata gives that code its own fs value and
                                    // signature format.
                                    savetodzcountdata("32", model.list_model_id, mApp.c_pub_cur_user);
                                } else {
                                    mApp.showpubDialog(mContext, "提示", "下载失败!");
                                }
                            } else {
                                String tmp_path = mApp.PUB_DCIM_PATH;
                                String fileURI;
                                try {
                                    fileURI = mApp.getFileURI(tmp_url, tmp_path, tmp_filename);
                                } catch (Exception e) {
                                    mApp.showpubDialog(mContext, "提示", "下载失败!");
                                    fileURI = "";
                                }
                                if (fileURI.length() > 1) {
                                    if (Build.VERSION.SDK_INT < 29) {
                                        try {
                                            MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                                                    tmp_path, tmp_filename, null);
                                        } catch (FileNotFoundException e) {
                                        }
                                    }
                                    // 通知系统扫描新文件
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    // The file path is built by plain concatenation, so
                                    // PUB_DCIM_PATH has to end with a separator for the scanned
                                    // path to match the saved file.
                                    intent.setData(Uri.fromFile(new File(tmp_path + tmp_filename)));
                                    mContext.sendBroadcast(intent);
                                    mApp.showpubDialog(mContext, "提示", "小视频已下载到您的手机上，路径：" + fileURI);
                                    savetodzcountdata("32", model.list_model_id, mApp.c_pub_cur_user);
                                }
                            }
                        }
                    });
                    // Rows outside lmlb 2 and 3, or any row with an http longer than two
                    // characters, go to UserAdDZ with c_go_lb 10 and this row's id and price. The
                    // exception is lmlb 4 without a usable http, which only shows a hint. Rows in
                    // lmlb 2 or 3 without a usable http open the order detail screen instead.
                    list_holder.vh_btnshow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((model.list_model_lmlb != 2 && model.list_model_lmlb != 3)
                                    || model.list_model_http.length() > 2) {
                                if (model.list_model_lmlb == 4 && model.list_model_http.length() <= 2) {
                                    mApp.showpubDialog(mContext, "提示", "请到个性定制视频列表中去定制！");
                                } else {
                                    // The flag on mApp is cleared before UserAdDZ starts.
                                    mApp.c_cur_tmp_zfshow_flag = false;
                                    Intent intent = new Intent();
                                    Bundle bund = new Bundle();
                                    intent.setClass(mContext, UserAdDZ.class);
                                    bund.putInt("c_go_lb", 10);
                                    bund.putString("c_go_grade", model.list_model_id);
                                    bund.putString("c_go_price", model.list_model_monery);
                                    bund.putString("c_go_num", "");
                                    bund.putString("c_go_type", "");
                                    bund.putString("c_go_title", "");
                                    bund.putString("c_go_text", "");
                                    intent.putExtras(bund);
                                    mContext.startActivity(intent);
                                }
                            } else {
                                // The pay flag uses the same paid test as the price line. For
                                // example, kyjf "5" sends 1, and an empty kyjf or "0" sends 0.
                                int tmp_payflag = !model.list_model_kyjf.equalsIgnoreCase("0")
                                        && model.list_model_kyjf.length() > 0 ? 1 : 0;
                                Intent intent = new Intent();
                                Bundle bund = new Bundle();
                                intent.setClass(mContext, ListmainDZSPBMMX.class);
                                bund.putString("c_go_xspid", model.list_model_lb);
                                bund.putString("c_go_bmid", model.list_model_id);
                                bund.putString("c_go_spbb", model.list_model_pic9);
                                bund.putString("c_go_title", "");
                                bund.putString("c_go_mburl", "");
                                bund.putString("c_go_mbcmd", "");
                                bund.putString("c_go_pycmd", "");
                                bund.putString("c_go_mbzzfs", model.list_model_istj);
                                bund.putString("c_go_price", model.list_model_monery);
                                bund.putInt("c_go_payflag", tmp_payflag);
                                intent.putExtras(bund);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        list_holder.vh_laytext = (LinearLayout) convertView.findViewById(R.id.Lay_listmainview_text);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                return convertView;
            // Sort 16 lists registrations. The icon marks istj "2" with the chosen picture, and
            // every other value gets the next arrow. The title joins username, kyjf and title with
            // full-width spaces.
            case 16:
                if (model.list_model_id.length() != 0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);

                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    // 重置一下控件当前显示控制
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);

                    if (model.list_model_istj.equalsIgnoreCase("1")) {
                        list_holder.vh_pic.setImageResource(R.drawable.nav_next);
                    } else if (model.list_model_istj.equalsIgnoreCase("2")) {
                        list_holder.vh_pic.setImageResource(R.drawable.plugin_camera_choosed);
                    } else {
                        list_holder.vh_pic.setImageResource(R.drawable.nav_next);
                    }
                    list_holder.vh_title.setText(model.list_model_username + "　" + model.list_model_kyjf + "　" + model.list_model_title);
                    // sdate and edate are printed as phone and address, and a newline separates
                    // them from the remark and its date in brackets.
                    list_holder.vh_content.setText("电话：" + model.list_model_sdate + "　地址：" + model.list_model_edate
                            + "\n" + model.list_model_remark + "(" + model.list_model_date + ")");
                } else {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                return convertView;
            // Sort 17 shows avatar, title and a name-and-time line, and hides vh_date. Nothing in
            // this branch makes the date visible again.
            case 17:
                if (model.list_model_id.length() != 0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);

                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    // 重置一下控件当前显示控制
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);

                    if (model.list_model_userpic.length() > 1) {
                        Glide.with(mContext).load(model.list_model_userpic).into(list_holder.vh_pic);
                    } else {
                        list_holder.vh_pic.setImageResource(R.drawable.no_person);
                    }
                    list_holder.vh_title.setText(model.list_model_title);
                    list_holder.vh_content.setText(model.list_model_username + "　　时间:" + model.list_model_date);
                    list_holder.vh_date.setVisibility(View.GONE);
                } else {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                return convertView;
            // Sort 18 binds the cyqlistview topic card: poster name, avatar and sex, a text
            // excerpt, date, comment value, hot tag, visibility label and up to three pictures.
            case 18:
                if (model.list_model_id.length() != 0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.cyqlistview, null);
                        list_holder.vh_userlogo = (ImageView) convertView.findViewById(R.id.img_cyqlistview_userlogo);
                        list_holder.vh_username = (TextView) convertView.findViewById(R.id.txt_cyqlistview_username);
                        list_holder.vh_usersex = (ImageView) convertView.findViewById(R.id.img_cyqlistview_sex);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_cyqlistview_text);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_cyqlistview_date);
                        list_holder.vh_tbico = (ImageView) convertView.findViewById(R.id.img_cyqlistview_pl);
                        list_holder.vh_kyjf = (TextView) convertView.findViewById(R.id.txt_cyqlistview_pl);
                        list_holder.vh_flaytb = (FrameLayout) convertView.findViewById(R.id.fLayout_cyqlistview_hot);

                        list_holder.vh_hot = (ImageView) convertView.findViewById(R.id.img_cyqlistview_hot);
                        list_holder.vh_layjf = (LinearLayout) convertView.findViewById(R.id.lay_cyqlistview_pic);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_cyqlistview_pic);
                        list_holder.vh_pic2 = (ImageView) convertView.findViewById(R.id.img_cyqlistview_pic2);
                        list_holder.vh_pic3 = (ImageView) convertView.findViewById(R.id.img_cyqlistview_pic3);
                        list_holder.vh_yyjf = (TextView) convertView.findViewById(R.id.txt_cyqlistview_isshow);

                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }

                    list_holder.vh_username.setText(model.list_model_username);
                    // The remark is stripped of HTML tags and then passed through zftohtml before
                    // its length is measured. A 150-character result is cut to its first 100
                    // characters followed by the ellipsis and the click-to-view suffix.
                    String tmp_c9 = mApp.delHTMLTag(model.list_model_remark);
                    tmp_c9 = mApp.zftohtml(tmp_c9);
                    if (tmp_c9.length() > 100) {
                        list_holder.vh_content.setText(tmp_c9.substring(0, 100) + "…… (点击查看>>)");
                    } else {
                        list_holder.vh_content.setText(tmp_c9 + " (点击查看>>)");
                    }
                    list_holder.vh_date.setText(model.list_model_date);
                    list_holder.vh_kyjf.setText(model.list_model_kyjf);

                    // Unlike the other branches, the avatar URL is passed to Glide without a
                    // length check.
                    Glide.with(mContext).load(model.list_model_userpic).into(list_holder.vh_userlogo);
                    // Only the exact string "男" (male) picks the male icon. Any other value,
                    // including an empty string, gets the female icon.
                    if (model.list_model_usersex.equalsIgnoreCase("男")) {
                        list_holder.vh_usersex.setImageResource(R.drawable.icon_male);
                    } else {
                        list_holder.vh_usersex.setImageResource(R.drawable.icon_female);
                    }
                    // A desc of 2 or more shows the hot tag; 0 and 1 hide its frame.
                    if (model.list_model_desc > 1) {
                        list_holder.vh_hot.setImageResource(R.drawable.tag_hot);
                        list_holder.vh_flaytb.setVisibility(View.VISIBLE);
                    } else {
                        list_holder.vh_flaytb.setVisibility(View.GONE);
                    }
                    if (model.list_model_isfx.equalsIgnoreCase("0")) {
                        list_holder.vh_yyjf.setVisibility(View.VISIBLE);
                    } else {
                        list_holder.vh_yyjf.setVisibility(View.GONE);
                    }
                    // The picture strip appears when at least one of the three URLs is longer than
                    // one character. Each slot is then shown or hidden on its own, so a single
                    // picture can sit in the second or third slot.
                    if (model.list_model_pic.length() > 1 || model.list_model_pic2.length() > 1 || model.list_model_pic3.length() > 1) {
                        if (model.list_model_pic.length() > 1) {
                            Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
                            list_holder.vh_pic.setVisibility(View.VISIBLE);
                        } else {
                            list_holder.vh_pic.setVisibility(View.GONE);
                        }
                        if (model.list_model_pic2.length() > 1) {
                            Glide.with(mContext).load(model.list_model_pic2).into(list_holder.vh_pic2);
                            list_holder.vh_pic2.setVisibility(View.VISIBLE);
                        } else {
                            list_holder.vh_pic2.setVisibility(View.GONE);
                        }
                        if (model.list_model_pic3.length() > 1) {
                            Glide.with(mContext).load(model.list_model_pic3).into(list_holder.vh_pic3);
                            list_holder.vh_pic3.setVisibility(View.VISIBLE);
                        } else {
                            list_holder.vh_pic3.setVisibility(View.GONE);
                        }
                        list_holder.vh_layjf.setVisibility(View.VISIBLE);
                    } else {
                        list_holder.vh_layjf.setVisibility(View.GONE);

                    }
                    // The avatar opens the poster's /bk/ page on the same domain fallback as the
                    // card links, with zoom and sharing off and empty share fields.
                    list_holder.vh_userlogo.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String c_userWDMP = mApp.c_cur_user_domain;
                            if (c_userWDMP.length() == 0) {
                                c_userWDMP = mApp.c_pub_webdomain_m;
                            }
                            String tmp_url = c_userWDMP + "/bk/" + model.list_model_user;
                            callopenweb(tmp_url, 0, 0, tmp_url, "", "");

                        }
                    });

                } else {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.cyqlistview, null);
                        list_holder.vh_userlogo = (ImageView) convertView.findViewById(R.id.img_cyqlistview_userlogo);
                        list_holder.vh_username = (TextView) convertView.findViewById(R.id.txt_cyqlistview_username);
                        list_holder.vh_usersex = (ImageView) convertView.findViewById(R.id.img_cyqlistview_sex);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_cyqlistview_text);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_cyqlistview_date);
                        list_holder.vh_tbico = (ImageView) convertView.findViewById(R.id.img_cyqlistview_pl);
                        list_holder.vh_kyjf = (TextView) convertView.findViewById(R.id.txt_cyqlistview_pl);
                        list_holder.vh_flaytb = (FrameLayout) convertView.findViewById(R.id.fLayout_cyqlistview_hot);

                        list_holder.vh_hot = (ImageView) convertView.findViewById(R.id.img_cyqlistview_hot);
                        list_holder.vh_layjf = (LinearLayout) convertView.findViewById(R.id.lay_cyqlistview_pic);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_cyqlistview_pic);
                        list_holder.vh_pic2 = (ImageView) convertView.findViewById(R.id.img_cyqlistview_pic2);
                        list_holder.vh_pic3 = (ImageView) convertView.findViewById(R.id.img_cyqlistview_pic3);
                        list_holder.vh_yyjf = (TextView) convertView.findViewById(R.id.txt_cyqlistview_isshow);

                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                return convertView;
            // Sorts 2 and 19 share one body, and it matches sort 17's: avatar, title,
            // name-and-time line, hidden date.
            case 2: // 活动列表
            case 19:
                if (model.list_model_id.length() != 0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);

                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    // 重置一下控件当前显示控制
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);

                    if (model.list_model_userpic.length() > 1) {
                        Glide.with(mContext).load(model.list_model_userpic).into(list_holder.vh_pic);
                    } else {
                        list_holder.vh_pic.setImageResource(R.drawable.no_person);
                    }
                    list_holder.vh_title.setText(model.list_model_title);
                    list_holder.vh_content.setText(model.list_model_username + "　　时间:" + model.list_model_date);
                    list_holder.vh_date.setVisibility(View.GONE);
                } else {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                return convertView;
            // Sort 4 is a points log. lb picks the icon: "1" and "2" have their own, and anything
            // else gets the points icon. lmlb picks which text layout is used.
            case 4:
                if (model.list_model_id.length() != 0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);

                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    // 重置一下控件当前显示控制
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);

                    if (model.list_model_lb.equalsIgnoreCase("1")) {
                        list_holder.vh_pic.setImageResource(R.drawable.yx_fb_cell);
                    } else if (model.list_model_lb.equalsIgnoreCase("2")) {
                        list_holder.vh_pic.setImageResource(R.drawable.yx_hd_cell);
                    } else {
                        list_holder.vh_pic.setImageResource(R.drawable.yx_jf_cell);
                    }
                    // lmlb 2 lists the member who earned points with a base of 10 plus kyjf. For
                    // example, kyjf "0" shows 10+0 and "3" shows 10+3, and edate is printed as the
                    // IP.
                    if (model.list_model_lmlb == 2) {
                        list_holder.vh_title.setText("赚取积分的会员：" + model.list_model_user);
                        list_holder.vh_content.setText("时间：" + model.list_model_date + "　IP:" + model.list_model_edate);
                        if (model.list_model_kyjf.equalsIgnoreCase("0")) {
                            list_holder.vh_date.setText("积分：10+0　");
                        } else {
                            list_holder.vh_date.setText("积分：10+" + model.list_model_kyjf + "　");
                        }
                    } else {
                        list_holder.vh_title.setText(model.list_model_title);
                        // lmlb 3 shows only the title, an arrow and an article-or-event word. "1"
                        // means article, and every other lb is labelled as an event.
                        if (model.list_model_lmlb == 3) {
                            list_holder.vh_date.setText("＞ ");
                            if (model.list_model_lb.equalsIgnoreCase("1")) {
                                list_holder.vh_content.setText("文章");
                            } else {
                                list_holder.vh_content.setText("活动");
                            }
                        } else {
                            // Outside lmlb 2 and 3, id "0" marks the fixed 100-point first-setup
                            // bonus. Other rows add kyjf to a base of 5, or 10 when isms is 1. For
                            // example, isms 1 with kyjf "4" shows 10+4.
                            if (model.list_model_id.equalsIgnoreCase("0")) {
                                list_holder.vh_content.setText("注册会员首次广告设置奖励积分");
                                list_holder.vh_date.setText("积分：100　");
                            } else {
                                list_holder.vh_content.setText("时间：" + model.list_model_date + "　IP:" + model.list_model_edate);
                                String tmp_s = "5";
                                if (model.list_model_isms == 1) {
                                    tmp_s = "10";
                                }
                                if (model.list_model_kyjf.equalsIgnoreCase("0")) {
                                    list_holder.vh_date.setText("积分：" + tmp_s + "　");
                                } else {
                                    list_holder.vh_date.setText("积分：" + tmp_s + "+" + model.list_model_kyjf + "　");
                                }
                            }
                        }
                    }
                    list_holder.vh_title.setTextSize(14);
                    list_holder.vh_date.setTextColor(Color.RED);
                    list_holder.vh_date.setTextSize(18);
                } else {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);

                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                return convertView;
            // Sort 21 lists transfers with a transfer icon and a recipient-arrow-title headline in
            // listmainview.
            case 21:
                if (model.list_model_id.length() != 0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        list_holder.vh_laytext = (LinearLayout) convertView.findViewById(R.id.Lay_listmainview_text);

                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    // 重置一下控件当前显示控制
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);
                    list_holder.vh_pic.setImageResource(R.drawable.yx_jb_cell);

                    // The headline is the recipient's user number, an arrow and the title, printed
                    // at 14sp.
                    list_holder.vh_title.setText("转给：" + model.list_model_user + " → " + model.list_model_title);
                    list_holder.vh_content.setText("时间：" + model.list_model_date);
                    list_holder.vh_title.setTextSize(14);
                    // A click handler is attached only for URLs longer than 7 characters.
                    // Otherwise any handler left on a recycled view is cleared.
                    if (model.list_model_http.length() > 7) {
                        list_holder.vh_laytext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callopenweb(model.list_model_http, 0, 0, "", "", "");
                            }
                        });
                    } else {
                        list_holder.vh_laytext.setOnClickListener(null);
                    }
                } else {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        list_holder.vh_laytext = (LinearLayout) convertView.findViewById(R.id.Lay_listmainview_text);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                return convertView;
            // Sort 7 is a money log. lb "1" is income, shown with a plus and the top-up icon.
            // Everything else is expense, shown with a minus and the transfer icon. Two service
            // codes in kyjf then override the time line and icon.
            case 7:
                if (model.list_model_id.length() != 0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);

                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    // 重置一下控件当前显示控制
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);

                    if (model.list_model_lb.equalsIgnoreCase("1")) {
                        list_holder.vh_pic.setImageResource(R.drawable.yx_cz_cell);
                        list_holder.vh_date.setText(" + ￥" + model.list_model_monery + " ");
                    } else {
                        list_holder.vh_pic.setImageResource(R.drawable.yx_jb_cell);
                        list_holder.vh_date.setText(" - ￥" + model.list_model_monery + " ");
                    }
                    list_holder.vh_title.setText(model.list_model_title);
                    list_holder.vh_title.setTextSize(14);
                    list_holder.vh_content.setText("时间：" + model.list_model_date);
                    list_holder.vh_content.setTextColor(Color.GRAY);
                    list_holder.vh_content.setTextSize(12);
                    list_holder.vh_date.setTextColor(Color.RED);
                    list_holder.vh_date.setTextSize(18);
                    // Code "33" applies only when the delegation word appears after the first
                    // character of the title, because indexOf must be greater than 0. While isfs
                    // is "0" it shows a red pending notice, and lb "2" gets its own icon. The
                    // break ends the switch and reaches the shared return.
                    if (model.list_model_kyjf.equalsIgnoreCase("33") && model.list_model_title.indexOf("委托") > 0) {
                        if (model.list_model_isfs.equalsIgnoreCase("0")) {
                            list_holder.vh_content.setText("正在委托处理中，到时会有工作人员和您联系(您也可以工作时间内联系客服)，请耐心等待...");
                            list_holder.vh_content.setTextColor(Color.RED);
                            list_holder.vh_content.setTextSize(18);
                        }
                        if (model.list_model_lb.equalsIgnoreCase("2")) {
                            list_holder.vh_pic.setImageResource(R.drawable.yx_wt_cell);
                        }
                        break;
                    }
                    // Code "34" shows a copy-in-progress notice while isfs is "0". Only lb "2"
                    // changes the icon and breaks early; every other path reaches the same return
                    // after the branch.
                    if (model.list_model_kyjf.equalsIgnoreCase("34")) {
                        if (model.list_model_isfs.equalsIgnoreCase("0")) {
                            list_holder.vh_content.setText("正在复制处理中，请耐心等待...");
                            list_holder.vh_content.setTextColor(Color.RED);
                            list_holder.vh_content.setTextSize(18);
                        }
                        if (model.list_model_lb.equalsIgnoreCase("2")) {
                            list_holder.vh_pic.setImageResource(R.drawable.yx_fz_cell);
                            break;
                        }
                    }
                } else {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainview_bm);

                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                break;
            // Sort 12 binds the listmainviewdz joke card: the title with its first character
            // enlarged and red, a category word, a VIP badge, and copy, share and picture-share
            // buttons.
            case 12: // 段子列表
                if (model.list_model_id.length() != 0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewdz, null);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_sort);
                        list_holder.vh_kyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_fz);
                        list_holder.vh_yyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_ct);
                        list_holder.vh_arrow = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_jt);
                        list_holder.vh_flaytb = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewdz_tstb);


                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }

                    tmp_info = model.list_model_title;
                    tmp_builder = new SpannableStringBuilder(tmp_info);
                    tmp_builder.setSpan(tmp_redSpan, 0, 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // AbsoluteSizeSpan with no dip flag measures in pixels, so the first character
                    // is 60 px on every screen. An empty title makes both setSpan calls throw,
                    // because the range 0..1 is out of bounds.
                    tmp_builder.setSpan(new AbsoluteSizeSpan(60), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    list_holder.vh_title.setText(tmp_builder);

                    // The category word defaults to jokes, and lb values 1 to 5 each override it.
                    // Any other number keeps the default, and a non-numeric lb throws in
                    // Integer.valueOf.
                    tmp_info = "笑话";
                    switch (Integer.valueOf(model.list_model_lb)) {
                        case 1:
                            tmp_info = "情话";
                            break;
                        case 2:
                            tmp_info = "祝福";
                            break;
                        case 3:
                            tmp_info = "伤心";
                            break;
                        case 4:
                            tmp_info = "励志";
                            break;
                        case 5:
                            tmp_info = "骂人";
                            break;
                    }


                    list_holder.vh_content.setText(tmp_info);

                    // istj "2" marks a VIP-only joke. The same value gates the three buttons
                    // below.
                    if (model.list_model_istj.equalsIgnoreCase("2")) {
                        list_holder.vh_flaytb.setVisibility(View.VISIBLE);
                    } else {
                        list_holder.vh_flaytb.setVisibility(View.GONE);
                    }
                    // Copy is refused for VIP-only jokes unless the current VIP level is 1, 2, 3,
                    // 5 or 6, so levels such as "0" or "4" see the upgrade dialog. The refusal
                    // wording depends on c_cur_jf_isktsy. Allowed users get the title on the
                    // clipboard.
                    list_holder.vh_kyjf.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 非VIP会员不能复制VIP段子
                            if (model.list_model_istj.equalsIgnoreCase("2")
                                    && !mApp.c_pub_cur_uservip.equalsIgnoreCase("1")
                                    && !mApp.c_pub_cur_uservip.equalsIgnoreCase("2")
                                    && !mApp.c_pub_cur_uservip.equalsIgnoreCase("3")
                                    && !mApp.c_pub_cur_uservip.equalsIgnoreCase("5")
                                    && !mApp.c_pub_cur_uservip.equalsIgnoreCase("6")) {

                                String tmp_k = "对不起，该段子只有VIP会员才能复制分享！";
                                if (mApp.c_cur_jf_isktsy.equalsIgnoreCase("1")) {
                                    tmp_k = "对不起，该段子只有普通会员才能复制分享！";
                                }

                                new AlertDialog.Builder(mContext)
                                        .setTitle(R.string.hint_title)
                                        .setMessage(tmp_k)
                                        .setPositiveButton("去了解一下，查看",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The dialog's confirm button hands the same
                                                        // c_cur_jf_isktsy value to readjumpuservip, which
                                                        // chooses where the user is sent.
                                                        mApp.readjumpuservip(mContext, mApp.c_cur_jf_isktsy);
                                                    }
                                                }).setNegativeButton("以后再说，取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create().show();
                            } else {
                                // Uses the android.text ClipboardManager, whose setText takes
                                // plain text, so only the title is copied, without the span
                                // styling.
                                ClipboardManager c = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                c.setText(model.list_model_title);
                                mApp.showpubDialog(mContext, "提示", "段子已复制到剪切板中，请打开微信去发给朋友或朋友圈即可。");
                            }

                        }
                    });
                    // Share uses the same VIP gate as copy. Allowed users get the system share
                    // sheet and a count report with code "29"; the report does not depend on
                    // whether a target was picked.
                    list_holder.vh_yyjf.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 非VIP会员不能直接分享VIP段子
                            if (model.list_model_istj.equalsIgnoreCase("2")
                                    && !mApp.c_pub_cur_uservip.equalsIgnoreCase("1")
                                    && !mApp.c_pub_cur_uservip.equalsIgnoreCase("2")
                                    && !mApp.c_pub_cur_uservip.equalsIgnoreCase("3")
                                    && !mApp.c_pub_cur_uservip.equalsIgnoreCase("5")
                                    && !mApp.c_pub_cur_uservip.equalsIgnoreCase("6")) {

                                String tmp_k = "对不起，该段子只有VIP会员才能直接分享！";
                                if (mApp.c_cur_jf_isktsy.equalsIgnoreCase("1")) {
                                    tmp_k = "对不起，该段子只有普通会员才能直接分享！";
                                }

                                new AlertDialog.Builder(mContext)
                                        .setTitle(R.string.hint_title)
                                        .setMessage(tmp_k)
                                        .setPositiveButton("去了解一下，查看",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        mApp.readjumpuservip(mContext, mApp.c_cur_jf_isktsy);
                                                    }
                                                }).setNegativeButton("以后再说，取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create().show();
                            } else {
                                readxtwxshare(model.list_model_title);
                                savetodzcountdata("29", model.list_model_id, mApp.c_pub_cur_user);
                            }

                        }
                    });
                    // Picture-share uses the same VIP gate and then opens ClipDZPic with the joke
                    // text under c_go_text.
                    list_holder.vh_arrow.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 非VIP会员不能插图分享VIP段子
                            if (model.list_model_istj.equalsIgnoreCase("2")
                                    && !mApp.c_pub_cur_uservip.equalsIgnoreCase("1")
                                    && !mApp.c_pub_cur_uservip.equalsIgnoreCase("2")
                                    && !mApp.c_pub_cur_uservip.equalsIgnoreCase("3")
                                    && !mApp.c_pub_cur_uservip.equalsIgnoreCase("5")
                                    && !mApp.c_pub_cur_uservip.equalsIgnoreCase("6")) {

                                String tmp_k = "对不起，该段子只有VIP会员才能插图分享！";
                                if (mApp.c_cur_jf_isktsy.equalsIgnoreCase("1")) {
                                    tmp_k = "对不起，该段子只有普通会员才能插图分享！";
                                }

                                new AlertDialog.Builder(mContext)
                                        .setTitle(R.string.hint_title)
                                        .setMessage(tmp_k)
                                        .setPositiveButton("去了解一下，查看",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        mApp.readjumpuservip(mContext, mApp.c_cur_jf_isktsy);
                                                    }
                                                }).setNegativeButton("以后再说，取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create().show();
                            } else {
                                Intent intent = new Intent();
                                Bundle bund = new Bundle();
                                intent.setClass(mContext, ClipDZPic.class);
                                bund.putString("c_go_text", model.list_model_title);
                                intent.putExtras(bund);
                                mContext.startActivity(intent);
                            }

                        }
                    });

                } else {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewdz, null);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_sort);
                        list_holder.vh_kyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_fz);
                        list_holder.vh_yyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_ct);
                        list_holder.vh_arrow = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_jt);
                        list_holder.vh_flaytb = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewdz_tstb);


                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                break;
            // Sorts with no case return convertView unchanged, which is null when the list passes
            // no view to recycle.
            default:
                break;
        }
        return convertView;
    }

    /**
     * One holder type serves every layout. Each branch looks up only the widgets its layout has,
     * so the other fields stay null for views of that layout.
     */
    public final class ViewHolder {
        public ImageView vh_pic;
        public ImageView vh_picbig;
        public ImageView vh_hot;
        public ImageView vh_userlogo;
        public TextView vh_title;
        public TextView vh_content;
        public TextView vh_username;
        public TextView vh_date;
        public TextView vh_kyjf;
        public TextView vh_yyjf;
        public TextView vh_btnbm;
        public TextView vh_btnshow;
        public TextView vh_arrow;

        public LinearLayout vh_laytext;
        public LinearLayout vh_layjf;
        public LinearLayout vh_bottom;
        public ImageView vh_usersex;
        public ImageView vh_tbico;
        public ImageView vh_pic2;
        public ImageView vh_pic3;

        public FrameLayout vh_flaytb;
        public CheckedTextView vh_chk;
        public RelativeLayout vh_rlaymain;
    }

    /**
     * 打开网页浏览
     */
    private void callopenweb(String tmp_url, int tmp_zoom, int tmp_share, String tmp_share_url, String tmp_share_name, String tmp_share_text) {
        // Shows a network-error toast instead of starting webmain when mApp reports no network.
        // zoom and share arrive as ints and the three share fields as strings, all passed through
        // unchanged in the extras.
        if (mApp.isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(mContext, webmain.class);
            Bundle bund = new Bundle();
            bund.putInt("c_zoom", tmp_zoom);
            bund.putInt("c_share", tmp_share);
            bund.putString("c_cur_url", tmp_url);
            bund.putString("c_share_url", tmp_share_url);
            bund.putString("c_share_name", tmp_share_name);
            bund.putString("c_share_text", tmp_share_text);
            intent.putExtras(bund);
            mContext.startActivity(intent);
        } else {
            mApp.showpubToast("网络错误，请检查网络是否正常！");
        }
    }

    /**
     * 调用系统分享功能
     *
     * @param logtxt 要分享的文字
     */
    private void readxtwxshare(String logtxt) {
        // Wraps the text in an ACTION_SEND plain-text intent inside a chooser. Any exception from
        // starting it is turned into a toast that includes the exception message.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, logtxt);
            intent.setType("text/plain");
            mContext.startActivity(Intent.createChooser(intent, "分享内容到"));

        } catch (Exception e1) {
            mApp.showpubToast("调用系统分享失败！" + e1.getMessage().toString());
        }
    }

    /**
     * 提示非VIP会员不能置顶，并可跳转开通VIP
     */
    private void jumpuservipdialog() {
        // Confirming the dialog opens UserAdDZ with c_go_lb 8, grade "1" and the membership price
        // from c_cur_hyfy_grhy. Cancelling does nothing.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.hello)
                .setMessage("您不是VIP会员，不能置顶，是否成为VIP会员？")
                .setPositiveButton(R.string.queren_btn,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setClass(mContext, UserAdDZ.class);
                                Bundle bund = new Bundle();
                                bund.putInt("c_go_lb", 8);
                                bund.putString("c_go_grade", "1");
                                bund.putString("c_go_price", mApp.c_cur_hyfy_grhy);
                                bund.putString("c_go_num", "");
                                bund.putString("c_go_type", "");
                                bund.putString("c_go_title", "");
                                bund.putString("c_go_text", "");
                                intent.putExtras(bund);
                                mContext.startActivity(intent);
                            }
                        }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create()
                .show();
    }

    /**
     * 点击置顶时写入记录
     */
    private void savetoprwdata(String tmp_id, String cur_user) {
        // Runs on load_Thread's worker thread and posts a pin request with code 14. The reply
        // "http_error_400" is reported as a network failure, "1" as success, and anything else as
        // a server failure. Toasts are shown from this worker thread, which load_Thread has
        // prepared a Looper for.
        Map<String, String> params = new HashMap<>();
        // The signature is the lowercase MD5 of a fixed prefix joined with the current date string
        // from GetNowDate(1). The date is read again for c_acdate.
        String c_ac = MD5.lowMD5("examplekey_savepuddata_14" + mApp.GetNowDate(1)); // 加密反馈串
        params.put("c_lb", "14");
        params.put("c_mode", "3");
        params.put("c_id", tmp_id);
        params.put("c_userno", cur_user);
        params.put("c_title", "1");
        params.put("c_mob", "1");
        params.put("c_monery", "1");
        params.put("c_num", "1");
        params.put("C_price", "1");
        params.put("c_ac", c_ac);
        params.put("c_acdate", mApp.GetNowDate(1));

        try {
            // The show domain falls back to c_pub_webdomain_m when empty, and the post path
            // appends c_save_pubdata_m_url to it. savetoycwzdata and savetodzcountdata build their
            // URL the same way.
            String tmp_wzshowurl = mApp.c_cur_wzshow_domain;
            if (tmp_wzshowurl.length() == 0) {
                tmp_wzshowurl = mApp.c_pub_webdomain_m;
            }
            String path = tmp_wzshowurl + mApp.c_save_pubdata_m_url;
            String str_out = pubfunc.sendPostRequest(path, params, "utf-8", 6);
            if (str_out.equalsIgnoreCase("http_error_400")) {
                mApp.showpubToast("置顶失败！网络不给力，无法联接服务器！");
            } else {
                if (str_out.equalsIgnoreCase("1")) { // 设置成功
                    mApp.showpubToast("置顶成功！您的任务信息就会显示在最前面！");
                } else {
                    mApp.showpubToast("置顶失败！服务器操作失败！");
                }
            }
        } catch (Exception e) {
            mApp.showpubToast("置顶失败！操作异常。");
        }
    }

    /**
     * 设置有偿文章，扣除2000积分
     */
    private void savetoycwzdata(String tmp_id, String cur_user) {
        // 2000表示需要扣除的积分数
        String tmps_ac = mApp.GetNowDate(1);
        // Signs the request with code 28 the same way the pin request signs with its own code: a
        // fixed prefix joined with the date, then a lowercase MD5.
        tmps_ac = MD5.lowMD5("examplekey_savepuddata_28" + tmps_ac);

        // md5加密返回数据串
        String tmp_lb = "28";
        // The second signature joins its parts without separators. For example, code "28", user
        // "u1" and id "9" give "wyx_28u192000" before hashing, so the 2000 amount is part of what
        // is signed.
        String tmp_ac2 = "wyx" + "_" + tmp_lb + cur_user + tmp_id + "2000";
        tmp_ac2 = MD5.lowMD5(tmp_ac2);

        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", tmp_lb);
        params.put("c_id", tmp_id);
        params.put("c_uid", cur_user);
        params.put("c_kyjf", "2000");
        params.put("c_ac", tmps_ac);
        params.put("c_acdate", mApp.GetNowDate(1));
        params.put("c_ac2", tmp_ac2);

        try {
            // 网页连接部份
            String tmp_wzshowurl = mApp.c_cur_wzshow_domain;
            if (tmp_wzshowurl.length() == 0) {
                tmp_wzshowurl = mApp.c_pub_webdomain_m;
            }
            String path = tmp_wzshowurl
                    + mApp.c_save_pubdata_m_url;
            // Post回发保存数据
            String str_out = pubfunc.sendPostRequest(path, params, "utf-8", 6);
            if (str_out.equalsIgnoreCase("http_error_400")) {
                mApp.showpubToast("设置失败！网络不给力，无法联接服务器！");
            } else {
                // Only a "1" reply updates the cached total. It is parsed as a float and reduced
                // by 2000, so "2500" becomes "500.0", because String.valueOf of a float keeps a
                // decimal.
                if (str_out.equalsIgnoreCase("1")) { // 设置成功
                    // 实时把个人积分更新
                    mApp.c_pub_userjf_count = String.valueOf(Float
                            .valueOf(mApp.c_pub_userjf_count)
                            - Float.valueOf("2000"));
                    mApp.showpubToast("设置成功！请刷新页面查看(不要重复设置)！");
                } else {
                    mApp.showpubToast("设置失败！该文章已设置或服务器异常！" + str_out);
                }
            }
        } catch (Exception e) {
            mApp.showpubToast("设置失败！操作异常。");
        }
    }

    /**
     * 统计次数
     *
     * @param tmp_lb 操作指令
     * @param tmp_id 保存id
     * @param cur_user 用户编号
     */
    private void savetodzcountdata(String tmp_lb, String tmp_id,  String cur_user) {
        // Fire-and-forget usage report, called directly from click handlers rather than through
        // load_Thread. Code "32" sets fs to "3" and switches to a signature string with a trailing
        // @3. Other codes use an empty fs and the plain form, for example "wyx_dz_29@u1@9".
        String tmp_fs = "";
        String c_ac = MD5.lowMD5("examplekey_savepuddata_" + tmp_lb + mApp.GetNowDate(1)); // 加密反馈串

        String tmp_ac2 = "wyx_dz_" + tmp_lb + "@" + cur_user + "@" + tmp_id;
        if (tmp_lb.equalsIgnoreCase("32")) {
            tmp_fs = "3";
            tmp_ac2 = "wyx_dzxsp_" + tmp_lb + "@" + cur_user + "@" + tmp_id + "@3";
        }
        tmp_ac2 = MD5.lowMD5(tmp_ac2);

        Map<String, String> params = new HashMap<>();
        params.put("c_lb", tmp_lb);
        params.put("c_fs", tmp_fs);
        params.put("c_id", tmp_id);
        params.put("c_uid", cur_user);
        params.put("c_ac", c_ac);
        params.put("c_ac2", tmp_ac2);
        params.put("c_acdate", mApp.GetNowDate(1));

        try {
            // 网页连接部份。
            String tmp_wzshowurl = mApp.c_cur_wzshow_domain;
            if (tmp_wzshowurl.length() == 0) {
                tmp_wzshowurl = mApp.c_pub_webdomain_m;
            }
            String path = tmp_wzshowurl
                    + mApp.c_save_pubdata_m_url;
            // The reply is ignored, and the empty catch drops any exception, so a failed report is
            // silent to the user.
            pubfunc.sendPostRequest(path, params, "utf-8", 6);

        } catch (Exception e) {
        }
    }

    /**
     * 在后台线程中提交置顶或有偿文章设置
     */
    private void load_Thread(final int tmp_lb, final String tmp_id, final String tmp_user) {
        // The overlay is shown on the calling thread before the worker starts. The worker's
        // message later triggers closeloadshowpar(false), which hides it.
        closeloadshowpar(true);
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Looper.prepare lets code on this worker thread create handlers, as the toasts in
                // the save methods need. Looper.loop at the end then runs that thread's queue.
                Looper.prepare();
                // Code 2 pins a task and code 3 makes an article paid. Any other code saves
                // nothing but still sends message 1, so the overlay is hidden either way.
                switch (tmp_lb) {
                    case 2: // 置顶
                        savetoprwdata(tmp_id, tmp_user);
                        break;
                    case 3: // 有偿文章设置
                        savetoycwzdata(tmp_id, tmp_user);
                        break;
                }
                // 发送一个通知加载完毕的消息给窗体
                Message m = new Message();
                m.what = 1;
                load_handler.sendMessage(m);
                Looper.loop();
            }
        }).start();
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the adapter. The
     * adapter must be built on a thread with a looper, and handleMessage runs there.
     */
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    closeloadshowpar(false);
                    break;
            }
        }
    };

    /**
     * 开关整个加载显示组件
     */
    private void closeloadshowpar(boolean tmp_value) {
        // 如果tmp_value为真则显示，假则1秒后关闭
        if (tmp_value) {
            // true shows the overlay at once. false posts a hide that runs 1000 ms later on a
            // Handler bound to the caller's looper, which is load_handler's thread when reached
            // from handleMessage. Each false call queues its own delayed hide.
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadshowFramelayout.setVisibility(View.GONE);
                        }
                    },
                    1000);
        }
    }

}
