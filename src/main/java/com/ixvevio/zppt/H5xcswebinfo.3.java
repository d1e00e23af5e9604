package com.ixvevio.zppt;

import android.webkit.WebView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class H5xcswebinfo extends LanBaseActivity {
    //页面
    private WebView mWebmainView = null;
    private String c_afferent_xcsid = "";
    private String c_afferent_dgmp3 = "";
    private String c_afferent_piclist = "";
    private int c_afferent_lyfs = 1;
    private String c_cru_tmp_mbmp3 = "";
    private String c_tmp_web_dhcode = "";//整合好的web代码

    /**
     * 合成分享必须属性
     */
    private void zhuheshareurl() {
        String c_tmpurl = "";
        // The signature hashes a fixed prefix plus the xcs id, so the same id always gives the
        // same share token.
        String c_sharemd5 = MD5.lowMD5("read_xcs_share_" + c_afferent_xcsid);
        c_tmpurl = ((pubapplication) getApplication()).c_cur_dgxc_domain
                + ((pubapplication) getApplication()).c_read_xcs_dgxc + "/" + c_afferent_lyfs
                + "_" + c_afferent_xcsid + "_" + c_sharemd5 + "";
        c_tmpurl += "?c_app=a" + getResources().getString(R.string.name_lm);//应用名称
        //来自会员
        if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
            c_tmpurl += "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
        }
        //会员用户名称
        if (((pubapplication) getApplication()).c_pub_cur_name.length() > 0) {
            //编码用户名称
            String c_tmpurlname = "";
            // If UTF-8 encoding fails, the user name stays empty and only "&c_uname=" is appended.
            try {
                c_tmpurlname = URLEncoder.encode(((pubapplication) getApplication()).c_pub_cur_name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            c_tmpurl += "&c_uname=" + c_tmpurlname;
        }
        //头像
        c_tmpurl += "&c_upic=" + ((pubapplication) getApplication()).c_pub_cur_pic + "";
        // The assembled URL is handed directly to the share routine.
        readopensend(c_tmpurl);//直接发送到分享
    }

    /**
     * 配置WEB
     */
    private void readopenweb(int lyfs, int w) {
        //合成第三方插件信息
        c_tmp_web_dhcode = c_tmp_web_dhcode.replace("ImgList='';", "ImgList='" + jsstr(c_afferent_piclist) + "';");
        //修改音频到合成信息
        if (c_cru_tmp_mbmp3.length() > 0) {
            // A per-session mp3 takes precedence over the passed-in mp3. When both are empty, the
            // placeholder div is left unchanged.
            c_tmp_web_dhcode = c_tmp_web_dhcode.replace("<div id='app_js_changeMp3'></div>",
                    "<script type=\"text/javascript\">mp3url='" + jsstr(c_cru_tmp_mbmp3) + "';</script>");
        } else if (c_afferent_dgmp3.length() > 0) {
            c_tmp_web_dhcode = c_tmp_web_dhcode.replace("<div id='app_js_changeMp3'></div>",
                    "<script type=\"text/javascript\">mp3url='" + jsstr(c_afferent_dgmp3) + "';</script>");
        }
        //打开WEBMAIN
        mWebmainView.loadDataWithBaseURL("file:///android_asset/", c_tmp_web_dhcode,
                "text/html; charset=UTF-8", null, null);
    }

    /**
     * 转义为JS单引号字符串内容
     */
    private static String jsstr(String s) {
        // String.valueOf turns a null argument into the text "null", so a null input never throws
        // here.
        String v = String.valueOf(s);
        StringBuilder sb = new StringBuilder(v.length());
        for (int i = 0; i < v.length(); i++) {
            char ch = v.charAt(i);
            if (ch == '\\' || ch == '\'' || ch == '"' || ch == '<' || ch == '>' || ch == '&'
                    || ch < 0x20 || ch == 0x2028 || ch == 0x2029) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
