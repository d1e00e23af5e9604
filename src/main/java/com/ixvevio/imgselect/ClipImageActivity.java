/*
 * Runs a crop flow in two stages. On creation it at once opens the image selector in single-select
 * mode with the same request code, and the chosen path comes back through onActivityResult, where
 * it is decoded and shown in the clip view. The confirm button clips the image, saves it as a JPEG
 * in the image cache directory, and returns its path under select_result with the is_camera_image
 * flag. A cancelled, mismatched or failed step finishes the activity without setting RESULT_OK.
 */
package com.ixvevio.imgselect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ixvevio.imgselect.entry.RequestConfig;
import com.ixvevio.imgselect.utils.ImageUtil;
import com.ixvevio.imgselect.utils.StringUtils;
import com.ixvevio.imgselect.utils.SystemBarCompat;
import com.ixvevio.imgselect.view.ClipImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ClipImageActivity extends Activity {

    private ClipImageView imageView;
    private FrameLayout btnConfirm;
    private FrameLayout btnBack;

    /**
     * Used both to launch the selector and to recognise its result, so the caller's request code
     * also identifies the inner selection.
     */
    private int mRequestCode;
    private boolean isCameraImage;
    private float cropRatio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        RequestConfig config = getIntent().getParcelableExtra("key_config");
        this.mRequestCode = config.requestCode;
        // Forces single selection so that only one image reaches onActivityResult.
        config.isSingle = true;
        config.maxSelectCount = 0;
        this.cropRatio = config.cropRatio;
        setStatusBarColor();
        // The selector's result arrives after initView has run, so imageView is ready when
        // onActivityResult uses it.
        ImageSelectorActivity.openActivity(this, mRequestCode, config);
        initView();
    }

    private void setStatusBarColor() {
        SystemBarCompat.apply(this);
    }

    private void initView() {
        this.imageView = (ClipImageView) this.findViewById(R.id.process_img);
        this.btnConfirm = (FrameLayout) this.findViewById(R.id.btn_confirm);
        this.btnBack = (FrameLayout) this.findViewById(R.id.btn_back);
        this.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageView.getDrawable() != null) {
                    // Disabled before clipping so that repeated taps cannot save and finish twice.
                    btnConfirm.setEnabled(false);
                    confirm(imageView.clipImage());
                }
            }
        });
        this.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.imageView.setRatio(this.cropRatio);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the selector with no data, another request code or a result other than
        // RESULT_OK ends the crop flow.
        if (data == null || requestCode != mRequestCode || resultCode != Activity.RESULT_OK) {
            finish();
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra("select_result");
        if (paths == null || paths.isEmpty() || StringUtils.isEmptyString(paths.get(0))) {
            this.finish();
            return;
        }
        isCameraImage = data.getBooleanExtra("is_camera_image", false);
        // Requests a sampled bitmap for 720 by 1080; a null result finishes the activity.
        Bitmap bitmap = ImageUtil.decodeSampledBitmapFromFile(this, paths.get(0), 720, 1080);
        if (bitmap != null) {
            this.imageView.setBitmapData(bitmap);
        } else {
            finish();
        }
    }

    private void confirm(Bitmap compressedBitmap) {
        String compressedImagePath = null;
        if (compressedBitmap != null) {
            String compressedImageName = DateFormat.format("", Calendar.getInstance(Locale.getDefault())).toString() + ".jpg";
            compressedImagePath = ImageUtil.saveImage(compressedBitmap, ImageUtil.getImageCacheDir(this), compressedImageName);
            // Recycled once it has been saved, so it must not be drawn afterwards.
            compressedBitmap.recycle();
        }
        // When saving failed no result is set, so the caller receives the default RESULT_CANCELED.
        if (StringUtils.isNotEmptyString(compressedImagePath)) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(compressedImagePath);
            Intent intent = new Intent();
            intent.putStringArrayListExtra("select_result", paths);
            intent.putExtra("is_camera_image", isCameraImage);
            this.setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Each overload puts the config under key_config, the key that onCreate reads, and starts this
     * activity for a result from the given activity or fragment.
     */
    public static void openActivity(Activity activity, int requestCode, RequestConfig requestConfig) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra("key_config", requestConfig);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openActivity(Fragment fragment, int requestCode, RequestConfig requestConfig) {
        Intent intent = new Intent(fragment.getActivity(), ClipImageActivity.class);
        intent.putExtra("key_config", requestConfig);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openActivity(android.app.Fragment fragment, int requestCode, RequestConfig requestConfig) {
        Intent intent = new Intent(fragment.getActivity(), ClipImageActivity.class);
        intent.putExtra("key_config", requestConfig);
        fragment.startActivityForResult(intent, requestCode);
    }
}
