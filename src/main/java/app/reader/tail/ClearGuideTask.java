/*
 * Runnable that empties the tail layout, sets the tail view's thanks view to null, and hides the
 * layout with View.GONE.
 */
package app.reader.tail;

import android.view.View;
import android.widget.RelativeLayout;

public class ClearGuideTask implements Runnable {
    public final BookTailView tailView;
    public final RelativeLayout layout;

    public ClearGuideTask(BookTailView tailView, RelativeLayout docRootView) {
        this.tailView = tailView;
        this.layout = docRootView;
    }


    @Override
    public void run() {
        layout.removeAllViews();
        BookTailView.setThanksView(tailView, null);
        layout.setVisibility(View.GONE);
    }
}
