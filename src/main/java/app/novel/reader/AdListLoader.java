/*
 * Turns JSON ad objects into BookItem entries and starts the request whose response comes back
 * through an ItemCallback bound to this loader. adList holds the loaded items and is read through
 * the static getAdList accessor.
 */
package app.novel.reader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.baidu.searchbox.discovery.novel.book.BookItem;
import app.novel.task.JsonParser;
import app.novel.task.PirateReportRequest;
import app.core.novel.feature.task.base.NovelBaseTask;

public class AdListLoader implements JsonParser {

    public List<BookItem> adList = new ArrayList<>();

    @Override
    public Object parse(JSONObject jSONObject) {
        BookItem bookItem = null;
        if (jSONObject != null) {
            bookItem = new BookItem();
            jSONObject.optString("ad_type");
            bookItem.setExtraInfo(jSONObject.optString("ad_info"));
        }
        return bookItem;
    }

    public void loadAds() {
        NovelBaseTask videoInfoRequest = new PirateReportRequest();
        // The callback must be set before execute() so the response reaches this loader.
        videoInfoRequest.callback = new ItemCallback(this);
        videoInfoRequest.execute();
    }

    public static List getAdList(AdListLoader loader) {
        return loader.adList;
    }
}
