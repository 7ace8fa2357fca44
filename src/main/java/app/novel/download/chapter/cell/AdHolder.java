/*
 * Click handler for a chapter-group row that toggles the group's selected flag and notifies the
 * adapter. When the flag was set, it clears it and calls selectSection; when the flag was clear,
 * it sets it and calls showSection. Both calls pass the group and the position stored on it. With
 * a null adapter, nothing changes.
 */
package app.novel.download.chapter.cell;

import android.view.View;

import app.novel.core.download.list.ui.model.DownloadGroup;
import app.novel.download.adapter.DownloadListAdapter;

/**
 * Expands or collapses the chapter group of a cell.
 */
public class AdHolder implements View.OnClickListener  {
    public final AdInfo2 info;

    public AdHolder(AdInfo2 info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The group is read from the holder at click time, so it is whichever group the holder was
        // last bound to.
        DownloadGroup event = info.recordEvent;
        DownloadListAdapter adapter = info.dataSource;
        if (event.selected) {
            if (adapter != null) {
                event.selected = false;
                adapter.selectSection(event.position, event);
            }
        } else {
            if (adapter != null) {
                event.selected = true;
                adapter.showSection(event.position, event);
            }
        }
    }
}
