/*
 * Posted by PurchaseCallback on failure; it shows a network-error toast using the context of the
 * controller's pay view.
 */
package app.novel.pay.actions;

import app.novel.toast.ToastHelper2;

public class NetworkErrorToastTask implements Runnable {
    public final PurchaseCallback callback;

    public NetworkErrorToastTask(PurchaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastHelper2.makeText(callback.controller.view.getContext(), "网络异常，请稍后再试").show();
    }
}
