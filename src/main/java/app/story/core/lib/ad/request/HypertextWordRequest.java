package app.story.core.lib.ad.request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;

/**
 * Asks the hypertext word list of the reader: the reader's request data with the version of the
 * list kept so far. The reply's data ({"version": ..., "list": [...]}) is handed back as text.
 */
public class HypertextWordRequest extends NovelBaseTask<String> implements ResponseParser<String> {
    public final String requestParam;
    public final String version;

    public HypertextWordRequest(String requestParam, String version) {
        super("ad", AdCodes.CODE_DEFAULT);
        this.requestParam = requestParam;
        this.version = version;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        JSONObject data;
        try {
            data = new JSONObject(requestParam == null || requestParam.isEmpty() ? "{}" : requestParam);
            data.put("version", version);
        } catch (JSONException e) {
            data = new JSONObject();
        }
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
        params.add(new RequestParam("data", data.toString()));
        return params;
    }

    @Override
    public ResponseParser<String> createParser() {
        return this;
    }

    @Override
    public String parse(ApiResponse response, ResponseData res) {
        return res != null && res.json != null ? res.json.toString() : null;
    }
}
