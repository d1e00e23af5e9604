package com.ixvevio.zppt;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.bumptech.glide.Glide;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class webeditmain extends LanBaseActivity {
    //申明webview组件
    private WebView mWebmainView = null;
    private boolean c_tmp_is_progress = false;// 页面是否在加载进度
    private int tmp_colwidthpx;
    private int cur_hl_type = 0;// 当前修改项目类型
    private String cur_hl_itemid = ""; // 当前修改项目id
    private String cur_hl_page = "1";
    private int cur_hl_wpage = 1;// 当前页编号
    private String cur_hl_width = "400";// 当前项目宽
    private String cur_hl_height = "400";// 当前项目高
    private String cur_hl_opacity = "1";// 当前项目透明度
    private String cur_hl_radius = "0";// 当前项目圆角
    private String cur_hl_zindex = "";// 当前项目图层
    private String cur_hl_txt = ""; // 当前项目内容
    private String cur_hl_txt_add = ""; // 当前项目内容
    private String cur_hl_lat = ""; // 当前地图纬度
    private String cur_hl_lng = ""; // 当前地图经度
    private double cur_hl_txt_ywidth = 0; // 当前选择框原宽
    private double cur_hl_txt_ysheight = 0;// 当前选择框原高
    private int cur_hl_itemmargintop = 0;// 当前项目距离顶部距离
    private Handler load_handler;
    private String c_afferent_cjid = "";// 传递的场景ID
    private String c_cur_tmp_islong = "0";// 当前是否是长页模式
    private String c_cur_ptnr_json = "";// 当前内容列表json
    private int c_cur_ptnr_page = 1;// 当前内容所在页面
    private int c_tmp_edit_zyflag = 0; // 资源编辑状态
    DisplayMetrics c_pub_dm;

    LinearLayout lay_webeditmain_pznr, alay_webeditmain_pznr;
    GridView mGridview_pznr;// gridview
    GridView mGridview_page;
    PZNRAdapter pznradapter = null;// gridviewAdapter
    GridViewpageAdapter GridViewpageAdapter_2;
    Button btn_webeditmain_plht;
    TextView txt_webeditmain_bjts;// 编辑内容状态
    private boolean c_tmp_is_pznr = false;// 是否显示内容列表
    HorizontalScrollView hsview_webeditmain_pznr;// 水平滚动容器
    FrameLayout fray_webeditmain_zyedit, fray_webeditmain_cenedit;
    HashMap<Integer, String> cur_picMap;
    HashMap<Integer, String> cur_hashMapPage;

    private void setmodeGridView(float density) {
        int mpage_pagecount = cur_hashMapPage.size();
        // Each page column takes 124 dp of width (120 dp column plus spacing) times the page
        // count, laid out as one row with no stretch; for example 5 pages at density 2 give 1240
        // px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (124 * mpage_pagecount * density), LinearLayout.LayoutParams.MATCH_PARENT);
        mGridview_page.setLayoutParams(params);
        mGridview_page.setColumnWidth((int) (120 * density));
        mGridview_page.setHorizontalSpacing(2);
        mGridview_page.setStretchMode(GridView.NO_STRETCH);
        mGridview_page.setNumColumns(mpage_pagecount);
        GridViewpageAdapter_2 = new GridViewpageAdapter(webeditmain.this, cur_hashMapPage);
        mGridview_page.setAdapter(GridViewpageAdapter_2);
    }

    private void setPZNRGridView(float density, int openpagecount) {
        tmp_colwidthpx = (int) (55 * density);
        int mpage_pagecount = openpagecount;
        // Width is 57 dp per column (55 dp cell plus spacing); for example 8 columns at density 3
        // give 1368 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ((55 + 2) * mpage_pagecount * density), LinearLayout.LayoutParams.WRAP_CONTENT);
        mGridview_pznr.setLayoutParams(params);
        mGridview_pznr.setColumnWidth(tmp_colwidthpx);
        mGridview_pznr.setHorizontalSpacing(5);
        mGridview_pznr.setStretchMode(GridView.NO_STRETCH);
        mGridview_pznr.setNumColumns(mpage_pagecount);
        // The adapter is created and attached only once; later calls only resize the grid.
        if (pznradapter == null) {
            pznradapter = new PZNRAdapter(webeditmain.this);
            mGridview_pznr.setAdapter(pznradapter);
        }
    }

    private void loadpznrlist(int k) {
        c_tmp_is_pznr = false;
        // Content JSON of 10 characters or fewer is treated as an empty list, and the list is only
        // built in resource edit state 1; in all other cases the panel is hidden and the image map
        // is left alone.
        if (c_cur_ptnr_json.length() <= 10 || c_tmp_edit_zyflag != 1) {
            alay_webeditmain_pznr.setVisibility(LinearLayout.GONE);
            return;
        }
        try {
            JSONArray ptnrlist = new JSONArray(c_cur_ptnr_json);
            // The grid gets two more columns than there are items, so its width stays larger than
            // the item count even when the items are filtered down to one page.
            setPZNRGridView(c_pub_dm.density, ptnrlist.length() + 2);
            pznradapter.clean();
            int load_ok = 0;
            int jl_islist;
            // With k == 1 only the strip scrolls back to the start and the image map is kept; with
            // k == 0 the map is cleared and rebuilt below from every image item, on any page.
            if (k == 1) {
                hsview_webeditmain_pznr.smoothScrollTo(0, 0);
            } else {
                cur_picMap.clear();
            }
            int load_ic = 0;
            int load_il = 0;
            String list_model_doublelng = "";
            String list_model_doublelat = "";
            for (int i = 0; i < ptnrlist.length(); i++) {
                JSONObject getthedata = ptnrlist.getJSONObject(i);
                int list_model_lmlb;
                jl_islist = getthedata.optInt("page", 1);
                String list_model_lb = getthedata.optString("ctypes", "4");
                // In long page mode every item is listed whatever its page; otherwise only items
                // on the current content page.
                if (jl_islist == c_cur_ptnr_page || c_cur_tmp_islong.equalsIgnoreCase("1")) {
                    String list_model_wxid = getthedata.optString("pId", "");
                    String list_model_id = getthedata.optString("id", "");
                    list_model_lmlb = 0;
                    if (c_cur_tmp_islong.equalsIgnoreCase("1")) {
                        // Long page mode shows the "anum" field as the item number, paged mode
                        // shows "pnum".
                        list_model_lmlb = getthedata.optInt("anum", 0);
                    } else {
                        list_model_lmlb = getthedata.optInt("pnum", 0);
                    }

                    String list_model_edate = getthedata.optString("css", "");
                    String list_model_isfs = getthedata.optString("width", "200");
                    String list_model_sdate = getthedata.optString("height", "200");
                    String list_model_title = getthedata.optString("txt", "");
                    String list_model_pic = getthedata.optString("src", "");

                    if (list_model_lb.equalsIgnoreCase("3")) {
                        list_model_doublelng = getthedata.optString("lng", "");
                        list_model_doublelat = getthedata.optString("lat", "");
                    }
                    // Only image items (ctypes "2") get a resize suffix, and only when the URL has
                    // no processing query yet and is a JPG or PNG, so a re-run never appends the
                    // suffix twice.
                    if (list_model_lb.equalsIgnoreCase("2") && list_model_pic.indexOf("?x-oss-process=image") < 0 && ((pubapplication) getApplication()).isImageJPGPNG(list_model_pic)) {
                        list_model_pic = list_model_pic + "?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_200";
                    }
                    // The page number goes into the lmlb slot and the item number into isms. The
                    // arguments shift against the parameter names: css lands in isfs, width in
                    // sdate, height in edate, lat in kyjf and lng in yyjf.
                    pznradapter.addPZNRListView(1, list_model_lb,
                            jl_islist, list_model_wxid, list_model_id,
                            list_model_edate, list_model_isfs, list_model_sdate,
                            list_model_title, list_model_pic, list_model_doublelat, list_model_doublelng,
                            list_model_lmlb);
                    load_ok++;
                }
                if (k == 0 && list_model_lb.equalsIgnoreCase("2")) {
                    String  list_model_sdate = getthedata.optString("pId", "");
                    String list_model_id = getthedata.optString("id", "");
                    String list_model_txt = getthedata.optString("css", "");
                    String list_model_width = getthedata.optString("width", "200");
                    String list_model_height = getthedata.optString("height", "200");
                    String list_model_url = getthedata.optString("src", "");
                    try {
                        JSONObject pagedata = new JSONObject(list_model_txt);
                        list_model_txt = pagedata.optString("kw", "0");
                        // This compares references, not text; a "kw" value that equals "0" but is
                        // a different String object still replaces the width.
                        if (list_model_txt != "0") {
                            list_model_width = list_model_txt;
                        }
                        list_model_txt = pagedata.optString("kh", "0");
                        if (list_model_txt != "0") {
                            list_model_height = list_model_txt;
                        }
                    } catch (Exception e) {
                    }
                    list_model_txt = "0,";
                    if (list_model_url.length() > 0) {
                        String tmp_mb_sc_tp = list_model_url.toLowerCase();
                        // The match must be at an index above 0, so a URL that starts with the
                        // current user name followed by "_" does not count as one of this user's
                        // files.
                        if (tmp_mb_sc_tp.indexOf((((pubapplication) getApplication()).c_pub_cur_user).toLowerCase() + "_") > 0) {
                            String tmp_wl = tmp_mb_sc_tp.substring(tmp_mb_sc_tp.
                                    indexOf((((pubapplication) getApplication()).c_pub_cur_user).toLowerCase() + "_")
                                    + ((pubapplication) getApplication()).c_pub_cur_user.length() + 1);
                            // The text after "user_" counts as belonging to this scene when it
                            // holds no "_" at an index above 0, or when it contains "_<scene
                            // id>_". The "@_" prefix lets an id at the very start still match with
                            // an index above 0.
                            if (tmp_wl.indexOf("_") <= 0 || ("@_" + tmp_wl).indexOf(("_" + c_afferent_cjid + "_")) > 0) {
                                load_il++;
                                list_model_txt = "1,";
                            }
                        }
                    }
                    // Each entry is a comma string: flag ("1," for this user's file in this scene,
                    // else "0,"), pId, id, width, height, url. A URL with commas would add extra
                    // fields when split.
                    cur_picMap.put(load_ic, list_model_txt + list_model_sdate + "," + list_model_id + "," + list_model_width + "," + list_model_height + "," + list_model_url);
                    load_ic++;
                }
            }
            pznradapter.notifyDataSetChanged();
            lay_webeditmain_pznr.setVisibility(LinearLayout.VISIBLE);
            txt_webeditmain_bjts.setText(getResources().getString(R.string.qjlb_jnyshint));
            // Items exist but none are on this page: the strip is hidden and the hint switches to
            // the edit hint. The outer panel stays visible.
            if (load_ok == 0 && ptnrlist.length() > 0) {
                c_tmp_is_pznr = true;
                lay_webeditmain_pznr.setVisibility(LinearLayout.GONE);
                alay_webeditmain_pznr.setVisibility(LinearLayout.VISIBLE);
                txt_webeditmain_bjts.setText(getResources().getString(R.string.qjlb_jnbjhint));
            } else if (ptnrlist.length() == 0) {
                alay_webeditmain_pznr.setVisibility(LinearLayout.GONE);
            } else {
                c_tmp_is_pznr = true;
                alay_webeditmain_pznr.setVisibility(LinearLayout.VISIBLE);
            }
            // The batch button only shows while at least one image falls outside this user's files
            // for this scene; it is never hidden here.
            if (load_ic > 0 && load_ic > load_il) {
                btn_webeditmain_plht.setVisibility(Button.VISIBLE);
            }
            fray_webeditmain_zyedit.setVisibility(LinearLayout.GONE);
            fray_webeditmain_cenedit.setVisibility(LinearLayout.GONE);
        } catch (Exception e) {
            alay_webeditmain_pznr.setVisibility(LinearLayout.GONE);
        }
    }

    /**
     * Adapter for the content strip. Models are only added by addPZNRListView and only removed by
     * clean or clear; callers must call notifyDataSetChanged themselves.
     */
    public class PZNRAdapter extends BaseAdapter {

        private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();
        private LayoutInflater mInflater_mb;
        private Context mContext_mb;
        ViewHolder_mb list_mbholder = null;

        public PZNRAdapter(Context context) {
            mInflater_mb = LayoutInflater.from(context);
            this.mContext_mb = context;
        }

        public final class ViewHolder_mb {
            public ImageView vh_pic;
            public TextView vh_txt;
            public TextView vh_name;
            public FrameLayout vh_ftstb;
            public FrameLayout vh_ftsnum;
            public TextView vh_tsnum;
            public ImageView vh_bigpic;
            public ImageView vh_selok;
        }

        public void addPZNRListView(
                int list_model_sort,
                String list_model_lb, int list_model_lmlb,
                String list_model_wxid, String list_model_id,
                String list_model_isfs, String list_model_sdate,
                String list_model_edate, String list_model_title,
                String list_model_pic, String list_model_kyjf,
                String list_model_yyjf, int list_model_isms) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort = list_model_sort;
            model.list_model_lb = list_model_lb;
            model.list_model_lmlb = list_model_lmlb;
            model.list_model_wxid = list_model_wxid;
            model.list_model_id = list_model_id;
            model.list_model_isfs = list_model_isfs;
            model.list_model_pic = list_model_pic;
            model.list_model_title = list_model_title;
            model.list_model_sdate = list_model_sdate;
            model.list_model_edate = list_model_edate;
            model.list_model_kyjf = list_model_kyjf;
            model.list_model_yyjf = list_model_yyjf;
            model.list_model_isms = list_model_isms;
            this.mModels_mb.add(model);
        }

        public void clean() {
            this.mModels_mb.clear();
        }

        public void clear(int location) {
            this.mModels_mb.remove(location);
        }

        @Override
        public int getCount() {
            return this.mModels_mb.size();
        }

        @Override
        public Object getItem(int i) {
            // Past the end this returns null instead of throwing.
            if (i >= getCount())
                return null;

            return this.mModels_mb.get(i);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Loads one item's fields into the cur_hl_* edit state, then asks the page to jump to it.
         * Arguments come from the model in the same shifted order that loadpznrlist stored them.
         */
        public void readeditjump(String list_model_lb, int list_model_lmlb,
                                 String list_model_wxid, String list_model_id,
                                 String list_model_sdate, String list_model_edate,
                                 String list_model_title, String list_model_pic,
                                 String list_model_isfs, String list_model_kyjf,
                                 String list_model_yyjf) {
            c_tmp_is_progress = false;
            cur_hl_itemmargintop = 0;
            // A non-numeric type string throws NumberFormatException here, which this method does
            // not catch.
            cur_hl_type = Integer.valueOf(list_model_lb);
            cur_hl_wpage = list_model_lmlb;
            cur_hl_page = list_model_wxid;
            cur_hl_itemid = list_model_id;
            cur_hl_width = list_model_sdate;
            cur_hl_height = list_model_edate;
            cur_hl_txt = list_model_title;
            // For image (2) and type 5 items the edited value is the source URL instead of the
            // text.
            if (cur_hl_type == 2 || cur_hl_type == 5) {
                cur_hl_txt = list_model_pic;
            }
            cur_hl_txt_add = list_model_title;
            cur_hl_lat = list_model_kyjf;
            cur_hl_lng = list_model_yyjf;
            cur_hl_txt_ywidth = 0;
            cur_hl_txt_ysheight = 0;
            try {
                JSONObject jsonData = new JSONObject(list_model_isfs);
                cur_hl_opacity = jsonData.optString("opacity", "1");
                cur_hl_radius = jsonData.optString("borderradius", "0px");
                cur_hl_zindex = jsonData.optString("zindex", "1");
                // A z-index of "undefined" or any non-number becomes empty.
                if (cur_hl_zindex.equalsIgnoreCase("undefined") || !((pubapplication) getApplication()).isNum(cur_hl_zindex)) {
                    cur_hl_zindex = "";
                }
                if (cur_hl_type == 2) {
                    list_model_isfs = jsonData.optString("kw", "0");
                    // These are reference comparisons, so they are true for almost any value.
                    // Float.valueOf on a non-number throws, and the catch below then skips the
                    // remaining style reads.
                    if (list_model_isfs != "0") {
                        cur_hl_width = list_model_isfs;
                        cur_hl_txt_ywidth = Float.valueOf(list_model_isfs);
                    }
                    list_model_isfs = jsonData.optString("kh", "0");
                    if (list_model_isfs != "0") {
                        cur_hl_height = list_model_isfs;
                        cur_hl_txt_ysheight = Float.valueOf(list_model_isfs);
                    }
                }
            } catch (Exception e) {
            }
            // An item without a real id is not edited; the user only sees a toast.
            if (cur_hl_itemid.equalsIgnoreCase("undefined")) {
                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
                return;
            }
            // A size that is not a whole number is cut at its first '.' (for example "150.7"
            // becomes "150"). Without a '.' after the first character it falls back to "200", so
            // "100px" also becomes "200".
            if (!((pubapplication) getApplication()).isNum(cur_hl_width)) {
                if (cur_hl_width.indexOf(".") > 0) {
                    cur_hl_width = cur_hl_width.substring(0, cur_hl_width.indexOf("."));
                } else {
                    cur_hl_width = "200";
                }
            }
            if (!((pubapplication) getApplication()).isNum(cur_hl_height)) {
                if (cur_hl_height.indexOf(".") > 0) {
                    cur_hl_height = cur_hl_height.substring(0, cur_hl_height.indexOf("."));
                } else {
                    cur_hl_height = "200";
                }
            }
            if (c_cur_tmp_islong.equalsIgnoreCase("1")) {
                // The item id goes into the script without quotes, so it must be a number literal
                // for the call to work.
                mWebmainView.loadUrl("javascript:longpagejump(" + cur_hl_itemid + ");");
            }
            if (cur_hl_type == 1) {
                mWebmainView.loadUrl("javascript:gbbjbox(" + cur_hl_itemid + ",1);");
            }
            jumpitemeditfun(0, cur_hl_lat, cur_hl_lng, 0);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows whose sort is not 1 or whose id is empty are returned unchanged, which may be
            // null.
            list_mbholder = null;
            final ListViewModel model = mModels_mb.get(position);
            if (model.list_model_sort == 1 && model.list_model_id.length() != 0) {
                if (convertView == null) {
                    list_mbholder = new ViewHolder_mb();
                    convertView = mInflater_mb.inflate(R.layout.listmainviewpt, null);
                    list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic);
                    list_mbholder.vh_name = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_name);
                    list_mbholder.vh_ftstb = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
                    list_mbholder.vh_ftsnum = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tsnum);
                    list_mbholder.vh_tsnum = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_tsnum);
                    list_mbholder.vh_txt = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_txt);// 文本
                    list_mbholder.vh_selok = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_ok);// 选中标识

                    // The layout params are built once when the row view is created and reused
                    // with it from then on.
                    RelativeLayout.LayoutParams paNamemas = new RelativeLayout.LayoutParams(list_mbholder.vh_name.getLayoutParams());
                    paNamemas.width = getResources().getDimensionPixelSize(R.dimen.SmallTextSize);
                    paNamemas.height = getResources().getDimensionPixelSize(R.dimen.SmallTextSize);
                    paNamemas.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.rlay_listmainviewpt_pic);
                    list_mbholder.vh_name.setLayoutParams(paNamemas);
                    list_mbholder.vh_name.setTextSize(10);

                    RelativeLayout.LayoutParams paTplmas = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.hd_sort),
                            getResources().getDimensionPixelSize(R.dimen.photo_thum_48));
                    list_mbholder.vh_pic.setLayoutParams(paTplmas);
                    list_mbholder.vh_txt.setLayoutParams(paTplmas);

                    convertView.setTag(list_mbholder);
                } else {
                    list_mbholder = (ViewHolder_mb) convertView.getTag();
                }
                list_mbholder.vh_ftstb.setVisibility(View.GONE);
                list_mbholder.vh_name.setVisibility(View.GONE);
                list_mbholder.vh_ftsnum.setVisibility(View.VISIBLE);
                list_mbholder.vh_tsnum.setText("" + model.list_model_isms);
                if (model.list_model_lb.equalsIgnoreCase("1")
                        || model.list_model_lb.equalsIgnoreCase("6")) {
                    // 文本
                    String list_model_title = Html.fromHtml(model.list_model_title).toString();
                    // Non-breaking spaces from the HTML are dropped before trimming, then the text
                    // is cut to 11 characters plus "...".
                    list_model_title = list_model_title.replaceAll("\u00A0", "").trim();
                    if (list_model_title.length() > 11) {
                        list_model_title = list_model_title.substring(0, 11) + "...";
                    }
                    list_mbholder.vh_txt.setText(list_model_title);
                    list_mbholder.vh_txt.setTextSize(10);
                    list_mbholder.vh_txt.setVisibility(View.VISIBLE);
                    list_mbholder.vh_pic.setVisibility(View.GONE);
                } else {
                    // 图片 视频 声音 容器 语音 彩页接龙 投票 诗词 互动
                    Glide.with(webeditmain.this).load(model.list_model_pic).into(list_mbholder.vh_pic);
                    // The tag stores the URL each time the view is bound, so a reused view always
                    // carries its current item's URL.
                    list_mbholder.vh_pic.setTag(model.list_model_pic);
                    list_mbholder.vh_txt.setVisibility(View.GONE);
                    list_mbholder.vh_pic.setVisibility(View.VISIBLE);
                    //选择样式
                    if (model.list_model_lb.equalsIgnoreCase("3")
                            || model.list_model_lb.equalsIgnoreCase("7")
                            || model.list_model_lb.equalsIgnoreCase("8")
                            || model.list_model_lb.equalsIgnoreCase("9")) {
                        // Types 3, 7, 8 and 9 get a button background. Every other type clears it
                        // so a reused view does not keep it.
                        list_mbholder.vh_pic.setBackgroundResource(R.drawable.title_btn_normal);
                    } else {
                        list_mbholder.vh_pic.setBackgroundResource(0);
                    }
                }

                list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readeditjump(model.list_model_lb, model.list_model_lmlb,
                                model.list_model_wxid, model.list_model_id,
                                model.list_model_sdate, model.list_model_edate,
                                model.list_model_title, model.list_model_pic,
                                model.list_model_isfs, model.list_model_kyjf,
                                model.list_model_yyjf);
                    }
                });
                list_mbholder.vh_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readeditjump(model.list_model_lb, model.list_model_lmlb,
                                model.list_model_wxid, model.list_model_id,
                                model.list_model_sdate, model.list_model_edate,
                                model.list_model_title, model.list_model_pic,
                                model.list_model_isfs, model.list_model_kyjf,
                                model.list_model_yyjf);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Sets "src" for types 2 and 5 and "txt" for all others on the first item whose id matches,
     * ignoring case. It returns true only if a match was found.
     */
    private boolean updatepznrlist(int mode, String id, String txt) {
        boolean isok = false;
        if (c_cur_ptnr_json.length() <= 10) {
            return isok;
        }
        try {
            JSONArray ptnrlist = new JSONArray(c_cur_ptnr_json);
            for (int i = 0; i < ptnrlist.length(); i++) {
                JSONObject getthedata = ptnrlist.getJSONObject(i);
                // getString throws on an item with no "id"; the catch below then stops the search,
                // and false is returned even if a later item would match.
                String list_model_id = getthedata.getString("id");
                if (list_model_id.equalsIgnoreCase(id)) {
                    if (mode == 2 || mode == 5) {
                        getthedata.put("src", txt);
                    } else {
                        getthedata.put("txt", txt);
                    }
                    isok = true;
                    break;
                }
            }
            if (isok) {
                // The JSON is only written back and message 22 posted when an item changed, so a
                // failed lookup triggers no reload.
                c_cur_ptnr_json = ptnrlist.toString();
                Message msg1 = new Message();
                msg1.what = 22;
                Bundle b0 = new Bundle();
                b0.putInt("msg_a", 0);
                msg1.setData(b0);
                load_handler.sendMessage(msg1);
            }
        } catch (JSONException e) {
        }
        return isok;
    }

}
