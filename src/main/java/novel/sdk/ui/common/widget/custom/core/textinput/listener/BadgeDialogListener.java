/*
 * On any state change, asks the badge view to record an event and ignores whether it was shown or
 * hidden.
 */
package novel.sdk.ui.common.widget.custom.core.textinput.listener;

import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;

import app.ad.inner.novel.theme.StateCallback;

public class BadgeDialogListener implements StateCallback{

    public final BadgeView view;

    public BadgeDialogListener(BadgeView view) {
        this.view = view;
    }

    @Override
    public void onStateChanged(boolean isShow) {
        view.recordEventWithParams();
    }
}
