package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.novel.recyclerview.widget.RecyclerView;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.union.ubc.UnionFlowHelper;
import app.ad.inner.common.layout.ShelfLayoutCallback;
import app.ad.inner.widget.shelf.ShelfLayoutController;
import app.ad.inner.widget.layout.PullRefresh;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.anim.layer.AdViewFactory;
import ad.response.OfflineUrlRecord;
import ad.response.OnlineBookInfo;
import app.novel.book.model.ShelfBookData;
import app.readflow.ReadFlowManager;
import app.browser.kernel.ReaderUtils;
import app.download.provider.DownloadManagerImpl;
import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.detail.NovelStatLogger;
import app.novel.bookshelf.action.BookShelfRefreshTask;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.shelf.tab.ResultCallback;
import app.novel.shelf.data.group.model.GroupInfo;
import shelf.adapter.ShelfGridAdapter;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 书架tab页
 */
public class NovelBookShelfTab extends NovelTab implements ResultCallback, NovelBaseShelfItemView.ItemClickListener
        , View.OnClickListener, PullRefresh.RecyclerPullRefreshView.ScrollChangeListener, ShelfLayoutCallback
        , NovelShelfListHeadView.HeadClickListener {

    /**
     * Shared by all instances. The -1 value means no pull refresh has happened yet.
     */
    public static long lastRefreshTime = -1L; // 上次下拉刷新的时间

    public static final boolean DEBUG = UbcUtils.DEBUG & true;

    /**
     * Static and volatile, so all instances share the value and threads read its latest write.
     */
    public static volatile boolean tabVisible = false;

    public static volatile long mCurrentTime = 0L;

    public OfflineDownloadThread offlineThread;
    public String sourceTag;

    public ViewGroup container;

    public Context context;

    public boolean isCloudSyncEnabled;
    public BdPagerTabHost tabHost;
    public NovelShelfListHeadView headView;
    public TextView editView;
    public ShelfGridAdapter adapter;
    public TextView hintView;
    public DownloadManagerImpl bookOperator;
    public BdBaseImageView syncIcon;
    public TextView titleView;
    public NovelContainerImageView containerImageView;
    public boolean isEditMode;
    public BdBaseImageView headerImageView;
    public NovelShelfListHeadView secondHeadView;
    public RecyclerView recyclerView;
    public TextView hintView2;
    public TextView footerView;
    public FrameLayout contentFrame;
    public View emptyView;
    public LinearLayout cloudSyncGuide;
    public UnionFlowHelper bookProvider;
    public ShelfLayoutController layoutController;
    public boolean isRefreshing = false;

    public HashMap<Long, Long> historyReadTime = new HashMap<Long, Long>();
    public int adapterItemCount = 0;
    public boolean editModeLog = false;

    /**
     * Both handlers are created with this tab, so their work is done against this instance.
     */
    public Handler mHandler = new RefreshHandler(this);
    public Handler mLoadHandler = new LoadHandler(this);

    public NovelBookShelfTab(Context context) {
        super(context);
    }

    @Override
    public void onLoadData() {
        isCloudSyncEnabled = true;

        // The refreshing flag is only set while the tab is hidden. A visible tab leaves it
        // unchanged.
        if (!tabVisible) {
            isRefreshing = true;
        }

        if (ReaderUtils.adCallback != null && container != null) {
            ReaderUtils.adCallback.onRequestShelfAdView(container);
        }


        loadShelfData();
        // Reloads only after an earlier pull refresh (the -1 start value fails the > 0 test), once
        // more than 1000 ms have passed since it, and only when the refresh view exists.
        if (lastRefreshTime > 0L
                && System.currentTimeMillis() - lastRefreshTime > 1000L
                && refreshView != null) {

            clearDownloadFlagIfDownloading();
            reloadShelfUi();

            // Queued 1000 ms after the UI reload above, so the refresh task runs after the redraw
            // has been posted.
            CursorCloser.postDelayed(new BookShelfRefreshTask(this), 1000L);

        }

        // Clears the shared read flow state on every load, so nothing from an earlier reading
        // session carries into the shelf.
        ReadFlowManager flowManager = ReadFlowManager.getInstance();
        flowManager.firstScreenAd = null;
        flowManager.startFlowRun = null;
        ReadFlowManager.startPerform = false;
        flowManager.clear();

        // Both bottom bar stats are sent only when tab index 2 is current and the tab is visible.
        if (getCurrentTabIndex() == 2 && tabVisible) {
            CursorCloser.logStat(
                    "bottom_bar_novel",
                    "show", "shelf",
                    "shelf_page", null, null, null);

            AdViewFactory.logEvent("420",
                    "show", "shelf",
                    "shelf_page", "bottom_bar_novel", "", null);
        }

        refreshShelfItems();

        // Sent on every load, whatever the tab index or visibility.
        CursorCloser.logStat("all", "show", "shelf", "shelf_page", null, null, null);
    }

    public final void clearDownloadFlagIfDownloading() {
        // The selection is cleared only while the manager reports pending download jobs.
        if (BookShelfManager.getInstance().havDownloadJobs) {
            clearSelection();
        }
    }

    public final void updateItemStatus(OfflineUrlRecord urlRecord, int status) {
        long id = urlRecord.gid;
        // Ids of zero or below are never looked up. A position of -1 means the book is not in the
        // adapter, and the item is left as it is.
        if (id > 0L) {
            int pos = findPositionByBookId(id);
            if (pos != -1) {
                if (adapter != null) {
                    ((NovelBookShelfItemInfo) adapter.getItems().get(pos)).downloadState = 2;
                    adapter.setEditable(true);
                    // Every status except 193 also pauses the download for this book id. With 193,
                    // only the item state changes.
                    if (status != 193) {
                        bookOperator.pause(id);
                    }
                }
            }
        }
    }

    public void onRefresh() {
        // Logs only when the debug flag of the base tab is on.
        if (NovelTab.debug) {
            Log.d("NovelTab", NovelBookShelfTab.class.getSimpleName() + " onRefresh ");
        }
        if (recyclerView != null) {
            recyclerView.j(0);
        }
        refreshContent();
    }

    private static class ShelfTimestamps {
        public long startTime = 0;
        public long endTime = 0;
    }

    public void reportRecommendShow() {
        try {
            if (!editModeLog) {
                List<NovelBookShelfItemInfo> list = BookShelfManager.getInstance()
                        .recommendList;

                StringBuilder gidBuilder = new StringBuilder();

                if (list != null && list.size() > 0) {

                    for (NovelBookShelfItemInfo itemInfo : list) {
                        gidBuilder.append(itemInfo.mGid);
                        gidBuilder.append(",");
                    }

                    // Drops the trailing comma. The list is non-empty here, so the builder always
                    // has at least one comma to remove. For example, gids 12 and 34 give "12,34".
                    gidBuilder.deleteCharAt(gidBuilder.length() - 1);

                    NovelStatLogger.reportNewUserTask("show",
                            "shelf_recommend_book",
                            gidBuilder.toString());
                }


                // Set even when the recommend list is empty or null, so the recommend show is
                // reported at most once while this flag stays true.
                editModeLog = true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Static pass-throughs to members of a given tab. The setters return the value they store, so
     * a call can be used as an expression.
     */
    public static String accessGetTabTitle(NovelBookShelfTab tab, int i) {
        return tab.getTabTitle(i);
    }

    public static String accessGetStatSource(NovelBookShelfTab tab) {
        return tab.getStatSource();
    }

    public static void accessRefreshContent(NovelBookShelfTab tab) {
        tab.refreshContent();
    }

    public static void accessOnDownloadRecordUpdate(NovelBookShelfTab tab, OfflineUrlRecord urlRecord) {
        tab.onDownloadRecordUpdate(urlRecord);
    }

    public static int accessSetAdapterItemCount(NovelBookShelfTab tab, int i) {
        tab.adapterItemCount = i;
        return i;
    }

    public static PullRefresh.RecyclerPullRefreshView accessGetRefreshView(NovelBookShelfTab tab) {
        return tab.refreshView;
    }

    public static NovelContainerImageView accessGetContainerImageView(NovelBookShelfTab tab) {
        return tab.containerImageView;
    }

    public static void accessUpdateEmptyState(NovelBookShelfTab tab) {
        tab.updateEmptyState();
    }

    public static void accessHandleOnlineBook(NovelBookShelfTab tab, OnlineBookInfo bookInfo) {
        tab.handleOnlineBook(bookInfo);
    }

    public static HashMap accessGetHistoryReadTime(NovelBookShelfTab tab) {
        return tab.historyReadTime;
    }

    public static void accessUpdateItemStatus(NovelBookShelfTab tab, OfflineUrlRecord urlRecord, int i) {
        tab.updateItemStatus(urlRecord, i);
    }

    public static void accessUpdateShelfCount(NovelBookShelfTab tab, int i) {
        tab.updateShelfCount(i);
    }

    public static Context accessGetContext(NovelBookShelfTab tab) {
        return tab.context;
    }

    public static String accessFormatReadTime(NovelBookShelfTab tab, long l) {
        return tab.formatReadTime(l);
    }

    public static ShelfGridAdapter accessGetAdapter(NovelBookShelfTab tab) {
        return tab.adapter;
    }

    public static Handler accessGetLoadHandler(NovelBookShelfTab tab) {
        return tab.mLoadHandler;
    }

    public static void accessClearDownloadFlagIfDownloading(NovelBookShelfTab tab) {
        tab.clearDownloadFlagIfDownloading();
    }

    public static String accessSetSourceTag(NovelBookShelfTab tab, String s) {
        tab.sourceTag = s;
        return s;
    }

    public static boolean accessMatchesBookSet(NovelBookShelfTab tab, OnlineBookInfo bookInfo, Set set) {
        return tab.matchesBookSet(bookInfo, set);
    }

    public static void accessApplyShelfData(NovelBookShelfTab tab, ShelfBookData shelfData, boolean z) {
        tab.applyShelfData(shelfData, z);
    }

    public static void accessReloadShelfUi(NovelBookShelfTab tab) {
        tab.reloadShelfUi();
    }

    public static void accessShowShelfGuide(NovelBookShelfTab tab) {
        tab.showShelfGuide();
    }

    public static int accessGetAdapterItemCount(NovelBookShelfTab tab) {
        return tab.adapterItemCount;
    }

    public static Handler accessGetHandler(NovelBookShelfTab tab) {
        return tab.mHandler;
    }

    public static void accessOnGroupChanged(NovelBookShelfTab tab, GroupInfo groupInfo) {
        tab.onGroupChanged(groupInfo);
    }

    public static void accessSetRefreshing(NovelBookShelfTab tab, boolean z) {
        tab.setRefreshing(z);
    }

    public static void accessShowCloudSyncResult(NovelBookShelfTab tab, boolean z, String s) {
        tab.showCloudSyncResult(z, s);
    }

    public static void accessUpdateDownloadProgress(NovelBookShelfTab tab, boolean z, long l, int i) {
        tab.updateDownloadProgress(z, l, i);
    }

    public static RecyclerView accessGetRecyclerView(NovelBookShelfTab tab) {
        return tab.recyclerView;
    }

    public static ShelfLayoutController accessGetLayoutController(NovelBookShelfTab tab) {
        return tab.layoutController;
    }

    public static String accessGetSourceTag(NovelBookShelfTab tab) {
        return tab.sourceTag;
    }

    public static void accessLoadShelfData(NovelBookShelfTab tab) {
        tab.loadShelfData();
    }

    public static ShelfGridAdapter accessSetAdapter(NovelBookShelfTab tab, ShelfGridAdapter gridAdapter) {
        tab.adapter = gridAdapter;
        return gridAdapter;
    }

    public static void accessOnDownloadStatusChanged(NovelBookShelfTab tab, OfflineUrlRecord urlRecord, int i) {
        tab.onDownloadStatusChanged(urlRecord, i);
    }

    public static void accessMergeOnlineBooks(NovelBookShelfTab tab, OnlineBookInfo bookInfo, ArrayList list) {
        tab.mergeOnlineBooks(bookInfo, list);
    }
}
