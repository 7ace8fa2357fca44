/*
 * After a global layout pass, records whether the ShimmerFrameLayout's animation was started,
 * stops it along with this layout listener, then starts the shimmer again if it had been started
 * or auto-start is set.
 */
package app.ui.view;

import android.view.ViewTreeObserver;

import com.baidu.searchbox.ui.ShimmerFrameLayout;

public class ShimmerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ShimmerFrameLayout view;

    public ShimmerLayoutListener(ShimmerFrameLayout view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        boolean hasWindowFocus = ShimmerFrameLayout.isAnimationStarted(this.view);
        ShimmerFrameLayout.stopShimmerAndLayoutListener(this.view);
        if (ShimmerFrameLayout.isAutoStart(this.view) || hasWindowFocus) {
            this.view.startShimmerAnimation();
        }
    }
}
