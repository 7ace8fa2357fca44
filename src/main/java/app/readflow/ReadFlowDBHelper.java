/*
 * Keeps per-account reading durations for each book as a JSON array stored in the book record's
 * autoBuy field. Each entry holds account, new_duration, history_duration and write_to_db_time.
 * updateReadDurationInDb adds a session's time to the current account's entry, first folding
 * new_duration into history_duration when the last write lies before a week boundary.
 * updateReadDurationInDbWhenUploadSucceed folds new_duration into history_duration for the current
 * account across the stored books. The account id lives in userId, filled by loadUserId, and
 * getInstance supplies a lazily created shared helper.
 */
package app.readflow;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.action.model.ActionIntentVersion;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.loader.request.TaskWrapper;
import app.book.db.SearchBoxDownloadDao;
import app.novel.detail.NovelLog;
import app.core.novel.feature.task.base.NovelUtils;
import ad.response.OnlineBookInfo;

/**
 * readflow阅读时长在db中的读写与上传
 */
public class ReadFlowDBHelper {

    /**
     * Shared helper created by getInstance. releaseInstance sets it back to null so the next
     * getInstance builds a new one.
     */
    public static volatile ReadFlowDBHelper instance;
    /**
     * Account id compared with each entry's account field; null until loadUserId runs.
     */
    public String userId;


    /**
     * 上传成功后，将db中每本书当前账号的new_duration累加到history_duration并清零
     */
    public void updateReadDurationInDbWhenUploadSucceed() {
        OnlineBookInfo onlineBookInfo;
        // The list from getPendingDownloads is extended in place with the book entries, and each
        // item is then rewritten and saved.
        List<OnlineBookInfo> booksDb = SearchBoxDownloadDao.getInstance().getPendingDownloads();
        booksDb.addAll(SearchBoxDownloadDao.getInstance().listBookEntries() );
        for (int i = 0; i < booksDb.size(); i++) {
            onlineBookInfo = booksDb.get(i);
            // A null item ends the whole pass, so books after it keep their durations unfolded.
            if (onlineBookInfo == null) {
                return;
            }
            String durationBookInfo = onlineBookInfo.autoBuy;

            try {
                // The array is rebuilt entry by entry, so an empty autoBuy is saved as an empty
                // JSON array text.
                JSONArray durationArr = new JSONArray();
                if (!TextUtils.isEmpty(durationBookInfo)) {
                    JSONArray oldDurationArr = new JSONArray(durationBookInfo);
                    // Declared outside the entry loop, so a later matching entry that lacks a key
                    // reuses the value read from an earlier match.
                    long newDuration = 0;
                    long historyDuration = 0;
                    JSONObject durationObj;
                    for (int j = 0; j < oldDurationArr.length(); j++) {
                        durationObj = oldDurationArr.getJSONObject(j);
                        String uid = durationObj.optString("account");
                        if (userId == null) {
                            loadUserId();
                        }
                        // Concatenation turns the id into a string even when userId is null, so
                        // the comparison always gets a string.
                        if (TextUtils.equals(userId + "", uid)) {
                            if (durationObj.has("history_duration")) {
                                historyDuration = durationObj.getLong("history_duration");
                            }
                            if (durationObj.has("new_duration")) {
                                newDuration = durationObj.getLong("new_duration");

                            }
                            // For example, history 100 and new 30 become history 130 and new 0.
                            durationObj.put("history_duration", historyDuration + newDuration);
                            durationObj.put("new_duration", 0);
                        }
                        durationArr.put(durationObj);
                    }
                }

                // durationBookInfo is only replaced once the whole array is built, so on a
                // JSONException the original autoBuy text is saved back.
                durationBookInfo = durationArr.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onlineBookInfo.autoBuy = durationBookInfo;
            NovelLog.logDebug("ReadFlowDBHelper", "updateReadDurationInDbWhenUploadSucceed:update bookinfo in db after upload successfully,gid=：" + onlineBookInfo.gid + "autobuy=" + onlineBookInfo.autoBuy);
            SearchBoxDownloadDao.getInstance().saveItem(onlineBookInfo);
        }
    }

    /**
     * Fills userId from the UbcUtils key; both update methods match entries against it.
     */
    public final void loadUserId() {
        new ActionIntentVersion();
        new ActionIntentVersion();
        userId = UbcUtils.getUbcKey();
    }

    /**
     * 将读取到的时长更新到db
     *
     * @param duration 读到的时长
     * @param gid      书籍id
     */
    public void updateReadDurationInDb(long duration, long gid) {
        NovelLog.logDebug("ReadFlowDBHelper", "enter updateReadDurationInDb:ready to update new_duration and history_duration in db" + duration);

        // Negative gids are ignored, and nothing is written.
        if (gid < 0) return;
        // The account's id is loaded anew for each call, for the account match and any entry
        // added below.
        loadUserId();
        OnlineBookInfo onlineBookInfo = SearchBoxDownloadDao.getInstance().getOnlineItemById(gid);

        if (onlineBookInfo == null) {
            NovelLog.logDebug("ReadFlowDBHelper", "updateReadDurationInDb:book not in db!!!:gid=" + gid);

            // A book missing from the store gets a fresh record carrying only this gid; its empty
            // autoBuy leads to a single new entry below.
            onlineBookInfo = new OnlineBookInfo();
            onlineBookInfo.gid = gid;
        }
        String durationBookInfo = onlineBookInfo.autoBuy;

        try {
            boolean user_flag = false;
            // Entries for other accounts are copied unchanged. The matching entry is updated in
            // place before being copied.
            JSONArray durationArr = new JSONArray();
            //array size 可能为0 ，说明第一次写入db
            if (!TextUtils.isEmpty(durationBookInfo)) {
                JSONArray oldDurationArr = new JSONArray(durationBookInfo);
                JSONObject durationObj;
                for (int i = 0; i < oldDurationArr.length(); i++) {
                    durationObj = oldDurationArr.getJSONObject(i);
                    String uid = durationObj.optString("account");
                    //遍历db数据，判断uid是否存在于db中
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
                    if (TextUtils.equals(userId, uid)) {
                        //user in db
                        NovelLog.logDebug("ReadFlowDBHelper", "updateReadDurationInDb:user in db !uid:uid=" + userId);

                        user_flag = true;
                        long newDuration = 0;
                        long historyDuration = 0;

                        if (durationObj.has("new_duration")) {
                            newDuration = durationObj.getLong("new_duration");

                            Date lastWriteTime;
                            if (durationObj.has("write_to_db_time")) {
                                String lastWriteTimeStr = durationObj.getString("write_to_db_time");


                                //上次写入的时间
                                try {
                                    // The boundary is getWeekStart unless getDayOfWeek returns 7
                                    // for the last write, in which case it is getLastWeekStart. &&
                                    // binds tighter than ||, so exactly one of the two comparisons
                                    // applies.
                                    lastWriteTime = dateFormat.parse(lastWriteTimeStr);

                                    //上次写入时间早于阈值时，把new_duration并入history_duration后清零
                                    if (NovelUtils.getDayOfWeek(lastWriteTime) != 7
                                            && lastWriteTime.before(NovelUtils.getWeekStart().getTime())
                                            || NovelUtils.getDayOfWeek(lastWriteTime) == 7
                                            && lastWriteTime.before(NovelUtils.getLastWeekStart().getTime())) {

                                        if (durationObj.has("history_duration")) {
                                            historyDuration = durationObj.getLong("history_duration");
                                            durationObj.put("history_duration", historyDuration + newDuration);

                                        } else {//如果没有查到有效的历史时长，则将本次阅读时长作为历史时长
                                            durationObj.put("history_duration", newDuration);
                                        }
                                        // Zeroing the local copy means the new_duration written
                                        // below holds only this session. For example, new 40,
                                        // history 100 and duration 5 give history 140 and new 5.
                                        newDuration = 0;


                                    }
                                } catch (Exception e) {
                                    Log.e("ReadFlowDBHelper", "time parse error" + e.getMessage());

                                }
                            }
                        }

                        //累加本次阅读时长到new_duration
                        durationObj.put("new_duration", newDuration + duration);

                        // Entries without new_duration skip the fold, so history_duration is set
                        // to 0 here if it is still missing.
                        if (!durationObj.has("history_duration")) {
                            durationObj.put("history_duration", 0);
                        }

                        //将本次时间设置为write_to db time
                        String nowDate = NovelUtils.getTimestamp();

                        durationObj.put("write_to_db_time", nowDate);

                        //已登录用户累计时长超过60时，标记任务完成
                        if (!TextUtils.isEmpty(userId) && (durationObj.getLong("history_duration") + newDuration + duration) > 60) {
                            // The check adds history_duration, read after any fold, to the local
                            // newDuration and this duration. For example, history 50, new 8 and
                            // duration 5 give 63, which is above 60.
                            ReadFlowManager.getInstance().markTaskDone();
                        }
                    }
                    durationArr.put(durationObj);
                }
            }
            //如果用户不在db中，则直接将本次阅读时长写入db
            if (!user_flag) {
                NovelLog.logDebug("ReadFlowDBHelper", "updateReadDurationInDb:user not in db，newly add:uid=" + userId);

                JSONObject durationObj = new JSONObject();
                durationObj.put("account", userId);
                durationObj.put("history_duration", 0);
                durationObj.put("new_duration", duration);
                //将本次时间设置为write_to db time
                String nowDate = NovelUtils.getTimestamp();


                durationObj.put("write_to_db_time", nowDate);
                durationArr.put(durationObj);
            }

            // If anything above throws, durationBookInfo keeps the original autoBuy text, and only
            // gid and bookId change in what is saved.
            durationBookInfo = durationArr.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 存入db
        onlineBookInfo.gid = gid;
        // the update finds the record by its bookId (the gid under its other name)
        onlineBookInfo.bookId = gid;
        onlineBookInfo.autoBuy = durationBookInfo;
        NovelLog.logDebug("ReadFlowDBHelper", "updateReadDurationInDb:update bookinfo in db,gid=：" + onlineBookInfo.gid + "autobuy=" + onlineBookInfo.autoBuy);

        // Saves through updateBookType, passing the record's own chapterCount back with it.
        SearchBoxDownloadDao.getInstance().updateBookType(onlineBookInfo, onlineBookInfo.chapterCount);
    }

    //上传阅读总时长
    public synchronized void uploadReadSum(boolean isFrequency, int predictRules) {
        // Submits a calculator task and a filter task that share this helper, then calls cancel on
        // the wrapper. Because the method is synchronized, concurrent calls build their chains one
        // at a time.
        new TaskWrapper("upload_read_sum_in_db")
                .submit(false, new ReadDurationCalculator(this))
                .submit(false, new ReadDurationFilter(this, isFrequency, predictRules))
                .cancel();
    }

    /**
     * Only the shared reference is cleared; callers already holding this object keep using it.
     */
    public void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * The class lock is taken on every call, and the instance is created on first use; the inner
     * check repeats the outer one under the same lock.
     */
    public static ReadFlowDBHelper getInstance() {
        synchronized (ReadFlowDBHelper.class) {
            if (instance == null) {
                synchronized (ReadFlowDBHelper.class) {
                    if (instance == null) {
                        instance = new ReadFlowDBHelper();
                    }
                }
            }
            return instance;
        }
    }


    public ReadFlowDBHelper() {
        UbcUtils.getContext();
    }


}
