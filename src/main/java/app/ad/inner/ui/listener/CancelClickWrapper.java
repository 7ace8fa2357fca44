/*
 * Adapts a View.OnClickListener to the dialog button-click interface by passing the clicked view
 * on to it.
 */
package app.ad.inner.ui.listener;

import android.view.View;

import com.baidu.android.ext.widget.dialog.BdDialog;

/**
 * Delegating wrapper for BdDialog.OnButtonClickListener
 */
public final class CancelClickWrapper implements BdDialog.OnButtonClickListener {

    public final View.OnClickListener clickListener;

    public CancelClickWrapper(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void a(View view) {
        // With a null listener the click does nothing instead of throwing.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
