/*
 * Refreshes the held custom view whenever the state callback fires, whether the new state is true
 * or false.
 */
package app.novel.widget.choice;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;

import app.ad.inner.novel.theme.StateCallback;

public class NovelViewToggleListener implements StateCallback {
    public NovelViewToggleListener(final BaseNovelCustomView view) {
        this.view = view;
    }

    public final BaseNovelCustomView view;

    @Override
    public void onStateChanged(boolean state) {
        view.refresh();
    }
}
