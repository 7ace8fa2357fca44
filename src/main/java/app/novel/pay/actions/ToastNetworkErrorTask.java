/*
 * Shows a fixed network-error toast through NovelUtils; the callback passed to the constructor is
 * not kept.
 */
package app.novel.pay.actions;

import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * 网络异常提示任务
 * 用于在支付请求失败时显示网络异常提示
 */
public class ToastNetworkErrorTask implements Runnable {

    public ToastNetworkErrorTask(PayRetryCallback callback) {
    }
    @Override
    public void run() {
        NovelUtils.showToast("网络异常，请稍后再试");
    }
}
