package com.ixvevio.zppt;
import android.content.Context;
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
import java.util.ArrayList;
import java.util.List;

// Grid adapters for background pictures and canvas-size presets, and the click
// handling that applies a chosen background or layout in the web view.
public class PhotoPTView extends LanBaseActivity {
    private WebView mWebmainView = null;
    private String c_cur_ptmb_type = "0";
    List<String> m_loc_list_bgpic = new ArrayList<String>();
    String tmp_web_bg_x = "https://imgs.photo-bg.example/webimg/mbbg/mpbg_x";
    String tmp_web_bg_b = "https://imgs.photo-bg.example/webimg/mbbg/mpbg_";

    /**
     * This adapter lists canvas-size presets as text cells. Tapping one resizes the layout in the
     * web view through onlyweblay.
     */
    public class GVccmbAdapter extends BaseAdapter {
        public final class ViewHolder {
            public ImageView vh_pic;
            public TextView vh_name;
            public ImageView vh_selok;
            public ImageView vh_bigpic;
            public FrameLayout vh_ftstb;
            public TextView vh_txt;
        }

        private List<String> mPaths;
        private Context mContext;
        private ViewHolder list_bgholder = null;

        public GVccmbAdapter(Context context, List<String> list) {
            // The application context is used so the adapter does not hold on to the activity.
            // Resources are still read through the outer activity.
            mContext = context.getApplicationContext();
            mPaths = list;
        }

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int pos) {
            // An out-of-range index returns null instead of throwing. Negative indexes are not
            // checked here.
            if (pos >= getCount()) return null;
            return mPaths.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            // The holder is shared across calls, so it is reset here and always set again in the
            // branch below before any use.
            list_bgholder = null;
            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listmainviewpt,
                        null);

                list_bgholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic);
                list_bgholder.vh_name = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_name);
                list_bgholder.vh_ftstb = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
                list_bgholder.vh_txt = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_txt);

                // The label is given a fixed width and height only when the view is first
                // inflated. Recycled views keep the size through the tag.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        list_bgholder.vh_txt.getLayoutParams());
                lp.width = getResources().getDimensionPixelSize(R.dimen.photo_thum_80);
                lp.height = getResources().getDimensionPixelSize(R.dimen.hd_sort);
                list_bgholder.vh_txt.setLayoutParams(lp);
                list_bgholder.vh_txt.setTextSize(10);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }
            // Picture, name and frame are hidden on every call, because a recycled view must not
            // keep the state of another row.
            list_bgholder.vh_pic.setVisibility(View.GONE);
            list_bgholder.vh_name.setVisibility(View.GONE);
            list_bgholder.vh_ftstb.setVisibility(View.GONE);
            list_bgholder.vh_txt.setVisibility(View.VISIBLE);
            // An empty label leaves the cell blank and without a click listener. A recycled view
            // could keep the listener of the item it showed before, because the listener is never
            // cleared.
            if (mPaths.get(pos).length() > 0) {
                list_bgholder.vh_txt.setText(mPaths.get(pos));
                list_bgholder.vh_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each position maps to a fixed canvas width and height, so the labels in
                        // mPaths must be listed in this same order. Position 0 passes 0 by 0, and
                        // positions 15 and above do nothing when tapped.
                        switch (pos) {
                            case 0:
                                onlyweblay(0f, 0f);
                                break;
                            case 1:
                                onlyweblay(1242f, 2208f);
                                break;
                            case 2:
                                onlyweblay(1242f, 1242f);
                                break;
                            case 3:
                                onlyweblay(1242f, 1656f);
                                break;
                            case 4:
                                onlyweblay(900f, 500f);
                                break;
                            case 5:
                                onlyweblay(413f, 579f);
                                break;
                            case 6:
                                onlyweblay(1242f, 2208f);
                                break;
                            case 7:
                                onlyweblay(595f, 842f);
                                break;
                            case 8:
                                // Scaled by 1.5, this becomes 1125 by 633 pixels.
                                onlyweblay(750f * 1.5f, 422f * 1.5f);
                                break;
                            case 9:
                                onlyweblay(900f, 383f);
                                break;
                            case 10:
                                onlyweblay(520f, 416f);
                                break;
                            case 11:
                                onlyweblay(500f, 750f);
                                break;
                            case 12:
                                onlyweblay(2208f, 1242f);
                                break;
                            case 13:
                                onlyweblay(1656f, 1242f);
                                break;
                            case 14:
                                onlyweblay(750f, 500f);
                                break;
                        }
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * This adapter lists background choices. Position 0 opens the picture picker, positions 1 to
     * 14 are built-in colours, and later positions are pictures loaded from their paths.
     */
    public class GVbgpicAdapter extends BaseAdapter {
        public final class ViewHolder {
            public ImageView vh_bgimg;
            public TextView vh_btntxt;
        }

        private List<String> mPaths;
        private Context mContext;
        private ViewHolder list_bgholder = null;

        public GVbgpicAdapter(Context context, List<String> list) {
            mContext = context.getApplicationContext();
            mPaths = list;
        }

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int pos) {
            if (pos >= getCount()) return null;
            return mPaths.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            // The holder is reset on every call and always set again before use.
            list_bgholder = null;
            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.photocllistview,
                        null);

                list_bgholder.vh_bgimg = (ImageView) convertView.findViewById(R.id.img_photocllistview);
                list_bgholder.vh_btntxt = (TextView) convertView.findViewById(R.id.txt_photocllistview);

                // The thumbnail size is fixed only on first inflation.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        list_bgholder.vh_bgimg.getLayoutParams());
                lp.width = getResources().getDimensionPixelSize(R.dimen.photo_thum_77);
                lp.height = getResources().getDimensionPixelSize(R.dimen.photo_thum_80);
                list_bgholder.vh_bgimg.setLayoutParams(lp);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }
            list_bgholder.vh_btntxt.setVisibility(View.GONE);
            // An empty path leaves the image unset and without a click listener, so a recycled
            // view keeps whatever image and listener it had before.
            if (mPaths.get(pos).length() > 0) {
                // Positions 0 to 14 show bundled drawables and must stay in step with the colour
                // cases in the click handler below. Other positions load their image from the path
                // in mPaths.
                switch (pos) {
                    case 0:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.panel_add_icon);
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
                        // The image is requested at 60 by 60 and shows the loading drawable until
                        // it arrives.
                        ImageManager2.from(mContext).displayImage(list_bgholder.vh_bgimg, mPaths.get(pos), R.drawable.loading,
                                60, 60, 0, 1);
                        break;
                }
                list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (pos) {
                            case 0:
                                // The option index chooses the request code, 1008 or 1009. The
                                // result handler tells the two sources apart by that code.
                                MMAlert.showAlert(PhotoPTView.this, getResources().getString(R.string.nav_changebg), getResources().getStringArray(R.array.select_photo_item_xc), null, new MMAlert.OnAlertSelectId() {
                                    @Override
                                    public void onClick(int which) {
                                        switch (which) {
                                            case 0:
                                                // Camera and preview are both turned off, and only
                                                // one image can be picked.
                                                ImageSelector.builder()
                                                        .useCamera(false)
                                                        .setSingle(true)
                                                        .canPreview(false)
                                                        .start(PhotoPTView.this, 1008);
                                                break;
                                            case 1:
                                                ImageSelector.builder()
                                                        .useCamera(false)
                                                        .setSingle(true)
                                                        .canPreview(false)
                                                        .start(PhotoPTView.this, 1009);
                                                break;
                                        }
                                    }
                                });
                                break;
                            case 1:
                                // The first changeBG argument selects the background kind: 0 here
                                // with an empty value, 1 with a hex colour, 2 with a picture URL.
                                // The third argument always carries c_cur_ptmb_type.
                                mWebmainView.loadUrl("javascript:changeBG(" + 0 + ",'" + "" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 2:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#2ba245" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 3:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#d9d6d8" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 4:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#12ada9" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 5:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#000000" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 6:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#0000ff" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 7:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#a67d3d" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 8:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#00ff00" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 9:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#ff7a00" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 10:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#ff6ec7" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 11:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#ff00ff" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 12:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#ff0000" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 13:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#ffffff" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 14:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#ffff00" + "','" + c_cur_ptmb_type + "');");
                                break;
                            default:
                                // Positions past 14 take their URL from m_loc_list_bgpic, not from
                                // this adapter's mPaths, so the two lists must stay index-aligned
                                // or the wrong picture is applied. Swapping the tmp_web_bg_x
                                // prefix for tmp_web_bg_b turns the thumbnail URL into the full
                                // background URL. A path without that prefix passes through
                                // unchanged.
                                String pathbg = m_loc_list_bgpic.get(pos).replace(tmp_web_bg_x, tmp_web_bg_b);
                                mWebmainView.loadUrl("javascript:changeBG(" + 2 + ",'" + pathbg + "','" + c_cur_ptmb_type + "');");
                                break;
                        }
                    }
                });
            }
            return convertView;
        }
    }
}
