package com.baidu.searchbox.reader.litereader.view;

import java.util.List;

import app.reader.lite.lifecycle.ChapterPagesCallback;
import app.reader.litereader.adapter.ActivityRefreshTask;
import app.reader.litereader.adapter.PageJumpTask;
import app.reader.model.PageData;

/**
 * The activity's callback of a chapter loaded again in its place (after a purchase or sign-in):
 * once its pages stand in the list, the list goes to the page and that page is drawn again.
 */
public class ChapterReloadCallback implements ChapterPagesCallback {
    public final LiteReaderActivity activity;
    public final int page;

    public ChapterReloadCallback(LiteReaderActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onPagesLoaded(List<PageData> pageList) {
        LiteReaderView view = LiteReaderActivity.getReaderView(activity);
        view.post(new PageJumpTask(this));
        view.post(new ActivityRefreshTask(this));
    }

    @Override
    public void onError(String message) {
    }
}
