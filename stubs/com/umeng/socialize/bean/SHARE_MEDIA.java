/*
 * Stand-in for Umeng share's platform names (com.umeng.socialize is not served on Maven Central).
 * Only the platforms the app names. ShareAction hands every share to Android's own share sheet and
 * reports the platform it was asked for to the listener.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, DINGTALK, ALIPAY, FACEBOOK
}
