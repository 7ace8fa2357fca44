/*
 * Runnable that updates a shelf head view's scroll target from its anchor view's on-screen
 * position, using a fixed offset.
 */
package app.novel.shelf.widget.refresh;

import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;

public class ShelfHeadScrollRunnable implements Runnable {
    public final NovelShelfListHeadView headView;
    public final int offset;

    public ShelfHeadScrollRunnable(final NovelShelfListHeadView headView, final int offset) {
        this.headView = headView;
        this.offset = offset;
    }

    @Override
    public void run() {
        // Does nothing while the anchor is null. The stored max top only grows. Example: offset
        // 100, anchor y 350 and max top 200 give a max top of 250 and a target of 350.
        if (NovelShelfListHeadView.getAnchorView(this.headView) != null) {
            int[] pos = new int[2];
            NovelShelfListHeadView.getAnchorView(this.headView).getLocationOnScreen(pos);
            if (pos[1] - this.offset > NovelShelfListHeadView.getMaxTop(this.headView)) {
                NovelShelfListHeadView.setMaxTop(this.headView, pos[1] - this.offset);
            }
            int yPos = NovelShelfListHeadView.getMaxTop(this.headView) + this.offset;
            NovelShelfListHeadView.setTargetTop(this.headView, yPos);
        }
    }
}
