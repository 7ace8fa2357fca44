/*
 * On click, reads the hv controller's static ad target and calls openDetail on it. While that
 * target is null, clicks are ignored.
 */
package app.ad.inner.widget.sub.action.handlers;

import android.view.View;
import app.ad.inner.widget.sub.action.handlers.target.AdActionTarget;

public class ShowClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        AdActionTarget adTarget = NovelAdHvController.mAdTarget;
        if (adTarget != null) {
            adTarget.openDetail();
        }
    }

    public ShowClickListener(NovelAdHvController controller) {
    }
}
