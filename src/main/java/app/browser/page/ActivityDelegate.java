/*
 * Base class for code that acts for an activity through HostActivity; its lifecycle hooks do
 * nothing by default, and subclasses must supply execute.
 */
package app.browser.page;

import android.content.ComponentCallbacks;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import app.browser.core.task.Executable;

/**
 * Activity代理
 */
public abstract class ActivityDelegate implements PageMarker,
        ComponentCallbacks,
        KeyEvent.Callback,
        Executable {

    public HostActivity host;

    /**
     * The host and its activity must be non-null, or this throws.
     */
    public final Window getWindow2() {
        return host.getActivity().getWindow();
    }

    public ActivityDelegate(HostActivity host) {
        this.host = host;
    }

    public void onResume() {
    }
    public void onRestoreState(Bundle savedState) {
    }

    public void onSwitch() {
    }
    public void onPause() {
    }

    public abstract void execute();

    /**
     * Both key callbacks return false, so these events are left unhandled.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }
}
