/*
 * Completion action for a shelf guide toast. It cancels toasts and posts a root refresh. It then
 * shows the full-screen stop-TTS guide when a TTS flow is active, or opens the bookshelf tab of
 * the novel home screen otherwise.
 */
package app.ad.inner.widget.novel.reader;

import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.ad.inner.union.stats.UbcUtils;
import base.app.activity.util.ActivityStack;
import app.novel.reader.TtsUbcTracker;
import app.novel.toast.CompletionCallback;
import app.novel.toast.ToastHelper;
import app.novel.toast.ToastHelper2;
import app.novel.toast.ToastUtils2;

public final class ReaderShelfGuideTask implements CompletionCallback {

    public final ToastHelper2 dialog;
    public final boolean fromShelf;

    public ReaderShelfGuideTask(ToastHelper2 dialog, boolean fromShelf) {
        this.dialog = dialog;
        this.fromShelf = fromShelf;
    }

    @Override
    public void onComplete() {
        ToastUtils2.cancelAllToasts();
        ToastHelper.postRootRefresh();
        if (TtsUbcTracker.flowActive) {
            // The intent is built from and started by the current top activity, and the new-task
            // flag is added to it.
            Intent novelGuideIntent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
            novelGuideIntent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
            novelGuideIntent.putExtra("is_fullscreen", true);
            novelGuideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityStack.getTopActivity().startActivity(novelGuideIntent);
        } else {
            // Unlike GoToShelfClickTask, this branch neither runs the reader's exit action nor
            // logs a click event.
            NovelHomeActivity.launch(UbcUtils.getAppContext(),
                    "reader", NovelHomeActivity.Tab.BOOKSHELF);
        }
    }
}
