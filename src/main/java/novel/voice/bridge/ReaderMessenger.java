package novel.voice.bridge;

import app.provider.util.StringUtils2;

public class ReaderMessenger {
    static final String MSG_CHANGE_SYNTHESIZER_DATA = "READER_MSG_CHANGE_SYNTHESIZER_DATA";
    
    public static ReaderMessenger instance;
    
    /**
     * Lazily creates one instance, locking only while it is still null.
     */
    public static ReaderMessenger getInstance() {
        if (instance == null) {
            synchronized (ReaderMessenger.class) {
                if (instance == null) {
                    instance = new ReaderMessenger();
                }
            }
        }
        return instance;
    }
    
    public void notifySynthesizerDataChanged(boolean enabled) {
        // The flag travels as the text "true" or "false".
        sendMessage(MSG_CHANGE_SYNTHESIZER_DATA, String.valueOf(enabled));
    }
    
    public final void sendMessage(String key, String value) {
        StringUtils2.dispatch(key, value);
    }
}
