package app.novel.pay.actions;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import ad.response.BannerInfo2;
import ad.response.ChapterInfo;
import app.reader.tts.TtsTracker;

public class PayMultiClickListener2 implements View.OnClickListener{
    public final PayMultiView view;

    public PayMultiClickListener2(PayMultiView view) {

        this.view = view;
    }

    @Override
    public void onClick(View v) {

        // Primary data wins even if its bannerInfo is null; secondary is read only when primary is
        // null.
        BannerInfo2 bannerInfo = null;
        if (PayMultiView.getPrimaryData(view) != null) {
            bannerInfo = PayMultiView.getPrimaryData(view).bannerInfo;
        } else if (PayMultiView.getSecondaryData(view) != null) {
            bannerInfo = PayMultiView.getSecondaryData(view).bannerInfo;
        }
        // Without a banner the click does nothing: no processing flag, no tracking.
        if (bannerInfo != null) {
            ChapterInfo.BuyInfo buyinfo = new ChapterInfo.BuyInfo();
            buyinfo.bannerInfo = bannerInfo;
            PayMultiView.setProcessing(view, true);
            PayMultiView.setBuyInfo(view, buyinfo);
            TtsTracker.getInstance().reportPurchaseDiscountClick();
        }
    }
}
