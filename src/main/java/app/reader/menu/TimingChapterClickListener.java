/*
 * Click listener that picks the chapter timing option for speech playback. It sends the timer
 * option event with the localized label, stores type 5 in TtsConfigStore, starts timing with that
 * label and a zero duration, enables timing, and then refreshes the menu and reports a statistic.
 */
package app.reader.menu;

import android.view.View;

import app.reader.tail.TtsConfigStore;
import reader.hooks.ReaderEvent;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

public class TimingChapterClickListener implements View.OnClickListener {

    public final SpeechControlMenuView menuView;

    public TimingChapterClickListener(SpeechControlMenuView menu) {
        menuView = menu;
    }

    @Override
    public void onClick(View view) {
        // Ignored while the menu moves in or out.
        if (SpeechControlMenuView.isBusy(menuView)) {
            return;
        }
        String view_textnum = menuView.getResources().getString(R.string.bdreader_count_down_chapter_finish);
        SpeechControlMenuView.sendEvent(menuView, ReaderEvent.EVENT_TTS_TIMER_OPTION, new String[]{view_textnum});
        TtsConfigStore.cachedType = 5;
        SpeechControlMenuView.updateTimingUi(menuView);
        // The label text, not a time, is passed here, with 0L as the duration.
        menuView.startTiming(view_textnum, 0L, false);
        SpeechControlMenuView.setTimingEnabled(menuView, true);
        SpeechControlMenuView.notifyTimingChanged(menuView);
        SpeechControlMenuView.refreshMenu(menuView);
        SpeechControlMenuView.reportStat(menuView, "timingchapter_tts");
    }
}
