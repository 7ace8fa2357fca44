/*
 * Relays a pay outcome to a reader handler. Success posts a runnable to the UI thread that calls
 * the listener's onSuccess. Error code -1 instead attaches a new AdHolder wrapping this callback
 * to the host loader, and any other code loads a purchase-failed message and posts the code to a
 * result runnable.
 */
package ad.fetch;

import com.example.novelaarmerge.R;

import app.ad.inner.widget.novel.reader.CursorCloser;

public class PayRetryCallback implements AdLoadHandler {
    public final AdLoader host;
    public final AdLoadHandler listener;

    public PayRetryCallback(AdLoader compatResponseHandler, AdLoadHandler abstractReaderActivity) {
        this.host = compatResponseHandler;
        this.listener = abstractReaderActivity;
    }

    @Override
    public void onSuccess() {
        CursorCloser.runOnUiThread(new SuccessDispatchRunnable(this));
    }

    @Override
    public void onError(int i) {
        // -1 is the code UnlockResponseHandler sends when the order status is "-1", so that case
        // takes this separate path.
        if (i == -1) {
            AdLoader.attach(this.host, new AdHolder(this));
            return;
        }
        AdLoader.loadAdAtFor(this.host, R.string.novel_pay_preview_buy_failed);
        CursorCloser.runOnUiThread(new ReaderResultRunnable(this, i));
    }
}
