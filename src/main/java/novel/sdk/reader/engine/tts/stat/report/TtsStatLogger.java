package novel.sdk.reader.engine.tts.stat.report;

import android.util.Log;

import org.json.JSONObject;

/** Logs the listening feature's events (type, code, level, message and details). */
public class TtsStatLogger {
    private static final TtsStatLogger INSTANCE = new TtsStatLogger();

    public static TtsStatLogger getInstance() {
        return INSTANCE;
    }

    public void logEvent(String type, String code, String level, String message, JSONObject details) {
        Log.i("TtsStat", type + " " + code + " " + level + " " + message + " " + details);
    }
}
