package reader.playback;

/**
 * The listening player's state, kept in {@link ReaderState#playState} and shown by the player
 * screen and the catalog view.
 */
public enum PlayState {
    PLAYING,
    PAUSE,
    /** Paused by the program (a message plays, the network is lost), resumed by the next play. */
    PAUSE_PLAYING,
    STOP,
    /** Stopped by the timer at the end of a chapter. */
    STOP_WITH_CHAPTER_END,
    /** Waiting for the next page or chapter to load. */
    REFRESHING,
    /** Playback not allowed (free time used up, chapter not paid). */
    BLOCK
}
