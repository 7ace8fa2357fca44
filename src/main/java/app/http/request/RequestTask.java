/*
 * Turns a configured builder into a ready OkHttp Request during construction, then runs it
 * synchronously or asynchronously. The constructor copies the manager's client, helper and main
 * handler plus the builder's settings, adds a fresh trace id header, optionally creates a
 * NetworkStatRecord, and then calls the subclass hooks copyParams, buildBody and buildRequest in
 * that order. execute and enqueue each wrap the task in a new RequestCall and call build and
 * prepare on it. execute then runs the raw call and records the outcome in the stat record.
 * enqueue instead hands results to a CallbackAdapter.
 */
package app.http.request;

import android.os.Handler;

import com.baidu.searchbox.novel.okhttp3.Callback;
import com.baidu.searchbox.novel.okhttp3.Headers;
import com.baidu.searchbox.novel.okhttp3.HttpUrl;
import com.baidu.searchbox.novel.okhttp3.OkHttpClient;
import com.baidu.searchbox.novel.okhttp3.Request;
import com.baidu.searchbox.novel.okhttp3.RequestBody;
import com.baidu.searchbox.novel.okhttp3.Response;

import java.io.IOException;
import java.net.Proxy;
import java.util.UUID;

import org.json.JSONObject;

import net.http.BaseHttpManager;
import net.http.Marker;
import net.http.RequestHelper;
import app.net.core.http.callback.ResponseCallback;
import app.cookie.CookieBridge;
import app.net.core.http.session.SessionInfo;
import app.netstat.NetworkStatRecord;
import app.netstat.TransferListener;
import netlib.core.internal.util.ExceptionConverter;

public abstract class RequestTask<T extends BaseRequest> {
    public BaseHttpManager manager;

    public OkHttpClient client;

    public RequestHelper helper;

    public Handler handler;

    public HttpUrl url;

    public Headers headers;

    public Object tag;

    public CookieBridge mediaType;

    public JSONObject jsonParams;

    public int connectTimeout = 0;

    public int readTimeout = 0;

    public int writeTimeout = 0;

    public boolean followRedirects = true;

    public SessionInfo sessionInfo;

    public boolean isPrivacyAgreed;

    public boolean tracingEnabled;

    public int retryCount = 0;

    public RequestMarker lastError;

    public String userAgent;

    public boolean retryOnFailure;

    public String sessionKey;

    public Request request;
    public Request.Builder requestBuilder;
    /**
     * Stays null unless tracing is enabled, and every stat write below checks for null first.
     */
    public NetworkStatRecord statRecord = null;
    public String traceId;
    public TransferListener<Request> callback;
    public Proxy proxy;

    public RequestTask(T builder) {
        this.manager = builder.manager;
        this.client = manager.client;
        this.helper = manager.requestHelper;
        // Called on every construction, before mainHandler is read into this task.
        manager.onConfigure();
        this.handler = manager.mainHandler;

        this.url = builder.url;
        this.tag = builder.tag;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.followRedirects = builder.followRedirects;
        this.userAgent = builder.userAgent;
        this.sessionInfo = builder.sessionInfo;
        this.isPrivacyAgreed = builder.isPrivacyAgreed;
        this.mediaType = builder.mediaType;
        this.tracingEnabled = builder.tracingEnabled;
        this.retryCount = builder.retryCount;
        int proxyIndex = builder.proxyIndex;
        this.jsonParams = builder.jsonParams;
        this.proxy = builder.proxy;
        this.retryOnFailure = builder.retryOnFailure;
        this.sessionKey = builder.sessionKey;
        // A null url throws IllegalArgumentException before any header, stat record or request is
        // built.
        if (url == null) {
            throw new IllegalArgumentException(" url not set, please check");
        }

        // Each request carries its own trace id header
        traceId = UUID.randomUUID().toString().toLowerCase().replace("-", "");
        // The id is 32 lowercase hex characters, because the four dashes are stripped from the
        // 36-character UUID. It is added before the headers are built, so the built Headers
        // include it.
        builder.headerBuilder.add("X-Bd-Traceid", traceId);
        headers = builder.headerBuilder.build();

        if (tracingEnabled) {
            statRecord = new NetworkStatRecord();
            statRecord.url = url.toString();
            statRecord.retryCount = builder.retryCount;
            statRecord.subFrom = builder.proxyIndex;
        }

        requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        if (tag != null) {
            requestBuilder.tag(tag);
        }
        // With tracing on, this second tag call replaces any caller tag set just above, so the
        // request's tag refers to this task.
        if (tracingEnabled) {
            requestBuilder.tag(this);
        }
        if (headers != null && headers.size() > 0) {
            requestBuilder.headers(headers);
        }

        // These hooks run inside the base constructor, before subclass field initializers execute.
        // Fields a hook sets must therefore have no initializers, and the hooks cannot rely on
        // initialized subclass fields.
        copyParams(builder);
        RequestBody body = buildBody();
        request = buildRequest(body);
    }

    /**
     * Runs the request on the calling thread. Any Throwable, including a checked IOException, is
     * rethrown through sneakyThrow, so callers can receive exceptions that the signature does not
     * declare.
     */
    public Response execute() {
        try {
            RequestCall requestCall = new RequestCall(this);
            requestCall.build();
            try {
                requestCall.prepare();
                Response response = requestCall.rawCall.execute();
                // Only a non-null response has its status code and message recorded against the
                // built request.
                if (response != null) {
                    requestCall.recordResponse(requestCall.task.request,
                            response.code(), response.message());
                }
                return response;
            } catch (IOException e) {
                Exception error = e;
                // When the manager allows retry, the raw IOException propagates. Otherwise it is
                // replaced by the ExceptionConverter result, and whichever is thrown is also
                // stored in the stat record.
                if (!manager.shouldRetry()) {
                    error = ExceptionConverter.convert(e);
                }
                if (requestCall.task.statRecord != null) {
                    requestCall.task.statRecord.exception = error;
                }
                throw error;
            } catch (NullPointerException e) {
                if (requestCall.task.statRecord != null) {
                    requestCall.task.statRecord.exception = e;
                }
                throw e;
            } finally {
                // Runs on success and failure alike, stamping the end time and current network
                // type when stats are being gathered.
                long endTs = System.currentTimeMillis();
                if (requestCall.task.statRecord != null) {
                    requestCall.task.statRecord.endTs = endTs;
                    requestCall.task.statRecord.netType = manager.getNetworkType();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public abstract void copyParams(T builder);

    public abstract RequestBody buildBody();

    public abstract Request buildRequest(RequestBody body);

    /**
     * Starts the request asynchronously and returns the RequestCall at once as its Marker. The
     * adapter gets a null handler. If prepare throws, the raw call is never enqueued and the error
     * goes to deliverError instead.
     */
    public <T> Marker enqueue(ResponseCallback<T> callback) {
        RequestCall call = new RequestCall(this);
        call.build();
        Callback responseCallback;
        try {
            call.prepare();
            responseCallback = new CallbackAdapter(call, null, callback);
            call.rawCall.enqueue(responseCallback);
        } catch (IOException e) {
            call.deliverError(null, callback, e);
        }
        return call;
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased at runtime, so the original throwable is thrown
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(t).
        throw (E) thrown;
    }
}
