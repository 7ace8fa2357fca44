/*
 * Runnable that first makes the tip view's normal text visible when it exists, then calls
 * setVisible with false on that same tip view.
 */
package app.novel.reader.bottom;

import android.view.View;

public class ShowViewTask implements Runnable {
    public final BottomShowTask task;

    public ShowViewTask(BottomShowTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (BottomTipView.getNormalText(task.tipView) != null) {
            BottomTipView.getNormalText(task.tipView).setVisibility(View.VISIBLE);
        }
        BottomTipView.setVisible(task.tipView, false);
    }
}
