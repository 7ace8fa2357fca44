package app.chapter.tailad.tracker;

import ad.fetch.AdLoadListener2;

public class TailAdCloseListener implements AdLoadListener2 {
    public final EncourageVideoCallback holder;

    public TailAdCloseListener(EncourageVideoCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onFailed() {
        // A failed secondary-ad retry goes back to loadCallback for another attempt.
        holder.controller.loadCallback.onFailure();
    }
}
