package comment.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.core.novel.feature.task.base.RequestParam;
import danmaku.send.login.DanmakuSender;
import app.ad.inner.union.stats.UbcUtils;
import peldatix.model.BulletItem;

/**
 * Sends one bullet comment ("danmusend": gid, cid, the page offsets si..ei and the text). The
 * stored comment that the reply carries is run across the reader's page at once.
 */
public class DanmuSendRequest extends NovelBaseTask<BulletItem> implements ResponseParser<BulletItem> {
    public final String groupId;
    public final String chapterId;
    public final int startIndex;
    public final int endIndex;
    public final String text;

    public DanmuSendRequest(String gid, String cid, int si, int ei, String text) {
        super("danmusend", AdCodes.CODE_VIEW_END);
        this.groupId = gid;
        this.chapterId = cid;
        this.startIndex = si;
        this.endIndex = ei;
        this.text = text;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid", groupId);
            json.put("cid", chapterId);
            json.put("si", startIndex);
            json.put("ei", endIndex);
            json.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new RequestParam<>("data", json.toString()));
        return params;
    }

    @Override
    public ResponseParser<BulletItem> createParser() {
        return this;
    }

    @Override
    public BulletItem parse(ApiResponse response, ResponseData responseData) {
        if (response == null || responseData == null || responseData.items == null || responseData.items.isEmpty()) {
            return null;
        }
        JSONObject stored = responseData.items.get(0);
        if (stored == null) {
            return null;
        }
        BulletItem item = new BulletItem()
                .setShowType(stored.optString("showType"))
                .setTargetId(stored.optString("tId"))
                .setRid(stored.optString("rId"))
                .setTime(stored.optString("time"))
                .setUid(stored.optString("uid"));
        item.text = stored.optString("text");
        item.speed = stored.optInt("speed");
        item.self = true;
        DanmakuSender.getInstance(UbcUtils.getContext()).showSent(item);
        return item;
    }
}
