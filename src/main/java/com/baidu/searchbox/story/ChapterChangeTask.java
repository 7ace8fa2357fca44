package com.baidu.searchbox.story;

import app.reader.BookInfo;

/**
 * Posted on every chapter change, after the old chapter's views are torn down: the reader,
 * reward and ad state are reset for the new chapter.
 */
public class ChapterChangeTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl callback;
    public final BookInfo chapter;
    public final String cacheFirstContentPageHash;
    public final boolean forward;
    public final boolean hasMemoryPage;

    public ChapterChangeTask(NovelCoreReaderManagerCallbackImpl callback, BookInfo chapter,
                             String cacheFirstContentPageHash, boolean forward, boolean hasMemoryPage) {
        this.callback = callback;
        this.chapter = chapter;
        this.cacheFirstContentPageHash = cacheFirstContentPageHash;
        this.forward = forward;
        this.hasMemoryPage = hasMemoryPage;
    }

    @Override
    public void run() {
        callback.onChapterChanged(chapter);
    }
}
