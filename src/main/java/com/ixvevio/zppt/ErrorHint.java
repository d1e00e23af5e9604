/*
 * Shows a crash screen built from the error text that CrashManager pulls out of the launching
 * Intent. The text is matched by keyword to a short Chinese hint, and the user can then expand the
 * raw details, send them as feedback, restart the app or quit. The raw text is kept in
 * c_tmp_errorlist and the hint in c_tmp_errortxt as fields, so saveuseraddata can read both on its
 * worker thread after onCreate has finished. Any UI change made from that thread is posted back
 * with runOnUiThread.
 */
package com.ixvevio.zppt;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.CrashManager;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ErrorHint extends LanBaseActivity {
    /**
     * c_tmp_errorlist starts empty, so the length checks below still work when no error text
     * arrives. c_tmp_errortxt is left exactly as returned in that case.
     */
    String c_tmp_errortxt, c_tmp_errorlist = "";
    Button btn_errorhint_yjfk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.errorhint);

        pubapplication.getInstance().addActivity(ErrorHint.this);

        //设置严苛模式
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork() // or .detectAll() for all detectable problems
                .penaltyLog()
                .build());
        // penaltyDeath ends the process when a leaked SQLite object is detected, instead of only
        // logging it.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());

        //传递错误提示的文本数据
        Intent thisintent = getIntent();
        c_tmp_errortxt = CrashManager.getAllErrorDetailsFromIntent(ErrorHint.this, thisintent);

        // Keywords are tested in order and the first match wins. Text holding both "recycled
        // bitmap" and "OutOfMemoryError" gets the memory hint. Because the test is indexOf > 0, a
        // keyword at position 0 does not count.
        if (c_tmp_errortxt!=null && c_tmp_errortxt.length() > 0) {
            c_tmp_errorlist = c_tmp_errortxt;
            if (c_tmp_errortxt.indexOf("OutOfMemoryError") > 0) {
                c_tmp_errortxt = "内存溢出，可能是图片太大或图片操作过多造成，请重启APP试试！";
            } else if (c_tmp_errortxt.indexOf("recycled bitmap") > 0) {
                c_tmp_errortxt = "图片内存释放异常，可能是图片已经释放但又重新被加载了，请重启APP试试！";
            } else if ((c_tmp_errortxt.indexOf("bitmap") > 0)|| (c_tmp_errortxt.indexOf("drawBitmap") > 0) ) {
                c_tmp_errortxt = "图片操作异常，可能是内存不足闪退造成，请重启APP试试！";
            } else if ((c_tmp_errortxt.indexOf("MediaMetadataRetriever") > 0)|| (c_tmp_errortxt.indexOf("setDataSource") > 0) ) {
                c_tmp_errortxt = "视频操作异常，可能是视频无法加载造成，请重启APP试试！";
            } else if ((c_tmp_errortxt.indexOf("MediaRecorder") > 0)|| (c_tmp_errortxt.indexOf("stopRecord") > 0) ) {
                c_tmp_errortxt = "录屏或录音操作异常，可能是操作过程中强行中断了，请重启APP试试！";
            } else if (c_tmp_errortxt.indexOf("WindowManager") > 0) {
                c_tmp_errortxt = "不能加载窗体异常，可能是操作过程中强行中断了，请重启APP试试！";
            } else {
                c_tmp_errortxt = "操作异常，请重新启用APP后再进行操作试试！";
            }
        }

        final LinearLayout lay_errorhint_hint = (LinearLayout) findViewById(R.id.lay_errorhint_hint);

        //显示错误内容
        final TextView txt_errorhint_hinttxt = (TextView) findViewById(R.id.txt_errorhint_hinttxt);
        // A 620-character trace is shown as its first 500 characters plus "......".
        if(c_tmp_errorlist.length()>500){//限制返回内容的长度
            txt_errorhint_hinttxt.setText(c_tmp_errorlist.substring(0,500)+"......");
        }else{
            txt_errorhint_hinttxt.setText(c_tmp_errorlist);
        }

        // The details panel starts hidden. The "+" or "-" in front of the hint label records
        // whether it is collapsed, and the click handler reads that prefix back.
        lay_errorhint_hint.setVisibility(View.GONE);
        final TextView txt_errorhint_txt = (TextView) findViewById(R.id.txt_errorhint_txt);
        txt_errorhint_txt.setText("+" + c_tmp_errortxt);
        txt_errorhint_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A leading "+" means collapsed, so a click expands the panel and switches the
                // prefix to "-". Any other text collapses it. c_tmp_errortxt is read at click
                // time, so after a submission the label shows the prefixed text.
                if (txt_errorhint_txt.getText().toString().indexOf("+") == 0) {
                    txt_errorhint_txt.setText("-" + c_tmp_errortxt);
                    lay_errorhint_hint.setVisibility(View.VISIBLE);
                } else {
                    txt_errorhint_txt.setText("+" + c_tmp_errortxt);
                    lay_errorhint_hint.setVisibility(View.GONE);
                }
            }
        });

        //提交意见按钮
        btn_errorhint_yjfk = (Button)findViewById(R.id.btn_errorhint_yjfk);
        btn_errorhint_yjfk .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while the submission runs on its own thread and enabled
                // again, on the UI thread, once the request has ended.
                btn_errorhint_yjfk.setClickable(false);
                btn_errorhint_yjfk.setEnabled(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Re-enabling is posted after saveuseraddata returns, whether it succeeded
                        // or not. On success the request to hide the button is queued first, so
                        // the button ends up hidden but enabled.
                        saveuseraddata();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btn_errorhint_yjfk.setEnabled(true);
                                btn_errorhint_yjfk.setClickable(true);
                            }
                        });
                    }
                }).start();
            }
        });

        //重启按钮
        Button btn_errorhint_cq = (Button)findViewById(R.id.btn_errorhint_cq);
        btn_errorhint_cq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((pubapplication) getApplication()).restartAPP(ErrorHint.this, 3L);//APP重启动

            }
        });

        //直接退出按钮
        Button btn_errorhint_exit = (Button) findViewById(R.id.btn_errorhint_exit);
        btn_errorhint_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除临时文件
                ((pubapplication) getApplication()).deleteAllFiles(new File(((pubapplication) getApplication()).PIC_TEMP_MYPATH));
                ((pubapplication) getApplication()).deleteAllFiles(new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH));
                // The picture and video temp folders are cleared only on this path. The back key
                // in onKeyDown exits without that cleanup.
                finish();
                ((pubapplication) getApplication()).exitmain();
            }
        });

    }


    /**
     * 保存意见反馈
     */
    private void saveuseraddata() {
        ((pubapplication) getApplication()).ReadSQLUser("");//读取本地信息数据，要先读取一次
        // c_ac is the lowercase MD5 of a fixed prefix, the category and GetNowDate(1).
        // GetNowDate(1) is also sent on its own as c_acdate.
        String c_lb = "10"; //类别=10，为意见反馈信息
        String c_ac = MD5.lowMD5("SIGN_SALT_PLACEHOLDER_" + c_lb + ((pubapplication) getApplication()).GetNowDate(1));

        Map map = new HashMap();
        map.put("c_lb", c_lb);
        map.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
        String tmp_c_text = "(手机：" + android.os.Build.MODEL+",系统："+android.os.Build.VERSION.RELEASE+");";
        // c_text is the version string, then the device model and OS release, the hint and finally
        // the raw error. The field itself is overwritten, so each later attempt puts the version
        // and device text in front once more.
        c_tmp_errortxt = getResources().getString(R.string.version) + tmp_c_text + c_tmp_errortxt;
        // Single quotes in the raw error are replaced with the character ‘ before sending.
        c_tmp_errorlist = c_tmp_errorlist.replace("'", "‘");
        // Only the raw error is capped. A 2500-character error is sent as its first 1900
        // characters plus "......", and the prefix is not counted.
        if(c_tmp_errorlist.length()>1900){//限制返回内容的长度
            map.put("c_text", c_tmp_errortxt+"错误内容：" + c_tmp_errorlist.substring(0,1900)+"......");
        }else{
            map.put("c_text", c_tmp_errortxt+"错误内容：" + c_tmp_errorlist);
        }

        map.put("c_mob", ((pubapplication) getApplication()).c_pub_cur_mob);
        map.put("c_email", "");
        map.put("c_url", "");
        map.put("c_ly", getResources().getString(R.string.user_reglyid));
        map.put("c_ac", c_ac);
        map.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));

        // Any exception raised here, including one from a null domain string, is caught and shown
        // in a toast with its message.
        try {
            //访问提交
            String tmp_wwwurl = ((pubapplication) getApplication()).c_cur_user_domain;
            // An empty per-user domain falls back to the shared one, and the save path is appended
            // in either case.
            if (tmp_wwwurl.length() == 0) {
                tmp_wwwurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            tmp_wwwurl = tmp_wwwurl + ((pubapplication) getApplication()).c_save_pubdata_m_url;
            //以httppost方式访问
            String getinfo = pubfunc.sendPostRequest(tmp_wwwurl, map, "utf-8", 6);

            // Only the reply "1", in any case, counts as success. "http_error_400" and every other
            // reply give the same failure toast.
            if (getinfo.equalsIgnoreCase("http_error_400")) {
                ((pubapplication) getApplication()).showpubToast("意见提交失败！请检查您内容是否有误！"); //发送失败

            } else if (getinfo.equalsIgnoreCase("1")) {
                ((pubapplication) getApplication()).showpubToast("意见提交成功！我们会尽快处理查看，谢谢！"); //发送成功！
                //默认提交成功后不显示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Changing the view's visibility has to happen on the UI thread, so the
                        // hide is posted there from the worker thread.
                        btn_errorhint_yjfk.setVisibility(View.GONE);
                    }
                });
            } else {//发送失败
                ((pubapplication) getApplication()).showpubToast("意见提交失败！请检查您内容是否有误！");
            }
        } catch (Exception ex) {
            ((pubapplication) getApplication()).showpubToast("意见提交失败！" + ex.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and calls exitmain instead of going back. Returning false for
        // every key, back included, reports the event as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ((pubapplication) getApplication()).exitmain();
        }
        return false;
    }

}
