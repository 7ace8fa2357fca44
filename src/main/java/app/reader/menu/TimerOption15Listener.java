/*
 * Click handler for the count_down_time15 option of the speech control menu. When the menu is not
 * busy, it sends the option's duration string as a timer event, stores cachedType 1 in
 * TtsConfigStore, starts a countdown of that many minutes, enables timing, refreshes the menu and
 * reports timing15_tts.
 */
package app.reader.menu;

import android.content.res.Resources;
import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

import app.provider.util.StringUtils2;
import reader.hooks.ReaderEvent;
import app.reader.tail.TtsConfigStore;

public class TimerOption15Listener implements View.OnClickListener {
    public final SpeechControlMenuView speechMenu;

    public TimerOption15Listener(SpeechControlMenuView speechMenu) {
        this.speechMenu = speechMenu;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while the menu moves in or out: no event is sent and no timer is restarted.
        if (SpeechControlMenuView.isBusy(this.speechMenu)) {
            return;
        }
        Resources resources = this.speechMenu.getResources();
        String str = resources.getString(R.string.bdreader_count_down_time15);
        SpeechControlMenuView.sendEvent(this.speechMenu, ReaderEvent.EVENT_TTS_TIMER_OPTION, new String[]{str});
        TtsConfigStore.cachedType = 1;
        SpeechControlMenuView.updateTimingUi(this.speechMenu);
        String display = StringUtils2.concatStrings(str, ":00");
        int minuteInt = Integer.parseInt(str);
        // A string of 15 yields display 15:00 and 15 * 60 * 1000 = 900,000 ms; a non-integer
        // string makes parseInt throw before startTiming runs, after the event was already sent.
        int maxProgress = minuteInt * 60 * 1000;
        this.speechMenu.startTiming(display, maxProgress, true);
        SpeechControlMenuView.setTimingEnabled(this.speechMenu, true);
        SpeechControlMenuView.notifyTimingChanged(this.speechMenu);
        SpeechControlMenuView.refreshMenu(this.speechMenu);
        SpeechControlMenuView.reportStat(this.speechMenu, "timing15_tts");
    }
}
