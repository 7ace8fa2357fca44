/*
 * Holds a single static AudioFocusState, created when the class is initialized, and shared by
 * every reader of this field.
 */
package reader.playback;

public abstract class ReaderRegistry {

    public static final AudioFocusState audioFocusState = new AudioFocusState();

}
