/*
 * Opens the download list's menu on click, unless AdViewFactory.isDebounced with a 500 ms window
 * reports the click as too soon.
 */
package app.novel.download.ui.listener;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.anim.layer.AdViewFactory;

public class DebouncedClickListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public DebouncedClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When the helper returns true the click ends here and the menu state is left as it was.
        if (AdViewFactory.isDebounced(500L)) {
            return;
        }
        activity.setMenuVisible(true, true);
    }
}
