package com.ixvevio.zppt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import com.ixvevio.zppt.tools.LanBaseActivity;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings("deprecation")
// 照片编辑窗口
public class PhotoPTView extends LanBaseActivity {
    InputMethodManager tmp_cur_imm;
    FrameLayout flay_photoptview_edit;
    private WebView mWebmainView = null;

    private String cur_hl_itemid = "";
    private String cur_hl_txt = "";
    private String cur_hl_txt_color = "";
    private String cur_hl_txt_bgcolor = "";
    private String cur_hl_txt_align = "";
    private String cur_hl_txt_size = "";
    private String cur_hl_txt_fonts = "";
    private String cur_hl_txt_fontkey = "";
    private String cur_hl_txt_lineH = "";
    private String cur_hl_txt_jj = ""; // 字符间距
    private String cur_hl_txt_jc = ""; // 字重
    private String cur_hl_txt_xhx = ""; // 底部线条
    private String cur_hl_txt_xt = ""; // 斜体
    private String cur_hl_txt_zg = ""; // 文字装饰线
    private String cur_hl_txt_zdhh = ""; // 自动换行
    private int c_tmp_spset_font_wz = 0;
    private String c_tmp_spset_font_size = "";
    private String c_tmp_spset_font_color = "";
    private String c_tmp_spset_txt_lineH = "";
    private String c_tmp_spset_txt_jj = "";
    private String c_tmp_spset_txt_jc = "";
    private String c_tmp_spset_txt_xhx = "";
    private String c_tmp_spset_txt_xt = "";
    private String c_tmp_spset_txt_zg = "";
    private int c_tmp_spset_txt_zindex = -999;
    private void readdttxtcss() {
        String tmp_cssinfo = "";
        if(c_tmp_spset_txt_zindex > -100) {
            tmp_cssinfo = "zindex:" + c_tmp_spset_txt_zindex + ";";
        }
        // A z-index of -100 or lower counts as unset, so the default of -999 sends an empty CSS
        // string.
        mWebmainView.loadUrl("javascript:updatetxthtml('" + cur_hl_itemid +"','" + tmp_cssinfo + "');");
    }

    // 单独编辑弹窗
    private void readdttxtshow() {
        // The null view skips hiding the soft keyboard; mode 1 is passed as is and is not read
        // here.
        chkwebtext(null, txt_photoptview_edit.getText().toString(), 1);
    }

    /////////////////////////////////////////////////
    // 字体相关
    EditText txt_photoptview_edit;
    private void chkwebtext(View cur_v, String cur_ltxt, int cur_rw) {
        String tmp_ltxt = cur_ltxt;
        if(tmp_ltxt.length() > 0) {
            // An empty input never reaches the page: it only shows the input hint dialog and
            // leaves the edit frame as it is.
            if (!Html.fromHtml(cur_hl_txt).toString().equalsIgnoreCase(tmp_ltxt)
                    || c_tmp_spset_font_size.length() > 0
                    || c_tmp_spset_font_wz > 0
                    || c_tmp_spset_font_color.length() > 0
                    || cur_hl_txt_fontkey.length() > 0
                    || cur_hl_txt_lineH.length() > 0
                    || cur_hl_txt_jj.length() > 0
                    || cur_hl_txt_jc.length() > 0
                    || cur_hl_txt_xhx.length() > 0
                    || cur_hl_txt_xt.length() > 0
                    || cur_hl_txt_zg.length() > 0) {
                if(cur_hl_txt_fontkey.length() > 1) {
                    // The font file is referenced by its .ftep name, which is the same mapping
                    // used when the font list checks for downloaded files.
                    String tmp_chl_fontkey = cur_hl_txt_fontkey.replace(".ttf", ".ftep");
                    mWebmainView.loadUrl("javascript:updateFontCss('" + cur_hl_txt_fonts + "','" + c_tmp_img_locstr + tmp_chl_fontkey +"');");
                }
                if(c_tmp_spset_font_size.length() > 0) {
                    // Font size, line height and spacing hold bare numbers; "px" is added here, so
                    // for example 16 becomes 16px.
                    cur_hl_txt_size = c_tmp_spset_font_size +"px";
                }
                if(c_tmp_spset_font_wz > 0) {
                    // Alignment codes: 1 is left, 2 is center and 3 is right. Any other positive
                    // value leaves the current alignment unchanged.
                    switch (c_tmp_spset_font_wz) {
                        case 1:
                            cur_hl_txt_align = "left";
                            break;
                        case 2:
                            cur_hl_txt_align = "center";
                            break;
                        case 3:
                            cur_hl_txt_align = "right";
                            break;
                    }
                }
                if(c_tmp_spset_font_color.length() > 0) {
                    cur_hl_txt_color = c_tmp_spset_font_color;
                }
                if(c_tmp_spset_txt_lineH.length() > 0) {
                    cur_hl_txt_lineH = c_tmp_spset_txt_lineH +"px";
                }
                if(c_tmp_spset_txt_jj.length() > 0) {
                    cur_hl_txt_jj = c_tmp_spset_txt_jj +"px";
                }
                // These four are copied even when empty, so a cleared setting also clears the
                // stored style.
                cur_hl_txt_jc = c_tmp_spset_txt_jc;
                cur_hl_txt_xhx = c_tmp_spset_txt_xhx;
                cur_hl_txt_xt = c_tmp_spset_txt_xt;
                cur_hl_txt_zg = c_tmp_spset_txt_zg;

                // 特殊字符转换
                tmp_ltxt = tmp_ltxt.replace("'", "‘");
                tmp_ltxt = tmp_ltxt.replace("\"", "“");
                tmp_ltxt = tmp_ltxt.replace("<", "《");
                tmp_ltxt = tmp_ltxt.replace(">", "》");
                tmp_ltxt = tmp_ltxt.replace("%", "％");
                // The ampersand is escaped after the other swaps, and before the nbsp step adds
                // its own ampersands, so those are not escaped a second time.
                tmp_ltxt = tmp_ltxt.replace("&", "&amp;");
                tmp_ltxt = tmp_ltxt.replace(" ","&nbsp;");
                // Only a run of three newlines keeps a blank line: the middle one becomes a br
                // between two newlines. Shorter runs leave empty pieces after the split, and empty
                // pieces are dropped below.
                tmp_ltxt = tmp_ltxt.replace("\n\n\n","\n<br>\n");

                String csstr = "";
                if(cur_hl_txt_align.length() > 0
                        || cur_hl_txt_size.length() > 0
                        || cur_hl_txt_color.length() > 0
                        || cur_hl_txt_fonts.length() > 0
                        || cur_hl_txt_lineH.length() > 0
                        || cur_hl_txt_jj.length() > 0
                        || cur_hl_txt_jc.length() > 0
                        || cur_hl_txt_xhx.length() > 0
                        || cur_hl_txt_xt.length() > 0
                        || cur_hl_txt_zg.length() > 0) {

                    // 带回车的情况
                    if(tmp_ltxt.indexOf("\n") > 0) {
                        // The trailing newline is added before the split; String.split drops
                        // trailing empty pieces, so this adds no extra empty line.
                        tmp_ltxt = tmp_ltxt +"\n";
                        String[] tmp_ltxt_str = tmp_ltxt.split("\n");
                        String tmp_ltxt_str_c = "";
                        if(cur_hl_txt_align.length() > 0) {
                            tmp_ltxt_str_c = "text-align:" + cur_hl_txt_align + ";";
                        }
                        if(cur_hl_txt_fonts.length() > 0) {
                            tmp_ltxt_str_c += "font-family:" + cur_hl_txt_fonts + ";";
                        }
                        if(cur_hl_txt_lineH.length() > 0) {
                            tmp_ltxt_str_c += "line-height:" + cur_hl_txt_lineH + ";";
                        }
                        if(cur_hl_txt_jj.length() > 0) {
                            tmp_ltxt_str_c += "letter-spacing:" + cur_hl_txt_jj + ";";
                        }
                        if(cur_hl_txt_size.length() > 0) {
                            tmp_ltxt_str_c += "font-size:" + cur_hl_txt_size + ";";
                        }
                        if(cur_hl_txt_color.length() > 0) {
                            tmp_ltxt_str_c += "color:" + cur_hl_txt_color + ";";
                        }
                        if(cur_hl_txt_bgcolor.length() > 0) {
                            tmp_ltxt_str_c += "background-color:" + cur_hl_txt_bgcolor + ";";
                        }
                        if(cur_hl_txt_jc.length() > 0) {
                            tmp_ltxt_str_c += "font-weight:" + cur_hl_txt_jc + ";";
                        }
                        if(cur_hl_txt_xhx.length() > 0) {
                            tmp_ltxt_str_c += "text-decoration:" + cur_hl_txt_xhx + ";";
                        }
                        if(cur_hl_txt_xt.length() > 0) {
                            tmp_ltxt_str_c += "font-style:" + cur_hl_txt_xt + ";";
                        }
                        if(cur_hl_txt_zg.length() > 0) {
                            // When both underline and decoration values are set, two
                            // text-decoration rules are written, and the later one wins in CSS.
                            tmp_ltxt_str_c += "text-decoration:" + cur_hl_txt_zg + ";";
                        }
                        // The outer div carries the shared style and each non-empty line becomes
                        // its own inner div. For "a\nb" the result is an outer styled div holding
                        // a div with a and a div with b.
                        tmp_ltxt = "<div style=\"" + (cur_hl_txt_zdhh.length() > 0 ? tmp_ltxt_str_c + "word-wrap:break-word;white-space: normal;word-break: break-all;" : tmp_ltxt_str_c) + "\">";
                        tmp_ltxt_str_c = "";
                        for(int i=0;i<tmp_ltxt_str.length; i++) {
                            if(tmp_ltxt_str[i].length() > 0) {
                                tmp_ltxt_str_c = tmp_ltxt_str_c + "<div>" + tmp_ltxt_str[i] + "</div>";
                            }
                        }
                        tmp_ltxt = tmp_ltxt + tmp_ltxt_str_c + "</div>";
                    } else {
                        // 单行的情况
                        String tmp_first_txt = "";
                        String tmp_last_txt = "";
                        if(cur_hl_txt_align.length() > 0) {
                            // In single-line text, alignment needs a block element, so it gets a
                            // div wrapped around the styled span.
                            tmp_first_txt = "<div style=\"text-align:" + cur_hl_txt_align + ";\">";
                            // Closing tags are prepended so they nest in reverse order of the
                            // opening tags.
                            tmp_last_txt = "</div>" + tmp_last_txt;
                        }
                        csstr = "";
                        if(cur_hl_txt_fonts.length() > 0) {
                            csstr = "font-family:" + cur_hl_txt_fonts + ";";
                        }
                        if (cur_hl_txt_size.length() > 0) {
                            csstr += "font-size:" + cur_hl_txt_size + ";";
                        }
                        if (cur_hl_txt_color.length() > 0) {
                            csstr += "color:" + cur_hl_txt_color + ";";
                        }
                        if (cur_hl_txt_bgcolor.length() > 0) {
                            csstr += "background-color:" + cur_hl_txt_bgcolor + ";";
                        }
                        if (cur_hl_txt_jc.length() > 0) {
                            csstr += "font-weight:" + cur_hl_txt_jc + ";";
                        }
                        if(cur_hl_txt_xhx.length() > 0) {
                            csstr += "text-decoration:" + cur_hl_txt_xhx + ";";
                        }
                        if(cur_hl_txt_xt.length() > 0) {
                            csstr += "font-style:" + cur_hl_txt_xt + ";";
                        }
                        if(cur_hl_txt_zg.length() > 0) {
                            csstr += "text-decoration:" + cur_hl_txt_zg + ";";
                        }
                        if(cur_hl_txt_zdhh.length() > 0) {
                            csstr += "word-wrap:break-word;white-space: normal;word-break: break-all;";
                        }
                        if(cur_hl_txt_lineH.length() > 0) {
                            csstr += "line-height:" + cur_hl_txt_lineH + ";";
                        }
                        if(cur_hl_txt_jj.length() > 0) {
                            csstr += "letter-spacing:" + cur_hl_txt_jj + ";";
                        }
                        if (csstr.length() > 0) {
                            tmp_first_txt = tmp_first_txt + "<span style=\"" + csstr + "\">";
                            tmp_last_txt = "</span>" + tmp_last_txt;
                        }
                        tmp_ltxt = tmp_first_txt + tmp_ltxt + tmp_last_txt;
                    }
                }

                mWebmainView.loadUrl("javascript:updatedivhtml('" + cur_hl_itemid + "','" + tmp_ltxt + "')");
            }
            // The edit frame is shown again whether or not the page was updated.
            flay_photoptview_edit.setVisibility(View.VISIBLE);
            if(cur_v != null) {
                if(tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(cur_v.getApplicationWindowToken(), 0);
                }

            }
        } else {
            ((pubapplication) getApplication()).showpubDialog(
                    PhotoPTView.this,
                    getResources().getString(R.string.hint_title),
                    getResources().getString(R.string.zppt_inputtxt));
        }
    }

    FontGridAdapter fontGridAdapter;
    GridView fontgridView = null;
    private void onFontslist() {
        // The grid and adapter are built once; later calls only reload the data.
        if(fontgridView == null) {
            fontgridView = findViewById(R.id.gview_photoptview_font);
            fontGridAdapter = new FontGridAdapter(this);
            fontgridView.setAdapter(fontGridAdapter);
        }
        webfontsdatatoxml();
        try {
            // The receiver is registered at most once. Failures are swallowed, so the list still
            // loads without live refresh.
            if (down_receiver == null) {
                down_receiver = new PhotoPTView.Receiver_DownFonts();
                IntentFilter intentfilter = new IntentFilter();
                intentfilter.addAction("android.intent.action.drawboard_fonts");
                // On API 33 and later the flag value 4 is passed to registerReceiver, as that
                // release requires an exported or not-exported flag.
                if (android.os.Build.VERSION.SDK_INT>=33) {
                    registerReceiver(down_receiver, intentfilter,4);
                } else {
                    registerReceiver(down_receiver, intentfilter);
                }
            }
        } catch (Exception ex) {
        }
    }

    public class Receiver_DownFonts extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String cur_str = intent.getStringExtra("c_send_text").toString();
            // Only status "3" counts as a finished download: the list is cleared and rebuilt so
            // each font's downloaded flag is checked again.
            if(cur_str.equalsIgnoreCase("3")) {
                // 字体下载完成，刷新列表
                fontGridAdapter.clean();
                webfontsdatatoxml();
                fontGridAdapter.notifyDataSetChanged();
                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.font_downok));
            }
        }
    }

    Receiver_DownFonts down_receiver = null;
    private boolean c_tmp_isfont_flag = false;
    private String c_tmp_img_locstr = "https://androidimg_";
    Handler load_handler;
    private void webfontsdatatoxml() {
        // An empty cache means the font XML is fetched first; handler message 0x25 with msg_a=1
        // reports that it is ready. Otherwise the cached XML is parsed.
        if(((pubapplication) getApplication()).c_cur_tmp_fontsxml.length() == 0) {
            // The worker thread posts straight back to the UI thread, so the read and the adapter
            // changes both run on the main thread.
            new Thread(() -> runOnUiThread(() -> {
                String fonts_xml = ((pubapplication) getApplication()).readwebfontsdata(1);
                ((pubapplication) getApplication()).c_cur_tmp_fontsxml = fonts_xml;
                c_tmp_isfont_flag = true;
                Message message = new Message();
                message.what = 0x25;
                Bundle b = new Bundle();
                b.putInt("msg_a", 1);
                message.setData(b);
                load_handler.sendMessage(message);
            })).start();
        } else {
            new Thread(() -> runOnUiThread(() -> {
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    try {
                        // Rejecting DOCTYPE stops entity expansion in the cached XML where the
                        // parser supports it; if not, parsing goes on with the default settings.
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                        // 解析器不支持该特性时沿用默认设置
                    }
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    ByteArrayInputStream input = new ByteArrayInputStream(((pubapplication) getApplication()).c_cur_tmp_fontsxml.getBytes());
                    Document doc = builder.parse(input);
                    Element root = doc.getDocumentElement();
                    // A date_count of "0" means there are no entries, so the adapter is left as it
                    // is. A missing tag throws and is caught by the handler below, which shows a
                    // toast.
                    if (!root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("0")) {
                        String id;
                        String title;
                        String fpic;
                        String fonts;
                        String ztly;
                        String lykey;
                        String isjs;
                        boolean f_flag;

                        NodeList nodeList = root.getElementsByTagName("lists");
                        if (nodeList.getLength() > 0) {
                            // The default-font entry is added first, so it comes before every
                            // listed font.
                            fontGridAdapter.addFontsListView("0", "", "默认字体", "", "", "0", 1);
                            for(int i=0;i< nodeList.getLength();i++){
                                Element element = (Element) nodeList.item(i);
                                String c_flag = element.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
                                // Only entries whose c_flag is "1" are listed; every listed child
                                // tag must exist, or the whole parse ends in the error toast.
                                if (c_flag.equalsIgnoreCase("1")) {
                                    id = element.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                                    title = element.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                                    fpic = element.getElementsByTagName("c_fpic").item(0).getFirstChild().getNodeValue();
                                    fonts = element.getElementsByTagName("c_fonts").item(0).getFirstChild().getNodeValue();
                                    lykey = element.getElementsByTagName("c_lykey").item(0).getFirstChild().getNodeValue();
                                    ztly = element.getElementsByTagName("c_ztly").item(0).getFirstChild().getNodeValue();
                                    isjs = element.getElementsByTagName("c_isjs").item(0).getFirstChild().getNodeValue();
                                    // 来源不为2时以c_fonts作为字体文件名
                                    if(!ztly.equalsIgnoreCase("2")) {
                                        lykey = fonts;
                                    }
                                    fonts = lykey.replace(".ttf", ".ftep");
                                    File customdownloadedfontpath=new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH+ fonts);
                                    // The downloaded flag depends only on the .ftep file existing
                                    // under VIDEO_TEMP_MYPATH.
                                    if(customdownloadedfontpath.exists()) {
                                        f_flag = true;
                                    } else {
                                        f_flag = false;
                                    }
                                    fontGridAdapter.addFontsListView(id, fpic, title, ztly, lykey, isjs, f_flag ? 1 : 0); // 有数据
                                }
                            }
                            fontGridAdapter.notifyDataSetChanged(); // 更新
                        }
                    }
                } catch(Exception e) {
                    String msg = e.getMessage();
                    ((pubapplication) getApplication()).showpubToast("字体加载失败。" + msg);
                }
            })).start();
        }
    }

}
