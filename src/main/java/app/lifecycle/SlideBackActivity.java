/*
 * Base activity that adds an optional slide-back gesture panel, keeps per-instance transition
 * animation ids, and reacts to multi-window, orientation and new-intent events. Callers stage
 * animation ids in static fields with setPendingAnimations. shiftPendingAnimations copies them
 * into instance fields in onCreate and onNewIntent, and applyEnterAnimation and finish each use
 * them once. When mSlideBackEnabled is set before onPostCreate, a SlidePanelHelper wraps the
 * content view, and its panel listener can call slideBackground to shift the content of the
 * activity just below this one. The intent listener list, the pending animations and the toast
 * flag are static, so every instance shares them.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Toast;

import com.baidu.searchbox.widget.NovelCustomNovelSlidingPanelLayout;
import com.baidu.searchbox.widget.NovelSlidingPaneLayout;
import com.baidu.searchbox.widget.TouchInterceptor;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.ad.inner.components.runtime.core.RuntimeHolder;
import app.context.AppContext;
import app.core.novel.feature.task.base.NovelUtils;
import app.novel.config.SdkProvider;
import app.novel.slide.ActivityLifecycleTracker;
import app.novel.slide.SlideBackTask;
import app.novel.slide.SlidePanelHelper;

import base.app.activity.util.ActivityStack;
import host.plugin.ui.base.HostActivity;
import union.novel.search.skin.theme.listener.NightModeListener;

/**
 * Activity base that supports a slide-back gesture and handles
 * multi-window / split-screen mode changes.
 */
public class SlideBackActivity extends HostActivity implements NightModeListener {

    // ---- intent listeners (static list shared across activities) ----

    public static ArrayList<IntentListener> mIntentListeners = new ArrayList<IntentListener>();

    /**
     * Each listener receives the intent passed to onNewIntent of any instance, typed as Object.
     */
    public interface IntentListener {
        void onIntent(Object intent);
    }

    // ---- pending animation config ----

    public static int sPendingEnterAnim = 0;
    /**
     * The staged ids are written by setPendingAnimations and cleared by shiftPendingAnimations. A
     * zero in a slot means no override for that slot.
     */
    public static int sPendingEnterExitAnim = 0;
    public static int sPendingFinishEnterAnim = 0;
    public static int sPendingFinishExitAnim = 0;

    // ---- instance state ----

    public int mEnterAnim = 0;
    /**
     * Each enter pair and finish pair is reset to zero once it is applied, so a transition runs at
     * most once per assignment.
     */
    public int mEnterExitAnim = 0;
    public int mFinishEnterAnim = 0;
    public int mFinishExitAnim = 0;

    /**
     * When true (the default), onAttachedToWindow registers the slide listener whatever the
     * winAccelerate extra says.
     */
    public boolean mMultiWindowModeChangeSupport = true;
    /**
     * This flag is read only in onPostCreate, so it must be set before that callback to take
     * effect.
     */
    public boolean mSlideBackEnabled = false;
    public SlidePanelHelper mSlidePanelHolder;
    public SwipeBackLayer mSwipeBackLayer;
    /**
     * Starts from SlideBackTask.enabledOnStart and is recomputed in onBackgroundStateChanged. It
     * gates applyFinishAnimation and onSlideFinished.
     */
    public boolean mSlideBackActive = SlideBackTask.enabledOnStart;
    /**
     * When true, the gesture may be enabled even if this activity is the task root.
     */
    public boolean mSlideBackFromRoot = false;
    public TouchInterceptor mSlideListener;
    public NovelSlidingPaneLayout.PanelSlideListener mPanelCallback;
    public NovelSlidingPaneLayout.PanelSlideListener mPanelCallbackSecond;
    /**
     * Passed to the layout's setTranslucentMode in onPostCreate.
     */
    public boolean mIsTranslucent = false;

    // token under which this activity is registered in ActivityRegistry
    public final Object mDestroyLock = new Object();

    /**
     * This flag is process-wide, so once the toast has shown, other activities entering
     * multi-window mode do not show it again until the flag is reset.
     */
    public static boolean sHasShownMultiWindowToast = false;

    /**
     * Caches the activity below this one. slideBackground resolves it again whenever the reference
     * is null or has been cleared.
     */
    public WeakReference<Activity> mBackActivityRef;

    // ---- compatibility wrappers ----

    @Override
    public int checkSelfPermission(String permission) {
        // Below API 23 permissions are granted at install time, so the check reports granted
        // without asking the platform.
        if (Build.VERSION.SDK_INT >= 23) {
            return super.checkSelfPermission(permission);
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition takes effect only right after finish, so it follows
        // super.finish. The ids are then zeroed, so a second finish call does not reapply them.
        if (mFinishEnterAnim != 0 || mFinishExitAnim != 0) {
            overridePendingTransition(mFinishEnterAnim, mFinishExitAnim);
            mFinishEnterAnim = 0;
            mFinishExitAnim = 0;
        }
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    /** Translates the content of the activity below this one during a slide-back gesture. */
    public final void slideBackground(float offset) {
        try {
            // The second-to-last entry of the tracker's stack is taken as the activity below the
            // top. For a stack [A, B, C] of size 3, index 1 gives B. With fewer than two entries
            // the reference wraps null, and the lookup repeats on the next call.
            if (mBackActivityRef == null || mBackActivityRef.get() == null) {
                Activity below = null;
                ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
                if (tracker != null && !tracker.activityStack.isEmpty()) {
                    if (tracker.activityStack.size() >= 2) {
                        below = tracker.activityStack.get(tracker.activityStack.size() - 2).get();
                    }
                }
                mBackActivityRef = new WeakReference<Activity>(below);
            }
            if (mBackActivityRef.get() != null) {
                // keep the activity below in place when it is the same screen as the top one
                Activity current = ActivityStack.getCurrentActivity();
                Activity back = mBackActivityRef.get();
                // When the top activity and the one below share a local class name, the one below
                // is put back at x = 0 instead of being moved.
                if (current != null && back != null
                        && current.getLocalClassName().equals(back.getLocalClassName())) {
                    setContentTranslation(back, 0);
                    return;
                }
                setContentTranslation(back, offset);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void convertFromTranslucent() {
        try {
            // Calls Activity's hidden convertFromTranslucent by reflection. Any failure is printed
            // and the call does nothing.
            Method convertFromTranslucent = Activity.class.getDeclaredMethod("convertFromTranslucent");
            convertFromTranslucent.setAccessible(true);
            convertFromTranslucent.invoke(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the enter ids that shiftPendingAnimations set in onCreate.
        applyEnterAnimation();
        String accelerate = "0";
        if ((getIntent() != null) && getIntent().hasExtra("winAccelerate")) {
            accelerate = getIntent().getStringExtra("winAccelerate");
        }
        // A winAccelerate extra of "1" forces registration even when the support flag is false. A
        // missing extra counts as "0".
        if (mMultiWindowModeChangeSupport || TextUtils.equals("1", accelerate)) {
            View contentView = findViewById(android.R.id.content);
            if (contentView != null) {
                ActivityStack.registerSlideListener(new AdExposureHost(this));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSlidePanelHolder != null) {
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Every other value, undefined
            // included, counts as portrait.
            boolean isPortrait = newConfig.orientation != 2;
            NovelSlidingPaneLayout layout = mSlidePanelHolder.layout;
            if (layout instanceof NovelCustomNovelSlidingPanelLayout) {
                ((NovelCustomNovelSlidingPanelLayout) layout).setPortrait(isPortrait);
            }
        }
    }

    /**
     * Shows a toast the first time multi-window mode is entered. Leaving
     * multi-window mode resets that flag, except on the listed Huawei models.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // The toast appears only on the first entry into multi-window mode while the shared flag
        // is clear.
        if (isInMultiWindowMode && !sHasShownMultiWindowToast) {
            Toast.makeText(getApplicationContext(), R.string.androidn_multiwindow_user_toast, Toast.LENGTH_LONG).show();
            sHasShownMultiWindowToast = true;
        } else if (!isInMultiWindowMode) {
            String[] hwDevice = new String[] {
                    "RLI-AN00",
                    "RLI-N29",
                    "TAH-AN00",
                    "TAH-N29",
                    "TAH-AN00m",
                    "RHA-AN00m",
                    "TET-AN00",
            };
            // The manufacturer test ignores case, and so does the model match. On a matching
            // device the flag stays set after leaving multi-window mode. Elsewhere it is cleared,
            // so the next entry shows the toast again.
            boolean isHuawei = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
            boolean hasBug = false;
            if (isHuawei) {
                for (String model : hwDevice) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        hasBug = true;
                        break;
                    }
                }
            }
            if (!hasBug) {
                sHasShownMultiWindowToast = false;
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mSlideBackEnabled) {
            int orientation = getResources().getConfiguration().orientation;
            boolean isPortrait = orientation != 2;
            // Parsed as (mSlideBackFromRoot || !isTaskRoot()) ? isPortrait : false. For example, a
            // task root with mSlideBackFromRoot false cannot slide even in portrait. A non-root
            // activity in landscape cannot slide either.
            boolean canSlide = mSlideBackFromRoot || !isTaskRoot() ? isPortrait : false;
            // The screen width in pixels is handed to SlideBackPanelListener under this name.
            int activityId = getResources().getDisplayMetrics().widthPixels;
            mSlidePanelHolder = new SlidePanelHelper();
            mSlidePanelHolder.attach(this, findViewById(android.R.id.content));
            mSlidePanelHolder.setSlideable(canSlide);
            boolean registryEnabled = true;
            NovelSlidingPaneLayout layout = mSlidePanelHolder.layout;
            // The slide-enabled, translucent and attach steps apply only when the helper's layout
            // is the custom subclass. Each step reads the layout from the helper again.
            if (layout instanceof NovelCustomNovelSlidingPanelLayout) {
                ((NovelCustomNovelSlidingPanelLayout) layout).setSlideEnabled(registryEnabled);
            }
            layout = mSlidePanelHolder.layout;
            if (layout instanceof NovelCustomNovelSlidingPanelLayout) {
                layout.setTranslucentMode(mIsTranslucent);
            }
            layout = mSlidePanelHolder.layout;
            if (layout instanceof NovelCustomNovelSlidingPanelLayout) {
                layout.attachActivity(this);
            }
            // mSlideListener comes from configureSlideBack and stays null if only
            // setSlideBackEnabled was used.
            mSlidePanelHolder.setInterceptor(mSlideListener);
            SlideBackPanelListener slidePanelListener = new SlideBackPanelListener(this, activityId);
            layout = mSlidePanelHolder.layout;
            if (layout != null) {
                layout.setPanelSlideListener(slidePanelListener);
            }
        }
        // Runs whether or not slide-back was set up. It has an effect only while mSlideBackActive
        // is true.
        applyFinishAnimation();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        // The short-circuit skips the super call below API 23 and returns false there.
        return Build.VERSION.SDK_INT >= 23 && super.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * The next instance to run shiftPendingAnimations, in onCreate or onNewIntent, takes over
     * these ids.
     */
    public static void setPendingAnimations(int enterAnim, int enterExitAnim, int finishEnterAnim, int finishExitAnim) {
        sPendingEnterAnim = enterAnim;
        sPendingEnterExitAnim = enterExitAnim;
        sPendingFinishEnterAnim = finishEnterAnim;
        sPendingFinishExitAnim = finishExitAnim;
    }

    // takes over the pending static animation config and clears it
    public void shiftPendingAnimations() {
        // A pair is copied only if one of its two ids is nonzero, so a zero staged pair keeps ids
        // set earlier through setEnterExitAnimations. All four statics are cleared anyway, so one
        // activity uses up the staging.
        if (sPendingEnterAnim != 0 || sPendingEnterExitAnim != 0) {
            mEnterAnim = sPendingEnterAnim;
            mEnterExitAnim = sPendingEnterExitAnim;
        }
        if (sPendingFinishEnterAnim != 0 || sPendingFinishExitAnim != 0) {
            mFinishEnterAnim = sPendingFinishEnterAnim;
            mFinishExitAnim = sPendingFinishExitAnim;
        }
        sPendingEnterAnim = 0;
        sPendingEnterExitAnim = 0;
        sPendingFinishEnterAnim = 0;
        sPendingFinishExitAnim = 0;
    }

    public final void applyEnterAnimation() {
        if (mEnterAnim != 0 || mEnterExitAnim != 0) {
            overridePendingTransition(mEnterAnim, mEnterExitAnim);
            mEnterAnim = 0;
            mEnterExitAnim = 0;
        }
    }

    /**
     * Sets the instance ids directly. A later shiftPendingAnimations with a nonzero staged pair
     * replaces the matching pair.
     */
    public void setEnterExitAnimations(int enterAnim, int enterExitAnim, int finishEnterAnim, int finishExitAnim) {
        mEnterAnim = enterAnim;
        mEnterExitAnim = enterExitAnim;

        mFinishEnterAnim = finishEnterAnim;
        mFinishExitAnim = finishExitAnim;
    }

    public void setSlideBackEnabled(boolean enabled) {
        mSlideBackEnabled = enabled;
    }

    public void configureSlideBack(boolean enabled, TouchInterceptor slideListener) {
        mSlideBackEnabled = enabled;
        mSlideListener = slideListener;
    }

    /**
     * Acts only up to API 23. By reflection it calls setDrawDuringWindowsAnimating(true) on the
     * parent of the decor's root view. Exceptions are printed and ignored.
     */
    public final void fixWindowAnimationDrawOnce(View decorView) {
        if (Build.VERSION.SDK_INT > 23) {
            return;
        }
        try {
            ViewParent parent = decorView.getRootView().getParent();
            Method drawDuringWindowsAnimating = parent.getClass().getDeclaredMethod("setDrawDuringWindowsAnimating", boolean.class);
            drawDuringWindowsAnimating.setAccessible(true);
            drawDuringWindowsAnimating.invoke(parent, Boolean.TRUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether RuntimeHolder has an app context, not the value of mSlideBackEnabled. In
     * onCreate this result gates the settings refresh, the extras check and listener registration,
     * and in onDestroy it gates unregistration.
     */
    public boolean isSlideBackEnabled() {
        return RuntimeHolder.getInstance().hasAppContext();
    }

    public void onBackgroundStateChanged(boolean hasAnyVisibleActivity) {
        // When no activity is visible, an existing layer is dismissed and dropped, so the next
        // applyFinishAnimation builds a new one.
        if (!hasAnyVisibleActivity && mSlideBackActive && mSwipeBackLayer != null) {
            mSwipeBackLayer.dismiss();
            mSwipeBackLayer = null;
        }
        // Active only if enabled at start and some activity is visible.
        mSlideBackActive = SlideBackTask.enabledOnStart &&
                hasAnyVisibleActivity;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
    }

    /**
     * Shows the swipe-back layer through applyFinishAnimation while active, whatever the value of
     * finishing.
     */
    public void onSlideFinished(boolean finishing) {
        if (mSlideBackActive) {
            applyFinishAnimation();
        }
    }

    public boolean isSlideBackActive() {
        return mSlideBackActive;
    }

    public void applyFinishAnimation() {
        if (mSlideBackActive) {
            // The layer is created lazily and reused until onBackgroundStateChanged drops it.
            if (mSwipeBackLayer == null) {
                mSwipeBackLayer = new SwipeBackLayer(this);
            }
            mSwipeBackLayer.show();
        }
    }

    /**
     * Returns silently when the activity, its window, the decor or the content view is missing.
     * setX sets an absolute position, so an offset of 0 restores the original place.
     */
    public final void setContentTranslation(Activity activity, float offset) {
        if (activity == null || activity.getWindow() == null
                || activity.getWindow().getDecorView() == null) {
            return;
        }
        View content = activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        content.setX(offset);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isSlideBackEnabled()) {
            RuntimeHolder.getInstance().refreshSettings();
        }
        // beginTransition runs before super.onCreate, and the mode it returns is handed to
        // bindTransition after it, so the two calls must stay in this order around super.
        int mode = ActivityStack.beginTransition(this);
        super.onCreate(savedInstanceState);
        ActivityStack.bindTransition(this, mode);
        if (isSlideBackEnabled()) {
            // When this returns true the method exits early. That skips shifting the pending
            // animations, registering the listener and handling the scheme.
            if (AppContext.finishIfNoExtras(this)) {
                return;
            }
            shiftPendingAnimations();
            // mDestroyLock serves as the registration key, so onDestroy can unregister with the
            // same object.
            SdkProvider.registerListener(mDestroyLock, this);
            NovelUtils.handleNextScheme(this, getIntent());
        }
    }

    @Override
    public void onDestroy() {
        if (isSlideBackEnabled()) {
            SdkProvider.unregisterListener(mDestroyLock);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes long presses of the menu key before super sees them.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress()) {
            return true; // consume long presses of the menu key
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent does not attach the window again, so the staged ids are taken and applied
        // right here.
        shiftPendingAnimations();
        applyEnterAnimation();

        NovelUtils.handleNextScheme(this, intent);
        if (mIntentListeners != null) {
            ArrayList<IntentListener> aryList;
            // The list is copied under its lock. Listeners then run outside the lock, and a
            // listener that changes the list during the loop cannot break the iteration.
            synchronized (mIntentListeners) {
                aryList = new ArrayList<IntentListener>(mIntentListeners);
            }
            for (IntentListener listener : aryList) {
                listener.onIntent(intent);
            }
        }
    }

    /**
     * Static accessors give helper classes access to the panel callbacks, the panel holder and the
     * slide methods of a given instance.
     */
    public static NovelSlidingPaneLayout.PanelSlideListener getPanelCallback(SlideBackActivity activity) {
        return activity.mPanelCallback;
    }

    public static NovelSlidingPaneLayout.PanelSlideListener getSecondPanelCallback(SlideBackActivity activity) {
        return activity.mPanelCallbackSecond;
    }

    public static void fixWindowAnimationDrawOnceFor(SlideBackActivity activity, View contentView) {
        activity.fixWindowAnimationDrawOnce(contentView);
    }

    public static void slideBackgroundFor(SlideBackActivity activity, float offset) {
        activity.slideBackground(offset);
    }

    public static SlidePanelHelper getSlidePanelHolder(SlideBackActivity activity) {
        return activity.mSlidePanelHolder;
    }
}
