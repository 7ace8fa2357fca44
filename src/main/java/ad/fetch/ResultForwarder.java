/*
 * Forwards ad results to the UI thread: onSuccess posts an AdSuccessRunnable and onError posts a
 * ResultDispatchRunnable carrying the error code, both built with this forwarder.
 */
package ad.fetch;

import app.ad.inner.widget.novel.reader.CursorCloser;

public class ResultForwarder implements AdLoadHandler {
    public final AdHolder listener;

    public ResultForwarder(AdHolder readerAdDialog) {
        this.listener = readerAdDialog;
    }

    @Override
    public void onSuccess() {
        CursorCloser.runOnUiThread(new AdSuccessRunnable(this));
    }

    @Override
    public void onError(int i) {
        CursorCloser.runOnUiThread(new ResultDispatchRunnable(this, i));
    }
}
