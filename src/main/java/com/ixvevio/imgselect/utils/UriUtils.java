/*
 * Turns a Uri into a file path: a file-scheme Uri gives its path directly, and any other Uri is
 * queried through the ContentResolver for the DATA column of its first row.
 */
package com.ixvevio.imgselect.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    /**
     * file:// 的 Uri 直接取路径；content:// 的 Uri（媒体库）读它的 _data 列。读不到时返回 null。
     */
    public static String getPathForUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // The query can return a null cursor, in which case null is returned.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            // The index is -1 when the provider has no such column, and moveToFirst is false on an
            // empty result; both leave path null.
            if (index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
            cursor.close();
        }
        return path;
    }
}
