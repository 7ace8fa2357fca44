package ad.response;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The reward that watching a reward video earns ("reward_info" of an ad answer, or the chapter
 * tail's reward text): its type ("time" for minutes of ad-free reading counted in seconds by
 * value, "chapter" for a number of free chapters), the texts shown for it, and how many load
 * attempts the video has (total, of which remaining are left).
 */
public class RewardInfo implements Serializable {
    public String type;
    public String key;
    public String value;
    public String titleText;
    public String text;
    public int total;
    public int remaining;

    public RewardInfo() {
    }

    public RewardInfo(JSONObject json) {
        type = json.optString("type");
        key = json.optString("key", type);
        value = json.optString("value");
        titleText = json.optString("title");
        text = json.optString("text");
        total = json.optInt("retry_count", 0);
        remaining = total;
    }
}
