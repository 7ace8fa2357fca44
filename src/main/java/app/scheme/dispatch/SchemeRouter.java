/*
 * Routes scheme URIs to per-scheme dispatchers. The static block collects the dispatcher and
 * interceptor lists from providers, and the first constructor to find the shared maps empty fills
 * them. dispatch first records the URI, swaps in a "senior" scheme or an idKey mapping and runs
 * the interceptors. It then tries a dispatcher from dispatcherMap by action, then dispatchAction,
 * then any "backup" scheme. Finally it picks one result, reruns the saved request on status 301 or
 * 302, and gives positive statuses to the callback.
 */
package app.scheme.dispatch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.core.core.collector.provider.ListCollector;
import app.core.scheme.dispatch.BaseDispatcher;
import app.core.scheme.dispatch.SchemeCallback;
import app.core.scheme.dispatch.SchemeDispatcher;
import app.core.scheme.dispatch.SchemeRequest;
import app.core.scheme.dispatch.intercept.InterceptorChain;
import app.core.scheme.dispatch.intercept.SchemeInterceptor;
import app.core.scheme.dispatch.util.DebugConfig;
import app.core.scheme.dispatch.util.SchemeUtils;
import lib.lib.support.web.fallback.report.UpgradeHelper;
import novel.base.lib.runtime.invoke.NovelRuntime;

import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeRouter extends SchemeDispatcher {

    public static final boolean debug = DebugConfig.DEBUG;
    public static final String TAG = SchemeRouter.class.getSimpleName();
    /**
     * Static and shared by every instance; filled once from interceptorList by the constructor.
     */
    public static InterceptorChain registry = new InterceptorChain();
    public static HashMap<String, Class<? extends SchemeDispatcher>> dispatcherClasses = new HashMap<String, Class<? extends SchemeDispatcher>>();
    /**
     * Maps a book id taken from a URI to text that dispatch substitutes for it in that URI.
     */
    public static HashMap<String, String> idKey = new HashMap<>();
    /**
     * Recently dispatched URIs with their times; dispatch drops the head before adding once ten
     * are held.
     */
    public static Queue<SchemeRecord> recentRequests = new ConcurrentLinkedQueue<SchemeRecord>();
    public static List<SchemeDispatcher> handlers;
    public static List<SchemeInterceptor> interceptorList;

    static {
        // Both lists are built once per class load; the constructor turns them into the shared
        // maps.
        ListCollector interceptorCollector = ListCollector.create();
        interceptorCollector.addProvider(new InterceptorListProvider());
        ListCollector dispatcherCollector = ListCollector.create();
        dispatcherCollector.addProvider(new DispatcherListProvider());
        handlers = dispatcherCollector.getList();
        interceptorList = interceptorCollector.getList();
    }

    public SchemeRouter() {
        super();

        // Locks on the class because the maps being filled are static and shared by every
        // instance.
        synchronized (SchemeRouter.class) {
            // Filled only while empty, so later instances reuse the first registration.
            if (handlers != null && dispatcherClasses.isEmpty()) {
                for (SchemeDispatcher action : handlers) {
                    // The first dispatcher with a given scheme name wins; a later one with the
                    // same name throws when debug is true and is skipped otherwise.
                    if (dispatcherClasses.get(action.getSchemeName()) == null) {
                        dispatcherClasses.put(action.getSchemeName(), action.getClass());
                    } else {
                        if (debug) {
                            throw new IllegalArgumentException(
                                    "duplicate schemeDispatcher name:" + action.getSchemeName());
                        }
                    }
                }
            }

            if (interceptorList != null && registry.interceptors.isEmpty()){
                for (SchemeInterceptor handler : interceptorList) {
                    registry.addInterceptor(handler);
                }
            }
        }
    }

    /**
     * Does nothing itself; calling it loads the class, which runs the static block.
     */
    public static void warmUp(){
        return;
    }

    public static SchemeRouter getInstance() {
        // Each call builds a new router; only the static maps are shared between them.
        return new SchemeRouter();
    }

    /**
     * Runs what the app's own pages ask for ("inside"): a command given as JSON ({"intent": ...,
     * "class": ...}) goes to the host's router, anything else is a scheme to dispatch (the novel's
     * scheme dispatcher first). False for an empty one.
     */
    public static boolean invoke(Context context, String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        String trimmed = scheme.trim();
        // A leading brace marks a JSON command; any exception while parsing or routing it yields
        // false.
        if (trimmed.startsWith("{")) {
            try {
                return NovelRuntime.getRouter().invoke(context, new JSONObject(trimmed));
            } catch (Exception e) {
                return false;
            }
        }
        // the novel's own schemes (its "novel" actions, NovelPlugin) are served by the novel's scheme dispatcher
        if (app.core.novel.feature.task.base.NovelUtils.openUriInside(context, Uri.parse(trimmed))) {
            return true;
        }
        // Otherwise the scheme is dispatched as an "inside" request with no callback, a mode
        // canHandle accepts.
        return new SchemeRouter().dispatch(context, new SchemeRequest(Uri.parse(trimmed), "inside"), null);
    }

    @Override
    public boolean canHandle(Context context, SchemeRequest request) {
        // Only requests with a URI in "inside" or "outside" mode pass, unless allowAll is true; a
        // rejected request gets status 401 in dispatch.
        return request != null && request.uri != null && (TextUtils.equals(request.mode, "inside") ||
                TextUtils.equals(request.mode, "outside") || allowAll);
    }

    @Override
    public boolean dispatch(Context context, SchemeRequest request, SchemeCallback callback) {
        try {

            if (request.uri != null) {
                //如果请求列表size<10,先清理不必要的旧请求
                if (recentRequests.size() < 10) {
                    SchemeRecord del = recentRequests.peek();
                    // the oldest entry is dropped once it is older than ten minutes
                    boolean delete = del != null && Math.abs(System.currentTimeMillis() - del.timestamp) > 600000L ? true : false;

                    if (delete) {
                        recentRequests.poll();
                    }
                } else //备注：请求队列达到10，先删除
                {
                    recentRequests.poll();
                }

                // Every request with a URI is recorded with the current time; an exception here is
                // only logged, so dispatching still goes on.
                recentRequests.offer(new SchemeRecord(request.uri.toString(),
                        System.currentTimeMillis()));
            }
        } catch (Exception e) {
            if (debug) Log.d(TAG, e.getMessage());
        }
        // a "senior" scheme is tried first; the original request is kept for a 301/302 fallback
        SchemeRequest seniorRequest = null;
        if (request.queryParam("senior") != null) {
            String seniorScheme = request.queryParam("senior");
            // This clone, without the senior parameter, is what dispatch reruns when the final
            // status is 301 or 302.
            seniorRequest = request.clone();
            seniorRequest.removeParam("senior");
            // The senior URI replaces the request but keeps its mode.
            request = new SchemeRequest(Uri.parse(seniorScheme), request.mode);
        }

        String bookId = "";
        Uri schemeUri = request.uri;
        if (schemeUri != null) {
            String path;
            // Example: with path routing and path "/abc", bookId is "abc"; otherwise host "book"
            // and path "/abc" give "book/abc".
            if (SchemeUtils.usesPathRouting(schemeUri)
                    && (path = request.uri.getPath()) != null && path.length() > 1) {
                bookId = request.uri.getPath().substring(1);
            } else {
                bookId = request.uri.getHost() + request.uri.getPath();
            }
        }

        if (idKey.get(bookId) != null) {
            String readerUrl = idKey.get(bookId);
            Uri uri = request.uri;
            if (uri != null && bookId != null && readerUrl != null) {
                String newSchemeStr = uri.toString().replace(bookId, readerUrl);
                if (!TextUtils.isEmpty(newSchemeStr)) {
                    Uri nexSchemeUri = Uri.parse(newSchemeStr);
                    request.currentNovelId = SchemeUtils.normalizeUri(nexSchemeUri);
                    request.uri = nexSchemeUri;
                }
            }
        }

        // Interceptors run on the request before it is cloned, so the clone carries whatever they
        // change.
        registry.process(context, request, callback);
        SchemeRequest outRequest = request.clone();
        final String action = outRequest.getAction(true);

        if (!TextUtils.isEmpty(action)) {
            // dispatcherMap belongs to this instance and holds only what addDispatcher put in.
            SchemeDispatcher dispatcher = dispatcherMap.get(action);

            if (dispatcher != null) {
                boolean flag = dispatcher.dispatch(context, outRequest, callback);
                if (outRequest.result != null) {
                    final int otherStatus = outRequest.result.optInt("status", -1);
                    // Status 301 or 302 from the sub-dispatcher falls through to the generic path
                    // below instead of returning.
                    if (otherStatus == 301 || otherStatus == 302) {

                    } else if (otherStatus == 0) {
                        // Status 0: the result is copied back and returned with no callback here.
                        request.result = outRequest.result;
                        return flag;
                    } else {
                        // Any other status is passed to the callback at once and then returned.
                        SchemeUtils.callCallback(callback, outRequest, outRequest.result);
                        request.result = outRequest.result;
                        return flag;
                    }
                } else if (flag) {
                    // With no result, a true return still ends dispatch; a false one falls
                    // through.
                    return flag;
                }
            }
        }

        boolean handled = false;
        if (!canHandle(context, request)) {
            request.result = SchemeUtils.wrapResult(null, 401);
        } else {
            handled = dispatchAction(context, request, callback);
        }

        boolean backupNotified = false;
        // The backup scheme is dispatched recursively only when nothing handled the request, and
        // it keeps the clone's mode.
        if (!handled && request.queryParam("backup") != null) {
            String backUpUrl = request.queryParam("backup");
            request = new SchemeRequest(Uri.parse(backUpUrl), outRequest.mode);
            handled = dispatch(context, request, callback);
            // Set when the backup dispatch ended with a positive status, which that nested call
            // has already passed to the callback.
            backupNotified = request.result != null && request.result.optInt("status", -1) > 0;
        }

        // Result choice: the clone's result if the request has none, or if the clone's status is
        // 302 while the request's is 301; otherwise the request's own result.
        JSONObject result = null;
        if (outRequest.result != null) {
            if (request.result != null) {
                final int otherStatus = request.result.optInt("status", -1);
                final int outRequestStatus = outRequest.result.optInt("status", -1);
                if (outRequestStatus == 302 && otherStatus == 301) {
                    result = outRequest.result;
                } else {
                    result = request.result;
                }
            } else {
                result = outRequest.result;
            }
        } else {
            result = request.result;
        }

        // Nothing more is done when a handled request has no result, or when there is no result at
        // all.
        if ((handled && request.result == null) || result == null) {

        } else {
            final int status = result.optInt("status", -1);
            if (status == 301 || status == 302) {
                // The saved request, without its senior parameter, is dispatched in place of this
                // one, and that outcome is returned.
                if (seniorRequest != null) {
                    return dispatch(context, seniorRequest, callback);
                }

                // With upgrade=1 the parameter is removed, and for a request not yet handled
                // UpgradeHelper runs its upgrade and reports the scheme as JSON.
                if (request.queryParam("upgrade") != null && request.queryParam("upgrade").equals("1")) {
                    Uri scheme = request.uri;
                    if (TextUtils.equals(request.removeParam("upgrade"), "1")) {
                        if (!request.handled) {
                            UpgradeHelper.getInstance().onUpgrade(context);
                            JSONObject param = new JSONObject();
                            try {
                                // A null URI is reported as the text "null".
                                param.put("scheme", scheme == null ? "null" : scheme.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            UpgradeHelper.getInstance().report("328", param.toString());
                        }
                    }
                }
            }

            // Status 0 or a missing status (-1) gets no callback here, nor a result the backup
            // dispatch already reported.
            if (status > 0 && !backupNotified) {
                SchemeUtils.callCallback(callback, request, result);
            }
        }

        // The chosen result is stored even when no callback was made; the return value stays the
        // handled flag, not the status.
        request.result = result;
        return handled;
    }

    @Override
    public boolean handle(Context context, SchemeRequest request, SchemeCallback callback) {
        // Always reports status 302 and false.
        request.result = SchemeUtils.wrapResult(null, 302);
        return false;
    }

    @Override
    public Class<? extends BaseDispatcher> getDispatcherClass(String action) {
        // Reads the static map filled in the constructor; an unknown name gives null.
        return dispatcherClasses.get(action);
    }

    @Override
    public String getSchemeName() {
        return "dispatcher_not_first_level";
    }

    /**
     * Consulted first by dispatch; a router from getInstance or invoke starts with this map empty.
     */
    public HashMap<String, SchemeDispatcher> dispatcherMap = new HashMap<String, SchemeDispatcher>();

    public void addDispatcher(String schemeName, SchemeDispatcher dispatcher) {
        // Empty names and null dispatchers are ignored; a repeated name replaces the earlier
        // dispatcher.
        if (!TextUtils.isEmpty(schemeName) && dispatcher != null) {
            dispatcherMap.put(schemeName, dispatcher);
        }
    }
}
