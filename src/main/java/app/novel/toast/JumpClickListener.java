/*
 * Runs the optional completion callback and then cancels the custom and system toasts that
 * ToastUtils2 still tracks.
 */
package app.novel.toast;

import android.view.View;

public final class JumpClickListener implements View.OnClickListener {
    public final CompletionCallback completionCallback;

    public JumpClickListener(CompletionCallback callback) {
        this.completionCallback = callback;
    }

    @Override
    public void onClick(View v) {
        if (completionCallback != null) {
            completionCallback.onComplete();  // 提供回调
        }
        // This runs after the callback, so the callback fires while the toast is still showing.
        ToastUtils2.cancelAllToasts();
    }
}
