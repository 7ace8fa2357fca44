/*
 * When run, it passes null to ReaderHelper.showPageDanmu; the constructor ignores the widget it is
 * given.
 */
package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.menu.ReaderHelper;

public class ResetStateRunnable implements Runnable{
    public ResetStateRunnable(ZLAndroidWidget widget) {

    }

    @Override
    public void run() {
        ReaderHelper.showPageDanmu(null);
    }
}
