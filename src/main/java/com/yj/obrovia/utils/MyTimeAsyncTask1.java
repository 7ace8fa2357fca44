package com.yj.obrovia.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A ticker that starts when built: every second, for the given number of seconds, it reports the seconds
 * passed (1, 2, ...) on the main thread, then ends; {@link #cancel(boolean)} stops it.
 */
public class MyTimeAsyncTask1 {

    public interface onProgressListener {
        void onProgress(int second);

        void onEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int total;
    private final onProgressListener listener;
    private int second;
    private boolean cancelled;

    public MyTimeAsyncTask1(int total, onProgressListener listener) {
        this.total = total;
        this.listener = listener;
        handler.postDelayed(this::tick, 1000);
    }

    private void tick() {
        if (cancelled) return;
        second++;
        listener.onProgress(second);
        if (second < total) handler.postDelayed(this::tick, 1000);
        else listener.onEnd();
    }

    public boolean cancel(boolean mayInterrupt) {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
        return true;
    }
}
