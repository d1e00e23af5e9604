/*
 * Lets a signed-in user pick an item from a server-rendered list in a WebView, for the category
 * number passed in as c_go_lb, and then applies or returns that choice. The category decides which
 * list URL loads, how the buttons are labelled, and what the save button does. The list page
 * reports the selection only through its document title, which readwebmbmb, readwebmbbg and
 * readwebmusic parse. A confirmed choice is handled in one of two ways: it is stored in a shared
 * field or in preferences and returned with RESULT_OK, or it is posted to the server on a worker
 * thread from load_Thread, whose result comes back through load_handler on the main thread.
 * Category 6 adds a voice path: record an .amr file, convert it to mp3 with FFmpegKit, listen in
 * the play panel, then upload on confirmation. Paid items go through UserAdDZ, and
 * onActivityResult sets the paid flags.
 */
package com.ixvevio.zppt;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.zppt.tools.AudioRecoderUtils;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.PopupWindowFactory;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.ixvevio.zppt.tools.TimeChange;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 选择名片模板、背景、音乐、装饰等
 */
public class UserMBSel extends LanBaseActivity implements PullRefreshLayout.OnPullListener,PullRefreshLayout.OnPullStateListener{
    /**
     * Main list page; the selected item is read back from its title, not from navigation, because
     * its WebViewClient blocks every non-blank URL load after the first.
     */
    private WebView mWebmainView_a = null;
    /**
     * Second WebView that shows a full card preview on top of the list; shown by btn_usermbsel_pa
     * and hidden by btn_usermbsel_pclose.
     */
    private WebView webview_preview=null;
    /**
     * Full-screen loading overlay, shown while a save thread or preview load runs; load_handler
     * and the preview client hide it again.
     */
    private View loadshowFramelayout = null;
    /**
     * Recording panel; only inflated for category 6, so every other category must leave it
     * untouched (onKeyDown checks the category first).
     */
    private View buttonFramelayout=null;
    /**
     * Panel for listening to the converted mp3 before upload; also category 6 only and shown by
     * load_handler message 3 with msg_b 1.
     */
    private View mp3playFramelayout=null;
    /**
     * While true, readwebmbmb copies the template grade digit from the page title into the shared
     * c_pub_cur_mpgrade; a successful RETURN_PAY_CODE result sets it false so the paid grade is no
     * longer overwritten.
     */
    private boolean c_tmp_mp_zffalg=true;
    /**
     * Category number from the launching intent; values 2 to 12 select specific behaviour, and any
     * other value, including the default 1, falls through to card templates.
     */
    private int c_afferent_lb=1;
    private String c_afferent_sort="",c_afferent_xlsort="",c_afferent_type="",c_afferent_id="",c_afferent_yyid="",c_afferent_price="";
    /**
     * Value 1 means the item is paid, which unlocks upload and recording; a successful
     * RETURN_MUSICPAY_CODE result sets it to 1 at runtime.
     */
    private int c_afferent_flag=0;
    private String c_afferent_title="",c_afferent_lxurl="",c_afferent_xcs="",c_afferent_lysc="",c_afferent_isfhzt="";
    /**
     * Category label used in the title bar, toasts and dialogs; replaced in onCreate by a string
     * chosen from c_afferent_lb.
     */
    String c_afferent_hint="名片模板";
    /**
     * Grade required by the selected template, set by readwebmbmb from the type letter: p gives 1,
     * g gives 2, d gives 3, and anything else gives 0 (no charge).
     */
    private int c_tmp_mpmb_lb=0;
    /**
     * Default template price; onCreate overwrites it with c_cur_hyfy_gjmp, and readwebmbmb
     * overwrites it again when the title carries a numeric price.
     */
    private String c_tmp_mpmb_price="80",c_tmp_mpmb_url="",c_tmp_mpbg_url="",c_tmp_mpmusic_url="",c_tmp_cjmusic_url="",c_tmp_h5music_url="",c_tmp_mbqjzs_url="",c_tmp_xcsmb_url="",c_tmp_xcsfm_url="",c_tmp_xcswy_url="",c_tmp_mbgif_url="";

    RelativeLayout rlay_usermbsel_preview,rlay_usermbsel_a;
    private Button btn_usermbsel_pa,btn_usermbsel_pclose;
    Button btn_audiorecod;

    /**
     * Request code for a result from an mp3 picker; onActivityResult uploads that file as voice
     * type 1.
     */
    private final int REQUEST_CODE_PICK_MP3=1004;
    /**
     * Request code for the system chooser opened from startTakeamp3; the picked file is uploaded
     * as voice type 2.
     */
    private final int REQUEST_CODE_PICK_LZMP3=1005;
    /**
     * Request codes for template payment, item payment, a wav result handled as a recording, and
     * the Listmp3Loc picker.
     */
    private final int RETURN_PAY_CODE=2000,RETURN_MUSICPAY_CODE=2001,RETURN_CODE_TTS=2002,RETURN_CODE_MP3=2003;
    /**
     * Request code shared by both the audio-read and the RECORD_AUDIO permission requests, so
     * onRequestPermissionsResult cannot tell them apart and only asks the user to retry.
     */
    private final int PERMISSION_RECORD_CODE_B=2004;

    /**
     * Created only in onInit for category 6; execFFmpegBinary calls show and setMessage on it, so
     * conversion must only start from that category.
     */
    private ProgressDialog progressDialog;
    /**
     * Working folder, name of the current raw recording, and fixed name of the converted mp3;
     * concatenated without a separator, so the folder value must already end with one.
     */
    String c_cur_vediopath,c_cur_tmp_audiofile,c_cur_tmp_audiomp3;
    /**
     * Recording length in seconds, kept as a string between 10 and 60; it drives the button text,
     * the progress bar scale and the auto-stop time.
     */
    private String c_tmp_cur_s="10";
    /**
     * Player for the converted mp3; recreated on every play tap, released by readcurmp3play and
     * onDestroy, and only stopped in onPause.
     */
    private MediaPlayer mediaPlayer_mp3;
    /**
     * Full paths of every raw audio file made in this session; onDestroy deletes each one and its
     * .mp3 counterpart.
     */
    List<String> audio_list=new ArrayList<String>();//本地文件列表
    /**
     * True while no recording runs; the record button starts a recording when true and cancels it
     * when false.
     */
    boolean c_tmp_audio_isly=true;//录音按钮

    boolean c_tmp_noffmpeg_flag=true;

    /**
     * Created during construction on the main thread, so messages sent from load_Thread and the
     * FFmpeg callback run on the UI thread; message what equals the job kind (1 save selection, 2
     * voice or music save, 3 conversion result, 9 upload converted mp3).
     */
    private Handler load_handler =new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what) {
                case 1:
                    // Only the server reply "1" counts as success; readmymp then opens the user's
                    // card and finishes this screen, while failure just hides the overlay without
                    // a message.
                    if(msg.getData().getString("msg_a").equalsIgnoreCase("1")){
                        ((pubapplication)getApplication()).showpubToast(c_afferent_hint+"设置成功！查看自己的名片。");
                        readmymp();
                    }
                    loadshowFramelayout.setVisibility(View.GONE);
                    break;
                case 2:
                    // Only "ok" counts as success, and it also sets RESULT_OK; in both cases the
                    // screen closes afterwards, so a failure cannot be retried here.
                    if(msg.getData().getString("msg_a").equalsIgnoreCase("ok")){
                        ((pubapplication)getApplication()).showpubToast(c_afferent_hint+"设置成功！如果音乐还没有替换时，可以返回再进来试试。");
                        setResult(RESULT_OK);
                    }else
                        ((pubapplication)getApplication()).showpubToast(c_afferent_hint+"设置失败！您可以联系客服把音乐文件发给她，让她帮忙上传音乐文件。");
                    loadshowFramelayout.setVisibility(View.GONE);

                    closepub();
                    break;
                case 3:
                    // msg_b 1 means conversion succeeded and opens the play panel; otherwise msg_a
                    // holds an error text, shown only if non-empty.
                    if(msg.getData().getInt("msg_b")==1){
                        mp3playFramelayout.setVisibility(View.VISIBLE);
                    }else{
                        final String name = msg.getData().getString("msg_a");
                        if(name.length()>0)
                            ((pubapplication)getApplication()).showpubToast(name);
                    }
                    break;
                case 9:
                    // Sent by the play panel's confirm button; uploads the converted mp3 as voice
                    // type 2 with no network URL, so savewebcjmp3data takes the local upload
                    // branch.
                    load_Thread(2,"",c_cur_vediopath+c_cur_tmp_audiomp3,"2");
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Must run before setContentView, which is why it comes ahead of super.onCreate and the
        // layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.usermbsel);

        // Thread policy only logs disk and network use on the main thread, but the VM policy kills
        // the process on a leaked SQLite object because of penaltyDeath.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());

        // An empty user id sends the user to UserLogin and finishes this screen without reading
        // extras or building any views.
        if(((pubapplication)getApplication()).c_pub_cur_user.length()==0){
            Intent intent = new Intent();
            intent.setClass(UserMBSel.this, UserLogin.class);
            startActivity(intent);
            closepub();
        }else{
            // Extras are required here; c_go_sort, c_go_id, c_go_yyid and c_go_title are read
            // without null checks, while the optional ones keep their empty defaults when absent.
            Bundle bundle = this.getIntent().getExtras();
            c_afferent_lb=bundle.getInt("c_go_lb");//传回来的栏目标志
            c_afferent_sort=bundle.getString("c_go_sort");
            if(bundle.getString("c_go_xlsort")!=null){
                c_afferent_xlsort=bundle.getString("c_go_xlsort");
            }
            if(bundle.getString("c_go_type")!=null){
                c_afferent_type=bundle.getString("c_go_type");
            }
            c_afferent_id=bundle.getString("c_go_id");
            c_afferent_yyid=bundle.getString("c_go_yyid");
            if(bundle.getString("c_go_price")!=null){
                c_afferent_price=bundle.getString("c_go_price");
            }
            if(bundle.getString("c_go_lxurl")!=null){
                c_afferent_lxurl=bundle.getString("c_go_lxurl");
            }
            if(bundle.getString("c_go_xcs")!=null){
                c_afferent_xcs=bundle.getString("c_go_xcs");
            }
            c_afferent_flag=bundle.getInt("c_go_flag");
            c_afferent_title=bundle.getString("c_go_title");
            if(bundle.getString("c_go_lysc")!=null){
                c_afferent_lysc=bundle.getString("c_go_lysc");
            }
            if(bundle.getString("c_go_isfhzt")!=null){
                c_afferent_isfhzt=bundle.getString("c_go_isfhzt");
            }
            // Chooses the label per category; categories 4, 9 and 6 upload files, so they also
            // call readaliyunsts when alioss_curKeyId is still empty.
            if(c_afferent_lb==2){
                c_afferent_hint=this.getResources().getString(R.string.sel_mpbj);
            }else if(c_afferent_lb==3){
                c_afferent_hint=this.getResources().getString(R.string.sel_mpyy);
            }else if(c_afferent_lb==4 || c_afferent_lb==9){
                c_afferent_hint=this.getResources().getString(R.string.sel_bjyy);
                if(((pubapplication)getApplication()).alioss_curKeyId.length()==0)
                    ((pubapplication)getApplication()).readaliyunsts();
            }else if(c_afferent_lb==5){
                c_afferent_hint=this.getResources().getString(R.string.sel_mrzs);
            }else if(c_afferent_lb==6){
                c_afferent_hint=this.getResources().getString(R.string.sel_lzyy);
                if(((pubapplication)getApplication()).alioss_curKeyId.length()==0)
                    ((pubapplication)getApplication()).readaliyunsts();
            }else if(c_afferent_lb==7){
                c_afferent_hint=this.getResources().getString(R.string.ad_sort_ewm);
            }else if(c_afferent_lb==8){
                c_afferent_hint=this.getResources().getString(R.string.sel_mrgif);
            }else if(c_afferent_lb==10){
                c_afferent_hint=this.getResources().getString(R.string.sel_xcsmb);
            }else if(c_afferent_lb==11){
                c_afferent_hint="封面选择";
            }else if(c_afferent_lb==12){
                c_afferent_hint="尾页选择";
            }else
                c_afferent_hint=this.getResources().getString(R.string.sel_mpmb);

            // Base price used for templates until readwebmbmb finds a numeric price in the
            // selected title.
            c_tmp_mpmb_price=((pubapplication)getApplication()).c_cur_hyfy_gjmp;

            // Builds all views and starts the list load; it must run before the category 6 branch
            // below, which uses the recording panel and button that onInit creates.
            onInit();

            // Category 6 opens a voice source at once: a numeric c_afferent_lysc goes straight to
            // the recording panel with that length, otherwise the user chooses between a file and
            // a live recording.
            if(c_afferent_lb==6){
                if(c_afferent_lysc.length()>0 && ((pubapplication)getApplication()).isNum(c_afferent_lysc)){
                    readdyly();
                }else//语音导入
                    startTakeamp3();
            }
        }
    }

    private void onInit(){
        // Overlays are added to the root RelativeLayout after the content with MATCH_PARENT, so
        // they are drawn above everything and cover the whole screen when visible.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        RelativeLayout RLayout=(RelativeLayout)findViewById(R.id.usermbsel_RLayout);
        RLayout.addView(loadshowFramelayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        loadshowFramelayout.setVisibility(View.GONE);

        // Sets the recording paths and builds the category 6 panels; the converted mp3 is named
        // user id + "_lx" + item id + ".mp3", so a new conversion overwrites the previous one.
        if(c_afferent_lb==6){
            c_cur_tmp_audiomp3=((pubapplication)getApplication()).c_pub_cur_user+"_lx"+c_afferent_id+".mp3";
            c_cur_vediopath=((pubapplication)getApplication()).VIDEO_TEMP_MYPATH;
            progressDialog=new ProgressDialog(UserMBSel.this);
            progressDialog.setTitle(null);

            buttonFramelayout = super.getLayoutInflater().inflate(R.layout.framebutton, null);
            RLayout.addView(buttonFramelayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            buttonFramelayout.setVisibility(View.GONE);
            onaudiorecodInit();

            mp3playFramelayout = super.getLayoutInflater().inflate(R.layout.framemp3play, null);
            RLayout.addView(mp3playFramelayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            mp3playFramelayout.setVisibility(View.GONE);
            onmp3playInit();
        }

        // TOP_SHOW_HEIGHT is static on PullRefreshLayout, so this value applies to every instance
        // in the process, not just this screen.
        PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_120);

        // This activity is both the pull and the pull-state listener; onSnapToTop starts the
        // refresh cycle handled by pull_mHandler.
        mPullLayout = (PullRefreshLayout)findViewById(R.id.pull_container_usermbsel);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);

        // Uses the framework ids progress and icon inside the pull header; the icon is hidden and
        // the progress view is toggled by the pull callbacks.
        mProgress = findViewById(android.R.id.progress);
        findViewById(android.R.id.icon).setVisibility(View.GONE);
        mActionText = (TextView)findViewById(R.id.pull_note);
        mTimeText = (TextView)findViewById(R.id.refresh_time);

        mActionText.setText(R.string.note_pull_wyx_a);
        mTimeText.setText(R.string.note_pull_wyx_b);

        //加载标题名称
        TextView txt_usermbsel_title=(TextView) findViewById(R.id.txt_usermbsel_title);
        txt_usermbsel_title.setText(c_afferent_hint+this.getResources().getString(R.string.txt_set_hint));

        ImageView btn_usermbsel_return=(ImageView)findViewById(R.id.btn_usermbsel_return);
        btn_usermbsel_return.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                // Asks before leaving only when the page title starts with a digit, which is how
                // numeric template and background selections are reported; an empty or non-numeric
                // title closes at once.
                String webview_title=mWebmainView_a.getTitle();
                if(webview_title==null)webview_title="";
                if(webview_title.length()>0){
                    if(webview_title.length()>1)
                        webview_title=webview_title.substring(0,1);
                    if(!((pubapplication)getApplication()).isNum(webview_title))
                        webview_title="";
                }
                if(webview_title.length()>0){
                    chkexiteditdialog();
                }else{
                    closepub();
                }
            }
        });

        // The save action for category 6 is payment: hidden once paid (flag 1), otherwise
        // relabelled as unlock with a refresh icon.
        RelativeLayout ray_usermbsel_save=(RelativeLayout)findViewById(R.id.ray_usermbsel_save);
        if(c_afferent_lb==6){
            if(c_afferent_flag==1){
                ray_usermbsel_save.setVisibility(View.INVISIBLE);
            }else{
                //解锁
                ImageView img_usermbsel_save=(ImageView)findViewById(R.id.img_usermbsel_save);
                TextView txt_usermbsel_save=(TextView)findViewById(R.id.txt_usermbsel_save);
                img_usermbsel_save.setImageResource(R.drawable.btn_refresh_selector);
                txt_usermbsel_save.setText(this.getResources().getString(R.string.nav_unlock));
            }
        }

        ray_usermbsel_save.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                // Save dispatch by category: 2 background, 3 card music, 4 item music, 5, 7 and 8
                // decoration, 6 payment, 9 music URL returned to the caller, 10 to 12 number
                // returned to the caller, others template.
                if(c_afferent_lb==2){
                    chkmpbg();
                }else if(c_afferent_lb==3){
                    chkmpmusic();
                }else if(c_afferent_lb==4){
                    chkcjmusic();
                }else if(c_afferent_lb==5 || c_afferent_lb==8){
                    chkcjqjmb();
                }else if(c_afferent_lb==6){
                    // Only reachable when the button is visible, which onInit restricts to unpaid
                    // items, but the flag is rechecked because a payment result can set it while
                    // the screen is open.
                    if(c_afferent_flag==1){
                        ((pubapplication)getApplication()).showpubDialog(UserMBSel.this,getResources().getString(R.string.hint_title),"您已支付，不能重复支付。您可以去上传了。如还不行，可关闭app后重新打开去试试。");
                    }else//现金付款
                        jumpuserpay();
                }else if(c_afferent_lb==7){
                    chkcjqjmb();
                }else if(c_afferent_lb==9){
                    // Mode 3 prefixes c_cur_eqymp3_domain to a relative path, so the caller
                    // receives a full URL in c_cur_web_imgurl together with RESULT_OK.
                    String as_webtitle=readwebmusic(3);
                    if(as_webtitle==null)as_webtitle="";
                    if(as_webtitle.length()<1){
                        ((pubapplication)getApplication()).showpubToast(UserMBSel.this.getResources().getString(R.string.sel_yyfile));
                    }else{
                        ((pubapplication)getApplication()).c_cur_web_imgurl=as_webtitle;//全局变量--链接地址

                        setResult(RESULT_OK);

                        closepub();
                    }
                }else if(c_afferent_lb==10 || c_afferent_lb==11 || c_afferent_lb==12){
                    // Returns the selected number through c_cur_web_imgurl without contacting the
                    // server; a non-numeric title reads as empty and shows the toast.
                    String as_webtitle=readwebmbbg();
                    if(as_webtitle.length()<1){
                        ((pubapplication)getApplication()).showpubToast("请先选择您想引用的模板！");
                    }else{
                        ((pubapplication)getApplication()).c_cur_web_imgurl=as_webtitle;//全局变量--链接地址

                        setResult(RESULT_OK);

                        closepub();
                    }
                }else{
                    chkmpmb();
                }
            }
        });

        // Label and action depend on category: 4 and 9 upload custom music, 6 re-opens voice
        // input, and the others preview the current selection.
        btn_usermbsel_pa = (Button)findViewById(R.id.btn_usermbsel_pa);
        if(c_afferent_lb==4){
            btn_usermbsel_pa.setText(this.getResources().getString(R.string.sel_sczdyyy));
        }else if(c_afferent_lb==6){
            btn_usermbsel_pa.setText(this.getResources().getString(R.string.sel_scgxyy));
        }else if(c_afferent_lb==9){
            btn_usermbsel_pa.setText(this.getResources().getString(R.string.sel_xzlocyy));
        }else{
            btn_usermbsel_pa.setText("预览选中的"+c_afferent_hint);
        }
        btn_usermbsel_pa.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                if(c_afferent_lb==4 || c_afferent_lb==9){
                    // Unpaid items go to payment first; once paid, Listmp3Loc is opened and its
                    // choice returns through c_cur_web_imgurl under RETURN_CODE_MP3.
                    if(c_afferent_flag==1){
                        //上传自定义音乐
                        Intent intent = new Intent();
                        intent.setClass(UserMBSel.this, Listmp3Loc.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("c_go_lb", 1);
                        intent.putExtras(bundle);
                        startActivityForResult(intent,RETURN_CODE_MP3);
                    }else//现金付款
                        jumpuserpay();
                }else if(c_afferent_lb==6){
                    startTakeamp3();
                }else{
                    // Reads the selection with the parser for the category; readwebmbmb also
                    // updates the shared grade and price fields as a side effect.
                    String tmp_mb="";
                    if(c_afferent_lb==2){
                        tmp_mb=readwebmbbg();
                    }else if(c_afferent_lb==3){
                        tmp_mb=readwebmusic(1);
                    }else{
                        tmp_mb=readwebmbmb();
                    }
                    // Previews need a numeric item number; anything else, including a URL title,
                    // is treated as no selection.
                    if(!((pubapplication)getApplication()).isNum(tmp_mb))tmp_mb="";
                    if(tmp_mb.length()<1){
                        ((pubapplication)getApplication()).showpubToast("请先选择要更换的"+c_afferent_hint+"才能进行预览！");
                    }else{
                        loadshowFramelayout.setVisibility(View.VISIBLE);
                        // Falls back to c_pub_webdomain_m when the user's own web host is empty,
                        // the same rule used in onInit for the list URLs.
                        String web_url=((pubapplication)getApplication()).c_pub_cur_webmain_m;
                        if(web_url.length()==0)web_url=((pubapplication)getApplication()).c_pub_webdomain_m;
                        // A background preview joins user and number with "@", every other preview
                        // with "/"; for example user u1 and background 12 give /mp/u1@12.
                        if(c_afferent_lb==2){
                            webview_preview.loadUrl(web_url+"/mp/"+((pubapplication)getApplication()).c_pub_cur_user+"@"+tmp_mb);
                        }else{
                            webview_preview.loadUrl(web_url+"/mp/"+((pubapplication)getApplication()).c_pub_cur_user+"/"+tmp_mb);
                        }

                        rlay_usermbsel_preview.setVisibility(View.VISIBLE);
                        btn_usermbsel_pclose.setVisibility(View.VISIBLE);
                        btn_usermbsel_pa.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Only acts while visible, restoring the list view and the preview button that the preview
        // hid.
        btn_usermbsel_pclose = (Button)findViewById(R.id.btn_usermbsel_pclose);
        btn_usermbsel_pclose.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                if(btn_usermbsel_pclose.getVisibility()==View.VISIBLE){
                    rlay_usermbsel_preview.setVisibility(View.GONE);//预览界面
                    btn_usermbsel_pclose.setVisibility(View.GONE);
                    btn_usermbsel_pa.setVisibility(View.VISIBLE);
                }
            }
        });

        // Confirmed through a dialog, it starts a voice save with empty URL and file, which
        // load_Thread turns into a savewebdatamusic call with an empty url.
        Button btn_usermbsel_sclx = (Button)findViewById(R.id.btn_usermbsel_sclx);
        btn_usermbsel_sclx.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                if(c_afferent_lb==6){
                    new android.app.AlertDialog.Builder(UserMBSel.this).setTitle(R.string.hello).setMessage(UserMBSel.this.getResources().getString(R.string.sel_sclyhint)).setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int which){
                            load_Thread(2,"","","2");
                        }
                    }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int which) {}
                    }).create().show();//显示
                }
            }
        });
        // Shown only for a paid category 6 item whose sort is not "6" and that already has a voice
        // URL.
        if(c_afferent_lb==6 && !c_afferent_sort.equalsIgnoreCase("6") && c_afferent_flag==1 && c_afferent_lxurl.length()>0){
            btn_usermbsel_sclx.setVisibility(View.VISIBLE);
        }

        LinearLayout lay_usermbsel_preview=(LinearLayout)findViewById(R.id.lay_usermbsel_preview);
        // The preview button row is hidden for categories whose items cannot be previewed as a
        // card, and for category 9 when c_go_isfhzt is "2".
        if(c_afferent_lb==3 || c_afferent_lb==5 || c_afferent_lb==7 || c_afferent_lb==8 || c_afferent_lb==10 || c_afferent_lb==11 || c_afferent_lb==12 || (c_afferent_lb==9 && c_afferent_isfhzt.equalsIgnoreCase("2"))){
            lay_usermbsel_preview.setVisibility(View.GONE);
        }

        mWebmainView_a = (WebView)findViewById(R.id.wv_usermbsel_a);
        // Returning true for any non-blank URL keeps the page from navigating on link taps, so the
        // list stays loaded and only its title changes.
        mWebmainView_a.setWebViewClient(new WebViewClient(){
            @Override
             public boolean shouldOverrideUrlLoading(WebView view, String url){
                if(url==null||url.length()==0 || url.equalsIgnoreCase("about:blank")){
                    return false;
                }else{
                    return true;
                }
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view, url);
            }
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
            }

        });

        // Replaces the JavaScript alert with a non-cancelable native dialog; confirming the
        // JsResult on OK lets the page script continue, and returning true marks the alert as
        // handled.
        mWebmainView_a.setWebChromeClient(new WebChromeClient(){
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result){
                new android.app.AlertDialog.Builder(UserMBSel.this)
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
        });
        // Together these fit the server page to the screen width, enable JavaScript for the
        // selection scripts, and hide the zoom controls.
        mWebmainView_a.getSettings().setLoadWithOverviewMode(true);//Webview是否缩放到窗口的显示
        mWebmainView_a.getSettings().setUseWideViewPort(true);//Webview是否可自由缩放大小
        mWebmainView_a.getSettings().setJavaScriptEnabled(true);
        mWebmainView_a.getSettings().setBuiltInZoomControls(false);
        mWebmainView_a.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        //允许https页面加载http资源
        mWebmainView_a.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        rlay_usermbsel_preview=(RelativeLayout)findViewById(R.id.rlay_usermbsel_preview);//预览界面
        webview_preview = (WebView)findViewById(R.id.wv_usermbsel_preview);
        // Same navigation blocking as the list view; in addition, page errors, page finish and a
        // timer all hide the loading overlay.
        webview_preview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                if(url==null||url.length()==0 || url.equalsIgnoreCase("about:blank")){
                    return false;
                }else{
                    return true;
                }
            }
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
                loadshowFramelayout.setVisibility(View.GONE);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon){
                // Fallback that hides the overlay 10 seconds after the preview starts loading, in
                // case neither the finish nor the error callback arrives.
                new Handler().postDelayed(new Runnable(){public void run(){loadshowFramelayout.setVisibility(View.GONE);}},10000);
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url){
                loadshowFramelayout.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        webview_preview.setWebChromeClient(new WebChromeClient(){
            // Same non-cancelable alert handling as the list view, so preview pages can show
            // messages without a browser dialog.
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result){
                new android.app.AlertDialog.Builder(UserMBSel.this)
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
        });
        webview_preview.getSettings().setLoadWithOverviewMode(true);//Webview是否缩放到窗口的显示
        webview_preview.getSettings().setUseWideViewPort(true);//Webview是否可自由缩放大小
        webview_preview.getSettings().setJavaScriptEnabled(true);
        webview_preview.getSettings().setBuiltInZoomControls(false);
        webview_preview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        //允许https页面加载http资源
        webview_preview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Appends a marker with the app version resource to the default user agent (or to
        // c_moren_webuseragent if the default is empty) and uses the result in both WebViews, so
        // the server can tell app requests apart.
        String ua1=webview_preview.getSettings().getUserAgentString();
        if(ua1.length()==0)ua1=((pubapplication)getApplication()).c_moren_webuseragent;
        ua1+=" wyxokokok/"+this.getResources().getString(R.string.version);
        webview_preview.getSettings().setUserAgentString(ua1);
        mWebmainView_a.getSettings().setUserAgentString(ua1);

        // The template, background and music lists all live on the user's web host or the default
        // domain, each with c_fs=1 and the user id.
        String web_url=((pubapplication)getApplication()).c_pub_cur_webmain_m;
        if(web_url.length()==0)web_url=((pubapplication)getApplication()).c_pub_webdomain_m;
        c_tmp_mpmb_url=web_url+((pubapplication)getApplication()).c_wyx_fabu_selmp+"?c_fs=1&c_uid="+((pubapplication)getApplication()).c_pub_cur_user;//手机版
        c_tmp_mpbg_url=web_url+((pubapplication)getApplication()).c_wyx_help_selmpbg+"?c_fs=1&c_uid="+((pubapplication)getApplication()).c_pub_cur_user;
        c_tmp_mpmusic_url=web_url+((pubapplication)getApplication()).c_wyx_help_selmusic+"?c_fs=1&c_uid="+((pubapplication)getApplication()).c_pub_cur_user;

        // The decoration list request carries c_ac, the lowercase MD5 of a fixed prefix plus type,
        // sort, user id, "a" and the name_lm resource, alongside the same values in clear.
        String qjzs_key="eqy_qjzs_"+c_afferent_type+c_afferent_sort+((pubapplication)getApplication()).c_pub_cur_user+"a"+this.getResources().getString(R.string.name_lm);//key
        String qjzs_phpurl= MD5.lowMD5(qjzs_key);
        c_tmp_mbqjzs_url=((pubapplication)getApplication()).c_cur_wcj_domain+((pubapplication)getApplication()).c_read_wcj_mbqjzs+"?c_type="+c_afferent_type+"&c_sort="+c_afferent_sort+"&c_uid="+((pubapplication)getApplication()).c_pub_cur_user+"&c_app=a"+this.getResources().getString(R.string.name_lm)+"&c_ac="+qjzs_phpurl;//key
        // A non-zero c_go_xcs adds the c_w list filter, and the value "3" also adds the c_fix and
        // c_sh parameters.
        if(c_afferent_xcs.length()>0 && !c_afferent_xcs.equalsIgnoreCase("0")){
            c_tmp_mbqjzs_url+="&c_w=1,2,3,7";
            if(c_afferent_xcs.equalsIgnoreCase("3"))
                c_tmp_mbqjzs_url+="&c_fix=png&c_sh=1";
        }
        // Any language value other than 1 asks the decoration list for English; the music lists
        // below switch only when the value is exactly 2.
        if(((pubapplication)getApplication()).c_cur_language!=1){//语言不是中文
            c_tmp_mbqjzs_url+="&c_lana=en";
        }
        // The animated-image list uses the same signature as the decoration list and differs only
        // by fixed c_w and c_w_xl parameters.
        String mbgif_key="eqy_qjzs_"+c_afferent_type+c_afferent_sort+((pubapplication)getApplication()).c_pub_cur_user+"a"+this.getResources().getString(R.string.name_lm);//key
        String mbgif_phpurl= MD5.lowMD5(mbgif_key);
        c_tmp_mbgif_url=((pubapplication)getApplication()).c_cur_wcj_domain+((pubapplication)getApplication()).c_read_wcj_mbqjzs+"?c_type="+c_afferent_type+"&c_sort="+c_afferent_sort+"&c_uid="+((pubapplication)getApplication()).c_pub_cur_user+"&c_app=a"+this.getResources().getString(R.string.name_lm)+"&c_w=4&c_w_xl=656627&c_ac="+mbgif_phpurl;//动图

        // The QR list is signed with the MD5 of "wyx_myewm_" plus user grade, "a", the name_lm
        // resource and user id, and it also sends the grade as isdl.
        String wyx_myewm_key="wyx_myewm_"+((pubapplication)getApplication()).c_pub_cur_usergrade+"a"+this.getResources().getString(R.string.name_lm)+((pubapplication)getApplication()).c_pub_cur_user;
        String wyx_myewm_url = MD5.lowMD5(wyx_myewm_key);
        String wyx_ewm_sorturl=web_url+((pubapplication)getApplication()).c_wyx_mpmob_ewmlist+"?isdl="+((pubapplication)getApplication()).c_pub_cur_usergrade+"&c_uid="+((pubapplication)getApplication()).c_pub_cur_user+"&c_app=a"+this.getResources().getString(R.string.name_lm)+"&c_ac="+wyx_myewm_url;//手机版

        String wcj_sort="&sort="+c_afferent_sort;
        String wcj_h5sort;
        // When c_cur_jf_isadset is "0", both music lists use sort 87 with c_sh=1; otherwise the
        // item music list uses the incoming sort and the H5 list uses sort 99.
        if(((pubapplication)getApplication()).c_cur_jf_isadset.equalsIgnoreCase("0")){
            wcj_sort="&sort=87&c_sh=1";
            wcj_h5sort="&sort=87&c_sh=1";
        }else{
            wcj_h5sort="&sort=99";
        }
        // Both music URLs share one signature, the MD5 of a fixed prefix plus the user id, and
        // pass yyid from the intent.
        c_tmp_cjmusic_url=((pubapplication)getApplication()).c_cur_wcj_domain+"/cjapi/readmusic.php?fs=1"+wcj_sort+"&yyid="+c_afferent_yyid+"&user="+((pubapplication)getApplication()).c_pub_cur_user+"&sign="+MD5.lowMD5("coop_eqy_cjmp3list1"+((pubapplication)getApplication()).c_pub_cur_user);
        c_tmp_h5music_url=((pubapplication)getApplication()).c_cur_wcj_domain+"/cjapi/readmusic.php?fs=1"+wcj_h5sort+"&yyid="+c_afferent_yyid+"&user="+((pubapplication)getApplication()).c_pub_cur_user+"&sign="+MD5.lowMD5("coop_eqy_cjmp3list1"+((pubapplication)getApplication()).c_pub_cur_user);
        // Mini-program template, cover and end-page lists come from c_cur_wby_domain with the user
        // id and app marker, but without a signature.
        c_tmp_xcsmb_url=((pubapplication)getApplication()).c_cur_wby_domain+((pubapplication)getApplication()).c_read_xcs_mbsel+"?c_uid="+((pubapplication)getApplication()).c_pub_cur_user+"&c_app=a"+this.getResources().getString(R.string.name_lm);//小程序模板/背景
        c_tmp_xcsfm_url=((pubapplication)getApplication()).c_cur_wby_domain+((pubapplication)getApplication()).c_read_xcs_fmsel+"?c_uid="+((pubapplication)getApplication()).c_pub_cur_user+"&c_app=a"+this.getResources().getString(R.string.name_lm);//小程序封面
        c_tmp_xcswy_url=((pubapplication)getApplication()).c_cur_wby_domain+((pubapplication)getApplication()).c_read_xcs_wysel+"?c_uid="+((pubapplication)getApplication()).c_pub_cur_user+"&c_app=a"+this.getResources().getString(R.string.name_lm);//小程序尾页
        if(((pubapplication)getApplication()).c_cur_language==2){//英文
            c_tmp_cjmusic_url+="&c_lana=en";
            c_tmp_h5music_url+="&c_lana=en";
        }
        // Loads the list for the category; category 6 instead shows a bundled local hint page,
        // because its content comes from recording or file upload.
        if(c_afferent_lb==2){
            mWebmainView_a.loadUrl(c_tmp_mpbg_url);
        }else if(c_afferent_lb==3){
            mWebmainView_a.loadUrl(c_tmp_mpmusic_url);
        }else if(c_afferent_lb==4){
            mWebmainView_a.loadUrl(c_tmp_cjmusic_url);
        }else if(c_afferent_lb==5){
            mWebmainView_a.loadUrl(c_tmp_mbqjzs_url);
        }else if(c_afferent_lb==6){
            mWebmainView_a.loadUrl("file:///android_asset/yyhint.html");//本地文件地址
        }else if(c_afferent_lb==7){
            mWebmainView_a.loadUrl(wyx_ewm_sorturl);
        }else if(c_afferent_lb==8){
            mWebmainView_a.loadUrl(c_tmp_mbgif_url);
        }else if(c_afferent_lb==9){//H5小程序-选择音乐
            mWebmainView_a.loadUrl(c_tmp_h5music_url);
        }else if(c_afferent_lb==10){
            mWebmainView_a.loadUrl(c_tmp_xcsmb_url);
        }else if(c_afferent_lb==11){
            mWebmainView_a.loadUrl(c_tmp_xcsfm_url);
        }else if(c_afferent_lb==12){
            mWebmainView_a.loadUrl(c_tmp_xcswy_url);
        }else
            mWebmainView_a.loadUrl(c_tmp_mpmb_url);
    }

    //启动语音导入
    private void startTakeamp3(){
        // Item 0 picks an mp3 file and needs both payment and audio-read permission; item 1 goes
        // to live recording through readdyly, which checks payment itself.
        String [] picpath= getResources().getStringArray(R.array.send_audio_item);
        MMAlert.showAlert(UserMBSel.this, getResources().getString(R.string.sel_yyfile), picpath, null, new MMAlert.OnAlertSelectId(){
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        if(c_afferent_flag==1){
                            // Without permission it explains the reason first and asks only when
                            // the user confirms; the result arrives in onRequestPermissionsResult,
                            // and the user then has to tap again.
                            if(StoragePermissionCompat.checkAudioReadPermission(UserMBSel.this) != PackageManager.PERMISSION_GRANTED){
                                AlertDialog alertDialog = new AlertDialog.Builder(UserMBSel.this)
                                        .setTitle(UserMBSel.this.getResources().getString(R.string.app_name) + UserMBSel.this.getResources().getString(R.string.qx_write_title))
                                        .setMessage(UserMBSel.this.getResources().getString(R.string.qx_write_message))
                                        .setPositiveButton(UserMBSel.this.getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener(){
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ActivityCompat.requestPermissions(UserMBSel.this, StoragePermissionCompat.audioReadPermissions(), PERMISSION_RECORD_CODE_B);
                                            }
                                        })
                                        .setNegativeButton(UserMBSel.this.getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {}
                                        }).create();
                                alertDialog.show();
                                alertDialog.setCanceledOnTouchOutside(false);
                                return;
                            }else{//有读取音频权限
                                try{
                                    Intent intent = new Intent();
                                    // ACTION_GET_CONTENT with an audio/mp3 type inside a chooser;
                                    // failure to launch is caught and reported as a possible
                                    // permission problem.
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    intent.setType("audio/mp3");
                                    startActivityForResult(Intent.createChooser(intent,"选择音乐文件(只取MP3文件)"), REQUEST_CODE_PICK_LZMP3);
                                }catch(Exception e){
                                    ((pubapplication)getApplication()).showpubDialog(UserMBSel.this,getResources().getString(R.string.hint_title),"对不起，不能调用音乐文件(可能没有权限原因)！");
                                }
                            }
                        }else//现金付款
                            jumpuserpay();
                        break;
                    case 1:// 在线录音->（有时长）
                        readdyly();
                        break;
                }
            }
        });
    }

    /**
     * Unpaid items go to payment; paid items with a numeric preset length open the recorder with
     * it, otherwise the user picks a length first.
     */
    private void readdyly(){//在线录音
        if(c_afferent_flag==1){
            if(c_afferent_lysc.length()>0 && ((pubapplication)getApplication()).isNum(c_afferent_lysc)){
                //启动录音界面
                c_tmp_cur_s = c_afferent_lysc;//录音秒数 10-60
                UserMBSel.this.btn_audiorecod.setText("点击开始->说话录音(需录" + c_tmp_cur_s + "秒)");//最大60秒
                buttonFramelayout.setVisibility(View.VISIBLE);
            }else{
                String[] disk_items = {"10","15","20","25","30","35","40","45","50","55","60"};
                AlertDialog.Builder builder = new AlertDialog.Builder(UserMBSel.this);
                builder.setIcon(android.R.drawable.ic_menu_more);
                builder.setTitle("选择录制秒数：");
                builder.setItems(disk_items, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int item){
                        // The list starts at 10 in steps of 5, so index i maps to (i + 2) * 5:
                        // index 0 gives 10, index 4 gives 30, index 10 gives 60.
                        c_tmp_cur_s = String.valueOf((item + 2) * 5);//录音秒数 10-60
                        UserMBSel.this.btn_audiorecod.setText("点击开始->说话录音(需录" + c_tmp_cur_s + "秒)");//最大60秒
                        buttonFramelayout.setVisibility(View.VISIBLE);
                    }
                });
                builder.setNegativeButton("请先选择上面要录音的时长，选择时间后会在你提定的时间内进行录音", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int i){}
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }else//现金付款
            jumpuserpay();
    }

    //初始化录音界面
    private void onaudiorecodInit(){
        // Ties together the recorder, the popup with level, time and progress, and the three panel
        // controls; all of them share c_tmp_audio_isly as the recording state.
        final RelativeLayout rlay_button_audio=(RelativeLayout)buttonFramelayout.findViewById(R.id.rlay_button_audio);
        final View view = View.inflate(UserMBSel.this, R.layout.laymicrophone, null);
        final PopupWindowFactory mPop = new PopupWindowFactory(UserMBSel.this,view);

        final ImageView mImageView =  (ImageView) view.findViewById(R.id.iv_recording_icon);
        final TextView mTextView = (TextView) view.findViewById(R.id.tv_recording_time);
        final ProgressBar pv_recording_par = (ProgressBar) view.findViewById(R.id.pv_recording_par);//进度条

        // The recorder is bound to c_cur_vediopath here, so onInit must set that path before
        // calling this method.
        final AudioRecoderUtils mAudioRecoderUtils = new AudioRecoderUtils(c_cur_vediopath);//录音文件保存路径
        //录音回调
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {//录音中...db为分贝数，time为录音时长
                // Maps volume onto drawable level 3000 to 9000; for example db 50 gives 3000 +
                // 6000 * 50 / 100 = 6000.
                mImageView.getDrawable().setLevel((int)(3000 + 6000 * db / 100));//根据音量大小更改voice显示音量
                mTextView.setText(TimeChange.long2String(time));//显示录音时长

                // Elapsed whole seconds wrap at 60, which never matters because recording stops at
                // c_tmp_cur_s, at most 60.
                int cur_s=(int)time/1000%60;//得到递增录音秒数，超过60秒清零
                // Percent per second; for a 20-second recording that is 5, so at 7 seconds the bar
                // shows 35.
                float progressPar= 100/Float.valueOf(c_tmp_cur_s);
                pv_recording_par.setProgress((int) (cur_s*progressPar));

                // Reaching the chosen length stops recording, closes the popup and panel, resets
                // the state, and starts the mp3 conversion of c_cur_tmp_audiofile.
                if(time >= Float.valueOf(c_tmp_cur_s) * 1000){//录制声音达到指定时间
                    mAudioRecoderUtils.stopRecord();
                    mPop.dismiss();
                    buttonFramelayout.setVisibility(View.GONE);
                    UserMBSel.this.btn_audiorecod.setText("点击开始->说话录音(需录" + c_tmp_cur_s + "秒)");

                    c_tmp_audio_isly=true;
                    readffmpegtomp3();//将录音转换成mp3
                }
            }
            @Override
            public void onStop(String filePath){//录音结束，filePath为保存路径
                mTextView.setText(TimeChange.long2String(0));//录音结束,时间归零
                UserMBSel.this.btn_audiorecod.setText("点击开始->说话录音(需录" + c_tmp_cur_s + "秒)");//最大60秒
                c_tmp_audio_isly=true;
            }
        });

        // Tapping the panel during a recording only brings back the popup if it was dismissed; it
        // does not stop anything.
        rlay_button_audio.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                if(!c_tmp_audio_isly){//录音状态
                    if (!mPop.getPopupWindow().isShowing()){ //判断是否已经显示
                        mPop.showAtLocation(rlay_button_audio, Gravity.CENTER, 0, 0);
                    }
                }
            }
        });

        TextView txt_no_framebutton=(TextView)buttonFramelayout.findViewById(R.id.txt_no_framebutton);
        txt_no_framebutton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                // The panel can only be closed by this control while no recording is running.
                if(c_tmp_audio_isly)
                    buttonFramelayout.setVisibility(View.GONE);
            }
        });

        btn_audiorecod=(Button)buttonFramelayout.findViewById(R.id.btn_audiorecod);
        btn_audiorecod.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                // Permission is checked on every tap; without it the user is asked through an
                // explanation dialog, and nothing is recorded on that tap.
                if(ContextCompat.checkSelfPermission(UserMBSel.this,Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){//没有录制音频权限
                    AlertDialog alertDialog = new AlertDialog.Builder(UserMBSel.this)
                            .setTitle(UserMBSel.this.getResources().getString(R.string.app_name) + UserMBSel.this.getResources().getString(R.string.qx_record_title))
                            .setMessage(UserMBSel.this.getResources().getString(R.string.qx_record_message))
                            .setPositiveButton(UserMBSel.this.getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(UserMBSel.this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_RECORD_CODE_B);
                                }
                            })
                            .setNegativeButton(UserMBSel.this.getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {}
                            }).create();
                    alertDialog.show();
                    alertDialog.setCanceledOnTouchOutside(false);
                    return;
                }else if(c_tmp_audio_isly){
                    try {
                        // Each start uses a new timestamped .amr name and records its full path in
                        // audio_list, so onDestroy can clean it up even if conversion never
                        // happens.
                        c_tmp_audio_isly=false;
                        mPop.showAtLocation(rlay_button_audio, Gravity.CENTER, 0, 0);
                        UserMBSel.this.btn_audiorecod.setText("正在录音...(总长"+c_tmp_cur_s+"秒，请不要取消)\n如取消则再次点击，取消后不保存文件");
                        long cur_time=new Date().getTime();
                        c_cur_tmp_audiofile=((pubapplication)getApplication()).c_pub_cur_user+"_"+cur_time+".amr";
                        audio_list.add(c_cur_vediopath+c_cur_tmp_audiofile);
                        mAudioRecoderUtils.startRecord(c_cur_tmp_audiofile);
                    } catch (Exception e) {//可能录音没有权限，强制提示
                        ((pubapplication)getApplication()).showpubDialog(UserMBSel.this,getResources().getString(R.string.hint_title),"对不起，不能录音(可能没有权限原因)！");
                    }
                }else{//录音状态
                    // Tapping during a recording cancels it and closes the panel; the rules in the
                    // text shown at start say a cancelled recording is not kept.
                    mAudioRecoderUtils.cancelRecord();
                    mPop.dismiss();
                    UserMBSel.this.btn_audiorecod.setText("点击开始->说话录音(需录"+c_tmp_cur_s+"秒)");
                    c_tmp_audio_isly=true;
                    buttonFramelayout.setVisibility(View.GONE);
                }
            }
        });
    }


    //初始化播放声音
    private void onmp3playInit(){
        // Wires play, confirm and discard for the converted mp3 at c_cur_vediopath +
        // c_cur_tmp_audiomp3.
        final TextView txt_framemp3play_hint=(TextView)mp3playFramelayout.findViewById(R.id.txt_framemp3play_hint);

        ImageView img_framemp3play_py=(ImageView)mp3playFramelayout.findViewById(R.id.img_framemp3play_py);
        img_framemp3play_py.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                // Stops any earlier player first, so repeated taps replay from the start instead
                // of overlapping.
                readcurmp3play();

                mediaPlayer_mp3 = new MediaPlayer();
                try{
                    mediaPlayer_mp3.setDataSource(c_cur_vediopath+c_cur_tmp_audiomp3);
                }catch(Exception e){
                    txt_framemp3play_hint.setText("播放异常!");
                }
                // On completion the player releases itself, while mediaPlayer_mp3 still points at
                // it; readcurmp3play covers that case in its catch branch.
                mediaPlayer_mp3.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){//播放完毕
                    @Override
                    public void onCompletion(MediaPlayer mPlayer){
                        mPlayer.release();
                        txt_framemp3play_hint.setText("点击图标播放");
                    }
                });
                // A data source that failed to set makes prepare throw IllegalStateException, so
                // both failures end in the same error text.
                try{
                    mediaPlayer_mp3.prepare();
                    mediaPlayer_mp3.start();

                    txt_framemp3play_hint.setText("正在播放...");
                }catch(IllegalStateException e){
                    txt_framemp3play_hint.setText("播放异常!");
                }catch(IOException e){
                    txt_framemp3play_hint.setText("播放异常!");
                }
            }
        });

        Button btn_framemp3play_qr=(Button)mp3playFramelayout.findViewById(R.id.btn_framemp3play_qr);
        btn_framemp3play_qr.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                // Stops playback before handing the upload to load_handler message 9 and hiding
                // the panel.
                readcurmp3play();//停止正在播放的MP3

                //上传转换后的mp3
                load_handler.sendEmptyMessage(9);
                //隐藏窗体
                mp3playFramelayout.setVisibility(View.GONE);
            }
        });

        Button btn_framemp3play_qx=(Button)mp3playFramelayout.findViewById(R.id.btn_framemp3play_qx);
        btn_framemp3play_qx.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                readcurmp3play();//停止正在播放的MP3

                // Discarding deletes both the raw recording and the converted mp3, leaving the
                // user free to record again.
                File file = new File(c_cur_vediopath+c_cur_tmp_audiofile);//录音时保存的文件
                if(file.exists())file.delete();
                file = new File(c_cur_vediopath+c_cur_tmp_audiomp3);//转换的mp3文件
                if(file.exists())file.delete();

                mp3playFramelayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stops and releases the player if it is playing; if querying its state fails, as for one
     * already released on completion, it releases the player and drops the reference.
     */
    private void readcurmp3play(){
        if(mediaPlayer_mp3!=null){//音乐停止播放
            boolean isPlaying = false;
            try{
                isPlaying = mediaPlayer_mp3.isPlaying();
            }catch(IllegalStateException e){
                mediaPlayer_mp3.release();
                mediaPlayer_mp3=null;
            }
            if(isPlaying){
                mediaPlayer_mp3.stop();
                mediaPlayer_mp3.release();
                mediaPlayer_mp3 = null;
            }
        }
    }

    //ffmpeg转换mp3
    private void readffmpegtomp3(){
        // -y lets ffmpeg overwrite an existing output, which matters because the mp3 name is fixed
        // per item; the output format follows from the .mp3 extension.
        String command = "-y -i "+c_cur_vediopath+c_cur_tmp_audiofile+" "+c_cur_vediopath+c_cur_tmp_audiomp3;
        if(command.length() > 0){
            execFFmpegBinary(command,c_cur_vediopath,c_cur_tmp_audiomp3,"","",1);
        }
    }
    /**
     * Runs ffmpeg asynchronously behind a progress dialog; for tmp_num 1 the outcome goes to
     * load_handler as message 3 with msg_b 1 for success or 0 for failure.
     */
    private void execFFmpegBinary(String command, final String tmp_path, final String tmp_name, final String tmp_yy_sort,final String tmp_uid, final int tmp_num) {
        if(tmp_num==1){
            progressDialog.setMessage("音频转换，请不要关闭窗体，请稍等...");
        }
        progressDialog.setCanceledOnTouchOutside(false);//点击外部不能关闭
        progressDialog.show();

        FFmpegKit.executeAsync(command, new FFmpegSessionCompleteCallback() {
            @Override
            public void apply(FFmpegSession session){
                // Below API 29, a success also passes the folder and file name to
                // MediaStore.Images.Media.insertImage, ignoring FileNotFoundException; then a scan
                // broadcast is sent for the output file.
                if(ReturnCode.isSuccess(session.getReturnCode())) {
                    if(tmp_num==1){
                        if (Build.VERSION.SDK_INT<29) {
                            try {//保存到媒体库
                                MediaStore.Images.Media.insertImage(getContentResolver(), tmp_path, tmp_name, null);
                            }catch(FileNotFoundException e){
                            }
                        }
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);//最后通知媒体库更新
                        intent.setData(Uri.fromFile(new File(tmp_path + tmp_name)));
                        sendBroadcast(intent);

                        // This callback is not on the UI thread, so the play panel is opened
                        // through load_handler rather than touched here.
                        Message msg = new Message();
                        msg.what = 3;
                        Bundle bdl = new Bundle();
                        bdl.putInt("msg_b", 1);
                        bdl.putString("msg_a", "");
                        msg.setData(bdl);
                        load_handler.sendMessage(msg);
                    }
                }else{//提示转换失败
                    // Failure carries a user-facing text in msg_a, which load_handler shows as a
                    // toast.
                    if(tmp_num==1){
                        Message msg = new Message();
                        msg.what = 3;
                        Bundle bdl = new Bundle();
                        bdl.putInt("msg_b", 0);
                        bdl.putString("msg_a", "录制失败！可能你手机上没有MP3解码库。");
                        msg.setData(bdl);
                        load_handler.sendMessage(msg);
                    }
                }

                // Allows outside taps again and closes the dialog once conversion is over,
                // whatever the outcome.
                if(tmp_num==1){
                    progressDialog.setCanceledOnTouchOutside(true);//点击外部恢复关闭
                    progressDialog.dismiss();
                }
            }
        }, new LogCallback() {
            @Override
            public void apply(Log log) {

            }
        }, new StatisticsCallback() {//监听回调
            @Override
            public void apply(Statistics statistics) {

            }
        });
    }

    //解析选中模板的标题：等级、类型、编号、价格
    private String readwebmbmb(){
        // Title layout is grade digit, type letter, two-character template number, then price; for
        // example "2p0580" gives grade 2, type p (level 1), template "05" and price "80".
        c_tmp_mpmb_lb=0;
        String webview_title=mWebmainView_a.getTitle();
        if(webview_title==null)webview_title="";
        if(webview_title.length()>0){
            // Copies the grade digit into the shared c_pub_cur_mpgrade only before payment; VIP
            // values 1, 2, 5 or 6 then force it to "1".
            String c_cur_mb_grade=webview_title.substring(0,1);
            //主要设置vip
            if(c_tmp_mp_zffalg==true && ((pubapplication)getApplication()).isNum(c_cur_mb_grade))
                ((pubapplication)getApplication()).c_pub_cur_mpgrade=c_cur_mb_grade;

            //VIP用户能使用全部模板
            if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
                ((pubapplication)getApplication()).c_pub_cur_mpgrade="1";

            // These substrings assume at least four characters; a shorter title throws, which
            // chkmpmb catches.
            String webview_titlec=webview_title.substring(1);
            String mpmb_lx=webview_titlec.substring(0,1);//类型标志
            webview_titlec=webview_titlec.substring(1);
            String c_cur_mb_price=webview_titlec.substring(2);

            // A non-numeric price leaves the earlier value in place, the base price set in
            // onCreate.
            if(((pubapplication)getApplication()).isNum(c_cur_mb_price)){
                c_tmp_mpmb_price=c_cur_mb_price;
            }
            webview_titlec=webview_titlec.substring(0, 2);
            if(mpmb_lx.equalsIgnoreCase("p")){
                c_tmp_mpmb_lb=1;
            }else if(mpmb_lx.equalsIgnoreCase("g")){
                c_tmp_mpmb_lb=2;
            }else if(mpmb_lx.equalsIgnoreCase("d")){
                c_tmp_mpmb_lb=3;
            }
            webview_title=webview_titlec;
        }
        return webview_title;
    }
    //取得选中的背景编号
    private String readwebmbbg(){
        // Returns the title only when it is numeric, else empty; the title is the background or
        // item number chosen on the page.
        String webview_title=mWebmainView_a.getTitle();
        if(webview_title==null)webview_title="";
        if(webview_title.length()>0){
            if(!((pubapplication)getApplication()).isNum(webview_title))
                webview_title="";
        }
        return webview_title;
    }
    //取得选中的音乐地址
    private String readwebmusic(int tmp_lb){
        String webview_title=mWebmainView_a.getTitle();
        if(webview_title==null)webview_title="";
        if(webview_title.length()>7){//http://
            if(tmp_lb==1){
                if(!webview_title.toLowerCase().substring(0,7).equalsIgnoreCase("http://") && !webview_title.toLowerCase().substring(0,8).equalsIgnoreCase("https://")){
                    webview_title="";
                }
            }else if(tmp_lb==2){
                if(webview_title.toLowerCase().indexOf("http://")<0 && webview_title.toLowerCase().indexOf("https://")<0){
                    webview_title="";
                }
            }else if(tmp_lb==3){
                // For example a mode 3 title "m/a.mp3x" has no scheme, so it becomes
                // c_cur_eqymp3_domain + "m/a.mp3x".
                if(!webview_title.substring(0,7).toLowerCase().equalsIgnoreCase("http://") && !webview_title.substring(0,8).toLowerCase().equalsIgnoreCase("https://")){
                    webview_title=((pubapplication)getApplication()).c_cur_eqymp3_domain+webview_title;
                }
            }
        }else
            webview_title="";
        return webview_title;
    }

    //确认选定背景
    private void chkmpbg(){
        // Only numeric background numbers are saved, through load_Thread kind 1, with the server
        // reply handled by load_handler case 1.
        String tmp_mb=readwebmbbg();//选中的标题
        if(tmp_mb==null)tmp_mb="";
        if(!((pubapplication)getApplication()).isNum(tmp_mb))tmp_mb="";
        if(tmp_mb.length()<1){
            ((pubapplication)getApplication()).showpubToast("请先选择您想引用的背景！");
        }else{//修改（数字类型）
            load_Thread(1,tmp_mb,"","");
        }
    }

    //确认选定装饰内容
    private void chkcjqjmb(){
        String tmp_mb=readwebmusic(2);//选中的标题
        if(tmp_mb==null)tmp_mb="";
        if(tmp_mb.length()<1){
            ((pubapplication)getApplication()).showpubToast("请先选择您想引用的装饰内容！");
        }else{
            //标题格式：宽_高_颜色_图片地址
            String qjzs_msg_w="20",qjzs_msg_h="20",qjzs_msg_c="";//默认宽高20
            String qjzs_pic=tmp_mb;
            // The underscore before the scheme must come after at least one character; a title
            // starting with the URL keeps the default 20 x 20 size, no colour, and the whole title
            // as the picture.
            if(tmp_mb.indexOf("_http://")>0){
                qjzs_pic=tmp_mb.substring(0,tmp_mb.indexOf("_http://"));
                qjzs_msg_w=qjzs_pic;
                if(qjzs_pic.indexOf("_")>0){//_80_80_FFFFFF
                    qjzs_msg_h=qjzs_pic.substring(qjzs_pic.indexOf("_")+1);
                    qjzs_msg_w=qjzs_pic.substring(0,qjzs_pic.indexOf("_"));
                }
                if(qjzs_msg_h.indexOf("_")>0){
                    qjzs_msg_c=qjzs_msg_h.substring(qjzs_msg_h.indexOf("_")+1);
                    qjzs_msg_h=qjzs_msg_h.substring(0,qjzs_msg_h.indexOf("_"));
                }
                qjzs_pic=tmp_mb.substring(tmp_mb.indexOf("_http://")+1);
            }else if(tmp_mb.indexOf("_https://")>0){
                qjzs_pic=tmp_mb.substring(0,tmp_mb.indexOf("_https://"));
                qjzs_msg_w=qjzs_pic;
                if(qjzs_pic.indexOf("_")>0){//_80_80_FFFFFF
                    qjzs_msg_h=qjzs_pic.substring(qjzs_pic.indexOf("_")+1);
                    qjzs_msg_w=qjzs_pic.substring(0,qjzs_pic.indexOf("_"));
                }
                if(qjzs_msg_h.indexOf("_")>0){
                    qjzs_msg_c=qjzs_msg_h.substring(qjzs_msg_h.indexOf("_")+1);
                    qjzs_msg_h=qjzs_msg_h.substring(0,qjzs_msg_h.indexOf("_"));
                }
                qjzs_pic=tmp_mb.substring(tmp_mb.indexOf("_https://")+1);
            }

            if(qjzs_pic==null)qjzs_pic="";
            if(qjzs_msg_w==null)qjzs_msg_w="20";
            if(qjzs_msg_h==null)qjzs_msg_h="20";
            if(qjzs_msg_c==null)qjzs_msg_c="";

            if(qjzs_pic.length()<1){
                ((pubapplication)getApplication()).showpubToast("请先选择您想引用的装饰内容！");
            }else{
                // The choice goes to the tmp_create_qjmbzs preferences for the caller to read;
                // RESULT_OK is set only if the commit succeeds, but the screen closes either way.
                SharedPreferences prefs=getSharedPreferences("tmp_create_qjmbzs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=prefs.edit();//获取编辑器
                editor.putString("qjzs_pic", qjzs_pic);//保存图片地址
                editor.putString("qjzs_w", qjzs_msg_w);//保存宽度
                editor.putString("qjzs_h", qjzs_msg_h);//保存高度
                editor.putString("qjzs_c", qjzs_msg_c);
                if(editor.commit()){
                    setResult(RESULT_OK);
                }
                closepub();
            }
        }
    }

    //确认选定模板,检查格式
    private void chkmpmb(){
        // Compares the shared grade with the template's level; for example grade "1" and a g
        // template (level 2) means 1 < 2, so payment is required first.
        try{
            String tmp_mb=readwebmbmb();//选中的标题
            if(tmp_mb==null)tmp_mb="";
            if(!((pubapplication)getApplication()).isNum(tmp_mb))tmp_mb="";
            if(tmp_mb.length()<1){
                ((pubapplication)getApplication()).showpubToast("请先选择您想引用的模板！");
            }else{
                // A non-numeric c_pub_cur_mpgrade makes Integer.valueOf throw, which the catch
                // turns into no action apart from resetting the level.
                if(c_tmp_mpmb_lb>0 && Integer.valueOf(((pubapplication)getApplication()).c_pub_cur_mpgrade)<c_tmp_mpmb_lb){
                    c_tmp_mp_zffalg=true;//支付标志
                    //需要收取会员费-提示用户
                    ((pubapplication)getApplication()).showpubToast("你选的模板需要付费！");

                    //跳转到付费界面
                    Intent intent = new Intent();
                    intent.setClass(UserMBSel.this, UserAdDZ.class);
                    Bundle bundle = new Bundle();
                    // If c_cur_jf_isktsy is "1", payment is for grade 1 at c_cur_hyfy_pthy under
                    // c_go_lb 9; otherwise the template's own level and price go under c_go_lb 2.
                    if(((pubapplication)getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")){
                        bundle.putInt("c_go_lb", 9);//栏目标志
                        bundle.putString("c_go_grade","1");//模板等级
                        bundle.putString("c_go_price",((pubapplication)getApplication()).c_cur_hyfy_pthy);//模板价格
                    }else{
                        bundle.putInt("c_go_lb", 2);//栏目标志
                        bundle.putString("c_go_grade",String.valueOf(c_tmp_mpmb_lb));//模板等级
                        bundle.putString("c_go_price",c_tmp_mpmb_price);//模板价格
                    }
                    bundle.putString("c_go_num","");//表单流水号
                    bundle.putString("c_go_type",c_afferent_type);
                    bundle.putString("c_go_title","");
                    bundle.putString("c_go_text","");
                    intent.putExtras(bundle);
                    startActivityForResult(intent,RETURN_PAY_CODE);//跳转进行付费
                }else{
                    // Templates within the user's grade are saved right away through load_Thread
                    // kind 1.
                    load_Thread(1,tmp_mb,"","");
                }
            }
        }catch(Exception e){
            c_tmp_mpmb_lb=0;
        }
    }

    //确认选定音乐
    private void chkmpmusic(){
        String tmp_mb=readwebmusic(1);//选中的标题
        if(tmp_mb==null)tmp_mb="";
        if(tmp_mb.length()<1){
            ((pubapplication)getApplication()).showpubToast("请先选择您想引用的音乐！");
        }else{//修改
            load_Thread(1,tmp_mb,"","");
        }
    }

    //确认选定音乐
    private void chkcjmusic(){
        // Mode 0 checks only the length, so any title longer than 7 characters goes to kind 2 as a
        // network URL with voice type 1.
        String tmp_mb=readwebmusic(0);//选中的标题
        if(tmp_mb==null)tmp_mb="";
        if(tmp_mb.length()<1){
            ((pubapplication)getApplication()).showpubToast("请先选择您想引用的音乐！");
        }else{
            load_Thread(2,tmp_mb,"","1");//(大类，网络地址，本地路径，语音类型)--网络音乐
        }
    }

    //保存背景,模板
    private String savewebmpmbdata(String as_hb){
        // Runs on the load_Thread worker and returns "1" only when the server body is exactly "1",
        // ignoring case; any error, an http_error_400 marker or another body gives empty.
        String as_return="";
        // The signature is the lowercase MD5 of a fixed prefix plus GetNowDate(1), and the same
        // date string is also sent as c_acdate.
        String key="ixvevio_savepuddata_18"+((pubapplication)getApplication()).GetNowDate(1);
        String sy_checknum=MD5.lowMD5(key);
        Map<String, String> map = new HashMap<String, String>();
        map.put("c_lb","18");
        map.put("c_uid",((pubapplication)getApplication()).c_pub_cur_user);
        map.put("c_num",as_hb);
        // c_w carries the category number, except that category 6 reports as 4.
        if(c_afferent_lb==6){
            map.put("c_w","4");
        }else
            map.put("c_w",String.valueOf(c_afferent_lb));
        map.put("c_ac",sy_checknum);//key
        map.put("c_acdate",((pubapplication)getApplication()).GetNowDate(1));
        try{
            String s_cur_user_domain= ((pubapplication)getApplication()).c_cur_user_domain;
            if(s_cur_user_domain.length()==0)
                s_cur_user_domain=((pubapplication)getApplication()).c_pub_webdomain_m;//默认域名
            String s_saveurl=s_cur_user_domain+((pubapplication)getApplication()).c_save_pubdata_m_url;//访问地址
            String returnString = pubfunc.sendPostRequest(s_saveurl, map, "utf-8",6);
            if(returnString.equalsIgnoreCase("http_error_400")){
                as_return="";//访问服务器失败
            }else{// 处理返回的数据
                if(returnString.equalsIgnoreCase("1")){
                    as_return="1";
                }else
                    as_return="";
            }
        }catch(Exception e){
            as_return="";
        }
        return as_return;
    }

    //上传本地音乐(如有)并发送更换音乐参数
    private String savewebcjmp3data(String mp3_url,String localfile,String as_cfs,String as_bt,String as_lx){
        // Uploads a local file when no URL is given, then posts the resulting URL through
        // savewebdatamusic; an empty URL after upload returns empty without posting.
        String c_sy_cfs="",c_sy_mp3url="";

        String c_where_jg1="";
        // Voice type 2 adds "_lx" to the upload name part, keeping recordings apart from music for
        // the same item.
        if(as_lx.equalsIgnoreCase("2"))c_where_jg1="_lx";

        // Upload happens only when mp3_url is empty and the local path has more than two
        // characters; otherwise the given URL and as_cfs are passed on as they are.
        if(mp3_url.length()==0 && localfile.length()>2){
            // OSS upload is used when alioss_uploadfs is "1" and a key id exists; otherwise
            // uploadPicFile_c is tried, and tried once more if it returns empty.
            if(((pubapplication)getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication)getApplication()).alioss_curKeyId.length()>0){//阿里云OSS上传
                //云地址的文件路径
                String tmp_updir=((pubapplication)getApplication()).readaliyunuploadpath(((pubapplication)getApplication()).c_pub_cur_user,c_afferent_id+c_where_jg1,"0",localfile,31,"","");
                PutObjectRequest put = null;
                // On API 29 and later, a path that does not contain the package name after its
                // first character is first copied into VIDEO_TEMP_MYPATH under the upload name; if
                // the copy fails, put stays null and no upload is made.
                if(Build.VERSION.SDK_INT>=29 && localfile.indexOf(getPackageName())<=0){//复制到专用目录
                    String tmp_name=tmp_updir.substring(tmp_updir.lastIndexOf("/")+1);
                    Uri uri = ((pubapplication) getApplication()).getImageContentUri(UserMBSel.this, localfile);
                    if(((pubapplication) getApplication()).pubfilecopyFile(UserMBSel.this,uri,localfile,((pubapplication) getApplication()).VIDEO_TEMP_MYPATH+tmp_name)){
                        localfile=((pubapplication) getApplication()).VIDEO_TEMP_MYPATH+tmp_name;
                        put = new PutObjectRequest(((pubapplication)getApplication()).alioss_bucketname,tmp_updir,localfile);
                    }
                }else{
                    put = new PutObjectRequest(((pubapplication)getApplication()).alioss_bucketname,tmp_updir,localfile);
                }
                try{
                    if(put!=null){
                        PutObjectResult putResult = ((pubapplication)getApplication()).alioss_oss.putObject(put);
                        // Only HTTP 200 counts; the public URL is alioss_endpoint + "/" + the
                        // object path.
                        if(putResult.getStatusCode()==200){//上传成功
                            mp3_url=((pubapplication)getApplication()).alioss_endpoint+"/"+tmp_updir;
                        }else{
                            mp3_url="";
                        }
                    }else{
                        mp3_url="";
                    }
                }catch(Exception e){
                    mp3_url="";
                }
            }else{
                mp3_url=((pubapplication)getApplication()).uploadPicFile_c(((pubapplication)getApplication()).c_pub_cur_user,localfile,c_afferent_id+c_where_jg1,"31");
                if(mp3_url.length()==0)//失败时重试一次
                    mp3_url=((pubapplication)getApplication()).uploadPicFile_c(((pubapplication)getApplication()).c_pub_cur_user,localfile,c_afferent_id+c_where_jg1,"31");
            }

            // Uploaded local files are always sent with source "2", whatever as_cfs was.
            c_sy_cfs="2";
            c_sy_mp3url=mp3_url;
        }else{
            c_sy_cfs=as_cfs;
            c_sy_mp3url=mp3_url;
        }
        if(c_sy_mp3url.length()>0){
            // For type 2 a relative URL is made absolute with c_cur_eqymp3_domain before posting.
            if(c_afferent_type.equalsIgnoreCase("2") && !c_sy_mp3url.substring(0,7).toLowerCase().equalsIgnoreCase("http://") && !c_sy_mp3url.substring(0,8).toLowerCase().equalsIgnoreCase("https://")){//相对路径补全域名
                c_sy_mp3url=((pubapplication)getApplication()).c_cur_eqymp3_domain+c_sy_mp3url;
            }
            return savewebdatamusic(c_sy_cfs,as_lx,c_sy_mp3url,as_bt);
        }else
            return "";
    }

    //把收集的参数发送到服务器
    private String savewebdatamusic(String as_cfs,String as_lx,String as_url,String as_bt){
        // Posts the music or voice setting and returns "ok" when the first code element of the XML
        // reply holds ok; otherwise it returns the raw reply, and on transport or parse errors it
        // returns empty.
        String c_sy_return="";
        String key1="";//签名
        Map<String, String> map = new HashMap<String, String>();
        try{
            // sign covers the user id only; sign2 also covers the item id and the url, so the url
            // value is part of the signed data.
            key1="coop_eqy_save_7"+((pubapplication)getApplication()).c_pub_cur_user;
            String key2="coop_eqy_cjmp3_7"+c_afferent_id+as_url+((pubapplication)getApplication()).c_pub_cur_user;
            String result1=MD5.lowMD5(key1);
            String result2=MD5.lowMD5(key2);
            map.put("lb", "7");//栏目标志
            map.put("user", ((pubapplication)getApplication()).c_pub_cur_user);
            map.put("cfs", as_cfs);
            map.put("yylx", as_lx);
            map.put("cjid", c_afferent_id);//当前数据流水id
            map.put("url",as_url);
            map.put("title",as_bt);//当前标题
            map.put("sign", result1);
            map.put("sign2", result2);
            String returnString="";
            // The endpoint depends on the item type: 2 or 4 use the user web host (or the default)
            // and c_save_wyx_mbedit, 5 or 6 use c_cur_wby_domain, and anything else uses
            // c_cur_wcj_domain, both with c_save_wcj_phpxml.
            if(c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")){
                String s_cur_user_domain= ((pubapplication)getApplication()).c_pub_cur_webmain_m;
                if(s_cur_user_domain.length()==0)
                    s_cur_user_domain=((pubapplication)getApplication()).c_pub_webdomain_m;//默认域名
                String s_saveurl=s_cur_user_domain+((pubapplication)getApplication()).c_save_wyx_mbedit;//编辑地址
                returnString = pubfunc.sendPostRequest(s_saveurl, map, "utf-8",6);
            }else if(c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")){
                String s_cur_user_domain= ((pubapplication)getApplication()).c_cur_wby_domain;
                String s_saveurl=s_cur_user_domain+((pubapplication)getApplication()).c_save_wcj_phpxml;//编辑地址
                returnString = pubfunc.sendPostRequest(s_saveurl, map, "utf-8",6);
            }else
                returnString = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wcj_domain+((pubapplication)getApplication()).c_save_wcj_phpxml, map, "utf-8",6);

            if(returnString.equalsIgnoreCase("http_error_400")){
                c_sy_return="";//访问服务器失败
            }else{
                DocumentBuilderFactory domfac=DocumentBuilderFactory.newInstance();
                DocumentBuilder dombuilder = domfac.newDocumentBuilder();
                // The entity resolver answers every external entity with empty input, so the
                // parser never loads DTDs or files named in the reply.
                dombuilder.setEntityResolver(new EntityResolver(){
                    public InputSource resolveEntity(String publicId, String systemId){
                        return new InputSource(new StringReader(""));//不解析外部实体
                    }
                });
                InputStream is=new ByteArrayInputStream(returnString.getBytes());
                Document doc = dombuilder.parse(is);

                Element root = doc.getDocumentElement();
                // A reply without a code element, or one whose element has no text, throws and is
                // reported as empty by the catch.
                NodeList books = root.getElementsByTagName("code");
                Element book = (Element)books.item(0);
                String code=book.getFirstChild().getNodeValue();
                if(code.equalsIgnoreCase("ok"))
                    c_sy_return="ok";
                else
                    c_sy_return=returnString;//返回服务器原始数据
            }
            map.clear();
            return c_sy_return;
        }catch(Exception e){
            return c_sy_return;
        }
    }

    //打开我的名片
    private void readmymp(){
        // Opens the user's public card page on their own host, or the default domain, with sharing
        // enabled and a share title and text built from c_pub_cur_name.
        String web_url=((pubapplication)getApplication()).c_cur_user_domain;
        if(web_url.length()==0)web_url=((pubapplication)getApplication()).c_pub_webdomain_m;
        web_url+="/mp/"+((pubapplication)getApplication()).c_pub_cur_user;
        String as_webtitle=((pubapplication)getApplication()).c_pub_cur_name+"的微名片";
        if(((pubapplication)getApplication()).c_pub_cur_sex.equalsIgnoreCase("男"))
            as_webtitle=((pubapplication)getApplication()).c_pub_cur_name+"的微名片";
        else
            as_webtitle=((pubapplication)getApplication()).c_pub_cur_name+"的微名片";
        callopenweb(web_url,0,1,web_url,as_webtitle,"您好！我是"+((pubapplication)getApplication()).c_pub_cur_name+"，这是我的微名片，请我指教。");
    }

    private void callopenweb(String as_url,int tmp_zoom,int tmp_share,String tmp_share_url,String tmp_share_name,String tmp_share_text){//打开网页
        // With a network it starts webmain with the zoom, share and URL extras and then finishes
        // this screen; without one it only shows a toast.
        if(((pubapplication)getApplication()).isNetworkAvailable()){//联网
            loadshowFramelayout.setVisibility(View.VISIBLE);
            Intent intent = new Intent();
            intent.setClass(UserMBSel.this, webmain.class);
            Bundle bundle = new Bundle();
            bundle.putInt("c_zoom", tmp_zoom);
            bundle.putInt("c_share", tmp_share);//分享与否 1/0
            bundle.putString("c_cur_url", as_url);//地址
            bundle.putString("c_share_url", tmp_share_url);
            bundle.putString("c_share_name", tmp_share_name);
            bundle.putString("c_share_text", tmp_share_text);
            intent.putExtras(bundle);
            startActivity(intent);
            loadshowFramelayout.setVisibility(View.GONE);
            closepub();//关闭自己
        }else{
            ((pubapplication)getApplication()).showpubToast(this.getResources().getString(R.string.net_message));
        }
    }

    //跳转到付费界面
    private void jumpuserpay(){
        // Payment needs the item id; it is sent as c_go_grade with the incoming price, type, sort
        // and sub-sort under c_go_lb 11, and the result returns as RETURN_MUSICPAY_CODE.
        if(c_afferent_id.length()>0){
            ((pubapplication)getApplication()).c_cur_tmp_zfshow_flag=false;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(this, UserAdDZ.class);
            bundle.putInt("c_go_lb", 11);//栏目标志
            bundle.putString("c_go_grade",c_afferent_id);//数据流水id
            bundle.putString("c_go_price",c_afferent_price);//价格
            bundle.putString("c_go_num","");//表单流水号
            bundle.putString("c_go_type",c_afferent_type);
            bundle.putString("c_go_sort",c_afferent_sort);
            bundle.putString("c_go_xlsort",c_afferent_xlsort);
            bundle.putString("c_go_title","");
            bundle.putString("c_go_text","");
            intent.putExtras(bundle);
            startActivityForResult(intent,RETURN_MUSICPAY_CODE);//跳转进行付费
        }else{
            ((pubapplication)getApplication()).showpubDialog(UserMBSel.this,getResources().getString(R.string.hint_title),"对不起，提交失败！请稍后再提交。");
        }
    }
    //在线程里保存数据
    private void load_Thread(final int tmp_lb,final String tmp_mb,final String tmp_locfile,final String tmp_yylx){
        // Kind 1 saves a template, background or card music number; kind 2 saves music or voice;
        // the worker replies to load_handler with the same what value and its result in msg_a.
        if(((pubapplication)getApplication()).isNetworkAvailable()){//联网
            loadshowFramelayout.setVisibility(View.VISIBLE);
            new Thread(new Runnable(){
                public void run(){
                    // Prepares a Looper so code run in this thread has one; quitSafely is called
                    // before loop, so loop returns at once and the thread ends.
                    Looper.prepare();
                    Message msg = new Message();
                    msg.what = tmp_lb;
                    Bundle bdl = new Bundle();

                    if(tmp_lb==1){//更新数据-模板类型包括背景
                        bdl.putString("msg_a", savewebmpmbdata(tmp_mb));
                        msg.setData(bdl);
                    }else if(tmp_lb==2){
                        String cjwy_sc_state="";
                        // With c_go_isfhzt "1" nothing is sent: the local path is stored in
                        // c_cur_web_imgurl and reported as "ok".
                        if(c_afferent_isfhzt.equalsIgnoreCase("1")){//只返回选中路径
                            ((pubapplication)getApplication()).c_cur_web_imgurl=tmp_locfile;
                            cjwy_sc_state="ok";
                        }else{
                            // Voice type 2 with neither URL nor file posts only the item with an
                            // empty url; every other case goes through upload first.
                            if(tmp_yylx.equalsIgnoreCase("2") && tmp_mb.length()==0 && tmp_locfile.length()==0){
                                cjwy_sc_state=savewebdatamusic("1",tmp_yylx,"",c_afferent_title);//来源,类型,网络地址,标题
                            }else{
                                cjwy_sc_state=savewebcjmp3data(tmp_mb,tmp_locfile,"1",c_afferent_title,tmp_yylx);
                            }
                        }

                        bdl.putString("msg_a",cjwy_sc_state);
                        msg.setData(bdl);
                    }
                    load_handler.sendMessage(msg);
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        }else{
            ((pubapplication)getApplication()).showpubToast(this.getResources().getString(R.string.net_message));
        }
    }

    //确认离开
    private void chkexiteditdialog(){
        // Leaves only after the user confirms, since an unsaved selection is otherwise lost.
        new android.app.AlertDialog.Builder(UserMBSel.this).setTitle(R.string.hello).setMessage("您还没保存选中的"+c_afferent_hint+"(右上角“√”)，是否确认离开？").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                closepub();
            }
        }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {}
        }).create().show();//显示
    }

    //关闭自己
    private void closepub(){
        // Every exit path ends here, so anything that must happen on leaving belongs in this
        // method or in onDestroy.
        finish();
    }

    //按“返回键”回到上一界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In category 6, back first closes the recording panel, cancelling a running recording by
        // clicking the record button, which is in its cancel branch; only a second back closes the
        // screen.
        if(keyCode==KeyEvent.KEYCODE_BACK){//返回键
            if(c_afferent_lb==6){
                if(buttonFramelayout.getVisibility()==View.VISIBLE){
                    if(!c_tmp_audio_isly)//录音状态，取消录音
                        UserMBSel.this.btn_audiorecod.performClick();
                    buttonFramelayout.setVisibility(View.GONE);

                    UserMBSel.this.btn_audiorecod.setText("点击开始->说话录音(需录"+c_tmp_cur_s+"秒)");//最大60秒
                    c_tmp_audio_isly=true;
                }else{
                    closepub();
                }
            }else
                closepub();
        }
        // Returns false for every key, including back after handling it above.
        return false;
    }

    //权限回调Callback
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Granting only shows a message asking the user to try again; denial shows the permission
        // dialog, and a true answer closes this screen.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            case PERMISSION_RECORD_CODE_B:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    ((pubapplication)getApplication()).showpubDialog(UserMBSel.this,getResources().getString(R.string.hint_title),"权限授权成功，您可以重新操作试试。");
                }else{
                    ((pubapplication)getApplication()).showQXJJDialog(UserMBSel.this,0,false,new pubapplication.QXCallback() {
                        @Override
                        public void onResponse(Boolean b) {
                            if (b){
                                //关闭页面
                                UserMBSel.this.finish();
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Picked files are resolved to real paths by getRealFilePath; a null path shows an error
        // toast instead of uploading.
        switch (requestCode) {
            case REQUEST_CODE_PICK_MP3:
                if (resultCode == RESULT_OK && data!=null) {
                    String chooseMp3ImagePath = (((pubapplication) getApplication())).getRealFilePath(data.getData());
                    if(chooseMp3ImagePath!=null){
                        // A picked mp3 is uploaded as music, voice type 1.
                        load_Thread(2,"",chooseMp3ImagePath,"1");//(大类，网络地址，本地路径，语音类型)
                    }else{
                        ((pubapplication)getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_czyc));
                    }
                }
                break;
            case REQUEST_CODE_PICK_LZMP3:
                if (resultCode == RESULT_OK && data!=null) {
                    String chooseMp3ImagePath = (((pubapplication) getApplication())).getRealFilePath(data.getData());
                    if(chooseMp3ImagePath!=null){
                        // A file from the voice chooser is uploaded as voice type 2, so it is
                        // stored under the "_lx" name.
                        load_Thread(2,"",chooseMp3ImagePath,"2");//(大类，网络地址，本地路径，语音类型)
                    }else{
                        ((pubapplication)getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_czyc));
                    }
                }
                break;
            case RETURN_PAY_CODE:
                if (resultCode == RESULT_OK) {//支付成功
                    // Template payment succeeded; readwebmbmb no longer copies the title grade
                    // over the shared grade.
                    c_tmp_mp_zffalg=false;//支付标志
                }
                break;
            case RETURN_MUSICPAY_CODE:
                if(resultCode==RESULT_OK){//支付成功
                    // Item payment succeeded; upload and recording become available without
                    // reopening the screen.
                    c_afferent_flag=1;
                }
                break;
            case RETURN_CODE_TTS:
                if (resultCode == RESULT_OK) {
                    // Treats a returned wav named user id + "_xf_hc_" + item id as the current
                    // recording and converts it like a live one.
                    c_cur_tmp_audiofile=((pubapplication)getApplication()).c_pub_cur_user+"_xf_hc_"+c_afferent_id+".wav";
                    audio_list.add(c_cur_vediopath+c_cur_tmp_audiofile);
                    readffmpegtomp3();
                }
                break;
            case RETURN_CODE_MP3:
                if (resultCode == RESULT_OK) {
                    // The picked music arrives in c_cur_web_imgurl; category 9 hands it straight
                    // back to the caller, while other categories upload it as voice type 1.
                    if(((pubapplication)getApplication()).c_cur_web_imgurl==null)
                        ((pubapplication)getApplication()).c_cur_web_imgurl="";
                    if(((pubapplication)getApplication()).c_cur_web_imgurl.length()>0) {
                        if (c_afferent_lb == 9) {
                            setResult(RESULT_OK);
                            closepub();
                        }else
                            load_Thread(2, "", ((pubapplication) getApplication()).c_cur_web_imgurl, "1");//(大类，网络地址，本地路径，语音类型)
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Resumes both WebViews and the analytics session together with the activity.
        mWebmainView_a.onResume();
        webview_preview.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause(){//Activity状态转为后台状态时会被回调
        // Only stops playback; the player is kept so that readcurmp3play or onDestroy can release
        // it later.
        if(mediaPlayer_mp3!=null){//音乐停止播放
            boolean isPlaying = false;
            try{
                isPlaying = mediaPlayer_mp3.isPlaying();
            }catch(IllegalStateException e){
            }
            if(isPlaying){
                mediaPlayer_mp3.stop();
            }
        }
        super.onPause();
        mWebmainView_a.onPause();
        webview_preview.onPause();
        MobclickAgent.onPause(this);
    }
    //Activity或应用销毁时被回调
    @Override
    protected void onDestroy(){
        try{
            if (mWebmainView_a != null){
                // Loading about:blank stops any script or media still running in the pages before
                // the activity goes away.
                mWebmainView_a.loadUrl("about:blank");
            }
            if(webview_preview!=null)
                webview_preview.loadUrl("about:blank");
        }catch(Exception e){}

        // Deletes every raw recording and its same-named .mp3; for names without ".amr" the second
        // pass tries the same file again.
        if(audio_list!=null && audio_list.size()>0){
            for(int j=0;j<audio_list.size();j++){
                File file = new File(audio_list.get(j).toString());
                if(file.exists())file.delete();
            }
            for(int j=0;j<audio_list.size();j++){
                String mp3_name=audio_list.get(j).toString().replace(".amr", ".mp3");
                File file = new File(mp3_name);
                if(file.exists())file.delete();
            }
        }

        // Also removes the converted mp3, then stops and releases the player with the same state
        // handling as readcurmp3play.
        File file = new File(c_cur_vediopath+c_cur_tmp_audiomp3);//转换的mp3文件
        if(file.exists())file.delete();
        if(mediaPlayer_mp3!=null){//音乐停止播放
            boolean isPlaying = false;
            try{
                isPlaying = mediaPlayer_mp3.isPlaying();
            }catch(IllegalStateException e){
                mediaPlayer_mp3.release();
                mediaPlayer_mp3=null;
            }
            if(isPlaying){
                mediaPlayer_mp3.stop();
                mediaPlayer_mp3.release();
                mediaPlayer_mp3=null;
            }
        }

        super.onDestroy();
    }

    //下拉刷新
    private boolean mInLoading;
    /**
     * Message 1 reloads the current list, except for categories whose pages stay fixed, and
     * schedules message 2 after 100 ms to close the pull header.
     */
    private Handler pull_mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    if (c_afferent_lb == 2)
                    {//背景
                        mWebmainView_a.loadUrl(c_tmp_mpbg_url);
                    } else if (c_afferent_lb == 3)
                    {
                        mWebmainView_a.loadUrl(c_tmp_mpmusic_url);
                    } else if (c_afferent_lb == 4)
                    {//更换音乐
                        mWebmainView_a.loadUrl(c_tmp_cjmusic_url);
                    } else if (c_afferent_lb == 5 || c_afferent_lb == 6 || c_afferent_lb == 7 || c_afferent_lb == 10 || c_afferent_lb == 11 || c_afferent_lb == 12)
                    {//这些类别不重新加载
                    } else if (c_afferent_lb == 8)
                    {
                        mWebmainView_a.loadUrl(c_tmp_mbgif_url);
                    } else if (c_afferent_lb == 9)
                    {
                        mWebmainView_a.loadUrl(c_tmp_h5music_url);
                    } else
                        mWebmainView_a.loadUrl(c_tmp_mpmb_url);

                    // The 100 ms delay does not wait for the page to finish; it only gives the
                    // header a short moment before it hides.
                    sendEmptyMessageDelayed(2, 100);
                    break;

                case 2:
                    pull_dataloaded();
                    break;
            }
        }
    };
    private PullRefreshLayout mPullLayout;
    private View mProgress;
    private TextView mActionText, mTimeText;
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;
    /**
     * Runs only if a refresh is in progress, so repeated messages cannot hide the header twice.
     */
    private void pull_dataloaded(){
        if (mInLoading) {
            mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();
            mProgress.setVisibility(View.GONE);
        }
    }
    @Override
    public void onPullIn(){
        // Shows the spinner as soon as the header is pulled in, before any reload starts.
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShow(){}

    @Override
    public void onHide(){}

    @Override
    public void onSnapToTop(){
        // mInLoading prevents a second reload while one is running; it is cleared in
        // pull_dataloaded.
        if(!mInLoading){
            mInLoading = true;
            mPullLayout.setEnableStopInActionView(true);
            mProgress.setVisibility(View.VISIBLE);
            pull_mHandler.sendEmptyMessage(MSG_LOADING);
        }
    }

    @Override
    public void onPullOut(){}

}
