/*
 * Prepares an incremental offline download of a book's chapters on a background thread. run()
 * reads the gid and download id from the ContentValues. It stops if the stored extra info shows a
 * download started within the last minute, or if the gid is already claimed in
 * StoryReporter.pendingIds. Otherwise it claims the gid and starts a ChapterInfoTask with a
 * StoryDownloadCallback. setDownloadInfo compares a fetched catalog with the locally saved one,
 * writes an HTTP byte-range header and other download fields into the values, and stores the diff
 * in StoryReporter maps. User-facing messages go through the handler, and removeTask releases the
 * gid claim.
 */
package app.novel.reader;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.story.NovelCoreDownloadStoryReceiver;
import com.example.novelaarmerge.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.book.db.SearchBoxDownloadDao;
import ad.response.CatalogItem;
import ad.response.FeedConfig;
import app.novel.task.ChapterInfoTask;
import app.ad.inner.widget.novel.reader.CursorCloser;

public final  class NovelDownloadDirectoryRunnable implements Runnable {

    public Context context;
    public ContentValues values;

    /**
     * Receives user-facing messages: a string obj for the no-update and too-many-ranges cases, and
     * an empty message when the chapter task fails to start.
     */
    public final Handler handler = new DownloadHandler(this);

    public NovelDownloadDirectoryRunnable(Context context, ContentValues values) {
        this.context = context;
        this.values = values;
    }

    /**
     * Releases the gid claim taken in run() under the same lock, so a later run for this book is
     * not rejected as already pending.
     */
    public final void removeTask(Long gid) {
        synchronized (StoryReporter.lock) {
            StoryReporter.pendingIds.remove(gid);
        }
    }

    /**
     * Returns false after posting a message when the diff yields no ranges or more than 450
     * ranges; otherwise it returns true with the key_range and extra_info fields filled in.
     */
    public boolean setDownloadInfo(long downloadId, FeedConfig result) {
        // Non-story downloads wait two seconds before the values are filled. An interrupt only
        // ends the wait early.
        if (!NovelCoreDownloadStoryReceiver.isStoryDownload(values)) {
            try {
                Thread.sleep(2 * 1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // 增加离线下载字段
        values.put("download_url", result.getOfflineUrl());
        // 增加cardData 信息
        if (!TextUtils.isEmpty(result.getCardData())) {
            values.put("key_novel_card", result.getCardData());
        }
        // 增加coverImage
        if (!TextUtils.isEmpty(result.getCoverImage())) {
            values.put("key_cover_url", result.getCoverImage());
        }

        // 增加cpSrc
        if (!TextUtils.isEmpty(result.getCpSrc())) {
            values.put("key_cpsrc", result.getCpSrc());
        }
        // 增加存储是否免费的字段
        values.put("key_book_free", result.getFree());

        // 将catalog 缓存到 内存 cache中
        long currentTime = System.currentTimeMillis();
        // The catalog is cached in memory under the current time, and that same key is saved as
        // key_cache_directory so the entry can be looked up later.
        NovelUtils.catalogCache.put(currentTime, result);
        values.put("key_cache_directory", currentTime);
        // 计算diff信息 ，加入到Values里面
        List<CatalogItem> newChapterList = result.getCatalogItems();

        // local saved novel info
        List<CatalogItem> oldChapterList = new ArrayList<CatalogItem>();
        // The saved catalog is loaded by download id. A missing catalog or a null chapter list
        // counts as no local chapters.
        FeedConfig localResult = NovelUtils.loadCatalog(String.valueOf(downloadId));
        if (localResult != null) {
            oldChapterList = localResult.getCatalogItems();
        }

        if (oldChapterList == null) {
            oldChapterList = new ArrayList<CatalogItem>();
        }

        if (newChapterList == null) {
            newChapterList = new ArrayList<CatalogItem>();
        }
        // If the saved catalog claims more valid chapters than exist on disk, the old list is
        // cleared and every new chapter counts as added. For example, 10 in the catalog but 7
        // files on disk clears it.
        int offlineCountInCatalog = NovelFileUtils.countValidChapters(oldChapterList);
        int offlineCountInFile = 0;
        String filePath = NovelFileUtils.getGidDir(downloadId);
        File gidFile = new File(filePath);
        if (gidFile.exists() && gidFile.isDirectory()) {
            File[] chapterArr = gidFile.listFiles();
            if (chapterArr != null) {
                // Counts every entry inside each chapter subdirectory of the gid folder. Plain
                // files at the top level are not counted.
                for (File chapterFile : chapterArr) {
                    if (!chapterFile.exists() || !chapterFile.isDirectory()) {
                        continue;
                    }
                    String[] contentFiles = chapterFile.list();
                    if (contentFiles == null) {
                        continue;
                    }
                    offlineCountInFile += contentFiles.length;
                }
            }
        }

        if (offlineCountInCatalog > offlineCountInFile) {
            NovelFileUtils.logDiff("DownloadStoryManager", "setDownloadInfo",
                    "offlineCountInCatalog=" + offlineCountInCatalog
                            + ",offlineCountInFile=" + offlineCountInFile);
            oldChapterList.clear();
        }
        NovelFileUtils.logDiff("DownloadStoryManager", "setDownloadInfo"
                , "newChapterList " + newChapterList.size()
                        + " oldChapterList " + oldChapterList.size());
        ChapterDiffCollector chapterDiffCollector = new ChapterDiffCollector();
        // Indexes old chapters by cid. With duplicate cids, the last one wins.
        HashMap<String, CatalogItem> oldChapterMap = new HashMap<String, CatalogItem>();
        for (CatalogItem oldChapterCatalogItem : oldChapterList) {
            oldChapterMap.put(oldChapterCatalogItem.getCid(), oldChapterCatalogItem);
        }
        for (CatalogItem newChapterCatalogItem : newChapterList) {
            CatalogItem oldChapterItem;
            // A chapter whose start and end offsets are both zero has no content range and takes
            // no part in the diff.
            if (newChapterCatalogItem.getContentOffsetStart() == 0 && newChapterCatalogItem.getContentOffsetEnd() == 0) {
                continue;
            }
            // Uses remove rather than get, so the entries left in the map afterwards are old
            // chapters absent from the new catalog.
            oldChapterItem = oldChapterMap.remove(newChapterCatalogItem.getCid());
            // A cid not in the old catalog is recorded in chapterMap, which the log below labels
            // the add list, and its range is queued.
            if (oldChapterItem == null) {
                chapterDiffCollector.chapterMap.put(newChapterCatalogItem.getCid(),
                        new SizeHolder(newChapterCatalogItem.getContentOffsetStart(),
                                newChapterCatalogItem.getContentOffsetEnd()));
                chapterDiffCollector.appendChunk(newChapterCatalogItem);
                continue;
            }
            // An old entry without content offsets is treated like an added chapter.
            if (oldChapterItem.getContentOffsetStart() == 0 && oldChapterItem.getContentOffsetEnd() == 0) {
                chapterDiffCollector.chapterMap.put(newChapterCatalogItem.getCid(),
                        new SizeHolder(newChapterCatalogItem.getContentOffsetStart(),
                                newChapterCatalogItem.getContentOffsetEnd()));
                chapterDiffCollector.appendChunk(newChapterCatalogItem);
                continue;
            }
            // A changed update time records the chapter in chapterIndexMap, the update list.
            // Unchanged chapters add no range.
            if (oldChapterItem.getUpdateTime() != newChapterCatalogItem.getUpdateTime()) {
                chapterDiffCollector.chapterIndexMap.put(newChapterCatalogItem.getCid(),
                        new SizeHolder(newChapterCatalogItem.getContentOffsetStart(),
                                newChapterCatalogItem.getContentOffsetEnd()));
                chapterDiffCollector.appendChunk(newChapterCatalogItem);
            }
        }
        // Old chapters that had content but are gone from the new catalog go into keyOrder, the
        // delete list. They add no byte ranges.
        if (!oldChapterMap.isEmpty()) {
            for (CatalogItem oldChapterItem : oldChapterMap.values()) {
                if (oldChapterItem.getContentOffsetStart() == 0 && oldChapterItem.getContentOffsetEnd() == 0) {
                    continue;
                }
                chapterDiffCollector.keyOrder.add(oldChapterItem.getCid());
            }
        }
        // rangeList, filled by appendChunk, decides the outcome: an empty list means nothing to
        // download, and more than 450 ranges is reported as an exception message.
        if (chapterDiffCollector.rangeList.size() <= 0) {
            String noupdate = context.getResources().getString(R.string.novel_chapter_no_update);
            handler.obtainMessage(0, "" + noupdate).sendToTarget();

            NovelFileUtils.logDiff("DownloadStoryManager", "setDownloadInfo"
                    , "NovelDiffInfo is null or empty");
            return false;
        } else if (chapterDiffCollector.rangeList.size() > 450) {
            String exception = context.getResources().getString(R.string.novel_chapter_exception);
            handler.obtainMessage(0, "" + exception).sendToTarget();
            return false;
        }
        // 有diff信息
        StringBuilder rangesInfo = new StringBuilder("bytes=");
        for (ChapterRange mergeItem : chapterDiffCollector.rangeList) {
            int offsetStart = mergeItem.start;
            int offsetEnd = mergeItem.endIndex;
            if (offsetStart >= 0 && offsetEnd >= offsetStart) {
                rangesInfo.append(offsetStart);
                rangesInfo.append('-');
                rangesInfo.append(offsetEnd);
            }
            rangesInfo.append(",");
        }

        // Drops the trailing comma. At least one comma is always present because rangeList is
        // non-empty here.
        rangesInfo.deleteCharAt(rangesInfo.length() - 1);
        // The same collector is stored under the gid in both cacheById and pendingById, each
        // guarded by its own map lock.
        synchronized (StoryReporter.cacheById) {
            StoryReporter.cacheById.put(values.getAsLong("gid"), chapterDiffCollector);
        }
        synchronized (StoryReporter.pendingById) {
            StoryReporter.pendingById.put(values.getAsLong("gid"), chapterDiffCollector);
        }
        values.put("key_range", rangesInfo.toString());
        NovelFileUtils.logDiff("DownloadStoryManager", "setDownloadInfo",
                "Diff RANGE  info: " + rangesInfo);
        NovelFileUtils.logDiff("DownloadStoryManager", "setDownloadInfo",
                " novel diff addList size " + chapterDiffCollector.chapterMap.size()
                        + " updateList Size " + chapterDiffCollector.chapterIndexMap.size()
                        + " deleteList size " + chapterDiffCollector.keyOrder.size()
                        + " mergeList size " + chapterDiffCollector.rangeList.size());
        // extra_info records segment status 1 and the current time, the same keys run() reads to
        // detect a download that is already running. If building the JSON fails, extra_info is set
        // empty and true is still returned.
        long currentsParseTime = System.currentTimeMillis();
        JSONObject extraJson = new JSONObject();
        String details = "";
        try {
            extraJson.put("segment_status", 1);
            extraJson.put("status_timestamp", currentsParseTime);
        } catch (JSONException e) {
            e.printStackTrace();
            details = "";
            values.put("extra_info", details);
            return true;

        }
        details = extraJson.toString();
        values.put("extra_info", details);
        return true;
    }

    @Override
    public void run() {
        String name = "NovelDownloadDirectoryRunnable";
        Thread.currentThread().setName(CursorCloser.formatName(name));
        Long gid = values.getAsLong("gid");
        if (StoryReporter.isEnabled) {
            Log.d(StoryReporter.packageName, "GrabberNovelDirectoryRunnable begin to get directory gid "
                    + gid);
        }
        String lastCid = values.getAsString("key_last_cid");
        Boolean downloadAll = values.getAsBoolean("key_download_all");
        Boolean existStory = values.getAsBoolean("key_exist_story");
        Long downloadId = values.getAsLong("key_download_id");
        // Both gid and download id are required; without either, the runnable does nothing.
        if (gid == null || downloadId == null) {
            return;
        }
        // A missing key_download_all defaults to true and is written back so later readers of the
        // values see the same choice.
        if (downloadAll == null) {
            downloadAll = true;
            values.put("key_download_all", downloadAll);
        }
        boolean isDownloadAll = downloadAll;
        long downloadIdLong = downloadId;

        // 判断 是否已经有任务正在执行
        String extraInfo = SearchBoxDownloadDao.getInstance().getExtraInfo(String.valueOf(downloadIdLong));
        boolean isExist = false;
        if (!TextUtils.isEmpty(extraInfo)) {
            // A parse failure sets the timestamp to 0, so elapsed equals the current time and far
            // exceeds a minute, and the stale record does not block. The check on elapsed being
            // zero or more excludes timestamps in the future.
            int segmentStatus = 0;
            long statusTimestamp;
            try {
                JSONObject extraJson = new JSONObject(extraInfo);
                segmentStatus = extraJson.getInt("segment_status");
                statusTimestamp = extraJson.getLong("status_timestamp");
            } catch (JSONException e) {
                e.printStackTrace();
                statusTimestamp = 0L;
            }
            // a status of 1, 2 or 3 set within the last minute means a download is running
            long elapsed = System.currentTimeMillis() - statusTimestamp;
            if (elapsed >= 0L && elapsed <= 60000L
                    && (segmentStatus == 1 || segmentStatus == 2 || segmentStatus == 3)) {
                NovelFileUtils.logDiff("DownloadStoryManager", "checkExistDownloadTask",
                        "novel offline download is executing now");
                isExist = true;
            }
        }
        if (isExist) {
            return;
        }

        // 表明已经在执行
        synchronized (StoryReporter.lock) {
            if (StoryReporter.pendingIds.contains(gid)) {
                return;
            }
            StoryReporter.pendingIds.add(gid);
        }
        ChapterInfoTask task = new ChapterInfoTask(gid, null);
        task.callback = new StoryDownloadCallback(this, gid, existStory, downloadId, isDownloadAll);
        // A partial download resumes from key_last_cid. Otherwise chapterId stays as the
        // constructor left it.
        if (downloadAll == false && !TextUtils.isEmpty(lastCid)) {
            task.chapterId = lastCid;
        }
        // If the task does not start, an empty message is sent and the gid claim is released so
        // that a retry can run.
        if (!task.execute()) {
            Message message = Message.obtain();
            handler.sendMessage(message);
            removeTask(gid);
        }
    }

    /**
     * Static helpers that forward to the given instance's removeTask and fields.
     */
    public static void removeTaskOf(NovelDownloadDirectoryRunnable runnable, Long gid) {
        runnable.removeTask(gid);
    }

    public static Context getContext(NovelDownloadDirectoryRunnable runnable) {
        return runnable.context;
    }

    public static Handler getHandler(NovelDownloadDirectoryRunnable runnable) {
        return runnable.handler;
    }

    public static ContentValues getValues(NovelDownloadDirectoryRunnable runnable) {
        return runnable.values;
    }

}
