/*
 * Builds a vertical list of seven timer choices and keeps the selected row, its label and the
 * playback timer in step with the static CountdownState. A click cancels any running timer and
 * stores the row index in pendingMinutes. For the first two rows it only stores a text; for the
 * others it starts a ReaderCountdownTimer, and it also starts or resumes playback if nothing is
 * playing. tickListener gets each tick, writes the remaining time into the selected row, and when
 * the timer finishes it sends the selection back to row 0.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.reader.tts.TtsTracker;
import app.tts.countdown.CountdownListener;
import app.tts.countdown.CountdownState;
import app.tts.countdown.ReaderCountdownTimer;
import reader.playback.PlayState;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;

public class CountdownView extends LinearLayout implements View.OnClickListener {

    /**
     * Parallel to minutes, so row i shows labels[i] and, from row 2 on, runs minutes[i] minutes;
     * onClick never reads minutes for rows 0 and 1.
     */
    public String[] labels = new String[]{"不开启", "听完本章", "15分钟",
            "30分钟", "60分钟", "90分钟", "120分钟"};

    public int[] minutes = new int[]{-1, 0, 15, 30, 60, 90, 120};
    public List<CountdownItemView> itemViews = new ArrayList<>(labels.length);

    public CountdownItemView selectedItem;

    /**
     * Set when startCountdown starts a new timer, and cleared on cancel, reset, finish or a tick
     * with at most 1 left; onTick reads it to decide whether to reset.
     */
    public boolean timing;

    public CountdownListener tickListener = new CountdownListener() {

        @Override
        public void onTick(String time, long timeLeft, boolean isFinished) {
            // On finish the selection returns to row 0, and startCountdown(null, ...) then shows
            // that row's own label checked; resetCountdown runs only if timing is still set.
            if (isFinished) {
                if (timing) {
                    resetCountdown();
                }
                timing = false;
                setSelectedIndex(0);
                startCountdown(null, 0, false);
            } else {
                startCountdown(time, timeLeft, false);
                // Clearing timing on the last tick means the later finished tick skips
                // resetCountdown.
                if (timeLeft <= 1) {
                    timing = false;
                }
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(VERTICAL);
        for (int i = 0; i < labels.length; ++i) {
            String text = labels[i];
            CountdownItemView itemView = new CountdownItemView(getContext());
            itemView.setText(text);
            // pendingMinutes is compared with the row index, so it holds an index into labels; the
            // saved row starts checked and shows the stored time text.
            if (i == CountdownState.pendingMinutes) {
                itemView.updateState(CountdownState.getTimeText(), true);
                selectedItem = itemView;
            } else {
                itemView.updateState(null, false);
            }
            itemView.setOnClickListener(this);
            itemViews.add(itemView);
            addView(itemView);
        }
        // Only the timed rows (index 2 and up) attach tickListener to the timer that
        // CountdownState returns, so a rebuilt list keeps receiving ticks.
        if (CountdownState.pendingMinutes > 1) {
            ReaderCountdownTimer timer = CountdownState.startTimer(0);
            if (timer != null) {
                timer.listener = tickListener;
            }
        }
    }

    public void startCountdown(String count, long millis, boolean isChecked) {
        if (selectedItem != null) {
            // "本章" is the text onClick stores for row 1, and it is shown as that row's full label.
            if ("本章".equals(count)) {
                selectedItem.updateState("听完本章", true);
            } else {
                selectedItem.updateState(count, true);
            }
        }

        // Any existing timer is cancelled before a new one starts. For example, the 15-minute row
        // passes 900000 ms.
        if (isChecked) {
            timing = true;
            CountDownTimer countDownTimer = CountdownState.getTimer();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            ReaderCountdownTimer timer = CountdownState.startTimer(millis);
            timer.listener = tickListener;
            timer.start();
        }
    }

    /**
     * Reselects the stored row and shows the stored time text, which is used each time the popup
     * opens again.
     */
    public void refreshLabel() {
        setSelectedIndex(CountdownState.pendingMinutes);
        startCountdown(CountdownState.timeText, 0, false);
    }

    public final void cancelTimer() {
        CountDownTimer timer = CountdownState.timer;
        if (timer != null) {
            timer.cancel();
        }
        timing = false;
    }

    /**
     * An out-of-range index is still written to pendingMinutes, but the selection stays unchanged;
     * the old row is unchecked and falls back to its own label.
     */
    public void setSelectedIndex(int index) {
        CountdownState.pendingMinutes = index;
        if (itemViews != null && itemViews.size() > index) {
            if (selectedItem != null) {
                selectedItem.updateState("", false);
            }
            selectedItem = itemViews.get(index);
        }
    }

    /**
     * Keeps selectedItem as it is, so the empty text makes that row show its own label while still
     * checked.
     */
    public void resetCountdown() {
        CountDownTimer timer = CountdownState.getTimer();
        if (timer != null) {
            timer.cancel();
        }
        timing = false;
        CountdownState.pendingMinutes = 0;
        startCountdown("", 0, false);
    }

    @Override
    public void onClick(View v) {
        // Visits every row: the clicked one becomes selected and all the others are unchecked.
        for (int i = 0; i < labels.length; ++i) {
            CountdownItemView item = itemViews.get(i);
            if (v == item) {
                selectedItem = item;
                cancelTimer();
                CountdownState.pendingMinutes = i;
                // The first two entries ("off" and "end of chapter") run no timer
                if (i == 0 || i == 1) {
                    startCountdown(null, 0, false);
                    CountdownState.updateText(i == 1 ? "本章" : "");
                } else {
                    // Example for row 2: text "15:00" and 15 * 60 * 1000 = 900000 ms.
                    String text = minutes[i] + ":00";
                    startCountdown(text, minutes[i] * 60 * 1000, true);
                }
                // Picking any row also gets audio going: STOP starts reading,
                // STOP_WITH_CHAPTER_END resumes, and PAUSE only calls registerEvents.
                if (!ReaderPresenter.getInstance().isPlaying()) {
                    if (ReaderState.getInstance().playState == PlayState.STOP) {
                        ReaderPresenter.getInstance().startVoiceReading();
                    } else if (ReaderState.getInstance().playState == PlayState.STOP_WITH_CHAPTER_END) {
                        ReaderPresenter.getInstance().resumeVoice();
                    } else if (ReaderState.getInstance().playState == PlayState.PAUSE) {
                        ReaderPresenter.getInstance().registerEvents();
                    }
                }
                TtsTracker.getInstance().reportTimingSelect(String.valueOf(i));
            } else {
                item.updateState(null, false);
            }
        }
    }

}
