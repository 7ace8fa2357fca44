package app.reader.view.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$1;

/**
 * 简介：阅读器控件点击事件
 */
public class ReaderClickListener implements View.OnClickListener {
    public final ZLAndroidWidget$1 owner;

    public ReaderClickListener(ZLAndroidWidget$1 owner) {
        this.owner = owner;
    }

    /**
     * Every click is forwarded to the outer widget of owner; the clicked view is ignored.
     */
    @Override
    public void onClick(View v) {
        owner.this$0.xPWJIŸxPWJIଜŸ();
    }
}
