package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.novel.recyclerview.widget.LinearLayoutManager;
import androidx.novel.recyclerview.widget.RecyclerView;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfLianmengADContainer;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.reader.NovelPrefs;
import app.novel.core.common.NovelUtils;
import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.bookshelf.action.BookShelfSelectionListener;
import app.novel.shelfgroup.ui.ShelfGroupManager;
import app.novel.shelfgroup.ui.ShelfItem;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.shelf.tab.ResultCallback;
import shelf.adapter.ShelfGridAdapter;
import app.novel.core.ui.stat.ShelfEditRecorder;
import app.novel.toast.ToastHelper2;
import lib.novel.ui.base.listener.ShelfLayoutListener;
import app.ad.inner.widget.shelf.ShelfLayoutController;
import app.novel.shelf.widget.refresh.RecyclerPullRefreshView;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ui.widget.setting.preference.display.ScreenUtils2;
import lib.novel.ui.shelf.util.display.ThemeColorUtils;

public class NovelBookShelfTab extends NovelTab implements ResultCallback, NovelBaseShelfItemView.ShelfItemClickListener, View.OnClickListener, RecyclerPullRefreshView.ScrollChangeListener, ShelfLayoutListener, NovelShelfListHeadView.HeadListener {
    public static volatile boolean isTabSwitching = false;
    public ShelfGridAdapter adapter;
    public ViewGroup container;
    public Context context;
    public NovelContainerImageView containerImageView;
    public BdBaseImageView editIcon;
    public BdBaseImageView headerImageView;
    public ShelfLayoutController layoutController;
    public RecyclerView recyclerView;

    private static class ShelfTimestamps {
        public long endTime;
        public long startTime;

        private ShelfTimestamps() {
        }
    }

    public final void openEditActivity(boolean defaultId, long defaultGid, int from) {
        int firstVisibleViewPos;
        // Nothing happens unless the adapter, its item list and the list view all exist, and there
        // is at least one shelf item or one shelf group.
        if (this.adapter != null && this.recyclerView != null && this.adapter.getItems() != null && (!this.adapter.getItems().isEmpty() || ShelfGroupManager.getGroupCount() != 0)) {
            // The current adapter is published on the BookShelfManager singleton before the edit
            // activity is started.
            BookShelfManager.getInstance().adapter = this.adapter;
            Intent intent = new Intent(this.context, NovelShelfEditActivity.class);
            if (this.recyclerView == null || this.adapter == null) {
                firstVisibleViewPos = 0;
            } else {
                RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // The first visible adapter position is mapped through getDataPosition; any
                    // layout manager other than LinearLayoutManager yields 0.
                    firstVisibleViewPos = this.adapter.getDataPosition(linearLayoutManager.d());
                } else {
                    firstVisibleViewPos = 0;
                }
            }
            intent.putExtra("first_visible_view_pos", firstVisibleViewPos);
            View firstChild = this.recyclerView.getChildAt(0);
            int[] listLocation = new int[2];
            // When child 0 is a shelf item, the list's own window location and the child's top are
            // sent. Otherwise child 1's window location is used and no top is sent. With no child
            // 1, the Y offset stays 0.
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
            intent.putExtra("list_offset_y", listLocation[1]);
            intent.putExtra("default_select_ad", defaultId);
            intent.putExtra("default_select_gid", defaultGid);
            // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
            // context that may not be an Activity.
            intent.addFlags(268435456);
            this.context.startActivity(intent);
        }
    }

    /**
     * The controller is built only once. Listeners are wired and the show event is logged only on
     * that first call. Mode 1 is logged as "sudoku" and any other value as "list".
     */
    public final void setShelfMode(int mode) {
        if (this.recyclerView != null) {
            if (this.layoutController == null) {
                this.layoutController = new ShelfLayoutController(getContext(), this.recyclerView);
                this.layoutController.listener = this;
                if (!(this.layoutController.normalAdapter == null || this.layoutController.normalAdapter.delegate == null)) {
                    this.layoutController.normalAdapter.delegate.listener = this;
                }
                this.layoutController.setSelectionListener(new BookShelfSelectionListener(this));
                CursorCloser.logEvent(getStatSource(), "show", "shelf_mode", 1 == mode ? "sudoku" : "list", null, null, null);
            }
            if (this.layoutController != null) {
                this.layoutController.switchMode(mode);
                // Switching mode can replace the adapter, so the field is re-read from the
                // controller after every switch.
                this.adapter = this.layoutController.currentAdapter;
                if (this.adapter != null) {
                    // One ad container is created lazily and handed to whichever adapter is
                    // current, so all modes share it.
                    if (this.container == null) {
                        this.container = new NovelLinearBookShelfLianmengADContainer(getContext());
                    }
                    if (this.adapter.delegate != null) {
                        this.adapter.delegate.container = this.container;
                    }
                }
            }
        }
    }

    public final void updateRefreshHeader(boolean result, String msg) {
        if (this.refreshView != null) {
            // The toast appears only when no pull refresh is running, a tab switch is in progress,
            // cloud sync is on for this cuid and the message is non-empty.
            if (!(this.refreshView.isRefreshing() || !isTabSwitching || !NovelPrefs.getCloudSyncFlag(NovelUtils.getCuid()) || TextUtils.isEmpty(msg))) {
                ToastHelper2.makeToast(this.context, msg).setShowing(false);
            }
            this.refreshView.setRefreshResult(result, msg);
            FrameLayout headerLayout = this.refreshView.getHeaderLayout();
            if (headerLayout != null) {
                // The indicator is restyled after every result so it follows the current theme
                // colours.
                HeaderRefreshIndicator refreshIndicator = (HeaderRefreshIndicator) headerLayout.findViewById(R.id.refresh_over_tip);
                if (!(refreshIndicator == null || getContext() == null)) {
                    refreshIndicator.setBackground(getContext().getResources().getDrawable(R.drawable.novel_feed_refresh_indicator_bg));
                    refreshIndicator.setTextColor(ThemeColorUtils.getColor(R.color.feed_header_refresh_result_text_color));
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.feed_header_refresh_result);
                    getContext();
                    int dipToPx = ScreenUtils2.dipToPx(11.0f);
                    getContext();
                    // The result icon is drawn at 11dp by 11dp.
                    refreshIndicator.setCompoundDrawable(drawable, 0, dipToPx, ScreenUtils2.dipToPx(11.0f));
                }
            }
        }
    }

    @Override
    public void onShelfItemClick2(NovelBaseShelfItemView view, ShelfItem item) {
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
        ShelfEditRecorder.INSTANCE.record();
        // The value 1 is passed as the "from" extra for item clicks.
        openEditActivity(isAd, gid, 1);
    }
}
