/*
 * Listener for the text size bar: pressing or dragging to a new level stores it through the shared
 * StyleManager's setAlignment and steps the bar; release does nothing.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.StickyProgressBar;
import com.baidu.searchbox.reader.view.TextSizeMenuView;

import app.styles.StyleManager;

public class FontSizeSeekListener implements StickyProgressBar.LevelTouchListener {

    public final TextSizeMenuView menuView;

    public FontSizeSeekListener(TextSizeMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onPress(int level, int progress) {
        StyleManager manager = StyleManager.getInstance();
        int currentSize = manager.getAlignment();
        // A press on the current level returns at once, leaving StyleManager and the bar
        // unchanged.
        if (currentSize == level) {
            return;
        }
        manager.setAlignment(level);
        StickyProgressBar progressBar = TextSizeMenuView.getProgressBar(this.menuView);
        if (progressBar != null) {
            // The sign sets the direction: moving from 2 to 4 gives delta 2 and gesture 19, from 4
            // to 2 gives 18; a jump of several levels still makes one onSizeStep call.
            int delta = level - currentSize;
            int gesture = (delta > 0) ? 19 : 18;
            progressBar.onSizeStep(gesture);
        }
    }

    @Override
    public void onDrag(int level, int progress) {
        StyleManager manager = StyleManager.getInstance();
        int currentSize = manager.getAlignment();
        // A drag on the current level returns early, so the bar does not step.
        if (currentSize == level) {
            return;
        }
        manager.setAlignment(level);
        StickyProgressBar progressBar = TextSizeMenuView.getProgressBar(this.menuView);
        if (progressBar != null) {
            int delta = level - currentSize;
            int gesture = (delta > 0) ? 19 : 18;
            progressBar.onSizeStep(gesture);
        }
    }

    @Override
    public void onRelease(int level, int progress) {
    }
}
