/*
 * When run, shows a network-error toast on the activity of the DownloadResultCallback that posted
 * it; nothing else is read from that callback.
 */
package app.novel.download.ui.listener;

import app.novel.toast.ToastHelper2;

public class ShowErrorToastRunnable implements Runnable {
    public final DownloadResultCallback callback;

    public ShowErrorToastRunnable(DownloadResultCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        ToastHelper2.makeText(callback.activity, "网络异常，请稍后再试").show();
    }
}
