/*
 * Runnable that closes the main menu panel and stops voice playback through the read controller's
 * voice play manager, skipping each step whose object is null.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;

public final class VoiceStopTask implements Runnable {

    public final ReaderMenuController controller;

    public VoiceStopTask(ReaderMenuController c) {
        this.controller = c;
    }

    @Override
    public void run() {
        if (controller == null) {
            return;
        }
        BMenuView menuView = controller.mainMenuView;
        // With no menu view, playback is not stopped either, because the stop call sits inside
        // this check.
        if (menuView != null) {
            // Only a MainMenuView has its panel closed. Other menu views go straight to the
            // manager call.
            if (menuView instanceof MainMenuView) {
                ((MainMenuView) menuView).closePanel();
            }
            // The bridge instance is cast to ReadController; a null controller or a null manager
            // ends the task without stopping playback.
            ReadController rc = (ReadController) ReaderBridge.instance;
            if (rc != null) {
                VoicePlayManager vpm = rc.voicePlayManager;
                if (vpm != null) {
                    vpm.stop();
                }
            }
        }
    }
}
