/*
 * Shows an action bar label that reads "去书架" when the bound book is on the shelf and "加入书架"
 * otherwise, and reacts to clicks on the bar. Shelf membership is looked up on each check through
 * BookShelfManager by the parsed book id, and setBook and setInBookShelf refresh the label. A
 * click tells the ShelfActionHost the current state and then posts AddToShelfRunnable. While
 * attached to a window, the view registers three event callbacks with CursorCloser and drops them
 * again on detach.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.download.task.DownloadListenerImpl;
import app.download.task.FallbackDownloadTask;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.widget.reader.ui.AddToBookShelfActionBarCallback;
import app.ad.inner.widget.reader.ui.BookShelfActionBarListener;
import app.ad.inner.widget.reader.ui.AddToShelfRunnable;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.reader.BookInfo;
import app.novel.bookshelf.economictips.BookShelfAddListener;
import app.novel.bookshelf.reader.model.AddShelfResult;
import app.novel.detail.BookShelfManager;

public class NovelAddToBookShelfActionBarView extends BaseNovelCustomView {
    public BookInfo book;
    /**
     * Receives click notifications; while null, clicks do nothing.
     */
    public ShelfActionHost controller;
    public TextView actionText;
    public static final Object addShelfEventKey = new Object();
    public static final Object removeShelfEventKey = new Object();
    /**
     * Per-instance keys, so two bars on screen register under different keys.
     */
    private final Object addShelfEventToken = new Object();
    private final Object removeShelfEventToken = new Object();
    public NovelAddToBookShelfActionBarView(Context context) {
        this(context, null);
    }

    public NovelAddToBookShelfActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static read access to the view's fields for helpers outside the class.
     */
    public static ShelfActionHost getController(NovelAddToBookShelfActionBarView view) {
        return view.controller;
    }

    public static BookInfo getBook(NovelAddToBookShelfActionBarView view) {
        return view.book;
    }

    public static boolean isBookOnShelf(NovelAddToBookShelfActionBarView view, BookInfo bookInfo) {
        return view.checkOnShelf(bookInfo);
    }

    @Override
    public void initViews() {
        actionText = (TextView) findViewById(R.id.novel_add_to_book_shelf_text_view);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_add_to_book_shelf_textview;
    }

    public boolean isInteractive() {
        return true;
    }

    @Override
    public void setupClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               if(controller != null){
                  // The state is read before the host acts, so the host and the delayed runnable
                  // both get the pre-click state even if the host changes the shelf.
                  boolean isOnShelf = checkOnShelf(book);
                  controller.onShelfAction(isOnShelf, book);

                  // No delay by default; a book with status 4 waits 1000 ms before the runnable
                  // runs.
                  long delayTime = 0;
                  if(book != null && book.status == 4){
                      delayTime = 1*1000;
                  }
                  // The Handler is created on the thread that runs the click, the UI thread, so
                  // the runnable runs there too.
                  new Handler().postDelayed(new AddToShelfRunnable(NovelAddToBookShelfActionBarView.this,isOnShelf),delayTime);
               }
            }
        });
    }

    public static boolean isInBookShelf(NovelAddToBookShelfActionBarView view) {
        return view.checkOnShelf(view.book);
    }

    public void setInBookShelf(boolean inBookShelf) {
        if (actionText != null) {
            actionText.setText(inBookShelf ? "去书架" : "加入书架");
        }
    }

    /**
     * False for a null book; otherwise asks BookShelfManager with the id parsed from
     * bookInfo.bookId.
     */
    public final boolean checkOnShelf(BookInfo bookInfo) {
        return bookInfo != null && BookShelfManager.getInstance(getContext())
                .isOnShelf(app.novel.reader.NovelUtils.parseBookId(bookInfo.bookId));
    }

    /**
     * Binds the book and refreshes the label from its shelf state; before initViews has found
     * actionText, only the field is set. Returns this for chaining.
     */
    public NovelAddToBookShelfActionBarView setBook(BookInfo book) {
        this.book = book;
        if (actionText != null) {
            actionText.setText(checkOnShelf(book) ? "去书架" : "加入书架");
        }
        return this;
    }

    @Override
    public void applyTheme() {
        boolean isNightMode = isNightMode();
        // Text color switches between two fixed values by night mode; the background drawable is
        // fetched again on every call.
        actionText.setTextColor(isNightMode ? 0xff666666 : 0xff403730);
        actionText.setBackground(NovelUtils.getDrawable(R.drawable.bdreader_action_bar_shelf_bg));
    }
    public NovelAddToBookShelfActionBarView setController(ShelfActionHost controller) {
        this.controller = controller;
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps callbacks from reaching a
        // detached view.
        registerShelfEvents();
    }

    /** Refreshes the label on the shelf events while attached. */
    public void registerShelfEvents() {
        // These registrations are paired with the unregister calls in unregisterShelfEvents through
        // the same per-view keys. Keep the two sets in step.
        CursorCloser.register(addShelfEventToken,DownloadListenerImpl.class,new AddToBookShelfActionBarCallback(this));
        CursorCloser.register(addShelfEventToken, AddShelfResult.class, new BookShelfAddListener(this));
        CursorCloser.register(removeShelfEventToken,FallbackDownloadTask.class,new BookShelfActionBarListener(this));
    }

    public void unregisterShelfEvents() {
        CursorCloser.unregister(addShelfEventToken);
        CursorCloser.unregister(removeShelfEventToken);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterShelfEvents();
    }

    /** Hears a click on the bar: isChecked (the book is on the shelf: go to it) or add it. */
    public interface ShelfActionHost {
        void onShelfAction(boolean isChecked, BookInfo bookInfo);
    }
}
