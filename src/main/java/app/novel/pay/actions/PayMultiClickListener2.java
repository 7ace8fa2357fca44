/*
 * Click handler that opens the multi-chapter pay view's discount dialog. It copies a discount
 * banner into a fresh BuyInfo, sets the view's echo flag, shows the dialog and reports a discount
 * click. When no banner is found, the click does nothing.
 */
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

        BannerInfo2 bannerInfo = null;
        // A selected chapter takes priority even if its discount is null. In that case the parsed
        // buy info is not checked, and the click does nothing.
        if (PayMultiView.getSelectedChapter(view) != null) {
            bannerInfo = PayMultiView.getSelectedChapter(view).discount;
        } else if (PayMultiView.getParsedBuyInfo(view) != null) {
            bannerInfo = PayMultiView.getParsedBuyInfo(view).discount;
        }
        if (bannerInfo != null) {
            ChapterInfo.BuyInfo buyinfo = new ChapterInfo.BuyInfo();
            buyinfo.discount = bannerInfo;
            PayMultiView.echoFlag(view, true);
            PayMultiView.showDiscountDialogOf(view, buyinfo);
            TtsTracker.getInstance().reportPurchaseDiscountClick();
        }
    }
}
