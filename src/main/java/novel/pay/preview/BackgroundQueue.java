package novel.pay.preview;

import android.view.View;
import android.view.animation.Animation;

/** When a panel starts sliding in, the dimmed overlay behind it is shown. */
public class BackgroundQueue implements Animation.AnimationListener {
    public final MultiChapterPayView owner;

    public BackgroundQueue(MultiChapterPayView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (owner.payPopup.activityContainer != null) {
            owner.payPopup.activityContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
