/*
 * Speaks the multi-role TTS trial message through ReaderPresenter, with the mode chosen at
 * construction picking the text.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import reader.playback.ReaderPresenter;
import novel.voice.bridge.GuideTtsIds;
import app.ad.inner.union.stats.UbcUtils;

public class TtsTrialDialogTask implements Runnable {
    public final int mode;

    public TtsTrialDialogTask(NovelCoreReaderManagerCallbackImpl novelCoreReaderManagerCallbackImpl, int i) {
        this.mode = i;
    }

    @Override
    public void run() {
        // Mode 1 uses the ad variant of the message and mode 2 the plain one; any other mode does
        // nothing. The callback passed to the constructor is not kept.
        if (this.mode == 1 || this.mode == 2) {
            boolean z = this.mode == 1;
            String ResString = UbcUtils.getContext().getString(z ? R.string.novel_global_tts_multi_roles_trail_dialog_message_ad : R.string.novel_global_tts_multi_roles_trail_dialog_message);
            ReaderPresenter readerPresenter = ReaderPresenter.getInstance();
            readerPresenter.playMessage(GuideTtsIds.multiEndTtsId, ResString);
        }
    }
}
