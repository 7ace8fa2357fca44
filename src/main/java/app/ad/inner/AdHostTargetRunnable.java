/*
 * A CompletionCallback that forwards completion to AdDispatcher.afterBuy, using the dispatcher
 * held by its AdHolder.
 */
package app.ad.inner;

import app.novel.toast.CompletionCallback;

public class AdHostTargetRunnable implements CompletionCallback {

    public final AdHolder holder;

    public AdHostTargetRunnable(AdHolder adHolder) {
        holder = adHolder;
    }

    @Override
    public void onComplete() {
        AdDispatcher.afterBuy(this.holder.dispatcher);
    }
}
