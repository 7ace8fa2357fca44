package com.baidu.searchbox.discovery.novel.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.example.novelaarmerge.R;
import java.util.HashMap;

import app.ad.inner.union.stats.UbcUtils;
import novel.sdk.lib.common.listener.ShelfStateListener;
import app.ad.inner.loader.request.TaskWrapper;
import novel.sdk.lib.theme.ThemeUtils;
import novel.sdk.lib.ui.async.pool.TaskExecutor;
import novel.sdk.lib.ui.res.util.ResourceUtils;
import app.novel.shelf.widget.refresh.RecyclerPullRefreshView;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.detail.NovelLog;
import app.novel.bookshelf.action.BookShelfFemaleClickListener;
import app.novel.bookshelf.action.BookShelfLoadTask;
import reader.shelf.core.biz.bookshelf.action.BookShelfRankClickListener;
import app.novel.bookshelf.action.GenderClickListener;
import reader.shelf.core.biz.bookshelf.action.ShelfTaskRunnable;
import app.novel.bookshelf.action.ShelfUpdateTask;
import app.novel.bookshelf.action.SortClickListener;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.shelf.tab.ResultCallback;
import app.novel.home.SortMode;
import reader.shelf.core.data.source.ShelfDataSource;
import shelf.adapter.ShelfGridAdapter;
import app.novel.reader.NovelFileUtils;
import ad.response.BookListResult;
import ad.response.WelfareData;

public class NovelBookShelfTab extends NovelTab implements ResultCallback,
        NovelBaseShelfItemView.OnShelfItemListener, View.OnClickListener,
        RecyclerPullRefreshView.ScrollChangeListener,
        ShelfStateListener,
        NovelShelfListHeadView.OnHeadViewListener {


    /**
     * Only gates stack-trace printing in buildBookJson.
     */
    public static final boolean sEnabled = UbcUtils.DEBUG;
    public Context context;
    public LinearLayout noBookContainer;
    public ImageView emptyIconView;
    public TextView titleView;
    public TextView editView;
    public TextView hintView2;
    public TextView footerView;
    public TextView countView;
    public TextView hintView;
    public BdBaseImageView arrowView;
    public BdBaseImageView femaleIcon;
    public BdBaseImageView avatarView;
    public BdBaseImageView headerImageView;
    public NovelShelfListHeadView signInContainer;
    public HashMap<Long, Long> bookReadTimeMap = new HashMap<>();
    public RecyclerView recyclerView;
    public NovelShelfListHeadView headView;
    public BdPagerTabHost tabHost;

    public ShelfGridAdapter adapter;
    public FrameLayout contentFrame;
    public LinearLayout cloudSyncGuide;
    public View cloudSyncLayout;
    public boolean isCloudSyncEnabled;
    public boolean editMode = false;
    public OfflineDownloadThread syncThread;
    public ShelfDataSource shelfDataSource;
    public Handler uiHandler = new UiHandler(this);
    /**
     * Static, so it is shared by every instance of this tab; it stays -1 until a refresh first
     * starts.
     */
    public static long lastRefreshTime = -1L;
    /**
     * volatile, so a change made on another thread is seen by the next read in setEditMode.
     */
    public static volatile boolean isTabSwitching = false;

    public void runShelfTask() {
        TaskExecutor.execute(new ShelfTaskRunnable(this));
    }

    public void refreshShelfView() {
        updateShelfView(false);
    }

    @Override
    public void onRefreshPrepare() {

    }

    // Remembers when the last refresh started.
    @Override
    public void onRefreshStart() {
        lastRefreshTime = System.currentTimeMillis();
    }

    public void reloadShelf() {
        loadShelfData();
    }

    public final void updateAllData() {
        NovelFileUtils.logDiff("NovelBookShelfTab", "updateAllData", "updateAllData");
        loadShelfData();
    }

    @Override
    public void onRefreshEnd() {
    }

    public final void onSortSelected(SortMode mode) {
        // A null mode is ignored, and the sort is applied only when the context is a
        // NovelHomeActivity.
        if (mode != null) {
            Context ctx = getContext();
            if (ctx instanceof NovelHomeActivity) {
                ((NovelHomeActivity) ctx).applySortMode(mode);
            }
        }
    }

    @SuppressLint("PrivateResource")
    public final void initCloudSyncGuide() {
        // Without a frame to host it, nothing is built or attached.
        if (contentFrame == null) {
            return;
        }
        Context context = getContext();
        // Runs before the colors and drawables below are read.
        ThemeUtils.refreshTheme();
        if (cloudSyncGuide == null) {
            // Inflated once with attachToRoot false; contentFrame only supplies layout params for
            // inflation, and the view is attached below with its own params.
            cloudSyncGuide = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.novel_view_shelf_cloud_sync_guide, contentFrame, false);
        }
        cloudSyncLayout = cloudSyncGuide.findViewById(R.id.novel_shelf_cloud_sync_layout);
        if (cloudSyncLayout != null) {
            GradientDrawable background = (GradientDrawable) ResourceUtils
                    .getDrawable(R.drawable.novel_bg_shelf_login_remind);
            background.setColor(ResourceUtils.getColor(R.color.GC24));
            cloudSyncLayout.setBackground(background);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored bottom-center, 28dp above the frame's bottom edge.
        params.setMargins(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.novel_dimens_28dp));
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // addView throws if the view already has a parent, so the guide is removed first; this
        // lets initCloudSyncGuide run again, and removeView does nothing when it is not yet a
        // child.
        contentFrame.removeView(cloudSyncGuide);
        contentFrame.addView(cloudSyncGuide, params);

        TextView textView = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_login);
        textView.setTextColor(ResourceUtils.getColor(R.color.GC84));
        textView.setBackground(ResourceUtils.getDrawable(R.drawable.novel_bg_shelf_login_remind_button));

        TextView hintView = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_hint);
        hintView.setTextColor(ResourceUtils.getColor(R.color.GC6));

        View closeView = cloudSyncGuide.findViewById(R.id.novel_cloud_sync_close);

        // All three clicks go to this tab's onClick.
        textView.setOnClickListener(this);
        hintView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // The guide is attached hidden; it shows only once something else makes it visible.
        cloudSyncGuide.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        NovelLog.logDebug("NovelBookShelfTab", "onPause");
        // Cloud sync is switched off on every pause, before receivers are released.
        isCloudSyncEnabled = false;
        releaseReceivers();
    }

    /**
     * Returns null for zero or negative counts, so callers must handle null; a count of 3 gives
     * the update string with 3 filled in.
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
     * synchronized, so calls from different threads submit their task pairs one at a time.
     */
    public final synchronized void onRefreshNovelSuccess(BookListResult result, boolean isHttpUpdate) {
        NovelLog.logDebug("NovelBookShelfTab", "onRefreshNovelSuccess()");
        TaskWrapper wrapper = new TaskWrapper("refresh_novel_shelf", true);
        // The map is recreated if null before this tab is passed to the tasks below.
        if (bookReadTimeMap == null) {
            bookReadTimeMap = new HashMap<>();
        }

        // The load task is submitted before the update task, both on the same wrapper.
        wrapper.submit(false, new BookShelfLoadTask(this, result, isHttpUpdate))
                .submit(true, new ShelfUpdateTask(this))
                .cancel();
    }


    private static class ShelfTimestamps {
        public long startTime;
        public long endTime;
    }

    /**
     * The layout is inflated once and reused, but child views and click listeners are looked up
     * and set again on every call.
     */
    public final void initNoBookView() {
        if (noBookContainer == null) {
            noBookContainer = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.novel_bookshelf_no_book, rootContainer, false);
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
        // The button list always starts hidden.
        bookshelfEmptyListView.setVisibility(View.GONE);
    }

    /**
     * Does nothing, including badge and refresh-state updates, unless headView, recyclerView,
     * adapter and welfare data are all present.
     */
    public final void setEditMode(boolean editMode) {
        if (headView == null || recyclerView == null || adapter == null) {
            return;
        }
        NovelLog.logDebug("NovelBookShelfTab", "updateListHeaderLayout()");
        BookShelfManager bookShelfManager = BookShelfManager.getInstance();
        WelfareData welfareData = bookShelfManager.getWelfareData(context);
        if (welfareData == null) {
            return;
        }
        // Welfare data goes to the sign-in header inside the empty-shelf view while that view is
        // visible, otherwise to the list header.
        if (noBookContainer != null && noBookContainer.getVisibility() == View.VISIBLE) {
            if (signInContainer != null) {
                signInContainer.bindWelfareData(welfareData, editMode);
            }
        } else {
            if (headView != null) {
                headView.bindWelfareData(welfareData, editMode);
            }
            // Shown-reports are sent only from the list header, when no tab switch is underway and
            // the bookshelf tab is the current one.
            if (!isTabSwitching && tabHost != null
                    && tabHost.getCurrentItem() == NovelHomeActivity.TabType.BOOKSHELF.ordinal()) {
                reportNoticeShown();
            }
        }
        refreshShelfBadges();
        updateRefreshState();
        Context ctx = getContext();
        if (ctx instanceof NovelHomeActivity) {
            ((NovelHomeActivity) ctx).onShelfHeaderUpdated();
        }
    }


    public final void updateRefreshState() {
        if (adapter != null && rootContainer != null) {
            // Passes true when the adapter holds at least one book.
            stopRefreshing(!adapter.getBookList().isEmpty());
        }
    }


    /**
     * For gid 42 the result holds gid 42 and the fixed fromaction label; on a JSONException the
     * object built so far is still returned.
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
        // Both branches leave syncThread pointing at a newly started thread.
        if (syncThread != null) {
            OfflineDownloadThread.stop(syncThread);
            syncThread = new OfflineDownloadThread();
            syncThread.start();
            return;
        }
        syncThread = new OfflineDownloadThread();
        syncThread.start();
    }
}
