/*
 * Consumes every touch on the view it is attached to by returning true, so the view's own touch
 * handling does not run; the activity argument is ignored.
 */
package app.novel.download.ui.listener;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class ConsumeTouchListener implements View.OnTouchListener {
    public ConsumeTouchListener(NovelDownloadListActivity activity) {}

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
