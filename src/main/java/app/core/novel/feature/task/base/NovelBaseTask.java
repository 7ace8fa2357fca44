/*
 * Base for novel network tasks, where each subclass gives a task type, request parameters through
 * buildParams and a parser through createParser. run checks the URL, builds a POST from the base
 * URL plus the type, adds the account cookie and the parameters, and enqueues it with an
 * AdResponseHandler that holds this task. parseResponse reads the reply envelope with
 * ApiResponse.parse and returns null on empty text, a nonzero error code, missing data, a missing
 * parser or an out-of-memory error. execute, loadFromCache and removeFromCache pass the task to
 * CursorCloser under the key "novel_" plus the type, and do so only when the network is available.
 */
package app.core.novel.feature.task.base;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.json.JSONObject;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.net.http.HttpCall;
import app.ad.inner.net.http.HttpClientFactory;
import app.ad.inner.net.http.HttpRequestBuilder;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.cache.bridge.NovelBridge;
import app.novel.detail.NovelListener;
import app.novel.detail.NovelLog;
import app.novel.task.JsonParser;
import app.provider.util.StringUtils2;

public abstract class NovelBaseTask<T> implements Runnable {
    public static final boolean DEBUG = UbcUtils.debug;
    /**
     * Built once when the class loads; the constructor appends the type, so type "chapter" yields
     * the base URL plus "&type=chapter".
     */
    public static final String baseUrlWithType = NovelUtils.getBaseUrl() + "&type=";
    public Context context;
    public Callback2<T> callback;
    public HttpClientFactory httpFactory;
    public String url;
    public JsonParser<T> parser;
    public String taskType;
    /**
     * Passed to the request builder's setPriority in run; the constructor always overwrites this
     * initial 0.
     */
    public int priority = 0;
    // When set, responses go through createParser(); otherwise the raw JSON goes to parser.
    public boolean useNovelFormat = true;

    public abstract List<RequestParam<?>> buildParams();

    public abstract ResponseParser<T> createParser();

    /**
     * Both online and offline chapter types count; TextUtils.equals also gives false for a null
     * taskType.
     */
    public static boolean isChapterTask(NovelBaseTask task) {
        return TextUtils.equals(task.taskType, "chapter") || TextUtils.equals(task.taskType, "offlinechapter");
    }

    /**
     * Declared final so every subclass shares the same envelope checks; only the data step varies,
     * through createParser or parser.
     */
    public final T parseResponse(String data) {
        T result;
        if (TextUtils.isEmpty(data)) {
            result = null;
        } else {
            ApiResponse response = ApiResponse.parse(data);
            if (response == null || response.errorCode != 0) {
                result = null;
            } else if (useNovelFormat) {
                // The data section is looked up under "novel" and this task's type, so a reply for
                // another type yields null.
                ResponseData dataObj = response.getResponseData("novel", this.taskType);
                if (dataObj == null) {
                    result = null;
                } else {
                    ResponseParser<T> parser = createParser();
                    if (parser == null) {
                        result = null;
                    } else {
                        try {
                            result = parser.parse(response, dataObj);
                        } catch (OutOfMemoryError e) {
                            result = null;
                            // A parse that runs out of memory gives a null result, and a
                            // collection is requested before returning.
                            System.gc();
                        }
                    }
                }
            } else {
                JSONObject json = response.json;
                T obj;
                if (json == null) {
                    obj = null;
                } else if (this.parser == null) {
                    obj = null;
                } else {
                    try {
                        obj = this.parser.parse(json);
                    } catch (OutOfMemoryError e) {
                        obj = null;
                        System.gc();
                    }
                }
                result = obj;
            }
        }
        return result;
    }

    /**
     * Runs the request on the calling thread instead of handing it to CursorCloser; false means
     * nothing was sent.
     */
    public boolean runIfNetworkAvailable() {
        boolean result;
        if (CursorCloser.isNetworkAvailable(this.context)) {
            run();
            result = true;
        } else {
            if (DEBUG) {
                Log.e("NovelBaseTask", "Network is not available");
            }
            result = false;
        }
        return result;
    }

    @Override
    public void run() {
        try {
            // A non-network URL ends the task before any request is built, but an exception from
            // the check itself is only printed and the request still goes ahead.
            if (!android.webkit.URLUtil.isNetworkUrl(url)) {
                if (DEBUG) {
                    NovelLog.logDebug("NovelBaseTask", "Invalid url: " + url);
                }
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Lowers the priority of whichever thread is running this task.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        List<RequestParam<?>> params = buildParams();
        // The final URL also depends on whether a user is signed in.
        String normalizedUrl = app.novel.config.SdkProvider.getConfigMarker().buildQueryString(this.url, app.novel.reader.NovelUtils.isLoggedIn());
        HttpCall call;
        HttpRequestBuilder url = this.httpFactory.newBuilder(UbcUtils.getAppContext())
                .url(normalizedUrl);
        // The signed-in account goes as the BDUSS cookie (empty for a guest).
        StringBuilder newBuilder = StringUtils2.newBuilder("BDUSS=");
        HttpRequestBuilder tmp = url.addHeader("Cookie",
                newBuilder.append(app.novel.reader.NovelUtils.getCurrentAccount()).toString());
        // The bridge call's return value is not used.
        NovelListener bridgeHost = UbcUtils.getUbcWrapper().listener;
        if (bridgeHost != null) {
            ((NovelBridge) bridgeHost).getCookieBridge(true, true);
        }
        // Each parameter goes through getValueString, so a null value is sent as an empty string.
        HttpRequestBuilder withPath = tmp.params(null);
        for (RequestParam param : params) {
            withPath.addParam(param.name, param.getValueString());
        }
        withPath.setPost(true);
        // Timeout value 11, in whatever unit the builder uses.
        withPath.setTimeout(11);
        withPath.setPriority(this.priority);
        call = withPath.build();
        try {
            // An exception while enqueuing is swallowed, so neither the handler nor the callback
            // hears of the failure.
            call.enqueue(new AdResponseHandler(this));
        } catch (Exception e2) {
            e2.fillInStackTrace();
        }
    }

    public boolean loadFromCache() {
        boolean result = true;
        if (CursorCloser.isNetworkAvailable(this.context)) {
            // True only means the network was up, not that loading succeeded; for type "chapter"
            // the key is "novel_chapter".
            CursorCloser.load(this, StringUtils2.newBuilder("novel_").append(this.taskType).toString(), 1);
        } else {
            result = false;
            if (DEBUG) {
                Log.e("NovelBaseTask", "Network is not available");
            }
        }
        return result;
    }

    /** Sends the request on the background pool; false when offline. */
    public boolean execute() {
        return loadFromCache();
    }

    public boolean removeFromCache() {
        boolean result = true;
        if (CursorCloser.isNetworkAvailable(this.context)) {
            CursorCloser.clear(this, StringUtils2.newBuilder("novel_").append(this.taskType).toString());
        } else {
            result = false;
            if (DEBUG) {
                Log.e("NovelBaseTask", "Network is not available");
            }
        }
        return result;
    }

    /**
     * Field initializers run first, so priority is set to 0 and then to the argument.
     */
    public NovelBaseTask(String type, int priority) {
        this.useNovelFormat = true;
        this.priority = 0;
        this.context = UbcUtils.getAppContext();
        this.httpFactory = HttpClientFactory.getInstance();
        this.url = baseUrlWithType + type;
        this.taskType = type;
        this.priority = priority;
    }

    /**
     * Static accessors that let other classes reach the parse step and the callback of any task.
     */
    public static Object parseResponseOf(NovelBaseTask task, String data) {
        return task.parseResponse(data);
    }

    public static Callback2 getCallback(NovelBaseTask task) {
        return task.callback;
    }
}
