/*
 * Decides what to close when an animation on the pay view ends. A visible, selected discount
 * container or half-buy panel is hidden and the multi-buy view is shown again. In every other case
 * all overlays are hidden and the popup and dialog are dismissed. Start and repeat do nothing.
 */
package novel.pay.preview;

import android.view.View;
import android.view.animation.Animation;

public class PreviewAnimationListener implements Animation.AnimationListener {
    public final MultiChapterPayView owner;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // The discount test comes first, so when both panels are visible and selected, only the
        // discount container is swapped out.
        if (MultiChapterPayView.getDiscountContainer(this.owner) != null && MultiChapterPayView.getDiscountContainer(this.owner).getVisibility() == View.VISIBLE && MultiChapterPayView.isDiscountSelected(this.owner)) {
            if (MultiChapterPayView.getMultiBuyView(this.owner) != null) {
                MultiChapterPayView.getMultiBuyView(this.owner).setVisibility(View.VISIBLE);
            }
            if (MultiChapterPayView.getDiscountContainer(this.owner) != null) {
                MultiChapterPayView.getDiscountContainer(this.owner).setVisibility(View.GONE);
            }
        } else if (MultiChapterPayView.getHalfBuyPanel(this.owner) != null && MultiChapterPayView.getHalfBuyPanel(this.owner).getVisibility() == View.VISIBLE && MultiChapterPayView.isHalfBuySelected(this.owner)) {
            if (MultiChapterPayView.getMultiBuyView(this.owner) != null) {
                MultiChapterPayView.getMultiBuyView(this.owner).setVisibility(View.VISIBLE);
            }
            if (MultiChapterPayView.getHalfBuyPanel(this.owner) != null) {
                MultiChapterPayView.getHalfBuyPanel(this.owner).setVisibility(View.GONE);
            }
            // Clearing the flag leaves the view reporting no half-buy choice after the panel
            // closes.
            MultiChapterPayView.setHalfBuySelected(this.owner, false);
        } else {
            // This branch also runs when a panel is visible but not selected, closing the whole
            // dialog.
            if (MultiChapterPayView.getDiscountContainer(this.owner) != null) {
                MultiChapterPayView.getDiscountContainer(this.owner).setVisibility(View.GONE);
            }
            if (MultiChapterPayView.getMaskView(this.owner) != null) {
                MultiChapterPayView.getMaskView(this.owner).setVisibility(View.GONE);
            }
            if (MultiChapterPayView.getHalfBuyPanel(this.owner) != null) {
                MultiChapterPayView.getHalfBuyPanel(this.owner).setVisibility(View.GONE);
            }
            // Overlays are hidden before hidePopup and dismiss run.
            this.owner.hidePopup();
            this.owner.dismiss();
        }
    }

    public PreviewAnimationListener(MultiChapterPayView owner) {
        this.owner = owner;
    }
}
