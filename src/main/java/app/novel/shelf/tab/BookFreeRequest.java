package app.novel.shelf.tab;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.response.BannerConfig;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.novel.reader.bottom.ReadRewardManager;

/**
 * Asks a book's free-reading state: its free end time (seconds, in id), whether it is free now
 * (visible), the name shown with it and the ad-free banner config.
 */
public class BookFreeRequest extends NovelBaseTask<TabItemData> implements ResponseParser {
    public final String bookId;

    public BookFreeRequest(String bookId) {
        super("bookfree", AdCodes.CODE_DEFAULT);
        this.bookId = bookId == null ? "" : bookId;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
        params.add(new RequestParam("gid", bookId));
        return params;
    }

    @Override
    public ResponseParser<TabItemData> createParser() {
        return this;
    }

    @Override
    public Object parse(ApiResponse response, ResponseData res) {
        // the reply's reading tasks ("act2018") go to the reader's reward tip, as its "bookfree" log tells
        ReadRewardManager.getInstance().parseResponse(res == null ? null : res.json);
        if (response == null || res == null || res.items == null || res.items.isEmpty() || res.items.get(0) == null) {
            return null;
        }
        JSONObject item = res.items.get(0);
        TabItemData data = new TabItemData();
        data.id = item.optString("id");
        data.visible = item.optBoolean("visible");
        data.subtitle = item.optString("subtitle");
        data.bannerConfig = BannerConfig.fromJson(item.optJSONObject("bannerConfig"));
        return data;
    }
}
