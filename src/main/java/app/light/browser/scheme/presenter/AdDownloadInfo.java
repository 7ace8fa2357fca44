package app.light.browser.scheme.presenter;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/** The light page's layout listener: the container view keeps the height of the window's visible area. */
public class AdDownloadInfo implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseContainerPresenter presenter;
    /** -1 until a height is applied, so the first positive measurement always resizes. */
    public int lastHeight;

    public AdDownloadInfo(BaseContainerPresenter presenter) {
        this.presenter = presenter;
        lastHeight = -1;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        presenter.mContainerView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;
        // requestLayout makes another layout pass, so an unchanged height is skipped.
        if (lastHeight != visibleHeight && visibleHeight > 0) {
            lastHeight = visibleHeight;
            presenter.mContainerView.getLayoutParams().height = visibleHeight;
            presenter.mContainerView.requestLayout();
        }
    }
}
