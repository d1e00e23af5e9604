package com.ixvevio.zppt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class HBPTView extends LanBaseActivity {

    private int c_afferent_num = 2;
    private String c_afferent_hlid = "";        //传入的id参数

    private String c_afferent_sort = "";   //传入的sortclass参数
    private String c_afferent_xl = "";   //传入的xl参数
    private String c_afferent_price = "0";  // 建议出售价
    private String c_afferent_lochbid = "";  // 本地的缓存id
    private boolean c_is_lochb=false;   // 判断是不是本地缓存的合拍
    private boolean c_is_otherin=false;   // 判断是不是其它页面跳入的

    DisplayMetrics c_pub_dm;
    HorizontalScrollView hsview_hbptview_mb;
    HorizontalScrollView hsview_hbptview_pznr;
    RelativeLayout rlay_hbptview_dhwv;
    LinearLayout hsview_hbptview_ys;

    private PZNRAdapter pznradapter;

    Button btn_hbptview_mbsel;
    Button btn_hbptview_nrsel;
    Button btn_hbptview_yssel;
    Button btn_hbptview_thpic;
    Button btn_hbptview_gifsel;

    private String c_cur_ptmb_falg = "0";  // 当前模板标识

    private String c_cur_ptnr_json = "";  // 当前的模板的ptnr文件
    private boolean b_isload_hbmb=false;  // 判断是不是加载过模板了
    private int i_tmp_issel = 1;

    private ProgressDialog progressDialog;

    private Uri c_tmp_save_nameuri;
    private Handler load_handler;
    private String c_tmp_save_pathname = "";

    private IWXAPI weixin_api;

    // 分享后的回调
    private UMShareListener umShareListener;

    private UMShareListener umShareListener_a;

    // 计算分享次数
    private boolean jumptojscount() {
        boolean b_return;
        b_return = false;
        try {
            // The request signature mixes the current date into the hash, so the server can reject
            // a replay on another day.
            String tmp_date = ((pubapplication) getApplication()).GetNowDate(1);
            String tmp_ac = MD5.lowMD5("ixvevio_savepuddata_60" + tmp_date);
            String tmp_ac_2 = MD5.lowMD5("wyx_qjjs_60_1_" + c_afferent_hlid);

            Map<String, String> map_params = new HashMap<String, String>();
            map_params.put("c_lb", "60");
            map_params.put("c_hlid", this.c_afferent_hlid);
            map_params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
            map_params.put("c_fs", "1");
            map_params.put("c_ac", tmp_ac);
            map_params.put("c_ac2", tmp_ac_2);
            map_params.put("c_acdate", tmp_date);
            map_params.put("c_app", "a" + getResources().getString(R.string.name_lm));
            // Blocking network call; a non-"1" reply or any exception counts as not recorded and
            // returns false.
            String result = pubfunc.sendPostRequest(((pubapplication) getApplication()).c_pub_webdomain_m + ((pubapplication) getApplication()).c_save_pubdata_m_url, map_params, "utf-8", 6);
            if (result.equalsIgnoreCase("1")) {
                b_return = true;
            }
        } catch (Exception e) {
            b_return = false;
        }
        return b_return;
    }


    // 调用系统分享
    private void readsystemsharepub() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            //设置分享的内容
            shareIntent.setType("image/png");

            //系统分享
            shareIntent.putExtra(Intent.EXTRA_STREAM, c_tmp_save_nameuri);

            //设置分享列表的标题，并且每次都显示分享列表
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.ixvevio_apptext)));
        } catch (Exception e) {
            ((pubapplication) getApplication()).showpubToast("调用系统分享失败！" + e.getMessage().toString());
        }
    }
    // 公用的分享用函数,系统分享
    private void readsharepub() {
        // 启动分享
        if (((pubapplication) getApplication()).c_cur_language != 1) {
            // 延时启动系统分享
            Handler handler = new Handler();
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    readsystemsharepub();
                }
            };
            handler.postDelayed(myRunnable, 500);
        } else {
            MMAlert.showAlert(HBPTView.this, getString(R.string.send_share),
                    getResources().getStringArray(R.array.send_share_item3),
                    null, new MMAlert.OnAlertSelectId() {
                        @Override
                        public void onClick(int whichButton) {
                            switch (whichButton) {
                                case 0:
                                    readweixin(0, c_tmp_save_pathname);
                                    break;
                                case 1:
                                    readweixin(1, c_tmp_save_pathname);
                                    break;
                                case 2:
                                    readumengshare(c_tmp_save_pathname);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    // 调用微信独立SDK分享图片
    // scene,0是朋友,1是朋友圈
    private void readweixin(int scene,String c_pathname) {
        // 需要检查是否安装了微信客户端
        boolean isWXAppInstalledAndSupported;
        isWXAppInstalledAndSupported = ((pubapplication) getApplication()).checkApkExist(HBPTView.this, "com.tencent.mm");
        if (isWXAppInstalledAndSupported) {
            try {
                // 初始化一个WXImageObject对象，填写分享的本地图片路径
                WXImageObject imgObj = new WXImageObject();
                // On API 30 and later a provider URI string is passed instead of a raw file path,
                // since the path is not readable by WeChat there.
                if (Build.VERSION.SDK_INT >= 30)
                    imgObj.setImagePath(((pubapplication) getApplication()).getDSFFileUri(HBPTView.this,1,c_pathname));
                else
                    imgObj.setImagePath(c_pathname);

                imgObj.entranceMiniProgramUsername = ((pubapplication) getApplication()).wx_xcx_ysid;
                // Shared images carry a mini program entrance pointing at the design page.
                imgObj.entranceMiniProgramPath = "pages/design/design";

                // 初始化一个WXMediaMessage对象
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                // 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("img");// transaction字段用于唯一标识一个请求
                req.message = msg;
                if (scene==0)
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                else
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                // 调用api接口发送数据到微信
                weixin_api.sendReq(req);
            } catch (Exception e) {
            }
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
    }

    // 调用微信独立SDK分享网址
    // scene,0是朋友,1是朋友圈
    private void readweixinurl(int scene) {
        // 需要检查是否安装了微信客户端
        boolean isWXAppInstalledAndSupported;
        isWXAppInstalledAndSupported = ((pubapplication) getApplication()).checkApkExist(HBPTView.this, "com.tencent.mm");
        if (isWXAppInstalledAndSupported) {
            String sharetitle="企盼照片拼图，让您的照片更精彩";
            if (scene==1)
                sharetitle="一款不错的拼图且会动的照片软件";

            // 初始化一个WXWebpageObject，填写url
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = ((pubapplication) getApplication()).c_cur_down_domain+"/down/zpptxc.html?c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;

            // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = sharetitle;
            msg.description = "一款好用的拼图软件，将您的照片拼出花样来！";
            Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_96);
            msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumb, true,0,100);  // 设置缩略图

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
            req.message = msg;
            if (scene==0)
                req.scene = SendMessageToWX.Req.WXSceneSession;
            else
                req.scene = SendMessageToWX.Req.WXSceneTimeline;

            // 调用api接口发送数据到微信
            weixin_api.sendReq(req);
            ((pubapplication) getApplication()).progress_wait(HBPTView.this, 2000, R.string.wait_message) ;
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
    }

    // 微信，小程序邀请好友,用于推广
    private void readweixinxcx() {
        boolean isWXAppInstalledAndSupported;

        // 需要检查是否安装了微信客户端
        isWXAppInstalledAndSupported = ((pubapplication) getApplication()).checkApkExist(HBPTView.this, "com.tencent.mm");
        if (isWXAppInstalledAndSupported) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            // 兼容低版本的网页链接
            String shareurl = ((pubapplication) getApplication()).c_cur_down_domain+"/zt/?c_app=a"+getResources().getString(R.string.name_lm);

            // Grade "0" users share without a referral id; all other grades add c_user to the link
            // and tjuser to the mini program path.
            if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))   // 设备上的用户等级
                shareurl=shareurl+"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
            // 兼容低版本的网页链接
            miniProgramObj.webpageUrl = shareurl;
            // miniProgramType  默认=0(正式版)，1(开发版)，2(体验版)
            miniProgramObj.miniprogramType = 0;
            miniProgramObj.userName = ((pubapplication) getApplication()).wx_xcx_ysid;
            // 小程序目录路径
            String tjuser="";
            if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))   // 设备上的用户等级
                tjuser="?tjuser="+((pubapplication) getApplication()).c_pub_cur_user;
            miniProgramObj.path = "pages/design/design"+tjuser;

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = "多图组合,九图长图轻松拼图";
            msg.description = "";
            int lx_icon=1;
            Random rand = new Random();  // 产生一个随机数
            // nextInt(2) gives 0 or 1, so lx_icon is 1 or 2 with even odds and picks one of two
            // title and thumbnail pairs.
            lx_icon = 1 + rand.nextInt(2);
            if (lx_icon==2) {
                msg.title = "九宫格,切九图,爱心图,拼长图";
                Bitmap icon_bmp = BitmapFactory.decodeResource(getResources(), R.drawable.main_zppt_2);
                msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(icon_bmp, false,1,96);  // 设置缩略图
            } else {
                Bitmap icon_bmp = BitmapFactory.decodeResource(getResources(), R.drawable.main_zppt_1);
                msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(icon_bmp, false,1,96);  // 设置缩略图
            }
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
            req.message = msg;
            // scene,0是朋友,1是朋友圈
            req.scene = SendMessageToWX.Req.WXSceneSession;

            // 调用api接口发送数据到微信
            weixin_api.sendReq(req);

            // 重置一下当前模板标识
            c_cur_ptmb_falg="0";
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法分享！");
        }
    }

    // 调用umengshare共享函数
    private void readumengshare(String c_pathname) {
        // 检测是否安装了新浪
        boolean isWXAppInstalledAndSupported;
        // Gated on the Weibo client being installed, although the panel also lists QQ and QZone.
        isWXAppInstalledAndSupported = ((pubapplication) getApplication()).checkApkExist(HBPTView.this, "com.sina.weibo");
        if (isWXAppInstalledAndSupported) {
            String sharetitle=getResources().getString(R.string.ixvevio_apptext);
            String sharetext=sharetitle;
            // 创建图片对象
            File tmp_file_share = new File(c_tmp_save_pathname);
            UMImage image = new UMImage(HBPTView.this, tmp_file_share);
            new ShareAction(HBPTView.this).withText(sharetext)
                    .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)//传入平台
                    .withMedia(image)
                    .withText(sharetext)
                    .setCallback(umShareListener)//回调监听器
                    .open();
        } else {
            ((pubapplication) getApplication()).showpubToast( "您还没有安装新浪微博，无法分享！");
        }
    }

    // 调用umengshare共享的网页函数
    private void readumengshareurl() {
        // 检测是否安装了新浪
        boolean isWXAppInstalledAndSupported;
        isWXAppInstalledAndSupported = ((pubapplication) getApplication()).checkApkExist(HBPTView.this, "com.sina.weibo");
        if (isWXAppInstalledAndSupported) {
            // An empty topic list falls back to a fixed pipe-separated set, so the split below
            // never yields an empty array here.
            String tmp_sort = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
            if (tmp_sort.length()<1)  // 是不是有传入专题
                tmp_sort = "生日|开业|招生|报聘|美容|寿宴|百日|满月";

            String[] weburlArr;
            weburlArr = tmp_sort.split("\\|");

            Random rand = new Random();  // 产生一个随机数
            // nextInt(length+1) yields 0..length; the extra value equal to length selects the
            // generic download page instead of a topic, so with the eight default topics each
            // outcome has a 1 in 9 chance.
            int tmp_index = rand.nextInt(weburlArr.length+1);
            String shareurl;
            String sharetag="";
            String sharetitle="";
            if (tmp_index==weburlArr.length)
                shareurl = ((pubapplication) getApplication()).c_cur_down_domain+"/down/zpptxc.html?c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
            else {
                // 取当前的专题
                String c_type = weburlArr[tmp_index];
                // Only an underscore after the first character splits the entry; "_abc" (index 0)
                // or no underscore keeps the whole entry as both tag and URL topic.
                if (c_type.indexOf("_") > 0) {  // 有下划线的,有分类标签
                    sharetag = c_type.substring(0,c_type.indexOf("_"));
                    c_type = c_type.substring(c_type.indexOf("_") + 1);
                }
                else
                    sharetag = c_type;

                sharetitle = "精美的"+sharetag+"专题，轻松制作请柬邀请函";
                shareurl = ((pubapplication) getApplication()).c_cur_down_domain+"/zt/?c_tag="+c_type+"&c_app=a"+getResources().getString(R.string.name_lm);
                if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))   // 设备上的用户等级
                    shareurl=shareurl+"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
            }

            String sharetext;
            // This overwrites the topic title built above, so the web card always carries the app
            // text as its title; only sharetext keeps the topic tag, which stays empty on the
            // download-page branch.
            sharetitle=getResources().getString(R.string.ixvevio_apptext);
            sharetext="精美的"+sharetag+"专题，查看地址："+shareurl;

            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_96);
            UMImage thumbImg = new UMImage(HBPTView.this, bmp);
            UMWeb web = new UMWeb(shareurl);
            web.setTitle(sharetitle);
            web.setThumb(thumbImg);
            web.setDescription(sharetext);
            new ShareAction(HBPTView.this).withText(sharetitle)
                    .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)//传入平台
                    .withMedia(thumbImg)
                    .withText(sharetitle)
                    .withMedia(web)
                    .setCallback(umShareListener_a)//回调监听器
                    .open();
        } else {
            ((pubapplication) getApplication()).showpubToast( "您还没有安装新浪微博，无法分享！");
        }
    }

    /**
     * Runs the ffmpeg command asynchronously. fs 1 produces an animated image, fs 2 a video; on
     * success the source at old_path is deleted and the result opened at savepath+savename. Any
     * other fs value shows the dialog but, on success, neither dismisses it nor deletes the
     * source.
     */
    private void execFFmpegBinary(String pms, final String savepath, final String savename, final String old_path, final int fs) {
        // 显示进度条
        Message c_msg_b = new Message();
        c_msg_b.what = 30;
        Bundle data1 = new Bundle();
        if (fs == 1)
            data1.putString("msg_a", getResources().getString(R.string.pic_noclock));
        else if (fs == 2)
            data1.putString("msg_a", getResources().getString(R.string.video_noclock));
        c_msg_b.setData(data1);
        load_handler.sendMessage(c_msg_b);

        // Outside touches are blocked while encoding so the dialog cannot be dismissed mid-run;
        // success restores this before dismissing.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The callbacks run off the UI thread; failure is reported through load_handler (message
        // 10) rather than touching views directly, and the dialog is not dismissed here.
        FFmpegKit.executeAsync(pms, new FFmpegSessionCompleteCallback() {
            @Override
            public void apply(FFmpegSession session) {
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    if (fs == 1) {   // 图生动
                        // 删除原始文件
                        File old_file = new File(old_path);
                        if (old_file.exists()) {
                            old_file.delete();
                        }
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();

                        Intent intent = new Intent(HBPTView.this, UserGifPlay.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("c_in_giffile", savepath+savename);  //传入gif文件路径
                        bundle.putString("c_in_price", "0");  //传入出售的价格
                        // Flag "1" marks the current template, and in that case the player is told
                        // false.
                        if (c_cur_ptmb_falg.equalsIgnoreCase("1"))
                            bundle.putBoolean("c_in_flag", false);
                        else
                            bundle.putBoolean("c_in_flag", true);
                        bundle.putInt("c_in_fs", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (fs == 2) {  // 视频
                        // 删除原始文件
                        File old_file = new File(old_path);
                        if (old_file.exists()) {
                            old_file.delete();
                        }
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();

                        // Computed after the dialog is dismissed and passed to the player as its
                        // flag.
                        boolean b_isreguser = chkhbspcs();

                        Intent intent = new Intent(HBPTView.this, UserVedioPlay.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("c_go_sppath", savepath);
                        bundle.putString("c_go_spfile", savename);
                        bundle.putString("c_go_sptype", "1");
                        bundle.putString("c_in_cjid", "");
                        bundle.putString("c_in_type", "");
                        bundle.putString("c_in_title", "");
                        bundle.putString("c_in_price", c_afferent_price);  //传入建议的出售价格
                        bundle.putBoolean("c_in_flag", b_isreguser);
                        bundle.putInt("c_in_fs", 5);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    // Any non-success return code, including a cancel, ends up here.
                    Message c_msg_b = new Message();
                    c_msg_b.what = 10;
                    Bundle data1 = new Bundle();
                    data1.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
                    c_msg_b.setData(data1);
                    load_handler.sendMessage(c_msg_b);
                }
            }
        }, new LogCallback() {
            @Override
            public void apply(Log log) {

            }
        }, new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
                // Only the video path updates progress text; the animated-image path keeps the
                // initial message.
                if (fs == 2) { // 制作视频进度条更新
                    Message c_msg_b = new Message();
                    c_msg_b.what = 30;
                    Bundle data1 = new Bundle();
                    // getTime() is in milliseconds, so 2500 ms shows as "第3.5秒"; the +1 makes the
                    // first second read as 1 rather than 0. The value is a double, not rounded.
                    data1.putString("msg_a", "正在生成视频(总长10秒,正在处理第" + (statistics.getTime()/1000.0 + 1.0) + "秒)，请不要关闭窗体，请稍等...");
                    c_msg_b.setData(data1);
                    load_handler.sendMessage(c_msg_b);
                }
            }
        });
    }

    private void loadpznrlist() {
        try {
            // Ten characters or fewer counts as no content, so "[]" or a tiny array skips parsing
            // and falls to the template load below.
            if (c_cur_ptnr_json.length()>10)   // 模板章节nr
            {
                // 加载容器封装
                JSONArray jsonarray = new JSONArray(c_cur_ptnr_json);
                // 设置加载的样式及参数
                setPZNRGridView(c_pub_dm.density, jsonarray.length() + 2);
                pznradapter.clean();
                // The first cell is always a placeholder entry with type "0", ahead of the parsed
                // items.
                pznradapter.addPZNRListView(1, "0", "0", "0", "",
                        "", "", "", "0","");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonObj = jsonarray.getJSONObject(i);
                    // A missing type defaults to "4" (image), so entries without a type are
                    // treated as images.
                    String cur_type = jsonObj.optString("type","4");     // type类型 : 4图片
                    String cur_page = jsonObj.optString("page",""); // page页码
                    String cur_id = jsonObj.optString("id",""); // id代表
                    String cur_css = jsonObj.optString("css",""); // css位置
                    String cur_width = jsonObj.optString("width","200"); // width宽度
                    String cur_height = jsonObj.optString("height","200"); // height高度
                    String cur_txt = jsonObj.optString("txt",""); // txt内容
                    String cur_is3d = jsonObj.optString("is3d","0");
                    String cur_isgl = jsonObj.optString("isgl",""); // isgl光影

                    // 类型4和2没有内容的跳过
                    if ((cur_type.equalsIgnoreCase("4") || cur_type.equalsIgnoreCase("2")) && cur_txt.length() == 0) {
                        continue;
                    }
                    String tmp_ico = cur_txt;
                    // A thumbnail resize suffix is added only for OSS-hosted images that have no
                    // processing parameter yet, so it is never applied twice.
                    if (cur_type.equalsIgnoreCase("4") && ((pubapplication) getApplication()).checkOSSDomain(cur_txt)  //判断是不是阿里云的网址
                            && cur_txt.indexOf("?x-oss-process=image") < 0) {
                        // 如果是阿里云的取缩略图
                        tmp_ico = cur_txt + "?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_200";
                    }
                    pznradapter.addPZNRListView(1, cur_type, cur_page, cur_id, cur_css,
                            cur_width, cur_height, tmp_ico, cur_is3d,cur_isgl);
                }
                pznradapter.notifyDataSetChanged();
                // 加载完毕后判断是否传入了模板标识,设置默认显示
                btn_hbptview_nrsel.setVisibility(View.VISIBLE);
                // Switches straight to the content tab only once per external entry, and not for
                // xl "870"; clearing c_is_otherin stops later reloads from forcing the tab again.
                if (c_is_otherin && !c_afferent_xl.equalsIgnoreCase("870"))
                {
                    // The picture button needs a positive count and no local cache id.
                    if ((c_afferent_num>0) && (c_afferent_lochbid.length()==0))
                        btn_hbptview_thpic.setVisibility(View.VISIBLE);		//工具栏图片按钮设置可见
                    else
                        btn_hbptview_thpic.setVisibility(View.GONE);		//工具栏图片按钮设置不可见

                    btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                    btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
                    btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);

                    hsview_hbptview_mb.setVisibility(View.GONE);
                    hsview_hbptview_pznr.setVisibility(View.VISIBLE);
                    hsview_hbptview_ys.setVisibility(View.GONE);
                    rlay_hbptview_dhwv.setVisibility(View.GONE);

                    // 2 marks the content tab as the active one.
                    i_tmp_issel = 2;
                    c_is_otherin = false;
                }
            }
        }catch(Exception e)
        {
            // Any parse or adapter error hides the content tab instead of propagating.
            btn_hbptview_nrsel.setVisibility(View.GONE);
        }

        // Checked separately from the try block, so empty content hides the content tab even when
        // nothing was thrown.
        if (c_cur_ptnr_json.length()<=10)   // 没有模板内容时加载模板
        {
            btn_hbptview_nrsel.setVisibility(View.GONE);
            // Templates load at most once per activity (b_isload_hbmb) and never for a locally
            // cached composite.
            if (!c_is_lochb && !b_isload_hbmb) {
                b_isload_hbmb = true;
                load_Thread(1, 0, c_afferent_sort,"1");
            }
        }
    }

}
