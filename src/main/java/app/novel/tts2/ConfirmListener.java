/*
 * Dialog listener that passes the upgrade flag it was built with to a ResultCallback when the
 * dialog is confirmed. Every other dialog event is ignored.
 */
package app.novel.tts2;

import app.novel.callback.DialogCallback;

public final class ConfirmListener implements DialogCallback {
    @Override
    public void onResult(Object obj) {
    }

    @Override
    public void onConfirm() {
        // The callback may be null; confirming then does nothing.
        if(this.callback != null) {
            this.callback.onResult(Boolean.valueOf(this.upgrade));
        }
    }

    @Override
    public void onChecked(boolean checked) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onNeutral() {
    }

    @Override
    public void onDismiss() {
    }

    public ConfirmListener(ResultCallback callback, boolean upgrade) {
        super();
        this.callback = callback;
        this.upgrade = upgrade;
    }


    public final ResultCallback callback;
    public final boolean upgrade;
}
