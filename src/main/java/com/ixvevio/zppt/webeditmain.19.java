package com.ixvevio.zppt;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.io.File;

public class webeditmain extends LanBaseActivity {
    /**
     * 以下各种程序参数定义
     * */
    private WebView mWebmainView = null;
    FrameLayout flay_webeditmain_load;
    private String c_afferent_url = "";
    private String c_afferent_type = "";
    private String c_afferent_cjid = "";
    private String c_afferent_price = "";
    private boolean c_tmp_pay_falg = false;
    private boolean c_tmp_isloadfinish = false;
    private boolean c_tmp_cur_cremp4 = false;
    SharedPreferences tmp_cur_preferences;

    private String SD_CARD_PICPATH = "";

    String[] arr_mp4pagelist;
    int c_jt_num;
    int c_jt_z;
    int c_jt_jg;
    int c_jt_sumnum;
    int c_jt_curpagenum;
    String tmp_delaytime;
    String c_jt_webmusicurl;
    String c_jt_webmp3lxurl;
    String c_cur_tmp_locmp3_d;//默认背景音乐，只带文件名
    String c_cur_tmp_locmp3_lx;//路线语音地址，不带路径
    String c_cur_locvediocjfile;//只带文件名
    String c_tmp_locvediofile;//只带文件名
    int c_cur_tmp_pic_w,c_cur_tmp_pic_h;
    int c_cur_tmp_pic_b,i_sp_duration;
    String c_cur_tmp_r,c_jt_bv;
    Bitmap c_tmp_mr_bitmap;
    int c_cur_scsy_fs;
    Thread t_cur_thread;
    boolean b_cur_thread;
    File tmp_dfile;
    private ProgressDialog progressDialog;

    //创建视频生成mp4和mp3参数定义名
    String c_cur_vediopath;

    private Handler load_handler;

    /*
    //初始化视频
    */
    private void readcreatepic(){
        if (arr_mp4pagelist!=null && arr_mp4pagelist.length>0) {
            flay_webeditmain_load.setVisibility(View.VISIBLE);
            progressDialog.setMessage("正在初始化视频，请不要关闭窗体或锁屏，请稍等...");
            progressDialog.setCanceledOnTouchOutside(false);//true:点外围可取消
            progressDialog.show();
            if (arr_mp4pagelist.length>1) {
                mWebmainView.loadUrl("javascript:bjico(0);");
                if (c_afferent_type.equalsIgnoreCase("2")) {
                    mWebmainView.loadUrl("javascript:MusicStopAuto();StopPagePlay(0);$('.music').hide();$('.Leavings').hide();LeavingsStop();");
                } else {
                    mWebmainView.loadUrl("javascript:$('.Leavings').hide();LeavingsStop();eqxiu.pauseAutoFlip();$('#audio_btn').css('display','none');");
                }
                // The watermark icon is shown only for VIP levels other than 1, 2, 5 and 6. It
                // also needs a zero price, or a free-video setting of "0" while c_tmp_pay_falg is
                // unset.
                if (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                        && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                        && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                        && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                        && (c_afferent_price.equalsIgnoreCase("0")
                        || (!c_tmp_pay_falg && ((pubapplication) getApplication()).c_cur_cjcj_mfsp.equalsIgnoreCase("0")))) {
                    mWebmainView.loadUrl("javascript:showrightico('dzqj','请柬邀请函','0');");
                }
                if (c_afferent_type.equalsIgnoreCase("2")) {
                    mWebmainView.loadUrl("javascript:ModelJumpPage(" + arr_mp4pagelist[arr_mp4pagelist.length-1] + ");");
                } else {
                    mWebmainView.loadUrl("javascript:eqxiu.pageScroll(" + arr_mp4pagelist[arr_mp4pagelist.length-1] + ");");
                }
                // The last listed page is shown first and the first page only after 3000 ms. The
                // 600 ms wait after that lets the page settle before delays are set and capture
                // starts.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        c_jt_curpagenum = 1;
                        if (c_afferent_type.equalsIgnoreCase("2")) {
                            mWebmainView.loadUrl("javascript:ModelJumpPage(" + arr_mp4pagelist[c_jt_curpagenum-1] + ");");
                        } else {
                            mWebmainView.loadUrl("javascript:eqxiu.pageScroll(" + arr_mp4pagelist[c_jt_curpagenum-1] + ");");
                        }
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mWebmainView.loadUrl("javascript:rep_delaytime("+tmp_delaytime+");");
                                pubforpage();
                            }
                        }, 600);
                    }
                }, 3000);
            } else {
                // With a single page nothing is captured. The flag is set and the original URL is
                // reloaded, so the single-page path goes on elsewhere.
                c_tmp_cur_cremp4 = true;
                mWebmainView.loadUrl(c_afferent_url);
            }
        } else {
            ((pubapplication) getApplication()).showpubDialog(webeditmain.this,getResources().getString(R.string.hint_title),
                    getResources().getString(R.string.qjlb_czyc));
        }
    }

    /*
    //生成视频
    */
    private void readffmpegcmd(){
        SharedPreferences.Editor editor = tmp_cur_preferences.edit();
        editor.putString("crea_type","3");
        editor.putString("crea_value","");
        editor.putString("crea_cjjd",c_afferent_cjid);
        editor.commit();

        String ffmpeg_cmd;
        // The default music file name is built from user, scene id, page count and c_jt_jg. A
        // change to any of these gives a new name, so a new mp3 is made.
        c_cur_tmp_locmp3_d = ((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_cjid+"_"
                +arr_mp4pagelist.length+"_"+c_jt_jg+".mp3";
        tmp_dfile = new File(c_cur_vediopath+ c_cur_tmp_locmp3_d);
        if (!tmp_dfile.exists()) {
            tmp_dfile = null;
            // When the mp3 is missing, only createffmpegmp3 runs here and no video command is
            // built in this call.
            createffmpegmp3(4,0);
        } else {
            tmp_dfile = null;
            // Used only when there is no web music. The video is built from the captured frames
            // alone.
            ffmpeg_cmd = "-y -i " + SD_CARD_PICPATH + c_afferent_cjid + "img%d.jpg -crf " + c_cur_tmp_r + " -r " + c_jt_z + " " + c_cur_vediopath + c_cur_locvediocjfile;
            if (c_jt_webmusicurl.length()>0) {
                if (c_jt_webmp3lxurl.length()>0) {
                    tmp_dfile = new File(c_cur_vediopath + c_cur_tmp_locmp3_lx);
                    if (!tmp_dfile.exists()) {
                        try {
                            ((pubapplication) getApplication()).getFileURI(c_jt_webmp3lxurl, c_cur_vediopath, c_cur_tmp_locmp3_lx);
                        } catch (Exception e) {
                            // If the download throws, the voice track is dropped and the video
                            // uses the default music alone.
                            c_cur_tmp_locmp3_lx = "";
                        }
                    }
                } else {
                    c_cur_tmp_locmp3_lx = "";
                }
                // Two audio inputs are mixed with amix, and the mix ends with the first input,
                // which is the default music.
                if (c_cur_tmp_locmp3_lx.length()>0) {
                    ffmpeg_cmd = "-y -i " + c_cur_vediopath + c_cur_tmp_locmp3_d + " -i " + c_cur_vediopath + c_cur_tmp_locmp3_lx + " -i " + SD_CARD_PICPATH + c_afferent_cjid + "img%d.jpg -filter_complex amix=inputs=2:duration=first:dropout_transition=2 -crf " + c_cur_tmp_r + " -r " + c_jt_z + " " + c_cur_vediopath + c_cur_locvediocjfile;
                } else {
                    ffmpeg_cmd = "-y -i " + c_cur_vediopath + c_cur_tmp_locmp3_d + " -i " + SD_CARD_PICPATH + c_afferent_cjid + "img%d.jpg -crf " + c_cur_tmp_r + " -r " + c_jt_z + " " + c_cur_vediopath + c_cur_locvediocjfile;
                }
            }
            // The command is split on single spaces, so no path or value put into it may contain a
            // space.
            String[] ffmpegCommand = ffmpeg_cmd.split(" ");
            if (ffmpegCommand.length != 0) {
                execFFmpegBinary(ffmpegCommand,c_cur_vediopath,c_cur_locvediocjfile,"",1);
            }
        }
    }

    //生成视频
    private void lpffmpegmp4mp3() {
        //crop=w:h:x:y w为要裁剪的宽;h为要裁剪的高;x为左上角的x坐标;y为左上角的y坐标
        String ffmpeg_cmd = "";
        // The crop size is the WebView size divided by the capture scale c_cur_tmp_pic_b. The y
        // offset skips the status bar height at the same scale. Example: a 1080x1920 view with b=2
        // gives crop=540:960:0:y2.
        int i_tmp_x = mWebmainView.getWidth()/c_cur_tmp_pic_b;
        int i_tmp_y = mWebmainView.getHeight()/c_cur_tmp_pic_b;
        int i_tmp_y2 = ((pubapplication) getApplication()).getStatusHeight(webeditmain.this)/c_cur_tmp_pic_b;

        //按屏幕大小裁剪视频
        ffmpeg_cmd = "-y -i " + c_cur_vediopath + c_tmp_locvediofile
                + " -vf crop="+i_tmp_x+":"+i_tmp_y+":0:"+i_tmp_y2
                + " -crf "+ c_cur_tmp_r +" -r "+ c_jt_z + c_jt_bv
                + " " + c_cur_vediopath + c_cur_locvediocjfile;

        tmp_dfile = new File(c_cur_vediopath + c_cur_tmp_locmp3_d);
        // Music is added only when c_cur_scsy_fs is 1, there is web music, and the default mp3
        // already exists. Otherwise the plain crop command above is kept.
        if (c_cur_scsy_fs==1 && c_jt_webmusicurl.length()>0 && tmp_dfile.exists()) {
            if (c_jt_webmp3lxurl.length()>0) {
                tmp_dfile = new File(c_cur_vediopath + c_cur_tmp_locmp3_lx);
                if (!tmp_dfile.exists()) {
                    try {
                        ((pubapplication) getApplication()).getFileURI(c_jt_webmp3lxurl, c_cur_vediopath, c_cur_tmp_locmp3_lx);
                    } catch (Exception e) {
                        c_cur_tmp_locmp3_lx = "";
                    }
                }
            } else {
                c_cur_tmp_locmp3_lx = "";
            }
            if (c_cur_tmp_locmp3_lx.length()>0) {
                // The default mp3 is looped without end (-stream_loop -1), and -shortest ends the
                // output with the video. Map 0:a takes the audio from the first input only.
                ffmpeg_cmd = "-y -stream_loop -1 -i " + c_cur_vediopath + c_cur_tmp_locmp3_d
                        + " -i " + c_cur_vediopath + c_cur_tmp_locmp3_lx
                        + " -i " + c_cur_vediopath + c_tmp_locvediofile
                        + " -filter_complex amix=inputs=2:duration=first:dropout_transition=2"
                        + " -vf crop="+i_tmp_x+":"+i_tmp_y+":0:"+i_tmp_y2
                        + " -crf "+ c_cur_tmp_r +" -r "+ c_jt_z + c_jt_bv
                        + " -map 1:v -map 0:a -shortest"
                        + " " + c_cur_vediopath + c_cur_locvediocjfile;
            } else {
                ffmpeg_cmd = "-y -stream_loop -1 -i " + c_cur_vediopath + c_cur_tmp_locmp3_d
                        + " -i " + c_cur_vediopath + c_tmp_locvediofile
                        + " -vf crop="+i_tmp_x+":"+i_tmp_y+":0:"+i_tmp_y2
                        + " -crf "+ c_cur_tmp_r +" -r "+ c_jt_z + c_jt_bv
                        + " -map 1:v -map 0:a -shortest"
                        + " " + c_cur_vediopath + c_cur_locvediocjfile;
            }
        }
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(c_cur_vediopath + c_tmp_locvediofile);
            // The duration is read in whole seconds. A source that cannot be read makes the
            // command empty, deletes the file and posts message 20 with a hint.
            i_sp_duration = (Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)))/1000;
        } catch (Exception e) {
            tmp_dfile = new File(c_cur_vediopath + c_tmp_locvediofile);
            if (tmp_dfile.exists()) tmp_dfile.delete();
            tmp_dfile = null;
            ffmpeg_cmd = "";
            String i_tmp_hint = "视频生成失败，可能是没有权限或手机系统暂不支持";
            if (c_cur_tmp_pic_b==2) {
                i_tmp_hint = "你把视频尺寸改成屏幕完整大小再去试试。";
            }
            Message msg = new Message();
            msg.what = 20;
            Bundle bundle_a = new Bundle();
            bundle_a.putString("msg_a", i_tmp_hint);
            msg.setData(bundle_a);
            load_handler.sendMessage(msg);
        }
        try {
            retr.release();
        } catch (Exception e) {
        }
        // Splitting an empty string yields one empty element, not zero, so the length check does
        // not stop a failed run from reaching execFFmpegBinary.
        String[] ffmpegCommand = ffmpeg_cmd.split(" ");
        if (ffmpegCommand.length != 0) {
            execFFmpegBinary(ffmpegCommand,c_cur_vediopath,"","",5);
        }
    }

    /*
    //页面判定再截图
    */
    private void pubforpage(){
        // c_jt_curpagenum is 1-based, so it stays in this branch through the last page and leaves
        // when it goes past the list length.
        if (arr_mp4pagelist.length >= c_jt_curpagenum) {
            b_cur_thread = true;
            if (c_jt_curpagenum>1) {
                if (c_afferent_type.equalsIgnoreCase("2")) {
                    mWebmainView.loadUrl("javascript:ModelJumpPage(" + arr_mp4pagelist[c_jt_curpagenum-1] + ");");
                } else {
                    mWebmainView.loadUrl("javascript:eqxiu.pageScroll(" + arr_mp4pagelist[c_jt_curpagenum-1] + ");");
                }
            }
            // The current page value is saved under crea_type "2" before capture. readffmpegcmd
            // later saves type "3" for the video step.
            SharedPreferences.Editor editor = tmp_cur_preferences.edit();
            editor.putString("crea_type","2");
            editor.putString("crea_value",""+arr_mp4pagelist[c_jt_curpagenum-1]);
            editor.putString("crea_cjjd",c_afferent_cjid);
            editor.commit();
            pubforjt();
        } else {
            b_cur_thread = false;
            // Past the last page, the delays are reset and the view goes back to page 1. Video
            // creation then starts after 1000 ms.
            mWebmainView.loadUrl("javascript:rep_delaytime(1,1,1,1);");
            if (c_afferent_type.equalsIgnoreCase("2")) {
                mWebmainView.loadUrl("javascript:ModelJumpPage(1);");
            } else {
                mWebmainView.loadUrl("javascript:eqxiu.pageScroll(1);");
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    readffmpegcmd();
                    flay_webeditmain_load.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /*
    //切成截图jpg
    */
    private void pubforjt(){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                c_jt_num++;
                Bitmap i_CutBitmap = null;
                try {
                    mWebmainView.setDrawingCacheEnabled(true);
                    i_CutBitmap = mWebmainView.getDrawingCache();
                    // The drawing cache bitmap belongs to the view and is dropped by
                    // setDrawingCacheEnabled(false) below, so it is copied first, while the cache
                    // is still on.
                    i_CutBitmap = Bitmap.createBitmap(i_CutBitmap);
                } catch (Exception e) {
                    i_CutBitmap = null;
                    ((pubapplication) getApplication()).showpubToast("初始化视频失败！"+e.getMessage().toString());
                    readreloadclean(4);
                }
                // Frame files are named img1.jpg, img2.jpg and so on from the running capture
                // count. This gives the unbroken sequence that the img%d.jpg input pattern in
                // readffmpegcmd expects.
                if (i_CutBitmap!=null) createpic_Thread(c_jt_num,i_CutBitmap);
                mWebmainView.setDrawingCacheEnabled(false);

                // Percent done is captures taken over the total planned captures, c_jt_sumnum per
                // page times the page count. Example: 5 shots per page and 4 pages gives 20 in
                // all, so the 10th capture shows 10*100/20 = 50%.
                progressDialog.setMessage("正在初始化视频("+c_jt_num*100/(c_jt_sumnum*arr_mp4pagelist.length)+"%)，请不要关闭窗体或锁屏，请稍等...");
                // Stays on the current page until the running capture count reaches c_jt_sumnum
                // times the 1-based page number, then moves to the next page. c_jt_num is never
                // reset, so the threshold has to grow with the page number.
                if (c_jt_num < c_jt_sumnum*c_jt_curpagenum){
                    pubforjt();
                } else {
                    c_jt_curpagenum++;
                    pubforpage();
                }
            }
        }, 100);
    }

    private void createpic_Thread(final int tmp_num, final Bitmap tmp_bitmap){
        t_cur_thread = new Thread(new Runnable() {
            public void run() {
                try {
                    Bitmap c_cur_bitmap = ((pubapplication) getApplication()).PicdecodeBitmap(tmp_bitmap,c_cur_tmp_pic_w,c_cur_tmp_pic_h,Color.BLACK);
                    // If the scaled bitmap cannot be written, c_tmp_mr_bitmap is written under the
                    // same name instead. This keeps the numbered sequence without gaps.
                    if (!((pubapplication) getApplication()).Bitmaptofile(c_cur_bitmap,SD_CARD_PICPATH + c_afferent_cjid + "img" + tmp_num + ".jpg", 80)) {
                        ((pubapplication) getApplication()).Bitmaptofile(c_tmp_mr_bitmap,SD_CARD_PICPATH + c_afferent_cjid + "img" + tmp_num + ".jpg", 80);
                    }

                    // Both the scaled copy and the captured copy are recycled on this worker
                    // thread once the file is written. The caller keeps no reference to either.
                    if (null != c_cur_bitmap && !c_cur_bitmap.isRecycled()) {
                        c_cur_bitmap.recycle();
                        System.gc();
                    }
                    if (null != tmp_bitmap && !tmp_bitmap.isRecycled()) {
                        tmp_bitmap.recycle();
                        System.gc();
                    }
                } catch (Exception e) {
                    ((pubapplication) getApplication()).showpubToast("初始化视频失败！" + e.getMessage().toString());
                    readreloadclean(4);//结束创建工作
                }
            }
        });
        t_cur_thread.start();
    }

    /*
     //等待页面加载完成后再检查生成的视频
    */
    private void chkcreateisdata(final String crea_type,final String crea_value){
        // Checks once a second until the page has finished loading, and repeats with no limit.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (c_tmp_isloadfinish) {
                    readmp4hint(crea_type,crea_value);
                } else {
                    chkcreateisdata(crea_type,crea_value);
                }
            }
        }, 1000);
    }
}
