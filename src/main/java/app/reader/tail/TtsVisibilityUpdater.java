/*
 * Decides, from the guide task's minimum height and the layout's current height, whether to tear
 * the guide down or set its visibility.
 */
package app.reader.tail;

import android.view.View;
import android.widget.RelativeLayout;

public class TtsVisibilityUpdater implements Runnable {
    public final RelativeLayout layout;
    public final GuideShowTask task;

    public TtsVisibilityUpdater(GuideShowTask task, RelativeLayout layout) {
        this.task = task;
        this.layout = layout;
    }

    @Override
    public void run() {
        // 检查引导信息是否超出底部的范围
        GuideShowTask task = this.task;
        boolean beyond = BookTailView.checkBeyondBottom(
                task.guideManager, task.minHeight, layout.getHeight());

        // Not beyond the bottom: the thanks view, child views and cached bitmap are all released,
        // and the layout is hidden.
        if (!beyond) {
            // 清空缓存
            BookTailView.setThanksView(task.guideManager, null);
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
            BookTailView.setCachedBitmap(task.guideManager, null);
        } else {
            // Visible only when the task asked to show now and the manager allows the guide; the
            // manager is then invalidated so it redraws.
            int visibility = task.showNow
                    && BookTailView.shouldShowGuide(task.guideManager)
                    ? View.VISIBLE : View.GONE;
            layout.setVisibility(visibility);
            task.guideManager.invalidate();
        }
    }
}
