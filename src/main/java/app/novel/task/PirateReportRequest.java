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
import app.novel.reader.AdListLoader;

/**
 * The ad list of the pirated-book pages: the reply's first item becomes a BookItem carrying its ad
 * info (as AdListLoader reads it); a reply without items gives null.
 */
public class PirateReportRequest extends NovelBaseTask<BookItem> implements ResponseParser {

    public PirateReportRequest() {
        super("piratead", AdCodes.CODE_DEFAULT);
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        return new ArrayList<>(0);
    }

    @Override
    public ResponseParser<BookItem> createParser() {
        return this;
    }

    @Override
    public Object parse(ApiResponse response, ResponseData res) {
        if (response != null && res != null && res.items != null && res.items.size() > 0) {
            JSONObject item = res.items.get(0);
            return new AdListLoader().parse(item);
        }
        return null;
    }
}
