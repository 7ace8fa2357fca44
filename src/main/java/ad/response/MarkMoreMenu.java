/*
 * Reads an ad placement's JSON reply into a list of AdResponse entries and an optional RewardInfo.
 * It also stores the force_strategy object in the app's default shared preferences as a side
 * effect. A null object leaves both fields null. Any JSONException is swallowed, so the fields
 * keep whatever state they had reached when it was thrown.
 */
package ad.response;

import app.novel.reader.ad.response.AdResponse;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import app.ad.inner.union.stats.UbcUtils;
import app.novel.reader.NovelPrefs;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkMoreMenu {
    public List<AdResponse> adInfos;
    public RewardInfo rewardInfo;

    public MarkMoreMenu(JSONObject jSONObject) {
        String jsonObject;
        if (jSONObject != null) {
            try {
                jSONObject.optString("locCode");
                // getJSONArray throws when "adInfo" is missing or is not an array, so none of the
                // steps below run: no reward info and no preference writes.
                JSONArray ss1Array = jSONObject.getJSONArray("adInfo");
                // The list is assigned before the loop, so a bad element at index 2 leaves adInfos
                // holding only the elements at 0 and 1.
                this.adInfos = new ArrayList<>();
                int i = 0;
                while (i < ss1Array.length()) {
                    AdResponse novelResp = new AdResponse(ss1Array.getJSONObject(i));
                    this.adInfos.add(novelResp);
                    i++;
                }
                JSONObject rewardObject = jSONObject.optJSONObject("reward_info");
                if (rewardObject != null) {
                    this.rewardInfo = new RewardInfo(rewardObject);
                }
                JSONObject strategyObject = jSONObject.optJSONObject("force_strategy");
                // A missing strategy stores an empty string, which overwrites any strategy saved
                // earlier.
                if (strategyObject == null) {
                    jsonObject = "";
                } else {
                    jsonObject = strategyObject.toString();
                }
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).edit();
                edit.putString("novel_video_force_strategy", jsonObject);
                edit.apply();
                // Remember when the force strategy was received for the first time
                if (NovelPrefs.getVideoForceFirstGetProtectTime() == 0L) {
                    long currentTimeMillis = System.currentTimeMillis();
                    SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).edit();
                    edit2.putLong("novel_video_force_first_get_protect_time", currentTimeMillis);
                    edit2.apply();
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Leaves adInfos and rewardInfo null.
     */
    public MarkMoreMenu() {
    }
}
