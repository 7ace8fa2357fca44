package app.ui.base;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the novel's dialog fragments (the ad-free and reading-privilege purchase dialogs). The
 * subclasses read their arguments from mArguments and close themselves through dismissDialog.
 */
public class BaseDialogFragment extends DialogFragment {
    public Bundle mArguments;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        mArguments = args;
    }

    /** Dismisses the dialog, also when its state was already saved. */
    public void dismissDialog() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
