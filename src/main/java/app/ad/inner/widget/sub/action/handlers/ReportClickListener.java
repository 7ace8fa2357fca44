/*
 * On click, reads the cover controller's static ad state and calls startDownload on it; a null
 * state makes the click do nothing, and the constructor keeps no controller.
 */
package app.ad.inner.widget.sub.action.handlers;

import android.view.View;
import app.ad.inner.widget.sub.action.handlers.target.AdActionTarget;

public class ReportClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        AdActionTarget adTarget = NovelAdInnerCoverController.adState;
        if (adTarget != null) {
            adTarget.startDownload();
        }
    }

    public ReportClickListener(NovelAdInnerCoverController controller) {
    }

}
