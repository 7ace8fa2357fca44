package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.widget.reader.ui.AddToBookShelfViewCallback;
import app.ad.inner.widget.reader.ui.BookShelfViewCallback;
import app.download.task.DownloadListenerImpl;
import app.download.task.FallbackDownloadTask;

/**
 * The add-to-shelf entry of the reader's main menu: shown and clicked as the action bar's, with its
 * own click (ShelfEntryClickListener) and its own refreshes on the shelf events, kept under this
 * view.
 */
public class NovelAddToBookShelfView extends NovelAddToBookShelfActionBarView {

    public NovelAddToBookShelfView(Context context) {
        super(context);
    }

    @Override
    public void setupClickListener() {
        setOnClickListener(new ShelfEntryClickListener(this));
    }

    @Override
    public void registerShelfEvents() {
        CursorCloser.register(this, DownloadListenerImpl.class, new AddToBookShelfViewCallback(this));
        CursorCloser.register(this, FallbackDownloadTask.class, new BookShelfViewCallback(this));
    }

    @Override
    public void unregisterShelfEvents() {
        CursorCloser.unregister(this);
    }
}
