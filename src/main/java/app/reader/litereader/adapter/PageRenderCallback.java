/*
 * Result callback that, on success, resets the reader view's pages, starts rendering and asks the
 * shared TextRenderEngine to lay out a new TextPageView. The stored version and pages callback are
 * passed on, so laid-out pages reach that callback.
 */
package app.reader.litereader.adapter;

import android.graphics.Canvas;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.TextPageView;

import app.reader.ReaderCardData;
import app.reader.callback.ResultCallback;
import app.reader.lite.lifecycle.ChapterPagesCallback;
import app.reader.lite.lifecycle.TextRenderEngine;

public class PageRenderCallback implements ResultCallback {
    public final ChapterPagesCallback pagesCallback;
    public final int version;
    public final LiteReaderView view;

    public PageRenderCallback(LiteReaderView view, int version, ChapterPagesCallback pagesCallback) {
        this.view = view;
        this.version = version;
        this.pagesCallback = pagesCallback;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a ReaderCardData, or the cast throws before any reset happens.
        ReaderCardData rd = (ReaderCardData) result;
        // The pages are reset and rendering is begun before layout, so the layout runs against an
        // emptied view.
        view.resetPages();
        LiteReaderView.beginRender(view);
        TextRenderEngine engine = TextRenderEngine.getInstance();
        // Each success builds a new Canvas and page view instead of reusing one.
        Canvas canvas = new Canvas();
        TextPageView pageView = TextPageView.create(canvas, view.getContext());
        engine.layoutPage(pageView, version, pagesCallback);
    }

    /**
     * Errors are ignored, so the pages callback is not told about a failure here.
     */
    @Override
    public void onError(int code, String msg) {
    }
}
