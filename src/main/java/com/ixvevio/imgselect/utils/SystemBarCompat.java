/*
 * Paints the status and navigation bars a fixed dark gray. On API 30 and up it lets the window
 * draw edge to edge and pads the content view and the top and bottom bars by the system insets.
 * apply records each view's starting padding and height once, and the insets listener recomputes
 * from those recorded values on every dispatch, so repeated dispatches don't add up.
 * setStatusBarVisible shows or hides only the status bar, using the insets controller on API 30
 * and up and legacy UI flags below that.
 */
package com.ixvevio.imgselect.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import com.ixvevio.imgselect.R;

/**
 * 系统栏颜色与窗口内边距的兼容处理。
 */
public final class SystemBarCompat {
    private static final int BAR_COLOR = Color.rgb(55, 60, 61);

    private SystemBarCompat() {
    }

    /**
     * Must run after the activity's content view is set, because it looks the bars up by id. If
     * the content view or top bar is missing, only the colors are applied.
     */
    public static void apply(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(BAR_COLOR);
        window.setNavigationBarColor(BAR_COLOR);
        clearLightStatusBar(window);
        // Below API 30 the window still fits system windows, so no inset handling is installed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return;

        window.setDecorFitsSystemWindows(false);
        final View contentView = activity.findViewById(android.R.id.content);
        final View topBar = activity.findViewById(R.id.rl_top_bar);
        final View bottomBar = activity.findViewById(R.id.rl_bottom_bar);
        if (contentView == null || topBar == null) return;

        final int contentPaddingLeft = contentView.getPaddingLeft();
        final int contentPaddingRight = contentView.getPaddingRight();
        final int topPaddingTop = topBar.getPaddingTop();
        // The bottom bar is optional: when it is null, its padding and height are taken as 0 and
        // the listener skips it.
        final int bottomPaddingBottom = bottomBar == null ? 0 : bottomBar.getPaddingBottom();
        // MATCH_PARENT and WRAP_CONTENT are negative, so updateBar does not change the height of
        // such bars and only pads them.
        final int topBarHeight = topBar.getLayoutParams().height;
        final int bottomBarHeight = bottomBar == null ? 0 : bottomBar.getLayoutParams().height;

        contentView.setOnApplyWindowInsetsListener((view, insets) -> {
            Insets statusInsets = insets.getInsets(
                    WindowInsets.Type.statusBars() | WindowInsets.Type.displayCutout());
            Insets navigationInsets = insets.getInsets(
                    WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());
            // Each side uses the larger of the status-or-cutout and navigation-or-cutout insets.
            // For example, left insets of 0 and 48 pad the content's left edge by 48 plus its
            // original padding.
            int horizontalLeftInset = Math.max(statusInsets.left, navigationInsets.left);
            int horizontalRightInset = Math.max(statusInsets.right, navigationInsets.right);
            view.setPadding(contentPaddingLeft + horizontalLeftInset,
                    view.getPaddingTop(),
                    contentPaddingRight + horizontalRightInset,
                    view.getPaddingBottom());
            updateBar(topBar, topBarHeight, topPaddingTop, statusInsets.top, true);
            if (bottomBar != null) {
                updateBar(bottomBar, bottomBarHeight, bottomPaddingBottom,
                        navigationInsets.bottom, false);
            }
            // Returning the insets unconsumed lets child views still receive them.
            return insets;
        });
        // Forces a first dispatch so the padding is applied without waiting for insets to change.
        contentView.requestApplyInsets();
    }

    /**
     * Grows a fixed-height bar by the inset and moves its content inward. For a 56px top bar with
     * a 24px status inset, the height becomes 80 and the top padding becomes the original plus 24.
     */
    private static void updateBar(View bar, int originalHeight, int originalPadding,
                                  int barInset, boolean topBar) {
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        if (originalHeight > 0) {
            params.height = originalHeight + barInset;
            bar.setLayoutParams(params);
        }
        if (topBar) {
            bar.setPadding(bar.getPaddingLeft(), originalPadding + barInset,
                    bar.getPaddingRight(), bar.getPaddingBottom());
        } else {
            bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop(),
                    bar.getPaddingRight(), originalPadding + barInset);
        }
    }

    public static void setStatusBarVisible(Activity activity, boolean visible) {
        View decorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = decorView.getWindowInsetsController();
            if (insetsController != null) {
                if (visible) {
                    insetsController.show(WindowInsets.Type.statusBars());
                } else {
                    // With this behavior, a swipe shows the hidden bar only briefly before it
                    // hides again.
                    insetsController.setSystemBarsBehavior(
                            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    insetsController.hide(WindowInsets.Type.statusBars());
                }
            }
        } else if (visible) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Clearing the light-status flag keeps the status icons light against the dark bar color.
     */
    private static void clearLightStatusBar(Window window) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
