/*
 * Shows a list of image paths in a swipeable pager and lets the user add or remove the current
 * image from the selection list. The two lists arrive through static fields that openActivity sets
 * and onCreate takes over and clears, so openActivity must be the call that starts this screen.
 * The selection list is the caller's own list object, so changes made here are seen by the caller
 * without being sent back. showSelect redraws the page number, the select icon and the confirm
 * button after every page change and every successful toggle. Tapping confirm finishes with
 * RESULT_OK and IS_CONFIRM set to true.
 */
package com.ixvevio.imgselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixvevio.imgselect.utils.SystemBarCompat;

import java.io.File;
import java.util.ArrayList;

/**
 * 大图预览：左右翻看图片，可在这里选中或取消；点确定时带 IS_CONFIRM 返回，由选择界面完成选择。
 */
public class PreviewActivity extends Activity {

    /**
     * Result extra that only the confirm button sets to true; the back button finishes without
     * calling setResult, so the caller then gets the default canceled result.
     */
    public static final String IS_CONFIRM = "is_confirm";

    // 图片可能很多，不经 Intent 传，直接交给预览界面；选中的列表与选择界面共用
    private static ArrayList<String> tempImages;
    private static ArrayList<String> tempSelectImages;

    private ArrayList<String> mImages;
    private ArrayList<String> mSelectImages;
    private boolean isSingle;
    private int mMaxCount;

    private TextView tvIndicator;
    private TextView tvConfirm;
    private TextView tvSelect;
    private View btnConfirm;
    private ViewPager vpImage;

    public static void openActivity(Activity activity, ArrayList<String> images, ArrayList<String> selectImages,
                                    boolean isSingle, int maxSelectCount, int position, int requestCode) {
        // Only references are stored, not copies; onCreate nulls these fields again, so each call
        // feeds exactly one launch.
        tempImages = images;
        tempSelectImages = selectImages;
        Intent intent = new Intent(activity, PreviewActivity.class);
        // The extra names here must match the keys read back in onCreate.
        intent.putExtra("max_select_count", maxSelectCount);
        intent.putExtra("is_single", isSingle);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImages = tempImages;
        mSelectImages = tempSelectImages;
        // Clearing the static fields means a later launch cannot pick up stale lists, and the
        // lists are not held after this screen is gone.
        tempImages = null;
        tempSelectImages = null;
        if (mImages == null) {
            finish();   // 进程被回收后重建，已没有可看的图片
            return;
        }
        setContentView(R.layout.activity_preview);
        SystemBarCompat.apply(this);
        isSingle = getIntent().getBooleanExtra("is_single", false);
        // Defaults to 0 when the extra is missing.
        mMaxCount = getIntent().getIntExtra("max_select_count", 0);

        tvIndicator = (TextView) findViewById(R.id.tv_indicator);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvSelect = (TextView) findViewById(R.id.tv_select);
        btnConfirm = findViewById(R.id.btn_confirm);
        vpImage = (ViewPager) findViewById(R.id.vp_image);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(IS_CONFIRM, true));
                finish();
            }
        });
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the path of the page now shown; the UI is refreshed only when the call
                // returns true, otherwise nothing changes.
                if (ImageSelectorActivity.toggleImage(PreviewActivity.this, mSelectImages,
                        mImages.get(vpImage.getCurrentItem()), isSingle, mMaxCount)) {
                    showSelect();
                }
            }
        });
        // Pages are built on demand, one full-size ImageView per path; ViewPager keeps only the
        // pages near the current one and hands the others to destroyItem.
        vpImage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself as the page key, so an identity check is
                // enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(PreviewActivity.this);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // fitCenter scales the file so the whole image stays visible inside the page.
                Glide.with(PreviewActivity.this).load(new File(mImages.get(position))).fitCenter().into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelect();
            }
        });
        // Moving to position 0 while already on page 0 fires no page change, so showSelect is also
        // called directly below.
        vpImage.setCurrentItem(getIntent().getIntExtra("position", 0));
        showSelect();
    }

    // 页码、当前图片是否选中、确定按钮上的数量
    private void showSelect() {
        int position = vpImage.getCurrentItem();
        // For example, position 2 of 5 images shows "3/5".
        tvIndicator.setText((position + 1) + "/" + mImages.size());
        boolean selected = mSelectImages.contains(mImages.get(position));
        tvSelect.setCompoundDrawablesWithIntrinsicBounds(selected ? R.drawable.icon_image_select : R.drawable.icon_image_un_select, 0, 0, 0);
        int count = mSelectImages.size();
        // Confirm stays disabled while nothing is selected; otherwise its text uses selector_send
        // with the number that confirmCount returns.
        btnConfirm.setEnabled(count > 0);
        tvConfirm.setText(count == 0 ? getString(R.string.selector_confirm)
                : getString(R.string.selector_send, ImageSelectorActivity.confirmCount(count, isSingle, mMaxCount)));
    }
}
