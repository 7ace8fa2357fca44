/*
 * Two static mutable boolean flags, both starting false, shared process-wide.
 */
package novel.voice.flags;

public abstract class PlaybackFlags {
    public static boolean pausedByGuide = false;
    public static boolean payPending = false;
}
