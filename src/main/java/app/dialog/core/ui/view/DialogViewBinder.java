/*
 * An interface with no members, typed by a View subclass T.
 */
package app.dialog.core.ui.view;

import android.view.View;

public interface DialogViewBinder<T extends View> {
}
