/*
 * Closes the reader after a pirated-site dialog, reading shared state from PiratedNovelBridge.
 * With no source URL it only resets the bridge's state. Otherwise it sends the exit result with
 * the from-shelf flag and the extra parameter, then finishes the dialog activity if it still
 * exists. Both paths set the reader's finish_bdreader property.
 */
package app.novel.piracy;

import android.text.TextUtils;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import java.lang.ref.WeakReference;

import app.ad.inner.union.stats.UbcUtils;
import app.reader.ReaderManager;

public class ExitReaderTask implements Runnable {
    public final boolean fromShelf;
    public final PiratedNovelBridge manager;
    public final String extraParam;

    public ExitReaderTask(PiratedNovelBridge manager, boolean fromShelf, String extraParam) {
        this.manager = manager;
        this.fromShelf = fromShelf;
        this.extraParam = extraParam;
    }

    @Override // java.lang.Runnable
    public void run() {
        WeakReference<NovelPiratedDialogActivity> activityRef = this.manager.activityRef;
        // The activity is held weakly and may already be collected; in that case the finish call
        // below is skipped.
        NovelPiratedDialogActivity host = activityRef != null ? activityRef.get() : null;
        String sourceUrl = this.manager.getSourceUrl();
        if (TextUtils.isEmpty(sourceUrl)) {
            this.manager.resetState();
            ReaderManager.getInstance(UbcUtils.getAppContext()).setReaderProperty("finish_bdreader", null);
            return;
        }
        this.manager.sendExitResult(this.fromShelf, sourceUrl, this.extraParam);
        ReaderManager.getInstance(UbcUtils.getAppContext()).setReaderProperty("finish_bdreader", null);
        if (host != null) {
            host.finish();
        }
    }
}
