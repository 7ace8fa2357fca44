package sdk.novel.reader.engine.state;

import reader.playback.ReaderState;

/** Holds the process-wide reader state. */
public abstract class ReaderStateHolder {
    public static final ReaderState STATE = ReaderState.getInstance();
}
