/*
 * Counts down once per second and formats the seconds left as mm:ss for CountdownState and an
 * optional listener. On finish it clears pendingMinutes, tells the listener, calls the presenter's
 * onNetworkLost and passes null text, so the label falls back.
 */
package app.tts.countdown;

import android.os.CountDownTimer;


import app.provider.util.StringUtils2;
import reader.playback.ReaderPresenter;

public class ReaderCountdownTimer extends CountDownTimer {

    public CountdownListener listener;

    public ReaderCountdownTimer(long remning) {
        super(remning, 1000);
    }

    @Override
    public void onFinish() {
        CountdownState.pendingMinutes = 0;
        if (listener != null) {
            listener.onTick(null, 0, true);
        }
        ReaderPresenter.getInstance().onNetworkLost();
        CountdownState.updateText(null);
    }

    @Override
    public void onTick(long remning) {
        // For example, 125400 ms becomes 125 s, then 2 minutes gives "02:" and 5 seconds gives
        // "02:05". Minutes are not capped, so 6000 s shows "100:00".
        remning /= 1000;
        int seconds = (int) remning;
        String minuteText = "";
        int minutes = seconds / 60;
        if (minutes < 10) {
            minuteText = StringUtils2.concatStrings(minuteText, "0");
        }
        minuteText += minutes;
        minuteText += ":";
        int remindingSeconds = seconds % 60;
        String second = minuteText;
        if (remindingSeconds < 10) {
            second = StringUtils2.concatStrings(minuteText, "0");
        }
        second += remindingSeconds;
        CountdownState.updateText(second);
        if (listener != null) {
            // The listener receives whole seconds, not milliseconds, because remning was divided
            // above.
            listener.onTick(second, remning, false);
        }
    }
}
