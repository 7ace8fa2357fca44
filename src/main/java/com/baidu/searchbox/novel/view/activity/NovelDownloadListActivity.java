package com.baidu.searchbox.novel.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import ad.response.DownloadBuyInfo;
import ad.response.FeedConfig;
import app.core.novel.feature.task.base.Callback2;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.core.download.list.ui.model.DownloadGroup;
import app.novel.download.ChapterItem;
import app.novel.download.DownloadStatus2;
import app.novel.download.NovelDownloadManager;
import app.novel.download.adapter.DownloadListAdapter;
import app.download.task.ApkDownloadTask;
import app.download.task.TaskWrapper;
import app.novel.download.ui.DownloadListPresenter;
import app.novel.download.ui.DownloadVipBar;
import app.novel.download.ui.DownloadVipData;
import app.novel.download.ui.listener.CheckDataCallback;
import app.novel.download.ui.listener.DownloadClickListener;
import app.novel.download.ui.listener.DownloadListScrollListener;
import app.novel.download.ui.listener.DownloadResultCallback;
import app.novel.download.ui.listener.OpenVipEventSubscriber;
import app.novel.download.ui.listener.ToggleDownloadClickListener;
import app.novel.download.ui.listener.VisibilityRunnable;
import app.novel.download.ui.listener.DownloadStartClickListener;
import app.novel.download.ui.listener.FinishOnClickListener;
import app.novel.reader.NovelUtils;
import app.novel.task.ChapterBuyTask;
import app.novel.task.ChapterInfoTask;
import reader.playback.ReaderState;
import novel.pay.preview.MultiChapterPayView;

/**
 * The chapter download list of one book: chapters in groups, each checkable, a "select all" box
 * whose icon shows the list's selection state, and a submit button whose text tells what the
 * download costs. Opened from the reader's settings and from the detail page with the book id
 * ("gid") and the page it came from ("from").
 */
public class NovelDownloadListActivity extends Activity {
    public static final String TAG = "NovelDownloadListActivity";
    public static final String EXTRA_GID = "gid";
    public static final String EXTRA_FROM = "from";
    /** Chapters per group of the list. */
    public static final int GROUP_SIZE = 20;

    public String bookId;
    public String ubcPage;
    public RecyclerView chapterList;
    public DownloadListAdapter adapter;
    public View headerItem;
    public int headerHeight;
    public TextView topTip;
    public ImageView selectAllIcon;
    public TextView submitButton;
    public View networkErrorView;
    public View bannerLayout;
    public TextView bannerText;
    public View bannerButton;
    public View coverView;
    public View menuView;
    public MultiChapterPayView payView;
    public DownloadBuyInfo buyInfo;
    public DownloadStatus2 selectStatus = DownloadStatus2.STATUS_NO_CHECK;
    public boolean multiDownload;
    public boolean refreshing;
    public boolean popupShown;
    public boolean paying;
    /** The bottom VIP bar, its data and presenter, and the buy-info request of the checked chapters. */
    public DownloadVipBar bottomBar;
    public DownloadVipData downloadData = new DownloadVipData();
    public DownloadListPresenter presenter;
    public ChapterBuyTask payRequest;

    public static void launchDownloadList(Context context, String bookId, String from) {
        if (context == null || TextUtils.isEmpty(bookId)) {
            return;
        }
        Intent intent = new Intent(context, NovelDownloadListActivity.class);
        intent.putExtra(EXTRA_GID, bookId);
        intent.putExtra(EXTRA_FROM, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookId = getIntent().getStringExtra(EXTRA_GID);
        ubcPage = getIntent().getStringExtra(EXTRA_FROM);
        if (TextUtils.isEmpty(bookId)) {
            finish();
            return;
        }
        setContentView(R.layout.novel_download_list_activity);
        findViewById(R.id.novel_download_list_back).setOnClickListener(new FinishOnClickListener(this));
        headerItem = findViewById(R.id.novel_download_list_header);
        topTip = findViewById(R.id.novel_download_list_top_tip);
        selectAllIcon = findViewById(R.id.novel_download_list_select_all);
        submitButton = findViewById(R.id.novel_download_list_submit);
        networkErrorView = findViewById(R.id.novel_download_list_network_error);
        bannerLayout = findViewById(R.id.novel_download_list_banner);
        bannerText = findViewById(R.id.novel_download_list_banner_text);
        bannerButton = findViewById(R.id.novel_download_list_banner_button);
        coverView = findViewById(R.id.novel_download_list_cover);
        menuView = findViewById(R.id.novel_download_list_menu);

        chapterList = new RecyclerView(this);
        chapterList.setLayoutManager(new LinearLayoutManager(this));
        ((FrameLayout) findViewById(R.id.novel_download_list_container)).addView(chapterList,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        adapter = new DownloadListAdapter(this, chapterList);
        chapterList.setAdapter(adapter);
        chapterList.addOnScrollListener(new DownloadListScrollListener(this));
        selectAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });
        submitButton.setOnClickListener(new DownloadStartClickListener(this));
        bottomBar = findViewById(R.id.novel_download_list_vip_bar);
        presenter = new DownloadListPresenter(this);
        bottomBar.checkView.setOnClickListener(new ToggleDownloadClickListener(this));
        bottomBar.openView.setOnClickListener(new DownloadClickListener(this));
        // VIP opened (its purchase callback posts the event), and the download data checked
        CursorCloser.register(this, ApkDownloadTask.class, new OpenVipEventSubscriber(this));
        CursorCloser.register(this, TaskWrapper.class, new CheckDataCallback(this));
        CursorCloser.post(new VisibilityRunnable(this, !ReaderState.getInstance().isVip()));
        updateSelectAllIcon();
        refreshDownloadList(this);
    }

    /** Checks every checkable chapter, or unchecks them all when all are checked; the submit text follows. */
    public void toggleSelectAll() {
        if (selectStatus == DownloadStatus2.STATUS_DOWNLOADED || selectStatus == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
            return;
        }
        adapter.updateAllStatusTo(selectStatus == DownloadStatus2.STATUS_YES_CHECK
                ? DownloadStatus2.STATUS_NO_CHECK : DownloadStatus2.STATUS_YES_CHECK, true);
        // the checked chapters, and with them the submit text, follow the new states
        adapter.refreshSelectionState();
    }

    public String getBookId() {
        return bookId;
    }

    public String getUbcPage() {
        return ubcPage;
    }

    public boolean isLoggedIn() {
        return NovelUtils.isLoggedIn();
    }

    public void setSelectStatus(DownloadStatus2 status) {
        selectStatus = status;
        updateSelectAllIcon();
    }

    /** The "select all" icon of the current selection state. */
    public void updateSelectAllIcon() {
        if (selectAllIcon == null) {
            return;
        }
        int icon;
        switch (selectStatus == null ? DownloadStatus2.STATUS_NO_CHECK : selectStatus) {
            case STATUS_YES_CHECK:
                icon = R.drawable.novel_download_chapters_all_select;
                break;
            case STATUS_PART_CHECK:
                icon = R.drawable.novel_download_chapters_part_select;
                break;
            case STATUS_DOWNLOADED:
                icon = R.drawable.novel_download_chapters_all_downloaded;
                break;
            case STATUS_CANT_NOT_CHECK:
                icon = R.drawable.novel_download_chapters_cant_not_select;
                break;
            default:
                icon = R.drawable.novel_download_chapters_not_select;
                break;
        }
        selectAllIcon.setImageResource(icon);
    }

    public void setMultiDownloadFlag(boolean downloaded) {
        multiDownload = downloaded;
    }

    public void setTopTip(String tip) {
        if (topTip != null) {
            topTip.setText(tip);
            topTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        }
    }

    /** The banner under the list shows on the first page only. */
    public void updateBottomBanner(String cursor, boolean firstPage) {
        if (bannerLayout != null) {
            bannerLayout.setVisibility(firstPage && !TextUtils.isEmpty(bannerText.getText()) ? View.VISIBLE : View.GONE);
        }
    }

    public void setButtonsState(boolean enabled, boolean firstPage) {
        if (submitButton != null) {
            submitButton.setEnabled(enabled);
        }
        if (selectAllIcon != null) {
            selectAllIcon.setEnabled(enabled);
        }
    }

    /** The checked chapters changed: their buy info is asked for (a price check, no purchase). */
    public void onChaptersChanged(ArrayList<ChapterItem> chapters) {
        refreshBottomVip(this);
        StringBuilder cids = new StringBuilder();
        for (int i = 0; chapters != null && i < chapters.size(); i++) {
            cids.append(i == 0 ? "" : ",").append(chapters.get(i).cid);
        }
        payRequest = new ChapterBuyTask(NovelUtils.parseBookId(bookId), cids.toString(), ubcPage, 0, 0);
        payRequest.callback = new DownloadResultCallback(this, chapters);
        payRequest.execute();
    }

    @Override
    protected void onDestroy() {
        CursorCloser.unregister(this);
        super.onDestroy();
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void onDataChanged() {
        refreshBottomVip(this);
    }

    /** Brings the group's first row to the top of the list. */
    public void scrollToGroup(DownloadGroup group) {
        if (group != null && chapterList != null) {
            chapterList.scrollToPosition(Math.max(0, group.position));
        }
    }

    public void refreshFooter() {
        refreshBottomVip(this);
    }

    public void setMenuVisible(boolean visible, boolean animate) {
        if (menuView != null) {
            menuView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCoverVisibility(int visibility) {
        if (coverView != null) {
            coverView.setVisibility(visibility);
        }
    }

    public void setPopupShown(boolean shown) {
        popupShown = shown;
    }

    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public void onPayStarted() {
        paying = true;
    }

    public void reportSelectVip() {
        CursorCloser.reportEvent("novel", "click", "download_list", "select_vip", null, bookId, null);
    }

    /** The submit button's text for the checked chapters and the book's buy info. */
    public void updateSubmitButton(ArrayList items, DownloadBuyInfo info) {
        buyInfo = info;
        refreshBottomVip(this);
    }

    public static void refreshBottomVip(NovelDownloadListActivity activity) {
        if (activity.submitButton != null) {
            activity.submitButton.setText(NovelDownloadManager.getDownloadButtonText(activity,
                    NovelDownloadManager.getChapterList(), activity.bookId, activity.buyInfo));
        }
    }

    /** Shows the book's download task; without one (or an expired one) its catalog is asked for first. */
    public static void refreshDownloadList(NovelDownloadListActivity activity) {
        activity.setRefreshing(true);
        if (NovelDownloadManager.getValidTask(activity.bookId) == null) {
            loadCatalog(activity);
            return;
        }
        activity.adapter.loadSectionById(activity.bookId);
    }

    /** Asks the server for the book's catalog, which becomes its download task; a failure shows the network error. */
    public static void loadCatalog(final NovelDownloadListActivity activity) {
        ChapterInfoTask task = new ChapterInfoTask(NovelUtils.parseBookId(activity.bookId), null);
        task.callback = new Callback2<FeedConfig>() {
            @Override
            public void onSuccess(FeedConfig catalog) {
                if (catalog == null) {
                    onFailure();
                    return;
                }
                NovelDownloadManager.putCatalog(activity.bookId, catalog.getCatalogItems(), GROUP_SIZE);
                CursorCloser.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            activity.networkErrorView.setVisibility(View.GONE);
                            activity.adapter.loadSectionById(activity.bookId);
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                CursorCloser.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.setRefreshing(false);
                        activity.networkErrorView.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        if (!task.execute()) {
            task.callback.onFailure();
        }
    }

    /** The list's adapter runs its downloads. */
    public static DownloadListAdapter getDownloadManager(NovelDownloadListActivity activity) {
        return activity.adapter;
    }

    public static void setBuyInfo(NovelDownloadListActivity activity, DownloadBuyInfo info) {
        activity.buyInfo = info;
    }

    public static String getActivityBookId(NovelDownloadListActivity activity) {
        return activity.bookId;
    }

    public static RecyclerView getChapterList(NovelDownloadListActivity activity) {
        return activity.chapterList;
    }

    public static View getHeaderItem(NovelDownloadListActivity activity) {
        return activity.headerItem;
    }

    public static void setHeaderHeight(NovelDownloadListActivity activity, int height) {
        activity.headerHeight = height;
    }

    public static View getNetworkErrorView(NovelDownloadListActivity activity) {
        return activity.networkErrorView;
    }

    public static View getBannerLayout(NovelDownloadListActivity activity) {
        return activity.bannerLayout;
    }

    public static TextView getBannerText(NovelDownloadListActivity activity) {
        return activity.bannerText;
    }

    public static View getBannerButton(NovelDownloadListActivity activity) {
        return activity.bannerButton;
    }

    public static DownloadVipBar getBottomBar(NovelDownloadListActivity activity) {
        return activity.bottomBar;
    }

    public static DownloadVipData getDownloadData(NovelDownloadListActivity activity) {
        return activity.downloadData;
    }

    public static DownloadListPresenter getPresenter(NovelDownloadListActivity activity) {
        return activity.presenter;
    }

    public static ChapterBuyTask getPayRequest(NovelDownloadListActivity activity) {
        return activity.payRequest;
    }

    public static MultiChapterPayView getPayView(NovelDownloadListActivity activity) {
        return activity.payView;
    }
}
