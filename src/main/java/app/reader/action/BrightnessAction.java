/*
 * Changes the reader's screen brightness, either to an absolute level or by a fixed step from the
 * current level. The new level is clamped to the range of the app's brightness option, stored in
 * the ReaderApp, and applied to the reader screen.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.control.ReadController;
import app.reader.view.library.ReaderApp;
import app.settings.option.IntegerOption;

public class BrightnessAction extends ReaderActionBase {
    public int brightnessOffset;

    @Override
    public void execute(Object... args) {
        // The reader is held weakly, so it may already be gone; nothing happens then.
        if (readerRef != null && readerRef.get() != null) {
            ReaderApp readerApp = (ReaderApp) ZLibrary.Instance();
            int brightness = readerApp.getBrightnessLevel();

            // A single Integer argument is an absolute level. Any other arguments add the
            // constructor's step, so with level 50 and a step of -10 the result is 40.
            if (args.length == 1 && args[0] instanceof Integer) {
                brightness = (Integer) args[0];
            } else {
                brightness += brightnessOffset;
            }

            IntegerOption brightnessOption = readerApp.brightnessOption;
            // A level equal to the minimum also takes the minimum value, so the result always lies
            // within the option's range.
            if (brightness > brightnessOption.maxValue) {
                brightness = brightnessOption.maxValue;
            } else if (brightness <= brightnessOption.minValue) {
                brightness = brightnessOption.minValue;
            }

            readerApp.setBrightnessLevel(brightness);
            readerRef.get().setScreenBrightness(brightness);
        }
    }

    public BrightnessAction(FBReader reader, ReadController readerController, int brightness) {
        super(reader, readerController);
        this.brightnessOffset = brightness;
    }
}
