package app.lifecycle;

import app.novel.slide.SlideBackTask;

/**
 * Turns a SlideBackActivity's window translucent once it is shown, so that the screen below is
 * seen while the pane slides; dismiss turns it opaque again.
 */
public class SwipeBackLayer extends SlideBackTask {

    public SwipeBackLayer(SlideBackActivity activity) {
        super(activity);
    }

    public void show() {
        start();
    }

    public void dismiss() {
        cancel();
    }

    @Override
    protected void restoreOpaque() {
        ((SlideBackActivity) activity).convertFromTranslucent();
    }
}
