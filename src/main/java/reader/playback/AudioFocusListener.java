package reader.playback;

import android.media.AudioManager;

/**
 * Pauses listening when another app takes the audio focus (a call, music) and plays on when the
 * focus comes back after a short loss.
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final AudioFocusState state;
    public final Runnable onLoss;
    /** Playback was paused by a transient loss, so a regain resumes it. */
    public boolean pausedByLoss;

    /** onLoss runs after the pause on any loss; it may be null. */
    public AudioFocusListener(AudioFocusState state, Runnable onLoss) {
        this.state = state;
        this.onLoss = onLoss;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss gives the focus up: the next play asks for it again.
                state.hasFocus = false;
                pausedByLoss = false;
                pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                pausedByLoss = ReaderState.getInstance().isPlaying();
                pause();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                state.hasFocus = true;
                if (pausedByLoss) {
                    pausedByLoss = false;
                    new PlayingTask(ReaderPresenter.getInstance()).run();
                }
                break;
            default:
                break;
        }
    }

    private void pause() {
        if (ReaderState.getInstance().isPlaying()) {
            new PauseTask(ReaderPresenter.getInstance()).run();
        }
        if (onLoss != null) {
            onLoss.run();
        }
    }
}
