package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.novel.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.example.novelaarmerge.R;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import ad.inner.core.data.listener.ShelfDataListener;
import app.novel.shelf.widget.refresh.ScrollChangeListener;
import app.ad.inner.widget.novel.reader.CursorCloser;
import ad.inner.core.ui.download.BaseDownloadInfo;
import app.ad.inner.novel.theme.StateCallback;
import app.ad.inner.union.ubc.UnionFlowHelper;
import app.novel.detail.NovelLog;
import app.novel.bookshelf.action.BaseNovelEntry;
import app.novel.bookshelf.action.ShelfLoadTask;
import app.novel.shelf.tab.ResultCallback;
import app.book.db.SearchBoxDownloadDao;
import app.ad.inner.widget.shelf.ShelfLayoutController;
import app.data.model.PayPopUpConfig;
import app.novel.toast.ToastHelper2;
import app.novel.reader.NovelFileUtils;
import ad.response.BookListResult;
import ad.response.OfflineUrlRecord;

public class NovelBookShelfTab extends NovelTab
        implements ResultCallback, NovelBaseShelfItemView.AdTarget, View.OnClickListener, ScrollChangeListener,
                   StateCallback, NovelShelfListHeadView.HeadViewListener {

    public static volatile boolean isTabSwitching = false;
    public OfflineDownloadThread offlinethread;
    public TextView countView;
    public Context context;
    public boolean isCloudSyncEnabled;
    public NovelShelfListHeadView headView;
    public ShelfLayoutController shelfLayout;
    public LinearLayout bottomBar;
    public BdBaseImageView arrowView;
    public NovelShelfListHeadView headView2;
    public TextView hintView2;
    public FrameLayout contentFrame;
    public View emptyView;
    public UnionFlowHelper bookProvider;
    public ShelfDataListener shelfDataListener;

    public boolean isFirstShow = false;

    public int lastItemCount = 0;

    public boolean hasBooks = false;

    public class OfflineDownloadThread extends Thread{

        public boolean running;
        public boolean hasDowning = true;
        {
            this.running = true;
        }

        /**
         * This only clears the flag. The thread still finishes its current pass and sleep, so it
         * may post messages for up to about 500 ms afterwards.
         */
        public static void stop(OfflineDownloadThread thread){
            thread.running = false;
        }

        public OfflineDownloadThread(){
            setName(CursorCloser.threadName("updateOfflineDowningNovel"));
        }
        @Override
        public void run() {
            super.run();
            new ArrayList<>();

            // Polls the visible downloads every 500 ms while any of them is still in progress
            while(hasDowning && running){
                ArrayList<OfflineUrlRecord> records = SearchBoxDownloadDao.getInstance().getVisibleDownloads();
                int count = 0;
                // The flag is cleared on every pass. Only a record with status 190, status 192, or
                // status 200 with subStatus 1 to 3 sets it again, so polling ends after the first
                // pass in which none of these appear.
                hasDowning = false;
                // An empty list ends the thread at once, with no message 2 and no update to the
                // stored count.
                if(records.size() <= 0){
                    break;
                }
                Iterator<OfflineUrlRecord> iterator = records.iterator();
                while(iterator.hasNext()){
                    BaseDownloadInfo record = (OfflineUrlRecord) iterator.next();
                    int status = record.status;
                    if(status != 190){
                        // Status 200 records are reported only while their subStatus is 1, 2 or 3.
                        if(status == 200){
                            int subStatus = record.subStatus;
                            if(subStatus != 3 && subStatus != 2 && subStatus != 1){
                                continue;
                            }
                            hasDowning = true;
                            NovelBookShelfTab.getUpdateHandler(NovelBookShelfTab.this)
                                    .obtainMessage(1, 200, -1, record).sendToTarget();
                            continue;
                        }
                        Handler handler;
                        int arg;
                        switch (status){
                            case 192:
                                hasDowning = true;
                                handler = NovelBookShelfTab.getUpdateHandler(NovelBookShelfTab.this);
                                arg = 192;
                                break;
                            // Status 193 is reported but does not keep the loop alive.
                            case 193:
                                handler = NovelBookShelfTab.getUpdateHandler(NovelBookShelfTab.this);
                                arg = 193;
                                break;
                            // Statuses 194, 195 and 196 all reach the handler as message 3 with
                            // 195 in arg1.
                            case 194:
                            case 195:
                            case 196:
                                NovelBookShelfTab.getUpdateHandler(NovelBookShelfTab.this)
                                        .obtainMessage(3, 195, -1, record).sendToTarget();
                                continue;
                            default:
                                continue;
                        }
                        handler.obtainMessage(1, arg, -1, record).sendToTarget();
                    }else{
                        hasDowning = true;
                        NovelBookShelfTab.getUpdateHandler(NovelBookShelfTab.this)
                                .obtainMessage(1, 190, -1, record).sendToTarget();
                    }
                    // Only records with status 190, 192 or 193 reach this point. Status 200
                    // records and those sent as message 3 skip it, so they never change the count.
                    count++;
                }

                // This can go out in the same pass as the count-change message below, so message 2
                // may arrive twice.
                if(!hasDowning){
                    Message msg = new Message();
                    msg.what = 2;
                    NovelBookShelfTab.getUpdateHandler(NovelBookShelfTab.this).sendMessage(msg);
                }

                // A stored count of zero means there is no baseline yet, and the count is only
                // recorded. Otherwise any change also triggers a refresh: last 3 and now 2 sends
                // message 2 and stores 2.
                if(NovelBookShelfTab.getLastDownloadCount(NovelBookShelfTab.this) != 0){
                    if(NovelBookShelfTab.getLastDownloadCount(NovelBookShelfTab.this) != count){
                        Message msg = new Message();
                        msg.what = 2;
                        NovelBookShelfTab.getUpdateHandler(NovelBookShelfTab.this).sendMessage(msg);
                        NovelBookShelfTab.setLastDownloadCount(NovelBookShelfTab.this, count);
                    }
                }else{
                    NovelBookShelfTab.setLastDownloadCount(NovelBookShelfTab.this, count);
                }

                // An interrupt is only printed. The loop stops only through the running flag or
                // when no active record remains.
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The weak reference lets queued messages outlive the tab without keeping it alive. The
     * message codes are 1 for a record update with its status in arg1, 2 for sync finished, 3 for
     * a record change, and 4 for the network error toast.
     */
    private static class LoadHandler extends Handler {

        public WeakReference<NovelBookShelfTab> tabRef;

        public LoadHandler(NovelBookShelfTab tab) {
            tabRef = new WeakReference<>(tab);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tabRef == null) {
                return;
            }
            NovelBookShelfTab tab = tabRef.get();
            if (tab == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    NovelBookShelfTab.onRecordReady(tab, (OfflineUrlRecord) msg.obj, msg.arg1);
                    break;
                case 2:
                    NovelBookShelfTab.onSyncFinished(tab);
                    break;
                case 3:
                    NovelBookShelfTab.updateRecord(tab, (OfflineUrlRecord) msg.obj, msg.arg1);
                    break;
                case 4:
                    ToastHelper2.makeToast(NovelBookShelfTab.contextOf(tab), R.string.novel_common_net_error).show(true);
                    break;
            }
        }
    }


    /**
     * Any message code other than 1, 3 or 4 falls through to a plain shelf refresh.
     */
    private static class RefreshHandler extends Handler {

        public WeakReference<NovelBookShelfTab> tabRef;

        public RefreshHandler(NovelBookShelfTab tab) {
            tabRef = new WeakReference<>(tab);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tabRef == null) return;

            final NovelBookShelfTab tab = tabRef.get();
            if (tab == null) return;

            switch (msg.what) {
                case 1:
                    // A result that arrives after the tab has lost its context is dropped.
                    if (tab.getContext() == null) return;
                    if (msg.obj instanceof BookListResult) {
                        // An arg1 of exactly 1 is passed as true, and every other value as false.
                        NovelBookShelfTab.onBooksLoaded(tab, (BookListResult) msg.obj, msg.arg1 == 1 ? true : false);
                    }
                    break;
                case 3:
                    NovelBookShelfTab.setCloudSyncVisible(tab, true);
                    break;
                case 4:
                    if (msg.obj instanceof PayPopUpConfig) {
                        NovelBookShelfTab.showEconomicDialog((PayPopUpConfig) msg.obj);
                    }
                    break;
                default:
                    NovelBookShelfTab.refreshShelf(tab, false, null);
            }
        }
    }

    private static class TabScrollListener extends RecyclerView.OnScrollListener {
        public WeakReference<NovelBookShelfTab> tabRef = null;
        public TabScrollListener(final NovelBookShelfTab tab) {
            tabRef = new WeakReference<>(tab);
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            NovelBookShelfTab tab = tabRef.get();
            if (tab == null) return;

            ImageView bgView = NovelBookShelfTab.getBackgroundImage(tab);
            int scrollY = recyclerView.computeVerticalScrollOffset();
            if (bgView != null) {
                // The background moves up by the list's scroll offset, so a 120 px scroll shifts
                // it to -120.
                bgView.setTranslationY(-scrollY);
            }
            Context context = tab.getContext();
            if (context instanceof NovelHomeActivity) {
                ((NovelHomeActivity) context).onShelfScrolled(Math.abs(scrollY), true);
            }
        }
    }

    private static class ShelfTimestamps {
        public long startTime;
        public long endTime;
    }

    @Override
    public void onScrollChange(final View view, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
        // Only pull-down overscroll moves the header. A scrollY of -40 gives an offset of 40.
        if (headView != null) {
            if(scrollY <= 0)
                headView.setScrollOffset(-scrollY);
        }
    }

    @Override
    public void onHeadViewShownByScroll() {
        // Do nothing
    }

    public void reportNoticeShown() {
        boolean shown = false;
        // While the bottom bar is visible, the second header decides whether the notice counts as
        // shown. Otherwise the first header decides.
        if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
            if (headView2 != null && headView2.getVisibility() == View.VISIBLE) {
                shown = true;
            }
        } else if (headView != null && headView.getVisibility() == View.VISIBLE) {
            shown = true;
        }
        if (shown) {
            logShelfClick("show", "notice");
            logShelfClick("show", "sign");
        }
    }
    public final void stopRefreshing(boolean refreshDone) {
        if (pullRefresh != null) {
            pullRefresh.setPullEnabled(false);
        }

    }

    public void onLoginEvent(BaseNovelEntry action) {
        NovelLog.logDebug("NovelBookShelfTab", "onLoginEvent()");
        if (action != null) {
            throw null;
        }

    }


    @Override
    public void onTabUnselected() {
        super.onTabUnselected();
        NovelLog.logDebug("NovelBookShelfTab", "onTabUnSelected");
        // Nothing has been started before the first show, so there is nothing to stop.
        if (!isFirstShow) return;

    isTabSwitching = false;

    if (offlinethread != null) {
      OfflineDownloadThread.stop(offlinethread);
    }
    stopSyncing();

    }
    @Override
    public void onHide() {
        // Hiding stops only the polling thread. The switching flag and syncing are left as they
        // are.
        if (offlinethread != null) {
            OfflineDownloadThread.stop(offlinethread);
        }
    }

  public void initBookProvider() {
    bookProvider = CursorCloser.obtain().createProvider("16");
  }

    public final void loadShelfData() {
        NovelFileUtils.logDiff("NovelBookShelfTab", "initDataAndRefreshListView", "initDataAndRefreshListView");
        // Failures to start the load are printed and swallowed, and the shelf keeps its current
        // content.
        try {
            CursorCloser.runLoadTask(new ShelfLoadTask(this), "load_feeds_from_DB", 1);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
