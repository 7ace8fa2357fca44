/*
 * Runnable that only delegates to ToastHelper.postRootRefresh and holds no state.
 */
package app.novel.toast;

public final class ClearToastRunnable implements Runnable {

    @Override
    public void run() {
        ToastHelper.postRootRefresh();
    }
}
