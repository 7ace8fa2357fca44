/*
 * Holds static download-screen state for novels and answers questions about it. Per-book download
 * tasks live in cachedLists: putCatalog builds one from a catalog, and the button, page and task
 * checks read it back. getValidTask drops expired tasks unless ignoreExpiry is set.
 * getDownloadButtonText combines chapter statuses, page readiness, buy info and task state to pick
 * a label. The file checks look for chapter files under the hash-directory layout and under the
 * flat chapter cache path.
 */
package app.novel.download;

import android.content.Context;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import app.ad.inner.union.stats.UbcUtils;
import app.novel.download.ChapterItem;

import app.reader.ReaderManager;
import app.reader.callback.ReaderListener;
import app.data.model.CachedList;
import app.novel.toast.ToastHelper2;
import novel.core.lib.reader.ChapterTailAdData;
import app.novel.reader.NovelFileUtils;
import ad.response.CatalogItem;
import ad.response.DownloadBuyInfo;

public abstract class NovelDownloadManager {
    public static String TAG = "NovelDownloadDataManager";
    /**
     * Replaced only by non-null lists through setChapterList; addChapter appends to it while no
     * current book is set.
     */
    public static volatile ArrayList<ChapterItem> chapterList = new ArrayList<>();
    public static Map<String, ChapterItem> chapterById = new ConcurrentHashMap<>();
    public static volatile HashMap<String, ArrayList<ChapterItem>> chaptersByBook = new HashMap<>();
    public static volatile ArrayList<ChapterItem> downloadQueue = new ArrayList<>();
    /** The checked chapters that must be bought before they can be downloaded. */
    public static volatile ArrayList<ChapterItem> needPayItems = new ArrayList<>();
    /**
     * An empty value means no current book, which is what lets addChapter append.
     */
    public static volatile String currentBookId = "";
    /**
     * Keyed by book id and filled by putCatalog; getValidTask removes entries once they are
     * expired.
     */
    public static HashMap<String, CachedList> cachedLists = new HashMap<>();
    /**
     * Read by getCachedExists; a book with no entry counts as false.
     */
    public static HashMap<String, Boolean> existsCache = new HashMap<>(0);
    public static Runnable pendingCallback = null;
    public static volatile int downloadState = 0;
    public static int maxRetry = 10;
    public static DefaultChapterItem defaultItem = new DefaultChapterItem();
    /**
     * When true, getValidTask returns a stored task even if it has expired.
     */
    public static boolean ignoreExpiry;
    public static volatile CountDownLatch loadLatch = null;
    public static ChapterHolder currentChapter = null;
    public static void onCacheUpdated(boolean ready, final String bookId) {

    }
    public static void addReaderListener(String pageId, ReaderListener listener) {
    }
    /**
     * Example: statuses [4, 2] with page 1 loaded give the free label. A status 3 chapter priced 5
     * with balance 10 gives the pay label, or its "whole" variant when the task state is 1. The
     * same chapter with balance 5 gives the charge-pay label.
     */
    public static String getDownloadButtonText(Context context, ArrayList<ChapterItem> chapters, String bookId, DownloadBuyInfo book) {
        // 检查参数有效性
        if (chapters == null || chapters.size() < 1) {
            return context.getResources().getString(R.string.novel_download_list_vip_btn_no_chapters);
        }

        // 检查缓存状态
        CachedList cache = cachedLists.get(bookId);
        // Status 2 chapters count as free only when the book's cached list is on page 1.
        boolean pageAvailable = cache != null && cache.page == 1;

        // 检查所有章节是否都可以免费下载
        boolean allChaptersFree = true;
        for (ChapterItem chapter : chapters) {
            // Status 4 chapters never block the free label.
            if (chapter.status == 4) {
                continue;
            }

            // 状态为 3 且价格为 0 时跳过
            if (chapter.status == 3 &&
                    book != null &&
                    book.chapterDetail != null &&
                    book.chapterDetail.needPayChargeBeans == 0) {
                continue;
            }

            // 状态大于 2，或状态为 2 但页面不可用，则不是所有章节都免费
            if (chapter.status > 2 ||
                    (chapter.status == 2 && !pageAvailable)) {
                allChaptersFree = false;
                break;
            }
        }

        // 如果所有章节都免费，返回免费下载按钮文本
        if (allChaptersFree) {
            return context.getResources().getString(R.string.novel_download_list_vip_btn_free_download);
        }

        // 获取当前书籍的缓存任务
        CachedList task = getValidTask(bookId);
        boolean isTaskCompleted = task != null && task.state == 1;

        // 根据收费类型返回不同的按钮文本
        if (book != null) {
            int chapterPrice = (book.chapterDetail != null) ? book.chapterDetail.needPayChargeBeans : 0;
            int remainingBalance = book.chargeBeans;

            // 价格大于 0 且 chargeBeans 大于价格
            if (chapterPrice > 0 && remainingBalance > chapterPrice) {
                return context.getResources().getString(isTaskCompleted ? R.string.novel_download_list_vip_btn_pay_download_whole : R.string.novel_download_list_vip_btn_pay_download);
            }
            // 价格大于 0 的其他情况
            else if (chapterPrice > 0) {
                return context.getResources().getString(isTaskCompleted ? R.string.novel_download_list_vip_btn_charge_pay_download_whole : R.string.novel_download_list_vip_btn_charge_pay_download);
            }
        } else {
            // 购买信息为空时显示加载中
            return context.getResources().getString(R.string.novel_download_list_vip_btn_loading);
        }
        
        // Reached when a non-free chapter exists but the price is 0 or chapterDetail is null.
        return "";
    }
    public static ArrayList<ChapterItem> getChapterList() {
        // setChapterList never assigns null, so this returns the current list.
        if (chapterList != null) return chapterList;
        return null;
    }
    /**
     * A non-empty currentPageKey is used directly as the chapter id. Otherwise the reader's id is
     * used: "123|456" becomes "456", and a value without exactly one '|' is used whole. The toast
     * shows only when the flat chapter file exists.
     */
    public static void showOpenReaderToast(Context context, final String bookId, String currentPageKey) {
        String chapterId = currentPageKey;

        // 如果当前页面键为空，从阅读管理器获取
        if (TextUtils.isEmpty(currentPageKey)) {
            ReaderManager readerManager = ReaderManager.getInstance(context);
            chapterId = readerManager.getBookId();

            // 按“|”分隔为两段时取第二段
            String[] parts = chapterId.split("\\|");
            if (parts.length == 2) {
                chapterId = parts[1];
            }
        }

        // 如果章节文件存在，显示Toast提示
        if (isChapterFileExists(bookId, chapterId)) {
            ToastHelper2.makeText(UbcUtils.getContext(), R.string.novel_download_chapter_open_reader_toast).show(false);
        }
    }
    public static boolean isCurrentBook(String bookId) {
        // Comparison ignores case, so "ABC" matches "abc"; an empty value on either side gives
        // false.
        return !TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(currentBookId) && bookId.equalsIgnoreCase(currentBookId);
    }
    public static boolean hasCurrentBook() {
        return !TextUtils.isEmpty(currentBookId);
    }

    /**
     * 检查文件是否存在
     */
    public static boolean fileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) return false;

        // Any exception while building or probing the File is reported as a missing file.
        try {
            File file = new File(filePath);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean hasLocalCache(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return false;
        }

        // 先检查书籍目录，再检查章节缓存路径
        if (ChapterTailAdData.isDirExists(ChapterTailAdData.getDirFile(bookId))) {
            return true;
        }
        return fileExists(ChapterTailAdData.getChapterCachePath(bookId));
    }
    /**
     * Checks two layouts. For book "42" and chapter "7", it first looks for <gid dir>/<hash of
     * "7">/7.txt, then for <cache path of 42>/7. A non-numeric bookId makes parseLong throw; the
     * exception is printed and the flat path is still checked.
     */
    public static boolean isChapterDownloaded(String bookId, String chid) {
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chid)) return false;
        try {
            // 先检查按哈希分目录的章节文件
            final String path = NovelFileUtils.getGidDir(Long.parseLong(bookId));
            String hashName = NovelFileUtils.chapterHashIndex(chid);
            String hashNamePath = path + File.separator + hashName + File.separator + chid + ".txt";

            if (fileExists(hashNamePath)) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 否则检查默认章节路径
        return fileExists(buildChapterPath(bookId, chid));
    }
    /**
     * Unlike isChapterDownloaded, this checks only the flat cache path.
     */
    public static boolean isChapterFileExists(String bookId, String chapterId) {
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) return false;

        // 使用统一的方法检查
        return fileExists(buildChapterPath(bookId, chapterId));
    }
    public static String buildChapterPath(String bookId, String chapterId) {
        // The empty result makes fileExists return false for callers.
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) return "";

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ChapterTailAdData.getChapterCachePath(bookId)).append(File.separator).append(chapterId);
        return stringBuilder.toString();
    }
    /**
     * Only status 3 chapters are collected. Statuses [3, 1, 3] with ids a, b, c give "a|c"; no
     * such chapters give "".
     */
    public static String joinChapterIds(ArrayList<ChapterItem> chapters) {
        String result = "";

        // 收集状态为 3 的章节ID
        for (ChapterItem chapter : chapters) {
            if (chapter.status == 3) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(result).append(chapter.chapterId).append("|");
                result = stringBuilder.toString();
            }
        }

        // 移除末尾的分隔符
        return !TextUtils.isEmpty(result) ? result.substring(0, result.length() - 1) : result;
    }
    public static boolean isDownloadable(ChapterItem chapter) {
        if (chapter == null) return false;

        // 状态为 5 至 9 时不可下载
        return chapter.status != 5 &&
                chapter.status != 6 &&
                chapter.status != 7 &&
                chapter.status != 8 &&
                chapter.status != 9;
    }

    /**
     * Unlike getValidTask, this reads the map directly, so an expired task still counts.
     */
    public static boolean isPageReady(String bookId) {
        if (cachedLists != null && !TextUtils.isEmpty(bookId)) {
            CachedList cache = cachedLists.get(bookId);
            return cache != null && cache.page == 1;
        }

        return false;
    }
    public static boolean isTaskCompleted(String bookId) {
        if (TextUtils.isEmpty(bookId) || cachedLists == null) return false;

        // Uses the expiry-filtered lookup, so an expired task reports false.
        CachedList task = getValidTask(bookId);
        if (task == null) return false;

        return task.state == 1;
    }
    public static CachedList getValidTask(String bookId) {
        // 检查参数有效性
        if (TextUtils.isEmpty(bookId) || cachedLists == null || cachedLists.size() <= 0)
            return null;

        // 获取任务
        CachedList task = cachedLists.get(bookId);
        if (task == null) return null;

        // 如果设置了忽略过期，直接返回任务
        if (ignoreExpiry) return task;

        // 检查任务是否过期
        if (task.isExpired()) {
            // Removing the task means later calls return null without checking expiry again.
            cachedLists.remove(bookId);
            return null;
        }

        return task;
    }

    public static void setChapterList(ArrayList<ChapterItem> mChapterList) {
        // A null argument is ignored, so chapterList stays non-null.
        if (mChapterList != null) chapterList = mChapterList;
    }
    public static void addChapter(ChapterItem chapter) {
        // Appends only while no current book is set; otherwise the chapter is dropped.
        if (chapter != null && !hasCurrentBook()) chapterList.add(chapter);
    }
    public static boolean getCachedExists(String bookId) {
        if (!TextUtils.isEmpty(bookId) && existsCache != null && existsCache.containsKey(bookId))
            return NovelDownloadManager.existsCache.get(bookId);
        return false;
    }
    /**
     * Keeps a book's catalog as its download task, the list the download screen shows: one
     * chapter row per catalog entry, free chapters (type 1) to download and the others (status
     * 3) to buy first, in groups of pageSize.
     */
    public static CachedList putCatalog(String bookId, List<CatalogItem> catalog, int pageSize) {
        CachedList task = new CachedList();
        task.entries = new ArrayList<>();
        // A null catalog yields an empty task with total 0.
        for (int i = 0; catalog != null && i < catalog.size(); i++) {
            CatalogItem item = catalog.get(i);
            ChapterItem chapter = new ChapterItem();
            chapter.cid = chapter.key = item.getCid();
            // its file is looked up by the part of a "gid|cid" id after '|' (isChapterFileExists)
            chapter.id = chapter.chapterId = item.getCid().substring(item.getCid().lastIndexOf('|') + 1);
            chapter.chapterName = chapter.title = item.getTitle();
            chapter.type = item.isFree() ? 1 : 2;
            // Status 3 is what getDownloadButtonText treats as paid and what joinChapterIds
            // collects.
            chapter.status = item.isFree() ? 1 : 3;
            chapter.position = i;
            task.entries.add(chapter);
        }
        task.pageSize = pageSize;
        task.total = task.entries.size();
        // Page 1 makes isPageReady true and lets status 2 chapters count as free.
        task.page = 1;
        task.loaded = true;
        task.loadedAt = System.currentTimeMillis();
        // Replaces any earlier task for the same book.
        cachedLists.put(bookId, task);
        return task;
    }

    /**
     * An empty id leaves the map unchanged.
     */
    public static void removeTask(String bookId) {
        if (TextUtils.isEmpty(bookId)) return;
        if (cachedLists != null) cachedLists.remove(bookId);
    }
}
