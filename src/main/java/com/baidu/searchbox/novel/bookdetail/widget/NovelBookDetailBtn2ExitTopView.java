/*
 * Builds a two-button bottom bar, add to shelf and start reading, and hands one ScreenConfig to
 * both children. bindData wraps the page's BookDetailListener in an AddToShelfClickHandler for the
 * shelf button and gives the read button an EmptyCallback. It then binds each child that findViews
 * found, skipping any that is null.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import bookdetail.listener.AddToShelfClickHandler;
import bookdetail.listener.BookDetailListener;
import bookdetail.listener.EmptyCallback;
import app.data.model.ScreenConfig;

public class NovelBookDetailBtn2ExitTopView extends BaseNovelCustomView {

    public NovelBookDetailAddToShelfViewLarge addToShelfView;
    public NovelBookDetailStartReadViewLargeExitTop startReadView;

    public NovelBookDetailBtn2ExitTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void findViews() {
        // The layout must hold a NovelBookDetailAddToShelfViewLarge or a subclass at
        // btn_add_to_shelf, and a NovelBookDetailStartReadViewLargeExitTop at btn_start_read, or
        // these casts throw.
        addToShelfView = (NovelBookDetailAddToShelfViewLarge) findViewById(R.id.btn_add_to_shelf);
        startReadView = (NovelBookDetailStartReadViewLargeExitTop) findViewById(R.id.btn_start_read);

    }


    public void bindData(ScreenConfig data, BookDetailListener listener) {
        if (addToShelfView != null) {
            // The listener goes in before bindData, because the child reports its show event only
            // on its first bind and reads the listener at that moment.
            addToShelfView.setListener(new AddToShelfClickHandler(listener));
            addToShelfView.bindData(data);
        }
        if (startReadView != null) {
            startReadView.setListener(new EmptyCallback());
            startReadView.bindData(data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_bottom_btn_2_exit_top;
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
