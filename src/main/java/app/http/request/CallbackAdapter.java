/*
 * Adapts OkHttp's asynchronous Callback to a ResponseCallback. Both outcomes go to static
 * RequestCall methods, together with the RequestCall, handler and callback stored when the adapter
 * was created.
 */
package app.http.request;

import android.os.Handler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import app.net.core.http.callback.ResponseCallback;

public class CallbackAdapter implements Callback {

    public final Handler handler;
    public final ResponseCallback callback;
    public final RequestCall requestCall;

    public CallbackAdapter(RequestCall call, Handler handler, ResponseCallback callback) {
        this.requestCall = call;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The OkHttp Call argument is ignored. The stored RequestCall is passed instead, so
        // delivery works against the task's own call object.
        RequestCall.deliverFailure(requestCall, handler, callback, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        RequestCall.deliverResponse(requestCall, handler, callback, response);
    }
}
