/*
 * Connects the brightness seek bar in the reader menu to the controller's "increaseBrightness"
 * background task, which is looked up by name in the owner's controller actions map. User drags
 * turn the bar's progress into an integer level and pass it to that task. Starting a drag while
 * the level is zero first runs the task with zero. Releasing the bar logs a reader-setting click
 * event.
 */
package app.reader.menu;

import android.widget.SeekBar;

import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import reader.hooks.ReaderEvent;
import app.reader.view.library.ReaderApp;
import app.ad.inner.BusMarker;
import app.reader.control.BackgroundTask;
import app.reader.control.ReadController;
import app.browser.kernel.ReaderUtils;

public class BrightnessSeekBarListener implements BMenuView.SeekListener {
    public final ReaderMenuController owner;

    public BrightnessSeekBarListener(ReaderMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ReaderApp readerApp = (ReaderApp) ZLibrary.Instance();
        // Progress set from code is ignored, and so is every change while no ReaderApp instance
        // exists.
        if (readerApp != null && fromUser) {
            // Progress out of 100 is scaled to the brightness level range (0 to 100) and truncated.
            float brightness = ((float) progress / 100) * 100;
            ReadController bridge = this.owner.controller;
            Object[] params = {(int) brightness};
            // If no task is registered under this name, the change is dropped; runIfReady decides
            // whether the task actually runs.
            BackgroundTask task = bridge.actions.get("increaseBrightness");
            if (task != null) {
                task.runIfReady(params);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        ReaderApp readerApp = (ReaderApp) ZLibrary.Instance();
        if (readerApp != null) {
            int brightness = readerApp.getBrightnessLevel();
            // Only a level of exactly zero triggers the task here, and it is passed that same
            // zero.
            if (brightness == 0) {
                ReadController bridge = this.owner.controller;
                Object[] params = {brightness};
                BackgroundTask task = bridge.actions.get("increaseBrightness");
                if (task != null) {
                    task.runIfReady(params);
                }
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "brightness");
    }
}
