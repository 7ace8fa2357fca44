/*
 * Turns TTS timing off by resetting the cached timing type to 0 and cancelling any active
 * countdown. It then restarts timing with an empty label, zero duration and a false flag. Finally
 * it updates the timing UI, refreshes the menu and reports "timing_tts".
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;

import app.reader.tail.TtsConfigStore;

/**
 * Click listener for "off" timing option.
 * Cancels any active timing countdown.
 */
public class TimingOffClickListener implements View.OnClickListener {

    public final SpeechControlMenuView speechView;

    public TimingOffClickListener(SpeechControlMenuView speechView) {
        this.speechView = speechView;
    }

    @Override
    public void onClick(View v) {
        TtsConfigStore.cachedType = 0;

        if (SpeechControlMenuView.isTimingActive(speechView)) {
            SpeechControlMenuView.cancelTiming(speechView);
        }

        speechView.startTiming("", 0L, false);
        SpeechControlMenuView.updateTimingUi(speechView);
        SpeechControlMenuView.refreshMenu(speechView);
        SpeechControlMenuView.reportStat(speechView, "timing_tts");
    }
}
