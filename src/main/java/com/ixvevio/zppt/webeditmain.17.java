package com.ixvevio.zppt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity for editing a page-based work: it can reopen itself for another work, jump to the
 * user's list, and run network jobs on worker threads that report back through load_handler.
 */
public class webeditmain extends LanBaseActivity {

    private String c_afferent_url="",c_afferent_type="",c_afferent_sort="",c_afferent_xl="",c_afferent_cjid="",
            c_afferent_yycjid="",c_afferent_title="",c_afferent_xcs="";//传进的相关参数
    private String cur_hl_itemid="",cur_hl_page="1",cur_hl_width="400",cur_hl_height="400",cur_hl_txt="";//当前选中的相关参数
    private double cur_hl_txt_ywidth=0,cur_hl_txt_ysheight=0;//当前选中的相关参数
    private String cur_tmp_returnxml="";//返回xml结果
    private ProgressDialog progressDialog;
    int c_tmp_plimg_fs, c_tmp_plimg_auto;
    HashMap<Integer, String> cur_picMap; //定义一个hash对象，存放作品相关页面数据
    private int c_screen_w,c_screen_h;
    private int c_sel_picwidth,c_sel_picheight;
    private Handler load_handler;
    //把添加的图片单个分开来传输
    ArrayList<String> m_sel_img_list;
    //选择美化新图片
    GridViewpageAdapter GridViewpageAdapter_2;


    //打开作品编辑启动方法
    private void openwebeditmain(String cur_url, String hl_id, String in_type, String type, String pro_id,
                                 String lun_title, String lun_desc, String FileName, String ColorName, String SizeName,
                                 String AudioName, String weith, String height, String weburl) {
        // Nothing is started without a network connection; the user only gets the network toast.
        if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
            String strflag = "0";
            Intent intent = new Intent();
            intent.setClass(this, webeditmain.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", cur_url); //url
            bundle.putString("c_go_hlid", hl_id); //hlid
            bundle.putString("c_go_type", in_type); //type
            bundle.putString("c_go_sort", c_afferent_sort); //sort
            bundle.putString("c_go_xl", c_afferent_xl); //xl
            bundle.putString("c_go_cjid", pro_id); //cjid
            bundle.putString("c_go_yycjid", type); //yycjid
            bundle.putString("c_go_title", lun_title); //title
            bundle.putString("c_go_desc", ""); //desc
            bundle.putString("c_go_pic", lun_desc); //pic
            bundle.putString("c_go_price", FileName); //price
            bundle.putInt("c_go_payflag", 0); //payflag
            bundle.putString("c_go_flag", strflag); //flag
            bundle.putString("c_go_form", ColorName); //form
            bundle.putString("c_go_add", SizeName); //add
            bundle.putString("c_go_xcs", AudioName); //xcs
            bundle.putString("c_go_smurl", ""); //smurl
            bundle.putString("c_go_dzurl", weith); //dzurl
            bundle.putString("c_go_cynum", height); //cynum
            bundle.putString("c_go_tag", weburl); //tag
            // Type "3" opens the work with edit set to 0. Every other type opens it editable.
            if (in_type.equalsIgnoreCase("3")) {
                bundle.putInt("c_go_edit", 0); //edit
            } else {
                bundle.putInt("c_go_edit", 1); //edit
            }
            bundle.putInt("c_go_ismj", 0); //ismj
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ((pubapplication) webeditmain.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    //切换到我的全景页
    private void jumptomyqj() {
        String strsort="1,2,3,4,5,7";
        Bundle bundle = new Bundle();
        Intent intent;
        // Sorts 6 and 8 open the CJ list filtered by that single sort. All others open the general
        // list with sorts 1-5 and 7.
        if (c_afferent_sort.equalsIgnoreCase("6")||c_afferent_sort.equalsIgnoreCase("8")) {
            intent = new Intent(webeditmain.this, ListmainCJMy.class);
            strsort = c_afferent_sort;
        } else {
            intent = new Intent(webeditmain.this, ListmainMyList.class);
        }
        bundle.putString("c_in_sort", strsort);
        bundle.putString("c_in_user", ((pubapplication) this.getApplication()).c_pub_cur_user);
        intent.putExtras(bundle);
        startActivity(intent);
        // This activity is finished after the new list has been started.
        funjumpexit();
    }

    //处理网站页面数据的线程子程序
    private void load_Thread(final int tmp_lb, final String tmp_oldpage, final String tmp_newpage, final String tmp_pagepic, final String tmp_pageflag,
                             final int tmp_proflag) {
        if (((pubapplication) this.getApplication()).isNetworkAvailable()) {//xml网络链接ok
            // The result is cleared before the worker starts, so an early read never sees the
            // previous job's text.
            cur_tmp_returnxml="";
            // proflag 2 shows a non-cancellable upload dialog. proflag 1 only resets the loader.
            // Other values show nothing.
            if (tmp_proflag == 1) {
                //正在初始化
                closeloadshowpar(true, 1000, "");
            } else if (tmp_proflag == 2) {
                //正在上传相关页面内容
                closeloadshowpar(true, 1000, "");
                progressDialog.setMessage(getResources().getString(R.string.qjlb_zzuppic));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker thread gets its own Looper. loop() does not return until that
                    // looper is quit, so the thread stays alive after posting its result.
                    Looper.prepare();
                    Message msg = new Message();
                    msg.what = tmp_lb;
                    Bundle data = new Bundle();
                    switch (tmp_lb) {
                        case 1://读取网站美工数据
                            // The page adapter is cleaned and dropped before reloading, so stale
                            // page images are not shown with the new data.
                            if(GridViewpageAdapter_2!=null) {
                                GridViewpageAdapter_2.clean();
                                GridViewpageAdapter_2=null;
                            }
                            if (readwebcjpagedata("5", ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user, c_afferent_cjid)) {
                                //读取网站相关数据内容ok
                                data.putString("msg_a", "ok");
                            } else {
                                data.putString("msg_a", "");
                            }
                            msg.setData(data);
                            break;
                        case 2://保存网页添加数据
                            cur_tmp_returnxml=savewebaddpagedata("4", ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user,
                                    c_afferent_yycjid, tmp_newpage, c_afferent_cjid, c_afferent_url.substring(c_afferent_url.indexOf("/v/") + 3),
                                    tmp_pagepic, tmp_pageflag, "1");
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        case 3://删除网页添加数据
                            cur_tmp_returnxml=delwebaddpagedata("5", ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user,
                                    c_afferent_yycjid, tmp_newpage, c_afferent_cjid);
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        // Case 4 sends its message with no data bundle, so the handler must not
                        // expect "msg_a" for what=4.
                        case 4:
                            savehlqjdata(c_afferent_type, 0);
                            break;
                        case 5://更新选中图片的相关标题内容
                            cur_tmp_returnxml=savehlqjtitledata(tmp_oldpage, tmp_newpage, "");
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        case 7://更新多张图片的相关内容
                            BitmapFactory.Options opts;
                            Bitmap bitmap;
                            String tmp_imgurl="";
                            int tmp_count_ok=0,tmp_count_error=0;
                            for (int i = 0; i < m_sel_img_list.size(); i++) {
                                // Progress is sent with what=30 before each image. The handler
                                // gets one such message per image, in addition to the final
                                // result.
                                Message msg_pro = new Message();
                                //更新第i张
                                Bundle data_pro = new Bundle();
                                msg_pro.what = 30;
                                data_pro.putString("msg_a", "正在更新第"+(i + 1)+"张图片(总共"+m_sel_img_list.size()+"张图)，请不要关闭窗体，请稍等...");
                                msg_pro.setData(data_pro);
                                load_handler.sendMessage(msg_pro);

                                opts = new BitmapFactory.Options();
                                // This first pass only reads the image bounds into opts, so no
                                // pixels are loaded yet.
                                opts.inJustDecodeBounds = true;

                                //cur_picMap中要更新的位置
                                int tmp_picmap_index=0;
                                try {
                                    //下面这行代码用来兼容androi q
                                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && (m_sel_img_list.get(i).indexOf(getPackageName())<=0)){
                                        Uri mUri=((pubapplication) webeditmain.this.getApplication()).getImageContentUri(webeditmain.this,m_sel_img_list.get(i));
                                        ParcelFileDescriptor mParcelFileDescriptor = webeditmain.this.getContentResolver().openFileDescriptor(mUri, "r");
                                        FileDescriptor mFileDescriptor = mParcelFileDescriptor.getFileDescriptor();
                                        BitmapFactory.decodeFileDescriptor(mFileDescriptor, null, opts);
                                    } else {
                                        BitmapFactory.decodeFile(m_sel_img_list.get(i), opts);
                                    }
                                } catch (Exception e) {
                                    // A null opts marks the image as unreadable. It then ends up
                                    // with an empty URL and is counted as an error.
                                    opts =null;
                                }

                                if (opts != null) {
                                    c_sel_picwidth = opts.outWidth;
                                    c_sel_picheight = opts.outHeight;

                                    // Orientation class: a ratio above 1.1 is 1 (wide), below 0.9
                                    // is 2 (tall), otherwise 0 (near square). For example,
                                    // 1600x900 gives 1.78, so class 1.
                                    float tmp_pic_bl = Float.valueOf(c_sel_picwidth) / Float.valueOf(c_sel_picheight);
                                    float tmp_float_3=0;
                                    if(tmp_pic_bl>1.1){
                                        tmp_float_3=1;
                                    }else if(tmp_pic_bl<0.9){
                                        tmp_float_3=2;
                                    }
                                    //找到适合的位置
                                    int tmp_isfind=0;
                                    // In auto mode, the first free slot with the same orientation
                                    // class as the image wins. If none matches, or auto is off,
                                    // the fallback loop takes the first free slot.
                                    if (c_tmp_plimg_auto==1) {//自动获取
                                        for (int hl_i = 0; hl_i < cur_picMap.size(); hl_i++) {
                                            String[] subimg = cur_picMap.get(hl_i).split(",");
                                            // Only entries whose first field is "0" count as free
                                            // slots for batch placement.
                                            if (subimg[0].equalsIgnoreCase("0")) {
                                                cur_hl_width=subimg[3];
                                                cur_hl_height=subimg[4];
                                                cur_hl_txt_ywidth=Float.valueOf(cur_hl_width);
                                                cur_hl_txt_ysheight=Float.valueOf(cur_hl_height);

                                                if(cur_hl_width.indexOf(".")>0){
                                                    cur_hl_width=cur_hl_width.substring(0,cur_hl_width.indexOf("."));
                                                }
                                                if(cur_hl_height.indexOf(".")>0){
                                                    cur_hl_height=cur_hl_height.substring(0,cur_hl_height.indexOf("."));
                                                }
                                                // The slot ratio is taken from the whole-number
                                                // width and height, after any decimal part has been
                                                // cut off above.
                                                tmp_pic_bl = Float.valueOf(cur_hl_width) / Float.valueOf(cur_hl_height);
                                                float tmp_float_4=0;
                                                if(tmp_pic_bl>1.1){
                                                    tmp_float_4=1;
                                                }else if(tmp_pic_bl<0.9){
                                                    tmp_float_4=2;
                                                }
                                                if(tmp_float_3==tmp_float_4) {//比例一样
                                                    cur_hl_page = subimg[1];
                                                    cur_hl_itemid = subimg[2];
                                                    // The text after the first five fields is the slot's
                                                    // current content, which may itself contain commas.
                                                    // The offset is the five field lengths plus five
                                                    // commas. For "0,2,17,400,300,abc" that is
                                                    // 1+1+2+3+3+5 = 15, leaving "abc".
                                                    cur_hl_txt = cur_picMap.get(hl_i).substring(subimg[0].length() + cur_hl_page.length() + cur_hl_itemid.length()
                                                            + cur_hl_width.length() + cur_hl_height.length() + 5);
                                                    tmp_picmap_index=hl_i;
                                                    tmp_isfind=1;
                                                    break;//已找到合适行
                                                }
                                            }
                                        }
                                    }

                                    // If the map has no free entry, the cur_hl_* values keep
                                    // whatever they held before, and tmp_picmap_index stays 0.
                                    if(tmp_isfind==0) {//没找到
                                        for (int hl_i = 0; hl_i < cur_picMap.size(); hl_i++) {
                                            String[] subimg = cur_picMap.get(hl_i).split(",");
                                            if (subimg[0].equalsIgnoreCase("0")) {
                                                cur_hl_page = subimg[1];
                                                cur_hl_itemid = subimg[2];
                                                cur_hl_width=subimg[3];
                                                cur_hl_height=subimg[4];
                                                cur_hl_txt_ywidth=Float.valueOf(cur_hl_width);
                                                cur_hl_txt_ysheight=Float.valueOf(cur_hl_height);

                                                if(cur_hl_width.indexOf(".")>0){
                                                    cur_hl_width=cur_hl_width.substring(0,cur_hl_width.indexOf("."));
                                                }
                                                if(cur_hl_height.indexOf(".")>0){
                                                    cur_hl_height=cur_hl_height.substring(0,cur_hl_height.indexOf("."));
                                                }

                                                // Same offset rule as in the matching-ratio search:
                                                // skip five fields and five commas, and keep the
                                                // rest of the entry as the old content.
                                                cur_hl_txt = cur_picMap.get(hl_i).substring(subimg[0].length() + cur_hl_page.length() + cur_hl_itemid.length()
                                                        + cur_hl_width.length() + cur_hl_height.length() + 5);
                                                tmp_picmap_index=hl_i;
                                                break;//已找到第一行
                                            }
                                        }
                                    }
                                    //计算原图和美化尺寸
                                    //原图最大尺寸(单位：px)
                                    double tmp_double_max_w,tmp_double_max_h;
                                    // xcs "0" caps the source at 2000 px per side; any other value
                                    // allows 4000.
                                    if (c_afferent_xcs.equalsIgnoreCase("0")) {
                                        tmp_double_max_w= 2000D;
                                        tmp_double_max_h= 2000D;
                                    } else {
                                        tmp_double_max_w= 4000D;
                                        tmp_double_max_h= 4000D;
                                    }
                                    //比较图片大小，如果太大就进行比例缩放
                                    double tmp_scale;
                                    // The larger of the two factors is applied, so the shorter
                                    // side lands on the limit. For example, 6000x3000 with a 2000
                                    // cap gives factors 0.33 (w) and 0.67 (h). The result is
                                    // 4000x2000.
                                    if (c_sel_picwidth > tmp_double_max_w || c_sel_picheight > tmp_double_max_h) {//大于最大尺寸就进行比例缩放
                                        double tmp_xy_h = tmp_double_max_h/Float.valueOf(c_sel_picheight);
                                        double tmp_xy_w = tmp_double_max_w/Float.valueOf(c_sel_picwidth);
                                        //比较选择系数
                                        if(tmp_xy_w>tmp_xy_h){//选择大的系数,让短的宽或高处于最大值
                                            tmp_scale = tmp_xy_w;
                                            c_sel_picwidth = (int) (Float.valueOf(c_sel_picwidth) * tmp_scale);
                                            c_sel_picheight = (int) (Float.valueOf(c_sel_picheight) * tmp_scale);
                                        }else {
                                            tmp_scale = tmp_xy_h;
                                            c_sel_picwidth = (int) (Float.valueOf(c_sel_picwidth) * tmp_scale);
                                            c_sel_picheight = (int) (Float.valueOf(c_sel_picheight) * tmp_scale);
                                        }
                                    }
                                    //比较图片大小，如果太大就进行比例缩放

                                    //计算截取的宽和高
                                    double tmp_out_width,tmp_out_height;
                                    // The crop size is the slot size scaled by the larger
                                    // image-to-slot ratio. For example, a 1200x900 image and a
                                    // 400x400 slot give w 3 and h 2.25. Using 3, the crop is
                                    // 1200x1200.
                                    double tmp_xy_w = Float.valueOf(c_sel_picwidth)/Float.valueOf(cur_hl_width);
                                    double tmp_xy_h = Float.valueOf(c_sel_picheight)/Float.valueOf(cur_hl_height);
                                    if(tmp_xy_w>tmp_xy_h){//选择大的系数,让短的宽或高处于最大值
                                        tmp_out_width=Float.valueOf(cur_hl_width)*tmp_xy_w;
                                        tmp_out_height=Float.valueOf(cur_hl_height)*tmp_xy_w;
                                    }else {
                                        tmp_out_width=Float.valueOf(cur_hl_width)*tmp_xy_h;
                                        tmp_out_height=Float.valueOf(cur_hl_height)*tmp_xy_h;
                                    }
                                    //计算截取的宽和高

                                    //计算图片大小
                                    if(tmp_out_width>0&&tmp_out_height>0){
                                        //裁剪图片大小
                                        try {
                                            // The same path rule as the bounds pass decides how
                                            // the full bitmap is read.
                                            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && (m_sel_img_list.get(i).indexOf(getPackageName())<=0)){
                                                Uri mUri=((pubapplication) webeditmain.this.getApplication()).getImageContentUri(webeditmain.this,m_sel_img_list.get(i));
                                                bitmap = ((pubapplication) webeditmain.this.getApplication()).centershowBitmap(
                                                        ((pubapplication) webeditmain.this.getApplication()).getBitmapFromUri(webeditmain.this, mUri, null),
                                                        (int) tmp_out_width, (int) tmp_out_height, c_tmp_plimg_fs);
                                            }else {
                                                bitmap = ((pubapplication) webeditmain.this.getApplication()).centershowBitmap(
                                                        BitmapFactory.decodeFile(m_sel_img_list.get(i), null),
                                                        (int) tmp_out_width, (int) tmp_out_height, c_tmp_plimg_fs);
                                            }
                                            if(bitmap!=null) {
                                                // When xcs is "0", the cap is 2000 and the bitmap is
                                                // also reduced to the screen width if the crop is
                                                // wider than the screen.
                                                if (c_afferent_xcs.equalsIgnoreCase("0")) {
                                                    if (tmp_out_width > c_screen_w) {
                                                        //进行缩小
                                                        bitmap = ((pubapplication) webeditmain.this.getApplication()).PicdecodeFile_4(bitmap, c_screen_w);
                                                    }
                                                }
                                            }
                                        }catch (Exception e){
                                            bitmap=null;
                                        }
                                    }else{
                                        bitmap=null;
                                    }
                                    //计算图片大小

                                    if (bitmap != null) {
                                        //上传设定文件
                                        if (((pubapplication) webeditmain.this.getApplication()).alioss_uploadfs.equalsIgnoreCase("1")
                                                && ((pubapplication) webeditmain.this.getApplication()).alioss_curKeyId.length() > 0) {//阿里云OSS
                                            String alioss_filepath = ((pubapplication) webeditmain.this.getApplication()).readaliyunuploadpath(((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user,
                                                    c_afferent_cjid,"0",m_sel_img_list.get(i),30,"",".png");
                                            // In the OSS branch the bitmap is encoded in memory
                                            // and uploaded as .png. The server branch instead
                                            // uploads from the original file path with the scaled
                                            // size.
                                            byte[] mImageBuffer = ((pubapplication) webeditmain.this.getApplication()).PicBitmap2Bytes_2(bitmap, 100,2);
                                            if (mImageBuffer != null) {
                                                PutObjectRequest put = new PutObjectRequest(((pubapplication) webeditmain.this.getApplication()).alioss_bucketname, alioss_filepath, mImageBuffer);
                                                try {
                                                    PutObjectResult putResult = ((pubapplication) webeditmain.this.getApplication()).alioss_oss.putObject(put);
                                                    // Any status other than 200, or any exception,
                                                    // leaves an empty URL, which the length test below
                                                    // treats as a failure.
                                                    if (putResult.getStatusCode() == 200) {//成功
                                                        tmp_imgurl = ((pubapplication) webeditmain.this.getApplication()).alioss_endpoint + "/"+ alioss_filepath;
                                                    } else {//失败
                                                        tmp_imgurl = "";
                                                    }
                                                } catch (Exception e) {
                                                    tmp_imgurl = "";//失败
                                                }
                                            }else{
                                                tmp_imgurl = "";
                                            }
                                            //上传到阿里云OSS对象存储
                                            //释放bitmap
                                            if (bitmap != null && !bitmap.isRecycled()) {
                                                bitmap.recycle();
                                                System.gc();
                                            }
                                            //释放bitmap
                                        } else {//服务器
                                            //上传设定文件
                                            tmp_imgurl = ((pubapplication) webeditmain.this.getApplication()).uploadPicFile_b(((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user, "",
                                                    1, null, m_sel_img_list.get(i), c_afferent_cjid, "0", c_sel_picwidth, c_sel_picheight, 100, 1,30, "");
                                        }

                                    }else{
                                        tmp_imgurl="";
                                    }
                                }else{
                                    tmp_imgurl = "";
                                }

                                // Every failure path sets an empty URL, so a length above 7 is
                                // taken as a real uploaded address.
                                if (tmp_imgurl.length() > 7) {//上传成功
                                    int tmp_show_width,tmp_show_height;
                                    // The display size is enlarged by c_cur_cjpic_fdbs only when
                                    // both enlarged sides still fit the screen. Otherwise the slot
                                    // size is used unchanged.
                                    if ((c_screen_w > (Float.valueOf(cur_hl_width)* Float.valueOf(((pubapplication) webeditmain.this.getApplication()).c_cur_cjpic_fdbs)))&&
                                            (c_screen_h > (Float.valueOf(cur_hl_height)* Float.valueOf(((pubapplication) webeditmain.this.getApplication()).c_cur_cjpic_fdbs))) ){
                                        tmp_show_width=(int)(Float.valueOf(cur_hl_width)* Float.valueOf(((pubapplication) webeditmain.this.getApplication()).c_cur_cjpic_fdbs));
                                        tmp_show_height=(int)(Float.valueOf(cur_hl_height)* Float.valueOf(((pubapplication) webeditmain.this.getApplication()).c_cur_cjpic_fdbs));
                                    }else{
                                        tmp_show_width=(int)(Float.valueOf(cur_hl_width)* 1);
                                        tmp_show_height=(int)(Float.valueOf(cur_hl_height)* 1);
                                    }
                                    // This is a URL-encoded resize request for
                                    // "image/resize,m_fixed,w_..,h_..", which asks for the exact
                                    // display size.
                                    String tmp_url_c=tmp_imgurl+"?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_"+tmp_show_width+"%2Ch_"+tmp_show_height;
                                    //更新页面数据
                                    String tmp_save_result;
                                    // Type "2" saves through the wyx page call. Other types go
                                    // through the eqy call, which also receives the slot's
                                    // unrounded width and height.
                                    if(c_afferent_type.equalsIgnoreCase("2")) {
                                        tmp_save_result = savewebwyxcjpagedata("1", ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user, "4", tmp_url_c, "");
                                    } else {
                                        tmp_save_result = savewebeqycjpagedata("1", ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user, "4", tmp_url_c, "",
                                                cur_hl_txt_ywidth+"",cur_hl_txt_ysheight+"");
                                    }
                                    if (tmp_save_result.equalsIgnoreCase("ok")) {//返回值ok
                                        //删除原图片相关
                                        if (cur_hl_txt.length() > 0&&cur_hl_txt.toLowerCase().indexOf(((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user.toLowerCase() + "_") > 0) {
                                            String tmp_final_txt=cur_hl_txt.toLowerCase().substring(cur_hl_txt.toLowerCase().indexOf(((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user.toLowerCase() + "_") + ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user.length() + 1);
                                            // After the user prefix, the old file is deleted if no
                                            // further underscore follows at position 1 or later,
                                            // or if "_<cjid>_" appears. The "@_" prefix lets a
                                            // cjid at the very start still match at an index above
                                            // 0.
                                            if(tmp_final_txt.indexOf("_")<=0|| ("@_"+tmp_final_txt).indexOf("_"+ c_afferent_cjid + "_")>0) {
                                                if (((pubapplication) webeditmain.this.getApplication()).alioss_uploadfs.equalsIgnoreCase("1")
                                                        && ((pubapplication) webeditmain.this.getApplication()).alioss_curKeyId.length() > 0) {//阿里云OSS
                                                    //删除阿里云上的图片或视频
                                                    ((pubapplication) webeditmain.this.getApplication()).deluserfilesdk(cur_hl_txt, 1);
                                                } else {//服务器
                                                    //删除服务器端的图片或视频
                                                    ((pubapplication) webeditmain.this.getApplication()).deluserphotofile(cur_hl_txt);
                                                }
                                            }
                                        }
                                        //删除旧的图片或视频
                                        //保存媒体本地相关
                                        ((pubapplication) webeditmain.this.getApplication()).saveqjuserpic(((pubapplication) webeditmain.this.getApplication()).c_pub_cur_user, c_afferent_type,
                                                c_afferent_title+"-批量内容中", tmp_url_c);
                                        //保存媒体本地相关
                                        //更新hashmap中的内容
                                        cur_picMap.put(tmp_picmap_index,"1"+","+cur_hl_page+","+cur_hl_itemid+","+cur_hl_width+","+cur_hl_height+","+tmp_url_c);
                                        //更新hashmap中的内容
                                        tmp_count_ok++;
                                    }else{//返回值错误
                                        tmp_count_error++;
                                    }
                                }else{
                                    //上传不成功增加
                                    tmp_count_error++;
                                }
                            }
                            // The list is emptied after the batch, so a later run does not upload
                            // the same images again.
                            if (m_sel_img_list != null) {
                                m_sel_img_list.clear();
                            }
                            // The summary reports success and failure counts. Any failure adds the
                            // failed count to the message text.
                            if(tmp_count_error>0){
                                cur_tmp_returnxml = "成功更新" + tmp_count_ok + "张图片，有" + tmp_count_error+"张没上传成功。" +
                                        "您可以滑动页面去查看效果。\n" +
                                        "提示：如果有图片不合适，您可以点击编辑去单张修改图片即可。";
                            }else{
                                cur_tmp_returnxml = "成功更新" + tmp_count_ok + "张图片。" +
                                        "您可以滑动页面去查看效果。\n" +
                                        "提示：如果有图片不合适，您可以点击编辑去单张修改图片即可。";
                            }
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        case 13://删除旧的页面内容
                            cur_tmp_returnxml=delhlqjdata();
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        case 15://处理图片或视频上传
                            cur_tmp_returnxml = picclipupload(1);
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        case 18://处理高亮区域图片或视频上传
                            cur_tmp_returnxml = picclipupload(2);
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        // Case 35 only refreshes the OSS credentials, and it also sends no data.
                        case 35://读取阿里云KeyID数据
                            ((pubapplication) webeditmain.this.getApplication()).readaliyunsts();
                            break;
                        case 17://保存修改编辑好的网站页面数据
                            cur_tmp_returnxml=collectionhlqjdata();
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                    }
                    load_handler.sendMessage(msg);
                    Looper.loop();
                }//run
            }).start();
        } else {
            ((pubapplication) this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }//void load_Thread
}
