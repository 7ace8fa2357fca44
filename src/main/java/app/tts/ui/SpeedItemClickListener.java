/*
 * Handles a tap on one speed label: it highlights that label, stores the label index plus 3 as the
 * speed, and moves the progress bar to the same level.
 */
package app.tts.ui;

import android.view.View;

import app.reader.tail.TtsConfigStore;

public class SpeedItemClickListener implements View.OnClickListener {
    public final SpeedMenuView2 menuView;
    public final int index;

    public SpeedItemClickListener(SpeedMenuView2 menuView, int index) {
        this.menuView = menuView;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Tapping the label that is already highlighted does nothing.
        if (menuView.currentIndex == index) {
            return;
        }
        menuView.highlightSpeed(index, menuView.progressBar.getContext());
        int newLevel = index + 3;
        if (TtsConfigStore.saveString("speed", String.valueOf(newLevel))) {
            menuView.refreshNavigator();
        }
        menuView.progressBar.setCurrentLevel(index);
    }
}
