package loading;

import android.view.View;

/**
 * View container interface.
 *
 */
public interface ViewContainer<T extends View> {

}
