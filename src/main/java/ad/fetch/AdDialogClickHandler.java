package ad.fetch;

import android.app.Dialog;
import android.view.View;

import app.anim.layer.AdViewFactory;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.chapter.tailad.tracker.EncourageVideoPresenter;
import ad.response.RewardInfo;
import app.core.novel.feature.task.base.Callback2;
import app.novel.ad.video.AdResult;

/**
 * A handler for a dialog click that triggers an ad-related action (D and V: the types of the
 * dialog and the view it is called with).
 */
public final class AdDialogClickHandler<D, V> {

    public final RewardInfo loader;
    public final boolean rewarded;

    /**
     * Constructor for the ad dialog click handler.
     *
     * @param loader The reward info; when present, a "show" event is tracked on click.
     * @param rewarded Selects which kind of ad is requested on click.
     */
    public AdDialogClickHandler(RewardInfo loader, boolean rewarded) {
        this.loader = loader;
        this.rewarded = rewarded;
    }

    /**
     * Dismisses the dialog and requests an ad through the repository.
     *
     * @param dialogObject The dialog that was clicked.
     * @param viewObject The view that was clicked.
     */
    public void onDialogClick(Object dialogObject, Object viewObject) {
        // Both casts throw ClassCastException if the arguments are not a Dialog and a View.
        Dialog dialog = (Dialog) dialogObject;
        View view = (View) viewObject;
        // The dialog is dismissed first, so it closes even when no ad ends up being requested.
        dialog.dismiss();
        if (this.loader != null) {
            CursorCloser.trackEvent(AdViewFactory.getSourceTag(true), "show", "afd", "1086", "addetailurl", null, "encourage");
        }

        // A new presenter is made on each click. When its callback is null, the click only
        // dismisses and tracks.
        Callback2<AdResult> callback = new EncourageVideoPresenter().loadCallback;
        if (callback != null) {
            // Both branches wrap the same callback, so success and failure reach it whichever kind
            // of ad is loaded.
            if (this.rewarded) {
                NovelAdRepository.INSTANCE.loadRewardAd(new AdResultForwarder(this, callback),
                        new AdFailureNotifier(this, callback));
            } else {
                NovelAdRepository.INSTANCE.loadChapterEndRewardAd(new AdSuccessForwarder(this, callback),
                        new AdLoadForwarder(this, callback));
            }
        }
    }
}
