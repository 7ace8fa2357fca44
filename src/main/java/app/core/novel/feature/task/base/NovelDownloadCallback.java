package app.core.novel.feature.task.base;

import ad.fetch.ResultCallback;
import app.ad.inner.net.http.HttpCallback;
import app.ad.inner.net.http.NetworkResponse;
import app.core.novel.data.json.JsonHelper;

/**
 * Adapts an HTTP callback to result callbacks: parseAdContent reads the body as a string,
 * onSuccess maps it with JsonHelper into an ApiResponse2 whose data has the given class, and
 * passes data to the success callback. Errors go unchanged to the error callback.
 */
public final class NovelDownloadCallback implements HttpCallback {
    public final ResultCallback errorCallback;
    public final Class type;
    public final ResultCallback successCallback;

    @Override
    public void onSuccess(String result, int code) {
        try {
            // Describes ApiResponse2<type>, so a Book class yields ApiResponse2<Book>; errorCode
            // is not checked before data is passed on.
            ApiResponse2 apiResponse = (ApiResponse2) new JsonHelper().fromJson(result,
                    new ParameterizedTypeImpl(this.type, ApiResponse2.class));
            if (this.successCallback != null) {
                this.successCallback.onResult(apiResponse.data);
                return;
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception exception) {
        if (this.errorCallback != null) {
            this.errorCallback.onResult(exception);
        }
    }

    @Override
    public Object parseAdContent(NetworkResponse response) {
        String body = null;
        try {
            body = response.getBody();
        } catch (OutOfMemoryError e) {
            // Running out of memory while reading the body returns null.
            System.gc();
            e.printStackTrace();
        }
        return body;
    }

    public NovelDownloadCallback(Class type, ResultCallback successCallback,
    ResultCallback errorCallback) {
        this.type = type;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }
}
