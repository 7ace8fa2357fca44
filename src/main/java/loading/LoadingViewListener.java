/*
 * Reacts to a state change by having the wrapped loading view reapply its resources.
 */
package loading;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;

import app.ad.inner.novel.theme.StateCallback;

/**
 * Loading view listener.
 *
 */
public class LoadingViewListener implements StateCallback {
    public final LoadingView view;

    public LoadingViewListener(LoadingView view) {
        this.view = view;
    }

    @Override
    public void onStateChanged(boolean night) {
        // The night flag is not used here; only applyResources is called.
        view.applyResources();
    }
}
