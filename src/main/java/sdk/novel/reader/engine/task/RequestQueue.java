package sdk.novel.reader.engine.task;

import java.util.ArrayList;
import java.util.List;

import app.ad.inner.widget.novel.reader.CursorCloser;

/** Requests queued while the reader starts; flushing runs them in order on a background thread. */
public class RequestQueue {
    public static final RequestQueue INSTANCE = new RequestQueue();
    private final List<Runnable> pending = new ArrayList<>();


    public void flushPendingRequests() {
        List<Runnable> requests;
        synchronized (this) {
            if (pending.isEmpty()) {
                return;
            }
            requests = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable request : requests) {
            CursorCloser.execute(request);
        }
    }
}
