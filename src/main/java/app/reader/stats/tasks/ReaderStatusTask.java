/*
 * Runnable that sends a reader-status performance event with a status and a content string, plus
 * the current novel and chapter ids, to the registered action handler if one is set.
 */
package app.reader.stats.tasks;

import reader.hooks.ActionHandler;
import reader.hooks.HandlerRegistry;
import reader.hooks.ReaderEvent;

public final class ReaderStatusTask implements Runnable {
    public final String status;
    public final String content;

    public ReaderStatusTask(String status, String content) {
        this.status = status;
        this.content = content;
    }

    @Override
    public void run() {
        ActionHandler handler = HandlerRegistry.sInstance.handler;
        if (handler != null) {
            handler.handle(ReaderEvent.EVENT_READER_PERFORMANCE_READER_STATUS, this.status, this.content, PerformanceTracker.currentNovelId(), PerformanceTracker.currentChapterId());
        }
    }
}
