/*
 * Static state for the EncourageVideoCallback2 flow: a retry counter that starts at zero and the
 * callback ShelfTaskWrapper notifies.
 */
package app.ad.inner.widget.novel.reader;

import app.novel.ad.video.AdResult;
import app.core.novel.feature.task.base.Callback2;

public abstract class VideoCallbackHolder {
    public static int remainingPrizes ;
    public static Callback2<AdResult> videoCallback = new EncourageVideoCallback2();
}
