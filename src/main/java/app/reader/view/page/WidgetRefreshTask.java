/*
 * Marks the widget's reader menu overlay as dismissed, hides its animation listener and asks the
 * running reader to reload. Each step is skipped if its object is null.
 */
package app.reader.view.page;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.view.library.ReaderApp;

public class WidgetRefreshTask implements Runnable {

    public final ZLAndroidWidget widget;

    public WidgetRefreshTask(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        if (ZLAndroidWidget.getOverlay(widget) != null) {
            ZLAndroidWidget.getOverlay(widget).menuDismissed = true;
        }
        if (ZLAndroidWidget.getAnimationListener(widget) != null) {
            ZLAndroidWidget.getAnimationListener(widget).hide();
        }
        // The library instance is cast to ReaderApp to reach the reader.
        ReaderApp app = (ReaderApp) ZLibrary.Instance();
        if (app != null) {
            FBReader fbReader = app.getReader();
            if (fbReader != null) {
                fbReader.reload();
            }
        }
    }
}
