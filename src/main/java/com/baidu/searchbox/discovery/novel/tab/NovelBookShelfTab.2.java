package com.baidu.searchbox.discovery.novel.tab;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.example.novelaarmerge.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.core.pull.PullRefreshListener;
import app.anim.layer.AdViewFactory;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.shelf.widget.refresh.RecyclerPullRefreshView;
import shelf.adapter.ShelfGridAdapter;
import ad.hypertext.AdStateHolder;
import novel.sdk.core.common.util.storage.sp.manager.impl.SharedPrefsManager;
import app.novel.toast.ToastHelper2;
import app.download.provider.UrlCodec;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelReaderManager;
import ad.response.OfflineUrlRecord;
import ad.response.OnlineBookInfo;
import app.novel.task.BookShelfSync;
import app.novel.detail.NovelLog;
import app.novel.detail.NovelStatLogger;
import novel.sdk.core.shelf.ad.ChapterTailAdData;
import app.novel.bookshelf.action.BookShelfDataCallback2;
import app.novel.bookshelf.action.BookShelfMessageCallback;
import app.book.db.SearchBoxDownloadDao;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.shelf.tab.ResultCallback;
import app.novel.shelf.tab.TabIconState;
import app.novel.reader.bottom.ViewUtils;

public class NovelBookShelfTab extends NovelTab implements
        ResultCallback,
        NovelBaseShelfItemView.ItemActionListener,
        View.OnClickListener,
        RecyclerPullRefreshView.ScrollChangeListener,
        PullRefreshListener,
        NovelShelfListHeadView.HeadActionListener {

    public Context context;
    public NovelShelfListHeadView headView;
    public TextView actionCancel;
    public ShelfGridAdapter adapter;
    public BdBaseImageView loveIcon;
    public BdBaseImageView addIcon;
    public TextView actionDelete;
    public TextView loveText;
    public HashMap<Long, Long> bookReadTimeMap = new HashMap<>();

    // Book id paired with its update time.
    private static class ShelfTimestamps {
        /**
         * Holds the book id, not a time; refresh() uses it as the key of bookReadTimeMap.
         */
        public long startTime;
        /**
         * Holds the book's update time; refresh() stores it as the map value.
         */
        public long endTime;

        private ShelfTimestamps() {
        }
    }

    public final void refresh() {
        NovelLog.d("NovelBookShelfTab", "refresh()");

        ArrayList<OnlineBookInfo> onlineBooks = SearchBoxDownloadDao.getInstance().queryOnlineBooks();
        final ArrayList<OfflineUrlRecord> offlineRecords = SearchBoxDownloadDao.getInstance().queryFinishedDownloads();
        ArrayList<ShelfTimestamps> bookTimeList = new ArrayList<ShelfTimestamps>();
        final ArrayList<Long> existingBookIds = new ArrayList<Long>();

        // Online books go in first and their ids are recorded, so on an id clash the online update
        // time wins over the downloaded one.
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
            // Only clashes with online ids are filtered; two finished downloads with the same id
            // are both added, and the map keeps the later one's time.
            if (!existingBookIds.contains(offlineRecord.bookId)) {
                ShelfTimestamps timestamps = new ShelfTimestamps();
                timestamps.startTime = offlineRecord.bookId;
                timestamps.endTime = offlineRecord.updateTime;
                bookTimeList.add(timestamps);
            }
        }

        long[] bookIds = new long[bookTimeList.size()];
        // The field is public and may have been set to null from outside, so it is rebuilt rather
        // than assumed.
        if (this.bookReadTimeMap != null) {
            this.bookReadTimeMap.clear();
        } else {
            this.bookReadTimeMap = new HashMap<>();
        }
        for (int i = 0; i < bookTimeList.size(); i++) {
            bookIds[i] = bookTimeList.get(i).startTime;
            this.bookReadTimeMap.put(bookTimeList.get(i).startTime, bookTimeList.get(i).endTime);
        }
        loadWelfareData2(false);
        loadShelfUpdateData2();
    }

    public void loadShelfUpdateData2() {
        NovelLog.d("NovelBookShelfTab", "loadShelfUpdateData()");
        ArrayList<Long> allBookIds = SearchBoxDownloadDao.getInstance().getContentGids();
        // Preset only when the shelf is empty, or its single book is ChapterTailAdData.bookId (the
        // > 0 test keeps an unset id from matching), and the "has_preset_novel" flag is still
        // unset.
        boolean needPreSet = ((allBookIds.size() == 0 || (allBookIds.size() == 1 && ChapterTailAdData.bookId > 0 && ChapterTailAdData.bookId == allBookIds.get(0))) && !UbcUtils.getAppContext().getSharedPreferences("novel_one_time_flags", 0).getBoolean("has_preset_novel", false));
        // True when nothing is stored under the shelf key (missing or empty string).
        boolean hasSimpleStyleSwitch = TextUtils.isEmpty(SharedPrefsManager.getSp("NOVEL_SP_BOOK_SHELF").getString(CursorCloser.getBookShelfSpKey(), ""));
        BookShelfMessageCallback callback = new BookShelfMessageCallback(this);
        BookShelfDataCallback2 dataCallback = new BookShelfDataCallback2(this, hasSimpleStyleSwitch);
        String refreshTime = ViewUtils.formatTime(System.currentTimeMillis());
        // The refresh time is saved and shown before the online check, so it changes even when no
        // load happens.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).edit();
        edit.putString("novel_last_refresh_time", refreshTime);
        edit.apply();
        PullToRefreshBase base = this.refreshView;
        if (base != null) {
            base.setLastUpdatedLabel(refreshTime);
        }
        if (CursorCloser.isOnline(this.context)) {
            BookShelfSync.loadShelfData(this.context, callback, dataCallback, needPreSet, hasSimpleStyleSwitch, "");
        } else {
            this.refreshView.onRefreshComplete(false);
        }
    }

    public final boolean tryDownloadBook(OnlineBookInfo onlineBook, Set<String> existingCache) {
        if (onlineBook != null && this.adapter != null && this.adapter.getItems() != null) {
            long bookId = onlineBook.bookId;
            try {
                boolean hasCache = true;
                String bookKey = NovelPrefs.buildHashedPrefKey(String.valueOf(bookId), String.valueOf(onlineBook.updateTime));
                // An update time of 0 or less, or a key already in existingCache, both give false;
                // with a positive time and a null set, the exception is caught and also gives
                // false.
                if (onlineBook.updateTime <= 0 || existingCache.contains(bookKey)) {
                    hasCache = false;
                }
                if (!hasCache) {
                    return false;
                }
                boolean isNameChanged = BookShelfManager.getInstance().isSegmentNameChanged(onlineBook);
                // The status is set to 1 whether or not the name changed; the result only reports
                // the name change.
                onlineBook.status = 1;

                return isNameChanged;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public final void openBook(OfflineUrlRecord bookFile) {
        if (bookFile == null || bookFile.filePath == null) {
            return;
        }
        File file = new File(bookFile.filePath);
        // Storage state is checked before the file, so an unmounted card gives the no-sdcard toast
        // instead of the init-fail one.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastHelper2.makeToast(this.context, R.string.novel_common_no_sdcard).show(false);
        } else if (!file.exists() || !file.isFile() || !file.canRead()) {
            ToastHelper2.makeToast(this.context, R.string.novel_init_fail).show(false);
        } else {
            NovelBookInfo bookInfo = new NovelBookInfo(String.valueOf(bookFile.bookId), UrlCodec.decode(bookFile.url), bookFile.chapterCount, bookFile.title, null, Uri.fromFile(file).getPath(), bookFile.size, bookFile.expireTime);
            bookInfo.extraInfo = bookFile.getExtraInfo();
            bookInfo.downloadInfo = bookFile.downloadInfo;
            // Serialized only after extraInfo and downloadInfo are set, so the JSON is taken from
            // the filled object.
            bookInfo.json = bookInfo.toJson();
            NovelReaderManager.getInstance().openLocalBook(getContext(), bookInfo, false);
            ((Activity) getContext()).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onResult(TabIconState iconData) {
        // Branches on the enum's ordinal, so reordering its constants changes which action runs;
        // 1, 2 and unknown values do nothing.
        switch (iconData.iconSource.ordinal()) {
            case 0:
                AdStateHolder.Tracker.reset();
                setEditMode(false, -1L, 0);
                NovelStatLogger.reportShelfClick("click", "edit");
                CursorCloser.reportClick(getStatSource(), "click", "shelf","shelf_edit", null,null, null);
                return;
            case 1:
            case 2:
            default:
                return;
            case 3:
                NovelAdHelper.showCreateGroup(getContext());
                NovelStatLogger.reportShelfClick("click", "popmenushortcut");
                return;
            case 4:
                AdStateHolder.Tracker.reset();
                AdViewFactory.setCacheLimit(context, 0);
                CursorCloser.reportClick(getStatSource(), "click", "shelf","create_group_menu", null,null, null);
                return;
        }
    }

}
