/*
 * Builds a banner request whose parameters carry a payload computed from the catalog update time
 * and an optional slot id, then reduces the response to its first JSON item. The task is its own
 * parser: createParser returns this instance, so parse runs on the same object that built the
 * request.
 */
package app.novel.task;

import app.core.novel.feature.task.base.RequestParam;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.novel.reader.NovelUtils;
import ad.fetch.NovelForceAdUtils;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;

public class BaradBannerTask extends NovelBaseTask<JSONObject> implements ResponseParser<JSONObject> {
    /**
     * Computed once per instance, when the field initializer runs, from the catalog update time
     * converted to a string; buildParams sends it as the data parameter.
     */
    public String clientId = NovelForceAdUtils.buildReportPayload("" + NovelUtils.getCatalogUpdateTime());

    /** The banner slot asked for; empty for the default slot. */
    public String slotId = "";

    public BaradBannerTask() {
        super("baradbanner", AdCodes.CODE_IMPRESSION);
    }

    /**
     * this() runs first, which sets up the base task and clientId; a null slotId is stored as
     * empty so buildParams can call isEmpty without a null check.
     */
    public BaradBannerTask(String slotId) {
        this();
        this.slotId = slotId == null ? "" : slotId;
    }

    @Override
    public ResponseParser<JSONObject> createParser() {
        return this;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        // Capacity 1 covers the data parameter; a non-empty slot id adds a second entry and the
        // list grows.
        List<RequestParam<?>> pairs = new ArrayList<>(1);
        pairs.add(new RequestParam<Object>("data", clientId));
        if (!slotId.isEmpty()) {
            pairs.add(new RequestParam<Object>("slot_id", slotId));
        }
        return pairs;
    }

    @Override
    public JSONObject parse(ApiResponse apiResponse, ResponseData responseData) {
        // Returns null when either argument is null or there are no items; otherwise only the
        // first item is kept and the rest are ignored.
        JSONObject obj = null;
        if (apiResponse != null && responseData != null) {
            List<JSONObject> items = responseData.items;
            if(items != null && items.size() > 0){
                obj = items.get(0);
            }
        }
        return obj;
    }
}
