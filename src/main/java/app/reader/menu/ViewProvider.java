/*
 * Interface for any object that can return a single Android View.
 */
package app.reader.menu;

import android.view.View;

public interface ViewProvider {
    View getView();
}
