package app.reader;

import model.SpeechState;

/**
 * Where the listen-to-book player stands in the open reader: the chapter being read aloud, its
 * speech state, the read-aloud progress and word, and whether page turns are allowed meanwhile.
 */
public class ReaderSyncState {

    private static final ReaderSyncState INSTANCE = new ReaderSyncState();

    public boolean turnPageEnable = true;
    /** When turning pages was last switched off. */
    public long cacheTurnPageEnableTime;
    public int currentChapter = -1;
    public boolean synced;
    public SpeechState speechState;
    public int progress;
    public int wordIndex = -1;

    public static ReaderSyncState getInstance() {
        return INSTANCE;
    }

    /** The player's progress as it sends it (a number); anything else leaves it. */
    public void setProgress(String value) {
        Integer parsed = parse(value);
        if (parsed != null) {
            progress = parsed;
            synced = true;
        }
    }

    /** The index of the word being read aloud as the player sends it; anything else leaves it. */
    public void setWordIndex(String value) {
        Integer parsed = parse(value);
        if (parsed != null) {
            wordIndex = parsed;
        }
    }

    private static Integer parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
