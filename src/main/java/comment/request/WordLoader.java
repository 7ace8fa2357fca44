package comment.request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.response.AdConfig2;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.download.control.DetailViewBinder;

/**
 * Asks the ad of one hypertext word: the reader's request data with the word added.
 */
public class WordLoader extends NovelBaseTask<AdConfig2> implements ResponseParser {
    public final String requestParam;
    public final String word;

    public WordLoader(String requestParam, String word) {
        super("ad", AdCodes.CODE_DEFAULT);
        this.requestParam = requestParam;
        this.word = word;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        JSONObject data;
        try {
            data = new JSONObject(requestParam == null || requestParam.isEmpty() ? "{}" : requestParam);
            data.put("word", word);
        } catch (JSONException e) {
            data = new JSONObject();
        }
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
        params.add(new RequestParam("data", data.toString()));
        return params;
    }

    @Override
    public ResponseParser<AdConfig2> createParser() {
        return this;
    }

    @Override
    public Object parse(ApiResponse response, ResponseData res) {
        if (response != null && res != null && res.items != null && res.items.size() > 0) {
            AdConfig2 ad = new AdConfig2(res.items.get(0));
            if (DetailViewBinder.processAds(ad)) {
                return ad;
            }
        }
        return null;
    }
}
