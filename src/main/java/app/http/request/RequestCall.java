package app.http.request;

import android.os.Handler;

import okhttp3.Response;

import app.net.core.http.callback.ResponseCallback;

/**
 * One call of a request: hands its reply or failure to the callback, through the handler when one
 * is given, else on the thread the reply came on.
 */
public class RequestCall {

    public static void deliverFailure(RequestCall call, Handler handler, ResponseCallback callback, Exception e) {
        deliver(handler, new ErrorDelivery(call, callback, e));
    }

    public static void deliverResponse(RequestCall call, Handler handler, ResponseCallback callback, Response response) {
        Object result;
        try {
            result = callback.parseResponse(response, response.code());
        } catch (Exception e) {
            deliverFailure(call, handler, callback, e);
            return;
        }
        deliver(handler, new ResponseDelivery(call, result, callback, response));
    }

    private static void deliver(Handler handler, Runnable delivery) {
        if (handler != null) {
            handler.post(delivery);
        } else {
            delivery.run();
        }
    }
}
