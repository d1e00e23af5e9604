/*
 * Maps a media filter code and the running Android API level to the permissions to request, and
 * checks whether access is already granted. permissionsForMedia and permissionsForCamera build the
 * request lists, while hasMediaAccess, canReadImages, canReadVideos and hasCameraAccess check
 * them. Every check goes through granted, which compares ContextCompat.checkSelfPermission with
 * PERMISSION_GRANTED. On API 34 and up, the user-selected visual media permission counts as access
 * to both images and videos.
 */
package com.ixvevio.imgselect.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * 处理不同安卓版本下的真实媒体权限差异。
 * filterTypes：1 只选视频，2 图片和视频，其它值只选图片。
 */
public final class MediaPermissionCompat {
    private MediaPermissionCompat() {
    }

    /**
     * API branches are tested from newest to oldest and the first match returns. For example,
     * filterTypes 2 on API 33 skips the first block and returns images plus video.
     */
    public static String[] permissionsForMedia(int filterTypes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (filterTypes == 1) {
                return new String[]{
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                };
            }
            if (filterTypes == 2) {
                return new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                };
            }
            // Any filterTypes other than 1 or 2, including 0 or negative values, gets images only.
            return new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            };
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (filterTypes == 1) {
                return new String[]{Manifest.permission.READ_MEDIA_VIDEO};
            }
            if (filterTypes == 2) {
                return new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                };
            }
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        // Below API 33 one storage permission covers images and video alike, so filterTypes makes
        // no difference here.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public static boolean hasMediaAccess(Context context, int filterTypes) {
        if (filterTypes == 1) {
            return canReadVideos(context);
        }
        if (filterTypes == 2) {
            // Mixed mode passes when either kind is readable, not both, so a user who granted only
            // images still passes.
            return canReadImages(context) || canReadVideos(context);
        }
        return canReadImages(context);
    }

    public static boolean canReadImages(Context context) {
        // A partial grant of user-selected media returns true before the full image permission is
        // checked.
        if (hasSelectedMediaAccess(context)) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? granted(context, Manifest.permission.READ_MEDIA_IMAGES)
                : granted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean canReadVideos(Context context) {
        if (hasSelectedMediaAccess(context)) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? granted(context, Manifest.permission.READ_MEDIA_VIDEO)
                : granted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Always false below API 34, so on older devices the callers rely only on the full media or
     * storage permissions.
     */
    private static boolean hasSelectedMediaAccess(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && granted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
    }

    public static String[] permissionsForCamera() {
        // On API 28 and below the list also holds write storage. This matches hasCameraAccess,
        // which requires that permission only below API 29.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        return new String[]{Manifest.permission.CAMERA};
    }

    public static boolean hasCameraAccess(Context context) {
        // Camera permission is always required, and write storage is required as well only below
        // API 29.
        return granted(context, Manifest.permission.CAMERA)
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
