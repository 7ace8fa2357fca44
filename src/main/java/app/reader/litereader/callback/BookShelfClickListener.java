package app.reader.litereader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.reader.litereader.core.HostCallback;
import app.ui.callback.PluginRegistry;
import app.novel.detail.ReaderStats;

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
        // While TTS is active, the host is asked to show its stop-TTS dialog and the jump is
        // abandoned.
        if ((LiteReaderActivity.getMenuManager(activity) != null) && LiteReaderActivity.getMenuManager(activity).isTtsActive()) {
            HostCallback listener = LiteReaderActivity.getHostCallback(activity);
            // If there is no host callback, the click goes on to the shelf despite active TTS.
            if (listener != null) {
                listener.onEvent("NOTIFY_ILLEGAL_SHOW_STOP_TTS_FOR_GO_BOOK_SHELF_DLG", (Object) null);
                return;
            }
        }
        // The reader is deactivated and the menu hidden before the jump event is sent.
        if (LiteReaderActivity.getReaderView(activity) != null) {
            LiteReaderActivity.getReaderView(activity).setActive(false);
        }
        if (LiteReaderActivity.getMenuManager(activity) != null) {
            LiteReaderActivity.getMenuManager(activity).hide();
        }
        ReaderStats.logBookAction(LiteReaderActivity.getBookInfo(activity), "goshelf");
        // This event goes to the registry's host callback, not the activity's.
        HostCallback hostCallback = PluginRegistry.get(activity).hostCallback;
        if (hostCallback != null) {
            hostCallback.onEvent("NOTIFY_JUMP_2_BOOK_SHELF", (Object) null);
        }
    }
}
