/*
 * When run, reports to the shared ReadFlowManager instance that the flow state changed, passing
 * true; the constructor stores nothing.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.readflow.ReadFlowManager;

public class ReaderStateRunnable implements Runnable {
    public ReaderStateRunnable(NovelCoreReaderManagerCallbackImpl novelCoreReaderManagerCallbackImpl) {
    }

    @Override
    public void run() {
        ReadFlowManager.getInstance().onFlowStateChanged(true);
    }
}
