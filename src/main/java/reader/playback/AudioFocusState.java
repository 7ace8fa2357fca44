package reader.playback;

import android.media.AudioManager;

/**
 * Whether listen-to-book holds the audio focus, with the manager and listener used to ask for it
 * (created on the first request and reused).
 */
public class AudioFocusState {
    public boolean hasFocus;
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;
}
