/*
 * Totals this week's reading time for the current user as one step of a background task. It merges
 * pending downloads with book-list entries and reads each book's autoBuy field as a JSON array of
 * per-account records. It then adds up the positive new_duration values whose write_to_db_time
 * passes a week-window test. The user id comes from the shared ReadFlowDBHelper and is loaded the
 * first time it is needed.
 */
package app.readflow;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.detail.NovelLog;
import app.book.db.SearchBoxDownloadDao;
import ad.response.OnlineBookInfo;
import app.core.novel.feature.task.base.NovelUtils;
import app.task.worker.TaskControl;
import app.ad.inner.loader.request.FutureHolder;
import app.ad.inner.loader.request.ImageTask;

/**
 * 阅读时长计算器
 * <p>
 * 遍历本地书籍和书单中的阅读记录，
 * 累计计算本周阅读总时长。
 */
public class ReadDurationCalculator extends ImageTask {

    public final ReadFlowDBHelper dbHelper;

    public ReadDurationCalculator(ReadFlowDBHelper dbHelper) {
        super();
        this.dbHelper = dbHelper;
    }

    /**
     * Sums new_duration over the current uid's entries in every local and book-list record,
     * counting only writes that fall in the week windows below. The total reaches the caller as a
     * one-element Object array in holder.control.data.
     */
    @Override
    public FutureHolder process(FutureHolder holder) {
        long totalDuration = 0;
        List<OnlineBookInfo> bookList = SearchBoxDownloadDao.getInstance().getPendingDownloads();
        // Book-list entries are appended to the list returned for pending downloads, so a book
        // found by both queries is counted twice.
        bookList.addAll(SearchBoxDownloadDao.getInstance().listBookEntries());

        for (int i = 0; i < bookList.size(); i++) {
            String extraJson = bookList.get(i).autoBuy;
            JSONArray accountArray = null;
            try {
                if (!TextUtils.isEmpty(extraJson)) {
                    accountArray = new JSONArray(extraJson);
                    for (int j = 0; j < accountArray.length(); j++) {
                        JSONObject itemObj = accountArray.getJSONObject(j);
                        String accountStr = itemObj.optString("account");
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
                        // Loads the user id lazily; the check repeats for each entry, but the load
                        // only runs while userId is still null.
                        if (dbHelper.userId == null) {
                            dbHelper.loadUserId();
                        }
                        if (TextUtils.equals(dbHelper.userId, accountStr)) {
                            NovelLog.logDebug("ReadFlowDBHelper", "uploadNewReadDuration:user in db,uid:" + "uid=" + dbHelper.userId);
                            if (itemObj.has("new_duration")) {
                                long durationVal = itemObj.getLong("new_duration");
                                if (durationVal > 0 && itemObj.has("write_to_db_time")) {
                                    String writeTimeStr = itemObj.getString("write_to_db_time");
                                    try {
                                        Date writeTime = dateFormat.parse(writeTimeStr);
                                        // The else branch counts an entry directly when it was not
                                        // written on day 7 but after the week start, or when it
                                        // was written on day 7 after last week's start. Example: a
                                        // write on day 3 after the week start is added at once.
                                        if ((!(NovelUtils.getDayOfWeek(writeTime) != 7
                                                && writeTime.after(NovelUtils.getWeekStart().getTime())))
                                                && (NovelUtils.getDayOfWeek(writeTime) != 7
                                                || !writeTime.after(NovelUtils.getLastWeekStart().getTime()))) {
                                            // Otherwise the entry counts only if today is day 7
                                            // and the write is after last week's start. Example: a
                                            // day-3 write from before this week's start is added
                                            // on day 7 and skipped on any other day.
                                            Date currentTimeDate = dateFormat.parse(NovelUtils.getTimestamp());
                                            if (NovelUtils.getDayOfWeek(currentTimeDate) == 7
                                                    && writeTime.after(NovelUtils.getLastWeekStart().getTime())) {
                                                totalDuration += durationVal;
                                            }
                                        } else {
                                            totalDuration += durationVal;
                                        }
                                    } catch (Exception e) {
                                        // A parse failure here drops only this entry; the loop
                                        // goes on with the next account record.
                                        NovelLog.logError("ReadFlowDBHelper", "time parse error" + e.getMessage());
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Malformed JSON in one book's autoBuy ends the scan of that book only, and the
                // outer loop moves to the next book.
                e.printStackTrace();
            }
        }

        Object[] dataArr = {totalDuration};
        TaskControl task = holder.control;
        // When holder.control is null, the total is thrown away but the holder is still returned.
        if (task != null) {
            task.data = dataArr;
        }
        return holder;
    }
}
