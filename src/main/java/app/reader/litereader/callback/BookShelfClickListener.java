/*
 * Handles a tap on the bookshelf button. If voice reading is playing and a bridge exists, it only
 * asks the host to show the stop-speech dialog. Otherwise it turns off swiping, hides the menu
 * bar, records a "goshelf" setting stat and asks the launcher bridge to jump to the shelf.
 */
package app.reader.litereader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.browser.kernel.ReaderUtils;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;

/**
 * 书架按钮点击监听
 */
public class BookShelfClickListener implements View.OnClickListener{
    public final LiteReaderActivity activity;

    public BookShelfClickListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if ((LiteReaderActivity.getReadController(activity) != null) && LiteReaderActivity.getReadController(activity).isVoicePlaying()) {
            ReaderViewBridge listener = LiteReaderActivity.getReaderViewBridge(activity);
            // If speech is playing but no bridge is available, the code falls through and jumps to
            // the shelf as usual.
            if (listener != null) {
                listener.onNotify("NOTIFY_ILLEGAL_SHOW_STOP_TTS_FOR_GO_BOOK_SHELF_DLG", (Object) null);
                return;
            }
        }
        if (LiteReaderActivity.getReaderView(activity) != null) {
            ReaderManager.getInstance(activity).setSwipeEnabled(false);
        }
        if (LiteReaderActivity.getMenuBar(activity) != null) {
            LiteReaderActivity.getMenuBar(activity).hide();
        }
        ReaderUtils.sendReaderSettingStat(LiteReaderActivity.getBookInfo(activity), "goshelf");
        // The jump goes through the manager's launcher bridge, which can differ from the
        // activity's bridge used for the stop-speech dialog; a null launcher means no jump
        // happens.
        ReaderViewBridge hostCallback = ReaderManager.getInstance(activity).readerLauncher;
        if (hostCallback != null) {
            hostCallback.onNotify("NOTIFY_JUMP_2_BOOK_SHELF", (Object) null);
        }
    }
}
