package app.novel.reader.bottom;

/**
 * Posted to set both icon texts together.
 */
public class DelayedTextUpdater implements Runnable
{
    public final BottomTip tipView;
    public final String first;
    public final String second;

    public DelayedTextUpdater(final BottomTip bottomTipView, final String first, final String second) {
        this.tipView = bottomTipView;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // If either icon is missing, neither is set, so the two icons never go out of step.
        if (this.tipView.getFirstIcon() == null || this.tipView.getSecondIcon() == null) {
            return;
        }
        this.tipView.getFirstIcon().setImageUrl(this.first);
        this.tipView.getSecondIcon().setImageUrl(this.second);
    }
}
