package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.bumptech.glide.Glide;
import java.util.Vector;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class PhotoPTView extends LanBaseActivity {
    private WebView mWebmainView = null;

    private int c_afferent_fs = 0;

    //竖版
    private int c_screen_w = 480;  //屏幕宽度
    private int c_screen_h = 800;  //屏幕高度

    //裁减
    private int i_tmp_iscp = 0;
    private float i_tmp_moren_w = 351;
    private float i_tmp_moren_h = 351;

    //Js接口
    private String c_tmp_dh_w = "0";
    private String c_tmp_dh_h = "0";
    private String c_tmp_dh_top = "0";
    private String c_tmp_dh_left = "0";
    private String c_tmp_dh_scale = "1";

    private String c_cur_ptmb_mbid = "";
    private String c_cur_ptmb_falg = "0";
    private String c_cur_ptmb_type = "0";
    private String c_cur_ptmb_width = "351";
    private String c_cur_ptmb_height = "351";
    private String c_cur_ptmb_pic = "";

    //高清
    private int c_cur_scsp_fs = 1;

    private String c_tmp_zjsy_isbg = "1";
    private String c_tmp_zjsy_bgwz = "";

    private Runnable imgzipRunnable;
    /**
     * The debounce handler runs on the main looper, so imgzippost always runs on the UI thread.
     */
    private Handler imgzipHandler = new Handler(Looper.getMainLooper());

    //文字颜色、字体
    private String cur_hl_txt_color = "";
    private String cur_hl_txt_oldcolor = "";
    private String cur_hl_txt_fonts = "";
    private String cur_hl_txt_oldfonts = "";
    private String cur_hl_txt_fontkey = "";
    private String cur_hl_txt_fontly = "";
    private String c_tmp_spset_font_color = "";

    /**
     * All JavaScript callbacks reach the UI through this handler by message code: 9, 11, 13 to 18.
     * It must be set before the page can call in.
     */
    Handler load_handler;

    private class JsPTInterface {
        private Context mContext;

        public JsPTInterface(Context c) {
            this.mContext = c;
        }

        @JavascriptInterface
        public void readwebptdata(String url) {
            // Only modes 1 and 2 take the crop frame. In any other mode the call is dropped and no
            // message 18 is sent. The defaults below are the unscaled 750 wide, and 750 or 1140
            // high, and they are doubled when c_cur_scsp_fs is 2.
            if(c_afferent_fs == 1 || c_afferent_fs == 2){
                //默认边距
                c_tmp_dh_left = "0";
                c_tmp_dh_top = "0";
                c_tmp_dh_w = "750";
                if(c_cur_scsp_fs == 2){
                    c_tmp_dh_w = "1500";
                }
                // A square template gets a square default frame, 750x750, and any other template
                // gets 750x1140. The comparison uses the float template size.
                if(i_tmp_moren_w == i_tmp_moren_h){//模版宽高相同
                    c_tmp_dh_h = "750";
                    if(c_cur_scsp_fs == 2){
                        c_tmp_dh_h = "1500";
                    }
                }else{
                    c_tmp_dh_h = "1140";
                    if(c_cur_scsp_fs == 2){
                        c_tmp_dh_h = "2280";
                    }
                }


                // Any JSON received overrides the defaults set above. A missing "height" falls
                // back to 1140 even for a square template, and the defaults are applied before the
                // scale step.
                if(url.length()>0){
                    try {
                        JSONObject dhobj = new JSONObject(url);
                        c_tmp_dh_left = dhobj.optString("left", "0");
                        c_tmp_dh_top = dhobj.optString("top", "0");
                        c_tmp_dh_w = dhobj.optString("width", "750");
                        c_tmp_dh_h = dhobj.optString("height", "1140");
                        if(c_cur_scsp_fs == 2){
                            // Only scale mode 2 doubles the size the page reports, for example
                            // width 750 becomes 1500. A non-integer width or height throws here
                            // and leaves the other fields already overwritten from the JSON. The
                            // message is still sent.
                            c_tmp_dh_w = String.valueOf(Integer.parseInt(c_tmp_dh_w) * c_cur_scsp_fs);
                            c_tmp_dh_h = String.valueOf(Integer.parseInt(c_tmp_dh_h) * c_cur_scsp_fs);
                        }
                    } catch (Exception e) {
                    }
                }

                Message mymsg = new Message();
                mymsg.what = 18;
                load_handler.sendMessage(mymsg);
            }
        }

        /**
         * Only the index reaches the handler. c_text is not forwarded.
         */
        @JavascriptInterface
        public void readseltxtdata(int i, String c_text) {
            Message mymsg = new Message();
            mymsg.what = 11;
            Bundle mBundle = new Bundle();
            mBundle.putInt("msg_a", i);
            mymsg.setData(mBundle);
            load_handler.sendMessage(mymsg);
        }

        //重设图片信息
        @JavascriptInterface
        public void readimgdata(String c_imgurl, String c_allimgnum, String c_isyy) {
            c_tmp_zjsy_bgwz = c_imgurl;
            Message mymsg = new Message();
            mymsg.what = 14;
            load_handler.sendMessage(mymsg);
        }

        //重设图片信息
        @JavascriptInterface
        public void readimgxkdata(String c_state) {
            c_tmp_zjsy_bgwz = c_state;
            Message mymsg = new Message();
            mymsg.what = 15;
            load_handler.sendMessage(mymsg);
        }

        //重设图片信息
        @JavascriptInterface
        public void readimgpctdata(String url, String c_img_w, String c_img_h) {
            c_tmp_zjsy_bgwz = url;
            // An empty or malformed string skips the crop check, but message 16 is still sent with
            // c_tmp_zjsy_bgwz holding the raw string.
            if(url.length()>0){
                try {
                    JSONObject dhobj = new JSONObject(url);
                    String c_cur_img_h = dhobj.optString("height", "0");
                    // Heights from the page are in a 375-wide layout and are scaled to the screen
                    // width. On a 480-wide screen a height of 700 becomes 700*480/375 = 896, which
                    // is over 800, so cropping is flagged. i_tmp_iscp is only ever set to 1 here,
                    // never cleared.
                    Float mc_bl_w =  Float.valueOf(c_screen_w) / 375;
                    int c_newh = (int)(Float.valueOf(c_cur_img_h) * mc_bl_w);
                    //按屏幕宽度换算后的高度超过屏幕高度时需要裁减
                    if(c_newh > c_screen_h){
                        i_tmp_iscp = 1;
                    }
                } catch (Exception e) {
                }
            }

            Message mymsg = new Message();
            mymsg.what = 16;
            load_handler.sendMessage(mymsg);
        }

        @JavascriptInterface
        public void read3dimgdata(String url,String c_pt, String x) { //读取图片信息
            c_tmp_zjsy_bgwz = url;
            Message mymsg = new Message();
            mymsg.what = 17;
            load_handler.sendMessage(mymsg);
        }

        /**
         * Called from JavaScript on a WebView binder thread, while the Runnable runs on the main
         * looper. Each call cancels the pending Runnable and posts a new one, so a burst of calls
         * within 500 ms ends in a single imgzippost with the last rectangle. imgzipRunnable is
         * read and written from both threads without a lock.
         */
        @JavascriptInterface
        public void readziprectdata(final float tmp_l,final float tmp_t,final float tmp_w,final float tmp_h,final float tmp_c) {
            //只处理500毫秒内最后一次调用
            if(imgzipRunnable != null){
                imgzipHandler.removeCallbacks(imgzipRunnable);
            }

            imgzipRunnable = new Runnable() {
                @Override
                public void run() {
                    imgzippost(tmp_l,tmp_t,tmp_w,tmp_h,tmp_c);
                }
            };
            imgzipHandler.postDelayed(imgzipRunnable, 500);
        }
    }

    private class JsXKInterface {
        private Context dhContext;

        public JsXKInterface(Context c) {
            this.dhContext = c;
        }

        /**
         * c_isbg is stored on this binder thread before the message is queued, so the handler for
         * 13 reads it from the field rather than from the Bundle.
         */
        @JavascriptInterface
        public void readwebxkdata(String c_msg_a, String c_msg_b, String c_isbg, String c_arg_d, String c_arg_e) {
            c_tmp_zjsy_isbg = c_isbg;
            Message mymsg = new Message();
            mymsg.what = 13;
            Bundle mBundle = new Bundle();
            mBundle.putString("msg_a", c_msg_a);
            mBundle.putString("msg_b", c_msg_b);
            mymsg.setData(mBundle);
            load_handler.sendMessage(mymsg);
        }
    }

    private class JsDHInterface {
        private Context dhContext;

        public JsDHInterface(Context c) {
            this.dhContext = c;
        }

        @JavascriptInterface
        public void readwebdhdata(String url) {    //读取H5模板基本信息
            // Empty or unparsable data sends no message 9 and leaves the previous template fields
            // unchanged. Defaults for missing keys here are 540x960, not the 351 field defaults.
            if(url.length()>0){
                try {
                    JSONObject dhobj = new JSONObject(url);
                    c_cur_ptmb_mbid = dhobj.optString("pt_mbname", "");
                    c_cur_ptmb_type = dhobj.optString("pt_type", "");
                    c_cur_ptmb_width = dhobj.optString("pt_width", "540");
                    c_cur_ptmb_height = dhobj.optString("pt_height", "960");
                    c_cur_ptmb_pic = dhobj.optString("pt_pic", "");
                    c_cur_ptmb_falg = dhobj.optString("pt_flag", "0");
                    c_tmp_dh_scale = dhobj.optString("pt_scale", "1"); //当前模板缩放标准
                    // When the application flag c_cur_jf_iszzfw is "0", pt_flag from the page is
                    // always forced back to "0".
                    if(((pubapplication) PhotoPTView.this.getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")){
                        c_cur_ptmb_falg = "0";
                    }
                    Message mymsg = new Message();
                    mymsg.what = 9;
                    load_handler.sendMessage(mymsg);
                } catch (Exception e) {
                }
            }
        }
    }

    public class AxPTAdapter extends BaseAdapter {

        private Context context;
        private String[] data;
        private int ifs;

        public AxPTAdapter(Context context, int ifs,String[] data) {
            this.context = context;
            this.data = data;
            this.ifs = ifs;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView textView;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_txt,
                        parent, false);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView
                        .findViewById(R.id.txt_griditem);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // In mode 2 each entry is "key_label": the label is shown and the key is sent to
            // displayPattern. An entry with no "_" shows the whole string and sends it whole as
            // the key.
            String tmpstr = "";
            if(ifs == 2){
                String[] tmparry = data[position].split("_");
                if(tmparry.length > 1){
                    tmpstr = tmparry[1];
                }else{
                    tmpstr = data[position];
                }
            }else{
                tmpstr = data[position];
            }

            holder.textView.setText(tmpstr);

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ifs == 2){
                        String[] tmparry = data[position].split("_");
                        // The key is put inside single quotes without escaping, so a key
                        // containing a quote would break the script.
                        mWebmainView.loadUrl("javascript:displayPattern('" + tmparry[0] + "');");
                    }else{
                        // The entry is put into the script unquoted, so it has to be a valid
                        // JavaScript number literal.
                        mWebmainView.loadUrl("javascript:displayNumber(" + data[position] + ");");
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * 创建grid适配器
     */
    public class ColorGridAdapter extends BaseAdapter {

        private Context context;
        private int[] colors;
        /**
         * 当前选中的项
         */
        private int selectedPosition = 0;

        public ColorGridAdapter(Context context, int[] colors) {
            this.context = context;
            this.colors = colors;
        }

        /**
         * 设置选中的position,并通知列表刷新
         *
         * @param position
         */
        private void setPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int position) {
            return colors[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item_color, null);
            }
            ImageView iv_color = (ImageView) convertView.findViewById(R.id.img_item_color);
            ImageView iv_flag = (ImageView) convertView.findViewById(R.id.img_item_chk);

            // Position 0 is the "original colour" cell. It shows a fixed drawable instead of
            // colors[0], and choosing it restores cur_hl_txt_oldcolor.
            if(position == 0){
                iv_color.setBackgroundResource(R.drawable.bg_x4);
            }else{
                iv_color.setBackgroundColor(colors[position]);
            }
            if (position == selectedPosition) {
                iv_flag.setVisibility(View.VISIBLE);
            } else {
                iv_flag.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(position == 0){
                        cur_hl_txt_color = cur_hl_txt_oldcolor;
                        c_tmp_spset_font_color = cur_hl_txt_oldcolor;
                    }else{
                        // The alpha byte is dropped and the value is printed as six hex digits,
                        // for example 0xFF00FF00 becomes "#00FF00".
                        c_tmp_spset_font_color = String.format("#%06X", (0xFFFFFF & colors[position]));
                    }
                    readdttxtshow();  //预览最终效果
                    // The selection is updated after the preview, so readdttxtshow runs before the
                    // grid redraws.
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }

    /**
     * 创建grid适配器
     */
    FontGridAdapter fontGridAdapter;
    public class FontGridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        ViewHolder list_holder = null;
        /**
         * 当前选中的项
         */
        private int selectedPosition = 0;

        private FontGridAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * 设置选中的position,并通知列表刷新
         *
         * @param position
         */
        private void setPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        private Vector<ListViewModel> mModels = new  Vector<ListViewModel>();

        /**
         * 向list添加内容
         *
         * @param list_model_id
         *            ID
         * @param list_model_pic
         *            图片
         * @param list_model_title
         *            名称
         * @param list_model_isfs
         *            字体来源
         * @param list_model_date
         *            字体文件名
         * @param list_model_istj
         *            特殊标记
         * @param list_model_isys
         *            是否已下载
         */
        private void addFontsListView(String list_model_id, String list_model_pic,
                                      String list_model_title, String list_model_isfs, String list_model_date,
                                      String list_model_istj, int list_model_isys) {
            ListViewModel Model = new ListViewModel();
            Model.list_model_id = list_model_id;
            Model.list_model_pic = list_model_pic;
            Model.list_model_title = list_model_title;
            Model.list_model_isfs = list_model_isfs;
            Model.list_model_date = list_model_date;
            Model.list_model_istj = list_model_istj;
            Model.list_model_isys = list_model_isys;
            mModels.add(Model);
        }

        /**
         * 清空list
         */
        private void clean() {
            mModels.clear();
        }

        /**
         * 清除list某项
         *
         */
        private void clear(int position) {
            // Removes by index and shifts later items. The caller must call notifyDataSetChanged.
            mModels.remove(position);
        }

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null past the end instead of throwing. A negative position still throws from
            // the Vector.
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
        public View getView(final int position, View convertView,ViewGroup parent) {
            // Rows whose id is empty are returned unbound. A recycled view then keeps the previous
            // row's picture and click listener, and a null convertView is returned as null.
            list_holder = null;
            final ListViewModel Model = mModels.get(position);
            if (Model.list_model_id.length() != 0) {

                if (convertView == null) {
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.grid_item_color, null);
                    list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_item_color);
                    list_holder.vh_sel = (ImageView) convertView.findViewById(R.id.img_item_chk);
                    list_holder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_item_tstb);
                    list_holder.vh_down = (ImageView) convertView.findViewById(R.id.img_item_down);
                    list_holder.vh_yyall = (TextView) convertView.findViewById(R.id.txt_item_yyall);

                    // Five thumbnails share the width left after a 25 px margin. For example,
                    // (1080-25)/5 = 211.
                    int tmp_width = (((pubapplication) PhotoPTView.this.getApplication()).c_pub_cur_displaymetrics - 25) / 5;
                    RelativeLayout.LayoutParams  tmpparam = new RelativeLayout.LayoutParams(tmp_width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    list_holder.vh_pic.setLayoutParams(tmpparam); //重置缩略图大小
                    list_holder.vh_sel.setImageResource(R.drawable.yz_bok);

                    convertView.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) convertView.getTag();
                }

                list_holder.vh_yyall.setVisibility(View.GONE); //信息隐藏

                // Row 0 is the default font, so it shows the built-in picture and ignores
                // list_model_pic.
                if(position == 0){
                    Glide.with(PhotoPTView.this)
                            .load(R.drawable.bg_mrzt)
                            .into(list_holder.vh_pic);
                }else{
                    Glide.with(PhotoPTView.this)
                            .load(Model.list_model_pic)
                            .into(list_holder.vh_pic);
                }

                if(Model.list_model_istj.equalsIgnoreCase("1")){
                    list_holder.vh_tstb.setVisibility(View.VISIBLE); //特殊标记
                }else{
                    list_holder.vh_tstb.setVisibility(View.GONE); //特殊标记
                }

                //下载标识控制
                if(Model.list_model_isys == 0){
                    list_holder.vh_down.setVisibility(View.VISIBLE);
                }else{
                    list_holder.vh_down.setVisibility(View.GONE);
                }

                if (position == selectedPosition) {
                    list_holder.vh_sel.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_sel.setVisibility(View.GONE);
                }

                list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing the default clears the font key and source, then tells the page
                        // to drop its custom font CSS.
                        if(position == 0) {
                            cur_hl_txt_fonts = cur_hl_txt_oldfonts;
                            cur_hl_txt_fontkey = "";
                            cur_hl_txt_fontly = "";
                            readdttxtshow();  //预览最终效果
                            selectedPosition = position;
                            // This goes through the outer fontGridAdapter field, not this
                            // instance, so the field must point at this adapter for the tick to
                            // move.
                            fontGridAdapter.notifyDataSetChanged();
                            mWebmainView.loadUrl("javascript:newupdateFontCss('','',0);");
                        }else{
                            //未下载的字体先提示下载
                            if(Model.list_model_isys == 0) {
                                new AlertDialog.Builder(PhotoPTView.this)
                                        .setTitle(R.string.hint_title)
                                        .setMessage(getResources().getString(R.string.font_downhint))
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.queren_btn,new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ((pubapplication) PhotoPTView.this.getApplication()).downfile_Bar = new ProgressDialog(PhotoPTView.this);
                                                ((pubapplication) PhotoPTView.this.getApplication()).downfile_Bar.setTitle(R.string.hint_title);
                                                ((pubapplication) PhotoPTView.this.getApplication()).downfile_Bar.setMessage(getResources().getString(R.string.font_downloading));
                                                ((pubapplication) PhotoPTView.this.getApplication()).downfile_Bar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                ((pubapplication) PhotoPTView.this.getApplication()).downfile_Bar.setCanceledOnTouchOutside(false);

                                                // The font is downloaded under its name with ".ttf"
                                                // replaced by ".ftep". The names of the remote and
                                                // local files come from list_model_date.
                                                String tmpftpfile = Model.list_model_date.replace(".ttf",".ftep");
                                                ((pubapplication) PhotoPTView.this.getApplication()).ttf_downFile(((pubapplication) PhotoPTView.this.getApplication()).c_cur_fonts_path + Model.list_model_date,tmpftpfile,3,1);
                                            }
                                        })
                                        .setNegativeButton(R.string.quxiao_btn,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                }).show();
                            }else{
                                //数据赋值
                                cur_hl_txt_fontkey = Model.list_model_date;
                                cur_hl_txt_fontly = Model.list_model_isfs;

                                cur_hl_txt_fonts = cur_hl_txt_fontkey;
                                // The family name is the file name up to the first dot, for
                                // example "abc.ttf" gives "abc". A name of two or more characters
                                // with no dot makes indexOf return -1 and substring throw.
                                if(cur_hl_txt_fonts.length()>1){
                                    cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0,cur_hl_txt_fonts.indexOf("."));
                                }
                                readdttxtshow();  //预览最终效果
                                selectedPosition = position;
                                fontGridAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
            return convertView;
        }

        private final class ViewHolder {
            public ImageView vh_pic;
            public ImageView vh_sel;
            public ImageView vh_tstb;
            public ImageView vh_down;
            public TextView vh_yyall;
        };
    }

}
