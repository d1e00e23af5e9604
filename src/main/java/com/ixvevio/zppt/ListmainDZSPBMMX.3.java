package com.ixvevio.zppt;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListmainDZSPBMMX extends LanBaseActivity {
    private String c_tmp_cur_btylist, c_cur_bmid,
            c_afferent_xspid, c_afferent_title, c_afferent_mburl,
            c_afferent_mbcmd, c_afferent_price, c_afferent_spbb;

    HashMap<Integer, String> cur_hashMap;
    HashMap<Integer, String> cur_hashMapSX;
    HashMap<Integer, String> cur_hashMapPY;

    EditText edt_listmaindzspbmmx_remark;
    Button btn_listmaindzspbmmx_znxt;
    private boolean webxspmbmxdatatoxml(String xml, String vsqlsort,
                                        DZXSPBMMXAdapter dzxspbmmx_listAdapter) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            // Reject DOCTYPE declarations so no external entities are resolved
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new ByteArrayInputStream(xml
                    .getBytes()));
            Element root = document.getDocumentElement();
            NodeList date_count = root.getElementsByTagName("date_count");
            if (!date_count.item(0).getFirstChild().getNodeValue()
                    .equalsIgnoreCase("0")) {
                NodeList employees = root.getElementsByTagName("lists");
                int c_type2count = 0, EstimateerytsX = 0;
                float iFloat;
                float viewKB = 1;
                if (employees.getLength() > 0) {
                    c_tmp_cur_btylist = "";
                    for (int i = 0; i < employees.getLength(); i++) {
                        Element employee = (Element) employees.item(i);
                        String c_id = employee.getElementsByTagName("c_id").item(0)
                                .getFirstChild().getNodeValue();
                        String s_linkid = employee.getElementsByTagName("c_linkid")
                                .item(0).getFirstChild().getNodeValue();
                        String b_xh = employee.getElementsByTagName("c_xh").item(0)
                                .getFirstChild().getNodeValue();
                        String b_typex = employee.getElementsByTagName("c_type")
                                .item(0).getFirstChild().getNodeValue();
                        String c_pictype = employee.getElementsByTagName("c_pictype")
                                .item(0).getFirstChild().getNodeValue();
                        String b_PictureUrl = employee.getElementsByTagName("c_pic")
                                .item(0).getFirstChild().getNodeValue();
                        String b_MRPictureUrl;
                        try {
                            b_MRPictureUrl = employee.getElementsByTagName("c_mrpic")
                                    .item(0).getFirstChild().getNodeValue();
                        } catch (Exception e2) {
                            return false;
                        }
                        String c_ysxz;
                        try {
                            c_ysxz = employee.getElementsByTagName("c_ysxz")
                                    .item(0).getFirstChild().getNodeValue();
                        } catch (Exception e2) {
                            return false;
                        }
                        String c_bty;
                        try {
                            c_bty = employee.getElementsByTagName("c_bty").item(0)
                                    .getFirstChild().getNodeValue();
                        } catch (Exception e2) {
                            return false;
                        }
                        String c_yfld;
                        try {
                            c_yfld = employee.getElementsByTagName("c_hd").item(0)
                                    .getFirstChild().getNodeValue();
                        } catch (Exception e2) {
                            return false;
                        }
                        String c_ispy;
                        String c_ispys;
                        try {
                            c_ispy = employee.getElementsByTagName("c_ispy").item(0)
                                    .getFirstChild().getNodeValue();
                            c_ispys = employee.getElementsByTagName("c_pysc")
                                    .item(0).getFirstChild().getNodeValue();
                        } catch (Exception e2) {
                            return false;
                        }
                        if (b_PictureUrl.equalsIgnoreCase("0")) {
                            b_PictureUrl = "";
                        }
                        if (b_MRPictureUrl.equalsIgnoreCase("0")) {
                            b_MRPictureUrl = "";
                        }
                        c_tmp_cur_btylist += c_bty + ",";
                        if (c_ysxz.indexOf("x") > 0) {
                            EstimateerytsX = c_ysxz
                                    .indexOf("x");
                            String c_ysc;
                            try {
                                c_ysc = c_ysxz.substring(0, EstimateerytsX);
                            } catch (Exception e2) {
                                return false;
                            }
                            String c_ysk = c_ysxz.substring(c_ysxz
                                    .indexOf("x") + 1);
                            iFloat = Float.valueOf(c_ysc)
                                    / Float.valueOf(c_ysk);
                            if (iFloat > 1.1) {
                                viewKB = 1;
                            } else if (iFloat < 0.9) {
                                viewKB = 2;
                            } else {
                                viewKB = 0;
                            }
                        }
                        if (b_typex.equalsIgnoreCase("2")) {
                            cur_hashMap.put(i, "2");
                            cur_hashMapSX.put(i, "{\"type\":\"2\",\"szie\":\"" + c_ysxz + "\",\"dx\":\""
                                    + viewKB + "\",\"imgtype\":\"" + c_pictype + "\"}");
                            c_type2count++;
                        } else if (b_typex.equalsIgnoreCase("3")) {
                            cur_hashMap.put(i, "3");
                            cur_hashMapSX.put(i, "{\"type\":\"3\",\"szie\":\"" + c_ysxz + "\",\"dx\":\""
                                    + viewKB + "\",\"imgtype\":\"" + c_pictype + "\"}");
                        } else {
                            cur_hashMap.put(i, "1");
                            cur_hashMapSX.put(i, "{\"type\":\"1\",\"szie\":\"" + c_ysxz + "\",\"dx\":\""
                                    + viewKB + "\",\"imgtype\":\"" + c_pictype + "\"}");
                        }
                        cur_hashMapPY.put(i, "");
                        if (c_yfld.indexOf(",") > 0) {
                            EstimateerytsX = c_yfld.indexOf(",");
                            try {
                                c_yfld = c_yfld.substring(0, EstimateerytsX);
                            } catch (Exception e2) {
                                return false;
                            }
                        }
                        dzxspbmmx_listAdapter.addDZXSPMBMXListView(15, c_id,
                                s_linkid, b_xh, Integer.valueOf(b_typex),
                                b_PictureUrl, b_MRPictureUrl, c_ysxz, c_bty,
                                c_yfld, c_ispy, c_ispys, c_pictype);
                    }
                    if (c_tmp_cur_btylist.length() > 0) {
                        try {
                            c_tmp_cur_btylist = c_tmp_cur_btylist.substring(0,
                                    (c_tmp_cur_btylist.length() - 1));
                        } catch (Exception e2) {
                            return false;
                        }
                    }
                    if (c_type2count > 2) {
                        btn_listmaindzspbmmx_znxt.setVisibility(View.VISIBLE);
                    } else {
                        btn_listmaindzspbmmx_znxt.setVisibility(View.GONE);
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private String dzxspbmdata(String b_url) {
        String sReturn = "";
        try {
            String b_mobile = ((pubapplication) getApplication()).c_pub_cur_mob;
            String b_uid = ((pubapplication) getApplication()).c_pub_cur_user;
            String b_body = "视频：" + c_afferent_title;
            String b_type = "1";
            if (c_afferent_mburl.length() > 1
                    && c_afferent_mbcmd.length() > 1) {
                b_type = "2";
            }

            String b_ckcode = MD5.lowMD5("ixvevio_savepuddata_33" + ((pubapplication) getApplication()).GetNowDate(1));
            String b_ckcode2 = MD5.lowMD5("wyx_xspdz_save_" + c_afferent_xspid
                    + "~a" + this.getResources().getString(R.string.name_lm) + "~" + b_uid);
            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", "33");
            params.put("c_uid", b_uid);
            params.put("c_linkid", c_afferent_xspid);
            params.put("c_wxid", "");
            params.put("c_tel", b_mobile);
            params.put("c_pic", "");
            params.put("c_yjprice", c_afferent_price);
            params.put("c_adtxt", b_body);
            params.put("c_qttxt", "请按明细参数来做");
            params.put("c_downurl", b_url);
            params.put("c_zzfs", b_type);
            params.put("c_type", "2");
            params.put("c_spbb", c_afferent_spbb);
            params.put(
                    "c_app",
                    "a"
                            + this.getResources().getString(R.string.name_lm));
            params.put("c_ac2", b_ckcode2);
            params.put("c_ac", b_ckcode);
            params.put("c_acdate",
                    ((pubapplication) getApplication()).GetNowDate(1));
            String b_httpurl = ((pubapplication) getApplication()).c_cur_user_domain;
            if (b_httpurl.length() == 0) {
                b_httpurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            String tmpurl = b_httpurl
                    + ((pubapplication) getApplication()).c_save_pubdata_m_url;

            String res = pubfunc.sendPostRequest(tmpurl, params,
                    "utf-8", 6);
            if (!res.equalsIgnoreCase("http_error_400")) {
                if (((pubapplication) getApplication()).isNum(res) && res.length() > 0) {
                    sReturn = res;
                }
            }
        } catch (Exception e) {
        }
        return sReturn;
    }

    private String dzxspbmupdate(String b_bmid, String b_url) {
        String sReturn = "";
        try {
            String b_ckcode = MD5.lowMD5("ixvevio_savepuddata_41" + ((pubapplication) getApplication()).GetNowDate(1));
            String b_ckcode2 = MD5.lowMD5("wyx_updatespdzmb_" + b_bmid + "~a"
                    + this.getResources().getString(R.string.name_lm) + "~" + ((pubapplication) getApplication()).c_pub_cur_user);
            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", "41");
            params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
            params.put("c_bmid", b_bmid);
            params.put("c_url", b_url);
            params.put("c_app", "a"
                    + this.getResources().getString(R.string.name_lm));
            params.put("c_ac2", b_ckcode2);
            params.put("c_ac", b_ckcode);
            params.put("c_acdate",
                    ((pubapplication) getApplication()).GetNowDate(1));
            try {
                String b_httpurl = ((pubapplication) getApplication()).c_cur_user_domain;
                if (b_httpurl.length() == 0) {
                    b_httpurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                String tmpurl = b_httpurl
                        + ((pubapplication) getApplication()).c_save_pubdata_m_url;

                String res = pubfunc.sendPostRequest(tmpurl, params, "utf-8",
                        6);
                if (res.trim().equalsIgnoreCase("1")) {
                    sReturn = "1";
                }
            } catch (Exception e) {
            }
            params.clear();
        } catch (Exception e) {
        }
        return sReturn;
    }

    private String dzxspbmmxdata() {
        String sReturn = "";
        try {
            String b_picjson = "";
            for (int i = 0; i < cur_hashMap.size(); i++) {
                if (cur_hashMap.get(i).length() > 0) {
                    String b_PictureUrl = "";
                    String b_MRPictureUrl = "";
                    if (cur_hashMap.get(i).substring(0, 1)
                            .equalsIgnoreCase("2")) {
                        if (cur_hashMap.get(i).substring(1).substring(0, 7)
                                .toLowerCase().equalsIgnoreCase("http://")
                                || cur_hashMap.get(i).substring(1).substring(0, 8)
                                .toLowerCase().equalsIgnoreCase("https://")) {
                            b_PictureUrl = cur_hashMap.get(i).substring(1);
                        } else {
                            if (((pubapplication) getApplication()).alioss_uploadfs
                                    .equalsIgnoreCase("1")
                                    && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0) {
                                String c_oss_dir = "";
                                String cur_dir = ((pubapplication) getApplication())
                                        .readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user, "",
                                                "0", cur_hashMap.get(i).substring(1),
                                                32, "", "");
                                c_oss_dir = c_oss_dir + cur_dir;
                                PutObjectRequest put = new PutObjectRequest(
                                        ((pubapplication) getApplication()).alioss_bucketname, c_oss_dir,
                                        cur_hashMap.get(i).substring(1));
                                try {
                                    PutObjectResult uploadresult = ((pubapplication) getApplication()).alioss_oss
                                            .putObject(put);
                                    if (uploadresult.getStatusCode() == 200) {
                                        b_PictureUrl = ((pubapplication) getApplication()).alioss_endpoint
                                                + "/" + c_oss_dir;
                                    }
                                } catch (Exception e2) {
                                }
                            } else {
                                b_PictureUrl = ((pubapplication) getApplication())
                                        .uploadPicFile_b(
                                                ((pubapplication) getApplication()).c_pub_cur_user,
                                                "",
                                                1,
                                                null,
                                                cur_hashMap.get(i).substring(1),
                                                "", "0", -1, -1, 100, 1, 0, "");
                                if (b_PictureUrl.length() == 0) {
                                    b_PictureUrl = ((pubapplication) getApplication())
                                            .uploadPicFile_b(
                                                    ((pubapplication) getApplication()).c_pub_cur_user,
                                                    "", 1, null, cur_hashMap
                                                            .get(i).substring(1), "",
                                                    "0", -1, -1, 100, 1, 0, "");
                                }
                            }
                            if (b_PictureUrl.length() <= 7) {
                                b_PictureUrl = "";
                            }
                        }
                        if (cur_hashMapPY.get(i).length() > 2) {
                            if (((pubapplication) getApplication()).alioss_uploadfs
                                    .equalsIgnoreCase("1")
                                    && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0) {
                                String c_oss_dir = "";
                                String cur_dir = ((pubapplication) getApplication())
                                        .readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user, "",
                                                "0", cur_hashMapPY.get(i), 20, "",
                                                "");
                                c_oss_dir = c_oss_dir + cur_dir;
                                PutObjectRequest put = new PutObjectRequest(
                                        ((pubapplication) getApplication()).alioss_bucketname, c_oss_dir,
                                        cur_hashMapPY.get(i));
                                try {
                                    PutObjectResult uploadresult = ((pubapplication) getApplication()).alioss_oss
                                            .putObject(put);
                                    if (uploadresult.getStatusCode() == 200) {
                                        b_MRPictureUrl = ((pubapplication) getApplication()).alioss_endpoint
                                                + "/" + c_oss_dir;
                                    }
                                } catch (Exception e3) {
                                }
                            } else {
                                b_MRPictureUrl = ((pubapplication) getApplication())
                                        .uploadPicFile_c(
                                                ((pubapplication) getApplication()).c_pub_cur_user,
                                                cur_hashMapPY.get(i), "", "20");
                                if (b_MRPictureUrl.length() == 0) {
                                    b_MRPictureUrl = ((pubapplication) getApplication())
                                            .uploadPicFile_c(
                                                    ((pubapplication) getApplication()).c_pub_cur_user,
                                                    cur_hashMapPY.get(i), "", "20");
                                }
                            }
                        }
                    } else if (cur_hashMap.get(i).substring(0, 1)
                            .equalsIgnoreCase("3")
                            || cur_hashMap.get(i).substring(0, 1)
                            .equalsIgnoreCase("4")) {
                        if (((pubapplication) getApplication()).alioss_uploadfs
                                .equalsIgnoreCase("1")
                                && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0) {
                            String c_oss_dir = "";
                            String cur_dir = ((pubapplication) getApplication())
                                    .readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user, "",
                                            "0", cur_hashMap.get(i).substring(1),
                                            20, "", "");
                            c_oss_dir = c_oss_dir + cur_dir;

                            PutObjectRequest put = new PutObjectRequest(
                                    ((pubapplication) getApplication()).alioss_bucketname, c_oss_dir,
                                    cur_hashMap.get(i).substring(1));
                            try {
                                PutObjectResult uploadresult = ((pubapplication) getApplication()).alioss_oss
                                        .putObject(put);
                                if (uploadresult.getStatusCode() == 200) {
                                    b_PictureUrl = ((pubapplication) getApplication()).alioss_endpoint
                                            + "/" + c_oss_dir;
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            b_PictureUrl = ((pubapplication) getApplication())
                                    .uploadPicFile_c(
                                            ((pubapplication) getApplication()).c_pub_cur_user,
                                            cur_hashMap.get(i).substring(1),
                                            "", "20");
                            if (b_PictureUrl.length() == 0) {
                                b_PictureUrl = ((pubapplication) getApplication())
                                        .uploadPicFile_c(
                                                ((pubapplication) getApplication()).c_pub_cur_user,
                                                cur_hashMap.get(i).substring(1),
                                                "", "20");
                            }
                        }
                        if (b_PictureUrl.length() <= 7) {
                            b_PictureUrl = "";
                        }
                    } else {
                        b_PictureUrl = cur_hashMap.get(i).substring(1);
                        if (cur_hashMapPY.get(i).length() > 2) {
                            if (((pubapplication) getApplication()).alioss_uploadfs
                                    .equalsIgnoreCase("1")
                                    && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0) {
                                String c_oss_dir = "";
                                String cur_dir = ((pubapplication) getApplication())
                                        .readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user, "",
                                                "0", cur_hashMapPY.get(i), 20, "",
                                                "");
                                c_oss_dir = c_oss_dir + cur_dir;
                                PutObjectRequest put = new PutObjectRequest(
                                        ((pubapplication) getApplication()).alioss_bucketname, c_oss_dir,
                                        cur_hashMapPY.get(i));
                                try {
                                    PutObjectResult uploadresult = ((pubapplication) getApplication()).alioss_oss
                                            .putObject(put);
                                    if (uploadresult.getStatusCode() == 200) {
                                        b_MRPictureUrl = ((pubapplication) getApplication()).alioss_endpoint
                                                + "/" + c_oss_dir;
                                    }
                                } catch (Exception e4) {
                                }
                            } else {
                                b_MRPictureUrl = ((pubapplication) getApplication())
                                        .uploadPicFile_c(
                                                ((pubapplication) getApplication()).c_pub_cur_user,
                                                cur_hashMapPY.get(i), "", "20");
                                if (b_MRPictureUrl.length() == 0) {
                                    b_MRPictureUrl = ((pubapplication) getApplication())
                                            .uploadPicFile_c(
                                                    ((pubapplication) getApplication()).c_pub_cur_user,
                                                    cur_hashMapPY.get(i), "", "20");
                                }
                            }
                        }
                    }
                    b_picjson += ((i + 1) + "@^@" + cur_hashMap.get(i)
                            .substring(0, 1) + "@^@" + b_PictureUrl + "@^@"
                            + b_MRPictureUrl + "@|@");
                }
            }

            String b_ckcode = MD5.lowMD5("ixvevio_savepuddata_40" + ((pubapplication) getApplication()).GetNowDate(1));
            String b_ckcode2 = MD5.lowMD5("wyx_spdzmbmx_40~"
                    + c_cur_bmid
                    + ((pubapplication) getApplication()).c_pub_cur_user
                    + c_afferent_xspid
                    + "~a"
                    + this.getResources().getString(R.string.name_lm));
            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", "40");
            params.put("c_bmid", c_cur_bmid);
            params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
            params.put("c_linkid", c_afferent_xspid);
            params.put("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
            params.put("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
            params.put("c_usersex", ((pubapplication) getApplication()).c_pub_cur_sex);
            params.put("c_sqltext", b_picjson);
            params.put("c_remark", edt_listmaindzspbmmx_remark.getText().toString());
            params.put("c_spbb", c_afferent_spbb);
            params.put(
                    "c_app",
                    "a"
                            + this.getResources().getString(R.string.name_lm));
            params.put("c_ac2", b_ckcode2);
            params.put("c_ac", b_ckcode);
            params.put("c_acdate",
                    ((pubapplication) getApplication()).GetNowDate(1));
            String b_httpurl = ((pubapplication) getApplication()).c_cur_user_domain;
            if (b_httpurl.length() == 0) {
                b_httpurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            String tmpurl = b_httpurl
                    + ((pubapplication) getApplication()).c_save_pubdata_m_url;

            String res = pubfunc.sendPostRequest(tmpurl, params,
                    "utf-8", 6);
            if (res.equalsIgnoreCase("http_error_400")) {
                return sReturn;
            }
            if (!((pubapplication) getApplication()).isNum(res)) {
                return sReturn;
            }
            if (res.length() <= 0) {
                return sReturn;
            }
            sReturn = res;
            try {
                if (res.equalsIgnoreCase("1")) {
                    if (!c_afferent_spbb.equalsIgnoreCase("0")) {
                        b_ckcode = MD5.lowMD5("user_vedio_1_" + c_afferent_spbb
                                + "_" + c_cur_bmid + "_" + c_afferent_xspid
                                + "_" + ((pubapplication) getApplication()).c_pub_cur_user);
                        params.clear();
                        params.put("c_lb", "1");
                        params.put("c_spbb", c_afferent_spbb);
                        params.put("c_mbid", c_afferent_xspid);
                        params.put("c_linkid", c_cur_bmid);
                        params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
                        params.put("c_piclist",
                                b_picjson.replace("&", "%26").replace("?", "%3F"));
                        params.put("c_title", ((pubapplication) getApplication()).c_pub_cur_user
                                + "制作的(ID:" + c_cur_bmid + ")视频");
                        params.put(
                                "c_app",
                                "a"
                                        + this.getResources()
                                        .getString(R.string.name_lm));
                        params.put("c_ac", b_ckcode);
                        pubfunc
                                .sendPostRequest(
                                        ((pubapplication) getApplication()).c_cur_ae_domain
                                                + "/userupdate.php", params,
                                        "utf-8", 6);
                    }
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        return sReturn;
    }

}
