/*
 * An androidx.startup Initializer. create stores the application context, starts a background task
 * that prepares a cache directory for HmcThumbnailDecoder, and initializes the network
 * RequestManager. The class also holds static byte arrays whose getters return copies, or empty
 * arrays when unset. initData schedules a DataInitTask on the AsyncTask thread pool. A single
 * instance is available through getInstance.
 */
package com.huawei.hms.videoeditor.ai;

import android.content.Context;
import android.os.AsyncTask;

import androidx.startup.Initializer;

import com.huawei.hms.network.file.api.RequestManager;
import com.huawei.hms.videoeditor.HmcThumbnailDecoder;
import com.huawei.hms.videoeditor.ai.beauty.AppLogger;
import com.huawei.hms.videoeditor.ai.beauty.DataInitTask;
import com.huawei.hms.videoeditor.ai.beauty.SecurityManager;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * the class for the initializer of HVEEditor
 */
public class HVEEditorLibraryApplication implements Initializer<Object> {
    public static final String TAG = "HVEEditorLibraryApplication";

    /**
     * Set by create or setContext and read by getContext.
     */
    public static Context applicationContext;

    public static byte[] sDataEn;

    public static byte[] sDataEnIv;

    public static byte[] sDataDeIv;

    public SecurityManager securityManager;

    /**
     * The JVM initializes the holder class on the first getInstance call, so the instance is built
     * lazily and only once.
     */
    private static final class InstanceHolder {
        public static HVEEditorLibraryApplication instance = new HVEEditorLibraryApplication();
    }

    /**
     * Picks a writable cache directory and passes its canonical path to HmcThumbnailDecoder. It
     * runs off the thread that called create.
     */
    static class ExternalCacheTask implements Runnable {
        public final Context context;

        public ExternalCacheTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            File externalCacheDir = context.getExternalCacheDir();

            // If there is no external cache directory, the app's internal cache directory is used
            // instead.
            if (externalCacheDir == null) {
                AppLogger.debug(TAG, "getExternalCacheDir return null");
                externalCacheDir = context.getCacheDir();
            }

            // A failed mkdirs is only logged, and the task still tries to set the path.
            if (!externalCacheDir.exists() && !externalCacheDir.mkdirs()) {
                AppLogger.info(TAG, "");
            }
            try {
                // If getCanonicalPath throws, the error is logged and the decoder's cache
                // directory is not set.
                HmcThumbnailDecoder.setAppCacheDir(externalCacheDir.getCanonicalPath());
            } catch (IOException e) {
                AppLogger.error(TAG, "getCanonicalPath failed!");
            }
        }
    }

    /**
     * HVEEditorLibraryApplication getInstance
     *
     * @return HVEEditorLibraryApplication
     */
    public static HVEEditorLibraryApplication getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * get application context
     *
     * @return Context
     */
    public static Context getContext() {
        return applicationContext;
    }

    /**
     * set context
     *
     * @param context: Context
     */
    public static void setContext(Context context) {
        HVEEditorLibraryApplication.applicationContext = context;
    }

    @Override
    public Object create(Context context) {
        AppLogger.info(TAG, "create start.");
        // The application context is stored instead of the one passed in, so the static field does
        // not hold a shorter-lived component.
        HVEEditorLibraryApplication.applicationContext = context.getApplicationContext();
        // The cache task runs in the background, so create may return before the cache directory
        // is set.
        createExternalCache(context);
        RequestManager.init(context);
        // The returned object carries no data; the results of this step live in the static fields.
        return new Object();
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // No dependencies on other libraries.
        return Collections.emptyList();
    }

    private void createExternalCache(Context context) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new ExternalCacheTask(context));
    }

    /**
     * initData
     */
    public void initData() {
        // The task gets this instance.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new DataInitTask(this));
    }

    /**
     * Returns a copy of sDataEnIv, so callers cannot change the stored array. When the field is
     * unset, an array of length 0 is returned.
     */
    public static byte[] getmEnDataEnIv() {
        if (null == sDataEnIv) {
            return new byte[0];
        }
        return sDataEnIv.clone();
    }

    /**
     * Returns a copy of sDataDeIv, or an array of length 0 when it is unset.
     */
    public static byte[] getmDeDataEnIv() {
        if (null == sDataDeIv) {
            return new byte[0];
        }
        return sDataDeIv.clone();
    }

    /**
     * Returns a copy of sDataEn, or an array of length 0 when it is unset.
     */
    public static byte[] getmDataEn() {
        if (null == sDataEn) {
            return new byte[0];
        }
        return sDataEn.clone();
    }
}
