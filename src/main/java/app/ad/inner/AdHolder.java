/*
 * An ImageTask step that shows a purchase-success toast and hooks it to AdHostTargetRunnable. It
 * then posts a FallbackDownloadTask through CursorCloser and returns null.
 */
package app.ad.inner;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.download.task.FallbackDownloadTask;
import app.ad.inner.loader.request.FutureHolder;
import app.ad.inner.loader.request.ImageTask;
import app.ad.inner.union.stats.UbcUtils;
import app.novel.toast.ToastHelper2;

import com.example.novelaarmerge.R;

public class AdHolder extends ImageTask {
    public final AdDispatcher dispatcher;

    public AdHolder(AdDispatcher adDispatcher) {
        super();
        dispatcher = adDispatcher;
    }

    @Override
    public FutureHolder process(FutureHolder futureHolder) {
        // The message string comes from the dispatcher activity's resources, but the toast is
        // built on the app context from UbcUtils, with a duration value of 3.
        ToastHelper2 newInstance = ToastHelper2.makeText(UbcUtils.getAppContext(), dispatcher.getActivity().getResources().getString(R.string.novel_buy_successed_add_to_shelf)).setDuration(3);
        // A tap on the toast's jump area calls AdDispatcher.afterBuy with this holder's
        // dispatcher (this text toast shows none).
        newInstance.completionCallback = new AdHostTargetRunnable(this);
        newInstance.show();
        // The download task is posted right after show is called, so it does not wait for the
        // toast to finish.
        CursorCloser.post(new FallbackDownloadTask());
        return null;
    }
}
