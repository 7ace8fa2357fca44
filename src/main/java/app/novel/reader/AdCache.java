/*
 * Runnable that, when run, sets NovelCoreReaderManagerCallbackImpl's shared static auto-play flag
 * to false; the constructor argument is not kept.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class AdCache implements Runnable {
    public AdCache(NovelCoreReaderManagerCallbackImpl novelCoreReaderManagerCallbackImpl) {
    }

    @Override // java.lang.Runnable
    public void run() {
        NovelCoreReaderManagerCallbackImpl.isAutoPlay = false;
    }
}
