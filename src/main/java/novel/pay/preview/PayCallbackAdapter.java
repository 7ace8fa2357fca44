/*
 * Bridges a ResultCallback to a PayCallback by reporting onSuccess for each result. The result
 * must be a String or the cast throws, and its content is not examined.
 */
package novel.pay.preview;

import ad.fetch.ResultCallback;

public class PayCallbackAdapter implements ResultCallback {
    public final PayCallback callback;

    @Override
    public void onResult(Object data) {
        String result = (String) data;
        this.callback.onSuccess();
    }

    public PayCallbackAdapter(PayPreviewManager2 payPreviewManager, PayCallback payCallback) {
        this.callback = payCallback;
    }
}
