/*
 * Uploads the reading state of shelf books to the server under the "shelfcloudsync" action. Each
 * constructor turns books into ChargeInfo entries through buildProgress, skipping nulls, and
 * stores them in progressList. The books come from a given list, a single model, or the DAO's
 * visible books. buildParams later turns that list into one "data" JSON payload holding an "infos"
 * array plus the needPreset and fromAction flags. Those public fields must be set before
 * buildParams runs. The response body is ignored: parse always returns an empty string.
 */
package app.novel.task;

import app.core.novel.feature.task.base.RequestParam;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelUtils;
import ad.response.AbstractNovelModel;
import ad.response.OnlineBookInfo;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.novel.detail.NovelLog;
import app.book.db.SearchBoxDownloadDao;
import app.novel.shelf.tab.BookShelfManager;
import app.animation.json.BlurUtil;
import app.provider.util.StringUtils2;
import app.ad.inner.union.stats.UbcUtils;

public class ShelfSyncTask extends NovelBaseTask<String> implements ResponseParser {
    /**
     * Filled only by the constructors; buildParams reads it, so it fixes which books are synced.
     */
    public final List<ChargeInfo> progressList;
    /**
     * Not set by any constructor; a caller sets it after construction to send need_preset as 1
     * instead of 0.
     */
    public boolean needPreset = false;
    public String fromAction = "";


    /**
     * List-based constructor that never fills bookProgress; the list is iterated directly, so it
     * must not be null, though null entries are skipped.
     */
    public ShelfSyncTask(List<AbstractNovelModel> list, String fromAction) {
        super("shelfcloudsync", AdCodes.CODE_HIDE_OK);
        this.progressList = new ArrayList<>();
        List<ChargeInfo> progressList = this.progressList;
        for (AbstractNovelModel next : list) {
            ChargeInfo buildProgress = buildProgress(next, false);
            if (buildProgress != null) {
                progressList.add(buildProgress);
            }
        }
        this.fromAction = fromAction;
    }


    /**
     * Reads every visible book from SearchBoxDownloadDao and syncs them all without bookProgress,
     * after calling UbcUtils.registerUbc first.
     */
    public ShelfSyncTask(String fromAction) {
        super("shelfcloudsync", AdCodes.CODE_HIDE_OK);
        UbcUtils.registerUbc();
        this.progressList = new ArrayList<>();
        //查询书架中的书籍
        SearchBoxDownloadDao instance = SearchBoxDownloadDao.getInstance();
        ArrayList<OnlineBookInfo> visibleBooks = instance.getVisibleBooks();
        List<ChargeInfo> progressList = this.progressList;
        for (OnlineBookInfo next : visibleBooks) {
            ChargeInfo buildProgress = buildProgress(next, false);
            if (buildProgress != null) {
                progressList.add(buildProgress);
            }
        }
        this.fromAction = fromAction;
    }

    /**
     * Same as the first list constructor, except the caller decides through needProgress whether
     * each entry carries bookProgress.
     */
    public ShelfSyncTask(List<AbstractNovelModel> list, String fromAction, boolean needProgress) {
        super("shelfcloudsync", AdCodes.CODE_HIDE_OK);
        this.progressList = new ArrayList<>();
        List<ChargeInfo> progressList = this.progressList;
        for (AbstractNovelModel next : list) {
            ChargeInfo buildProgress = buildProgress(next, needProgress);
            if (buildProgress != null) {
                progressList.add(buildProgress);
            }
        }
        this.fromAction = fromAction;
    }

    /**
     * 只修改一条书籍
     */
    public ShelfSyncTask(AbstractNovelModel abstractNovelModel, String fromAction) {
        super("shelfcloudsync", AdCodes.CODE_HIDE_OK);
        this.progressList = new ArrayList<>();
        List<ChargeInfo> progressList = this.progressList;
        // Always passes true here, so a single-book sync also uploads the rating as bookProgress.
        ChargeInfo buildProgress = buildProgress(abstractNovelModel, true);
        if (buildProgress != null) {
            progressList.add(buildProgress);
        }
        this.fromAction = fromAction;
    }


    /**
     * Copies one model into a ChargeInfo: gid goes through BlurUtil.formatBookId into productId,
     * sourceId becomes the chapter id held in desc, and the chapter name ends up in price. It
     * returns null for a null model, which every constructor drops.
     */
    public static ChargeInfo buildProgress(AbstractNovelModel novelModel, boolean addBookProgress) {
        if (novelModel == null) {
            return null;
        }
        ChargeInfo chargeInfo = new ChargeInfo();
        chargeInfo.productId = BlurUtil.formatBookId(novelModel.gid);
        chargeInfo.desc = novelModel.sourceId;
        String extra = novelModel.extra;
        // A non-empty extra is kept verbatim in present. If it parses as JSON, price is its
        // "hijack_current_chapter_title", or "" when that key is missing. For example,
        // {"hijack_current_chapter_title":"Ch 3"} gives price "Ch 3".
        if (!TextUtils.isEmpty(extra)) {
            try {
                chargeInfo.present = extra;
                JSONObject jSONObject = new JSONObject(extra);
                String hijackCurrentChapterTitle = jSONObject.optString("hijack_current_chapter_title", "");

                if (!TextUtils.isEmpty(hijackCurrentChapterTitle)) {
                    chargeInfo.price = hijackCurrentChapterTitle;
                } else {
                    chargeInfo.price = "";
                }

            } catch (JSONException e) {
                // Unparseable extra is used as the chapter name itself, so price equals the raw
                // string.
                NovelLog.logWarning("NovelCloudSyncTask");
                chargeInfo.price = extra;
            }
        } else {
            // Empty or null extra leaves present untouched and copies that same empty or null
            // value into price.
            chargeInfo.price = extra;
        }
        chargeInfo.defaultFlag = StringUtils2.appendIntAndString(new StringBuilder(), novelModel.status, "");
        // Integer division by 1000; for example, 5999 becomes 5, so any remainder below 1000 is
        // dropped.
        chargeInfo.updateTime = novelModel.fetchTime / 1000;
        chargeInfo.chapterProgress = novelModel.progress + "";
        chargeInfo.chapterUrl = novelModel.chapterUrl;
        chargeInfo.createTime = novelModel.syncTime / 1000;
        // Without this flag bookProgress keeps its default, which is what the list constructors
        // rely on when they pass false.
        if (addBookProgress) {
            chargeInfo.bookProgress = StringUtils2.appendObject(new StringBuilder(), novelModel.rating, "");
        }
        chargeInfo.chapterIndex = BookShelfSync.parseServerId(novelModel.cacheKey);
        return chargeInfo;
    }


    /**
     * Builds one JSON object per ChargeInfo, collects them into "infos", adds the top-level flags,
     * and returns a single "data" parameter. Any exception while building is printed, and the
     * parameter is still added with whatever string was produced.
     */
    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> list = new ArrayList<>(1);
        String str = "";
        JSONObject jSONObject = new JSONObject();
        JSONArray jSONArray = new JSONArray();

        try {
            // With no entries, put with a null value leaves "infos" out of the payload in org.json
            // instead of sending an empty array.
            if (this.progressList == null || this.progressList.isEmpty()) {
                jSONObject.put("infos", null);
            } else {
                for (ChargeInfo chargeInfo : this.progressList) {
                    JSONObject jSONObject2 = new JSONObject();

                    jSONObject2.put("gid", chargeInfo.productId);

                    jSONObject2.put("last_read_chapter_id", chargeInfo.desc);
                    // If present is JSON with a non-empty "hijack_chapter_id", that id replaces
                    // last_read_chapter_id. For example, desc "c10" with
                    // {"hijack_chapter_id":"c12"} sends "c12". Malformed JSON is swallowed, and
                    // desc is kept.
                    String extra = chargeInfo.getPresent();
                    //web_params中有hijack_chapter_id时覆盖last_read_chapter_id
                    if (!TextUtils.isEmpty(extra)) {
                        try {
                            JSONObject extraJson = new JSONObject(extra);
                            String hijackChapterID = extraJson.optString("hijack_chapter_id", "");
                            if (!TextUtils.isEmpty(hijackChapterID)) {
                                jSONObject2.put("last_read_chapter_id", hijackChapterID);
                            }
                        } catch (Exception e) {
                        }
                    }

                    jSONObject2.put("last_read_chapter_name", chargeInfo.price);
                    jSONObject2.put("last_read_chapter_index", chargeInfo.chapterIndex);
                    jSONObject2.put("should_show_new", chargeInfo.defaultFlag);
                    jSONObject2.put("last_read_time", chargeInfo.updateTime);
                    jSONObject2.put("chapter_progress", chargeInfo.chapterProgress);
                    jSONObject2.put("operate_status", chargeInfo.getTagFontColorNight());
                    jSONObject2.put("operate_time", chargeInfo.createTime);
                    jSONObject2.put("book_progress", chargeInfo.bookProgress);
                    jSONObject2.put("web_params", chargeInfo.getPresent());
                    boolean isPreset = false;
                    // The formatted productId is parsed back into a numeric id for the shelf
                    // lookup; if the lookup throws, is_preset stays false and the error is logged.
                    long bookID = BlurUtil.parseBookId(chargeInfo.productId);
                    try {
                        isPreset = BookShelfManager.getInstance().isBookRecommended(bookID);
                    } catch (Exception e) {
                        NovelLog.logError("NovelCloudSync", e.getMessage());
                        e.printStackTrace();
                    }

                    jSONObject2.put("is_preset", isPreset);

                    jSONArray.put(jSONObject2);
                    NovelLog.logDebug("NovelCloudSync", "NovelCloudSyncTask postdata- gid:" + chargeInfo.productId + " operate_status:" + chargeInfo.getTagFontColorNight() + " ispreset:" + isPreset);
                }
                jSONObject.put("infos", jSONArray);
            }
            // Sent on every request, as 0 unless needPreset was set, while fromaction is added
            // only when it is non-empty.
            jSONObject.put("need_preset", needPreset ? 1 : 0);
            if (!TextUtils.isEmpty(fromAction)) {
                jSONObject.put("fromaction", fromAction);
            }
            jSONObject.put("nodataset", true);
            // If serialising runs out of memory, str stays "", so the request still goes out with
            // an empty "data" value.
            try {
                str = jSONObject.toString();
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        list.add(new RequestParam<>("data", str));
        return list;
    }


    /**
     * The sync reply carries nothing the task uses; every response, even a null one, maps to "".
     */
    @Override
    public Object parse(ApiResponse apiResponse, ResponseData responseData) {
        return "";
    }

    /**
     * Returns this task, so parse above handles the response.
     */
    @Override
    public ResponseParser<String> createParser() {
        return this;
    }

}
