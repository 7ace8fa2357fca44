/*
 * Adapts a StateCallback to NightModeListener by passing each night-mode change straight through.
 */
package app.ad.inner.novel.theme;

import union.novel.search.skin.theme.listener.NightModeListener;

public final class CallbackWrapper implements NightModeListener {
    public final StateCallback stateCallback;

    public CallbackWrapper(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        // The flag arrives unchanged, with true meaning night mode is on.
        stateCallback.onStateChanged(isNightMode);
    }
}
