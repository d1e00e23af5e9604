package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.bumptech.glide.Glide;
import java.util.Vector;
import org.json.JSONObject;

//海报排版
public class HBPTView extends LanBaseActivity {

    FontGridAdapter fontGridAdapter; //字体列表适配
    //处理二维码显示
    ImageView img_frameewmshow;
    //列表单元宽度（像素）
    private int tmp_colwidthpx;
    //
    private WebView mWebmainView = null;
    FrameLayout flay_hbptview_sylist = null;

    private String c_afferent_linkid = "";    //接收过来的操作id
    private String c_afferent_lochbid = "";   //接收本地过来的操作id
    private String c_tmp_dh_scale = "1";      //【临时】底图分辨像素缩放
    //当前模板信息
    private String c_cur_ptmb_mbid = "";       //当前模板排版编号
    private String c_cur_ptmb_falg = "0";      //当前模板排版分配标记
    private String c_cur_ptmb_type = "0";      //当前模板排版类型
    private String c_cur_ptmb_width = "351";   //当前模板宽度
    private String c_cur_ptmb_height = "351";  //当前模板高度
    private String c_cur_ptmb_pic = "";        //当前模板预览图片
    //临时文字编辑的临时相关记录
    private String c_tmp_spset_font_color = "";//【排版有效】编辑移动文字模板颜色
    //二维码编辑
    private String c_cur_zd_ewmpic = "";       //当前动图二维码
    //文字编辑图层代码
    private String cur_hl_itemid = "";         //文字编辑图层ID
    private String cur_hl_txt_color = "";      //文字编辑图层字色
    private String cur_hl_txt_oldcolor = "";   //文字编辑图层原字色
    private String cur_hl_txt_fonts = "";      //文字编辑图层字体名称
    private String cur_hl_txt_oldfonts = "";   //文字编辑图层原字体名称
    private String cur_hl_txt_fontkey = "";    //文字编辑图层字体编号
    private String cur_hl_txt_fontly = "";     //文字编辑图层字体来源
    //颜色编辑
    private int[] colors;                      //颜色

    //加载消息处理
    private Handler load_handler;


    //启动加载
    private class LoadAsyncUI extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            //处理读写权限
            readwriteperm();
            //初始化模板字样
            readtxtstyle();
            onFrameVIPInit();//初始化VIP
            // c_isloc is "1" only when a local poster id was passed in; otherwise "0", even though
            // the request still sends the link id.
            String c_tmp_islocflag = "0";
            if (c_afferent_lochbid.length() > 0) {
                c_tmp_islocflag = "1";
            }
            //效验码
            String c_tmp_ac = "get_pthb_info" + c_afferent_linkid + "";
            c_tmp_ac += ((pubapplication) getApplication()).GetNowDate(1) + "";
            c_tmp_ac += "a" + getResources().getString(R.string.name_lm) + "";
            c_tmp_ac = MD5.lowMD5(c_tmp_ac);
            //底图读取 海报拼图链接
            String c_zphb_zp_url = ((pubapplication) getApplication()).c_cur_tpjc_domain
                    + ((pubapplication) getApplication()).c_read_zppt_show + "haibao.php?c_linkid=" + c_afferent_linkid
                    + "&c_isloc=" + c_tmp_islocflag + "&c_app=a" + getResources().getString(R.string.name_lm)
                    + "&c_ac=" + c_tmp_ac + "&c_rnd=" + Math.random();
            //得到底图数据
            readwebcodedata(c_zphb_zp_url);
            // The result is unused; all state is set as fields. onPostExecute runs on the main
            // thread after readwebcodedata returns, so the QR and image views are built there.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            //初始化二维码
            onFrameEwmInit();
            //初始化图片
            onFrameImageInit();
            //加载二维码
            if (c_cur_zd_ewmpic.length() > 0)
                ImageManager2.from(HBPTView.this).displayImage(img_frameewmshow, c_cur_zd_ewmpic, R.drawable.empty_photo, 100, 100, 0, 1);
        }
    }

    //========定义JavaScript交互====================
//海报专辑数据交互
    private class JsDHInterface {
        private Context dhContext;

        /**
         * 初始化交互
         **/
        public JsDHInterface(Context context) {
            dhContext = context;
        }

        @JavascriptInterface
        public void readwebdhdata(String jsondata) {
            // An empty payload is ignored. Malformed JSON is swallowed by the catch, so no message
            // is sent and the earlier template values stay in place.
            if (jsondata.length() > 0) {
                try {
                    JSONObject jsondatas = new JSONObject(jsondata);
                    c_cur_ptmb_mbid = jsondatas.optString("pt_mbname", "");    // 模板编号
                    c_cur_ptmb_type = jsondatas.optString("pt_type", "");      // 模板类型
                    // A missing pt_width or pt_height falls back to 540 by 960 here, not the 351
                    // by 351 field defaults; those defaults only hold until the first page payload
                    // arrives.
                    c_cur_ptmb_width = jsondatas.optString("pt_width", "540"); // 模板宽度
                    c_cur_ptmb_height = jsondatas.optString("pt_height", "960");//模板高度
                    c_cur_ptmb_pic = jsondatas.optString("pt_pic", "");        // 模板展示图片
                    c_cur_ptmb_falg = jsondatas.optString("pt_flag", "0");      // 处理标记
                    c_tmp_dh_scale = jsondatas.optString("pt_scale", "1");     // 海报分辨缩放标准
                    // 未开通资助服务时清除处理标记
                    if (((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
                        c_cur_ptmb_falg = "0";
                    }
                    //赋值给消息,用于从主线程消息处理
                    Message load_msg = new Message();
                    // The JS bridge calls this method on a WebView background thread, so it only
                    // stores the parsed fields and posts message 9; view work must happen in
                    // load_handler on the main thread.
                    load_msg.what = 9;
                    load_handler.sendMessage(load_msg);
                } catch (Exception e) {
                }
            }
        }

    }

    public class ColorGridAdapter extends BaseAdapter {
        private Context context;
        private int selectedPosition = 0;// 选中的位置
        private int[] colors;

        public ColorGridAdapter(Context context, int[] colors) {
            this.context = context;
            this.colors = colors;
        }

        private void setPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int i) {
            return colors[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item_color, null);
            }
            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.img_item_color);
            ImageView imageChk = (ImageView) convertView
                    .findViewById(R.id.img_item_chk);
            // Position 0 is the "restore original" swatch. It shows a pattern, not colors[0], and
            // clicking it puts back the layer's old color.
            if (position == 0) {
                imageView.setBackgroundResource(R.drawable.bg_x4);
            } else {
                imageView.setBackgroundColor(colors[position]);
            }
            if (position == selectedPosition) {
                imageChk.setVisibility(View.VISIBLE);
            } else {
                imageChk.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (position == 0) {
                        // Only option 0 updates cur_hl_txt_color; a palette pick only sets
                        // c_tmp_spset_font_color.
                        cur_hl_txt_color = cur_hl_txt_oldcolor;
                        c_tmp_spset_font_color = cur_hl_txt_oldcolor;
                    } else {
                        int color = colors[position];
                        // Only the low 24 bits are kept, so alpha is dropped. For example
                        // 0xFF3366CC becomes "#3366CC".
                        c_tmp_spset_font_color = String.format("#%06X", 0xFFFFFF & color);
                    }
                    //更新数据状态
                    readdttxtshow();
                    //
                    selectedPosition = position;
                    ColorGridAdapter.this.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    public class FontGridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        private int selectedPosition = 0;// 选中的位置

        /**
         * 添加
         */
        private void addFontsListView(String list_model_id,
                                     String list_model_pic, String list_model_title, String list_model_isfs,
                                     String list_model_date, String list_model_istj, int list_model_isys) {
            ListViewModel model = new ListViewModel();
            model.list_model_id = list_model_id;
            model.list_model_pic = list_model_pic;
            model.list_model_title = list_model_title;
            model.list_model_isfs = list_model_isfs;
            model.list_model_date = list_model_date;
            model.list_model_istj = list_model_istj;
            model.list_model_isys = list_model_isys;
            mModels.add(model);
        }


        /**
         * 重载
         */
        private FontGridAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * 设置选中的位置
         */
        private void setPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        /**
         * 清空所有的内容。
         */
        private void clean() {
            mModels.clear();
        }

        /**
         * 移除指定位置的内容。
         */
        private void clear(int tmp_chg_int) {
            mModels.remove(tmp_chg_int);
        }

        //
        //
        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // 定义一个ViewHolder类，用于储存findViewById实例化的控件
        private final class ViewHolder {
            public ImageView vh_pic;
            public ImageView vh_sel;
            public ImageView vh_tstb;
            public ImageView vh_down;
        }

        /**
         * The holder lives in one adapter-wide field that every getView overwrites; click
         * listeners capture position and model, not this holder.
         */
        ViewHolder list_holder = null;

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            list_holder = null;
            // 缓存机制
            // 取得当前对象
            final ListViewModel model = mModels.get(position);
            // A model with an empty id gets no inflated view, and convertView is returned as it
            // is, possibly null.
            if (model.list_model_id.length() != 0) {
                if (convertView == null) {// 整个项目为空
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.grid_item_color, null);
                    list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_item_color);
                    list_holder.vh_sel = (ImageView) convertView.findViewById(R.id.img_item_chk);
                    list_holder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_item_tstb);
                    list_holder.vh_down = (ImageView) convertView.findViewById(R.id.img_item_down);
                    //屏幕像素转换
                    int fppx = (((pubapplication) getApplication()).c_pub_cur_displaymetrics - 25) / 5;
                    RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                            fppx, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    list_holder.vh_pic.setLayoutParams(mParams);
                    list_holder.vh_sel.setImageResource(R.drawable.yz_bok);
                    //
                    convertView.setTag(list_holder);// 返回ViewHolder对象
                } else if (convertView != null) {
                    list_holder = (ViewHolder) convertView.getTag();// 重新获取ViewHolder对象
                }
                // Cell 0 always shows the default-font image and acts as "restore original font",
                // whatever its model holds.
                if (position == 0) {
                    Glide.with(HBPTView.this)
                            .load(R.drawable.bg_mrzt)
                            .into(list_holder.vh_pic);
                } else {
                    Glide.with(HBPTView.this)
                            .load(model.list_model_pic)
                            .into(list_holder.vh_pic);
                }
                //
                if (model.list_model_istj.equalsIgnoreCase("1")) {
                    list_holder.vh_tstb.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_tstb.setVisibility(View.GONE);
                }
                //
                if (model.list_model_isys == 0) {
                    list_holder.vh_down.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_down.setVisibility(View.GONE);
                }
                //选中效果
                if (position == selectedPosition) {
                    list_holder.vh_sel.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_sel.setVisibility(View.GONE);
                }
                //点击事件
                list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == 0) {
                            cur_hl_txt_fonts = cur_hl_txt_oldfonts;
                            cur_hl_txt_fontkey = "";
                            cur_hl_txt_fontly = "";
                            //更新数据状态
                            readdttxtshow();
                            //
                            selectedPosition = position;
                            // The list is refreshed through the fontGridAdapter field, so the
                            // click only updates the grid when that field holds this adapter.
                            fontGridAdapter.notifyDataSetChanged();
                        } else if (model.list_model_istj.equalsIgnoreCase("1") && ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
                                && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                                && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                                && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                                && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                            Dialog m_psdDialog = new AlertDialog.Builder(HBPTView.this).setTitle(getResources().getString(R.string.hint_title))
                                    .setMessage("对不起，当前字体需要VIP会员才能引用，谢谢。")
                                    .setPositiveButton(getResources().getString(R.string.set_ljsj), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // indexOf must be > 0, so a "|hbzf|" at index 0 of the
                                            // flag string falls through to the web payment page.
                                            if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hbzf|") > 0) {
                                                jumpnewuserpay();
                                            } else {
                                                String help_webpay_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                                                // When the current web main address is empty, the
                                                // public web domain is used as the base.
                                                if (help_webpay_url.length() == 0) {
                                                    help_webpay_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
                                                }
                                                help_webpay_url += ((pubapplication) getApplication()).c_wyx_help_hyfwb + "?c_dj=2&c_fs=1&c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user + "";
                                                callopenweb(help_webpay_url, 0, 0, "", "", "");
                                            }
                                        }
                                    }).setNegativeButton(getResources().getString(R.string.close_btn), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    }).create();
                            m_psdDialog.show();
                            // Tapping outside the dialog does not close it; the buttons must be
                            // used.
                            m_psdDialog.setCanceledOnTouchOutside(false);
                        } else if (model.list_model_isys == 0) {//下载字体
                            new AlertDialog.Builder(HBPTView.this)
                                    .setTitle(R.string.hint_title)
                                    .setMessage(getResources().getString(R.string.font_downhint))
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((pubapplication) getApplication()).downfile_Bar = new ProgressDialog(HBPTView.this);
                                            ((pubapplication) getApplication()).downfile_Bar
                                                    .setTitle(R.string.hint_title);
                                            ((pubapplication) getApplication()).downfile_Bar
                                                    .setMessage(getResources().getString(R.string.font_downloading));
                                            ((pubapplication) getApplication()).downfile_Bar
                                                    .setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置进度条的形式
                                            ((pubapplication) getApplication()).downfile_Bar
                                                    .setCanceledOnTouchOutside(false);
                                            // The second download target has the same name with
                                            // ".ttf" swapped for ".ftep". A name without ".ttf" is
                                            // kept unchanged.
                                            String tmp_fteplyfile = model.list_model_date.replace(".ttf", ".ftep");
                                            ((pubapplication) getApplication()).ttf_downFile(((pubapplication) getApplication()).c_cur_fonts_path + model.list_model_date, tmp_fteplyfile, 3, 1);

                                        }
                                    })
                                    .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        } else {
                            cur_hl_txt_fontkey = model.list_model_date;
                            cur_hl_txt_fontly = model.list_model_isfs;
                            // The display font name is the file name up to the first dot, for
                            // example "abc.ttf" becomes "abc". A name of length above 1 without a
                            // dot makes indexOf return -1, and substring throws.
                            cur_hl_txt_fonts = cur_hl_txt_fontkey;
                            if (cur_hl_txt_fonts.length() > 1) {
                                cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf("."));
                            }
                            //更新数据状态
                            readdttxtshow();
                            //
                            selectedPosition = position;
                            fontGridAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            return convertView;
        }
    }

    class TPTXAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();

        /**
         * 添加
         */
        public void addTPTXListView(int list_model_sort, String list_model_id,
                                    String list_model_lb, String list_model_isfs, String list_model_title,
                                    String list_model_pic) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort = list_model_sort;
            model.list_model_id = list_model_id;
            model.list_model_lb = list_model_lb;
            model.list_model_isfs = list_model_isfs;
            model.list_model_title = list_model_title;
            model.list_model_pic = list_model_pic;
            mModels.add(model);
        }


        /**
         * 重载
         */
        public TPTXAdapter(Context context, GridView tpview,
                           pubapplication apppublic) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mApp = apppublic;

        }

        /**
         * 清空所有的内容。
         */
        public void clean() {
            mModels.clear();
        }


        /**
         * 移除指定位置的内容。
         */
        public void clear(int tmp_chg_int) {
            mModels.remove(tmp_chg_int);
        }

        //
        //
        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // 定义一个ViewHolder类，用于储存findViewById实例化的控件
        public final class ViewHolder {
            public TextView vh_name;
            public ImageView vh_pic;
            public FrameLayout vh_flay;
        }

        private Context mContext;
        private pubapplication mApp;
        ViewHolder list_holder = null;

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            list_holder = null;
            //取得当前对象
            final ListViewModel model = mModels.get(position);
            //
            if ((model.list_model_sort == 3) && (model.list_model_id.length() != 0)) {
                //只处理排版数据
                if (convertView == null) {//整个项目为空
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.listmainviewpt, null);
                    list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic);
                    list_holder.vh_name = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_name);
                    list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
                    //屏幕像素转换
                    RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                            list_holder.vh_pic.getLayoutParams());
                    // The picture is a square of tmp_colwidthpx, so that field must be set before
                    // the grid is first drawn.
                    mParams.width = tmp_colwidthpx;
                    mParams.height = tmp_colwidthpx;
                    list_holder.vh_pic.setLayoutParams(mParams);
                    //
                    RelativeLayout.LayoutParams mParams2 = new RelativeLayout.LayoutParams(
                            list_holder.vh_name.getLayoutParams());
                    mParams2.width = tmp_colwidthpx;
                    mParams2.height = getResources().getDimensionPixelSize(R.dimen.tag_corner_radius);
                    mParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.rlay_listmainviewpt_pic);
                    list_holder.vh_name.setLayoutParams(mParams2);
                    //
                    convertView.setTag(list_holder);// 返回ViewHolder对象
                } else if (convertView != null) {
                    list_holder = (ViewHolder) convertView.getTag();// 重新获取ViewHolder对象
                }
                list_holder.vh_flay.setVisibility(View.GONE);
                list_holder.vh_name.setText(model.list_model_title);
                // Picture addresses of two characters or fewer count as missing and show the
                // placeholder.
                if (model.list_model_pic.length() > 2) {
                    Glide.with(mContext)
                            .load(model.list_model_pic)
                            .into(list_holder.vh_pic);
                } else {
                    list_holder.vh_pic
                            .setImageResource(R.drawable.no_pic);
                }
                //图片展示
                list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        //判断登录
                        if (((pubapplication) getApplication()).c_pub_cur_user.length() <= 0 && !model.list_model_lb.equalsIgnoreCase("1")) {
                            ((pubapplication) getApplication()).showpubToast("您好，该功能需要会员才能使用，谢谢。");
                            Intent i_log = new Intent();
                            i_log.setClass(HBPTView.this, UserLogin.class);
                            startActivity(i_log);
                        } else if (model.list_model_lb.equalsIgnoreCase("1")) {  //编辑文字图层
                            tx_kt(1);
                        } else if (model.list_model_lb.equalsIgnoreCase("2")) {  //翻转
                            //更新数据状态
                            mWebmainView.loadUrl("javascript:updateimgangle('" + cur_hl_itemid + "',90);");
                            flay_hbptview_sylist.setVisibility(View.GONE);
                        }
                    }
                });
            }
            return convertView;
        }
    }
}
