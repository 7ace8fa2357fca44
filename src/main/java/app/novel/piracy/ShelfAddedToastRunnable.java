/*
 * Opens a toast for a book just added to the shelf, using a fixed toast scheme with analytics
 * parameters appended by CursorCloser.appendParams. The parameters combine fixed source, page and
 * event id values with the book's gid, a chapter id, a hijack flag and a fromaction value looked
 * up for the gid.
 */
package app.novel.piracy;

import android.text.TextUtils;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import java.util.HashMap;
import java.util.Map;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.scheme.dispatch.SchemeRouter;
import app.novel.detail.NovelLog;
import novel.pay.preview.NovelEventReporter;
import app.reader.BookInfo;

import org.json.JSONObject;

public class ShelfAddedToastRunnable implements Runnable {

    public final NovelPiratedDialogActivity activity;
    public final BookInfo bookInfo;

    public ShelfAddedToastRunnable(NovelPiratedDialogActivity novelPiratedDialogActivity, BookInfo bookInfo) {
        this.activity = novelPiratedDialogActivity;
        this.bookInfo = bookInfo;
    }

    @Override
    public void run() {
        String channel;
        Map<String, String> extMap = new HashMap();
        extMap.put("source", "toast_gotoshelf");
        extMap.put("page", "reader_close_popup");
        extMap.put("ubcId", "1053");
        extMap.put("gid", String.valueOf(this.bookInfo.gid));
        // The chapter id falls back in order: currentCid, then defaultCid, then the activity's
        // chapter id. For example, an empty currentCid with defaultCid "12" gives "12".
        channel = this.bookInfo.currentCid;
        if (TextUtils.isEmpty(channel)) {
            channel = this.bookInfo.defaultCid;
            if (TextUtils.isEmpty(channel)) {
                channel = NovelPiratedDialogActivity.getChapterId(this.activity);
            }
        }
        extMap.put("cid", channel);
        // isHijack picks the from tag; every other book is reported as novel_encode.
        extMap.put("from", this.bookInfo.isHijack ? "novel_hijack" : "novel_encode");
        // The lookup result is parsed as JSON, and a missing fromaction yields an empty string. If
        // parsing fails, value is left out of the map, the error is logged, and the toast still
        // opens.
        try {
            extMap.put("value", new JSONObject(NovelEventReporter.queryFromAction(this.bookInfo.gid)).optString("fromaction"));
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logError(e.toString());
        }
        // The scheme text is a fixed constant; only extMap changes from book to book.
        SchemeRouter.invoke(this.activity, CursorCloser.appendParams("baiduboxapp://novel/showNovelToast?param=%7b%22title%22%3a%22%e5%b7%b2%e6%88%90%e5%8a%9f%e5%8a%a0%e5%85%a5%e4%b9%a6%e6%9e%b6%22%2c%22button%22%3a%22%e6%9f%a5%e7%9c%8b%22%2c%22scheme%22%3a%22baiduboxapp%3a%2f%2fappTab%2fselect%3fitem%3dhome%26upgrade%3d0%26params%3d%257B%2522channel%2522%253A%252232%2522%252C%2522ceiling%2522%253A%25221%2522%252C%2522tab_info%2522%253A%257B%2522id%2522%253A%252232%2522%252C%2522name%2522%253A%2522%25E5%25B0%258F%25E8%25AF%25B4%2522%252C%2522canDelete%2522%253A%25221%2522%252C%2522canDegrade%2522%253A%25221%2522%252C%2522canTTS%2522%253A%25220%2522%252C%2522rnInfo%2522%253A%257B%2522bundleId%2522%253A%2522box.rnplugin.feedhn%2522%252C%2522moduleName%2522%253A%2522Novel%2522%257D%257D%252C%2522tab_extend_info%2522%253A%2522%257B%255C%2522fromaction%255C%2522%253A%255C%2522novel_reader%255C%2522%257D%2522%257D%26next%3dbaiduboxapp%253a%252f%252fnovel%252fopenNovelTab%253fparam%253d%25257b%252522fromaction%252522%25253a%252522novel_reader%252522%25252c%252522tab%252522%25253a1000%25257d%22%2c%22ubcParams%22%3a%7b%22source%22%3a%22goshelf%22%2c%22page%22%3a%22toast%22%2c%22from%22%3a%22novel%22%2c%22ubcId%22%3a%22753%22%7d%7d", extMap));
    }
}
