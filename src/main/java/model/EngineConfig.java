/*
 * Text-to-speech engine parameters, written into the engine entry of SpeechSettings' JSON under
 * keys prefixed with ttsengine_.
 */
package model;

import org.json.JSONObject;

public class EngineConfig {
    public String pid;
    public int speed;
    public int pitch;
    public int speaker;
    public String modelId;
    public String engineType;

    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("pid", this.pid);
            jsonObj.put("ttsengine_type", this.engineType);
            jsonObj.put("ttsengine_speaker", this.speaker);
            jsonObj.put("ttsengine_modelId", this.modelId);
            jsonObj.put("ttsengine_pitch", this.pitch);
            jsonObj.put("ttsengine_speed", this.speed);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObj = null;
        }
        return jsonObj;
    }

    /**
     * The settings argument is not stored, so every field starts at the Java default: null for
     * strings, 0 for numbers.
     */
    public EngineConfig(SpeechSettings settings) {
    }
}
