package app.novel.reader.session;

import app.reader.ReaderCardData;
import app.reader.callback.ResultCallback;

/**
 * A chapter of a web site's book that the reader has asked the site's page for: the chapter as the
 * catalog gives it, the reader's callback, and whether an answer has been delivered to it yet (a
 * second answer for the same request goes to onError).
 */
public class PendingChapterRequest {
    public ReaderCardData chapter;
    public ResultCallback<ReaderCardData> callback;
    public final State state = new State();

    public PendingChapterRequest(ReaderCardData chapter, ResultCallback<ReaderCardData> callback) {
        this.chapter = chapter;
        this.callback = callback;
    }

    public static class State {
        public boolean delivered;
    }
}
