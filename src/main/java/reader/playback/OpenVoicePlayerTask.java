/*
 * Runnable that opens the voice player when the shared presenter is ready, and otherwise falls
 * back to the presenter's startOldVoice. When ready, it strips the default suffix from the
 * callback's book id and launches NovelVoicePlayerActivity from the top activity with that book
 * info. It then reports the TTS open with ReaderState's book id.
 */
package reader.playback;

import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import app.animation.json.BlurUtil;
import app.core.novel.feature.task.base.NovelUtils;
import app.reader.BookInfo;
import app.reader.tts.TtsFlowStat;
import app.reader.tts.TtsTracker;
import base.app.activity.util.ActivityStack;

public class OpenVoicePlayerTask implements Runnable {

    public final ResumeCallback callback;

    @Override
    public void run() {
        ReaderPresenter presenter =
                ReaderPresenter.getInstance();
        if (presenter.isReady()) {
            // Only a resuming callback sets the entry point in the TTS flow stats before the
            // launch.
            if (callback.resume) {
                TtsFlowStat.getInstance().entryPoint = "yueduqi";
            }
            BookInfo bookInfo = callback.bookInfo;
            // Changed in place before it goes into the intent, so the launched screen receives the
            // stripped id.
            bookInfo.bookId =
                    BlurUtil.stripDefaultSuffix(bookInfo.bookId);
            Intent intent = new Intent(
                    ActivityStack.getTopActivity(), NovelVoicePlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("book_info", callback.bookInfo);
            intent.putExtra("key_open_new_book", true);
            NovelUtils.startActivity(
                ActivityStack.getTopActivity(), intent);
            // The report uses ReaderState's book id, not the stripped id from bookInfo.
            String bookId = ReaderState.getInstance().getBookId();
            TtsTracker.getInstance().reportOpenTts(bookId);
        } else {
            ReaderPresenter.getInstance().startOldVoice();
        }
    }

    public OpenVoicePlayerTask(final ResumeCallback callback) {
        this.callback = callback;
    }

}
