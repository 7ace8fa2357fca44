/*
 * Click handler that forwards every click on its view to the static chapter-click handler for the
 * cell it was built with.
 */
package app.novel.download.chapter.cell;

import android.view.View;

public class DownloadClickListener implements View.OnClickListener {
    public final DownloadChapterCell chapterCell;

    public DownloadClickListener(DownloadChapterCell chapterCell) {
        this.chapterCell = chapterCell;
    }

    @Override
    public void onClick(View view) {
        DownloadChapterCell.onChapterClick(chapterCell);
    }
}
