/*
 * On click, reads the hv controller's static ad target and calls isPrivacyAgreed on it; a null
 * target makes the click do nothing, and the constructor keeps no controller.
 */
package app.ad.inner.widget.sub.action.handlers;

import android.view.View;
import app.ad.inner.widget.sub.action.handlers.target.AdActionTarget;

public class DownloadButtonClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        AdActionTarget adTarget = NovelAdHvController.mAdTarget;
        if (adTarget != null) {
            adTarget.isPrivacyAgreed();
        }
    }

    public DownloadButtonClickListener(NovelAdHvController controller) {
    }

}
