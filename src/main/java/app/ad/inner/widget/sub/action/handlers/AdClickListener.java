/*
 * Handles a click by reading the hv controller's static ad target at that moment and recording an
 * event on it; while the target is null, clicks do nothing.
 */
package app.ad.inner.widget.sub.action.handlers;

import android.view.View;
import app.ad.inner.widget.sub.action.handlers.target.AdActionTarget;

public class AdClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        AdActionTarget adTarget = NovelAdHvController.mAdTarget;
        if (adTarget != null) {
            adTarget.recordEventWithParams();
        }
    }

    public AdClickListener(NovelAdHvController controller) {
    }
}
