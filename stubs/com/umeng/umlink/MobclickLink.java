/*
 * Stand-in for Umeng U-Link (com.umeng.umlink is not served on Maven Central; the link service
 * cannot be reached). A link that opened the app is read on the device: its path and query
 * parameters go to onLink. Install parameters would come from the link service, so there are
 * none: onInstall gets an empty map and no link. Callbacks arrive on the main thread, later, as
 * from the service.
 */
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class MobclickLink {
    public static void handleUMLinkURI(Context context, final Uri uri, final UMLinkListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (uri == null || !uri.isHierarchical()) {
                    listener.onError("无法解析的链接：" + uri);
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                for (String name : uri.getQueryParameterNames()) {
                    params.put(name, uri.getQueryParameter(name));
                }
                listener.onLink(uri.getPath() == null ? "" : uri.getPath(), params);
            }
        });
    }

    public static void getInstallParams(Context context, final UMLinkListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInstall(new HashMap<String, String>(), null);
            }
        });
    }
}
