/*
 * On click, reads the cover controller's static ad state and records an event with parameters on
 * it. A null state, read fresh each click, makes the click do nothing.
 */
package app.ad.inner.widget.sub.action.handlers;

import android.view.View;
import app.ad.inner.widget.sub.action.handlers.target.AdActionTarget;

public class RecordClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        AdActionTarget adTarget = NovelAdInnerCoverController.adState;
        if (adTarget != null) {
            adTarget.recordEventWithParams();
        }
    }

    public RecordClickListener(NovelAdInnerCoverController controller) {
    }

}
