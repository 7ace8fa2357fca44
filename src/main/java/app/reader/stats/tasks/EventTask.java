/*
 * Holds one reader event with three string values and, when run, forwards them plus the current
 * novel and chapter ids to whichever action handler is registered.
 */
package app.reader.stats.tasks;

import reader.hooks.ActionHandler;
import reader.hooks.HandlerRegistry;
import reader.hooks.ReaderEvent;

public final class EventTask implements Runnable {
    public final ReaderEvent event;
    public final String time;
    public final String text;
    public final String extra;

    public EventTask(ReaderEvent event, String time, String text, String extra) {
        this.event = event;
        this.time = time;
        this.text = text;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Read at run time rather than at construction; with no handler set, the event is dropped.
        ActionHandler handler = HandlerRegistry.sInstance.handler;
        if (handler != null) {
            handler.handle(this.event, this.time, PerformanceTracker.currentNovelId(), PerformanceTracker.currentChapterId(), this.text, this.extra);
        }
    }
}
