package app.novel.detail.lastread;

import android.content.Context;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.response.OnlineBookInfo;
import app.book.db.SearchBoxDownloadDao;
import app.novel.detail.channel.ChannelNotifier;

/**
 * Loads the most recently read shelf book ({"gid", "title", "author", "cover", "chapter"}, an empty
 * object when there is none), keeps it in LastReadBookCache and sends it on the last-read-book
 * channel.
 */
public class LastReadBookTask implements Runnable {
    public static final String CHANNEL = "com.baidu.channel.novel.lastreadbook";

    public final Context context;

    public LastReadBookTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        LastReadBookCache.loading = true;
        JSONObject result = new JSONObject();
        try {
            List<OnlineBookInfo> recent = SearchBoxDownloadDao.getInstance().getRecentBooks(1);
            if (recent != null && !recent.isEmpty()) {
                OnlineBookInfo book = recent.get(0);
                result.put("gid", String.valueOf(book.gid));
                result.put("title", book.novelName);
                result.put("author", book.author);
                result.put("cover", book.coverUrl);
                result.put("chapter", book.currentChapter);
            }
        } catch (JSONException e) {
            // plain values: put does not fail here
        } finally {
            LastReadBookCache.cachedResult = result;
            LastReadBookCache.loading = false;
        }
        ChannelNotifier.send(context, CHANNEL, result.toString());
    }
}
