/*
 * Group model collecting chapter items along with a list position and a selection flag.
 */
package app.novel.core.download.list.ui.model;

import java.util.ArrayList;

import app.novel.download.ChapterItem;

public class DownloadGroup extends DownloadModel2 {

    public ArrayList<ChapterItem> chapters = new ArrayList<>();

    public int position;
    public boolean selected;

    /**
     * A new group starts at index 1 and not selected.
     */
    public DownloadGroup() {
        this.index = 1;
        this.selected = false;
    }
}
