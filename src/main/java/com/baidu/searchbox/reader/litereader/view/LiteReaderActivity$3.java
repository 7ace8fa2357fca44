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
public class LiteReaderActivity$3 implements ChapterPagesCallback {
    public final LiteReaderActivity this$0;
    public final int val$page;

    public LiteReaderActivity$3(LiteReaderActivity activity, int page) {
        this.this$0 = activity;
        this.val$page = page;
    }

    @Override
    public void onPagesLoaded(List<PageData> pageList) {
        LiteReaderView view = LiteReaderActivity.getReaderView(this$0);
        view.post(new PageJumpTask(this));
        view.post(new ActivityRefreshTask(this));
    }

    @Override
    public void onError(String message) {
    }
}
