/*
 * Drives ad and free-chapter requests through tasks whose results arrive later on their callback
 * objects. The shared instance can hold one pending AdHolder from attach until dispose sends it a
 * reader-ad request and clears it. When a task's execute returns false, the caller's callback is
 * told at once with 0. The static helpers only forward to the instance methods.
 */
package ad.fetch;

import com.baidu.searchbox.story.NovelPayActivity;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.action.model.ActionIntent;
import app.action.model.ActionIntentVersion;
import com.novel.reader.action.model.ActionMode;
import com.novel.reader.action.model.ActionType;
import app.novel.reader.NovelUtils;
import app.novel.task.BuyChapterTask;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.novel.shelf.tab.BookFreeRequest;
import app.novel.toast.ToastHelper2;

public final class AdLoader {
    public static AdLoader instance = new AdLoader();
    public AdHolder pendingAd;

    public static void attach(AdLoader loader, AdHolder holder) {
        loader.pendingAd = holder;
        NovelPayActivity.prepare(UbcUtils.getAppContext());
    }

    public final void loadAd(ResultCallback2 onSuccess) {
        // The catalog update time goes in as a string, and the reply is handled by
        // AdFetchCallback, not by onSuccess.
        NovelBaseTask task = new BookFreeRequest("" + NovelUtils.getCatalogUpdateTime());
        task.callback = new AdFetchCallback(this);
        // onSuccess is used only when the task does not start, and then it gets 0;
        // loadAdWithoutCallback passes null, so nothing is called.
        if (!task.execute() && onSuccess != null) {
            onSuccess.onResult(0);
        }
    }

    public void dispose() {
        AdHolder pending = this.pendingAd;
        if (pending != null) {
            requestReaderAdFor(pending.ad.host, new ResultForwarder(pending));
            // The holder is cleared after the request, so a second dispose sends nothing until
            // attach is called again.
            this.pendingAd = null;
        }
    }

    public void loginThenLoad(LoginCallback callback) {
        // Builds the login intent for the free-ad flow; the intent itself is not kept. The
        // callback is handed on as loginAndLoad hands it.
        new ActionIntentVersion();
        new ActionIntentVersion();
        UbcUtils.getAppContext();
        ActionType type = ActionType.LOGIN;
        ActionMode mode = ActionMode.NATIVE;
        String typeValue = type.value;
        String modeValue = mode.value;
        new ActionIntent(typeValue, modeValue, "freead");
        CursorCloser.execute(new FlagSetRunnable(this, callback));
    }

    public final void loadAdAt(int index) {
        // index goes straight to ToastHelper2.make along with the app context.
        ToastHelper2.make(UbcUtils.getAppContext(), index).show(false);
    }

    public final void requestReaderAd(AdLoadHandler listener) {
        NovelBaseTask task = new BuyChapterTask(-1L, "", "reader", "", "", -1, 5);
        task.callback = new UnlockResponseHandler(this, listener);
        // As in loadAd, a task that does not start reports onError(0) at once, and a null listener
        // is skipped.
        if (!task.execute() && listener != null) {
            listener.onError(0);
        }
    }

    public void loginAndLoad(LoginCallback callback) {
        // The intent built here is not stored or sent from this method; the callback only reaches
        // FlagSetRunnable, which is run through CursorCloser.execute.
        new ActionIntentVersion();
        new ActionIntentVersion();
        UbcUtils.getAppContext();
        ActionType type = ActionType.LOGIN;
        ActionMode mode = ActionMode.NATIVE;
        String typeValue = type.value;
        String modeValue = mode.value;
        new ActionIntent(typeValue, modeValue, "freead");

        FlagSetRunnable task = new FlagSetRunnable(this, callback);
        CursorCloser.execute(task);
    }

    public static void loadAdWithoutCallback(AdLoader loader) {
        loader.loadAd(null);
    }

    public static void requestReaderAdFor(AdLoader loader, AdLoadHandler listener) {
        loader.requestReaderAd(listener);
    }

    public static void loadAdAtFor(AdLoader loader, int index) {
        loader.loadAdAt(index);
    }

    /**
     * The PayRetryCallback takes the reader-ad results in place of the listener it wraps.
     */
    public void requestWithCountdown(AdLoadHandler listener) {
        AdLoadHandler countdownListener = new PayRetryCallback(this, listener);
        requestReaderAd(countdownListener);
    }
}
