package novel.pay.preview;

import android.view.View;

import app.anim.layer.AdViewFactory;

public class PayPreviewClickListener implements View.OnClickListener {
    public final MultiChapterPayView payView;

    public PayPreviewClickListener(MultiChapterPayView view) {
        this.payView = view;
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity. The first six each select that recharge product (0 to 5)
        // through selectItem and do nothing else.
        if (view == payView.chapterItemBgH) {
            payView.selectItem(0);
        } else if (view == payView.contentRoot) {
            payView.selectItem(1);
        } else if (view == payView.bottomBar2) {
            payView.selectItem(2);
        } else if (view == payView.chapterItemBgB) {
            payView.selectItem(3);
        } else if (view == payView.chapterItemBgD) {
            payView.selectItem(4);
        } else if (view == payView.buyButtonBar) {
            payView.selectItem(5);
        } else {
            if (view == payView.bottomOperationContainer) {
                // When isFastDoubleClick reports true (a tap within 500 ms), the tap is dropped, so there is no refresh
                // and no event is reported.
                if (AdViewFactory.isFastDoubleClick()) {
                    return;
                } else {
                    payView.openRechargePage();
                    NovelEventReporter.reportEvent("click", payView.pageTag, "charge_attention");
                }
            } else if (view == payView.payButton) {
                // A purchase needs chapter info, and without it the tap does nothing.
                // Float.parseFloat throws on a null or non-numeric price.
                if (MultiChapterPayView.getChapterInfo(payView) != null) {
                    PayPreviewManager2.getInstance().payChapter(MultiChapterPayView.getChapterInfo(payView).id, MultiChapterPayView.getChapterInfo(payView).desc,
                            Float.parseFloat(MultiChapterPayView.getChapterInfo(payView).price), "novel", new PayCallbackImpl(this));
                    NovelEventReporter.reportEvent("click", payView.pageTag, "charge_purchase_" + MultiChapterPayView.getChapterInfo(payView).id);
                }
            }

        }
    }
}
