package app.ad.inner.widget.task.read;

import android.view.View;

/**
 * A reading-time task of an activity, as the reader hands it to the host when the task's view is
 * torn down: the view that shows the task in the reader.
 */
public class ReadTimeTask {
    public View container;

    public View getContainer() {
        return container;
    }
}
