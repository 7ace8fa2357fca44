package app.obrovia.core.net.http.callback;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Callback of {@link app.obrovia.core.net.http.Http}, called on the main thread. Built with a context and a
 * message it shows a waiting dialog while the request runs. An answer with HTTP status 2xx goes to
 * {@link #onResponse} (which hands it to {@link #onSuccess}), any other answer or a transport error to
 * {@link #onException} and {@link #onFailure}; {@link #onEnd} and {@link #onFinish} follow each request.
 */
public abstract class ApiCallback<T> {
    private final Context context;
    private final boolean show;
    private final String message;
    private ProgressDialog dialog;

    public ApiCallback() {
        this(null, false, null);
    }

    public ApiCallback(Context context, String message) {
        this(context, true, message);
    }

    public ApiCallback(Context context, boolean show, String message) {
        this.context = context;
        this.show = show && context != null;
        this.message = message;
    }

    public void onStart() {
        if (show) {
            try {
                dialog = ProgressDialog.show(context, null, message);
            } catch (RuntimeException e) {
                dialog = null;
            }
        }
    }

    public void onResponse(ApiResponse<T, String> response) {
        if (response.isSuccessful()) handleResponse(response);
        else onFailure();
    }

    /** An answer with HTTP status 2xx; hands it to {@link #onSuccess}. */
    public void handleResponse(ApiResponse<T, String> response) {
        onSuccess(response);
    }

    public void onSuccess(ApiResponse<T, String> response) {
    }

    public void onException(Exception e) {
        onError(e);
        onFailure();
    }

    public void onError(Exception e) {
    }

    public void onFailure() {
    }

    public void onEnd() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
            }
            dialog = null;
        }
        onFinish();
    }

    public void onFinish() {
    }
}
