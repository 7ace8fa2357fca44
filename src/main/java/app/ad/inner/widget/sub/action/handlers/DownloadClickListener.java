/*
 * On click, reads the hv controller's static ad target and starts a download on it. While that
 * target is null, clicks are ignored.
 */
package app.ad.inner.widget.sub.action.handlers;

import android.view.View;
import app.ad.inner.widget.sub.action.handlers.target.AdActionTarget;

public class DownloadClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        AdActionTarget adTarget = NovelAdHvController.mAdTarget;
        if (adTarget != null) {
            adTarget.startDownload();
        }
    }

    public DownloadClickListener(NovelAdHvController controller) {
    }

}
