/*
 * Runnable that, when run, shows the ToastHelper2 toast for its key using the app context; the
 * callback passed to the constructor is ignored.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.ad.inner.union.stats.UbcUtils;
import app.novel.toast.ToastHelper2;

public class ReaderRefreshTask implements Runnable {
    public final String toastKey;

    public ReaderRefreshTask(NovelCoreReaderManagerCallbackImpl callbackRef, String key) {
        this.toastKey = key;
    }

    @Override
    public void run() {
        ToastHelper2.getInstance(UbcUtils.getAppContext(), this.toastKey).show(false);
    }
}
