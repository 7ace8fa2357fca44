/*
 * Handles the speech menu's source button and ignores clicks while the view is busy. With network
 * type 0 it only sets offline mode 1 on the reader launcher. Any other type switches the view to
 * the online source, refreshes the menu and records the mode "online".
 */
package app.reader.menu;

import android.view.View;

import app.imageloader.AppUtils2;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import com.baidu.searchbox.reader.view.SpeechControlMenuView;

/**
 * Click listener for source switch button on speech control menu.
 * Switches playback to the online source when a network is available.
 */
public class SpeechSourceClickListener implements View.OnClickListener {

    public final SpeechControlMenuView speechView;

    public SpeechSourceClickListener(SpeechControlMenuView speechView) {
        this.speechView = speechView;
    }

    @Override
    public void onClick(View v) {
        if (SpeechControlMenuView.isBusy(speechView)) {
            return;
        }

        int networkType = AppUtils2.getNetworkType(speechView.getContext());
        // With no network the source stays as it is. If the launcher is also null, the click does
        // nothing.
        if (networkType == 0) {
            ReaderViewBridge manager = ReaderManager.getInstance(speechView.getContext()).readerLauncher;
            if (manager != null) {
                manager.setOfflineMode(1);
            }
        } else {
            SpeechControlMenuView.switchToOnline(speechView);
            SpeechControlMenuView.refreshMenu(speechView);
            SpeechControlMenuView.setMode(speechView, "online");
        }
    }
}
