package novel.sdk.reader.engine.plugin.registry.message.dispatch;

import android.os.Bundle;

import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;

/**
 * Messages from the host to the reader's plugins (1000: open the listening panel for the page
 * mode and chapter in the bundle). The message is handed to the reader's host channel as
 * "reader_message_<what>" with the bundle.
 */
public abstract class ReaderMessageDispatcher {
    public static void sendMessage(int what, Bundle bundle) {
        ReaderViewBridge bridge = ReaderHelper.getDanmuManager();
        if (bridge != null) {
            bridge.onNotify("reader_message_" + what, bundle);
        }
    }
}
