package com.baidu.searchbox.discovery.novel.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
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
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.reader.NovelFileUtils;
import ad.response.OfflineUrlRecord;
import app.novel.task.RedirectTask;
import app.novel.core.data.task.base.NetworkUtils;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.bookshelf.action.NovelShelfActionHandler;
import app.book.db.SearchBoxDownloadDao;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.shelf.tab.ResultCallback;
import shelf.adapter.ShelfGridAdapter;
import app.novel.toast.ToastHelper2;
import app.provider.util.StringUtils2;
import app.ad.inner.novel.theme.StateCallback;
import app.anim.layer.AdViewFactory;
import sdk.novel.base.ui.skin.util.NovelUtils;
import app.novel.shelf.widget.refresh.RecyclerPullRefreshView;

public class NovelBookShelfTab extends NovelTab implements ResultCallback,
        NovelBaseShelfItemView.ItemStateListener,
        View.OnClickListener,
        RecyclerPullRefreshView.ScrollChangeListener,
        StateCallback,
        NovelShelfListHeadView.OnHeadActionListener {
    /**
     * Holds the last night state applied by setNightMode: 1 for night, 0 for day. The starting -1
     * matches neither, so the first call always applies colors.
     */
    public int editMode = -1;

    public BdBaseImageView headerImageView;
    public TextView hintView2;
    public TextView footerView;
    public LinearLayout cloudSyncGuide;
    public BdBaseImageView arrowView;
    public BdBaseImageView femaleIcon;
    public BdBaseImageView avatarView;
    public RecyclerView recyclerView;
    public TextView titleView;
    public TextView editView;
    public Context context;
    public NovelContainerImageView containerImageView;
    public ImageView emptyIconView;
    public TextView hintView, countView;
    public View loginRemindView;
    public NovelShelfListHeadView headView;
    public ShelfGridAdapter adapter;
    public FrameLayout contentFrame;
    public LinearLayout bottomBar;
    public Handler uiHandler = new RefreshHandler(this);

    public final void updateItemProgress(OfflineUrlRecord record, int errorCode) {
        if (record == null) {
            return;
        }
        String perVal = AdViewFactory.formatPercent(0.0);
        // A zero total size keeps the 0.0 text, so an unknown size never divides by zero.
        if (record.totalSize != 0) {
            perVal = AdViewFactory.formatPercent(((double) record.downloadedSize / record.totalSize));
        }
        int percent = 0;
        // The formatted percent must parse as a whole number. If it does not, the method returns
        // before any book or row is touched.
        try {
            percent = Integer.parseInt(perVal);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        String progressText = StringUtils2.newBuilder(perVal).append(context.getResources()
                .getString(R.string.novel_percent)).toString();
        String speedText = BookShelfManager.getInstance().formatDownloadSpeed(
                record.gid, record.downloadedSize, errorCode);
        String speedStr = null;
        if (adapter != null) {
            // Only the first entry with a matching gid is updated, because each branch ends with
            // break.
            for (NovelBookShelfItemInfo book : adapter.getItems()) {
                if (book.mGid == record.gid) {
                    // code 200: show the processing state instead of the progress
                    if (errorCode == 200) {
                        // Code 200 means the download is done. The book's data entry shows the
                        // processing text with progress 100 instead of the byte ratio.
                        if (record.status == 4
                                && record.status == -1) {
                            break;
                        }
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
        // The first pass wrote the new values into the adapter's items, so later rebinds show
        // them. This pass pushes the same values into row views that are already on screen,
        // without rebinding.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            if (view instanceof NovelLinearBookShelfItemView) {
                NovelLinearBookShelfItemView itemView = (NovelLinearBookShelfItemView) view;
                if (itemView.getGid() == record.gid) {
                    // On code 200 a visible row changes only for status 1, 2 or 3. Any other
                    // status leaves the row as it was, even though its data entry was already
                    // switched to processing.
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
     * The source depends on the hosting context: NovelHomeActivity's home source, otherwise
     * "novel".
     */
    public final String getStatSource() {
        if (getContext() instanceof NovelHomeActivity) {
            return NovelHomeActivity.SOURCE_HOME;
        }

        return "novel";
    }

    private static class ShelfTimestamps {
        public long startTime;
        public long endTime;
    }

    /**
     * The read time is stored first, so the book counts as read even if the redirect later fails.
     */
    public final void loadBookById(long gid) {
        SearchBoxDownloadDao.getInstance().updateReadTime(gid);
        // With no network a toast is shown, but the redirect task still runs.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastHelper2.makeText(context,
                    context.getResources().getString(R.string.novel_net_error))
                    .showToast(false);
        }
        NovelBaseTask redirectTask = new RedirectTask(gid);
        // The result of the redirect is handled by a NovelShelfActionHandler built on this tab.
        redirectTask.callback = new NovelShelfActionHandler(this);
        redirectTask.execute();
    }

    @SuppressLint("PrivateResource")
    @Override
    public void setNightMode(boolean isNight) {
        int tmpEditMode = isNight ? 1 : 0;
        // Repeated calls with an unchanged mode do nothing, which avoids reloading every drawable
        // and color.
        if (editMode == tmpEditMode) {
            return;
        }
        editMode = tmpEditMode;
        setEditMode(false);
        Resources resources = getContext().getResources();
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
                // The cast requires novel_bg_shelf_login_remind to be a GradientDrawable; any
                // other drawable type throws ClassCastException here.
                GradientDrawable bg = (GradientDrawable) NovelUtils.getDrawable(
                        R.drawable.novel_bg_shelf_login_remind);
                bg.setColor(NovelUtils.getColor(R.color.GC24));
                loginRemindView.setBackground(bg);
            }
            // Both text views must exist inside cloudSyncGuide; otherwise setTextColor throws on a
            // null view.
            TextView hint = cloudSyncGuide.findViewById(R.id.novel_cloud_sync_login);
            hint.setTextColor(NovelUtils.getColor(R.color.GC84));
            hint = cloudSyncGuide.findViewById(R.id.novel_cloud_sync_hint);
            hint.setTextColor(NovelUtils.getColor(R.color.GC6));
        }
        if (adapter != null) {
            adapter.setEditable(true);
        }
        // The header view reloads its own state after the colors above are applied.
        if (headView != null) {
            headView.refresh();
        }
    }
}
