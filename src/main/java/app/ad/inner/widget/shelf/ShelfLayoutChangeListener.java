package app.ad.inner.widget.shelf;

import android.view.View;

/**
 * Waits for the shelf header to be laid out: once it has a height, the listener removes itself
 * and the top margin of the view below it is checked again.
 */
public class ShelfLayoutChangeListener implements View.OnLayoutChangeListener {
    public final View targetView;

    public ShelfLayoutChangeListener(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void onLayoutChange(View header, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom > top) {
            header.removeOnLayoutChangeListener(this);
            targetView.post(new TopMarginChecker(targetView));
        }
    }
}
