package com.ixvevio.zppt;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;
import android.widget.SeekBar;
import com.android.dx.stock.ProxyBuilder;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;

public class H5xcswebmain extends LanBaseActivity implements SeekBar.OnSeekBarChangeListener {
    private int c_cur_tmp_pnum=0;
    private int c_cur_tmp_page=0;
    private int c_cur_tmp_ynum=0;
    private String s_tmp_xcsset_date="";
    private String c_pic_lists="";
    private String c_afferent_locid="";    //相册本地编号
    private String c_afferent_mbid="";
    private String c_afferent_mbtype="";
    private String c_afferent_mbtitle="";
    private String c_afferent_mbyjms="";
    private String c_afferent_mbsmurl="";
    private String c_afferent_mbpic="";
    private String c_afferent_mburl="";
    private String c_afferent_mbprice="0";
    private int    c_afferent_mbnum=0;
    private int    c_afferent_fmnum=0;
    private int    c_afferent_nynum=0;
    private String c_afferent_zfflag="0"; //是否支付标志
    private String c_afferent_dgmbid="";
    private String c_afferent_dgmp3="";
    private String c_afferent_dgcspz="";
    private String c_cur_tmp_fmstr="";
    private String c_cur_tmp_nystr="";
    private String cur_web_xcsid="";
    private boolean c_tmp_is_editflag=false;
    private int c_tmp_is_locsave=0;  //0不切换，1切换，2导出到相册，3导出到PDF
    private int  i_cur_isdownpdf=0;    //是否正在下载PDF

    private Handler load_handler;

    //通过动态代理生成打印布局回调
    private static PrintDocumentAdapter.LayoutResultCallback getLayoutResultCallback(InvocationHandler invocationHandler,
            File dexCacheDir) throws IOException {
        // A runtime proxy built with dexmaker stands in for the framework print callback.
        // dexCacheDir must be writable, because the generated class is written there.
        return (PrintDocumentAdapter.LayoutResultCallback) ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback.class)
                .dexCache(dexCacheDir).handler(invocationHandler).build();
    }

    //通过动态代理生成打印写入回调
    private static PrintDocumentAdapter.WriteResultCallback getWriteResultCallback(InvocationHandler invocationHandler,
            File dexCacheDir) throws IOException {
        return (PrintDocumentAdapter.WriteResultCallback) ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback.class)
                .dexCache(dexCacheDir).handler(invocationHandler).build();
    }

    /**
     * These methods are called from the page's JavaScript bridge off the main thread. UI work is
     * therefore handed to load_handler as messages rather than done here.
     */
    private class JsXcsInterface {
        private Context mContext;
        public JsXcsInterface(Context context) {
            mContext = context;
        }

        //获取相册图片数量，是否可使用本地图片
        @JavascriptInterface
        public void readwebxcsnum(String str_xcsnum) {
            // An empty count is treated as zero. A non-numeric string makes Integer.valueOf throw
            // a NumberFormatException.
            if (str_xcsnum.length()>0){
                c_cur_tmp_pnum=Integer.valueOf(str_xcsnum);
                c_afferent_mbnum=c_cur_tmp_pnum;
            }else{
                c_cur_tmp_pnum=0;
            }
            // The image picker opens only when there is no local album id and the count is zero,
            // and the picker's maximum selection is then that zero count.
            if (c_afferent_locid.length()>0 || c_cur_tmp_pnum>0){
                //不处理
            }else{
                ImageSelector.builder().useCamera(false).setSingle(false).canPreview(true).setMaxSelectCount(c_cur_tmp_pnum).start(H5xcswebmain.this, 1015);
            }
        }
        //记录当前页
        @JavascriptInterface
        public void readwebxcspage(int xcspage,String xcswd,String xcshd,String xcsfhd) {
            // Only the page index is kept. The size arguments are accepted but not used.
            c_cur_tmp_page=xcspage;
        }

        //获取页面图片参数，保存或生成PDF
        @JavascriptInterface
        public void readwebxcsbl(String imgbl,String imgnys,String imgfms,String ytnys,String tmps) {
            if (((pubapplication) getApplication()).isNum(tmps)){
                c_afferent_fmnum=Integer.valueOf(tmps);
            }
            if (((pubapplication) getApplication()).isNum(ytnys)){
                c_afferent_nynum=Integer.valueOf(ytnys);
            }
            // The replaced count is the cover count plus the inner-page count, floored at zero.
            // Values that fail isNum keep their previous totals.
            c_cur_tmp_ynum=c_afferent_fmnum+c_afferent_nynum;
            if (c_cur_tmp_ynum<=0) c_cur_tmp_ynum=0;

            // A pending PDF request takes priority: the flag is reset first, so a later callback
            // saves locally instead. Message 19 is sent only when some page data exists.
            if (i_cur_isdownpdf==1){
                //需生成PDF
                i_cur_isdownpdf=0;
                if (imgnys.length()>0 || imgfms.length()>0){
                    c_cur_tmp_nystr=imgnys;
                    c_cur_tmp_fmstr=imgfms;
                    Message message = new Message();
                    message.what = 19;
                    load_handler.sendMessage(message);
                }
            }else {
                //保存本地，也可能是切换保存
                if (imgnys.length() > 0 || imgfms.length() > 0) {
                    c_cur_tmp_nystr = imgnys;
                    c_cur_tmp_fmstr = imgfms;
                    // The cover image is requested before the database write, and only when cover
                    // data is present.
                    if (c_cur_tmp_fmstr.length() > 0) {
                        //确保生成封面图片
                        Message message = new Message();
                        message.what = 8;
                        load_handler.sendMessage(message);
                    }
                    SQLiteDatabase db = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
                    String insql = "";
                    Object[] insargs;
                    String tmp_cur_rq = "";
                    // With a local id the existing row is updated. Otherwise a new row is inserted
                    // and its autoid is read back by template, timestamp and user, so two saves in
                    // the same timestamp could match either row.
                    if (c_afferent_locid.length() > 0) {
                        insql = "UPDATE xcs_xclist set cFMCS=?,cImgLists=?,iFmNum=?,iNyNum=? " +
                                "where autoid=?";
                        insargs = new Object[]{imgfms, imgnys, String.valueOf(c_afferent_fmnum), String.valueOf(c_afferent_nynum), c_afferent_locid};
                    } else {
                        // The same timestamp string fills cDate and cModiDate, and the lookup
                        // query below uses it as well.
                        tmp_cur_rq = ((pubapplication) getApplication()).GetNowDate(2);
                        insql = "insert into xcs_xclist (cUid,cType,cWXUnionID,cLinkID,cPic,cLocPic,cTitle,cJYMS,cSMUrl,cPrice,cNum,cMBUrl,cFMCS,cImgLists," +
                                "cFlag,cZFFlag,iFmNum,iNyNum,cDGMp3,cDGMBID,cDGCSPZ,cDate,cModiDate,cRemark) " +
                                "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,'0','0',?,?,?,?,?,?,?,'');";
                        insargs = new Object[]{String.valueOf(((pubapplication) getApplication()).c_pub_cur_user), c_afferent_mbtype,
                                String.valueOf(((pubapplication) getApplication()).c_pub_cur_wxunionid),
                                String.valueOf(c_afferent_mbid), c_afferent_mbpic, c_afferent_mbpic,
                                c_afferent_mbtitle, c_afferent_mbyjms,
                                c_afferent_mbsmurl, c_afferent_mbprice,
                                c_afferent_mbnum,
                                c_afferent_mburl, imgfms, imgnys, c_afferent_fmnum, c_afferent_nynum,
                                c_afferent_dgmp3, c_afferent_dgmbid, c_afferent_dgcspz,
                                tmp_cur_rq, tmp_cur_rq};
                    }
                    try {
                        db.execSQL(insql, insargs);
                        if (c_afferent_locid.length()<=0){
                            Cursor tmp_cur = db.rawQuery("select autoid from xcs_xclist where cLinkID=? and cDate=? and  cUid=?",
                                    new String[]{String.valueOf(c_afferent_mbid), tmp_cur_rq, String.valueOf(((pubapplication) getApplication()).c_pub_cur_user)});
                            if (tmp_cur.moveToNext()) {
                                //置为全局变量
                                c_afferent_locid = tmp_cur.getString(0);
                            }
                            tmp_cur.close();
                        }
                    }catch (SQLException sqle) {}
                }
                // Modes 2 and 3 reset the save mode after one use. Mode 1, the template switch, is
                // left set and keeps routing later callbacks to message 13.
                if (c_tmp_is_locsave!=0){
                    if (c_tmp_is_locsave==2){
                        //保存到相册
                        c_tmp_is_locsave=0;
                        Message message = new Message();
                        message.what = 12;
                        load_handler.sendMessage(message);
                    }else if (c_tmp_is_locsave==3){
                        //保存到PDF
                        c_tmp_is_locsave=0;
                        Message message = new Message();
                        message.what = 14;
                        load_handler.sendMessage(message);
                    }else {
                        Message message = new Message();
                        message.what = 13;    //切换模板
                        load_handler.sendMessage(message);
                    }
                } else {
                    // An order proceeds only when every page image is replaced. A zero image count
                    // always reports the shortfall message, with 0 missing.
                    if (c_cur_tmp_pnum != 0) {
                        if (c_cur_tmp_pnum <= c_cur_tmp_ynum) {
                            // Without a web album id the data is uploaded first. With an id, paid
                            // albums start worker task 3 and unpaid ones post message 1 and then
                            // go to payment.
                            if (cur_web_xcsid.length()<=0) {
                                savewebxcsdata();
                            } else {
                                if (c_afferent_zfflag.equalsIgnoreCase("1")) {
                                    load_Thread(3,0);
                                } else {
                                    Message message = new Message();
                                    message.what = 1;
                                    load_handler.sendMessage(message);
                                    jumpxcsddzf();
                                }
                            }
                        } else {
                            Message message = new Message();
                            Bundle data = new Bundle();
                            message.what = 99;
                            data.putString("msg_a", "共有" + c_cur_tmp_pnum + "张图片，还有" + (c_cur_tmp_pnum - c_cur_tmp_ynum) + "张图片没替换，请先替换所有图片才能生成订单！");
                            data.putInt("msg_f", (c_cur_tmp_pnum - c_cur_tmp_ynum));
                            message.setData(data);
                            load_handler.sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        Bundle data = new Bundle();
                        message.what = 99;
                        data.putString("msg_a", "共有" + c_cur_tmp_pnum + "张图片，还有" + (c_cur_tmp_pnum - c_cur_tmp_ynum) + "张图片没替换，请先替换所有图片才能生成订单！");
                        data.putInt("msg_f", (c_cur_tmp_pnum - c_cur_tmp_ynum));
                        message.setData(data);
                        load_handler.sendMessage(message);
                    }
                }
            }
        }
    }

    //搜索本地图片
    class Search_locimg extends Thread {
        public void run() {
            // Each search rebuilds the list from scratch. Entries have the form
            // width__height__path; with a trailing semicolon.
            c_pic_lists = "";
            String stxcssql = "", stxcsmc = "";
            String tmp_xcsset_date = s_tmp_xcsset_date;
            // The selection arguments follow placeholder order: two mime types, minimum size,
            // width and height, and the date only when the dated filter is used.
            String[] stxcsAry = {"image/jpeg", "image/png", ((pubapplication) getApplication()).s_xcsset_size, "" + ((pubapplication) getApplication()).s_xcsset_width, "" + ((pubapplication) getApplication()).s_xcsset_height};
            // A dated filter is used only when the saved cursor date has more than 7 characters;
            // otherwise every matching image qualifies, so an empty date means start from the
            // beginning.
            if (s_tmp_xcsset_date.length() > 7) {
                // The comparison operator comes from s_xcsset_rqfh and is concatenated into the
                // SQL rather than bound, so it must be a valid operator such as a comparison
                // symbol.
                stxcssql = "(mime_type=? or mime_type=? ) and (_size > ? ) and (width >= ? ) and (height >= ? ) and (date_modified " + ((pubapplication) getApplication()).s_xcsset_rqfh + " ? )";
                stxcsmc = "date_modified";
                stxcsAry = new String[]{"image/jpeg", "image/png", ((pubapplication) getApplication()).s_xcsset_size, "" + ((pubapplication) getApplication()).s_xcsset_width, "" + ((pubapplication) getApplication()).s_xcsset_height, s_tmp_xcsset_date};
            } else {
                stxcssql = "(mime_type=? or mime_type=? ) and (_size > ? ) and (width >= ? ) and (height >= ? )";
                stxcsmc = "date_modified";
            }
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.DISPLAY_NAME
            };
            Cursor cur = null;
            // Below API 29 the row limit is appended to the sort-order string. From API 29 it is
            // passed as QUERY_ARG_LIMIT, and sort direction is chosen from s_xcsset_asc in the
            // same way.
            if (Build.VERSION.SDK_INT < 29) {
                cur = getContentResolver().query(mImageUri, projection, stxcssql, stxcsAry, stxcsmc + " " + ((pubapplication) getApplication()).s_xcsset_asc + " Limit " + c_cur_tmp_pnum);
            } else {
                Bundle queryArgs = new Bundle();
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, stxcssql);
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, stxcsAry);
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{"date_modified"});
                if (((pubapplication) getApplication()).s_xcsset_asc.equalsIgnoreCase("desc")) {
                    queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING); //降序
                } else {
                    queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_ASCENDING); //0为升序，1则为降序。
                }
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, c_cur_tmp_pnum);
                cur = getContentResolver().query(mImageUri, projection, queryArgs, null);
            }

            if (cur != null) {
                // Extract image details.
                int tmp_pnum = cur.getCount();
                while (cur.moveToNext()) {
                    String imgUrl = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
                    String imgwidth = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    String imgheight = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                    c_pic_lists += imgwidth + "__" + imgheight + "__" + imgUrl + ";";
                    // Each appended image also counts toward the replaced total that readwebxcsbl
                    // later compares with the page image count.
                    c_cur_tmp_ynum++;
                    // The last row's modified time becomes the cursor for the next search, so the
                    // next run continues after the images taken here, in the chosen sort order.
                    s_tmp_xcsset_date = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                }
                cur.close();
                // The edit flag is set only when more than one image came back from the first
                // query; the wrap-around results do not affect it.
                if (tmp_pnum > 1) {
                    c_tmp_is_editflag = true;
                }
                String tmp_send1 = "";
                String tmp_send2 = "0";
                // When the dated search found fewer images than the slots, the search wraps
                // around: the cursor is cleared and the remainder is queried without a date
                // filter. For example, 10 slots and 6 dated hits leave a second query limited to
                // 4.
                if (tmp_pnum < c_cur_tmp_pnum) {
                    s_tmp_xcsset_date = "";
                    //重新查找少的
                    int tmp_pnum1 = 0;
                    // The wrap-around query runs only if this search started from a saved date; a
                    // search that already had no date filter has nothing further to find.
                    if (tmp_xcsset_date.length() > 0) {
                        String stxcssql1 = "";
                        String[] stxcsAry1 = {"image/jpeg", "image/png", ((pubapplication) getApplication()).s_xcsset_size, "" + ((pubapplication) getApplication()).s_xcsset_width, "" + ((pubapplication) getApplication()).s_xcsset_height};
                        stxcssql1 = "(mime_type=? or mime_type=? ) and (_size > ? ) and (width >= ? ) and (height >= ? )";
                        Cursor cur1 = null;
                        if (Build.VERSION.SDK_INT < 29) {
                            cur1 = getContentResolver().query(mImageUri, projection, stxcssql1, stxcsAry1, stxcsmc + " " + ((pubapplication) getApplication()).s_xcsset_asc + " Limit " + (c_cur_tmp_pnum - tmp_pnum));
                        } else {
                            Bundle queryArgs1 = new Bundle();
                            queryArgs1.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, stxcssql1);
                            queryArgs1.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, stxcsAry1);
                            queryArgs1.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{"date_modified"});
                            if (((pubapplication) getApplication()).s_xcsset_asc.equalsIgnoreCase("desc")) {
                                queryArgs1.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING); //降序
                            } else {
                                queryArgs1.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_ASCENDING); //0为升序，1则为降序。
                            }
                            queryArgs1.putInt(ContentResolver.QUERY_ARG_LIMIT, c_cur_tmp_pnum - tmp_pnum);
                            cur1 = getContentResolver().query(mImageUri, projection, queryArgs1, null);
                        }
                        if (cur1 != null) {
                            // Extract image details.
                            tmp_pnum1 = cur1.getCount();
                            while (cur1.moveToNext()) {
                                String imgUrl = cur1.getString(cur1.getColumnIndex(MediaStore.Images.Media.DATA));
                                String imgwidth = cur1.getString(cur1.getColumnIndex(MediaStore.Images.Media.WIDTH));
                                String imgheight = cur1.getString(cur1.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                                c_pic_lists += imgwidth + "__" + imgheight + "__" + imgUrl + ";";
                                c_cur_tmp_ynum++;
                                s_tmp_xcsset_date = cur1.getString(cur1.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                            }
                            // If even the undated query comes up short, the cursor stays empty so
                            // the next search starts over from the first image.
                            if (tmp_pnum1 < (c_cur_tmp_pnum - tmp_pnum)) {
                                s_tmp_xcsset_date = "";    //没有更多图片，置为空
                            }
                            cur1.close();
                        }
                    }
                    // This compares the slots with the total found across both queries. The first
                    // count comes from the cursor before iteration, so it equals the rows
                    // appended.
                    if (c_cur_tmp_pnum > (tmp_pnum + tmp_pnum1)) {
                        tmp_send1 = "总共有" + c_cur_tmp_pnum + "张图片，只替换了" + (tmp_pnum + tmp_pnum1) + "张图片(符合条件的图片不足，可以返回列表，点击“设置”查看过滤条件)。";
                    } else {
                        tmp_send1 = "全部替换，共替换了" + c_cur_tmp_pnum + "张图片。";
                    }
                } else {
                    tmp_send1 = "全部替换，共替换了" + c_cur_tmp_pnum + "张图片。";
                    tmp_send2 = "1";
                }

                Message message = new Message();
                Bundle data = new Bundle();
                message.what = 9;
                data.putString("msg_a", tmp_send1);
                data.putString("msg_b", tmp_send2);
                message.setData(data);
                load_handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
