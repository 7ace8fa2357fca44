package app.novel.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.baidu.searchbox.discovery.novel.book.BookItem;

import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;

/** Asks the server for the reader's banner ad; the answer is a book item carrying the ad's info. */
public class PirateReportRequest extends NovelBaseTask<BookItem> implements ResponseParser<BookItem> {

    public PirateReportRequest() {
        super("readerbannerad", AdCodes.CODE_IMPRESSION);
    }

    @Override
    public ResponseParser<BookItem> createParser() {
        return this;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        return new ArrayList<>();
    }

    /** The first item of the answer, or null when there is none. */
    @Override
    public BookItem parse(ApiResponse apiResponse, ResponseData responseData) {
        if (apiResponse == null || responseData == null || responseData.items == null
                || responseData.items.isEmpty()) {
            return null;
        }
        JSONObject item = responseData.items.get(0);
        BookItem bookItem = new BookItem();
        bookItem.setExtraInfo(item.optString("ad_info"));
        return bookItem;
    }
}
