/*
 * On click, reads the cover controller's static ad state and calls openDetail on it. The field is
 * read on every click, so a null state makes that click do nothing.
 */
package app.ad.inner.widget.sub.action.handlers;

import android.view.View;
import app.ad.inner.widget.sub.action.handlers.target.AdActionTarget;

public class DetailClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        AdActionTarget adTarget = NovelAdInnerCoverController.adState;
        if (adTarget != null) {
            adTarget.openDetail();
        }
    }

    public DetailClickListener(NovelAdInnerCoverController controller) {
    }

}
