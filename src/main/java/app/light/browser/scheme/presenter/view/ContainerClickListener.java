/*
 * Forwards a container click to the host's durationSeconds object by calling onActionClick.
 */
package app.light.browser.scheme.presenter.view;

import android.view.View;

public class ContainerClickListener implements View.OnClickListener {
    public final AdExposureHost currentProgress;

    public ContainerClickListener(AdExposureHost currentProgress) {
        this.currentProgress = currentProgress;
    }

    @Override
    public void onClick(View v) {
        // The field is read at click time rather than at construction, and a null value makes the
        // click a no-op.
        if (currentProgress.durationSeconds != null) {
            currentProgress.durationSeconds.onActionClick();
        }
    }
}
