/*
 * Handler that holds its loading overlay weakly. On message what=1 it removes the other queued
 * what=1 messages from the overlay's own handler and refreshes the reader view of the callback's
 * activity.
 */
package app.reader.menu;

import android.os.Handler;
import android.os.Message;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import java.lang.ref.WeakReference;

/**
 * 弱引用的菜单消息处理器
 */
public class WeakMenuHandler extends Handler {

    public WeakReference<LoadingOverlay> mHostRef;

    public WeakMenuHandler(LoadingOverlay host) {
        this.mHostRef = new WeakReference<>(host);
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The weak reference lets the overlay be collected while messages are still queued, so a
        // cleared reference or any other message code is ignored.
        if (mHostRef != null) {
            LoadingOverlay loadingView = this.mHostRef.get();
            if (loadingView != null && msg.what == 1) {
                loadingView.handler.removeMessages(1);
                if(loadingView.callback != null && LiteReaderActivity.getReaderView(loadingView.callback.activity) != null)
                    LiteReaderActivity.getReaderView(loadingView.callback.activity).refreshView();
            }
        }
    }
}
