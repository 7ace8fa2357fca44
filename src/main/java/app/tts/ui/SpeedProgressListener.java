/*
 * Relays touches on the speed progress bar to the menu view. Each press, drag and release
 * highlights a label, and press and release also save the touched level plus 3 as the speed.
 */
package app.tts.ui;

import com.baidu.searchbox.reader.view.StickyProgressBar;

import app.reader.tail.TtsConfigStore;

public class SpeedProgressListener implements StickyProgressBar.LevelTouchListener {
    public final SpeedMenuView2 menuView;

    public SpeedProgressListener(SpeedMenuView2 menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onPress(int level, int levelCount) {
        // The second callback argument, not the level, picks the label to highlight.
        menuView.highlightSpeed(levelCount, menuView.progressBar.getContext());
        int selectedSpeed = TtsConfigStore.getSpeaker();
        int newLevel = level + 3;
        // Saving is skipped when the stored speaker value already equals the new level, and the
        // navigator is refreshed only when the save reports success.
        if (selectedSpeed != newLevel && TtsConfigStore.saveString("speed", String.valueOf(newLevel))) {
            menuView.refreshNavigator();
        }
    }

    @Override
    public void onDrag(int level, int levelCount) {
        menuView.highlightSpeed(levelCount, menuView.progressBar.getContext());
    }

    @Override
    public void onRelease(int level, int levelCount) {
        menuView.highlightSpeed(levelCount, menuView.progressBar.getContext());
        int selectedSpeed = TtsConfigStore.getSpeaker();
        int newLevel = level + 3;
        if (selectedSpeed != newLevel && TtsConfigStore.saveString("speed", String.valueOf(newLevel))) {
            menuView.refreshNavigator();
        }
    }
}
