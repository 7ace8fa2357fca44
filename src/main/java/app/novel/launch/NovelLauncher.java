/*
 * Static entry points that let a host open books and the bookshelf through baiduboxapp URLs, fetch
 * media lists of books and send stats. Media-list requests from handleMediaAction, openBookshelf
 * and fetchRecommend end in postMediaListCallback, which hands a list or null to the host's
 * MediaListCallback. HistoryListCallback and ShelfListCallback relay task results into that same
 * method. The static paramsProvider and recommendEnabled fields are shared state. The class
 * initializer installs an ExtraParamsProvider on ReaderHelper as soon as the class loads.
 */
package app.novel.launch;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.inner.widget.novel.reader.CursorCloser;

import com.baidu.searchbox.discovery.novel.book.Book;
import com.baidu.searchbox.media.NovelAdManager;
import com.baidu.searchbox.media.StringCallback;
import com.baidu.searchbox.media.MediaApi.MediaListCallback;
import com.baidu.searchbox.media.MediaApi.ParamsProvider;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.state.NovelAppHolder;
import app.novel.reader.NovelUtils;
import app.novel.task.RecommendRequest;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.book.db.SearchBoxDownloadDao;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.shelf.tab.ShelfMarker;
import app.reader.menu.ExtraParamsProvider;
import app.reader.menu.ReaderHelper;
import app.reader.book.util.ThreadUtils;

public abstract class NovelLauncher {

    /**
     * Read again on each getParams call from the reader, so a provider set or replaced after class
     * load still applies; null gives an empty map.
     */
    public static ParamsProvider paramsProvider;

    // Hands the reader a copy of the extra params from the registered provider.
    static {
        ReaderHelper.extraParamsProvider = new ExtraParamsProvider() {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                if (paramsProvider != null) {
                    Map<String, String> params = paramsProvider.getParams();
                    if (params != null && !params.isEmpty()) {
                        map.putAll(params);
                    }
                }
                return map;
            }
        };
    }

    public static boolean isEnabled() {
        return NovelUtils.isNovelEnabled();
    }

    /**
     * A null novel does nothing. When openNovelShelf is true, the shelf URL is opened before the
     * reader URL. params serves as both the page and fromaction stat values and as the reader's
     * source tag.
     */
    public static void openNovel(Context context, Book novel, String params, boolean openNovelShelf) {
        if (null == novel) {
            return;
        }

        if (openNovelShelf) {
            JSONObject shelfParams = new JSONObject();
            try {
                shelfParams.put("novelshelf", "1");
                shelfParams.put("tab", "900");
                shelfParams.put("fromaction", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If JSON building fails partway, the keys put so far are still sent; the string is
            // URL-encoded so it can sit in the query's param value.
            String shelfParamsString = shelfParams.toString();
            try {
                shelfParamsString = URLEncoder.encode(shelfParamsString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            NovelAdManager.openUrl(
                    context,
                    "baiduboxapp://novel/open?param=" + shelfParamsString);

        }
        String openReaderParam = "baiduboxapp://novel/openReader?action=openReader&partner=novel&param=";
        String gid = String.valueOf(novel.getGid());
        String url = novel.getName();
        String author = novel.getAuthor();
        String iconUrl = novel.getImage();
        JSONObject value = new JSONObject();
        try {
            value.put("gid", gid);
            value.put("name", url);
            value.put("author", author);
            value.put("free", "0");
            value.put("image", iconUrl);
            JSONObject statJO = new JSONObject();
            statJO.put("page", params);
            statJO.put("fromaction", params);
            value.put("slog", statJO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, URLEncoder turns spaces in the name into plus signs; if encoding fails, the
        // unencoded JSON is appended instead.
        String valueString = value.toString();
        try {
            valueString = URLEncoder.encode(valueString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String command = openReaderParam + valueString;
        NovelAdManager.openUrl(context, command);
        // Set after the open request, so the tag always reflects the most recent call.
        ReaderHelper.sourceTag = params;

    }

    public static void setNightMode(boolean nightMode) {
        app.novel.config.SdkProvider.getThemeController().setNightMode(nightMode, true);
    }

    /**
     * If removeFromCache returns false, cb gets null right away. Otherwise the result arrives
     * through the callback.
     */
    public static void requestNovel(String url, final StringCallback cb) {
        // The callback is attached before removeFromCache so the task can deliver its result
        // through it.
        ResultCallback callback = new ResultCallback(cb);
        NovelBaseTask task = new BookListTask(url);
        task.callback = callback;
        if(!task.removeFromCache()) {
            callback.onResult(null);
        }

    }

    /**
     * A null callback returns at once; otherwise the dispatch runs inside a Runnable given to
     * ThreadUtils.postDelayed2 with a zero delay. count is used only by the bookshelf and
     * recommend actions.
     */
    public static void handleMediaAction(final Context context, final String action, MediaListCallback cb, int count) {
        final MediaListCallback callback = cb;
        if (callback == null) {
            return;
        }
        ThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                if ("media_history".equals(action)) {
                    MediaListCallback callback2 = callback;
                    // With no last-read novel, one recommended book is requested instead and
                    // relayed by ShelfListCallback.
                    Book novel = getCurrentNovel();
                    if (novel == null) {
                        RecommendRequest.requestRecommend(1, new ShelfListCallback(callback2));
                        return;
                    }
                    // The found novel is returned alone, labelled with a fixed continue-reading
                    // action text.
                    novel.setActionText("继续阅读");
                    List<Book> list = new ArrayList<Book>(1);
                    list.add(novel);
                    postMediaListCallback(list, callback2);
                } else if ("media_bookshelf".equals(action)) {
                    openBookshelf(context, count, callback);
                } else if ("media_recommend".equals(action)) {
                    fetchRecommend(count, callback);
                } else {
                    // Unknown actions get null straight from the runnable, not through
                    // postMediaListCallback.
                    callback.onMediaListLoaded(null);
                }
            }
        },0);
    }

    /**
     * Maps the action to a stat entry. read_history and any unmatched action, media_history
     * included, both give reading_record. For example, media_recommend sends entry recommend, with
     * leve passed along unchanged.
     */
    public static void reportHistoryStat(String leve, String action) {
        String entry = null;
        if (TextUtils.equals(action, "read_history")) {
            entry = "reading_record";
        } else if (TextUtils.equals(action, "media_bookshelf")) {
            entry = "bookshelf";
        } else if (TextUtils.equals(action, "media_recommend")) {
            entry = "recommend";
        } else {
            entry = "reading_record";
        }
        CursorCloser.sendStat("novel", leve, entry, action, "");
    }

    /**
     * Results reach cb through the NovelOpenListener wrapper; size is passed to loadBookShelf
     * unchanged.
     */
    public static void openBookshelf(Context context, int size, MediaListCallback cb) {
        ShelfMarker listener = new NovelOpenListener(cb);
        BookShelfManager.loadBookShelf(context, listener, size);
    }

    public static void fetchRecommend(int size, MediaListCallback callback) {
        if (!recommendEnabled) {
            // The host turned recommending off: the list comes back empty (null).
            postMediaListCallback(null, callback);
            return;
        }
        RecommendRequest.requestRecommend(size, new HistoryListCallback(callback));
    }

    /**
     * Volatile, so a change made by setRecommendEnabled on one thread is seen by fetchRecommend on
     * another; it stays true until the host turns it off.
     */
    public static volatile boolean recommendEnabled = true;

    public static void setRecommendEnabled(boolean enable) {
        recommendEnabled = enable;
    }

    @Deprecated
    public static Book getCurrentNovel() {
        return SearchBoxDownloadDao.getInstance().getLastNovelBook();
    }

    /** The shelf's books (BookShelfManager.loadBookShelf) go to the media callback; null for none. */
    public static void openBookList(List<? extends Book> books, MediaListCallback callback) {
        // Copies into an ArrayList<Book> because the callback takes List<Book>, not a list of a
        // subtype; null stays null.
        postMediaListCallback(books == null ? null : new ArrayList<Book>(books), callback);
    }

    /**
     * All media results funnel here. The callback runs inside a Runnable given to
     * ThreadUtils.postToMain, and a null callback drops the result silently.
     */
    public static void postMediaListCallback(final List<Book> list, final MediaListCallback callback2) {
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (callback2 != null) {
                    callback2.onMediaListLoaded(list);
                }
            }
        });
    }

    /**
     * Saves the pair through NovelAppHolder, then mirrors it into the reader's extra params.
     */
    public static void recordHistory(String type, String value) {
        NovelAppHolder.saveHistory(type, value);
        ReaderHelper.putExtraParam(type, value);
    }
}
