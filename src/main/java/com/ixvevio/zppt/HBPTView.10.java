package com.ixvevio.zppt;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.EditText;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class HBPTView extends LanBaseActivity {
    EditText txt_hbptview_edit;// 文字输入框
    private WebView mWebmainView = null;// app自带浏览器
    // ***********************************************************************************************************************
    private float i_tmp_moren_w = 351F, i_tmp_moren_h = 351F;// 默认尺寸
    private String c_cur_gif_pic = "";// 缓存的图片
    private String c_cur_ptmb_pic = "";// 原始图片

    private int c_cur_scsp_fs = 1;// 当前视频清晰度，2为高清

    private String c_tmp_zjsy_bgwz = "";// 切九宫背景位置
    private String cur_mp3_url = "";// 贺卡music

    private String c_tmp_spset_txt_opacity = "";//文字透明度
    private String c_tmp_spset_txt_radius = "";//文字圆角度
    private int c_tmp_spset_img_zindex = -999;//图片z-index值
    private int c_tmp_spset_img_rotate = -1;//图片旋转角度
    private int c_tmp_spset_txt_zindex = -999;//文字z-index值

    private String cur_hl_itemid = "";//当前控件id

    // ***********************************************************************************************************************

    private String tmp_dhid = "dh" + System.currentTimeMillis();// 传给showgifpic的id

    private boolean c_tmp_ismodi_picflag = false;// 图片是否修改过

    private boolean c_tmp_isyouedit_flag = false;// 是否内部编辑文字图片过，初始值没有编辑

    private Handler load_handler;
    // *******************************************************************************
    //截取网页并切图保存
    private void webqjtdraw() {
        String c_toast_cg;
        c_toast_cg = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_fail) + "。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
        c_tmp_ismodi_picflag = false;
        // The drawing cache has to be switched on before getDrawingCache returns a bitmap of the
        // WebView. It is switched back off right after the capture.
        mWebmainView.setDrawingCacheEnabled(true);//启用截图
        Bitmap mBitmap = mWebmainView.getDrawingCache();
        if (mBitmap != null) {
            c_toast_cg = cutqjtsave(mBitmap);
        } else {
            c_toast_cg = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_fail) + "。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
        }
        mWebmainView.setDrawingCacheEnabled(false);//不启用截图
        closeloadshowpar(false);
        ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), c_toast_cg);
    }

    //九宫切图保存
    private String cutqjtsave(Bitmap cur_bitmap) {
        String save_toast_cg = "";
        try {//切割
            JSONObject tmp_json_zjsy_bgwz = new JSONObject(c_tmp_zjsy_bgwz);
            String tmp_bx = tmp_json_zjsy_bgwz.optString("x", "0");//切图x
            String tmp_by = tmp_json_zjsy_bgwz.optString("y", "0");//切图y
            String tmp_bw = tmp_json_zjsy_bgwz.optString("width", "0");//切图图宽
            String tmp_bh = tmp_json_zjsy_bgwz.optString("height", "0");//切图图高
            String tmp_bbodyw = tmp_json_zjsy_bgwz.optString("body_w", "0");//切图图整个宽
            int tmp_bline_w = tmp_json_zjsy_bgwz.optInt("line_w", 0);//网格宽度
            String tmp_bj_nineflag = tmp_json_zjsy_bgwz.optString("num", "9");//切图张数	
            String tmp_bject_section = tmp_json_zjsy_bgwz.optString("bgz", "");//背景宫区域x y w h

            // Positions in the JSON are in page display units, and this ratio scales them to
            // bitmap pixels. For a 1080 px wide capture of a page with body_w 360, the ratio is
            // 3.0, so x 20 becomes 61 after the +1.
            Float x_rate = Float.valueOf(cur_bitmap.getWidth()) / Float.valueOf(tmp_bbodyw);//获取显示和实际的比例
            // The +1 moves the crop one pixel right and down from the scaled origin. Together with
            // the truncating int casts, x_0 plus c_dw must stay within the bitmap width, or
            // createBitmap throws and the catch turns the whole save into a failure message.
            int x_0 = (int) ((Float.valueOf(tmp_bx) * x_rate) + 1);//根据比例，得到实际x坐标，+1
            int y_0 = (int) ((Float.valueOf(tmp_by) * x_rate) + 1);//根据比例，得到实际y坐标，+1
            int c_dw = (int) ((Float.valueOf(tmp_bw) * x_rate));//根据比例，得到实际宽度
            int c_dh = (int) ((Float.valueOf(tmp_bh) * x_rate));//根据比例，得到实际高度
            int c_d_line_width = (int) ((Float.valueOf(tmp_bline_w) * x_rate));//根据比例，得到实际网格宽度	

            Bitmap cur_bitmap_0912 = Bitmap.createBitmap(cur_bitmap, x_0, y_0, c_dw, c_dh);//切图，参数从0开始
            int i_bj_otpic_num = 0;
            Boolean isall_bject_flag = true;
            // A bgz string longer than one character is taken as a JSON array of per-cell boxes,
            // whose x, y, w and h are relative to the cropped area rather than the page. Anything
            // shorter falls back to the fixed 3x3 split.
            if (tmp_bject_section.length() > 1) {//九宫格，指定每个宫坐标
                JSONArray tmp_json_zjsy_boxs = new JSONArray(tmp_bject_section);
                for (int in = 0; in < tmp_json_zjsy_boxs.length(); in++) {
                    JSONObject tmp_json_zjsy_box = tmp_json_zjsy_boxs.getJSONObject(in);
                    String tmp_bx1 = tmp_json_zjsy_box.optString("x", "0");//切图x
                    String tmp_by1 = tmp_json_zjsy_box.optString("y", "0");//切图y
                    String tmp_bw1 = tmp_json_zjsy_box.optString("w", "0");//切图图宽
                    String tmp_bh1 = tmp_json_zjsy_box.optString("h", "0");//切图图高
                    int x_01 = (int) ((Float.valueOf(tmp_bx1) * x_rate));//根据比例，得到实际x坐标
                    int y_01 = (int) ((Float.valueOf(tmp_by1) * x_rate));//根据比例，得到实际y坐标
                    int c_dw1 = (int) ((Float.valueOf(tmp_bw1) * x_rate));//根据比例，得到实际宽度
                    int c_dh1 = (int) ((Float.valueOf(tmp_bh1) * x_rate));//根据比例，得到实际高度
                    Bitmap cur_bitmap_0912t = Bitmap.createBitmap(cur_bitmap_0912, x_01, y_01, c_dw1, c_dh1);//切图，参数从0开始
                    int i_hb_sx_pic_name = in + 1;
                    String tmp_bj_sx_pic_name = i_hb_sx_pic_name + "_切" + tmp_bj_nineflag + "图_" + System.currentTimeMillis() + ".jpg";
                    Boolean tmp_flag = savejttofile(cur_bitmap_0912t, tmp_bj_sx_pic_name);//单张保存
                    if (tmp_flag) {
                        i_bj_otpic_num++;
                    }
                }
            } else {//九宫格
                int i_hb_sx_pic_name = 1;
                String tmp_bj_sx_pic_name = "";
                // This is the equal cell size left after taking out the two grid lines. A width of
                // 1000 with a line width of 5 gives (1000 - 10) / 3 = 330, and the remainder from
                // integer division is dropped at the right and bottom edges.
                int i_td = (cur_bitmap_0912.getWidth() - (c_d_line_width * 2)) / 3;
                for (int i01 = 0; i01 < 3; i01++) {
                    for (int i02 = 0; i02 < 3; i02++) {
                        // Cell i starts at i * (cell + line), so the grid lines themselves are
                        // skipped. Only the width is used to size the cells, which assumes the
                        // cropped area is at least as tall as it is wide; a shorter crop makes the
                        // bottom row run past the bitmap.
                        Bitmap cur_bitmap_ss = Bitmap.createBitmap(cur_bitmap_0912, i02 == 0 ? 0 : i02 * i_td + (i02 * c_d_line_width), i01 == 0 ? 0 : i01 * i_td + (i01 * c_d_line_width), i_td, i_td);//切图，参数从0开始
                        tmp_bj_sx_pic_name = i_hb_sx_pic_name + "_切" + tmp_bj_nineflag + "图_" + System.currentTimeMillis() + ".jpg";
                        i_hb_sx_pic_name++;//序号+1	
                        Boolean tmp_flag = savejttofile(cur_bitmap_ss, tmp_bj_sx_pic_name);//单张保存
                        if (tmp_flag) {
                            i_bj_otpic_num++;
                        }
                    }
                }
            }
            if (cur_bitmap_0912 != null && !cur_bitmap_0912.isRecycled()) {
                cur_bitmap_0912.recycle();
                System.gc();
            }
            // The total count reported here is the num value from the JSON, not the number of
            // boxes actually cut, so the two can differ.
            save_toast_cg = "图片保存成功，总共" + tmp_bj_nineflag + "张图，成功保存" + i_bj_otpic_num + "张";
        } catch (Exception e) {
            // Any crop or parse error lands here. getMessage() can return null, which would throw
            // again from inside the catch.
            save_toast_cg = "切图失败，请稍后再试试：" + e.getMessage().toString();
        }
        return save_toast_cg;
    }

    //九格长图保存
    private String imgcutnine(Bitmap cur_bitmap) {
        String save_toast_cg = "";
        if (cur_bitmap != null) {
            int i_hb_pic_num = 1, i_bj_otpic_num = 0;
            String tmp_bj_pic_name = "";
            Boolean tmp_flag = true;
            // Each cell is a third of the width and a third of the height. Any remainder pixels on
            // the right and bottom are not included in any cell.
            int i_td_w = cur_bitmap.getWidth() / 3;//九宫格长图
            int i_td_h = cur_bitmap.getHeight() / 3;//九宫格长图
            for (int i01 = 0; i01 < 3; i01++) {
                for (int i02 = 0; i02 < 3; i02++) {
                    Bitmap cur_bitmap_ss = Bitmap.createBitmap(cur_bitmap, i02 == 0 ? 0 : i02 * i_td_w, i01 == 0 ? 0 : i01 * i_td_h, i_td_w, i_td_h);//切图，参数从0开始
                    tmp_bj_pic_name = i_hb_pic_num + "_切9图_" + System.currentTimeMillis() + ".jpg";
                    i_hb_pic_num++;//序号+1
                    tmp_flag = savejttofile(cur_bitmap_ss, tmp_bj_pic_name);//单张保存
                    if (tmp_flag) {
                        i_bj_otpic_num++;
                    }
                }
            }
            // The caller's bitmap is recycled here, so it cannot be used after this method
            // returns.
            if (cur_bitmap != null && !cur_bitmap.isRecycled()) {
                cur_bitmap.recycle();
                cur_bitmap = null;
                System.gc();
            }
            save_toast_cg = "图片保存成功，总共9张图，成功保存" + i_bj_otpic_num + "张";
        } else {
            save_toast_cg = "图片保存失败，请稍后再试试";
        }
        return save_toast_cg;
    }

    private boolean savejttofile(Bitmap cur_bitmap_ss, String tmp_bj_pic_name) {//单张保存
        // The image is first written to the app's temporary folder, then copied to public storage.
        // On Android Q and later that copy goes through the shared picture store, and on older
        // versions it is a plain copy into DCIM/Camera, or DCIM itself when Camera is missing.
        boolean tmp_flag = ((pubapplication) getApplication()).Bitmaptofile(cur_bitmap_ss, ((pubapplication) getApplication()).PIC_TEMP_MYPATH + tmp_bj_pic_name, 100);//单张保存
        if (tmp_flag) {
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = ((pubapplication) getApplication()).copyFileToPubStore(HBPTView.this, ((pubapplication) getApplication()).PIC_TEMP_MYPATH + tmp_bj_pic_name, tmp_bj_pic_name, Environment.DIRECTORY_PICTURES);
            } else {
                String tmp_dir = ((pubapplication) getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;//相册Camera目录
                if (!(new File(tmp_dir)).exists()) {//不存在保存公众相册目录
                    tmp_dir = ((pubapplication) getApplication()).PUB_DCIM_PATH;
                }
                if (((pubapplication) getApplication()).copyFile(((pubapplication) getApplication()).PIC_TEMP_MYPATH + tmp_bj_pic_name, tmp_dir + tmp_bj_pic_name)) {
                    uri = Uri.fromFile(new File(tmp_dir + tmp_bj_pic_name));
                }
            }
            // The media scanner is told about the new file only when a URI came back, so a failed
            // copy is not announced to the gallery.
            if (uri != null) {
                Intent intent_01 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent_01.setData(uri);
                sendBroadcast(intent_01);
            }
        }
        // The slice is always recycled, even after a failed save, so callers must not use it after
        // this call returns.
        if (cur_bitmap_ss != null && !cur_bitmap_ss.isRecycled()) {
            cur_bitmap_ss.recycle();
            cur_bitmap_ss = null;
            System.gc();
        }
        return tmp_flag;
    }

    //网页图片直接转换成带动图的MP4
    private void webpicgiftomp4(int zp_x, int zp_y, int zp_w, int zp_h) {
        String cur_ps_str = "";
        c_cur_gif_pic = "";
        String tmp_name_cur = "zppt_" + System.currentTimeMillis() + ".jpg";
        String tmp_file_cur = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + tmp_name_cur;//保存后的本地图片路径
        Boolean tmp_flag = true;
        mWebmainView.setDrawingCacheEnabled(true);//启用截图
        Bitmap mBitmap = mWebmainView.getDrawingCache();
        if (mBitmap != null) {
            // The output size must match the base video chosen further down, 750x1140, 1500x2280,
            // or the square versions. Equal default width and height selects the square size.
            int tmpit_w = 750, tmpit_h = 1140;
            if (c_cur_scsp_fs == 2) {
                tmpit_w = 1500;
                tmpit_h = 2280;
            }
            if (i_tmp_moren_w == i_tmp_moren_h) {//正方形
                tmpit_w = 750;
                tmpit_h = 750;
                if (c_cur_scsp_fs == 2) {
                    tmpit_w = 1500;
                    tmpit_h = 1500;
                }
            }
            tmp_flag = ((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).PicdecodeFile_4(mBitmap, tmpit_w, tmpit_h), tmp_file_cur, 100);//保存到本地
        } else {
            Message msg_b1 = new Message();
            msg_b1.what = 10;
            Bundle b_b1 = new Bundle();
            b_b1.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
            msg_b1.setData(b_b1);
            load_handler.sendMessage(msg_b1);
            tmp_flag = false;
        }
        mWebmainView.setDrawingCacheEnabled(false);//不启用截图
        // The animated image is shown again in the page once the snapshot has been taken.
        mWebmainView.loadUrl("javascript:showgifpic(1,'" + tmp_dhid + "');");//显示动图
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
            System.gc();
        }

        int m_work_total = R.raw.no750x1140_15;
        String id_work_total = "750x1140_15.mp4";//底视频
        if (c_cur_scsp_fs == 2) {
            m_work_total = R.raw.no1500x2280_15;
            id_work_total = "1500x2280_15.mp4";//底视频
        }
        if (i_tmp_moren_w == i_tmp_moren_h) {//正方形
            m_work_total = R.raw.no750x750_15;
            id_work_total = "750x750_15.mp4";//底视频
            if (c_cur_scsp_fs == 2) {
                m_work_total = R.raw.no1500x1500_15;
                id_work_total = "1500x1500_15.mp4";//底视频
            }
        }
        if (tmp_flag) {//保存图片ok了，再进行其它操作
            // substring(0, 7) throws when c_cur_ptmb_pic is shorter than 7 characters, including
            // when it is empty, and this call sits outside any try block.
            if (c_cur_ptmb_pic.toLowerCase().substring(0, 7).equalsIgnoreCase("http://") || c_cur_ptmb_pic.toLowerCase().substring(0, 8).equalsIgnoreCase("https://")) {//模板是网址，才下载
                try {
                    c_cur_gif_pic = ((pubapplication) getApplication()).getImageURI(c_cur_ptmb_pic, "");//下载模板图片
                } catch (Exception e) {
                    c_cur_gif_pic = "";
                }
            }
            // The overlay image must have been downloaded before the video is built. If it was
            // not, the user gets the handler's failure message with what = 10 instead.
            if (c_cur_gif_pic.length() > 0) {
                String id_work_total_path = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + id_work_total;//本地底视频路径
                // The base video is copied out of the raw resources once and then reused, since
                // its path depends only on its fixed name. If the copy fails, the error is
                // swallowed and ffmpeg is left to fail on the missing input.
                try {//看视频是否存在，不存在从包中复制
                    if (!(new File(id_work_total_path)).exists()) {//不存在
                        InputStream is = getResources().openRawResource(m_work_total);
                        FileOutputStream fs = new FileOutputStream(id_work_total_path);
                        byte[] buffers = new byte[8192];
                        int count = 0;
                        while ((count = is.read(buffers)) > 0) {
                            fs.write(buffers, 0, count);
                        }
                        fs.close();
                        is.close();
                    }
                } catch (Exception e) {
                }
                String id_mp3_total_path_reset = ""; //贺卡music路径
                if (cur_mp3_url.length() > 0) {//贺卡music动态添到模块去
                    String id_mp3_total_path = cur_mp3_url.substring(cur_mp3_url.lastIndexOf("/") + 1);//music文件名
                    if (!(new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH, id_mp3_total_path)).exists()) {//下载MP3
                        try {
                            id_mp3_total_path_reset = ((pubapplication) getApplication()).getOkHttpImageURI(1, cur_mp3_url, id_mp3_total_path);
                        } catch (Exception e) {
                            id_mp3_total_path_reset = "";
                        }
                    } else {//本地有数据，直接使用
                        // When the file already exists locally, the original URL is used as the
                        // audio path rather than the local file. The existence check below is then
                        // made against that URL string.
                        id_mp3_total_path_reset = cur_mp3_url;
                    }
                } else {
                    id_mp3_total_path_reset = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + "moren_15.mp3";
                }
                try {//看音乐是否存在，不存在从包中复制
                    // If the chosen audio path does not exist, the bundled default track is
                    // written to that path, including a path that came from the download step.
                    if (!(new File(id_mp3_total_path_reset)).exists()) {//不存在
                        InputStream is = getResources().openRawResource(R.raw.moren_15);
                        FileOutputStream fs = new FileOutputStream(id_mp3_total_path_reset);
                        byte[] buffers = new byte[8192];
                        int count = 0;
                        while ((count = is.read(buffers)) > 0) {
                            fs.write(buffers, 0, count);
                        }
                        fs.close();
                        is.close();
                    }
                } catch (Exception e) {
                }


                String id_outfile = "zpqq_" + System.currentTimeMillis() + ".mp4";
                String tmp_ffmpegcode = cur_ps_str;//ffmpeg命令			
                // The high-quality encoder flags apply only when c_cur_scsp_fs is 2. Otherwise
                // they stay as cur_ps_str, which is empty, and ffmpeg uses its defaults.
                if (c_cur_scsp_fs == 2) tmp_ffmpegcode = "-c:v libx264 -crf 2 -preset slow -r 30 -b:v 5000k ";
                // Input 0 is the base video, input 1 is the first 10 s of audio, input 2 is the
                // page snapshot, and input 3 is the looping animated image. The snapshot is
                // overlaid at 0:0, then input 3 is scaled to zp_w x zp_h and placed at zp_x, zp_y.
                // The trailing ':1' is the overlay's next positional option, and the output goes
                // to PIC_TEMP_MYPATH.
                tmp_ffmpegcode = "-y -t 10 -i " + id_work_total_path + " -ss 00:00:00 -t 00:00:10 -i " + id_mp3_total_path_reset + " -i " + tmp_file_cur + " -ignore_loop 0 -i " + c_cur_gif_pic + " -filter_complex overlay=0:0[aa];[3:0]scale=" + zp_w + ":" + zp_h + "[bb];[aa][bb]overlay=" + zp_x + ":" + zp_y + ":1 " + tmp_ffmpegcode + ((pubapplication) getApplication()).PIC_TEMP_MYPATH + id_outfile;
                if (tmp_ffmpegcode.length() > 0) {//执行启动命令
                    execFFmpegBinary(tmp_ffmpegcode, ((pubapplication) getApplication()).PIC_TEMP_MYPATH, id_outfile, tmp_file_cur, 2);
                }
            } else {
                Message msg_b1 = new Message();
                msg_b1.what = 10;
                Bundle b_b1 = new Bundle();
                b_b1.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
                msg_b1.setData(b_b1);
                load_handler.sendMessage(msg_b1);
            }
        } else {
            Message msg_b1 = new Message();
            msg_b1.what = 10;
            Bundle b_b1 = new Bundle();
            b_b1.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
            msg_b1.setData(b_b1);
            load_handler.sendMessage(msg_b1);
        }
    }

    //重置图片显示和更新相关css样式
    private void readdtimgshow() {
        c_tmp_isyouedit_flag = true;
        String tmp_style_str = "";
        if (c_tmp_spset_txt_opacity.length() > 0) {//透明度
            // An opacity entered on a 0 to 10 scale is turned into a 0.0 to 1.0 CSS value. For
            // example, 7 gives 0.7.
            double d = Float.valueOf(c_tmp_spset_txt_opacity) / 10;
            tmp_style_str += "opacity:" + String.format("%.1f", d) + ";";
        }
        if (c_tmp_spset_txt_radius.length() > 0) {//圆角度
            tmp_style_str += "borderRadius:" + c_tmp_spset_txt_radius + "px;";
        }
        // Values of -100 or less, including the initial -999, mean no z-index has been set, so
        // none is sent to the page.
        if (c_tmp_spset_img_zindex > -100) {//z-index值
            tmp_style_str += "zindex:" + c_tmp_spset_img_zindex + ";";
        }
        // A rotate value of -1 means no rotation has been set.
        if (c_tmp_spset_img_rotate > -1) {//旋转角度
            tmp_style_str += "rotate:" + c_tmp_spset_img_rotate + ";";
        }
        mWebmainView.loadUrl("javascript:updateimghtml('" + cur_hl_itemid + "','" + tmp_style_str + "');");//更新
    }

    //更新文字的css样式
    private void readdttxtcss() {
        c_tmp_isyouedit_flag = true;
        String tmp_style_str = "";
        if (c_tmp_spset_txt_zindex > -100) {//z-index值
            tmp_style_str = "zindex:" + c_tmp_spset_txt_zindex + ";";
        }
        mWebmainView.loadUrl("javascript:updatetxthtml('" + cur_hl_itemid + "','" + tmp_style_str + "');");//更新
    }

    //重置文字图片
    private void readdttxtshow() {
        chkwebtext(null, txt_hbptview_edit.getText().toString(), 1);//用输入框的文字重新处理
    }
}
