/*
 * Per-chapter speech options that ChapterInfo embeds as its context and turns into JSON. The
 * constructor creates the nested EngineConfig, whose JSON appears under the engine key; the
 * ChapterInfo argument is not kept.
 */
package model;

import org.json.JSONObject;

public class SpeechSettings {
    public EngineConfig engine;

    public SpeechSettings(ChapterInfo chapterInfo) {
        this.engine = new EngineConfig(this);
    }

    public int paragraphCount;
    public boolean checkModel;
    public boolean isNewEntity;
    public String contentSplitStrategy;
    public boolean useTtsBgMusic;
    public String streamVersion;
    public String iconImageUrl;
    public boolean useTtsUi;
    public boolean useNotifications;
    public int letterCount;
    public boolean requestFocus;
    /**
     * The only option with a non-default starting value, so it is written as true unless it is
     * cleared.
     */
    public boolean shouldRemoveHover = true;

    /**
     * Key spellings mix camelCase, snake_case and one upper-case constant-style name; readers of
     * this JSON must match them exactly. A null engine or any failing put makes the whole result
     * null.
     */
    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("letterCount", this.letterCount);
            jsonObj.put("iconImageUrl", this.iconImageUrl);
            jsonObj.put("paragraphCount", this.paragraphCount);
            jsonObj.put("engine", this.engine.toJson());
            jsonObj.put("check_model", this.checkModel);
            jsonObj.put("is_new_entity", this.isNewEntity);
            jsonObj.put("use_tts_ui", this.useTtsUi);
            jsonObj.put("stream_version", this.streamVersion);
            jsonObj.put("should_remove_hover", this.shouldRemoveHover);
            jsonObj.put("use_tts_bgmusic", this.useTtsBgMusic);
            jsonObj.put("use_notifications", this.useNotifications);
            jsonObj.put("request_focus", this.requestFocus);
            jsonObj.put("KEY_CONTENT_SPLIT_STRATEGY", this.contentSplitStrategy);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObj = null;
        }
        return jsonObj;
    }
}
