/*
 * Converts between stored book records and BookRequest entries through one lazily created shared
 * instance. findEntry turns an id into a gid, queries the database, and builds an entry per
 * record: toEntry when sourceType is 1, buildFromDownload otherwise. It returns the first non-null
 * result. saveEntry, updateEntry and removeDownload key records by the negated FileUtils2 hash of
 * the entry id, so a record written by one can be found or removed by the others. applyPlugin lets
 * a registered listener replace a request.
 */
package novel.sdk.core.module.reader.main.bookshelf;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import app.novel.book.NovelUtils;
import platform.runtime.host.bridge.model.BookRecord;

import java.io.File;
import java.util.ArrayList;

import novel.sdk.core.book.DownloadEntry;
import novel.sdk.core.book.FileUtils2;
import novel.sdk.core.book.record.NovelRecord;
import app.novel.model.OnlineBookInfo;
import novel.sdk.core.module.ui.toast.NovelToast;
import novel.sdk.core.module.util.book.id.convert.BookIdConverter;
import novel.sdk.core.request.BookRequest;
import novel.sdk.core.request.ReaderEventListener;
import app.discovery.novel.DownloadManager;
import novel.sdk.core.service.manager.db.ChapterListFragment;
import novel.sdk.core.text.format.AdDownloadInfo;

public class NovelEntryManager {  //单例类
    public static NovelEntryManager sInstance;

    /**
     * The unlocked null check skips the lock once the instance exists. The second check inside the
     * lock keeps two racing threads from each creating one.
     */
    public static NovelEntryManager getInstance() {
        if (sInstance == null) {
            synchronized (NovelEntryManager.class) {
                if (sInstance == null) {
                    sInstance = new NovelEntryManager();  //单例模式
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the first non-null record for the gid derived from bookId, or null when the query is
     * empty or every element is null.
     */
    public OnlineBookInfo findRecord(String bookId) {//通过Id找小说数据
        long gid = BookIdConverter.toGid(bookId);//计算gid
        ArrayList<OnlineBookInfo> recordList = ChapterListFragment.getDatabase().queryByBookId(gid);//查询gid对应的所有小说
        int size = recordList.size();
        OnlineBookInfo record = null;
        if (size > 0) {
            for (int i = 0; i < recordList.size(); i++) {//遍历查询结果
                record = recordList.get(i); //获取OnlineBookInfo
                if (record != null) {
                    return record;
                }
            }
        }
        return record;
    }

    /**
     * Reads the database record's sourceType, not the one on any record the caller holds. toEntry
     * and toEntryFromRecord use this to pick sourceType 1 for stored 0 or 1, and 2 otherwise.
     */
    public boolean isLocalCopy(long gid) {  //判断gid对应记录的sourceType是否为1或0
        BookRecord record = ChapterListFragment.getDatabase().findByKey(gid);
        if (record == null) {
            return false;  //如果没有找到记录，返回false
        } else {
            return record.sourceType == 1 || record.sourceType == 0;
        }
    }

    /**
     * Stops at the first record that yields a request. If an exception escapes the loop, it
     * returns null, because res is still null whenever the loop has moved past a record.
     */
    public BookRequest findEntry(String entry) {
        long gid = BookIdConverter.toGid(entry);
        ArrayList<OnlineBookInfo> recordList = ChapterListFragment.getDatabase().queryByBookId(gid);
        BookRequest res = null;
        try {
            if (recordList.size() > 0) {
                for (int i = 0; i < recordList.size(); i++) {
                    OnlineBookInfo record = recordList.get(i);
                    if (record.sourceType == 1) {  //根据sourceType进行分发：1->toEntry(record);
                        res = toEntry(record);
                    } else {
                        res = buildFromDownload(record);  //其他 -> buildFromDownload(record);
                    }
                    if (res != null) {
                        return res;
                    }
                }
            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * With no registered listener the request passes through unchanged; otherwise the listener's
     * return value replaces it.
     */
    public BookRequest applyPlugin(BookRequest res) {
        ReaderEventListener listener = FileUtils2.getListener();
        if (listener != null) {
            res = listener.onBookRequest(res);
        }
        return res;
    }

    /**
     * Treats record.currentChapter as a file path. It returns an entry only when external storage
     * is mounted and that path is an existing, readable regular file. Otherwise it shows a
     * no-sdcard or init-failure toast and returns null.
     */
    public final BookRequest buildFromDownload(OnlineBookInfo record) {
        Context c = NovelUtils.getContext();
        File newSource = new File(record.currentChapter);
        NovelToast toast;
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {//sd卡是否挂载
            toast = NovelToast.makeText(c.getApplicationContext(),
                    R.string.novel_common_no_sdcard).setDuration(2);
        } else {
            if (newSource.exists() && newSource.isFile()
                    && newSource.canRead()) {
                DownloadEntry res = new DownloadEntry(String.valueOf(record.gid),
                        AdDownloadInfo.formatName(record.novelName), record.sourceType,
                        record.cacheKey, record.sourceUrl,
                        Uri.fromFile(newSource).getPath(),
                        record.fileLength, record.downloadId);
                res.extraInfo = record.extraInfo;
                res.progress = record.getProgress();
                res.extra = res.buildExtra();
                return res;
            }
            toast = NovelToast.makeText(c.getApplicationContext(),
                    R.string.novel_init_fail).setDuration(2);
        }
        toast.show(false);
        return null;
    }

    /**
     * Type 4 entries return without writing anything. Other entries are keyed by the negated hash
     * of the id: a hash of 12345 gives gid -12345, the same key removeDownload deletes.
     */
    public void saveEntry(BookRequest entry) {
        if(entry==null) return;
        long gid = -1;//定义gid
        if (entry.type != 4) {
            gid = -FileUtils2.hashUrl(entry.id);//通过id->hash->负数
        }
        if (entry.type != 4) {
            OnlineBookInfo record = new OnlineBookInfo();
            record.gid = gid;//放入
            record.novelName = entry.name;
            record.downloadId = -1;
            // Saved records get sourceType 2 and downloadId -1 whatever the entry's own type.
            record.sourceType = 2;
            record.progress = entry.progress;
            record.contentType = 1;
            if (entry instanceof DownloadEntry) {
                DownloadEntry download = (DownloadEntry) entry;
                record.author = download.author;
                record.coverUrl = download.coverUrl;
            }
            DownloadManager.getInstance(NovelUtils.getContext()).saveTask(record, true);//放进数据库
        }
    }

    /**
     * Looks the record up under the positive hash but always writes it back under the negated one.
     * An existing record only has its gid replaced. A missing one is rebuilt from the entry's id,
     * name, sourceUrl and extra. Type 4 entries use gid -1, so they are looked up under key 1.
     */
    public void updateEntry(BookRequest entry) {
        long gid = entry.type != 4 ? -FileUtils2.hashUrl(entry.id) : -1;
        OnlineBookInfo record = ChapterListFragment.getDatabase().findByKey(Math.abs(gid));
        if (record != null) {
            record.gid = gid;
        } else {
            DownloadEntry download = new DownloadEntry(entry.id, entry.name, 1, null, entry.sourceUrl);
            // Fills the DownloadEntry fields that are copied into the new record below.
            download.applyExtra(entry.extra);
            record = new OnlineBookInfo();
            record.gid = gid;
            record.novelName = entry.name;
            record.latestChapter = download.latestChapter;
            record.sourcePath = download.sourcePath;
            record.coverUrl = download.coverUrl;
            record.extraInfo = download.extraInfo;
            record.author = download.author;
            record.sourceType = 2;
        }
        ChapterListFragment.getDatabase().insertRecord(record);//添加到数据库
    }

    /**
     * Uses the same negated-hash key as saveEntry. Returns false without calling the download
     * manager when the entry is null or its id is empty.
     */
    public boolean removeDownload(BookRequest entry) {//移除下载任务
        if (entry != null && !TextUtils.isEmpty(entry.id)) {
            return DownloadManager.getInstance(NovelUtils.getContext()).removeTask(
                    -FileUtils2.hashUrl(entry.id));
        }
        return false;
    }

    /**
     * Builds the entry from the record's sourcePath, sourceUrl, bookmark and status. sourceType
     * comes from a fresh database check by gid, not from record.sourceType.
     */
    public BookRequest toEntry(OnlineBookInfo record) {
        String id = String.valueOf(record.gid);
        String title = AdDownloadInfo.formatName(record.novelName);
        int sourceType = isLocalCopy(record.gid) ? 1 : 2;
        String cacheKey = record.cacheKey;
        String sourcePath = record.sourcePath;
        String author = record.author;
        String coverUrl = record.coverUrl;
        String chapter = record.latestChapter;
        long updateTime = record.mUpdateTime;
        DownloadEntry entry = new DownloadEntry(id, title, sourceType, cacheKey,
                record.sourceUrl, sourcePath, null, null,
                author, coverUrl, chapter, updateTime);
        entry.extraInfo = record.extraInfo;
        entry.progress = record.getProgress();
        entry.extra = entry.buildExtra();
        entry.bookmark = record.bookmark;
        entry.status = record.status;
        return entry;
    }

    /**
     * Unlike toEntry, uses currentChapter as the source path and passes sourceUrl only when
     * cacheKey is empty. It sets currentChapter and does not copy bookmark or status.
     */
    public BookRequest toEntryFromRecord(NovelRecord record) {
        String id = String.valueOf(record.gid);
        String title = AdDownloadInfo.formatName(record.novelName);
        int sourceType = NovelEntryManager.getInstance().isLocalCopy(
                record.gid) ? 1 : 2;
        String cacheKey = record.cacheKey;
        String sourcePath = record.currentChapter;
        String author = record.author;
        String coverUrl = record.coverUrl;
        String chapter = record.latestChapter;
        long updateTime = record.mUpdateTime;
        //构造BookRequest
        DownloadEntry entry = new DownloadEntry(id, title, sourceType, cacheKey,
                TextUtils.isEmpty(cacheKey) ? record.sourceUrl : null, sourcePath, null, null,
                author, coverUrl, chapter, updateTime);
        entry.extraInfo = record.extraInfo;
        entry.progress = record.getProgress();
        entry.extra = entry.buildExtra();
        entry.currentChapter = record.getCurrentChapter();
        return entry;
    }
}
