/*
 * Night-mode listener for a BoxAlertDialog that redraws the dialog when the theme changes, first
 * its background and then its views. Unlike DialogDimmer, it does not change the window dim
 * amount.
 */
package app.dialog.core.ui.view.alert;

import union.novel.search.skin.theme.listener.NightModeListener;
import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;

/** Counterpart of {@code DialogDimmer} for {@link BoxAlertDialog}: refreshes the dialog. */
public class AlertDialogDimmer implements NightModeListener {

    public final BoxAlertDialog dialog;

    public AlertDialogDimmer(BoxAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        dialog.updateAlertBackground();
        dialog.updateDialogViews();
    }
}
