package app.tts.blur;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;

/**
 * Shows the view's stored default drawable with showTransitionDrawable. BlurBackgroundTask hands
 * this task on only after it has set that default.
 */
public class ViewRefreshTask implements Runnable {
    public final BlurBackgroundTask task;

    public ViewRefreshTask(BlurBackgroundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BlurSimpleDraweeView.showTransitionDrawable(task.view, BlurSimpleDraweeView.getDefaultDrawable(task.view));
    }
}
