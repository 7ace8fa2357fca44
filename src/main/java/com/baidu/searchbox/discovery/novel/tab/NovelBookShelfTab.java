package com.baidu.searchbox.discovery.novel.tab;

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
import androidx.novel.recyclerview.widget.RecyclerView;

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

import app.ad.inner.base.download.BookDownloadInfo;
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
import app.novel.shelf.tab.ResultCallback;
import sdk.novel.lib.shelf.model.config.ShelfDialogSwitch;
import app.book.db.SearchBoxDownloadDao;
import shelf.adapter.ShelfGridAdapter;
import ad.hypertext.AdStateHolder;
import app.data.model.PayPopUpConfig;
import sdk.novel.lib.ui.data.storage.prefs.impl.shared.NovelSharedPrefs;
import app.novel.toast.ToastHelper2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab for NovelBookShelf.
 */
public class NovelBookShelfTab extends NovelTab implements
        ResultCallback, NovelBaseShelfItemView.AdTarget, View.OnClickListener,
        RecyclerPullRefreshView.ScrollChangeListener, ShelfLayoutListener, NovelShelfListHeadView.AdTarget {

    public static final boolean DEBUG
            = UbcUtils.DEBUG & true;

    public static long lastResumeTime = -1L;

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

    public HashMap<Long, Long> bookReadTimeMap = new HashMap<Long, Long>();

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

    public BdBaseImageView shelfIcon;

    public BdBaseImageView iconView;

    public String sourceTag;

    /**
     * Static and volatile because the static showEconomicDialog reads it without holding a tab
     * instance.
     */
    public static volatile boolean isTabVisible = false;

    public Handler uiHandler = new RefreshHandler(this);

    public static volatile long sLastUpdateTime = 0L;

    public int selectedPosition = -1;

    public Handler loadHandler = new LoadHandler(this);

    public DownloadManagerImpl bookOperator;

    public OfflineDownloadThread offlineThread;

    public boolean isCloudSyncEnabled;

    public ShelfLayoutController layoutController;

    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (null == action) {
                return;
            }
            // Only the BEGIN broadcast is handled. The download state is refreshed before the book
            // list is reloaded.
            if ("com.baidu.searchbox.download.novel.BEGIN".equals(action)) {
                refreshDownloadState(NovelBookShelfTab.this);
                reloadBooks(NovelBookShelfTab.this);
            }
        }
    };

    public TabScrollListener scrollListener;

    /**
     * The dialog is shown only when the top activity is NovelHomeActivity and the shelf tab is
     * visible. A null config, or a closed dialog switch, skips everything.
     */
    public static void showEconomicDialog(PayPopUpConfig data) {
        if (data == null || ShelfDialogSwitch.INSTANCE.isClosed()) {
            return;
        }
        Activity topActivity = framework.runtime.core.activity.ActivityStack.getTopActivity();
        if (topActivity instanceof NovelHomeActivity && isTabVisible) {
            // The show counter and timestamp are written before the dialog is shown. A show that
            // fails still counts, for example 3 becomes 4.
            final NovelSharedPrefs stat = NovelSharedPrefs.getConfig("NOVEL_SP_BOOK_SHELF");
            if (stat != null) {
                int shelfTime = stat.getInt(CursorCloser.getShelfKey(), 0);
                stat.putInt(CursorCloser.getShelfKey(), shelfTime + 1);
                stat.putLong(CursorCloser.getTimeKey(), System.currentTimeMillis());
            }
            if (topActivity != null) {
                EconomicTipsDialog dialog = new EconomicTipsDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bookshelfEconomicData", data);
                dialog.setArguments(bundle);
                dialog.typeReporter = new PageShowReporter(topActivity, data);
                // Any exception from show is printed and dropped, so the caller never sees a
                // failure.
                try {
                    dialog.show(topActivity.getFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds the tab only weakly, so a RecyclerView that outlives the tab does not keep it in
     * memory.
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
                ImageView imageView = getBackgroundImage(tab);
                int scrollY = recyclerView.computeVerticalScrollOffset();
                if (imageView != null) {
                    // Moves the background image up by the scroll offset so it scrolls with the
                    // list. An offset of 120 px gives a translationY of -120.
                    imageView.setTranslationY(-scrollY);
                }
                Context context = tab.getContext();
                // The activity receives the absolute offset and is updated only when the tab's
                // context is NovelHomeActivity.
                if (context instanceof NovelHomeActivity) {
                    ((NovelHomeActivity) context).updateScrollOffset(Math.abs(scrollY), true);
                }
            }
        }
    }

    private static class ShelfTimestamps {
        public long startTime;
        public long endTime;
    }

    /**
     * Sends event "420" with the type, a fixed page "shelf", a fixed from "novel", and the source.
     * If JSON building fails, the partly filled object is still sent. Nothing is sent when no
     * event logger is set.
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
        String param = ubcManager.wrapParams(basicParam);
        if (ubcManager.getEventLogger() != null) {
            ubcManager.getEventLogger().onEvent("420", param);
        }
    }

    public static void exitEditMode(NovelBookShelfTab tab) {
        tab.setEditMode(false);
    }

    /**
     * Reports the duration stats before release. Nulling the field makes a second call do nothing.
     */
    public final void releaseBookProvider() {
        UnionFlowHelper bookProvider = this.bookProvider;
        if (null != bookProvider) {
            if (null != bookProvider.statsManager) {
                String params = bookProvider.buildParams("");
                bookProvider.statsManager.setValueWithDuration(params);
            }
            this.bookProvider.release();
            this.bookProvider = null;
        }
    }

    /**
     * Looks up the visible download whose id equals gid and acts on its bookType status: 192
     * pauses, 193 and 195 resume, and any other positive value opens the download. A bookType of
     * zero or below, or no matching record, changes nothing.
     */
    public void onBookTypeChanged(long gid) {
        Iterator<OfflineUrlRecord> iterator = SearchBoxDownloadDao.getInstance().getVisibleDownloads().iterator();
        long currentId = 0;
        BookDownloadInfo record = null;
        // No break, so if several records share the id, the last one in the list wins.
        while (iterator.hasNext()) {
            BookDownloadInfo currentRecord = iterator.next();
            if (gid == currentRecord.id) {
                record = currentRecord;
            }
        }
        if (record == null) {
            return;
        }
        int bookType = record.bookType;
        // The matching uses record.id, but everything after this point works on record.gid.
        long temp = record.gid;
        if (bookType > 0) {
            currentId = temp;
            AdStateHolder.INSTANCE.reset();
            // download status codes: 192 running, 193 paused, 195 waiting for network
            switch (bookType) {
                // Pausing sets the item's downloadState to 2 and also cancels the offline thread
                // if one exists.
                case 192:
                    if (currentId <= 0) {
                        return;
                    }
                    int changed = findPositionByBookId(currentId);
                    ((NovelBookShelfItemInfo) adapter.getItems().get(changed)).downloadState = 2;
                    adapter.setEditable(true);
                    bookOperator.pause(currentId);
                    if (offlineThread != null) {
                        OfflineDownloadThread.cancel(offlineThread);
                    }
                    // Returns before clearSelection, so the selection stays after a pause.
                    return;
                // Resuming needs a network connection. Without one, only a toast is shown and the
                // selection is kept.
                case 193:
                case 195:
                    if (!NovelUtils.isNetworkConnected()) {
                        ToastHelper2.makeText(context, R.string.novel_common_net_error).show(false);
                        return;
                    }
                    // A non-positive gid skips the resume but still falls through to
                    // clearSelection.
                    if (currentId <= 0) {
                        break;
                    }
                    changed = findPositionByBookId(currentId);
                    ((NovelBookShelfItemInfo) adapter.getItems().get(changed)).downloadState = 1;
                    adapter.setEditable(true);
                    bookOperator.resume(currentId);
                    break;
                // Any other positive status opens the download and marks the item with
                // downloadState 1, the same as a resume.
                default:
                    if (currentId <= 0) {
                        break;
                    }
                    changed = findPositionByBookId(currentId);
                    ((NovelBookShelfItemInfo) adapter.getItems().get(changed)).downloadState = 1;
                    adapter.setEditable(true);
                    bookOperator.openDownload(context, currentId);
                    break;
            }
            clearSelection();
        }
    }
}
