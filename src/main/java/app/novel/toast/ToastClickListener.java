/*
 * Click handler that runs the optional completion callback and then asks ToastHelper to post a
 * root refresh; it cancels no toast itself.
 */
package app.novel.toast;

import android.view.View;

public final
class ToastClickListener implements View.OnClickListener {
    public final CompletionCallback completionCallback;

    public ToastClickListener(CompletionCallback callback) {
        this.completionCallback = callback;
    }

    @Override
    public void onClick(View v) {
        if (completionCallback != null) {
            completionCallback.onComplete();
        }
        ToastHelper.postRootRefresh();

    }
}
