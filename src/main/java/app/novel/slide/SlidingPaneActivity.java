/*
 * Hosts screens that can be closed with a sliding-pane swipe, and manages the window animations
 * played when they open and close. onCreate brackets the base creation with ActivityStack
 * transition calls. When the runtime has an app context, it then moves the static pending
 * animation ids into this instance's fields. onAttachedToWindow and onNewIntent play the resume
 * pair and finish plays the finish pair, and each pair is zeroed after use. onPostCreate builds a
 * SlidePanelHelper around the content view only when slideEnabled was set beforehand, and
 * updateSlideOffset shifts the content view of the activity beneath horizontally. The static
 * animation ids, the toast flag and intentListeners are shared by all instances.
 */
package app.novel.slide;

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
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.baidu.searchbox.widget.NovelCustomNovelSlidingPanelLayout;
import com.baidu.searchbox.widget.NovelSlidingPaneLayout;
import com.baidu.searchbox.widget.TouchInterceptor;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.novel.config.SdkProvider;
import app.ad.inner.components.runtime.core.RuntimeHolder;
import base.app.activity.util.ActivityStack;
import host.plugin.ui.base.HostActivity;
import union.novel.search.skin.theme.listener.NightModeListener;

import app.context.AppContext;
import app.core.novel.feature.task.base.NovelUtils;

public class SlidingPaneActivity extends HostActivity implements NightModeListener {
    public interface IntentListener {
        void onIntent(Object o);
    }

    /**
     * Static pending animation ids, set by setPendingAnimations before a launch. The next instance
     * that runs resetPendingAnimations copies the nonzero pairs into its own fields and clears all
     * four, so a pair reaches one activity only.
     */
    public static int enterAnimA = 0;
    public static int enterAnimB = 0;
    public static int exitAnimA = 0;
    public static int exitAnimB = 0;
    /**
     * Called with each new intent in onNewIntent. The list is copied under its own lock and the
     * copy is iterated, so a listener may add or remove entries while it is being called.
     */
    public static ArrayList<IntentListener> intentListeners = new ArrayList<IntentListener>();
    /**
     * applyPendingTransition plays the resume pair and finish plays the finish pair. A pair of
     * zeros means no transition is overridden.
     */
    public int resumeEnterAnim = 0;
    public int resumeExitAnim = 0;
    public int finishEnterAnim = 0;
    public int finishExitAnim = 0;

    /**
     * Together with the "winAccelerate" intent extra, this decides whether onAttachedToWindow
     * registers a SlideOffsetListener.
     */
    public boolean supportSlide = true;
    public TouchInterceptor transitionCallback;
    public SlidePanelHelper helper;
    /**
     * Must be set through setSlideEnabled or setSlideConfig before onPostCreate, the only place
     * the helper is built.
     */
    public boolean slideEnabled = false;
    public NovelSlidingPaneLayout.PanelSlideListener slidePanelListener;
    public NovelSlidingPaneLayout.PanelSlideListener panelListener;
    public boolean startedFromBack = false;
    public boolean translucent = false;
    /**
     * Created lazily by initSlideBack, and cancelled and dropped by setSlideActive(false).
     */
    public SlideBackTask pendingSlideBack;
    /**
     * Static, so the multi-window toast appears once across all instances until leaving
     * multi-window mode resets the flag.
     */
    public static boolean multiWindowToastShown = false;
    /**
     * Identity key for SdkProvider registration; onDestroy passes the same object to unregister.
     */
    public final Object destroyToken = new Object();
    public boolean slideActive;
    /**
     * Cached weak reference to the activity beneath this one. It is rebuilt whenever it is empty
     * or its referent has been collected.
     */
    public WeakReference<Activity> previousActivityRef;

    public SlidingPaneActivity() {
        // Starts from SlideBackTask.enabledOnStart, so slide-back begins off for every instance
        // when that flag is false.
        slideActive = SlideBackTask.enabledOnStart;
    }

    public void setSlideEnabled(boolean enabled) {
        slideEnabled = enabled;
    }

    /**
     * Static forwarders that take the activity explicitly; each reads one field or calls the
     * matching instance method.
     */
    public static NovelSlidingPaneLayout.PanelSlideListener getSlidePanelListener(SlidingPaneActivity activity) {
        return activity.slidePanelListener;
    }

    public static NovelSlidingPaneLayout.PanelSlideListener getPanelListener(SlidingPaneActivity activity) {
        return activity.panelListener;
    }

    public static void enableDrawDuringAnimating(SlidingPaneActivity activity, View view) {
        activity.allowDrawDuringAnimating(view);
    }

    public static void applySlideOffset(SlidingPaneActivity activity, float slideOffset) {
        activity.updateSlideOffset(slideOffset);
    }

    public static void setPendingAnimations(int enterA, int enterB, int exitA, int exitB) {
        enterAnimA = enterA;
        enterAnimB = enterB;
        exitAnimA = exitA;
        exitAnimB = exitB;
    }

    public static SlidePanelHelper getHelper(SlidingPaneActivity activity) {
        return activity.helper;
    }

    /**
     * Returns at once while slideActive is false. Otherwise it reuses any existing SlideBackTask
     * and calls start on it again, so repeated calls do not create duplicate tasks.
     */
    public void initSlideBack() {
        if (!slideActive) {
            return;
        }

        if (pendingSlideBack == null) {
            pendingSlideBack = new SlideBackTask(this);
        }
        pendingSlideBack.start();
    }

    /**
     * Slide and SDK setup are gated on this. onCreate and onDestroy each check it, so registration
     * and unregistration pair up only if the answer stays the same between them.
     */
    public boolean isSlideSupported() {
        return RuntimeHolder.getInstance().hasAppContext();
    }

    public boolean isSlideEnabled() {
        return slideActive;
    }

    @Override
    public int checkSelfPermission(String permission) {
        // Below API 23, permissions are granted at install, so every permission reports granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return super.checkSelfPermission(permission);
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    /** Night mode changed; the novel screens restyle themselves in their own hooks. */
    @Override
    public void onNightModeChanged(boolean isNightMode) {
    }

    public void onSlideActiveChanged(boolean active) {
        // The argument is ignored; the current slideActive field decides whether slide-back
        // starts.
        if (slideActive) {
            initSlideBack();
        }
    }

    public void setSlideActive(boolean active) {
        // The running task is cancelled only on a change from true to false. The stored value is
        // ANDed with enabledOnStart, so setSlideActive(true) cannot turn slide on while that flag
        // is off.
        if (!active && this.slideActive && pendingSlideBack != null) {
            pendingSlideBack.cancel();
            pendingSlideBack = null;
        }
        this.slideActive = SlideBackTask.enabledOnStart && active;
    }


    public final void applyPendingTransition() {
        // Example: after resetPendingAnimations copies enterAnimA=5 and enterAnimB=0, this
        // overrides with (5, 0) once and zeroes both fields. A later call does nothing unless new
        // ids are set.
        if (resumeEnterAnim != 0 || resumeExitAnim != 0) {
            overridePendingTransition(resumeEnterAnim, resumeExitAnim);
            resumeEnterAnim = 0;
            resumeExitAnim = 0;
        }
    }

    public void setAllAnimations(int resumeEnterAnim, int resumeExitAnim, int finishEnterAnim, int finishExitAnim) {
        this.resumeEnterAnim = resumeEnterAnim;
        this.resumeExitAnim = resumeExitAnim;
        this.finishEnterAnim = finishEnterAnim;
        this.finishExitAnim = finishExitAnim;
    }

    @Override
    public void finish() {
        // overridePendingTransition runs after super.finish so that it applies to the closing
        // transition.
        super.finish();
        if (finishEnterAnim != 0 || finishExitAnim != 0) {
            overridePendingTransition(finishEnterAnim, finishExitAnim);
            finishEnterAnim = 0;
            finishExitAnim = 0;
        }
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    public void resetPendingAnimations() {
        // A pair is copied only when at least one of its ids is nonzero, so an unset pair keeps
        // any values given through setAllAnimations. All four statics are cleared either way.
        if (enterAnimA != 0 || enterAnimB != 0) {
            resumeEnterAnim = enterAnimA;
            resumeExitAnim = enterAnimB;
        }

        if (exitAnimA != 0 || exitAnimB != 0) {
            finishEnterAnim = exitAnimA;
            finishExitAnim = exitAnimB;
        }

        enterAnimA = 0;
        enterAnimB = 0;
        exitAnimA = 0;
        exitAnimB = 0;
    }

    /**
     * Turns this activity opaque again through the hidden Activity#convertFromTranslucent.
     */
    public void restoreOpaque() {
        try {
            // Reflective call. Any failure, including the method being absent, is printed and
            // ignored, and the window stays as it was.
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyPendingTransition();

        // A missing intent or extra leaves "0". Only the exact string "1" forces listener
        // registration when supportSlide is false.
        String result = "0";
        if (getIntent() != null && getIntent().hasExtra("winAccelerate")) {
            result = getIntent().getStringExtra("winAccelerate");
        }
        String winAccelerate = result;
        if ((supportSlide || TextUtils.equals("1", winAccelerate)) && findViewById(android.R.id.content) != null) {
            ActivityStack.registerSlideListener(new SlideOffsetListener(this));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (helper != null) {
            // Every orientation other than landscape, including undefined, counts as portrait.
            boolean isPortrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
            NovelSlidingPaneLayout layout = helper.layout;
            if (layout != null && layout instanceof NovelCustomNovelSlidingPanelLayout) {
                ((NovelCustomNovelSlidingPanelLayout) layout).setPortrait(isPortrait);
            }
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // On entering multi-window mode, the toast is shown only if the shared flag is still
        // false.
        if (isInMultiWindowMode) {
            if (!multiWindowToastShown) {
                Toast.makeText(getApplicationContext(), R.string.androidn_multiwindow_user_toast, Toast.LENGTH_LONG).show();
                multiWindowToastShown = true;
            }
            return;
        }

        // 手机机型检测（HUAWEI）：（如果出现下面记录的机型，不执行后续逻辑）
        String[] array7 = {
                "RLI-AN00",
                "RLI-N29",
                "TAH-AN00",
                "TAH-N29",
                "TAH-AN00m",
                "RHA-AN00m",
                "TET-AN00",
        };
        // For the listed manufacturer and models, the toast flag is not reset on leaving
        // multi-window mode, so the toast does not appear again on those devices.
        final String manufacturer = Build.MANUFACTURER;
        boolean skipRegisterSlideListener = false;
        if ("HUAWEI".equalsIgnoreCase(manufacturer)) {
            for (String model : array7) {
                if (model.equalsIgnoreCase(Build.MODEL)) {
                    skipRegisterSlideListener = true;
                    break;
                }
            }
        }
        if (skipRegisterSlideListener) {
            return;
        }

        // Reset so that the next entry into multi-window mode shows the toast again.
        multiWindowToastShown = false;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (slideEnabled) {
            int configurationOrientation = getResources().getConfiguration().orientation;
            boolean isPortrait = configurationOrientation != Configuration.ORIENTATION_LANDSCAPE;

            // Sliding is allowed only when something lies beneath this activity (it was started
            // from back, or it is not the task root) and the screen is portrait. For example, a
            // task-root activity in portrait with startedFromBack false gets a pane that cannot
            // slide.
            boolean allowSlide = startedFromBack || !isTaskRoot();
            allowSlide = allowSlide && isPortrait;

            // Screen width in pixels, handed to SwipeBackListener.
            int transitionStyle = getResources().getDisplayMetrics().widthPixels;
            helper = new SlidePanelHelper();
            helper.attach(this, findViewById(android.R.id.content));
            helper.setSlideable(allowSlide);
            // Constructed for its side effects; the instance is not kept.
            new SoftKeyboardPanel(helper, allowSlide, findViewById(android.R.id.content));

            SlidePanelHelper tempHelper = helper;
            boolean slideGestureEnabled = true;
            // The gesture switch, translucent mode and activity hook apply only to the custom
            // layout. The slide listener applies to any layout.
            if (tempHelper.layout != null && tempHelper.layout instanceof NovelCustomNovelSlidingPanelLayout) {
                ((NovelCustomNovelSlidingPanelLayout) tempHelper.layout).setSlideEnabled(slideGestureEnabled);
            }
            SlidePanelHelper tempHelper2 = helper;
            boolean isTranslucent = translucent;
            if (tempHelper2.layout != null && tempHelper2.layout instanceof NovelCustomNovelSlidingPanelLayout) {
                tempHelper2.layout.setTranslucentMode(isTranslucent);
            }
            SlidePanelHelper tempHelper3 = helper;

            if (tempHelper3.layout != null && tempHelper3.layout instanceof NovelCustomNovelSlidingPanelLayout) {
                tempHelper3.layout.attachActivity(this);
            }

            // The interceptor comes from setSlideConfig and is null if that was never called.
            helper.setInterceptor(transitionCallback);
            SlidePanelHelper tempHelper4 = helper;
            SwipeBackListener swipeBackListener = new SwipeBackListener(this, transitionStyle);
            if (tempHelper4.layout != null) {
                tempHelper4.layout.setPanelSlideListener(swipeBackListener);
            }
        }

        // Runs even when slideEnabled is false, because initSlideBack depends only on slideActive.
        initSlideBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isSlideSupported()) {
            RuntimeHolder.getInstance().refreshSettings();
        }

        // The token from beginTransition is bound after super.onCreate, so these two calls must
        // bracket it.
        int transitionToken = ActivityStack.beginTransition(this);
        super.onCreate(savedInstanceState);
        ActivityStack.bindTransition(this, transitionToken);

        if (isSlideSupported()) {
            // When this returns true, the rest of the setup, including SdkProvider registration,
            // is skipped, yet onDestroy still calls unregister with the token.
            if (AppContext.finishIfNoExtras(this)) {
                return;
            }
            resetPendingAnimations();
            SdkProvider.registerListener(destroyToken, this);
            NovelUtils.handleNextScheme(this, getIntent());
        }
    }

    @Override
    public void onDestroy() {
        if (isSlideSupported()) {
            SdkProvider.unregisterListener(destroyToken);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A long press of the menu key is consumed; every other key goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_MENU || !event.isLongPress()) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Takes any statics set for this relaunch and plays the resume pair at once.
        resetPendingAnimations();
        applyPendingTransition();
        NovelUtils.handleNextScheme(this, intent);
        if (intentListeners != null) {
            ArrayList<IntentListener> tmpList;
            synchronized (intentListeners) {
                tmpList = new ArrayList<>(intentListeners);
            }
            for (IntentListener listener : tmpList) {
                listener.onIntent(intent);
            }
        }
    }

    /**
     * The activity beneath is the second-to-last entry of the tracker's stack. With fewer than two
     * entries, a reference to null is cached and rebuilt on the next call.
     */
    public final void updateSlideOffset(float slideOffset) {
        try {
            if (previousActivityRef == null || previousActivityRef.get() == null) {
                Activity tempActivity = null;

                ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
                if (tracker != null && !tracker.activityStack.isEmpty() && tracker.activityStack.size() >= 2)
                    tempActivity = tracker.activityStack.get(tracker.activityStack.size() - 2).get();

                previousActivityRef = new WeakReference<>(tempActivity);
            }

            if (previousActivityRef != null && previousActivityRef.get() != null) {
                Activity currentActivity = ActivityStack.getCurrentActivity();
                Activity previousActivity = previousActivityRef.get();

                // the same activity class is on top: keep the previous content in place
                if (currentActivity == null || previousActivity == null
                        || !currentActivity.getLocalClassName().equals(previousActivity.getLocalClassName())) {
                    // Example: a slideOffset of 120 while a different class is on top moves the
                    // previous content to x=120.
                    setContentOffset(previousActivity, slideOffset);
                } else {
                    setContentOffset(previousActivity, 0);
                }
            }
        } catch (Throwable t) {
            // Any failure is printed and this offset update is skipped.
            t.printStackTrace();
        }
    }

    public final void allowDrawDuringAnimating(View pane) {
        // Acts only up to API 23; newer versions return at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return;
        }
        try {
            // The root view's parent receives a reflective call to
            // setDrawDuringWindowsAnimating(true). Any exception is printed and ignored.
            ViewParent root = pane.getRootView().getParent();
            Method method = root.getClass().getDeclaredMethod("setDrawDuringWindowsAnimating", boolean.class);
            method.setAccessible(true);
            method.invoke(root, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPostCreate reads both values, so this must run before it.
     */
    public void setSlideConfig(boolean slideEnabled, TouchInterceptor transitionCallback) {
        this.slideEnabled = slideEnabled;
        this.transitionCallback = transitionCallback;
    }

    public final void setContentOffset(Activity activity, float offset) {
        // A null activity, window or decor view makes this a no-op.
        if (activity == null
                || activity.getWindow() == null
                || activity.getWindow().getDecorView() == null) {
            return;
        }

        ViewGroup windowContent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (windowContent != null) {
            // setX places the content view at an absolute position, so the offset replaces any
            // earlier one rather than adding to it.
            windowContent.setX(offset);
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        // Below API 23 no rationale is requested, and the super call happens only on API 23 or
        // later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && super.shouldShowRequestPermissionRationale(permission);
    }

}
