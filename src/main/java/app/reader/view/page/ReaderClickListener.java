/*
 * Reloads the book through the widget of the error-page task it was built with, whichever view was
 * clicked.
 */
package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import android.view.View;

/**
 * 简介：阅读器控件点击事件
 */
public class ReaderClickListener implements View.OnClickListener {
    public final ZLAndroidWidget.ErrorPageTask owner;

    public ReaderClickListener(ZLAndroidWidget.ErrorPageTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.widget.reloadBook();
    }
}
