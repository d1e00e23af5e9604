package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.json.JSONObject;

public class HBPTView extends LanBaseActivity {

    private WebView mWebmainView = null;
    private String c_cur_ptmb_type = "0";
    private boolean c_tmp_is_progress = false;
    private int tmp_colwidthpx; // 栏位宽度像素
    String tmp_web_bg_x = "https://imgs.bgstore.example/webimg/mbbg/mpbg_x";
    String tmp_web_bg_b = "https://imgs.bgstore.example/webimg/mbbg/mpbg_";

    /**
     * 网页背景处理
     */
    List<String> m_loc_list_bgpic = new ArrayList<>();

    private int cur_hl_type = 0;// 所编辑的内容类型
    private String cur_hl_itemid = "";// 所编辑的行编号
    private String cur_hl_page = "1";// 当前编辑的页
    private String cur_hl_width = "400";// 当前编辑的框架宽度
    private String cur_hl_height = "400";// 当前编辑的框架高度
    private String cur_hl_opacity = "1";// 当前编辑的透明度
    private String cur_hl_radius = "0";// 当前编辑的圆角
    private String cur_hl_zindex = "";// 当前编辑的层级
    private String cur_hl_is3d = "0";// 当前编辑的3D排版
    private String cur_hl_isgl = "";
    private String cur_hl_txt = "";// 当前所编辑的文本内容
    private int cur_hl_itemmargintop = 0;

    private String c_tmp_img_locstr = "http://androidimg_";


    public class GVbgpicAdapter extends BaseAdapter { // 背景图片
        private Context mContext;
        private List<String> mPaths = new ArrayList<>();
        private ViewHolder list_bgholder = null;

        public GVbgpicAdapter(Context context, List<String> paths) {
            // The application context is kept so the adapter does not hold on to the activity.
            mContext = context.getApplicationContext();
            mPaths = paths;
        }

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            // A position past the end returns null instead of throwing.
            if (position >= getCount()) return null;
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder is a shared field, so getView relies on being called on the UI thread one
            // row at a time.
            list_bgholder = null;
            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.photocllistview, null);
                list_bgholder.vh_bgimg = (ImageView) convertView
                        .findViewById(R.id.img_photocllistview);
                list_bgholder.vh_btntxt = (TextView) convertView
                        .findViewById(R.id.txt_photocllistview);

                //重置image大小
                RelativeLayout.LayoutParams laParams = new RelativeLayout.LayoutParams(
                        list_bgholder.vh_bgimg.getLayoutParams());
                laParams.width = (int) getResources().getDimensionPixelSize(
                        R.dimen.photo_thum_77);
                laParams.height = (int) getResources()
                        .getDimensionPixelSize(R.dimen.photo_thum_80);
                list_bgholder.vh_bgimg.setLayoutParams(laParams);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }
            list_bgholder.vh_btntxt.setVisibility(View.GONE);

            // An empty path leaves the cell with its previous image and click listener, because
            // nothing here resets them on a recycled view.
            if (mPaths.get(position).length() > 0) {
                switch (position) {
                    case 0:
                        list_bgholder.vh_bgimg
                                .setImageResource(R.drawable.panel_add_icon);
                        break;
                    case 1:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x4);
                        break;
                    case 2:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_cyan);
                        break;
                    case 3:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_grey);
                        break;
                    case 4:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_navyblue);
                        break;
                    case 5:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_black);
                        break;
                    case 6:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_blue);
                        break;
                    case 7:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_brown);
                        break;
                    case 8:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_green);
                        break;
                    case 9:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_orange);
                        break;
                    case 10:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_pink);
                        break;
                    case 11:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_purple);
                        break;
                    case 12:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_red);
                        break;
                    case 13:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_white);
                        break;
                    case 14:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_yellow);
                        break;
                    default:
                        ((RequestBuilder) Glide.with(mContext).load(mPaths.get(position)).override(60, 60)).into(list_bgholder.vh_bgimg);
                        break;
                }

                list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Click indices must match the thumbnail indices in the switch above. Slot
                        // 0 opens the picker, slot 1 clears the background (mode 0), and slots 2
                        // to 14 set a solid colour (mode 1). Later slots set an image URL (mode
                        // 2). Reordering the drawables without reordering these cases sends the
                        // wrong colour.
                        switch (position) {
                            case 0:
                                final String[] items = getResources().getStringArray(
                                        R.array.select_photo_item_xc);
                                MMAlert.showAlert(HBPTView.this,
                                        getResources().getString(R.string.nav_changebg), items,
                                        null, new MMAlert.OnAlertSelectId() {
                                            @Override
                                            public void onClick(int whichButton) {
                                                switch (whichButton) {
                                                    case 0:
                                                        // Request codes 1008 and 1009 tell the two picker
                                                        // choices apart when the activity result comes back.
                                                        ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false)
                                                                .start(HBPTView.this, 1008);
                                                        break;
                                                    case 1:
                                                        ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false)
                                                                .start(HBPTView.this, 1009);
                                                        break;
                                                }
                                            }
                                        });

                                break;
                            case 1:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(0,'','" + c_cur_ptmb_type + "');");
                                break;
                            case 2:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#2ba245','" + c_cur_ptmb_type + "');");
                                break;
                            case 3:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#d9d6d8','" + c_cur_ptmb_type + "');");
                                break;
                            case 4:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#12ada9','" + c_cur_ptmb_type + "');");
                                break;
                            case 5:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#000000','" + c_cur_ptmb_type + "');");
                                break;
                            case 6:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#0000ff','" + c_cur_ptmb_type + "');");
                                break;
                            case 7:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#a67d3d','" + c_cur_ptmb_type + "');");
                                break;
                            case 8:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#00ff00','" + c_cur_ptmb_type + "');");
                                break;
                            case 9:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#ff7a00','" + c_cur_ptmb_type + "');");
                                break;
                            case 10:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#ff6ec7','" + c_cur_ptmb_type + "');");
                                break;
                            case 11:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#ff00ff','" + c_cur_ptmb_type + "');");
                                break;
                            case 12:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#ff0000','" + c_cur_ptmb_type + "');");
                                break;
                            case 13:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#ffffff','" + c_cur_ptmb_type + "');");
                                break;
                            case 14:
                                mWebmainView
                                        .loadUrl("javascript:changeBG(1,'#ffff00','" + c_cur_ptmb_type + "');");
                                break;

                            default:
                                // Custom background paths come from m_loc_list_bgpic, not mPaths,
                                // so the two lists must stay aligned by index. The thumbnail URL
                                // prefix tmp_web_bg_x is swapped for tmp_web_bg_b before the path
                                // goes to the page.
                                String tmp_loc_bgstr = m_loc_list_bgpic.get(position).replace(tmp_web_bg_x, tmp_web_bg_b);
                                mWebmainView
                                        .loadUrl("javascript:changeBG(2,'" + tmp_loc_bgstr + "','" + c_cur_ptmb_type + "');");
                                break;
                        }
                    }
                });
            }
            return convertView;
        }

        public final class ViewHolder { // 控件缓存
            public ImageView vh_bgimg;
            public TextView vh_btntxt;
        }

    }

    public class PZNRAdapter extends BaseAdapter { // 排版项目列表
        ViewHolder_mb list_mbholder = null;

        public final class ViewHolder_mb {
            public ImageView vh_pic;
            public ImageView vh_bigpic;
            public FrameLayout vh_ftstb;
            public TextView vh_txt;
            public TextView vh_name;
            public ImageView vh_selok;
        }

        private Vector<ListViewModel> mModels_mb = new Vector<>();
        private LayoutInflater mInflater_mb;
        private Context mContext_mb;

        public PZNRAdapter(Context context) {
            mInflater_mb = LayoutInflater.from(context);
            mContext_mb = context;
        }

        public void addPZNRListView(int listsort, String listlb, String listyyjf,
                                    String listid, String listisfs, String listsdate,
                                    String listedate, String listtitle, String lististj,
                                    String listkyjf) { // 添加数据
            ListViewModel listModel = new ListViewModel();
            listModel.list_model_sort = listsort;
            listModel.list_model_lb = listlb;
            listModel.list_model_yyjf = listyyjf;
            listModel.list_model_id = listid;
            listModel.list_model_isfs = listisfs;
            listModel.list_model_title = listtitle;
            listModel.list_model_sdate = listsdate;
            listModel.list_model_edate = listedate;
            listModel.list_model_istj = lististj;
            listModel.list_model_kyjf = listkyjf;
            mModels_mb.add(listModel);

        }

        public void clean() { // 删除数据
            mModels_mb.clear();
        }

        public void clear(int index) { // 删除数据
            mModels_mb.remove(index);
        }

        public void readeditjump(String item_lb, String item_yyjf,
                                 String item_iid, String item_sdate, String item_edate,
                                 String item_title, String item_isfs, String item_istj,
                                 String item_kyjf) { // 解析进入编辑
            // Type "0" is the add-item row, so it offers to switch to free edit mode instead of
            // opening an editor.
            if (item_lb.equalsIgnoreCase("0")) {
                Dialog alertDialog = new AlertDialog.Builder(HBPTView.this)
                        .setTitle(getResources().getString(R.string.hint_title))
                        .setMessage("如需添加新的文字或图片，请进入自由编辑模式下去操作，是否进入自由编辑模式(是/否)？")
                        .setPositiveButton(
                                getResources().getString(R.string.ok_btn),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadzyedit();//进入自由编辑模式
                                    }
                                })
                        .setNegativeButton(
                                getResources().getString(R.string.no_btn),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create();
                alertDialog.show();
                // Tapping outside the dialog does not close it, so the user must answer yes or no.
                alertDialog.setCanceledOnTouchOutside(false);
            } else {
                c_tmp_is_progress = false;
                cur_hl_itemmargintop = 0;
                if (item_lb.equalsIgnoreCase("2")) {
                    // Type "2" is edited as text (cur_hl_type 1) and every other type as an image
                    // (cur_hl_type 2).
                    cur_hl_type = 1;
                } else {
                    cur_hl_type = 2;
                }
                cur_hl_page = item_yyjf;
                cur_hl_itemid = item_iid;
                // The sdate and edate fields carry the frame width and height for these rows, not
                // dates.
                cur_hl_width = item_sdate;
                cur_hl_height = item_edate;
                cur_hl_txt = item_title;
                cur_hl_is3d = item_istj;
                cur_hl_isgl = item_kyjf;
                // Bad style JSON is ignored, and the opacity, radius and z-index from the last
                // edited item stay in place.
                try {
                    JSONObject styleObj = new JSONObject(item_isfs);
                    cur_hl_opacity = styleObj.optString("opacity", "1");
                    // A missing radius defaults to "0px", unlike the field's initial "0". Code
                    // that reads it must accept the unit suffix.
                    cur_hl_radius = styleObj.optString("borderradius", "0px");
                    cur_hl_zindex = styleObj.optString("zindex", "1");
                    // A z-index of "undefined" or a non-numeric value is cleared to an empty
                    // string, so it is not sent on as a layer value.
                    if (cur_hl_zindex.equalsIgnoreCase("undefined") || !((pubapplication) getApplication()).isNum(cur_hl_zindex)) {
                        cur_hl_zindex = "";
                    }
                } catch (Exception e1) {
                }
                // An id of "undefined" is not edited; the user gets an error toast instead.
                if (cur_hl_itemid.equalsIgnoreCase("undefined")) {
                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
                } else {
                    if (!((pubapplication) getApplication()).isNum(cur_hl_width)) {
                        // Decimal sizes are cut at the dot, so "120.5" becomes "120". Any other
                        // non-numeric value falls back to "200". A value that starts with a dot,
                        // such as ".5", also becomes "200", because indexOf returns 0.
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
                    if (cur_hl_type == 2) {
                        editimginit(2);
                    } else {
                        edittxtinit(2, 0);
                    }
                }
            }

        }

        public int getCount() {
            return mModels_mb.size();
        }

        public Object getItem(int position) {
            if (position >= getCount()) return null;
            return mModels_mb.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup bigParent) {
            list_mbholder = null;
            final ListViewModel listmodel = mModels_mb.get(position);
            // Only rows with sort 1 and a non-empty id are bound. Any other row returns
            // convertView as it came in, which is null for a fresh slot, or a recycled view still
            // showing an earlier row.
            if (listmodel.list_model_sort == 1 && listmodel.list_model_id.length() != 0) {
                if (convertView == null) {
                    list_mbholder = new ViewHolder_mb();
                    convertView = mInflater_mb.inflate(
                            R.layout.listmainviewpt, null);
                    list_mbholder.vh_pic = (ImageView) convertView
                            .findViewById(R.id.img_listmainviewpt_pic);
                    list_mbholder.vh_name = (TextView) convertView
                            .findViewById(R.id.txt_listmainviewpt_name);
                    list_mbholder.vh_ftstb = (FrameLayout) convertView
                            .findViewById(R.id.fLay_listmainviewpt_tstb);
                    list_mbholder.vh_txt = (TextView) convertView
                            .findViewById(R.id.txt_listmainviewpt_txt);
                    list_mbholder.vh_selok = (ImageView) convertView
                            .findViewById(R.id.img_listmainviewpt_ok);

                    //设置栏目大小
                    RelativeLayout.LayoutParams laParams = new RelativeLayout.LayoutParams(
                            list_mbholder.vh_name.getLayoutParams());
                    // The name label is as wide as one grid column, using tmp_colwidthpx, which
                    // must be set before the list binds.
                    laParams.width = tmp_colwidthpx;
                    laParams.height = (int) getResources()
                            .getDimensionPixelSize(R.dimen.SmallTextSize);
                    laParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                            R.id.rlay_listmainviewpt_pic);
                    list_mbholder.vh_name.setLayoutParams(laParams);
                    list_mbholder.vh_name.setTextSize(10);

                    convertView.setTag(list_mbholder);
                } else {
                    list_mbholder = (ViewHolder_mb) convertView.getTag();
                }
                // The label is hidden on every bind because recycled views may still show it from
                // an image row. Only the image branch turns it back on.
                list_mbholder.vh_name.setVisibility(View.GONE);

                if (listmodel.list_model_lb.equalsIgnoreCase("0")) {
                    Glide.with(HBPTView.this).load(R.drawable.panel_add_info).into(list_mbholder.vh_pic);
                    list_mbholder.vh_txt.setVisibility(View.GONE);
                    list_mbholder.vh_pic.setVisibility(View.VISIBLE);
                } else if (listmodel.list_model_lb.equalsIgnoreCase("4")) {//支持本地图片和外链图片
                    String tmpstr = listmodel.list_model_title;
                    if (tmpstr.length() > 0) {
                        // Only the first c_tmp_img_locstr.length() characters are compared, so a
                        // title shorter than that prefix throws StringIndexOutOfBoundsException
                        // here. Titles starting with the prefix are treated as local files.
                        if (tmpstr.substring(0, c_tmp_img_locstr.length()).toLowerCase().equalsIgnoreCase(c_tmp_img_locstr)) {
                            tmpstr = tmpstr.replace(c_tmp_img_locstr, "file://");
                            Glide.with(HBPTView.this).load("file://" + tmpstr).into(list_mbholder.vh_pic);
                        } else {
                            Glide.with(HBPTView.this).load(listmodel.list_model_title).into(list_mbholder.vh_pic);
                        }
                        if (tmpstr.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") || tmpstr.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")) {
                            list_mbholder.vh_name
                                    .setText("点击换图");
                            list_mbholder.vh_name.setVisibility(View.VISIBLE);
                        }
                    }

                    list_mbholder.vh_pic.setTag(listmodel.list_model_pic);
                    list_mbholder.vh_txt.setVisibility(View.GONE);
                    list_mbholder.vh_pic.setVisibility(View.VISIBLE);
                } else {
                    // Titles may carry HTML markup. It is turned into plain text so tags are not
                    // counted or shown in the cell.
                    String tmpstr = Html.fromHtml(listmodel.list_model_title).toString();
                    // Text longer than 9 characters is cut to its first 10 and given "...". A
                    // 12-character title shows as 10 characters plus "...", while exactly 10
                    // characters still gets "..." added.
                    if (tmpstr.length() > 9) {
                        tmpstr = tmpstr.substring(0, 10) + "...";
                    }

                    list_mbholder.vh_txt.setText(tmpstr);
                    list_mbholder.vh_txt.setVisibility(View.VISIBLE);
                    list_mbholder.vh_pic.setVisibility(View.GONE);
                }

                // Visibility is reset for all three branches so a recycled view cannot keep
                // another row's state.
                list_mbholder.vh_ftstb.setVisibility(View.GONE);
                list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        readeditjump(listmodel.list_model_lb,
                                listmodel.list_model_yyjf, listmodel.list_model_id,
                                listmodel.list_model_sdate, listmodel.list_model_edate,
                                listmodel.list_model_title, listmodel.list_model_isfs,
                                listmodel.list_model_istj, listmodel.list_model_kyjf);
                    }
                });

                list_mbholder.vh_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readeditjump(listmodel.list_model_lb,
                                listmodel.list_model_yyjf, listmodel.list_model_id,
                                listmodel.list_model_sdate, listmodel.list_model_edate,
                                listmodel.list_model_title, listmodel.list_model_isfs,
                                listmodel.list_model_istj, listmodel.list_model_kyjf);
                    }
                });

            }

            return convertView;
        }

    }

}
