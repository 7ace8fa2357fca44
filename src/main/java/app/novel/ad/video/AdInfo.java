package app.novel.ad.video;

import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.ad.inner.union.stats.UbcUtils;

/**
 * A reward-video ad that an ad request answered: the raw answer (adResponse), the data it was
 * built from (data) and the ad to play (adResult). show() opens the reward-video screen on it.
 */
public class AdInfo {
    public String adResponse;
    public String data;
    public AdResult adResult;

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
}
