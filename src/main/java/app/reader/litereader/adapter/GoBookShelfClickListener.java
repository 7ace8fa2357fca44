/*
 * Handles the tap that leaves the reader for the book shelf. If voice playback is active and a
 * reader view bridge exists, it only posts a stop-TTS notice and returns without jumping.
 * Otherwise it disables swiping when a page view exists, refreshes the read controller, records a
 * "goshelf" setting stat and asks the launcher bridge to jump to the shelf.
 */
package app.reader.litereader.adapter;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.browser.kernel.ReaderUtils;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;

public class GoBookShelfClickListener implements View.OnClickListener {
    public final LiteReaderActivity activity;

    public GoBookShelfClickListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The controller getter is called twice, so it is null-checked before isVoicePlaying is
        // read.
        if(LiteReaderActivity.getReadController(this.activity) != null && LiteReaderActivity.getReadController(this.activity).isVoicePlaying()) {
            ReaderViewBridge ttsBridge = LiteReaderActivity.getReaderViewBridge(this.activity);
            // Without a bridge the stop notice cannot be sent, so the tap falls through to the
            // normal jump even during playback.
            if(ttsBridge != null) {
                ttsBridge.onNotify("NOTIFY_ILLEGAL_SHOW_STOP_TTS_FOR_GO_BOOK_SHELF_DLG", (Object)null);
                return;
            }
        }

        if(LiteReaderActivity.getPageView(this.activity) != null) {
            ReaderManager.getInstance(this.activity).setSwipeEnabled(false);
        }

        if(LiteReaderActivity.getReadController(this.activity) != null) {
            LiteReaderActivity.getReadController(this.activity).refresh();
        }

        ReaderUtils.sendReaderSettingStat(LiteReaderActivity.getBookInfo(this.activity), "goshelf");
        ReaderViewBridge readerBridge = ReaderManager.getInstance(this.activity).readerLauncher;
        // With no launcher bridge the stat is still recorded but no jump happens.
        if(readerBridge != null) {
            readerBridge.onNotify("NOTIFY_JUMP_2_BOOK_SHELF", (Object)null);
        }

    }
}
