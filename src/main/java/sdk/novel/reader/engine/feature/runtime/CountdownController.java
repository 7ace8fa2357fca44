package sdk.novel.reader.engine.feature.runtime;

import android.os.CountDownTimer;

/** The reader's one countdown (a reward or reading timer); the reset cancels and drops it. */
public class CountdownController {
    public static CountdownController sInstance;
    public CountDownTimer timer;

    public CountdownController(CountDownTimer timer) {
        this.timer = timer;
    }
}
