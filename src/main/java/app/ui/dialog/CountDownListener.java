package app.ui.dialog;

/**
 * Receives the ticks (remaining whole seconds) and the end of a countdown.
 */
public interface CountDownListener {
    void onFinish();

    void onTick(int remainTime);
}
