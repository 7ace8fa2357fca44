package app.ad.inner.widget.sub.action.handlers;

import android.view.View;

import app.ad.inner.widget.sub.action.handlers.target.AdActionTarget;

/**
 * Clicks do nothing while the shared ad target is null. The controller argument is not kept.
 */
public class AdViewHolder implements View.OnClickListener {

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        AdActionTarget novelAdItemModel = NovelAdInnerCoverController.adState;
        if (novelAdItemModel != null) {
            novelAdItemModel.isPrivacyAgreed();
        }
    }

    public AdViewHolder(NovelAdInnerCoverController controller) {
    }
}
