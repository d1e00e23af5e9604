package com.ixvevio.zppt;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Activity whose helpers each POST a signed form to the editor server and read an XML reply whose
 * root carries a code node. They return "ok" on success, the raw reply when code is not "ok", and
 * "" on HTTP 400 or any exception.
 */
public class webeditmain extends LanBaseActivity {

    private String c_afferent_type = "";
    private String c_afferent_cjid = "";
    private String cur_hl_itemid = "";
    private String cur_hl_page = "1";

    // Returns "ok" on success, the server response when its code is not "ok", and "" on failure.
    private String savewebwyxcjpagedata(String uid, String pwd, String etype, String p_name, String p_rd) {
        String str_return = "";
        String xmlData = "ok";
        try {
            // Straight apostrophes in the name are replaced with a left single quotation mark
            // before signing and sending. The server therefore never receives a ' in this field.
            p_name = p_name.replace("'", "\u2018");
            Map<String, String> params = new HashMap<String, String>();
            String ps = MD5.lowMD5("coop_eqy_save_" + uid + pwd);
            // The server rebuilds sign2 from the same fields in the same order, so the
            // concatenation order must not change. It reads cur_hl_page, c_afferent_cjid and
            // cur_hl_itemid, so those fields must be set before this call.
            String ps2 = MD5.lowMD5("coop_eqy_cjedit_" + uid + cur_hl_page + c_afferent_cjid + cur_hl_itemid + etype + pwd);
            params.put("lb", uid);
            params.put("user", pwd);
            params.put("cjid", c_afferent_cjid);
            params.put("id", cur_hl_itemid);
            params.put("page", cur_hl_page);
            params.put("type", etype);
            params.put("name", p_name);
            params.put("sign", ps);
            params.put("sign2", ps2);
            params.put("rd", p_rd);
            // An empty current main domain falls back to the default web domain. Without this the
            // POST would go to a bare path.
            String c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_webmain_m;
            if (c_pub_cur_webmain_m.length() == 0) {
                c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_webdomain_m;
            }
            String loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_save_wyx_mbedit, params, "utf-8", 6);
            if (loginResult.equalsIgnoreCase("http_error_400")) {
                xmlData = "";
            } else {
                DocumentBuilderFactory factory = newDocumentBuilderFactory();
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputStream is = new ByteArrayInputStream(loginResult.getBytes());
                Document doc = builder.parse(is);
                Element rootElement = doc.getDocumentElement();
                // A reply with no code node or an empty one throws here. The catch then leaves the
                // result as "" and does not report it as a failed save.
                String xmlCode = rootElement.getElementsByTagName("code").item(0).getFirstChild().getNodeValue();
                if (!xmlCode.equalsIgnoreCase("ok")) {
                    xmlData = loginResult;
                }
            }
            // The request map is cleared only on the success path. After an exception, control
            // goes straight to the return.
            params.clear();
            str_return = xmlData;
        } catch (Exception e2) {
        }
        return str_return;
    }

    private String savewebeqycjpagedata(String uid, String pwd, String etype, String p_name, String p_rd, String p_w, String p_h) {
        String str_return = "";
        String xmlData = "ok";
        try {
            // A width or height of "0" is sent as an empty string. The server receives no value
            // for divw or divh rather than a zero size.
            if (p_w.equalsIgnoreCase("0")) {
                p_w = "";
            }
            if (p_h.equalsIgnoreCase("0")) {
                p_h = "";
            }
            p_name = p_name.replace("'", "\u2018");
            Map<String, String> params = new HashMap<String, String>();
            String ps = MD5.lowMD5("coop_eqy_save_" + uid + pwd);
            String ps2 = MD5.lowMD5("coop_eqy_cjedit_" + uid + cur_hl_page + c_afferent_cjid + cur_hl_itemid + etype + pwd);
            params.put("lb", uid);
            params.put("user", pwd);
            params.put("cjid", c_afferent_cjid);
            params.put("id", cur_hl_itemid);
            // Only this save sends ispid, always as "2".
            params.put("ispid", "2");
            params.put("page", cur_hl_page);
            params.put("type", etype);
            params.put("name", p_name);
            params.put("divw", p_w);
            params.put("divh", p_h);
            params.put("sign", ps);
            params.put("sign2", ps2);
            params.put("rd", p_rd);
            String c_pub_cur_webmain_m = "";
            // Type "5" or "6" posts to the wby domain and every other type posts to the wcj
            // domain. Unlike the other helpers, type "2" gets no main-domain branch here.
            if (c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")) {
                c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wby_domain;
            } else {
                c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wcj_domain;
            }
            String loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_save_wcj_phpxml, params, "utf-8", 6);
            if (loginResult.equalsIgnoreCase("http_error_400")) {
                xmlData = "";
            } else {
                DocumentBuilderFactory factory = newDocumentBuilderFactory();
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputStream is = new ByteArrayInputStream(loginResult.getBytes());
                Document doc = builder.parse(is);
                Element rootElement = doc.getDocumentElement();
                String xmlCode = rootElement.getElementsByTagName("code").item(0).getFirstChild().getNodeValue();
                if (!xmlCode.equalsIgnoreCase("ok")) {
                    xmlData = loginResult;
                }
            }
            params.clear();
            str_return = xmlData;
        } catch (Exception e2) {
        }
        return str_return;
    }

    private String savewebaddpagedata(String uid, String pwd, String cjyyid, String cjyypage, String p_cjid, String p_cjcode, String p_pagepic, String p_pageflag, String etype) {
        String str_return = "";
        String xmlData = "ok";
        try {
            Map<String, String> params = new HashMap<String, String>();
            String ps = MD5.lowMD5("coop_eqy_save_" + uid + pwd);
            // This sign2 contains neither pwd nor etype's position changes. It is uid, yyid,
            // yypage, cjid, cjcode, then flag, and it must keep that exact order.
            String ps2 = MD5.lowMD5("coop_eqy_cjmbpage_" + uid + cjyyid + cjyypage + p_cjid + p_cjcode + etype);
            params.put("lb", uid);
            params.put("user", pwd);
            params.put("yyid", cjyyid);
            params.put("yypage", cjyypage);
            params.put("cjid", p_cjid);
            params.put("cjcode", p_cjcode);
            params.put("pagepic", p_pagepic);
            params.put("pageflag", p_pageflag);
            params.put("flag", etype);
            params.put("sign", ps);
            params.put("sign2", ps2);
            String loginResult = "";
            // Type "2" uses the main-domain endpoint c_save_wyx_mbedit. All other types use
            // c_save_wcj_phpxml on the wby or wcj domain.
            if (c_afferent_type.equalsIgnoreCase("2")) {
                String c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_webmain_m;
                if (c_pub_cur_webmain_m.length() == 0) {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_webdomain_m;
                }
                loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_save_wyx_mbedit, params, "utf-8", 6);
            } else {
                String c_pub_cur_webmain_m = "";
                if (c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")) {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wby_domain;
                } else {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wcj_domain;
                }
                loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_save_wcj_phpxml, params, "utf-8", 6);
            }
            if (loginResult.equalsIgnoreCase("http_error_400")) {
                xmlData = "";
            } else {
                DocumentBuilderFactory factory = newDocumentBuilderFactory();
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputStream is = new ByteArrayInputStream(loginResult.getBytes());
                Document doc = builder.parse(is);
                Element rootElement = doc.getDocumentElement();
                String xmlCode = rootElement.getElementsByTagName("code").item(0).getFirstChild().getNodeValue();
                // the response must also carry a msg node
                rootElement.getElementsByTagName("msg").item(0).getFirstChild().getNodeValue();
                if (!xmlCode.equalsIgnoreCase("ok")) {
                    xmlData = loginResult;
                }
            }
            params.clear();
            str_return = xmlData;
        } catch (Exception e2) {
        }
        return str_return;
    }

    private String delwebaddpagedata(String uid, String pwd, String cjyyid, String cjyypage, String p_cjid) {
        String str_return = "";
        String xmlData = "ok";
        try {
            Map<String, String> params = new HashMap<String, String>();
            String ps = MD5.lowMD5("coop_eqy_save_" + uid + pwd);
            // The delete signature covers uid, page and cjid only. The yyid argument is neither
            // signed nor sent.
            String ps2 = MD5.lowMD5("coop_eqy_delcjpage_" + uid + cjyypage + p_cjid);
            params.put("lb", uid);
            params.put("user", pwd);
            params.put("cjid", p_cjid);
            params.put("cjpage", cjyypage);
            params.put("sign", ps);
            params.put("sign2", ps2);
            String loginResult = "";
            if (c_afferent_type.equalsIgnoreCase("2")) {
                String c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_webmain_m;
                if (c_pub_cur_webmain_m.length() == 0) {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_webdomain_m;
                }
                loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_save_wyx_mbedit, params, "utf-8", 6);
            } else {
                String c_pub_cur_webmain_m = "";
                if (c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")) {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wby_domain;
                } else {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wcj_domain;
                }
                loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_save_wcj_phpxml, params, "utf-8", 6);
            }
            if (loginResult.equalsIgnoreCase("http_error_400")) {
                xmlData = "";
            } else {
                DocumentBuilderFactory factory = newDocumentBuilderFactory();
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputStream is = new ByteArrayInputStream(loginResult.getBytes());
                Document doc = builder.parse(is);
                Element rootElement = doc.getDocumentElement();
                String xmlCode = rootElement.getElementsByTagName("code").item(0).getFirstChild().getNodeValue();
                if (!xmlCode.equalsIgnoreCase("ok")) {
                    xmlData = loginResult;
                }
            }
            params.clear();
            str_return = xmlData;
        } catch (Exception e2) {
        }
        return str_return;
    }

    /**
     * Turns off external general and parameter entities and external DTD loading before any server
     * reply is parsed. Each feature is set in its own try, so a parser that rejects one feature
     * still gets the others set.
     */
    private static DocumentBuilderFactory newDocumentBuilderFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        String[] features = {
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd"};
        for (String feature : features) {
            // A ParserConfigurationException here only means this parser does not know the
            // feature. It is ignored so the factory is still returned.
            try {
                factory.setFeature(feature, false);
            } catch (ParserConfigurationException e) {
            }
        }
        return factory;
    }

    private String movewebpagedata(String uid, String pwd, String from, String to, String cjid) {
        String str_return = "";
        String xmlData = "ok";
        // If from, to or cjid is empty, no request is made and the result is "". Callers cannot
        // tell this apart from a failed request.
        if (from.length() != 0) {
            if (to.length() != 0) {
                if (cjid.length() != 0) {
                    try {
                        Map<String, String> params = new HashMap<String, String>();
                        String ps = MD5.lowMD5("coop_eqy_save_" + uid + pwd);
                        // The order of from, to and cjid in sign2 matches the oldpage and newpage
                        // fields the server checks.
                        String ps2 = MD5.lowMD5("coop_eqy_movecjpage_" + uid + from + to + cjid);
                        params.put("lb", uid);
                        params.put("user", pwd);
                        params.put("cjid", cjid);
                        params.put("oldpage", from);
                        params.put("newpage", to);
                        params.put("sign", ps);
                        params.put("sign2", ps2);
                        String loginResult = "";
                        if (c_afferent_type.equalsIgnoreCase("2")) {
                            String c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_webmain_m;
                            if (c_pub_cur_webmain_m.length() == 0) {
                                c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_webdomain_m;
                            }
                            loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_save_wyx_mbedit, params, "utf-8", 6);
                        } else {
                            String c_pub_cur_webmain_m = "";
                            if (c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")) {
                                c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wby_domain;
                            } else {
                                c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wcj_domain;
                            }
                            loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_save_wcj_phpxml, params, "utf-8", 6);
                        }
                        if (loginResult.equalsIgnoreCase("http_error_400")) {
                            xmlData = "";
                        } else {
                            DocumentBuilderFactory factory = newDocumentBuilderFactory();
                            DocumentBuilder builder = factory.newDocumentBuilder();
                            InputStream is = new ByteArrayInputStream(loginResult.getBytes());
                            Document doc = builder.parse(is);
                            Element rootElement = doc.getDocumentElement();
                            String xmlCode = rootElement.getElementsByTagName("code").item(0).getFirstChild().getNodeValue();
                            if (!xmlCode.equalsIgnoreCase("ok")) {
                                xmlData = loginResult;
                            }
                        }
                        params.clear();
                        str_return = xmlData;
                    } catch (Exception e2) {
                    }
                }
            }
        }
        return str_return;
    }

    /**
     * Page list filled by readwebcjpagedata. Key 0 is an empty placeholder and pages sit at keys
     * 1..n in reply order. It must be created before that method runs, or the call returns false.
     */
    HashMap<Integer, String> cur_hashMapPage;
    private String c_cur_moren_asc;

    /**
     * Returns true only when the reply parses, date_count is not "0" and at least one lists
     * element exists. Any other outcome returns false.
     */
    private boolean readwebcjpagedata(String uid, String pwd, String cjid) {
        boolean blsuccess = false;
        try {
            Map<String, String> params = new HashMap<String, String>();
            String ps = MD5.lowMD5("coop_eqy_cj" + uid + pwd);
            String ps2 = MD5.lowMD5("coop_eqy_cjpagelist" + uid + pwd + cjid);
            params.put("lb", uid);
            params.put("user", pwd);
            params.put("cjid", cjid);
            params.put("sign", ps);
            params.put("sign2", ps2);
            String loginResult = "";
            if (c_afferent_type.equalsIgnoreCase("2")) {
                String c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_cur_webmain_m;
                if (c_pub_cur_webmain_m.length() == 0) {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_pub_webdomain_m;
                }
                loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_read_wyx_mbxml, params, "utf-8", 6);
            } else {
                String c_pub_cur_webmain_m = "";
                if (c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")) {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wby_domain;
                } else {
                    c_pub_cur_webmain_m = ((pubapplication) webeditmain.this.getApplication()).c_cur_wcj_domain;
                }
                loginResult = pubfunc.sendPostRequest(c_pub_cur_webmain_m + ((pubapplication) webeditmain.this.getApplication()).c_read_wcj_phpxml, params, "utf-8", 6);
            }
            // The map is cleared only when a reply arrived. On HTTP 400 the previous page list
            // stays as it was.
            if (!loginResult.equalsIgnoreCase("http_error_400")) {
                cur_hashMapPage.clear();
                cur_hashMapPage.put(0, "");
                // A parse error after clear() leaves the map holding only key 0, or only the pages
                // already read when the error hit. blsuccess stays false.
                try {
                    DocumentBuilderFactory factory = newDocumentBuilderFactory();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputStream is = new ByteArrayInputStream(loginResult.getBytes());
                    Document doc = builder.parse(is);
                    Element rootElement = doc.getDocumentElement();
                    String c_data_count = rootElement.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
                    if (!c_data_count.equalsIgnoreCase("0")) {
                        NodeList lists = rootElement.getElementsByTagName("lists");
                        if (lists.getLength() > 0) {

                            // The string is reset only when pages exist. With a zero count or no
                            // lists it keeps its previous value.
                            c_cur_moren_asc = "";
                            for (int i = 0; i < lists.getLength(); i++) {
                                Element element = (Element) lists.item(i);
                                // All five child nodes must be present and non-empty. One missing
                                // node throws and stops the loop part way through.
                                String c_pageid = element.getElementsByTagName("c_pageid").item(0).getFirstChild().getNodeValue();
                                String c_pagenum = element.getElementsByTagName("c_pagenum").item(0).getFirstChild().getNodeValue();
                                String c_pageold = element.getElementsByTagName("c_pageold").item(0).getFirstChild().getNodeValue();
                                String c_pagepic = element.getElementsByTagName("c_pagepic").item(0).getFirstChild().getNodeValue();
                                String c_pageflag = element.getElementsByTagName("c_pageflag").item(0).getFirstChild().getNodeValue();

                                // Builds "pageid_pagenum_" entries joined by commas. For example,
                                // pages (12,1) and (15,2) give "12_1_,15_2_".
                                if (c_cur_moren_asc.length() == 0) {
                                    c_cur_moren_asc = c_pageid + "_" + c_pagenum + "_";
                                } else {
                                    c_cur_moren_asc += "," + c_pageid + "_" + c_pagenum + "_";
                                }
                                // Each value is "0,num,X,flag,pic". X is c_pageid for type "2" and
                                // c_pageold for all other types. For example, num 3, old 7, flag 1
                                // and pic a.jpg give "0,3,7,1,a.jpg".
                                if (c_afferent_type.equalsIgnoreCase("2")) {
                                    cur_hashMapPage.put(i + 1, "0," + c_pagenum + "," + c_pageid + "," + c_pageflag + "," + c_pagepic);
                                } else {
                                    cur_hashMapPage.put(i + 1, "0," + c_pagenum + "," + c_pageold + "," + c_pageflag + "," + c_pagepic);
                                }
                            }
                            blsuccess = true;
                        }
                    }
                } catch (Exception e) {
                }
            }
            params.clear();
        } catch (Exception e) {

        }
        return blsuccess;
    }

}
