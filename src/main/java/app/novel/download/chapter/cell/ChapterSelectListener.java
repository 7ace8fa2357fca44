/*
 * Click handler that passes the held cell's recordEvent and dataSource, with a true flag, to the
 * static AdInfo2.selectGroup.
 */
package app.novel.download.chapter.cell;

import android.view.View;

public class ChapterSelectListener implements View.OnClickListener {
    public final AdInfo2 cell;

    public ChapterSelectListener(AdInfo2 cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        AdInfo2.selectGroup(cell.recordEvent, cell.dataSource, true);
    }
}
