/*
 * Receives reading time, idle time and progress updates plus book enter and quit events; either
 * bridge's bind method installs it into ReaderUtils.progressListener.
 */
package com.baidu.searchbox.reader.ad;

import app.ad.inner.BusMarker;
import com.baidu.searchbox.reader.ad.model.NovelInfo;

/**
 * 小说阅读器监听接口列表
 */
public interface ReaderProgressListener extends BusMarker {
    void onReadingTime(long readingTime);
    void onIdleTime(long idleTime);
    void onReadProgress(float readProgress);

    void enterReader(NovelInfo novelInfo);

    void quitReader(NovelInfo novelInfo);
}
