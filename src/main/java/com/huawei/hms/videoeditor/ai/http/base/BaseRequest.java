/*
 * Base for outgoing request bodies. Its constructor gathers app details and device details at
 * creation time and stores them in two public fields, so each subclass only adds its own data
 * field. Construction reads the platform build fields and helper utilities. When no device id is
 * available, it also reads the secure settings through HVEAIApplication.appContext, which must
 * already be set at that point.
 */
package com.huawei.hms.videoeditor.ai.http.base;

import android.os.Build;
import android.provider.Settings;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;
import com.huawei.hms.videoeditor.ai.common.AppLogger;
import com.huawei.hms.videoeditor.ai.common.DeviceIdUtils;
import com.huawei.hms.videoeditor.ai.common.IoUtils;
import com.huawei.hms.videoeditor.ai.common.LanguageUtils;
import com.huawei.hms.videoeditor.ai.util.PackageUtils;
import com.huawei.hms.videoeditor.ai.util.StringUtil;

/**
 * BaseRequest

 */
public abstract class BaseRequest {
    public static final String TAG = "BaseRequest";

    public AppInfo appInfo;

    public DeviceInfo deviceInfo;

    public BaseRequest() {
        AppInfo appInfo = new AppInfo();
        appInfo.setI18n(LanguageUtils.getWholeI18N());
        AppLogger.debug(TAG, "LanguageUtils.getWholeI18N value is : " + LanguageUtils.getWholeI18N());
        appInfo.setPackageName(PackageUtils.getPackageName());
        setAppInfo(appInfo);

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceBrand(Build.BRAND);
        deviceInfo.setDeviceVendor(Build.MANUFACTURER);
        deviceInfo.setRomVer(IoUtils.getRomVersion());

        // "9" when a device id is available, otherwise "10" with the android id as fallback
        deviceInfo.setDeviceIdType(StringUtil.isNotEmpty(DeviceIdUtils.getDeviceId()) ? "9" : "10");
        // A missing or empty model name is sent as the literal "UNKNOW".
        deviceInfo.setTerminalType(StringUtil.isNotEmpty(Build.MODEL) ? Build.MODEL : "UNKNOW");
        // When DeviceIdUtils gives an empty id, the value falls back to the platform's android_id
        // secure setting, which matches the "10" type chosen above.
        deviceInfo.setDeviceId(StringUtil.isNotEmpty(DeviceIdUtils.getDeviceId()) ? DeviceIdUtils.getDeviceId() : Settings.Secure.getString(HVEAIApplication.appContext.getContentResolver(), "android_id"));

        setDeviceInfo(deviceInfo);
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
