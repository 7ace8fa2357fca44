package app.novel.ad.video;

import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.ad.inner.union.stats.UbcUtils;

/**
 * A reward-video ad that an ad request answered: the raw answer (adResponse), the data it was
 * built from (data) and the ad to play (adResult). show() opens the reward-video screen on it.
 */
public class AdInfo implements java.io.Serializable {
    public String adResponse;
    public String data;
    public AdResult adResult;
    /** The request that answered this ad; not kept when the ad is passed between screens. */
    public transient ClientBridge videoRequest;

    /**
     * Builds the ad again from its data (the reply item it was read from); null when the data
     * holds no ad.
     */
    public static AdInfo createFrom(String data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            org.json.JSONArray items = new org.json.JSONArray().put(new org.json.JSONObject(data));
            app.core.novel.feature.task.base.ResponseData responseData =
                    app.core.novel.feature.task.base.ResponseData.from(items);
            Object info = new ClientBridge("", false).parse(new app.core.novel.feature.task.base.ApiResponse(), responseData);
            return info instanceof AdInfo && ((AdInfo) info).adResult != null ? (AdInfo) info : null;
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** Opens the reward-video screen with this ad; an answer with no ad opens nothing. */
    public void show() {
        if (adResult == null) {
            return;
        }
        Context context = UbcUtils.getAppContext();
        Intent intent = new Intent(context, NovelAdJiliVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("no_ad_invoke_encourage_video_data_info", adResult);
        intent.putExtra("source_invoke_encourage_video", adResult.sceneType);
        context.startActivity(intent);
    }
    /** When a video ad shows its reward block (position) and how long the video runs (seconds). */
    public static class SourceDuration {
        @app.novel.reader.common.json.JsonKeys.JsonKey("position")
        public int position;
        @app.novel.reader.common.json.JsonKeys.JsonKey("seconds")
        public int seconds;
        public String key;
        public String label;
    }

    /** The common texts of an ad: title, category, tags, its landing page and pictures. */
    public static class SourceExtra {
        @app.novel.reader.common.json.JsonKeys.JsonKey("title")
        public String title;
        @app.novel.reader.common.json.JsonKeys.JsonKey("category")
        public String category;
        @app.novel.reader.common.json.JsonKeys.JsonKey("position")
        public int position;
        @app.novel.reader.common.json.JsonKeys.JsonKey("tags")
        public java.util.List<String> tags;
        @app.novel.reader.common.json.JsonKeys.JsonKey("jump_url")
        public String jumpUrl;
        @app.novel.reader.common.json.JsonKeys.JsonKey("sub_type")
        public String subType;
        @app.novel.reader.common.json.JsonKeys.JsonKey("medias")
        public java.util.List<app.novel.reader.ad.fetch.source.SourceMedia> medias;
    }

    /** A monitoring link pair of an ad: called when it is shown and when it is clicked. */
    public static class SourceLink {
        @app.novel.reader.common.json.JsonKeys.JsonKey("show_url")
        public String showUrl;
        @app.novel.reader.common.json.JsonKeys.JsonKey("click_url")
        public String clickUrl;
    }
}
