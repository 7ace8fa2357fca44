/*
 * Hands the reader's current book to voice playback, then posts a ReaderActionRunnable wrapping
 * this task to run on the reader root after 500 ms.
 */
package app.reader.control;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;

/**
 * 语音朗读相关的阅读器任务
 */
public class VoiceReaderTask implements Runnable {
    public final VoicePlayManager voiceManager;
    public final FBReader fbReader;

    public VoiceReaderTask(VoicePlayManager manager, FBReader reader) {
        this.voiceManager = manager;
        this.fbReader = reader;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fbReader.passCurrentBookToVoice();
        this.fbReader.postOnReaderRootDelayed(new ReaderActionRunnable(this), 500L);
    }
}
