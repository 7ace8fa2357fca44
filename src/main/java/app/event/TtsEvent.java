package app.event;

/**
 * An event of the listening player, posted on the app's event hub when a read-aloud item has been
 * played to its end.
 */
public class TtsEvent {
}
