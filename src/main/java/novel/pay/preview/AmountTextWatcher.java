/*
 * Reacts to each edit of the chapter-count field by checking the typed number against the buy
 * info's maxPayChapterCount. Missing info, a ceiling of 0 or less, empty text, out-of-range
 * numbers and parse failures all take the same reset: selection 0, price state refreshed for the
 * current page, coupon text cleared, account tag hidden and the confirm button disabled. A count
 * from 1 to the ceiling records the selection, asks the state callback for a price and stores the
 * page index as pending. Only onTextChanged does any work.
 */
package novel.pay.preview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class AmountTextWatcher implements TextWatcher {

    public final MultiChapterPayView payView;

    public AmountTextWatcher(MultiChapterPayView view) {
        this.payView = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        try {
            // The placeholder total is set before any check, so it is in place on every path,
            // including the early return and the catch.
            this.payView.setTotalPayCount("--");

            // Without buy info, or with a ceiling of 0 or less, no count can be valid, so the view
            // is reset and the method returns before the text is read.
            if (s == null || MultiChapterPayView.getBuyInfo(this.payView) == null
                    || (MultiChapterPayView.getBuyInfo(this.payView).maxPayChapterCount <= 0)) {
                MultiChapterPayView.setSelectedIndex(this.payView, 0);
                MultiChapterPayView.callUpdatePriceState(this.payView, MultiChapterPayView.getPageIndex(this.payView));
                this.payView.setCouponButtonText("");
                MultiChapterPayView.callHideAccountTag(this.payView);

                if (MultiChapterPayView.getConfirmButton(this.payView) != null) {
                    MultiChapterPayView.hideLoadingOverlay(this.payView);
                    MultiChapterPayView.getConfirmButton(this.payView).setEnabled(false);
                    MultiChapterPayView.callHideCounter(this.payView);
                }
                return;
            }

            // For example, maxPayChapterCount 50 accepts counts 1 through 50.
            int ceilVal = MultiChapterPayView.getBuyInfo(this.payView).maxPayChapterCount;

            // A cleared field resets the view like the branch above and also hides the hint text.
            // INVISIBLE keeps the hint's layout space.
            if (TextUtils.isEmpty(s.toString())) {
                MultiChapterPayView.setSelectedIndex(this.payView, 0);
                MultiChapterPayView.callUpdatePriceState(this.payView, MultiChapterPayView.getPageIndex(this.payView));
                this.payView.setCouponButtonText("");
                MultiChapterPayView.callHideAccountTag(this.payView);

                if (MultiChapterPayView.getConfirmButton(this.payView) != null) {
                    MultiChapterPayView.hideLoadingOverlay(this.payView);
                    MultiChapterPayView.getConfirmButton(this.payView).setEnabled(false);
                    MultiChapterPayView.callHideCounter(this.payView);
                }

                if (MultiChapterPayView.getHintText(this.payView) != null) {
                    (MultiChapterPayView.getHintText(this.payView)).setVisibility(View.INVISIBLE);
                }
            } else {
                // Non-numeric or overflowing text, such as "99999999999", makes parseInt throw
                // NumberFormatException, which the catch below turns into the same reset.
                int purchaseCount = Integer.parseInt(s.toString());
                if (purchaseCount > 0 && (purchaseCount <= ceilVal)) {

                    // If no state callback is set, a valid count changes nothing here: the
                    // selection is not recorded and no price is requested.
                    if (MultiChapterPayView.getStateCallback(this.payView) != null) {
                        MultiChapterPayView.setSelectedIndex(this.payView, purchaseCount);
                        // asks the price of that many chapters (onCountChanged would buy them)
                        MultiChapterPayView.getStateCallback(this.payView).onError(purchaseCount);

                        // The confirm button stays disabled while the requested price is
                        // outstanding. Unlike the reset paths, the loading overlay is not hidden
                        // here.
                        if (MultiChapterPayView.getConfirmButton(this.payView) != null) {
                            MultiChapterPayView.getConfirmButton(this.payView).setEnabled(false);
                            MultiChapterPayView.callHideCounter(this.payView);
                        }

                        // Remembers which page the price request was made for.
                        MultiChapterPayView.setPendingIndex(this.payView, MultiChapterPayView.getPageIndex(this.payView));
                    }
                } else {
                    // This branch handles 0, negative counts and counts above the ceiling. Here
                    // the overlay is hidden whether or not a confirm button exists.
                    MultiChapterPayView.setSelectedIndex(this.payView, 0);
                    MultiChapterPayView.callUpdatePriceState(this.payView, MultiChapterPayView.getPageIndex(this.payView));
                    this.payView.setCouponButtonText("");
                    MultiChapterPayView.callHideAccountTag(this.payView);
                    MultiChapterPayView.hideLoadingOverlay(this.payView);

                    if (MultiChapterPayView.getConfirmButton(this.payView) != null) {
                        MultiChapterPayView.getConfirmButton(this.payView).setEnabled(false);
                        MultiChapterPayView.callHideCounter(this.payView);
                    }
                }
                // Counts above the ceiling also put the ceiling into the inputs. For example,
                // maxCount 50 with input 80 resets the selection and writes 50 into the count inputs.
                if (purchaseCount > ceilVal) {
                    this.payView.syncCountInputs(ceilVal);
                }
            }
        } catch (Exception ex) {
            // Any exception, including a parse failure, is swallowed and answered with the reset.
            // The hint text is not touched on this path.
            MultiChapterPayView.setSelectedIndex(this.payView, 0);
            MultiChapterPayView.callUpdatePriceState(this.payView, MultiChapterPayView.getPageIndex(this.payView));
            this.payView.setCouponButtonText("");
            MultiChapterPayView.callHideAccountTag(this.payView);

            if (MultiChapterPayView.getConfirmButton(this.payView) != null) {
                MultiChapterPayView.hideLoadingOverlay(this.payView);
                MultiChapterPayView.getConfirmButton(this.payView).setEnabled(false);
                MultiChapterPayView.callHideCounter(this.payView);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
