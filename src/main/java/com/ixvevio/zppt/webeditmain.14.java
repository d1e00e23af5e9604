package com.ixvevio.zppt;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class webeditmain extends LanBaseActivity {
    RelativeLayout ray_webeditmain_bottom;
    FrameLayout flay_webeditmain_edit,fray_webeditmain_zyedit;
    LinearLayout alay_webeditmain_pznr,rlay_webeditmain_edit_txtset;
    TableRow bottom_webeditmain_bar;
    Button btn_webeditmain_txtmb_bj;
    RelativeLayout rlay_webeditmain_edit_imgset;
    InputMethodManager tmp_cur_imm;
    FontGridAdapter fontGridAdapter;
    private WebView mWebmainView=null;
    private String c_afferent_type="",c_afferent_sort="",c_afferent_cjid="";
    private int c_tmp_edit_zyflag=0;
    private int c_tmp_edit_isaise=2;
    private boolean c_tmp_cur_isaddtxt=false;
    private boolean c_tmp_isyouedit=false;
    private boolean c_tmp_is_pznr=false;
    private int c_tmp_spset_font_wz=0;
    private String c_tmp_spset_font_size="",c_tmp_spset_font_color="";
    private String c_tmp_spset_txt_lineH="",c_tmp_spset_txt_jj="";
    private String c_tmp_spset_txt_jc="",c_tmp_spset_txt_xhx="";
    private String c_tmp_spset_txt_xt="",c_tmp_spset_txt_zg="";
    private int cur_hl_type=0;
    private String cur_hl_itemid="";
    private String cur_tmp_itemid="99999999";
    private String cur_hl_txt="";
    private String cur_hl_txt_color="";
    private String cur_hl_txt_bgcolor="";
    private String cur_hl_txt_align="";
    private String cur_hl_txt_size="";
    private String cur_hl_txt_fonts="";
    private String cur_hl_txt_selfonts="";
    private String cur_hl_txt_oldfonts="";
    private String cur_hl_txt_fontkey="";
    private String cur_hl_txt_fontly="";
    private String cur_hl_txt_fontisjs="0";
    private String cur_hl_txt_lineH="";
    private String cur_hl_txt_jj="";
    private String cur_hl_txt_jc="";
    private String cur_hl_txt_xhx="";
    private String cur_hl_txt_xt="";
    private String cur_hl_txt_zg="";
    private String cur_hl_txt_zdhh="";
    private int cur_hl_txt_span=1;
    private String cur_hl_txt_ystext="";
    private boolean c_tmp_pay_falg=false;
    private String c_tmp_img_locstr;
    /**
     * Escapes a value for embedding inside a single- or double-quoted JavaScript string literal
     * passed through loadUrl. Backslash is replaced first so the backslashes added by later
     * replacements are not doubled. Null yields an empty string. "%" becomes \x25 because loadUrl
     * treats a javascript: URL as URL-encoded, so a bare "%41" in the text would be decoded before
     * the script runs.
     */
    private static String jsQuote(String s) {
        if (s == null) return "";
        // U+2028 and U+2029 are line terminators inside JavaScript string literals, so they are
        // escaped like \r and \n to keep the literal on one logical line.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"").replace("%", "\\x25").replace("\r", "\\r").replace("\n", "\\n").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }
    /**
     * Applies the edit box text to the highlighted element in the WebView and then closes the
     * editor. curview_flag 0 is a committed edit: it may call the server, persist the change and
     * hide the editor. Any other value is a live preview: it only pushes temporary CSS or HTML and
     * leaves the panels as they are. Empty cur_text makes no change and, only when committing,
     * shows a prompt.
     */
    private void chkwebtext(View tmpview,String cur_text,int curview_flag){
        if (cur_text.length()>0) {
            // Work is done only when the visible text differs from the stored HTML rendered to
            // plain text, or when any pending style setting is non-empty. Reopening and confirming
            // unchanged text with no style edits therefore skips saving but still closes the
            // editor below.
            if (!Html.fromHtml(cur_hl_txt).toString().equalsIgnoreCase(cur_text) || c_tmp_spset_font_size.length()>0 || c_tmp_spset_font_wz>0 || c_tmp_spset_font_color.length()>0 || cur_hl_txt_fontkey.length()>0 || cur_hl_txt_lineH.length()>0 || cur_hl_txt_jj.length()>0 || cur_hl_txt_jc.length()>0 || cur_hl_txt_xhx.length()>0 || cur_hl_txt_xt.length()>0 || cur_hl_txt_zg.length()>0) {
                // Type 4 holds a video address rather than styled text, so only the URL check
                // applies and all font and style handling is skipped.
                if (cur_hl_type==4) {
                    // Inputs of 7 characters or fewer skip the scheme check entirely. The length
                    // guard also keeps substring(0, 7) in range.
                    if (cur_text.length()>7) {
                        if (!cur_text.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") && !cur_text.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")) {
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), "您输入的视频地址不正确！必须是http://或https://开头的能播放的网址。");
                            return;
                        }
                    }
                } else {
                    // Because && binds tighter than ||, this reads as (text changed AND a selected
                    // font exists) OR a font key is set. A pending font key alone is enough to
                    // re-request the font subset even when the text is unchanged.
                    if (!Html.fromHtml(cur_hl_txt).toString().equalsIgnoreCase(cur_text) && cur_hl_txt_selfonts.length()>1 || cur_hl_txt_fontkey.length()>1) {
                        // When the item id equals the placeholder cur_tmp_itemid, the text is new
                        // and has no element yet, so a font cannot be bound to it; the else branch
                        // only shows a toast.
                        if (!cur_hl_itemid.equalsIgnoreCase(cur_tmp_itemid)) {
                            if (curview_flag==0) {
                                // A font flagged "1" in cur_hl_txt_fontisjs is refused unless it
                                // has been paid for, the user grade is not "0", or the VIP level
                                // is 1, 2, 5 or 6. On refusal the font state is reset to the
                                // previous font, the grid selection goes back to position 0, and
                                // the rest of the font work is skipped. Size, colour and other
                                // styles below are still applied.
                                if (cur_hl_txt_fontisjs.equalsIgnoreCase("1") && !c_tmp_pay_falg && ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                                    cur_hl_txt_fonts=cur_hl_txt_oldfonts;
                                    cur_hl_txt_fontkey = "";
                                    cur_hl_txt_fontly = "";
                                    cur_hl_txt_fontisjs = "0";
                                    readdttxtshow();
                                    fontGridAdapter.setPosition(0);
                                    fontGridAdapter.notifyDataSetChanged();
                                    ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), "对不起，当前字体需要解锁或VIP会员才能引用，谢谢。\n提示：所选字体会自动还原默认。");
                                } else {
                                    // Line breaks and spaces are stripped before sending. Only the
                                    // set of glyphs matters for building the font subset, and a
                                    // shorter request is less likely to be rejected as too long.
                                    String tmptext = cur_text.replaceAll("(\r\n|\r|\n|\n\r)", "").replaceAll(" ", "");
                                    // Font source "2" uses a JSON service whose reply carries
                                    // FontFamily and FontFace. Any other source uses the XML
                                    // service below.
                                    if (cur_hl_txt_fontly.equalsIgnoreCase("2")) {
                                        String tmpjsonstr = ((pubapplication) getApplication()).sendwebyzhfontdata(cur_hl_itemid, cur_hl_txt_fontkey, tmptext);
                                        if (tmpjsonstr.length() > 0) {
                                            try {
                                                JSONObject jo = new JSONObject(tmpjsonstr);
                                                String font_family = "";
                                                String font_face = "";
                                                // Any Code other than "200" leaves both names empty.
                                                // In that case updateFontCss is still called, with
                                                // an empty family and face, which clears
                                                // cur_hl_txt_fonts.
                                                if (jo.getString("Code").equalsIgnoreCase("200")) {
                                                    font_family = jo.getString("FontFamily");
                                                    font_face = jo.getString("FontFace");
                                                }
                                                cur_hl_txt_fonts = font_family;
                                                font_face = jsQuote(font_face);
                                                // The check id is the lowercase MD5 of a fixed
                                                // prefix plus the current user id. It is rebuilt
                                                // identically in the XML branch, so the page
                                                // receives the same token whichever font service
                                                // replied.
                                                String Coop_Cjck_Id = "coop_eqy_save_10" + ((pubapplication) getApplication()).c_pub_cur_user;
                                                Coop_Cjck_Id = MD5.lowMD5(Coop_Cjck_Id);
                                                mWebmainView.loadUrl("javascript:updateFontCss('" + cur_hl_itemid + "','" + jsQuote(font_family) + "','" + font_face + "','" + c_afferent_cjid + "','" + Coop_Cjck_Id + "','" + ((pubapplication) getApplication()).c_pub_cur_user + "','" + cur_hl_txt_fontly + "',1)");
                                            } catch (JSONException e) {
                                                ((pubapplication) getApplication()).showpubToast("字体引用失败1!");
                                            }
                                        }
                                    } else {
                                        String tmp_cur_txt_fonts = "";
                                        if (cur_hl_txt_fontkey.length() > 1) {
                                            // A font name already containing "_<cjid>_<itemid>_"
                                            // after its first character is reused as-is. Otherwise
                                            // a prefix is added from the afferent type: types 2
                                            // and 4 get "Z_", types 5 and 6 get "W_", all others
                                            // get "E_". For example, type 5, cjid 12, item 3 and
                                            // font "kai" give "W_12_3_kai". This keeps the
                                            // per-element font family names distinct.
                                            if (cur_hl_txt_fonts.indexOf("_" + c_afferent_cjid + "_" + cur_hl_itemid + "_") > 0) {
                                                tmp_cur_txt_fonts = cur_hl_txt_fonts;
                                            } else {
                                                tmp_cur_txt_fonts = c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4") ? "Z_" : c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6") ? "W_" : "E_";
                                                tmp_cur_txt_fonts += c_afferent_cjid + "_" + cur_hl_itemid + "_" + cur_hl_txt_fonts;
                                            }
                                        } else {
                                            // With no key, the old font name is reused and the key
                                            // is derived from the selected font as
                                            // "<selfonts>.ttf" with source "1". This mutates
                                            // state, so a later preview call takes the "key
                                            // present" path.
                                            tmp_cur_txt_fonts = cur_hl_txt_oldfonts;
                                            cur_hl_txt_fontly = "1";
                                            cur_hl_txt_fontkey = cur_hl_txt_selfonts + ".ttf";
                                        }
                                        String dataStr = ((pubapplication) getApplication()).sendwebmyfontdata(((pubapplication) getApplication()).c_pub_cur_user, tmp_cur_txt_fonts, cur_hl_txt_fontkey, tmptext);
                                        // indexOf(...) > 0 requires the ok marker somewhere other
                                        // than the very start of the reply; a reply that begins
                                        // with "<code>ok</code>" is treated as a failure.
                                        if (dataStr.indexOf("<code>ok</code>") > 0) {
                                            String font_fontface = "";
                                            try {
                                                DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
                                                try {
                                                    // DOCTYPE declarations are refused so the server
                                                    // reply cannot pull in external or expanding
                                                    // entities. If the parser does not support the
                                                    // feature, it falls back to at least disabling
                                                    // entity expansion.
                                                    domfac.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                                                } catch (Exception fe) {
                                                    domfac.setExpandEntityReferences(false);
                                                }
                                                DocumentBuilder dombuilder = domfac.newDocumentBuilder();
                                                // getBytes() uses the platform default charset,
                                                // which is UTF-8 on Android.
                                                InputStream is = new ByteArrayInputStream(dataStr.getBytes());
                                                Document doc = dombuilder.parse(is);
                                                Element root = doc.getDocumentElement();
                                                NodeList books = root.getElementsByTagName("msg");
                                                // The first <msg> element's first child is taken as
                                                // the font URL. A missing element or an empty
                                                // element throws, and that exception is caught below
                                                // as an empty result.
                                                font_fontface = books.item(0).getFirstChild().getNodeValue();
                                            } catch (Exception e) {
                                                font_fontface = "";
                                            }
                                            if (font_fontface.length() > 0) {
                                                String text_fontfamily = tmp_cur_txt_fonts;
                                                cur_hl_txt_fonts = text_fontfamily;
                                                // The @font-face rule uses \' because it is itself
                                                // embedded inside a single-quoted JS argument; the
                                                // fixed text has no backslash or % that jsQuote
                                                // would need to handle.
                                                String text_fontface = "@font-face {font-family:\\'" + jsQuote(text_fontfamily) + "\\'; src: url(\\'" + jsQuote(font_fontface) + "\\') format(\\'truetype\\'); font-weight: normal;font-style: normal;}";
                                                String Coop_Cjck_Id = "coop_eqy_save_10" + ((pubapplication) getApplication()).c_pub_cur_user;
                                                Coop_Cjck_Id = MD5.lowMD5(Coop_Cjck_Id);
                                                mWebmainView.loadUrl("javascript:updateFontCss('" + cur_hl_itemid + "','" + jsQuote(text_fontfamily) + "','" + text_fontface + "','" + c_afferent_cjid + "','" + Coop_Cjck_Id + "','" + ((pubapplication) getApplication()).c_pub_cur_user + "','" + cur_hl_txt_fontly + "',1)");
                                            } else {
                                                ((pubapplication) getApplication()).showpubToast("字体引用失败2!");
                                            }
                                        } else {
                                            ((pubapplication) getApplication()).showpubToast("字体引用失败!可能是文字太多无法引用，您可以稍后再试试。", 3000);
                                        }
                                    }
                                }
                            } else {
                                String tmp_cur_txt_fonts = "", tmp_cur_txt_fontkey = "";
                                if (cur_hl_txt_fontkey.length() > 0) {
                                    // Preview mode swaps the .ttf key for a .ftep file under
                                    // c_tmp_img_locstr and only injects temporary CSS. Nothing is
                                    // sent to the server and font state is left unchanged.
                                    tmp_cur_txt_fontkey = cur_hl_txt_fontkey.replace(".ttf", ".ftep");
                                    tmp_cur_txt_fonts = cur_hl_txt_fonts;
                                } else {
                                    tmp_cur_txt_fontkey = cur_hl_txt_selfonts + ".ftep";
                                    if (cur_hl_txt_selfonts.indexOf("_" + c_afferent_cjid + "_" + cur_hl_itemid + "_") > 0) {
                                        tmp_cur_txt_fonts = cur_hl_txt_selfonts;
                                    } else {
                                        tmp_cur_txt_fonts = c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4") ? "Z_" : c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6") ? "W_" : "E_";
                                        tmp_cur_txt_fonts += c_afferent_cjid + "_" + cur_hl_itemid + "_" + cur_hl_txt_selfonts;
                                    }
                                }
                                mWebmainView.loadUrl("javascript:tempDTFontCss('" + tmp_cur_txt_fonts + "','" + c_tmp_img_locstr + tmp_cur_txt_fontkey + "')");
                            }
                        } else {
                            ((pubapplication) getApplication()).showpubToast("新添加文字时需添加后才能设置字体!");
                        }
                    }
                    // Pending size, line height and letter spacing are stored as pixel strings;
                    // for example, "16" becomes "16px". Empty pending values keep the current
                    // ones. By contrast, bold, underline, italic and strikethrough are always
                    // overwritten, so an empty pending value clears them.
                    if (c_tmp_spset_font_size.length()>0) cur_hl_txt_size=c_tmp_spset_font_size+"px";
                    if (c_tmp_spset_font_wz>0) {
                        // Alignment codes are 1 for left, 2 for center and 3 for right. Any other
                        // positive value leaves the alignment unchanged.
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
                    if (c_tmp_spset_font_color.length()>0) cur_hl_txt_color=c_tmp_spset_font_color;
                    if (c_tmp_spset_txt_lineH.length()>0) cur_hl_txt_lineH=c_tmp_spset_txt_lineH+"px";
                    if (c_tmp_spset_txt_jj.length()>0) cur_hl_txt_jj=c_tmp_spset_txt_jj+"px";
                    cur_hl_txt_jc=c_tmp_spset_txt_jc;
                    cur_hl_txt_xhx=c_tmp_spset_txt_xhx;
                    cur_hl_txt_xt=c_tmp_spset_txt_xt;
                    cur_hl_txt_zg=c_tmp_spset_txt_zg;
                }
                // Quotes, angle brackets and % are swapped for full-width look-alikes. This keeps
                // the user text from breaking the single-quoted JS literal, injecting HTML, or
                // being URL-decoded by loadUrl. cur_text is not passed through jsQuote later, so
                // this step must run before it is embedded.
                cur_text = cur_text.replace("'", "‘").replace("\"", "“").replace("<", "《").replace(">", "》").replace("%", "％");
                // Spaces become &nbsp; so that runs of spaces survive HTML whitespace collapsing.
                cur_text = cur_text.replace(" ", "&nbsp;");
                String Divtxt_Align_Str = "";
                String Div_Close_Str = "";
                if (cur_hl_txt_align.length() > 0) {
                    Divtxt_Align_Str = "<div style=\"text-align:" + cur_hl_txt_align + ";\">";
                    Div_Close_Str = "</div>";
                }
                String Divtxt_Style_Str = "";
                String Divtxt_Style_Close_Str = "";
                String Divtxt_Style_Com_Str = "";
                // indexOf > 0 means a text starting with a newline is treated as a single line.
                // The newline appended before split keeps a trailing segment intact; empty
                // segments from blank lines are dropped in the loops.
                if (cur_text.indexOf("\n") > 0) {
                    cur_text += "\n";
                    String[] lanyxl_txts = cur_text.split("\n");
                    cur_text = "";
                    if (this.cur_hl_txt_fonts.length() > 0) {
                        Divtxt_Style_Com_Str += "font-family:" + this.cur_hl_txt_fonts + ";";
                    }
                    if (cur_hl_txt_lineH.length() > 0) {
                        Divtxt_Style_Com_Str += "line-height:" + cur_hl_txt_lineH + ";";
                    }
                    if (cur_hl_txt_jj.length() > 0) {
                        Divtxt_Style_Com_Str += "letter-spacing:" + cur_hl_txt_jj + ";";
                    }
                    if (cur_hl_txt_size.length() > 0) {
                        Divtxt_Style_Com_Str += "font-size:" + cur_hl_txt_size + ";";
                    }
                    if (cur_hl_txt_color.length() > 0) {
                        Divtxt_Style_Com_Str += "color:" + cur_hl_txt_color + ";";
                    }
                    if (cur_hl_txt_bgcolor.length() > 0) {
                        Divtxt_Style_Com_Str += "background-color:" + cur_hl_txt_bgcolor + ";";
                    }
                    if (cur_hl_txt_jc.length() > 0) {
                        Divtxt_Style_Com_Str += "font-weight:" + cur_hl_txt_jc + ";";
                    }
                    if (cur_hl_txt_xhx.length() > 0) {
                        Divtxt_Style_Com_Str += "text-decoration:" + cur_hl_txt_xhx + ";";
                    }
                    if (cur_hl_txt_xt.length() > 0) {
                        Divtxt_Style_Com_Str += "font-style:" + cur_hl_txt_xt + ";";
                    }
                    if (cur_hl_txt_zg.length() > 0) {
                        // When both underline and strikethrough are set, the strikethrough's
                        // text-decoration comes later and wins under CSS cascade, so the two do
                        // not combine.
                        Divtxt_Style_Com_Str += "text-decoration:" + cur_hl_txt_zg + ";";
                    }
                    if (cur_hl_txt_zdhh.length() > 0) {
                        Divtxt_Style_Com_Str += "word-wrap:break-word;white-space: normal;word-break: break-all;";
                    }
                    if (Divtxt_Style_Com_Str.length() > 0) {
                        // Span mode 2 joins lines with <br> inside one inline <span>. Any other
                        // value wraps each line in its own <div> inside a block <div>.
                        if (cur_hl_txt_span==2) {
                            Divtxt_Style_Str = "<span style=\"" + Divtxt_Style_Com_Str + "\">";
                            Divtxt_Style_Close_Str = "</span>";
                            for (int i = 0; i < lanyxl_txts.length; i++) {
                                if (lanyxl_txts[i].length() > 0) {
                                    cur_text += lanyxl_txts[i] + "<br>";
                                }
                            }
                        } else {
                            Divtxt_Style_Str = "<div style=\"" + Divtxt_Style_Com_Str + "\">";
                            Divtxt_Style_Close_Str = "</div>";
                            for (int i = 0; i < lanyxl_txts.length; i++) {
                                if (lanyxl_txts[i].length() > 0) {
                                    cur_text += "<div>" + lanyxl_txts[i] + "</div>";
                                }
                            }
                        }
                        cur_text = Divtxt_Align_Str + Divtxt_Style_Str + cur_text + Divtxt_Style_Close_Str + Div_Close_Str;
                    } else {
                        if (cur_hl_txt_span==2) {
                            for (int i = 0; i < lanyxl_txts.length; i++) {
                                if (lanyxl_txts[i].length() > 0) {
                                    cur_text += lanyxl_txts[i] + "<br>";
                                }
                            }
                        } else {
                            for (int i = 0; i < lanyxl_txts.length; i++) {
                                if (lanyxl_txts[i].length() > 0) {
                                    cur_text += "<div>" + lanyxl_txts[i] + "</div>";
                                }
                            }
                        }
                        cur_text = Divtxt_Align_Str + cur_text + Div_Close_Str;
                    }
                } else {
                    if (this.cur_hl_txt_fonts.length() > 0) {
                        Divtxt_Style_Com_Str += "font-family:" + this.cur_hl_txt_fonts + ";";
                    }
                    if (cur_hl_txt_size.length() > 0) {
                        Divtxt_Style_Com_Str += "font-size:" + cur_hl_txt_size + ";";
                    }
                    if (cur_hl_txt_color.length() > 0) {
                        Divtxt_Style_Com_Str += "color:" + cur_hl_txt_color + ";";
                    }
                    if (cur_hl_txt_bgcolor.length() > 0) {
                        Divtxt_Style_Com_Str += "background-color:" + cur_hl_txt_bgcolor + ";";
                    }
                    if (cur_hl_txt_jc.length() > 0) {
                        Divtxt_Style_Com_Str += "font-weight:" + cur_hl_txt_jc + ";";
                    }
                    if (cur_hl_txt_xhx.length() > 0) {
                        Divtxt_Style_Com_Str += "text-decoration:" + cur_hl_txt_xhx + ";";
                    }
                    if (cur_hl_txt_xt.length() > 0) {
                        Divtxt_Style_Com_Str += "font-style:" + cur_hl_txt_xt + ";";
                    }
                    if (cur_hl_txt_zg.length() > 0) {
                        Divtxt_Style_Com_Str += "text-decoration:" + cur_hl_txt_zg + ";";
                    }
                    if (cur_hl_txt_zdhh.length() > 0) {
                        Divtxt_Style_Com_Str += "word-wrap:break-word;white-space: normal;word-break: break-all;";
                    }
                    if (cur_hl_txt_lineH.length() > 0) {
                        Divtxt_Style_Com_Str += "line-height:" + cur_hl_txt_lineH + ";";
                    }
                    if (cur_hl_txt_jj.length() > 0) {
                        Divtxt_Style_Com_Str += "letter-spacing:" + cur_hl_txt_jj + ";";
                    }
                    if (Divtxt_Style_Com_Str.length() > 0) {
                        if (cur_hl_txt_span==2) {
                            Divtxt_Style_Str = "<span style=\"" + Divtxt_Style_Com_Str + "\">";
                            Divtxt_Style_Close_Str = "</span>";
                        } else {
                            Divtxt_Style_Str = "<div style=\"" + Divtxt_Style_Com_Str + "\">";
                            Divtxt_Style_Close_Str = "</div>";
                        }
                    }
                    cur_text = Divtxt_Align_Str + Divtxt_Style_Str + cur_text + Divtxt_Style_Close_Str + Div_Close_Str;
                }
                String tmp_chgdiv_runbs = "";
                // When c_tmp_edit_isaise is 2, an existing element is edited and persisted.
                // Otherwise the change goes only to the page, either adding a new element or
                // updating one.
                if (c_tmp_edit_isaise==2) {
                    if (curview_flag==0) {
                        if (cur_hl_type==4) {
                            if (c_afferent_type.equalsIgnoreCase("2")) {
                                // Afferent type "2" saves through savewebwyxcjpagedata; every
                                // other type uses the eqy variant for video or pushes the HTML
                                // straight into the page. Either path must return "ok" before the
                                // page and the pznr list are updated.
                                tmp_chgdiv_runbs = savewebwyxcjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "6", cur_text, "");
                            } else {
                                tmp_chgdiv_runbs = savewebeqycjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "6", cur_text, "", "", "");
                            }
                        } else {
                            if (c_afferent_type.equalsIgnoreCase("2")) {
                                tmp_chgdiv_runbs = savewebwyxcjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "2", cur_text, "");
                            } else {
                                cur_hl_txt_ystext = cur_text;
                                // This branch writes the div with flag '1' itself and reports
                                // "ok", so the common code below writes it again with flag '2'.
                                mWebmainView.loadUrl("javascript:updatedivhtml('" + cur_hl_itemid + "','" + cur_text + "','1')");
                                tmp_chgdiv_runbs = "ok";
                            }
                        }
                    } else {
                        tmp_chgdiv_runbs = "ok";
                    }
                    if (tmp_chgdiv_runbs.equalsIgnoreCase("ok")) {
                        if (cur_hl_type==4){
                            mWebmainView.loadUrl("javascript:updatevdosrc('"+cur_hl_itemid+"','"+cur_text+"')");
                        }else{
                            mWebmainView.loadUrl("javascript:updatedivhtml('"+cur_hl_itemid+"','"+cur_text+"','2');");
                        }
                        updatepznrlist(1,cur_hl_itemid,cur_text);
                    } else {
                        ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), "内容更新失败！");
                    }
                } else {
                    if (c_tmp_cur_isaddtxt){
                        // Sorts 6 and 8 pass an extra trailing argument to AddElements. The
                        // element id is cleared after adding, so the next edit does not target a
                        // stale element.
                        if (c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")) {
                            mWebmainView.loadUrl("javascript:AddElements(1,'" + cur_text + "','',150,40,2);");
                        } else {
                            mWebmainView.loadUrl("javascript:AddElements(1,'" + cur_text + "','',150,40);");
                        }
                        c_tmp_cur_isaddtxt=false;
                        cur_hl_itemid="";
                    } else {
                        if (cur_hl_type==4){
                                mWebmainView.loadUrl("javascript:upaddvdosrc('"+cur_hl_itemid+"','"+cur_text+"')");
                        }else{
                            mWebmainView.loadUrl("javascript:upadddivhtml('"+cur_hl_itemid+"','"+cur_text+"')");
                        }
                    }
                }
                // Marks the document as changed only when an edit was actually applied.
                c_tmp_isyouedit=true;
            }
            //关闭编辑框，恢复底部栏并收起键盘
            if (curview_flag==0) {
                mWebmainView.loadUrl("javascript:gbbjbox('" + cur_hl_itemid+"',0);");
                flay_webeditmain_edit.setVisibility(View.GONE);
                ray_webeditmain_bottom.setVisibility(View.VISIBLE);
                // Zyflag 2 returns to the text settings panel. Otherwise the edit button is
                // clicked programmatically to restore the info editor. The resource panel shows
                // only in zyms mode "1" and when the pznr list is not open.
                if (c_tmp_edit_zyflag==2) {
                    rlay_webeditmain_edit_txtset.setVisibility(View.VISIBLE);
                    rlay_webeditmain_edit_imgset.setVisibility(View.GONE);
                } else {
                    btn_webeditmain_txtmb_bj.performClick();//触发信息编辑控件
                    if (((pubapplication) getApplication()).c_cur_cjedit_zyms.equalsIgnoreCase("1")&&!c_tmp_is_pznr) fray_webeditmain_zyedit.setVisibility(View.VISIBLE);
                }
                // Sorts 6 and 8 never show the bottom bar or the side panels, which overrides any
                // visibility set just above.
                if (c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")) {
                    bottom_webeditmain_bar.setVisibility(View.GONE);
                    alay_webeditmain_pznr.setVisibility(View.GONE);
                    fray_webeditmain_zyedit.setVisibility(View.GONE);
                }
                // The keyboard is hidden only when a view was passed to supply the window token.
                if (tmpview!=null && tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(tmpview.getApplicationWindowToken(), 0);
                }
            }
        }else{
            if (curview_flag==0) ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), "请先输入需要修改的内容！");
        }
    }
}
