package app.novel.ad.video;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.fetch.NovelForceAdUtils;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.novel.reader.NovelUtils;
import app.novel.task.RewardAdTask;

/**
 * Asks the ad service for the reward video of the book being read (the purchase panel's and the
 * catalog's "watch a video" offers) and answers with the ad ready to play: the reply is read the
 * way the reward-ad task reads it, and the reply's first item is kept so the ad can be built again.
 */
public class ClientBridge extends NovelBaseTask<AdInfo> implements ResponseParser {
    public final String payload;
    public final boolean preRequest;

    /**
     * The panel's request: the open book's report payload with the chapter price (when there is
     * one), the action it came from and where the offer was invoked.
     */
    public ClientBridge(int chapterPrice, long requestTime, String from, String invokeFrom) {
        this(buildPayload(chapterPrice, from, invokeFrom), false);
    }

    /** A request with a ready payload; preRequest marks a request made ahead of the offer. */
    public ClientBridge(String payload, boolean preRequest) {
        super("rewardad", AdCodes.CODE_VIEW_RESUME);
        this.payload = payload == null ? "" : payload;
        this.preRequest = preRequest;
    }

    static String buildPayload(int chapterPrice, String from, String invokeFrom) {
        String base = NovelForceAdUtils.buildReportPayload(String.valueOf(NovelUtils.getCatalogUpdateTime()));
        try {
            JSONObject json = new JSONObject(base);
            JSONObject novel = json.optJSONObject("novel");
            if (novel != null) {
                if (chapterPrice != 0) {
                    novel.put("chapter_price", chapterPrice);
                }
                if (!TextUtils.isEmpty(from)) {
                    novel.put("fromaction", from);
                }
            }
            if (!TextUtils.isEmpty(invokeFrom)) {
                json.put("from", invokeFrom);
            }
            return json.toString();
        } catch (JSONException e) {
            return base;
        }
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        params.add(new RequestParam<>("data", payload));
        return params;
    }

    @Override
    public ResponseParser<AdInfo> createParser() {
        return this;
    }

    @Override
    public Object parse(ApiResponse response, ResponseData data) {
        if (response == null || data == null || data.items == null || data.items.isEmpty()) {
            return null;
        }
        AdInfo info = new AdInfo();
        info.data = data.items.get(0).toString();
        info.adResponse = response.json != null ? response.json.toString() : null;
        info.adResult = (AdResult) new RewardAdTask(payload).parse(response, data);
        info.videoRequest = this;
        return info;
    }
}
