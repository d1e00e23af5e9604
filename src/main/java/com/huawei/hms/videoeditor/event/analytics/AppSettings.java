/*
 * Gathers an app's configuration from the AGConnect options and the Android package manager into a
 * value with final fields. loadSettings reads the region, package name, app id and API key from
 * the options, falling back to the context's package name where needed. It then computes a SHA-256
 * fingerprint of the first signing certificate and normalizes the comma-separated service and
 * collector URL lists. It also looks up an SDK version in the application meta-data and checks a
 * secure setting for analytics consent. Equality and hashing use only appId and apiKey, and
 * toString hides the key and the fingerprint.
 */
package com.huawei.hms.videoeditor.event.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.AGConnectOptions;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AppSettings {
   public final String appId;

    public final String apiKey;

    public AppSettings(String appId, String apiKey, String packageName, String certFingerprint, String sdkVersion, Boolean acceptHa, String region, List<String> serviceUrls,List<String> haCollectorUrls, Map<String, Object> extraHeaders) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.packageName = packageName;
        this.sdkVersion = sdkVersion;
        this.acceptHa = acceptHa;
        this.region = region;
    }

    public final String packageName;

    public final String sdkVersion;

    public final Boolean acceptHa;

    public final String region;

    /**
     * Expects AGConnectInstance to be initialized, because its options are read even when a
     * context is passed in. A null context is replaced by the AGConnect context, and an
     * IllegalStateException follows if that one is also null.
     */
    public static AppSettings loadSettings(Context context) {
        String appId = "";

        String apiKey = "";

        String certificateFingerPrint = "";

        String version = "";

        Map<String, Object> extraHeaders = new HashMap<>();

        Boolean acceptHa = false;

        String region = "";

        List<String> serviceUrls = new ArrayList<>();

        List<String> haCollectorUrls = new ArrayList<>();

        Context ctx = context;

        if (ctx == null) {
            ctx = AGConnectInstance.getInstance().getContext();
        }

        if (ctx == null) {
            throw new IllegalStateException("Context not found.");
        }

        AGConnectOptions options = AGConnectInstance.getInstance().getOptions();

        // Region may be null when the option is absent. It is kept as returned.
        region = options.getString(ConfigKeys.REGION);

        String packageName = options.getString(ConfigKeys.PACKAGE_NAME);

        // Without a configured package name, the context's own package is used.
        if (packageName == null) {
            packageName = ctx.getPackageName();
        } else {
            LogUtil.logInfo("AgConnectInfo", "packageName: " + packageName);
        }

        appId = options.getString(ConfigKeys.APP_ID);

        // When the options carry no app id, the package name stands in for it.
        if (appId == null) {
            appId = packageName;
        } else {
            LogUtil.logInfo("AgConnectInfo", "packageName: " + packageName);
        }

        apiKey = options.getString(ConfigKeys.API_KEY);

        {
            PackageManager pm = ctx.getPackageManager();

            PackageInfo pi = null;

            try {
                // Any failure in the package lookup leaves pi null, and the fingerprint then stays
                // the empty string.
                pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                pi = null;
            }

            if (pi != null) {
                Signature signature = null;

                // When the app has several signatures, only the first one is hashed.
                if (pi.signatures != null && pi.signatures.length > 0) {
                    signature = pi.signatures[0];
                    LogUtil.logInfo("AgConnectInfo", "signature is not null ");
                } else {
                    LogUtil.logInfo("AgConnectInfo", "signature is null ");
                }
                if (signature != null) {
                    // Set to null before hashing. A digest that throws therefore yields null,
                    // while a missing signature leaves the empty string.
                    certificateFingerPrint = null;
                    try {
                        byte[] cert = signature.toByteArray();
                        StringBuffer buffer = new StringBuffer();
                        MessageDigest md = MessageDigest.getInstance("SHA256");
                        md.reset();
                        md.update(cert);
                        byte[] digest256 = md.digest();
                        // Each digest byte becomes two hex digits, zero-padded, with the bytes
                        // joined by colons. For example, bytes 0x0A and 0xFF give "0a:ff", which
                        // is upper-cased below to "0A:FF". A 32-byte SHA-256 digest yields 95
                        // characters.
                        for(int j = 0; j < digest256.length; ++j) {
                            if (Integer.toHexString(255 & digest256[j]).length() == 1) {
                                buffer.append("0").append(Integer.toHexString(255 & digest256[j]));
                            } else {
                                buffer.append(Integer.toHexString(255 & digest256[j]));
                            }

                            if (j != digest256.length - 1) {
                                buffer.append(":");
                            }
                        }
                        certificateFingerPrint=buffer.toString().toUpperCase(Locale.ENGLISH);
                    } catch (Throwable e) {
                        // the fingerprint stays null when hashing fails
                    }
                }
            }
        }

        String serviceUrlsStr = options.getString(ConfigKeys.SERVICE_URLS);

        if (serviceUrlsStr != null) {
            String[] sUrls = serviceUrlsStr.split(",");

            for (String sUrl : sUrls) {
                String url = sUrl.trim().toLowerCase(Locale.ENGLISH);
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = TextBuilderUtil.createBuilder("https://").append(url).toString();
                }

                if (!url.endsWith("/")) {
                    url=TextBuilderUtil.createBuilder(url).append("/").toString() ;
                }
                serviceUrls.add(url);
            }
        }

        String haCollectorUrlsStr = options.getString(ConfigKeys.HA_COLLECTOR_URLS);

        if (haCollectorUrlsStr != null) {
            String[] sUrls = haCollectorUrlsStr.split(",");

            // Collector URLs get the same trimming, lower-casing and scheme prefix, but no
            // trailing slash.
            for (String sUrl : sUrls) {
                String url = sUrl.trim().toLowerCase(Locale.ENGLISH);
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = TextBuilderUtil.createBuilder("https://").append(url).toString();
                }
                haCollectorUrls.add(url);
            }
        }

        // version stays empty if this lookup throws or the key is absent, which triggers the
        // archive fallback below.
        try {
            // read the SDK version from the application's meta-data
            ApplicationInfo appInfo = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;

            if (metaData != null) {
                version = metaData.getString("com.huawei.hms.client.service.name:ml-computer-vision", "");
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // fall back to the archive meta-data below
        }

        if (TextUtils.isEmpty(version)) {
            // The second attempt parses the meta-data of the installed APK at sourceDir. "UNKNOWN"
            // is used when neither attempt finds meta-data.
            PackageInfo packageInfo = ctx.getPackageManager().getPackageArchiveInfo(ctx.getApplicationInfo().sourceDir,PackageManager.GET_META_DATA);
            if (packageInfo != null && packageInfo.applicationInfo.metaData != null) {
                version = packageInfo.applicationInfo.metaData.getString("com.huawei.hms.client.service.name:ml-computer-vision", "UNKNOWN");
            } else {
                version = "UNKNOWN";
            }
        }

        // The secure setting reads as 0 when absent. Only the value 1 turns acceptHa on; any other
        // value leaves it false.
        Boolean mode = Settings.Secure.getInt(ctx.getContentResolver(),
                "hw_app_analytics_state", 0) == 1;

        if (mode) {
            acceptHa = true;
        }

        return new AppSettings(appId, apiKey, packageName, certificateFingerPrint,version, acceptHa, region, serviceUrls, haCollectorUrls, extraHeaders);
    }


    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppSettings)) {
            return false;
        } else {
            AppSettings other = (AppSettings)obj;
            // Null-tolerant comparison, so two null appIds or two null apiKeys count as equal. All
            // other fields are ignored, which matches hashCode.
            return (this.appId == other.appId || this.appId != null && this.appId.equals(other.appId)) && (this.apiKey == other.apiKey || this.apiKey != null && this.apiKey.equals(other.apiKey));
        }
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields that equals compares, so equal settings always hash alike.
        return Arrays.hashCode(new Object[]{this.appId, this.apiKey});
    }

    @Override
    public String toString() {
        // The API key, certificate fingerprint and both URL lists are replaced by asterisks
        // instead of being printed. The app id is still printed after its asterisks.
        return "appId=**" + this.appId + ", apiKey=**" + ", packageName=" + this.packageName + ", certFingerprint=**" + ", sdkVersion=" + this.sdkVersion + ", acceptHa=" + this.acceptHa + ", region=" + this.region + ", serviceUrls=*" + ", haCollectorUrls=*";
    }
}
