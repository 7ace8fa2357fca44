/*
 * Handles taps in the multi-chapter pay view by matching the clicked view by identity. A row tap
 * selects a chapter entry. A confirm tap finds a chapter index and chooses between a count change
 * and a state change, taking both from the pay info source or, when that is null, from the page
 * index. It then hides the keyboard, notifies the view's state callback and reports the tap with
 * an action taken from the button label.
 */
package novel.pay.preview;

import android.text.TextUtils;
import android.view.View;

import app.novel.reader.bottom.ViewUtils;

public class ChapterBuyClickListener implements View.OnClickListener {
    public final MultiChapterPayView payView;

    public ChapterBuyClickListener(MultiChapterPayView view) {
        this.payView = view;
    }

    @Override
    public void onClick(View view) {
        // The first five views select that chapter entry (0 to 4) through selectChapter and return.
        if (view == payView.cell0Row) {
            payView.selectChapter(0);
            return;
        } else if (view == payView.cell1Row) {
            payView.selectChapter(1);
            return;
        } else if (view == payView.cell2Row) {
            payView.selectChapter(2);
            return;
        } else if (view == payView.cell3Row) {
            payView.selectChapter(3);
            return;
        } else if (view == payView.cell4Row) {
            payView.selectChapter(4);
            return;
        } else if (view == MultiChapterPayView.getConfirmButton(payView)) {
            int chapterIndex = -1;
            boolean buyTypeCount = false;
            if (MultiChapterPayView.getPayInfoSource(payView) != null) {
                chapterIndex = MultiChapterPayView.getPayInfoSource(payView).chapterInfo;
                // An affordable selected chapter, or an affordable typed count on the page path,
                // chooses onCountChanged over onStateChanged.
                if (MultiChapterPayView.getPayInfoSource(payView).affordable == 1) {
                    buyTypeCount = true;
                }
            } else if (MultiChapterPayView.getPageIndex(payView) > 0) {
                if (MultiChapterPayView.getBuyButtonInfo(payView) != null
                        && MultiChapterPayView.getBuyButtonInfo(payView).maxPayChapterCount == 1) { // the reply's "affordable"
                    buyTypeCount = true;
                }
                chapterIndex = MultiChapterPayView.getPageIndex(payView);
            }
            ViewUtils.hideKeyboard(MultiChapterPayView.getPopupRoot(payView));
            // The callback runs only for an index above 0. The -1 default, or a chapterInfo of 0
            // or below, skips it, but the count report and click event below still run.
            if (chapterIndex > 0) {
                if (buyTypeCount) {
                    MultiChapterPayView.getStateCallback(payView).onCountChanged(chapterIndex);
                } else {
                    MultiChapterPayView.getStateCallback(payView).onStateChanged(chapterIndex);
                }
            }
            MultiChapterPayView.reportChapterCountClick(payView);
            String action = "";
            // Only exact matches of the two button labels map to buy_chapters or charge_buy; any
            // other label is reported with an empty action.
            if (TextUtils.equals(MultiChapterPayView.getConfirmButton(payView).getText(), "购买所选章节")){
                action = "buy_chapters";
            } else if (TextUtils.equals(MultiChapterPayView.getConfirmButton(payView).getText(), "充值并购买")) {
                action = "charge_buy";
            } else {
                action = "";
            }
            NovelEventReporter.reportClick("click", action);
        }
    }
}
