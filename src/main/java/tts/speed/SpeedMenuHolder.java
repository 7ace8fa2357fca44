/*
 * Lazily created process-wide holder that builds the speed menu view from the UbcUtils context and
 * keeps the last one built.
 */
package tts.speed;

import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;

import app.ad.inner.union.stats.UbcUtils;

public class SpeedMenuHolder {
    public static SpeedMenuHolder instance;
    public SpeedMenuView speedMenu;

    /**
     * The first call creates the holder, and every later call returns that same instance.
     */
    public static SpeedMenuHolder getInstance() {
        if (instance == null) {
            instance = new SpeedMenuHolder();
        }
        return instance;
    }

    /**
     * Each call makes a new menu and replaces the one held before.
     */
    public SpeedMenuView createSpeedMenu() {
        speedMenu = new SpeedMenuView(UbcUtils.getContext());
        return speedMenu;
    }
}
