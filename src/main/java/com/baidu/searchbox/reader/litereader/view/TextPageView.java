package com.baidu.searchbox.reader.litereader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import app.reader.model.PageData;

/**
 * One text page of the lite reader's list: draws the page's laid-out text the way the reader view
 * that holds it lays out its chapters (font, margins, day or night colours), one page high.
 */
public class TextPageView extends View {
    private PageData pageData;

    public TextPageView(Context context) {
        super(context);
    }

    public TextPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A page view of the context, not yet in a list, for a layout drawn on the canvas. */
    public static TextPageView create(Canvas canvas, Context context) {
        return new TextPageView(context);
    }

    public void setPageData(PageData pageData) {
        this.pageData = pageData;
        requestLayout();
        invalidate();
    }

    public PageData getPageData() {
        return pageData;
    }

    /** The reader view this page is shown in; null before it is attached. */
    private LiteReaderView readerView() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof LiteReaderView)) {
            parent = parent.getParent();
        }
        return (LiteReaderView) parent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LiteReaderView reader = readerView();
        int height = reader != null ? reader.itemHeight() : getResources().getDisplayMetrics().heightPixels;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LiteReaderView reader = readerView();
        if (reader != null) {
            reader.drawPage(canvas, pageData != null ? pageData.textPage : null);
        }
    }
}
