/*
 * Copies the navigator's chapter position, preceding text and saved label onto the shared book
 * info held by ReaderController, then passes that info to TtsPlaybackController.loadBook. A
 * negative position or an empty string leaves the earlier value in place. Nothing runs while no
 * book info is set.
 */
package app.navigation;

import android.text.TextUtils;

import app.reader.BookInfo;

public class BookInfoUpdater implements Runnable {
    public final ReaderNavigator navigator;

    public BookInfoUpdater(ReaderNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void run() {
        BookInfo bookInfo = ReaderController.getInstance().bookInfo;
        if (bookInfo != null) {
            int position = navigator.position;
            if (position >= 0) {
                bookInfo.chapterIndex = position;
            }
            if (!TextUtils.isEmpty(this.navigator.textBefore)) {
                bookInfo.textBefore = this.navigator.textBefore;
            }
            if (!TextUtils.isEmpty(this.navigator.savedLabel)) {
                bookInfo.savedLabel = this.navigator.savedLabel;
            }
            TtsPlaybackController manager = TtsPlaybackController.getInstance();
            manager.loadBook(bookInfo);
        }
    }
}
