package com.ixvevio.zppt;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class H5xcswebinfo extends LanBaseActivity {

    DisplayMetrics c_pub_dm;// 屏幕与适配PAD
    JSONObject json_pub_Object;

    //外部参数
    private DGMBAdapter mbadapter;
    private int c_tmp_dgmb_position = -1;
    private String c_afferent_locid="";//指定行号
    private String c_afferent_xcsid="";//指定空间编号
    private String c_afferent_title="";//指定空间标题
    private String c_afferent_pic="";//指定空间封面图
    private String c_afferent_locpic="";//指定本地封面图
    private String c_afferent_oldlocpic="";//原先的本地封面图
    private String c_afferent_dgmbid="";//动感模板ID
    private String c_afferent_dgmp3="";//动感音乐
    private String c_afferent_piclist="";//图片列表值
    private String c_afferent_scflag="0";//保存上网状态标志
    private String c_cru_tmp_mbmp3="";//点选模板音乐
    private String c_cru_tmp_mbcspz="";//点选模板参数配置


    private int tmp_cur_isuploading = 0; //0为默认未开始状态,1正在上传,2终止或失败上传状态

    private Handler load_handler;

    private int c_sel_picwidth = 0;//附图片宽度
    private int c_sel_picheight = 0;//附图片高度

    private int c_tmp_selpic_where = 0;//选择照片时页面相应表位位
    private boolean c_tmp_isedittxt = false;//编辑图片时是否编辑图文信息

    private boolean dgxceditwebdata(){
        //更新动感相册数据,更新空间名称,更新背景音乐,更新图文数据
        boolean lwpdatabool = false;
        String lxccjmbdata_get;
        String c_sign = MD5.lowMD5("update_model_res6"+((pubapplication)getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm)+c_afferent_dgmbid+"1"+c_afferent_xcsid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", "6");
        params.put("c_user", ((pubapplication)getApplication()).c_pub_cur_user);
        params.put("c_xcid", c_afferent_xcsid);
        params.put("cMBID", c_afferent_dgmbid);
        params.put("cMusic", (c_cru_tmp_mbmp3.length()>0?c_cru_tmp_mbmp3:c_afferent_dgmp3));
        params.put("cTitle",c_afferent_title);
        params.put("cFmpic",c_afferent_pic);
        params.put("cCspz", c_cru_tmp_mbcspz);
        params.put("cTxtJson", c_afferent_piclist);
        params.put("isedit", "1");
        params.put("c_sign", c_sign);
        params.put("c_app", "a"+getResources().getString(R.string.name_lm));
        try {
            lxccjmbdata_get = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_dgxc_url, params, "utf-8",6);
            if (!lxccjmbdata_get.equalsIgnoreCase("http_error_400")) {
                json_pub_Object =  new JSONObject(lxccjmbdata_get);// 首先变成JSONObject对象
                String success = json_pub_Object.optString("success","false");
                if(success.equalsIgnoreCase("true")){
                    lwpdatabool = true;
                    c_tmp_isedittxt = false;
                    c_tmp_selpic_where = 0;
                }
                json_pub_Object=null;
            }
        } catch (Exception e) {
            lwpdatabool = false;
        }
        return lwpdatabool;
    }

    private boolean dgxcflagdata(String c_xcs_id,String i_state,String c_fmpic){
        //动感相册数据上网后状态更新
        boolean lwpdatabool = false;
        String lxccjmbdata_get;
        String c_sign = MD5.lowMD5("update_album_CLFlag"+i_state+"9"+c_xcs_id+((pubapplication)getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", "9");
        params.put("c_user", ((pubapplication)getApplication()).c_pub_cur_user);
        params.put("c_xcid", c_xcs_id);
        params.put("i_state", i_state);
        params.put("c_fmpic", c_fmpic);
        params.put("c_sign", c_sign);
        params.put("c_app", "a"+getResources().getString(R.string.name_lm));
        try {
            lxccjmbdata_get = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_dgxc_url, params, "utf-8",6);
            if (!lxccjmbdata_get.equalsIgnoreCase("http_error_400")) {
                json_pub_Object =  new JSONObject(lxccjmbdata_get);// 首先变成JSONObject对象
                String success = json_pub_Object.optString("success","false");
                if(success.equalsIgnoreCase("true")){
                    lwpdatabool = true;
                }
                json_pub_Object=null;
            }
        } catch (Exception e) {
            lwpdatabool = false;
        }
        return lwpdatabool;
    }

    private boolean savemorepictoweb(String c_addImg,String c_addTxt){
        //向网上同步追加图片数据及文字
        boolean addpic_bool = false;
        String c_sign = MD5.lowMD5("add_album_insert7"+c_afferent_xcsid+((pubapplication)getApplication()).c_pub_cur_wxunionid+((pubapplication)getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", "7");
        params.put("c_user", ((pubapplication)getApplication()).c_pub_cur_user);
        params.put("c_unionid",((pubapplication)getApplication()).c_pub_cur_wxunionid);
        params.put("c_xcid", c_afferent_xcsid);
        params.put("c_addImg", c_addImg);
        params.put("c_addTxt", c_addTxt);
        params.put("c_app", "a"+getResources().getString(R.string.name_lm));
        params.put("c_sign", c_sign);
        try {
            String lwpdata_get = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_dgxc_url, params, "utf-8",6);
            if (!lwpdata_get.equalsIgnoreCase("http_error_400")) {
                json_pub_Object =  new JSONObject(lwpdata_get);// 首先变成JSONObject对象
                String success = json_pub_Object.optString("success","false");
                if(success.equalsIgnoreCase("true")){
                    addpic_bool = true;
                }
                json_pub_Object = null;
            }
        } catch (Exception e) {
            addpic_bool = false;
        }
        return addpic_bool;
    }

    private void uploadwebdgxcpic(){
        //将动感相册新增或者变更的图片上传网络，封面图变更时删除被替换的原封面图
        if(c_afferent_piclist.length()>0){
            Message messages;
            Bundle datas;
            try {
                JSONArray jsonArray = new JSONArray(c_afferent_piclist);
                int tmp_upok_num = 0;//已是网络地址的图片数
                String tmp_saveUrl = "";
                String tmp_saveText = "";
                for (int i = 0; i < jsonArray.length(); i++){
                    //循环遍历
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String tmp_url = jsonObject.optString("url", "");
                    String tmp_text = jsonObject.optString("text", "");
                    if(!tmp_url.substring(0,7).toLowerCase().equalsIgnoreCase("http://")&&!tmp_url.substring(0,8).toLowerCase().equalsIgnoreCase("https://")){
                        //上传图片
                        String url_wtgw = "";
                        String c_online_url = "";
                        messages = new Message();
                        datas = new Bundle();
                        messages.what = 30;
                        datas.putInt("msg_f",2);
                        if(tmp_cur_isuploading==2){
                            url_wtgw = "";
                            datas.putString("msg_a",getResources().getString(R.string.xcs_zdqx));
                            messages.setData(datas);
                            load_handler.sendMessage(messages);
                        }else {
                            datas.putString("msg_a", "正在上传图片，请稍等...\n" + "共有" + jsonArray.length() + "张图片，" + "正在上传第" + (i + 1) + "张图片。");
                            messages.setData(datas);
                            load_handler.sendMessage(messages);
                            tmp_cur_isuploading = 1;
                            url_wtgw = uploadaliyunoss(tmp_url,1);
                            c_online_url = url_wtgw;
                        }
                        if(c_online_url.length()>0){
                            jsonObject.put("url", c_online_url);
                            tmp_saveUrl = tmp_saveUrl + c_online_url + ";";
                            tmp_saveText = tmp_saveText + tmp_text + "§";
                        }else{
                            continue;
                        }
                    }
                    tmp_upok_num++;
                }
                //更改本地原来地址为网络地址
                c_afferent_piclist = jsonArray.toString();
                SQLiteDatabase db_bulk = ((pubapplication)getApplication()).pub_mOpenHelper.getWritableDatabase();
                ArrayList<Object> c_up_args = new ArrayList<Object>();
                String c_up_sql = "UPDATE xcs_dgxclist set cModiDate='"+((pubapplication)getApplication()).GetNowDate(2)+"' ";
                if(c_afferent_piclist.length()>1) {
                    c_up_sql = c_up_sql + ",cImgLists=?";
                    c_up_args.add(c_afferent_piclist);
                }
                if(tmp_upok_num>=jsonArray.length()){
                    c_afferent_scflag = "3";
                    c_up_sql = c_up_sql + ",cFlag='3'";
                }else{
                    if(tmp_cur_isuploading==2){
                        c_afferent_scflag = "2";
                        c_up_sql = c_up_sql + ",cFlag='2'";
                    }
                }
                c_up_sql = c_up_sql + " where autoid="+c_afferent_locid+" and cUid=?";
                c_up_args.add(((pubapplication)getApplication()).c_pub_cur_user);
                try {
                    db_bulk.execSQL(c_up_sql, c_up_args.toArray());
                } catch (SQLException sqle) {
                }
                boolean lup_net_bool = false;
                lup_net_bool = dgxceditwebdata();
                if(!lup_net_bool) {
                    lup_net_bool = dgxceditwebdata();
                }
                if(!lup_net_bool){
                    ((pubapplication)getApplication()).showpubToast("提交网上同步失败，请检查文字中是否有特殊字符或网络是否正常，可以App全部关闭后再打开去再试试。");
                    String ldel_sql = "UPDATE xcs_dgxclist set cFlag='2' ";
                    ldel_sql = ldel_sql+" where autoid="+c_afferent_locid+" and cUid=?";
                    try {
                        db_bulk.execSQL(ldel_sql, new Object[]{((pubapplication)getApplication()).c_pub_cur_user});
                    } catch (SQLException sqle) {
                    }
                }
                //判断是否需独标封面图处理
                if(c_afferent_locpic.length()>0){
                    if(!c_afferent_oldlocpic.equalsIgnoreCase(c_afferent_locpic)) {
                        //重新上传封面图并覆盖原图
                        String c_oldurl = c_afferent_pic;
                        c_afferent_pic = uploadaliyunoss(c_afferent_locpic,2);
                        if(c_afferent_pic.length()>0){
                            savelocxcsedit(5,c_afferent_pic,"");//修改本地封面图
                            //有成功再判断是否删除原图,用户自传图片才删除
                            if(c_oldurl.toLowerCase().indexOf("/dgxc/"+((pubapplication)getApplication()).c_pub_cur_user.toLowerCase()+"/"+c_afferent_xcsid+"/")>0) {
                                ((pubapplication) getApplication()).deluserfilesdk(c_oldurl,2);
                            }
                        }else{
                            c_afferent_pic = c_oldurl;
                        }
                    }
                }
                if(c_afferent_scflag.equalsIgnoreCase("3")) {
                    dgxcflagdata(c_afferent_xcsid, c_afferent_scflag, c_afferent_pic);
                }
            } catch (Exception e){
                //上网错误处理
            }
        }
    }

    private String uploadaliyunoss(String c_upurl,int picflag){
        //上传至阿里云OSS存储,picflag 1为普通用户图片,2为封面图片
        String c_online_url = "";
        try {
            String cdfpath = c_upurl;
            if(cdfpath.indexOf("?")>0){
                cdfpath = cdfpath.substring(0,cdfpath.indexOf("?"));
            }
            Bitmap bitmap = null;
            if(((pubapplication)getApplication()).alioss_uploadfs.equalsIgnoreCase("1")){
                //使用阿里OSS处理
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Uri tmp_newuri = null;
                try {
                    if(Build.VERSION.SDK_INT>=29) {
                        if (cdfpath.indexOf(getPackageName()) > 0) {
                            BitmapFactory.decodeFile(cdfpath, options);
                        } else {
                            tmp_newuri = ((pubapplication) getApplication()).getImageContentUri(H5xcswebinfo.this, cdfpath);
                            try {
                                BitmapFactory.decodeFileDescriptor(getContentResolver().openFileDescriptor(tmp_newuri, "r").getFileDescriptor(), null, options);
                            } catch (Exception fe){
                            }
                        }
                    } else {
                        BitmapFactory.decodeFile(cdfpath, options);
                    }
                } catch (Exception ce){
                    tmp_newuri = null;
                }
                c_sel_picwidth = options.outWidth;
                c_sel_picheight = options.outHeight;
                if (c_sel_picwidth > 800 || c_sel_picheight > 800){
                    double scale1 = 800.0 / Float.valueOf(c_sel_picwidth).floatValue();
                    double scale2 = 800.0 /Float.valueOf(c_sel_picheight).floatValue();
                    if (scale1 > scale2) {
                        c_sel_picwidth = (int)(Float.valueOf(c_sel_picwidth).floatValue() * scale1);
                        c_sel_picheight = (int) (Float.valueOf(c_sel_picheight).floatValue() * scale1);
                    } else {
                        c_sel_picwidth = (int)(Float.valueOf(c_sel_picwidth).floatValue() * scale2);
                        c_sel_picheight = (int) (Float.valueOf(c_sel_picheight).floatValue() * scale2);
                    }
                }
                try {
                    if(Build.VERSION.SDK_INT>=29) {
                        if (cdfpath.indexOf(getPackageName()) > 0) {
                            bitmap = BitmapFactory.decodeFile(cdfpath, null);
                        } else {
                            bitmap = ((pubapplication) getApplication()).getBitmapFromUri(H5xcswebinfo.this, tmp_newuri, null);
                        }
                    } else {
                        bitmap = BitmapFactory.decodeFile(cdfpath, null);
                    }
                } catch (OutOfMemoryError eom){
                    BitmapFactory.Options options_om = new BitmapFactory.Options();
                    options_om.inSampleSize = 4;
                    if(Build.VERSION.SDK_INT>=29) {
                        if (cdfpath.indexOf(getPackageName()) > 0) {
                            bitmap = BitmapFactory.decodeFile(cdfpath, options_om);
                        } else {
                            bitmap = ((pubapplication) getApplication()).getBitmapFromUri(H5xcswebinfo.this, tmp_newuri, options_om);
                        }
                    } else {
                        bitmap = BitmapFactory.decodeFile(cdfpath, options_om);
                    }
                }
                if(bitmap != null) {
                    String tmp_ext = cdfpath.substring(cdfpath.lastIndexOf("."));
                    int c_risize_im_style = 1;
                    if(tmp_ext.toLowerCase().indexOf("png")>0||tmp_ext.toLowerCase().indexOf("gif")>0) {
                        c_risize_im_style = 2;
                    }
                    String objectName = "";
                    if(picflag==2){//封面图
                        objectName = "fm";
                    }
                    objectName = ((pubapplication)getApplication()).readaliyunuploadpath(((pubapplication)getApplication()).c_pub_cur_user,c_afferent_xcsid,"0",cdfpath,36,objectName,"");
                    byte[] uploadBytes = ((pubapplication) getApplication()).PicBitmaptoBytes(2,"",bitmap, c_sel_picwidth, c_sel_picheight, 100, c_risize_im_style);
                    if (uploadBytes != null) {
                        PutObjectRequest putObjectRequest = new PutObjectRequest(((pubapplication)getApplication()).alioss_wxxcxbucket, objectName, uploadBytes);
                        try {
                            PutObjectResult putResult = ((pubapplication)getApplication()).alioss_wxxcxoss.putObject(putObjectRequest);
                            if (putResult != null) {
                                if (putResult.getStatusCode() == 200) {
                                    c_online_url = ((pubapplication) getApplication()).alioss_wxxcxpoint+"/"+objectName;
                                }
                            }
                        } catch (Exception ce) {

                        }
                    }
                }
                if(bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                    System.gc();
                }
            }
        } catch (Exception e) {
            //在此处理失败的返回
            c_online_url = "";
        }
        return c_online_url;
    }

    private String readwebdgxcmblist(String c_mblb,String c_rxcs_lb,String c_page){
        //读取最新动感相册模板列表
        String lwpdata_get ="";
        try {
            String c_sign = MD5.lowMD5("select_mblb_res4"+c_mblb+((pubapplication)getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));
            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", "4");
            params.put("c_user", ((pubapplication)getApplication()).c_pub_cur_user);
            params.put("c_mblb", c_mblb);
            params.put("c_page",c_page);
            params.put("c_num", "20");//默认为20条
            params.put("c_sign", c_sign);
            params.put("c_app", "a"+getResources().getString(R.string.name_lm));
            lwpdata_get = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_dgxc_url, params, "utf-8",6);
            if (lwpdata_get.equalsIgnoreCase("http_error_400")) {
                lwpdata_get ="";
            }
        } catch (Exception e) {
            lwpdata_get ="";
        }
        return lwpdata_get;
    }

    private boolean webdgxcdatatoxml(String c_rtxt,String c_moretag){
        //设置动感相册模板列表
        boolean lwpdatabool = false;
        JSONArray jsonArray;
        JSONObject lwl_item;
        try {
            JSONObject c_rjson =  new JSONObject(c_rtxt);// 首先变成JSONObject对象
            String success = c_rjson.optString("success","false");
            if(success.equalsIgnoreCase("true")){
                String resList = c_rjson.optString("resList",null);
                if (!TextUtils.isEmpty(resList)) {
                    jsonArray = new JSONArray(resList);
                    //设置样式
                    setmodeGridView(c_pub_dm.density,jsonArray.length());
                    mbadapter.clean();
                    c_tmp_dgmb_position = -1;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        lwl_item = jsonArray.getJSONObject(i);
                        String mbinfo_mblb = lwl_item.optString("iMblb","");
                        String mbinfo_name = lwl_item.optString("cTitle","");
                        String mbinfo_pic = lwl_item.optString("cImg","");
                        String mbinfo_dhpic = lwl_item.optString("cDHImg","");
                        String mbinfo_price = lwl_item.optString("nPrice","");
                        String mbinfo_mbid = lwl_item.optString("cMBID","");
                        String mbinfo_mp3 = lwl_item.optString("cMusurl","");
                        String mbinfo_mbscpz = lwl_item.optString("cCspz", "");
                        String mbinfo_istxt = lwl_item.optString("cIsTxt", "");
                        String mbinfo_mbtag = lwl_item.optString("cTag","");
                        if(mbinfo_mbtag.length()>0){
                            mbinfo_mbtag = mbinfo_mbtag.replace(" ",",");
                        }
                        mbadapter.addDGXCMBListView(1,mbinfo_mblb,mbinfo_pic,mbinfo_dhpic,mbinfo_name,mbinfo_price,mbinfo_mbid,mbinfo_mp3,mbinfo_mbscpz,mbinfo_istxt,mbinfo_mbtag);
                        mbadapter.notifyDataSetChanged();
                    }
                    lwpdatabool = true;
                }
            }
        } catch (Exception e) {
            lwpdatabool = false;
        }
        return lwpdatabool;
    }
}
