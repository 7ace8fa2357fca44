package app.novel.feed.trace;

import com.baidu.searchbox.feed.FeedTraceListener;

/** Where the feed that hosts the novel pages registers for their trace events; null when none does. */
public final class FeedTraceHub {
    public static volatile FeedTraceListener listener;

    private FeedTraceHub() {
    }
}
