/*
 * Keeps the novel bookshelf in step between the local download database and a shelf server. Static
 * entry points build a request or task object (ShelfGetRequest, ShelfSyncTask,
 * NovelSyncShelfTask), attach a callback and call execute(). pendingCount is shared state: it goes
 * up each time a ShelfSyncTask's execute() returns true, and decrementPendingCount lowers it.
 * syncShelf picks the path by account state. With no account it clears stored server time stamps
 * and runs NovelSyncShelfTask; otherwise it uploads first and falls back to a plain fetch. The
 * merge methods match a server book list against local download rows by gid and write the outcome
 * in a single updateBatch call.
 */
package app.novel.task;

import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.ad.inner.shelf.service.impl.ShelfService;
import app.ad.inner.union.stats.UbcUtils;
import app.novel.detail.BookShelfManager;
import app.novel.detail.NovelLog;
import app.book.db.DeleteSearchBoxDownloads;
import app.book.db.SearchBoxDownloadDao;
import app.novel.toast.ToastHelper2;
import app.novel.reader.NovelFileUtils;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;
import app.novel.reader.session.HijackDataCache;
import ad.response.AbstractNovelModel;
import ad.response.BookListResult;
import ad.response.OnlineBookInfo;
import app.core.novel.feature.task.base.Callback2;
import app.reader.BookInfo;
import app.reader.ReaderManager;

public abstract class BookShelfSync {

    /**
     * Number of started ShelfSyncTask runs not yet counted down; runShelfSync, runSingleSync and
     * syncShelf raise it only when execute() returns true, and any positive value makes
     * hasPendingSync true.
     */
    public static int pendingCount;

    public static boolean hasPendingSync() {
        return pendingCount > 0;
    }

    public static void fetchShelf(Callback2 callback, boolean downloadFlag, String serversource, boolean showLoading) {
        ShelfGetRequest request = new ShelfGetRequest(downloadFlag, serversource, showLoading);
        request.callback = callback;
        request.execute();
    }

    /**
     * Removes from the NOVEL_SP_BOOK_SHELF preferences every key containing
     * "key_shelf_server_time_stamp"; when the preferences object is null, an empty map stands in
     * and the loop does nothing.
     */
    public static void clearServerTimeStamps() {
        SharedPreferences preferences = NovelSpHelper.getSp("NOVEL_SP_BOOK_SHELF").preferences;
        Map<String, ?> spMap = preferences == null ? new HashMap<>(0) : preferences.getAll();
        Set<String> keySet = spMap.keySet();
        for (String key : keySet) {
            if (key != null && key.contains("key_shelf_server_time_stamp")) {
                // The preferences are fetched again for each matching key, and that key is skipped
                // if they are null; removal goes through apply(), so it is written asynchronously.
                SharedPreferences shelfPreferences = NovelSpHelper.getSp("NOVEL_SP_BOOK_SHELF").preferences;
                if (shelfPreferences == null) {
                    continue;
                }
                shelfPreferences.edit().remove(key).apply();
            }
        }
    }

    public static Callback2<String> newSyncCallback(final List<AbstractNovelModel> items,
            final boolean downloadFlag) {
        return new ShelfSyncCallback(downloadFlag, items);
    }

    /**
     * items must be non-null; an empty list or an execute() that returns false starts nothing and
     * returns false, which syncShelf treats as the signal to fall back to a plain fetch.
     */
    public static boolean runShelfSync(List<AbstractNovelModel> items,
            Callback2<String> callback, String serversource) {
        if (!items.isEmpty()) {
            ShelfSyncTask syncTask = new ShelfSyncTask(items, serversource);
            syncTask.callback = callback;
            if (syncTask.execute()) {
                pendingCount++;
                return true;
            }
        }
        return false;
    }

    /**
     * 同步单本书
     * @return true if the request succeed
     */
    public static boolean runSingleSync(AbstractNovelModel item,
            Callback2<String> callback, String serversource) {
        // A null item returns false without creating a task or touching pendingCount.
        if (item != null) {
            ShelfSyncTask syncTask = new ShelfSyncTask(item, serversource);
            syncTask.callback = callback;
            if (syncTask.execute()) {
                pendingCount++;
                return true;
            }
        }
        return false;
    }

    public static int decrementPendingCount() {
        // Post-decrement returns the value before lowering it, e.g. with pendingCount 1 the call
        // returns 1 and leaves 0.
        return pendingCount--;
    }

    public static void syncShelf(
            Context context,
            Callback2<BookListResult> fetchCallback,
            Callback2<BookListResult> syncCallback,
            boolean isAccountChanged,
            boolean showLoading,
            String serversource) {
        // With no current account, fetchCallback gets the result of a NovelSyncShelfTask built
        // from BookShelfManager's local list; fetchCallback is used on no other path.
        if (TextUtils.isEmpty(NovelUtils.getCurrentAccount())) {
            BookShelfSync.clearServerTimeStamps();
            NovelSyncShelfTask syncShelfTask = new NovelSyncShelfTask(BookShelfManager.getShelfList(), isAccountChanged, serversource);
            syncShelfTask.callback = fetchCallback;
            syncShelfTask.execute();
            return;
        }
        // With showLoading, an item-less ShelfSyncTask is tried first, wrapped in TaskCallback;
        // only if its execute() returns false does control continue to the item upload below.
        if (showLoading) {
            TaskCallback wrapper =
                    new TaskCallback(syncCallback, isAccountChanged, serversource, showLoading);
            ShelfSyncTask shelfSyncTask = new ShelfSyncTask(serversource);
            shelfSyncTask.callback = wrapper;
            if (shelfSyncTask.execute()) {
                BookShelfSync.pendingCount++;
                return;
            }
        }
        List<AbstractNovelModel> modelList = ShelfService.INSTANCE.getShelfItems();
        // A null or empty shelf has nothing to upload, so the server shelf is fetched directly
        // into syncCallback.
        if (modelList == null || modelList.isEmpty()) {
            ShelfGetRequest shelfGetRequest = new ShelfGetRequest(isAccountChanged, serversource, showLoading);
            shelfGetRequest.callback = syncCallback;
            shelfGetRequest.execute();
            return;
        }
        // NovelSyncCallback carries the uploaded list and the original arguments on to the next
        // step; if the upload does not start, the same fetch as above runs instead.
        if (!runShelfSync(modelList, new NovelSyncCallback(modelList, syncCallback, isAccountChanged, serversource, showLoading), serversource)) {
            ShelfGetRequest request = new ShelfGetRequest(isAccountChanged, serversource, showLoading);
            request.callback = syncCallback;
            request.execute();
        }
    }

    /**
     * 同步书籍信息，即阅读进度，至书架服务器
     */
    public static void syncBookInfo(BookInfo bookInfo) {
        // Null info or a negative progress means there is nothing to sync, so nothing is done.
        if (bookInfo == null || bookInfo.progress < 0) {
            return;
        }
        OnlineBookInfo book = new OnlineBookInfo(bookInfo);
        // The OnlineBookInfo is built before this check, but without an account it is dropped
        // after the stored time stamps are cleared.
        if (TextUtils.isEmpty(NovelUtils.getCurrentAccount())) {
            BookShelfSync.clearServerTimeStamps();
            return;
        }
        // 劫持书籍附加 hijack 信息
        if (bookInfo.hijack) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("hijack_current_chapter_title", bookInfo.currentChapterName);
                obj.put("hijack_jsparam", bookInfo.jsParam);
                obj.put("hijack_website_url", bookInfo.websiteUrl);
                obj.put("hijack_chapter_id", bookInfo.chapterId);
                // The hijack id is looked up by the book id as a string; org.json's put with a
                // null value leaves the key out, so a missing id simply omits it.
                obj.put("hijackid", HijackDataCache.getInstance().hijackIds.get(String.valueOf(bookInfo.bookId)));
                // Any exception while building the JSON is swallowed, and the book keeps the
                // currentChapter set by its constructor.
                book.currentChapter = obj.toString();
            } catch (Exception ignored) {
                // Do nothing
            }
        }
        // If the single sync cannot start, the book is handed to ShelfService.addBook instead, so
        // the progress is kept there rather than lost.
        if (!runSingleSync(book, new CloudSyncTask(true, book), "")) {
            ShelfService.INSTANCE.addBook(book);
        }
    }

    public static String buildRpsKey(long gid) {
        // gid -1 and 0 yield null; otherwise gid 123 gives "rps:123_0:0:0", which parseServerId
        // turns back into 123.
        if (gid == -1 || gid == 0) {
            return null;
        }
        return "rps:" + gid + "_0:0:0";
    }

    public static void removeLocalBook(long gid) {
        // Local cleanup happens only when no account is signed in.
        if (TextUtils.isEmpty(NovelUtils.getCurrentAccount())) {
            Context context = UbcUtils.getContext();
            // Reader setting, download rows, catalog file and gid directory are cleared only for
            // positive gids, while deleteByIds below runs for any gid.
            if (gid > 0) {
                ReaderManager.getInstance(context).onLegacySetting(String.valueOf(gid), 1);
                SearchBoxDownloadDao.getInstance().deleteBooks(true, gid);
                NovelUtils.deleteCatalogFile(String.valueOf(gid));
                NovelFileUtils.scheduleGidDirDelete(gid);
            }
            SearchBoxDownloadDao.getInstance().deleteByIds(gid);
        }
    }

    /* ### 合并数据库数据 ### */

    /**
     * 将服务器书架数据合并到本地下载库
     */
    public static void mergeLocalBooks(List<OnlineBookInfo> shelfBooksInServer) {
        Context context = UbcUtils.getContext();
        // The success toast is shown at most once per cuid, and only while the flag is unset, the
        // shelf tab is visible and an account is signed in.
        if (!NovelPrefs.getCloudSyncFlag(NovelUtils.getCuid()) && NovelBookShelfTab.isTabVisible && !TextUtils.isEmpty(NovelUtils.getCurrentAccount())) {
            NovelPrefs.setCloudSyncFlag(NovelUtils.getCuid());
            ToastHelper2.makeText(context, R.string.novel_cloud_sync_success_tip).show(false);
        }
        List<OnlineBookInfo> localBooks = SearchBoxDownloadDao.getInstance()
                .getAllDownloads();
        // Server books keyed by gid; if the server list holds a gid twice, the later entry wins.
        LongSparseArray<OnlineBookInfo> shelfBooksInServerMap = new LongSparseArray<>();
        for (OnlineBookInfo book : shelfBooksInServer) {
            shelfBooksInServerMap.put(book.gid, book);
        }
        // The copy starts with every server book, and each local gid is removed from it, so what
        // remains are server books with no local row.
        LongSparseArray<OnlineBookInfo> needToDeleteFromServerMap = shelfBooksInServerMap.clone();
        ArrayList<OnlineBookInfo> bookInfosNeedToUpdate = new ArrayList<>();
        for (OnlineBookInfo bookInfo : localBooks) {
            OnlineBookInfo serverBookInfo = shelfBooksInServerMap.get(bookInfo.gid);
            needToDeleteFromServerMap.remove(bookInfo.gid);
            if (serverBookInfo != null) {
                bookInfo.extra = serverBookInfo.extra;
                bookInfo.updateTime = serverBookInfo.updateTime;
                bookInfo.gid = serverBookInfo.gid;
                bookInfo.tag = serverBookInfo.tag;
                bookInfo.chapterUrl = "add";
                // syncTime is refreshed only for rows whose chapterCount was 2, which is why this
                // check must come before chapterCount is overwritten with 1.
                if (bookInfo.chapterCount == 2) {
                    bookInfo.syncTime = System.currentTimeMillis();
                }
                bookInfo.chapterCount = 1;
                bookInfo.status = serverBookInfo.status;
                bookInfo.imageUrl = serverBookInfo.imageUrl;
                bookInfosNeedToUpdate.add(bookInfo);
            }
        }
        // 服务器上有本地不存在着的数据(待删除)
        List<OnlineBookInfo> bookInfosNeedToDelete = new ArrayList<>();
        for (int i = 0; i < needToDeleteFromServerMap.size(); ++i) {
            OnlineBookInfo info = needToDeleteFromServerMap.get(needToDeleteFromServerMap.keyAt(i));
            // "0" in novelTitle marks these rows, inserted by updateBatch, as deleted here and due for removal on the server.
            info.novelTitle = "0";
            bookInfosNeedToDelete.add(info);
        }
        // Passing null for the gid list means this merge never deletes local downloads;
        // mergeServerBooks passes a list there.
        SearchBoxDownloadDao.getInstance().updateBatch(bookInfosNeedToDelete, null, bookInfosNeedToUpdate);
    }

    /**
     * 将服务器书架数据合并到本地下载库，并收集服务器上已不存在的本地书籍 gid
     */
    public static void mergeServerBooks(List<OnlineBookInfo> shelfBooksInServer) {
        Context context = UbcUtils.getContext();
        if (!NovelPrefs.getCloudSyncFlag(NovelUtils.getCuid()) && NovelBookShelfTab.isTabVisible && !TextUtils.isEmpty(NovelUtils.getCurrentAccount())) {
            NovelPrefs.setCloudSyncFlag(NovelUtils.getCuid());
            ToastHelper2.makeText(context, R.string.novel_cloud_sync_success_tip).show(false);
        }
        List<OnlineBookInfo> localBooks = SearchBoxDownloadDao.getInstance().getAllDownloads();
        LongSparseArray<OnlineBookInfo> shelfBooksInServerMap = new LongSparseArray<>();
        for (OnlineBookInfo book : shelfBooksInServer) {
            shelfBooksInServerMap.put(book.gid, book);
        }
        LongSparseArray<OnlineBookInfo> needToDeleteFromServerMap = shelfBooksInServerMap.clone();
        ArrayList<Long> gidNeedToDeleteDownload = new ArrayList<>();
        ArrayList<OnlineBookInfo> bookInfosNeedToUpdate = new ArrayList<>();
        for (OnlineBookInfo bookInfo : localBooks) {
            OnlineBookInfo serverBookInfo = shelfBooksInServerMap.get(bookInfo.gid);
            needToDeleteFromServerMap.remove(bookInfo.gid);
            if (serverBookInfo != null) {
                bookInfo.extra = serverBookInfo.extra;
                bookInfo.updateTime = serverBookInfo.updateTime;
                bookInfo.gid = serverBookInfo.gid;
                bookInfo.tag = serverBookInfo.tag;
                bookInfo.chapterUrl = "add";
                if (bookInfo.chapterCount == 2) {
                    bookInfo.syncTime = System.currentTimeMillis();
                }
                bookInfo.chapterCount = 1;
                bookInfo.status = serverBookInfo.status;
                bookInfo.imageUrl = serverBookInfo.imageUrl;
                bookInfosNeedToUpdate.add(bookInfo);
            } else {
                // Local rows missing from the server are queued for deletion of their downloads,
                // except rows whose subtitle is "anonymous" and rows with gid 0 or below.
                if (shelfBooksInServerMap.get(bookInfo.gid) == null && !TextUtils.equals(bookInfo.subtitle, "anonymous") && bookInfo.gid > 0) {
                    gidNeedToDeleteDownload.add(bookInfo.gid);
                }
            }
        }
        // 服务器上有本地不存在着的数据(待删除)
        List<OnlineBookInfo> bookInfosNeedToDelete = new ArrayList<>();
        for (int i = 0; i < needToDeleteFromServerMap.size(); ++i) {
            OnlineBookInfo info = needToDeleteFromServerMap.get(needToDeleteFromServerMap.keyAt(i));
            info.novelTitle = "0";
            bookInfosNeedToDelete.add(info);
        }
        // One batch call applies the server-only rows flagged with novelTitle "0", the local
        // download deletions and the matched updates together.
        SearchBoxDownloadDao.getInstance().updateBatch(bookInfosNeedToDelete, gidNeedToDeleteDownload, bookInfosNeedToUpdate);
    }

    /**
     * Parses the number between the first ':' and the first '_': "rps:123_0:0:0" gives from 4, to
     * 7 and thus 123. An empty string, a missing ':', a '_' before the ':' or non-digits between
     * them give -1.
     */
    public static int parseServerId(String serverId) {
        if (TextUtils.isEmpty(serverId)) {
            return -1;
        }
        int from = serverId.indexOf(":") + 1;
        int to = serverId.indexOf("_");
        if (from > 0 && to >= 0 && from <= to) {
            String serverType = serverId.substring(from, to);
            try {
                return Integer.parseInt(serverType);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    public static void deleteByGidStrings(List<String> gidStrings) {
        if (gidStrings != null && !gidStrings.isEmpty()) {
            int size = gidStrings.size();
            long[] gidLongArray = new long[size];
            // An entry that fails to parse is logged and leaves 0 in its slot, so the array always
            // keeps the list's length.
            for (int index = 0; index < gidStrings.size(); ++index) {
                String gidStr = gidStrings.get(index);
                try {
                    gidLongArray[index] = Long.parseLong(gidStr);
                } catch (Exception e) {
                    NovelLog.debug(e);
                }
            }
            SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
            // The dao is marked dirty before the delete is queued through runSqlOperation with no
            // callback.
            dao.dirty = true;
            if (size > 0) {
                dao.runSqlOperation(new DeleteSearchBoxDownloads(dao, gidLongArray), null);
            }
        }
    }
}
