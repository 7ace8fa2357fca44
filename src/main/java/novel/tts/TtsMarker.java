/*
 * Empty marker interface that declares no methods or constants.
 */
package novel.tts;

public interface TtsMarker {
}
