/*
 * Turns an ad reply JSON object into a flat ad model. The constructor reads the force and no-ads
 * flags from the top level, and every display field from only the first entry of the "info" array.
 * It hands nested parts to JsonMapper (app details, operate block), to SourceInfo (content) and to
 * parseEncourageInfo (reward card). An exception inside the constructor is logged and stops
 * parsing at that point, so fields read earlier keep their values and later ones stay at their
 * defaults. getEncourageInfo exposes the reward card only when that card carries a video URL.
 */
package ad.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.detail.NovelLog;
import app.novel.ad.video.AdSource.SourceInfo;
import app.tts.model.AppDetail;
import app.novel.reader.common.json.JsonKeys;
import com.reader.sdk.lib.json.JsonMapper;

public class AdInfo {
    /** The ad's extra info, handed from the ad to its card. */
    public String extraInfo;

    public String style;
    public String chargeUrl;

    public JSONArray monitorUrl;

    public JSONObject content;
    public boolean force;
    /** The id of the ad answer ("info" id) this ad came in. */
    public String key;
    public AppCard encourageInfo;

    public int position;

    public String lpRealUrl;
    public int prefetchUpload;
    public String title;
    public String name;
    public String userImg;

    public String jumpUrl;

    public String downloadUrl;
    public String apkName;
    public String tplName;
    /** How the ad is shown; 1 takes the second ad of the reply as its reward route. */
    public int displayType;
    public String category;
    public String subType;
    public List<String> tags;

    public SourceInfo contentInfo;

    public AppDetail appInfo;

    @JsonKeys.JsonKey("operate")
    public OperateInfo operate;

    public List<String> images = new ArrayList<>();

    public int isNoAds;
    public String deeplinkCmd;

    /**
     * Leaves every field at its default, with images as an empty list, so the caller fills the
     * fields in.
     */
    public AdInfo() {
    }

    public SourceInfo getContentInfo() {
        return contentInfo;
    }

    public AppCard getEncourageInfo() {
        // A parsed card without a video object or with an empty video URL is hidden, and null is
        // returned.
        if (encourageInfo != null && encourageInfo.videoInfo != null && !TextUtils.isEmpty(encourageInfo.videoInfo.videoUrl)) {
            return encourageInfo;
        }
        return null;
    }

    public AdInfo(JSONObject object) {
        // A null reply gives an ad with default fields and an empty image list.
        if (object == null) {
            return;
        }
        try {
            // 是否强制广告
            force = object.optInt("isForce") == 1;

            JSONArray infos = object.optJSONArray("info");
            if (infos != null && infos.length() > 0) {
                // Only the first entry is used and later entries are ignored; if that element is
                // not an object, info is null and the next call throws into the catch below.
                JSONObject info = infos.optJSONObject(0);
                style = info.optString("style");

                prefetchUpload = info.optInt("prefetch_upload");
                lpRealUrl = info.optString("lp_real_url");

                title = info.optString("title");
                /*description*/
                info.optString("desc");
                name = info.optString("name");
                userImg = info.optString("user_img");
                jumpUrl = info.optString("jumpurl");
                downloadUrl = info.optString("download_url");
                /*app_name*/
                info.optString("app_name");
                apkName = info.optString("apk_name");
                tplName = info.optString("tpl_name");
                displayType = info.optInt("display_type");

                JSONObject appInfoObj = info.optJSONObject("app_info");
                if (appInfo == null && appInfoObj != null) {
                    AppDetail appDetail;
                    JsonMapper jsonMapper = new JsonMapper();
                    // A failed AppDetail parse leaves appInfo null instead of aborting the rest of
                    // the constructor.
                    if (TextUtils.isEmpty(appInfoObj.toString())) {
                        appDetail = null;
                    } else {
                        try {
                            appDetail = jsonMapper.parse(appInfoObj.toString(), AppDetail.class);
                        } catch (Exception e) {
                            appDetail = null;
                        }
                    }
                    appInfo = appDetail;
                }

                JsonMapper target = new JsonMapper();
                // The mapper receives the "operate" value as a string; optString gives an empty
                // string when the key is absent.
                operate = target.parse(info.optString("operate"), OperateInfo.class);

                JSONArray jsonArray = info.optJSONArray("images");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A non-string entry throws here, so the outer catch runs and charge_url,
                        // monitor_url, content, deeplink_cmd and the reward card are left unset.
                        images.add((String) jsonArray.get(i));
                    }
                }

                chargeUrl = info.optString("charge_url");

                monitorUrl = info.optJSONArray("monitor_url");

                content = info.optJSONObject("content");
                if (content != null) {
                    // contentInfo is built only when a content object is present, so it stays null
                    // otherwise.
                    contentInfo = new SourceInfo(content);
                }
                deeplinkCmd = info.optString("deeplink_cmd");

                // Runs last on the entry, so the reward card sees the force flag already read from
                // the top level.
                parseEncourageInfo(info, force);
            }

            // Defaults to 0; it is skipped when an earlier step in this try block throws.
            isNoAds = object.optInt("isNoAds", 0);

        } catch (Exception e) {
            // Fields assigned before the failure keep their values.
            NovelLog.logException(e);
        }
    }


    /**
     * Maps the whole info entry, not just its encourage_info part, onto an AppCard, then overrides
     * position with prefetch_upload and lpRealUrl, and builds stats from the encourage_info object
     * when present. encourageInfo is always replaced: it becomes null if the mapper throws or
     * returns null, but stays partly filled if a later step fails.
     */
    public final void parseEncourageInfo(JSONObject jsonObject, boolean force) {
        AppCard mEncourageInfo = null;
        if (jsonObject != null) {
            String encourageInfoStr = null;
            JSONObject jsonEncourageInfo = null;
            try {
                encourageInfoStr = jsonObject.toString();
                jsonEncourageInfo = jsonObject.optJSONObject("encourage_info");
            } catch (OutOfMemoryError error) {
                // Too large to read; treated as absent.
            }
            if (!TextUtils.isEmpty(encourageInfoStr)) {
                JsonMapper jsonMapper = new JsonMapper();
                try {
                    mEncourageInfo = jsonMapper.parse(encourageInfoStr, AppCard.class);
                    mEncourageInfo.position = jsonObject.optInt("prefetch_upload");
                    mEncourageInfo.lpRealUrl = jsonObject.optString("lp_real_url");
                    if (jsonEncourageInfo != null) {
                        mEncourageInfo.stats = new AppCard.Stats(jsonEncourageInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        encourageInfo = mEncourageInfo;
        if (encourageInfo != null) {
            // hasVideo is overwritten with the force flag, whatever the mapper set.
            encourageInfo.hasVideo = force;
        }
    }

    /**
     * Target of the JsonMapper parse of the "operate" value; each field is bound to the JSON key
     * named in its annotation.
     */
    public static class OperateInfo {
        @JsonKeys.JsonKey("type")
        public String type;

        @JsonKeys.JsonKey("desc")
        public DescInfo desc;

        @JsonKeys.JsonKey("button")
        public ButtonInfo button;

        @JsonKeys.JsonKey("app_info")
        public AppDetail appInfo;

        public static class DescInfo {
            @JsonKeys.JsonKey("text")
            public String text;
        }

        public static class ButtonInfo {
            @JsonKeys.JsonKey("text")
            public String text;

            @JsonKeys.JsonKey("cmd")
            public String cmd;
        }
    }
}
