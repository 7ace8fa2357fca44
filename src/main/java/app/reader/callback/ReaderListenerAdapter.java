/*
 * Implements each abstract ReaderLifecycleListener method as a no-op, so subclasses override only
 * the callbacks they need. The interface's default onThemeChange and onMenuShown are inherited
 * unchanged.
 */
package app.reader.callback;

import android.content.Context;
import android.view.View;

public abstract class ReaderListenerAdapter implements ReaderLifecycleListener{
    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onAttach(Context context) {

    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onDetach(Context context) {

    }

    @Override
    public void onDestroy(Context context) {

    }

    @Override
    public void onPageChanged(int position) {

    }

    /**
     * The parameters here are named bottom, top, right, left, and values arrive in the caller's
     * order whatever the names say.
     */
    @Override
    public void onLayoutChanged(int bottom, int top, int right, int left) {

    }

    @Override
    public void onAdLoaded(String s, View view, boolean z) {

    }
}
