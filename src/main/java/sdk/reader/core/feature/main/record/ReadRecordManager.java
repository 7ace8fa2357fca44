package sdk.reader.core.feature.main.record;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ad.response.ReadRecord;

import ad.response.OnlineBookInfo;
import app.book.db.SearchBoxDownloadDao;

/**
 * The read records: the shelf's and the recently read books that have been read (a read time),
 * each once. A book is hidden from the records while it is not on the shelf (type 2).
 */
public final class ReadRecordManager {
    private static final ReadRecordManager INSTANCE = new ReadRecordManager();

    public static ReadRecordManager getInstance() {
        return INSTANCE;
    }

    public List<ReadRecord> getReadRecords(Context context) {
        SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
        List<OnlineBookInfo> books = new ArrayList<>(dao.listBookEntries());
        books.addAll(dao.getRecentBooks(Integer.MAX_VALUE));
        List<ReadRecord> records = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        for (OnlineBookInfo book : books) {
            if (book.fetchTime <= 0L || seen.contains(book.gid)) {
                continue;
            }
            seen.add(book.gid);
            ReadRecord record = new ReadRecord();
            record.gid = book.gid;
            record.type = book.chapterCount;
            record.progress = book.progress;
            record.coverUrl = book.coverUrl;
            record.bookName = book.novelName;
            record.hasUpdate = book.status == 1;
            record.lastReadTime = book.fetchTime;
            records.add(record);
        }
        return records;
    }

    public boolean isHidden(long gid) {
        OnlineBookInfo book = SearchBoxDownloadDao.getInstance().getOnlineItemById(gid);
        return book != null && book.chapterCount == 2;
    }
}
