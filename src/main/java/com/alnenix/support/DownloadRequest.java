package com.alnenix.support;

import com.alnenix.hx.ChapterTailAdData;

/**
 * A download's progress settings: its listener, and the least time between two progress reports
 * (ProgressHandler drops those that come sooner).
 */
public class DownloadRequest {
    public long lastProgressTime;
    public long progressInterval;
    public DownloadListener2 progressListener;

    /** The listener ProgressHandler hands the progress of its request to. */
    public static class ProgressCallback implements ChapterTailAdData {
        public final DownloadRequest request;

        public ProgressCallback(DownloadRequest request) {
            this.request = request;
        }
    }
}
