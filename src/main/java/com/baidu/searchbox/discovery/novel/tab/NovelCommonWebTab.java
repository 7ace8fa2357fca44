/*
 * Shows a configured web page as a novel home tab, and adds pull-to-refresh handling for tabs
 * whose config flag is "2". The page URL and tab key come from the TabConfig passed at
 * construction. On that flagged path the browser view is wrapped in a refresh view whose header
 * can show progress and a result tip. Selection and data-load callbacks share the needsRefresh,
 * skipRefresh and lastRefreshTime fields to decide when the page reloads. A refresh first calls a
 * page-supplied JavaScript callback, if there is one, and otherwise reloads the page.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.fragment.NovelWebTabPullToRefreshView;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.ScreenUtils2;
import app.ad.inner.widget.novel.reader.CursorCloser;

import app.novel.bookshelf.action.CommonWebTabReloadTask;
import app.novel.bookshelf.action.CommonWebTabScrollHandler;
import app.novel.bookshelf.action.CommonWebTabScrollToTopTask;
import app.novel.bookshelf.action.WebTabLoadTask;
import app.novel.home.TabConfig;
import app.core.novel.feature.task.base.NovelUtils;
import app.novel.toast.ToastHelper2;

public class NovelCommonWebTab extends NovelWebTab {

    /**
     * Stays null unless onCreateView took the flagged path, so every use checks it for null first.
     */
    public NovelWebTabPullToRefreshView refreshView;

    public Context context;
    public TabConfig bookInfo;
    /**
     * Zero means the tab has not been selected yet on the flagged path; otherwise it holds the
     * time of the last selection in epoch milliseconds.
     */
    public long lastRefreshTime = 0;
    /**
     * Set by onLoadData and cleared by onResume; onTabSelected reads it to decide whether to
     * reload.
     */
    public boolean needsRefresh = false;
    /**
     * Set when onLoadData already reloaded a selected tab, so the next selection does not reload
     * again unless the book is flagged; onTabSelected always clears it.
     */
    public boolean skipRefresh = false;

    public NovelCommonWebTab(Context context) {
        super(context);
        this.context = context;
    }

    public NovelCommonWebTab(Context context, TabConfig bookInfo) {
        super(context);
        this.context = context;
        this.bookInfo = bookInfo;
    }

    public void postRefreshEvent(String ubcCContext) {
        // The ubcCContext argument is not read; the reload task is only given this tab.
        CursorCloser.post(new CommonWebTabReloadTask(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        needsRefresh = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        // On the serial path the refresh view becomes the fragment view.
        if (isSerialBook()) {
            return creatRefreshView(fragmentView);
        }
        return fragmentView;
    }

    public final NovelWebTabPullToRefreshView creatRefreshView(View fragmentView) {
        refreshView = new NovelWebTabPullToRefreshView(this.context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        refreshView.setLayoutParams(params);
        refreshView.setPullEnabled(false);
        refreshView.setShowHeader(true);//显示刷新小头部
        refreshView.setHeaderBackground(R.color.novel_color_ffffff); //设置header的背景颜色
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                getTabContext(NovelCommonWebTab.this);
                // When offline, a toast is shown and the tip reports failure, so startRefresh is
                // never reached.
                if (!NovelUtils.isNetworkConnected()) {
                    ToastHelper2.makeText(getTabContext(NovelCommonWebTab.this), R.string.novel_common_net_error).show(false);
                    updateRefreshTip(false);
                    return;
                }
                startRefresh(NovelCommonWebTab.this);
            }

            @Override
            public void onRefreshComplete(PullToRefreshBase<FrameLayout> refreshView) {

            }
        });
        // The cast requires the super view on this path to be a NovelLightBrowserView, otherwise
        // it throws ClassCastException. The scroll listener is attached only when the wrapper
        // exists.
        NovelLightBrowserWebViewWarpper wrapper = ((NovelLightBrowserView) fragmentView).getWebViewWrapper();
        if (wrapper != null && refreshView != null) {
            wrapper.setScrollListener(new CommonWebTabScrollHandler(this));
        }
        FrameLayout contentContainer = refreshView.getContentContainer();
        // The browser view goes inside the refresh view's content container, and the refresh view
        // is returned in its place.
        contentContainer.addView(fragmentView);
        return refreshView;
    }

    public static void startRefresh(NovelCommonWebTab commonWebTab) {
        // 有JSB走JSB逻辑向前端发起刷新
        if (commonWebTab.cloudSyncContainer != null
            && !TextUtils.isEmpty(commonWebTab.cloudSyncContainer.getPullToRefreshCallback())) {
            String callback = commonWebTab.cloudSyncContainer.getPullToRefreshCallback();
            commonWebTab.callJsFunction(callback, "");
            return;
        }
        // 没有JSB走原始逻辑重新load页面
        commonWebTab.reloadPage();
        // After the reload, a WebTabLoadTask for this tab is posted 500 ms later.
        CursorCloser.postDelayed(new WebTabLoadTask(commonWebTab), 500L);
    }

    public static NovelWebTabPullToRefreshView getRefreshView(NovelCommonWebTab commonWebTab) {
        return commonWebTab.refreshView;
    }

    public static void showRefreshTip(NovelCommonWebTab commonWebTab, boolean result) {
        commonWebTab.updateRefreshTip(result);
    }

    public static Context getTabContext(NovelCommonWebTab commonWebTab) {
        return commonWebTab.context;
    }

    /**
     * Passes the result and the tip string to the refresh view, then styles the header's
     * indicator. Nothing happens when there is no refresh view, and the styling is skipped if the
     * header or indicator is missing.
     */
    public final void updateRefreshTip(boolean result) {
        Resources resources = context.getResources();
        String tipDescStr = resources.getString(R.string.novel_recommend_refresh_tip);
        if (refreshView != null) {
            refreshView.setRefreshResult(result, tipDescStr);
            FrameLayout headerView = refreshView.getHeaderLayout();
            if (headerView != null) {
                HeaderRefreshIndicator refreshIndicator = headerView.findViewById(R.id.refresh_over_tip);
                if (refreshIndicator != null && getContext() != null) {
                    refreshIndicator
                        .setBackground(getContext().getResources().getDrawable(R.drawable.novel_feed_refresh_indicator_bg));
                    refreshIndicator.setTextColor(
                        NovelUtils.getColor(R.color.feed_header_refresh_result_text_color));
                    Drawable refreshDrawable = getContext().getResources()
                        .getDrawable(R.drawable.feed_header_refresh_result);
                    getContext();
                    // Converts 11 dp to pixels, which sets the drawable offsets passed to
                    // setCompoundDrawable.
                    int drawableOffset = ScreenUtils2.dipToPx(11.0F);
                    getContext();
                    refreshIndicator.setCompoundDrawable(refreshDrawable, 0,
                        drawableOffset, ScreenUtils2.dipToPx(11.0F));
                }
            }
        }
    }

    @Override
    public String getTabKey() {
        // Returns null when there is no config or its role is empty. Otherwise the role is passed
        // as both the first and the last argument, with an empty middle.
        String tabKey = null;
        if (bookInfo != null && !TextUtils.isEmpty(bookInfo.role)) {
            tabKey = NovelUtils.buildTabTag(bookInfo.role, "", bookInfo.role);
        }
        return tabKey;
    }

    @Override
    public String getInitialUrl() {
        // Returns null without a source URL. Otherwise the query string depends on the login
        // state, and the home parameters are appended after it.
        String url = null;
        if (bookInfo != null && !TextUtils.isEmpty(bookInfo.sourceUrl)) {
            String sourceUrl = app.novel.config.SdkProvider.getConfigMarker().buildQueryString(bookInfo.sourceUrl, app.novel.reader.NovelUtils.isLoggedIn());
            url = NovelHomeActivity.appendHomeParams(sourceUrl);
        }
        return url;
    }

    public boolean isSerialBook() {
        return bookInfo != null && "2".equals(bookInfo.flag);
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();

        // The interval is measured between two selections, because lastRefreshTime is reset on
        // every flagged selection. Example: with selections at 10:00 and then 10:31, the gap is
        // 1,860,000 ms, which is above 30*60*1000 = 1,800,000 ms, so the tab jumps to the top.
        boolean jumpToTop = false;
        // 只有连载书籍且返回离开Tab超过30分钟刷新时跳转到顶部
        if (isSerialBook()) {
            long now = System.currentTimeMillis();
            if (lastRefreshTime == 0) {
                jumpToTop = false;
                lastRefreshTime = now;
            } else {
                long lastTime = lastRefreshTime;
                lastRefreshTime = now;
                if (now - lastTime > 30 * 60 * 1000) {
                    jumpToTop = true;
                }
            }
        }
        if (jumpToTop) {
            // The scroll to the top is posted 100 ms later, while the header starts refreshing
            // right away.
            CursorCloser.postDelayed(new CommonWebTabScrollToTopTask(this), 100);
            if (refreshView != null) {
                refreshView.startRefreshing(true, 0);
            }
        }

        if (needsRefresh) {
            // A non-flagged tab skips the reload when onLoadData has already reloaded it while it
            // was selected. A flagged tab reloads anyway.
            if (isSerialBook() || !skipRefresh) {
                requestRefresh();
            }
        }
        // Clearing the flag here makes skipRefresh suppress at most one selection.
        skipRefresh = false;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        if (NovelTab.DEBUG) {
            Log.d("NovelTab", NovelCommonWebTab.class.getSimpleName() + " onNightModeChanged ");
        }
        if (layoutListener != null && layoutListener.getWebView()!= null) {
            // Only the WebView background follows the mode. The refresh header and the refresh
            // view below get the same color resource in both modes.
            if (isNightMode) {
                layoutListener.getWebView().setBackgroundColor(0xff191919);
            } else {
                layoutListener.getWebView().setBackgroundColor(0xffffffff);
            }
        }
        if (refreshView != null) {
            refreshView.setHeaderBackground(R.color.novel_color_ffffff);
            refreshView.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_ffffff));
        }
    }

    @Override
    public void onLoadData() {
        // The flag is kept even when the tab is not selected, so the next selection reloads the
        // page unless onResume clears the flag first.
        needsRefresh = true;
        if (selected) {
            skipRefresh = true;
            requestRefresh();
        }
    }

    /** Loads the tab's page again (its pull-to-refresh header shows while it loads). */
    public void requestRefresh() {
        // The header is shown only on the flagged path, where the refresh view exists. The page
        // reloads in either case.
        if (refreshView != null) {
            refreshView.startRefreshing(true, 0);
        }
        reloadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
