package novel.core.ui.home.tabbar.widget.tab.item;

import app.pullrefresh.interpolator.BezierInterpolator;

/** The check bounce's curve: a cubic Bezier through the two control points given. */
public class AdHostTargetRunnable extends BezierInterpolator {
    public AdHostTargetRunnable(double p1x, double p1y, double p2x, double p2y) {
        super((float) p1x, (float) p1y, (float) p2x, (float) p2y);
    }
}
