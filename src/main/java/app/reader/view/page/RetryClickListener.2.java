package app.reader.view.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$1;

/**
 * 简介：阅读器控件点击事件
 */
public class RetryClickListener implements View.OnClickListener {
    public final ZLAndroidWidget$1 owner;

    public RetryClickListener(ZLAndroidWidget$1 owner) {
        this.owner = owner;
    }

    /**
     * Every click calls a static ZLAndroidWidget method on owner's outer widget; the view is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        ZLAndroidWidget.COavżCOavԬż(owner.this$0);
    }

}
