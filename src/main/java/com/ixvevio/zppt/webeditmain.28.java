package com.ixvevio.zppt;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.bumptech.glide.Glide;
import java.util.HashMap;

public class webeditmain extends LanBaseActivity {
    private WebView mWebmainView = null;
    private String c_afferent_hlid = "";
    private String c_afferent_type = "";
    private String c_afferent_cjid = "";
    private String c_afferent_yycjid = "";
    private boolean c_tmp_pay_falg = false;
    private int c_cur_sel_page_a = 0;
    GridViewpageAdapter GridViewpageAdapter_2;

    HashMap<Integer, String> cur_hashMapPage;
    private Handler load_handler;

    public class GridViewpageAdapter extends BaseAdapter {
        private Context mContext;
        private HashMap<Integer, String> mPaths;
        private String[] arr_tmp_page;
        private String tmp_page_a = "";
        private String tmp_page_b = "";
        private String tmp_page_c = "";
        private String tmp_page_d = "";
        private String tmp_page_e = "";
        public GridViewpageAdapter(Context mContext,
                                   HashMap<Integer, String> mPaths) {
            // Keeps the application context so the adapter does not hold on to the activity.
            this.mContext = mContext.getApplicationContext();
            this.mPaths = mPaths;

        }

        public int getCount() {
            return this.mPaths.size();
        }

        public Object getItem(int i) {
            // Keys are read as grid positions, so this only works while the map keys run 0..size-1
            // without gaps.
            if (i >= getCount())
                return null;
            return this.mPaths.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public void clean() {
            this.mPaths.clear();
        }

        ViewHolder list_bgholder = null;

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // The holder is a shared field, so it must be reset and refilled on every call before
            // use.
            list_bgholder = null;
            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.listmainviewcj, null);
                list_bgholder.vh_bgimg = (ImageView) convertView
                        .findViewById(R.id.img_listmainviewcj_pic);
                list_bgholder.vh_btntxt = (TextView) convertView
                        .findViewById(R.id.txt_listmainviewcj_name);
                list_bgholder.vh_hotico = (ImageView) convertView
                        .findViewById(R.id.img_listmainviewcj_tstb);
                list_bgholder.vh_flay = (FrameLayout) convertView
                        .findViewById(R.id.fLay_listmainviewcj_tstb);
                list_bgholder.vh_okico = (ImageView) convertView
                        .findViewById(R.id.img_listmainviewcj_ok);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }
            // Recycled rows keep old state, so the mark icon is hidden first and only re-shown for
            // marked pages.
            list_bgholder.vh_okico.setVisibility(View.GONE);
            list_bgholder.vh_hotico.setImageResource(R.drawable.del_detail);
            // Position 0 is always the add-page tile; its label and delete frame are hidden.
            if (position == 0) {
                list_bgholder.vh_btntxt.setVisibility(View.GONE);
                list_bgholder.vh_flay.setVisibility(View.GONE);
                list_bgholder.vh_bgimg
                        .setImageResource(R.drawable.panel_add_page);
            } else {
                if (mPaths.get(position) != null) {
                    if(mPaths.get(position).indexOf(",")>=0){
                        // A full record needs at least five fields: field 0 is the mark and field
                        // 4 the thumbnail address. A record with a comma but fewer fields throws
                        // here.
                        arr_tmp_page = mPaths.get(position).split(",");
                        tmp_page_a = arr_tmp_page[0];
                        tmp_page_e = arr_tmp_page[4];
                    }else{
                        tmp_page_a = "0";
                        tmp_page_e = "";
                    }
                }else{
                    tmp_page_a = "0";
                    tmp_page_e = "";
                }
                // A thumbnail shorter than two characters, including the empty value used when
                // there is no record, falls back to the application default image.
                if(tmp_page_e.length()<2)
                    tmp_page_e = ((pubapplication) getApplication()).c_pic_default_noimg;

                // Label is the page's 1-based number, since slot 0 is the add tile, followed by
                // the localized page suffix.
                list_bgholder.vh_btntxt.setText("第" + position
                        + getResources().getString(R.string.nav_page));
                list_bgholder.vh_btntxt.setVisibility(View.VISIBLE);
                list_bgholder.vh_flay.setVisibility(View.VISIBLE);
                if (tmp_page_a.equalsIgnoreCase("1"))
                    list_bgholder.vh_okico.setVisibility(View.VISIBLE);

                Glide.with(mContext).load(tmp_page_e).into(list_bgholder.vh_bgimg);
            }
            list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (position == 0) {
                        // Only free users with grade "0" and without VIP level 1, 2, 5 or 6 are
                        // limited, and only while c_tmp_pay_falg is false.
                        boolean cur_graden = (!c_tmp_pay_falg
                                && ((pubapplication) getApplication()).c_pub_cur_usergrade
                                .equalsIgnoreCase("0")
                                && !((pubapplication) getApplication()).c_pub_cur_uservip
                                .equalsIgnoreCase("1")
                                && !((pubapplication) getApplication()).c_pub_cur_uservip
                                .equalsIgnoreCase("2") &&
                                !((pubapplication) getApplication()).c_pub_cur_uservip
                                        .equalsIgnoreCase("5")&&
                                !((pubapplication) getApplication()).c_pub_cur_uservip
                                        .equalsIgnoreCase("6")) ? true : false;
                        // Free users are limited once the page map holds more than 12 entries;
                        // slot 0 is the add tile, so this allows 12 real pages.
                        if (cur_hashMapPage != null && cur_hashMapPage.size() > 12 && cur_graden ) {
                            jumpjsorvip(getResources()
                                            .getString(R.string.nav_operation)
                                            + getResources().getString(
                                            R.string.hint_title),
                                    "您好，目前最多只能添加12个页面，您可以进行解锁或成为VIP会员后不受限制，谢谢。");
                        } else {
                            Intent ListmainLabCJPage_intent = new Intent();
                            ListmainLabCJPage_intent.setClass(
                                    webeditmain.this, ListmainCJPage.class);
                            Bundle data = new Bundle();
                            data.putString("c_go_hlid", c_afferent_hlid);
                            data.putString("c_go_type", c_afferent_type);
                            data.putString("c_go_cjid", c_afferent_cjid);
                            data.putString("c_go_yycjid", c_afferent_yycjid);
                            ListmainLabCJPage_intent.putExtras(data);
                            // The 1007 request code lets the result handler tell this page-picker
                            // return apart from others.
                            startActivityForResult(ListmainLabCJPage_intent,
                                    1007);
                        }
                    } else {
                        // Type "2" pages are reached through ModelJumpPage and the others through
                        // eqxiu.pageScroll, both given the grid position; an empty slot does
                        // nothing.
                        if (mPaths.get(position) != null) {
                            if (mPaths.get(position).indexOf(",") >= 0) {
                                arr_tmp_page = mPaths.get(position).split(",");
                                if (c_afferent_type.equalsIgnoreCase("2")) {

                                    mWebmainView
                                            .loadUrl("javascript:ModelJumpPage("
                                                    + position + ");");
                                } else {

                                    mWebmainView
                                            .loadUrl("javascript:eqxiu.pageScroll("
                                                    + position + ");");

                                }
                            } else {

                                if (c_afferent_type.equalsIgnoreCase("2")) {

                                    mWebmainView
                                            .loadUrl("javascript:ModelJumpPage("
                                                    + position + ");");
                                } else {

                                    mWebmainView
                                            .loadUrl("javascript:eqxiu.pageScroll("
                                                    + position + ");");

                                }
                            }
                        }
                    }
                }
            });
            list_bgholder.vh_bgimg
                    .setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            if (position > 0) {
                                if (mPaths.get(position) != null) {
                                    // An entry is a comma-separated record whose first field is a
                                    // "1"/"0" mark; a long click toggles or swaps the mark while
                                    // keeping the rest of the record.
                                    if (mPaths.get(position).indexOf(",") >= 0) {
                                        String delstr="";
                                        if(mPaths.get(position).substring(0, mPaths.get(position).indexOf(","))
                                                .equalsIgnoreCase("1")){
                                            // Clearing a marked page also clears the remembered
                                            // selection, so the next long click starts a new pick.
                                            c_cur_sel_page_a = -1;
                                            delstr="0,"+ mPaths.get(position).substring(mPaths.get(position).indexOf(",")+1);
                                            cur_hashMapPage.put(position,delstr);
                                        }else{
                                            // With no page picked yet (-1), or the same page
                                            // picked again, this page becomes the pick and is
                                            // marked "1".
                                            if(c_cur_sel_page_a == -1||c_cur_sel_page_a == position){
                                                c_cur_sel_page_a = position;

                                                delstr="1,"+ mPaths.get(position).substring(mPaths.get(position).indexOf(",")+1);
                                                cur_hashMapPage.put(position,delstr);
                                            }else{

                                                // A different page was already picked: the two
                                                // records swap their tails, each rewritten with mark
                                                // "0", and the pick resets to -1. With pick 3 and
                                                // click 5, slot 5 takes page 3's tail and slot 3
                                                // takes page 5's tail.
                                                String old_delstr="0,"+ mPaths.get(position).substring(mPaths.get(position).indexOf(",")+1);

                                                // If the picked slot has no record, nothing is
                                                // swapped and the pick stays as it was.
                                                if(mPaths.get(c_cur_sel_page_a) != null) {

                                                    delstr="0,"+ mPaths.get(c_cur_sel_page_a).substring(mPaths.get(c_cur_sel_page_a).indexOf(",")+1);
                                                    cur_hashMapPage.put(position,delstr);
                                                    cur_hashMapPage.put(c_cur_sel_page_a,old_delstr);
                                                    c_cur_sel_page_a = -1;
                                                }else{
                                                    ((pubapplication) getApplication())
                                                            .showpubToast("操作异常，请关闭重新打开试试。");
                                                }

                                            }
                                        }

                                        // Redraws the grid so the changed marks and swapped
                                        // thumbnails show; the adapter reads the same map that
                                        // cur_hashMapPage refers to.
                                        GridViewpageAdapter_2.notifyDataSetChanged();
                                    }
                                }
                            }
                            // Returns true on every long click, so a plain click never follows a
                            // long press.
                            return true;
                        }
                    });
            list_bgholder.vh_flay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (position > 0) {
                        // Deleting needs more than two entries, the add tile plus at least two
                        // pages, so at least one page always remains.
                        if (mPaths.size() > 2) {
                            if (mPaths.get(position).indexOf(",") >= 0) {
                                arr_tmp_page = mPaths.get(position).split(
                                        ",");
                                // Fields 1 to 3 of the record are read here; a record with a comma
                                // but fewer than four fields throws.
                                tmp_page_b = arr_tmp_page[1];
                                tmp_page_c = arr_tmp_page[2];
                                tmp_page_d = arr_tmp_page[3];
                            } else {
                                tmp_page_b = "";
                                tmp_page_c = "";
                                tmp_page_d = "0";
                            }

                            // Only a page with a non-empty field 1 and field 3 equal to "1" can be
                            // deleted; others get a toast.
                            if (tmp_page_b.length() > 0
                                    && tmp_page_d.equalsIgnoreCase("1")) {
                                if (c_afferent_cjid.length() > 0
                                        && c_afferent_yycjid.length() > 0) {
                                    Message msg_yes = new Message();
                                    // Message 8 asks load_handler to delete the page; msg_b
                                    // carries the grid position.
                                    msg_yes.what = 8;
                                    Bundle data_yes = new Bundle();
                                    // Type "2" records identify a page by field 2, other types by
                                    // field 1, and the handler gets the matching id.
                                    if (c_afferent_type.equalsIgnoreCase("2"))
                                        data_yes.putString("msg_a", tmp_page_c);
                                    else
                                        data_yes.putString("msg_a", tmp_page_b);
                                    data_yes.putString("msg_b", ""+ position);// 当前点击的位置
                                    msg_yes.setData(data_yes);
                                    load_handler.sendMessage(msg_yes);
                                } else {
                                    ((pubapplication) getApplication())
                                            .showpubToast(getResources()
                                                    .getString(
                                                            R.string.qjlb_cscwreturn));
                                }
                            } else {
                                ((pubapplication) getApplication())
                                        .showpubToast("该页不能删除！");
                            }
                        } else {
                            ((pubapplication) getApplication())
                                    .showpubToast("对不起，不能全部删除页面，至少需要留一个页才能访问！\n如果要删除整个宣传页请到更多其它设置中去删除。");
                        }
                    } else {
                        ((pubapplication) getApplication()).showpubToast("该页不能删除！");
                    }
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public TextView vh_btntxt;
            public ImageView vh_bgimg;
            public ImageView vh_hotico;
            public ImageView vh_okico;
            public FrameLayout vh_flay;
        }
    }

}
