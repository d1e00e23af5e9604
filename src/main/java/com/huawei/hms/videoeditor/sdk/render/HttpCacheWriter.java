/*
 * Writes a string to a cache file as a task that can run on another thread. The run method
 * resolves the target path and makes sure the parent directory exists. It then writes the text as
 * UTF-8, passing it through AesCipher first when encrypt is set. A missing file or an unsupported
 * encoding is logged rather than thrown.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.ByteHelper;
import com.huawei.hms.videoeditor.sdk.util.CloseUtils;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

public class HttpCacheWriter implements Runnable{

    private String content;

    private File file;

    private boolean encrypt;

    public HttpCacheWriter(String content, File file, boolean encrypt) {
        this.content = content;
        this.file = file;
        this.encrypt = encrypt;
    }

    @Override
    public void run() {
        FileOutputStream fileOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        PrintWriter printWriter = null;
        try {
            if (file == null) {
                return;
            }
            File parentFile = file.getParentFile();
            // A failed mkdirs only logs a warning and the write still goes ahead, so opening the
            // stream then fails with the FileNotFoundException caught below.
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                SmartLog.w("HttpCache", "cache dir missing, and cant not creat!");
            }

            // A null or empty path ends the task before any stream opens, and the finally block
            // still runs with every stream null.
            String filePath = ByteHelper.getPath(file);
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            // FileOutputStream truncates an existing file, so each run replaces the earlier cache
            // contents rather than appending to them.
            fileOutputStream = new FileOutputStream(filePath);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            printWriter = new PrintWriter(outputStreamWriter);
            printWriter.print(encrypt ? AesCipher.encrypt(content, AesCipher.getKey()) : content);
        } catch (FileNotFoundException error) {
            SmartLog.e("HttpCache", "save cache error,file invalid!");
        } catch (UnsupportedEncodingException error) {
            SmartLog.e("HttpCache", "save cache error，UnsupportedEncodingException.", error);
        } finally {
            // Closing starts with the outermost writer so that buffered text is flushed down
            // before the byte stream beneath it closes.
            CloseUtils.close(printWriter);
            CloseUtils.close(outputStreamWriter);
            CloseUtils.close(fileOutputStream);
        }
    }
}
