/*
 * Runs when a go-to-bookshelf toast action completes. It clears pending toasts and posts a root
 * refresh. When a TTS flow is active, it opens a full-screen guide that asks the user to stop TTS.
 * Otherwise it opens the bookshelf tab, tells the current reader to run its exit action, and logs
 * a click event. The constructor fields only shape that event, choosing between a fixed
 * added-to-shelf record and one built from the caller's source, position, page type and extra
 * pair.
 */
package app.ad.inner.widget.novel.reader;

import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.ad.inner.union.stats.UbcUtils;
import base.app.activity.util.ActivityStack;
import app.reader.control.ReadController;
import app.reader.callback.ReaderBridge;
import app.novel.reader.TtsUbcTracker;
import app.novel.toast.CompletionCallback;
import app.novel.toast.ToastHelper;
import app.novel.toast.ToastUtils2;
import app.reader.control.BackgroundTask;
import app.reader.view.page.AutoScroller;

public final class GoToShelfClickTask implements CompletionCallback {

    public final boolean addedToShelf;
    public final String source;
    public final String position;
    public final String pageType;
    public final String extraKey;
    public final String extraValue;

    public GoToShelfClickTask(boolean addedToShelf, String source, String position, String pageType, String extraKey, String extraValue) {
        this.addedToShelf = addedToShelf;
        this.source = source;
        this.position = position;
        this.pageType = pageType;
        this.extraKey = extraKey;
        this.extraValue = extraValue;
    }

    @Override
    public void onComplete() {
        ToastUtils2.cancelAllToasts();
        ToastHelper.postRootRefresh();
        // While speech playback is active, the bookshelf is not opened directly; the guide screen
        // is shown instead and no click is logged.
        if (TtsUbcTracker.flowActive) {
            Intent novelGuideIntent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
            novelGuideIntent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
            novelGuideIntent.putExtra("is_fullscreen", true);
            novelGuideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityStack.getTopActivity().startActivity(novelGuideIntent);
        } else {
            NovelHomeActivity.launch(UbcUtils.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
            ReaderBridge readerBridge = ReaderBridge.instance;
            // With no reader instance, only the bookshelf launch and the logging happen.
            if (readerBridge != null) {
                AutoScroller.resetScrollState();
                Object[] args = new Object[0];
                // Notify the reader that it is being left
                BackgroundTask exitCallback = ((ReadController) readerBridge).actions.get("exit");
                // If no action is stored under the exit key, this step is skipped; otherwise the
                // action runs with an empty argument array.
                if (exitCallback != null) {
                    exitCallback.execute(args);
                }
            }
            // The source, position, page type and extra values are used only when addedToShelf is
            // false.
            if (addedToShelf) {
                CursorCloser.logEvent("novel", "click", "addedtoshelf", "goshelf", null);
            } else {
                CursorCloser.logEvent(
                        source,
                        "click",
                        position,
                        "toast_gotoshelf",
                        pageType,
                        extraKey,
                        extraValue
                );
            }
        }
    }
}
