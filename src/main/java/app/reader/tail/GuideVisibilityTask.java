/*
 * Runnable that shows the given tail layout or removes it from layout with View.GONE, as chosen by
 * the flag fixed at construction.
 */
package app.reader.tail;

import android.view.View;
import android.widget.RelativeLayout;

public class GuideVisibilityTask implements Runnable {

    public final RelativeLayout docRootView;
    public final boolean visible;

    public GuideVisibilityTask(Runnable updater, RelativeLayout docRootView, boolean visible) {
        this.docRootView = docRootView;
        this.visible = visible;
    }

    @Override
    public void run() {
        docRootView.setVisibility(visible? View.VISIBLE:View.GONE);
    }
}
