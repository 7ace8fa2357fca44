/*
 * Click handler for the count_down_time120 option of the speech control menu. Unless the menu is
 * busy, it sends a timer event with the duration string, sets TtsConfigStore.cachedType to 4,
 * starts a countdown labelled with that duration, enables timing, refreshes the menu and records
 * the timing120_tts statistic.
 */
package app.reader.menu;

import android.content.res.Resources;
import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

import app.provider.util.StringUtils2;
import reader.hooks.ReaderEvent;
import app.reader.tail.TtsConfigStore;

public class TimerOption120Listener implements View.OnClickListener {
    public final SpeechControlMenuView speechMenu;

    public TimerOption120Listener(SpeechControlMenuView speechMenu) {
        this.speechMenu = speechMenu;
    }

    @Override
    public void onClick(View v) {
        // Ignored while the menu moves in or out.
        if (SpeechControlMenuView.isBusy(this.speechMenu)) {
            return;
        }

        String durationText;
        Resources resources = this.speechMenu.getResources();
        durationText = resources.getString(R.string.bdreader_count_down_time120);

        SpeechControlMenuView.sendEvent(this.speechMenu, ReaderEvent.EVENT_TTS_TIMER_OPTION, new String[]{durationText});
        TtsConfigStore.cachedType = 4;
        SpeechControlMenuView.updateTimingUi(this.speechMenu);

        String label = StringUtils2.concatStrings(durationText, ":00");
        // The resource string must be a plain integer or parseInt throws; if it holds 120, the
        // label is 120:00 and the duration is 120 * 60 * 1000 = 7,200,000 ms.
        int minutes = Integer.parseInt(durationText);
        int durationMillis = minutes * 60 * 1000;
        this.speechMenu.startTiming(label, durationMillis, true);
        SpeechControlMenuView.setTimingEnabled(this.speechMenu, true);
        SpeechControlMenuView.notifyTimingChanged(this.speechMenu);
        SpeechControlMenuView.refreshMenu(this.speechMenu);
        SpeechControlMenuView.reportStat(this.speechMenu, "timing120_tts");
    }
}
