/*
 * Reacts to state changes reported through SizeChangeListener by switching on the old state. Each
 * handled value either sets the controller's AI-role flag or refreshes its view, and most of them
 * also schedule a navigator update. Values outside 1 to 5 are ignored.
 */
package app.tts.ui;

import android.widget.CheckBox;

import app.reader.control.TtsManager;
import app.navigation.ReaderNavigator;
import app.reader.callback.SizeChangeListener;

public class SpeedMenuClickListener implements SizeChangeListener {
    public final ToneMenuController controller;

    public SpeedMenuClickListener(ToneMenuController controller, RefreshRunnable refreshRunnable) {
        this.controller = controller;
    }

    @Override
    public void onSizeChanged(int oldState, int newState) {
        if (oldState == 2) {
            ToneMenuController.refreshViewOf(controller);
            ReaderNavigator.getInstance().scheduleUpdate();
        } else if (oldState == 1) {
            // Reads the stored time as a long from the NOVEL_SP_READER preferences, falls back to
            // 600 when the key is absent, and narrows it to int.
            int savedTime = (int) TtsManager.getInstance().context.getSharedPreferences("NOVEL_SP_READER", 0).getLong("key_tts_multi_reward_total_left_time", 600L);
            TtsManager.getInstance().saveRemainingTime(false, savedTime);
            ToneMenuController.setAiRoleOf(controller, true);
            // Read back after saveRemainingTime, so the selection uses the restored value.
            int remaining = TtsManager.getInstance().getRemainingTime(false);
            ToneMenuController.startTtsTaskOf(controller, remaining, 103);
            ToneMenuController.refreshViewOf(controller);
            ReaderNavigator.getInstance().scheduleUpdate();
        } else if (oldState == 3) {
            ToneMenuController.setAiRoleOf(controller, false);
            // The switch may be absent, so it is unchecked only when it is non-null.
            CheckBox checkbox = ToneMenuController.multiRoleSwitchOf(controller);
            if (checkbox != null) {
                checkbox.setChecked(false);
            }
            ReaderNavigator.getInstance().scheduleUpdate();
        } else if (oldState == 4 || oldState == 5) {
            ToneMenuController.setAiRoleOf(controller, false);
            ToneMenuController.refreshViewOf(controller);
        }
    }
}
