/*
 * Handles the result of a load and moves the follow-up work to the UI thread. Success runs
 * ApplyBonusTask with the parser, and failure runs ShowNetworkErrorTask.
 */
package novel.pay.preview;

import ad.response.BuyInfoParser;
import app.core.novel.feature.task.base.Callback2;
import app.ad.inner.widget.novel.reader.CursorCloser;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class ChapterLoadCallback implements Callback2 {
    public final PayPreviewManager manager;

    public ChapterLoadCallback(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object parser) {
        // A result that is not a BuyInfoParser throws ClassCastException here, on the calling
        // thread.
        BuyInfoParser parser2 = (BuyInfoParser) parser;
        CursorCloser.runOnUiThread(new ApplyBonusTask(this, parser2));
    }

    @Override
    public void onFailure() {
        CursorCloser.runOnUiThread(new ShowNetworkErrorTask(this));
    }
}
