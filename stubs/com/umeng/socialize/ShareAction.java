/*
 * Stand-in for Umeng share's ShareAction (com.umeng.socialize is not served on Maven Central).
 * open() and share() hand the text and the picture or web link to Android's own share sheet
 * (ACTION_SEND through Intent.createChooser), started for a result. The listener hears onStart,
 * or onError when the content cannot be handed on; the sheet's result comes back through the
 * activity's onActivityResult to UMShareAPI, which reports onResult or onCancel.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** Request code of the share sheet; UMShareAPI.onActivityResult answers only this one. */
    static final int REQUEST_SHARE = 0x5EA7;

    private final Activity activity;
    private String text = "";
    private Object media; // one UMImage or UMWeb: a later withMedia replaces an earlier one
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    /** The share sheet lists the apps that can receive the content; the panel's list is not used. */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        share();
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            StringBuilder body = new StringBuilder(text == null ? "" : text);
            Uri picture = null;
            if (media instanceof UMWeb) {
                UMWeb web = (UMWeb) media;
                send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
                append(body, web.getDescription());
                append(body, web.getUrl());
                if (web.getThumb() != null) {
                    picture = web.getThumb().toContentUri();
                }
                if (picture != null) { // the sheet's preview of a text share
                    send.setClipData(ClipData.newRawUri(null, picture));
                }
                send.setType("text/plain");
            } else if (media instanceof UMImage) {
                UMImage image = (UMImage) media;
                append(body, image.getUrl());
                picture = image.toContentUri();
                if (picture != null) {
                    send.putExtra(Intent.EXTRA_STREAM, picture);
                    send.setType("image/*");
                } else {
                    send.setType("text/plain");
                }
            } else {
                send.setType("text/plain");
            }
            send.putExtra(Intent.EXTRA_TEXT, body.toString());
            if (picture != null) {
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            activity.startActivityForResult(Intent.createChooser(send, null), REQUEST_SHARE);
            UMShareAPI.waitFor(activity, platform, callback);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(platform, e);
            }
        }
    }

    private static void append(StringBuilder body, String part) {
        if (part != null && part.length() > 0) {
            body.append(body.length() > 0 ? "\n" : "").append(part);
        }
    }
}
