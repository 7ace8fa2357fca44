/*
 * Holds banner settings read from a JSON object: fromJson copies each known key into a public
 * field and hands the nested "cms_banner" object to ThemeStyle.fromJson.
 */
package ad.response;

import org.json.JSONObject;

public class BannerConfig {
    /**
     * fromJson never assigns this field, so a parsed instance has it false.
     */
    public boolean enabled;
    /** The kind of ad-free offer; 1 and 3 change which ads the reader gets. */
    public int type;
    // 是否显示入口
    public int showEntry;
    // 是否显示toast
    public int showToast;

    public String ruleDoc;
    /** The tip's text, and its text once the guide has opened. */
    public String defaultText;
    public String guideText;
    public int remindTime;
    public String noAdauthPic;
    public String noAdauthPicNight;

    public ThemeStyle cmsBanner;
    public int showFreq;
    public int showTimes;


    /**
     * Returns null only for a null object; an absent key gives optInt's 0 or optString's empty
     * string, so a sparse object still yields an instance.
     */
    public static BannerConfig fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        BannerConfig banner = new BannerConfig();
        banner.type = obj.optInt("type");
        banner.showEntry = obj.optInt("show_entry");
        banner.showToast = obj.optInt("show_toast");
        obj.optString("entry_doc");
        banner.defaultText = obj.optString("toast_doc");
        banner.guideText = obj.optString("buy_doc");

        banner.ruleDoc = obj.optString("rule_doc");

        banner.remindTime = obj.optInt("remind_time");
        banner.noAdauthPic = obj.optString("no_adauth_pic");
        banner.noAdauthPicNight = obj.optString("no_adauth_pic_night");

        banner.showFreq = obj.optInt("show_freq");
        banner.showTimes = obj.optInt("show_times");


        // optJSONObject gives null when the key is missing or not an object, and that null is
        // passed on as is.
        JSONObject cmsBanner = obj.optJSONObject("cms_banner");
        banner.cmsBanner = ThemeStyle.fromJson(cmsBanner);

        return banner;
    }

}
