/*
 * Static helpers for a novel reader: they send a click statistic, read Lottie animation values
 * from JSON, debounce taps by wall-clock time, turn an ad card into a bridge handler, decide
 * whether HTTPS is used, fill a shelf group from stored group data and build a badge view. Shared
 * state lives in two static fields: lastDebounceTime, which only isDebounced reads and writes, and
 * instance, which getInstance returns. Preferences come from the NovelPreferences singleton and
 * statistics go through the CursorCloser singleton.
 */
package app.anim.layer.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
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
import app.ad.inner.common.NovelPreferences;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.union.ubc.UbcStatsManager;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.anim.layer.AdViewFactory;
import app.anim.layer.PluginParams;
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
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.animation.keyframe.PathKeyframe;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;
import lib.core.ext.ui.media.render.kit.anim.parsers.IntegerParser;
import lib.core.ext.ui.media.render.kit.anim.parsers.KeyframeParser;
import lib.core.ext.ui.media.render.kit.anim.parsers.PointParser;
import app.stats.report.PageType;

public abstract class AdTarget {


    /**
     * Set only by isDebounced, to the time of the last call it let through. It starts at zero, so
     * the first call passes unless thd exceeds the current epoch milliseconds.
     */
    public static long lastDebounceTime;

    /**
     * Length of the temporary-HTTP window in milliseconds: 518400000 ms is 144 hours, or six days.
     */
    private static final long TMP_HTTP_DURATION = 518400000L;

    /**
     * The page argument goes under "source" and video under "page". A JSONException is printed and
     * the partly filled object is still sent. The text passes through translateValue and is logged
     * as event "753" only when a UBC manager exists.
     */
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
        UbcStatsManager statistics = CursorCloser.getInstance();
        String content = statistics.translateValue(jo.toString());
        if (statistics.getUbcManager() != null) {
            statistics.getUbcManager().onEvent("753", content);
        }
    }

    /**
     * Integer keyframes are read with scale 1, so their values are not converted to device pixels.
     */
    public static AnimatableIntegerValue readBookItem(JsonReader reader, LottieComposition loader) throws IOException {
        AnimatableIntegerValue video = new AnimatableIntegerValue(
                AdViewFactory.parseKeyframes(reader, loader, 1f, IntegerParser.INSTANCE));
        return video;
    }

    /**
     * Accepts either an array of keyframes or one bare point. Each array element is parsed as a
     * full keyframe only when it is a JSON object, then wrapped in a PathKeyframe, and the list is
     * linked and trimmed once the array closes. A bare point becomes one static keyframe. Points
     * are scaled by Utils.dpScale.
     */
    public static AnimatablePathValue readBookList(JsonReader reader, LottieComposition load) throws IOException {
        List data = new ArrayList<>();
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                boolean group = reader.peek() == JsonToken.BEGIN_OBJECT;
                Keyframe<PointF> book = KeyframeParser.parse(reader, load, Utils.dpScale(), AdViewFactory::readPoint, group);
                data.add(new PathKeyframe(load, book));
            }
            reader.endArray();
            AdViewFactory.linkAndTrimList(data);
        } else {
            data.add(new Keyframe<>(AdViewFactory.readPoint(reader, Utils.dpScale())));
        }

        AnimatablePathValue list = new AnimatablePathValue(data);
        return list;
    }

    /**
     * Point keyframes are scaled by Utils.dpScale, unlike readBookItem.
     */
    public static AnimatablePointValue readBookCatalog(JsonReader reader, LottieComposition loader) throws IOException {
        AnimatablePointValue chapter = new AnimatablePointValue(
                AdViewFactory.parseKeyframes(reader, loader, Utils.dpScale(), PointParser.INSTANCE));
        return chapter;
    }

    /**
     * Example with thd 500 and lastDebounceTime 1000: a call at 1300 gives 300, returns true and
     * leaves the time unchanged; a call at 1600 gives 600, returns false and stores 1600. Blocked
     * calls don't extend the window. A gap of zero or less (same millisecond, clock set back)
     * passes and resets the time.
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

    /**
     * A null card gives null; any other card gives a new NullBridgeHandler.
     * NovelAdHelper.trackClickUrls runs only when the card has videoInfo.
     */
    public static NullBridgeHandler toBookInfo(AppCard card, String referer) {
        if (card == null) {
            return null;
        }
        NullBridgeHandler book = new NullBridgeHandler();
        AppCard.VideoInfo videoInfo = card.videoInfo;
        if (videoInfo != null) {
            String vid = videoInfo.vid;
            String downloadUrl = videoInfo.imageUrl;
            List<DefaultBridgeHandler> handlers = new ArrayList<>(1);
            DefaultBridgeHandler handler = new DefaultBridgeHandler();
            String extraInfo = videoInfo.extraInfo;
            String buttonTitle = videoInfo.mobilePlayUrl;
            String style = card.style;
            String showIn = videoInfo.videoIframeUrl;
            String source1 = videoInfo.phoneIframeUrl;
            String source2 = videoInfo.queryUrl;
            handlers.add(handler);
            String buyAction = videoInfo.videoUrl;
            String pageTag = videoInfo.videoKey;
            String videoTitle = videoInfo.title;
            String videoDesc = videoInfo.bannerButtonContent;
            String extra = card.category;
            NovelAdHelper.trackClickUrls();
            if ("largeVideoDownloadVertical".equals(card.style)) {
                String title = card.title;
                String subtitle = card.title;
                String imageUrl = card.description;
                String buttonText = card.packageName;
                String url = card.downloadUrl;
                new ArrayList<>();
                if (TextUtils.isEmpty(null)) {
                    String label = PageType.NOVELDETAIL.type;
                }
            }
        }
        return book;
    }

    /**
     * Missing preferences count as HTTPS on. When key_box_use_https is true, HTTPS still turns off
     * if key_tmp_use_http is nonzero and key_last_tmp_http_ts lies within TMP_HTTP_DURATION.
     * Example: flag 1 and a stamp one day old give false.
     */
    public static boolean isHttpsEnabled() {
        SharedPreferences mSp = NovelPreferences.getInstance().mSp;
        boolean useHttps = true;
        if (mSp == null ? true : mSp.getBoolean("key_box_use_https", true)) {
            NovelPreferences util = NovelPreferences.getInstance();
            SharedPreferences prefs = util.mSp;
            boolean isTmpHttp = false;
            int rs = prefs == null ? 0 : prefs.getInt("key_tmp_use_http", 0);
            if (rs != 0) {
                SharedPreferences tsPrefs = util.mSp;
                long endTime = tsPrefs != null ? tsPrefs.getLong("key_last_tmp_http_ts", 0L) : 0L;
                long nowTime = System.currentTimeMillis();
                // Math.abs makes a stamp in the future count the same as one in the past.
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

        // A plugin value, when present, overrides every preference result. parseBoolean is true
        // only for "true" in any case, so any other text forces false.
        HashMap<String, String> relateSeg = PluginParams.params;
        if (relateSeg != null) {
            String now = relateSeg.get("SERACHBOX_USE_HTTPS");
            if (now != null) {
                useHttps = Boolean.parseBoolean(now);
            }
        }
        return useHttps;
    }

    /**
     * Returns null when no stored group has this key, even if a group was passed in. On an
     * exception it returns the group as filled so far. The key its callers (the shelf's grouping)
     * pass is the entry's group id (ShelfBookEntry.accountId, the group_id column); the group
     * takes the stored group's name.
     */
    public static ShelfGroup getGroupByNameOrCreate(String name, ShelfGroup group) {
        try {
            if (group == null) {
                group = new ShelfGroup(name);
            }
            // Set before the lookup, so a passed-in group is changed even when null is returned.
            group.position = 1;
            ShelfBookEntry ssgfb = NovelShelfGroupManager.getInstance().getGroupByGroupId(name);
            if (ssgfb == null) {
                return null;
            }
            group.groupName = ssgfb.groupName;
            group.sortTime = ssgfb.createTime;
            String ownerId = ssgfb.accountId;
            String title = ssgfb.title;
            group.groupId = ownerId;
            group.title = title;
            List books = group.books;
            if (books != null && !books.isEmpty()) {
                // Books are sorted in place. The first book's ownerId and sortTime then replace
                // the stored values set above.
                Collections.sort(books, BookShelfManager.getInstance().comparator);
                int index = 0;
                NovelBookShelfItemInfo book = (NovelBookShelfItemInfo) books.get(0);
                if (book != null) {
                    group.ownerId = book.ownerId;
                    group.sortTime = book.sortTime;
                }
                String desc = UbcUtils.getAppContext().getResources().getString(R.string.novel_desc_book_num);
                group.summary = AdViewFactory.joinBookNames(books);
                // The book-count resource is formatted with the list size, for example 3 for three
                // books.
                group.label = String.format(desc, Integer.valueOf(books.size()));
                // Holds up to four cover URLs from the first sorted books. A book with no cover,
                // or a missing fifth slot when there are fewer than four books, leaves null.
                // Example: six books give the covers of books 0 to 3.
                String[] tags = new String[4];
                for (; index < books.size() && index <= 3; index++) {
                    book = (NovelBookShelfItemInfo) books.get(index);
                    if (book != null && !TextUtils.isEmpty(book.mCover)) {
                        tags[index] = book.mCover;
                    } else {
                        tags[index] = null;
                    }
                }
                group.tags = tags;
                return group;
            }
            // A null or empty book list is filled from the stored entry by fillEmptyGroupInfo.
            return AdViewFactory.fillEmptyGroupInfo(group, ssgfb);
        } catch (Exception e) {
            e.printStackTrace();
            // This may be a group created above from the name, not one the caller passed.
            return group;
        }
    }

    /**
     * Margins are passed in top, right, bottom, left order. The fixed id means two badges in one
     * layout share R.id.badge_view.
     */
    public static BadgeView createBadgeView(Context context, BadgeView.BadgeMode badgeMode, int top, int right, int bottom, int left) {
        BadgeView badgeView = new BadgeView(context, null, android.R.attr.textViewStyle);
        badgeView.setId(R.id.badge_view);
        badgeView.setBadgeMode(badgeMode);
        badgeView.setBadgeMargin(top, right, bottom, left);
        return badgeView;
    }

    /**
     * from stays null when source is null. The page-turn mode is read from the reader manager, and
     * only modes 1 and 2 reach the inner branch.
     */
    public static void showBookTip(Context context, PageType source, String btn, String title)
    {
        String from = null;
        if (source != null)
        {
            from = source.type;
        }
        if(ReaderManager.getInstance(context).pageTurnMode == 2 ||
                ReaderManager.getInstance(context).pageTurnMode == 1)
        {
            ClickEvent click = ClickEvent.CLOSE;
        }

    }

    /** The target the reader's page count asks to update; none until one is set. */
    public static AdTarget instance;

    /**
     * Returns whatever was last assigned to instance.
     */
    public static AdTarget getInstance() {
        return instance;
    }

    /**
     * Does nothing here, and because update is public and not final, subclasses of this abstract
     * class can override it.
     */
    public void update() {
    }
}
