/*
 * Task that compares a linear shelf item view's last recorded time with the timestamp captured at
 * construction, then either schedules another refresh or writes the view's current time back.
 */
package app.novel.core.ui.shelf.widget.linear;

import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;

public class AdTarget implements Runnable {

    public final NovelLinearBookShelfItemView itemView;
    public final long timestamp;

    public AdTarget(NovelLinearBookShelfItemView itemView, long timestamp) {
        this.itemView = itemView;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        if (NovelLinearBookShelfItemView.getLastTime(itemView) == timestamp) {
            // Passing the same timestamp lets the next run match again, unless the view's stored
            // time changes first.
            NovelLinearBookShelfItemView.scheduleRefresh(itemView, 60_000L, timestamp);
        } else {
            long lastTime = NovelLinearBookShelfItemView.getLastTime(itemView);
            NovelLinearBookShelfItemView.updateLastTime(itemView, lastTime);
        }
    }
}
