/*
 * Handles messages on the given Looper for an AdViewRunnable owner, choosing an action by
 * msg.what. DispatchRequest payloads are posted either to a per-index channel from the owner's
 * stats or to the holder's ChannelFilter. The other codes flush the owner's queue, refresh ads,
 * reload, stop, or load the shared AdTarget and reset the holder to FilterConfig.DEFAULT_HOLDER.
 */
package app.messaging.pipeline.filters.rules;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.messaging.pipeline.filters.FilterConfig;
import lib.base.concurrent.executor.api.AdTarget;
import lib.base.concurrent.executor.pool.AdHolder;

public class MessageHandler extends Handler {

    public final AdViewRunnable owner;

    public MessageHandler(AdViewRunnable owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // Cases 1, 2 and 3 break instead of returning, so they end with dispatch; case 2 does
            // nothing else.
            case 1:
                if (msg.obj instanceof DispatchRequest) {
                    DispatchRequest request = (DispatchRequest) msg.obj;
                    owner.stats.channel(request.index).post(request.runnable, request.tag, request.index);
                }
                break;
            case 2:
                break;
            case 3:
                // An empty owner queue ends handling here, so message 3 dispatches only when work
                // is queued.
                if (owner.queue.size() <= 0) {
                    return;
                }
                break;
            case 4:
                // A missing or non-DispatchRequest payload ends handling with neither a post nor a
                // flush.
                if (msg.obj == null || (msg.obj instanceof DispatchRequest) == false) {
                    return;
                }

                owner.filterHolder.filter.post(((DispatchRequest) msg.obj).runnable, ((DispatchRequest) msg.obj).tag, ((DispatchRequest) msg.obj).index);
                AdViewRunnable.flushQueue(owner);
                return;
            case 5:
                AdViewRunnable.flushQueue(owner);
                return;
            case 6:
                ((AdHolder) owner.filterHolder.channel).refreshAds();
                return;
            case 7:
                owner.reload();
                return;
            case 8:
                owner.stop();
                return;
            case 9:
                AdTarget.instance().load();
                owner.setFilterHolder(FilterConfig.DEFAULT_HOLDER);
                return;
            default:
                return;
        }
        // Only the cases that break out of the switch reach this dispatch.
        AdViewRunnable.dispatch(owner);
    }
}
