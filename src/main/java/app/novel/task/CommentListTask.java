package app.novel.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.response.OfflineUrlList;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.novel.lastpage.CommentItem;

/**
 * A book's comments ("bookcomment": the list and its count) or a comment sent on it ("addcomment":
 * the sent comment as the list's one item), for the comment screens.
 */
public class CommentListTask extends NovelBaseTask<OfflineUrlList> implements ResponseParser<OfflineUrlList> {
    public final JSONObject query = new JSONObject();

    public CommentListTask(String type, long gid) {
        super(type, AdCodes.CODE_VIEW_END);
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
    public ResponseParser<OfflineUrlList> createParser() {
        return this;
    }

    @Override
    public OfflineUrlList parse(ApiResponse response, ResponseData data) {
        if (data == null || data.items == null) {
            return null;
        }
        OfflineUrlList result = new OfflineUrlList();
        List<CommentItem> items = new ArrayList<>();
        for (JSONObject json : data.items) {
            CommentItem item = new CommentItem();
            if (item.parse(json)) {
                items.add(item);
            }
        }
        result.setUrls(items);
        result.count = data.count;
        return result;
    }
}
