package app.novel.detail.ad;

import org.json.JSONObject;

/**
 * The content block of a reward-video ad as the page hands it to the video screen ("content" of
 * the ad's first material): the video, the common texts, the tracking and the advertised app. A
 * missing block stays null.
 */
public final class VideoAdData {

    private VideoAdData() {
    }

    /** The content block read from its JSON; null for no JSON. */
    public static Content parse(JSONObject content) {
        return content != null ? new Content(content) : null;
    }

    public static class Content {
        public Video video;
        public Common common;
        public AdTracking tracking;
        public App app;

        public Content(JSONObject content) {
            JSONObject o;
            video = new Video();
            if ((o = content.optJSONObject("video")) != null) {
                video.url = o.optString("url");
            }
            common = new Common();
            if ((o = content.optJSONObject("common")) != null) {
                common.title = o.optString("title");
                common.description = o.optString("description");
                common.adId = o.optString("ad_id");
            }
            if ((o = content.optJSONObject("tracking")) != null) {
                tracking = new AdTracking(o);
            }
            if ((o = content.optJSONObject("app")) != null) {
                app = new App();
                app.packageName = o.optString("package_name");
                app.appName = o.optString("app_name");
                app.iconUrl = o.optString("icon_url");
                app.downloadUrl = o.optString("download_url");
                app.command = o.optString("command");
            }
        }
    }

    public static class Video {
        public String url;
    }

    public static class Common {
        public String title;
        public String description;
        public String adId;
    }

    public static class App {
        public String packageName;
        public String appName;
        public String iconUrl;
        public String downloadUrl;
        public String command;
    }
}
