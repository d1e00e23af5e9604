package com.ixvevio.zppt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import java.io.File;

public class webeditmain extends LanBaseActivity {
    private WebView mWebmainView = null;

    private String c_afferent_url = "";//传入的url
    private String c_afferent_type = "";//传入的视频类型
    private String c_afferent_cjid = "";//传入的作品id
    private String c_afferent_title = "";//传入的作品标题
    private String c_afferent_price = "";//传入的作品价格
    private String c_afferent_smurl = "";//传入的作品分享地址

    Receiver_DownFonts downfont_receiver;//定义字体下载监听器
    SharedPreferences tmp_cur_preferences;//定义本地储存类

    int c_jt_sumnum;//本视频总图片数量
    int c_jt_sumpagenum;//本视频总page页数量
    int c_jt_curpagenum;//当前页码
    double c_jt_ksms;//开始秒数
    int c_jt_jg;//本视频图片间隔秒数
    int c_cur_scsy_fs;//生成开始时暂停播放的方式(1为js调用)

    File tmp_dfile;//文件类
    Bitmap c_tmp_jt_bitmap;//静态图
    Bitmap c_tmp_mr_bitmap;//显示缩略图
    LinearLayout alay_webeditmain_pznr;//定义静态布局
    FrameLayout flay_webeditmain_fgscreen;//定义上半屏幕空
    FrameLayout flay_webeditmain_exit;//定义退出按钮
    FrameLayout fray_webeditmain_zyedit;// 定义作业编辑

    FrameLayout flay_webeditmain_load;//定义页面等待布局
    LinearLayout lay_webeditmain_lpProBar;//定义处理
    TextView txt_webeditmain_lphint;//定义提醒

    String c_cur_locvediocjfile;//传入的合成接口名称
    String c_cur_vediopath;//本地视频路径
    String[] arr_mp4pagelist;//生成视频的页

    boolean downFontReceiverRegistered; // 标记
    private boolean c_tmp_pay_falg=false;//记录是否付费
    private boolean c_tmp_cur_cremp4=false;//记录当前是否录制视频是为重新回看做标记
    String[] arr_tmp_txt;//记载文字列表
    private int c_tmp_edit_zyflag=0;//控制编辑框打开与关闭
    private UMShareListener umShareListener;

    private String SD_CARD_PICPATH="";//定义文件夹
    private String SD_CARD_PICFILE="";
    private String SD_CARD_PNGFILE="";


    private void readumengshare(){
        String txtMsg = c_afferent_title + "，这个挺不错的，发给你看一下。查看地址："+c_afferent_smurl;
        String pic_url=c_afferent_smurl;
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        UMWeb web = new UMWeb(pic_url);
        web.setTitle(txtMsg);//标题
        web.setThumb(image);  //缩略图
        web.setDescription("我正在使用“"+getResources().getString(R.string.app_name)+"”手机APP，觉的这个挺好的，分享给你看一下。");//描述
        // The display list limits the targets to Sina, QQ and QZone. The later withMedia(web)
        // supplies the link card with the title, thumbnail and description set above.
        new ShareAction(this)
                .withText(txtMsg)
                .setDisplayList(
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE
                )
                .withMedia(image)
                .withText(txtMsg)
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
    }

    //自己创建字体下载监听类
    public class Receiver_DownFonts extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the broadcast whose c_send_text is "5" reloads the font list for the open
            // editor, keyed by c_tmp_edit_zyflag. The extra must be present or this call fails.
            if (intent.getStringExtra("c_send_text").toString()
                    .equalsIgnoreCase("5"))
            {
                fontGridAdapter.clean();
                webfontsdatatoxml(c_tmp_edit_zyflag);
                fontGridAdapter.notifyDataSetChanged();//刷新数据
                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.font_downok));
            }
        }
    }

    private void picrecycle() {
        // The shared main bitmap is recycled only once. The field is then cleared so other screens
        // do not draw a recycled bitmap.
        if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null
                && !((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()) {
            ((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
            System.gc();
        }
    }

    private void delloctmpmp4() {
        // The temporary file path is the video directory joined with the composite interface file
        // name, with no separator added.
        tmp_dfile = new File(c_cur_vediopath+ c_cur_locvediocjfile);
        if (tmp_dfile.exists()) {
            tmp_dfile.delete();
        }
        tmp_dfile = null;
    }
    private void delloctmpmp3() {
        // This name must match the one used when the audio was created:
        // user_cjid_pagecount_interval.mp3. For example, 5 pages at 3 seconds gives
        // user_id_5_3.mp3. arr_mp4pagelist must not be null.
        tmp_dfile = new File(c_cur_vediopath+((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_cjid+"_"+arr_mp4pagelist.length+"_"+c_jt_jg+".mp3");
        if (tmp_dfile.exists()) {
            tmp_dfile.delete();
        }
        tmp_dfile = null;
    }

    private void delloctmppic() {
        int tmp_del_i = 1;
        // Local images are numbered from 1 up to c_jt_sumpagenum * c_jt_sumnum inclusive. For
        // example, 3 pages of 4 images removes img1.jpg to img12.jpg. If either count is 0,
        // nothing is deleted.
        for (; tmp_del_i <= c_jt_sumpagenum * c_jt_sumnum; tmp_del_i++) {
            tmp_dfile = new File(SD_CARD_PICPATH+c_afferent_cjid + "img" + tmp_del_i + ".jpg");
            if (tmp_dfile.exists()) {
                tmp_dfile.delete();
            }
        }
    }
    //处理权限显示回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes: 2001 only records the grant, 2002 restarts recording with readlpview(2),
        // and 2003 opens a single-image picker that returns with code 1005. Every denial shows the
        // same dialog, and the activity closes if the user confirms it.
        switch (requestCode) {
            case 2001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                    //这里进行授权被允许的处理
                    ((pubapplication) getApplication()).addsdquanxian(1);
                    ((pubapplication) getApplication()).showpubToast("授权成功，您可以重新操作试试。");
                } else {
                    //这里进行权限被拒绝的处理
                    ((pubapplication)getApplication()).showQXJJDialog(this, 0, false, new pubapplication.QXCallback() {
                        @Override
                        public void onResponse(Boolean result) {
                            if(result) {
                                finish();
                            }
                        }
                    });
                }
                break;
            case 2002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                    //这里进行授权被允许的处理
                    ((pubapplication) getApplication()).addsdquanxian(1);
                    readlpview(2);
                } else {
                    //这里进行权限被拒绝的处理
                    ((pubapplication)getApplication()).showQXJJDialog(this, 0, false, new pubapplication.QXCallback() {
                        @Override
                        public void onResponse(Boolean result) {
                            if(result) {
                                finish();
                            }
                        }
                    });
                }
                break;
            case 2003:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                    //这里进行授权被允许的处理
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(this, 1005);
                } else {
                    //这里进行权限被拒绝的处理
                    ((pubapplication)getApplication()).showQXJJDialog(this, 0, false, new pubapplication.QXCallback() {
                        @Override
                        public void onResponse(Boolean result) {
                            if(result) {
                                finish();
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type "2" and "4" pages are driven through the music functions, and every other type
        // through eqShow playback.
        if (mWebmainView != null) {
            if(c_afferent_type.equalsIgnoreCase("2")||c_afferent_type.equalsIgnoreCase("4")){
                mWebmainView.loadUrl("javascript:MusicAuto();");
            }else{
                mWebmainView.loadUrl("javascript:eqShow.executePlay();");
            }
        }
        // This is outside the null check, so mWebmainView must already be set when the activity
        // resumes.
        mWebmainView.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebmainView != null) {
            if(c_afferent_type.equalsIgnoreCase("2")||c_afferent_type.equalsIgnoreCase("4")){
                mWebmainView.loadUrl("javascript:MusicStopAuto();");//停止音乐
            }else{
                mWebmainView.loadUrl("javascript:eqShow.executePause();");
            }
        }
        // This is outside the null check, so mWebmainView must already be set when the activity
        // pauses.
        mWebmainView.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The flag guards against unregistering twice. The catch also covers a receiver the system
        // no longer holds.
        if (downFontReceiverRegistered && downfont_receiver != null) {
            try {
            unregisterReceiver(downfont_receiver);
            } catch (IllegalArgumentException e) {}
            downFontReceiverRegistered = false;
            downfont_receiver = null;
        }
        picrecycle();
        tmp_dfile = new File(SD_CARD_PICFILE);
        if (tmp_dfile.exists()) {
            tmp_dfile.delete();
        }
        tmp_dfile = new File(SD_CARD_PNGFILE);
        if (tmp_dfile.exists()) {
            tmp_dfile.delete();
        }
        tmp_dfile = null;
        if (MediaProjectionHelper.getInstance() != null) {
            MediaProjectionHelper.getInstance().stopService(this);
        }
        // Missing preferences are treated as empty strings, so equalsIgnoreCase can be called
        // safely.
        String tmp_cur_cremp4 = tmp_cur_preferences.getString("crea_type", null);
        if (tmp_cur_cremp4 == null) {
            tmp_cur_cremp4 = "";
        }
        String tmp_cur_cjjd = tmp_cur_preferences.getString("crea_cjjd", null);
        if (tmp_cur_cjjd == null) {
            tmp_cur_cjjd = "";
        }
        // Page images are deleted only when the saved creation type is "2" and it belongs to this
        // work id.
        if (tmp_cur_cremp4.equalsIgnoreCase("2") && tmp_cur_cjjd.equalsIgnoreCase(c_afferent_cjid)) {
            delloctmppic();
        }
        // This removes the two per-work audio files, user_cjid.mp3 and user_cjid_lx.mp3, under
        // c_cur_vediopath.
        tmp_dfile = new File(c_cur_vediopath+((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_cjid+".mp3");
        if (tmp_dfile.exists()) {
            tmp_dfile.delete();
        }
        tmp_dfile = new File(c_cur_vediopath+((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_cjid+"_lx.mp3");
        if (tmp_dfile.exists()) {
            tmp_dfile.delete();
        }
        tmp_dfile = null;
        if (c_tmp_jt_bitmap!=null && !c_tmp_jt_bitmap.isRecycled()) {
            c_tmp_jt_bitmap.recycle();
            c_tmp_jt_bitmap = null;
            System.gc();
        }
        if (c_tmp_mr_bitmap!=null && !c_tmp_mr_bitmap.isRecycled()) {
            c_tmp_mr_bitmap.recycle();
            c_tmp_mr_bitmap = null;
            System.gc();
        }
        // Page anchors and location text are per-session data. commit() writes them synchronously
        // before the activity is torn down.
        SharedPreferences.Editor tmp_cur_editor = getSharedPreferences("Hlcj_Page",
                MODE_PRIVATE).edit();
        tmp_cur_editor.clear();
        tmp_cur_editor.commit(); // 尽早清除临时的页锚点
        SharedPreferences.Editor latLngEditor = getSharedPreferences("LatLngText", MODE_PRIVATE).edit();
        latLngEditor.clear();
        latLngEditor.commit();
        // This empties the page before destruction, so its scripts and media stop.
        mWebmainView.loadUrl("about:blank");
        arr_tmp_txt=null;
        super.onDestroy();

    }
    /**
     * sdtype is not read in this method. All editing panels are hidden, and the wait overlay is
     * shown with a transparent background, so the page itself is recorded.
     */
    private void readlpview(int sdtype){
        c_tmp_edit_zyflag=0;
        alay_webeditmain_pznr.setVisibility(View.GONE);
        flay_webeditmain_exit.setVisibility(View.GONE);
        fray_webeditmain_zyedit.setVisibility(View.GONE);
        // 显示等待布局
        flay_webeditmain_load.setBackgroundColor(0);
        flay_webeditmain_load.setVisibility(View.VISIBLE);
        lay_webeditmain_lpProBar.setVisibility(View.VISIBLE);
        txt_webeditmain_lphint.setText("正在录制(不要操作手机)：");

        // Recording via page replay runs only when there is more than one page, or a single page
        // other than "1"; otherwise the else branch reloads the original URL and flags the session
        // for playback.
        if (arr_mp4pagelist != null && (arr_mp4pagelist.length > 1
                || (arr_mp4pagelist.length == 1 && !arr_mp4pagelist[arr_mp4pagelist.length - 1].equalsIgnoreCase("1")))) {
            //隐藏主屏幕提醒和暂停播放
            mWebmainView.loadUrl("javascript:isupbjtop(0);bjico(0);");
            // Mode 1 pauses playback through JavaScript. Type "2" stops the music and page play,
            // and other types pause auto flip and hide the audio button.
            if(c_cur_scsy_fs==1){
                //隐藏暂停播放按钮
                if(c_afferent_type.equalsIgnoreCase("2")){
                    mWebmainView.loadUrl("javascript:MusicStopAuto();StopPagePlay(0);$('.music').hide();$('.Leavings').hide();");
                }else{
                    mWebmainView.loadUrl("javascript:$('.Leavings').hide();eqxiu.pauseAutoFlip();$('#audio_btn').css('display','none');");
                }
            }
            // 付费用户不用显示
            if(!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                    && (c_afferent_price.equalsIgnoreCase("0") || (!c_tmp_pay_falg && ((pubapplication) getApplication()).c_cur_cjcj_mfsp.equalsIgnoreCase("0")))){
                mWebmainView.loadUrl("javascript:showrightico('dzqj','请柬邀请函','0');");
            }
            // When there is a start offset, the last listed page is shown first. The delayed jump
            // to the first page then makes a real page change.
            if (c_jt_ksms != 0) {
                if(c_afferent_type.equalsIgnoreCase("2")) {
                    mWebmainView.loadUrl("javascript:ModelJumpPage("+arr_mp4pagelist[arr_mp4pagelist.length-1]+");");
                }else{
                    mWebmainView.loadUrl("javascript:eqxiu.pageScroll("+arr_mp4pagelist[arr_mp4pagelist.length-1]+");");
                }
            }
            // Two nested delays pace the start. The first waits c_jt_ksms seconds, the second half
            // that again. For example, c_jt_ksms = 2 gives 2000 ms before jumping to the first
            // listed page and 1000 ms more before recording starts.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Page counting restarts at 1 here. The first entry of arr_mp4pagelist is
                    // shown now, and c_jt_curpagenum is left at 2 for the next page.
                    c_jt_curpagenum =1;
                    if(c_afferent_type.equalsIgnoreCase("2")) {
                        mWebmainView.loadUrl("javascript:ModelJumpPage("+arr_mp4pagelist[c_jt_curpagenum -1]+");");
                    }else{
                        mWebmainView.loadUrl("javascript:eqxiu.pageScroll("+arr_mp4pagelist[c_jt_curpagenum -1]+");");
                    }
                    c_jt_curpagenum ++;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            flay_webeditmain_fgscreen.setVisibility(View.VISIBLE);
                            readtolpstart();
                        }
                    }, (int) (c_jt_ksms * 500));
                }
            }, (int) (c_jt_ksms * 1000));

        } else {
            // Marks this load as a replay of the recorded work rather than a new recording.
            c_tmp_cur_cremp4=true;
            mWebmainView.loadUrl(c_afferent_url);
        }

    }

    private void closepub(){
        finish();
    }
}
