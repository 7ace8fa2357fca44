package com.baidu.searchbox.discovery.novel.tab;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.novel.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.FooterLoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.novel.config.SdkProvider;
import novel.app.shelf.event.listener.ShelfScrollChangeListener;
import app.ad.inner.widget.shelf.ShelfLayoutController;
import app.novel.shelf.widget.refresh.RecyclerPullRefreshView;
import novel.app.shelf.view.support.common.ShelfViewUtils;
import novel.app.shelf.view.theme.color.ColorResolver;
import app.novel.bookshelf.action.BookShelfLastRefreshLoader;
import app.novel.bookshelf.action.BookShelfRefreshTask;
import novel.sdk.core.bookshelf.ui.callback.ShelfActionCallback;
import shelf.adapter.ShelfGridAdapter;
import novel.sdk.core.common.recycler.adapter.wrapper.AdapterWrapper;
import novel.sdk.core.common.storage.sp.prefs.SpHelper;
import novel.sdk.core.common.widget.toast.ToastHelper;
import app.download.provider.DownloadManagerImpl;
import novel.sdk.core.util.NovelTrace;
import novel.sdk.core.util.net.state.NetworkUtils;

public class NovelBookShelfTab extends NovelTab implements ShelfActionCallback,
        NovelBaseShelfItemView.OnItemStateListener, View.OnClickListener,
        RecyclerPullRefreshView.RefreshStateListener,
        ShelfScrollChangeListener,
        NovelShelfListHeadView.HeadViewListener{

    public String sourceTag;

    public Context context;

    public ViewGroup container;

    public RecyclerView recyclerView;
    public ShelfGridAdapter adapter;
    public boolean isFirstShow = false;
    public View emptyView;
    public ShelfLayoutController shelfLayoutController;
    public boolean editMode = false;
    public LinearLayout bottomBar;
    public NovelShelfListHeadView headView;
    public DownloadManagerImpl bookOperator;
    public FrameLayout contentFrame;
    public NovelContainerImageView containerImageView;
    public static long lastRefreshTime = -1;
    public TabScrollListener scrollListener;

    /**
     * Holds the tab through a WeakReference so the listener registered on the RecyclerView does
     * not keep the tab alive after it is gone.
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
                ImageView imageView = NovelBookShelfTab.accessContainerImageView(tab);
                // Moves the background image up by the list's scroll offset so it scrolls with the
                // content. At an offset of 120 px, the image is shifted to -120.
                int scrollY = recyclerView.computeVerticalScrollOffset();
                if (imageView != null) {
                    imageView.setTranslationY(-scrollY);
                }
                Context context = tab.getContext();
                if (context instanceof NovelHomeActivity) {
                    // The header offset is passed as a non-negative value. The tab's context is
                    // forwarded only when it is a NovelHomeActivity.
                    int offset = Math.abs(scrollY);
                    ((NovelHomeActivity) context).setHeaderOffset(offset, true);
                }
            }
        }
    }

    private static class TimeStamps {
        public long beginTime;
        public long endTime;
    }

    @Override
    @SuppressLint("PrivateResource")
    public View bootstrap(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        NovelTrace.log("", "", "onCreateView");
        // The field is static and shared by every tab instance, so each new view resets it to -1.
        lastRefreshTime = -1;
        context = getContext();
        //pull refresh begin
        this.refreshView = new RecyclerPullRefreshView(getContext(), this);
        // Pull-to-refresh starts disabled, and any refresh state is stopped before the listener is
        // attached.
        this.refreshView.setPullEnabled(false);
        stopRefreshing(true);

        //set the refresh listener
        this.refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                NovelBookShelfTab.accessContext(NovelBookShelfTab.this);
                boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
                // When offline, the tab shows an error toast, leaves edit mode and updates the
                // empty state instead of refreshing.
                if (!isNetworkConnected) {
                    ToastHelper.makeToast(NovelBookShelfTab.accessContext(NovelBookShelfTab.this), R.string.novel_common_net_error).show(false);
                    NovelBookShelfTab.triggerExitEditMode(NovelBookShelfTab.this);
                    NovelBookShelfTab.showEmptyState(NovelBookShelfTab.this, false, null);
                } else {
                    ShelfViewUtils.logEvent(NovelBookShelfTab.accessSourceTag(NovelBookShelfTab.this), "show", "shelf", "shuaxin", null, null, null);
                    NovelBookShelfTab.startRefresh(NovelBookShelfTab.this);
                }
            }
            @Override
            public void onRefreshComplete(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
        contentFrame = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        containerImageView = new NovelContainerImageView(getContext());

        // The image view starts at zero height. It is added before the refresh view, so the
        // FrameLayout draws the list on top of it.
        FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
        int color = ColorResolver.getColor(R.color.GC14);
        containerImageView.setBackgroundColor(color);

        containerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        contentFrame.addView(containerImageView, imgLp);
        contentFrame.addView(refreshView, layoutParams);
        ShelfViewUtils.attach(refreshView);
        PullToRefreshBase lv = refreshView;
        if (lv != null) {
            LoadingLayout lyt = lv.getFooterLoadingLayout();
            if (lyt != null && lyt instanceof FooterLoadingLayout) {
                ((FooterLoadingLayout) lyt).setTopDividerVisible(true);
            }
        }
        View refreshableView = refreshView;
        if (refreshableView != null) {
            // Posted so the last-refresh loader runs from the view's message queue rather than
            // inside this method.
            refreshableView.post(new BookShelfLastRefreshLoader(this));
        }
        recyclerView = refreshView.getRefreshableView();
        SharedPreferences sp = SpHelper.Holder.INSTANCE.getPrefs("NOVEL_SP_BOOK_SHELF").sharedPreferences;
        int shelfModeL;
        // A missing preferences file falls back to mode 2, the same default used when the key is
        // absent.
        if (sp == null) {
            shelfModeL = 2;
        } else {
            shelfModeL = sp.getInt("key_book_shelf_mode", 2);
        }
        setShelfMode(shelfModeL);

        loadShelfItems();
        try {
            // A View can have only one parent, so the bar is detached from any previous parent
            // before it is set as the header again. Otherwise adding it would throw.
            if (bottomBar != null) {
                ViewGroup parent = (ViewGroup) bottomBar.getParent();
                if (parent != null) {
                    parent.removeView(bottomBar);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshView.setHeaderView(bottomBar);

        // hand the bottom bar to every adapter of the layout controller
        if(shelfLayoutController != null){
            ShelfGridAdapter listAdapter = shelfLayoutController.listAdapter;
            if (listAdapter != null) {
                AdapterWrapper wrapper = listAdapter.wrapper;
                if (wrapper != null) {
                    wrapper.extraView = bottomBar;
                }
            }
            ShelfGridAdapter gridAdapter = shelfLayoutController.gridAdapter;
            if (gridAdapter != null) {
                AdapterWrapper wrapper = gridAdapter.wrapper;
                if (wrapper != null) {
                    wrapper.extraView = bottomBar;
                }
            }
            ShelfGridAdapter groupAdapter = shelfLayoutController.groupAdapter;
            if (groupAdapter != null) {
                AdapterWrapper wrapper = groupAdapter.wrapper;
                if (wrapper != null) {
                    wrapper.extraView = bottomBar;
                }
            }
        }

        this.headView = new NovelShelfListHeadView(getContext(), this.containerImageView, this.refreshView, getStatSource());
        this.headView.setHeadViewListener(this);

        if(shelfLayoutController != null){
            if (shelfLayoutController.headViews == null) {
                shelfLayoutController.headViews = new ArrayList<>();
            }
            shelfLayoutController.headViews.add(headView);
            // The list adapter's headers are cleared before the list is re-added, which keeps the
            // same header from being added to the adapter twice.
            shelfLayoutController.listAdapter.clearHeaderViews();
            shelfLayoutController.listAdapter.addHeaderViews(shelfLayoutController.headViews);
        }
        recyclerView.setAdapter(adapter);
        if(scrollListener == null){
            scrollListener = new TabScrollListener(this);
        }
        // Removing the listener before adding it stops the same instance from being registered
        // twice when this method runs again.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setVerticalFadingEdgeEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        bookOperator = new DownloadManagerImpl(contentResolver, context.getPackageName());
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        long refreshedTime = sharedPreferences.getLong("key_bookshelf_refreshed_time", 0l);
        // 10 * 60 * 1000 = 600000 ms, which is ten minutes. The timestamp is rewritten only when
        // it was never stored or is more than ten minutes old.
        if (refreshedTime == 0l || (System.currentTimeMillis() - refreshedTime) > 10 * 60 * 1000) {
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putLong("key_bookshelf_refreshed_time", currentTimeMillis);
            edit.apply();
        }
        this.isFirstShow = true;
        if (refreshView != null) {
            resetRefreshState();
            this.loadRecentBooks();
            // The shelf refresh task runs one second after setup, once the recent books have
            // started loading.
            ShelfViewUtils.postDelayed(new BookShelfRefreshTask(this), 1000L);
        }
        this.registerSdk(SdkProvider.getSdk());
        return contentFrame;
    }


}
