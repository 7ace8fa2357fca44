/*
 * Requests the newwelfare page and converts the first response item into WelfareData, with the
 * task serving as its own parser. Parsing also copies the book id, token and session id from
 * static ApiResponse fields into static NovelUtils fields. A successful parse therefore updates
 * shared static state as well as returning data.
 */
package app.novel.task;

import app.core.novel.feature.task.base.RequestParam;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelUtils;
import ad.response.WelfareData;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.provider.util.StringUtils2;

public class WelfareTask extends NovelBaseTask<WelfareData> implements ResponseParser<WelfareData> {
    public WelfareTask() {
        super("welfare", AdCodes.CODE_HIDE_FAIL);
    }

    @Override
    public ResponseParser<WelfareData> createParser() {
        return this;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> pairs = new ArrayList<>(1);
        JSONObject jsonObject = new JSONObject();
        // The payload is a single fixed key, page set to newwelfare, and a JSONException from put
        // is ignored.
        try {
            jsonObject.put("page", "newwelfare");
        } catch (JSONException e) {
        }
        if (DEBUG) {
            StringUtils2.logJson(jsonObject, StringUtils2.newBuilder("post data: "), "NovelWelfareTask");
        }
        pairs.add(new RequestParam<Object>("data", jsonObject.toString()));
        return pairs;
    }

    @Override
    public WelfareData parse(ApiResponse apiResponse, ResponseData responseData) {
        WelfareData data = null;
        if (apiResponse != null && responseData != null) {
            // Each value is copied only when non-empty, so a null or empty ApiResponse field
            // leaves the earlier NovelUtils value in place; the token is stored into userName.
            if (!TextUtils.isEmpty(ApiResponse.bookId)) {
                NovelUtils.bookId = ApiResponse.bookId;
            }
            if (!TextUtils.isEmpty(ApiResponse.token)) {
                NovelUtils.userName = ApiResponse.token;
            }
            if (!TextUtils.isEmpty(ApiResponse.sessionId)) {
                NovelUtils.sessionId = ApiResponse.sessionId;
            }
            // Only the first item is used; a null or empty item list, or a null first item, gives
            // a null result.
            List<JSONObject> jsonObjects = responseData.items;
            if (jsonObjects != null && jsonObjects.size() > 0) {
                JSONObject item = jsonObjects.get(0);
                if (item != null) {
                    data = WelfareData.fromJson(item);
                }
            }
        }
        return data;
    }
}
