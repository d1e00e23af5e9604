/*
 * Stand-in for Umeng share's listener (com.umeng.socialize is not served on Maven Central):
 * ShareAction calls onStart when it hands the content to Android's share sheet, onError when it
 * cannot, and UMShareAPI.onActivityResult calls onResult or onCancel when the sheet returns.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
