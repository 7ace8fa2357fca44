/*
 * Starts a TTS countdown whose length comes from the bdreader_count_down_time30 string, unless the
 * view is busy. It sends the timer option event and sets the cached timing type to 2. It then
 * starts timing, enables it, notifies, refreshes the menu and reports "timing30_tts".
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

import app.provider.util.StringUtils2;
import reader.hooks.ReaderEvent;
import app.reader.tail.TtsConfigStore;

/**
 * Click listener for "30 minutes" timing option.
 * Starts a 30-minute countdown for TTS playback.
 */
public class TimingThirtyClickListener implements View.OnClickListener {

    public final SpeechControlMenuView speechView;

    public TimingThirtyClickListener(SpeechControlMenuView speechView) {
        this.speechView = speechView;
    }

    @Override
    public void onClick(View v) {
        if (SpeechControlMenuView.isBusy(speechView)) {
            return;
        }

        String minutes = speechView.getResources().getString(R.string.bdreader_count_down_time30);
        SpeechControlMenuView.sendEvent(speechView, ReaderEvent.EVENT_TTS_TIMER_OPTION, new String[]{minutes});
        TtsConfigStore.cachedType = 2;
        SpeechControlMenuView.updateTimingUi(speechView);

        // The string must hold a plain integer, or Integer.parseInt throws NumberFormatException.
        // A value of 30 gives the label "30:00" and 30 × 60 × 1000 = 1,800,000 ms.
        speechView.startTiming(
                StringUtils2.concatStrings(minutes, ":00"),
                Integer.parseInt(minutes) * 60 * 1000,
                true
        );

        SpeechControlMenuView.setTimingEnabled(speechView, true);
        SpeechControlMenuView.notifyTimingChanged(speechView);
        SpeechControlMenuView.refreshMenu(speechView);
        SpeechControlMenuView.reportStat(speechView, "timing30_tts");
    }
}
