/*
 * Shows the novel bookshelf as a tab. onCreateView stacks a background image, a pull-to-refresh
 * RecyclerView whose adapters come from ShelfLayoutController, a hidden empty-shelf view and a
 * cloud-sync sign-in guide in one FrameLayout, and loadShelfData fills the list through
 * ShelfLoadTask. A pull or onRefresh runs refresh(), which maps book ids to update times, loads
 * welfare data and, when online, calls BookShelfSync, whose reply comes back through
 * RefreshHandler to onRefreshNovelSuccess. OfflineDownloadThread polls download progress every 500
 * ms off the main thread and posts messages to LoadHandler, which updates cells, pauses books or
 * reloads the shelf; both handlers and the scroll listener hold the tab only weakly. The expected
 * order is onAttach (receiver and event listeners), then onCreateView, then onTabSelected, whose
 * work needs the isFirstShow flag set by onCreateView; onPause, onTabUnSelected and onHide stop
 * polling, and onDestroy reports counts and drops the adapters.
 */
package com.baidu.searchbox.discovery.novel.tab;

import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

import app.ad.inner.union.ubc.UbcStatsManager;
import app.ad.inner.union.ubc.UnionFlowHelper;
import app.ad.inner.base.layout.ShelfLayoutListener;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.reader.ui.EconomicTipsDialog;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.widget.core.popup.PageShowReporter;
import app.ad.inner.widget.shelf.ShelfLayoutController;
import app.novel.shelf.widget.refresh.RecyclerPullRefreshView;
import ad.response.OfflineUrlRecord;
import app.core.novel.feature.task.base.NovelUtils;
import app.download.provider.DownloadManagerImpl;
import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.shelf.tab.ShelfMoreMenuListener;
import app.book.db.SearchBoxDownloadDao;
import shelf.adapter.ShelfGridAdapter;
import ad.hypertext.AdStateHolder;
import app.data.model.PayPopUpConfig;
import app.novel.toast.ToastHelper2;

import org.json.JSONException;
import org.json.JSONObject;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import app.anim.layer.AdViewFactory;
import app.download.provider.UrlCodec;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelReaderManager;
import ad.response.OnlineBookInfo;
import app.novel.task.BookShelfSync;
import app.novel.detail.NovelLog;
import app.novel.detail.NovelStatLogger;
import app.novel.bookshelf.action.BookShelfDataCallback2;
import app.novel.bookshelf.action.BookShelfMessageCallback;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.shelf.tab.TabIconState;
import app.novel.shelf.tab.ShelfEditMenu;
import app.novel.shelf.tab.ShelfMenuItem;
import app.novel.reader.bottom.ViewUtils;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import app.novel.reader.NovelFileUtils;
import app.novel.task.RedirectTask;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.novel.bookshelf.action.MarkMoreMenu;
import app.provider.util.StringUtils2;
import app.ad.inner.novel.theme.StateCallback;
import java.util.List;
import app.novel.reader.FileOpener;
import app.novel.piracy.HijackBookHelper;
import ad.response.AbstractNovelModel;
import app.reader.BookInfo;
import ad.hypertext.CallType;
import app.animation.json.BlurUtil;
import app.novel.shelf.adapter2.ShelfAdapter;
import app.novel.tts2.NovelTtsUtils;
import app.novel.bookshelf.action.BookShelfDataCallback;
import app.novel.bookshelf.action.ShelfModeHolder;
import app.download.task.DefaultDownloadTask;
import app.novel.bookshelf.event.ShelfUpdateEvent;
import app.novel.reader.bottom.CountdownTimer;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;
import ad.hypertext.CallType;
import app.novel.shelfgroup.ui.ShelfGroup;
import app.novel.shelfgroup.ui.ShelfItem;
import novel.pay.preview.NovelEventReporter;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfLianmengADContainer;
import app.novel.bookshelf.action.BookShelfSelectionListener;
import app.novel.shelfgroup.ui.ShelfGroupManager;
import app.ui.widget.setting.preference.display.ScreenUtils2;
import android.content.ContentResolver;
import android.view.LayoutInflater;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.FooterLoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout;
import app.novel.config.SdkProvider;
import app.novel.bookshelf.action.BookShelfLastRefreshLoader;
import app.novel.bookshelf.action.BookShelfRefreshTask;
import app.novel.toast.ToastHelper;
import android.content.IntentFilter;
import app.novel.task.WelfareTask;
import app.novel.bookshelf.action.BookShelfModeCallback;
import app.novel.bookshelf.action.ShelfEventListener;
import app.novel.bookshelf.action.SignInResultCallback;
import com.baidu.searchbox.story.ReaderLoginActivity;
import ad.response.ChapterKey;
import ad.response.ProductSpec;
import app.novel.newuser.NewUserManager;
import app.novel.newuser.NewUserTask;
import app.novel.bookshelf.action.ShelfEnableTask;
import android.util.Log;
import app.readflow.ReadFlowManager;
import app.browser.kernel.ReaderUtils;
import android.view.Gravity;
import app.ad.inner.loader.request.TaskWrapper;
import app.novel.bookshelf.action.BookShelfFemaleClickListener;
import app.novel.bookshelf.action.BookShelfLoadTask;
import app.novel.bookshelf.action.BookShelfRankClickListener;
import app.novel.bookshelf.action.GenderClickListener;
import app.novel.bookshelf.action.ShelfUpdateTask;
import app.novel.bookshelf.action.SortClickListener;
import app.novel.home.SortMode;
import ad.response.BookListResult;
import ad.response.WelfareData;
import android.os.Message;
import app.novel.bookshelf.action.BaseNovelEntry;
import app.novel.bookshelf.action.ShelfLoadTask;

/**
 * Tab for NovelBookShelf.
 */
public class NovelBookShelfTab extends NovelTab implements
        NovelBaseShelfItemView.ItemListener, View.OnClickListener,
        RecyclerPullRefreshView.ScrollChangeListener, ShelfLayoutListener, NovelShelfListHeadView.HeadViewListener {

    /**
     * Same value as UbcUtils.DEBUG, since and-ing with true changes nothing.
     */
    public static final boolean DEBUG
            = UbcUtils.DEBUG & true;

    public static long lastResumeTime = -1L;

    /**
     * Set by onLoadData while tabVisible is false, and cleared again on the first-show path of
     * onTabSelected.
     */
    public boolean isRefreshing = false;

    public Context context;
    public ViewGroup container;

    public BdPagerTabHost tabHost;

    public RecyclerView recyclerView;
    public UnionFlowHelper bookProvider;
    public LinearLayout bottomBar;
    public RecyclerPullRefreshView pullRefreshView;
    public FrameLayout contentFrame;

    public ShelfGridAdapter adapter;

    public LinearLayout cloudSyncGuide;
    public TextView hintView2;
    public TextView hintView;
    public BdBaseImageView avatarView;

    public View placeholderView;

    public NovelContainerImageView containerImageView;

    /**
     * Book id to last update time, rebuilt by refresh() from online books and finished downloads;
     * getBookMap hands out this same map object, which refresh clears and refills rather than
     * replaces.
     */
    public HashMap<Long, Long> bookReadTimeMap = new HashMap<Long, Long>();

    /**
     * Set true at the end of onCreateView; onTabSelected and onTabUnSelected do their work only
     * once it is set, so selecting the tab before the view exists only flips isTabVisible.
     */
    public boolean isFirstShow = false;

    public ImageView headerImageView;

    public BdBaseImageView arrowView;

    public NovelShelfListHeadView headView;

    public TextView footerView;

    public NovelShelfListHeadView secondHeadView;

    public TextView editView, titleView, countView;

    public int lastItemCount = 0;

    public boolean isEditMode;
    public boolean editMode = false;
    // Night mode last applied by setNightMode: -1 none yet, 0 day, 1 night.
    public int nightModeState = -1;

    public BdBaseImageView shelfIcon;

    public BdBaseImageView iconView;

    public String sourceTag;

    /**
     * Static, so shared by every tab instance: true after onTabSelected, false after
     * onTabUnSelected (once shown), onDetach and onDestroy. It gates the economic dialog, the sync
     * toast in updateRefreshHeader and the notice report in setEditMode.
     */
    public static volatile boolean isTabVisible = false;

    /**
     * A RefreshHandler built on this tab; onDestroy drops its pending messages, while
     * accessGetHandler hands out mHandler instead.
     */
    public Handler uiHandler = new RefreshHandler(this);

    public static volatile long sLastUpdateTime = 0L;

    public int selectedPosition = -1;

    /**
     * LoadHandler whose queue onDestroy clears; the polling thread posts to mLoadHandler, which
     * accessGetLoadHandler returns.
     */
    public Handler loadHandler = new LoadHandler(this);

    /**
     * Created in onCreateView from the application's ContentResolver and package name, so the
     * pause, resume and open calls on it need the view to have been built first.
     */
    public DownloadManagerImpl bookOperator;

    /**
     * Polling thread stopped by releaseReceivers during onPause and when onBookTypeChanged pauses
     * a running download.
     */
    public OfflineDownloadThread offlineThread;

    /**
     * True after onLoadData or RefreshHandler message 3, false after onPause; it decides whether
     * onTabSelected and reportShelfShow send the shelf_login and page show reports.
     */
    public boolean isCloudSyncEnabled;

    /**
     * Built lazily by setShelfMode; holds the list and grid adapters, and onDestroy empties both
     * and drops the controller.
     */
    public ShelfLayoutController layoutController;

    /**
     * Registered in onAttach for a BEGIN and a COMPLETE action; only BEGIN acts here, restarting
     * the sync polling thread and reloading the shelf so a new download appears with its progress.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent without an action is ignored.
            if (null == action) {
                return;
            }
            if ("com.baidu.searchbox.download.novel.BEGIN".equals(action)) {
                refreshDownloadState(NovelBookShelfTab.this);
                reloadBooks(NovelBookShelfTab.this);
            }
        }
    };

    /**
     * Created once and removed before being added in onCreateView, so rebuilding the view does not
     * register it twice.
     */
    public TabScrollListener scrollListener;

    /**
     * Shows the economic tips dialog only when the top activity is NovelHomeActivity and the shelf
     * tab is visible. Before showing, it raises a shown-count in NOVEL_SP_BOOK_SHELF and stores
     * the current time, so a stored count of 2 becomes 3. A null config or any other top activity
     * does nothing.
     */
    public static void showEconomicDialog(PayPopUpConfig data) {
        if (data == null) {
            return;
        }
        Activity topActivity = base.app.activity.util.ActivityStack.getTopActivity();
        if (topActivity instanceof NovelHomeActivity && isTabVisible) {
            final NovelSpHelper stat = NovelSpHelper.getConfig("NOVEL_SP_BOOK_SHELF");
            if (stat != null) {
                // A missing count reads as 0, so the first showing stores 1.
                int shelfTime = stat.getInt(CursorCloser.getShelfKey(), 0);
                stat.putInt(CursorCloser.getShelfKey(), shelfTime + 1);
                stat.putLong(CursorCloser.getTimeKey(), System.currentTimeMillis());
            }
            if (topActivity != null) {
                EconomicTipsDialog dialog = new EconomicTipsDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bookshelfEconomicData", data);
                dialog.setArguments(bundle);
                dialog.bookId = new PageShowReporter(topActivity, data);
                // An exception from show is printed and the dialog is dropped, after the count has
                // already been raised.
                try {
                    dialog.show(topActivity.getFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Moves the background image up with the list and reports the offset to the home activity. The
     * weak reference lets the tab be collected while the RecyclerView still holds this listener;
     * once it is gone, scroll events do nothing.
     */
    private static class TabScrollListener extends RecyclerView.OnScrollListener {

        public WeakReference<NovelBookShelfTab> tabRef = null;

        public TabScrollListener(NovelBookShelfTab tab) {
            tabRef = new WeakReference<>(tab);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            NovelBookShelfTab tab = tabRef.get();
            if (tab != null) {
                ImageView imageView = tab.containerImageView;
                // Total scroll of the list: 120 px down gives a translationY of -120, so the image
                // scrolls along with the content.
                int scrollY = recyclerView.computeVerticalScrollOffset();
                if (imageView != null) {
                    imageView.setTranslationY(-scrollY);
                }
                Context context = tab.getContext();
                // Only NovelHomeActivity receives the offset, and always as an absolute value.
                if (context instanceof NovelHomeActivity) {
                    ((NovelHomeActivity) context).updateScrollOffset(Math.abs(scrollY), true);
                }
            }
        }
    }

    /**
     * Pair used only by refresh(): startTime carries a book id and endTime that book's update
     * time.
     */
    private static class ShelfTimestamps {
        public long startTime;
        public long endTime;
    }

    /**
     * Sends event 420 with a JSON body of type, page shelf, from novel and the source. A
     * JSONException is printed and the partly filled object is still sent.
     */
    public static void logShelfClick(String type, String source) {
        String basicParam = null;
        JSONObject sb = new JSONObject();
        try {
            sb.put("type", type);
            sb.put("page", "shelf");
            sb.put("from", "novel");
            sb.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        basicParam = sb.toString();
        UbcStatsManager ubcManager = CursorCloser.getInstance();
        ubcManager.onEvent2("420", sb);
    }

    /**
     * Static entry used from the refresh listener; setEditMode(false) rebinds the header's welfare
     * data in its non-edit form.
     */
    public static void exitEditMode(NovelBookShelfTab tab) {
        tab.setEditMode(false);
    }

    /**
     * Writes the flow's duration params when a flow exists, then ends the provider and nulls the
     * field, so a second call does nothing. initBookProvider opens the provider.
     */
    public final void releaseBookProvider() {
        UnionFlowHelper bookProvider = this.bookProvider;
        if (null != bookProvider) {
            if (null != bookProvider.flow) {
                String params = bookProvider.buildParams("");
                bookProvider.flow.setValueWithDuration(params);
            }
            this.bookProvider.end();
            this.bookProvider = null;
        }
    }

    /**
     * Acts on the visible download whose id equals gid; with several matches the last one wins,
     * and with none nothing happens. A positive bookType is read as a download status and picks
     * pause (running), resume (paused or waiting, online only) or open. The branches that break
     * out of the switch end by restarting the polling thread through clearSelection.
     */
    public void onBookTypeChanged(long gid) {
        Iterator<OfflineUrlRecord> iterator = SearchBoxDownloadDao.getInstance().getVisibleDownloads().iterator();
        long currentId = 0;
        OfflineUrlRecord record = null;
        while (iterator.hasNext()) {
            OfflineUrlRecord currentRecord = iterator.next();
            if (gid == currentRecord.id) {
                record = currentRecord;
            }
        }
        if (record == null) {
            return;
        }
        int bookType = record.bookType;
        // The record's gid, not the matched id, is what the adapter search and the download
        // manager use.
        long temp = record.gid;
        if (bookType > 0) {
            currentId = temp;
            // Any change made here first puts the ad state back to AD_PREPARE.
            AdStateHolder.instance.adState = CallType.AD_PREPARE;
            // download status codes: 192 running, 193 paused, 195 waiting for network
            switch (bookType) {
                case 192:
                    // Pausing needs a positive gid; otherwise it returns before touching the list.
                    if (currentId <= 0) {
                        return;
                    }
                    // findPositionByBookId compares mDownloadId, so -1 means the book has no cell
                    // and only the download is paused.
                    int changed = findPositionByBookId(currentId);
                    if (changed != -1) {
                        // 2 is the same downloadState that updateItemStatus writes when it pauses
                        // a book.
                        adapter.getItems().get(changed).downloadState = 2;
                    }
                    adapter.setEditable(true);
                    bookOperator.pause(currentId);
                    // The running book is paused and polling stops; the return skips
                    // clearSelection, so polling does not restart for it.
                    if (offlineThread != null) {
                        OfflineDownloadThread.stop(offlineThread);
                    }
                    return;
                case 193:
                case 195:
                    // When offline, a toast appears and the download is left as it is, without
                    // restarting polling.
                    if (!NovelUtils.isNetworkConnected()) {
                        ToastHelper2.makeText(context, R.string.novel_common_net_error).show(false);
                        return;
                    }
                    if (currentId <= 0) {
                        // A non-positive gid skips the resume but still restarts polling after the
                        // switch.
                        break;
                    }
                    changed = findPositionByBookId(currentId);
                    if (changed != -1) {
                        adapter.getItems().get(changed).downloadState = 1;
                    }
                    adapter.setEditable(true);
                    // Resumes the download and marks the cell with state 1, the same state the
                    // open branch uses.
                    bookOperator.resume(currentId);
                    break;
                default:
                    if (currentId <= 0) {
                        break;
                    }
                    changed = findPositionByBookId(currentId);
                    if (changed != -1) {
                        adapter.getItems().get(changed).downloadState = 1;
                    }
                    adapter.setEditable(true);
                    // Any other positive status opens the download through the manager, which
                    // needs the context.
                    bookOperator.openDownload(context, currentId);
                    break;
            }
            // Restarts the polling thread so the new state shows up on its next 500 ms pass.
            clearSelection();
        }
    }

    public TextView actionCancel;
    public BdBaseImageView loveIcon;
    public BdBaseImageView addIcon;
    public TextView actionDelete;
    public TextView loveText;

    /**
     * Rebuilds bookReadTimeMap from the database, then starts the welfare load and the server
     * sync. Online books come first; a finished download is added only when its book id is not
     * among them. Example: online A and B with finished downloads B and C give entries for A, for
     * B with the online update time, and for C.
     */
    public final void refresh() {
        NovelLog.d("NovelBookShelfTab", "refresh()");
        // The refresh's start, after which the tab's next load (the home shown again) syncs again.
        onRefreshStart();

        // Both lists are read from SearchBoxDownloadDao on the calling thread.
        ArrayList<OnlineBookInfo> onlineBooks = SearchBoxDownloadDao.getInstance().queryOnlineBooks();
        final ArrayList<OfflineUrlRecord> offlineRecords = SearchBoxDownloadDao.getInstance().queryFinishedDownloads();
        ArrayList<ShelfTimestamps> bookTimeList = new ArrayList<ShelfTimestamps>();
        final ArrayList<Long> existingBookIds = new ArrayList<Long>();

        for (int i = 0; i < onlineBooks.size(); i++) {
            OnlineBookInfo bookInfo = onlineBooks.get(i);
            ShelfTimestamps timestamps = new ShelfTimestamps();
            timestamps.startTime = bookInfo.bookId;
            timestamps.endTime = bookInfo.updateTime;
            bookTimeList.add(timestamps);
            existingBookIds.add(bookInfo.bookId);
        }
        for (int i = 0; i < offlineRecords.size(); i++) {
            OfflineUrlRecord offlineRecord =  offlineRecords.get(i);
            // Online entries take precedence; existingBookIds holds only the online ids.
            if (!existingBookIds.contains(offlineRecord.bookId)) {
                ShelfTimestamps timestamps = new ShelfTimestamps();
                timestamps.startTime = offlineRecord.bookId;
                timestamps.endTime = offlineRecord.updateTime;
                bookTimeList.add(timestamps);
            }
        }

        long[] bookIds = new long[bookTimeList.size()];
        // Clearing the map instead of replacing it keeps the map object that getBookMap has
        // already handed out up to date.
        if (this.bookReadTimeMap != null) {
            this.bookReadTimeMap.clear();
        } else {
            this.bookReadTimeMap = new HashMap<>();
        }
        // A later duplicate id overwrites the earlier update time in the map.
        for (int i = 0; i < bookTimeList.size(); i++) {
            bookIds[i] = bookTimeList.get(i).startTime;
            this.bookReadTimeMap.put(bookTimeList.get(i).startTime, bookTimeList.get(i).endTime);
        }
        // Welfare data loads without the sync flag; loadShelfUpdateData2 then starts the sync
        // itself.
        loadWelfareData(false);
        loadShelfUpdateData2();
    }

    /**
     * Stamps the refresh time, then asks BookShelfSync to sync the shelf, passing whether a preset
     * book is needed and whether the simple-style key is unset. When offline, it ends the pull at
     * once with a failed result, so the spinner stops.
     */
    public void loadShelfUpdateData2() {
        NovelLog.d("NovelBookShelfTab", "loadShelfUpdateData()");
        ArrayList<Long> allBookIds = SearchBoxDownloadDao.getInstance().getContentGids();
        // Preset only when the shelf is empty, or its single book is the recommended (preset) one,
        // and the "has_preset_novel" flag is still unset.
        boolean needPreSet = ((allBookIds.size() == 0 || (allBookIds.size() == 1 && BookShelfManager.getInstance().isBookRecommended(allBookIds.get(0)))) && !UbcUtils.getAppContext().getSharedPreferences("novel_one_time_flags", 0).getBoolean("has_preset_novel", false));
        // True when the stored book-shelf key is missing or empty; a fresh install gives true.
        boolean hasSimpleStyleSwitch = TextUtils.isEmpty(NovelSpHelper.getSp("NOVEL_SP_BOOK_SHELF").getString(CursorCloser.getBookShelfSpKey(), ""));
        // Both callbacks hold this tab; the data callback also keeps the style flag.
        BookShelfMessageCallback callback = new BookShelfMessageCallback(this);
        BookShelfDataCallback2 dataCallback = new BookShelfDataCallback2(this, hasSimpleStyleSwitch);
        String refreshTime = ViewUtils.formatDate(System.currentTimeMillis());
        // The same formatted time goes to the default preferences and to the pull header label, so
        // both show one value.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).edit();
        edit.putString("novel_last_refresh_time", refreshTime);
        edit.apply();
        PullToRefreshBase base = this.pullRefreshView;
        if (base != null) {
            base.setLastUpdatedLabel(refreshTime);
        }
        // isOnline decides between a real sync and a failed completion.
        if (CursorCloser.isOnline(this.context)) {
            BookShelfSync.syncShelf(this.context, callback, dataCallback, needPreSet, hasSimpleStyleSwitch, "");
        } else {
            this.pullRefreshView.onRefreshComplete(false);
        }
    }

    /**
     * Reports whether an online book carries an update not yet in existingCache and also has a
     * changed segment name. The key hashes the book id together with its update time; an update
     * time of 0 or less, or a key already in the set, gives false. Otherwise status is set to 1
     * and the name check decides the result. Example: id 42, update 1000, key absent and name
     * changed give true; the same book with update 0 gives false. Any exception gives false.
     */
    public final boolean tryDownloadBook(OnlineBookInfo onlineBook, Set<String> existingCache) {
        // A null book, adapter or item list gives false without touching the book.
        if (onlineBook != null && this.adapter != null && this.adapter.getItems() != null) {
            long bookId = onlineBook.bookId;
            try {
                boolean hasCache = true;
                String bookKey = NovelPrefs.buildHashedPrefKey(String.valueOf(bookId), String.valueOf(onlineBook.updateTime));
                if (onlineBook.updateTime <= 0 || existingCache.contains(bookKey)) {
                    hasCache = false;
                }
                if (!hasCache) {
                    return false;
                }
                boolean isNameChanged = BookShelfManager.getInstance().isSegmentNameChanged(onlineBook);
                // Status changes only after the cache test has passed, whatever the name check
                // then returns.
                onlineBook.status = 1;

                return isNameChanged;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Opens a downloaded book file in the reader. External storage must be mounted and the path
     * must be an existing, readable file; each failure shows its own toast and opens nothing. The
     * context must be an Activity, because the transition override casts it.
     */
    public final void openBook(OfflineUrlRecord bookFile) {
        if (bookFile == null || bookFile.filePath == null) {
            return;
        }
        // A null record or path returns silently, before any toast.
        File file = new File(bookFile.filePath);
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastHelper2.makeToast(this.context, R.string.novel_common_no_sdcard).show(false);
        } else if (!file.exists() || !file.isFile() || !file.canRead()) {
            ToastHelper2.makeToast(this.context, R.string.novel_init_fail).show(false);
        } else {
            // The stored url is decoded with UrlCodec before it reaches NovelBookInfo, and the
            // path is taken from a file Uri.
            NovelBookInfo bookInfo = new NovelBookInfo(String.valueOf(bookFile.bookId), UrlCodec.decode(bookFile.url), bookFile.chapterCount, bookFile.title, null, Uri.fromFile(file).getPath(), bookFile.totalSize, bookFile.expireTime);
            bookInfo.extraInfo = bookFile.extra;
            bookInfo.mDownloadInfo = bookFile.downloadInfo;
            // Serialized only after extraInfo and mDownloadInfo are set, so the JSON is taken from
            // the filled object.
            bookInfo.json = bookInfo.toJson();
            // The reader opens without its default transition; the next line sets both animations
            // to none.
            NovelReaderManager.getInstance().openBookInfo(getContext(), bookInfo, false);
            ((Activity) getContext()).overridePendingTransition(0, 0);
        }
    }

    /**
     * The shelf's pop-up menu under the anchor: edit, add to the desktop, create group. The row
     * tapped comes back to onResult.
     */
    public void showShelfMenu(View anchor) {
        ShelfEditMenu menu = new ShelfEditMenu(anchor);
        menu.items = new ArrayList<>();
        menu.items.add(new TabIconState(context, ShelfMenuItem.EDIT, context.getString(R.string.novel_shelf_edit_title), 0));
        menu.items.add(new TabIconState(context, ShelfMenuItem.SHORTCUT, context.getString(R.string.novel_shelf_menu_shortcut), 0));
        menu.items.add(new TabIconState(context, ShelfMenuItem.CREATE_GROUP, context.getString(R.string.novel_shelf_create_group_title), 0));
        // Positions follow insertion order: EDIT is 0, SHORTCUT 1 and CREATE_GROUP 2.
        for (int i = 0; i < menu.items.size(); i++) {
            menu.items.get(i).position = i;
        }
        // handles the item chosen in the menu
        menu.shelfData = new ShelfMoreMenuListener(menu);
        menu.showAt(0, 0);
    }

    public BdBaseImageView femaleIcon;
    public ImageView emptyIconView;
    public View loginRemindView;

    /**
     * Writes a download's progress into the matching item model and into its on-screen linear
     * cell. errorCode 200 switches both to a processing state instead of progress. If the percent
     * string from formatPercent is not a plain integer, nothing is updated at all. With a
     * totalSize of 0 the ratio is skipped and 0.0 is formatted instead.
     */
    public final void updateItemProgress(OfflineUrlRecord record, int errorCode) {
        if (record == null) {
            return;
        }
        // Starts as the formatting of 0.0, so a zero total never leads to a division.
        String perVal = AdViewFactory.formatPercent(0.0);
        if (record.totalSize != 0) {
            perVal = AdViewFactory.formatPercent(((double) record.downloadedSize / record.totalSize));
        }
        int percent = 0;
        try {
            // The model and the cell share this one parsed value.
            percent = Integer.parseInt(perVal);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        String progressText = StringUtils2.newBuilder(perVal).append(context.getResources()
                .getString(R.string.novel_percent)).toString();
        // The speed text comes from BookShelfManager, using the gid, the bytes so far and the
        // code.
        String speedText = BookShelfManager.getInstance().formatDownloadSpeed(
                record.gid, record.downloadedSize, errorCode);
        String speedStr = null;
        if (adapter != null) {
            for (NovelBookShelfItemInfo book : adapter.getItems()) {
                // Only the first item with this gid is changed.
                if (book.mGid == record.gid) {
                    // code 200: show the processing state instead of the progress
                    if (errorCode == 200) {
                        if (record.status == 4
                                && record.status == -1) {
                            break;
                        }
                        // Processing state: progress is forced to 100, speed to 0, and the speed
                        // text is cleared because speedStr is null.
                        book.mDownloadSpeed = 0;
                        book.mProgressText = getContext().getResources().getString(R.string
                                .novel_processing);
                        book.mSpeedText = speedStr;
                        book.mDownloadProgress = 100;
                        book.mDownloadSpeed = 0;
                    } else {
                        book.mProgressText = progressText;
                        book.mSpeedText = speedText;
                        book.mDownloadProgress = percent;
                    }
                    break;
                }
            }
        }
        // From here on, adapter means the RecyclerView's own adapter, used only for its item
        // count.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            // getChildAt indexes attached child views, not adapter positions; past the last child
            // it returns null, which fails the instanceof test.
            View view = recyclerView.getChildAt(i);
            if (view instanceof NovelLinearBookShelfItemView) {
                NovelLinearBookShelfItemView itemView = (NovelLinearBookShelfItemView) view;
                if (itemView.getGid() == record.gid) {
                    // For code 200 the cell changes only for record status 1, 2 or 3, through
                    // updateState; other statuses leave it unchanged.
                    if (errorCode == 200) {
                        if (record.status == 3
                                || record.status == 1
                                || record.status == 2) {
                            NovelFileUtils.logDiff("NovelBookShelfTab", "updateData", StringUtils2
                                    .newBuilder("update Item UI State ")
                                    .append(record.status).toString());
                            itemView.updateState(0, record.status);
                        }
                    } else {
                        itemView.setProgressText(progressText);
                        itemView.setSpeedText(speedText);
                        itemView.setProgress(percent);
                    }
                }
            }
        }
    }

    /**
     * Stat source for reports: the home activity's source when hosted there, otherwise "novel".
     */
    public final String getStatSource() {
        if (getContext() instanceof NovelHomeActivity) {
            return NovelHomeActivity.SOURCE_HOME;
        }

        return "novel";
    }

    /**
     * Marks the book as read now, then runs RedirectTask for its gid. Without a network it only
     * adds a toast; the task still runs.
     */
    public final void loadBookById(long gid) {
        SearchBoxDownloadDao.getInstance().updateReadTime(gid);
        if (!CursorCloser.isNetworkConnected(UbcUtils.getAppContext())) {
            ToastHelper2.makeText(context,
                    context.getResources().getString(R.string.novel_net_error))
                    .show(false);
        }
        NovelBaseTask redirectTask = new RedirectTask(gid);
        // The result of the redirect is handled by a MarkMoreMenu built on this tab.
        redirectTask.callback = new MarkMoreMenu(this);
        redirectTask.execute();
    }

    @SuppressLint("PrivateResource")
    @Override
    public void onNightModeChanged(boolean isNight) {
        // Night maps to 1 and day to 0; the starting value of -1 never equals either, so the first
        // call always applies.
        int tmpEditMode = isNight ? 1 : 0;
        // A repeated notification for the same mode returns without doing any work.
        if (nightModeState == tmpEditMode) {
            return;
        }
        nightModeState = tmpEditMode;
        // Edit mode is reset first, which rebinds the header before the views are recolored.
        setEditMode(false);
        Resources resources = getContext().getResources();
        // Each view is null-checked, since the empty view and the guide exist only after
        // initNoBookView and initCloudSyncGuide.
        if (bottomBar != null) {
            bottomBar.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_transparent));
        }
        if (containerImageView != null) {
            containerImageView.setBackgroundColor(NovelUtils.getColor(R.color.GC14));
        }
        if (emptyIconView != null) {
            emptyIconView.setImageDrawable(resources.getDrawable(R.drawable.novel_nobook_icon));
        }
        if (titleView != null) {
            titleView.setTextColor(resources.getColor(R.color.novel_color_666666_line));
        }
        if (editView != null) {
            editView.setTextColor(resources.getColor(R.color.novel_color_666666_line));
        }
        if (hintView2 != null) {
            hintView2.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (footerView != null) {
            footerView.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (countView != null) {
            countView.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (hintView != null) {
            hintView.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (arrowView != null) {
            arrowView.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_male));
        }
        if (femaleIcon != null) {
            femaleIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_female));
        }
        if (avatarView != null) {
            avatarView.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_ranking));
        }
        if (headerImageView != null) {
            headerImageView.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_sort));
        }
        if (contentFrame != null) {
            contentFrame.setBackgroundColor(NovelUtils.getColor(R.color.GC9));
        }
        if (cloudSyncGuide != null) {
            if (loginRemindView != null) {
                // The drawable is cast to GradientDrawable so it can be recolored, so the resource
                // has to be a shape drawable.
                GradientDrawable bg = (GradientDrawable) NovelUtils.getDrawable(
                        R.drawable.novel_bg_shelf_login_remind);
                bg.setColor(NovelUtils.getColor(R.color.GC24));
                loginRemindView.setBackground(bg);
            }
            // The login and hint texts are looked up without null checks, so the guide layout must
            // contain both ids.
            TextView hint = cloudSyncGuide.findViewById(R.id.novel_cloud_sync_login);
            hint.setTextColor(NovelUtils.getColor(R.color.GC84));
            hint = cloudSyncGuide.findViewById(R.id.novel_cloud_sync_hint);
            hint.setTextColor(NovelUtils.getColor(R.color.GC6));
        }
        if (adapter != null) {
            adapter.setEditable(true);
        }
        // headView refreshes last, after the adapter.
        if (headView != null) {
            headView.refresh();
        }
    }

    public TextView subTitleView;

    @Override
    public void onShelfItemClick(NovelBaseShelfItemView shelfItemView, ShelfItem itemInfo) {
        if (itemInfo != null) {
            if (!ViewUtils.isTooFrequent(1000L)) {
                int shelfItemViewType = itemInfo.getCount();
                // Non-book cells return here, after the group handling.
                if (shelfItemViewType != 0) {
                    if (shelfItemViewType == 1) {

                        AdStateHolder.instance.adState = CallType.AD_PREPARE;

                        if (itemInfo instanceof ShelfGroup) {
                            ShelfGroup shelfGroup = (ShelfGroup) itemInfo;
                            AdViewFactory.startShelfGroupActivity(this.context, shelfGroup.groupId, shelfGroup.groupName, false, 0, 0);

                            CursorCloser.reportClick(this.getStatSource(), "click", "shelf", "group_cell", null, null, null);
                        }
                    }
                    return;
                }

                AdStateHolder adStateHolder = AdStateHolder.instance;
                CallType adState = adStateHolder.adState;
                // A removed or frozen ad state goes back to AD_SHOW when a book is opened.
                if (adState == CallType.AD_REMOVE || adState == CallType.AD_FREEZE) {
                    adStateHolder.adState = CallType.AD_SHOW;
                }

                if (itemInfo instanceof NovelBookShelfItemInfo) {
                    final NovelBookShelfItemInfo shelfItemInfo = (NovelBookShelfItemInfo) itemInfo;
                    AbsNovelBookShelfItemView shelfItemViewTmp = shelfItemView instanceof AbsNovelBookShelfItemView ? (AbsNovelBookShelfItemView) shelfItemView : null;
                    // A book with a txtId is treated as readStatus 4, which routes it to the
                    // local-file branch.
                    if (!TextUtils.isEmpty(shelfItemInfo.txtId)) {
                        shelfItemInfo.readStatus = 4;
                    }
                    int mReadStatus = shelfItemInfo.readStatus;
                    if (mReadStatus == 4 || mReadStatus == 5) {
                        // The record found by txtId is cast to OnlineBookInfo; FileOpener receives
                        // its source and the read status.
                        OnlineBookInfo bookInfo = (OnlineBookInfo) SearchBoxDownloadDao.getInstance().findByTxtId(shelfItemInfo.txtId);
                        if (bookInfo != null) {
                            FileOpener.openFile(bookInfo.novelSrc, shelfItemInfo.readStatus);
                        }
                    } else {
                        AbstractNovelModel bookModel;
                        // A stored type for the gid selects the branch; without one, content type
                        // 2 redirects and everything else opens locally or as a detail page.
                        if (!TextUtils.isEmpty(NovelPrefs.getBookType(shelfItemInfo.mGid + ""))) {
                            String bookType = NovelPrefs.getBookType(shelfItemInfo.mGid + "");
                            // Voice items (negative ids) are handled before the book type is
                            // checked, so they never reach the legal, pirated or hijack branches.
                            if (BlurUtil.isRemoved(shelfItemInfo)) {
                                NovelTtsUtils.updateGlobalTtsSupport(new BookShelfDataCallback(this, shelfItemInfo), true);
                            } else if ("legal".equals(bookType) && 1 == shelfItemInfo.contentType) {
                                bookModel = SearchBoxDownloadDao.getInstance().findByGid(shelfItemInfo.mGid + "");
                                if (bookModel instanceof OfflineUrlRecord) {
                                    bookModel.title = BookShelfManager.getInstance().getBookTitleById(bookModel.bookId);
                                    openBook((OfflineUrlRecord) bookModel);
                                } else {
                                    openNovelDetail((OnlineBookInfo) bookModel);
                                }
                            } else if ("legal".equals(bookType) && 2 == shelfItemInfo.contentType) {
                                // Legal content of type 2 goes through the redirect task.
                                loadBookById(shelfItemInfo.mGid);
                            } else if ("pirated".equals(bookType)) {
                                // Pirated content of type 3 goes to the hijack helper; other
                                // pirated books open in the reader with author, cover, source and
                                // page params.
                                if (shelfItemInfo.contentType == 3) {
                                    HijackBookHelper.startHijackBookFromShelf(shelfItemInfo.mGid, shelfItemInfo.mName, shelfItemInfo.mItemInfo, shelfItemInfo.mCover, shelfItemInfo.mUrl);
                                } else {
                                    final long gid = shelfItemInfo.mGid;
                                    AbstractNovelModel novelModel = SearchBoxDownloadDao.getInstance().findByGid(String.valueOf(gid));
                                    if (novelModel instanceof OnlineBookInfo) {
                                        OnlineBookInfo onlineBookInfo = (OnlineBookInfo) novelModel;
                                        String decode = UrlCodec.decode(onlineBookInfo.url);
                                        JSONObject extraParams = new JSONObject();
                                        try {
                                            extraParams.put("author", onlineBookInfo.author);
                                            extraParams.put("image", onlineBookInfo.coverImage);
                                            extraParams.put("cpsrc", onlineBookInfo.novelSrc);
                                            extraParams.put("from", NovelEventReporter.getFrom());
                                            JSONObject slogParams = new JSONObject();
                                            slogParams.put("page", NovelEventReporter.getFrom());
                                            extraParams.put("slog", slogParams);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        NovelEventReporter.reportShelfEntry("shelf");
                                        int type = -1;
                                        String shelfParam = onlineBookInfo.viewPosition;
                                        // shelf param has the form "rps:<type>_<value>"
                                        if (!TextUtils.isEmpty(shelfParam) && shelfParam.startsWith("rps:")) {
                                            // Example: "rps:3_12" gives "3_12", which splits into
                                            // "3" and "12", so the type is 3; a non-numeric first
                                            // part is logged and the type stays -1.
                                            String[] typeParams = shelfParam.substring(4).split("_");
                                            if (typeParams != null && typeParams.length == 2) {
                                                try {
                                                    type = Integer.valueOf(typeParams[0]).intValue();
                                                } catch (NumberFormatException e) {
                                                    NovelLog.logException(e);
                                                }
                                            }
                                        }
                                        // The reader book starts with the decoded url and the JSON
                                        // extras; chapter and source come from the database
                                        // record.
                                        BookInfo readerBookInfo = new BookInfo(String.valueOf(onlineBookInfo.bookId), decode, 1, onlineBookInfo.extraInfo, -1, "", onlineBookInfo.rating, onlineBookInfo.sourceId, extraParams.toString());
                                        readerBookInfo.sourceId = onlineBookInfo.sourceId;
                                        readerBookInfo.currentChapter = onlineBookInfo.currentChapter;
                                        // A type of -1 keeps whatever type BookInfo set.
                                        if (type >= 0) {
                                            readerBookInfo.type = type;
                                        }
                                        // bookId is derived from the gid by NovelUtils, replacing
                                        // the one passed to the constructor.
                                        readerBookInfo.bookId = NovelUtils.getBookIdFromKey(gid);
                                        NovelReaderManager.getInstance().openBookInfo(getContext(), readerBookInfo, false);
                                    }
                                }
                            } else if ("hijack".equals(bookType)) {
                                if ("******".equals(shelfItemInfo.mName)) {
                                    CursorCloser.reportClick("novel_hijack", "click", "shelf", "shelf_yellow", null, shelfItemInfo.mGid + "", null);
                                }

                                // Hijack books open through the hijack helper; the report above is
                                // sent for one name only.
                                HijackBookHelper.startHijackBookFromShelf(shelfItemInfo.mGid, shelfItemInfo.mName, shelfItemInfo.mItemInfo, shelfItemInfo.mCover, shelfItemInfo.mUrl);
                            }
                        } else if (2 == shelfItemInfo.contentType) {
                            loadBookById(shelfItemInfo.mGid);
                        } else {
                            bookModel = SearchBoxDownloadDao.getInstance().findByGid(shelfItemInfo.mGid + "");
                            if (bookModel instanceof OfflineUrlRecord) {
                                bookModel.title = BookShelfManager.getInstance().getBookTitleById(bookModel.bookId);
                                openBook((OfflineUrlRecord) bookModel);
                            } else {
                                openNovelDetail((OnlineBookInfo) bookModel);
                            }
                        }
                    }
                    // Clicks on recommended books are reported with the gid.
                    if (shelfItemViewTmp != null && shelfItemViewTmp.isRecommendBook()) {
                        NovelStatLogger.reportNewUserTask("click", "shelf_recommend_book", shelfItemInfo.mGid + "");
                    }

                    ShelfGridAdapter shelfGridAdapter = this.adapter;
                    List<NovelBookShelfItemInfo> items = shelfGridAdapter != null ? shelfGridAdapter.getItems() : null;
                    long gid = shelfItemInfo.mGid;
                    int index = -1;

                    // position of the first shelf item with this gid
                    try {
                        List<NovelBookShelfItemInfo> currentItems = this.adapter.getItems();
                        for (int i = 0; i < currentItems.size(); i++) {
                            if (currentItems.get(i).mGid == gid) {
                                index = i;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        index = -1;
                    }

                    // Bounds are checked again against the list read before the search.
                    ShelfItem clickedItem = (items != null && index >= 0 && index < items.size()) ? items.get(index) : null;
                    // A selected cell is deselected, the adapters are refreshed, and the book is
                    // saved with status 0 and removed from BookShelfManager.
                    if (clickedItem != null && Boolean.valueOf(clickedItem.selected)) {
                        clickedItem.selected = false;
                        ShelfGridAdapter currentAdapter = this.adapter;
                        if (currentAdapter != null) {
                            ShelfAdapter shelfAdapter = currentAdapter.delegate;
                            if (shelfAdapter != null) {
                                shelfAdapter.refresh(true, true);
                            }
                            currentAdapter.notifyDataSetChanged();
                        }

                        OnlineBookInfo downloadInfo = new OnlineBookInfo();
                        downloadInfo.status = 0;
                        downloadInfo.bookId = shelfItemInfo.mGid;
                        downloadInfo.type = shelfItemInfo.contentType;
                        SearchBoxDownloadDao.getInstance().saveBookDownload(downloadInfo);
                        BookShelfManager.getInstance().removeBooks(java.util.Collections.singleton(shelfItemInfo.mGid));
                    }
                    // The recommended mark is removed on the first open, and the cell redraws
                    // without it.
                    if (BookShelfManager.getInstance().isBookRecommended(shelfItemInfo.mGid)) {
                        BookShelfManager.getInstance().setRecommended(shelfItemInfo.mGid, false);
                        if (shelfItemViewTmp != null) {
                            shelfItemViewTmp.refreshView();
                        }
                    }

                    CursorCloser.reportClick(getStatSource(), "click", "shelf", "book_cell", null, null, null);
                }
            }
        }
    }

    public BdBaseImageView editIcon;

    /**
     * Opens NovelShelfEditActivity at the list's current scroll position. It runs only with a
     * non-empty item list or at least one group; otherwise nothing happens. The adapter is handed
     * to BookShelfManager so the edit screen works on the same data. defaultId marks the ad entry
     * and defaultGid the book to preselect.
     */
    public final void openEditActivity(boolean defaultId, long defaultGid, int from) {
        int firstVisibleViewPos;
        if (this.adapter != null && this.recyclerView != null && this.adapter.getItems() != null && (!this.adapter.getItems().isEmpty() || ShelfGroupManager.getGroupCount() != 0)) {
            BookShelfManager.getInstance().adapter = this.adapter;
            Intent intent = new Intent(this.context, NovelShelfEditActivity.class);
            if (this.recyclerView == null || this.adapter == null) {
                firstVisibleViewPos = 0;
            } else {
                RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // getDataPosition turns the first visible adapter position into a data
                    // position; layouts that are not linear pass 0.
                    firstVisibleViewPos = this.adapter.getDataPosition(linearLayoutManager.findFirstVisibleItemPosition());
                } else {
                    firstVisibleViewPos = 0;
                }
            }
            intent.putExtra("first_visible_view_pos", firstVisibleViewPos);
            View firstChild = this.recyclerView.getChildAt(0);
            int[] listLocation = new int[2];
            // When the first child is a book cell, the list's window location and that cell's top
            // are sent; otherwise the second child's window location fills listLocation.
            if (firstChild instanceof AbsNovelBookShelfItemView) {
                this.recyclerView.getLocationInWindow(listLocation);
                intent.putExtra("first_visible_view_top", firstChild.getTop());
            } else {
                View firstChild2 = this.recyclerView.getChildAt(1);
                if (firstChild2 != null) {
                    firstChild2.getLocationInWindow(listLocation);
                }
            }
            intent.putExtra("from", from);
            // listLocation[1] is the y value taken above, or 0 if the second child was missing.
            intent.putExtra("list_offset_y", listLocation[1]);
            intent.putExtra("default_select_ad", defaultId);
            intent.putExtra("default_select_gid", defaultGid);
            intent.addFlags(268435456);
            this.context.startActivity(intent);
        }
    }

    /**
     * Switches between the grid and list layouts; mode 1 is logged as sudoku and any other mode as
     * list. The first call creates the controller, wires this tab in as its listeners and logs the
     * mode; later calls only switch. The controller's current adapter then becomes this.adapter
     * and gets the ad container as its header.
     */
    public final void setShelfMode(int mode) {
        if (this.recyclerView != null) {
            if (this.layoutController == null) {
                this.layoutController = new ShelfLayoutController(getContext(), this.recyclerView);
                this.layoutController.itemStateListener = this;
                if (!(this.layoutController.normalAdapter == null || this.layoutController.normalAdapter.delegate == null)) {
                    this.layoutController.normalAdapter.delegate.listener = this;
                }
                this.layoutController.setSelectionListener(new BookShelfSelectionListener(this));
                CursorCloser.logEvent(getStatSource(), "show", "shelf_mode", 1 == mode ? "sudoku" : "list", null, null, null);
            }
            if (this.layoutController != null) {
                this.layoutController.switchMode(mode);
                // Other code reads this.adapter, so it is replaced to match the new mode.
                this.adapter = this.layoutController.currentAdapter;
                if (this.adapter != null) {
                    // The ad container is created once and reused across switches.
                    if (this.container == null) {
                        this.container = new NovelLinearBookShelfLianmengADContainer(getContext());
                    }
                    if (this.adapter.delegate != null) {
                        this.adapter.delegate.headerContainer = this.container;
                    }
                }
            }
        }
    }

    /**
     * Shows a sync result in the pull header, toasting it when the conditions below hold, and
     * restyles the result tip with its background, text color and an 11 dp icon.
     */
    public final void updateRefreshHeader(boolean result, String msg) {
        if (this.pullRefreshView != null) {
            // The toast appears only when no pull refresh is running, the tab is showing,
            // cloud sync is on for this cuid and the message is non-empty.
            if (!(this.pullRefreshView.isRefreshing() || !isTabVisible || !NovelPrefs.getCloudSyncFlag(NovelUtils.getCuid()) || TextUtils.isEmpty(msg))) {
                ToastHelper2.makeToast(this.context, msg).show(false);
            }
            // The header result is set whether or not the toast appeared.
            this.pullRefreshView.setRefreshResult(result, msg);
            FrameLayout headerLayout = this.pullRefreshView.getHeaderLayout();
            if (headerLayout != null) {
                // The tip view is styled only when it is found and a context exists.
                HeaderRefreshIndicator refreshIndicator = (HeaderRefreshIndicator) headerLayout.findViewById(R.id.refresh_over_tip);
                if (!(refreshIndicator == null || getContext() == null)) {
                    refreshIndicator.setBackground(getContext().getResources().getDrawable(R.drawable.novel_feed_refresh_indicator_bg));
                    refreshIndicator.setTextColor(app.ui.widget.setting.preference.display.NovelUtils.getColor(R.color.feed_header_refresh_result_text_color));
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.feed_header_refresh_result);
                    getContext();
                    int dipToPx = ScreenUtils2.dipToPx(11.0f);
                    getContext();
                    refreshIndicator.setCompoundDrawable(drawable, 0, dipToPx, ScreenUtils2.dipToPx(11.0f));
                }
            }
        }
    }

    @Override
    public void onShelfItemLongClick(NovelBaseShelfItemView view, ShelfItem item) {
        boolean isAd;
        long gid;
        // Books pass their gid; the ad entry is marked with -2, any other item with -1.
        if (item.getCount() == 0) {
            isAd = false;
            gid = ((NovelBookShelfItemInfo) item).mGid;
        } else if (item.getCount() == 2) {
            isAd = true;
            gid = -2;
        } else {
            isAd = false;
            gid = -1;
        }
        NovelStatLogger.reportShelfClick("click", "longpress_edit");
        // A from value of 1 marks a long press as the source.
        openEditActivity(isAd, gid, 1);
    }

    public View emptyView;
    public static long lastRefreshTime = -1;

    private static class TimeStamps {
        public long beginTime;
        public long endTime;
    }

    @Override
    @SuppressLint("PrivateResource")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        NovelFileUtils.logDiff("", "", "onCreateView");
        // -1 makes onLoadData skip its reload until refresh() records a start.
        lastRefreshTime = -1;
        context = getContext();
        //pull refresh begin
        this.pullRefreshView = new RecyclerPullRefreshView(getContext(), this);
        this.pullRefreshView.setPullEnabled(false);
        stopRefreshing(true);

        //set the refresh listener
        this.pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                NovelBookShelfTab.accessGetContext(NovelBookShelfTab.this);
                // When offline, the pull ends with a toast, a reset of edit mode and a failed
                // header; when online, a shuaxin show is logged and refresh() runs.
                boolean isNetworkConnected = CursorCloser.isNetworkConnected(UbcUtils.getAppContext());
                if (!isNetworkConnected) {
                    ToastHelper2.makeToast(NovelBookShelfTab.accessGetContext(NovelBookShelfTab.this), R.string.novel_common_net_error).show(false);
                    NovelBookShelfTab.exitEditMode(NovelBookShelfTab.this);
                    NovelBookShelfTab.this.updateRefreshHeader(false, null);
                } else {
                    CursorCloser.logEvent(NovelBookShelfTab.accessGetSourceTag(NovelBookShelfTab.this), "show", "shelf", "shuaxin", null, null, null);
                    NovelBookShelfTab.this.refresh();
                }
            }
            @Override
            public void onRefreshComplete(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
        contentFrame = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        containerImageView = new NovelContainerImageView(getContext());

        // The image starts with a height of 0 under the list; the scroll listener and the head
        // view move it.
        FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
        int color = app.ui.widget.setting.preference.display.NovelUtils.getColor(R.color.GC14);
        containerImageView.setBackgroundColor(color);

        containerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        contentFrame.addView(containerImageView, imgLp);
        // The list is added after the image, so it draws on top of it.
        contentFrame.addView(pullRefreshView, layoutParams);
        PullToRefreshBase lv = pullRefreshView;
        if (lv != null) {
            LoadingLayout lyt = lv.getFooterLoadingLayout();
            if (lyt != null && lyt instanceof FooterLoadingLayout) {
                ((FooterLoadingLayout) lyt).setTopDividerVisible(true);
            }
        }
        View refreshableView = pullRefreshView;
        if (refreshableView != null) {
            // Posted to the view's queue, so the loader runs on the main thread after this setup
            // returns.
            refreshableView.post(new BookShelfLastRefreshLoader(this));
        }
        recyclerView = pullRefreshView.getRefreshableView();
        // Mode 2 is used when the preferences are missing or hold no mode.
        SharedPreferences sp = NovelSpHelper.get("NOVEL_SP_BOOK_SHELF").sharedPreferences;
        int shelfModeL;
        if (sp == null) {
            shelfModeL = 2;
        } else {
            shelfModeL = sp.getInt("key_book_shelf_mode", 2);
        }
        // setShelfMode creates the controller and sets this.adapter, which later steps rely on.
        setShelfMode(shelfModeL);

        loadShelfData();
        try {
            if (bottomBar != null) {
                // A view can have only one parent, so the bar is detached from any earlier parent
                // before it becomes the refresh header.
                ViewGroup parent = (ViewGroup) bottomBar.getParent();
                if (parent != null) {
                    parent.removeView(bottomBar);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pullRefreshView.setHeaderView(bottomBar);

        // The bottom bar is the refresh view's header (set above), so the adapters need no copy of it.

        this.headView = new NovelShelfListHeadView(getContext(), this.containerImageView, this.pullRefreshView, getStatSource());
        this.headView.setHeadViewListener(this);

        // The head view joins the controller's extra views, and the list adapter's headers are
        // reset to that list.
        if(layoutController != null){
            if (layoutController.extraViews == null) {
                layoutController.extraViews = new ArrayList<>();
            }
            layoutController.extraViews.add(headView);
            layoutController.normalAdapter.clearHeaders();
            layoutController.normalAdapter.addHeaders(layoutController.extraViews);
        }
        // adapter is the one that setShelfMode picked.
        recyclerView.setAdapter(adapter);
        if(scrollListener == null){
            scrollListener = new TabScrollListener(this);
        }
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setVerticalFadingEdgeEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        // The download manager uses the application's resolver rather than this view's context.
        bookOperator = new DownloadManagerImpl(contentResolver, context.getPackageName());
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        long refreshedTime = sharedPreferences.getLong("key_bookshelf_refreshed_time", 0l);
        // Rewritten when unset or older than ten minutes: a value stored 5 minutes ago stays, and
        // one stored 11 minutes ago becomes now.
        if (refreshedTime == 0l || (System.currentTimeMillis() - refreshedTime) > 10 * 60 * 1000) {
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putLong("key_bookshelf_refreshed_time", currentTimeMillis);
            edit.apply();
        }
        // Enables the first-show work in onTabSelected.
        this.isFirstShow = true;
        if (pullRefreshView != null) {
            updateRefreshState();
            this.loadShelfData();
            // BookShelfRefreshTask runs one second later through CursorCloser.
            CursorCloser.postDelayed(new BookShelfRefreshTask(this), 1000L);
        }
        // Night mode changes come back to onNightModeChanged.
        SdkProvider.registerListener(this, this::onNightModeChanged);
        // the empty-shelf view over the list; updateEmptyState shows it once the shelf's load finds no book
        initNoBookView();
        // Added hidden and last, so it lies above the list when updateEmptyState shows it.
        noBookContainer.setVisibility(View.GONE);
        contentFrame.addView(noBookContainer);
        // the cloud-sync guide (sign-in) over the list; updateCloudSyncGuide shows it
        initCloudSyncGuide();
        return contentFrame;
    }

    /**
     * True between the register call in onAttach and the unregister call in onDestroy.
     */
    public boolean isReceiverRegistered;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending load and UI messages are dropped, so none reach the tab after it is destroyed.
        if (loadHandler != null) {
            loadHandler.removeCallbacksAndMessages(null);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        // Stops the sync polling thread.
        stopSyncing();

        // Book shelf stat_detect: group_quantity, book_quantity, ungrouped_book_quantity
        int groupCount = ShelfGroupManager.getGroupCount();
        int bookCount = 0;
        int ungroupedCount = 0;
        if (adapter != null) {
            bookCount = adapter.getItems() != null ? adapter.getItems().size() : 0;
            // The ungrouped count is the header count plus the header views plus the footer count,
            // minus the group count.
            ungroupedCount = adapter.getHeaderCount() + (adapter.headerViews != null ? adapter.headerViews.getCount() : 0) + adapter.getFooterCount() - groupCount;
        }
        HashMap<String, String> statParams = new HashMap<>();
        statParams.put("group_quantity", String.valueOf(groupCount));
        CursorCloser.reportEvent(getStatSource(), "click", "shelf",
                "group_quantity", StringUtils2.concatLong(groupCount, ""), null, null);
        statParams.clear();
        statParams.put("book_quantity", String.valueOf(bookCount));
        CursorCloser.reportEvent(getStatSource(), "click", "shelf",
                "book_quantity", StringUtils2.concatLong(bookCount, ""), null, null);
        statParams.clear();
        statParams.put("ungrouped_book_quantity", String.valueOf(ungroupedCount));
        CursorCloser.reportEvent(getStatSource(), "click", "shelf",
                "ungrouped_book_quantity", StringUtils2.concatLong(ungroupedCount, ""), null, null);

        // Unregistering only when registered avoids the IllegalArgumentException Android throws
        // for a receiver it does not know.
        if (isReceiverRegistered && getContext() != null) {
            getContext().unregisterReceiver(downloadReceiver);
            isReceiverRegistered = false;
        }
        bottomBar = null;
        // The static flag is cleared so other callers see the shelf as hidden.
        isTabVisible = false;

        // Both adapters lose their items and listeners and are notified before being dropped.
        if (layoutController != null) {
            if (layoutController.normalAdapter != null) {
                layoutController.normalAdapter.setItems(null);
                layoutController.normalAdapter.setItemStateListener(null);
                layoutController.normalAdapter.notifyDataSetChanged();
                layoutController.normalAdapter = null;
            }
            if (layoutController.gridAdapter != null) {
                layoutController.gridAdapter.setItems(null);
                layoutController.gridAdapter.setItemStateListener(null);
                layoutController.gridAdapter.notifyDataSetChanged();
                layoutController.gridAdapter = null;
            }
            layoutController.currentAdapter = null;
        }
        contentFrame = null;

        // Called twice, matching the two listeners that onAttach registers.
        CursorCloser.unregister(this);
        CursorCloser.unregister(this);

        // The RecyclerView lets go of its adapter before the controller is dropped.
        if (layoutController != null) {
            if (layoutController.recyclerView != null) {
                layoutController.recyclerView.setAdapter(null);
            }
            layoutController = null;
        }
    }

    /**
     * Runs WelfareTask; its result reaches SignInResultCallback together with isSync. The logged
     * value is whatever execute returns.
     */
    public final void loadWelfareData(final boolean isSync) {
        NovelLog.logDebug("NovelBookShelfTab", "loadWelfareData()");
        NovelBaseTask welfareTask = new WelfareTask();
        welfareTask.callback = new SignInResultCallback(this, isSync);
        NovelLog.logDebug("NovelBookShelfTab", "isRefreshWelfare=" + welfareTask.execute());
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        this.attached = true;
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.searchbox.download.novel.BEGIN");
        filter.addAction("com.baidu.searchbox.download.COMPLETE");
        // The receiver is registered on getContext, the same context onDestroy unregisters it
        // from.
        getContext().registerReceiver(downloadReceiver, filter);
        isReceiverRegistered = true;
        CursorCloser.register(this, DefaultDownloadTask.class,
                new BookShelfModeCallback(this));
        CursorCloser.register(this, ShelfUpdateEvent.class,
                new ShelfEventListener(this));

    }

    /**
     * Shows or hides the cloud sync guide depending on the shelf's book count
     * and whether the guide was closed.
     */
    public final void updateCloudSyncGuide() {
        if (contentFrame != null && cloudSyncGuide != null) {
            // When this flag is true, the closed flag is cleared, so a new login can bring the
            // guide back.
            boolean lastLoggedIn = UbcUtils.getAppContext()
                    .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                    .getBoolean("cloud_sync_guide_last_logged_in", false);
            if (lastLoggedIn) {
                // Clear the closed flag so the guide can show again
                SharedPreferences.Editor editor = UbcUtils.getAppContext()
                        .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
                // apply updates the in-memory preferences at once, so the read below already sees
                // false.
                editor.putBoolean("cloud_sync_guide_closed", false);
                editor.apply();
            }

            // Example: 3 books with the guide not closed shows it; 0 books hides it whatever the
            // flag says.
            boolean showGuide = BookShelfManager.getInstance().getBookCount() > 0
                    && !UbcUtils.getAppContext()
                    .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                    .getBoolean("cloud_sync_guide_closed", false);
            if (showGuide) {
                cloudSyncGuide.setVisibility(View.VISIBLE);
                // removeView keeps the guide's LayoutParams and addView without params reuses
                // them, so the bottom-centred position from initCloudSyncGuide stays; because it
                // is added last, it draws above the list.
                contentFrame.removeView(cloudSyncGuide);
                contentFrame.addView(cloudSyncGuide);
            } else {
                contentFrame.removeView(cloudSyncGuide);
            }

            SharedPreferences.Editor editor = UbcUtils.getAppContext()
                    .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
            // The login marker is used up here, so the closed flag is cleared once for each time
            // the marker is set.
            editor.putBoolean("cloud_sync_guide_last_logged_in", false);
            editor.apply();
        }
    }

    @Override
    public void onDetach() {
        // The receiver stays registered until onDestroy.
        isTabVisible = false;
        CursorCloser.unregister(this);
        CursorCloser.unregister(this);
        this.attached = false;
    }

    /**
     * Builds a NovelBookInfo from the online record, reports a shelf entry and opens the book in
     * the reader; a null record does nothing. The cast of getContext requires an Activity.
     */
    public final void openNovelDetail(final OnlineBookInfo info) {
        if (info == null) {
            return;
        }
        final NovelBookInfo bookInfo = new NovelBookInfo(
                String.valueOf(info.gid),
                info.novelName,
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
        // toJson is called only after mDownloadInfo is assigned.
        bookInfo.mDownloadInfo = info.downloadInfo;
        bookInfo.json = bookInfo.toJson();

        NovelEventReporter.reportEntry("shelf");
        NovelReaderManager.getInstance().openBookInfo(context, bookInfo, false);
        ((Activity) getContext()).overridePendingTransition(0, 0);
    }

    public TextView tipTextView;
    /** The update tip kept while the tab is hidden, shown when it is next visible. */
    public String displayTip;
    public boolean hasShelfContent = false;
    public int pendingPosition = -1;

    // Adds the preset book to the recommend group unless it is already in the given list.
    public final synchronized void addPresetNovel(OnlineBookInfo bookInfo, ArrayList<OnlineBookInfo> books) {
        // A null or empty list counts as not containing the book.
        boolean exists = false;
        if (books != null && books.size() > 0) {
            Iterator<OnlineBookInfo> it = books.iterator();
            while (it.hasNext()) {
                if (it.next().bookId == bookInfo.bookId) {
                    exists = true;
                    break;
                }
            }
        }
        List<String> bookIds = new ArrayList<>();
        // Only a new book is marked recommended, saved with status 1 and flagged in
        // has_preset_novel, which stops loadShelfUpdateData2 from asking for a preset again.
        if (!exists) {
            ShelfGroupManager.getInstance().ensureRecommendGroup();
            BookShelfManager.getInstance().setRecommended(bookInfo.bookId, true);
            bookIds.add(String.valueOf(bookInfo.bookId));
            bookInfo.status = 1;
            SearchBoxDownloadDao.getInstance().saveBook(bookInfo, false, false);
            SharedPreferences.Editor editor = UbcUtils.getAppContext().getSharedPreferences("novel_one_time_flags", 0).edit();
            editor.putBoolean("has_preset_novel", true);
            editor.apply();
        }
        // Called in both cases; when the book is already listed, the id list is empty.
        ShelfGroupManager.getInstance().addRecommendBooks(bookIds);
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        NovelLog.logDebug("NovelBookShelfTab", "onTabSelected");
        isTabVisible = true;
        // All of the work below runs only when isFirstShow is set. Otherwise selecting the tab
        // just sets isTabVisible.
        if (this.isFirstShow) {
            setEditMode(false);
            loadShelfData();
            if (this.isRefreshing) {
                this.isRefreshing = false;
            }
            // loadBookConfig gives the welfare data; each of its two parts is reported only when
            // its text is non-empty.
            WelfareData bookPool = BookShelfManager.getInstance().loadBookConfig(this.context);
            if (bookPool != null) {
                ChapterKey actData = bookPool.actData;
                if (!TextUtils.isEmpty(actData != null ? ChapterKey.getBookId(actData) : "")) {
                    ChapterKey actData2 = bookPool.actData;
                    NovelStatLogger.reportShelfClick("show", actData2 != null ? ChapterKey.getBookId(actData2) : "");
                }
                ProductSpec productSpec = bookPool.userRelatedData;
                if (!TextUtils.isEmpty(productSpec != null ? ProductSpec.getTagText(productSpec) : "")) {
                    ProductSpec productSpec2 = bookPool.userRelatedData;
                    NovelStatLogger.reportShelfClick("show", productSpec2 != null ? ProductSpec.getTagText(productSpec2) : "");
                }
            }
            updateCloudSyncGuide();
            // ShelfEnableTask runs one second later on the current thread's looper.
            new Handler().postDelayed(new ShelfEnableTask(this), 1000);
            // A stored sync_result JSON hands that task to NewUserManager; an empty or unparsable
            // value falls back to syncPendingTasks.
            String taskJson = UbcUtils.getAppContext().getSharedPreferences("pref_new_user", 0).getString("sync_result", "");
            JSONObject taskObj = null;
            if (!TextUtils.isEmpty(taskJson)) {
                try {
                    taskObj = new JSONObject(taskJson);
                } catch (Exception e) {
                    NovelLog.logError("NovelSharedPrefHelper", e.getMessage());
                }
            }
            if (taskObj != null) {
                NewUserManager.getInstance().handleNewUserTask(NewUserTask.fromJson(taskObj));
            } else {
                NewUserManager.getInstance().syncPendingTasks();
            }
            updateRefreshState();
            reportShelfShow();
            // The shelf_login show is reported under the same rule updateCloudSyncGuide uses to
            // show the guide.
            if (this.isCloudSyncEnabled) {
                getContext();
                AdViewFactory.ensureInit();
                if (BookShelfManager.getInstance().getBookCount() > 0
                        && !UbcUtils.getAppContext().getSharedPreferences("novel_one_time_flags", 0).getBoolean("cloud_sync_guide_closed", false)) {
                    CursorCloser.reportShelfEvent(getStatSource(), "show", "shelf", "shelf_login", null, null, null);
                }
            }
        }
    }

    /**
     * Shows either the empty view or the list, depending on whether the shelf has content. With no
     * adapter it only stops refreshing; while the empty view does not exist yet it changes
     * nothing.
     */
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
            if (this.noBookContainer != null) {
                // Content in either the adapter items or the delegate's grouped items (past the header
                // placeholder it puts first while it has a header) counts as a non-empty shelf, and so
                // does a shelf still waiting for its preset books (a new guest's, before the first sync).
                boolean hasBooks = (items != null && !items.isEmpty()) || (shelfItems != null && shelfItems.size() > (delegate.headerContainer != null ? 1 : 0)) || !NovelPrefs.hasPresetNovel();
                // Example: empty items, a delegate with a header container and a single entry, and
                // the preset flag set give no books, so the empty view shows and the list turns
                // invisible.
                stopRefreshing(hasBooks);
                noBookContainer.setVisibility(hasBooks ? View.GONE : View.VISIBLE);
                // INVISIBLE, not GONE: the list keeps its layout, so the pull header is measured and tucked away
                pullRefreshView.setVisibility(hasBooks ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Index of the first item whose download id equals bookId, or -1 if there is none; callers
     * pass download gids here.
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

    /**
     * On tab index 2 the page show goes to two report channels, and only while cloud sync is
     * enabled; on any other index shelf_page is reported.
     */
    public void reportShelfShow() {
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
            intent.addFlags(268435456);
            NovelUtils.startActivity(getContext(), intent);
        } else if (view.getId() == R.id.novel_cloud_sync_close) {
            SharedPreferences.Editor editor = UbcUtils.getAppContext().getSharedPreferences("novel_one_time_flags", 0).edit();
            editor.putBoolean("cloud_sync_guide_closed", true);
            editor.apply();
            updateCloudSyncGuide();
        }
        // The click report runs for every view routed here, close included.
        CursorCloser.reportShelfEvent(getStatSource(), "click", "shelf", "shelf_login", null, null, null);
    }

    /**
     * Deletes the download whose bookId matches (passing its gid), updates the book type, drops
     * its catalog entry and reloads. With no matching download, deleteBooks receives -1.
     */
    public void removeBookById(long bookId) {
        long id = -1;
        String pageUrl = null;
        Iterator<OfflineUrlRecord> it = SearchBoxDownloadDao.getInstance().getVisibleDownloads().iterator();
        OfflineUrlRecord offlineUrlRecord = null;
        while (true) {
            if (!it.hasNext()) {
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
        SearchBoxDownloadDao.getInstance().deleteBooks(true, id);
        SearchBoxDownloadDao.getInstance().updateBookType(bookId);
        // The book's offline catalog record goes with it.
        CountdownTimer.removeCatalogGid(bookId);
        loadShelfData();
        updateEmptyState();
    }


    /**
     * Static flag read by onLoadData, separate from isTabVisible.
     */
    public static volatile boolean tabVisible = false;

    public static volatile long mCurrentTime = 0L;
    public BdBaseImageView syncIcon;

    public HashMap<Long, Long> historyReadTime = new HashMap<Long, Long>();
    public int adapterItemCount = 0;
    // The count of downloading books the offline thread saw last (0 before its first pass).
    public int lastDownloadCount;
    /**
     * Set after the first pass of reportRecommendShow, so recommended books are reported once per
     * tab.
     */
    public boolean editModeLog = false;

    /**
     * The handler that accessGetHandler hands out.
     */
    public Handler mHandler = new RefreshHandler(this);
    /**
     * Target of the polling thread's messages, reached through accessGetLoadHandler.
     */
    public Handler mLoadHandler = new LoadHandler(this);

    public NovelBookShelfTab(Context context) {
        super(context);
    }

    @Override
    public void onLoadData() {
        isCloudSyncEnabled = true;

        if (!tabVisible) {
            isRefreshing = true;
        }

        // The ad callback fills the container that serves as the adapter header.
        if (ReaderUtils.adCallback != null && container != null) {
            ReaderUtils.adCallback.onRequestShelfAdView(container);
        }


        loadShelfData();
        // Reloads only after an earlier refresh (refresh() records its start; the -1 start value
        // fails the > 0 test), once more than 1000 ms have passed since it, and only when the
        // refresh view exists.
        if (lastRefreshTime > 0L
                && System.currentTimeMillis() - lastRefreshTime > 1000L
                && pullRefreshView != null) {

            // Example: a refresh at 10 000 ms and this call at 11 500 ms pass the test; a call at
            // 10 800 ms does not.
            clearDownloadFlagIfDownloading();
            reloadShelf();

            CursorCloser.postDelayed(new BookShelfRefreshTask(this), 1000L);

        }

        // The read-flow manager's first-screen ad and run state are reset.
        ReadFlowManager flowManager = ReadFlowManager.getInstance();
        flowManager.firstScreenAd = null;
        flowManager.startFlowRun = null;
        ReadFlowManager.startPerform = false;
        flowManager.clear();

        // Bottom-bar show stats are sent only on tab index 2 while tabVisible is set.
        if (getTabIndex() == 2 && tabVisible) {
            CursorCloser.logStat(
                    "bottom_bar_novel",
                    "show", "shelf",
                    "shelf_page", null, null, null);

            AdViewFactory.logEvent("420",
                    "show", "shelf",
                    "shelf_page", "bottom_bar_novel", "", null);
        }

        updateAllData();

        CursorCloser.logStat("all", "show", "shelf", "shelf_page", null, null, null);
    }

    /**
     * Restarts polling only when BookShelfManager reports download jobs.
     */
    public final void clearDownloadFlagIfDownloading() {
        if (BookShelfManager.getInstance().hasDownloadJobs) {
            clearSelection();
        }
    }

    /**
     * Handles LoadHandler message 3: marks the cell with state 2 and pauses the download unless
     * the status is 193. The polling thread sends 195 on this route, so the pause runs there. A
     * non-positive gid, a missing cell or a null adapter does nothing.
     */
    public final void updateItemStatus(OfflineUrlRecord urlRecord, int status) {
        long id = urlRecord.gid;
        if (id > 0L) {
            int pos = findPositionByBookId(id);
            if (pos != -1) {
                if (adapter != null) {
                    adapter.getItems().get(pos).downloadState = 2;
                    adapter.setEditable(true);
                    if (status != 193) {
                        bookOperator.pause(id);
                    }
                }
            }
        }
    }

    /**
     * Scrolls to the top first, so the refresh result shows at the head of the list.
     */
    public void onRefresh() {
        if (NovelTab.DEBUG) {
            Log.d("NovelTab", NovelBookShelfTab.class.getSimpleName() + " onRefresh ");
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        refresh();
    }

    /**
     * Joins the recommended gids with commas and reports them once. Example: gids 11 and 22 give
     * "11,22" after the trailing comma is removed. An empty list still sets the flag, so later
     * calls report nothing. Any Throwable is printed and swallowed.
     */
    public void reportRecommendShow() {
        try {
            if (!editModeLog) {
                List<NovelBookShelfItemInfo> list = BookShelfManager.getInstance()
                        .recommendedBooks;

                StringBuilder gidBuilder = new StringBuilder();

                if (list != null && list.size() > 0) {

                    for (NovelBookShelfItemInfo itemInfo : list) {
                        gidBuilder.append(itemInfo.mGid);
                        gidBuilder.append(",");
                    }

                    gidBuilder.deleteCharAt(gidBuilder.length() - 1);

                    NovelStatLogger.reportNewUserTask("show",
                            "shelf_recommend_book",
                            gidBuilder.toString());
                }


                editModeLog = true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }


    /**
     * Returns the live map, the same object that refresh clears and refills.
     */
    public static HashMap<Long, Long> getBookMap(NovelBookShelfTab tab) {
        return tab.bookReadTimeMap;
    }

    /** Restarts the polling of the downloads in progress. */
    public static void refreshDownloadState(NovelBookShelfTab tab) {
        tab.clearSelection();
    }

    /**
     * Reloads through reloadShelf.
     */
    public static void reloadBooks(NovelBookShelfTab tab) {
        tab.reloadShelf();
    }

    public static String accessGetStatSource(NovelBookShelfTab tab) {
        return tab.getStatSource();
    }

    public static void accessRefreshContent(NovelBookShelfTab tab) {
        tab.refresh();
    }


    /**
     * Returns the value it stored, so it can be used inside an expression.
     */
    public static int accessSetAdapterItemCount(NovelBookShelfTab tab, int i) {
        tab.adapterItemCount = i;
        return i;
    }

    public static RecyclerPullRefreshView accessGetRefreshView(NovelBookShelfTab tab) {
        return tab.pullRefreshView;
    }

    public static NovelContainerImageView accessGetContainerImageView(NovelBookShelfTab tab) {
        return tab.containerImageView;
    }

    public static void accessUpdateEmptyState(NovelBookShelfTab tab) {
        tab.updateEmptyState();
    }


    public static HashMap accessGetHistoryReadTime(NovelBookShelfTab tab) {
        return tab.historyReadTime;
    }

    public static void accessUpdateItemStatus(NovelBookShelfTab tab, OfflineUrlRecord urlRecord, int i) {
        tab.updateItemStatus(urlRecord, i);
    }


    public static Context accessGetContext(NovelBookShelfTab tab) {
        return tab.context;
    }


    public static ShelfGridAdapter accessGetAdapter(NovelBookShelfTab tab) {
        return tab.adapter;
    }

    /**
     * Returns mLoadHandler, the handler the polling threads post to.
     */
    public static Handler accessGetLoadHandler(NovelBookShelfTab tab) {
        return tab.mLoadHandler;
    }

    public static void accessClearDownloadFlagIfDownloading(NovelBookShelfTab tab) {
        tab.clearDownloadFlagIfDownloading();
    }

    /**
     * Stores the tag and returns it, like the other setters here.
     */
    public static String accessSetSourceTag(NovelBookShelfTab tab, String s) {
        tab.sourceTag = s;
        return s;
    }

    /**
     * Delegates to tryDownloadBook with the given set.
     */
    public static boolean accessMatchesBookSet(NovelBookShelfTab tab, OnlineBookInfo bookInfo, Set set) {
        return tab.tryDownloadBook(bookInfo, set);
    }


    public static void accessReloadShelfUi(NovelBookShelfTab tab) {
        tab.reloadShelf();
    }


    public static int accessGetAdapterItemCount(NovelBookShelfTab tab) {
        return tab.adapterItemCount;
    }

    /** The detail page's post data for a book the redirect names: its gid and the shelf's stat source. */
    public static String buildDetailData(NovelBookShelfTab tab, long gid) {
        JSONObject data = new JSONObject();
        // A JSONException is printed and the data built so far is returned.
        try {
            data.put("gid", gid);
            data.put("fromaction", tab.getStatSource());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    public static Handler accessGetHandler(NovelBookShelfTab tab) {
        return tab.mHandler;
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
        tab.updateItemProgress(urlRecord, i);
    }

    /**
     * Delegates to addPresetNovel, which is synchronized on the tab.
     */
    public static void accessMergeOnlineBooks(NovelBookShelfTab tab, OnlineBookInfo bookInfo, ArrayList list) {
        tab.addPresetNovel(bookInfo, list);
    }



    /**
     * Gates the stack trace in buildBookJson.
     */
    public static final boolean sEnabled = UbcUtils.DEBUG;
    /**
     * Inflated by initNoBookView; updateEmptyState toggles it, and setEditMode binds into it while
     * it is visible.
     */
    public LinearLayout noBookContainer;
    /**
     * Receives welfare data in setEditMode while the empty view is showing.
     */
    public NovelShelfListHeadView signInContainer;
    public View cloudSyncLayout;
    /**
     * The sync polling thread that clearSelection replaces and stopSyncing stops.
     */
    public OfflineDownloadThread syncThread;

    /**
     * Resets edit mode, which rebinds the header and updates the refresh state.
     */
    public void refreshShelfView() {
        setEditMode(false);
    }

    @Override
    public void onRefreshPrepare() {

    }

    // Remembers when the last refresh started.
    @Override
    public void onRefreshStart() {
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Same as loadShelfData.
     */
    public void reloadShelf() {
        loadShelfData();
    }

    /** A shelf refresh (after a sync's reply): the list is read again and the header tells the result. */
    public static void refreshShelf(NovelBookShelfTab tab, boolean result, String msg) {
        tab.reloadShelf();
        tab.updateRefreshHeader(result, msg);
    }

    /**
     * Logs, then loads the shelf again.
     */
    public final void updateAllData() {
        NovelFileUtils.logDiff("NovelBookShelfTab", "updateAllData", "updateAllData");
        loadShelfData();
    }

    @Override
    public void onRefreshEnd() {
    }

    /**
     * Forwards the mode to NovelHomeActivity; a null mode or any other host does nothing.
     */
    public final void onSortSelected(SortMode mode) {
        if (mode != null) {
            Context ctx = getContext();
            if (ctx instanceof NovelHomeActivity) {
                ((NovelHomeActivity) ctx).applySortMode(mode);
            }
        }
    }

    @SuppressLint("PrivateResource")
    public final void initCloudSyncGuide() {
        if (contentFrame == null) {
            return;
        }
        Context context = getContext();
        if (cloudSyncGuide == null) {
            cloudSyncGuide = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.novel_view_shelf_cloud_sync_guide, contentFrame, false);
        }
        cloudSyncLayout = cloudSyncGuide.findViewById(R.id.novel_shelf_cloud_sync_layout);
        if (cloudSyncLayout != null) {
            GradientDrawable background = (GradientDrawable) app.ui.widget.setting.preference.display.NovelUtils
                    .getDrawable(R.drawable.novel_bg_shelf_login_remind);
            background.setColor(app.ui.widget.setting.preference.display.NovelUtils.getColor(R.color.GC24));
            cloudSyncLayout.setBackground(background);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.novel_dimens_28dp));
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Removing before adding lets repeated calls re-add the same view without a second-parent
        // error.
        contentFrame.removeView(cloudSyncGuide);
        contentFrame.addView(cloudSyncGuide, params);

        TextView textView = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_login);
        textView.setTextColor(app.ui.widget.setting.preference.display.NovelUtils.getColor(R.color.GC84));
        textView.setBackground(app.ui.widget.setting.preference.display.NovelUtils.getDrawable(R.drawable.novel_bg_shelf_login_remind_button));

        TextView hintView = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_hint);
        hintView.setTextColor(app.ui.widget.setting.preference.display.NovelUtils.getColor(R.color.GC6));

        View closeView = cloudSyncGuide.findViewById(R.id.novel_cloud_sync_close);

        textView.setOnClickListener(this);
        hintView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // Starts hidden; updateCloudSyncGuide decides its visibility.
        cloudSyncGuide.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        NovelLog.logDebug("NovelBookShelfTab", "onPause");
        isCloudSyncEnabled = false;
        releaseReceivers();
    }

    /**
     * Example: 3 gives the novel_have_update text formatted with 3; 0 or less gives null.
     */
    public final String formatUpdateText(int count) {
        if (count > 0) {
            Context ctx = getContext();
            Resources res = ctx.getResources();
            return String.format(res.getString(R.string.novel_have_update), Integer.valueOf(count));
        }
        return null;
    }

    /**
     * Makes sure the read-time map exists, then chains BookShelfLoadTask with the sync result and
     * ShelfUpdateTask on a TaskWrapper named refresh_novel_shelf, and calls cancel on what the
     * chain returns. It is synchronized with addPresetNovel on this tab.
     */
    public final synchronized void onRefreshNovelSuccess(BookListResult result, boolean isHttpUpdate) {
        NovelLog.logDebug("NovelBookShelfTab", "onRefreshNovelSuccess()");
        TaskWrapper wrapper = new TaskWrapper("refresh_novel_shelf", true);
        if (bookReadTimeMap == null) {
            bookReadTimeMap = new HashMap<>();
        }

        wrapper.submit(false, new BookShelfLoadTask(this, result, isHttpUpdate))
                .submit(true, new ShelfUpdateTask(this))
                .cancel();
    }

    /**
     * Inflates the empty view once and binds its views; the texts and icons found here are the
     * ones onNightModeChanged recolors, skipping each one while it is null. Each of the four
     * buttons gets its own click listener built on this tab, and the button list is hidden.
     */
    public final void initNoBookView() {
        if (noBookContainer == null) {
            noBookContainer = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.novel_bookshelf_no_book, contentFrame, false);
        }
        emptyIconView  = (ImageView) noBookContainer.findViewById(R.id.icon_nobook);
        titleView  = (TextView) noBookContainer.findViewById(R.id.tv_nobook);
        editView = (TextView) noBookContainer.findViewById(R.id.novel_followyourheart);
        hintView2 = (TextView) noBookContainer.findViewById(R.id.novel_boylove);
        footerView = (TextView) noBookContainer.findViewById(R.id.novel_girllove);
        countView = (TextView) noBookContainer.findViewById(R.id.novel_categorytop);
        hintView = (TextView) noBookContainer.findViewById(R.id.novel_newrank);

        LinearLayout bookshelfEmptyListView = (LinearLayout) noBookContainer.findViewById(R.id.button_list);
        signInContainer = (NovelShelfListHeadView) noBookContainer.findViewById(R.id.novel_sign_in_root_container);
        arrowView = (BdBaseImageView) noBookContainer.findViewById(R.id.icon_male);
        femaleIcon = (BdBaseImageView) noBookContainer.findViewById(R.id.icon_female);
        avatarView = (BdBaseImageView) noBookContainer.findViewById(R.id.icon_rank);
        headerImageView = (BdBaseImageView) noBookContainer.findViewById(R.id.icon_sort);
        LinearLayout maleButton = (LinearLayout) noBookContainer.findViewById(R.id.novel_male);
        maleButton.setOnClickListener(new GenderClickListener(this));
        LinearLayout femaleButton = (LinearLayout) noBookContainer.findViewById(R.id.novel_female);
        femaleButton.setOnClickListener(new BookShelfFemaleClickListener(this));
        LinearLayout rankButton = (LinearLayout) noBookContainer.findViewById(R.id.novel_rank);
        rankButton.setOnClickListener(new BookShelfRankClickListener(this));
        LinearLayout sortButton = (LinearLayout) noBookContainer.findViewById(R.id.novel_sort);
        sortButton.setOnClickListener(new SortClickListener(this));
        bookshelfEmptyListView.setVisibility(View.GONE);
    }

    /**
     * Binds the welfare config into the visible header with the given edit flag. Without a header,
     * list, adapter or config it returns before anything else, including the refresh-state update.
     * While the empty view shows, the sign-in container gets the data instead.
     */
    public final void setEditMode(boolean editMode) {
        if (headView == null || recyclerView == null || adapter == null) {
            return;
        }
        NovelLog.logDebug("NovelBookShelfTab", "updateListHeaderLayout()");
        BookShelfManager bookShelfManager = BookShelfManager.getInstance();
        WelfareData welfareData = bookShelfManager.loadBookConfig(context);
        if (welfareData == null) {
            return;
        }
        if (noBookContainer != null && noBookContainer.getVisibility() == View.VISIBLE) {
            if (signInContainer != null) {
                signInContainer.bindWelfareData(welfareData, editMode);
            }
        } else {
            if (headView != null) {
                headView.bindWelfareData(welfareData, editMode);
            }
            // Shown-reports are sent only from the list header, while the tab is not marked visible
            // and the bookshelf tab is the current one.
            if (!isTabVisible && tabHost != null
                    && tabHost.getCurrentPage() == NovelHomeActivity.Tab.BOOKSHELF.ordinal()) {
                reportNoticeShown();
            }
        }
        // After binding, the refresh-state update and the home activity's header hook follow.
        updateRefreshState();
        Context ctx = getContext();
        if (ctx instanceof NovelHomeActivity) {
            ((NovelHomeActivity) ctx).onShelfHeaderUpdated();
        }
    }


    /**
     * Needs both the adapter and the content frame, so after onDestroy it does nothing.
     */
    public final void updateRefreshState() {
        if (adapter != null && contentFrame != null) {
            stopRefreshing(!adapter.getBookList().isEmpty());
        }
    }


    /**
     * JSON with the gid and a fixed fromaction; errors are printed only when sEnabled is set.
     */
    public final String buildBookJson(long gid) {
        JSONObject object = new JSONObject();
        try {
            object.put("gid", gid);
            object.put("fromaction", "小说书架");
        } catch (JSONException e) {
            if (sEnabled) {
                e.printStackTrace();
            }
        }
        return object.toString();
    }

    // Stops the running sync thread, if any, and starts a fresh one.
    public final void clearSelection() {
        // stop only clears the old thread's flag; that thread exits after finishing its current
        // pass and sleep, so for a moment both threads may post.
        if (syncThread != null) {
            OfflineDownloadThread.stop(syncThread);
            syncThread = new OfflineDownloadThread();
            syncThread.start();
            return;
        }
        syncThread = new OfflineDownloadThread();
        syncThread.start();
    }

    /**
     * A separate polling-thread field, stopped by onTabUnSelected and onHide.
     */
    public OfflineDownloadThread offlinethread;
    public NovelShelfListHeadView headView2;

    public boolean hasBooks = false;

    /**
     * Polls the download table on its own thread while any download is in progress, and posts each
     * state to the tab's load handler. As an inner class it reaches the tab through
     * NovelBookShelfTab.this. Each start needs a new instance, since a Java thread cannot be
     * started twice.
     */
    public class OfflineDownloadThread extends Thread{

        /**
         * Cleared by stop and checked once per loop pass.
         */
        public volatile boolean running;
        /**
         * Starts true so the first pass runs; each pass recomputes it.
         */
        public boolean hasDowning = true;
        {
            this.running = true;
        }

        /**
         * Only clears the flag; a pass already in progress still completes.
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
                // Read fresh from the database on each pass.
                ArrayList<OfflineUrlRecord> records = SearchBoxDownloadDao.getInstance().getVisibleDownloads();
                int count = 0;
                // Reset here, then set again by any record that counts as in progress: 190, 192,
                // or 200 with sub-status 1, 2 or 3.
                hasDowning = false;
                // An empty table ends polling without sending a reload message.
                if(records.size() <= 0){
                    break;
                }
                Iterator<OfflineUrlRecord> iterator = records.iterator();
                while(iterator.hasNext()){
                    OfflineUrlRecord record = iterator.next();
                    int status = record.status;
                    if(status != 190){
                        if(status == 200){
                            int subStatus = record.subStatus;
                            // Status 200 posts message 1 with arg 200 only for these sub-statuses,
                            // and is not counted.
                            if(subStatus != 3 && subStatus != 2 && subStatus != 1){
                                continue;
                            }
                            hasDowning = true;
                            NovelBookShelfTab.accessGetLoadHandler(NovelBookShelfTab.this)
                                    .obtainMessage(1, 200, -1, record).sendToTarget();
                            continue;
                        }
                        Handler handler;
                        int arg;
                        switch (status){
                            // 192 counts as in progress; 193 posts the same message but does not
                            // keep polling alive.
                            case 192:
                                hasDowning = true;
                                handler = NovelBookShelfTab.accessGetLoadHandler(NovelBookShelfTab.this);
                                arg = 192;
                                break;
                            case 193:
                                handler = NovelBookShelfTab.accessGetLoadHandler(NovelBookShelfTab.this);
                                arg = 193;
                                break;
                            // Statuses 194 to 196 post message 3 with 195, which pauses the book
                            // through updateItemStatus; they are not counted.
                            case 194:
                            case 195:
                            case 196:
                                NovelBookShelfTab.accessGetLoadHandler(NovelBookShelfTab.this)
                                        .obtainMessage(3, 195, -1, record).sendToTarget();
                                continue;
                            default:
                                continue;
                        }
                        handler.obtainMessage(1, arg, -1, record).sendToTarget();
                    }else{
                        hasDowning = true;
                        NovelBookShelfTab.accessGetLoadHandler(NovelBookShelfTab.this)
                                .obtainMessage(1, 190, -1, record).sendToTarget();
                    }
                    // count includes only records with status 190, 192 or 193.
                    count++;
                }

                // With no download in progress the shelf reloads, and the loop ends after this
                // pass.
                if(!hasDowning){
                    Message msg = new Message();
                    msg.what = 2;
                    NovelBookShelfTab.accessGetLoadHandler(NovelBookShelfTab.this).sendMessage(msg);
                }

                // Example: a last count of 3 and a count of 2 now post a reload and store 2; a
                // stored 0 is only replaced.
                if(NovelBookShelfTab.this.lastDownloadCount != 0){
                    if(NovelBookShelfTab.this.lastDownloadCount != count){
                        Message msg = new Message();
                        msg.what = 2;
                        NovelBookShelfTab.accessGetLoadHandler(NovelBookShelfTab.this).sendMessage(msg);
                        NovelBookShelfTab.this.lastDownloadCount = count;
                    }
                }else{
                    NovelBookShelfTab.this.lastDownloadCount = count;
                }

                try {
                    // An interrupt is printed and polling goes on.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Main-thread side of polling: what 1 updates progress, with arg1 as the status or code; 2
     * reloads the shelf; 3 marks the cell and pauses; 4 shows a network toast. The weak reference
     * lets the tab be collected while messages are pending, which are then dropped.
     */
    private static class LoadHandler extends Handler {

        public WeakReference<NovelBookShelfTab> tabRef;

        /**
         * The no-argument Handler constructor binds to the looper of the thread that builds the
         * tab.
         */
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
                    tab.updateItemProgress((OfflineUrlRecord) msg.obj, msg.arg1);
                    break;
                case 2:
                    NovelBookShelfTab.accessLoadShelfData(tab);
                    break;
                case 3:
                    tab.updateItemStatus((OfflineUrlRecord) msg.obj, msg.arg1);
                    break;
                case 4:
                    ToastHelper2.makeToast(NovelBookShelfTab.accessGetContext(tab), R.string.novel_common_net_error).show(true);
                    break;
            }
        }
    }


    /**
     * Handles sync replies: what 1 with a BookListResult starts onRefreshNovelSuccess, with arg1
     * equal to 1 meaning an HTTP update; 3 enables cloud sync and updates the guide; 4 shows the
     * economic dialog; any other what reloads with a failed header that carries no message.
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
                    // Without a context the reply is dropped.
                    if (tab.getContext() == null) return;
                    if (msg.obj instanceof BookListResult) {
                        tab.onRefreshNovelSuccess((BookListResult) msg.obj, msg.arg1 == 1 ? true : false);
                    }
                    break;
                case 3:
                    tab.isCloudSyncEnabled = true;
                    tab.updateCloudSyncGuide();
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

    @Override
    public void onScrollChange(final View view, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
        if (headView != null) {
            if(scrollY <= 0)
                headView.setScrollOffset(-scrollY);
        }
    }

    @Override
    public void onReachTop() {
        // Do nothing
    }

    /**
     * Sends the notice and sign shows when the header in use is visible: headView2 while the
     * bottom bar shows, otherwise headView.
     */
    public void reportNoticeShown() {
        boolean shown = false;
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
    /**
     * Only disables pull on the refresh view; hasBooks does not change what it does.
     */
    public final void stopRefreshing(boolean hasBooks) {
        if (pullRefreshView != null) {
            pullRefreshView.setPullEnabled(false);
        }

    }

    /** Stops the polling of the downloads in progress (the tab is not shown). */
    public final void releaseReceivers() {
        if (offlineThread != null) {
            OfflineDownloadThread.stop(offlineThread);
        }
    }

    /** Stops the shelf's sync polling thread. */
    public final void stopSyncing() {
        if (syncThread != null) {
            OfflineDownloadThread.stop(syncThread);
        }
    }

    /** Opens a downloaded book (the shelf cell's open, after the reader's check). */
    public static void addOfflineRecord(NovelBookShelfTab tab, OfflineUrlRecord record) {
        tab.openBook(record);
    }

    /** Opens an online book (the shelf cell's open, after the reader's check). */
    public static void addOnlineRecord(NovelBookShelfTab tab, OnlineBookInfo book) {
        tab.openNovelDetail(book);
    }

    public void onLoginEvent(BaseNovelEntry action) {
        NovelLog.logDebug("NovelBookShelfTab", "onLoginEvent()");
        // A login changes whose books the shelf lists.
        if (action != null) {
            loadShelfData();
        }

    }


    @Override
    public void onTabUnSelected() {
        super.onTabUnSelected();
        NovelLog.logDebug("NovelBookShelfTab", "onTabUnSelected");
        if (!isFirstShow) return;

    isTabVisible = false;

    if (offlinethread != null) {
      OfflineDownloadThread.stop(offlinethread);
    }
    stopSyncing();

    }
    @Override
    public void onHide() {
        // Hiding stops only the polling thread. The visible flag and syncing are left as they
        // are.
        if (offlinethread != null) {
            OfflineDownloadThread.stop(offlinethread);
        }
    }

  /**
   * Opens flow 16 on CursorCloser; releaseBookProvider ends it.
   */
  public void initBookProvider() {
    bookProvider = CursorCloser.getInstance().beginFlow2("16");
  }

    /**
     * Queues ShelfLoadTask under the name load_feeds_from_DB; any Throwable while queueing is
     * printed, leaving the list as it was. Called from view creation, tab selection, data loads,
     * LoadHandler reloads, removals and logins.
     */
    public final void loadShelfData() {
        NovelFileUtils.logDiff("NovelBookShelfTab", "initDataAndRefreshListView", "initDataAndRefreshListView");
        try {
            CursorCloser.runLoadTask(new ShelfLoadTask(this), "load_feeds_from_DB", 1);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
