package app.novel.ad.video;

import org.json.JSONObject;

/**
 * The content block of one reward-video ad as the ad answer gives it ("content" of an ad item):
 * where it is shown (slot), what it shows (detail, material), the app it advertises (app), its
 * tracking (track) and the caller's extra data (meta, extra). A missing block stays null.
 */
public class AdSource {

    public static class SourceInfo {
        public Meta meta;
        public Slot slot;
        public Extra extra;
        public Detail detail;
        public AppInfo app;
        public TrackInfo track;
        public Material material;

        public SourceInfo(JSONObject content) {
            if (content == null) {
                return;
            }
            JSONObject o;
            if ((o = content.optJSONObject("meta")) != null) {
                meta = new Meta();
                meta.value = o.optString("value");
            }
            if ((o = content.optJSONObject("slot")) != null) {
                slot = new Slot();
                slot.channel = o.optString("channel");
                slot.placement = o.optString("placement");
                slot.appId = o.optString("app_id");
            }
            if ((o = content.optJSONObject("extra")) != null) {
                extra = new Extra();
                extra.group = o.optString("group");
                extra.id = o.optString("id");
                extra.title = o.optString("title");
                extra.desc = o.optString("desc");
            }
            if ((o = content.optJSONObject("detail")) != null) {
                detail = new Detail();
                detail.title = o.optString("title");
                detail.judgeTime = o.optInt("judge_time");
                detail.detailType = o.optString("detail_type");
                detail.videoTag = o.optString("video_tag");
                detail.jumpFlag = o.optString("jump_flag");
            }
            if ((o = content.optJSONObject("app")) != null) {
                app = new AppInfo();
                app.appName = o.optString("app_name");
                app.packageName = o.optString("package_name");
                app.downloadUrl = o.optString("download_url");
            }
            if ((o = content.optJSONObject("track")) != null) {
                track = new TrackInfo();
                track.trackId = o.optString("track_id");
                track.trackType = o.optString("track_type");
                track.trackUrl = o.optString("track_url");
                track.trackExt = o.optString("track_ext");
            }
            if ((o = content.optJSONObject("material")) != null) {
                material = new Material();
                material.url = o.optString("url");
                material.type = o.optString("type");
            }
        }
    }

    public static class Meta {
        public String value;
    }

    public static class Slot {
        public String channel;
        public String placement;
        public String appId;
    }

    public static class Extra {
        public String group;
        public String id;
        public String title;
        public String desc;
    }

    public static class Detail {
        public String title;
        public int judgeTime;
        public String detailType;
        public String videoTag;
        public String jumpFlag;
    }

    public static class AppInfo {
        public String appName;
        public String packageName;
        public String downloadUrl;
    }

    public static class TrackInfo {
        public String trackId;
        public String trackType;
        public String trackUrl;
        public String trackExt;
    }

    public static class Material {
        public String url;
        public String type;
    }
}
