/*
 * Public entry point of the selector. builder() returns a builder that fills one RequestConfig,
 * and start writes the request code into that config and passes it to
 * ImageSelectorActivity.openActivity. The string constants are the extra keys that the selector
 * screens and the caller share.
 */
package com.ixvevio.imgselect.utils;

import android.app.Activity;

import com.ixvevio.imgselect.ImageSelectorActivity;
import com.ixvevio.imgselect.entry.RequestConfig;

/**
 * 图片选择器的入口：ImageSelector.builder()...start(activity, requestCode)，
 * 结果在 onActivityResult 中以 SELECT_RESULT（图片路径的 ArrayList）返回。
 */
public class ImageSelector {

    // 选择的结果
    public static final String SELECT_RESULT = "select_result";
    // 是否是拍照的图片
    public static final String IS_CAMERA_IMAGE = "is_camera_image";
    /**
     * Extra key under which the RequestConfig travels between screens.
     */
    public static final String KEY_CONFIG = "key_config";

    // 相册权限：0 未提示过，1 已授权，2 已拒绝（存于 user_yszc 的 app_perm_xcqx，启动时读入）
    public static int isHintWrite = 0;

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {

        /**
         * Each builder owns one config, which starts with all flags false, counts 0 and cropRatio
         * 1.0; calling start twice sends the same object again.
         */
        private final RequestConfig config = new RequestConfig();

        /**
         * Private, so builder() is the only way to get a builder.
         */
        private ImageSelectorBuilder() {
        }

        public ImageSelectorBuilder useCamera(boolean useCamera) {
            config.useCamera = useCamera;
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean isSingle) {
            config.isSingle = isSingle;
            return this;
        }

        public ImageSelectorBuilder canPreview(boolean canPreview) {
            config.canPreview = canPreview;
            return this;
        }

        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            config.maxSelectCount = maxSelectCount;
            return this;
        }

        // 1 只选视频，2 图片和视频，其它值只选图片
        public ImageSelectorBuilder setVedio(int filterTypes) {
            // Same value rules as RequestConfig.filterTypes; the method name stays as it is.
            config.filterTypes = filterTypes;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            // The request code is kept in the config as well as passed to openActivity.
            config.requestCode = requestCode;
            ImageSelectorActivity.openActivity(activity, requestCode, config);
        }
    }
}
