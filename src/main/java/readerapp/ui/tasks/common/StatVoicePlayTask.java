/*
 * Runnable that reports a voice-playback statistic for one book. run() reads the listener on the
 * shared StatEventDispatcher instance and passes it the stored event, path, title and author, plus
 * the current view height and voice play state from AdExposureHost.
 */
package readerapp.ui.tasks.common;

import novel.reader.core.api.stat.StatEvent;
import novel.reader.core.api.stat.StatEventDispatcher;
import novel.reader.core.api.stat.VoicePlayStatListener;

public final class StatVoicePlayTask implements Runnable {
    public final StatEvent book;
    public final String title;
    public final String author;
    public final String bookPath;

    public StatVoicePlayTask(StatEvent book, String bookPath, String title, String author) {
        this.book = book;
        this.bookPath = bookPath;
        this.title = title;
        this.author = author;
    }

    @Override // java.lang.Runnable
    public void run() {
        VoicePlayStatListener listener = StatEventDispatcher.sInstance.voicePlayStatListener;
        // If no listener is registered, the report is dropped with no error.
        if (listener != null) {
            listener.statVoicePlayState(this.book, this.bookPath, AdExposureHost.getViewHeight(), AdExposureHost.getVoicePlayState(), this.title, this.author);
        }
    }
}
