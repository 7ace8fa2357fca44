/*
 * Click listener that holds one DownloadChapterCell and passes it to the static
 * DownloadChapterCell.onChapterClick, ignoring the clicked view.
 */
package app.novel.download.chapter.cell;

import android.view.View;

/**
 * Forwards clicks to the chapter cell.
 */
public class AdTargetImpl implements View.OnClickListener {
    public final DownloadChapterCell target;

    public AdTargetImpl(DownloadChapterCell chapterCell) {
        this.target = chapterCell;
    }

    @Override
    public void onClick(View v) {
        DownloadChapterCell.onChapterClick(target);
    }
}
