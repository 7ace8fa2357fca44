/*
 * Click listener tied to one PageData: each click asks the given ReadController to load that
 * page's chapter.
 */
package app.reader.view.page;

import android.view.View;

import app.reader.control.ReadController;
import app.reader.model.PageData;

public class MenuClickListener implements View.OnClickListener {

    public final ReadController readController;
    public final PageData pageData;

    public MenuClickListener(ShiftPageAdapter catalogAdapter, ReadController readController, PageData data) {
        this.readController = readController;
        this.pageData = data;
    }

    @Override
    public void onClick(View v) {
        // The chapter index is read when the click happens.
        readController.loadChapter(pageData.chapterIndex);
    }
}
