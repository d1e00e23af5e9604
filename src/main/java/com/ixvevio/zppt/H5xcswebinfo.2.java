package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class H5xcswebinfo extends LanBaseActivity {
        private String c_afferent_locid = "";                    //对应表MY_DGXC c_locid
        private String c_afferent_xcsid = "";                    //对应表MY_DGXC c_xcsid
        private String c_afferent_pic = "";                      //分享图片
        private String c_afferent_locpic = "";                   //分享本地图片，修改后
        private String c_afferent_oldlocpic = "";                //分享本地图片，修改前
        private String c_afferent_dgmbid = "";                   //模板ID
        private String c_afferent_scflag = "0";                  //DGXC保存方式，2、3表示已上传云端
        private String c_cru_tmp_mbid = "";                      //临时传值用的模板ID
        private String c_cru_tmp_mbmp3 = "";                     //临时传值用的模板MP3对应ID
        private String c_cru_tmp_mbcspz = "";                    //临时查询字符
        private String c_cru_tmp_onepic = "";                    //临时传递图片
        private String c_tmp_img_locstr = "https://androidimg_"; //临时替换图片地址，避免跨域

        //=====================================================================//
        private ProgressDialog progressupload;
        private String c_afferent_flag = "0";                    //付费标记：1表示是
        private DGMBAdapter mbadapter;
        //=====================================================================//
        private View loadshowFrameVIPlayout = null;        //选中为vip时的布局界面
        private WebView mWeViewFM = null;

        GridView mGridview_dgmb;
        Button btn_h5dhwebmain_mball,btn_h5dhwebmain_mba,btn_h5dhwebmain_mbb,btn_h5dhwebmain_mbc,btn_h5dhwebmain_mbd,
               btn_h5dhwebmain_mbe,btn_h5dhwebmain_mbf,btn_h5dhwebmain_mbg,btn_h5dhwebmain_mbh;

        int c_jt_sumpagenum;
        int c_pic_sum;
        private Handler load_handler;

        private void onwebviewfminit(){
                mWeViewFM.setWebViewClient(new WebViewClient(){
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                view.loadUrl(url);
                                return true;}
                        @Override
                        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                                String tmp_qing = request.getUrl().toString();
                                if (tmp_qing.contains(c_tmp_img_locstr)){tmp_qing = tmp_qing.replace(c_tmp_img_locstr, "file://");}
                                if ((tmp_qing.lastIndexOf(".jpg") > 0 || tmp_qing.lastIndexOf(".jpeg") > 0 ||
                                        tmp_qing.lastIndexOf(".png") > 0 || tmp_qing.lastIndexOf(".gif") > 0 ||
                                        tmp_qing.lastIndexOf(".bmp") > 0 || tmp_qing.lastIndexOf(".heic") > 0 ||
                                        tmp_qing.lastIndexOf(".webp") > 0) && tmp_qing.substring(0, 7).equalsIgnoreCase("file://")) {
                                        tmp_qing = tmp_qing.replace("file://","");
                                        File imageFile;
                                        try {
                                                try {
                                                        tmp_qing = URLDecoder.decode(tmp_qing.trim(), "UTF-8");
                                                } catch (UnsupportedEncodingException ignored) {}
                                                imageFile = new File(tmp_qing);
                                                if (!imageFile.exists()) {
                                                        c_tmp_isnopic = true;
                                                        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.no_pic,null)).getBitmap();
                                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                                        byte[] byteArray = stream.toByteArray();
                                                        ByteArrayInputStream bis = new ByteArrayInputStream(byteArray);
                                                        return new WebResourceResponse("image/jpeg", "UTF-8", bis);
                                                }else{
                                                        // 先只读取图片尺寸
                                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                                        options.inJustDecodeBounds = true;
                                                        FileDescriptor fileDescriptor = null;
                                                        if (Build.VERSION.SDK_INT >= 29 &&
                                                                tmp_qing.indexOf(getPackageName())<=0){
                                                                pubapplication rslanuri = (pubapplication)getApplication();
                                                                Uri tmp_cur_imgpath = rslanuri.getImageContentUri(H5xcswebinfo.this, tmp_qing);
                                                                try {
                                                                        ParcelFileDescriptor parcelFileDescriptor =
                                                                                getContentResolver().openFileDescriptor(tmp_cur_imgpath, "r");
                                                                        fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                                                                }catch (Exception ignored) {}
                                                                try {
                                                                        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                                                                } catch (Exception ignored) {}
                                                        } else{BitmapFactory.decodeFile(tmp_qing, options);}
                                                        int width = options.outWidth;
                                                        int height = options.outHeight;
                                                        // 按尺寸确定缩放倍数和压缩质量
                                                         int inSampleSize = 1, tmp_tmphtc = 100;
                                                         if (width >= 6000 || height >= 6000){
                                                                 tmp_tmphtc = 88;inSampleSize = 6;
                                                         }else if(width >= 4000 || height >= 4000){
                                                                 tmp_tmphtc = 90;inSampleSize = 4;
                                                         }else if(width >= 3000 || height >= 3000){
                                                                 tmp_tmphtc = 95;inSampleSize = 3;
                                                         }else if(width >= 2000 || height >= 2000){
                                                                 tmp_tmphtc = 98;inSampleSize = 2;
                                                         }else if(width >= 1000 || height >= 1000){
                                                                 tmp_tmphtc = 90;
                                                         }
                                                        BitmapFactory.Options optionsb = new BitmapFactory.Options();
                                                        optionsb.inSampleSize = inSampleSize;
                                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                        if (Build.VERSION.SDK_INT >= 29 &&
                                                                tmp_qing.indexOf(getPackageName())<=0){
                                                                try {
                                                                        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, optionsb);
                                                                        bitmap.compress(Bitmap.CompressFormat.JPEG, tmp_tmphtc, stream);
                                                                }catch (Exception ignored) {}
                                                        }else{Bitmap bitmap = BitmapFactory.decodeFile(tmp_qing, optionsb);
                                                                bitmap.compress(Bitmap.CompressFormat.JPEG, tmp_tmphtc, stream);}
                                                        WebResourceResponse response = new WebResourceResponse("image/jpg", "UTF-8",
                                                                new ByteArrayInputStream(stream.toByteArray()));
                                                        Message message = new Message();
                                                        message.what = 7;
                                                        load_handler.sendMessage(message);
                                                        return response;
                                                }
                                        } catch (Exception ignored) {}
                                }
                                return super.shouldInterceptRequest(view,request);
                        }
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {super.onPageStarted(view, url, favicon);}
                        @Override
                        public void onPageFinished(WebView view, String url) {super.onPageFinished(view, url);}
                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        }
                });
                mWeViewFM.setWebChromeClient(new WebChromeClient(){
                        @Override
                        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                                new AlertDialog.Builder(H5xcswebinfo.this).setTitle(R.string.hint_title).setMessage(message).setPositiveButton(android.R.string.ok,
                                                        new DialogInterface.OnClickListener()
                                        {public void onClick(DialogInterface dialog, int which)
                                        {result.confirm();}})
                                        .setCancelable(false).create().show();
                                return true;}
                        @Override
                        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                                new AlertDialog.Builder(view.getContext()).setTitle(R.string.hint_title).setMessage(message).setPositiveButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener()
                                {public void onClick(DialogInterface dialog, int which)
                                {result.confirm();}}).setNeutralButton(android.R.string.cancel,
                                                new DialogInterface.OnClickListener()
                                {public void onClick(DialogInterface dialog, int which)
                                {result.cancel();}}).create().show();
                                return true;}
                });
                mWeViewFM.getSettings().setJavaScriptEnabled(true);    //支持js
                mWeViewFM.getSettings().setBuiltInZoomControls(true);  //设置内置的缩放控件
                mWeViewFM.getSettings().setDomStorageEnabled(true);    //设置启用或禁用文档对象模型存储API
                mWeViewFM.getSettings().setGeolocationEnabled(true);   //启用地理定位
                mWeViewFM.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                mWeViewFM.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);  // web http https 混合
                String ua = mWeViewFM.getSettings().getUserAgentString();
                if (ua.length() == 0){ua = ((pubapplication)getApplication()).c_moren_webuseragent;}
                ua = ua + " wyxokokok/"+ getResources().getString(R.string.version)+",c_app=a"+ getResources().getString(R.string.name_lm);
                mWeViewFM.getSettings().setUserAgentString(ua);
                if (c_cru_tmp_onepic.length()>0 && c_afferent_locid.length()==0){
                        readwebfm();
                }
        }
        //设置gridView属性
        private void setmodeGridView(float density,int mbgvnum) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (mbgvnum*70*density), LinearLayout.LayoutParams.MATCH_PARENT);
                mGridview_dgmb.setLayoutParams(params);                        // 设置GridView的布局属性
                mGridview_dgmb.setColumnWidth((int) (65 * density));        // 设置列表项宽
                mGridview_dgmb.setHorizontalSpacing(5);                        // 设置列表项水平间距
                mGridview_dgmb.setStretchMode(GridView.NO_STRETCH);
                mGridview_dgmb.setNumColumns(mbgvnum);                        // 设置列数量
                mbadapter = new DGMBAdapter(H5xcswebinfo.this);
                mGridview_dgmb.setAdapter(mbadapter);
        }
        //分类事件
        private void sortxlevent(String sort){
                btn_h5dhwebmain_mball.setBackgroundResource(R.drawable.plugin_camera); btn_h5dhwebmain_mball.setTextColor(getResources().getColor(R.color.white_n));
                btn_h5dhwebmain_mba.setBackgroundResource(R.drawable.plugin_camera);   btn_h5dhwebmain_mba.setTextColor(getResources().getColor(R.color.white_n));
                btn_h5dhwebmain_mbb.setBackgroundResource(R.drawable.plugin_camera);   btn_h5dhwebmain_mbb.setTextColor(getResources().getColor(R.color.white_n));
                btn_h5dhwebmain_mbc.setBackgroundResource(R.drawable.plugin_camera);   btn_h5dhwebmain_mbc.setTextColor(getResources().getColor(R.color.white_n));
                btn_h5dhwebmain_mbd.setBackgroundResource(R.drawable.plugin_camera);   btn_h5dhwebmain_mbd.setTextColor(getResources().getColor(R.color.white_n));
                btn_h5dhwebmain_mbe.setBackgroundResource(R.drawable.plugin_camera);   btn_h5dhwebmain_mbe.setTextColor(getResources().getColor(R.color.white_n));
                btn_h5dhwebmain_mbf.setBackgroundResource(R.drawable.plugin_camera);   btn_h5dhwebmain_mbf.setTextColor(getResources().getColor(R.color.white_n));
                btn_h5dhwebmain_mbg.setBackgroundResource(R.drawable.plugin_camera);   btn_h5dhwebmain_mbg.setTextColor(getResources().getColor(R.color.white_n));
                btn_h5dhwebmain_mbh.setBackgroundResource(R.drawable.plugin_camera);   btn_h5dhwebmain_mbh.setTextColor(getResources().getColor(R.color.white_n));
                load_Thread(6,1,sort);
        }private int c_tmp_selpic_where = 0;  //0不选图片，1第一页选择图片，2后期加图片
        private boolean c_tmp_isnopic = false;
        //读取分享照片
        private void readimgsel(final int where,final int num){
                c_tmp_selpic_where = where;
                c_tmp_isnopic = false;
                ImageSelector.builder()
                        .useCamera(false) // 设置是否使用拍照
                        .setSingle(false)  //设置是否单选
                        .canPreview(false) //是否可以预览照片
                        .setMaxSelectCount(num) // 图片的最大选择数量
                        .start(H5xcswebinfo.this, 2002); // 打开相册
        }
        //编辑分享图片或者上传图片
        private void readscpic() {
                MMAlert.showAlert(H5xcswebinfo.this, getResources().getString(R.string.nav_editpic),getResources().getStringArray(R.array.select_dgxcsel_item), null,
                        new MMAlert.OnAlertSelectId() {
                                @Override
                                public void onClick(int whichButton) {
                                        if (whichButton == 0){
                                                if (c_afferent_scflag.equalsIgnoreCase("2") || c_afferent_scflag.equalsIgnoreCase("3")){
                                                        ((pubapplication)getApplication()).showpubDialog(H5xcswebinfo.this,getResources().getString(R.string.hint_title),
                                                                "对不起，图片已上传云端，无法重新更换所有图片，您可以选择插入图片方式。");
                                                }else{readimgsel(1,c_pic_sum);}
                                        }
                                        else if (whichButton == 1){
                                                if (c_jt_sumpagenum<c_pic_sum) {
                                                        readimgsel(2,c_pic_sum - c_jt_sumpagenum);
                                                }else{
                                                        ((pubapplication)getApplication()).showpubDialog(H5xcswebinfo.this,
                                                                getResources().getString(R.string.hint_title),"对不起，图片已达上限，最多能选"+c_pic_sum+"张图片");
                                                }
                                        }
                                }
                        });
        }
        //读取分享页面照片
        private void readwebfm(){
                String tmp_cur_onepic1 = c_cru_tmp_onepic;
                String tmp_cur_onepic = c_cru_tmp_onepic;
                if (!tmp_cur_onepic1.substring(0, 7).toLowerCase().equalsIgnoreCase("http://")
                        && !tmp_cur_onepic1.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")){
                        tmp_cur_onepic = c_tmp_img_locstr + tmp_cur_onepic1;
                }
                String erurl=((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_dgxc_fmshow
                        +"?c_mbid=" + c_afferent_dgmbid +"&c_pic="+tmp_cur_onepic;
                if (((pubapplication)getApplication()).checkDomain(erurl)){
                        mWeViewFM.loadUrl(erurl);
                }else {
                        String errorHtml = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head>"
                                + "<style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style>"
                                + "<body style=\"background:#fff;\"><div class=\"wl\"><div class=\"gg\"><h2>非法域名访问</h2><em class=\"shezhi\">如果是正常访问请联系客服帮助解决。</em></div></div></body></html>";
                        mWeViewFM.loadDataWithBaseURL("file:///android_asset/",errorHtml,"text/html; charset=UTF-8", null,null);}
        }
        //判断双击相关
        private boolean isConsideredDoubleTap(
                MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
                final int deltaMaxTime = 200;
                if (secondDown.getEventTime() - firstUp.getEventTime() > deltaMaxTime) {return false;}
                int deltaX = (int) firstUp.getX() - (int) secondDown.getX();
                int deltaY = (int) firstUp.getY() - (int) secondDown.getY();
                final int slopSquare = 100*100;
                return (deltaX * deltaX + deltaY * deltaY < slopSquare);
        }
        //点击分享事件
        private int tmp_cur_isuploading = 0;  //1表示正在上传图片
        private void onreadshare(){
                boolean tmp_bs = true;
                if (c_afferent_locid.length()==0){tmp_bs = createdgxcdata();
                } if (tmp_bs){
                        if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                                || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                                || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                                || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                                || c_afferent_flag.equalsIgnoreCase("1")){
                                if (c_afferent_scflag.equalsIgnoreCase("3")) {
                                        if (!c_cru_tmp_mbid.isEmpty() || !c_cru_tmp_mbmp3.isEmpty() || !c_cru_tmp_mbcspz.isEmpty() || c_tmp_selpic_where > 0){
                                                if (c_afferent_locpic.length()>0 && !c_afferent_oldlocpic.equalsIgnoreCase(c_afferent_locpic)){
                                                        //分享图片已修改
                                                        String tmp_pre_img = c_afferent_pic;
                                                        c_afferent_pic = uploadaliyunoss(c_afferent_locpic,2);    //上传分享图片
                                                        if (c_afferent_pic.length()>0) {
                                                                String tmp_dgup = "/dgxc/" + ((pubapplication)getApplication()).c_pub_cur_user.toLowerCase()+"/"+ c_afferent_xcsid+ "/";
                                                                if (tmp_pre_img.toLowerCase().indexOf(tmp_dgup)>0){
                                                                        ((pubapplication)getApplication()).deluserfilesdk(tmp_pre_img,2);//删除原始文件
                                                                }
                                                        }else{c_afferent_pic=tmp_pre_img;}
                                                }dgxceditwebdata();editdgxcdata();     //修改DGXC,修改MY_DGXC
                                        }zhuheshareurl();                   //等修改结束后,调转到分享页面
                                }else{
                                        new AlertDialog.Builder(H5xcswebinfo.this).setTitle(R.string.hint_title).setMessage("当前展示的图片是在你本地手机上，需上传至云端好友才能查看，现在是否上传图片？").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener(){
                                                        public void onClick(DialogInterface dialog, int which){
                                                                Message message = new Message();
                                                                message.what = 30;
                                                                Bundle bundle = new Bundle();
                                                                bundle.putInt("msg_f", 2);
                                                                bundle.putString("msg_a", "正在上传图片，请稍等...");
                                                                message.setData(bundle);
                                                                load_handler.sendMessage(message);
                                                                progressupload.setCanceledOnTouchOutside(false);progressupload.show();
                                                                tmp_cur_isuploading = 1;load_Thread(3,0,"");
                                                        }}
                                        ).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }}).create().show();
                                }
                        }else{if (((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") >0){
                                loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
                        }else{jumpxcjspay();}}
                }else{((pubapplication)getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),
                                "操作异常！请重新操作试试。");}
        }
}
