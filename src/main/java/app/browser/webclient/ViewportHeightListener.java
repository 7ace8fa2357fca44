package app.browser.webclient;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public class ViewportHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BaseContainerPresenter toolbar;

    /**
     * A value of -1 means no height has been applied yet, so the first positive measurement always
     * resizes.
     */
    public int lastHeight;

    public ViewportHeightListener(BaseContainerPresenter toolbar) {
        this.toolbar = toolbar;
        lastHeight = -1;
    }

    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();
        // If rootLayout is null the NullPointerException is caught and this layout pass is skipped.
        try {
            toolbar.rootLayout.getWindowVisibleDisplayFrame(r);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        }

        // Resize the root view to the visible window area whenever it changes
        int visibleHeight = r.bottom - r.top;
        // requestLayout triggers another global layout, so unchanged heights must be skipped to
        // avoid looping. Non-positive heights are ignored.
        if (lastHeight != visibleHeight && visibleHeight > 0) {
            lastHeight = visibleHeight;
            toolbar.rootLayout.getLayoutParams().height = visibleHeight;
            toolbar.rootLayout.requestLayout();
        }
    }

}
