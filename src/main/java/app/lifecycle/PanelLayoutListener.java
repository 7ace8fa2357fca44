/*
 * Infers soft keyboard visibility from changes in the window's visible height on each global
 * layout pass. The visible rect and the last height live in the shared PanelState. A change is
 * reported only when it exceeds KeyboardUtil's threshold.
 */
package app.lifecycle;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的显示与隐藏
 *
 */
public class PanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PanelState panel;
    public final View rootView;

    public PanelLayoutListener(PanelState panel, View rootView) {
        this.panel = panel;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // The rect is created once, then reused and filled in place by
        // getWindowVisibleDisplayFrame.
        if (PanelState.getVisibleRect(panel) == null) {
            PanelState.setVisibleRect(panel, new Rect());
        }

        rootView.getWindowVisibleDisplayFrame(PanelState.getVisibleRect(panel));

        int newHeight = PanelState.getVisibleRect(panel).height();

        // Heights are compared only after a positive baseline is stored. With a threshold of, say,
        // 200, a drop from 1800 to 1000 reports the keyboard shown, while a 100-pixel change
        // reports nothing.
        if (PanelState.getLastHeight(panel) > 0) {
            if (newHeight != PanelState.getLastHeight(panel)) {
                if (newHeight > PanelState.getLastHeight(panel) &&
                        newHeight - PanelState.getLastHeight(panel) > ui.kit.panel.keyboard.util.KeyboardUtil.getHeightThreshold()) {
                    // 可见区域增长超过阈值，视为键盘收起
                    panel.onKeyboardChanged(false);
                } else if (newHeight < PanelState.getLastHeight(panel) &&
                        PanelState.getLastHeight(panel) - newHeight > ui.kit.panel.keyboard.util.KeyboardUtil.getHeightThreshold()) {
                    // 可见区域缩短超过阈值，视为键盘弹出
                    panel.onKeyboardChanged(true);
                }
            }
        }

        // Stored on every pass, so sub-threshold changes become the new baseline and never add up
        // into a report.
        PanelState.setLastHeight(panel, newHeight);
    }
}
