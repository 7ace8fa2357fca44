package novel.pay.preview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import ad.response.MultiBuyInfo;
import ad.response.ProductInfo;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.provider.util.StringUtils2;
import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * Purchase preview for buying several chapters at once. View fields are filled by the bind methods
 * and stay null until then. The chapterModeIndex and pendingIndex fields use -1 to mean nothing is
 * selected.
 */
public class MultiChapterPayView implements View.OnClickListener, PreviewStateCallback, PayPreviewCallback {
    public Context context;
    public MultiBuyInfo buyInfo;
    public ViewGroup contentContainer;
    public ViewGroup parentGroup;
    public View rootView;
    public boolean discountSelected = false;
    /**
     * Both indices go back to -1 whenever hidePopup removes the popup.
     */
    public int chapterModeIndex = -1;
    public int pendingIndex = -1;

    //account info
    public View accountInfoView;
    public TextView accountTitle;
    public TextView accountLeftUp;
    public TextView accountLeftBottom;
    public TextView accountRightUp;
    public TextView accountRightBottom;
    public TextView accountSumDesc;
    public TextView accountTag;
    public ImageView closeIcon;
    public EditText accountCountInput;

    // discount info
    public View discountContainer;
    public TextView discountTitle;
    public ImageView discountDetailIcon;
    public View actionRow;
    public ImageView discountCloseIcon;

    public TextView[] chapterTexts = new TextView[4];
    public TextView[] chapterTitleTexts = new TextView[4];
    public NovelContainerImageView[] coverImages = new NovelContainerImageView[4];
    public TextView[] cellLabels = new TextView[4];
    public TextView[] discountLineDocs1 = new TextView[4];
    public TextView[] chapterBeanTexts = new TextView[4];
    public View discountDivider;
    public TextView discountSubtitle;
    public TextView detailText;
    public View discountBack;
    public TextView discountLinkText;
    public ImageView backIcon;

    public View buyMultiView;
    public TextView couponButtonText;
    public NovelContainerImageView containerImageView;
    public TextView extraText;

    //--bottom buy button
    public Button confirmButton;
    public TextView balanceView;
    public EditText cell1SelfCenter;
    public EditText couponInput;
    public EditText cell3SelfCenter;
    public EditText cell4SelfCenter;

    /**
     * Hides the view when the hint is null or empty. A null view or null info leaves the view as
     * it is.
     */
    public final void setTextOrHide(TextView view, MultiBuyInfo.ChapterBuyInfo info) {
        if (view == null || info == null) {
            return;
        }
        String content = info.hintText;
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(content);
        }
    }

    /**
     * The selection flag is cleared right away, so it already reads false during the 350 ms before
     * DismissRunnable runs.
     */
    public void scheduleDismiss() {
        discountSelected = false;
        CursorCloser.postDelayed(new DismissRunnable(this), 350L);
    }

    /**
     * Needs buyInfo and context to be set. The label is needPayText followed by the formatted
     * count. For example, chargeBeans "30" gives needPayText plus the resource format applied to
     * "30".
     */
    public final void setTotalPayCount(String chargeBeans) {
        String totalDesc = buyInfo.needPayText
                + String.format(context.getString(R.string.novel_pay_preview_total_pay_count),
                StringUtils2.concatStrings(chargeBeans, ""));
        if (balanceView != null) {
            balanceView.setText(totalDesc);
        }
    }

    /**
     * Needs rootView and contentContainer to be set first. Calling it again re-parents the same
     * panel and rebinds the fields.
     */
    public final void bindAccountInfo() {
        accountInfoView = rootView.findViewById(R.id.account_info_view);
        accountInfoView.setOnClickListener(this);
        // Move the account panel from its inflated parent into the content container.
        if (accountInfoView.getParent() != null) {
            ((ViewGroup) accountInfoView.getParent()).removeView(accountInfoView);
        }
        // addView throws IllegalStateException if the child still has a parent, which is why the
        // panel is removed from its old parent above.
        contentContainer.addView(accountInfoView);
        accountTitle = (TextView) accountInfoView.findViewById(R.id.account_title);
        accountInfoView.findViewById(R.id.account_close);
        BdBaseImageView accountCloseIcon = (BdBaseImageView) accountInfoView.findViewById(R.id.account_close_icon);
        ((LinearLayout) accountInfoView.findViewById(R.id.account_close)).setOnClickListener(this);
        accountLeftUp = (TextView) accountInfoView.findViewById(R.id.account_left_up);
        accountLeftBottom = (TextView) accountInfoView.findViewById(R.id.account_left_bottom);
        accountRightUp = (TextView) accountInfoView.findViewById(R.id.account_right_up);
        accountRightBottom = (TextView) accountInfoView.findViewById(R.id.account_right_bottom);
        accountSumDesc = (TextView) accountInfoView.findViewById(R.id.account_sum_desc);
    }

    /**
     * Uses INVISIBLE rather than GONE so the tag and icon keep their space and nearby views do not
     * shift.
     */
    public final void hideAccountTag() {
        if (accountTag != null) {
            accountTag.setVisibility(View.INVISIBLE);
        }
        if (closeIcon != null) {
            closeIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Null or empty text hides the counter instead of showing an empty button label.
     */
    public final void setCouponButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (couponButtonText != null) {
                couponButtonText.setVisibility(View.VISIBLE);
                couponButtonText.setText(text);
            }
        } else {
            hideCounter();
        }
    }

    /**
     * Writes the same count into every visible input field. Hidden or unbound fields are skipped.
     * If intToText gives empty text, nothing changes.
     */
    public final void syncCountInputs(int count) {
        String textCount = StringUtils2.intToText(count, "");
        if (!TextUtils.isEmpty(textCount)) {
            if (accountCountInput != null && accountCountInput.getVisibility() == View.VISIBLE) {
                accountCountInput.setText(String.valueOf(count));
                // Puts the caret after the number, using the length of textCount.
                accountCountInput.setSelection(textCount.length());
            }
            if (cell1SelfCenter != null && cell1SelfCenter.getVisibility() == View.VISIBLE) {
                cell1SelfCenter.setText(String.valueOf(count));
                cell1SelfCenter.setSelection(textCount.length());
            }
            if (couponInput != null && couponInput.getVisibility() == View.VISIBLE) {
                couponInput.setText(String.valueOf(count));
                couponInput.setSelection(textCount.length());
            }
            if (cell3SelfCenter != null && cell3SelfCenter.getVisibility() == View.VISIBLE) {
                cell3SelfCenter.setText(String.valueOf(count));
                cell3SelfCenter.setSelection(textCount.length());
            }

            if (cell4SelfCenter != null && cell4SelfCenter.getVisibility() == View.VISIBLE) {
                cell4SelfCenter.setText(String.valueOf(count));
                cell4SelfCenter.setSelection(textCount.length());
            }
        }
    }

    public final void bindDiscountInfo() {
        discountContainer = rootView.findViewById(R.id.discount_info_view);
        discountContainer.setOnClickListener(this);
        // Move the discount panel from its inflated parent into the content container.
        if (discountContainer.getParent() != null) {
            ((ViewGroup) discountContainer.getParent()).removeView(discountContainer);
        }
        // addView would throw if the panel still had a parent, which is why the removal comes
        // first.
        contentContainer.addView(discountContainer);
        discountTitle = (TextView) discountContainer.findViewById(R.id.discount_title);
        discountDetailIcon = (ImageView) discountContainer.findViewById(R.id.discount_detail_icon);
        discountDetailIcon.setOnClickListener(this);
        actionRow = discountContainer.findViewById(R.id.discount_close);
        discountCloseIcon = (ImageView) discountContainer.findViewById(R.id.discount_close_icon);
        actionRow.setOnClickListener(this);
        chapterTexts[0] = (TextView) discountContainer.findViewById(R.id.discount_line0_desc);
        chapterTitleTexts[0] = (TextView) discountContainer.findViewById(R.id.discount_line0_bean);
        cellLabels[0] = (TextView) discountContainer.findViewById(R.id.discount_line0_tag_text);
        coverImages[0] = (NovelContainerImageView) discountContainer.findViewById(R.id.discount_line0_tag_icon);

        chapterTexts[1] = (TextView) discountContainer.findViewById(R.id.discount_line1_desc);
        chapterTitleTexts[1] = (TextView) discountContainer.findViewById(R.id.discount_line1_bean);
        cellLabels[1] = (TextView) discountContainer.findViewById(R.id.discount_line1_tag_text);
        coverImages[1] = (NovelContainerImageView) discountContainer.findViewById(R.id.discount_line1_tag_icon);

        chapterTexts[2] = (TextView) discountContainer.findViewById(R.id.discount_line2_desc);
        chapterTitleTexts[2] = (TextView) discountContainer.findViewById(R.id.discount_line2_bean);
        cellLabels[2] = (TextView) discountContainer.findViewById(R.id.discount_line2_tag_text);
        coverImages[2] = (NovelContainerImageView) discountContainer.findViewById(R.id.discount_line2_tag_icon);

        chapterTexts[3] = (TextView) discountContainer.findViewById(R.id.discount_line3_desc);
        chapterTitleTexts[3] = (TextView) discountContainer.findViewById(R.id.discount_line3_bean);
        cellLabels[3] = (TextView) discountContainer.findViewById(R.id.discount_line3_tag_text);
        coverImages[3] = (NovelContainerImageView) discountContainer.findViewById(R.id.discount_line3_tag_icon);
        discountLineDocs1[2] = (TextView) discountContainer.findViewById(R.id.discount_line3_doc1);
        chapterBeanTexts[2] = (TextView) discountContainer.findViewById(R.id.discount_line3_doc2);
        discountDivider = discountContainer.findViewById(R.id.discount_divider);
        discountSubtitle = (TextView) discountContainer.findViewById(R.id.discount_sum_desc);
        detailText = (TextView) discountContainer.findViewById(R.id.discount_sum_bean);
        discountLinkText = (TextView) discountContainer.findViewById(R.id.discount_save_all);
        discountBack = discountContainer.findViewById(R.id.discount_back);
        backIcon = (ImageView) discountContainer.findViewById(R.id.discount_back_icon);
        backIcon.setOnClickListener(this);
    }

    /**
     * With no popup bound, the indices are left as they are. Detaching the popup lets it be added
     * to a container again later.
     */
    public void hidePopup() {
        if (buyMultiView != null) {
            buyMultiView.setVisibility(View.GONE);
            pendingIndex = -1;
            chapterModeIndex = -1;
            if (buyMultiView.getParent() != null) {
                ((ViewGroup) buyMultiView.getParent()).removeView(buyMultiView);
            }
        }
    }

    /**
     * A null modeInfo shows a total of 0 instead of throwing. The confirm button is shown in both
     * cases.
     */
    public final void updatePayPreview(MultiBuyInfo.ChapterBuyInfo modeInfo) {
        String totalText = buyInfo.needPayText
                + String.format(context.getString(R.string.novel_pay_preview_total_pay_count),
                modeInfo == null ? Integer.valueOf(0)
                        : StringUtils2.appendIntAndString(new StringBuilder(), modeInfo.needPayChargeBeans, ""));
        if (balanceView != null) {
            balanceView.setText(totalText);
        }
        if (confirmButton != null) {
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    public void onPreviewClosed() {
    }

    /**
     * The target address inside the parameter string is already percent-encoded, so it is appended
     * without further encoding.
     */
    public final void openRechargePage() {
        String param = "url=https%3A%2F%2Fboxnovel.baidu.com%2Fboxnovel%2Frechargeinfo&newbrowser=1&append=1&toolbaricons=%7B%7D&bartype=";
        NovelUtils.openUrl("baiduboxapp://easybrowse/open?" + param);
    }

    /**
     * Valid only when the product is non-null and all five of title, tagImage, badge, name and
     * price are non-empty.
     */
    public final boolean isValidProduct(ProductInfo product) {
        if (product == null) {
            return false;
        }
        return !TextUtils.isEmpty(product.title) && !TextUtils.isEmpty(product.tagImage) && !TextUtils.isEmpty(product.badge) && !TextUtils.isEmpty(product.name) && !TextUtils.isEmpty(product.price);
    }

}
