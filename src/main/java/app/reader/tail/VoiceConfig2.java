/*
 * Holds one TTS voice entry parsed from a JSON object, with two ubc source strings and a
 * multi-split flag read from its nested "ext" object.
 */
package app.reader.tail;

import org.json.JSONObject;

public class VoiceConfig2 {
    public String displayName;
    public String modelName;
    public int onlineId;
    public String displayNameOff;
    public String ubcSourceOnline;
    public String ubcSourceOffline;
    public int useMultiSplit;

    public static VoiceConfig2 fromJson(JSONObject jsonObject) {
        // A null object gives null; otherwise absent string fields become empty strings and absent
        // numbers become 0, because the opt getters supply these defaults.
        if (jsonObject == null) return null;
        VoiceConfig2 voiceConfig = new VoiceConfig2();
        try {
            voiceConfig.displayName = jsonObject.optString("display_name");
            voiceConfig.modelName = jsonObject.optString("model_name");
            voiceConfig.onlineId = jsonObject.optInt("online_id");
            voiceConfig.displayNameOff = jsonObject.optString("display_name_off");

            JSONObject extObj = jsonObject.optJSONObject("ext");
            // A missing or non-object "ext" is replaced by an empty object, so the three reads
            // below fall back to their defaults.
            if (extObj == null) extObj = new JSONObject();
            voiceConfig.ubcSourceOnline = extObj.optString("ubc_source_online");
            voiceConfig.ubcSourceOffline = extObj.optString("ubc_source_offline");
            voiceConfig.useMultiSplit = extObj.optInt("use_multi_split", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return voiceConfig;
    }

}
