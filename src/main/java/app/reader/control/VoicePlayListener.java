/*
 * Reports the current read-aloud state to the reader launcher. It builds book info from the
 * controller's book and takes the chapter title and id from the current page. It then records the
 * duration on the voice manager and passes everything to onPageOpened before reporting TTS as
 * active.
 */
package app.reader.control;

import app.provider.util.StringUtils2;

import reader.playback.PlayState;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.ReaderCardData;
import app.reader.BookInfo;

/**
 * 语音播放监听器，向阅读器上报当前朗读进度
 */
public class VoicePlayListener implements PlayStateListener {

    public final VoicePlayManager voiceManager;
    public final ReadController reader;

    public VoicePlayListener(final VoicePlayManager manager, final ReadController reader) {
        this.voiceManager = manager;
        this.reader = reader;
    }

    /**
     * Nothing is reported when there is no launcher or the voice manager is stopped. A missing
     * page gives an empty title prefix and an empty chapter id, and a missing book gives a null
     * BookInfo.
     */
    public void onPlayStateChanged(final String state, final long duration) {
        final ReaderViewBridge bridge = ReaderManager.getInstance(this.reader.appContext).readerLauncher;
        if (bridge == null) {
            return;
        }
        if (PlayState.STOP.equals(this.voiceManager.getState())) {
            return;
        }
        BookInfo bookInfo = null;
        if (this.reader.book != null) {
            bookInfo = this.reader.book.createBookInfo();
        }
        final ReaderCardData currentPageInfo = this.reader.getCurrentPageInfo();
        if (bookInfo != null && currentPageInfo != null) {
            bookInfo.chapterTitle = currentPageInfo.chapterTitle;
        }
        // The shown title is the chapter title combined with the state string.
        final String concatStrings = StringUtils2.concatStrings((currentPageInfo != null) ? currentPageInfo.chapterTitle : "", state);
        final String playTitle = concatStrings;
        this.voiceManager.playDuration = duration;
        bridge.onPageOpened(duration, bookInfo, playTitle, currentPageInfo != null ? currentPageInfo.chapterId : "");
        TtsManager.getInstance().reportTtsState(true);
    }
}
