package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class webeditmain extends LanBaseActivity {

    /**
     * The type value "2" selects the second page script interface; any other value uses the first.
     */
    private String c_afferent_url ="";//通过意图传过来的链接地址
    private String c_afferent_type ="";//通过意图传过来的模板类型（1为易企秀易分享接口，2为创意秀擎添加接口）
    private String c_afferent_sort ="";//通过意图传过来的模板分类（对应易企秀易分享网站分类，创意秀则不需要）
    private String c_afferent_sortname ="请柬宣传页";//通过意图传过来的分类名称
    private String c_afferent_xl ="";//通过意图传过来的模板版本（1:V1,2:V2），创意秀则不需要
    private String c_afferent_cjid ="";//通过意图传过来的模板ID
    private String c_afferent_price ="";//通过意图传过来的模板价格
    private int c_cur_tmp_longtopage =0;
    private WebView mWebmainView = null;
    Dialog d_cur_dialog;//临时dialog
    FrameLayout flay_webeditmain_fgscreen;

    private boolean c_tmp_pay_falg =false;//临时付费标志，true时按vip处理
    private ProgressDialog progressDialog;
    private String SD_CARD_PICPATH="";//自定义临时图片存储路径
    /**
     * Hides music and page controls and shows the QR overlay after 3 seconds, then starts load
     * task 19 at 5 seconds so the overlay is already on the page.
     */
    private void webtolonginit(){
        if(isDestroyed()) return;

        progressDialog.setMessage(getResources().getString(R.string.pic_noclock));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        new Handler().postDelayed(new Runnable() {
            public void run() {
                //暂停背景音乐和自动翻页
                if(c_afferent_type.equalsIgnoreCase("2")){
                    //如果为创意秀接口加载
                    mWebmainView.loadUrl("javascript:MusicStopAuto();StopPagePlay(0);$('.music').hide();$('.Leavings').hide();");
                }else{
                    //如果为易企秀接口加载
                    mWebmainView.loadUrl("javascript:$('.Leavings').hide();$('#audio_btn').css('display','none');eqShow.executePause();eqxiu.pauseAutoFlip();$(\"#nr\").find(\".u-arrow-bottom\").hide();");
                }

                // The paid form of the overlay is shown for a temporary pay flag, a non-zero user
                // grade, or vip values 1, 2, 5 or 6; everyone else gets the 'dzqj' form.
                // sjuserhint uses the negation of this same test.
                if(c_tmp_pay_falg || !((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
                        || ((pubapplication)getApplication()).c_pub_cur_uservip .equalsIgnoreCase("1")
                        || ((pubapplication)getApplication()).c_pub_cur_uservip .equalsIgnoreCase("2")
                        || ((pubapplication)getApplication()).c_pub_cur_uservip .equalsIgnoreCase("5")
                        || ((pubapplication)getApplication()).c_pub_cur_uservip .equalsIgnoreCase("6")){
                    mWebmainView.loadUrl("javascript:showrightewm('','','1');");
                }else{
                    mWebmainView.loadUrl("javascript:showrightewm('','dzqj','0');");
                }
            }
        }, 3000);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                load_Thread(19,"","","","",0);
            }
        }, 5000);
    }

    String[] arr_mp4pagelist;
    private void weblongpic(int tmp_ibtype){
        if(isDestroyed()) return;

        progressDialog.setMessage(getResources().getString(R.string.pic_noclock));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        if(tmp_ibtype ==0){//开始截图，并跳页第一页
            //暂停背景音乐和自动翻页
            if(c_afferent_type.equalsIgnoreCase("2")){
                //如果为创意秀接口加载
                mWebmainView.loadUrl("javascript:MusicStopAuto();StopPagePlay(0);$('.music').hide();$('.Leavings').hide();");
            }else{
                //如果为易企秀接口加载
                mWebmainView.loadUrl("javascript:$('.Leavings').hide();$('#audio_btn').css('display','none');eqShow.executePause();eqxiu.pauseAutoFlip();");
            }

            // Page numbers are 1-based while arr_mp4pagelist is 0-based, hence the minus one when
            // indexing.
            c_jt_curpagenum =1;
            if(c_afferent_type.equalsIgnoreCase("2")){
                //如果为创意秀接口加载
                mWebmainView.loadUrl("javascript:ModelJumpPage("+arr_mp4pagelist[c_jt_curpagenum-1]+");");
            }else{
                //如果为易企秀接口加载
                mWebmainView.loadUrl("javascript:eqxiu.pageScroll("+arr_mp4pagelist[c_jt_curpagenum-1]+");");
            }

            // Each capture run starts with an empty list; bitmaps still held from an earlier run
            // are dropped here without being recycled.
            if(tmp_cacheBitmaps != null){
                tmp_cacheBitmaps =null;
            }
            tmp_cacheBitmaps=new ArrayList<Bitmap>();
            // The first capture waits 4 seconds so the jump to the first listed page can render
            // before the view is drawn.
            weblongjt(4000);//开始第一页截屏，参数为延时时间
        }
        else if(tmp_ibtype ==1){//合并图片到gallery，并删除缓存图片
            int bw =mWebmainView.getWidth();
            int bh =mWebmainView.getHeight();
            boolean tmpbok =false;//返回保存成功状态（分2个文件时取第2个的结果）
            int tmpss =0;
            int tmpfilenum =2;//生成的图片文件数
            // More than 10 captured pages are split into two images so neither canvas is as tall
            // as all pages together; e.g. 13 pages give 6 in the first image and 7 in the second.
            if(tmp_cacheBitmaps.size()> 10){//超过10个则分2个图文件存储
                tmpss =tmp_cacheBitmaps.size()/2;
                // Each page is drawn at its own slot of the view height, so the canvas height is
                // pages times height; e.g. 6 pages at 1600 px give a 9600 px bitmap.
                Bitmap tmp_bt =Bitmap.createBitmap(bw,(bh*tmpss), Bitmap.Config.ARGB_8888);
                Canvas canvas =new Canvas(tmp_bt);
                for(int i1=0;i1<tmpss;i1++){
                    canvas.drawBitmap(tmp_cacheBitmaps.get(i1),0,(bh*i1), null);
                }
                canvas.save();
                canvas.restore();
                // This result is overwritten by the second save below, so only the second file's
                // success decides the final message.
                tmpbok =savewebtoimg(tmp_bt);

                // The second image takes the remaining pages, which is one more than the first
                // half when the count is odd.
                tmp_bt =Bitmap.createBitmap(bw,((tmp_cacheBitmaps.size()-tmpss)*bh), Bitmap.Config.ARGB_8888);
                canvas =new Canvas(tmp_bt);
                // i1 walks the cache from the split point while i2 restarts at 0 so the second
                // image begins at its own top.
                for(int i2=0,i1=tmpss;i1<tmp_cacheBitmaps.size();i1++,i2++){
                    canvas.drawBitmap(tmp_cacheBitmaps.get(i1),0,(bh*i2), null);
                }
                canvas.save();
                canvas.restore();
                tmpbok =savewebtoimg(tmp_bt);
            }else{//不超过10张则合成为一个文件
                tmpss =tmp_cacheBitmaps.size();
                Bitmap tmp_bt =Bitmap.createBitmap(bw,(bh*tmpss), Bitmap.Config.ARGB_8888);
                Canvas canvas =new Canvas(tmp_bt);
                for(int i1=0;i1<tmpss;i1++){
                    canvas.drawBitmap(tmp_cacheBitmaps.get(i1),0,(bh*i1), null);
                }
                canvas.save();
                canvas.restore();
                tmpbok =savewebtoimg(tmp_bt);
                tmpfilenum =1;
            }

            //回收缓存的分页图片
            for(int i1 =0;i1<tmp_cacheBitmaps.size();i1++){
                Bitmap tmp_oldBitmap=tmp_cacheBitmaps.get(i1);
                if(tmp_oldBitmap != null && !tmp_oldBitmap.isRecycled()){
                    tmp_oldBitmap.recycle();
                }
            }
            tmp_cacheBitmaps=null;
            System.gc();

            if(c_cur_tmp_longtopage ==1){
                c_cur_tmp_longtopage =0;
            }

            // Reloading the original URL brings back the music, arrows and auto page turning
            // hidden for the capture.
            mWebmainView.loadUrl(c_afferent_url);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.dismiss();
            c_tmp_is_repicflag=false;
            flay_webeditmain_fgscreen.setVisibility(View.GONE);
            if(tmpbok){
                sjuserhint(tmpfilenum);
            }
            else{
                ((pubapplication)getApplication()).showpubDialog(webeditmain.this,
                        getResources().getString(R.string.hint_title),
                        "保存图片失败！请过会再试试。");
            }
        }
        else if(tmp_ibtype ==2){//保存失败
            if(c_cur_tmp_longtopage ==1){
                c_cur_tmp_longtopage =0;
            }
            mWebmainView.loadUrl(c_afferent_url);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.dismiss();
            c_tmp_is_repicflag=false;
            flay_webeditmain_fgscreen.setVisibility(View.GONE);
            ((pubapplication)getApplication()).showpubDialog(webeditmain.this,
                    getResources().getString(R.string.hint_title),
                    "保存图片失败！请稍后再试试...");
        }
    }

    List<Bitmap> tmp_cacheBitmaps;//临时存储分屏界面的图片
    /**
     * 将webview截图保存到gallery
     */
    private boolean savewebtoimg(Bitmap bt){
        boolean tmp_bok =false;//返回保存成功状态
        if (null != bt){
            // A millisecond timestamp names the file, so two saves in the same millisecond would
            // share a name.
            String tmp_shpicname ="qjjt_"+new Date().getTime()+".jpg";
            if (((pubapplication)getApplication()).Bitmaptofile(bt, SD_CARD_PICPATH+tmp_shpicname, 100)){
                //通知相册更新
                if (Build.VERSION.SDK_INT < 29) {
                    // Android Q以下版本
                    Uri uri =null;
                    String tmp_pshpic =((pubapplication)getApplication()).PUB_DCIM_PATH +"Camera"+File.separator;
                    if(!(new File(tmp_pshpic)).exists()){
                        tmp_pshpic =((pubapplication)getApplication()).PUB_DCIM_PATH;
                    }
                    if (((pubapplication)getApplication()).copyFile(SD_CARD_PICPATH+tmp_shpicname, tmp_pshpic +tmp_shpicname)){
                        uri = Uri.fromFile(new File(tmp_pshpic +tmp_shpicname));
                    }
                    if(uri !=null){
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(uri);
                        sendBroadcast(scanIntent);
                    }
                } else {
                    //Android Q版本
                    Uri uri =((pubapplication)getApplication()).copyFileToPubStore(webeditmain.this,SD_CARD_PICPATH+tmp_shpicname , tmp_shpicname, Environment.DIRECTORY_PICTURES);
                    if(uri !=null){
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(uri);
                        sendBroadcast(scanIntent);
                    }
                }
                // Success here only means the local file was written; a failed gallery copy still
                // counts as saved.
                tmp_bok =true;
            }

            // The merged bitmap is recycled on every path, so callers must not use it after this
            // call.
            if(bt !=null&&!bt.isRecycled()){
                bt.recycle();
                System.gc();
            }
        }
        return tmp_bok;
    }

    /*根据用户类型的返回提示*/
    private void sjuserhint(int tmps){
        if(isDestroyed()) return;

        // Users who fail the paid test see the upgrade prompt; paid users only get the plain
        // success message.
        if(!c_tmp_pay_falg && ((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
                && !((pubapplication)getApplication()).c_pub_cur_uservip .equalsIgnoreCase("1")
                && !((pubapplication)getApplication()).c_pub_cur_uservip .equalsIgnoreCase("2")
                && !((pubapplication)getApplication()).c_pub_cur_uservip .equalsIgnoreCase("5")
                && !((pubapplication)getApplication()).c_pub_cur_uservip .equalsIgnoreCase("6")){
            jumpjsorvip(getResources().getString(R.string.nav_operation)
                    +getResources().getString(R.string.nav_success)
                    ,getResources().getString(R.string.qjlb_ymbcxc)
                            +"，\n"+getResources().getString(R.string.qjlb_sctpewm)+"\n"
                            +getResources().getString(R.string.nav_dktpfx));
        }else{
            ((pubapplication)getApplication()).showpubDialog(webeditmain.this,
                    getResources().getString(R.string.nav_operation)
                            +getResources().getString(R.string.nav_success),
                    getResources().getString(R.string.qjlb_ymbcxc)
                            +"，\n"+getResources().getString(R.string.nav_dktpfx));
        }
    }

    int c_jt_curpagenum,c_jt_sumpagenum;
    private boolean c_tmp_is_repicflag;
    /**
     * js截图模拟程序：逐页截取webview并翻页
     */
    private void weblongjt(int itime){
        if(isDestroyed()) return;

        // Each step captures the current page, then jumps to the next listed page and schedules
        // itself again 4 seconds later, so captures run one after another on the main thread until
        // every page is taken.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mWebmainView.setDrawingCacheEnabled(true);
                // A null drawing cache skips that page with a toast, so the merged image can have
                // fewer pages than c_jt_sumpagenum.
                if(mWebmainView.getDrawingCache() == null){
                    mWebmainView.setDrawingCacheEnabled(false);
                    ((pubapplication)getApplication()).showpubToast("第"+c_jt_curpagenum+"页生成有误NULL，已跳过。");
                }
                else{
                    // The drawing cache is copied before caching is turned off so the stored
                    // bitmap does not depend on that cache.
                    tmp_cacheBitmaps.add(Bitmap.createBitmap(mWebmainView.getDrawingCache()));
                    mWebmainView.setDrawingCacheEnabled(false);
                }

                progressDialog.setMessage(getResources().getString(R.string.qjlb_zzsctp)
                        +"("+(c_jt_curpagenum*100/(c_jt_sumpagenum))+"%)");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                c_jt_curpagenum++;

                // c_jt_curpagenum was just advanced, so this test means pages remain; once it
                // passes the total the merge step runs.
                if(c_jt_sumpagenum >=c_jt_curpagenum){
                    if(c_afferent_type.equalsIgnoreCase("2")){
                        //如果为创意秀接口加载
                        mWebmainView.loadUrl("javascript:ModelJumpPage("+arr_mp4pagelist[c_jt_curpagenum-1]+");");
                    }else{
                        //如果为易企秀接口加载
                        mWebmainView.loadUrl("javascript:eqxiu.pageScroll("+arr_mp4pagelist[c_jt_curpagenum-1]+");");
                    }
                    weblongjt(4000);
                }
                else{
                    weblongpic(1);
                }
            }
        }, itime);
    }

    //选择定制数量并跳转到下单页面
    private void jumpscdd(){
        final String[] tmp_list =new String[] {"1","2","3","4","5","6","7","8","9","10"
                ,"11","12","13","14","15","16","17","18","19","20"
                ,"21","22","23","24","25","26","27","28","29","30"};

        new AlertDialog.Builder(webeditmain.this)
                .setIcon(android.R.drawable.ic_menu_more)
                .setTitle("您需要个性定制"
                        +c_afferent_sortname+"多少个：")
                .setItems(tmp_list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The price must parse as a float, otherwise Float.valueOf throws. The
                        // total is truncated to an int; e.g. 9.9 times 3 gives 29.
                        float tmpcj =Float.valueOf(c_afferent_price);
                        // The list position is 0-based, so adding 1 gives the chosen quantity from
                        // 1 to 30.
                        int tmps =(which+1);
                        {
                            Intent intent =new Intent();
                            intent.setClass(webeditmain.this, UserAdDZ.class);
                            Bundle bunde =new Bundle();
                            bunde.putInt("c_go_lb",14);
                            bunde.putString("c_go_grade", c_afferent_cjid);//商品ID
                            bunde.putString("c_go_price", (int)(tmpcj*tmps) +"");//商品价格
                            bunde.putString("c_go_num", tmps +"");//商品数量
                            bunde.putString("c_go_type",c_afferent_type);//接口类型（1表示易企秀，2表示创意秀）
                            bunde.putString("c_go_sort",c_afferent_sort);//易企秀对应的分类id
                            bunde.putString("c_go_xlsort",c_afferent_xl);//易企秀用于区分版本（1:V1,2:V2）
                            bunde.putString("c_go_title"
                                    ,"《"+mWebmainView.getTitle()+"》"+c_afferent_sortname+"制作"+tmps+"个");//标题
                            bunde.putString("c_go_text", "");//描述文字
                            bunde.putInt("c_go_zd", 0);
                            bunde.putInt("c_go_xshy", 0);
                            intent.putExtras(bunde);
                            startActivity(intent);
                        }
                    }
                })
                .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                }).create().show();
    }

    /**
     * 升级或跳转分享VIP
     */
    private void jumpjsorvip(String tmp_title,String tmp_msg){
        d_cur_dialog =new AlertDialog.Builder(webeditmain.this)
                .setTitle(tmp_title)
                .setMessage(tmp_msg)
                .setPositiveButton(getResources().getString(R.string.set_ljsj),new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jumpnewuserpay();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.close_btn),new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                }).create();
        d_cur_dialog.show();
        // Touches outside the dialog do not dismiss it, so the user has to pick upgrade or close.
        d_cur_dialog.setCanceledOnTouchOutside(false);
    }
}
