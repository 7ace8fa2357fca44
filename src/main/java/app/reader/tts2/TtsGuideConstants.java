/*
 * Holds one static string identifier that is not final, so any code can reassign it.
 */
package app.reader.tts2;

public abstract class TtsGuideConstants {
    public static String offShelfGuideTtsId = "guide_tts_id_off_shelf";
}
