package app.reader.control;

/**
 * The reader's event listener; its state is handed back to it by ControllerCallTask. Both members
 * have defaults, so implementing it adds no obligations.
 */
public interface ReaderEventListener {
    /** The reader state the listener holds (none by default). */
    default Object getState() {
        return null;
    }

    /** Takes the reader's state. */
    default void onStateChanged(Object state) {
    }
}
