package app.reader.control;

import java.util.HashSet;
import java.util.Set;

/**
 * The reading-aloud state shared by the reader and the listening pipeline: whether TTS is on, the
 * chapter being read and whether it is paused, and the chapters (by index) and books (by name or id)
 * that were taken down and so are not read aloud.
 */
public class VoiceStateManager {
    public static final VoiceStateManager instance = new VoiceStateManager();

    public boolean ttsEnabled;
    public int currentIndex = -1;
    public boolean paused;
    public final Set<Integer> ignoredIndexes = new HashSet<>();
    public final Set<String> ignoredNames = new HashSet<>();

    /** Forgets the taken-down chapters and books; the playing state stays. */
    public static void reset() {
        synchronized (instance) {
            instance.ignoredIndexes.clear();
            instance.ignoredNames.clear();
        }
    }

    public synchronized void addIgnoredIndex(int index) {
        ignoredIndexes.add(index);
    }

    public synchronized void addIgnoredName(String name) {
        ignoredNames.add(name);
    }

    public synchronized boolean isIgnoredIndex(int index) {
        return ignoredIndexes.contains(index);
    }

    /** A book may be read aloud unless it was taken down. */
    public synchronized boolean isAllowed(String bookId) {
        return bookId == null || !ignoredNames.contains(bookId);
    }
}
