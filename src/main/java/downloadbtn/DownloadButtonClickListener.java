/*
 * Handles taps on a NovelNewDownloadButton by turning its integer status into an InstallStatus and
 * passing that to the button's callback. Status and callback are read through static accessors on
 * the button class. With no callback, or a status outside 0 to 5, it asks the button to redraw its
 * own view instead.
 */
package downloadbtn;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.downloadbtn.NovelNewDownloadButton;

import app.download.state.InstallStatus;

public class DownloadButtonClickListener implements View.OnClickListener {

    /**
     * The button whose status and callback are read on every click.
     */
    public final NovelNewDownloadButton button;

    public DownloadButtonClickListener(final NovelNewDownloadButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Each status path returns right after notifying the callback, so the view is only updated when no callback is set.
        switch (NovelNewDownloadButton.getStatus(button)) {
            // Statuses 0 to 5 map in order to none, downloading, paused, success, install success
            // and failed retry.
            case 0:
                if (NovelNewDownloadButton.getCallback(button) != null) {
                    NovelNewDownloadButton.getCallback(button).updateStatus(InstallStatus.STATUS_NONE);
                    return;
                }
                break;
            case 1:
                if (NovelNewDownloadButton.getCallback(button) != null) {
                    NovelNewDownloadButton.getCallback(button).updateStatus(InstallStatus.STATUS_DOWNLOADING);
                    return;
                }
                break;
            case 2:
                if (NovelNewDownloadButton.getCallback(button) != null) {
                    NovelNewDownloadButton.getCallback(button).updateStatus(InstallStatus.STATUS_PAUSED);
                    return;
                }
                break;
            case 3:
                if (NovelNewDownloadButton.getCallback(button) != null) {
                    NovelNewDownloadButton.getCallback(button).updateStatus(InstallStatus.STATUS_SUCCESS);
                    return;
                }
                break;
            case 4:
                if (NovelNewDownloadButton.getCallback(button) != null) {
                    NovelNewDownloadButton.getCallback(button).updateStatus(InstallStatus.STATUS_INSTALL_SUCCESS);
                    return;
                }
                break;
            case 5:
                if (NovelNewDownloadButton.getCallback(button) != null) {
                    NovelNewDownloadButton.getCallback(button).updateStatus(InstallStatus.STATUS_FAILED_RETRY);
                    return;
                }
                break;
        }
        // Also reached for any status outside 0 to 5; for example, status 2 with a callback
        // returns early, while status 2 without one ends here.
        NovelNewDownloadButton.updateView(button);
    }
}
