/*
 * Builds a comment-list request for one chapter group and parses its reply. The constructor writes
 * gid, cid, a needType block and the chapter positions into requestJson, and buildParams sends
 * that string as the single "data" parameter. The two needType flags come from boolean preferences
 * in the NOVEL_SP_HUDONG store. createParser returns this same object, so parse reads the groupId,
 * chapterId and chapters fields set at construction. parse turns the first response item's
 * peldaTix and pelbeVia blocks into model objects on an ItemHolder, then stores that holder in the
 * shared InteractDataCache map under the chapter id.
 */
package comment.request;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.core.novel.feature.task.base.RequestParam;
import app.novel.detail.NovelLog;
import app.data.model.ItemHolder;
import app.novel.core.reader.interact.data.model.ChapterPosition;
import peldatix.model.BulletInitItems;
import peldatix.model.BulletInputButtons;
import peldatix.model.BulletItem;
import peldatix.model.BulletItemGroups;
import peldatix.model.BulletOperation;
import peldatix.model.PeldaTixInfo;
import pelbevia.model.PelbeViaItem;
import app.novel.core.reader.interact.storage.local.cache.InteractDataCache;
import sdk.novel.reader.module.storage.sp.core.impl.prefs.Prefs;

public class CommentListRequest extends NovelBaseTask<ItemHolder> implements ResponseParser<ItemHolder> {
    /**
     * Positions sent in posInfo; parse reuses them both as holder.items and as the keys for
     * looking up per-position userData in the reply.
     */
    public List<ChapterPosition> chapters;
    public String groupId;
    public String chapterId;
    /**
     * JSON body built once in the constructor; it stays null if building it throws.
     */
    public String requestJson;


    public CommentListRequest(String gid, String cid, List<ChapterPosition> chapterPositions) {
        super("variouscommentslist", AdCodes.CODE_VIEW_END);
        this.chapters = chapterPositions;
        this.groupId = gid;
        this.chapterId = cid;

        try {
            JSONObject params = new JSONObject();
            params.put("gid", groupId);
            params.put("cid", chapterId);

            JSONObject needType = new JSONObject();
            SharedPreferences preferences = Prefs.getSharedPreferences("NOVEL_SP_HUDONG").preferences;
            // Each block is requested only when its preference flag is true; with both flags false
            // or the store missing, needType is sent as an empty object.
            if (preferences != null && preferences.getBoolean("KEY_DANMU_ONLINE", false))
                needType.put("peldatix", new JSONObject().put("need", "1"));

            SharedPreferences commentPreferences = Prefs.getSharedPreferences("NOVEL_SP_HUDONG").preferences;
            if (commentPreferences != null && commentPreferences.getBoolean("KEY_COMMENT_ONLINE", false))
                needType.put("pelbevia", new JSONObject().put("need", "1"));

            params.put("needType", needType);

            // For a null or empty list this is null, and Android's JSONObject.put removes the key
            // for a null value, so posInfo is then sent as an empty object.
            JSONArray appPageIndex = buildChapterPositions(chapters);

            JSONObject posInfo = new JSONObject();
            posInfo.put("appPageIndex", appPageIndex);

            params.put("posInfo", posInfo);


            requestJson = params.toString();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }



    /**
     * Each non-null position becomes an object of string fields: pn from column, si from level and
     * ei from row, so column 3, level 0, row 12 gives {"pn":"3","si":"0","ei":"12"}. Null entries
     * are skipped, so the array can be shorter than the list. An entry whose put throws is dropped
     * after its stack trace is printed, because the object is added to the array only after all
     * three puts.
     */
    public static JSONArray buildChapterPositions(List<ChapterPosition> chapters) {
        if (chapters == null || chapters.isEmpty())
            return null;
        JSONArray array = new JSONArray();

        for (ChapterPosition chapterPosition : chapters) {
            if (chapterPosition != null)
                try {
                    JSONObject object = new JSONObject();
                    object.put("pn", chapterPosition.column + "");
                    object.put("si", chapterPosition.level + "");
                    object.put("ei", chapterPosition.row + "");
                    array.put(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        return array;
    }

    @Override
    public List<RequestParam<?>> buildParams() {

        // The whole request travels as one form parameter holding the JSON string.
        List<RequestParam<?>> params = new ArrayList<>(1);
        params.add(new RequestParam<>("data", requestJson));

        return params;
    }

    @Override
    public ResponseParser<ItemHolder> createParser() {
        // The task is its own parser, so parse sees this request's gid, cid and positions.
        return this;
    }


    @Override
    public ItemHolder parse(ApiResponse response, ResponseData responseData) {
        // Returns null and caches nothing when the response, its data or its item list is missing
        // or empty; past this check a holder is always returned and cached, even if the first item
        // is null.
        if (response==null||responseData==null||responseData.items==null||responseData.items.size() <= 0)
            return null;

        String requestGroupId = groupId;
        String requestChapterId = chapterId;
        List<ChapterPosition> requestChapters = chapters;
        // Only the first item is read; any further items are ignored.
        JSONObject item = responseData.items.get(0);

        ItemHolder holder = new ItemHolder();
        // holder.items carries the requested positions back even when neither block is present.
        holder.items = requestChapters;
        if (item != null) {
            // 弹幕
            JSONObject peldaTixRespJson = item.optJSONObject("peldaTix");
            // If the peldaTix block is present but gid, cid or the chapter list is missing,
            // holder.peldaTix is set to null.
            if (peldaTixRespJson != null) {
                PeldaTixInfo peldaTixInfo = null;
                if (!TextUtils.isEmpty(requestGroupId) && !TextUtils.isEmpty(requestChapterId) && requestChapters != null && !requestChapters.isEmpty()) {
                    BulletInputButtons inputButtons = new BulletInputButtons();
                    {
                        JSONArray inputBtnsArray = peldaTixRespJson.optJSONArray("inputBtnData");
                        // buttonTexts stays null when inputBtnData is absent or empty; otherwise
                        // it holds one string per array slot, in array order.
                        if (inputBtnsArray != null && inputBtnsArray.length() > 0) {
                            int inputBtnsNumber = inputBtnsArray.length();
                            for (int i = 0; i < inputBtnsNumber; i++) {
                                String text = inputBtnsArray.optString(i);
                                if (inputButtons.buttonTexts == null)
                                    inputButtons.buttonTexts = new ArrayList();

                                inputButtons.buttonTexts.add(text);
                            }
                        }
                    }

                    BulletInitItems initItems = new BulletInitItems();
                    {
                        JSONArray initDataArray = peldaTixRespJson.optJSONArray("initData");
                        // Opening items get the fixed showType 3 and keep the server speed;
                        // non-object entries are skipped, and items stays null if no object entry
                        // exists.
                        if (initDataArray != null && initDataArray.length() > 0) {
                            BulletItem initItem;
                            int initDataNumber = initDataArray.length();
                            for (int i = 0; i < initDataNumber; i++) {
                                JSONObject dataObject = initDataArray.optJSONObject(i);
                                if (dataObject == null)
                                    continue;

                                initItem = new BulletItem();
                                initItem.showType = 3;
                                initItem.text = dataObject.optString("text");
                                initItem.speed = dataObject.optInt("speed");
                                if (initItems.items == null)
                                    initItems.items = new ArrayList();

                                initItems.items.add(initItem);
                            }
                        }
                    }

                    BulletOperation operation = new BulletOperation();
                    {

                        JSONArray operateDataArray = peldaTixRespJson.optJSONArray("operateData");
                        // Operation items get showType 4. strategy is overwritten on each object
                        // entry, so the last one wins: entries with strategy 1 and then 2 leave 2.
                        if (operateDataArray != null && operateDataArray.length() > 0) {
                            BulletItem operateItem;
                            int operateDataNumber = operateDataArray.length();
                            for (int i = 0; i < operateDataNumber; i++) {
                                JSONObject dataObject = operateDataArray.optJSONObject(i);
                                if (dataObject == null)
                                    continue;

                                operation.strategy = dataObject.optInt("strategy");
                                operateItem = new BulletItem();
                                operateItem.showType = 4;
                                operateItem.text = dataObject.optString("text");
                                operateItem.speed = dataObject.optInt("speed");
                                if (operation.items == null)
                                    operation.items = new ArrayList();
                                operation.items.add(operateItem);
                            }
                        }

                    }

                    BulletItemGroups itemGroups = new BulletItemGroups();
                    {
                        JSONObject userData = peldaTixRespJson.optJSONObject("userData");
                        // User bullets are gathered only for the requested positions. Each
                        // position's toKey() selects its object in userData, and positions with no
                        // key, no object or an empty dataList are skipped.
                        if (userData != null) {
                            for (ChapterPosition position : requestChapters) {
                                if (position == null || TextUtils.isEmpty(position.toKey()))
                                    continue;

                                JSONObject respChapterDataObject = userData.optJSONObject(position.toKey());
                                if (respChapterDataObject == null)
                                    continue;

                                JSONArray dataListArray = respChapterDataObject.optJSONArray("dataList");
                                if (dataListArray == null || dataListArray.length() <= 0)
                                    continue;

                                int dataListNumber = dataListArray.length();
                                for (int i = 0; i < dataListNumber; i++) {
                                    JSONObject chapterData = dataListArray.optJSONObject(i);
                                    // Entries without text are dropped before any other field is
                                    // read.
                                    if (chapterData == null || TextUtils.isEmpty(chapterData.optString("text"))) {
                                        continue;
                                    }
                                    BulletItem item_Chapter = new BulletItem();
                                    item_Chapter.text = chapterData.optString("text");
                                    item_Chapter.speed = chapterData.optInt("speed");
                                    // 1:用户自己的弹幕；
                                    item_Chapter.self = "1".equals(chapterData.optString("self"));
                                    // showType is converted from its string code by setShowType.
                                    // With addHeader false each item is appended, so items keep
                                    // server order within their position.
                                    itemGroups.addItem(
                                            position,
                                            item_Chapter
                                                    .setShowType(chapterData.optString("showType"))
                                                    .setTargetId(chapterData.optString("tId"))
                                                    .setRid(chapterData.optString("rId"))
                                                    .setTime(chapterData.optString("time"))
                                                    .setUid(chapterData.optString("uid")),
                                            false
                                    );
                                }

                            }
                        }
                    }

                    // Built only once all four parts exist; a part with no data is still a
                    // non-null object whose list or map is null.
                    peldaTixInfo = new PeldaTixInfo();
                    peldaTixInfo.inputButtons = inputButtons;
                    peldaTixInfo.initItems = initItems;
                    peldaTixInfo.operation = operation;
                    peldaTixInfo.itemGroups = itemGroups;
                }
                holder.info = peldaTixInfo;
            }

            // 段评
            JSONObject commonCommentRespJson = item.optJSONObject("pelbeVia");
            if (commonCommentRespJson != null) {
                PelbeViaItem item1 = null;
                // The pelbeVia summary needs only gid and cid, not positions. Missing fields read
                // as 0 or an empty string through optInt and optString.
                if (!TextUtils.isEmpty(requestGroupId) && !TextUtils.isEmpty(requestChapterId)) {
                    item1 = new PelbeViaItem();
                    item1.commentCount = commonCommentRespJson.optInt("comment_count");
                    item1.text = commonCommentRespJson.optString("text");
                    item1.listUrl = commonCommentRespJson.optString("list_url");
                }
                holder.settings = item1;
            }

        }
        // The cache is a shared static map keyed by chapter id, so a later parse for the same
        // chapter replaces the earlier holder.
        String chapterId = this.chapterId;
        // Created lazily on the first parse that reaches this point.
        if (InteractDataCache.cache == null) {
            InteractDataCache.cache = new HashMap<>();
        }
        InteractDataCache.cache.put(chapterId, holder);
        return holder;
    }

}
