/*
 * Chooses what the multi-chapter pay dialog shows once a fade animation ends. A visible, selected
 * discount container gives way to the multi-buy view. Failing that, a visible, selected half-buy
 * panel does the same and has its selection cleared. Otherwise the discount container, mask and
 * half-buy panel are hidden and the dialog is dismissed. Start and repeat events are ignored.
 */
package novel.pay.preview;

import android.view.View;
import android.view.animation.Animation;

public class PanelFadeAnimationListener implements Animation.AnimationListener {
    public final MultiChapterPayView panelHolder;

    public PanelFadeAnimationListener(MultiChapterPayView panelHolder) {
        this.panelHolder = panelHolder;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // The discount branch wins when both panels qualify. It leaves the discount selection flag
        // unchanged, unlike the half-buy branch.
        if (MultiChapterPayView.getDiscountContainer(this.panelHolder) != null && MultiChapterPayView.getDiscountContainer(this.panelHolder).getVisibility() == View.VISIBLE && MultiChapterPayView.isDiscountSelected(this.panelHolder)) {
            if (MultiChapterPayView.getMultiBuyView(this.panelHolder) != null) {
                MultiChapterPayView.getMultiBuyView(this.panelHolder).setVisibility(View.VISIBLE);
            }
            if (MultiChapterPayView.getDiscountContainer(this.panelHolder) != null) {
                MultiChapterPayView.getDiscountContainer(this.panelHolder).setVisibility(View.GONE);
            }
        } else if (MultiChapterPayView.getHalfBuyPanel(this.panelHolder) != null && MultiChapterPayView.getHalfBuyPanel(this.panelHolder).getVisibility() == View.VISIBLE && MultiChapterPayView.isHalfBuySelected(this.panelHolder)) {
            if (MultiChapterPayView.getMultiBuyView(this.panelHolder) != null) {
                MultiChapterPayView.getMultiBuyView(this.panelHolder).setVisibility(View.VISIBLE);
            }
            if (MultiChapterPayView.getHalfBuyPanel(this.panelHolder) != null) {
                MultiChapterPayView.getHalfBuyPanel(this.panelHolder).setVisibility(View.GONE);
            }
            // Resetting the flag stops a later fade end from treating the half-buy panel as still
            // selected.
            MultiChapterPayView.setHalfBuySelected(this.panelHolder, false);
        } else {
            // No panel to return to: hide every sub panel and close the dialog
            if (MultiChapterPayView.getDiscountContainer(this.panelHolder) != null) {
                MultiChapterPayView.getDiscountContainer(this.panelHolder).setVisibility(View.GONE);
            }
            if (MultiChapterPayView.getMaskView(this.panelHolder) != null) {
                MultiChapterPayView.getMaskView(this.panelHolder).setVisibility(View.GONE);
            }
            if (MultiChapterPayView.getHalfBuyPanel(this.panelHolder) != null) {
                MultiChapterPayView.getHalfBuyPanel(this.panelHolder).setVisibility(View.GONE);
            }
            // Dismisses only after the views are hidden, so the dialog closes with its sub panels
            // and mask already gone.
            this.panelHolder.dismiss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }
}
