package org.geometerplus.fbreader.fbreader;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import app.reader.tail.VoiceConfig2;
import reader.playback.PlayState;

/**
 * The open reader's read-aloud player: its play state, when the current playing stretch began
 * (the reading-time figures add the listening time from it), and the listening settings it keeps
 * (voice, speed and the like, as strings in the preferences file "tts_config").
 */
public class VoicePlayManager {
    public static final String PREFS = "tts_config";

    /** The multi-role (AI role) voice from the host's config; its model name follows the chosen voice. */
    public static VoiceConfig2 multiRoleVoice;
    private static final List<VoiceConfig2> onlineVoices = new ArrayList<>();
    private static final List<VoiceConfig2> encodeVoices = new ArrayList<>();

    /** The online voices the voice menu offers, in the host's order (index = stored speaker). */
    public static List<VoiceConfig2> getOnlineVoices() {
        return onlineVoices;
    }

    /** The encoded (offline) voices from the host's config. */
    public static List<VoiceConfig2> getEncodeVoices() {
        return encodeVoices;
    }

    /** When the current playing stretch began (ms), 0 while nothing plays. */
    public static long playStartTime;

    /** The play position last reported with a state change. */
    public long playDuration;

    private final SharedPreferences store;
    private PlayState state = PlayState.STOP;

    public VoicePlayManager(Context context) {
        store = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public PlayState getState() {
        return state;
    }

    /** Moving into PLAYING starts a playing stretch; any other state ends it. */
    public void setState(PlayState newState) {
        if (newState == null) {
            return;
        }
        if (newState == PlayState.PLAYING) {
            if (state != PlayState.PLAYING) {
                playStartTime = System.currentTimeMillis();
            }
        } else {
            playStartTime = 0;
        }
        state = newState;
    }

    public void stop() {
        setState(PlayState.STOP);
    }

    /** Ends the playing when the multi-role trial time is used up. */
    public void stopOnTrialEnd() {
        stop();
    }

    /** The static form of the same step, for callers holding the manager. */
    public static void stopOnTrialEndOf(VoicePlayManager manager) {
        manager.stopOnTrialEnd();
    }

    /** The stats source of the multi-role voice, which the trial-time reports name. */
    public String getMultiRoleStatsSource() {
        return multiRoleVoice != null ? multiRoleVoice.ubcSourceOnline : null;
    }

    public String getString(String key, String defValue) {
        return store.getString(key, defValue);
    }

    public void putString(String key, String value) {
        store.edit().putString(key, value).apply();
    }
}
