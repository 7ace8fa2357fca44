/*
 * Holds a lazily created singleton that picks the current online voice and owns a
 * VoicePlayManager. init loads the voice configs once and reuses the bridge's manager when there
 * is one. The two getters resolve the same voice in the same way. When speech is ready and the AI
 * role is on, they write the chosen voice's modelName into the shared multiRoleVoice and read from
 * it instead.
 */
package app.navigation;

import android.content.Context;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.control.ReadController;
import app.reader.control.TtsManager;
import app.reader.callback.ReaderBridge;
import app.reader.tail.TtsConfigStore;
import app.reader.tail.VoiceConfig2;

public class VoicePlayHelper {
    public VoicePlayManager voicePlayManager;
    public static VoicePlayHelper instance;
    
    public String getCurrentText() {
        int speaker = TtsConfigStore.getSpeaker();
        // A negative or too-large speaker index falls back to 0, so the first online voice is
        // used.
        if (speaker < 0 || VoicePlayManager.getOnlineVoices().size() <= speaker) {
            speaker = 0;
        }
        
        VoiceConfig2 voice = VoicePlayManager.getOnlineVoices().get(speaker);
        TtsPlaybackController controller = TtsPlaybackController.getInstance();
        if (controller.isReadyToSpeak() && TtsManager.getInstance().aiRole) {
            // This writes into the shared multiRoleVoice, so its modelName follows the last voice
            // resolved by either getter.
            VoiceConfig2 shared = VoicePlayManager.multiRoleVoice;
            shared.modelName = voice.modelName;
            voice = shared;
        }
        
        return voice.modelName;
    }
    
    public void init(Context context) {
        if (!TtsConfigStore.loaded) {
            TtsConfigStore.loadConfigs();
        }
        
        VoicePlayManager manager = null;
        ReadController bridge = (ReadController) ReaderBridge.instance;
        if (bridge != null) {
            // A non-null bridge manager is reused; a new VoicePlayManager is built only when none
            // is available.
            manager = bridge.voicePlayManager;
        }
        if (manager == null) {
            manager = new VoicePlayManager(context);
        }
        this.voicePlayManager = manager;
    }
    
    /**
     * Gives the onlineId of the voice chosen by the same rules as getCurrentText.
     */
    public int getCurrentOnlineId() {
        int speaker = TtsConfigStore.getSpeaker();
        if (speaker < 0 || VoicePlayManager.getOnlineVoices().size() <= speaker) {
            speaker = 0;
        }
        
        VoiceConfig2 voice = VoicePlayManager.getOnlineVoices().get(speaker);
        TtsPlaybackController controller = TtsPlaybackController.getInstance();
        if (controller.isReadyToSpeak() && TtsManager.getInstance().aiRole) {
            VoiceConfig2 shared = VoicePlayManager.multiRoleVoice;
            shared.modelName = voice.modelName;
            voice = shared;
        }
        
        return voice.onlineId;
    }
    
    public static VoicePlayHelper getInstance() {
        if (instance == null) {
            synchronized (VoicePlayHelper.class) {
                if (instance == null) {
                    instance = new VoicePlayHelper();
                }
            }
        }
        return instance;
    }
    
    /**
     * Only the static instance is cleared; the next getInstance builds a new helper whose
     * voicePlayManager stays null until init runs.
     */
    public void release() {
        instance = null;
    }
}
