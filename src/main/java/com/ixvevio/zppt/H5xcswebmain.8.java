package com.ixvevio.zppt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class H5xcswebmain extends LanBaseActivity implements SeekBar.OnSeekBarChangeListener {
    private WebView mWebmainView = null; //文件网页浏览器
    private WebView mWebViewPDF=null; //PDF输出打印辅助浏览器
    private int c_tmp_spset_font_wz=0,c_cur_tmp_ynum=0,c_sel_picwidth=0,c_sel_picheight=0;
    private String c_tmp_spset_font_size="",c_afferent_mbtitle="",c_afferent_scflag="0",c_afferent_zfflag="0",
            c_afferent_dgmbid="",c_afferent_dgmp3="",c_afferent_dgcspz="";
    private String cur_tmp_itemid="99999999",cur_tmp_idflag="",cur_hl_pageid="0";
    private boolean c_tmp_is_editflag=false,c_tmp_is_dtuptxt=false;
    private int i_cur_isallpdf=-1;
    private String c_tmp_pdf_file="",c_tmp_pdf_url="";
    private int i_tmp_pdf_error=0;
    private float i_tmp_moren_w=420;
    private float i_tmp_moren_h=595;
    private Handler load_handler;
    TextView txt_h5xcswebmain_font_wz, txt_h5xcswebmain_font_size;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> pathList;
        String tmp_file;
        int tmp_width=0,tmp_height=0;
        Uri PhotoUrl;
        ParcelFileDescriptor pfd ;
        switch (requestCode) {
            case 1010: // 支付结果
                if (resultCode == RESULT_OK) {
                    savelocxcsedit(3,"1");
                    c_afferent_zfflag="1";
                    showsctxtname();
                    // When the scflag is "2", this payment is an add-on order, so only the web
                    // flag is updated and a dialog is shown; any other value also saves the local
                    // data.
                    if (c_afferent_scflag.equalsIgnoreCase("2")) {
                        upwebxcsflag("1","追加支付下单");
                        ((pubapplication) getApplication()).showpubDialog(H5xcswebmain.this,getResources().getString(R.string.hint_title),"支付成功，请耐心等待工作人员安排制作，谢谢。");
                    }
                    else {
                        upwebxcsflag("1","已支付");
                        savelocdata();
                    }
                    // A PDF export that was waiting on payment starts here: the pending URL is
                    // loaded once into the helper WebView and then cleared so it cannot run again.
                    if (c_tmp_pdf_url.length()>0) {mWebViewPDF.loadUrl(c_tmp_pdf_url);c_tmp_pdf_url="";}
                }
                break;
            case 1011:
                if (resultCode == RESULT_OK) {
                    c_afferent_zfflag="1";
                    if (c_tmp_pdf_url.length()>0) {mWebViewPDF.loadUrl(c_tmp_pdf_url);c_tmp_pdf_url="";}
                }
                break;
            case 1014:
                if (resultCode == RESULT_OK) {
                    pathList = data.getStringArrayListExtra("select_result");
                    if (pathList.size() > 0) {
                        c_tmp_is_editflag = true;
                        BitmapFactory.Options options1 = new BitmapFactory.Options();
                        options1.inJustDecodeBounds = true;
                        if(pathList.get(0).length()>0) {
                            tmp_file = pathList.get(0);
                            // From Q on, a path outside this app's own package is read through a
                            // content Uri, since direct file access may be blocked. A path
                            // containing the package name, or any path before Q, is decoded
                            // directly.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_file.indexOf(getPackageName())<=0 ) {
                                // Paths for which isChinsesname holds are copied into
                                // XCS_TEMP_MYPATH under the lowercase MD5 of the path plus an
                                // image extension. Picking the same file again reuses the existing
                                // copy instead of copying it again. Extensions other than
                                // jpg/jpeg/gif/png/bmp become ".jpg".
                                if(((pubapplication) getApplication()).isChinsesname(tmp_file)){
                                    String tmp_lastname=".jpg";
                                    if (tmp_file.lastIndexOf(".") > 0) tmp_lastname = tmp_file.substring(tmp_file.lastIndexOf(".")).toLowerCase();
                                    if(!(tmp_lastname.equalsIgnoreCase(".jpg") || tmp_lastname.equalsIgnoreCase(".jpeg") || tmp_lastname.equalsIgnoreCase(".gif") || tmp_lastname.equalsIgnoreCase(".png") || tmp_lastname.equalsIgnoreCase(".bmp")) )tmp_lastname=".jpg";
                                    String tmp_newfilename = MD5.getMD5(tmp_file).toLowerCase()+tmp_lastname;
                                    File imgfromfile=new File(((pubapplication) getApplication()).XCS_TEMP_MYPATH,tmp_newfilename);
                                    if(imgfromfile.exists()) {tmp_file=imgfromfile.getAbsolutePath();}
                                    else{
                                        if(((pubapplication) getApplication()).pubfilecopyFile(H5xcswebmain.this,null,tmp_file,((pubapplication) getApplication()).XCS_TEMP_MYPATH+tmp_newfilename)) tmp_file=((pubapplication) getApplication()).XCS_TEMP_MYPATH+tmp_newfilename;
                                    }
                                }
                                // With inJustDecodeBounds set, only outWidth and outHeight are
                                // filled in. If opening or decoding fails, the exception is
                                // swallowed and the sizes stay at their defaults.
                                try {
                                    PhotoUrl =((pubapplication) getApplication()).getImageContentUri(H5xcswebmain.this,tmp_file);
                                    pfd = getContentResolver().openFileDescriptor(PhotoUrl , "r");
                                    FileDescriptor fileDescriptor = pfd.getFileDescriptor();
                                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options1);
                                }
                                catch (Exception e) {

                                }
                            }
                            else{
                                BitmapFactory.decodeFile(tmp_file, options1);
                            }
                            tmp_width=options1.outWidth;
                            tmp_height=options1.outHeight;
                            c_sel_picwidth=tmp_width;
                            c_sel_picheight=tmp_height;
                            // The count only grows when the id flag is "0", so replacing an
                            // existing item does not add to it.
                            if (cur_tmp_idflag.equalsIgnoreCase("0")) c_cur_tmp_ynum++;
                            // Sends the width, height, item id, file path and page id to the page
                            // script. The values are wrapped in single quotes, so the path is
                            // inserted into the JavaScript as it stands.
                            mWebmainView.loadUrl("javascript:htmlRd.returnImgNews('"+tmp_width+"','"+tmp_height+"','"+cur_tmp_itemid+"','"+tmp_file+"','"+cur_hl_pageid+"');");
                        }
                    }
                }
                break;
            case 1015: // 批量替换图片
                if (resultCode == RESULT_OK) {
                    pathList = data.getStringArrayListExtra("select_result");
                    if (pathList.size() > 0) {
                        c_tmp_is_editflag = true;
                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                        options2.inJustDecodeBounds = true;
                        String tmp_allfiles="";
                        for (int i=0;i<pathList.size();i++)
                        {
                            if(pathList.get(i).length()>0) {
                                tmp_file = pathList.get(i);
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_file.indexOf(getPackageName())<=0 ) {
                                    if(((pubapplication) getApplication()).isChinsesname(tmp_file)){
                                        String tmp_lastname=".jpg";
                                        if (tmp_file.lastIndexOf(".") > 0) tmp_lastname = tmp_file.substring(tmp_file.lastIndexOf(".")).toLowerCase();
                                        if(!(tmp_lastname.equalsIgnoreCase(".jpg") || tmp_lastname.equalsIgnoreCase(".jpeg") || tmp_lastname.equalsIgnoreCase(".gif") || tmp_lastname.equalsIgnoreCase(".png") || tmp_lastname.equalsIgnoreCase(".bmp")) )tmp_lastname=".jpg";
                                        String tmp_newfilename = MD5.getMD5(tmp_file).toLowerCase()+tmp_lastname;
                                        File imgfromfile=new File(((pubapplication) getApplication()).XCS_TEMP_MYPATH,tmp_newfilename);
                                        if(imgfromfile.exists()) {tmp_file=imgfromfile.getAbsolutePath();}
                                        else{
                                            if(((pubapplication) getApplication()).pubfilecopyFile(H5xcswebmain.this,null,tmp_file,((pubapplication) getApplication()).XCS_TEMP_MYPATH+tmp_newfilename)) tmp_file=((pubapplication) getApplication()).XCS_TEMP_MYPATH+tmp_newfilename;
                                        }
                                    }
                                    try {
                                        PhotoUrl =((pubapplication) getApplication()).getImageContentUri(H5xcswebmain.this,tmp_file);
                                        pfd = getContentResolver().openFileDescriptor(PhotoUrl , "r");
                                        FileDescriptor fileDescriptor = pfd.getFileDescriptor();
                                        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options2);
                                    }
                                    catch (Exception e) {

                                    }
                                }
                                else{
                                    BitmapFactory.decodeFile(tmp_file, options2);
                                }
                                tmp_width=options2.outWidth;
                                tmp_height=options2.outHeight;
                                c_sel_picwidth=tmp_width;
                                c_sel_picheight=tmp_height;
                                // Each picked image becomes "width__height__path;", and all of
                                // them go to replaceAll in one call. For example,
                                // "800__600__/a.jpg;1024__768__/b.png;".
                                tmp_allfiles+=tmp_width+"__"+tmp_height+"__"+tmp_file+";";
                                // Unlike single picks, every image in a batch increases the count.
                                c_cur_tmp_ynum++;
                            }
                        }
                        mWebmainView.loadUrl("javascript:htmlRd.replaceAll('"+tmp_allfiles+"');");
                    }
                }
                break;
            case 1018:
                if (resultCode == RESULT_OK) {
                    pathList = data.getStringArrayListExtra("select_result");
                    if (pathList.size() > 0) {
                        c_tmp_is_editflag = true;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        if(pathList.get(0).length()>0) {
                            tmp_file = pathList.get(0);
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_file.indexOf(getPackageName())<=0 ) {
                                if(((pubapplication) getApplication()).isChinsesname(tmp_file)){
                                    String tmp_lastname=".jpg";
                                    if (tmp_file.lastIndexOf(".") > 0) tmp_lastname = tmp_file.substring(tmp_file.lastIndexOf(".")).toLowerCase();
                                    if(!(tmp_lastname.equalsIgnoreCase(".jpg") || tmp_lastname.equalsIgnoreCase(".jpeg") || tmp_lastname.equalsIgnoreCase(".gif") || tmp_lastname.equalsIgnoreCase(".png") || tmp_lastname.equalsIgnoreCase(".bmp")) )tmp_lastname=".jpg";
                                    String tmp_newfilename = MD5.getMD5(tmp_file).toLowerCase()+tmp_lastname;
                                    File imgfromfile=new File(((pubapplication) getApplication()).XCS_TEMP_MYPATH,tmp_newfilename);
                                    if(imgfromfile.exists()) {tmp_file=imgfromfile.getAbsolutePath();}
                                    else{
                                        if(((pubapplication) getApplication()).pubfilecopyFile(H5xcswebmain.this,null,tmp_file,((pubapplication) getApplication()).XCS_TEMP_MYPATH+tmp_newfilename)) tmp_file=((pubapplication) getApplication()).XCS_TEMP_MYPATH+tmp_newfilename;
                                    }
                                }
                                try {
                                    PhotoUrl =((pubapplication) getApplication()).getImageContentUri(H5xcswebmain.this,tmp_file);
                                    pfd = getContentResolver().openFileDescriptor(PhotoUrl , "r");
                                    FileDescriptor fileDescriptor = pfd.getFileDescriptor();
                                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                                }
                                catch (Exception e) {

                                }
                            }
                            else{
                                BitmapFactory.decodeFile(tmp_file, options);
                            }
                            tmp_width=options.outWidth;
                            tmp_height=options.outHeight;
                            c_sel_picwidth=tmp_width;
                            c_sel_picheight=tmp_height;
                            if (cur_tmp_idflag.equalsIgnoreCase("0")) c_cur_tmp_ynum++;
                            mWebmainView.loadUrl("javascript:htmlRd.returnImgNews('"+tmp_width+"','"+tmp_height+"','"+cur_tmp_itemid+"','"+tmp_file+"','"+cur_hl_pageid+"');");
                        }
                    }
                    else {
                        ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
                    }
                }
                break;
            case 1020:
                if (resultCode == RESULT_OK) {
                    // Results for 1020 come back through the tmp_create_qjmbzs preferences, not
                    // the Intent; a missing key is passed into the script as the text "null".
                    SharedPreferences returnSpf = getSharedPreferences("tmp_create_qjmbzs", 0);
                    String qjzsPath = returnSpf.getString("qjzs_pic", null);
                    String qjzsWidth = returnSpf.getString("qjzs_w", null);
                    String qjzsHeight = returnSpf.getString("qjzs_h", null);
                    returnSpf.getString("qjzs_c", null);
                    mWebmainView.loadUrl("javascript:htmlRd.returnImgNews('" + qjzsWidth + "','" + qjzsHeight + "','" + cur_tmp_itemid + "','" + qjzsPath + "','" + cur_hl_pageid + "');");
                }
                break;
            case 1021:
                if (resultCode == RESULT_OK) {
                    // Only non-empty values from the application override the received order,
                    // music and video settings.
                    if (((pubapplication) getApplication()).c_cur_web_imgurl.length()>0) c_afferent_dgmbid=((pubapplication) getApplication()).c_cur_web_imgurl;
                    if (((pubapplication) getApplication()).c_cur_web_bycs.length()>0) c_afferent_dgmp3=((pubapplication) getApplication()).c_cur_web_bycs;
                    if (((pubapplication) getApplication()).c_cur_loc_mp4url.length()>0) c_afferent_dgcspz=((pubapplication) getApplication()).c_cur_loc_mp4url;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch(seekBar.getId())
        {
            case R.id.sbar_h5xcswebmain_font_size:  //  修改界面 字体大小
                // Progress 0 maps to 8px, so the displayed size is always the bar value plus 8.
                c_tmp_spset_font_size=String.valueOf(seekBar.getProgress()+8);
                txt_h5xcswebmain_font_size.setText(c_tmp_spset_font_size+"px");
                // The preview text is only redrawn while live text editing is on.
                if (c_tmp_is_dtuptxt) readdttxtshow();
                break;
            case R.id.sbar_h5xcswebmain_font_wz:
                // Progress 0 to 2 maps to positions 1 to 3 (left, center, right); any other value
                // leaves the label unchanged.
                c_tmp_spset_font_wz=seekBar.getProgress()+1;
                switch (c_tmp_spset_font_wz){
                    case 1:
                        txt_h5xcswebmain_font_wz.setText(getResources().getString(R.string.nav_left));  // 修改界面  字体位置
                        break;
                    case 2:
                        txt_h5xcswebmain_font_wz.setText(getResources().getString(R.string.nav_center));  // 修改界面  字体位置
                        break;
                    case 3:
                        txt_h5xcswebmain_font_wz.setText(getResources().getString(R.string.nav_right));  // 修改界面  字体位置
                        break;
                }
                if (c_tmp_is_dtuptxt) readdttxtshow();
                break;
        }
    }

    private ParcelFileDescriptor webPDFdescriptor;
    private PrintDocumentAdapter webPrintAdapter;
    private PageRange[] webPDFranges;
    private File dexCacheFile;

    private void printPDFFile(WebView mWeb) {
        // Define dex output directory
        dexCacheFile=getDir("dex", Context.MODE_PRIVATE);
        if(!dexCacheFile.exists()) dexCacheFile.mkdir();
        File outFile = new File(c_tmp_pdf_file);
        // Any previous output is deleted and an empty file is created, so the descriptor opened
        // below always writes into a fresh file.
        if (outFile.exists()) outFile.delete();
        try {
            outFile.createNewFile();
            webPDFdescriptor = ParcelFileDescriptor.open(outFile,
                    ParcelFileDescriptor.MODE_READ_WRITE);
            // Page size derived from the default 420 x 595 dimensions: 420*10+800 = 5000 and
            // 595*10+808 = 6758 (MediaSize takes thousandths of an inch). Changing i_tmp_moren_w
            // or i_tmp_moren_h resizes every page of the generated PDF.
            int width=(int)(i_tmp_moren_w*10)+800;
            int height=(int)(i_tmp_moren_h*10)+808;
            PrintAttributes.MediaSize mediaSize = new PrintAttributes.MediaSize("COIL", "COIL",width, height);
            mediaSize.asPortrait();
            PrintAttributes.Resolution pdf_res=new PrintAttributes.Resolution("id","print",1200,1200);
            PrintAttributes.Margins ma_margin=new PrintAttributes.Margins(0,0,0,0);
            PrintAttributes pdf_attributes = new PrintAttributes.Builder().setMediaSize(mediaSize).setResolution( pdf_res ).setColorMode(PrintAttributes.COLOR_MODE_COLOR).setMinMargins(ma_margin).build();
            // Every page the WebView lays out is written into this single PDF.
            webPDFranges = new PageRange[] { PageRange.ALL_PAGES };
            webPrintAdapter = mWeb.createPrintDocumentAdapter(c_tmp_pdf_file);
            webPrintAdapter.onStart();
            webPrintAdapter.onLayout(
                    pdf_attributes, // old attributes
                    pdf_attributes, // new attributes (same as old)
                    new CancellationSignal(),
                    H5xcswebmain.getLayoutResultCallback(new InvocationHandler() {
                        // Any callback other than onLayoutFinished (failure or cancellation)
                        // counts as a cancelled save: it sets the error flag and posts message 20
                        // so the handler shows the text to the user.
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (method.getName().equals("onLayoutFinished")) {
                                // Writing only starts after layout has finished, because onWrite
                                // needs the layout the adapter has just computed.
                                onLayoutSuccess();
                            } else {
                                i_tmp_pdf_error=1;
                                Message message = new Message();
                                message.what = 20;
                                Bundle bundle = new Bundle();
                                bundle.putString("msg_a", "保存取消。");
                                message.setData(bundle);
                                load_handler.sendMessage(message);
                            }
                            return null;
                        }
                    }, dexCacheFile.getAbsoluteFile()),
                    new Bundle());
        } catch (IOException ex) {
            Message message = new Message();
            message.what = 20;
            Bundle bundle = new Bundle();
            bundle.putString("msg_a", "保存失败："+ex.getMessage().toString());
            message.setData(bundle);
            load_handler.sendMessage(message);
        }
    }

    /**
     * Second stage of the PDF export: writes the laid-out pages into webPDFdescriptor, then hands
     * the result to savepdftopdf.
     */
    private void onLayoutSuccess() throws IOException {
        PrintDocumentAdapter.WriteResultCallback writeResultCallback = H5xcswebmain.getWriteResultCallback(new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // The copy to public storage only runs once the adapter reports the write
                        // finished; before that the file at c_tmp_pdf_file may be empty or
                        // incomplete.
                        if (method.getName().equals("onWriteFinished")) {
                            savepdftopdf();
                        } else {
                            i_tmp_pdf_error=1;
                            Message message = new Message();
                            message.what = 20;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg_a", "保存失败，可能图片较多较大无法保存，请查看是否有可用内存空间。\n您也可以试试单独生成PDF页面进行保存。");
                            message.setData(bundle);
                            load_handler.sendMessage(message);
                        }
                        return null;
                    }
                }, dexCacheFile.getAbsoluteFile());
        webPrintAdapter.onWrite(
                webPDFranges,
                webPDFdescriptor,
                new CancellationSignal(),
                writeResultCallback );
    }

    /**
     * Copies the generated PDF into the public Downloads area and reports the outcome through
     * message 20. i_cur_isallpdf picks the name: -1 means the whole document, 0 the cover, and n
     * the inner page n. For example, title "A" and page 2 give "A_内页第2页_<millis>.pdf".
     */
    private void savepdftopdf(){
        File tmp_pdf_file=new File(c_tmp_pdf_file);
        if (tmp_pdf_file.exists()) {
            // The current-millisecond suffix stops repeated saves from overwriting each other.
            String tmp_filename=c_afferent_mbtitle+"_"+System.currentTimeMillis()+".pdf";
            if (i_cur_isallpdf!=-1) {
                if (i_cur_isallpdf==0){
                    tmp_filename=c_afferent_mbtitle+"_封面_"+System.currentTimeMillis()+".pdf";
                }
                else {
                    tmp_filename=c_afferent_mbtitle+"_内页第"+i_cur_isallpdf+"页_"+System.currentTimeMillis()+".pdf";
                }
            }
            // From Android Q on, the file goes through copyFileToPubStore, which returns a Uri;
            // older versions copy to a file path directly.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri pdf_cur_imgpath = ((pubapplication) getApplication()).copyFileToPubStore(H5xcswebmain.this, c_tmp_pdf_file, tmp_filename,Environment.DIRECTORY_DOWNLOADS);
                if (pdf_cur_imgpath != null) {
                    Intent intent_imgmediascan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent_imgmediascan.setData(pdf_cur_imgpath);
                    sendBroadcast(intent_imgmediascan);
                }
            }
            else{
                String pdf2imgpath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/";
                // If the public Downloads directory is missing, the file falls back to
                // PUB_DCIM_PATH.
                if (!new File(pdf2imgpath).exists()) pdf2imgpath=((pubapplication) this.getApplication()).PUB_DCIM_PATH;
                if (((pubapplication) getApplication()).copyFile(c_tmp_pdf_file, pdf2imgpath+tmp_filename)) {
                    Intent intent_imgmediascan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent_imgmediascan.setData(Uri.fromFile(new File(pdf2imgpath+tmp_filename)));
                    sendBroadcast(intent_imgmediascan);
                }
            }
            // The success message is posted whenever the temporary file exists, whether or not the
            // copy above succeeded.
            Message message = new Message();
            message.what = 20;
            Bundle bundle = new Bundle();
            bundle.putString("msg_a", "保存成功，PDF文件已存入手机中。");
            message.setData(bundle);
            load_handler.sendMessage(message);
        }
        else{
            Message message = new Message();
            message.what = 20;
            Bundle bundle = new Bundle();
            bundle.putString("msg_a", "保存失败，PDF文件未找到。");
            message.setData(bundle);
            load_handler.sendMessage(message);
        }
    }
}
