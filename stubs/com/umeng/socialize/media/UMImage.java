/*
 * Stand-in for Umeng share's image (com.umeng.socialize is not served on Maven Central): a bitmap,
 * a file, or a path or web address. ShareAction attaches it to the share through the system's
 * media store, as the app's own shares do (MediaStore.Images.Media.insertImage).
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class UMImage {
    /** SCALE: a bitmap larger than MAX_SIDE on its long side is scaled down before it is shared. */
    public enum CompressStyle { SCALE }

    private static final int MAX_SIDE = 1080;

    public CompressStyle compressStyle;
    private final Context context;
    private Bitmap bitmap;
    private File file;
    private String url;

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    /** A web address is shared as text; anything else is taken as a file path. */
    public UMImage(Context context, String pathOrUrl) {
        this.context = context;
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            url = pathOrUrl;
        } else {
            file = new File(pathOrUrl);
        }
    }

    /** The web address of an image given as one, else null. */
    public String getUrl() {
        return url;
    }

    /** Puts the picture into the media store; null for an image given as a web address. */
    public Uri toContentUri() throws FileNotFoundException {
        String name = "share_" + System.currentTimeMillis();
        String uri;
        if (bitmap != null) {
            Bitmap shared = bitmap;
            int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (compressStyle == CompressStyle.SCALE && side > MAX_SIDE) {
                shared = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / side,
                        bitmap.getHeight() * MAX_SIDE / side, true);
            }
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), shared, name, null);
        } else if (file != null) {
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getPath(), name, null);
        } else {
            return null;
        }
        if (uri == null) {
            throw new FileNotFoundException("图片无法保存到相册，无法分享");
        }
        return Uri.parse(uri);
    }
}
