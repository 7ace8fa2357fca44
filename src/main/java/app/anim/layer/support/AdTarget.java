package app.anim.layer.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.example.novelaarmerge.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import app.ad.inner.novel.callback.handler.DefaultBridgeHandler;
import app.ad.inner.novel.callback.handler.NullBridgeHandler;
import app.anim.layer.core.runtime.NovelRuntime;
import app.anim.layer.core.stats.UBCSpecialStatastics;
import app.anim.layer.service.ubc.UbcService;
import app.anim.net.config.prefs.HttpsPreference;
import lib.novel.core.business.stat.type.ClickEvent;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.NovelUtils;
import ad.response.AppCard;
import app.reader.ReaderManager;
import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.shelfgroup.ui.ShelfBookEntry;
import app.novel.shelfgroup.ui.ShelfGroup;
import app.novel.shelf.tab.BookShelfManager;
import app.book.db.NovelShelfGroupManager;
import app.novel.sdk.ui.anim.engine.core.model.CommentLoader;
import app.novel.sdk.ui.anim.engine.core.model.frame.BookItem;
import app.novel.sdk.ui.anim.engine.core.model.parser.BookItemReader;
import app.novel.sdk.ui.anim.engine.core.model.parser.BookListEntryReader;
import app.novel.sdk.ui.anim.engine.core.model.parser.ChapterValueReader;
import app.novel.sdk.ui.anim.engine.core.model.parser.VideoInfoValueReader;
import app.novel.sdk.ui.anim.engine.core.model.path.frame.ShelfGroupItem;
import app.novel.sdk.ui.anim.engine.core.model.util.ScaleUtils;
import app.novel.sdk.ui.anim.engine.core.model.value.animatable.BookList;
import app.novel.sdk.ui.anim.engine.core.model.value.animatable.ChapterItem;
import app.novel.sdk.ui.anim.engine.core.model.value.animatable.VideoInfoItem;
import app.stats.report.PageType;

public abstract class AdTarget {


    public static long lastDebounceTime;

    /**
     * 518400000 ms is 6 days (6 × 24 × 3600 × 1000), the window in which a temporary plain-HTTP
     * switch stays in force.
     */
    private static final long TMP_HTTP_DURATION = 518400000L;

    public static void sendClickStat(String video, String page) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("source", page);
            jo.put("type", "click");
            jo.put("page", video);
            jo.put("from", "novel");
            jo.put("value", "");
            JSONObject ext = new JSONObject();
            ext.put("gid", String.valueOf(NovelUtils.getCatalogUpdateTime()));

            jo.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UBCSpecialStatastics statistics = UbcService.Provider.get();
        String content = statistics.wrapContent(jo.toString());
        // The event is dropped silently when no UBC instance is available.
        if (statistics.getUbc() != null) {
            statistics.getUbc().onEvent("753", content);
        }
    }

    public static VideoInfoItem readBookItem(JsonReader reader, CommentLoader loader) throws IOException {
        VideoInfoItem video = new VideoInfoItem(
                readItem(reader, loader, 1f, VideoInfoValueReader.NOVEL_TYPE));
        return video;
    }

    /**
     * An array gives one item per element, and an element is read as a group when it starts with
     * an object. Any other token is read as a single text item.
     */
    public static BookList readBookList(JsonReader reader, CommentLoader load) throws IOException {
        List data = new ArrayList<>();
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                boolean group = reader.peek() == JsonToken.BEGIN_OBJECT;
                BookItem book = BookItemReader.readItem(reader, load, ScaleUtils.getScale(), BookListEntryReader.NOVEL_TYPE, group);
                data.add(new ShelfGroupItem(load, book));
            }
            reader.endArray();
            // Runs only on the array path, after every element has been read.
            linkAndTrimList(data);
        } else {
            data.add(new BookItem(readText(reader, ScaleUtils.getScale())));
        }

        BookList list = new BookList(data);
        return list;
    }

    public static ChapterItem readBookCatalog(JsonReader reader, CommentLoader loader) throws IOException {
        ChapterItem chapter = new ChapterItem(
                readItem(reader, loader, ScaleUtils.getScale(), ChapterValueReader.ACTIVE));
        return chapter;
    }

    /**
     * Returns true only when the last recorded time is strictly between 0 and thd ms ago.
     * Otherwise it records now and returns false, so a zero or negative gap (same millisecond, or
     * the clock set back) is never debounced.
     */
    public static boolean isDebounced(long thd) {
        long now = System.currentTimeMillis();
        long waste = now - lastDebounceTime;
        if (waste > 0 && waste < thd) {
            return true;
        }
        lastDebounceTime = now;
        return false;
    }

    public static NullBridgeHandler toBookInfo(AppCard card, String referer) {
        if (card == null) {
            return null;
        }
        NullBridgeHandler book = new NullBridgeHandler();
        AppCard.VideoInfo videoInfo = card.videoInfo;
        if (videoInfo != null) {
            String vid = videoInfo.vid;
            String downloadUrl = videoInfo.downloadUrl;
            List<DefaultBridgeHandler> handlers = new ArrayList<>(1);
            DefaultBridgeHandler handler = new DefaultBridgeHandler();
            String extraInfo = videoInfo.extraInfo;
            String buttonTitle = videoInfo.buttonTitle;
            String style = card.style;
            String showIn = videoInfo.showIn;
            String source1 = videoInfo.source1;
            String source2 = videoInfo.source2;
            handlers.add(handler);
            String buyAction = videoInfo.buyAction;
            String pageTag = videoInfo.pageTag;
            String videoTitle = videoInfo.title;
            String videoDesc = videoInfo.desc;
            String extra = card.extra;
            NovelAdHelper.trackClickUrls();
            if ("largeVideoDownloadVertical".equals(card.style)) {
                String title = card.title;
                String subtitle = card.subtitle;
                String imageUrl = card.imageUrl;
                String buttonText = card.buttonText;
                String url = card.url;
                new ArrayList<>();
                if (TextUtils.isEmpty(null)) {
                    String label = PageType.NOVELDETAIL.label;
                }
                throw null;
            }
        }
        return book;
    }

    /**
     * Order of precedence: the stored HTTPS flag (default true, also when no preferences exist),
     * then a temporary HTTP switch, then the app parameter, which overrides both.
     */
    public static boolean isHttpsEnabled() {
        SharedPreferences mSp = ClientBridge.getInstance().mSp;
        boolean useHttps = true;
        if (mSp == null ? true : mSp.getBoolean("key_box_use_https", true)) {
            HttpsPreference util = ClientBridge.getInstance();
            SharedPreferences prefs = util.mSp;
            boolean isTmpHttp = false;
            int rs = prefs == null ? 0 : prefs.getInt("key_tmp_use_http", 0);
            if (rs != 0) {
                SharedPreferences tsPrefs = util.mSp;
                long endTime = tsPrefs != null ? tsPrefs.getLong("key_last_tmp_http_ts", 0L) : 0L;
                long nowTime = System.currentTimeMillis();
                // The absolute value makes a stored time in the future count as recent too, so
                // HTTP stays on until the clock is within 6 days of it on either side.
                long waste = Math.abs(nowTime - endTime);
                if (waste < TMP_HTTP_DURATION) {
                    isTmpHttp = true;
                }
            }
            if (isTmpHttp) {
                useHttps = false;
            }
        } else {
            useHttps = false;
        }

        HashMap<String, String> relateSeg = BusMarker.appParams;
        if (relateSeg != null) {
            String now = relateSeg.get("SERACHBOX_USE_HTTPS");
            if (now != null) {
                // Boolean.parseBoolean gives true only for "true" in any case, so any other value
                // forces HTTPS off.
                useHttps = Boolean.parseBoolean(now);
            }
        }
        return useHttps;
    }

    /**
     * Returns null when no stored group has this name, even if a group was passed in. On an
     * exception it returns the group as filled so far.
     */
    public static ShelfGroup getGroupByNameOrCreate(String name, ShelfGroup group) {
        try {
            if (group == null) {
                group = new ShelfGroup(name);
            }
            group.position = 1;
            ShelfBookEntry ssgfb = NovelShelfGroupManager.getInstance().getGroupByName(name);
            if (ssgfb == null) {
                return null;
            }
            // This is the fallback time. When books exist, the first one after sorting replaces it
            // and sets the owner.
            group.updateTime = ssgfb.createdTime;
            String ownerId = ssgfb.ownerId;
            String title = ssgfb.title;
            group.groupId = ownerId;
            group.groupTitle = title;
            List books = group.books;
            if (books != null && !books.isEmpty()) {
                Collections.sort(books, BookShelfManager.getInstance().recommendComparator);
                int index = 0;
                NovelBookShelfItemInfo book = (NovelBookShelfItemInfo) books.get(0);
                if (book != null) {
                    group.ownerId = book.ownerId;
                    group.updateTime = book.updateTime;
                }
                String desc = NovelRuntime.getAppContext().getResources().getString(R.string.novel_desc_book_num);
                group.desc = joinBookNames(books);
                // The resource string is a format pattern that receives the book count.
                group.type = String.format(desc, Integer.valueOf(books.size()));
                // Up to four cover slots. Slots past the book count, or for books without a cover,
                // stay null. For example, 2 books give [cover0, cover1, null, null].
                String[] tags = new String[4];
                for (; index < books.size() && index <= 3; index++) {
                    book = (NovelBookShelfItemInfo) books.get(index);
                    if (book != null && !TextUtils.isEmpty(book.mCoverPath)) {
                        tags[index] = book.mCoverPath;
                    } else {
                        tags[index] = null;
                    }
                }
                group.bookImgUrl = tags;
                return group;
            }
            // A group with no books gets its fields from the stored entry instead.
            return fillEmptyGroupInfo(group, ssgfb);
        } catch (Exception e) {
            e.printStackTrace();
            return group;
        }
    }

    public static BadgeView createBadgeView(Context context, BadgeView.BadgeMode badgeMode, int top, int right, int bottom, int left) {
        BadgeView badgeView = new BadgeView(context, null, android.R.attr.textViewStyle);
        // Every badge gets the same id, so two badges under one parent cannot be told apart by id.
        badgeView.setId(R.id.badge_view);
        badgeView.setBadgeMode(badgeMode);
        badgeView.setBadgeMargin(top, right, bottom, left);
        return badgeView;
    }

    public static void showBookTip(Context context, PageType source, String btn, String title)
    {
        String from = null;
        if (source != null)
        {
            from = source.label;
        }
        if(ReaderManager.getInstance(context).pageTurnMode == 2 ||
                ReaderManager.getInstance(context).pageTurnMode == 1)
        {
            ClickEvent click = ClickEvent.CLOSE;
        }

    }
}
