package app.ad.inner.net.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** One built request: run at once (execute) or in the background (enqueue). */
public class HttpCall {
    private final Call call;

    HttpCall(Call call) {
        this.call = call;
    }

    /** Runs the request on this thread; an unreachable server throws. */
    public NetworkResponse execute() throws IOException {
        return new NetworkResponse(call.execute());
    }

    public void enqueue(final ResponseCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (callback == null) {
                    response.close();
                    return;
                }
                try {
                    Object body = callback.parseAdContent(new NetworkResponse(response));
                    callback.onResponse(body != null ? body.toString() : null, response.code());
                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    public void enqueue(final HttpCallback callback) {
        enqueue(new ResponseCallback() {
            @Override
            public Object parseAdContent(NetworkResponse response) {
                return callback != null ? callback.parseAdContent(response) : null;
            }

            @Override
            public void onResponse(String body, int code) {
                if (callback != null) {
                    callback.onSuccess(body, code);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    public void cancel() {
        call.cancel();
    }
}
