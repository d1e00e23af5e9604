package com.ixvevio.zppt;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoCLView extends LanBaseActivity {

    GridViewbgpicAdapter GridViewfsbtnAdapter;
    DisplayMetrics dm;

    // 当前处理的图片存放地址
    String c_tmp_ycl_pic = "";
    // 当前处理的方式
    int c_cur_pic_where = 1;
    // 当前处理的背景框宽度
    int c_cur_pic_bg_w = 640;
    // 当前处理的背景框高度
    int c_cur_pic_bg_h = 960;

    Bitmap mBitmap_new;
    Bitmap mBitmap_cp;
    Bitmap mBitmap_bg;
    BitmapDrawable mBDraw;
    EditText txt_photoclview_bg_h;
    EditText txt_photoclview_bg_w;
    // 服务器背景地址
    String tmp_web_bg_x = "http://www.photoapp.example/img/mb/bg/mpbg_x";
    String tmp_web_bg_b = "http://www.photoapp.example/img/mb/bg/mpbg_";

    // 图片地址存放List
    List<String> m_loc_list_pic = new ArrayList<>();
    // 图片标题存放List
    List<String> m_loc_list_title = new ArrayList<>();

    // 背景图片List
    List<String> m_loc_list_bgpic = new ArrayList<>();

    private Handler load_handler;

    /**
     * Chooses the combine routine by how many pictures are selected, from 1 to 9. For any other
     * count, 0 or more than 9, mBitmap_new keeps its old value. The toast is only reached when the
     * list reference is null; an empty list falls through silently.
     */
    private void cllocpic () {
        if (m_loc_list_pic != null) {
            switch (m_loc_list_pic.size()) {
                case 1:
                    mBitmap_new = combineBitmaps_1();
                    break;
                case 2:
                    mBitmap_new = combineBitmaps_2();
                    break;
                case 3:
                    mBitmap_new = combineBitmaps_3();
                    break;
                case 4:
                    mBitmap_new = combineBitmaps_4();
                    break;
                case 5:
                    mBitmap_new = combineBitmaps_5();
                    break;
                case 6:
                    mBitmap_new = combineBitmaps_6();
                    break;
                case 7:
                    mBitmap_new = combineBitmaps_7();
                    break;
                case 8:
                    mBitmap_new = combineBitmaps_8();
                    break;
                case 9:
                    mBitmap_new = combineBitmaps_9();
                    break;
            }
        } else {
            ((pubapplication) this.getApplication()).showpubToast("请先选择要处理的图片！");
        }
    }

    /**
     * The stored URL for a grid slot is rewritten by swapping the prefix ending in "mpbg_x" for
     * the one ending in "mpbg_". The result is then fetched through the application cache. Returns
     * "1" and sets mBitmap_bg, decoded to c_cur_pic_bg_w, when a local path comes back. Returns ""
     * when the download fails or throws.
     */
    private String readwebbgpic(int c_where_p) {
        String bg_url = m_loc_list_bgpic.get(c_where_p).replace(tmp_web_bg_x,
                tmp_web_bg_b);
        String ret = "";
        // 缓存图片
        String path = "";
        try {
            path = ((pubapplication) this.getApplication()).getImageURI(bg_url,
                    "");
        } catch (Exception e) {
        }
        // path stays "" if getImageURI throws, so a failure is reported as an empty result instead
        // of an exception.
        if (path.length() > 0) {
            ret = "1";
            mBitmap_bg = ((pubapplication) this.getApplication()).PicdecodeFile_3(
                    path, c_cur_pic_bg_w);
        } else {
            ret = "";
        }
        return ret;
    }

    /**
     * Copies the processed picture at c_tmp_ycl_pic into the public gallery and returns the toast
     * text for the handler. The file name is the current user plus the time in milliseconds with
     * ".png". Example: user 12 at 1700000000000 gives "121700000000000.png".
     */
    private String saveclpictoloc () {
        String tmp_m = "";
        // 保存图片的名称
        String tmpfilename = ((pubapplication) this.getApplication()).c_pub_cur_user + System.currentTimeMillis() + ".png";
        // Android10
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 (Q) on, the picture is written through the shared store with the
            // Pictures directory as its target, instead of a direct file path.
            Uri tmpuri = ((pubapplication) this.getApplication()).copyFileToPubStore(PhotoCLView.this, c_tmp_ycl_pic, tmpfilename, Environment.DIRECTORY_PICTURES);
            if (tmpuri != null) {
                Intent intent_r = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent_r.setData(tmpuri);
                PhotoCLView.this.sendBroadcast(intent_r);
                tmp_m = "图片已保存到相册中";
            } else {
                tmp_m = "图片保存失败!";
            }
        } else {
            String saveDir = ((pubapplication) this.getApplication()).PUB_DCIM_PATH + File.separator + "Camera" + File.separator;
            // 检测目录是否存在
            File dir_h = new File(saveDir);
            // Falls back to the DCIM root when DCIM/Camera does not exist; the directory is never
            // created here.
            if (!dir_h.exists()) {
                saveDir = ((pubapplication) this.getApplication()).PUB_DCIM_PATH;
            }
            if (((pubapplication) this.getApplication()).copyFile(c_tmp_ycl_pic, saveDir + tmpfilename)) {
                Intent intent_r = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The media scan broadcast lets the gallery list the new file without waiting for
                // a rescan.
                intent_r.setData(Uri.fromFile(new File(saveDir + tmpfilename)));
                PhotoCLView.this.sendBroadcast(intent_r);
                tmp_m = "图片已保存到相册中";
            } else {
                tmp_m = "图片保存失败!";
            }
        }
        return tmp_m;
    }

    /**
     * Runs one job on a fresh worker thread and reports to load_handler with message.what equal to
     * the job code: 1 rebuilds the combined picture, 2 loads the web background at list index
     * bgwhere, 3 saves the result. For job 1 no bundle is attached. When load is 1 the loading
     * overlay is shown before the thread starts.
     */
    private void load_Thread (final int with, final int bgwhere, final int load) {
        if (load == 1)
            closeloadshowpar(true, 10);
        new Thread(new Runnable() {
            public void run() {
                // Looper.prepare gives this worker its own message queue, so Handlers created
                // inside the job can be constructed here and not only on the main thread.
                Looper.prepare();
                Message message = new Message();
                message.what = with;
                Bundle bundle = new Bundle();
                switch (with) {
                    case 1:
                        cllocpic();
                        break;
                    case 2:
                        bundle.putString("msg_a", readwebbgpic(bgwhere));
                        message.setData(bundle);
                        break;
                    case 3:
                        bundle.putString("msg_a", saveclpictoloc());
                        message.setData(bundle);
                        break;
                }
                // 发送消息到显示线程
                load_handler.sendMessage(message);
                // Looper.loop blocks for as long as the looper runs, and nothing in this method
                // quits it, so the worker thread stays alive after its message has been sent.
                Looper.loop();
            }
        }).start();
    }

    // 显示正在加载处理的图标
    private View loadshowFramelayout;

    // 打开或隐藏加载图标模块
    private void closeloadshowpar(boolean p_bl, int delayMillis) {
        // Showing the overlay is immediate. Hiding it is posted with a delay on a Handler bound to
        // the calling thread's looper, so a caller needs a looper on its thread.
        if (p_bl) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            // 延迟后隐藏
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            };
            handler.postDelayed(runnable, delayMillis);
        }
    }

    private void closepub() {
        this.finish();
    }

    // 值传送
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1007:
                // Results arrive when the code is RESULT_OK (-1) or data is non-null. For 1008 and
                // 1009, data is then dereferenced, so a cancel with null data and code -1 would
                // throw.
                if (resultCode == -1 || data != null) {
                    try {
                        m_loc_list_pic.clear();
                        m_loc_list_title.clear();
                        c_cur_pic_where = 1;
                        // 从数据库读取图片
                        SQLiteDatabase db = ((pubapplication) this.getApplication()).pub_mOpenHelper.getWritableDatabase();
                        // Reloads the user's stored picture list in iDesc then cdate order. The
                        // layout grid and the combine step are only refreshed when at least one
                        // row exists; with no rows the lists stay cleared.
                        Cursor cur_com3 = db.rawQuery("SELECT cpicpath,cname FROM tmp_xcpic where cuid=? order by iDesc,cdate",
                                new String[]{String.valueOf(((pubapplication) this.getApplication()).c_pub_cur_user)});
                        if (cur_com3.moveToFirst()) {
                            int i = 0;
                            do {
                                String _picpath = cur_com3.getString(cur_com3
                                        .getColumnIndex("cpicpath"));
                                String _picname = cur_com3.getString(cur_com3
                                        .getColumnIndex("cname"));
                                m_loc_list_pic.add(_picpath);
                                m_loc_list_title.add(_picname);
                                i++;
                            } while (cur_com3.moveToNext());
                            // i equals the number of rows read and drives which layout modes are
                            // offered.
                            getmodeList(i);
                            setmodeGridView(dm.density);
                            load_Thread(1, 0, 1);
                        }
                        cur_com3.close();
                    } catch (Exception e) {
                    }
                }
                break;
            case 1008:
                if (resultCode == -1 || data != null) {
                    // 返回多张照片的路径
                    ArrayList<String> resultblist = data.getStringArrayListExtra("select_result");
                    if (resultblist.size() > 0) {
                        // 背景
                        mBitmap_bg = ((pubapplication) this.getApplication()).PicdecodeFile_5(resultblist.get(0), c_cur_pic_bg_w, c_cur_pic_bg_h);
                        c_cur_pic_bg_w = mBitmap_bg.getWidth();
                        c_cur_pic_bg_h = mBitmap_bg.getHeight();
                        txt_photoclview_bg_w.setText("" + c_cur_pic_bg_w);
                        txt_photoclview_bg_h.setText("" + c_cur_pic_bg_h);
                        load_Thread(1, 0, 1);
                    }
                }
                break;
            case 1009:
                if (resultCode == -1 || data != null) {
                    // 返回多张照片的路径
                    ArrayList<String> resultlist = data.getStringArrayListExtra("select_result");
                    if (resultlist.size() > 0) {
                        m_loc_list_pic.clear();
                        m_loc_list_title.clear();
                        // A new selection resets the layout mode to 1, because the previous mode
                        // index may not exist for the new picture count.
                        c_cur_pic_where = 1;
                        for (int i = 0; i < resultlist.size(); i++) {
                            m_loc_list_pic.add(resultlist.get(i));
                            m_loc_list_title.add("");
                        }
                        getmodeList(resultlist.size());
                        setmodeGridView(dm.density);
                        load_Thread(1, 0, 1);
                    }
                }
                break;
        }
    }

    // 释放资源
    private void destory_Bimap() {
        // 如果已经做处理了
        if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
            mBitmap_cp.recycle();
            mBitmap_cp = null;
            System.gc();
        }
        if (mBitmap_new != null && !mBitmap_new.isRecycled()) {
            mBitmap_new.recycle();
            mBitmap_new = null;
            System.gc();
        }
        if (mBDraw != null) {
            mBDraw = null;
        }
        // 删除临时生成的图片
        File delf = new File(c_tmp_ycl_pic);
        if (delf.exists()) {
            delf.delete();
        }
    }

    @Override
    protected void onDestroy() {
        this.destory_Bimap();
        super.onDestroy();
    }

    // 恢复（重写）
    @Override
    protected void onResume() {
        super.onResume();
    }

    // 暂停（重写）
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Grid of background choices. Positions 0 to 13 show fixed local drawables; later positions
     * load remote thumbnails at 60x60. Entries with an empty path get no image and no click
     * handler, but the recycled view may still show old content.
     */
    public class GridViewbgpicAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> mPaths;

        public GridViewbgpicAdapter(Context c, List<String> paths) {
            mContext = c.getApplicationContext();
            mPaths = paths;
        }

        public int getCount() {
            return mPaths.size();
        }

        public Object getItem(int position) {
            if (position >= getCount())
                return null;
            else {
                return mPaths.get(position);
            }
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * The holder is kept as a field but is reset on every getView call, so it carries no state
         * between rows.
         */
        ViewHolder list_bgholder = null;

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            list_bgholder = null;

            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.photocllistview, null);
                list_bgholder.vh_bgimg = (ImageView) convertView
                        .findViewById(R.id.img_photocllistview);
                list_bgholder.vh_btntxt = (TextView) convertView
                        .findViewById(R.id.txt_photocllistview);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }

            list_bgholder.vh_btntxt.setVisibility(View.GONE);

            if (mPaths.get(position).length() > 0) {
                // The switch below and the click switch must keep the same position-to-drawable
                // mapping. Position 0 does nothing on click, and position 1 opens the local
                // picker.
                switch (position) {
                    case 0:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x0);
                        break;
                    case 1:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x1);
                        break;
                    case 2:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x2);
                        break;
                    case 3:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x3);
                        break;
                    case 4:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_black);
                        break;
                    case 5:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_blue);
                        break;
                    case 6:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_brown);
                        break;
                    case 7:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_green);
                        break;
                    case 8:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_orange);
                        break;
                    case 9:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_pink);
                        break;
                    case 10:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_purple);
                        break;
                    case 11:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_red);
                        break;
                    case 12:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_white);
                        break;
                    case 13:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_yellow);
                        break;
                    default:
                        ImageManager2.from(mContext).displayImage(
                                list_bgholder.vh_bgimg, mPaths.get(position),
                                R.drawable.loading, 60, 60, 0, 1);
                        break;
                }

                list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // A background is useless without source pictures, so the picture picker
                        // opens instead.
                        if (m_loc_list_pic.size() == 0) {
                            ((pubapplication) PhotoCLView.this.getApplication())
                                    .showpubToast("请先选择要处理的图片！");
                            selmorepic();
                        } else {
                            switch (position) {
                                case 0:
                                    break;
                                case 1:
                                    sellocbgpic();
                                    break;
                                case 2:
                                    // 空白框
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.emptyframe);
                                    // Frame drawables also reset the frame size fields to the
                                    // bitmap size. The plain colour cases below keep the previous
                                    // frame size.
                                    mBitmap_bg = mBDraw.getBitmap();
                                    c_cur_pic_bg_w = mBitmap_bg.getWidth();
                                    c_cur_pic_bg_h = mBitmap_bg.getHeight();
                                    txt_photoclview_bg_w.setText(""
                                            + c_cur_pic_bg_w);
                                    txt_photoclview_bg_h.setText(""
                                            + c_cur_pic_bg_h);
                                    load_Thread(1, 0, 1);
                                    break;
                                case 3:
                                    // 空白框
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.emptyframeno);
                                    mBitmap_bg = mBDraw.getBitmap();

                                    c_cur_pic_bg_w = mBitmap_bg.getWidth();
                                    c_cur_pic_bg_h = mBitmap_bg.getHeight();
                                    txt_photoclview_bg_w.setText(""
                                            + c_cur_pic_bg_w);
                                    txt_photoclview_bg_h.setText(""
                                            + c_cur_pic_bg_h);
                                    load_Thread(1, 0, 1);
                                    break;
                                case 4:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_black);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 5:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_blue);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 6:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_brown);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 7:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_green);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 8:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_orange);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 9:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_pink);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 10:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_purple);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 11:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_red);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 12:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_white);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 13:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_yellow);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                default:
                                    // 加载网络背景
                                    load_Thread(2, position, 1);
                                    break;
                            }
                        }
                    }
                });
            }
            return convertView;
        }

        public final class ViewHolder {
            public ImageView vh_bgimg;
            public TextView vh_btntxt;
        }

    }

    /**
     * Grid of layout modes shown as drawable resource ids. Position 0 never triggers a change. Any
     * other position becomes c_cur_pic_where and triggers a recombine.
     */
    public class GridViewfsbtnAdapter extends BaseAdapter {
        private Context mContext;
        private List<Integer> mPaths;

        public GridViewfsbtnAdapter(Context c, List<Integer> paths) {
            mContext = c.getApplicationContext();
            mPaths = paths;
        }

        public int getCount() {
            return mPaths.size();
        }

        public Object getItem(int position) {
            if (position >= getCount())
                return null;
            else {
                return mPaths.get(position);
            }
        }

        public long getItemId(int position) {
            return position;
        }

        ViewHolder list_bgholder = null;

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            list_bgholder = null;

            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.photocllistview, null);
                list_bgholder.vh_bgimg = (ImageView) convertView
                        .findViewById(R.id.img_photocllistview);
                list_bgholder.vh_btntxt = (TextView) convertView
                        .findViewById(R.id.txt_photocllistview);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }

            list_bgholder.vh_btntxt.setVisibility(View.GONE);

            list_bgholder.vh_bgimg.setImageResource(mPaths.get(position));

            list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (position > 0) {
                        // 是否已经选择了图片
                        if (m_loc_list_pic.size() == 0) {
                            ((pubapplication) PhotoCLView.this.getApplication()).showpubToast("请先选择要处理的图片！");
                            selmorepic();
                        } else {
                            c_cur_pic_where = position;
                            load_Thread(1, 0, 1);
                        }
                    }
                }
            });

            return convertView;
        }

        public final class ViewHolder {
            public ImageView vh_bgimg;
            public TextView vh_btntxt;
        }

    }
}
