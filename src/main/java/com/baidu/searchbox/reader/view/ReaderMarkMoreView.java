/*
 * Builds and updates the reader's "more" menu row, which holds bookmark, barrage, comment and
 * detail entries. bindMoreMenuViews asks the reader launcher for a plugin view and takes the
 * container from that view's tag. It picks the four TextViews by child position, sets their
 * visibility from the current book and attaches click handlers. The other methods redraw icons and
 * labels from shared reader state, which they read through the global ReaderBridge.instance cast
 * to ReadController. setMoreMenuView and setMainMenuView must run before binding, and the update
 * methods dereference the entry views without null checks, so they need a completed bind.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;


import org.geometerplus.fbreader.book.Book;

import app.reader.BookInfo;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.callback.ReaderBridge;
import ad.inside.view.CanvasAdController;
import reader.hooks.ActionHandler;
import reader.hooks.HandlerRegistry;
import reader.hooks.ReaderEvent;
import app.reader.menu.BarrageToggleListener;
import app.reader.menu.BookmarkClickTask2;
import app.reader.menu.MarkMoreClickListener;
import app.reader.menu.MarkMoreClickListener2;
import app.reader.menu.MenuItemPopupView;
import app.reader.menu.ReaderHelper;
import app.browser.kernel.ReaderUtils;
import app.reader.control.BackgroundTask;
import app.reader.control.ReadController;
import app.cache.ReadType;

public class ReaderMarkMoreView {
    /**
     * Ensures the barrage "show" statistic is sent once per instance, not on every rebind of the
     * menu.
     */
    public boolean danmuStatsSent;
    public Context context;
    public TextView danmuView;
    public TextView bookmarkView;
    public TextView commentView;
    public View menuView;
    public TextView detailView;
    /**
     * Passed by value to the comment listener in bindCommentClick, so set it before binding for
     * the listener to receive it through that argument.
     */
    public String sourceTag;
    public ReaderViewBridge menuManager;
    public ViewGroup moreMenuContainer;
    public MenuItemPopupView danmuClickListener;
    public View menuItemView;
    /**
     * Dereferenced by updateBookmarkState and the bookmark click handler through getThemeMode, so
     * it must be set before either runs.
     */
    public BMenuView mainMenuView;

    /**
     * Only stores the context; every view field stays null until bindMoreMenuViews fills it.
     */
    public ReaderMarkMoreView(Context context) {
        this.context = context;
    }

    public void setMainMenuView(BMenuView mainMenuView) {
        this.mainMenuView = mainMenuView;
    }

    /**
     * The null guard makes this a no-op when called before the entry views have been located.
     */
    public void bindDetailClick() {
        TextView textView = this.detailView;
        if (textView != null) {
            textView.setOnClickListener(new MarkMoreClickListener(this));
        }
    }

    public void bindCommentClick() {
        String str = this.sourceTag;
        TextView textView = this.commentView;
        if (textView != null) {
            textView.setOnClickListener(new MarkMoreClickListener2(this, str));
        }
    }

    public void bindBookmarkClick() {
        TextView textView = this.bookmarkView;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are dropped while a canvas ad is showing, or when ReaderHelper
                    // reports one within the last 500 ms.
                    if (CanvasAdController.getInstance().isAdShowing() || ReaderHelper.isWithinDebounce(500L)) {
                        return;
                    }
                    // The controller is a process-wide instance that may be null; without it the
                    // bookmark label is left unchanged.
                    ReadController castReaderController = (ReadController) ReaderBridge.instance;
                    if (castReaderController != null) {
                        ActionHandler actionHandler = HandlerRegistry.sInstance.handler;
                        // Flag handed to the delayed task: "0" for the addBookmark path, "1" for
                        // the reloadCurrentChapter path.
                        String str = "0";
                        // When isNavigationReady is false, the label switches to the added state
                        // and addBookmark runs; otherwise the label goes back to "add" and the
                        // current chapter is reloaded.
                        if (!castReaderController.isNavigationReady()) {
                            ReaderMarkMoreView.this.mainMenuView.getThemeMode();
                            BMenuView.ThemeMode z = BMenuView.ThemeMode.Day;
                            Drawable novelDrawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_remove");
                            ReaderMarkMoreView.this.bookmarkView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, novelDrawable, (Drawable) null, (Drawable) null);
                            ReaderMarkMoreView.this.bookmarkView.setText("已加书签");
                            castReaderController.addBookmark();
                        } else {
                            ReaderMarkMoreView.this.mainMenuView.getThemeMode();
                            BMenuView.ThemeMode z2 = BMenuView.ThemeMode.Day;
                            Drawable novelDrawable2 = ReaderHelper.getNovelDrawable("bdreader_bookmark_add");
                            ReaderMarkMoreView.this.bookmarkView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, novelDrawable2, (Drawable) null, (Drawable) null);
                            ReaderMarkMoreView.this.bookmarkView.setText("添加书签");
                            castReaderController.reloadCurrentChapter();
                            str = "1";
                        }
                        // The follow-up task runs 500 ms later on the clicked view's queue,
                        // matching the debounce window, with the handler captured at click time.
                        view.postDelayed(new BookmarkClickTask2(ReaderMarkMoreView.this, actionHandler, str), 500L);
                        castReaderController.refreshPage();
                    }
                    // The toolbar event is forwarded even when the controller is null, but not for
                    // clicks dropped by the ad or debounce check.
                    ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "add_bookmark");
                }
            });
        }
    }

    public void bindDanmuClick() {
        TextView textView = this.danmuView;
        if (textView != null) {
            textView.setOnClickListener(new BarrageToggleListener(this));
        }
    }

    /**
     * Shows a comment-count badge only when a barrage manager exists and the comment entry is
     * visible. The final text travels in the view's tag to the NOTIFY_SHOW_COMMENT_BADGE receiver.
     */
    public void updateCommentBadge(String str) {
        ReaderViewBridge readerViewBridge = ReaderHelper.getDanmuManager();
        if (readerViewBridge != null) {
            TextView textView = this.commentView;
            if (textView != null && textView.getVisibility() == View.VISIBLE) {
                try {
                    // For example, "0" becomes the zero-comment prompt, "1500" becomes "999+" and
                    // "42" stays "42"; negative values pass through unchanged.
                    long count = Long.parseLong(str);
                    if (count == 0) {
                        str = "抢沙发";
                    } else if (count >= 1000) {
                        str = "999+";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.commentView.setTag(str);
                readerViewBridge.onNotify("NOTIFY_SHOW_COMMENT_BADGE", (Object) this.commentView);
            }
        }
    }

    public void setSourceTag(String str) {
        this.sourceTag = str;
    }

    public void setMoreMenuView(View view) {
        this.menuView = view;
    }

    /**
     * Text color is reset first. In both Day and other theme modes, the bookmark is enabled when
     * no ad is showing, with an icon and label that follow isNavigationReady.
     */
    public void updateBookmarkState() {
        this.bookmarkView.setTextColor(NovelUtils.getColor(R.color.GC1));
        BMenuView.ThemeMode themeMode = this.mainMenuView.getThemeMode();
        ReadController castReaderController = (ReadController) ReaderBridge.instance;
        if (themeMode == BMenuView.ThemeMode.Day) {
            if (!CanvasAdController.getInstance().isAdShowing()) {
                this.bookmarkView.setEnabled(true);
                // With no controller, the view is enabled but keeps whatever icon and label it
                // already had.
                if (castReaderController == null) {
                    return;
                }
                if (castReaderController.isNavigationReady()) {
                    Drawable novelDrawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_remove");
                    this.bookmarkView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, novelDrawable, (Drawable) null, (Drawable) null);
                    this.bookmarkView.setText("已加书签");
                    return;
                }
                Drawable novelDrawable2 = ReaderHelper.getNovelDrawable("bdreader_bookmark_add");
                this.bookmarkView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, novelDrawable2, (Drawable) null, (Drawable) null);
                this.bookmarkView.setText("添加书签");
                return;
            }
        } else if (!CanvasAdController.getInstance().isAdShowing()) {
            this.bookmarkView.setEnabled(true);
            if (castReaderController == null) {
                return;
            }
            if (castReaderController.isNavigationReady()) {
                Drawable novelDrawable3 = ReaderHelper.getNovelDrawable("bdreader_bookmark_remove");
                this.bookmarkView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, novelDrawable3, (Drawable) null, (Drawable) null);
                this.bookmarkView.setText("已加书签");
                return;
            }
            Drawable novelDrawable4 = ReaderHelper.getNovelDrawable("bdreader_bookmark_add");
            this.bookmarkView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, novelDrawable4, (Drawable) null, (Drawable) null);
            this.bookmarkView.setText("添加书签");
            return;
        }
        // Reached only while a canvas ad is showing: the entry is disabled and shows the neutral
        // icon and plain label.
        Drawable novelDrawable5 = ReaderHelper.getNovelDrawable("bdreader_bookmark_add_null");
        this.bookmarkView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, novelDrawable5, (Drawable) null, (Drawable) null);
        this.bookmarkView.setEnabled(false);
        this.bookmarkView.setText("书签");
    }

    /**
     * Returns early without a launcher, leaving every view field unset and no listeners attached.
     */
    public void bindMoreMenuViews() {
        ReaderViewBridge readerLauncher = ReaderManager.getInstance(this.context).readerLauncher;
        if (readerLauncher == null) {
            return;
        }
        // The plugin view's tag, not the view itself, supplies the container that holds the entry
        // row.
        this.menuItemView = readerLauncher.createPluginView("GET_MORE_MENU_VIEW", this.menuView);
        Object tag = this.menuItemView.getTag();
        if (tag instanceof ViewGroup) {
            this.moreMenuContainer = (ViewGroup) tag;
        }
        this.menuManager = ReaderManager.getInstance(this.context).readerLauncher;
        // Relies on a fixed layout: row 0 holds bookmark at index 0, barrage at 1, a group whose
        // first child is the comment entry at 2, and detail at 3.
        this.bookmarkView = (TextView) ((ViewGroup) this.moreMenuContainer.getChildAt(0)).getChildAt(0);
        this.danmuView = (TextView) ((ViewGroup) this.moreMenuContainer.getChildAt(0)).getChildAt(1);
        this.commentView = (TextView) ((ViewGroup) ((ViewGroup) this.moreMenuContainer.getChildAt(0)).getChildAt(2)).getChildAt(0);
        this.detailView = (TextView) ((ViewGroup) this.moreMenuContainer.getChildAt(0)).getChildAt(3);
        ReadController castReaderController = (ReadController) ReaderBridge.instance;
        if (castReaderController != null) {
            Book book = castReaderController.book;
            // Local TXT books hide comment, detail and barrage; other books show comment and
            // detail, and show barrage only when ReaderHelper.isPageTurning is true.
            if (book != null && book.getReadType() == ReadType.LOCAL_TXT) {
                this.commentView.setVisibility(View.GONE);
                this.detailView.setVisibility(View.GONE);
                this.danmuView.setVisibility(View.GONE);
            } else {
                this.commentView.setVisibility(View.VISIBLE);
                this.detailView.setVisibility(View.VISIBLE);
                if (ReaderHelper.isPageTurning()) {
                    this.danmuView.setVisibility(View.VISIBLE);
                    // The statistic records whether the user currently has barrage open or closed.
                    if (!this.danmuStatsSent) {
                        this.danmuStatsSent = true;
                        ReaderUtils.sendNovelStat("novel", "show", "readpage", "barrage", ReaderHelper.isDanmuUserOpen() ? "openbarrage" : "closebarrage");
                    }
                } else {
                    this.danmuView.setVisibility(View.GONE);
                }
            }
        }
        // Comment and detail entries end up hidden whatever the book type is.
        this.commentView.setVisibility(View.GONE);
        // Copies the comment entry's left margin onto the detail entry. The comment sits in a
        // RelativeLayout and the detail in a LinearLayout, hence the two different LayoutParams
        // casts.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.detailView.getLayoutParams();
        layoutParams.leftMargin = ((RelativeLayout.LayoutParams) this.commentView.getLayoutParams()).leftMargin;
        this.detailView.setLayoutParams(layoutParams);
        this.detailView.setVisibility(View.GONE);
        // Listeners are attached after the lookups so that each bind method's null guard finds the
        // views.
        bindBookmarkClick();
        bindDanmuClick();
        bindCommentClick();
        bindDetailClick();
    }

    /**
     * Resets colors and icons to defaults; the bookmark always gets the "add" icon here whatever
     * its real state, and the label text is not touched.
     */
    public void refreshMenuItems() {
        this.bookmarkView.setTextColor(NovelUtils.getColor(R.color.GC1));
        this.detailView.setTextColor(NovelUtils.getColor(R.color.GC1));
        this.commentView.setTextColor(NovelUtils.getColor(R.color.GC1));
        this.bookmarkView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, ReaderHelper.getNovelDrawable("bdreader_bookmark_add"), (Drawable) null, (Drawable) null);
        this.commentView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, ReaderHelper.getNovelDrawable("bdreader_actionbar_comment_icon"), (Drawable) null, (Drawable) null);
        this.detailView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, ReaderHelper.getNovelDrawable("bdreader_actionbar_detail"), (Drawable) null, (Drawable) null);
    }

    /**
     * Falls back to an empty BookInfo when there is no controller or no open book, so callers
     * never receive null.
     */
    public final BookInfo getBookInfo() {
        BookInfo bookInfo = new BookInfo();
        Book book = null;
        ReadController castReaderController = (ReadController) ReaderBridge.instance;
        if (castReaderController != null) {
            book = castReaderController.book;
        }
        return book != null ? book.createBookInfo() : bookInfo;
    }

    /**
     * When z is true, runs the controller's "menu_hide" action with no arguments, if that action
     * is registered, through runIfReady.
     */
    public final void hideMoreMenu(boolean z) {
        if (z) {
            ReadController application = (ReadController) ReaderBridge.instance;
            if (application != null) {
                Object[] params = new Object[0];
                BackgroundTask backgroundTask = application.actions.get("menu_hide");
                if (backgroundTask != null) {
                    backgroundTask.runIfReady(params);
                }
            }
        }
        ReaderViewBridge readerViewBridge = ReaderHelper.getDanmuManager();
        // A null commentView means binding never completed, so the dismiss notice is skipped.
        if (readerViewBridge == null || this.commentView == null) {
            return;
        }
        readerViewBridge.onNotify("NOTIFY_MENU_MORE_DISMISS", (Object) this.menuItemView);
    }

    /**
     * Icon and label follow the user's barrage preference from ReaderHelper.isDanmuUserOpen; text
     * color is reset in both cases.
     */
    public void updateDanmuState() {
        this.danmuView.setTextColor(NovelUtils.getColor(R.color.GC1));
        if (ReaderHelper.isDanmuUserOpen()) {
            Drawable novelDrawable = ReaderHelper.getNovelDrawable("bdreader_actionbar_danmu_open");
            this.danmuView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, novelDrawable, (Drawable) null, (Drawable) null);
            this.danmuView.setText("已开弹幕");
            return;
        }
        Drawable novelDrawable2 = ReaderHelper.getNovelDrawable("bdreader_actionbar_danmu_close");
        this.danmuView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, novelDrawable2, (Drawable) null, (Drawable) null);
        this.danmuView.setText("开启弹幕");
    }
}
