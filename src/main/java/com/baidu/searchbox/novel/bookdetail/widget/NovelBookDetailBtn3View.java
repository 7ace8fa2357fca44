/*
 * Builds a three-button bottom bar: add to shelf, start reading and remove ads. A single bindData
 * call gives each child its handler and then the shared ScreenConfig. Only the shelf handler
 * receives the page's BookDetailListener; the read and remove-ad handlers are created without
 * arguments. A child that findViews could not find is left alone.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import bookdetail.listener.AddToShelfClickHandler;
import bookdetail.listener.BookDetailListener;
import bookdetail.listener.RemoveAdClickHandler;
import bookdetail.listener.StartReadHandler;
import app.data.model.ScreenConfig;

/**
 * 加入书架, 开始阅读, 去广告
 */
public class NovelBookDetailBtn3View extends BaseNovelCustomView {

    public NovelBookDetailAddToShelfViewLarge addToShelfView;
    public NovelBookDetailStartReadViewLarge startReadView;
    public NovelBookDetailRemoveAdViewSmall removeAdView;

    public NovelBookDetailBtn3View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void findViews() {
        // The layout must place these three view types at these ids, or the casts throw.
        addToShelfView = (NovelBookDetailAddToShelfViewLarge) findViewById(R.id.btn_add_to_shelf);
        startReadView = (NovelBookDetailStartReadViewLarge) findViewById(R.id.btn_start_read);
        removeAdView = (NovelBookDetailRemoveAdViewSmall) findViewById(R.id.btn_remove_ad);

    }

    public void bindData(ScreenConfig data, BookDetailListener listener) {
        if (addToShelfView != null) {
            // Each listener is set before its bindData, because each child makes its one-time show
            // report during its first bind.
            addToShelfView.setListener(new AddToShelfClickHandler(listener));
            addToShelfView.bindData(data);
        }
        if (startReadView != null) {
            startReadView.setListener(new StartReadHandler());
            startReadView.bindData(data);
        }
        if (removeAdView != null) {
            // It must be a RemoveAdClickHandler, because the remove-ad view casts its listener to
            // that class when reporting its first show.
            removeAdView.setListener(new RemoveAdClickHandler());
            removeAdView.bindData(data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_bottom_btn_3;
    }

    @Override
    public void onLayoutReady() {
    }

    @Override
    public void applyTheme() {
    }

    @Override
    public void onParseAttributes(AttributeSet attrs) {
    }

    @Override
    public void onPostParse() {
    }
}
