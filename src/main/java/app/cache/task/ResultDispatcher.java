/*
 * Delivers a loaded chapter to a ReaderPageListener and blocks the calling thread until the
 * listener answers. It starts a token request, passes the token with the chapter data, then waits
 * until the request is completed, released or cleared.
 */
package app.cache.task;

import app.reader.BookInfo;
import app.reader.ReaderCardData;
import app.reader.ReaderChapterGroup;
import app.reader.ReaderPageListener;

public class ResultDispatcher extends TokenWaiter {
	public ResultDispatcher(ReaderPageListener listener) {
		this.listener = listener;
	}

	public final void dispatch(BookInfo bookInfo, ReaderChapterGroup group, ReaderCardData cardData,
			boolean readable) {
		if (this.listener == null) {
			return;
		}

		long token = begin();
		// A local copy is used so the null check and the call use the same listener.
		ReaderPageListener listener = this.listener;
		if (listener != null) {
			listener.onChapterLoad(token, bookInfo, group, cardData, readable);
		}
		await();
	}
}
