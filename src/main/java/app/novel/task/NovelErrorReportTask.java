/*
 * Reports a problem with a book chapter to the server and reduces the reply to a success flag.
 * buildParams reads the book and chapter given to the constructor into one JSON "data" parameter.
 * parse is reached through createParser, which returns the task itself. It gives TRUE only when
 * the response and the extra data are both present and the error code is 0.
 */
package app.novel.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelBookInfo;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.provider.util.StringUtils2;
import app.reader.ReaderCardData;

public class NovelErrorReportTask extends NovelBaseTask<Boolean>  implements ResponseParser<Boolean> {
    public final NovelBookInfo book;
    public final ReaderCardData chapter;

    public NovelErrorReportTask(NovelBookInfo bookInfo, ReaderCardData chapterInfo) {
        super("error", AdCodes.CODE_ERROR_REP);
        book = bookInfo;
        chapter = chapterInfo;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
        JSONObject jsonObject = new JSONObject();
        try {
            // Both book and chapter are dereferenced here, so neither may be null when params are
            // built.
            jsonObject.put("gid", book.gid);
            jsonObject.put("name", book.name);
            jsonObject.put("title", chapter.chapterTitle);
            jsonObject.put("cpsrc", book.mDirectoryId);
            // cid is sent only when the chapter has actionInfo, and its value is taken from that
            // object's bookTitle field.
            if (chapter.actionInfo != null) {
                jsonObject.put("cid", chapter.actionInfo.bookTitle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When DEBUG is on, the outgoing JSON is logged before it is wrapped into the request
        // parameter.
        if (DEBUG) {
            StringUtils2.logJson(jsonObject, StringUtils2.newBuilder("post data: "), "NovelErrorReportTask");
        }
        params.add(new RequestParam<String>("data", jsonObject.toString()));
        return params;
    }

    @Override
    public ResponseParser<Boolean> createParser() {
        return this;
    }

    @Override
    public Boolean parse(ApiResponse response, ResponseData extra) {
        return  (response != null && extra != null && response.errorCode == 0) ? Boolean.TRUE : Boolean.FALSE;
    }
}
