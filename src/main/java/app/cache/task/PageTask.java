package app.cache.task;

import app.reader.ReaderPageListener;

/**
 * The waiter of the reader's post events (the source-change catalog and page requests): the
 * reader manager's post-event dispatcher, held by ResponseHolder.
 */
public class PageTask extends ResultDispatcher {
	public PageTask(ReaderPageListener listener) {
		super(listener);
	}
}
