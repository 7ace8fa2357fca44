/*
 * Wraps another click listener and sends each click straight to it, so the wrapper can be attached
 * wherever a plain View.OnClickListener is expected.
 */
package app.ad.inner.widget.reader.ui;

import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;

public class DelegatingClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;

    public DelegatingClickListener(NovelVipChargeView chargeView, View.OnClickListener delegate) {
        this.delegate = delegate;
    }
    @Override
    public void onClick(View v) {
        // A null delegate makes every click throw NullPointerException.
        delegate.onClick(v);
    }
}
