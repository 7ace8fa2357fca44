/*
 * Runnable that shows a network-error toast with the bridge's activity as its context, so the
 * toast can be posted to run later.
 */
package app.novel.download.ui.listener;

import app.novel.toast.ToastHelper2;

public class NetworkErrorToastTask implements Runnable {

    public final ResultCallbackBridge bridge;

    public NetworkErrorToastTask(ResultCallbackBridge resultCallbackBridge) {
        this.bridge = resultCallbackBridge;
    }

    public void run() {
        ToastHelper2.makeText(this.bridge.activity, "网络异常，请稍后再试").show();
    }
}
