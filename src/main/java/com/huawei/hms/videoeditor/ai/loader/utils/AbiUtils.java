package com.huawei.hms.videoeditor.ai.loader.utils;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Device ABI class
 *
 */
public class AbiUtils {
    private static final String ARMEABI = "armeabi";

    private static final String ARMEABI_V7A = "armeabi-v7a";

    private static final String TAG = AbiUtils.class.getSimpleName();

    /**
     * 判断应用运行在64位系统还是32位系统
     *
     * @param context 上下文
     * @return true 64位；false 32位
     */
    public static boolean is64Bit(Context context) {
        // A null context yields false, so callers get the 32-bit ABI list.
        if (null == context) {
            SmartLog.e(TAG, "Null context, please check it.");
            return false;
        }

        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }

        boolean is64Bit;
        // This reports whether the current process runs 64-bit, which can differ from what the
        // device supports.
        is64Bit = Process.is64Bit();

        return is64Bit;
    }



    /**
     * Finds the first existing ABI directory next to the given path.
     *
     * @param context context
     * @param soName  path of a file; the ABI directories are looked up in its parent directory
     * @return Path of the first existing ABI directory, or null if none exists.
     */
    public static String getApkNativePath(Context context, String soName) {
        String libPath;
        List<String> supportedAbis = getAbiList(context);
        // The platform lists ABIs in preference order, so the most preferred existing directory
        // wins.
        for (String cpuAbi : supportedAbis) {
            int end = soName.lastIndexOf(File.separator);
            // soName must contain a separator, or substring(0, -1) throws. Example: "/a/lib/x.so"
            // with "arm64-v8a" gives "/a/lib/arm64-v8a".
            libPath = soName.substring(0, end) + File.separator + cpuAbi;
            File f = new File(libPath);
            if (f.exists()) {
                return libPath;
            }
        }
        return null;
    }

    /**
     * Returns a new list on each call, filled from the 64-bit or 32-bit ABI set according to the
     * process.
     */
    public static ArrayList<String> getAbiList(Context context) {
        ArrayList<String> abiList = new ArrayList<>();
        if (AbiUtils.is64Bit(context)) {
            Collections.addAll(abiList, Build.SUPPORTED_64_BIT_ABIS);
        } else {
            Collections.addAll(abiList, Build.SUPPORTED_32_BIT_ABIS);
        }

        return abiList;
    }
}
