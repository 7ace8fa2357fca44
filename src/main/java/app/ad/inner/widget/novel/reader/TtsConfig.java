/*
 * Holds a lazily created singleton of text-to-speech settings that is filled from a JSON config
 * and turned into a click event payload. parseConfig updates isLegal and the speaker, and
 * buildClickPayload reads both. Calling buildClickPayload before any parse sends the defaults:
 * isLegal true and no speaker.
 */
package app.ad.inner.widget.novel.reader;

import android.text.TextUtils;

import org.json.JSONObject;

import novel.pay.preview.NovelEventReporter;

public class TtsConfig {
    public boolean isLegal = true;
    public String ttsSpeaker;
    public static volatile TtsConfig instance;

    /**
     * Double-checked locking on the volatile field means at most one instance is created, even
     * when several threads call this at once.
     */
    public static TtsConfig getInstance() {
        if (instance == null) {
            synchronized (TtsConfig.class) {
                if (instance == null) {
                    instance = new TtsConfig();
                }
            }
        }
        return instance;
    }

    public void parseConfig(Object configData) {
        if (configData != null && configData instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) configData;
            if (jsonObject.has("isLegal")) {
                // If the key is present but holds a value that is not a boolean, the result falls
                // back to true.
                this.isLegal = jsonObject.optBoolean("isLegal", true);
            }

            if (jsonObject.has("ttsSpeaker")) {
                String ttsSpeaker = jsonObject.optString("ttsSpeaker", "");
                // Only the first reported speaker is kept
                if (TextUtils.isEmpty(this.ttsSpeaker)) {
                    // A config that sends an empty string leaves the field empty, so a later
                    // config can still set it.
                    this.ttsSpeaker = ttsSpeaker;
                }
            }
        }
    }

    public JSONObject buildClickPayload() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", "click");
            jSONObject.put("page", "ttstone");
            jSONObject.put("from", isLegal ? "novel" : "novel_encode");
            jSONObject.put("value", NovelEventReporter.getFrom());
            jSONObject.put("source", this.ttsSpeaker);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }
}
