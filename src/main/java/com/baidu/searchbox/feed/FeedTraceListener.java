package com.baidu.searchbox.feed;

/**
 * Hears the novel feed page's trace events that its page reports through the "tracereport"
 * scheme: shown (time), left (time) and how long it was read.
 */
public interface FeedTraceListener {
    void onFeedShow(long time);

    void onFeedQuit(long time);

    void onFeedDuration(float duration);
}
