package app.ad.inner.widget.reader.ui;

import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;

/**
 * Opens the charge page only when the view has a charge helper. The URL is read at click time.
 */
public class VipChargeClickListener implements View.OnClickListener {

    public final NovelVipChargeView chargeView;

    public VipChargeClickListener(NovelVipChargeView chargeView) {
        this.chargeView = chargeView;
    }

    @Override
    public void onClick(View v) {
        if (NovelVipChargeView.getChargeHelper(chargeView) != null) {
            NovelVipChargeView.getChargeHelper(chargeView).openChargePage(NovelVipChargeView.getPageUrl(chargeView));
        }
    }
}
