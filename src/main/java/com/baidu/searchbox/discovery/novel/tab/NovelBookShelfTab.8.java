package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;
import app.ad.inner.novel.theme.StateCallback;
import app.ad.inner.core.download.DownloadItemRecord;
import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import app.novel.shelf.widget.refresh.RecyclerPullRefreshView;
import app.ad.inner.widget.novel.reader.CursorCloser;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import novel.novel.reader.data.BookCatalogHelper;
import ad.response.ChapterKey;
import novel.novel.reader.data.model.NovelBookInfo;
import novel.novel.reader.data.model.NovelBookPool;
import ad.response.OfflineUrlRecord;
import ad.response.ProductSpec;
import novel.novel.reader.data.util.intent.NovelUtils;
import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.detail.NovelLog;
import app.novel.detail.NovelStatLogger;
import novel.novel.reader.shelf.base.ShelfBookRepository;
import app.book.db.SearchBoxDownloadDao;
import app.novel.shelfgroup.ui.ShelfGroupManager;
import app.novel.shelfgroup.ui.ShelfItem;
import novel.novel.reader.shelf.base.manager.BookShelfManager;
import app.novel.shelf.tab.ResultCallback;
import app.novel.newuser.NewUserManager;
import app.novel.newuser.NewUserTask;
import app.novel.bookshelf.action.ShelfEnableTask;
import shelf.adapter.ShelfGridAdapter;
import app.novel.shelf.adapter2.ShelfAdapter;
import org.json.JSONObject;

public class NovelBookShelfTab extends NovelTab implements ResultCallback, NovelBaseShelfItemView.ItemClickListener, View.OnClickListener, RecyclerPullRefreshView.ScrollChangeListener, StateCallback, NovelShelfListHeadView.HeadListener {
    public static volatile boolean isTabSwitching = false;
    public Context context;
    public boolean isCloudSyncEnabled;
    public ShelfGridAdapter adapter;
    public TextView tipTextView;
    public boolean isRefreshing = false;
    public boolean isFirstShow = false;
    public boolean hasShelfContent = false;
    public Handler uiHandler = new RefreshHandler(this);
    public int pendingPosition = -1;

    // Adds the preset book to the recommend group unless it is already in the given list.
    public final synchronized void addPresetNovel(NovelBookInfo bookInfo, ArrayList<NovelBookInfo> books) {
        boolean exists = false;
        if (books != null && books.size() > 0) {
            Iterator<NovelBookInfo> it = books.iterator();
            while (it.hasNext()) {
                // Ids are compared by value, and one match is enough to skip the whole add.
                if (it.next().bookId == bookInfo.bookId) {
                    exists = true;
                    break;
                }
            }
        }
        List<String> bookIds = new ArrayList<>();
        if (!exists) {
            ShelfGroupManager.getInstance().ensureRecommendGroup();
            BookShelfManager.getInstance().setRecommended(bookInfo.bookId, true);
            bookIds.add(String.valueOf(bookInfo.bookId));
            // The status is set before saving so that the stored copy carries it.
            bookInfo.status = 1;
            ShelfBookRepository.getInstance(UbcUtils.getAppContext()).saveOnlineBook(bookInfo, false);
            // This one-time flag records that a preset book was added. Nothing here ever clears
            // it.
            SharedPreferences.Editor editor = UbcUtils.getAppContext().getSharedPreferences("novel_one_time_flags", 0).edit();
            editor.putBoolean("has_preset_novel", true);
            editor.apply();
        }
        // This runs even when the book already exists, and then passes an empty id list.
        ShelfGroupManager.getInstance().updateRecommendBooks(bookIds);
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        NovelLog.logDebug("NovelBookShelfTab", "onTabSelected");
        // This flag is static and volatile, so it is shared across all instances and visible to
        // other threads.
        isTabSwitching = true;
        // All of the work below runs only when isFirstShow is set. Otherwise selecting the tab
        // just sets isTabSwitching.
        if (this.isFirstShow) {
            setEditMode(false);
            updateEmptyState();
            refreshShelfGroups();
            if (this.isRefreshing) {
                this.isRefreshing = false;
            }
            NovelBookPool bookPool = BookShelfManager.getInstance().loadBookConfig(this.context);
            if (bookPool != null) {
                ChapterKey actData = bookPool.actData;
                if (!TextUtils.isEmpty(actData != null ? ChapterKey.getBookId(actData) : "")) {
                    ChapterKey actData2 = bookPool.actData;
                    NovelStatLogger.reportShelfClick("show", actData2 != null ? ChapterKey.getBookId(actData2) : "");
                }
                ProductSpec productSpec = bookPool.productSpec;
                if (!TextUtils.isEmpty(productSpec != null ? ProductSpec.getTagText(productSpec) : "")) {
                    ProductSpec productSpec2 = bookPool.productSpec;
                    NovelStatLogger.reportShelfClick("show", productSpec2 != null ? ProductSpec.getTagText(productSpec2) : "");
                }
            }
            refreshGuideState();
            // The shelf is re-enabled only after this 1000 ms delay, posted on a new Handler bound
            // to the calling thread's looper.
            new Handler().postDelayed(new ShelfEnableTask(this), 1000);
            // A stored sync result is handled directly. When it is missing or not valid JSON,
            // pending tasks are synced instead.
            String taskJson = UbcUtils.getAppContext().getSharedPreferences("pref_new_user", 0).getString("sync_result", "");
            JSONObject taskObj = null;
            if (!TextUtils.isEmpty(taskJson)) {
                try {
                    taskObj = new JSONObject(taskJson);
                } catch (Exception e) {
                    // A parse failure is only logged, which leaves taskObj null and takes the
                    // fallback branch.
                    NovelLog.logError("NovelSharedPrefHelper", e.getMessage());
                }
            }
            if (taskObj != null) {
                NewUserManager.getInstance().handleNewUserTask(NewUserTask.fromJson(taskObj));
            } else {
                NewUserManager.getInstance().syncPendingTasks();
            }
            updateShelfStatus();
            reportShelfShow();
            if (this.isCloudSyncEnabled) {
                getContext();
                AdViewFactory.ensureInit();
                // The login guide is reported only when the shelf holds books and the user has not
                // closed the guide from onClick.
                if (BookShelfManager.getInstance().getBookCount() > 0
                        && !UbcUtils.getAppContext().getSharedPreferences("novel_one_time_flags", 0).getBoolean("cloud_sync_guide_closed", false)) {
                    CursorCloser.reportShelfEvent(getStatSource(), "show", "shelf", "shelf_login", null, null, null);
                }
            }
        }
    }

    public final void updateEmptyState() {
        List<ShelfItem> shelfItems;
        if (this.adapter == null) {
            stopRefreshing(false);
        } else {
            List<NovelBookShelfItemInfo> items = this.adapter.getItems();
            ShelfAdapter delegate = this.adapter.delegate;
            if (delegate != null) {
                shelfItems = delegate.items;
            } else {
                shelfItems = null;
            }
            // Without an empty-state view, the refresh state is left unchanged.
            if (this.emptyStateView != null) {
                // Content in either the adapter items or the delegate's grouped items counts as a
                // non-empty shelf.
                if ((items != null && !items.isEmpty()) || (shelfItems != null && !shelfItems.isEmpty())) {
                    stopRefreshing(true);
                } else {
                    stopRefreshing(false);
                }
            }
        }
    }

    /**
     * The adapter must be non-null. Items are matched on mDownloadId, and -1 is returned when none
     * matches.
     */
    public final int findPositionByBookId(long bookId) {
        List<NovelBookShelfItemInfo> items = this.adapter.getItems();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (items.get(i).mDownloadId == bookId) {
                return i;
            }
        }
        return -1;
    }

    public void reportShelfShow() {
        // At tab index 2, the page view is reported only when cloud sync is enabled.
        if (getTabIndex() == 2) {
            if (this.isCloudSyncEnabled) {
                CursorCloser.reportShelfEvent(getStatSource(), "show", "shelf", "page", null, null, null);
                AdViewFactory.logEvent("420", "show", "shelf", "page", NovelHomeActivity.SHELF_PAGE_SOURCE, "", null);
            }
        } else {
            CursorCloser.reportShelfEvent(getStatSource(), "show", "shelf", "shelf_page", null, null, null);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.novel_cloud_sync_login || view.getId() == R.id.novel_cloud_sync_hint) {
            Intent intent = new Intent(getContext(), ReaderLoginActivity.class);
            intent.putExtra("LOGIN_REQUEST_CODE", 1004);
            intent.putExtra("LOGIN_SOURCE", "novel_yuntongbu");
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the login screen start from a
            // context that may not be an activity.
            intent.addFlags(268435456);
            NovelUtils.startActivity(getContext(), intent);
        } else if (view.getId() == R.id.novel_cloud_sync_close) {
            SharedPreferences.Editor editor = UbcUtils.getAppContext().getSharedPreferences("novel_one_time_flags", 0).edit();
            editor.putBoolean("cloud_sync_guide_closed", true);
            editor.apply();
            hideCloudSyncGuide();
        }
        // This click event is sent for every view routed here, not only the login and close views.
        CursorCloser.reportShelfEvent(getStatSource(), "click", "shelf", "shelf_login", null, null, null);
    }

    public void removeBookById(long bookId) {
        long id = -1;
        String pageUrl = null;
        Iterator<OfflineUrlRecord> it = SearchBoxDownloadDao.getInstance().getVisibleDownloads().iterator();
        OfflineUrlRecord offlineUrlRecord = null;
        while (true) {
            if (!it.hasNext()) {
                // Reset so that a full pass without a match leaves the record null, and id and
                // pageUrl keep their defaults.
                offlineUrlRecord = null;
                break;
            }
            offlineUrlRecord = it.next();
            if (bookId == offlineUrlRecord.bookId) {
                break;
            }
        }
        if (offlineUrlRecord != null) {
            id = offlineUrlRecord.gid;
            pageUrl = offlineUrlRecord.url;
        }
        // When no visible download matches bookId, this call still runs, with id at -1.
        SearchBoxDownloadDao.getInstance().deleteBooks(true, id);
        SearchBoxDownloadDao.getInstance().updateBookType(bookId);
        DownloadItemRecord record = SearchBoxDownloadDao.getInstance().findDownloadById(bookId);
        // This assumes findDownloadById returns a record for bookId; a null result would throw
        // here.
        BookCatalogHelper.removeCatalogItem(bookId + "", record.url);
        // Reload first so that updateEmptyState judges the list without the removed book.
        loadShelfData();
        updateEmptyState();
    }

    private static class ShelfTimestamps {
        public long endTime;
        public long startTime;

        private ShelfTimestamps() {
        }
    }
}
