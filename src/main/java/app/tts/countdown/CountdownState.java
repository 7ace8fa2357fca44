/*
 * Keeps the sleep timer's shared state and the text it shows. updateText stores the raw time, but
 * the time is displayed only while pendingMinutes is positive and the text is non-empty; otherwise
 * a fixed label is shown. The catalog title is refreshed only while the panel is closed.
 */
package app.tts.countdown;

import android.text.TextUtils;

import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownMenuView;

import app.novel.callback.ReaderView;
import reader.playback.ReaderState;

public abstract class CountdownState {
    public static ReaderCountdownTimer timer;
    public static String timeText;
    public static int pendingMinutes;
    public static String displayText;
    public static CountdownMenuView menuView;

    public static void updateText(String text) {
        timeText = text;
        displayText = pendingMinutes > 0 && !TextUtils.isEmpty(text) ? text : "定时";
        if (ReaderState.getInstance().panelOpen) {
            return;
        }
        ReaderView catalog = ReaderState.getInstance().currentCatalog;
        if (catalog != null) {
            catalog.setTitle(displayText);
        }
    }

    public static String getTimeText() {
        return timeText;
    }

    public static ReaderCountdownTimer startTimer(long time) {
        // A zero or negative duration leaves any running timer untouched and returns it, which may
        // be null.
        if (time <= 0) {
            return timer;
        }
        if (timer != null) {
            // The old timer is cancelled first, so two timers never tick into the same text.
            timer.cancel();
        }
        // The new timer is not started here; the caller must call start().
        timer = new ReaderCountdownTimer(time);
        return timer;
    }

    public static ReaderCountdownTimer getTimer() {
        return timer;
    }
}
