/*
 * Static helpers that report device and app facts: network kind, screen form factor, model, OS and
 * EMUI versions, app metadata from a bundle, version name, network operator and SDK name. Several
 * helpers return a placeholder such as "Unknown" or "" instead of throwing when a lookup is
 * impossible. getScreenType and getEmuiVersion read system properties through reflection on
 * android.os.SystemProperties. getScreenType takes its context from the shared
 * HVEEventApplication.mContext rather than from a parameter. No state is kept apart from the TAG
 * constant.
 */
package com.huawei.hms.videoeditor.event.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.huawei.hms.videoeditor.event.HVEEventApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceUtil {
    public static final String TAG = "d";

    /**
     * Returns "wifi", "2G", "3G", "4G", the raw mobile subtype name, or "Unknown". "Unknown" comes
     * back for a null context, a missing ACCESS_NETWORK_STATE or READ_PHONE_STATE permission, no
     * active network, or any network type other than wifi and mobile.
     */
    public static String getNetworkType2(Context context) {
        String netType = "Unknown";
        if (context == null) {
            return netType;
        }
        PackageManager pm = context.getPackageManager();
        // check network permission
        if (pm.checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.logError(TAG, "need permission ACCESS_NETWORK_STATE");
            return "Unknown";
        }
        //check phone permission
        if (pm.checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.logError(TAG, "need permission READ_PHONE_STATE");
            return "Unknown";
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        // Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE.
        if (activeNetInfo != null && activeNetInfo.getType() == 1) {
            // wifi
            netType = "wifi";
        } else if (activeNetInfo != null && activeNetInfo.getType() == 0) {
            // mobile network
            netType = activeNetInfo.getSubtypeName();
            // The subtype name set just above stays the result unless the telephony network type
            // maps to a generation below.
            TelephonyManager teleMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // For example, NETWORK_TYPE_LTE gives "4G". An unlisted type whose subtype name is
            // "WCDMA" still ends up as "3G" through the default branch, and any other unlisted
            // type keeps its subtype name.
            switch (teleMgr.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    // 2G
                    netType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    // 3G
                    netType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    // 4G
                    netType = "4G";
                    break;
                default:
                    // 3G types that are only recognized by their subtype name
                    if (netType.equalsIgnoreCase("TD-SCDMA") || netType.equalsIgnoreCase("WCDMA") || netType.equalsIgnoreCase("CDMA2000")) {
                        netType = "3G";
                    }
                    break;
            }
        }
        return netType;
    }

    /**
     * Reports "pad" only when all three hold: the screen is at least the large size class, its
     * diagonal is 9 inches or more, and the fold-display property is empty or unreadable. Every
     * other device is reported as "phone". HVEEventApplication.mContext must already be set.
     */
    public static String getScreenType() {
        Context context = HVEEventApplication.mContext;
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isScreenLarge = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        boolean isNineInchesOrMore = false;
        if (isScreenLarge) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // Computes the diagonal in inches from pixel counts divided by dpi. For example,
            // 1600x2560 pixels at 240 dpi gives 6.67 and 10.67 inches, a diagonal of about 12.58,
            // so the device counts as nine inches or more.
            double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2.0);
            double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2.0);
            double screenInches = Math.sqrt(x + y);
            if (screenInches >= 9.0) {
                // isNineInchesOrMore 为true，表示屏幕不小于9英寸
                isNineInchesOrMore = true;
            }
        }

        if (isNineInchesOrMore) {
            // read the fold display property through android.os.SystemProperties
            Class<?>[] paramTypes = {String.class, String.class};
            Method method;
            if (!TextUtils.isEmpty("android.os.SystemProperties") && !TextUtils.isEmpty("get")) {
                try {
                    // Looks up the two-argument get(key, default), so a property that is not set
                    // returns the empty default passed below.
                    method = Class.forName("android.os.SystemProperties").getMethod("get", paramTypes);
                } catch (Exception e) {
                    LogUtil.logError("ReflectionUtils", TextBuilderUtil.createBuilder("getMethod:").append(e.getMessage()).toString());
                    method = null;
                }
            } else {
                LogUtil.logWarn("ReflectionUtils", "getMethod param className or methodname can not be null!");
                method = null;
            }
            Object foldDisp = null;
            if (method == null) {
                LogUtil.logWarn("ReflectionUtils", "invoke param method can not be null!");
            } else {
                try {
                    foldDisp = method.invoke(null, new Object[] {"ro.config.hw_fold_disp", ""});
                } catch (InvocationTargetException e) {
                    LogUtil.logThrowable("ReflectionUtils", method + " invoke ", e.getTargetException());
                } catch (IllegalArgumentException e) {
                    LogUtil.logError("ReflectionUtils", method + ", IllegalArgumentException: " + e.getMessage());
                } catch (Exception e) {
                    LogUtil.logError("ReflectionUtils", method + " invoke " + e.getMessage());
                }
            }
            // A null result, a non-String result and a failed reflective call all count as empty,
            // so any reflection failure here leads to "pad".
            boolean isMateX = !TextUtils.isEmpty(foldDisp instanceof String ? (String) foldDisp : "");
            if (!isMateX) {
                return "pad";
            }
        }
        return "phone";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Returns the EMUI version property. It returns null when SystemProperties or its one-argument
     * get cannot be found, and "" for any other failure. Passing cls as the receiver has no effect
     * because get is static.
     */
    public static String getEmuiVersion() {
        Class<?> cls;
        try {
            cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getDeclaredMethod("get", String.class);
            return (String) method.invoke(cls, "ro.build.version.emui");
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return null;
        } catch (Exception e) {
            return "";
        }

    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A null bundle yields a default AppInfo. Otherwise the package name falls back to the
     * context's when missing or empty, and openHa reads as false when absent, since
     * Bundle.getBoolean defaults to false.
     */
    public static AppInfo getAppInfo(Context context, Bundle bundle) {
        if (bundle == null) {
            return new AppInfo();
        }

        String packageName = bundle.getString("packageName");
        if (packageName == null || packageName.equals("")) {
            LogUtil.logWarn(TAG, "packageName from bundle is null.");
            packageName = context.getPackageName();
        }

        String appId = bundle.getString("appid");
        String applicationVer = bundle.getString("com.huawei.hms.client.service.name:ml-computer-vision");
        String appName = bundle.getString("appName");
        Boolean hmsSdkHiAnalytics = bundle.getBoolean("openHa");
        String countryCode = bundle.getString("countryCode");
        return new AppInfo(packageName, appId, applicationVer, appName, hmsSdkHiAnalytics, countryCode);
    }

    public static String getAppVersionName(Context context, String packageName) {
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // A package that cannot be found is logged, and an empty version name is returned.
            packageInfo = packageManager.getPackageInfo(packageName, 16384);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError(TAG, TextBuilderUtil.createBuilder("get application version name failed :").append(e.getMessage()).toString());
        }
        if (packageInfo == null) {
            return "";
        } else {
            return packageInfo.versionName;
        }
    }

    /**
     * Returns the network operator's numeric MCC+MNC string from TelephonyManager, or "" for a
     * null context.
     */
    public static String getOperatorName(Context context) {
        if (context == null) {
            return "";

        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        return tm.getNetworkOperator();
    }

    public static String getSdkName() {
        return "VideoEditorKit";
    }
}
