package loading;

import android.view.View;

/**
 * View container interface.
 *
 */
public interface ViewContainer<T extends View> {
    /** The container as its view type. */
    T asLoadingView();

    View getView();
}
