package com.baidu.searchbox.discovery.novel.tab;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import java.util.HashMap;

import novelbase.core.runtime.account.AccountManager;
import novelbase.core.runtime.base.app.NovelRuntime;
import app.ad.inner.novel.theme.StateCallback;
import novelbase.core.runtime.eventbus.EventHub;
import novelbase.core.runtime.shelf.base.event.ShelfEventHelper;
import novelbase.core.runtime.shelf.event.BookShelfModeEvent;
import novelbase.core.runtime.shelf.event.ShelfUpdateEvent;
import app.ad.inner.widget.shelf.ShelfLayoutController;
import app.novel.shelf.widget.refresh.RecyclerPullRefreshView;
import novelbase.util.text.format.StringHelper;

import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelReaderManager;
import ad.response.OnlineBookInfo;
import app.novel.task.WelfareTask;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.novel.detail.NovelLog;
import app.novel.bookshelf.action.BookShelfModeCallback;
import app.novel.bookshelf.action.ShelfEventListener;
import app.novel.bookshelf.action.SignInResultCallback;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.shelf.tab.ResultCallback;
import app.novel.shelfgroup.ui.ShelfGroupManager;
import novel.pay.preview.NovelEventReporter;
import novelsdk.app.core.ui.bookshelf.adapter.BookShelfAdapter;
import app.download.provider.UrlCodec;
import novelsdk.app.core.util.guide.CloudSyncGuideTracker;
import novelsdk.app.core.util.observer.ObserverManager;

/**
 * Bookshelf tab; it is the result, item-click, scroll, state and head-view callback for its own
 * shelf views.
 */
public class NovelBookShelfTab extends NovelTab implements
        ResultCallback, NovelBaseShelfItemView.ItemClickListener, View.OnClickListener, RecyclerPullRefreshView.ScrollChangeListener, StateCallback, NovelShelfListHeadView.HeadViewListener {

    /**
     * Static and volatile, so it is shared by every instance; both onDetach and onDestroy reset it
     * to false.
     */
    public static volatile boolean isTabSwitching = false;
    public Context context;
    public BookShelfAdapter adapter;
    public LinearLayout bottomBar;
    public boolean isReceiverRegistered;
    public BdBaseImageView iconView;
    public TextView titleView;
    public FrameLayout contentFrame;
    public LinearLayout cloudSyncGuide;
    public ShelfLayoutController shelfLayout;
    public Handler uiHandler = new RefreshHandler(this);
    public Handler loadHandler = new LoadHandler(this);

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending messages are dropped first so no queued work runs after the views and adapters
        // below are nulled.
        if (loadHandler != null) {
            loadHandler.removeCallbacksAndMessages(null);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        // Book shelf stat_detect: group_quantity, book_quantity, ungrouped_book_quantity
        int groupCount = ShelfGroupManager.getGroupCount();
        int bookCount = 0;
        int ungroupedCount = 0;
        if (adapter != null) {
            bookCount = adapter.getItems() != null ? adapter.getItems().size() : 0;
            // With 1 header, 5 head views, 0 footers and 2 groups this gives 1 + 5 + 0 - 2 = 4.
            ungroupedCount = adapter.getHeaderCount() + (adapter.headerViews != null ? adapter.headerViews.getCount() : 0) + adapter.getFooterCount() - groupCount;
        }
        HashMap<String, String> statParams = new HashMap<>();
        statParams.put("group_quantity", String.valueOf(groupCount));
        ShelfEventHelper.reportStat(getStatSource(), "click", "shelf",
                "group_quantity", StringHelper.formatInt(groupCount, ""), null, null);
        statParams.clear();
        statParams.put("book_quantity", String.valueOf(bookCount));
        ShelfEventHelper.reportStat(getStatSource(), "click", "shelf",
                "book_quantity", StringHelper.formatInt(bookCount, ""), null, null);
        statParams.clear();
        statParams.put("ungrouped_book_quantity", String.valueOf(ungroupedCount));
        ShelfEventHelper.reportStat(getStatSource(), "click", "shelf",
                "ungrouped_book_quantity", StringHelper.formatInt(ungroupedCount, ""), null, null);

        // Android throws when unregistering a receiver that is not registered, so the flag guards
        // it and is cleared to keep a repeated onDestroy from unregistering twice.
        if (isReceiverRegistered && getContext() != null) {
            getContext().unregisterReceiver(downloadReceiver);
            isReceiverRegistered = false;
        }
        bottomBar = null;
        isTabSwitching = false;

        // Each adapter is emptied and notified before its reference is dropped, so bound rows let
        // go of their items and listeners.
        if (shelfLayout != null) {
            if (shelfLayout.normalAdapter != null) {
                shelfLayout.normalAdapter.setItems(null);
                shelfLayout.normalAdapter.setItemStateListener(null);
                shelfLayout.normalAdapter.notifyDataSetChanged();
                shelfLayout.normalAdapter = null;
            }
            if (shelfLayout.gridAdapter != null) {
                shelfLayout.gridAdapter.setItems(null);
                shelfLayout.gridAdapter.setItemStateListener(null);
                shelfLayout.gridAdapter.notifyDataSetChanged();
                shelfLayout.gridAdapter = null;
            }
            shelfLayout.currentAdapter = null;
        }
        contentFrame = null;

        EventHub.getInstance().unregister(this);
        EventHub.getInstance().unregister(this);

        // Runs after the adapters are cleared above, so the layout is detached from an already
        // emptied adapter.
        if (shelfLayout != null) {
            shelfLayout.setAdapter(null);
            shelfLayout = null;
        }
        ObserverManager.removeObserver(this);
    }

    public final void loadWelfareData(final boolean isSync) {
        NovelLog.logDebug("NovelBookShelfTab", "loadWelfareData()");
        NovelBaseTask welfareTask = new WelfareTask();
        welfareTask.callback = new SignInResultCallback(this, isSync);
        NovelLog.logDebug("NovelBookShelfTab", "isRefreshWelfare=" + welfareTask.isRefreshWelfare());
    }

    @Override
    public void onAttach(Activity activity) {
        // isReceiverRegistered is set only after registerReceiver returns; onDestroy relies on it
        // to pair the unregister.
        this.activity = activity;
        this.attached = true;
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.searchbox.download.novel.BEGIN");
        filter.addAction("com.baidu.searchbox.download.COMPLETE");
        getContext().registerReceiver(downloadReceiver, filter);
        isReceiverRegistered = true;
        // These event registrations are undone in onDetach and onDestroy; the download receiver
        // stays registered until onDestroy.
        ShelfEventHelper.register(this, BookShelfModeEvent.class,
                new BookShelfModeCallback(this));
        ShelfEventHelper.register(this, ShelfUpdateEvent.class,
                new ShelfEventListener(this));

        ObserverManager.addObserver(this, this);
    }

    /**
     * Shows or hides the cloud sync guide depending on the shelf's book count
     * and whether the guide was closed.
     */
    public final void updateCloudSyncGuide() {
        // After onDestroy contentFrame is null, so the method does nothing.
        if (contentFrame != null && cloudSyncGuide != null) {
            boolean lastLoggedIn = NovelRuntime.getAppContext()
                    .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                    .getBoolean("cloud_sync_guide_last_logged_in", false);
            if (lastLoggedIn) {
                // Clear the closed flag so the guide can show again
                SharedPreferences.Editor editor = NovelRuntime.getAppContext()
                        .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
                editor.putBoolean("cloud_sync_guide_closed", false);
                editor.apply();
            }

            getContext();
            AccountManager.syncLoginState();
            // The guide needs at least one book on the shelf and no stored close.
            boolean showGuide = BookShelfManager.getInstance().getBookCount() > 0
                    && !NovelRuntime.getAppContext()
                    .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                    .getBoolean("cloud_sync_guide_closed", false);
            if (showGuide) {
                getContext();
                new CloudSyncGuideTracker();
                // Removing first keeps addView from failing because the guide already has a
                // parent, and leaves it on top of the frame.
                contentFrame.removeView(cloudSyncGuide);
                contentFrame.addView(cloudSyncGuide);
            } else {
                contentFrame.removeView(cloudSyncGuide);
            }

            // Cleared on every pass, so the reset of the closed flag above happens once per time
            // the logged-in flag is set.
            SharedPreferences.Editor editor = NovelRuntime.getAppContext()
                    .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
            editor.putBoolean("cloud_sync_guide_last_logged_in", false);
            editor.apply();
        }
    }

    @Override
    public void onDetach() {
        isTabSwitching = false;
        EventHub.getInstance().unregister(this);
        EventHub.getInstance().unregister(this);
        ObserverManager.removeObserver(this);
        this.attached = false;
    }

    public final void openNovelDetail(final OnlineBookInfo info) {
        // A null book is ignored, with nothing opened or reported.
        if (info == null) {
            return;
        }
        final NovelBookInfo bookInfo = new NovelBookInfo(
                String.valueOf(info.id),
                UrlCodec.encode(info.name),
                1,
                info.author,
                null,
                info.novelSrc,
                null,
                null,
                info.coverUrl,
                info.category,
                info.extra,
                info.updateTime);
        // toJson is called only after downloadInfo and chapters are assigned.
        bookInfo.downloadInfo = info.downloadInfo;
        bookInfo.chapters = info.getChapters();
        bookInfo.json = bookInfo.toJson();

        NovelEventReporter.reportEntry("shelf");
        // The context is cast to Activity, and overridePendingTransition(0, 0) turns off the open
        // animation.
        NovelReaderManager.getInstance().openBook(context, bookInfo, false);
        ((Activity) getContext()).overridePendingTransition(0, 0);
    }

    private static class ShelfTimestamps {
        public long startTime;
        public long endTime;
    }

}
