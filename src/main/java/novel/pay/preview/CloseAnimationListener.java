package novel.pay.preview;

import android.view.View;
import android.view.animation.Animation;

/** When the dimmed overlay has faded out, it is hidden. */
public class CloseAnimationListener implements Animation.AnimationListener {
    public final MultiChapterPayView owner;

    public CloseAnimationListener(MultiChapterPayView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.payPopup.activityContainer != null) {
            owner.payPopup.activityContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
