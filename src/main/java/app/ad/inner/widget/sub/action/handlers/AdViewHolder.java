package app.ad.inner.widget.sub.action.handlers;

import android.view.View;

import app.ad.inner.widget.sub.action.handlers.feed.NovelAdItemModel;

/**
 * Clicks do nothing while the shared current item is null. The controller argument is not kept.
 */
public class AdViewHolder implements View.OnClickListener {

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        NovelAdItemModel novelAdItemModel = NovelAdInnerCoverController.currentItem;
        if (novelAdItemModel != null) {
            novelAdItemModel.isPrivacyAgreed();
        }
    }

    public AdViewHolder(NovelAdInnerCoverController controller) {
    }
}
