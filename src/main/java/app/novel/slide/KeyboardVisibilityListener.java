/*
 * Detects the soft keyboard showing or hiding by comparing the window's visible frame height on
 * each layout pass with the height from the previous pass. The Rect and the last height live on
 * SoftKeyboardPanel and are reached through its static accessors.
 */
package app.novel.slide;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.ui.keyboard.Metrics;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SoftKeyboardPanel panel;
    public final View view;

    public KeyboardVisibilityListener(SoftKeyboardPanel panel, View view) {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // The Rect is allocated on the first pass, then reused and overwritten each time.
        if (SoftKeyboardPanel.getVisibleFrame(this.panel) == null) {
            SoftKeyboardPanel.setVisibleFrame(this.panel, new Rect());
        }
        this.view.getWindowVisibleDisplayFrame(SoftKeyboardPanel.getVisibleFrame(this.panel));
        int height = SoftKeyboardPanel.getVisibleFrame(this.panel).height();
        // Acts only once a positive previous height exists and the change exceeds the threshold.
        // With a threshold of 200, a drop from 1800 to 1000 reports visible, and a rise back to
        // 1800 reports hidden.
        if (SoftKeyboardPanel.getLastHeight(this.panel) > 0 && height != SoftKeyboardPanel.getLastHeight(this.panel)) {
            if (height > SoftKeyboardPanel.getLastHeight(this.panel)) {
                if (height - SoftKeyboardPanel.getLastHeight(this.panel) > Metrics.getKeyboardThreshold()) {
                   this.panel.notifyKeyboardVisible(false);
                }
            } else if (height < SoftKeyboardPanel.getLastHeight(this.panel) && SoftKeyboardPanel.getLastHeight(this.panel) - height > Metrics.getKeyboardThreshold()) {
               this.panel.notifyKeyboardVisible(true);
            }
        }

         // Stored on every pass, even for small changes, so a slow series of steps each under the
         // threshold never fires.
         SoftKeyboardPanel.setLastHeight(this.panel, height);
    }
}
