/*
 * Stand-in for Umeng U-Link's listener (com.umeng.umlink is not served on Maven Central); see
 * MobclickLink.
 */
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {
    void onLink(String path, HashMap<String, String> params);

    void onInstall(HashMap<String, String> params, Uri uri);

    void onError(String error);
}
