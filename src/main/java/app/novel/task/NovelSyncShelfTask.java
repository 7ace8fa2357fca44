/*
 * Syncs the local bookshelf with the server. It sends each shelved book's id and last-read
 * position and parses the reply into a BookListResult of followed books plus optional preset
 * recommendations. buildParams turns the ReadProgress list from the constructor into one JSON
 * "data" parameter, or sends delall when the list is null or empty. createParser returns the task
 * itself, so parse reads recommendations from novel -> syncshelf -> preset and the followed books
 * from the extra items.
 */
package app.novel.task;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.anim.layer.AdViewFactory;
import app.novel.detail.NovelLog;
import ad.response.BookListResult;
import ad.response.OnlineBookInfo;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.Placeholder;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;

public class NovelSyncShelfTask extends NovelBaseTask<BookListResult> implements ResponseParser<BookListResult> {

    public boolean needPreset = false;
    public String fromAction = "";

    public final List<ReadProgress> shelfItems;

    public NovelSyncShelfTask(List<ReadProgress> items, boolean needPreset, String fromAction) {
        super("syncshelf", AdCodes.CODE_SYNC_SHELFT);
        shelfItems = items;
        this.needPreset = needPreset;
        this.fromAction = fromAction;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        // Stays empty if building the JSON throws, so a failed build still sends a "data"
        // parameter with an empty value.
        String data = "";
        try {
            JSONObject info = new JSONObject();
            if (shelfItems != null && !shelfItems.isEmpty()) {
                StringBuilder gids = new StringBuilder();
                JSONObject progress = new JSONObject();
                for (ReadProgress item : shelfItems) {
                    String gid = item.bookId;
                    // Items without a book id are left out of both gids and progress.
                    if (TextUtils.isEmpty(gid)) {
                        continue;
                    }
                    gids.append(gid);
                    gids.append('_');
                    // Each book id maps to a two-element array: the last read chapter id, then the
                    // chapter number as a string.
                    JSONArray info_progress = new JSONArray();
                    info_progress.put(item.lastReadChapterId);
                    String chapterNo = "0";
                    // the chapter number sits between ':' and '_'
                    if (!TextUtils.isEmpty(item.lastReadChapterName)) {
                        int start = item.lastReadChapterName.indexOf(":") + 1;
                        int end = item.lastReadChapterName.indexOf("_");
                        // For a name like "x:12_y", start is 2 and end is 4, giving "12". A name
                        // without ':' makes start 0, so the default "0" is kept.
                        if (start > 0 && end >= 0 && start <= end) {
                            chapterNo = item.lastReadChapterName.substring(start, end);
                            try {
                                // The parse only validates the slice. Text that is not an integer,
                                // including an empty slice from "a:_", falls back to "0", and the
                                // string itself is what gets sent.
                                Integer.parseInt(chapterNo);
                            } catch (NumberFormatException e) {
                                chapterNo = "0";
                            }
                        }
                    }
                    info_progress.put(chapterNo);
                    progress.put(gid, info_progress);
                }
                // Removes the trailing separator, so ids "1" and "2" become "1_2"; the check
                // guards against a shelf where every id was empty.
                if (gids.length() > 0) {
                    gids.deleteCharAt(gids.length() - 1);
                }
                info.put("gids", gids.toString());
                info.put("progress", progress);
            } else {
                // A null or empty shelf is sent as delall=1 with no gids or progress.
                info.put("delall", 1);
            }
            if (needPreset) {
                info.put("need_preset", true);
            }
            if (!TextUtils.isEmpty(fromAction)) {
                info.put("fromaction", fromAction);
            }
            data = info.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
        params.add(new RequestParam<String>("data", data));
        return params;
    }

    @Override
    public ResponseParser<BookListResult> createParser() {
        return this;
    }

    @Override
    public BookListResult parse(ApiResponse response, ResponseData extra) {
        // Both the response and extra are required, and without either nothing is parsed.
        if (response == null || extra == null) {
            return null;
        }

        BookListResult result = new BookListResult();
        List<OnlineBookInfo> followResults = new ArrayList<>();
        JSONObject jsonObject = response.json;
        JSONObject nbook;
        JSONObject syncshelf;
        if (jsonObject != null && (nbook = jsonObject.optJSONObject("novel")) != null
                && (syncshelf = nbook.optJSONObject("syncshelf")) != null ) {
            JSONArray recArray = syncshelf.optJSONArray("preset");
            if (recArray != null) {
                for (int i = 0; i < recArray.length(); i++) {
                    try {
                        // Each preset entry is parsed on its own. An entry that throws, including
                        // one that is not a JSONObject, is logged and skipped so the others are
                        // kept.
                        OnlineBookInfo info = app.anim.layer.util.AdTarget.parseBookInfo((JSONObject) recArray.get(i));
                        followResults.add(info);
                    } catch (Exception e1) {
                        NovelLog.logException(e1);
                    }
                }
                // recommends is set only when a preset array exists, even if every entry in it
                // failed.
                result.recommends = followResults;
            }

        }

        // Followed books come from extra.items rather than response.json. When that list is null,
        // parse returns null even if recommendations were found.
        List<JSONObject> list = extra.items;
        if (list != null) {
            List<OnlineBookInfo> followsList = null;
            OnlineBookInfo info;
            followsList = new ArrayList<>();
            for (JSONObject item : list) {
                info = app.anim.layer.util.AdTarget.parseBookInfo(item);
                // Items that parse to null are dropped, and each kept book is stamped with this
                // reply's response time.
                if (info != null) {
                    if (DEBUG) {
                        Log.d("NovelFollowTask", info.toString());
                    }
                    info.responseTime = response.responseTime;
                    followsList.add(info);
                }
            }
            result.items = followsList;

            Placeholder holder = extra.placeholder;
            int totalCount = extra.count;
            return result;
        }

        return null;
    }


}
