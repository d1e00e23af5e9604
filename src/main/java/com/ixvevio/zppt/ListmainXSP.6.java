package com.ixvevio.zppt;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.ixvevio.zppt.tools.VideoView;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListmainXSP extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {

    ImageView img_framexspsy_sypic;
    ImageView img_framexspsy_sypic2;
    ImageView img_framexspsy_sypic3;
    ImageView img_framexspsy_sypic4;
    ImageView img_framexspsy_sypic5;

    Receiver_DownFonts_XSP down_receiver;

    Button btn_frameviewshow_queren;

    ImageButton img_frameviewshow_play;

    private VideoView mVideoView_pop;

    List<Bitmap> bitmain_list = new ArrayList<Bitmap>();
    List<String> string_list = new ArrayList<String>();
    ArrayList<String> tmp_list = new ArrayList<String>();
    String c_cur_sy_where = "";
    int c_cur_sy_fs = 1;//当前首页方式
    private int c_cur_sel_where = 0;//当前选择的位置
    private View loadshowFramelayout = null;
    private View viewshowFramelayout = null;
    private boolean c_cur_ischunqx = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1003:
                // Request 1003 only refreshes the first slot from the shared bitmap; the result
                // code is not checked.
                img_framexspsy_sypic.setImageBitmap(((pubapplication) getApplication()).c_pub_cur_main_bitmap);
                break;
            case 1004:
                if (resultCode == RESULT_OK) {
                    // The previous shared bitmap and the thumbnails are recycled before decoding,
                    // so only one main bitmap is held at a time.
                    picrecycle();
                    ArrayList<String> tmp_list = data.getStringArrayListExtra("select_result");
                    if (tmp_list.size() > 0) {
                        try {
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_list.get(0), null);
                        } catch (OutOfMemoryError err) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_list.get(0), options);
                        }
                        if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
                            // Position 2 crops the new picture via readclippic; any other position
                            // just shows it in the first slot.
                            if (c_cur_sel_where == 2) {
                                //图片换一张
                                readclippic();
                            } else {
                                img_framexspsy_sypic.setImageBitmap(((pubapplication) getApplication()).c_pub_cur_main_bitmap);
                            }
                        } else {
                            ((pubapplication) getApplication()).showpubToast("图片加载错误!");
                        }
                    }
                }
                break;
            case 1005:
                if (resultCode == RESULT_OK) {
                    picrecycle();
                    ArrayList<String> tmp_list = data.getStringArrayListExtra("select_result");
                    if (tmp_list.size() > 0) {
                        if (c_cur_sel_where == 1) {
                            try {
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_list.get(0), null);
                            } catch (OutOfMemoryError err) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_list.get(0), options);
                            }
                            // In position 1 the first file becomes the main bitmap; only in the
                            // "2"/mode 4 layout are files 1 to 4 also decoded into bitmain_list
                            // and shown in slots two to five, and files past index 4 are decoded
                            // but not shown.
                            insertBitmap(tmp_list.get(0));
                            if (c_cur_sy_where.equalsIgnoreCase("2") && c_cur_sy_fs == 4) {
                                // Clearing without recycling is fine here because picrecycle above
                                // already recycled and emptied this list.
                                if (bitmain_list != null) bitmain_list.clear();
                                for (int i = 1; i < tmp_list.size(); i++) {
                                    bitmain_list.add(BitmapFactory.decodeFile(tmp_list.get(i), null));
                                    switch (i) {
                                        case 1:
                                            ImageManager2.from(this).displayImage(img_framexspsy_sypic2, tmp_list.get(i), R.drawable.panel_add_icon, 50, 50, 0, 1);
                                            break;
                                        case 2:
                                            ImageManager2.from(this).displayImage(img_framexspsy_sypic3, tmp_list.get(i), R.drawable.panel_add_icon, 50, 50, 0, 1);
                                            break;
                                        case 3:
                                            ImageManager2.from(this).displayImage(img_framexspsy_sypic4, tmp_list.get(i), R.drawable.panel_add_icon, 50, 50, 0, 1);
                                            break;
                                        case 4:
                                            ImageManager2.from(this).displayImage(img_framexspsy_sypic5, tmp_list.get(i), R.drawable.panel_add_icon, 50, 50, 0, 1);
                                            break;
                                    }
                                }
                            }
                        } else if (c_cur_sel_where == 2) {
                            try {
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_list.get(0), null);
                            } catch (OutOfMemoryError err) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_list.get(0), options);
                            }
                            if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
                                readclippic();
                            } else {
                                ((pubapplication) getApplication()).showpubToast("图片加载错误!");
                            }
                        }
                    }
                }
                break;
        }
    }

    private PullRefreshLayout mPullLayout;
    private Handler pull_mHandler;
    private boolean mInLoading;
    private TextView mActionText;
    private TextView mTimeText;
    private View mActionImage;
    private View mProgress;
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;

    @Override
    protected void onResume() {
        // The pull header height is a static of PullRefreshLayout, so it is reset on every resume
        // before any pull can happen.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2001:
                // An empty result array counts as denied, as happens when the request is
                // interrupted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    c_cur_ischunqx = true;
                    ((pubapplication) getApplication()).addsdquanxian(1);
                    ((pubapplication) getApplication()).showpubDialog(ListmainXSP.this, getResources().getString(R.string.hint_title), "权限授权成功，您可以重新下载试试。");
                } else {
                    c_cur_ischunqx = false;
                    ((pubapplication) getApplication()).showpubDialog(ListmainXSP.this, getResources().getString(R.string.hint_title), "对不起，没有权限是无法执行该功能。");
                }
                break;
        }
    }

    /**
     * Recycles the shared main bitmap and every bitmap in bitmain_list, resets all five slots to
     * the add icon and empties the path list. Image views are reset so none keeps drawing a
     * recycled bitmap.
     */
    private void picrecycle() {
        if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
            if (!((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()) {
                ((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();//回收图片所占的内存
                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
            }
        }
        img_framexspsy_sypic.setImageResource(R.drawable.panel_add_icon);
        img_framexspsy_sypic2.setImageResource(R.drawable.panel_add_icon);
        img_framexspsy_sypic3.setImageResource(R.drawable.panel_add_icon);
        img_framexspsy_sypic4.setImageResource(R.drawable.panel_add_icon);
        img_framexspsy_sypic5.setImageResource(R.drawable.panel_add_icon);
        if (bitmain_list != null) {
            for (int i = 0; i < bitmain_list.size(); i++) {
                // Each element is recycled without a null check, so a failed decode stored as null
                // here would throw.
                bitmain_list.get(i).recycle();//回收图片所占的内存
            }
            bitmain_list.clear();
            System.gc();
        }
        if (string_list != null) string_list.clear();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered first; this throws if it was never registered.
        unregisterReceiver(down_receiver);//注销广播
        // picrecycle runs before the lists are nulled because it reads bitmain_list and
        // string_list.
        picrecycle();
        if (bitmain_list != null) {
            bitmain_list.clear();
            bitmain_list = null;
        }

        if (string_list != null) {
            string_list.clear();
            string_list = null;
        }
        if (tmp_list != null) {
            tmp_list.clear();
            tmp_list = null;
        }
        super.onDestroy();
    }

    private boolean isPaused_pop = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back while the video popup is visible stops playback from the start, leaves full
            // screen and closes the popup instead of leaving the screen.
            if (viewshowFramelayout.getVisibility() == View.VISIBLE) {
                isPaused_pop = false;
                mVideoView_pop.seekTo(0);
                mVideoView_pop.stopPlayback();
                viewshowFramelayout.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                loadshowFramelayout.setVisibility(View.GONE);
            } else {
                closepub();
            }
        }
        // Returning false lets the key event go on to default handling as well.
        return false;
    }

    /**
     * Ends a pull refresh: only acts while loading, restores the arrow, picks the text from
     * whether the layout is still pulled out, and stamps the update time.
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

            mTimeText.setText(getString(R.string.note_update_at, (((pubapplication) getApplication()).GetNowDate(2))));
        }
    }


    public void onPullOut() {
        // While loading, pull movement does not change the header text or arrow.
        if (mInLoading) return;
        mActionText.setText(R.string.note_pull_refresh);
        mActionImage.clearAnimation();
        mActionImage.startAnimation(mRotateUpAnimation);
    }


    public void onPullIn() {
        if (mInLoading) return;
        mActionText.setText(R.string.note_pull_down);
        mActionImage.clearAnimation();
        mActionImage.startAnimation(mRotateDownAnimation);
    }


    /**
     * Reaching the top starts one load; the mInLoading guard keeps repeated snaps from sending
     * more messages until pull_dataloaded clears it.
     */
    public void onSnapToTop() {
        if (!mInLoading) {
            mInLoading = true;
            mPullLayout.setEnableStopInActionView(true);

            mActionImage.clearAnimation();
            mActionImage.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mActionText.setText(R.string.note_pull_loading);
            pull_mHandler.sendEmptyMessage(1);
        }
    }

    private List<VideoInfo> videoList = new ArrayList<VideoInfo>();

    static class ViewHolder {//列表项控件缓存
        LinearLayout vh_laymain;
        FrameLayout vh_flaytb;
        ImageView vh_toppic;
        ImageView vh_spsypic;

        ImageView vh_xspico;

        TextView vh_yjzf;
        ProgressBar mProgressBar;

        TextView vh_spsytxt;
        TextView vh_xgsy;
        TextView vh_sort;
        TextView vh_time;
        TextView vh_size;
        TextView vh_down;
        ImageButton vh_topplay;

        ImageView videoImage;
        TextView videoNameText;
        ImageButton videoPlayBtn;
    }

    /**
     * Holds one list entry's fields as strings, including the category id that readsortname maps
     * to a label.
     */
    static class VideoInfo {
        private String url;//视频地址
        private String videoName;//视频名称
        private String videoImage;//视频图片
        private String videoid;//视频ID
        private String videoSort;//视频分类
        private String videofalg;
        private String downfalg;//下载状态
        private String videotime;//时间
        private String videosize;//文件尺寸

        public VideoInfo(String url, String videoName, String videoImage, String videoid, String videoSort, String videofalg, String downfalg, String videotime, String videosize) {
            this.videoName = videoName;
            this.videoImage = videoImage;
            this.url = url;
            this.videoid = videoid;
            this.videoSort = videoSort;
            this.videofalg = videofalg;
            this.downfalg = downfalg;
            this.videotime = videotime;
            this.videosize = videosize;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getVideoImage() {
            return videoImage;
        }

        public void setVideoImage(String videoImage) {
            this.videoImage = videoImage;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVideoId() {
            return videoid;
        }

        public void setVideoId(String videoid) {
            this.videoid = videoid;
        }

        public String getVideoSort() {
            return videoSort;
        }

        public void setVideoSort(String videoSort) {
            this.videoSort = videoSort;
        }

        public String getVideoFlag() {
            return videofalg;
        }

        public void setVideoFlag(String videofalg) {
            this.videofalg = videofalg;
        }

        public String getDownFlag() {
            return downfalg;
        }

        public void setDownFlag(String downfalg) {
            this.downfalg = downfalg;
        }

        public String getVideoTime() {
            return videotime;
        }

        public void setVideoTime(String videotime) {
            this.videotime = videotime;
        }

        public String getVideoSize() {
            return videosize;
        }

        public void setVideoSize(String videosize) {
            this.videosize = videosize;
        }
    }

    /**
     * The item view is returned unchanged, so rows come only from the recycled view passed in.
     */
    class myAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return videoList.size();
        }

        @Override
        public Object getItem(int position1) {
            return videoList.get(position1);
        }

        public void clean() {
            videoList.clear();
        }

        /**
         * Removes by index, so the id is a list position and later entries shift down by one.
         */
        public void clear(int id) {
            videoList.remove(id);
        }

        @Override
        public long getItemId(int position1) {
            return position1;
        }

        @Override
        public View getView(int position1, View convertView, ViewGroup parent) {
            return convertView;
        }
    }

    /**
     * Ids 1 to 5 map to named categories; any other number keeps the default label. A non-numeric
     * or null id throws from Integer.valueOf.
     */
    private String readsortname(String sortid) {
        String tmp_sortname = "生活";
        int int_lb = Integer.valueOf(sortid);
        switch (int_lb) {
            case 1:
                tmp_sortname = "趣事";
                break;
            case 2:
                tmp_sortname = "搞笑";
                break;
            case 3:
                tmp_sortname = "娱乐";
                break;
            case 4:
                tmp_sortname = "囧囧";
                break;
            case 5:
                tmp_sortname = "宠物";
                break;
        }
        return tmp_sortname;
    }

    //上传统计数据
    private void savetoxspcountdata(final String id, final String uid, final String fs) {
        // The first check code hashes a prefix plus today's date from GetNowDate(1), so it changes
        // with the date; the same GetNowDate(1) value is sent as c_acdate so the receiver can
        // rebuild it.
        String str_code = MD5.lowMD5("SALT_PLACEHOLDER_1" + ((pubapplication) getApplication()).GetNowDate(1));//校验码
        // The second check code binds uid, id and fs joined by "@" in that order; changing the
        // order or separator changes the hash.
        String str_code2 = MD5.lowMD5("SALT_PLACEHOLDER_2@" + uid + "@" + id + "@" + fs);//校验码2

        Map<String, String> pa = new HashMap<String, String>();
        pa.put("c_lb", "30");
        pa.put("c_fs", fs);
        pa.put("c_id", id);
        pa.put("c_uid", uid);
        pa.put("c_ac", str_code);
        pa.put("c_ac2", str_code2);
        pa.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));

        try {
            String tmpdomain = ((pubapplication) getApplication()).c_cur_hdshow_domain;
            // An empty display domain falls back to c_pub_webdomain_m; any exception while
            // building or sending the request is swallowed, so the stats upload never interrupts
            // the screen.
            if (tmpdomain.length() == 0) {
                tmpdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            String loadpudurl = tmpdomain + ((pubapplication) getApplication()).c_save_pubdata_m_url;
            pubfunc.sendPostRequest(loadpudurl, pa, "utf-8", 6);
        } catch (Exception ex) {
        }
    }


    //获取选择广告信息
    private void readpicaddata() {
        // Flag "0" means no action; "1" and "4" open the in-app web view, "2" opens the URL in an
        // outside viewer, "3" opens a market page for the stored package, "5" plays the URL full
        // screen.
        if (!(((pubapplication) getApplication()).c_cur_tz_flag_b.equalsIgnoreCase("0"))) {//等于0无动作
            // A target of one character or less counts as no content and only shows a toast.
            if (((pubapplication) getApplication()).c_cur_tz_azurl_b.length() > 1) {
                if (((pubapplication) getApplication()).c_cur_tz_flag_b.equalsIgnoreCase("1")) {
                    callopenweb(((pubapplication) getApplication()).c_cur_tz_azurl_b, 0, 0, "", "", "", 0);
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_b.equalsIgnoreCase("4")) {
                    String tmp_tz_url = ((pubapplication) getApplication()).c_cur_tz_azurl_b;
                    // indexOf(...) > 0 means the marker must appear after the first character; a
                    // logged-out user is sent to UserLogin and nothing is opened.
                    if (tmp_tz_url.indexOf("?login=yes") > 0) {
                        //未登录时转向登录窗口
                        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                            Intent intent = new Intent();
                            intent.setClass(ListmainXSP.this, UserLogin.class);
                            startActivity(intent);

                            return;

                        }
                    }
                    if (tmp_tz_url.indexOf("c_app=xxx") > 0) {
                        tmp_tz_url = tmp_tz_url.replace("c_app=xxx", "c_app=a" + getResources().getString(R.string.name_lm));
                    }
                    if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                        // The current user string is appended directly to the URL, so the URL is
                        // expected to end with the parameter name it fills.
                        callopenweb(tmp_tz_url + ((pubapplication) getApplication()).c_pub_cur_user, 0, 0, "", "", "", 0);
                    } else {
                        callopenweb(tmp_tz_url, 0, 0, "", "", "", 0);
                    }
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_b.equalsIgnoreCase("2")) {
                    Uri uri = Uri.parse(((pubapplication) getApplication()).c_cur_tz_azurl_b);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_b.equalsIgnoreCase("3")) {
                    try {
                        Uri uri = Uri.parse("market://details?id=" + ((pubapplication) getApplication()).c_cur_tz_azurl_b);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
                    }
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_b.equalsIgnoreCase("5")) {
                    //全屏播放视频
                    btn_frameviewshow_queren.setVisibility(View.GONE);
                    img_frameviewshow_play.setVisibility(View.GONE);
                    getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    viewshowFramelayout.setVisibility(View.VISIBLE);
                    loadshowFramelayout.setVisibility(View.VISIBLE);
                    mVideoView_pop.requestFocus();

                    // When the popup video was left paused it is resumed in place and the loading
                    // layer hidden at once; otherwise a new path is set and the loading layer
                    // stays up.
                    if (isPaused_pop) {
                        mVideoView_pop.start();
                        isPaused_pop = false;
                        loadshowFramelayout.setVisibility(View.GONE);
                    } else {
                        String URL = ((pubapplication) getApplication()).c_cur_tz_azurl_b;
                        String video_url = URL;
                        if (URL.indexOf("http://") < 0) {
                            // Relative video paths are expanded to domain + first four characters
                            // + "/" + path, e.g. "abcd123.mp4" becomes domain +
                            // "abcd/abcd123.mp4". A path shorter than four characters makes
                            // substring throw here.
                            video_url = ((pubapplication) getApplication()).c_cur_video_domain + URL.substring(0, 4) + "/" + URL;
                        }
                        mVideoView_pop.setVideoPath(video_url);
                        isPaused_pop = false;
                    }

                }
            } else {
                ((pubapplication) getApplication()).showpubToast("暂时没有最新内容，不能打开！");
            }
        }
    }

    //获取网络视频分辨率
    private String getwebvideoWH(String video_url) {
        // Returns "width,height", or an empty string when the source cannot be read; the retriever
        // is released in every case.
        String str_WH = "";
        MediaMetadataRetriever mediax = new MediaMetadataRetriever();

        try {
            mediax.setDataSource(video_url);
            String str_shp = mediax.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String str_sph = mediax.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            str_WH = str_shp + "," + str_sph;
        } catch (Exception err) {
        } finally {
            mediax.release();
        }
        return str_WH;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

}
