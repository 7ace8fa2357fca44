/*
 * Runnable that shows a toast with a fixed network-error message, using the context of the manager
 * held by the given ChapterLoadCallback.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.toast.ToastHelper2;

/**
 * 弹出网络错误的消息
 */
public class ShowNetworkErrorTask implements Runnable {
    public final ChapterLoadCallback loadCallback;

    public ShowNetworkErrorTask(ChapterLoadCallback callback) {
        this.loadCallback = callback;
    }

    @Override
    public void run() {
        ToastHelper2.makeText(PayPreviewManager.getContext(loadCallback.manager), "网络异常，请稍后再试").show();
    }
}
