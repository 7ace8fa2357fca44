/*
 * Runnable that sends the chapter index to the reader as a string message, then asks the shared
 * ReaderPresenter to go to its position.
 */
package reader.playback;

import novel.voice.bridge.ReaderMessenger;

public class JumpToChapterTask implements Runnable {

    /**
     * Sent as its decimal string, so 12 is sent as "12".
     */
    public final int chapterIndex;

    @Override
    public void run() {
        ReaderMessenger.getInstance().sendMessage(
            "READER_MSG_START_CHAPTER_INDEX",
            String.valueOf(chapterIndex));
        ReaderPresenter.getInstance().gotoPosition();
    }

    public JumpToChapterTask(final ReaderPresenter presenter, final int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

}
