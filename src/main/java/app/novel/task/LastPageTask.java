package app.novel.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.novel.lastpage.LastPageResult;

/**
 * A book's last page ("lastpage": its head, the recommended books and its comments), for the page
 * that shows when the reader turns past the book's end.
 */
public class LastPageTask extends NovelBaseTask<LastPageResult> implements ResponseParser<LastPageResult> {
    public final JSONObject query = new JSONObject();

    public LastPageTask(long gid) {
        super("lastpage", AdCodes.CODE_VIEW_END);
        try {
            query.put("gid", String.valueOf(gid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        params.add(new RequestParam<>("data", query.toString()));
        return params;
    }

    @Override
    public ResponseParser<LastPageResult> createParser() {
        return this;
    }

    @Override
    public LastPageResult parse(ApiResponse response, ResponseData data) {
        LastPageResult result = new LastPageResult();
        return data != null && result.parseResult(data.json) ? result : null;
    }
}
