package app.novel.reader.bottom;

/**
 * Shows the bottom tip in a mode (0 plain text, 1 a new task, 2 a bonus): the looming text for a
 * task or bonus, the plain text otherwise. A tip whose show is pending is left alone unless forced.
 */
public class ShowTaskRunnable implements Runnable {
    public final BottomTip tipView;
    public final int mode;
    public final String sourceType;
    public final boolean force;

    public ShowTaskRunnable(BottomTip tipView, int mode, String sourceType, boolean force) {
        this.tipView = tipView;
        this.mode = mode;
        this.sourceType = sourceType;
        this.force = force;
    }

    @Override
    public void run() {
        if (tipView.getContainer() == null) {
            return;
        }
        if (tipView.isPending() && !force) {
            return;
        }
        tipView.setMode(mode);
        tipView.setSourceType(sourceType);
        tipView.setVisible(true);
        tipView.crossFadeViews(mode != 0);
    }
}
