package app.chapter.tailad.tracker;

import ad.fetch.AdLoadListener2;

public class TailAdCloseListener implements AdLoadListener2 {
    public final TailAdItem holder;

    public TailAdCloseListener(TailAdItem holder) {
        this.holder = holder;
    }

    @Override
    public void onFailed() {
        // A failed load closes the ad through its holder.
        holder.adState.adHolder.onClose();
    }
}
