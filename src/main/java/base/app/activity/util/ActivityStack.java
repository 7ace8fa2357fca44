package base.app.activity.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.novel.slide.ActivityLifecycleTracker;

/**
 * The novel's host runtime: the application context the host hands in, the open screens as
 * ActivityLifecycleTracker records them (newest last), the main thread, the host's services by
 * name, and the URLs the novel pages open.
 */
public final class ActivityStack {
    /** Set by NovelInitializer from the host's context. */
    public static Context appContext;
    /** The tracker registered with the application (null until register runs). */
    public static ActivityLifecycleTracker activityTracker;

    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();
    private static Handler mainHandler;

    private ActivityStack() {
    }

    /** When a page's own button last started something (uptime milliseconds; 0 for never). */
    public static volatile long lastClickTime;

    public static void markClicked() {
        lastClickTime = android.os.SystemClock.uptimeMillis();
    }

    /** The cuid as the cuid cookie carries it: Base64 of its UTF-8 bytes ("" for none). */
    public static String encodeCuid(String cuid) {
        if (cuid == null) {
            return "";
        }
        return new String(com.baidu.util.Base64Encoder.encode(cuid.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                java.nio.charset.StandardCharsets.UTF_8);
    }

    public static Activity getTopActivity() {
        return ActivityLifecycleTracker.getInstance().getTopActivity();
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    /** Finishes every open screen, the newest first. */
    public static void finishAll() {
        List<WeakReference<Activity>> stack =
                new ArrayList<>(ActivityLifecycleTracker.getInstance().activityStack);
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void clearStack() {
        finishAll();
    }

    /** The application context, else the top screen's. */
    public static Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }
        Activity top = getTopActivity();
        return top != null ? top.getApplicationContext() : null;
    }

    /** The top screen, else the application context. */
    public static Context getTopContext() {
        Activity top = getTopActivity();
        return top != null ? top : getAppContext();
    }

    /** Registers the tracker with the application so that it hears every screen. */
    public static void register(ActivityLifecycleTracker tracker) {
        if (tracker == null || tracker == activityTracker) {
            return;
        }
        activityTracker = tracker;
        Context context = getAppContext();
        if (context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(tracker);
        }
    }

    /**
     * Called by a novel screen before its super.onCreate: makes sure the screens are tracked and
     * gives the number of tracked screens before it.
     */
    public static int beginTransition(Activity activity) {
        return ActivityLifecycleTracker.getInstance().activityStack.size();
    }

    /**
     * Called after super.onCreate with beginTransition's count: a screen created before the
     * tracker heard of it (the count did not grow) is put on the stack here.
     */
    public static void bindTransition(Activity activity, int countBefore) {
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
        if (tracker.activityStack.size() == countBefore && tracker.getTopActivity() != activity) {
            tracker.activityStack.add(new WeakReference<>(activity));
        }
    }

    /** Lets a listener hear the screens' lifecycle through the tracker. */
    public static void registerSlideListener(app.novel.slide.ActivityLifecycleListener listener) {
        if (listener != null) {
            ActivityLifecycleTracker.getInstance().listeners.addIfAbsent(listener);
        }
    }

    /** A service the host registered under a name (null when none is). */
    public static Object getService(String name) {
        return name == null ? null : SERVICES.get(name);
    }

    public static void registerService(String name, Object service) {
        if (name != null && service != null) {
            SERVICES.put(name, service);
        }
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            getMainHandler().post(task);
        }
    }

    /** The url with key=value added to its query (the url as it was for an empty one or key). */
    public static String addParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        String encoded = Uri.encode(key) + "=" + Uri.encode(value == null ? "" : value);
        int hash = url.indexOf('#');
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String base = hash >= 0 ? url.substring(0, hash) : url;
        String separator = base.indexOf('?') < 0 ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
        return base + separator + encoded + fragment;
    }

    public static String addParam(String url, String key, boolean value) {
        return addParam(url, key, value ? "1" : "0");
    }

    /** Opens a novel web page in the light browser. */
    public static void openUrl(Context context, String url) {
        app.ui.widget.setting.preference.display.NovelUtils.openLightBrowser(url);
    }

    /** Opens a link of an ad or a page (the page id only names where it came from). */
    public static void openLink(String pageId, String url) {
        openUrl(getTopContext(), url);
    }

    /** Opens a scheme url with the app that handles it; a scheme nothing handles is dropped. */
    public static void startScheme(Context context, String scheme) {
        if (context == null || TextUtils.isEmpty(scheme)) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(scheme));
        if (!(context instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            android.util.Log.w("ActivityStack", "no app for " + scheme);
        }
    }

    /** Opens a mini-program link; the app has no mini-program runtime, so it goes as a scheme. */
    public static void openSwanUrl(Context context, String url) {
        startScheme(context, url);
    }

    /** The service handler the multi-process provider hands out: this process's service binders. */
    public static android.os.Bundle getServiceHandler() {
        return app.ipc.MarkerStore.getMarkers();
    }

    /** The bytes as two hex digits each, joined by the separator, in lower or upper case. */
    public static String toHexString(byte[] bytes, String separator, boolean toLowerCase) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(toLowerCase ? hex : hex.toUpperCase());
        }
        return sb.toString();
    }
}
