package app.dialog.core.ui.view.alert;

import android.content.DialogInterface;

/**
 * Extends DialogInterface and declares no members of its own.
 */
public interface DialogActions extends DialogInterface {
}
