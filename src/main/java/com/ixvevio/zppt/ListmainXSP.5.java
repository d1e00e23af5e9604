package com.ixvevio.zppt;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.ClipPicture;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.PullRefreshLayout;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings("all")
public class ListmainXSP extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener{

    ImageView img_framexspsy_sypic;
    private List<VideoInfo> videoList = new ArrayList<VideoInfo>();
    private VideoInfo video;
    private myAdapter adapter;
    String c_cur_vediopath;
    String c_cur_videoplay_url = "";
    FFmpeg ffmpeg;
    private ProgressDialog progressDialog;
    ArrayList<String> tmp_list = new ArrayList<String>();
    String c_cur_tmp_sel_fonts = "";
    int c_cur_tmp_sel_color = Color.WHITE;
    private int c_cur_sel_where = 0;
    private int c_cur_sel_num = 5;
    private View loadshowFramelayout = null;
    private String cur_tmp_returnxml = "";

    private boolean endOfAlbums = false;
    private void readxspaaa(){
        ((pubapplication) getApplication()).showpubDialog(ListmainXSP.this,"提示","一、先下载某个小视频到自已的手机上；\n二、然后通过微信发送照片方式选择小视频转发给好友或发到群里。");
    }
    private void readshowzzfw() {
        String c_puh_webzzfw_url="";
        // Falls back to the default web domain when the current main address is empty.
        c_puh_webzzfw_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
        if(c_puh_webzzfw_url.length()==0) c_puh_webzzfw_url=((pubapplication) getApplication()).c_pub_webdomain_m;
        // The c_ac check value is the lowercase MD5 of "wyx_zzfw_" + user + "@" + vip + "@a" + the
        // app name resource. The server can recompute it from the same query fields.
        String c_cur_ac = "wyx_zzfw_"+((pubapplication) getApplication()).c_pub_cur_user+"@"+((pubapplication) getApplication()).c_pub_cur_uservip+"@a"+getResources().getString(R.string.name_lm);
        c_cur_ac = MD5.lowMD5(c_cur_ac);
        callopenweb(c_puh_webzzfw_url+((pubapplication) getApplication()).c_wyx_help_zzfw
                +"?c_v="+((pubapplication) getApplication()).c_pub_cur_uservip
                +"&c_app=a"+getResources().getString(R.string.name_lm)
                +"&c_user="+((pubapplication) getApplication()).c_pub_cur_user
                +"&c_ktsy="+((pubapplication) getApplication()).c_cur_jf_isktsy
                +"&c_ac="+c_cur_ac,0,0,"","","",0);
    }
    private void readshowhyfw() {
        String c_puh_webzzfw_url="";
        c_puh_webzzfw_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
        if(c_puh_webzzfw_url.length()==0) c_puh_webzzfw_url=((pubapplication) getApplication()).c_pub_webdomain_m;
        callopenweb(c_puh_webzzfw_url+((pubapplication) getApplication()).c_wyx_help_hyfw
                +"?c_fs=1&c_dj=2"
                +"&c_app=a"+getResources().getString(R.string.name_lm)
                +"&c_user="+((pubapplication) getApplication()).c_pub_cur_user+"&c_fil=1,2,3,4",0,0,"","","",0);
    }
    /**
     * Opens the URL in webmain only when the network is available. Otherwise it shows the network
     * toast. c_web_isarr is not passed on.
     */
    private void callopenweb(String tmp_url,int c_zoom,int c_share,String c_share_url,String c_share_name,String c_share_text,int c_web_isarr){
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true);
            Intent intent=new Intent();
            intent.setClass(ListmainXSP.this, webmain.class);
            Bundle bundle=new Bundle();
            bundle.putInt("c_zoom",c_zoom);
            bundle.putInt("c_share",c_share);
            bundle.putString("c_cur_url", tmp_url);
            bundle.putString("c_share_url", c_share_url);
            bundle.putString("c_share_name", c_share_name);
            bundle.putString("c_share_text", c_share_text);
            intent.putExtras(bundle);
            startActivity(intent);
            closeloadshowpar(false);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * c_cur_sel_where records the chosen option: 1 or 2, or 0 if the alert is dismissed. Both
     * options open the same single-image picker with request code 1004.
     */
    private void startTakeaPicture() {
        c_cur_sel_where = 0;
        MMAlert.showAlert(this, getString(R.string.select_photo),
                getResources().getStringArray(R.array.select_photo_item_xc),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                c_cur_sel_where = 1;
                                ImageSelector.builder().useCamera(false).setSingle(true).canPreview(true).start(ListmainXSP.this, 1004);
                                break;
                            case 1:
                                c_cur_sel_where = 2;
                                ImageSelector.builder().useCamera(false).setSingle(true).canPreview(true).start(ListmainXSP.this, 1004);
                                break;
                        }
                    }
                });
    }

    private void startMorePicture() {
        c_cur_sel_where = 0;
        MMAlert.showAlert(this, getString(R.string.select_photo)+"(最多可选"+c_cur_sel_num+"张图)",
                getResources().getStringArray(R.array.select_photo_item_one),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                c_cur_sel_where = 1;
                                // Multi-select is capped at c_cur_sel_num images, and the cap is
                                // shown in the title. Results return under request code 1005.
                                ImageSelector.builder().useCamera(false).setSingle(false).canPreview(true).setMaxSelectCount(c_cur_sel_num).start(ListmainXSP.this, 1005);
                                break;
                        }
                    }
                });
    }
    private void readclippic() {
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        intent.setClass(ListmainXSP.this, ClipPicture.class);
        // Asks ClipPicture for a 400x400 crop. The result returns under request code 1003.
        bundle.putInt("c_go_width",400);
        bundle.putInt("c_go_height",400);
        bundle.putString("c_go_bs", "0");
        bundle.putInt("c_go_where", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1003);
    }
    private String readtxttopic(String tmp_str,int tmp_wordsmax,int tmp_textsize,String c_wfplace,String c_wfstyle) {
        String c_sava_videoplay_url="";
        tmp_list.clear();
        String txt_title = "";
        int cur_tmp_i=0;
        // Splits the text into lines of at most tmp_wordsmax characters. A break happens whenever
        // the 1-based index is a multiple of tmp_wordsmax, so the first line gets one character
        // fewer. For "abcdefghij" with a maximum of 4, the lines are "abc", "defg" and "hij".
        // Empty text yields one empty line. A maximum of 0 throws ArithmeticException.
        for(int i=0;i<tmp_str.length();i++) {
            cur_tmp_i=i+1;
            if(cur_tmp_i%tmp_wordsmax==0) {
                tmp_list.add(txt_title);
                txt_title = ""+tmp_str.charAt(i);
            } else {
                txt_title += tmp_str.charAt(i);
            }
        }
        // Keeps the last, possibly partial, line, so tmp_list is never empty after the loop.
        tmp_list.add(txt_title);

        Typeface cur_font = null;
        // A custom font is used only when one is selected and its file exists under
        // c_cur_vediopath. Otherwise null is passed for the default font.
        if(c_cur_tmp_sel_fonts.length()>0) {
            if(new File(c_cur_vediopath+c_cur_tmp_sel_fonts).exists()) cur_font = Typeface.createFromFile(c_cur_vediopath+c_cur_tmp_sel_fonts);
        }

        // c_wfplace must be a numeric string, or Integer.valueOf throws. The rendered image path
        // is c_wfstyle, which is returned on success and replaced by "" on failure.
        if(!((pubapplication) getApplication()).txtWriteImage(c_wfstyle,Integer.valueOf(c_wfplace),tmp_textsize,c_cur_tmp_sel_color,0,0,tmp_list,cur_font)) {
            return "";
        } else {
            c_sava_videoplay_url=c_wfstyle;
        }
        return c_sava_videoplay_url;
    }

    private void closepub() {
        ListmainXSP.this.finish();
    }

    /**
     * Runs the ffmpeg command on a worker thread while a progress dialog blocks outside touches.
     * On success it reports the output through message 9, and progress messages use code 30. The
     * log callback is registered after the thread starts, so the earliest log lines may come
     * before it is in place.
     */
    private void execFFmpegBinary(final String[] command,final String tmp_path,final String tmp_name,final String tmp_oldname) {
        progressDialog.setMessage("正在添加水印，请不要关闭窗体，请稍等...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        c_cur_videoplay_url="";
        // 命令执行异步线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Prepares a looper on this worker thread, because the toasts shown from it need
                // one.
                Looper.prepare();
                int rc = FFmpeg.execute(command);
                if (rc == Config.RETURN_CODE_SUCCESS) {
                    // The gallery insert is done only below API 29. The scan broadcast that
                    // follows is sent on every version.
                    if(Build.VERSION.SDK_INT<29) {
                        try {
                            MediaStore.Images.Media.insertImage(getContentResolver(), tmp_path, tmp_name, null);
                        } catch (FileNotFoundException e) {
                        }
                    }
                    Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    localIntent.setData(Uri.fromFile(new File(tmp_path+tmp_name)));
                    sendBroadcast(localIntent);
                    ((pubapplication) getApplication()).showpubToast("水印小视频已下载到您的手机上，路径：" + tmp_path+tmp_name);
                    ((pubapplication) getApplication()).showpubToast("水印小视频已下载到您的手机上，路径：" + tmp_path+tmp_name);
                    // Set only on success. It was cleared before the thread started, so it stays
                    // empty on cancel or failure.
                    c_cur_videoplay_url = tmp_path+tmp_name;
                    load_handler.sendEmptyMessage(9);
                } else if (rc == Config.RETURN_CODE_CANCEL) {
                    ((pubapplication) getApplication()).showpubToast("小视频添加水印取消！");
                } else {
                    ((pubapplication) getApplication()).showpubToast("小视频添加水印失败！");
                }
                // The source file tmp_oldname is deleted whatever the result, including failure
                // and cancel.
                File tmp_tmpfs = new File(tmp_path+tmp_oldname);
                if(tmp_tmpfs.exists()) tmp_tmpfs.delete();
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.dismiss();
            }
        }).start();

        // 加载日志回调
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(final LogMessage message) {
                // Log callbacks may arrive off the main thread, so parsing and the handler message
                // are posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only log lines carrying a progress time are reported. Other lines are
                        // ignored.
                        if (message.getText().contains("time=")) {
                            String str = message.getText().split("time=")[1];
                            String time = str.split(":")[0];
                            String minute = str.split(":")[1];
                            String second = str.split(":")[2].split(" ")[0];
                            //获取到时间
                            int timeVideo = Integer.parseInt(time) * 3600 + Integer.parseInt(minute) * 60 + Float.valueOf(second).intValue();
                            Message msg_handler = new Message();
                            msg_handler.what = 30;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg_a","正在添加水印(正在处理第"+timeVideo+"秒)，请不要关闭窗体或锁屏，请稍等...");
                            msg_handler.setData(bundle);
                            load_handler.sendMessage(msg_handler);
                        }
                    }
                });
            }
        });

    }
    private Handler load_handler;
    private void load_Thread(final int tmp_lb,final int c_showload,final String tmp_sort,final String c_page) {
        if (((pubapplication)getApplication()).isNetworkAvailable()) {
            cur_tmp_returnxml = "";
            if(c_showload==1) closeloadshowpar(true);
            // A first-page load (type 1) resets endOfAlbums so paging can resume.
            if(tmp_lb==1) endOfAlbums = false;
            new Thread(new Runnable(){
                @Override
                public void run() {
                    Looper.prepare();
                    Message mess=new Message();
                    mess.what=tmp_lb;
                    Bundle bundle=new Bundle();
                    // Types 1 and 2 fetch list XML. Any other type just posts an empty message
                    // with what = tmp_lb.
                    if(tmp_lb==1||tmp_lb==2){
                        // A first load with no sort reuses the XML cached on the application. Only
                        // the first such load hits the network, and it caches the result even when
                        // that result is empty.
                        if(tmp_lb==1&&tmp_sort.length()==0) {
                            if(((pubapplication) getApplication()).c_cur_tmp_webxspxml.length()==0) {
                                //请求接口
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("36", tmp_sort, ((pubapplication) getApplication()).c_pub_cur_user, "0", "", "", "", "", "", "20", c_page, 0, "", "");
                                // An empty reply is retried once with the extra "1" argument.
                                if (cur_tmp_returnxml.length() < 1) {
                                    cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("36", tmp_sort, ((pubapplication) getApplication()).c_pub_cur_user, "0", "", "", "", "", "", "20", c_page, 0, "1", "");
                                }
                                ((pubapplication) getApplication()).c_cur_tmp_webxspxml = cur_tmp_returnxml;
                            } else {
                                cur_tmp_returnxml = ((pubapplication) getApplication()).c_cur_tmp_webxspxml;
                            }
                        } else {
                            //请求接口
                            cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("36", tmp_sort, ((pubapplication) getApplication()).c_pub_cur_user, "0", "", "", "", "", "", "20", c_page, 0, "", "");
                            if (cur_tmp_returnxml.length() < 1) {
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("36", tmp_sort, ((pubapplication) getApplication()).c_pub_cur_user, "0", "", "", "", "", "", "20", c_page, 0, "1", "");
                            }
                        }
                        bundle.putString("msg_a",cur_tmp_returnxml);
                        mess.setData(bundle);
                    }
                    load_handler.sendMessage(mess);
                    // Keeps this worker thread's looper running after the message is sent, so the
                    // thread does not end on its own.
                    Looper.loop();
                }
            }).start();
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }
    /**
     * Appends the next page, marks the end of the list from the flag set during parsing, and hides
     * the loading layer.
     */
    private void refreshxspnextlistview(String tmp_xml) {
        webxspdatatoxml(tmp_xml,"20",1);
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        loadshowFramelayout.setVisibility(View.GONE);
    }

    /**
     * Parses the list XML and appends one VideoInfo per "lists" element to videoList. Existing
     * entries are never cleared here. tinttype is not read. The method returns true only when
     * date_count is not "0" and every row parsed.
     */
    public boolean webxspdatatoxml(String xml,String c_page,int tinttype) {
        boolean c_web_flag = false;
        try {
            DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
            // 禁止 DOCTYPE，防止外部实体注入；解析器不支持时忽略
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
            }
            DocumentBuilder db=factory.newDocumentBuilder();
            InputStream is=new ByteArrayInputStream(xml.getBytes());
            Document dom=db.parse(is);
            Element rootElement = dom.getDocumentElement();
            // The response must contain a date_count element with text. Otherwise this throws, and
            // the method returns false without adding rows.
            String tmp_data_count = rootElement.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
            // A count of "0" adds nothing and leaves c_web_flag false. The end-of-list flag below
            // is still updated.
            if (!tmp_data_count.equalsIgnoreCase("0")) {

                String c_c_id = "";
                String c_c_title= "";
                String c_c_pic_big= "";
                String c_c_pic= "";
                String c_c_url= "";
                String c_c_flag= "";
                String c_c_time= "";
                String c_c_size= "";


                NodeList nodes = rootElement.getElementsByTagName("lists");

                if(nodes.getLength()>0) {
                    for (int i=0;i<nodes.getLength();i++) {
                        Element dataElement=(Element)nodes.item(i);
                        c_c_id = dataElement.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                        // The c_sort value is stored in the url slot, and c_url becomes the
                        // playable video address below.
                        c_c_url = dataElement.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                        c_c_title= dataElement.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                        c_c_pic= dataElement.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                        c_c_pic_big= dataElement.getElementsByTagName("c_url").item(0).getFirstChild().getNodeValue();
                        c_c_flag= dataElement.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
                        c_c_time= dataElement.getElementsByTagName("c_time").item(0).getFirstChild().getNodeValue();
                        c_c_size= dataElement.getElementsByTagName("c_size").item(0).getFirstChild().getNodeValue();
                        // 非 mp4 地址：去掉前缀并调换末尾两段后拼成视频地址
                        if(c_c_pic_big.indexOf(".mp4")<=0) {
                            String curfm_name = c_c_pic_big.replace("wyx_","");
                            String cur_tmp_fm = curfm_name.substring(curfm_name.length()-3, curfm_name.length());
                            String cur_tmp_fm2 = curfm_name.substring(curfm_name.length()-6, curfm_name.length()-3);
                            curfm_name = curfm_name.substring(0, curfm_name.length()-6)+cur_tmp_fm+cur_tmp_fm2;
                            c_c_pic_big= ((pubapplication) getApplication()).c_cur_video_domain+curfm_name.substring(0,4)+"/"+curfm_name+".mp4";
                        }
                        video = new VideoInfo(c_c_pic_big,c_c_title,c_c_pic,c_c_id,c_c_url,c_c_flag,"0",c_c_time,c_c_size);
                        videoList.add(video);
                    }
                }
                c_web_flag = true;

            }
            // Sets the shared flag that refreshxspnextlistview reads as endOfAlbums. It is true
            // whenever c_page differs from the server's date_count text, and false only when the
            // two strings match, ignoring case. If parsing throws before this point, the flag
            // keeps its previous value.
            if (!c_page.equalsIgnoreCase(tmp_data_count)) {
                ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
            } else {
                ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
            }

        } catch(Exception e) {
        }
        return c_web_flag;
    }

    private void closeloadshowpar(boolean c_flag) {
        if (c_flag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            // Hides the loading layer after 1 second rather than immediately. callopenweb shows it
            // just before starting the web page and calls this right after.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }
    private void insertBitmap(String pickPath) {
        ImageManager2.from(ListmainXSP.this).displayImage(img_framexspsy_sypic,pickPath,R.drawable.panel_add_icon,50,50,1,1);
    }
}
