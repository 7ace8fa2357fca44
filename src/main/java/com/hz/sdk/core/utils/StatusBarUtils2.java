package com.hz.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 *     State bar processing utility
 *
 */
public final class StatusBarUtils2 {

    /**
     * Both tags are found with findViewWithTag, which matches by equals. TAG_OFFSET marks the view
     * whose top margin tracks the status bar, and TAG_STATUS_BAR marks the colored placeholder
     * view.
     */
    private static final String TAG_OFFSET = "TAG_OFFSET";
    private static final String TAG_STATUS_BAR = "TAG_STATUS_BAR";
    /**
     * This is the key for the keyed tag that records whether the margin is added. setTag(int,
     * Object) rejects keys whose top byte is below 2; -123 is 0xFFFFFF85, whose top byte 0xFF
     * passes.
     */
    private static final int TAG_KEY = -123;

    private StatusBarUtils2() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * True when FLAG_FULLSCREEN is clear in the window attributes.
     */
    public static boolean isNotFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    /**
     * Set the color of the status bar on the Window, above the API level 19
     *
     * @param window Window
     * @param color  状态栏颜色值
     * @return 生成一个和状态栏大小相同的矩形条
     */
    public static View setWindowStatusBarColor(Window window, int color) {
        return setWindowStatusBarColor(window, color, false);
    }

    /**
     * Sets the color of the status bar on the Activity, above the API level 19
     *
     * @param activity Activity
     * @param color    状态栏颜色值
     * @return 生成一个和状态栏大小相同的矩形条
     */
    public static View setActivityStatusBarColor(Activity activity, int color) {
        return setActivityStatusBarColor(activity, color, false);
    }

    /**
     * Sets the color of the status bar, Above the API level 19
     *
     * @param window             Window
     * @param color              状态栏颜色值
     * @param requestApplyInsets 为真时添加到DecorView上，否则添加到content上
     * @return 生成一个和状态栏大小相同的矩形条
     */
    public static View setWindowStatusBarColor(
            Window window, int color, boolean requestApplyInsets) {
        // Below API 19 nothing changes and null is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return null;
        }
        // The bar is made transparent first so the placeholder view's color shows through.
        transparentStatusBar(window);
        return applyStatusBarColor(window, color, requestApplyInsets);
    }

    /**
     * Sets the color of the status bar on the activity, above the API level 19
     *
     * @param activity           Activity
     * @param color              状态栏颜色值
     * @param requestApplyInsets 为真时添加到DecorView上，否则添加到content上
     * @return 设置透明状态栏且有颜色的statusBarView
     */
    public static View setActivityStatusBarColor(
            Activity activity, int color, boolean requestApplyInsets) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return null;
        }
        transparentStatusBar(activity);
        return applyStatusBarColor(activity, color, requestApplyInsets);
    }

    /**
     * Set the transparent status bar on the Activity, above the API level 19
     *
     * @param activity Activity
     */
    public static void transparentStatusBar(Activity activity) {
        transparentStatusBar(activity.getWindow());
    }

    /**
     * Set the transparent status bar on Window, above the API level 19
     *
     * @param window Window
     */
    public static void transparentStatusBar(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // On 21+, content is laid out under the bar and the window draws a transparent bar
        // background. On 19–20, only the translucent flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            systemUiVisibility |=
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Android 4.4: use the translucent status bar flag
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    //Adds the status bar height to the view's topMargin
    public static void addTopMargin(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Mark the view as the offset view
        view.setTag(TAG_OFFSET);

        Object marginAdded = view.getTag(TAG_KEY);
        // The keyed flag makes repeat calls add the margin once. For example, topMargin 10 with a
        // 24px bar becomes 34, not 58.
        if (marginAdded != null && (Boolean) marginAdded) {
            return;
        }

        // The view's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin + getStatusBarHeight(),
                layoutParams.rightMargin,
                layoutParams.bottomMargin);
        view.setTag(TAG_KEY, true);
    }

    //Removes the status bar height from the view's topMargin
    public static void removeTopMargin(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        // Subtracts only after a matching add, so calling remove alone leaves the margin
        // untouched. The bar height is read again and is assumed unchanged.
        Object marginAdded = view.getTag(TAG_KEY);
        if (marginAdded != null && (Boolean) marginAdded) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin - getStatusBarHeight(),
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin);
            view.setTag(TAG_KEY, false);
        }
    }

    //Sets the status bar to display on the Activity
    public static void setStatusBarVisible(Activity activity, boolean show) {
        setStatusBarVisible(activity.getWindow(), show);
    }

    //Sets the status bar display on the Window
    public static void setStatusBarVisible(Window window, boolean show) {
        // Both lookups search the decor view, so they find a placeholder whether it was added to
        // the decor or to content, which lies inside it.
        if (show) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            showStatusBarView(window);
            applyOffsetMargin(window);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hideStatusBarView(window);
            removeOffsetMargin(window);
        }
    }

    /**
     * Checks and returns whether the activity status bar is light
     *
     * @param activity Activity
     * @return true: light status bar，false: no light status bar
     */
    public static boolean isLightStatusBar(Activity activity) {
        return isLightStatusBar(activity.getWindow());
    }

    /**
     * Check whether Window status bar is bright
     *
     * @param window Window
     * @return true: 是，false: 否
     */
    public static boolean isLightStatusBar(Window window) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; below that this is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return (window.getDecorView().getSystemUiVisibility()
                    & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                    != 0;
        }
        return false;
    }

    /**
     * Set up the status bar to light or not
     *
     * @param activity Activity
     * @param isLight  Whether the status bar is brighter
     */
    public static void setLightStatusBar(Activity activity, boolean isLight) {
        setLightStatusBar(activity.getWindow(), isLight);
    }

    /**
     * Sets the Window status bar to light or not
     *
     * @param window  Window
     * @param isLight 状态栏是否是亮的
     */
    public static void setLightStatusBar(final Window window, final boolean isLight) {
        // No-op below API 23. Only the light flag is toggled; all other visibility bits are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final View decorView = window.getDecorView();
            final int vis = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(
                    isLight ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Returns the ActionBar height defined by the current theme
     *
     * @param context Context
     * @return ActionBar Height size, or 0 if the theme does not define it
     */
    public static int getActionBarSize(Context context) {
        TypedValue typedValue = new TypedValue();
        // Returns 0 when the theme has no actionBarSize. Pixels are computed with the system
        // display metrics, not the context's.
        if (context.getTheme()
                .resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            // Convert the complex dimension value to px
            return TypedValue.complexToDimensionPixelSize(
                    typedValue.data, Resources.getSystem().getDisplayMetrics());
        } else {
            return 0;
        }
    }

    /**
     * Apply the status bar color on the Activity
     *
     * @param activity           Activity
     * @param color              状态栏颜色值
     * @param requestApplyInsets 为真时添加到DecorView上，否则添加到content上
     * @return 生成一个和状态栏大小相同的矩形条
     */
    private static View applyStatusBarColor(
            Activity activity, int color, boolean requestApplyInsets) {
        return applyStatusBarColor(activity.getWindow(), color, requestApplyInsets);
    }

    /**
     * Set the color of the status bar on the Window
     *
     * @param window             Window
     * @param color              状态栏颜色值
     * @param requestApplyInsets 为真时添加到DecorView上，否则添加到content上
     * @return 生成一个和状态栏大小相同的矩形条
     */
    private static View applyStatusBarColor(
            Window window, int color, boolean requestApplyInsets) {
        // An existing placeholder is searched only within the chosen parent. Switching
        // requestApplyInsets between calls can therefore add a second one.
        ViewGroup parent =
                requestApplyInsets
                        ? (ViewGroup) window.getDecorView()
                        : (ViewGroup) window.findViewById(android.R.id.content);
        View fakeStatusBarView = parent.findViewWithTag(TAG_STATUS_BAR);
        if (fakeStatusBarView != null) {
            // An existing placeholder is reused, made visible again if hidden and recolored.
            if (fakeStatusBarView.getVisibility() == View.GONE) {
                fakeStatusBarView.setVisibility(View.VISIBLE);
            }
            fakeStatusBarView.setBackgroundColor(color);
        } else {
            fakeStatusBarView = createStatusBarView(window.getContext(), color);
            // Appended as the last child, so it is drawn above earlier children at the parent's
            // top.
            parent.addView(fakeStatusBarView);
        }
        return fakeStatusBarView;
    }

    /**
     * Creates the view whose height is the status bar
     *
     * @param context 上下文
     * @param color   颜色值
     * @return 生成一个和状态栏大小相同的矩形条
     */
    private static View createStatusBarView(Context context, int color) {
        View statusBarView = new View(context);
        statusBarView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        statusBarView.setBackgroundColor(color);
        statusBarView.setTag(TAG_STATUS_BAR);
        return statusBarView;
    }

    //Hide the status bar view on the Activity
    private static void hideStatusBarView(Activity activity) {
        hideStatusBarView(activity.getWindow());
    }

    // Hides the status bar view on the Window
    private static void hideStatusBarView(Window window) {
        // No-op when no placeholder was ever added.
        ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
        View fakeStatusBarView = decorViewGroup.findViewWithTag(TAG_STATUS_BAR);
        if (fakeStatusBarView == null) {
            return;
        }
        fakeStatusBarView.setVisibility(View.GONE);
    }

    //Showing the status bar view on the Window
    private static void showStatusBarView(Window window) {
        ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
        View fakeStatusBarView = decorViewGroup.findViewWithTag(TAG_STATUS_BAR);
        if (fakeStatusBarView == null) {
            return;
        }
        fakeStatusBarView.setVisibility(View.VISIBLE);
    }

    //Removes the status bar height margin from the offset view on the Window
    private static void removeOffsetMargin(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Only the first view tagged TAG_OFFSET in the tree is affected.
        View fakeOffsetView = window.getDecorView().findViewWithTag(TAG_OFFSET);
        if (fakeOffsetView == null) {
            return;
        }
        removeTopMargin(fakeOffsetView);
    }

    //Applies the status bar height margin to the offset view on the Window
    private static void applyOffsetMargin(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        View fakeOffsetView = window.getDecorView().findViewWithTag(TAG_OFFSET);
        if (fakeOffsetView == null) {
            return;
        }
        addTopMargin(fakeOffsetView);
    }

    //Get the status bar height of the status bar
    public static int getStatusBarHeight() {
        // getDimensionPixelSize throws Resources.NotFoundException if the id lookup returns 0.
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        //Get status bar height
        return resources.getDimensionPixelSize(resourceId);
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
