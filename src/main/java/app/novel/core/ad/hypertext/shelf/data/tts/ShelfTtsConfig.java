/*
 * Holds a TTS restriction mapped from JSON keys, and lets callers test whether TTS is forbidden.
 */
package app.novel.core.ad.hypertext.shelf.data.tts;

import app.novel.reader.common.json.JsonKeys.JsonKey;

public class ShelfTtsConfig {
    
    @JsonKey("is_forbid_tts")
    public String isForbidTts;

    @JsonKey("forbid_tts_text")
    public String forbidTtsText;

    @JsonKey("gid")
    public String gid;

    public boolean isForbidden() {
        // A null value, or any value other than the exact string "1", counts as not forbidden.
        return "1".equals(this.isForbidTts);
    }
}
