package app.reader.menu;

import android.view.View;

import app.reader.tail.TtsConfigStore;
import reader.hooks.ReaderEvent;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

/**
 * Sets the TTS timer to end at the current chapter's finish.
 */
public class TimingChapterClickListener implements View.OnClickListener {

    public final SpeechControlMenuView menuView;

    public TimingChapterClickListener(SpeechControlMenuView menu) {
        menuView = menu;
    }

    @Override
    public void onClick(View view) {
        // Ignored while the timer is locked.
        if (SpeechControlMenuView.isTimerLocked(menuView)) {
            return;
        }
        String view_textnum = menuView.getResources().getString(R.string.bdreader_count_down_chapter_finish);
        SpeechControlMenuView.notifyEvent(menuView, ReaderEvent.EVENT_TTS_TIMER_OPTION, new String[]{view_textnum});
        // Records timer type 5 for this chapter-end option.
        TtsConfigStore.cachedType = 5;
        SpeechControlMenuView.resetTimer(menuView);
        // The label is shown with a time of 0 because this option sets no countdown length.
        menuView.showTimerText(view_textnum, 0L, false);
        SpeechControlMenuView.setChapterTimer(menuView, true);
        SpeechControlMenuView.refreshTimerItems(menuView);
        SpeechControlMenuView.dismissTimerPanel(menuView);
        SpeechControlMenuView.sendTimerStat(menuView, "timingchapter_tts");
    }
}
