/*
 * Stand-in for Umeng share's UMShareAPI (com.umeng.socialize is not served on Maven Central).
 * The activities pass every onActivityResult here; the result of the share sheet that ShareAction
 * started is reported to that share's listener: RESULT_OK as onResult, anything else as onCancel.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.WeakHashMap;

public class UMShareAPI {
    private static final Map<Context, Object[]> WAITING = new WeakHashMap<>();

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    static synchronized void waitFor(Activity activity, SHARE_MEDIA platform, UMShareListener listener) {
        WAITING.put(activity, new Object[]{platform, listener});
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ShareAction.REQUEST_SHARE) {
            return;
        }
        Object[] share;
        synchronized (UMShareAPI.class) {
            share = WAITING.remove(context);
        }
        if (share == null || share[1] == null) {
            return;
        }
        SHARE_MEDIA platform = (SHARE_MEDIA) share[0];
        UMShareListener listener = (UMShareListener) share[1];
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
