/*
 * Reads a banner's text, button label, status, command and remaining time from a JSON object; a
 * null object leaves every field at its default, and any exception is logged instead of thrown.
 */
package ad.response;

import app.novel.detail.NovelLog;
import org.json.JSONObject;


public class BannerInfo {

    public String bannerText;
    public String bannerButton;
    public int status;
    public String command;
    public long remainTime;

    public BannerInfo(JSONObject parent) {
        try {
            if (parent != null) {
                // Missing keys give an empty string or 0, never null.
                bannerText = parent.optString("banner_text");
                bannerButton = parent.optString("banner_btn");
                status = parent.optInt("status");
                command = parent.optString("cmd");
                parent.optLong("vip_end_time");
                remainTime = parent.optLong("remainTime");
            }
        } catch (Exception e) {
            NovelLog.logException(e);
        }
    }
}
