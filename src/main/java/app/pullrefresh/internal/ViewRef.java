/*
 * Generic interface with no members; it only bounds its type parameter to View.
 */
package app.pullrefresh.internal;

import android.view.View;

public interface ViewRef<T extends View> {
}
