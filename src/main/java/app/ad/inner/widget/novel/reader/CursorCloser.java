package app.ad.inner.widget.novel.reader;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import android.view.View;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.union.ubc.UbcStatsManager;
import app.novel.slide.ActivityLifecycleTracker;
import app.core.common.task.timing.TimedTask;

/**
 * The novel region's shared helpers, called under this one name: closing cursors and streams,
 * the main-thread handler and the background pool for named tasks, the network state, the
 * statistics events (handed to {@link UbcStatsManager} as the "novel" event), the top activity,
 * the keys of the shelf's preferences, and a small event bus (owner, event type, callback).
 */
public class CursorCloser {

    private static final String TAG = "CursorCloser";

    /** The UBC id under which the novel statistics are sent. */
    public static final String UBC_ID_NOVEL = "novel";

    /** The positional names of a statistics event's values. */
    private static final String[] STAT_KEYS = {"from", "type", "page", "source", "value", "ext", "extra", "extra2"};

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, threadName("pool-" + THREAD_COUNT.incrementAndGet()));
            thread.setDaemon(true);
            return thread;
        }
    });

    private static volatile UbcStatsManager statsManager;

    private static final List<Subscription> SUBSCRIPTIONS = new CopyOnWriteArrayList<>();

    // ---- cursors and streams ----

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeCursor(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeSafely(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            Log.w(TAG, "close", e);
        }
    }

    // ---- urls ----

    /** The url with each entry of params added as a query parameter (keys and values encoded). */
    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        android.net.Uri.Builder builder = android.net.Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    // ---- threads ----

    /** Posts a task to the main thread; any other object is an event for the bus's subscribers. */
    public static void post(Object object) {
        if (object instanceof Runnable) {
            MAIN.post((Runnable) object);
        } else if (object != null) {
            dispatch(object);
        }
    }

    /** A download story's status event for the bus (see DownloadStoryTask). */
    public static void closeWith(Object event) {
        post(event);
    }

    /** The views made for the novel home's tabs, kept weakly while they live. */
    public static final List<java.lang.ref.WeakReference<View>> registeredViews = new ArrayList<java.lang.ref.WeakReference<View>>();

    public static void registerView(View view) {
        registeredViews.add(new java.lang.ref.WeakReference<View>(view));
    }

    /** Sends an event to the bus's subscribers (on the main thread). */
    public static void open(Object event) {
        post(event);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** Starts the screen with the extras from another process of the app, in a new task. */
    public static void buildPluginIntent(Context context, android.os.Bundle extras, Class<?> screen) {
        android.content.Intent intent = new android.content.Intent(context, screen);
        intent.putExtras(extras);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnMain(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void execute(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void whenReady(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void schedule(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void schedule(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** Runs a named task on the background pool. */
    public static void schedule(final Runnable runnable, final String name, int priority) {
        final TimedTask task = new TimedTask(runnable, name, 0, priority);
        task.markWaiting();
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                String old = thread.getName();
                thread.setName(threadName(name));
                try {
                    task.markRunning();
                    task.run();
                } catch (RuntimeException e) {
                    Log.e(TAG, "task " + name, e);
                } finally {
                    task.markComplete();
                    thread.setName(old);
                }
            }
        });
    }

    public static void submit(Runnable runnable, String name) {
        schedule(runnable, name, 1);
    }

    public static void submit(Runnable runnable, String name, int priority) {
        schedule(runnable, name, priority);
    }

    public static void submitTask(Runnable runnable, String name, int priority) {
        schedule(runnable, name, priority);
    }

    public static void postTask(Runnable runnable, String name, int priority) {
        schedule(runnable, name, priority);
    }

    public static void runLoadTask(Runnable runnable, String name, int priority) {
        schedule(runnable, name, priority);
    }

    public static void runInBackground(Runnable runnable, String name, int priority) {
        schedule(runnable, name, priority);
    }

    /** Runs a named task (a novel request) on the background pool. */
    public static void load(Runnable runnable, String name, int priority) {
        schedule(runnable, name, priority);
    }

    public static void clear(Runnable runnable, String name) {
        schedule(runnable, name, 1);
    }

    public static void runAsync(Runnable runnable, String name) {
        schedule(runnable, name, 1);
    }

    public static void runTask(Runnable runnable) {
        schedule(runnable, "task", 1);
    }

    /** Runs a named task on the background pool after the main thread's queue has been served. */
    public static void executeDelayed(final Runnable runnable, final String name, final int priority) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                schedule(runnable, name, priority);
            }
        });
    }

    public static String threadName(String name) {
        return TextUtils.isEmpty(name) ? "novel" : "novel_" + name;
    }

    public static String formatName(String name) {
        return threadName(name);
    }

    // ---- packages ----

    /** True when the file at the path is an APK that the package manager can read. */
    public static boolean canOpenApk(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath) || !new File(apkPath).exists()) {
            return false;
        }
        return context.getPackageManager().getPackageArchiveInfo(apkPath, 0) != null;
    }

    // ---- network ----

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    // ---- statistics ----

    public static UbcStatsManager getInstance() {
        if (statsManager == null) {
            synchronized (CursorCloser.class) {
                if (statsManager == null) {
                    statsManager = new UbcStatsManager();
                }
            }
        }
        return statsManager;
    }

    /**
     * Sends one statistics event; the values are, in order, from, type, page, source, value and
     * extras. Null values are left out.
     */
    public static void logEvent(String... values) {
        onStat(values, null);
    }

    private static void onStat(String[] values, Map<String, String> ext) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; values != null && i < values.length && i < STAT_KEYS.length; i++) {
                if (values[i] != null) {
                    json.put(STAT_KEYS[i], values[i]);
                }
            }
            if (ext != null && !ext.isEmpty()) {
                json.put("ext", new JSONObject(ext));
            }
        } catch (JSONException e) {
            Log.w(TAG, "stat", e);
        }
        getInstance().onEvent2(UBC_ID_NOVEL, json);
    }

    public static void track(String... values) {
        onStat(values, null);
    }

    public static void trackReader(String... values) {
        onStat(values, null);
    }

    public static void trackDetail(String from, String type, String page, String source, String value, String ext, boolean flag, String extra) {
        onStat(new String[]{from, type, page, source, value, ext, String.valueOf(flag), extra}, null);
    }

    public static void trackEvent(String... values) {
        onStat(values, null);
    }

    public static void trackClick(String... values) {
        onStat(values, null);
    }

    public static void reportClick(String... values) {
        onStat(values, null);
    }

    public static void reportShelfEvent(String... values) {
        onStat(values, null);
    }

    public static void reportEvent(String... values) {
        onStat(values, null);
    }

    public static void reportEventFrom(String... values) {
        onStat(values, null);
    }

    public static void reportInstallClick(String... values) {
        onStat(values, null);
    }

    public static void reportShelfClick(String... values) {
        onStat(values, null);
    }

    public static void reportShelfAdd(String... values) {
        onStat(values, null);
    }

    public static void reportEventWithSource(String... values) {
        onStat(values, null);
    }

    public static void reportAction(String... values) {
        onStat(values, null);
    }

    public static void reportAdEvent(String... values) {
        onStat(values, null);
    }

    public static void logClick(String from, String type, String page, String source, String value, String extra, Map<String, String> ext) {
        onStat(new String[]{from, type, page, source, value, null, extra}, ext);
    }

    public static void report(String... values) {
        onStat(values, null);
    }

    public static void logStat(String... values) {
        onStat(values, null);
    }

    public static void logDetailedEvent(String... values) {
        onStat(values, null);
    }

    public static void sendClickStat(String... values) {
        onStat(values, null);
    }

    public static void sendStat(String... values) {
        onStat(values, null);
    }

    public static void onEvent(String... values) {
        onStat(values, null);
    }

    public static void trackAd(String from, String type, String page, String source, String value, String extra, Map<String, String> ext) {
        onStat(new String[]{from, type, page, source, value, null, extra}, ext);
    }

    public static void reportShow(String from, String type, String page, String source, String value, String extra, Map<String, String> ext) {
        onStat(new String[]{from, type, page, source, value, null, extra}, ext);
    }

    // ---- activities ----

    public static Activity getTopActivity() {
        return ActivityLifecycleTracker.getInstance().getTopActivity();
    }

    public static Activity getActivity() {
        return getTopActivity();
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    // ---- keys of the shelf's preferences (NOVEL_SP_BOOK_SHELF) ----

    /** The shelf's sync marker: empty until the shelf has been synced (or after a fallback). */
    public static String getKey() {
        return "novel_shelf_sync_key";
    }

    /** How many times the shelf's dialog has been shown. */
    public static String getShelfKey() {
        return "novel_shelf_show_count";
    }

    public static String getBookShelfSpKey() {
        return getKey();
    }

    /** The time the shelf was last shown. */
    public static String getTimeKey() {
        return "novel_shelf_show_time";
    }

    /** The server's synctime of the last shelf sync. */
    public static String keySyncTime() {
        return "novel_shelf_last_sync_time";
    }

    public static String keyHalfScreen() {
        return "novel_shelf_half_screen";
    }

    public static String keyPosX() {
        return "novel_shelf_float_pos_x";
    }

    public static String keyPosY() {
        return "novel_shelf_float_pos_y";
    }

    public static String getLoginKey() {
        return "key_login_shelf_cache_data";
    }

    /** The key of the shelf server's books that wait for deletion. */
    public static String keys() {
        return "key_shelf_server_delete_items";
    }

    private static boolean crashHandlerSet;

    /** Puts the handler in place for exceptions nobody catches; only the first call does. */
    public static synchronized void register(Thread.UncaughtExceptionHandler handler) {
        if (!crashHandlerSet && handler != null) {
            crashHandlerSet = true;
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    // ---- events ----

    /**
     * Registers a callback for the events of a type; the owner (an object or a key) unregisters
     * them. The callback's one public method that takes one argument receives the event.
     */
    public static void register(Object owner, Class<?> eventType, Object callback) {
        if (eventType == null || callback == null) {
            return;
        }
        SUBSCRIPTIONS.add(new Subscription(owner, eventType, callback, false));
    }

    /**
     * Registers a callback for the next event of a type only (the result a started screen posts):
     * the event that reaches it unregisters it.
     */
    public static void startForResult(Object owner, Class<?> eventType, Object callback) {
        if (eventType == null || callback == null) {
            return;
        }
        SUBSCRIPTIONS.add(new Subscription(owner, eventType, callback, true));
    }

    public static void subscribe(Object owner, Class<?> eventType, Object callback) {
        register(owner, eventType, callback);
    }

    public static void unregister(Object owner) {
        for (Subscription subscription : SUBSCRIPTIONS) {
            if (subscription.owner == owner || (owner != null && owner.equals(subscription.owner))) {
                SUBSCRIPTIONS.remove(subscription);
            }
        }
    }

    private static void dispatch(final Object event) {
        for (final Subscription subscription : SUBSCRIPTIONS) {
            if (subscription.eventType.isInstance(event) && (!subscription.once || SUBSCRIPTIONS.remove(subscription))) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        subscription.deliver(event);
                    }
                });
            }
        }
    }

    private static final class Subscription {
        final Object owner;
        final Class<?> eventType;
        final Object callback;
        final boolean once;

        Subscription(Object owner, Class<?> eventType, Object callback, boolean once) {
            this.owner = owner;
            this.eventType = eventType;
            this.callback = callback;
            this.once = once;
        }

        void deliver(Object event) {
            for (Method method : callback.getClass().getMethods()) {
                if (method.getDeclaringClass() == Object.class || Modifier.isStatic(method.getModifiers())
                        || method.getParameterTypes().length != 1
                        || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                try {
                    // listeners are mostly anonymous classes, whose public methods reflection may
                    // only call once made accessible
                    method.setAccessible(true);
                    method.invoke(callback, event);
                } catch (Exception e) {
                    Log.e(TAG, "event " + event.getClass().getName(), e);
                }
                return;
            }
        }
    }
}
