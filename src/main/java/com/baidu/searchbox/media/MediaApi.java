/*
 * Static facade that forwards media and novel operations to NovelLauncher and keeps no state of
 * its own. Switches are recorded as key/value history entries, and media lists are queried by key
 * or fetched by URL, with results returned through callbacks. Books are opened and events reported
 * the same way. MediaEvent and MediaKeys hold the string constants these calls pass along.
 */
package com.baidu.searchbox.media;

import android.content.Context;

import app.novel.launch.NovelLauncher;
import com.baidu.searchbox.discovery.novel.book.Book;

import java.util.List;
import java.util.Map;

public class MediaApi {

    public interface MediaListCallback {
        void onMediaListLoaded(List<Book> mediaList);
    }

    public static class MediaEvent {
        public static final String MEDIA_RECOMMEND = "media_recommend";
        public static final String MEDIA_BOOKSHELF = "media_bookshelf";
        public static final String CLICK          = "click";
        public static final String SHOW           = "show";
        public static final String READ_HISTORY   = "read_history";
    }

    public static class MediaKeys {
        public static final String MEDIA_RECOMMEND = "media_recommend";
        public static final String MEDIA_BOOKSHELF = "media_bookshelf";
        public static final String MEDIA_HISTORY   = "media_history";
        public static final String RECOMMEND_SWITCH= "recommendSwitch";
        public static final String AD_SWITCH       = "adSwitch";
    }

    public static void setRecommendSwitch(boolean enable) {
        // The boolean is stored as the string "1" or "0" under the recommendSwitch key, through
        // the same call putSwitch uses.
        NovelLauncher.recordHistory(MediaKeys.RECOMMEND_SWITCH, enable ? "1" : "0");
    }

    public static void setRecommendEnabled(boolean enable) {
        NovelLauncher.setRecommendEnabled(enable);
    }

    public static void putSwitch(String key, String value) {
        NovelLauncher.recordHistory(key, value);
    }

    public interface ParamsProvider {
        Map<String, String> getParams();
    }

    public static void setParamsProvider(ParamsProvider px) {
        // Stored in a NovelLauncher static field, replacing any earlier provider; passing null
        // stores null.
        NovelLauncher.paramsProvider = px;
    }

    @Deprecated
    public static Book getMediaApi() {
        return NovelLauncher.getCurrentNovel();
    }

    public static void queryMediaList(Context context, String key, MediaListCallback cb, int flag) {
        NovelLauncher.handleMediaAction(context, key, cb, flag);
    }

    public static void requestMediaList(String url, StringCallback callback) {
        NovelLauncher.requestNovel(url, callback);
    }

    public static void openMediaNovel(Context context, Book ad, String key) {
        // The final true is what separates this from openMediaHistory, which passes false together
        // with the media_history key.
        NovelLauncher.openNovel(context, ad, key, true);
    }

    @Deprecated
    public static void openMediaHistory(Context context, Book ad) {
        NovelLauncher.openNovel(context, ad, MediaKeys.MEDIA_HISTORY, false);
    }

    public static void reportEvent(String eventId, String value) {
        NovelLauncher.reportHistoryStat(eventId, value);
    }

    @Deprecated
    public static void showReadHistory() {
        // Same call as reportEvent(SHOW, READ_HISTORY); clickReadHistory below differs only in
        // using CLICK.
        NovelLauncher.reportHistoryStat(MediaEvent.SHOW, MediaEvent.READ_HISTORY);
    }

    @Deprecated
    public static void clickReadHistory() {
        NovelLauncher.reportHistoryStat(MediaEvent.CLICK, MediaEvent.READ_HISTORY);
    }
}
