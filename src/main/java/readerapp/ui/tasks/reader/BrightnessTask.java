/*
 * Task that sets the reader brightness, either to an explicit level or by stepping the current
 * level by a fixed offset. applyBrightness overrides a method of AdDownloadInfo and does nothing
 * once the weakly held reader activity is gone. Otherwise it reads the level from the
 * BrightnessManager in ReaderHolder.ManagerHolder, clamps it to that manager's range, stores it,
 * and passes the same level to the reader.
 */
package readerapp.ui.tasks.reader;

import java.lang.ref.WeakReference;

import org.geometerplus.android.fbreader.FBReader;

import engine.text.model.state.ReaderPageState;
import engine.text.view.options.display.brightness.BrightnessManager;
import app.reader.view.page.ReaderHolder;
import readerapp.ui.settings.display.brightness.BrightnessRange;

public class BrightnessTask extends AdDownloadInfo {
    /**
     * Signed step added to the current level when no explicit level is passed; for example, level
     * 40 with offset -10 gives 30.
     */
    public int brightnessOffset;

    public BrightnessTask(FBReader reader, ReaderPageState readerController, int brightnessOffset) {
        super(reader, readerController);
        this.brightnessOffset = brightnessOffset;
    }

    @Override // readerapp.ui.tasks.reader.AdDownloadInfo
    public void applyBrightness(Object... params) {
        int i;
        WeakReference<FBReader> readerRef = this.echoProgress;
        if (readerRef != null && readerRef.get() != null) {
            BrightnessManager brightnessManager = (BrightnessManager) ReaderHolder.ManagerHolder.mInstance;
            int brightnessLevel = brightnessManager.getBrightnessLevel();
            // An explicit level wins; otherwise step from the current level by the offset.
            if (params.length == 1 && (params[0] instanceof Integer)) {
                i = ((Integer) params[0]).intValue();
            } else {
                i = brightnessLevel + this.brightnessOffset;
            }
            // Keep the level inside the allowed range.
            BrightnessRange range = brightnessManager.brightnessRange;
            int i2 = range.max;
            // With a range of 10..100, 120 becomes 100 and 5 becomes 10; a value equal to min also
            // takes the min branch, which leaves it unchanged.
            if (i > i2) {
                i = i2;
            } else {
                int i3 = range.min;
                if (i <= i3) {
                    i = i3;
                }
            }
            brightnessManager.setBrightnessLevel(i);
            // The reader is updated only after the manager holds the clamped level, so both see
            // the same value.
            this.echoProgress.get().vGTaXǏvGTaXීǏ(i);
        }
    }
}
