/*
 * Holds the data for one ad card as plain public fields, most tagged with a JsonKeys.JsonKey
 * annotation that names a JSON key. Nested holders group the operate block (OperateInfo with its
 * OperateDesc text and its OperateButton text and command), the video block (VideoInfo) and
 * download statistics (Stats). Only Stats reads JSON itself, through its JSONObject constructor;
 * every other field keeps its Java default until something assigns it. Nothing here checks or
 * links fields, so callers must expect null strings and lists and zero numbers.
 */
package ad.response;

import app.novel.detail.NovelLog;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

import app.novel.reader.common.json.JsonKeys;
import app.tts.model.AppDetail;

public class AppCard {
    /** The ad's extra info, handed from the ad to its card. */
    public String extraInfo;

    /**
     * These fields, like extraInfo above, carry no JsonKey annotation, so no key name is declared
     * for them here.
     */
    public int position;
    public int sortOrder;
    public String remark;
    // Read by AdViewFactory.createBridgeHandler, without a JSON key either.
    public String type;
    public String category;
    public String image;
    public String description;
    public String packageName;

    @JsonKeys.JsonKey("style")
    public String style;
    // 默认为 false
    public boolean hasVideo;
    // 视频时长
    @JsonKeys.JsonKey("video_duration")
    public long videoDuration;
    @JsonKeys.JsonKey("video_cmd")
    public String videoCmd;
    /**
     * videoInfo holds the nested video object and is separate from the flat hasVideo,
     * videoDuration and videoCmd fields; nothing here keeps them in step.
     */
    @JsonKeys.JsonKey("videoInfo")
    public VideoInfo videoInfo;
    @JsonKeys.JsonKey("name")
    public String name;

    @JsonKeys.JsonKey("apk_name")
    public String apkName;
    @JsonKeys.JsonKey("title")
    public String title;
    @JsonKeys.JsonKey("desc")
    public String desc;
    @JsonKeys.JsonKey("doc_id")
    public String docId;
    @JsonKeys.JsonKey("download_url")
    public String downloadUrl;
    @JsonKeys.JsonKey("deeplink_cmd")
    public String deeplinkCmd;

    /**
     * appInfo and operate.appInfo are distinct AppDetail fields, each keyed "app_info" at its own
     * level.
     */
    @JsonKeys.JsonKey("app_info")
    public AppDetail appInfo;

    @JsonKeys.JsonKey("operate")
    public OperateInfo operate;

    @JsonKeys.JsonKey("user_img")
    public String userImg;
    @JsonKeys.JsonKey("picurl_list")
    public List<String> picUrlList;
    /**
     * Unlike picUrlList above it, tags has no JsonKey annotation; both lists are null until
     * assigned.
     */
    public List<String> tags;
    /** The landing page's real url ("lp_real_url"). */
    public String lpRealUrl;

    public Stats stats;

    public static class OperateInfo {

        @JsonKeys.JsonKey("doc_id")
        public String docId;

        @JsonKeys.JsonKey("type")
        public String type;
        @JsonKeys.JsonKey("app_info")
        public AppDetail appInfo;
        /**
         * Under the key "desc" this holds an OperateDesc object with a text field, whereas
         * AppCard.desc under the same key is a plain string.
         */
        @JsonKeys.JsonKey("desc")
        public OperateDesc description;

        @JsonKeys.JsonKey("button")
        public OperateButton button;

        public static class OperateDesc {

            @JsonKeys.JsonKey("text")
            public String text;
        }

        public static class OperateButton {

            @JsonKeys.JsonKey("text")
            public String text;
            @JsonKeys.JsonKey("cmd")
            public String command;
        }

    }

    public static class VideoInfo {
        @JsonKeys.JsonKey("type")
        public String type;
        @JsonKeys.JsonKey("vid")
        public String vid;
        @JsonKeys.JsonKey("cpv_url")
        public String cpvUrl;
        @JsonKeys.JsonKey("title")
        public String title;
        @JsonKeys.JsonKey("videoTime")
        public String videoTime;
        @JsonKeys.JsonKey("posterImage")
        public String posterImage;
        @JsonKeys.JsonKey("extraInfo")
        public String extraInfo;
        @JsonKeys.JsonKey("videoUrl")
        public String videoUrl;

        @JsonKeys.JsonKey("packageName")
        public String packageName;
        @JsonKeys.JsonKey("appName")
        public String appName;
        @JsonKeys.JsonKey("bannerIcon")
        public String bannerIcon;
        @JsonKeys.JsonKey("bannerTitle")
        public String bannerTitle;
        @JsonKeys.JsonKey("bannerButtonText")
        public String bannerButtonText;
        @JsonKeys.JsonKey("bannerButtonScheme")
        public String bannerButtonScheme;
        @JsonKeys.JsonKey("bannerShareUrl")
        public String bannerShareUrl;
        @JsonKeys.JsonKey("bannerLawContent")
        public String bannerLawContent;
        @JsonKeys.JsonKey("bannerBrandName")
        public String bannerBrandName;
        @JsonKeys.JsonKey("pageUrl")
        public String pageUrl;
        @JsonKeys.JsonKey("appStoreId")
        public String appStoreId;

        // Read by AdViewFactory.createBridgeHandler; no JSON key is known for these.
        public String providerId;
        public String imageUrl;
        public String movieInfo;
        public String mobilePlayUrl;
        public String videoIframeUrl;
        public String phoneIframeUrl;
        public String queryUrl;
        public String videoKey;
        public String cardStyle;
        public String bannerButtonContent;
    }

    public static class Stats {

        public int downloads;
        public int comments;
        public float score;

        public Stats() {

        }
        /**
         * optInt yields 0 for a missing key; a null argument returns at once and leaves all three
         * fields at 0.
         */
        public Stats(JSONObject sts){
            if (sts == null){
                return;
            }
            try{
                downloads = sts.optInt("downloads");
                comments = sts.optInt("comments");

                // optString turns a JSON null into the text "null", so that text is checked
                // case-insensitively along with the empty string. For "4.5" score becomes 4.5f;
                // for "", "null" or "NULL" it falls back to optInt, which gives 0.
                String scoreStr = sts.optString("score");
                // 防止score为null字符串
                float score;
                if (!TextUtils.isEmpty(scoreStr) && !scoreStr.toLowerCase().equals("null")) {
                    score = Float.valueOf(sts.optString("score"));
                } else {
                    score = sts.optInt("score");
                }
                this.score = score;
            }catch (Exception e){
                NovelLog.logException(e);
            }
        }

    }

}
