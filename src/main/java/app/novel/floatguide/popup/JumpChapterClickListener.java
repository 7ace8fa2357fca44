/*
 * Dialog button handler that sends the reader to a saved reading position and then finishes the
 * guide activity. If the lite reader is active, the position is passed in as a JSON reader
 * property under the key jump_chapter_for_lite. Otherwise the book built from the progress is
 * opened in the lite reader.
 */
package app.novel.floatguide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.detail.NovelLog;
import app.reader.ReaderManager;
import novel.progress.model.ReadProgress;
import app.ad.inner.union.stats.UbcUtils;

public class JumpChapterClickListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final ReadProgress progress;

    public JumpChapterClickListener(NovelFloatGuideActivity activity, ReadProgress progress) {
        super();
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(NovelFloatGuideActivity.isLiteReaderActive(this.activity)) {
            JSONObject json = new JSONObject();

            // The three progress fields become one JSON string. For example, chapter index 3 and
            // progress 0.5 give lastReadChapterIndex 3 and chapterProgress 0.5 next to
            // lastReadChapterId. If a put throws, the error is logged and the property is still
            // set with whichever fields were added before it.
            try {
                json.put("lastReadChapterId", this.progress.lastReadChapterId);
                json.put("lastReadChapterIndex", this.progress.chapterIndex);
                json.put("chapterProgress", this.progress.chapterProgress);
            }
            catch(JSONException e) {
                NovelLog.logError(NovelFloatGuideActivity.TAG);
            }

            ReaderManager.getInstance(UbcUtils.getContext()).setReaderProperty("jump_chapter_for_lite", json.toString());
        }
        else {
            // The lite reader opens the book at the progress's chapter.
            ReaderManager.getInstance(UbcUtils.getContext()).openBookInLiteReader(this.progress.toBookInfo(), false);
        }

        // Runs on both branches, so the activity ends whether the reader was updated or opened.
        this.activity.finish();
    }
}
