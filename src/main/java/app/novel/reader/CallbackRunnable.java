/*
 * Runnable that, each time it runs, enables Sailor through SailorSettings using the context
 * returned by UbcUtils.getContext(); it holds no fields.
 */
package app.novel.reader;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.proxy.delegate.sailor.SailorSettings;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class CallbackRunnable implements Runnable {
    public CallbackRunnable(NovelCoreReaderManagerCallbackImpl novelCoreReaderManagerCallbackImpl) {
    }

    @Override // java.lang.Runnable
    public void run() {
        SailorSettings.enableSailor(UbcUtils.getContext());
    }
}
