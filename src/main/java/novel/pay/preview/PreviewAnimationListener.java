package novel.pay.preview;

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
        // 0 is VISIBLE. When the dismiss row is showing during a full purchase, it gives way to
        // the tip view; this branch takes priority over the others.
        if (MultiChapterPayView.getDismissRow(this.owner) != null && MultiChapterPayView.getDismissRow(this.owner).getVisibility() == 0 && MultiChapterPayView.isFullPurchaseOf(this.owner)) {
            if (MultiChapterPayView.getTipView(this.owner) != null) {
                MultiChapterPayView.getTipView(this.owner).setVisibility(0);
            }
            if (MultiChapterPayView.getDismissRow(this.owner) != null) {
                MultiChapterPayView.getDismissRow(this.owner).setVisibility(8);
            }
        } else if (MultiChapterPayView.getHalfBuyPanel(this.owner) != null && MultiChapterPayView.getHalfBuyPanel(this.owner).getVisibility() == 0 && MultiChapterPayView.isVipChapterOf(this.owner)) {
            if (MultiChapterPayView.getTipView(this.owner) != null) {
                MultiChapterPayView.getTipView(this.owner).setVisibility(0);
            }
            if (MultiChapterPayView.getHalfBuyPanel(this.owner) != null) {
                MultiChapterPayView.getHalfBuyPanel(this.owner).setVisibility(8);
            }
            MultiChapterPayView.setHalfBuySelected(this.owner, false);
        } else {
            // In every other case, all rows are set to GONE (8) before the popup and dialog are
            // hidden.
            if (MultiChapterPayView.getDismissRow(this.owner) != null) {
                MultiChapterPayView.getDismissRow(this.owner).setVisibility(8);
            }
            if (MultiChapterPayView.getActionRow(this.owner) != null) {
                MultiChapterPayView.getActionRow(this.owner).setVisibility(8);
            }
            if (MultiChapterPayView.getHalfBuyPanel(this.owner) != null) {
                MultiChapterPayView.getHalfBuyPanel(this.owner).setVisibility(8);
            }
            this.owner.hidePopup();
            this.owner.hideDialog();
        }
    }

    public PreviewAnimationListener(MultiChapterPayView owner) {
        this.owner = owner;
    }
}
