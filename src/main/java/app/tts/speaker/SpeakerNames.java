package app.tts.speaker;

import java.util.List;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.tail.TtsConfigStore;
import app.reader.tail.VoiceConfig2;

/**
 * The statistics name of the listening voice: the chosen voice (the first when none is chosen) under
 * its online or offline statistics name.
 */
public abstract class SpeakerNames {
    public static String getSpeakerName(boolean online, boolean speakerSet) {
        List<VoiceConfig2> voices = VoicePlayManager.getOnlineVoices();
        int index = speakerSet ? TtsConfigStore.getSpeaker() : 0;
        if (voices == null || index < 0 || index >= voices.size() || voices.get(index) == null) {
            return "";
        }
        VoiceConfig2 voice = voices.get(index);
        return online ? voice.ubcSourceOnline : voice.ubcSourceOffline;
    }
}
