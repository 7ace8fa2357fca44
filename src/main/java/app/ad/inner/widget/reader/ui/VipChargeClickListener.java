package app.ad.inner.widget.reader.ui;

import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;

/**
 * The network error view's reload: loads the charge page again in the view's light browser. The URL
 * is read at click time.
 */
public class VipChargeClickListener implements View.OnClickListener {

    public final NovelVipChargeView chargeView;

    public VipChargeClickListener(NovelVipChargeView chargeView) {
        this.chargeView = chargeView;
    }

    @Override
    public void onClick(View v) {
        if (NovelVipChargeView.getLightBrowserView(chargeView) != null) {
            NovelVipChargeView.getLightBrowserView(chargeView).loadUrl(NovelVipChargeView.getPageUrl(chargeView));
        }
    }
}
