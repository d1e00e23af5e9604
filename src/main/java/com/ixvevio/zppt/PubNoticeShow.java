/*
 * Shows one notice passed in through intent extras, or forwards it elsewhere without showing it.
 * onCreate reads the extras in onBundle, which rewrites a user marker in both URLs and then picks
 * a path by type. Type 3 opens the URL in an outside viewer and type 4 shows a toast, both then
 * finishing. Type 2 with both URLs opens webmain and finishes, while type 2 with only a page URL
 * and every other type build the screen through onInit and then onInitEvent. onInit creates the
 * WeChat API object and loading overlay that later shares and the picture load use, and the
 * picture, loaded on a worker thread into mBitmap, is recycled in onDestroy.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.InputStream;
import java.net.URL;

public class PubNoticeShow extends LanBaseActivity {
    /**
     * Created only in onInit, so readweixin can run only after the screen was built, which the
     * click handlers guarantee.
     */
    private IWXAPI weixin_api; // 微信
    /**
     * Filled from the intent extras in onBundle; the two URL fields may then be rewritten there
     * before any other method reads them.
     */
    private String c_cur_tg_id = "", c_cur_tg_type = "", c_cur_tg_applb = "", c_cur_tg_name = "", c_cur_tg_text = "";
    private String c_cur_tg_pic = "", c_cur_tg_url = "", c_cur_tg_shareurl = "";
    ImageView img_pubnoticeshow;
    /**
     * Written on the worker thread in readwebnoticepic, read on the UI thread to fill
     * img_pubnoticeshow, and recycled in onDestroy.
     */
    Bitmap mBitmap;
    /**
     * Inflated and added over the whole layout in onInit; stays null on paths that finish without
     * building the screen.
     */
    private View loadshowFramelayout = null;

    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView, otherwise Android throws
        // when the feature is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pubnoticeshow);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());
        // Leaked SQLite objects are logged and then the process is killed, so such a leak anywhere
        // under this activity ends the app.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        this.onBundle();
    } // onCreate

    private void onBundle() {
        Bundle bundle = this.getIntent().getExtras();
        this.c_cur_tg_id = bundle.getString("c_tg_id");
        this.c_cur_tg_type = bundle.getString("c_tg_type");
        this.c_cur_tg_applb = bundle.getString("c_tg_applb");
        this.c_cur_tg_name = bundle.getString("c_tg_name");
        this.c_cur_tg_text = bundle.getString("c_tg_text");
        this.c_cur_tg_pic = bundle.getString("c_tg_pic");
        this.c_cur_tg_url = bundle.getString("c_tg_url");
        this.c_cur_tg_shareurl = bundle.getString("c_tg_shareurl");
        // A share URL of zero or one character counts as no share URL, which the type 2 check
        // below relies on.
        if (this.c_cur_tg_shareurl.length() < 2) {
            this.c_cur_tg_shareurl = "";
        }
        if (this.c_cur_tg_url.indexOf("/0-0@") > 0) {
            if (((pubapplication) this.getApplication()).c_pub_cur_user.length() != 0) {
                this.c_cur_tg_url = this.c_cur_tg_url.replace("/0-0@",
                        "/11-" + ((pubapplication) this.getApplication()).c_pub_cur_user + "@");
            } else {
                this.c_cur_tg_url = this.c_cur_tg_url.replace("/0-0@", "/11-0@");
            }
        }
        // Same rewrite as above, applied to the share URL so shared links carry the same user part
        // as the page URL.
        if (this.c_cur_tg_shareurl.indexOf("/0-0@") > 0) {
            if (((pubapplication) this.getApplication()).c_pub_cur_user.length() != 0) {
                this.c_cur_tg_shareurl = this.c_cur_tg_shareurl.replace("/0-0@",
                        "/11-" + ((pubapplication) this.getApplication()).c_pub_cur_user + "@");
            } else {
                this.c_cur_tg_shareurl = this.c_cur_tg_shareurl.replace("/0-0@", "/11-0@");
            }
        }
        // Type 2 with page and share URL both longer than two characters skips this screen; with a
        // page URL but no share URL it shows the notice first. A share URL of exactly two
        // characters matches neither branch, so nothing is built.
        if (this.c_cur_tg_type.equalsIgnoreCase("2")) {
            if (this.c_cur_tg_url.length() > 2 && this.c_cur_tg_shareurl.length() > 2) {
                this.readwebviewfun();
                PubNoticeShow.this.finish();
            } else if (this.c_cur_tg_url.length() > 2 && this.c_cur_tg_shareurl.length() < 2) {
                this.onInit();
                this.onInitEvent();
            }
        } else if (this.c_cur_tg_type.equalsIgnoreCase("3")) {
            // Opening the external viewer and finishing means this activity never draws its layout
            // for type 3.
            Uri uri = Uri.parse(this.c_cur_tg_url);
            Intent intent_outurl = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent_outurl);
            PubNoticeShow.this.finish();
        } else if (this.c_cur_tg_type.equalsIgnoreCase("4")) {
            ((pubapplication) this.getApplication()).showpubToast("请下载第三方应用，才能使用！");
            PubNoticeShow.this.finish();
        } else {
            this.onInit();
            this.onInitEvent();
        }
    }

    /**
     * Builds the visible notice from the fields set in onBundle; the title is always set, while
     * the text and image views are hidden when they have nothing to show.
     */
    private void onInit() {
        // loadshow
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        RelativeLayout rl = (RelativeLayout) PubNoticeShow.this.findViewById(R.id.pubnoticeshow_RLayout);
        // Added last so it sits on top of the notice views, and hidden straight away until a
        // picture load shows it.
        rl.addView(loadshowFramelayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        loadshowFramelayout.setVisibility(View.GONE);
        // init
        this.weixin_api = WXAPIFactory.createWXAPI(PubNoticeShow.this, ((pubapplication) this.getApplication()).WEIXIN_API_KEY);
        TextView txt_pubnoticeshow_title = (TextView) this.findViewById(R.id.txt_pubnoticeshow_title);
        txt_pubnoticeshow_title.setText(this.c_cur_tg_name);
        TextView txt_pubnoticeshow = (TextView) this.findViewById(R.id.txt_pubnoticeshow);
        txt_pubnoticeshow.setText(this.c_cur_tg_text);
        // A text of fewer than two characters hides the text view rather than leaving an empty
        // gap.
        if (this.c_cur_tg_text.length() < 2) {
            txt_pubnoticeshow.setVisibility(View.GONE);
        }
        img_pubnoticeshow = (ImageView) this.findViewById(R.id.img_pubnoticeshow);
        // The picture is fetched on its own thread. The overlay is shown first, and a 1000 ms delay
        // then calls closeloadshowpar(false), which waits another 1000 ms. The overlay therefore
        // disappears about 2 s after this point, whether or not the image loaded.
        if (this.c_cur_tg_pic.length() > 1) {
            PubNoticeShow.this.closeloadshowpar(true);
            new Thread(new Runnable() {
                public void run() {
                    PubNoticeShow.this.readwebnoticepic();
                }
            }).start();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //execute the task
                    PubNoticeShow.this.closeloadshowpar(false);
                }
            }, 1000);
        } else {
            img_pubnoticeshow.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the notice body and the return button; must run after onInit because the share paths
     * use the overlay and the WeChat API object made there.
     */
    private void onInitEvent() {
        LinearLayout lay_pubnoticeshow = (LinearLayout) this.findViewById(R.id.lay_pubnoticeshow);
        lay_pubnoticeshow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike onBundle, type 2 here opens webmain without finishing, so returning from
                // it comes back to this notice.
                if (PubNoticeShow.this.c_cur_tg_type.equalsIgnoreCase("2")) {
                    PubNoticeShow.this.readwebviewfun();
                } else if (PubNoticeShow.this.c_cur_tg_type.equalsIgnoreCase("3")) {
                    Uri uri = Uri.parse(PubNoticeShow.this.c_cur_tg_url);
                    Intent intent_outurl = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent_outurl);
                    PubNoticeShow.this.finish();
                } else if (PubNoticeShow.this.c_cur_tg_type.equalsIgnoreCase("4")) {
                    ((pubapplication) PubNoticeShow.this.getApplication()).showpubToast("请下载第三方应用，才能使用！");
                    PubNoticeShow.this.finish();
                } else {
                    // Any type other than 2, 3 or 4 turns a tap into a share menu.
                    PubNoticeShow.this.readsharefun();
                }
            }
        });
        ImageView btn_pubnoticeshow_return = (ImageView) this.findViewById(R.id.btn_pubnoticeshow_return);
        btn_pubnoticeshow_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PubNoticeShow.this.finish();
            }
        });
    }

    /**
     * Loads c_cur_tg_pic over the network into mBitmap (called on a worker thread; the picture is
     * shown from the UI thread). A non-bitmap drawable gives one error toast; any exception,
     * including a bad URL or an IO failure, gives the other.
     */
    private void readwebnoticepic() {
        try {
            URL url = new URL(this.c_cur_tg_pic);
            InputStream is = (InputStream) url.getContent();
            // If the stream cannot be decoded, d is null, drawableToBitmap returns null, and the
            // setCallback call then throws, ending in the catch below.
            Drawable d = Drawable.createFromStream(is, "src");
            mBitmap = drawableToBitmap(d);
            if (mBitmap != null) {
                // Detaching the callback means the drawable no longer refers to a view once only
                // the bitmap is kept.
                d.setCallback(null);
                // Views may be touched only on the UI thread, so the bitmap is handed over through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        img_pubnoticeshow.setImageBitmap(mBitmap);
                    }
                });
            } else {
                d.setCallback(null);
                ((pubapplication) this.getApplication()).showpubToast("图片读取错误！");
            }
        } catch (Exception e) {
            ((pubapplication) this.getApplication()).showpubToast("图片读取错误1！");
        }
    }

    /**
     * Opens webmain with sharing on and zoom off, passing the page URL, share URL, name and text;
     * without a network it only shows the network message and starts nothing.
     */
    private void readwebviewfun() {
        if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(PubNoticeShow.this, webmain.class);
            Bundle bundle = new Bundle();
            bundle.putInt("c_zoom", 0);
            bundle.putInt("c_share", 1);
            bundle.putString("c_cur_url", this.c_cur_tg_url);
            bundle.putString("c_share_url", this.c_cur_tg_shareurl);
            bundle.putString("c_share_name", this.c_cur_tg_name);
            bundle.putString("c_share_text", this.c_cur_tg_text);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ((pubapplication) this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Shows the share menu; index 0 and 1 go to WeChat, 2 to the Umeng panel, and any other index
     * is ignored.
     */
    private void readsharefun() {
        // MMAlert Dialog
        MMAlert.showAlert(PubNoticeShow.this, // Context
                getString(R.string.send_share), // Alert Dialog 标题文本
                getResources().getStringArray(R.array.send_share_item3), // Alert Dialog
                // 选项列表
                null, // Alert Dialog 选项列表对应的Tag，没有可以填null
                new MMAlert.OnAlertSelectId() { // 返回被点击的选项位置索引,最上为0
                    @Override
                    public void onClick(int whichButton) {
                        if (whichButton == 0 || whichButton == 1) {
                            PubNoticeShow.this.readweixin(whichButton);
                        } else if (whichButton == 2) {
                            PubNoticeShow.this.readumengshare();
                        }
                    }
                });
    }

    /**
     * Shares the page URL and text through WeChat when its package is installed; c_pub_wxfxfs_flag
     * picks the method: "0" uses the SDK message, "1" starts WeChat share screens directly, and
     * any other value copies the text for pasting by hand.
     */
    private void readweixin(int whichButton) {
        if (((pubapplication) this.getApplication()).checkApkExist(PubNoticeShow.this, "com.tencent.mm")) {
            String m_url, m_description;
            m_url = this.c_cur_tg_url;
            m_description = this.c_cur_tg_text;
            if (((pubapplication) this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
                // 初始化一个WXWebpageObject，填写url
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = m_url;
                // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = this.c_cur_tg_name;
                msg.description = m_description;
                Bitmap thumb = BitmapFactory.decodeResource(PubNoticeShow.this.getResources(), R.drawable.icon); // 设置缩略图
                // The app icon is decoded each time and turned into the thumbnail bytes the SDK
                // message needs.
                msg.thumbData = ((pubapplication) this.getApplication()).bmpToByteArray(thumb, false, 0, 100);
                SendMessageToWX.Req req = null;
                // With no stored WeChat bundle this starts a new share request; with one, WeChat
                // is waiting for content, so the message is sent back as a response to that
                // transaction and this activity finishes.
                if (((pubapplication) this.getApplication()).weixin_bundle == null) {
                    req = new SendMessageToWX.Req();
                    req.transaction = ((pubapplication) this.getApplication()).weixin_buildTransaction("webpage");
                    req.message = msg;
                    if (whichButton == 0) {
                        // Index 0 sends to a chat and index 1 to the timeline; the matching value
                        // 1 or 2 is stored on the application for later use.
                        req.scene = SendMessageToWX.Req.WXSceneSession; // 好友
                        ((pubapplication) this.getApplication()).c_cur_baike_sherelb = 1;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline; // 朋友圈
                        ((pubapplication) this.getApplication()).c_cur_baike_sherelb = 2;
                    }
                    this.weixin_api.sendReq(req);
                } else {
                    GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
                    resp.transaction = ((pubapplication) this.getApplication()).weixin_getTransaction();
                    resp.message = msg;
                    this.weixin_api.sendResp(resp);
                    PubNoticeShow.this.finish();

                }
            } else if (((pubapplication) this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
                ((pubapplication) this.getApplication()).showpubToast("正在调用微信分享，请稍等...");
                if (whichButton == 0) {
                    Intent it = new Intent(Intent.ACTION_SEND);
                    it.setType("text/plain");
                    it.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                    it.setAction(Intent.ACTION_SEND);
                    it.setType("text/plain");
                    // The text share carries the description and the URL on separate lines, since
                    // this screen takes plain text only.
                    it.putExtra(Intent.EXTRA_TEXT, m_description + "\n" + m_url);
                    startActivity(it);
                } else {
                    Intent it = new Intent(Intent.ACTION_SEND);
                    Bitmap bm = BitmapFactory.decodeResource(PubNoticeShow.this.getResources(), R.drawable.icon);
                    // The timeline screen needs an image, so the icon is saved into the media
                    // store first; a null path means it could not be saved, and the user gets a
                    // hint instead.
                    String c_cur_insertpath = MediaStore.Images.Media.insertImage(PubNoticeShow.this.getContentResolver(), bm, null, null);
                    if (c_cur_insertpath == null) {
                        ((pubapplication) this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                        return;
                    }
                    Uri uri = Uri.parse(c_cur_insertpath);
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    it.setComponent(comp);
                    it.setAction(Intent.ACTION_SEND);
                    it.setType("image/*");
                    // Read permission on the image URI is granted so the WeChat activity can open
                    // the stored icon.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    it.putExtra("Kdescription", m_description + "\n" + m_url);
                    it.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(it);
                }
            } else {
                // Fallback path: the description and URL are copied first, so they are already on
                // the clipboard when the dialog offers to open WeChat.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(m_description + "\n" + m_url);
                AlertDialog ad = new AlertDialog.Builder(PubNoticeShow.this).setTitle("复制分享").setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
                        .setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                // Starts WeChat's launcher activity in a new task; pasting and
                                // posting are left to the user.
                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                startActivity(intent);
                            }

                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();//创建AlertDialog对象
                ad.show();
            } // if c_pub_wxfxfs_flag
        } else {
            ((pubapplication) this.getApplication()).showpubToast("您还没有安装微信，无法分享！");
        }
    } // weixin

    /**
     * Sends the notice through the Umeng share panel limited to Sina, QQ and QZone, with the app
     * icon as thumbnail and the page URL as the web link.
     */
    private void readumengshare() {
        // Text and URL are joined with no separator, and this joined string is also used as the
        // web title.
        String content = this.c_cur_tg_text + this.c_cur_tg_url;
        String c_baike_url = this.c_cur_tg_url;
        UMImage thumb = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        UMWeb web = new UMWeb(c_baike_url);
        web.setTitle(content);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("我正在使用“" + getResources().getString(R.string.app_name) + "”手机APP，觉的这个挺好的，分享给你看一下。");//描述
        new ShareAction(PubNoticeShow.this)
                .withText(content)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withMedia(thumb)
                .withText(content)
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * Receives the Umeng share outcome; onStart does nothing and the other three callbacks each
     * show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ((pubapplication) PubNoticeShow.this.getApplication()).showpubToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ((pubapplication) PubNoticeShow.this.getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ((pubapplication) PubNoticeShow.this.getApplication()).showpubToast("分享取消");
        }
    };

    /**
     * true shows the overlay at once; false hides it after a further 1000 ms. The Handler binds to
     * the calling thread's looper, so this must be called from the UI thread.
     */
    private void closeloadshowpar(boolean b_flag) {
        if (b_flag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //execute the task
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * Returns the bitmap behind a BitmapDrawable; any other drawable type, or a null one, yields
     * null through the caught exception.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        try {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } catch (Exception e) {
            //处理Bitmap强制转换时所报的ClassCastException异常
        }

        return bitmap;
    }

    /**
     * Recycles the loaded picture once and clears the field, so a second call or a missing picture
     * does nothing.
     */
    private void destory_Bimap() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
            System.gc();
        }
    }

    @Override
    protected void onDestroy() {
        // Freed before super.onDestroy so the bitmap memory is released while the view tree is
        // torn down.
        destory_Bimap();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the Umeng share library, which needs it to finish a share flow
        // started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
} // class
