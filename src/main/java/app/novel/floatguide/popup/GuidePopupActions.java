/*
 * Handlers for the yes and cancel buttons of a pay-preview popup. Confirm passes the bonus info to
 * the pay-preview manager, and cancel shows a cancellation toast. Each one logs its click and then
 * finishes the activity.
 */
package app.novel.floatguide.popup;

import ad.response.BonusInfo;
import app.ad.inner.union.stats.UbcUtils;
import app.novel.toast.ToastHelper2;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;
import novel.pay.preview.NovelEventReporter;
import novel.pay.preview.PayPreviewManager2;

public class GuidePopupActions {
    public final NovelFloatGuideActivity activity;

    public GuidePopupActions(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    public void onConfirmClicked(BonusInfo bonusInfo) {
        PayPreviewManager2.getInstance().handleBuyResult(bonusInfo);

        NovelEventReporter.reportSecondPageValue("click", "popupyes");

        activity.finish();
    }

    public void onCancelClicked() {
        NovelEventReporter.reportSecondPageValue("click", "popupcancel");

        // The toast takes its context from UbcUtils, not from the activity that is finished on the
        // next line.
        ToastHelper2.makeText(UbcUtils.getContext(), R.string.novel_pay_preview_total_pay_whole_book_cancel).setCancelable(false);

        activity.finish();
    }
}
