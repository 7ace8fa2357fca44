/*
 * Night-mode listener for a BdDialog that sets the window dim amount, then refreshes the dialog
 * background and views.
 */
package app.dialog.core.ui.view.alert;

import app.novel.config.SdkProvider;
import union.novel.search.skin.theme.listener.NightModeListener;
import com.baidu.android.ext.widget.dialog.BdDialog;

/**
 * {@link BdDialog} 的 {@code NightModeListener} 实现：
 * 根据 {@link SdkProvider} 的状态设置窗口背景变暗程度，并刷新对话框。
 */
public class DialogDimmer implements NightModeListener {

    public final BdDialog dialog;

    public DialogDimmer(BdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        float dimAmount = 0.5f;
        // The level comes from SdkProvider's current state, not from the nightMode argument: 0.65
        // at night and 0.5 otherwise.
        if (SdkProvider.isNightMode()) {
            dimAmount = 0.65f;
        }
        dialog.getWindow().setDimAmount(dimAmount);
        dialog.updateDialogBackground();
        dialog.updateDialogViews();
    }
}
