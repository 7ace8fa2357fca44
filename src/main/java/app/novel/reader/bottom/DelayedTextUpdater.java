package app.novel.reader.bottom;

/**
 * Posted to set both icon texts together.
 */
public class DelayedTextUpdater implements Runnable
{
    public final BottomTipView tipView;
    public final String first;
    public final String second;

    public DelayedTextUpdater(final BottomTipView bottomTipView, final String first, final String second) {
        this.tipView = bottomTipView;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // If either icon is missing, neither is set, so the two icons never go out of step.
        if (BottomTipView.getFirstIcon(this.tipView) == null || BottomTipView.getSecondIcon(this.tipView) == null) {
            return;
        }
        BottomTipView.getFirstIcon(this.tipView).setImageUrl(this.first);
        BottomTipView.getSecondIcon(this.tipView).setImageUrl(this.second);
    }
}
