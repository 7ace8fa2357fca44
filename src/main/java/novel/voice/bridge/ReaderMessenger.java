package novel.voice.bridge;

import app.reader.tts2.ReaderMessageHandler2;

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
    
    /**
     * Hands a READER_MSG_* message to the open reader's handler (ReaderMessageHandler2); with no
     * reader open it is dropped, as ReaderManager.invokeReaderCommand drops queries.
     */
    public final void sendMessage(String key, String value) {
        if (app.reader.callback.ReaderBridge.instance != null) {
            ReaderMessageHandler2.getInstance().handleMessage(key, value);
        }
    }
}
