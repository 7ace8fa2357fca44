package org.geometerplus.android.fbreader;

import android.os.Handler;
import android.view.View;

import app.reader.menu2.ReaderMarker;

/**
 * The listener FBReader passes when it shows the loading view. It holds the reader it belongs to and
 * the reader's top-notice state, read when the loading view hides.
 */
public class ReaderNoticeListener implements ReaderMarker {
    public final FBReader reader;
    /** View whose visibility decides whether the notice is fetched. */
    public View noticeView;
    public Notice notice;
    /** Set once the notice fetch has been scheduled. */
    public boolean noticeScheduled;
    public Handler noticeHandler;
    public Runnable noticeTask;

    public ReaderNoticeListener(FBReader reader) {
        this.reader = reader;
    }

    /** The notice data sent to the host, and its state (4: no fetch). */
    public static class Notice {
        public Object notice;
        public int c;
    }

    /** Called first when the loading view hides; the reader keeps no state for it here. */
    public void onLoadingHidden() {
    }

    /** Called last when the loading view hides; the reader keeps no state for it here. */
    public void afterLoadingHidden() {
    }
}
