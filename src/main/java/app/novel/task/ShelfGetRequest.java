/*
 * Builds the "shelfget" request that syncs the bookshelf and parses its reply, with the task
 * acting as its own parser. buildParams packs need_preset, lastsynctime and optional fromaction
 * into one JSON "data" parameter. parse first reads the novel.shelfget block for the pay pop-up
 * banner, sync timestamp, preset recommendations and deleted ids, then turns data.items into
 * OnlineBookInfo entries. Both methods share the NOVEL_SP_BOOK_SHELF preferences: parse stores the
 * server sync time that a later buildParams sends back. A result is returned only when data.items
 * is present.
 */
package app.novel.task;

import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;

import app.core.novel.feature.task.base.RequestParam;
import android.text.TextUtils;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.detail.NovelLog;
import app.novel.shelf.tab.BookShelfManager;
import app.data.model.PayPopUpConfig;
import app.animation.json.BlurUtil;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;
import app.novel.ad.AdAuthHelper;
import ad.response.BookListResult;
import ad.response.OnlineBookInfo;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.Placeholder;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.anim.layer.AdViewFactory;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.provider.util.StringUtils2;

/**
 * 书架接口请求
 * 用于获取书架的状态数据
 */

public class ShelfGetRequest extends NovelBaseTask<BookListResult> implements ResponseParser {
    /**
     * Sent as need_preset, 1 when true and 0 when false.
     */
    public boolean needPreset = false;
    /**
     * When true, lastsynctime is sent empty instead of the stored sync time.
     */
    public final boolean skipSyncTime;
    /**
     * Added to the request as fromaction only when non-empty.
     */
    public String fromAction = "";

    public ShelfGetRequest(boolean needPreset, String fromAction, boolean skipSyncTime) {
        // The task name "shelfget" is also the key parse reads under the "novel" object of the
        // reply.
        super("shelfget", AdCodes.TASK_TYPE);
        this.needPreset = needPreset;
        this.skipSyncTime = skipSyncTime;
        this.fromAction = fromAction;
    }

    @Override
    public ResponseParser<BookListResult> createParser() {
        // The task parses its own replies, so createParser hands back this instance.
        return this;
    }

    @Override
    public Object parse(ApiResponse apiResponse, ResponseData data) {
        // Null in either argument returns null before anything is parsed or written to
        // preferences.
        if (apiResponse == null || data == null) {
            return null;
        }
        BookListResult bookListResult = new BookListResult();
        JSONObject jsonObject = apiResponse.json;
        List<OnlineBookInfo> recommendlist = new ArrayList<>();

        // Each missing level of novel.shelfget only skips the header part; data.items is still
        // parsed below.
        if (jsonObject != null) {
            JSONObject novelResponse = jsonObject.optJSONObject("novel");
            if (novelResponse != null) {
                JSONObject getResponse = novelResponse.optJSONObject("shelfget");
                if (getResponse != null) {
                    //banner
                    PayPopUpConfig bannerData = new PayPopUpConfig();
                    // Only an explicit 1 makes isVip true; a missing value defaults to -1 and
                    // gives false.
                    bannerData.isVip = getResponse.optInt("isVip", -1) == 1;
                    JSONObject payPopUpConf = getResponse.optJSONObject("payPopUpConf");
                    if (payPopUpConf != null) {
                        String isCleanY = payPopUpConf.optString("isCleanY", "");
                        // Empty or "0" clears cleanY and "1" sets it; any other value leaves the
                        // field as PayPopUpConfig initialised it.
                        if (TextUtils.isEmpty(isCleanY) || "0".equalsIgnoreCase(isCleanY)) {
                            bannerData.cleanY = false;
                        } else if ("1".equalsIgnoreCase(isCleanY)) {
                            bannerData.cleanY = true;
                        }
                        // x and y are written to preferences whenever payPopUpConf exists, even if
                        // payPopUp is absent and no banner is returned.
                        int x = NovelUtils.parseIntOrDefault(payPopUpConf.optString("x", ""));
                        int y = NovelUtils.parseIntOrDefault(payPopUpConf.optString("y", ""));
                        NovelSpHelper sharedPreferences = NovelSpHelper.of("NOVEL_SP_BOOK_SHELF");
                        if (sharedPreferences != null) {
                            sharedPreferences.setInt(CursorCloser.keyPosX(), x);
                            sharedPreferences.setInt(CursorCloser.keyPosY(), y);
                        }
                        // Setting cleanY also resets the stored half-screen value to 0.
                        if (bannerData.cleanY && sharedPreferences != null) {
                            sharedPreferences.setInt(CursorCloser.keyHalfScreen(), 0);
                        }
                    }
                    JSONObject payPopUp = getResponse.optJSONObject("payPopUp");
                    // Without payPopUp the banner is set to null, dropping the isVip and cleanY
                    // values read above.
                    if (payPopUp != null) {
                        //banner
                        bannerData.btnText = payPopUp.optString("btnText", "");
                        bannerData.content = payPopUp.optString("content", "");
                        bannerData.title = payPopUp.optString("title", "");
                        bannerData.count = payPopUp.optInt("count", 0);
                        // vipCmd is overwritten only by a non-empty value, so the default stays
                        // otherwise.
                        String vipCmdTmp = payPopUp.optString("vipCmd");
                        if (!TextUtils.isEmpty(vipCmdTmp)) {
                            bannerData.vipCmd = vipCmdTmp;
                        }
                        JSONArray booksArray = payPopUp.optJSONArray("books");
                        if (booksArray != null) {
                            int i = 0;
                            // Only the first three entries are read, indices 0 to 2: with five
                            // books cover1 to cover3 are filled, with two books cover3 is left
                            // unset.
                            while (i < booksArray.length() && i <= 2) {
                                // An entry that is not a JSON object throws on the cast, is logged
                                // and skipped; i++ sits outside the try so the loop still
                                // advances.
                                try {
                                    JSONObject bookObj = (JSONObject) booksArray.get(i);
                                    if (bookObj != null) {
                                        switch (i) {
                                            case 0:
                                                bannerData.cover1 = bookObj.optString("cover_url");
                                                break;
                                            case 1:
                                                bannerData.cover2 = bookObj.optString("cover_url");
                                                break;
                                            case 2:
                                                bannerData.cover3 = bookObj.optString("cover_url");
                                                break;
                                            default:
                                                break;
                                        }
                                        bookObj.optString("gid");
                                    }
                                } catch (Exception e) {
                                    NovelLog.logException(e);
                                }
                                i++;
                            }
                        }
                        bookListResult.banner = bannerData;
                    } else {
                        bookListResult.banner = null;
                    }
                    //更新同步的时间戳
                    String syncTime = getResponse.optString("synctime");
                    // The stored sync time is what buildParams sends as lastsynctime on the next
                    // request unless skipSyncTime is set.
                    if (!TextUtils.isEmpty(syncTime)) {
                        NovelSpHelper sharedPreferences = NovelSpHelper.of("NOVEL_SP_BOOK_SHELF");
                        sharedPreferences.putString(CursorCloser.keySyncTime(), syncTime);
                    }
                    bookListResult.totalCount = getResponse.optString("totalCount");
                    //预置小说列表
                    JSONArray shelfArray = getResponse.optJSONArray("preset");
                    // recommends is assigned only when a preset array exists; an entry that fails
                    // to parse is logged and left out of the list.
                    if (shelfArray != null) {
                        LongSparseArray<String> bookTypes = new LongSparseArray<>();
                        LongSparseArray<Long> tempFreeBooks = new LongSparseArray<>();
                        int shelfCount = shelfArray.length();
                        for (int i = 0; i < shelfCount; i++) {
                            try {
                                // parseBookInfo fills tempFreeBooks and bookTypes as it goes,
                                // keyed by book id.
                                OnlineBookInfo bookInfo = AdViewFactory.parseBookInfo((JSONObject) shelfArray.get(i), tempFreeBooks, bookTypes);
                                recommendlist.add(bookInfo);
                            } catch (Exception e) {
                                NovelLog.logException(e);
                            }
                        }
                        // The preset maps are saved here, and the items section below calls the
                        // same two save methods again with its own maps.
                        BookShelfManager.getInstance().saveTempFreeBooks(tempFreeBooks);
                        NovelPrefs.saveBookTypeArray(bookTypes);
                        bookListResult.recommends = recommendlist;
                    }
                    //服务端已经删除的书籍
                    JSONArray deleteArray = getResponse.optJSONArray("delete_gids");
                    // Each id must be a string; it goes through parseBookId and back to a string,
                    // and non-string entries are logged and skipped.
                    if (deleteArray != null) {
                        List<String> deleteGids = new ArrayList<>();
                        int deleteLen = deleteArray.length();
                        for (int i = 0; i < deleteLen; i++) {
                            try {
                                String gid = String.valueOf(BlurUtil.parseBookId((String) deleteArray.get(i)));
                                deleteGids.add(gid);
                            } catch (Exception e) {
                                NovelLog.logException(e);
                            }
                        }
                        // The deleted ids are carried back in the images field.
                        bookListResult.images = deleteGids;
                    }
                }
            }
        }
        // This is the only path that returns a result; with null items the method returns null
        // even after the header was parsed and preferences written.
        if (data.items != null) {
            List<OnlineBookInfo> bookList = new ArrayList<>();
            LongSparseArray<String> bookTypes = new LongSparseArray<>();
            LongSparseArray<Long> tempFreeBooks = new LongSparseArray<>();
            // The cuid is fetched once and shared by every book built in the loop.
            String novelCuid = NovelUtils.getCuid();
            for (JSONObject bookJson : data.items) {
                OnlineBookInfo bookInfo = null;
                if (bookJson != null) {
                    try {
                        long gid = BlurUtil.parseBookId(bookJson.optString("gid"));
                        String author = bookJson.optString("author");
                        String book_next_chapter_name = bookJson.optString("book_new_chapter_name");
                        long book_update_time = NovelUtils.parseLongOrDefault(bookJson.optString("book_update_time"));
                        String bookname = bookJson.optString("bookname");
                        // 1 is kept only if parsing throws; otherwise the value of
                        // parseIntOrDefault is used.
                        int content_type = 1;
                        try {
                            content_type = NovelUtils.parseIntOrDefault(bookJson.optString("content_type"));
                        } catch (Exception e) {

                        }
                        String cover_url = bookJson.optString("cover_url");
                        String last_chapter_id = bookJson.optString("last_read_chapter_id");
                        String last_read_chapter_name = bookJson.optString("last_read_chapter_name");
                        long last_read_time = NovelUtils.parseLongOrDefault(bookJson.optString("last_read_time"));
                        // -1 remains as the progress when parsing chapter_progress throws.
                        float preLoadProgress = -1;
                        try {
                            preLoadProgress = NovelUtils.parseFloatOrDefault(bookJson.optString("chapter_progress"));
                        } catch (Exception e) {

                        }
                        int shouldShowNew = 0;
                        try {
                            shouldShowNew = NovelUtils.parseIntOrDefault(bookJson.optString("should_show_new"));
                        } catch (Exception e) {

                        }
                        String operate_status = bookJson.optString("operate_status");
                        long operate_time = bookJson.optLong("operate_time");
                        //限免逻辑
                        long temp_free_deadline = bookJson.optLong("temp_free_deadline") * 1000;
                        if (temp_free_deadline == 0) {
                            temp_free_deadline = -1;
                        }
                        long last_read_chapter_index = bookJson.optLong("last_read_chapter_index");
                        String web_params = bookJson.optString("web_params", "");
                        String rpsKey = BookShelfSync.buildRpsKey(last_read_chapter_index);
                        // The free-deadline and type maps are filled before the book object is
                        // built, so an entry stays in them even if a later step throws.
                        tempFreeBooks.put(gid, temp_free_deadline);
                        String book_type = bookJson.optString("book_type");
                        bookTypes.put(gid, book_type);

                        // 书籍发布状态
                        int public_status = bookJson.optInt("public_status", 1);
                        // last_read_time and operate_time are scaled from seconds to milliseconds,
                        // while book_update_time is passed as parsed; the status JSON combines
                        // public_status (default 1), status, chapter_count and last_chapter_index.
                        bookInfo = new OnlineBookInfo(gid, author, book_next_chapter_name,
                                book_update_time, bookname, content_type, cover_url,
                                last_read_time * 1000, shouldShowNew, novelCuid, operate_status,
                                operate_time * 1000, last_chapter_id, preLoadProgress, rpsKey,
                                AdAuthHelper.buildStatusJson(String.valueOf(public_status), bookJson.optString("status"), bookJson.optString("chapter_count"), bookJson.optString("last_chapter_index")));

                        //劫持逻辑
                        if (!TextUtils.isEmpty(web_params)) {
                            // web_params is parsed as JSON, the last chapter title and, if
                            // present, the chapter id are added, and the whole JSON string becomes
                            // currentChapter; malformed JSON falls back to the plain chapter name.
                            try {
                                JSONObject webParamsJson = new JSONObject(web_params);
                                webParamsJson.put("hijack_current_chapter_title", last_read_chapter_name);
                                if (!TextUtils.isEmpty(last_chapter_id)) {
                                    webParamsJson.put("hijack_chapter_id", last_chapter_id);
                                }
                                bookInfo.currentChapter = webParamsJson.toString();
                            } catch (Exception e) {
                                bookInfo.currentChapter = last_read_chapter_name;
                            }
                        } else {
                            // Without web_params a "hijack" book gets no currentChapter from this
                            // method.
                            if (!"hijack".equals(book_type)) {
                                bookInfo.currentChapter = last_read_chapter_name;
                            }
                        }
                        // For a "hijack" book the last read chapter id also becomes the sourceId.
                        if ("hijack".equals(book_type) && !TextUtils.isEmpty(last_chapter_id)) {
                            bookInfo.sourceId = last_chapter_id;
                        }
                    } catch (Exception e) {
                        // Any failure while building a book logs a warning and drops only that
                        // book.
                        NovelLog.logWarning("NovelCloudSyncTask", StringUtils2.newBuilder("parse get data error").append(e.getMessage()).toString());
                        bookInfo = null;
                    }
                }
                if (bookInfo != null) {
                    // Every kept book is stamped with the response time of the whole reply.
                    bookInfo.responseTime = apiResponse.responseTime;
                    bookList.add(bookInfo);
                }
            }
            // The maps collected from items are saved once after the loop.
            BookShelfManager.getInstance().saveTempFreeBooks(tempFreeBooks);
            NovelPrefs.saveBookTypeArray(bookTypes);
            bookListResult.items = bookList;
            Placeholder placeholder = data.placeholder;
            int retcode = data.code;
            return bookListResult;
        }
        return null;
    }

    @Override
    public List<RequestParam<?>> buildParams() {

        // The request carries exactly one parameter.
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
        {
            JSONObject root = new JSONObject();
            String data = "";
            try {
                int need_preset = 0;
                if (needPreset) {
                    need_preset = 1;
                }
                root.put("need_preset", need_preset);
                // Without a stored sync time the default "" is sent, the same as when skipSyncTime
                // is set.
                root.put("lastsynctime", skipSyncTime ? "" : NovelSpHelper.of("NOVEL_SP_BOOK_SHELF").getString(CursorCloser.keySyncTime(), ""));
                if (!TextUtils.isEmpty(fromAction)) {
                    root.put("fromaction", fromAction);
                }
                AdViewFactory.isNotSupported();
                try {
                    // If serialisation runs out of memory, data stays "" and a garbage collection
                    // is requested.
                    data = root.toString();
                } catch (OutOfMemoryError e) {
                    System.gc();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The "data" parameter is always added, holding "" if building the JSON failed.
            params.add(new RequestParam("data", data));
        }
        return params;
    }

}
